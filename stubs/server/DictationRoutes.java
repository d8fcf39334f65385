// Part of the backend's stand-in (see BackendServer): the dictation paths that the screens and services post to.
package server;

final class DictationRoutes {

    private DictationRoutes() {
    }

    static void register(Routes routes) {
    }
}
