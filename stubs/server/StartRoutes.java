// Part of the backend's stand-in (see BackendServer): the paths that the "start" part's screens and services post to.
package server;

final class StartRoutes {

    private StartRoutes() {
    }

    static void register(Routes routes) {
    }
}
