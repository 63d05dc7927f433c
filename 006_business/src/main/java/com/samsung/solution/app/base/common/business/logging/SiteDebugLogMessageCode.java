package com.samsung.solution.app.base.common.business.logging;

/**
 * Message codes of the site debug log exchange and of the download of remote site log files.
 */
public enum SiteDebugLogMessageCode {

    OK("logmgt.sitedebuglog.ok"),

    WaitForStart("logmgt.sitedebuglog.waitforstart"),

    InProgress("logmgt.sitedebuglog.inprogress"),

    Downloaded("logmgt.sitedebuglog.downloaded"),

    RemoteSiteDisconnected("logmgt.sitedebuglog.remotesitedisconnected"),

    NoRemoteSiteManagers("logmgt.sitedebuglog.noremotesitemanagers"),

    RemoteError("logmgt.sitedebuglog.remoteerror"),

    LocalError("logmgt.sitedebuglog.localerror"),

    CommunicationError("logmgt.sitedebuglog.communicationerror");

    private final String messageCodeId;

    SiteDebugLogMessageCode(String messageCodeId) {
        this.messageCodeId = messageCodeId;
    }

    public String getMessageCodeId() {
        return messageCodeId;
    }
}
