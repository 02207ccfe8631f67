/* Part of the server stand-in (see AppServer): contacts, the organisation and team membership (areas 7 and 8). */
package server;

public final class ContactsTeams implements Area {

    @Override
    public void register(AppServer server) {
    }
}
