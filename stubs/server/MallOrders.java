/* Part of the server stand-in (see AppServer): the service mall and orders (area 12). */
package server;

public final class MallOrders implements Area {

    @Override
    public void register(AppServer server) {
    }
}
