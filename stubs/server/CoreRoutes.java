// Part of the backend's stand-in (see BackendServer): the paths that the "core" part's screens and services post to.
package server;

final class CoreRoutes {

    private CoreRoutes() {
    }

    static void register(Routes routes) {
    }
}
