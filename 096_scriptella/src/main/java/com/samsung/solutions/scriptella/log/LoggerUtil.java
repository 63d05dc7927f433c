/*
 * Writes each given message to this class's log4j logger at fatal level.
 */
package com.samsung.solutions.scriptella.log;

import org.apache.log4j.Logger;

public class LoggerUtil {
    private static Logger logger = Logger.getLogger(LoggerUtil.class);

    public static void writeToLog(String msg) {
        logger.fatal(msg);
    }
}
