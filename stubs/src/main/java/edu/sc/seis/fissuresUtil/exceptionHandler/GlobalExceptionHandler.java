// Stand-in for the fissuresUtil exception handler (outside code not served here): logs what it is handed.
package edu.sc.seis.fissuresUtil.exceptionHandler;

import org.apache.log4j.Logger;

public class GlobalExceptionHandler {

    public static void handle(Throwable t) {
        handle(t.getMessage(), t);
    }

    public static void handle(String message, Throwable t) {
        logger.error(message, t);
    }

    private static final Logger logger = Logger.getLogger(GlobalExceptionHandler.class);
}
