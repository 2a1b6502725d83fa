package com.obdalio.gzj.gzj.httpbase.websoket;

/**
 * type is the value given to Builder.soketClient, so one implementation can serve several
 * connections.
 */
public interface MySoketClient {

    /**
     * 发送的数据
     * @param type 类型
     */
    String sendText(int type);
    /**
     * 返回的数据
     * @param text  消息
     * @param type 类型
     */
    void JsonParsing(String text, int type) throws Exception;

    /**
     * socket的状态信息
     * @param type 连接状态
     * @param count 重连次数
     */
    void connectionType(ConnectionType type, int count);

    /**
     * 刷新数据
     */
    void refreshData(int type);


}
