/* Part of the server stand-in (see AppServer): profile, security, settings and support (areas 9, 10 and 15). */
package server;

public final class ProfileSettings implements Area {

    @Override
    public void register(AppServer server) {
    }
}
