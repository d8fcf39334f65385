// Part of the backend's stand-in (see BackendServer): registers the handlers that each part of the app's screens needs.
package server;

/** Each part keeps its handlers in its own class with a static register(Routes). */
final class PartRoutes {

    private PartRoutes() {
    }

    static void register(Routes routes) {
        StartRoutes.register(routes);
        CoreRoutes.register(routes);
        AudioRoutes.register(routes);
        ReaderRoutes.register(routes);
        StudioRoutes.register(routes);
        MaterialsRoutes.register(routes);
        AccountRoutes.register(routes);
        ReciteRoutes.register(routes);
        DictationRoutes.register(routes);
        WakongRoutes.register(routes);
    }
}
