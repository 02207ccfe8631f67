/* Part of the server stand-in (see AppServer): attendance check-ins, check points and their settings (area 5). */
package server;

public final class Attendance implements Area {

    @Override
    public void register(AppServer server) {
    }
}
