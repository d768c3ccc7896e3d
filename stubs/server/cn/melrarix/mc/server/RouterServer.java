package cn.melrarix.mc.server;

import cn.melrarix.mc.agent.ClientSocket;

import org.robolectric.annotation.internal.DoNotInstrument;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stands in for the bus WiFi router (the TCP peer of agent.ClientSocket, a device that cannot be had here).
 * Test scope: started by the tests ({@link #start(int)}) and by the README's start command (port 18081 = R.integer.router_port).
 * Framing as ClientSocket defines it: request = int length + (byte version, int cmd, items...); answer = byte version,
 * int cmd, int status (ClientSocket.STATUS_OK or STATUS_FAILURE) + payload. The same port answers GET of the router's pay
 * page, which never completes a payment. State is kept in memory: accounts (points, remaining and used flow, auto-flow
 * switch, exchange records, daily reports), WiFi login codes, and the flow packages.
 */
@DoNotInstrument
public class RouterServer {

    public static final int DEFAULT_PORT = 18081;
    static final long MB = 1024 * 1024;

    /** A passenger's WiFi account on the router. */
    public static class Account {
        public String phone, uid, cid, mac = "", ip = "";
        public int points, state;
        public long flow, used;
        public final List<Record> records = new ArrayList<>();
        public final List<String> reportDays = new ArrayList<>();
    }

    /** An exchange record (money in yuan, points; both "0" for a gift). */
    public static class Record {
        public String type, money, integration, time, payId, description;
        public long flowValue;
    }

    /** A flow package: bought with money (price in fen) or with points. */
    public static class FlowPackage {
        public String flowId, integrationId, statement;
        public long total;
        public int priceFen, points;
    }

    private static final Map<String, Account> accounts = new LinkedHashMap<>();
    private static final Map<String, String> codes = new HashMap<>();
    private static final List<FlowPackage> packages = new ArrayList<>();
    private static final Random random = new Random();
    private static ServerSocket server;
    private static int seq;

    public static void main(String[] args) {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("[RouterServer] listening on 127.0.0.1:" + port);
    }

    /** Starts the router on 127.0.0.1:port (0 = any free port), or keeps the running one; (re)seeds the state. Returns the port. */
    public static synchronized int start(int port) {
        try {
            if (server == null) {
                server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
                final ServerSocket s = server;
                Thread t = new Thread(() -> {
                    while (!s.isClosed()) {
                        try {
                            Socket c = s.accept();
                            new Thread(() -> serve(c), "router-conn").start();
                        } catch (IOException e) {
                            // closed
                        }
                    }
                }, "router-accept");
                t.setDaemon(true);
                t.start();
            }
            seed();
            return server.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            try {
                server.close();
            } catch (IOException e) {
                // ignore
            }
            server = null;
        }
    }

    /** The live account of this phone, or null. */
    public static synchronized Account account(String phone) {
        return accounts.get(phone);
    }

    /** The WiFi login code last sent to this phone (also printed to the log). */
    public static synchronized String code(String phone) {
        return codes.get(phone);
    }

    /** The live package list. */
    public static synchronized List<FlowPackage> packages() {
        return packages;
    }

    static void seed() {
        accounts.clear();
        codes.clear();
        packages.clear();
        seq = 100;
        Account a = account("13800138000", 120, 20 * MB, 30 * MB);
        record(a, "0", "0", "0", "新用户赠送100M", 100 * MB);
        pack("F50", "I50", "50M流量包", 50 * MB, 100, 50);
        pack("F100", "I100", "100M流量包", 100 * MB, 200, 100);
        pack("F500", "I500", "500M流量包", 500 * MB, 800, 400);
    }

    static Account account(String phone, int points, long flow, long used) {
        Account a = new Account();
        a.phone = phone;
        a.uid = "u" + (++seq);
        a.cid = "c" + seq;
        a.points = points;
        a.flow = flow;
        a.used = used;
        accounts.put(phone, a);
        return a;
    }

    static void record(Account a, String type, String money, String integration, String description, long flowValue) {
        Record r = new Record();
        r.type = type;
        r.money = money;
        r.integration = integration;
        r.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        r.payId = "P" + (++seq);
        r.description = description;
        r.flowValue = flowValue;
        a.records.add(0, r);
    }

    static void pack(String flowId, String integrationId, String statement, long total, int priceFen, int points) {
        FlowPackage p = new FlowPackage();
        p.flowId = flowId;
        p.integrationId = integrationId;
        p.statement = statement;
        p.total = total;
        p.priceFen = priceFen;
        p.points = points;
        packages.add(p);
    }

    static void serve(Socket c) {
        try (Socket socket = c) {
            socket.setSoTimeout(10000);
            DataInputStream in = new DataInputStream(socket.getInputStream());
            int length = in.readInt();
            if (length == 0x47455420) { // "GET ": the router's web page; read the request head first
                for (int last = 0, b; last != 0x0d0a0d0a && (b = in.read()) >= 0; ) {
                    last = (last << 8) | b;
                }
                page(socket.getOutputStream());
                return;
            }
            byte[] body = new byte[length];
            in.readFully(body);
            DataInputStream req = new DataInputStream(new ByteArrayInputStream(body));
            req.readByte();
            int cmd = req.readInt();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            boolean ok;
            synchronized (RouterServer.class) {
                ok = answer(cmd, req, new DataOutputStream(bytes));
            }
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            out.writeByte(ClientSocket.VERSION);
            out.writeInt(cmd);
            out.writeInt(ok ? ClientSocket.STATUS_OK : ClientSocket.STATUS_FAILURE);
            if (ok) {
                bytes.writeTo(out);
            }
            out.flush();
        } catch (IOException e) {
            System.out.println("[RouterServer] " + e);
        }
    }

    /** Answers one command from the state; false = refused. */
    static boolean answer(int cmd, DataInputStream req, DataOutputStream out) throws IOException {
        switch (cmd) {
            case 65553: { // send the WiFi login code
                String phone = req.readUTF();
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                System.out.println("[RouterServer] WiFi code for " + phone + ": " + code);
                return true;
            }
            case 65554: { // WiFi login
                String phone = req.readUTF(), code = req.readUTF();
                if (!code.equals(codes.get(phone))) {
                    return false;
                }
                codes.remove(phone);
                Account a = accounts.containsKey(phone) ? accounts.get(phone) : account(phone, 0, 0, 0);
                a.mac = req.readUTF();
                a.ip = req.readUTF();
                status(a, out);
                return true;
            }
            case 65558: { // flow and points
                Account a = accounts.get(req.readUTF());
                if (a == null) {
                    return false;
                }
                out.writeLong(a.flow);
                out.writeInt(a.points);
                return true;
            }
            case 65559: { // status
                Account a = accounts.get(req.readUTF());
                if (a == null) {
                    return false;
                }
                status(a, out);
                return true;
            }
            case 65561: { // auto-flow switch
                Account a = accounts.get(req.readUTF());
                req.readUTF();
                req.readUTF();
                if (a == null) {
                    return false;
                }
                a.state = req.readInt();
                return true;
            }
            case 65568: { // buy a package with points
                Account a = accounts.get(req.readUTF());
                req.readUTF();
                req.readUTF();
                String integrationId = req.readUTF();
                FlowPackage p = null;
                for (FlowPackage each : packages) {
                    if (each.integrationId.equals(integrationId)) {
                        p = each;
                    }
                }
                if (a == null || p == null || a.points < p.points) {
                    return false;
                }
                a.points -= p.points;
                a.flow += p.total;
                record(a, "1", "0", String.valueOf(p.points), p.statement, p.total);
                return true;
            }
            case 65572: { // exchange records, a page
                Account a = accounts.get(req.readUTF());
                int size = req.readInt(), page = req.readInt();
                List<Record> all = a == null ? new ArrayList<Record>() : a.records;
                List<Record> rows = all.subList(Math.min(all.size(), page * size), Math.min(all.size(), page * size + size));
                out.writeInt(all.size());
                out.writeInt(rows.size());
                for (Record r : rows) {
                    out.writeUTF(r.type);
                    out.writeUTF(r.money);
                    out.writeUTF(r.integration);
                    out.writeUTF(r.time);
                    out.writeUTF(r.payId);
                    out.writeUTF(r.description);
                    out.writeLong(r.flowValue);
                }
                return true;
            }
            case 65573: { // daily report: 1 = the first one today (the app shows its prompt)
                Account a = accounts.get(req.readUTF());
                if (a == null) {
                    return false;
                }
                String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                out.writeInt(a.reportDays.contains(today) ? 0 : 1);
                if (!a.reportDays.contains(today)) {
                    a.reportDays.add(today);
                }
                return true;
            }
            case 65574: { // flow used
                Account a = accounts.get(req.readUTF());
                if (a == null) {
                    return false;
                }
                out.writeLong(a.used);
                return true;
            }
            case 65576: { // the package list: each package twice, payType 1 (money) then 0 (points)
                out.writeInt(packages.size() * 2);
                for (FlowPackage p : packages) {
                    for (int payType = 1; payType >= 0; payType--) {
                        out.writeUTF(p.flowId);
                        out.writeInt(0);
                        out.writeUTF(p.statement);
                        out.writeLong(p.total);
                        out.writeLong(0);
                        out.writeByte(payType);
                        out.writeByte(0);
                        out.writeUTF(String.valueOf(p.priceFen));
                        out.writeInt(p.points);
                        out.writeInt(0);
                        out.writeUTF(p.integrationId);
                        out.writeUTF("");
                        out.writeUTF("");
                        out.writeByte(0);
                        out.writeUTF("");
                    }
                }
                return true;
            }
            default:
                return false;
        }
    }

    /** The record of 65554 and 65559: uid, cid, phone, byte, mac, points, online, auto-flow state, remaining flow. */
    static void status(Account a, DataOutputStream out) throws IOException {
        out.writeUTF(a.uid);
        out.writeUTF(a.cid);
        out.writeUTF(a.phone);
        out.writeByte(0);
        out.writeUTF(a.mac);
        out.writeInt(a.points);
        out.writeBoolean(true);
        out.writeInt(a.state);
        out.writeLong(a.flow);
    }

    /** The router's pay page (GET /my/web/qmTravelPay.html): payment cannot be made here. */
    static void page(OutputStream out) throws IOException {
        byte[] html = ("<html><head><meta charset=\"utf-8\"></head><body><h3>车载WiFi购买流量</h3>"
                + "<p>路由器替身：此处无法完成支付。</p></body></html>").getBytes(StandardCharsets.UTF_8);
        out.write(("HTTP/1.0 200 OK\r\nContent-Type: text/html; charset=utf-8\r\nContent-Length: " + html.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(html);
        out.flush();
    }
}
