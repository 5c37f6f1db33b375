// Part of the backend stand-in (see Backend): the Me area's actions.
package backend;

final class MeActions {
    private MeActions() {
    }

    static void register(Backend b) {
    }
}
