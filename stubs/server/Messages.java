/* Part of the server stand-in (see AppServer): messages, groups and public accounts (area 3). */
package server;

public final class Messages implements Area {

    @Override
    public void register(AppServer server) {
    }
}
