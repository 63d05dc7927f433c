/*
 * Formats each log line as " [level] [project][class][function] message" and sends it either to
 * standard output or to the log4j root logger. The first call through print attaches a console
 * appender to the root logger. That appender's pattern prints only the message and a newline. The
 * helpers that take an Exception read the caller's simple class name, method and line number from
 * the exception's first stack frame, then pass them to the four-string print.
 */
package com.samsung.dpd.ca.plugin.sitemgt.embedded;

import org.apache.log4j.Appender;
import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

public class Log {

    /**
     * Only compared for equality in print, so the order of the constants does not matter; each
     * maps to the log4j method of the same name.
     */
    public enum Lv {
        DEBUG, 
        INFO, 
        ERROR, 
        TRACE, 
        FATAL
    }

    /**
     * Shared by every caller; print adds the console appender to it exactly once.
     */
    public static Logger logger = Logger.getRootLogger();

    public static String PROJECT_NAME = "EmbeddedSitemgr";
    /**
     * When true, every level goes to standard output and log4j is bypassed entirely.
     */
    public static boolean sysout = false;// true if use system out

    // the console appender is attached to the root logger only once
    private static boolean appenderAdded = false;

    /**
     * The check and the flag update run under the class lock, so concurrent first calls still add
     * a single appender. Note that DEBUG lines put spaces between the brackets while the other
     * levels do not.
     */
    @SuppressWarnings("deprecation")
    public static void print(Lv _level, String _class, String _func, String _msg) {

        synchronized (Log.class) {
            if (!appenderAdded) {
                String logPattern = "%m%n";

                Appender consoleAppender = new ConsoleAppender(new PatternLayout(logPattern));
                logger.addAppender(consoleAppender);
                appenderAdded = true;
            }
        }

        if (sysout) // if use system out
            System.out.println(" [" + _level + "] [" + PROJECT_NAME + "][" + _class + "]["
                            + _func + "] " + _msg);
        else if (_level.compareTo(Lv.ERROR) == 0) logger.error(" [" + _level + "] ["
                        + PROJECT_NAME + "][" + _class + "][" + _func + "] " + _msg);
        else if (_level.compareTo(Lv.DEBUG) == 0) logger.debug(" [" + _level + "] ["
                        + PROJECT_NAME + "] [" + _class + "] [" + _func + "] " + _msg);
        else if (_level.compareTo(Lv.INFO) == 0) logger.info(" [" + _level + "] ["
                        + PROJECT_NAME + "][" + _class + "][" + _func + "] " + _msg);
        else if (_level.compareTo(Lv.TRACE) == 0) logger.trace(" [" + _level + "] ["
                        + PROJECT_NAME + "][" + _class + "][" + _func + "] " + _msg);
        else if (_level.compareTo(Lv.FATAL) == 0) logger.fatal(" [" + _level + "] ["
                        + PROJECT_NAME + "][" + _class + "][" + _func + "] " + _msg);
    }

    public static void print(Exception ex, Lv _level, String _msg) {
        String _class =
                        ex.getStackTrace()[0].getClassName().substring(
                                        ex.getStackTrace()[0].getClassName().lastIndexOf(".") + 1);
        String _func = ex.getStackTrace()[0].getMethodName();
        int _line = ex.getStackTrace()[0].getLineNumber();
        Log.print(_level, _class, _func, _msg += " (" + _line + ")");
    }

    /**
     * This and the four wrappers below only fix the level; the exception still decides which
     * class, method and line are reported.
     */
    public static void debug(Exception ex, String _msg) {
        Log.print(ex, Lv.DEBUG, _msg);
    }

    public static void info(Exception ex, String _msg) {
        Log.print(ex, Lv.INFO, _msg);
    }

    public static void error(Exception ex, String _msg) {
        Log.print(ex, Lv.ERROR, _msg);
    }

    public static void trace(Exception ex, String _msg) {
        Log.print(ex, Lv.TRACE, _msg);
    }

    public static void fatal(Exception ex, String _msg) {
        Log.print(ex, Lv.FATAL, _msg);
    }
}
