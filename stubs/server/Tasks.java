/* Part of the server stand-in (see AppServer): tasks and to-dos (area 6). */
package server;

public final class Tasks implements Area {

    @Override
    public void register(AppServer server) {
    }
}
