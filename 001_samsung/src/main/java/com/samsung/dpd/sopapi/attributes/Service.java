/*
 * A mutable holder for a flat set of service settings, grouped by name prefix (scan-to-FTP,
 * scan-to-SMB, scan-to-email, POP3, fax-to-email, scan defaults, job accounting), with a getter
 * and setter for each field and value-based equals and hashCode over all of them. Every field is
 * an object type and starts as null, so a fresh instance means "nothing set", and no call order is
 * needed between setters. The nested enums give the fixed choices for the settings that are not
 * plain text, numbers or Enabled values. Equality and hashing read the current field values, so
 * they change whenever a setter runs.
 */
package com.samsung.dpd.sopapi.attributes;

public class Service {
    
    /**
     * Holds the fixed choices for jobAccountingReportLoginType; like the other nested enums here,
     * its values are compared by identity in equals, which is exact for enum constants.
     */
    public enum JobAccountingReportLoginType {    NONE,         CONSOLE,        CARD_READER }
    
    /**
     * One enum serves both fax2EmailFileFormat and scanDefaultFileFormat, so adding a constant
     * here widens the choices for both settings at once.
     */
    public enum FileFormat {   PDF,         SINGLE_PAGE_TIFF,       MULTI_PAGE_TIFF,        JPEG,        SINGLE_PAGE_PDF,       MULTI_PAGE_PDF,        XPS }
    
    /**
     * Mixes plain on/off values with values limited to sent or received faxes, so one
     * fax2EmailEnableForwarding field holds both the switch and its scope.
     */
    public enum EnableForwarding {    DISABLE,        ENABLE,     NOT_SUPPORTED ,     SENT_FAXES_ONLY,    RECEIVED_FAXES_ONLY }
   
    /**
     * Shares the names COLOR and GRAY with ColorMode but is a separate type, so an OriginalType
     * value can never be passed where a ColorMode is expected.
     */
    public enum OriginalType {        TEXT,       TEXT_AND_PHOTO,     PHOTO,       LINE_ART,       COLOR,      GRAY }
   
    /**
     * Only the resolutions listed here can be stored in scanDefaultResolution; the setter takes
     * nothing else.
     */
    public enum Resolution {        ONE_HUNDRED_DPI,        TWO_HUNDREDS_DPI,       THREE_HUNDRED_DPI,      FOUR_HUNDRED_DPI,       SIX_HUNDRED_DPI,        TWELVE_HUNDRED_DPI }
   
    /**
     * Used only by scanDefaultColorMode in this class.
     */
    public enum ColorMode {       COLOR,      MONO,       GRAY,       AUTO }
   
    /**
     * The single clearDocbox field can hold any of these constants, from IDLE and IN_PROGRESS to
     * the CLEAR_* values, so readers must handle every one of them.
     */
    public enum ClearDocbox {       OTHER,          UNKNOWN,        NOT_SUPPORTED,          IDLE,       IN_PROGRESS,        CLEAR_GENERAL,      CLEAR_DOCBOX,       CLEAR_ALL }
    
   
    /**
     * Each of the 37 fields below is read by both equals and hashCode, so a field added later must
     * be added to both methods, or two objects could compare equal yet hash differently.
     */
    private Enabled jobAccountingErrorReportEnable;
    private Service.JobAccountingReportLoginType jobAccountingReportLoginType;
    private Enabled ftpEnable;
    private Enabled smbEnable;
    private Enabled scanToFtpEnable;
    /**
     * Stored as an Integer with no unit or range enforced here; null means unset, and any value,
     * even zero or negative, is kept as given.
     */
    private Integer scanToFtpConnectionTimeout;
    private Integer scanToFtpScanDefaultIndex;
    private Enabled scanToSmbEnable;
    private Integer scanToSmbConnectionTimeout;
    private Integer scanToSmbScanDefaultIndex;
    private String pop3LoginName;
    /**
     * Kept as a plain String and, like every other field, takes part in equals and hashCode.
     */
    private String pop3Password;
    private String pop3ServerUri;
    private Integer pop3ServerPort;
    private Integer emailMaxUserAddress;
    private Enabled emailEnableLdapFromAddress;
    private Integer ftpMaxFtpServer;
    private Integer smbMaxSmbServer;
    private Service.FileFormat fax2EmailFileFormat;
    private Service.EnableForwarding fax2EmailEnableForwarding;
    private String fax2EmailFromAddress;
    private String fax2EmailRecipientAddress;
    private Enabled fax2EmailEnablePrintLocalCopy;
    private Enabled fax2EmailEnablePrintSendReport;
    private Service.FileFormat scanDefaultFileFormat;
    private Service.OriginalType scanDefaultOriginalType;
    private Service.Resolution scanDefaultResolution;
    private Service.ColorMode scanDefaultColorMode;
    private Enabled enableDeviceJobAccounting;
    private Enabled enableDeviceFileStorage;
    private String moduleVersion;
    private Enabled scanToServerEnable;
    private Integer scanToServerScanDefaultIndex;
    private Service.ClearDocbox clearDocbox;
    /**
     * These three fields come last, so equals checks them last and hashCode mixes them in last.
     */
    private Enabled jobAccountingLoginIDOnly;
    private Integer scanToEmailDefaultIndex;
    private Enabled scanToEmailEnable;

    /**
     * This getter and setter pair sits before the others, out of field order; the fields behave
     * like all the rest.
     */
    public Enabled getScanToEmailEnable() {
        return scanToEmailEnable;
    }

    /**
     * Any value, including null, replaces the stored one; nothing is validated.
     */
    public void setScanToEmailEnable(Enabled scanToEmailEnable) {
        this.scanToEmailEnable = scanToEmailEnable;
    }

    public Integer getScanToEmailDefaultIndex() {
        return scanToEmailDefaultIndex;
    }

    public void setScanToEmailDefaultIndex(Integer scanToEmailDefaultIndex) {
        this.scanToEmailDefaultIndex = scanToEmailDefaultIndex;
    }

    public Enabled getJobAccountingErrorReportEnable() {
        return this.jobAccountingErrorReportEnable;
    }

    /**
     * The parameter is named jobAccountingReportEnable, but the value is written to
     * jobAccountingErrorReportEnable.
     */
    public void setJobAccountingErrorReportEnable(Enabled jobAccountingReportEnable) {
        this.jobAccountingErrorReportEnable = jobAccountingReportEnable;
    }

    public Service.JobAccountingReportLoginType getJobAccountingReportLoginType() {
        return this.jobAccountingReportLoginType;
    }

    public void setJobAccountingReportLoginType(Service.JobAccountingReportLoginType jobAccountingReportLoginType) {
        this.jobAccountingReportLoginType = jobAccountingReportLoginType;
    }

    public Enabled getFtpEnable() {
        return this.ftpEnable;
    }

    public void setFtpEnable(Enabled ftpEnable) {
        this.ftpEnable = ftpEnable;
    }

    public Enabled getSmbEnable() {
        return this.smbEnable;
    }

    public void setSmbEnable(Enabled smbEnable) {
        this.smbEnable = smbEnable;
    }

    public Enabled getScanToFtpEnable() {
        return this.scanToFtpEnable;
    }

    public void setScanToFtpEnable(Enabled scanToFtpEnable) {
        this.scanToFtpEnable = scanToFtpEnable;
    }

    public Integer getScanToFtpConnectionTimeout() {
        return this.scanToFtpConnectionTimeout;
    }

    /**
     * No range check is made; a null, zero or negative timeout is stored as given and later
     * changes hashCode.
     */
    public void setScanToFtpConnectionTimeout(Integer scanToFtpConnectionTimeout) {
        this.scanToFtpConnectionTimeout = scanToFtpConnectionTimeout;
    }

    public Integer getScanToFtpScanDefaultIndex() {
        return this.scanToFtpScanDefaultIndex;
    }

    public void setScanToFtpScanDefaultIndex(Integer scanToFtpScanDefaultIndex) {
        this.scanToFtpScanDefaultIndex = scanToFtpScanDefaultIndex;
    }

    public Enabled getScanToSmbEnable() {
        return this.scanToSmbEnable;
    }

    public void setScanToSmbEnable(Enabled scanToSmbEnable) {
        this.scanToSmbEnable = scanToSmbEnable;
    }

    public Integer getScanToSmbConnectionTimeout() {
        return this.scanToSmbConnectionTimeout;
    }

    public void setScanToSmbConnectionTimeout(Integer scanToSmbConnectionTimeout) {
        this.scanToSmbConnectionTimeout = scanToSmbConnectionTimeout;
    }

    public Integer getScanToSmbScanDefaultIndex() {
        return this.scanToSmbScanDefaultIndex;
    }

    public void setScanToSmbScanDefaultIndex(Integer scanToSmbScanDefaultIndex) {
        this.scanToSmbScanDefaultIndex = scanToSmbScanDefaultIndex;
    }

    public String getPop3LoginName() {
        return this.pop3LoginName;
    }

    public void setPop3LoginName(String pop3LoginName) {
        this.pop3LoginName = pop3LoginName;
    }

    public String getPop3Password() {
        return this.pop3Password;
    }

    /**
     * Returned and stored exactly as passed, with no copying or transformation.
     */
    public void setPop3Password(String pop3Password) {
        this.pop3Password = pop3Password;
    }

    public String getPop3ServerUri() {
        return this.pop3ServerUri;
    }

    public void setPop3ServerUri(String pop3ServerUri) {
        this.pop3ServerUri = pop3ServerUri;
    }

    public Integer getPop3ServerPort() {
        return this.pop3ServerPort;
    }

    /**
     * Any Integer is accepted, including values outside the usual port range or null.
     */
    public void setPop3ServerPort(Integer pop3ServerPort) {
        this.pop3ServerPort = pop3ServerPort;
    }

    public Integer getEmailMaxUserAddress() {
        return this.emailMaxUserAddress;
    }

    public void setEmailMaxUserAddress(Integer emailMaxUserAddress) {
        this.emailMaxUserAddress = emailMaxUserAddress;
    }

    public Enabled getEmailEnableLdapFromAddress() {
        return this.emailEnableLdapFromAddress;
    }

    public void setEmailEnableLdapFromAddress(Enabled emailEnableLdapFromAddress) {
        this.emailEnableLdapFromAddress = emailEnableLdapFromAddress;
    }

    public Integer getFtpMaxFtpServer() {
        return this.ftpMaxFtpServer;
    }

    public void setFtpMaxFtpServer(Integer ftpMaxFtpServer) {
        this.ftpMaxFtpServer = ftpMaxFtpServer;
    }

    public Integer getSmbMaxSmbServer() {
        return this.smbMaxSmbServer;
    }

    public void setSmbMaxSmbServer(Integer smbMaxSmbServer) {
        this.smbMaxSmbServer = smbMaxSmbServer;
    }

    public Service.FileFormat getFax2EmailFileFormat() {
        return this.fax2EmailFileFormat;
    }

    /**
     * Shares the FileFormat type with scanDefaultFileFormat, but the two fields are stored and
     * compared independently.
     */
    public void setFax2EmailFileFormat(Service.FileFormat fax2EmailFileFormat) {
        this.fax2EmailFileFormat = fax2EmailFileFormat;
    }

    public Service.EnableForwarding getFax2EmailEnableForwarding() {
        return this.fax2EmailEnableForwarding;
    }

    public void setFax2EmailEnableForwarding(Service.EnableForwarding fax2EmailEnableForwarding) {
        this.fax2EmailEnableForwarding = fax2EmailEnableForwarding;
    }

    public String getFax2EmailFromAddress() {
        return this.fax2EmailFromAddress;
    }

    public void setFax2EmailFromAddress(String fax2EmailFromAddress) {
        this.fax2EmailFromAddress = fax2EmailFromAddress;
    }

    public String getFax2EmailRecipientAddress() {
        return this.fax2EmailRecipientAddress;
    }

    public void setFax2EmailRecipientAddress(String fax2EmailRecipientAddress) {
        this.fax2EmailRecipientAddress = fax2EmailRecipientAddress;
    }

    public Enabled getFax2EmailEnablePrintLocalCopy() {
        return this.fax2EmailEnablePrintLocalCopy;
    }

    public void setFax2EmailEnablePrintLocalCopy(Enabled fax2EmailEnablePrintLocalCopy) {
        this.fax2EmailEnablePrintLocalCopy = fax2EmailEnablePrintLocalCopy;
    }

    public Enabled getFax2EmailEnablePrintSendReport() {
        return this.fax2EmailEnablePrintSendReport;
    }

    public void setFax2EmailEnablePrintSendReport(Enabled fax2EmailEnablePrintSendReport) {
        this.fax2EmailEnablePrintSendReport = fax2EmailEnablePrintSendReport;
    }

    public Service.FileFormat getScanDefaultFileFormat() {
        return this.scanDefaultFileFormat;
    }

    public void setScanDefaultFileFormat(Service.FileFormat scanDefaultFileFormat) {
        this.scanDefaultFileFormat = scanDefaultFileFormat;
    }

    public Service.OriginalType getScanDefaultOriginalType() {
        return this.scanDefaultOriginalType;
    }

    public void setScanDefaultOriginalType(Service.OriginalType scanDefaultOriginalType) {
        this.scanDefaultOriginalType = scanDefaultOriginalType;
    }

    public Service.Resolution getScanDefaultResolution() {
        return this.scanDefaultResolution;
    }

    public void setScanDefaultResolution(Service.Resolution scanDefaultResolution) {
        this.scanDefaultResolution = scanDefaultResolution;
    }

    public Service.ColorMode getScanDefaultColorMode() {
        return this.scanDefaultColorMode;
    }

    public void setScanDefaultColorMode(Service.ColorMode scanDefaultColorMode) {
        this.scanDefaultColorMode = scanDefaultColorMode;
    }

    public Enabled getEnableDeviceJobAccounting() {
        return this.enableDeviceJobAccounting;
    }

    public void setEnableDeviceJobAccounting(Enabled enableDeviceJobAccounting) {
        this.enableDeviceJobAccounting = enableDeviceJobAccounting;
    }

    public Enabled getEnableDeviceFileStorage() {
        return this.enableDeviceFileStorage;
    }

    public void setEnableDeviceFileStorage(Enabled enableDeviceFileStorage) {
        this.enableDeviceFileStorage = enableDeviceFileStorage;
    }

    public String getModuleVersion() {
        return this.moduleVersion;
    }

    public void setModuleVersion(String moduleVersion) {
        this.moduleVersion = moduleVersion;
    }

    public Enabled getScanToServerEnable() {
        return this.scanToServerEnable;
    }

    public void setScanToServerEnable(Enabled scanToServerEnable) {
        this.scanToServerEnable = scanToServerEnable;
    }

    public Integer getScanToServerScanDefaultIndex() {
        return this.scanToServerScanDefaultIndex;
    }

    public void setScanToServerScanDefaultIndex(Integer scanToServerScanDefaultIndex) {
        this.scanToServerScanDefaultIndex = scanToServerScanDefaultIndex;
    }

    public Service.ClearDocbox getClearDocbox() {
        return this.clearDocbox;
    }

    /**
     * Accepts any ClearDocbox constant or null; nothing here limits which values may follow one
     * another.
     */
    public void setClearDocbox(Service.ClearDocbox clearDocbox) {
        this.clearDocbox = clearDocbox;
    }

    public Enabled getJobAccountingLoginIDOnly() {
        return this.jobAccountingLoginIDOnly;
    }

    public void setJobAccountingLoginIDOnly(Enabled jobAccountingLoginIDOnly) {
        this.jobAccountingLoginIDOnly = jobAccountingLoginIDOnly;
    }

    @Override
    public boolean equals(Object o) {
        // The identity shortcut skips all field checks when an object is compared with itself.
        if (this == o) return true;
        // instanceof is false for null, so equals(null) returns false without a
        // NullPointerException; instances of subclasses of Service also pass this test.
        if (!(o instanceof Service)) return false;

        Service service = (Service) o;

        // Enabled fields are compared with !=, that is by reference identity, and hashCode calls
        // Enabled.hashCode on the same fields.
        if (emailEnableLdapFromAddress != service.emailEnableLdapFromAddress) return false;
        // Integer fields use equals rather than ==, because == on boxed Integers compares
        // references: two separately boxed values of 300 are usually different objects, so ==
        // would fail while equals returns true. Null on both sides counts as a match.
        if (emailMaxUserAddress != null ? !emailMaxUserAddress.equals(service.emailMaxUserAddress) : service.emailMaxUserAddress != null)
            return false;
        if (enableDeviceFileStorage != service.enableDeviceFileStorage) return false;
        if (enableDeviceJobAccounting != service.enableDeviceJobAccounting) return false;
        if (fax2EmailEnableForwarding != service.fax2EmailEnableForwarding) return false;
        if (fax2EmailEnablePrintLocalCopy != service.fax2EmailEnablePrintLocalCopy) return false;
        if (fax2EmailEnablePrintSendReport != service.fax2EmailEnablePrintSendReport) return false;
        if (fax2EmailFileFormat != service.fax2EmailFileFormat) return false;
        // String comparison is exact and case-sensitive, so addresses that differ only in letter
        // case make the objects unequal.
        if (fax2EmailFromAddress != null ? !fax2EmailFromAddress.equals(service.fax2EmailFromAddress) : service.fax2EmailFromAddress != null)
            return false;
        if (fax2EmailRecipientAddress != null ? !fax2EmailRecipientAddress.equals(service.fax2EmailRecipientAddress) : service.fax2EmailRecipientAddress != null)
            return false;
        if (ftpEnable != service.ftpEnable) return false;
        if (ftpMaxFtpServer != null ? !ftpMaxFtpServer.equals(service.ftpMaxFtpServer) : service.ftpMaxFtpServer != null)
            return false;
        if (jobAccountingErrorReportEnable != service.jobAccountingErrorReportEnable) return false;
        if (jobAccountingReportLoginType != service.jobAccountingReportLoginType) return false;
        // moduleVersion is compared as plain text with no version-number parsing, so "1.0" and
        // "1.00" are different.
        if (moduleVersion != null ? !moduleVersion.equals(service.moduleVersion) : service.moduleVersion != null)
            return false;
        if (pop3LoginName != null ? !pop3LoginName.equals(service.pop3LoginName) : service.pop3LoginName != null)
            return false;
        if (pop3Password != null ? !pop3Password.equals(service.pop3Password) : service.pop3Password != null)
            return false;
        if (pop3ServerPort != null ? !pop3ServerPort.equals(service.pop3ServerPort) : service.pop3ServerPort != null)
            return false;
        if (pop3ServerUri != null ? !pop3ServerUri.equals(service.pop3ServerUri) : service.pop3ServerUri != null)
            return false;
        // The four scan default enums are compared by identity, which is exact for enum constants.
        if (scanDefaultColorMode != service.scanDefaultColorMode) return false;
        if (scanDefaultFileFormat != service.scanDefaultFileFormat) return false;
        if (scanDefaultOriginalType != service.scanDefaultOriginalType) return false;
        if (scanDefaultResolution != service.scanDefaultResolution) return false;
        if (scanToFtpConnectionTimeout != null ? !scanToFtpConnectionTimeout.equals(service.scanToFtpConnectionTimeout) : service.scanToFtpConnectionTimeout != null)
            return false;
        if (scanToFtpEnable != service.scanToFtpEnable) return false;
        if (scanToFtpScanDefaultIndex != null ? !scanToFtpScanDefaultIndex.equals(service.scanToFtpScanDefaultIndex) : service.scanToFtpScanDefaultIndex != null)
            return false;
        if (scanToSmbConnectionTimeout != null ? !scanToSmbConnectionTimeout.equals(service.scanToSmbConnectionTimeout) : service.scanToSmbConnectionTimeout != null)
            return false;
        if (scanToSmbEnable != service.scanToSmbEnable) return false;
        if (scanToSmbScanDefaultIndex != null ? !scanToSmbScanDefaultIndex.equals(service.scanToSmbScanDefaultIndex) : service.scanToSmbScanDefaultIndex != null)
            return false;
        if (smbEnable != service.smbEnable) return false;
        if (smbMaxSmbServer != null ? !smbMaxSmbServer.equals(service.smbMaxSmbServer) : service.smbMaxSmbServer != null)
            return false;
        if (scanToServerEnable != service.scanToServerEnable) return false;
        if (scanToServerScanDefaultIndex != null ? !scanToServerScanDefaultIndex.equals(service.scanToServerScanDefaultIndex) : service.scanToServerScanDefaultIndex != null)
            return false;
        // A clearDocbox value of IDLE versus IN_PROGRESS is enough on its own to make two
        // otherwise identical objects unequal.
        if (clearDocbox != service.clearDocbox) return false;
        if (jobAccountingLoginIDOnly != service.jobAccountingLoginIDOnly) return false;
        if (scanToEmailDefaultIndex != null ? !scanToEmailDefaultIndex.equals(service.scanToEmailDefaultIndex) : service.scanToEmailDefaultIndex != null)
            return false;
        if (scanToEmailEnable != service.scanToEmailEnable) return false;
        // Reached only when all 37 checks pass; two new instances with every field null are equal.
        return true;
    }

    @Override
    public int hashCode() {
        // Seeds the result with the first field's hash, or 0 when it is null; with every field
        // null each later step gives 31 * 0 + 0, so a fresh instance hashes to 0.
        int result = jobAccountingErrorReportEnable != null ? jobAccountingErrorReportEnable.hashCode() : 0;
        // Each step multiplies the running result by 31 before adding the next field's hash, so
        // field order matters: if only jobAccountingErrorReportEnable is set, with hash h, the
        // result is h times 31 to the power 36, wrapped to an int.
        result = 31 * result + (jobAccountingReportLoginType != null ? jobAccountingReportLoginType.hashCode() : 0);
        result = 31 * result + (ftpEnable != null ? ftpEnable.hashCode() : 0);
        result = 31 * result + (smbEnable != null ? smbEnable.hashCode() : 0);
        result = 31 * result + (scanToFtpEnable != null ? scanToFtpEnable.hashCode() : 0);
        result = 31 * result + (scanToFtpConnectionTimeout != null ? scanToFtpConnectionTimeout.hashCode() : 0);
        result = 31 * result + (scanToFtpScanDefaultIndex != null ? scanToFtpScanDefaultIndex.hashCode() : 0);
        result = 31 * result + (scanToSmbEnable != null ? scanToSmbEnable.hashCode() : 0);
        result = 31 * result + (scanToSmbConnectionTimeout != null ? scanToSmbConnectionTimeout.hashCode() : 0);
        result = 31 * result + (scanToSmbScanDefaultIndex != null ? scanToSmbScanDefaultIndex.hashCode() : 0);
        result = 31 * result + (pop3LoginName != null ? pop3LoginName.hashCode() : 0);
        result = 31 * result + (pop3Password != null ? pop3Password.hashCode() : 0);
        result = 31 * result + (pop3ServerUri != null ? pop3ServerUri.hashCode() : 0);
        result = 31 * result + (pop3ServerPort != null ? pop3ServerPort.hashCode() : 0);
        result = 31 * result + (emailMaxUserAddress != null ? emailMaxUserAddress.hashCode() : 0);
        result = 31 * result + (emailEnableLdapFromAddress != null ? emailEnableLdapFromAddress.hashCode() : 0);
        // Integer hashes are the int values themselves, so a ftpMaxFtpServer of 5 adds exactly 5
        // at this step.
        result = 31 * result + (ftpMaxFtpServer != null ? ftpMaxFtpServer.hashCode() : 0);
        result = 31 * result + (smbMaxSmbServer != null ? smbMaxSmbServer.hashCode() : 0);
        result = 31 * result + (fax2EmailFileFormat != null ? fax2EmailFileFormat.hashCode() : 0);
        result = 31 * result + (fax2EmailEnableForwarding != null ? fax2EmailEnableForwarding.hashCode() : 0);
        result = 31 * result + (fax2EmailFromAddress != null ? fax2EmailFromAddress.hashCode() : 0);
        result = 31 * result + (fax2EmailRecipientAddress != null ? fax2EmailRecipientAddress.hashCode() : 0);
        result = 31 * result + (fax2EmailEnablePrintLocalCopy != null ? fax2EmailEnablePrintLocalCopy.hashCode() : 0);
        result = 31 * result + (fax2EmailEnablePrintSendReport != null ? fax2EmailEnablePrintSendReport.hashCode() : 0);
        result = 31 * result + (scanDefaultFileFormat != null ? scanDefaultFileFormat.hashCode() : 0);
        result = 31 * result + (scanDefaultOriginalType != null ? scanDefaultOriginalType.hashCode() : 0);
        result = 31 * result + (scanDefaultResolution != null ? scanDefaultResolution.hashCode() : 0);
        result = 31 * result + (scanDefaultColorMode != null ? scanDefaultColorMode.hashCode() : 0);
        result = 31 * result + (enableDeviceJobAccounting != null ? enableDeviceJobAccounting.hashCode() : 0);
        result = 31 * result + (enableDeviceFileStorage != null ? enableDeviceFileStorage.hashCode() : 0);
        result = 31 * result + (moduleVersion != null ? moduleVersion.hashCode() : 0);
        result = 31 * result + (scanToServerEnable != null ? scanToServerEnable.hashCode() : 0);
        result = 31 * result + (scanToServerScanDefaultIndex != null ? scanToServerScanDefaultIndex.hashCode() : 0);
        // Enum constants use the default identity hash, which can differ between JVM runs, so this
        // hash should not be stored or compared across processes.
        result = 31 * result + (clearDocbox != null ? clearDocbox.hashCode() : 0);
        result = 31 * result + (jobAccountingLoginIDOnly != null ? jobAccountingLoginIDOnly.hashCode() : 0);
        result = 31 * result + (scanToEmailDefaultIndex != null ? scanToEmailDefaultIndex.hashCode() : 0);
        // If only scanToEmailEnable is set, every earlier step leaves 0 and the result equals that
        // field's hashCode.
        result = 31 * result + (scanToEmailEnable != null ? scanToEmailEnable.hashCode() : 0);
        // Overflow during the multiply-add steps wraps silently in int arithmetic; that is
        // expected and does not throw. Because the result reads mutable fields, changing any field
        // after the object is put into a HashMap or HashSet changes its hash and can make the
        // entry unreachable.
        return result;
    }
}
