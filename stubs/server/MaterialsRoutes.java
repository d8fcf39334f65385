// Part of the backend's stand-in (see BackendServer): the paths that the "materials" part's screens and services post to.
package server;

final class MaterialsRoutes {

    private MaterialsRoutes() {
    }

    static void register(Routes routes) {
    }
}
