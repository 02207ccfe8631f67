/* Part of the server stand-in (see AppServer): one area of the app's servers registers its paths. */
package server;

public interface Area {
    void register(AppServer server);
}
