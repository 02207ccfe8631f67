/* Part of the server stand-in (see AppServer): companies and reports (areas 13 and 14). */
package server;

public final class CompaniesReports implements Area {

    @Override
    public void register(AppServer server) {
    }
}
