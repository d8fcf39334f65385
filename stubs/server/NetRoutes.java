// Part of the backend's stand-in (see BackendServer): the paths that the "net" part's screens and services post to.
package server;

final class NetRoutes {

    private NetRoutes() {
    }

    static void register(Routes routes) {
    }
}
