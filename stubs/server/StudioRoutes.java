// Part of the backend's stand-in (see BackendServer): the paths that the "studio" part's screens and services post to.
package server;

final class StudioRoutes {

    private StudioRoutes() {
    }

    static void register(Routes routes) {
    }
}
