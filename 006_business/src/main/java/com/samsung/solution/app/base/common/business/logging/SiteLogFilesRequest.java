package com.samsung.solution.app.base.common.business.logging;

import java.io.Serializable;

/**
 * Request sent to a site manager to download, or afterwards delete, the package of its log files.
 */
public class SiteLogFilesRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    /** What the site manager does with the log files package. */
    public enum Request {
        DOWNLOAD, DELETE
    }

    private final Request request;

    private final String requestId;

    public SiteLogFilesRequest(Request request, String requestId) {
        this.request = request;
        this.requestId = requestId;
    }

    public Request getRequest() {
        return request;
    }

    public String getRequestId() {
        return requestId;
    }
}
