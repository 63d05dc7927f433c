/*
 * Typed property ids for alert values. AlertResourceImpl lowers the first letter of each id string
 * to find its getter, so AlertMarkerColor's id "AlertMarkerSupplyColor" reaches
 * getAlertMarkerSupplyColor.
 */
package com.samsung.solution.app.devicemgt.central.localapi.troublemgt;

import java.util.Calendar;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

public interface IAlertResourceProperties {
	IProperty<Integer> AlertCode = new PropertyImpl<Integer>("AlertCode");
	IProperty<String> AlertName = new PropertyImpl<String>("AlertName");
	IProperty<Calendar> AlertDate = new PropertyImpl<Calendar>("AlertDate");
	IProperty<String> AlertSeverityLevel = new PropertyImpl<String>("AlertSeverityLevel");
	IProperty<String> AlertMarkerColor = new PropertyImpl<String>("AlertMarkerSupplyColor");
}
