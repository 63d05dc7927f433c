/*
 * Holds named string constants for the get-print-job flow: JSON keys, result values, event topic
 * parts, error codes, actions and paths, each returned by toString.
 */
package com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.getprintjob.model;

public enum GetPrintJobProperty {
    /**
     * This is the only numeric value here, so toInteger returns 2000 for it.
     */
    SLEEP_SECONDS("2000"),
    RELEASEJOBSTATUSES("ReleaseJobStatuses"),
    REASON("Reason"),
    USER_ID("userId"),
    DEVICE_IP("DeviceIP"),
    KEEP_JOB("KeepJob"),
    JOB_ID("JobID"),
    AUTH_MODE("AuthMode"),
    RETURN_CODE("ReturnCode"),
    PASS("Pass"),
    FAIL("Fail"),
    TYPE("TYPE"),
    JSONOBJECT("JSONOBJECT"),
    /**
     * Ends in a slash, so appending an event name such as JobComplete gives a full topic path.
     */
    TOPIC_ROOT("system/SPPGetPrintJob/GetPrintJobEvent/"),
    TOPIC_EVENT_FIRSTJOB("FIRSTJOB"),
    TOPIC_EVENT_JOBCOMPLETE("JobComplete"),
    TOPIC_EVENT_JOBERROR("JobError"),
    TOPIC_CONNECTIONTIMEOUT_JOBERROR("ConnectionTimeOutError"),
    ERR_PRINT_SOCKET_CLOSE_EXCEPTION("ERR_PRINT_SOCKET_CLOSE_EXCEPTION"),
    ERR_UNKNOWN_HOST_EXCEPTION("ERR_UNKNOWN_HOST_EXCEPTION"),
    ERR_IO_EXCEPTION("ERR_IO_EXCEPTION"),
    ERR_NETWORK_CABLE_DISCONNECTED("ERR_NETWORK_CABLE_DISCONNECTED"),
    PRINT("PRINT"),
    CANCEL("CANCEL"),
    STOP("STOP"),
    JOBIDLIST("JobIds"),
    RESULT("Result"),
    WEB_PATH("/secuthruws/printjob/getprintjob/"),
    LOCAL_HOST("127.0.0.1"),
    TEMP_STORE("/everest/doc/xoastorage/CP_TestStrore/");

    private final String value;

    GetPrintJobProperty(String value){
        this.value = value;
    }
    @Override
    public String toString(){
        return this.value;
    }
    /**
     * Integer.parseInt throws NumberFormatException for any constant whose value is not digits,
     * such as USER_ID.
     */
    public int toInteger(){
        return Integer.parseInt(value);
    }
}
