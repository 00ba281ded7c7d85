// Stand-in for the fissuresUtil display utilities (outside code not served here).
package edu.sc.seis.fissuresUtil.display;

public class DisplayUtils {

    /** "Up", "North" or "East" for a channel code ending in Z, N or E; else the code. */
    public static String getOrientationName(String channelCode) {
        if(channelCode.endsWith("Z")) return "Up";
        if(channelCode.endsWith("N")) return "North";
        if(channelCode.endsWith("E")) return "East";
        return channelCode;
    }
}
