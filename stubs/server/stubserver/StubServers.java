// Stands in for the school's backend and chat server: starts the local replacement (HTTP on
// loopback for every backend host the app names, plus the chat relay whose address the login
// reply hands out as chat_server) and gives tests and the start command its address and state.
package stubserver;

import java.io.IOException;

public class StubServers {
    private final Store store = new Store();
    private final Backend backend = new Backend(store);
    private final ChatRelay chat = new ChatRelay(store);
    private int httpPort;
    private int chatPort;

    private StubServers() {
    }

    /** starts HTTP and the chat relay on free loopback ports */
    public static StubServers start() throws IOException {
        StubServers s = new StubServers();
        s.httpPort = s.backend.start();
        s.chatPort = s.chat.start();
        synchronized (s.store) {
            s.store.host = "127.0.0.1";
            s.store.httpPort = s.httpPort;
            s.store.chatPort = s.chatPort;
        }
        return s;
    }

    public void stop() {
        backend.stop();
        chat.stop();
    }

    /** base URL every backend host of the app should point at, with a trailing slash */
    public String baseUrl() {
        return "http://127.0.0.1:" + httpPort + "/";
    }

    /** "host:port" of the HTTP server (what the login reply names as fdfs_server/file_server) */
    public String httpHostPort() {
        return "127.0.0.1:" + httpPort;
    }

    /** "host:port" of the chat relay (the login reply's chat_server) */
    public String chatServer() {
        return "127.0.0.1:" + chatPort;
    }

    public int httpPort() {
        return httpPort;
    }

    public int chatPort() {
        return chatPort;
    }

    /** the state and its own calls (createUser, createSchool, createCourse, addCloudFile, ...) */
    public Store store() {
        return store;
    }

    /** the chat relay (publish, subscribers) */
    public ChatRelay chat() {
        return chat;
    }

    /** the RPC entry point, for calling the backend without HTTP */
    public Rpc rpc() {
        return backend.rpc();
    }

    /** runs the servers until killed, printing their addresses */
    public static void main(String[] args) throws Exception {
        StubServers s = start();
        System.out.println("[stub-server] http " + s.baseUrl() + " chat " + s.chatServer());
        Thread.currentThread().join();
    }
}
