/*
 * Fixed site identity plus a message code id and a local file path that stay settable;
 * ILogFilesFuture reports a list of these.
 */
package com.samsung.solution.app.base.central.localapi.logging;

import net.obsalio.xoacommunication.IXoaSite;

/**
 * Download state of the log files of one remote site manager: its message code and, once
 * downloaded, the local file path.
 */
public class RemoteSiteLogDownloadStatus {

    private final Long siteResourceId;

    private final String siteId;

    private String messageCodeId;

    private String filePath;

    /**
     * Both ids stay null, and because they are final they can never be set afterwards.
     */
    public RemoteSiteLogDownloadStatus() {
        this.siteResourceId = null;
        this.siteId = null;
    }

    /**
     * Copies the resource id and the connection setting's host id once; a site without a
     * connection setting throws NullPointerException here.
     */
    public RemoteSiteLogDownloadStatus(IXoaSite xoaSite) {
        this.siteResourceId = xoaSite.getResourceId();
        this.siteId = xoaSite.getConnectionSetting().getHostId();
    }

    public Long getSiteResourceId() {
        return siteResourceId;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getMessageCodeId() {
        return messageCodeId;
    }

    public void setMessageCodeId(String messageCodeId) {
        this.messageCodeId = messageCodeId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
