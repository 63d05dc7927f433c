/*
 * Holds one alert as a plain bean and exposes it through IResource, where callers ask for values
 * by typed property ids instead of calling getters. getPropertyValue turns an id such as
 * "AlertCode" into the bean name "alertCode" and reads it reflectively, so each supported id
 * depends on a matching public getter in this class. getPropertyIds lists the five ids offered to
 * callers, and getResourceId returns the trouble instance id.
 */
package com.samsung.solution.app.devicemgt.central.localapi.troublemgt;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.NotImplementedException;

public class AlertResourceImpl implements IResource{
	
	private Long troubleInstanceId;
	private Integer alertCode;
	private String alertName;
	private Calendar alertDate;
	private String alertSeverityLevel;
	private String alertMarkerSupplyColor;
	
	@Override
	public String getResourceClassName() {
		return AlertResourceImpl.class.getName();
	}

	@Override
	public Long getManagedDomainResourceId() {
		return null;
	}

	/**
	 * Reads values through Commons BeanUtils PropertyUtils. An id with no matching getter yields
	 * null, while access or getter failures are rethrown as RuntimeException. The id is not
	 * checked against getPropertyIds, so "TroubleInstanceId" would also resolve. The cast to T is
	 * unchecked, so a type mismatch shows up in the caller.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T getPropertyValue(IProperty<T> id) {
		try
        {
            String propertyName = id.getId();
            // property ids are capitalized; bean getters use the lower-camel-case name
            String java_case = Character.toLowerCase(propertyName.charAt(0)) + propertyName.substring(1);
            // Example: AlertMarkerColor has the id "AlertMarkerSupplyColor", which becomes
            // "alertMarkerSupplyColor" and so reads getAlertMarkerSupplyColor().
            return (T) PropertyUtils.getProperty(this, java_case);
        }
        catch (IllegalAccessException e)
        {
            throw new RuntimeException(e);
        }
        catch (InvocationTargetException e)
        {
             throw new RuntimeException(e);
        }
        catch (NoSuchMethodException e)
        {
             return null;
        }
    }

	/**
	 * Shared, read-only list returned by getPropertyIds. To add a property, add its id here and a
	 * getter whose name matches that id.
	 */
	static private final Collection<IProperty<?>> supportedProperties = Collections
        .unmodifiableList(
            Arrays.<IProperty<?>>asList(
                IAlertResourceProperties.AlertCode,
                IAlertResourceProperties.AlertName,
                IAlertResourceProperties.AlertDate,
                IAlertResourceProperties.AlertSeverityLevel,
                IAlertResourceProperties.AlertMarkerColor));

	@Override
	public Collection<IProperty<?>> getPropertyIds() {
		
		return AlertResourceImpl.supportedProperties;
	}

	@Override
	public Long getUserResourceId() {
		
		throw new NotImplementedException();
	}

	public void setAlertName(String alertName) {
		this.alertName = alertName;
	}

	public String getAlertName() {
		return alertName;
	}

	public void setTroubleInstanceId(Long troubleId) {
		this.troubleInstanceId = troubleId;
	}

	public Long getTroubleInstanceId() {
		return troubleInstanceId;
	}

	public void setAlertDate(Calendar alertDate) {
		this.alertDate = alertDate;
	}

	public Calendar getAlertDate() {
		return alertDate;
	}

	@Override
	public Long getResourceId() {
		return troubleInstanceId;
	}

	public void setAlertCode(Integer code) {
		this.alertCode = code;
		
	}

	public Integer getAlertCode() {
		return alertCode;
	}
	
	public void setAlertMarkerSupplyColor(String markerColor) {
		this.alertMarkerSupplyColor = markerColor;
	}
	
	public String getAlertMarkerSupplyColor() {
		return alertMarkerSupplyColor;
	}
	
	public void setAlertSeverityLevel(String severity) {
		this.alertSeverityLevel = severity;
	}
	
	public String getAlertSeverityLevel() {
		return alertSeverityLevel;
	}
}
