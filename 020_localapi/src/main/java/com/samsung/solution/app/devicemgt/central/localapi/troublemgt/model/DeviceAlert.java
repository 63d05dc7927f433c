/*
 * Holds one device alert as fourteen nullable fields with plain getters and setters. Each field
 * also has a typed IProperty constant whose name string equals the field's name; for example,
 * AlertCode carries "alertCode". No setter checks or converts its argument, and nothing links one
 * field to another, so keeping values consistent is up to callers. toString uses Guava's
 * MoreObjects to dump every field.
 */
package com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model;

import com.google.common.base.MoreObjects;

import java.util.Calendar;

import net.obsalio.devicemanagement.properties.types.IAlert;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

/**
 * @description : 							DeviceAlert. Property class to store
 * 											properties of a device alert.
 */
public class DeviceAlert
{
	/** ID of resource for which alert is set. */
	public static final IProperty<Long> ResourceId = new PropertyImpl<>("resourceId");
	/** ID of device for which alert is set. */
	public static final IProperty<Long> DeviceId = new PropertyImpl<>("deviceId");
	/** The code of the alert. */
	public static final IProperty<IAlert.CodeEnum> AlertCode = new PropertyImpl<>("alertCode");
	/** Description. */
	public static final IProperty<String> AlertDescription = new PropertyImpl<>("alertDescription");
	/** The group of the alert. */
	public static final IProperty<IAlert.GroupEnum> AlertGroup = new PropertyImpl<>("alertGroup");
	/** The index of the group. */
	public static final IProperty<Integer> AlertGroupIndex = new PropertyImpl<>("alertGroupIndex");
	/** Alert index. */
	public static final IProperty<Integer> AlertIndex = new PropertyImpl<>("alertIndex");
	/** Alert location. */
	public static final IProperty<Integer> AlertLocation = new PropertyImpl<>("alertLocation");
	/** Severity level. */
	public static final IProperty<IAlert.SeverityLevelEnum> AlertSeverityLevel = new PropertyImpl<>("alertSeverityLevel");
	/** Custom severity level. */
	public static final IProperty<IAlert.SeverityLevelEnum> AlertCustomSeverityLevel = new PropertyImpl<>("alertCustomSeverityLevel");
	/** Training level. */
	public static final IProperty<IAlert.TrainingLevelEnum> AlertTrainingLevel = new PropertyImpl<>("alertTrainingLevel");
	/** The alert date time. */
	public static final IProperty<Calendar> AlertTime = new PropertyImpl<>("alertTime");
	/** The alert source. */
	public static final IProperty<AlertSource> AlertSource = new PropertyImpl<>("alertSource");
	/** The category of the alert. */
	public static final IProperty<String> AlertCategory = new PropertyImpl<>("alertCategory");
	
	/**
	 * All fields start as null and stay null until set, since there is no constructor logic or
	 * default value. Readers must therefore expect null for any value that was never assigned.
	 */
	private Long resourceId;
	private Long deviceId;
	private IAlert.CodeEnum alertCode;
	private String alertDescription;
	private IAlert.GroupEnum alertGroup;
	private Integer alertGroupIndex;
	private Integer alertIndex;
	private Integer alertLocation;
	/**
	 * Holds the severity as given, the counterpart of alertCustomSeverityLevel below.
	 */
	private IAlert.SeverityLevelEnum alertSeverityLevel;
	/**
	 * Stored independently of alertSeverityLevel. Nothing here derives one from the other or
	 * chooses which one applies.
	 */
	private IAlert.SeverityLevelEnum alertCustomSeverityLevel;
	private IAlert.TrainingLevelEnum alertTrainingLevel;
	/**
	 * getAlertTime and setAlertTime pass the same Calendar object in and out without copying it. A
	 * caller that later changes that Calendar also changes the time held by this alert.
	 */
	private Calendar alertTime;
	/**
	 * Here AlertSource names the type, not the static constant of the same name declared above.
	 * Java tells the two apart by context, so renaming either one needs care.
	 */
	private AlertSource alertSource;
	private String alertCategory;
	
	public Long getResourceId()
	{
		return resourceId;
	}

	public void setResourceId(Long resourceId_p)
	{
		this.resourceId = resourceId_p;
	}

	public Long getDeviceId()
	{
		return deviceId;
	}

	public void setDeviceId(Long deviceId_p)
	{
		this.deviceId = deviceId_p;
	}

	public IAlert.CodeEnum getAlertCode()
	{
		return alertCode;
	}

	public void setAlertCode(IAlert.CodeEnum alertCode_p)
	{
		this.alertCode = alertCode_p;
	}

	public String getAlertDescription()
	{
		return alertDescription;
	}

	public void setAlertDescription(String alertDescription_p)
	{
		this.alertDescription = alertDescription_p;
	}

	public IAlert.SeverityLevelEnum getAlertSeverityLevel()
	{
		return alertSeverityLevel;
	}

	public void setAlertSeverityLevel(IAlert.SeverityLevelEnum alertSeverityLevel_p)
	{
		this.alertSeverityLevel = alertSeverityLevel_p;
	}

	public IAlert.SeverityLevelEnum getAlertCustomSeverityLevel()
	{
		return alertCustomSeverityLevel;
	}

	public void setAlertCustomSeverityLevel(IAlert.SeverityLevelEnum alertCustomSeverityLevel_p)
	{
		this.alertCustomSeverityLevel = alertCustomSeverityLevel_p;
	}

	public IAlert.GroupEnum getAlertGroup()
	{
		return alertGroup;
	}

	public void setAlertGroup(IAlert.GroupEnum alertGroup_p)
	{
		this.alertGroup = alertGroup_p;
	}

	public Integer getAlertGroupIndex()
	{
		return alertGroupIndex;
	}

	public void setAlertGroupIndex(Integer alertGroupIndex_p)
	{
		this.alertGroupIndex = alertGroupIndex_p;
	}

	public Integer getAlertIndex()
	{
		return alertIndex;
	}

	public void setAlertIndex(Integer alertIndex_p)
	{
		this.alertIndex = alertIndex_p;
	}

	public Integer getAlertLocation()
	{
		return alertLocation;
	}

	public void setAlertLocation(Integer alertLocation_p)
	{
		this.alertLocation = alertLocation_p;
	}

	public IAlert.TrainingLevelEnum getAlertTrainingLevel()
	{
		return alertTrainingLevel;
	}

	public void setAlertTrainingLevel(IAlert.TrainingLevelEnum alertTrainingLevel_p)
	{
		this.alertTrainingLevel = alertTrainingLevel_p;
	}

	public Calendar getAlertTime()
	{
		return alertTime;
	}

	public void setAlertTime(Calendar alertTime_p)
	{
		this.alertTime = alertTime_p;
	}

	public AlertSource getAlertSource()
	{
		return alertSource;
	}

	public void setAlertSource(AlertSource alertSource_p)
	{
		this.alertSource = alertSource_p;
	}

	public String getAlertCategory()
	{
		return alertCategory;
	}

	public void setAlertCategory(String alertCategory_p)
	{
		this.alertCategory = alertCategory_p;
	}

	/**
	 * Prints all fourteen fields in declaration order. Fields that were never set appear as
	 * "null", because the helper keeps null values unless omitNullValues is called. For example,
	 * with only resourceId 5 set the output starts "DeviceAlert{resourceId=5, deviceId=null,
	 * alertCode=null".
	 */
	@Override
	public String toString()
	{
		// toStringHelper(this) takes the simple class name, so the output starts with
		// "DeviceAlert{".
		return MoreObjects.toStringHelper(this)
				.add("resourceId", this.resourceId)
				.add("deviceId", this.deviceId)
				.add("alertCode", this.alertCode)
				.add("alertDescription", this.alertDescription)
				.add("alertGroup", this.alertGroup)
				.add("alertGroupIndex", this.alertGroupIndex)
				.add("alertIndex", this.alertIndex)
				.add("alertLocation", this.alertLocation)
				.add("alertSeverityLevel", this.alertSeverityLevel)
				.add("alertCustomSeverityLevel", this.alertCustomSeverityLevel)
				.add("alertTrainingLevel", this.alertTrainingLevel)
				.add("alertTime", this.alertTime)
				.add("alertSource", this.alertSource)
				.add("alertCategory", this.alertCategory)
				.toString();
	}
}
