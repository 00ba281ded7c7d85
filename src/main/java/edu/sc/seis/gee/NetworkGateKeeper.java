package edu.sc.seis.gee;

/**
 * Says whether the servers can be reached.
 */
public class NetworkGateKeeper {

    /** True while the naming service can be had. */
    public static boolean corbaAccessAllowed() {
        // Asks the shared naming service on every call; nothing is remembered here.
        return CommonAccess.getCommonAccess().getFissuresNamingService().isReachable();
    }
}
