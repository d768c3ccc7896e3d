package cn.melrarix.mc.agent;

import java.io.DataInputStream;

/**
 * 车载WiFi路由器socket请求的回调（在请求线程中回调）
 */
public interface WifiEventListener {
    /** 路由器应答成功，in_data 已定位到应答数据 */
    void wifiSuccess(DataInputStream in_data);

    /** 路由器应答失败 */
    void wifiFailure();

    /** 连接或读写出错、超时 */
    void wifiError();
}
