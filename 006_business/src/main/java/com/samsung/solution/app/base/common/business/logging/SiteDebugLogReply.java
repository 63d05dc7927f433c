package com.samsung.solution.app.base.common.business.logging;

import java.io.Serializable;

/**
 * Reply of a site manager to a debug log request: the message code id of the outcome.
 */
public class SiteDebugLogReply implements Serializable {

    private static final long serialVersionUID = 1L;

    private String messageCodeId;

    public String getMessageCodeId() {
        return messageCodeId;
    }
}
