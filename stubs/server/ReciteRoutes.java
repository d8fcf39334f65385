// Part of the backend's stand-in (see BackendServer): the recite paths that the screens and services post to.
package server;

final class ReciteRoutes {

    private ReciteRoutes() {
    }

    static void register(Routes routes) {
    }
}
