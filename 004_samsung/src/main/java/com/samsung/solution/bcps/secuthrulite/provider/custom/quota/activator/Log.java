package com.samsung.solution.bcps.secuthrulite.provider.custom.quota.activator;

import org.apache.log4j.Logger;

/**
 * Log of the quota provider. The caller passes a new Exception so that the class, method and
 * line of the call can be read from its first stack frame.
 */
public class Log {

    public enum Lv {
        DEBUG,
        INFO,
        STATUS,
        ERROR
    }

    public static Logger logger = Logger.getLogger(Define.PROJECT_NAME);

    public static void print(Lv _level, String _class, String _func, String _msg) {
        String line = " [" + _level + "] [" + Define.PROJECT_NAME + "][" + _class + "][" + _func + "] " + _msg;
        if (_level == Lv.ERROR) logger.error(line);
        else if (_level == Lv.DEBUG) logger.debug(line);
        else logger.info(line);
    }

    public static void print(Exception ex, Lv _level, String _msg) {
        StackTraceElement frame = ex.getStackTrace()[0];
        String _class = frame.getClassName().substring(frame.getClassName().lastIndexOf(".") + 1);
        Log.print(_level, _class, frame.getMethodName(), _msg + " (" + frame.getLineNumber() + ")");
    }

    public static void debug(Exception ex, String _msg) {
        Log.print(ex, Lv.DEBUG, _msg);
    }

    public static void info(Exception ex, String _msg) {
        Log.print(ex, Lv.INFO, _msg);
    }

    public static void status(Exception ex, String _msg) {
        Log.print(ex, Lv.STATUS, _msg);
    }

    public static void error(Exception ex, String _msg) {
        Log.print(ex, Lv.ERROR, _msg);
    }
}
