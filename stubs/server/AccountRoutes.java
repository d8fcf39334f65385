// Part of the backend's stand-in (see BackendServer): the paths that the "account" part's screens and services post to.
package server;

final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(Routes routes) {
    }
}
