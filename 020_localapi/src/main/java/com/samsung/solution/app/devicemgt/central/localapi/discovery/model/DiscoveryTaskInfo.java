/*
 * Carries the settings and results of one discovery task as a plain mutable bean: found and failed
 * device counts, which of five search algorithms ran and any error text each produced, and the
 * inputs those algorithms use, such as the broadcast mask, IP ranges, SLP radius, CSV file name,
 * LDAP server and Kerberos details. Nothing is computed or validated; each getter returns exactly
 * what its setter last stored, and defaults come only from the field initialisers. The usual order
 * is the no-argument constructor followed by whichever setters apply.
 */
package com.samsung.solution.app.devicemgt.central.localapi.discovery.model;

import java.util.Collection;

public class DiscoveryTaskInfo
{
   /**
    * Starts at 0 rather than null, so a fresh instance reports no failures before any count is
    * set; the setter still accepts null, which the getter then returns and which throws
    * NullPointerException if a caller unboxes it.
    */
   private Integer numberOfFailedDevices = 0;
   
   /**
    * Same rule as the failed count: 0 by default, and null only if a caller sets it.
    */
   private Integer numberOfFoundDevices = 0;
   
   /**
    * Like every other object field without an initialiser, null until its setter is called.
    */
   private String siteManagerName;
   
   private Long managedDomainId;
   
   /**
    * The five algorithm flags are primitives defaulting to false, so an algorithm counts as unused
    * until its setter is called with true; they can never be null.
    */
   private boolean broadcastAlgorithmUsed = false;
   
   private boolean ipRangeAlgorithmUsed = false;
   
   private boolean ldapAlgorithmUsed = false;
   
   private boolean slpAlgorithmUsed = false;
   
   private boolean csvAlgorithmUsed = false;
   
   /**
    * Primitive flag, false by default; it is independent of the algorithm flags, and no method
    * here links them.
    */
   private boolean snmpV3Enabled = false;
   
   /**
    * The five exception fields hold message text rather than Throwable objects; null means no
    * error text was recorded for that algorithm, and the explicit null matches the default Java
    * gives anyway.
    */
   private String broadcastAlgorithmException = null;
   
   private String ipRangeAlgorithmException = null;
   
   private String ldapAlgorithmException = null;
   
   private String slpAlgorithmException = null;
   
   private String csvAlgorithmException = null;
   
   private String broadcastMask;
   
   /**
    * Null until set; setIpRanges keeps the caller's collection reference, so later changes made
    * through that reference, or through the collection returned by getIpRanges, show up here.
    */
   private Collection<IPRange> ipRanges;

   /**
    * Boxed, so null (not set) is distinct from 0.
    */
   private Integer slpRadius;

   private String ldapServerName;

   private String csvFileName;

   private Long taskResourceId;
   
   /**
    * Boxed, so null means no port was given; no range check is made here.
    */
   private Integer ldapServerPort;
   
   private String ldapServerLogin;
   
   /**
    * Boxed Boolean with three states: null when never set, true or false; a caller testing it
    * directly in an if must handle null first.
    */
   private Boolean kerberosRequired;
   
   private String kerberosRealm;
   
   private String kerberosKdc;
   
   private String kerberosAccountField;
   
   /**
    * Leaves every field at its initialiser value: counts 0, boolean flags false, all other fields
    * null.
    */
   public DiscoveryTaskInfo()
   {
   }

   public Integer getNumberOfFailedDevices()
   {
      return numberOfFailedDevices;
   }

   public void setNumberOfFailedDevices(Integer numberOfFailedDevices)
   {
      this.numberOfFailedDevices = numberOfFailedDevices;
   }

   public Integer getNumberOfFoundDevices()
   {
      return numberOfFoundDevices;
   }

   public void setNumberOfFoundDevices(Integer numberOfFoundDevices)
   {
      this.numberOfFoundDevices = numberOfFoundDevices;
   }

   public boolean isBroadcastAlgorithmUsed()
   {
      return broadcastAlgorithmUsed;
   }

   public void setBroadcastAlgorithmUsed(boolean broadcastAlgorithmUsed)
   {
      this.broadcastAlgorithmUsed = broadcastAlgorithmUsed;
   }

   public boolean isIpRangeAlgorithmUsed()
   {
      return ipRangeAlgorithmUsed;
   }

   public void setIpRangeAlgorithmUsed(boolean ipRangeAlgorithmUsed)
   {
      this.ipRangeAlgorithmUsed = ipRangeAlgorithmUsed;
   }

   public boolean isLdapAlgorithmUsed()
   {
      return ldapAlgorithmUsed;
   }

   public void setLdapAlgorithmUsed(boolean ldapAlgorithmUsed)
   {
      this.ldapAlgorithmUsed = ldapAlgorithmUsed;
   }

   public boolean isSlpAlgorithmUsed()
   {
      return slpAlgorithmUsed;
   }

   public void setSlpAlgorithmUsed(boolean slpAlgorithmUsed)
   {
      this.slpAlgorithmUsed = slpAlgorithmUsed;
   }

   public boolean isCsvAlgorithmUsed()
   {
      return csvAlgorithmUsed;
   }

   public void setCsvAlgorithmUsed(boolean csvAlgorithmUsed)
   {
      this.csvAlgorithmUsed = csvAlgorithmUsed;
   }

   public String getBroadcastMask()
   {
      return broadcastMask;
   }

   public void setBroadcastMask(String broadcastMask)
   {
      this.broadcastMask = broadcastMask;
   }

   public Collection<IPRange> getIpRanges()
   {
      return ipRanges;
   }

   /**
    * The parameter name differs from the field only in case, so no this. qualifier is needed; the
    * collection is stored as passed, without a copy.
    */
   public void setIpRanges(Collection<IPRange> iPranges)
   {
      ipRanges = iPranges;
   }

   public Integer getSlpRadius()
   {
      return slpRadius;
   }

   public void setSlpRadius(Integer slpRadius)
   {
      this.slpRadius = slpRadius;
   }

   public String getLdapServerName()
   {
      return ldapServerName;
   }

   public void setLdapServerName(String ldapServerName)
   {
      this.ldapServerName = ldapServerName;
   }

   public String getCsvFileName()
   {
      return csvFileName;
   }

   public void setCsvFileName(String csvFileName)
   {
      this.csvFileName = csvFileName;
   }

   public Long getTaskResourceId()
   {
      return taskResourceId;
   }

   public void setTaskResourceId(Long taskResourceId)
   {
      this.taskResourceId = taskResourceId;
   }

   public Integer getLdapServerPort()
   {
      return ldapServerPort;
   }

   public void setLdapServerPort(Integer ldapServerPort)
   {
      this.ldapServerPort = ldapServerPort;
   }

   public String getLdapServerLogin()
   {
      return ldapServerLogin;
   }

   public void setLdapServerLogin(String ldapServerLogin)
   {
      this.ldapServerLogin = ldapServerLogin;
   }

   public Boolean getKerberosRequired()
   {
      return kerberosRequired;
   }

   public void setKerberosRequired(Boolean kerberosRequired)
   {
      this.kerberosRequired = kerberosRequired;
   }

   public String getKerberosRealm()
   {
      return kerberosRealm;
   }

   public void setKerberosRealm(String kerberosRealm)
   {
      this.kerberosRealm = kerberosRealm;
   }

   public String getKerberosKdc()
   {
      return kerberosKdc;
   }

   public void setKerberosKdc(String kerberosKdc)
   {
      this.kerberosKdc = kerberosKdc;
   }

   public String getKerberosAccountField()
   {
      return kerberosAccountField;
   }

   public void setKerberosAccountField(String kerberosAccountField)
   {
      this.kerberosAccountField = kerberosAccountField;
   }

   /**
    * @return the broadcastAlgorithmException
    */
   public String getBroadcastAlgorithmException()
   {
      return broadcastAlgorithmException;
   }

   /**
    * @param broadcastAlgorithmException the broadcastAlgorithmException to set
    */
   public void setBroadcastAlgorithmException(String broadcastAlgorithmException)
   {
      this.broadcastAlgorithmException = broadcastAlgorithmException;
   }

   /**
    * @return the ipRangeAlgorithmException
    */
   public String getIpRangeAlgorithmException()
   {
      return ipRangeAlgorithmException;
   }

   /**
    * @param ipRangeAlgorithmException the ipRangeAlgorithmException to set
    */
   public void setIpRangeAlgorithmException(String ipRangeAlgorithmException)
   {
      this.ipRangeAlgorithmException = ipRangeAlgorithmException;
   }

   /**
    * @return the ldapAlgorithmException
    */
   public String getLdapAlgorithmException()
   {
      return ldapAlgorithmException;
   }

   /**
    * @param ldapAlgorithmException the ldapAlgorithmException to set
    */
   public void setLdapAlgorithmException(String ldapAlgorithmException)
   {
      this.ldapAlgorithmException = ldapAlgorithmException;
   }

   /**
    * @return the slpAlgorithmException
    */
   public String getSlpAlgorithmException()
   {
      return slpAlgorithmException;
   }

   /**
    * @param slpAlgorithmException the slpAlgorithmException to set
    */
   public void setSlpAlgorithmException(String slpAlgorithmException)
   {
      this.slpAlgorithmException = slpAlgorithmException;
   }

   /**
    * @return the csvAlgorithmException
    */
   public String getCsvAlgorithmException()
   {
      return csvAlgorithmException;
   }

   /**
    * @param csvAlgorithmException the csvAlgorithmException to set
    */
   public void setCsvAlgorithmException(String csvAlgorithmException)
   {
      this.csvAlgorithmException = csvAlgorithmException;
   }

   /**
    * @return the snmpV3Enabled
    */
   public boolean isSnmpV3Enabled()
   {
      return snmpV3Enabled;
   }

   /**
    * @param snmpV3Enabled the snmpV3Enabled to set
    */
   public void setSnmpV3Enabled(boolean snmpV3Enabled)
   {
      this.snmpV3Enabled = snmpV3Enabled;
   }
   
   /**
    * @return the siteManagerName
    */
   public String getSiteManagerName()
   {
      return siteManagerName;
   }

   /**
    * @param siteManagerName the siteManagerName to set
    */
   public void setSiteManagerName(String siteManagerName)
   {
      this.siteManagerName = siteManagerName;
   }

   public Long getManagedDomainId()
   {
      return managedDomainId;
   }

   public void setManagedDomainId(Long managedDomainId)
   {
      this.managedDomainId = managedDomainId;
   }
   
   
   
}
