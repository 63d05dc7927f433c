/*
 * Declares shared property keys for configuring a device, each an IProperty built from a
 * PropertyImpl with a fixed string id and typed by the value it carries. Fields of an interface
 * are implicitly public static final, so every key is created once, when the interface is
 * initialized, and shared by all users. The nested enums, implicitly public and static, give the
 * allowed values for the enum-typed keys. The type parameter is only a compile-time promise: the
 * raw cast skips any check, so the value type must match what adapters such as DateAndTimeAdapter
 * produce for that id.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.NtpServer;
import com.samsung.dpd.sopapi.http.snmpcommunity.SnmpCommunitySettings;

import java.util.Calendar;
import java.util.List;

import net.obsalio.devicemanagement.properties.IDeviceActions;
import net.obsalio.devicemanagement.properties.types.EnabledEnum;
import net.obsalio.devicemanagement.properties.types.ScanDefault;
import net.obsalio.devicemanagement.properties.types.SnmpCommunity;
import net.obsalio.devicemanagement.properties.types.SnmpV3Credential;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

/**
 * Describe a pool of propertyImpl objects used to access a device
 */
public interface IDeviceConfigurationParameters
{

    /**
     * The raw PropertyImpl is cast to raw IProperty and assigned by unchecked conversion, so no
     * runtime check ties the id to OperationEnum; every key below follows this pattern.
     */
    IProperty<IDeviceActions.OperationEnum> ManualImageOverwrite = (IProperty) new PropertyImpl("ActionsManualImageOverwrite");
    IProperty<ClearDocboxEnum> ClearDocbox = (IProperty) new PropertyImpl("ActionsClearDocbox");

    enum ClearDocboxEnum
    {

        /**
         * Java numbers constants by declaration position through ordinal(), so inserting one in
         * the middle shifts every later ordinal; name() stays tied to the spelling.
         */
        OTHER,
        UNKNOWN,
        NOT_SUPPORTED,
        IDLE,
        IN_PROGRESS,
        CLEAR_GENERAL,
        CLEAR_DOCBOX,
        CLEAR_ALL
    }

    /**
     * Five free-text keys whose ids differ only in the trailing digit 1 to 5.
     */
    IProperty<String> CustomField1 = (IProperty) new PropertyImpl("SystemCustomField1");
    IProperty<String> CustomField2 = (IProperty) new PropertyImpl("SystemCustomField2");
    IProperty<String> CustomField3 = (IProperty) new PropertyImpl("SystemCustomField3");
    IProperty<String> CustomField4 = (IProperty) new PropertyImpl("SystemCustomField4");
    IProperty<String> CustomField5 = (IProperty) new PropertyImpl("SystemCustomField5");

    IProperty<AlertTrapEnum> NetworkAlertTrapInsert = (IProperty) new PropertyImpl("NetworkAlertTrapInsert");

    enum AlertTrapEnum
    {

        /**
         * Value set for NetworkAlertTrapInsert, which carries one of these two operations.
         */
        Add,
        Remove
    }

    /**
     * Typed Calendar, the host type DateAndTimeAdapter accepts and returns.
     */
    IProperty<Calendar> DeviceDateAndTime = (IProperty) new PropertyImpl("DeviceDateAndTime");

    /**
     * The enable flag and the timeout value are separate keys and are read or written
     * independently.
     */
    IProperty<EnabledEnum> HeldPrintJobTimeoutEnable = (IProperty) new PropertyImpl("SystemEnableHeldPrintJobTimeout");
    IProperty<Integer> HeldPrintJobTimeout = (IProperty) new PropertyImpl("SystemHeldPrintJobTimeout");

    /**
     * Lookups go by the id string, which here differs from the field name.
     */
    IProperty<FileFormatEnum> FileFormat = (IProperty) new PropertyImpl("ScannerFileFormatExtended");

    /**
     * Each scan destination below has the same four default keys, original type, resolution, file
     * format and color, with ids shaped ScanTo<destination>Default<setting>.
     */
    IProperty<ScanDefault.OriginalTypeEnum> ScanToFtpDefaultOriginalType = (IProperty) new PropertyImpl("ScanToFtpDefaultOriginalType");
    IProperty<ScanDefault.ResolutionEnum> ScanToFtpDefaultScanResolution = (IProperty) new PropertyImpl("ScanToFtpDefaultScanResolution");
    IProperty<FileFormatEnum> ScanToFtpDefaultFileFormat = (IProperty) new PropertyImpl("ScanToFtpDefaultFileFormat");
    IProperty<ColorModeEnum> ScanToFtpDefaultScanColor = (IProperty) new PropertyImpl("ScanToFtpDefaultScanColor");

    IProperty<ScanDefault.OriginalTypeEnum> ScanToSmbDefaultOriginalType = (IProperty) new PropertyImpl("ScanToSmbDefaultOriginalType");
    IProperty<ScanDefault.ResolutionEnum> ScanToSmbDefaultScanResolution = (IProperty) new PropertyImpl("ScanToSmbDefaultScanResolution");
    IProperty<FileFormatEnum> ScanToSmbDefaultFileFormat = (IProperty) new PropertyImpl("ScanToSmbDefaultFileFormat");
    IProperty<ColorModeEnum> ScanToSmbDefaultScanColor = (IProperty) new PropertyImpl("ScanToSmbDefaultScanColor");

    /**
     * Only the server destination also has an enable key, and its id uses a Service prefix
     * instead.
     */
    IProperty<EnabledEnum> ScanToServerEnabled = (IProperty) new PropertyImpl("ServiceScanToServerEnable");
    IProperty<ScanDefault.OriginalTypeEnum> ScanToServerDefaultOriginalType = (IProperty) new PropertyImpl("ScanToServerDefaultOriginalType");
    IProperty<ScanDefault.ResolutionEnum> ScanToServerDefaultScanResolution = (IProperty) new PropertyImpl("ScanToServerDefaultScanResolution");
    IProperty<FileFormatEnum> ScanToServerDefaultFileFormat = (IProperty) new PropertyImpl("ScanToServerDefaultFileFormat");
    IProperty<ColorModeEnum> ScanToServerDefaultScanColor = (IProperty) new PropertyImpl("ScanToServerDefaultScanColor");

    IProperty<ScanDefault.OriginalTypeEnum> ScanToEmailDefaultOriginalType = (IProperty) new PropertyImpl("ScanToEmailDefaultOriginalType");
    IProperty<ScanDefault.ResolutionEnum> ScanToEmailDefaultScanResolution = (IProperty) new PropertyImpl("ScanToEmailDefaultScanResolution");
    IProperty<FileFormatEnum> ScanToEmailDefaultFileFormat = (IProperty) new PropertyImpl("ScanToEmailDefaultFileFormat");
    IProperty<ColorModeEnum> ScanToEmailDefaultScanColor = (IProperty) new PropertyImpl("ScanToEmailDefaultScanColor");

    /**
     * Typed with EnableEditFromAddress, declared below, not with EnabledEnum.
     */
    IProperty<EnableEditFromAddress> ScanToEmailEnableEditFromAddress = (IProperty) new PropertyImpl("ScanToEmailEnableEditFromAddress");
    IProperty<String> ScanToEmailDefaultDomain = (IProperty) new PropertyImpl("ScanToEmailDefaultDomain");
    IProperty<EnabledEnum> ScanToEmailEnableDefaultBodyText = (IProperty) new PropertyImpl("ScanToEmailEnableDefaultBodyText");

    /**
     * SMTP keys, followed by POP3 keys that share the SmtpServer id prefix; addresses, names and
     * passwords are plain Strings and ports and sizes are Integers.
     */
    IProperty<String> SmtpServerAddress = (IProperty) new PropertyImpl("SmtpServerAddress");
    IProperty<Integer> SmtpServerPort = (IProperty) new PropertyImpl("SmtpServerPort");
    IProperty<EnabledEnum> SmtpServerAuthenticationEnabled = (IProperty) new PropertyImpl("SmtpServerAuthenticationEnabled");
    IProperty<String> SmtpServerLoginName = (IProperty) new PropertyImpl("SmtpServerLoginName");
    IProperty<String> SmtpServerLoginPassword = (IProperty) new PropertyImpl("SmtpServerLoginPassword");
    IProperty<Integer> SmtpServerConnectionTimeout = (IProperty) new PropertyImpl("SmtpServerConnectionTimeout");
    IProperty<Integer> SmtpServerMaxMessageSize = (IProperty) new PropertyImpl("SmtpServerMaxMessageSize");
    IProperty<EnabledEnum> SmtpServerPop3AuthenticationEnabled = (IProperty) new PropertyImpl("SmtpServerPop3AuthenticationEnabled");
    IProperty<String> SmtpServerPop3Address = (IProperty) new PropertyImpl("SmtpServerPop3Address");
    IProperty<Integer> SmtpServerPop3Port = (IProperty) new PropertyImpl("SmtpServerPop3Port");
    IProperty<String> SmtpServerPop3LoginName = (IProperty) new PropertyImpl("SmtpServerPop3LoginName");
    IProperty<String> SmtpServerPop3LoginPassword = (IProperty) new PropertyImpl("SmtpServerPop3LoginPassword");

    IProperty<EnabledEnum> RawTcpIpEnabled = (IProperty) new PropertyImpl("NetworkRawTcpIpEnable");
    IProperty<Integer> RawTcpIpPort = (IProperty) new PropertyImpl("NetworkRawTcpIpPort");

    /**
     * The credentials key carries an SnmpV3Credential object rather than a primitive value.
     */
    IProperty<EnabledEnum> SnmpV3Enabled = (IProperty) new PropertyImpl("SecuritySnmpV3Enabled");
    IProperty<SnmpV3Credential> SnmpV3Credentials = (IProperty) new PropertyImpl("SecuritySnmpV3Credentials");

    IProperty<EnabledEnum> FtpServerStart = (IProperty) new PropertyImpl("FtpServerStart");
    IProperty<String> FtpServerAddress = (IProperty) new PropertyImpl("FtpServerAddress");
    IProperty<Integer> FtpServerPort = (IProperty) new PropertyImpl("FtpServerPort");

    IProperty<String> OperationPanelPassword = (IProperty) new PropertyImpl("OperationPanelPassword");

    /**
     * The five keys here share one id prefix that matches none of their field names.
     */
    IProperty<TwoFactorAuthenticationEnum> TwoFactorAuthentication = (IProperty) new PropertyImpl("SecuThruLiteTwoFactorAuthentication");
    IProperty<Integer> PrintJobRetentionPeriod = (IProperty) new PropertyImpl("SecuThruLitePrintJobRetentionPeriod");
    IProperty<SecureReleaseModeEnum> SecureReleaseMode = (IProperty) new PropertyImpl("SecuThruLiteSecureReleaseMode");
    IProperty<EnabledEnum> SmartRelease = (IProperty) new PropertyImpl("SecuThruLiteSmartRelease");
    IProperty<Integer> TimeInterval = (IProperty) new PropertyImpl("SecuThruLiteTimeInterval");

    /**
     * These ids start in lower case, unlike most others; ids are matched as written. The primary
     * entry has realm, URI and port, and backups 1 to 3 have only URI and port.
     */
    IProperty<String> KerberosServerRealm = (IProperty) new PropertyImpl("kerberosServerRealm");
    IProperty<String> KerberosServerUri = (IProperty) new PropertyImpl("kerberosServerUri");
    IProperty<Integer> KerberosServerPort = (IProperty) new PropertyImpl("kerberosServerPort");
    IProperty<String> KerberosServerBackupUri1 = (IProperty) new PropertyImpl("kerberosServerBackupUri1");
    IProperty<Integer> KerberosServerBackupPort1 = (IProperty) new PropertyImpl("kerberosServerBackupPort1");

    IProperty<String> KerberosServerBackupUri2 = (IProperty) new PropertyImpl("kerberosServerBackupUri2");
    IProperty<Integer> KerberosServerBackupPort2 = (IProperty) new PropertyImpl("kerberosServerBackupPort2");

    IProperty<String> KerberosServerBackupUri3 = (IProperty) new PropertyImpl("kerberosServerBackupUri3");
    IProperty<Integer> KerberosServerBackupPort3 = (IProperty) new PropertyImpl("kerberosServerBackupPort3");

    /**
     * The XoaWeb keys that follow pair with the XOA_WEB choice of UserAuthenticationEnum.
     */
    IProperty<UserAuthenticationEnum> UserAuthentication = (IProperty) new PropertyImpl("UserAuthentication");
    IProperty<String> XoaWebLoginWindowUri = (IProperty) new PropertyImpl("XoaWebLoginWindowUri");
    IProperty<EnabledEnum> XoaWebEnabled = (IProperty) new PropertyImpl("XoaWebEnabled");
    IProperty<Integer> XoaWebPort = (IProperty) new PropertyImpl("XoaWebPort");
    IProperty<String> XoaWebHomeURI = (IProperty) new PropertyImpl("XoaWebHomeURI");

    // device table input parameters set model
    IProperty<List<LdapServer>> LdapServerTable = (IProperty) new PropertyImpl("nonXoaDeviceLdapServersTable");
    /**
     * List-valued keys carry a whole table as one value, so a change to one row travels with the
     * full list.
     */
    IProperty<List<TrapServer>> SnmpTrapsTable = (IProperty) new PropertyImpl("nonXoaDeviceSnmpTrapsTable");
    IProperty<List<SnmpCommunity>> SnmpCommunitiesTable = (IProperty) new PropertyImpl("nonXoaDeviceSnmpCommunitiesTable");
    /**
     * Field and type share the name SnmpCommunitySettings; inside this interface a simple name
     * that could mean either is read as this field, so the type's static members need its
     * qualified name here.
     */
    IProperty<SnmpCommunitySettings> SnmpCommunitySettings = (IProperty) new PropertyImpl("SnmpCommunitySettings");

    /**
     * The NTP table id follows a different naming style from the other table ids.
     */
    IProperty<List<NtpServer>> NtpServerTable = (IProperty) new PropertyImpl("scmHrNetworkNTPServerTable");

    // enums
    enum FileFormatEnum
    {

        /**
         * Shared by FileFormat and the four ScanTo...DefaultFileFormat keys; Pdf, SinglePagePdf
         * and MultiPagePdf are distinct constants.
         */
        Pdf,
        SinglePageTiff,
        MultiPageTiff,
        Jpeg,
        SinglePagePdf,
        MultiPagePdf,
        Xps
    }

    /**
     * Color choices for the four ScanTo...DefaultScanColor keys.
     */
    enum ColorModeEnum
    {

        Color,
        Mono,
        Gray,
        Auto
    }

    /**
     * Values for ScanToEmailEnableEditFromAddress: three settings instead of an on/off flag.
     */
    enum EnableEditFromAddress
    {

        NOT_EDITABLE,
        EDITABLE,
        REPLACE_DEFAULT
    }

    /**
     * NOT_SUPPORTED sits in the same value set as the settings, so a read can report it alongside
     * DISABLE and PASSWORD_AUTH.
     */
    enum TwoFactorAuthenticationEnum
    {

        DISABLE,
        PASSWORD_AUTH,
        NOT_SUPPORTED
    }

    /**
     * Two absent states and NOT_SUPPORTED, then two ways of enabling the release mode.
     */
    enum SecureReleaseModeEnum
    {

        DISABLE,
        NOT_SUPPORTED,
        NOT_INSTALLED,
        ENABLE_WITH_SECURE_MODE,
        ENABLE_WITH_MIXED_MODE
    }

    /**
     * Choices for UserAuthentication; the Kerberos constants match the Kerberos keys declared
     * above.
     */
    enum UserAuthenticationEnum
    {

        NONE,
        LOCAL,
        LDAP,
        SMB_WINDOWS_NT4,
        SMB_WINDOWS_ADS,
        KERBEROS_WINDOWS_ADS,
        KERBEROS_UNIXL_INUX,
        XOA_WEB
    }

}
