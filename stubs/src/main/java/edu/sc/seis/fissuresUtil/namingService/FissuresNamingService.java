// Stand-in for the fissuresUtil naming service (outside code not served here). The servers it names are
// folders of plain text: <data>/<serverDNS>/<serverName>, the data folder set by the system property
// fissures.data (default stubs/data).
package edu.sc.seis.fissuresUtil.namingService;

import java.io.File;
import java.io.FileNotFoundException;

public class FissuresNamingService {

    public boolean isReachable() {
        return root().isDirectory();
    }

    /** The server's folder; a missing folder is a failed lookup. */
    public File getServer(String dns, String name) throws FileNotFoundException {
        File server = new File(new File(root(), String.valueOf(dns)), String.valueOf(name));
        if(!server.isDirectory()) throw new FileNotFoundException("No server " + dns + "/" + name + " at " + server);
        return server;
    }

    private static File root() {
        return new File(System.getProperty("fissures.data", "stubs/data"));
    }
}
