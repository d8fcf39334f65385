package server;

/** Test helper: puts bytes into the backend stand-in's object storage, as an OBS upload would, and gives their URL. */
public final class TestObjects {

    private TestObjects() {
    }

    public static String put(String path, byte[] bytes) {
        BackendServer server = BackendServer.start();
        server.routes.object("PUT", path, bytes);
        return "https://127.0.0.1:" + server.port() + path;
    }

    /** The bytes an upload left under the path, or null. */
    public static byte[] get(String path) {
        return BackendServer.start().routes.object("GET", path, null);
    }
}
