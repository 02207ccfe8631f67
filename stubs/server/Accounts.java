/* Part of the server stand-in (see AppServer): sign-in and accounts on the three servers (JOBS.md areas 1 and 2). */
package server;

public final class Accounts implements Area {

    @Override
    public void register(AppServer server) {
    }
}
