package com.obdalio.gzj.gzj.tool.Cast_screen;

import com.obdalio.gzj.gzj.tool.Cast_screen.device.CastDevice;

/**
 * 设备注册器，用来管理设备的添加与删除
 */
public interface DeviceRegistry {

    /**
     * 添加一个设备事件
     *
     * @param device 新增设备
     */
    void addDevice(CastDevice device);

    /**
     * 删除一个设备事件
     *
     * @param device 执行删除的设备对象
     */
    void deleteDevice(CastDevice device);
}
