/*
 * Runnable that makes one request-response exchange with the router over TCP and reports the
 * outcome to a WifiEventListener. run connects with a 10 s timeout and serializes the queued items
 * into a buffer. It sends that buffer prefixed by its byte length, then reads the reply header. On
 * an OK status it passes the stream, now positioned at the payload, to wifiSuccess. A non-OK
 * status calls wifiFailure, and any IOException calls wifiError. The socket is closed in the
 * finally block. run blocks on network I/O, so it belongs on a worker thread.
 */
package cn.melrarix.mc.agent;

import cn.melrarix.mc.MyApplication;
import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.utils.LogUtils.LogInfo;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.LinkedList;

/**
 * 与车载WiFi路由器的socket请求（地址为 R.string.router_host : R.integer.router_port）
 * 请求包：int 包长 + 各项依次写入（Byte/Integer/Long/String，首两项为版本号、命令号）
 * 应答包：byte 版本号、int 命令号、int 状态（STATUS_OK 为成功），其后为应答数据
 */
public class ClientSocket implements Runnable {
    public static final byte VERSION = 0;
    public static final int STATUS_OK = 0;
    public static final int STATUS_FAILURE = 1;
    private static final int TIMEOUT = 10 * 1000;
    private static int sPort;//测试时可指向别的端口，为0时用R.integer.router_port

    private LinkedList<Object> mData;
    private WifiEventListener listener;

    public ClientSocket(LinkedList<Object> data, WifiEventListener listener) {
        this.mData = data;
        this.listener = listener;
    }

    public static void setPort(int port) {
        sPort = port;
    }

    public static String getHost() {
        return MyApplication.getInstance().getString(R.string.router_host);
    }

    public static int getPort() {
        // A non-zero sPort takes precedence. For example, after setPort(9000) every later instance
        // connects to 9000 until setPort(0) brings back the resource value.
        return sPort != 0 ? sPort : MyApplication.getInstance().getResources().getInteger(R.integer.router_port);
    }

    @Override
    public void run() {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(getHost(), getPort()), TIMEOUT);
            // The same 10 s limit then applies to each blocking read of the reply.
            socket.setSoTimeout(TIMEOUT);
            // The body is built in memory first because its length must be known before any byte
            // is sent.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream body = new DataOutputStream(bytes);
            for (Object item : mData) {
                if (item instanceof Byte) {
                    body.writeByte((Byte) item);
                } else if (item instanceof Integer) {
                    body.writeInt((Integer) item);
                } else if (item instanceof Long) {
                    body.writeLong((Long) item);
                } else {
                    // Anything other than Byte, Integer or Long, including null, is written as a
                    // modified-UTF-8 string with a 2-byte length prefix; null becomes an empty
                    // string.
                    body.writeUTF(item == null ? "" : item.toString());
                }
            }
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            // The prefix counts only the body, not its own 4 bytes. For items (byte) 0, 5 and
            // "ab", the body is 1 + 4 + 2 + 2 = 9 bytes, so 9 is written first.
            out.writeInt(bytes.size());
            bytes.writeTo(out);
            out.flush();
            DataInputStream in = new DataInputStream(socket.getInputStream());
            // The version byte is read only to advance the stream and is not checked.
            in.readByte();
            int cmd = in.readInt();
            int status = in.readInt();
            LogInfo.d("--------------------------socket " + cmd + " status: " + status);
            if (listener != null) {
                if (status == STATUS_OK) {
                    // wifiSuccess gets the open stream and must read the payload before it
                    // returns, because finally closes the socket right after.
                    listener.wifiSuccess(in);
                } else {
                    listener.wifiFailure();
                }
            }
        } catch (IOException e) {
            LogInfo.d("--------------------------socket error: " + e);
            if (listener != null) listener.wifiError();
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
