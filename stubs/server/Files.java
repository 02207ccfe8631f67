/* Part of the server stand-in (see AppServer): uploaded and shared files (area 4). */
package server;

public final class Files implements Area {

    @Override
    public void register(AppServer server) {
    }
}
