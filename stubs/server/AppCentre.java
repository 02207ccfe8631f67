/* Part of the server stand-in (see AppServer): the app centre and light apps (area 11). */
package server;

public final class AppCentre implements Area {

    @Override
    public void register(AppServer server) {
    }
}
