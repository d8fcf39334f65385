// Part of the backend's stand-in (see BackendServer): the wakong paths that the screens and services post to.
package server;

final class WakongRoutes {

    private WakongRoutes() {
    }

    static void register(Routes routes) {
    }
}
