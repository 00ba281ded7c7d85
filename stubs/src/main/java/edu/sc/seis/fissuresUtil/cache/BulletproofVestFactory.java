// Stand-in for the fissuresUtil server proxy factory (outside code not served here): looks the servers up by name.
package edu.sc.seis.fissuresUtil.cache;

import edu.sc.seis.fissuresUtil.namingService.FissuresNamingService;

import java.io.FileNotFoundException;

public class BulletproofVestFactory {

    public static ProxyPlottableDC vestPlottableDC(String dns, String name,
            FissuresNamingService namingService) throws FileNotFoundException {
        return new ProxyPlottableDC(namingService.getServer(dns, name));
    }

    public static ProxyEventFinder vestEventFinder(String dns, String name,
            FissuresNamingService namingService) throws FileNotFoundException {
        return new ProxyEventFinder(namingService.getServer(dns, name));
    }
}
