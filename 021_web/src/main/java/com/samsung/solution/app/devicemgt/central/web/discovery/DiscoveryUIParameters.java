/*
 * Form object for a discovery run or template as edited in the web UI, converted to and from the
 * local-API DiscoveryTemplate. The template constructor copies the name, id, method flags,
 * broadcast, CSV and LDAP settings and IP ranges, and wraps the template's connection data in a
 * DeviceConnectionSettingsDto. createTemplate goes the other way and unpacks that DTO into the
 * template's flat SNMP, SWS and local-login fields. Start date, site-manager, LDAP config name and
 * host-list fields are neither filled from a template nor written back to one.
 */
package com.samsung.solution.app.devicemgt.central.web.discovery;

import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DeviceConnectionSettingsDto;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryTemplate;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

import net.obsalio.scheduler.RecurringIntervalEnum;

public class DiscoveryUIParameters
{
	/**
	 * Id of the template this object was loaded from; null after the no-argument constructor, and
	 * createTemplate does not set it on its result.
	 */
	private Long templateId;
	private String name;
	private Boolean broadcastEnabled;
	private Boolean iprangeEnabled;
	private Boolean slpEnabled;
	private Boolean csvEnabled;
	private Boolean ldapEnabled;
	private String broadcastSubnetMask;
	private String multicastRadius;
	private String csvFileName;
	private String csvFileData;
	/**
	 * Set only through the package-private setter, so only classes in this package can fill it.
	 */
	private Collection<String> hostListCollection;
	private String ldapConfigName;
	private Integer ldapConfigId;
	private Long siteManagerId;
	private String siteManagerName;
	/**
	 * Web-side ranges; null when the template had none, and createTemplate then leaves the
	 * template's ranges unset.
	 */
	private Collection<IPRange> ipRanges;
	private Calendar startDate;
	/**
	 * The template constructor sets this to OnceNotScheduled whatever the template holds; it stays
	 * null after the no-argument constructor until it is set.
	 */
	private RecurringIntervalEnum scheduleType;
	private Long managedDomainResourceId;
	/**
	 * Holds all SNMP, SWS and local-login settings; createTemplate copies them out field by field
	 * when this is non-null.
	 */
	private DeviceConnectionSettingsDto connectionSettings;
	
	/**
	 * Leaves every field null, including scheduleType, ipRanges and connectionSettings.
	 */
	public DiscoveryUIParameters() 
	{
	}
	
	public DiscoveryUIParameters(DiscoveryTemplate template) throws UnsupportedEncodingException
	{
		templateId = template.getId();
		scheduleType = RecurringIntervalEnum.OnceNotScheduled;
		name = template.getName();
		broadcastEnabled = template.getBroadcastEnabled();
		iprangeEnabled = template.getIprangeEnabled();
		slpEnabled = template.getSlpEnabled();
		csvEnabled = template.getCsvEnabled();
		ldapEnabled = template.getLdapEnabled();
		broadcastSubnetMask = template.getBroadcastSubnetMask();
		multicastRadius = template.getMulticastRadius();
		csvFileName = template.getCsvFileName();
		csvFileData = template.getCsvFileData();
		ldapConfigId = template.getLdapConfigId();
		managedDomainResourceId = template.getManagedDomainResourceId();

		// A null range collection stays null instead of becoming an empty list.
		if (template.getIpRanges() != null)
			{
			ipRanges = new ArrayList<IPRange>();
			for (com.samsung.solution.app.devicemgt.central.localapi.discovery.model.IPRange templateRange : template.getIpRanges())
				{
				// Each template range is wrapped in the web-side IPRange, keeping the template's
				// order.
				ipRanges.add(new IPRange(templateRange));
				}
			}

		// Built on every call, so connectionSettings is never null after this constructor.
		connectionSettings = new DeviceConnectionSettingsDto(template);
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

	public String getCsvFileData()
	{
		return csvFileData;
	}

	public void setCsvFileData(String csvFileData)
	{
		this.csvFileData = csvFileData;
	}

	public String getLdapConfigName()
	{
		return ldapConfigName;
	}

	public void setLdapConfigName(String ldapConfigName)
	{
		this.ldapConfigName = ldapConfigName;
	}

	public Integer getLdapConfigId()
	{
		return ldapConfigId;
	}

	public void setLdapConfigId(Integer ldapConfigId)
	{
		this.ldapConfigId = ldapConfigId;
	}

	public Long getSiteManagerId()
	{
		return siteManagerId;
	}

	public void setSiteManagerId(Long siteManagerId)
	{
		this.siteManagerId = siteManagerId;
	}

	public String getSiteManagerName()
	{
		return siteManagerName;
	}

	public void setSiteManagerName(String siteManagerName)
	{
		this.siteManagerName = siteManagerName;
	}

	public Collection<IPRange> getIpRanges()
	{
		return ipRanges;
	}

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

	public Calendar getStartDate()
	{
		return startDate;
	}

	public void setStartDate(Calendar startDate)
	{
		this.startDate = startDate;
	}

	public RecurringIntervalEnum getScheduleType()
	{
		return scheduleType;
	}

	public void setScheduleType(RecurringIntervalEnum scheduleType)
	{
		this.scheduleType = scheduleType;
	}

	public DeviceConnectionSettingsDto getConnectionSettings()
	{
		return connectionSettings;
	}

	public void setConnectionSettings(DeviceConnectionSettingsDto connectionSettings)
	{
		this.connectionSettings = connectionSettings;
	}

	public Long getTemplateId()
	{
		return templateId;
	}

	public void setTemplateId(Long templateId)
	{
		this.templateId = templateId;
	}

	/**
	 * Builds a new template from the current form state. templateId, scheduleType and startDate
	 * are not written to it.
	 */
	public DiscoveryTemplate createTemplate() throws UnsupportedEncodingException
	{
		DiscoveryTemplate result = new DiscoveryTemplate();
		result.setName(name);
		result.setBroadcastEnabled(broadcastEnabled);
		result.setIprangeEnabled(iprangeEnabled);
		result.setSlpEnabled(slpEnabled);
		result.setCsvEnabled(csvEnabled);
		result.setLdapEnabled(ldapEnabled);
		result.setBroadcastSubnetMask(broadcastSubnetMask);
		result.setMulticastRadius(multicastRadius);
		result.setCsvFileName(csvFileName);
		result.setCsvFileData(csvFileData);
		result.setLdapConfigId(ldapConfigId);
		result.setManagedDomainResourceId(managedDomainResourceId);

		if (ipRanges != null)
		{
			// Each web-side range becomes a fresh local-API IPRange carrying only its from and to
			// addresses. The fully qualified name is needed because IPRange in this package is a
			// different class.
			Collection<com.samsung.solution.app.devicemgt.central.localapi.discovery.model.IPRange> templateRanges = new ArrayList<com.samsung.solution.app.devicemgt.central.localapi.discovery.model.IPRange>();
			for (IPRange range : ipRanges)
			{
				com.samsung.solution.app.devicemgt.central.localapi.discovery.model.IPRange templateRange = new com.samsung.solution.app.devicemgt.central.localapi.discovery.model.IPRange();
				templateRange.setFromIP(range.getFromIP());
				templateRange.setToIP(range.getToIP());
				templateRanges.add(templateRange);
			}

			result.setIpRanges(templateRanges);
		}

		// Without connection settings, every SNMP, SWS and local-login field of the result keeps
		// the value a new DiscoveryTemplate starts with.
		if (connectionSettings != null)
		{
			result.setSnmpV3SecurityMode(connectionSettings.getSnmpV3SecurityMode());
			result.setSnmpV3AuthProtocol(connectionSettings.getSnmpV3AuthProtocol());
			result.setSnmpV3PrivProtocol(connectionSettings.getSnmpV3PrivProtocol());
			result.setDefaultEwsConnectionSettingsUsed(connectionSettings.getDefaultEwsConnectionSettingsUsed());
			result.setDefaultSnmpV12ConnectionSettingsUsed(connectionSettings.getDefaultSnmpV12ConnectionSettingsUsed());
			result.setDefaultSnmpV3ConnectionSettingsUsed(connectionSettings.getDefaultSnmpV3ConnectionSettingsUsed());
			result.setDefaultLocalConnectionSettingsUsed(connectionSettings.getDefaultLocalConnectionSettingsUsed());
			result.setSwsEnabled(connectionSettings.getSwsEnabled());
			result.setSnmpV1V2Enabled(connectionSettings.getSnmpV1V2Enabled());
			result.setSnmpV3Enabled(connectionSettings.getSnmpV3Enabled());
			result.setLocalWmiDeviceEnabled(connectionSettings.getLocalWmiDeviceEnabled());
			result.setLocalDeviceLogin(connectionSettings.getLocalDeviceLogin());
			result.setLocalDevicePassword(connectionSettings.getLocalDevicePassword());
			result.setSnmpV12ReadCommunity(connectionSettings.getSnmpV12ReadCommunity());
			result.setSnmpV12WriteCommunity(connectionSettings.getSnmpV12WriteCommunity());
			result.setSnmpV3ContextName(connectionSettings.getSnmpV3ContextName());
			result.setSnmpV3UserName(connectionSettings.getSnmpV3UserName());
			result.setSnmpV3AuthPassword(connectionSettings.getSnmpV3AuthPassword());
			result.setSnmpV3PrivPassword(connectionSettings.getSnmpV3PrivPassword());
			result.setSnmpVersion(connectionSettings.getSnmpVersion());
			result.setSwsLogin(connectionSettings.getSwsLogin());
			result.setSwsPassword(connectionSettings.getSwsPassword());
			result.setSwsPort(connectionSettings.getSwsPort());
			result.setSnmpTimeout(connectionSettings.getSnmpTimeout());
			result.setSnmpRetryCount(connectionSettings.getSnmpRetryCount());
		}

		return result;
	}

	public Collection<String> getHostListCollection()
	{
		return hostListCollection;
	}

	/**
	 * Package-private, unlike every other setter here, so only code in this package can set the
	 * host list.
	 */
	void setHostListCollection(Collection<String> hostListCollection)
	{
		this.hostListCollection = hostListCollection;
	}
}
