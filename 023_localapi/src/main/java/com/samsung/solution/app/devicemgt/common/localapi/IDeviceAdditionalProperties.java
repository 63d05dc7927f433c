package com.samsung.solution.app.devicemgt.common.localapi;

import com.samsung.dpd.sopapi.attributes.DefaultPaperSize;
import com.samsung.dpd.sopapi.attributes.DhcpV6Enabled;
import com.samsung.dpd.sopapi.attributes.EcoEnabled;
import com.samsung.dpd.sopapi.attributes.FaxInEnableDialTone;
import com.samsung.dpd.sopapi.attributes.NtpAuthType;
import com.samsung.dpd.sopapi.attributes.NtpEnabled;
import com.samsung.dpd.sopapi.attributes.SamsungTimeZone;
import com.samsung.dpd.sopapi.attributes.Scan2ServerPrintConfirmationSheet;
import com.samsung.dpd.sopapi.attributes.SecurityInformationHidingObscure;
import com.samsung.dpd.sopapi.attributes.SecurityInformationHidingRestriction;
import com.samsung.dpd.sopapi.attributes.TcpipAssignMethod;

import java.util.Calendar;

import net.obsalio.devicemanagement.properties.types.EnabledEnum;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

/**
 * Additional device properties.
 */
public interface IDeviceAdditionalProperties {
	
    /**
     * The string passed to each PropertyImpl is the key the property is stored and looked up
     * under, so renaming a constant is harmless but changing the string breaks matching with
     * values already stored under the old key.
     */
    IProperty<Long> hddSize = new PropertyImpl<Long>("DeviceHDDSize");
    /**
     * Typed as Calendar, so readers receive a Calendar and not a Date or epoch number; the key
     * string, not the field name, identifies the property.
     */
    IProperty<Calendar> LastUpdateWithDataDate = new PropertyImpl<Calendar>("DeviceLastUpdateWithDataDate");
    /**
     * Holds an XoaDeviceEnum instead of a Boolean so the value can stay unset (null), distinct
     * from either explicit answer.
     */
    IProperty<IDeviceAdditionalProperties.XoaDeviceEnum> isXoaDeviceProperty = new PropertyImpl<>("ExtendedDevicePropertiesIsXoaDevice");
    /**
     * A Boolean property value can be null when never set, so callers unboxing it to boolean must
     * handle that case.
     */
    IProperty<Boolean> isNewDevice = new PropertyImpl<>("DeviceIsNewDevice");
    /**
     * Constants declared in an interface are implicitly public static final, and this nested enum
     * is implicitly public static too.
     */
    enum XoaDeviceEnum {
        XOA_DEVICE,
        /**
         * Adding or reordering constants changes ordinal values, which matters to any store that
         * persists this enum by ordinal rather than by name.
         */
        NOT_XOA_DEVICE
    }
    
    /* System > Config > Network > TCP/IP > WINS */ 
    IProperty<EnabledEnum> scmHrNetworkTCPIPv4EnableWINS = new PropertyImpl<EnabledEnum>("scmHrNetworkTCPIPv4EnableWINS");
    
    /* System > Config > Network > TCP/IP > IPv6 Supports */
    IProperty<EnabledEnum> scmHrNetworkTCPIPv6Enable = new PropertyImpl<EnabledEnum>("scmHrNetworkTCPIPv6Enable");
    
    /* System > Config > Network > Standard Networking (IPP_PortQueue) */
    IProperty<EnabledEnum> scmHrNetworkIPPServiceEnable = new PropertyImpl<EnabledEnum>("scmHrNetworkIPPServiceEnable");

    /* System > Config > Network > TCP/IP > Telnet */
    IProperty<EnabledEnum> scmHrNetworkTelnetEnable = new PropertyImpl<EnabledEnum>("scmHrNetworkTelnetEnable");

    /* System > Config > Network > TCP/IP > HTTP */
    IProperty<EnabledEnum> scmSvcHTTPEnable = new PropertyImpl<EnabledEnum>("scmSvcHTTPEnable");

    /**
     * The Scan2Twain switch is a service-level setting, kept next to the network services in the
     * same EnabledEnum form.
     */
    IProperty<EnabledEnum> scmSvcScan2TwainEnable = new PropertyImpl<EnabledEnum>("scmSvcScan2TwainEnable");
    //System > Config > Network > TCP/IP > WS Discovery
    IProperty<EnabledEnum> scmHrNetworkWSDEnable = new PropertyImpl<EnabledEnum>("scmHrNetworkWSDEnable");
    /* System > Config > Network > SNMP > SNMP v1/v2 */
    IProperty<EnabledEnum> scmHrNetworkSNMPV1V2Enable = new PropertyImpl<EnabledEnum>("scmHrNetworkSNMPV1V2Enable");

    /* System > Config > Network > NetBIOS */
    IProperty<EnabledEnum> scmHrNetworkCIFSEnable = new PropertyImpl<EnabledEnum>("scmHrNetworkCIFSEnable");


    /*
    System > Config > USB Setting > USB Device
     */
    IProperty<EnabledEnum> scmHrUSBDevicePortEnable = new PropertyImpl<EnabledEnum>("scmHrUSBDevicePortEnable");

    /*
     System > Config > USB Setting > USB Host
      */
    IProperty<EnabledEnum> scmHrUSBHostPortEnable = new PropertyImpl<EnabledEnum>("scmHrUSBHostPortEnable");


    /*
System > Config > Network > Ethernet
 */
    IProperty<EnabledEnum> scmHrNetworkEthernetEnable = new PropertyImpl<EnabledEnum>("scmHrNetworkEthernetEnable");


    /*
     System > Config > Network > TCP/IP > RARP > Method
      */
    IProperty<TcpipAssignMethod> scmHrNetworkTCPIPAssignMethod = new PropertyImpl<TcpipAssignMethod>("scmHrNetworkTCPIPAssignMethod");


    /*
        System > Config > Network > TCP/IP > IPv6 Supports
         */
    IProperty<DhcpV6Enabled> scmHrNetworkTCPIPv6EnableDHCPv6 = new PropertyImpl<DhcpV6Enabled>("scmHrNetworkTCPIPv6EnableDHCPv6");


    /*System > Config > System > High Performance*/
    IProperty<EnabledEnum> scmHrSystemPerformanceOptimization = new PropertyImpl<>("scmHrSystemPerformanceOptimization");


    /* System > Config > System > Auto Administrator Mode Timeout */
    IProperty<EnabledEnum> scmHrSystemEnableAdministratorModeTimeoutEnable = new PropertyImpl<EnabledEnum>("scmHrSystemEnableAdministratorModeTimeoutEnable");

    /* System > Config > System > Administrator Mode Timeout */
    IProperty<Integer> scmHrSystemEnableAdministratorModeTimeout = new PropertyImpl<Integer>("scmHrSystemEnableAdministratorModeTimeout");

    /* System > Config > System > Low Power Save Timeout (Sleep Mode) */
    IProperty<Integer> scmHrSystemLowPowerSaveTimeout = new PropertyImpl<Integer>("scmHrSystemLowPowerSaveTimeout");

    /*System > Config > System > Eco Mode (Devices eco mode)*/
    IProperty<EcoEnabled> scmHrSystemEnableEcoMode = new PropertyImpl<EcoEnabled>("scmHrSystemEnableEcoMode");



    /*System
    Config
    Local Management CTS
     */
    IProperty<EnabledEnum> scmHrSystemEnableCTS = new PropertyImpl<EnabledEnum>("scmHrSystemEnableCTS");


    /*Config
    System
    NTP Broadcast*/
    IProperty<EnabledEnum> scmHrNetworkNTPBroadcast = new PropertyImpl<EnabledEnum>("scmHrNetworkNTPBroadcast");

    /*Config
    System
    NTP Enable*/
    IProperty<NtpEnabled> scmHrNetworkNTPEnable = new PropertyImpl<NtpEnabled>("scmHrNetworkNTPEnable");

    /*Config
    System
    NTP Query Interval*/
    IProperty<Integer> scmHrNetworkNTPQueryInterval = new PropertyImpl<Integer>("scmHrNetworkNTPQueryInterval");

    /*Config
    System
    NTP Authentication Type*/
    IProperty<NtpAuthType> scmHrNetworkNTPAuthenticationType = new PropertyImpl<NtpAuthType>("scmHrNetworkNTPAuthenticationType");

    /*Config
    System
    SMTP Server enable TLS*/
    IProperty<EnabledEnum> scmSvcSMTPServerEnableTLS = new PropertyImpl<EnabledEnum>("scmSvcSMTPServerEnableTLS");


    /*
    Fax
    Fax Settings
    Dial Tone Detection
*/
    IProperty<FaxInEnableDialTone> scmHrFaxInEnableDialTone = new PropertyImpl<FaxInEnableDialTone>("scmHrFaxInEnableDialTone");



    /* Scan to server: print confirmation sheet */
    IProperty<Scan2ServerPrintConfirmationSheet> scmSvcScan2ServerPrintConfirmationSheet = new PropertyImpl<Scan2ServerPrintConfirmationSheet>("scmSvcScan2ServerPrintConfirmationSheet");

    /*
     System
    Config
    Security
    Security Information Hiding
        Restriction
    */
    IProperty<SecurityInformationHidingRestriction> scmSvcSecurityInformationHidingRestriction = new PropertyImpl<SecurityInformationHidingRestriction>("scmSvcSecurityInformationHidingRestriction");

    /*
        System
    Config
    Security
    Security Information Hiding
        Obscure
    */
    IProperty<SecurityInformationHidingObscure> scmSvcSecurityInformationHidingObscure = new PropertyImpl<SecurityInformationHidingObscure>("scmSvcSecurityInformationHidingObscure");

    /*
Config
System
Security
Security Information Hiding
Numerical
    */
    IProperty<Integer> scmSvcSecurityInformationHidingObscureFixedCount = new PropertyImpl<Integer>("scmSvcSecurityInformationHidingObscureFixedCount");

    // Print from HTTP (direct)
    IProperty<EnabledEnum> scmSvcPrintFromHTTPEnableDirect = new PropertyImpl<EnabledEnum>("scmSvcPrintFromHTTPEnableDirect");

    //Config\Network\Settings Special\Security
    IProperty<EnabledEnum> scmSvcScan2TwainEnableSecurity = new PropertyImpl<EnabledEnum>("scmSvcScan2TwainEnableSecurity");

    //Config\Network\Settings Special\SetIP
    IProperty<EnabledEnum> scmHrNetworkSetIPEnable = new PropertyImpl<EnabledEnum>("scmHrNetworkSetIPEnable");

    // default paper size
    IProperty<DefaultPaperSize> scmHrSystemDefaultPaperSize = new PropertyImpl<DefaultPaperSize>("scmHrSystemDefaultPaperSize");

    /*Config
    System
    NTP TimeZone*/
    IProperty<SamsungTimeZone> scmHrNetworkNTPTimeZone = new PropertyImpl<SamsungTimeZone>("scmHrNetworkNTPTimeZone");
}
