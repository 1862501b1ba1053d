// Stands in for the school's chat server on loopback: a relay speaking the Redis-like frames of
// the app's chat socket. "subscribex <userId> <roomKey>" joins a room/channel on a long-lived
// connection; "publishx <roomId> <target> <senderId> <payload>" (usually on a short connection)
// is pushed, as the same 5-item frame, to the subscribers it names: target "*" = every subscriber
// of the room, "888" = the user named in the payload's reviceUserId, otherwise the user whose id
// is the target. Chat messages are also kept as the chat records the cs calls answer from.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static stubserver.Store.now;
import static stubserver.Store.obj;
import static stubserver.Store.s;

public class ChatRelay {
    /** one subscribed connection */
    static class Sub {
        final String userId;
        final Socket socket;
        final OutputStream out;

        Sub(String userId, Socket socket) throws IOException {
            this.userId = userId;
            this.socket = socket;
            this.out = socket.getOutputStream();
        }
    }

    private static final Set<String> STORED = new HashSet<>(Arrays.asList("0", "10", "20", "50", "100", "110"));
    private final Store db;
    private final Map<String, List<Sub>> rooms = new ConcurrentHashMap<>();
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();
    private ServerSocket server;
    private volatile boolean running;

    ChatRelay(Store db) {
        this.db = db;
    }

    int start() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        running = true;
        Thread t = new Thread(() -> {
            while (running) {
                try {
                    Socket s = server.accept();
                    open.add(s);
                    Thread c = new Thread(() -> serve(s), "stub-chat-conn");
                    c.setDaemon(true);
                    c.start();
                } catch (IOException e) {
                    if (!running) return;
                }
            }
        }, "stub-chat-accept");
        t.setDaemon(true);
        t.start();
        return server.getLocalPort();
    }

    void stop() {
        running = false;
        try {
            if (server != null) server.close();
        } catch (IOException ignored) {
        }
        for (Socket s : open) close(s);
        rooms.clear();
    }

    /** the number of live subscriptions of a room key (for tests waiting on a client to join) */
    public int subscribers(String roomKey) {
        List<Sub> l = rooms.get(roomKey);
        return l == null ? 0 : l.size();
    }

    private void serve(Socket s) {
        Sub mine = null;
        try {
            InputStream in = new java.io.BufferedInputStream(s.getInputStream());
            String line;
            while ((line = readLine(in)) != null) {
                if (!line.startsWith("*")) continue;
                int n;
                try {
                    n = Integer.parseInt(line.substring(1).trim());
                } catch (NumberFormatException e) {
                    continue;
                }
                List<String> args = new ArrayList<>();
                for (int i = 0; i < n; i++) {
                    String len = readLine(in);
                    if (len == null) return;
                    if (!len.startsWith("$")) {
                        args.add(len);
                        continue;
                    }
                    String v = readLine(in);
                    if (v == null) return;
                    args.add(v);
                }
                if (args.isEmpty()) continue;
                String cmd = args.get(0);
                if ("subscribex".equalsIgnoreCase(cmd) && args.size() >= 3) {
                    mine = new Sub(args.get(1), s);
                    rooms.computeIfAbsent(args.get(2), k -> new CopyOnWriteArrayList<>()).add(mine);
                } else if ("publishx".equalsIgnoreCase(cmd) && args.size() >= 5) {
                    publish(args.get(1), args.get(2), args.get(3), args.get(4));
                }
            }
        } catch (IOException ignored) {
        } finally {
            for (List<Sub> l : rooms.values()) l.removeIf(x -> x.socket == s);
            open.remove(s);
            close(s);
        }
    }

    /** Own call too: pushes a payload into a room as the server would (e.g. a typeId 1001/1003 event). */
    public void publish(String roomId, String target, String sender, String payload) {
        JsonObject msg = null;
        if (payload.startsWith("{")) {
            try {
                msg = JsonParser.parseString(payload).getAsJsonObject();
            } catch (RuntimeException ignored) {
            }
        }
        Set<Sub> to = new LinkedHashSet<>();
        if ("*".equals(target)) {
            to.addAll(rooms.getOrDefault(roomId, new ArrayList<>()));
        } else {
            String user = "888".equals(target) ? s(msg, "reviceUserId") : target;
            for (String key : new String[]{roomId, "888"})
                for (Sub x : rooms.getOrDefault(key, new ArrayList<>())) if (x.userId.equals(user)) to.add(x);
        }
        if (msg != null) keep(roomId, target, msg);
        byte[] frame = frame("publishx", roomId, target, sender, payload.replace("\r", "").replace("\n", ""));
        for (Sub x : to) {
            try {
                synchronized (x) {
                    x.out.write(frame);
                    x.out.flush();
                }
            } catch (IOException e) {
                for (List<Sub> l : rooms.values()) l.remove(x);
                close(x.socket);
            }
        }
    }

    /** stores chat messages as the records courseChat/friendChat answer from; 202/207 mark the target message */
    private void keep(String roomId, String target, JsonObject m) {
        String type = s(m, "typeId");
        synchronized (db) {
            if ("202".equals(type) || "207".equals(type)) {
                String uuid = "";
                try {
                    uuid = s(JsonParser.parseString(s(m, "content")).getAsJsonObject(), "uuid");
                } catch (RuntimeException ignored) {
                }
                String u = uuid;
                JsonObject r = db.find("courseChat", x -> s(x, "uuid").equals(u));
                if (r != null) r.addProperty("ccrStatus", "0");
                r = db.find("friendChat", x -> s(x, "uuid").equals(u));
                if (r != null) r.addProperty("ucrStatus", "0");
                return;
            }
            if (!STORED.contains(type)) return;
            String time = s(m, "msgSendTime").isEmpty() ? now() : s(m, "msgSendTime");
            if ("888".equals(target) && !s(m, "reviceUserId").isEmpty()) {
                db.insert("friendChat", "uccId", obj("ucrType", type, "ucrContent", s(m, "content"), "uiId", s(m, "sendUserId"),
                        "uiName", s(m, "sendUsername"), "uiHeadimg", s(m, "sendUserImg"), "uuid", s(m, "uuid"),
                        "voiceSeconds", s(m, "voiceSeconds"), "reviceUiId", s(m, "reviceUserId"), "createTime", time, "ucrStatus", "1"));
            } else if ("*".equals(target) && db.course(roomId) != null) {
                JsonObject sender = db.user(s(m, "sendUserId"));
                db.insert("courseChat", "ccrId", obj("ciId", roomId, "ccrType", type, "ccrContent", s(m, "content"),
                        "uiId", s(m, "sendUserId"), "uiNickname", s(m, "sendUsername"),
                        "uiHeadimg", s(m, "sendUserImg").isEmpty() ? s(sender, "headimg") : s(m, "sendUserImg"),
                        "uuid", s(m, "uuid"), "voiceSeconds", s(m, "voiceSeconds"), "createTime", time, "ccrStatus", "1",
                        "giftCount", s(m, "giftCount"), "giftName", s(m, "giftName")));
            }
        }
    }

    static byte[] frame(String... values) {
        StringBuilder b = new StringBuilder("*").append(values.length).append("\r\n");
        for (String v : values)
            b.append('$').append(v.getBytes(StandardCharsets.UTF_8).length).append("\r\n").append(v).append("\r\n");
        return b.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** one CRLF (or LF) terminated line, UTF-8; null at end of stream */
    static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') break;
            buf.write(c);
        }
        if (c == -1 && buf.size() == 0) return null;
        byte[] b = buf.toByteArray();
        int len = b.length > 0 && b[b.length - 1] == '\r' ? b.length - 1 : b.length;
        return new String(b, 0, len, StandardCharsets.UTF_8);
    }

    private static void close(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }
}
