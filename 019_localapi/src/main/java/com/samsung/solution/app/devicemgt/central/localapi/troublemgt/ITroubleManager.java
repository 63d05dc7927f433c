/*
 * Declares trouble services: listing a device's troubles, persisting descriptors for a domain, and
 * turning trouble codes, severity levels and marker colorants into description text or resource
 * keys. It also declares refreshing the trap-listening option on a site.
 */
package com.samsung.solution.app.devicemgt.central.localapi.troublemgt;

import java.util.Collection;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

public interface ITroubleManager
{
	/**
	 * Shared string constants: two event topic names and three property keys, openedTroubles,
	 * closedTroubles and deviceId.
	 */
	public static interface IPropertiesKeys {
		String DeviceTroubleTopic = "samsung/unithru/devicemanagement/troublemanagement/DEVICE_TROUBLE";
		String DeviceTroubleTopicRBTA = "samsung/unithru/devicemanagement/troublemanagement/DEVICE_TROUBLE_RBTA";
		String openedTroubles = "openedTroubles";
		String closedTroubles = "closedTroubles";
		String deviceId = "deviceId";
		
	}
	
	Collection<ITroubleDescriptor> getDeviceTroubles(IDevice device);
	void makePersistentDescriptors(Long domainId);
	String getTroubleDescription(Integer troubleCode);
	String getTroubleDescriptionResourceKey(Integer troubleCode);
	String getTroubleSeverityLevelResourceKey(TroubleDescriptorSeverity severityLevel);
	String getSeverityLevelDescription(TroubleDescriptorSeverity severityLevel);
	String getMarkerColorantDescription(String colorant);
	String getMarkerColorantResourceKey(String colorant);
	void refreshListenTrapsOptionOnSite(IXoaSiteConnectionSetting siteSettings);
}
