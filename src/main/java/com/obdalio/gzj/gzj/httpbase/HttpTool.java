package com.obdalio.gzj.gzj.httpbase;

import java.util.Map;

public class HttpTool {
    public static String getUrl(String urlAddress, Map<String,String> param){
        if (param == null || param.size() <= 0){
            return urlAddress;
        }
        StringBuffer paramBuff = null;
        for (String key:param.keySet()){
            String values = param.get(key);
            if (paramBuff == null){
                paramBuff = new StringBuffer();
                paramBuff.append("?");
            }else {
                paramBuff.append("&");
            }
            paramBuff.append(key);
            paramBuff.append("=");
            paramBuff.append(values);

        }
        urlAddress = urlAddress+paramBuff.toString();
        return urlAddress;
    }

}
