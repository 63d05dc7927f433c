/*
 * Records one job of a device for REST output as flat values: text describing the job, its start
 * and end times, four impression counters split by duplex or simplex and color or mono, eight send
 * destinations each held as a nested SendInfo, and fax in and out counts. A resource is built
 * either by the 26-argument constructor or by the mappers through the no-argument constructor and
 * the setters. toString joins the fields into one line of text.
 */
package net.obsalio.solutionplatform.ws.v1.devicemgt;

import java.util.Calendar;

/**
 * REST resource of one job log entry of a device: the job, its times, the printed impressions, the
 * destinations it was sent to and the faxed pages.
 */
public class JobLog
{
    /**
     * A destination a job was sent to and the number of pages sent there.
     */
    public static class SendInfo
    {
        /**
         * Name stays null and count stays 0 after the no-argument constructor, until the mapper or
         * the setters fill them.
         */
        private String name;
        private int count;

        /**
         * The mappers need this constructor. Because the class is static and nested, it can be
         * built without an enclosing JobLog, which an inner class could not.
         */
        public SendInfo() {
        }

        /**
         * The count is taken as given, with no check for negative values.
         */
        public SendInfo(String name_p, int count_p) {
            name = name_p;
            count = count_p;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        @Override
        public String toString() {
            // Renders as name=count, for example email=3, and a null name prints as null=3.
            // JobLog's text prints each destination this way, and a destination left null prints
            // as null.
            return name + "=" + count;
        }
    }

    /**
     * Descriptive job values are kept as text exactly as given, with no parsing. timeZone is a
     * separate string and this class never applies it to startTime or endTime.
     */
    private String serialNumber;
    private String deviceType;
    private String jobName;
    private String auditId;
    private String jobStatus;
    private String jobType;
    private String cloudJobId;
    private String paperSize;
    private String loginId;
    private String timeZone;
    /**
     * Start and end are independent: nothing checks that end follows start or that both are set.
     */
    private Calendar startTime;
    private Calendar endTime;
    /**
     * The four impression counters are primitive int, so an unset counter reads 0 rather than null
     * and cannot be told apart from a real zero.
     */
    private int duplexColor;
    private int duplexMono;
    private int simplexColor;
    private int simplexMono;
    /**
     * There is one SendInfo per destination kind. Each may be null, and each is held by reference,
     * so later changes to the passed object show here.
     */
    private SendInfo customSendInfo;
    private SendInfo emailSendInfo;
    private SendInfo ftpSendInfo;
    private SendInfo localSendInfo;
    private SendInfo pcSendInfo;
    private SendInfo smbSendInfo;
    private SendInfo usbSendInfo;
    private SendInfo webDavSendInfo;
    /**
     * Fax counts are int like the impression counters and default to 0.
     */
    private int faxIn;
    private int faxOut;

    /**
     * Default constructor for the JSON and XML mappers.
     */
    public JobLog() {
    }

    /**
     * Assigns all 26 arguments in field order with no checks. Ten Strings, two Calendars, four
     * ints, eight SendInfo and two more ints sit in runs, so swapping two neighbours of the same
     * type compiles and stores them under the wrong field.
     */
    public JobLog(String serialNumber_p, String deviceType_p, String jobName_p, String auditId_p, String jobStatus_p, String jobType_p, String cloudJobId_p, String paperSize_p, String loginId_p, String timeZone_p, Calendar startTime_p, Calendar endTime_p, int duplexColor_p, int duplexMono_p, int simplexColor_p, int simplexMono_p, SendInfo customSendInfo_p, SendInfo emailSendInfo_p, SendInfo ftpSendInfo_p, SendInfo localSendInfo_p, SendInfo pcSendInfo_p, SendInfo smbSendInfo_p, SendInfo usbSendInfo_p, SendInfo webDavSendInfo_p, int faxIn_p, int faxOut_p) {
        serialNumber = serialNumber_p;
        deviceType = deviceType_p;
        jobName = jobName_p;
        auditId = auditId_p;
        jobStatus = jobStatus_p;
        jobType = jobType_p;
        cloudJobId = cloudJobId_p;
        paperSize = paperSize_p;
        loginId = loginId_p;
        timeZone = timeZone_p;
        // The Calendars are stored as given, not copied.
        startTime = startTime_p;
        endTime = endTime_p;
        duplexColor = duplexColor_p;
        duplexMono = duplexMono_p;
        simplexColor = simplexColor_p;
        simplexMono = simplexMono_p;
        customSendInfo = customSendInfo_p;
        emailSendInfo = emailSendInfo_p;
        ftpSendInfo = ftpSendInfo_p;
        localSendInfo = localSendInfo_p;
        pcSendInfo = pcSendInfo_p;
        smbSendInfo = smbSendInfo_p;
        usbSendInfo = usbSendInfo_p;
        webDavSendInfo = webDavSendInfo_p;
        faxIn = faxIn_p;
        faxOut = faxOut_p;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getAuditId() {
        return auditId;
    }

    public void setAuditId(String auditId) {
        this.auditId = auditId;
    }

    public String getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(String jobStatus) {
        this.jobStatus = jobStatus;
    }

    public String getJobType() {
        return jobType;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public String getCloudJobId() {
        return cloudJobId;
    }

    public void setCloudJobId(String cloudJobId) {
        this.cloudJobId = cloudJobId;
    }

    public String getPaperSize() {
        return paperSize;
    }

    public void setPaperSize(String paperSize) {
        this.paperSize = paperSize;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public void setStartTime(Calendar startTime) {
        this.startTime = startTime;
    }

    public Calendar getEndTime() {
        return endTime;
    }

    public void setEndTime(Calendar endTime) {
        this.endTime = endTime;
    }

    public int getDuplexColor() {
        return duplexColor;
    }

    /**
     * The setters accept any int, including negative counts; nothing checks ranges.
     */
    public void setDuplexColor(int duplexColor) {
        this.duplexColor = duplexColor;
    }

    public int getDuplexMono() {
        return duplexMono;
    }

    public void setDuplexMono(int duplexMono) {
        this.duplexMono = duplexMono;
    }

    public int getSimplexColor() {
        return simplexColor;
    }

    public void setSimplexColor(int simplexColor) {
        this.simplexColor = simplexColor;
    }

    public int getSimplexMono() {
        return simplexMono;
    }

    public void setSimplexMono(int simplexMono) {
        this.simplexMono = simplexMono;
    }

    public SendInfo getCustomSendInfo() {
        return customSendInfo;
    }

    /**
     * Setting a destination to null makes it print as null in the toString text.
     */
    public void setCustomSendInfo(SendInfo customSendInfo) {
        this.customSendInfo = customSendInfo;
    }

    public SendInfo getEmailSendInfo() {
        return emailSendInfo;
    }

    public void setEmailSendInfo(SendInfo emailSendInfo) {
        this.emailSendInfo = emailSendInfo;
    }

    public SendInfo getFtpSendInfo() {
        return ftpSendInfo;
    }

    public void setFtpSendInfo(SendInfo ftpSendInfo) {
        this.ftpSendInfo = ftpSendInfo;
    }

    public SendInfo getLocalSendInfo() {
        return localSendInfo;
    }

    public void setLocalSendInfo(SendInfo localSendInfo) {
        this.localSendInfo = localSendInfo;
    }

    public SendInfo getPcSendInfo() {
        return pcSendInfo;
    }

    public void setPcSendInfo(SendInfo pcSendInfo) {
        this.pcSendInfo = pcSendInfo;
    }

    public SendInfo getSmbSendInfo() {
        return smbSendInfo;
    }

    public void setSmbSendInfo(SendInfo smbSendInfo) {
        this.smbSendInfo = smbSendInfo;
    }

    public SendInfo getUsbSendInfo() {
        return usbSendInfo;
    }

    public void setUsbSendInfo(SendInfo usbSendInfo) {
        this.usbSendInfo = usbSendInfo;
    }

    public SendInfo getWebDavSendInfo() {
        return webDavSendInfo;
    }

    public void setWebDavSendInfo(SendInfo webDavSendInfo) {
        this.webDavSendInfo = webDavSendInfo;
    }

    public int getFaxIn() {
        return faxIn;
    }

    public void setFaxIn(int faxIn) {
        this.faxIn = faxIn;
    }

    public int getFaxOut() {
        return faxOut;
    }

    public void setFaxOut(int faxOut) {
        this.faxOut = faxOut;
    }

    @Override
    public String toString() {
        // Lists every field except startTime and endTime, in declaration order. Null text and null
        // destinations print as null, and each SendInfo prints through its own toString, for
        // example emailSendInfo=email=3.
        return "JobLog [" + "serialNumber=" + serialNumber + ", deviceType=" + deviceType + ", jobName=" + jobName + ", auditId=" + auditId + ", jobStatus=" + jobStatus + ", jobType=" + jobType + ", cloudJobId=" + cloudJobId + ", paperSize=" + paperSize + ", loginId=" + loginId + ", timeZone=" + timeZone + ", duplexColor=" + duplexColor + ", duplexMono=" + duplexMono + ", simplexColor=" + simplexColor + ", simplexMono=" + simplexMono + ", customSendInfo=" + customSendInfo + ", emailSendInfo=" + emailSendInfo + ", ftpSendInfo=" + ftpSendInfo + ", localSendInfo=" + localSendInfo + ", pcSendInfo=" + pcSendInfo + ", smbSendInfo=" + smbSendInfo + ", usbSendInfo=" + usbSendInfo + ", webDavSendInfo=" + webDavSendInfo + ", faxIn=" + faxIn + ", faxOut=" + faxOut + "]";
    }
}
