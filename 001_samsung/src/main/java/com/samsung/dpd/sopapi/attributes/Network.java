/*
 * Holds one snapshot of the device's network settings as a set of independent, nullable fields
 * grouped by protocol prefix (appleTalk, ipp, lpr, slp, ssdp, tcpip, upnp and others). Three
 * nested enums give the closed value sets for Ethernet speed, IPP authentication and SLP message
 * type. On/off flags use the Enabled type, and counts, ports and timeouts use Integer. Every field
 * starts as null and changes only through its setter, which stores the argument unchanged. No
 * method validates a value, converts it, or keeps related fields consistent, and no call order is
 * required, so callers may fill any subset of fields.
 */
package com.samsung.dpd.sopapi.attributes;

/**
 * Network settings of the device.
 */
public class Network {

    /**
     * Link speed and duplex choices: AUTO comes first, then a half and a full duplex constant for
     * each rate from 10 up to gigabit. Because ordinal() and compareTo follow declaration order,
     * inserting or moving a constant changes them; as declared, AUTO has ordinal 0 and FULL_GIGA
     * has ordinal 6.
     */
    public enum EthernetSpeed {
        AUTO,
        HALF10,
        FULL10,
        HALF100,
        FULL100,
        HALF_GIGA,
        FULL_GIGA
    }

    /**
     * How IPP clients are authenticated. The class stores no credential field, so a chosen type is
     * not tied to any other value here.
     */
    public enum IppAuthenticationType {
        NONE,
        REQUESTING_USER_NAME,
        BASIC,
        DIGEST,
        CERTIFICATE
    }

    /**
     * Chooses whether SLP messages are multicast or broadcast. Choosing BROADCAST leaves
     * slpMulticastAddress and slpMulticastRadius untouched, because each setter writes only its
     * own field.
     */
    public enum SlpMessageType {
        MULTICAST,
        BROADCAST
    }

    /**
     * The appleTalk* fields form one group: an on/off flag, a last-error text, a PAP timeout and
     * free-form printer name, type and zone strings. The PAP timeout is an Integer with no unit
     * fixed by this class.
     */
    private Enabled appleTalkEnable;
    private String appleTalkLastErrorInfo;
    private Integer appleTalkPAPTimeout;
    private String appleTalkPrinterName;
    private String appleTalkPrinterType;
    private String appleTalkZipZone;
    /**
     * Flags in this class use the Enabled type and, like every other field, remain null until
     * their setter runs, so a null flag is distinct from any Enabled value.
     */
    private Enabled authenticationTrapsEnable;
    private Enabled autoIpEnable;
    private Enabled dnsRegistrationEnable;
    /**
     * Domain name is held exactly as given, with no syntax check.
     */
    private String domainName;
    /**
     * Holds one EthernetSpeed constant or null; setEthernetSpeed accepts null and so can clear a
     * value that was read earlier.
     */
    private EthernetSpeed ethernetSpeed;
    private Enabled ipFilteringEnable;
    /**
     * The IPP settings start here: the authentication type, the enable flag, two Integer timeouts
     * without a fixed unit, and several descriptive strings and URIs. Each URI is a plain String,
     * and none is parsed.
     */
    private IppAuthenticationType ippAuthenticationType;
    private String ippDriverInstaller;
    private Enabled ippEnable;
    private Integer ippJobHistoryTimeout;
    private String ippManufacturerUri;
    private String ippMessageFromOperator;
    private Integer ippMultipleOperationTimeout;
    private String ippPrinterInfo;
    private String ippPrinterLocation;
    private String ippPrinterMoreInfoUri;
    private String ippPrinterName;
    /**
     * ippPrinterUri, ippManufacturerUri and ippPrinterMoreInfoUri are separate strings, so
     * changing one never updates another.
     */
    private String ippPrinterUri;
    /**
     * lprEnable and lprPort are set separately, so a port can be stored while the flag is off or
     * null.
     */
    private Enabled lprEnable;
    /**
     * Port number as an Integer; the setter takes any value, including null, zero or numbers
     * outside 0 to 65535.
     */
    private Integer lprPort;
    private Enabled mdnsEnable;
    /**
     * The SLP group holds the enable flag, message type, multicast address as a string, multicast
     * radius, port and registration lifetime, all independent of each other.
     */
    private Enabled slpEnable;
    private SlpMessageType slpMessageType;
    private String slpMulticastAddress;
    /**
     * Radius as an Integer; nothing limits its range here, so any int or null is stored.
     */
    private Integer slpMulticastRadius;
    private Integer slpPort;
    /**
     * Registration lifetime as an Integer whose unit this class does not fix.
     */
    private Integer slpRegistrationLifetime;
    private Enabled ssdpEnable;
    /**
     * The four tcpip*Server fields hold primary and secondary DNS and WINS servers as strings.
     * Primary and secondary are filled independently, so a secondary may be set without a primary.
     */
    private String tcpipPrimaryDnsServer;
    private String tcpipPrimaryWinsServer;
    private String tcpipSecondaryDnsServer;
    private String tcpipSecondaryWinsServer;
    /**
     * Radius for SSDP, stored apart from ssdpEnable and from slpMulticastRadius.
     */
    private Integer upnpSsdpRadius;
    /**
     * Wireless flag; like the other flags, it is not derived from any other field.
     */
    private Enabled wirelessEnable;

    /**
     * Each getter in the class returns its field as stored, and each setter replaces the field
     * with its argument; reading before any setter runs gives null.
     */
    public Enabled getAppleTalkEnable() {
        return appleTalkEnable;
    }

    public void setAppleTalkEnable(Enabled appleTalkEnable) {
        this.appleTalkEnable = appleTalkEnable;
    }

    public String getAppleTalkLastErrorInfo() {
        return appleTalkLastErrorInfo;
    }

    public void setAppleTalkLastErrorInfo(String appleTalkLastErrorInfo) {
        this.appleTalkLastErrorInfo = appleTalkLastErrorInfo;
    }

    public Integer getAppleTalkPAPTimeout() {
        return appleTalkPAPTimeout;
    }

    public void setAppleTalkPAPTimeout(Integer appleTalkPAPTimeout) {
        this.appleTalkPAPTimeout = appleTalkPAPTimeout;
    }

    public String getAppleTalkPrinterName() {
        return appleTalkPrinterName;
    }

    public void setAppleTalkPrinterName(String appleTalkPrinterName) {
        this.appleTalkPrinterName = appleTalkPrinterName;
    }

    public String getAppleTalkPrinterType() {
        return appleTalkPrinterType;
    }

    public void setAppleTalkPrinterType(String appleTalkPrinterType) {
        this.appleTalkPrinterType = appleTalkPrinterType;
    }

    public String getAppleTalkZipZone() {
        return appleTalkZipZone;
    }

    public void setAppleTalkZipZone(String appleTalkZipZone) {
        this.appleTalkZipZone = appleTalkZipZone;
    }

    public Enabled getAuthenticationTrapsEnable() {
        return authenticationTrapsEnable;
    }

    public void setAuthenticationTrapsEnable(Enabled authenticationTrapsEnable) {
        this.authenticationTrapsEnable = authenticationTrapsEnable;
    }

    public Enabled getAutoIpEnable() {
        return autoIpEnable;
    }

    public void setAutoIpEnable(Enabled autoIpEnable) {
        this.autoIpEnable = autoIpEnable;
    }

    public Enabled getDnsRegistrationEnable() {
        return dnsRegistrationEnable;
    }

    public void setDnsRegistrationEnable(Enabled dnsRegistrationEnable) {
        this.dnsRegistrationEnable = dnsRegistrationEnable;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public EthernetSpeed getEthernetSpeed() {
        return ethernetSpeed;
    }

    public void setEthernetSpeed(EthernetSpeed ethernetSpeed) {
        this.ethernetSpeed = ethernetSpeed;
    }

    public Enabled getIpFilteringEnable() {
        return ipFilteringEnable;
    }

    public void setIpFilteringEnable(Enabled ipFilteringEnable) {
        this.ipFilteringEnable = ipFilteringEnable;
    }

    public IppAuthenticationType getIppAuthenticationType() {
        return ippAuthenticationType;
    }

    public void setIppAuthenticationType(IppAuthenticationType ippAuthenticationType) {
        this.ippAuthenticationType = ippAuthenticationType;
    }

    public String getIppDriverInstaller() {
        return ippDriverInstaller;
    }

    public void setIppDriverInstaller(String ippDriverInstaller) {
        this.ippDriverInstaller = ippDriverInstaller;
    }

    public Enabled getIppEnable() {
        return ippEnable;
    }

    public void setIppEnable(Enabled ippEnable) {
        this.ippEnable = ippEnable;
    }

    public Integer getIppJobHistoryTimeout() {
        return ippJobHistoryTimeout;
    }

    public void setIppJobHistoryTimeout(Integer ippJobHistoryTimeout) {
        this.ippJobHistoryTimeout = ippJobHistoryTimeout;
    }

    public String getIppManufacturerUri() {
        return ippManufacturerUri;
    }

    public void setIppManufacturerUri(String ippManufacturerUri) {
        this.ippManufacturerUri = ippManufacturerUri;
    }

    public String getIppMessageFromOperator() {
        return ippMessageFromOperator;
    }

    public void setIppMessageFromOperator(String ippMessageFromOperator) {
        this.ippMessageFromOperator = ippMessageFromOperator;
    }

    public Integer getIppMultipleOperationTimeout() {
        return ippMultipleOperationTimeout;
    }

    public void setIppMultipleOperationTimeout(Integer ippMultipleOperationTimeout) {
        this.ippMultipleOperationTimeout = ippMultipleOperationTimeout;
    }

    public String getIppPrinterInfo() {
        return ippPrinterInfo;
    }

    public void setIppPrinterInfo(String ippPrinterInfo) {
        this.ippPrinterInfo = ippPrinterInfo;
    }

    public String getIppPrinterLocation() {
        return ippPrinterLocation;
    }

    public void setIppPrinterLocation(String ippPrinterLocation) {
        this.ippPrinterLocation = ippPrinterLocation;
    }

    public String getIppPrinterMoreInfoUri() {
        return ippPrinterMoreInfoUri;
    }

    public void setIppPrinterMoreInfoUri(String ippPrinterMoreInfoUri) {
        this.ippPrinterMoreInfoUri = ippPrinterMoreInfoUri;
    }

    public String getIppPrinterName() {
        return ippPrinterName;
    }

    public void setIppPrinterName(String ippPrinterName) {
        this.ippPrinterName = ippPrinterName;
    }

    public String getIppPrinterUri() {
        return ippPrinterUri;
    }

    public void setIppPrinterUri(String ippPrinterUri) {
        this.ippPrinterUri = ippPrinterUri;
    }

    public Enabled getLprEnable() {
        return lprEnable;
    }

    public void setLprEnable(Enabled lprEnable) {
        this.lprEnable = lprEnable;
    }

    public Integer getLprPort() {
        return lprPort;
    }

    public void setLprPort(Integer lprPort) {
        this.lprPort = lprPort;
    }

    public Enabled getMdnsEnable() {
        return mdnsEnable;
    }

    public void setMdnsEnable(Enabled mdnsEnable) {
        this.mdnsEnable = mdnsEnable;
    }

    public Enabled getSlpEnable() {
        return slpEnable;
    }

    public void setSlpEnable(Enabled slpEnable) {
        this.slpEnable = slpEnable;
    }

    public SlpMessageType getSlpMessageType() {
        return slpMessageType;
    }

    public void setSlpMessageType(SlpMessageType slpMessageType) {
        this.slpMessageType = slpMessageType;
    }

    public String getSlpMulticastAddress() {
        return slpMulticastAddress;
    }

    public void setSlpMulticastAddress(String slpMulticastAddress) {
        this.slpMulticastAddress = slpMulticastAddress;
    }

    public Integer getSlpMulticastRadius() {
        return slpMulticastRadius;
    }

    public void setSlpMulticastRadius(Integer slpMulticastRadius) {
        this.slpMulticastRadius = slpMulticastRadius;
    }

    public Integer getSlpPort() {
        return slpPort;
    }

    public void setSlpPort(Integer slpPort) {
        this.slpPort = slpPort;
    }

    public Integer getSlpRegistrationLifetime() {
        return slpRegistrationLifetime;
    }

    public void setSlpRegistrationLifetime(Integer slpRegistrationLifetime) {
        this.slpRegistrationLifetime = slpRegistrationLifetime;
    }

    public Enabled getSsdpEnable() {
        return ssdpEnable;
    }

    public void setSsdpEnable(Enabled ssdpEnable) {
        this.ssdpEnable = ssdpEnable;
    }

    public String getTcpipPrimaryDnsServer() {
        return tcpipPrimaryDnsServer;
    }

    public void setTcpipPrimaryDnsServer(String tcpipPrimaryDnsServer) {
        this.tcpipPrimaryDnsServer = tcpipPrimaryDnsServer;
    }

    public String getTcpipPrimaryWinsServer() {
        return tcpipPrimaryWinsServer;
    }

    public void setTcpipPrimaryWinsServer(String tcpipPrimaryWinsServer) {
        this.tcpipPrimaryWinsServer = tcpipPrimaryWinsServer;
    }

    public String getTcpipSecondaryDnsServer() {
        return tcpipSecondaryDnsServer;
    }

    public void setTcpipSecondaryDnsServer(String tcpipSecondaryDnsServer) {
        this.tcpipSecondaryDnsServer = tcpipSecondaryDnsServer;
    }

    public String getTcpipSecondaryWinsServer() {
        return tcpipSecondaryWinsServer;
    }

    public void setTcpipSecondaryWinsServer(String tcpipSecondaryWinsServer) {
        this.tcpipSecondaryWinsServer = tcpipSecondaryWinsServer;
    }

    public Integer getUpnpSsdpRadius() {
        return upnpSsdpRadius;
    }

    public void setUpnpSsdpRadius(Integer upnpSsdpRadius) {
        this.upnpSsdpRadius = upnpSsdpRadius;
    }

    public Enabled getWirelessEnable() {
        return wirelessEnable;
    }

    public void setWirelessEnable(Enabled wirelessEnable) {
        this.wirelessEnable = wirelessEnable;
    }
}
