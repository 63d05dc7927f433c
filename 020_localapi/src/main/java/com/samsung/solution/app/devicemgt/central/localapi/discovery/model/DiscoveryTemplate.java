/*
 * Holds a reusable discovery configuration: which search methods are switched on (broadcast, IP
 * range, SLP, CSV, LDAP) and their inputs, which device protocols to try (SWS, SNMP v1/v2, SNMP
 * v3, local WMI) with either default or given credentials, and the SNMP version, timeout and retry
 * count. applyTemplate overwrites this object's settings with another template's, copying the CSV
 * bytes and the IP ranges so the two objects do not share them. CSV content is kept internally as
 * UTF-8 bytes and exchanged as a String through getCsvFileData and setCsvFileData, which convert
 * in both directions.
 */
package com.samsung.solution.app.devicemgt.central.localapi.discovery.model;

import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.HashSet;

import net.obsalio.ext.types.ISnmpV3ConnectionSetting.SnmpV3AuthProtocolEnum;
import net.obsalio.ext.types.ISnmpV3ConnectionSetting.SnmpV3PrivacyProtocolEnum;
import net.obsalio.ext.types.ISnmpV3ConnectionSetting.SnmpV3SecurityModeEnum;

import org.apache.commons.lang.ArrayUtils;

public class DiscoveryTemplate
{
   /**
    * Identity of this template; applyTemplate never changes it, so copying settings into an
    * existing template keeps its id.
    */
   private Long id;
   
   private String name;

   /**
    * The switches and default-settings flags are boxed Booleans, so each can be null as well as
    * true or false, and applyTemplate copies a null across unchanged.
    */
   private Boolean broadcastEnabled;

   private Boolean iprangeEnabled;

   private Boolean slpEnabled;

   private Boolean csvEnabled;

   private Boolean ldapEnabled;

   private String broadcastSubnetMask;

   /**
    * Held as a String, not a number; no parsing or range check happens in this class.
    */
   private String multicastRadius;

   private String csvFileName;

   /**
    * CSV content encoded as UTF-8; setCsvFileData fills it, getCsvFileData decodes it and
    * applyTemplate copies it, while no accessor exposes the raw bytes.
    */
   private byte[] csvFileDataB;
   
   private Integer ldapConfigId;
   
   private Collection<IPRange> ipRanges;
   
   /**
    * Like id, left untouched by applyTemplate, so it stays with this template when settings come
    * from another.
    */
   private Long managedDomainResourceId;
   
   private SnmpV3SecurityModeEnum snmpV3SecurityMode;
   
   private SnmpV3AuthProtocolEnum snmpV3AuthProtocol;
   
   private SnmpV3PrivacyProtocolEnum snmpV3PrivProtocol;
   
   private Boolean defaultEwsConnectionSettingsUsed;
   
   private Boolean defaultSnmpV12ConnectionSettingsUsed;
   
   private Boolean defaultSnmpV3ConnectionSettingsUsed;
   
   private Boolean defaultLocalConnectionSettingsUsed;
   
   /**
    * These protocol switches are independent of the search-method switches above; nothing here
    * requires at least one of either group to be on.
    */
   private Boolean swsEnabled;
   
   private Boolean snmpV1V2Enabled;
   
   private Boolean snmpV3Enabled;
   
   private Boolean localWmiDeviceEnabled;
   
   /**
    * Login and password values are stored and returned as given; no encoding or masking is applied
    * anywhere in this class.
    */
   private String localDeviceLogin;
   
   private String localDevicePassword;
   
   private String snmpV12ReadCommunity;
   
   private String snmpV12WriteCommunity;
   
   private String snmpV3ContextName;
   
   private String snmpV3UserName;
   
   private String snmpV3AuthPassword;
   
   private String snmpV3PrivPassword;
   
   /**
    * Primitive, so it reads 0 until set.
    */
   private int snmpVersion;
   
   private String swsLogin; 
   
   private String swsPassword;
   
   /**
    * Port, timeout and retry count are primitives defaulting to 0; their units and limits are
    * neither checked nor converted in this class.
    */
   private int swsPort;
   
   private int snmpTimeout;
   
   private int snmpRetryCount;
   
   /**
    * Copies every setting from parameters into this object, nulls included, so a field unset in
    * the source is cleared here; id and managedDomainResourceId are kept, and ipRanges is handled
    * specially below. parameters must not be null, or the first line throws NullPointerException.
    */
   public void applyTemplate(DiscoveryTemplate parameters)
   {
      this.name = parameters.name;
      this.broadcastEnabled = parameters.broadcastEnabled;
      this.iprangeEnabled = parameters.iprangeEnabled;
      this.slpEnabled = parameters.slpEnabled;
      this.csvEnabled = parameters.csvEnabled;
      this.ldapEnabled = parameters.ldapEnabled;
      this.broadcastSubnetMask = parameters.broadcastSubnetMask;
      this.multicastRadius = parameters.multicastRadius;
      this.csvFileName = parameters.csvFileName;
      // ArrayUtils.clone returns null for a null array and a fresh copy otherwise, so later
      // changes to either template's bytes do not reach the other.
      this.csvFileDataB = ArrayUtils.clone(parameters.csvFileDataB);
      this.ldapConfigId = parameters.ldapConfigId;
      // Unlike the other fields, a null source leaves this.ipRanges as it was rather than setting
      // it to null.
      if (parameters.ipRanges != null)
      {
         // Always a new HashSet, whatever collection type the source used; ranges that are equal
         // collapse into one, and order is not kept.
         this.ipRanges = new HashSet<IPRange>();
         for (IPRange range: parameters.ipRanges)
         {
            // Each range is rebuilt from its from and to addresses, so this template owns new
            // IPRange objects instead of sharing the source's.
            this.ipRanges.add(new IPRange(range.getFromIP(), range.getToIP()));
         }
      }
      // Enum constants, Strings, boxed values and primitives from here on are immutable or copied
      // by value, so plain assignment shares no mutable state.
      this.snmpV3SecurityMode = parameters.snmpV3SecurityMode;
      this.snmpV3AuthProtocol = parameters.snmpV3AuthProtocol;
      this.snmpV3PrivProtocol = parameters.snmpV3PrivProtocol;
      this.defaultEwsConnectionSettingsUsed = parameters.defaultEwsConnectionSettingsUsed;
      this.defaultSnmpV12ConnectionSettingsUsed = parameters.defaultSnmpV12ConnectionSettingsUsed;
      this.defaultSnmpV3ConnectionSettingsUsed = parameters.defaultSnmpV3ConnectionSettingsUsed;
      this.defaultLocalConnectionSettingsUsed = parameters.defaultLocalConnectionSettingsUsed;
      this.swsEnabled = parameters.swsEnabled;
      this.snmpV1V2Enabled = parameters.snmpV1V2Enabled;
      this.snmpV3Enabled = parameters.snmpV3Enabled;
      this.localWmiDeviceEnabled = parameters.localWmiDeviceEnabled;
      this.localDeviceLogin = parameters.localDeviceLogin;
      this.localDevicePassword = parameters.localDevicePassword;
      this.snmpV12ReadCommunity = parameters.snmpV12ReadCommunity;
      this.snmpV12WriteCommunity = parameters.snmpV12WriteCommunity;
      this.snmpV3ContextName = parameters.snmpV3ContextName;
      this.snmpV3UserName = parameters.snmpV3UserName;
      this.snmpV3AuthPassword = parameters.snmpV3AuthPassword;
      this.snmpV3PrivPassword = parameters.snmpV3PrivPassword;
      this.snmpVersion = parameters.snmpVersion;
      this.swsLogin = parameters.swsLogin;
      this.swsPassword = parameters.swsPassword;
      this.swsPort = parameters.swsPort;
      this.snmpTimeout = parameters.snmpTimeout;
      this.snmpRetryCount = parameters.snmpRetryCount;
   }
   
   public String getName()
   {
      return name;
   }

   public void setName(String name)
   {
      this.name = name;
   }

   public Boolean getBroadcastEnabled()
   {
      return broadcastEnabled;
   }

   public void setBroadcastEnabled(Boolean broadcastEnabled)
   {
      this.broadcastEnabled = broadcastEnabled;
   }

   public Boolean getIprangeEnabled()
   {
      return iprangeEnabled;
   }

   public void setIprangeEnabled(Boolean iprangeEnabled)
   {
      this.iprangeEnabled = iprangeEnabled;
   }

   public Boolean getSlpEnabled()
   {
      return slpEnabled;
   }

   public void setSlpEnabled(Boolean slpEnabled)
   {
      this.slpEnabled = slpEnabled;
   }

   public Boolean getCsvEnabled()
   {
      return csvEnabled;
   }

   public void setCsvEnabled(Boolean csvEnabled)
   {
      this.csvEnabled = csvEnabled;
   }

   public Boolean getLdapEnabled()
   {
      return ldapEnabled;
   }

   public void setLdapEnabled(Boolean ldapEnabled)
   {
      this.ldapEnabled = ldapEnabled;
   }

   public String getBroadcastSubnetMask()
   {
      return broadcastSubnetMask;
   }

   public void setBroadcastSubnetMask(String broadcastSubnetMask)
   {
      this.broadcastSubnetMask = broadcastSubnetMask;
   }

   public String getMulticastRadius()
   {
      return multicastRadius;
   }

   public void setMulticastRadius(String multicastRadius)
   {
      this.multicastRadius = multicastRadius;
   }

   public String getCsvFileName()
   {
      return csvFileName;
   }

   public void setCsvFileName(String csvFileName)
   {
      this.csvFileName = csvFileName;
   }

   /**
    * Decodes the stored bytes as UTF-8 on every call, returning a new String, or null when no data
    * is held; the checked exception comes from the charset-name overload and cannot arise for
    * UTF-8, which every Java platform supports.
    */
   public String getCsvFileData() throws UnsupportedEncodingException
   {
      if (csvFileDataB != null)
      {
         return new String(csvFileDataB, "UTF-8");
      }
      return null;
   }

   /**
    * Null clears the stored bytes; otherwise the text is encoded as UTF-8, so for example "a,b"
    * becomes 3 bytes and "é" becomes 2 bytes, and getCsvFileData then returns an equal String.
    */
   public void setCsvFileData(String csvFileData) throws UnsupportedEncodingException
   {
      if (csvFileData == null)
      {
         csvFileDataB = null;
      }
      else
      {
         this.csvFileDataB = csvFileData.getBytes("UTF-8");
      }
   }

   public Integer getLdapConfigId()
   {
      return ldapConfigId;
   }

   public void setLdapConfigId(Integer ldapConfigId)
   {
      this.ldapConfigId = ldapConfigId;
   }

   /**
    * Returns the internal collection itself, so changes made through it alter this template.
    */
   public Collection<IPRange> getIpRanges()
   {
      return ipRanges;
   }

   /**
    * Stores the given collection reference without copying, unlike applyTemplate, which builds its
    * own set.
    */
   public void setIpRanges(Collection<IPRange> ipRanges)
   {
      this.ipRanges = ipRanges;
   }

   public Long getManagedDomainResourceId()
   {
      return managedDomainResourceId;
   }

   public void setManagedDomainResourceId(Long managedDomainResourceId)
   {
      this.managedDomainResourceId = managedDomainResourceId;
   }

   public SnmpV3SecurityModeEnum getSnmpV3SecurityMode()
   {
      return snmpV3SecurityMode;
   }

   public void setSnmpV3SecurityMode(SnmpV3SecurityModeEnum snmpV3SecurityMode)
   {
      this.snmpV3SecurityMode = snmpV3SecurityMode;
   }

   public SnmpV3AuthProtocolEnum getSnmpV3AuthProtocol()
   {
      return snmpV3AuthProtocol;
   }

   public void setSnmpV3AuthProtocol(SnmpV3AuthProtocolEnum snmpV3AuthProtocol)
   {
      this.snmpV3AuthProtocol = snmpV3AuthProtocol;
   }

   public SnmpV3PrivacyProtocolEnum getSnmpV3PrivProtocol()
   {
      return snmpV3PrivProtocol;
   }

   public void setSnmpV3PrivProtocol(SnmpV3PrivacyProtocolEnum snmpV3PrivProtocol)
   {
      this.snmpV3PrivProtocol = snmpV3PrivProtocol;
   }

   public Boolean getDefaultEwsConnectionSettingsUsed()
   {
      return defaultEwsConnectionSettingsUsed;
   }

   public void setDefaultEwsConnectionSettingsUsed(Boolean defaultEwsConnectionSettingsUsed)
   {
      this.defaultEwsConnectionSettingsUsed = defaultEwsConnectionSettingsUsed;
   }

   public Boolean getDefaultSnmpV12ConnectionSettingsUsed()
   {
      return defaultSnmpV12ConnectionSettingsUsed;
   }

   public void setDefaultSnmpV12ConnectionSettingsUsed(Boolean defaultSnmpV12ConnectionSettingsUsed)
   {
      this.defaultSnmpV12ConnectionSettingsUsed = defaultSnmpV12ConnectionSettingsUsed;
   }

   public Boolean getDefaultSnmpV3ConnectionSettingsUsed()
   {
      return defaultSnmpV3ConnectionSettingsUsed;
   }

   public void setDefaultSnmpV3ConnectionSettingsUsed(Boolean defaultSnmpV3ConnectionSettingsUsed)
   {
      this.defaultSnmpV3ConnectionSettingsUsed = defaultSnmpV3ConnectionSettingsUsed;
   }

   public Boolean getDefaultLocalConnectionSettingsUsed()
   {
      return defaultLocalConnectionSettingsUsed;
   }

   public void setDefaultLocalConnectionSettingsUsed(Boolean defaultLocalConnectionSettingsUsed)
   {
      this.defaultLocalConnectionSettingsUsed = defaultLocalConnectionSettingsUsed;
   }

   public Boolean getSwsEnabled()
   {
      return swsEnabled;
   }

   public void setSwsEnabled(Boolean swsEnabled)
   {
      this.swsEnabled = swsEnabled;
   }

   public Boolean getSnmpV1V2Enabled()
   {
      return snmpV1V2Enabled;
   }

   public void setSnmpV1V2Enabled(Boolean snmpV1V2Enabled)
   {
      this.snmpV1V2Enabled = snmpV1V2Enabled;
   }

   public Boolean getSnmpV3Enabled()
   {
      return snmpV3Enabled;
   }

   public void setSnmpV3Enabled(Boolean snmpV3Enabled)
   {
      this.snmpV3Enabled = snmpV3Enabled;
   }

   public Boolean getLocalWmiDeviceEnabled()
   {
      return localWmiDeviceEnabled;
   }

   public void setLocalWmiDeviceEnabled(Boolean localWmiDeviceEnabled)
   {
      this.localWmiDeviceEnabled = localWmiDeviceEnabled;
   }

   public String getLocalDeviceLogin()
   {
      return localDeviceLogin;
   }

   public void setLocalDeviceLogin(String localDeviceLogin)
   {
      this.localDeviceLogin = localDeviceLogin;
   }

   public String getLocalDevicePassword()
   {
      return localDevicePassword;
   }

   public void setLocalDevicePassword(String localDevicePassword)
   {
      this.localDevicePassword = localDevicePassword;
   }

   public String getSnmpV12ReadCommunity()
   {
      return snmpV12ReadCommunity;
   }

   public void setSnmpV12ReadCommunity(String snmpV12ReadCommunity)
   {
      this.snmpV12ReadCommunity = snmpV12ReadCommunity;
   }

   public String getSnmpV12WriteCommunity()
   {
      return snmpV12WriteCommunity;
   }

   public void setSnmpV12WriteCommunity(String snmpV12WriteCommunity)
   {
      this.snmpV12WriteCommunity = snmpV12WriteCommunity;
   }

   public String getSnmpV3ContextName()
   {
      return snmpV3ContextName;
   }

   public void setSnmpV3ContextName(String snmpV3ContextName)
   {
      this.snmpV3ContextName = snmpV3ContextName;
   }

   public String getSnmpV3UserName()
   {
      return snmpV3UserName;
   }

   public void setSnmpV3UserName(String snmpV3UserName)
   {
      this.snmpV3UserName = snmpV3UserName;
   }

   public String getSnmpV3AuthPassword()
   {
      return snmpV3AuthPassword;
   }

   public void setSnmpV3AuthPassword(String snmpV3AuthPassword)
   {
      this.snmpV3AuthPassword = snmpV3AuthPassword;
   }

   public String getSnmpV3PrivPassword()
   {
      return snmpV3PrivPassword;
   }

   public void setSnmpV3PrivPassword(String snmpV3PrivPassword)
   {
      this.snmpV3PrivPassword = snmpV3PrivPassword;
   }

   public int getSnmpVersion()
   {
      return snmpVersion;
   }

   /**
    * Any int is accepted; the class does not tie it to the snmpV1V2Enabled or snmpV3Enabled
    * switches.
    */
   public void setSnmpVersion(int snmpVersion)
   {
      this.snmpVersion = snmpVersion;
   }

   public String getSwsLogin()
   {
      return swsLogin;
   }

   public void setSwsLogin(String swsLogin)
   {
      this.swsLogin = swsLogin;
   }

   public String getSwsPassword()
   {
      return swsPassword;
   }

   public void setSwsPassword(String swsPassword)
   {
      this.swsPassword = swsPassword;
   }

   public int getSwsPort()
   {
      return swsPort;
   }

   public void setSwsPort(int swsPort)
   {
      this.swsPort = swsPort;
   }

   /**
    * No unit conversion happens: the value set is the value returned, and 0 when never set.
    */
   public int getSnmpTimeout()
   {
      return snmpTimeout;
   }

   public void setSnmpTimeout(int snmpTimeout)
   {
      this.snmpTimeout = snmpTimeout;
   }

   public int getSnmpRetryCount()
   {
      return snmpRetryCount;
   }

   public void setSnmpRetryCount(int snmpRetryCount)
   {
      this.snmpRetryCount = snmpRetryCount;
   }

   /**
    * @return the id
    */
   public Long getId()
   {
      return id;
   }

   /**
    * @param id the id to set
    */
   public void setId(Long id)
   {
      this.id = id;
   }
   
   
   
}
