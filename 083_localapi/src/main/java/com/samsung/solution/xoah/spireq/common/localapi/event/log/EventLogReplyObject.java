/*
 * Reply holder that carries a LogException, which stays null unless setLogException supplies one.
 */
package com.samsung.solution.xoah.spireq.common.localapi.event.log;

import net.obsalio.ext.log.LogException;

public class EventLogReplyObject {

    private LogException logException;

    public LogException getLogException() {
        return logException;
    }

    public void setLogException(LogException logException) {
        this.logException = logException;
    }

}
