/*
 * Identifies an application by vendor id, app id and version, built from an Application's
 * metadata, from a string map, or from the three values directly. getMapped produces the same map
 * keys that the map constructor reads, so an instance can round-trip through a Map of strings.
 * getUniqueAppId rejoins the vendor id and app id with an underscore.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.types;

import java.util.HashMap;
import java.util.Map;

import net.obsalio.app.application.Application;
import net.obsalio.app.application.EAppKey;

import org.apache.commons.lang.Validate;

public class ApplicationIdentificator {
	
	
	/**
	 * Each constant carries the map key used by both the map constructor and getMapped.
	 */
	public enum AppIdFields {
		APP_REG_ID("appId"),
		VENDOR_REG_ID("vendorId"),
		VERSION("version");
		
		
		private String value;
		AppIdFields(String value) {
			this.value = value;
		}
		
		public String getValue() {
			return this.value;
		}
	}
	
	public ApplicationIdentificator() {
		
	}
	
	public ApplicationIdentificator(Application application) {
		String uniqueAppId = application.getMetaInfo(EAppKey.ID);
		// For example, an ID of acme_viewer yields vendorId acme and appId viewer. With
		// acme_viewer_x the third part is dropped, so getUniqueAppId later gives acme_viewer. An
		// ID with no underscore throws IllegalArgumentException.
		String[] splittedUniqueAppIds = uniqueAppId.split(DELIMITER);
		
		if (splittedUniqueAppIds.length >= 2) {
			this.vendorId = splittedUniqueAppIds[VENDOR_ID_INDEX];
			this.appId = splittedUniqueAppIds[APP_ID_INDEX];
			this.version = application.getMetaInfo(EAppKey.VERSION);
		} else {
			throw new IllegalArgumentException("The application id is not constructed in vendorId_appId form.");
		}
	
	}
	
	public ApplicationIdentificator(Map<String, String> mappedValues)  
	{
		// Rejects a null or empty map; keys that are absent leave the matching field null.
		Validate.notEmpty(mappedValues);
		this.appId = mappedValues.get(AppIdFields.APP_REG_ID.getValue());
		this.vendorId = mappedValues.get(AppIdFields.VENDOR_REG_ID.getValue());
		this.version = mappedValues.get(AppIdFields.VERSION.getValue());
	}
	
	public ApplicationIdentificator(String appRegId, String appVendorId, String version) {
		setAppId(appRegId);
		setVendorId(appVendorId);	
		setVersion(version);
	}
	
	private static final String DELIMITER = "_";
	private static final int VENDOR_ID_INDEX = 0;
	private static final int APP_ID_INDEX = 1;
	
	private String appId;
	private String vendorId;
	private String version;
	
	public String getAppId() {
		return appId;
	}
	public void setAppId(String value) {
		appId = value;
	}
	
	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}
	public String getVendorId() {
		return vendorId;
	}
				
	public String getVersion() {
		return version;
	}
	public void setVersion(String value) {
		version = value;
	}
	
	public String getUniqueAppId() {
		return vendorId + DELIMITER + appId;
	}
	
	public Map<String, String> getMapped()  {
		Map<String, String> map = new HashMap<String, String>();
		map.put(AppIdFields.APP_REG_ID.getValue(), this.appId);
		map.put(AppIdFields.VENDOR_REG_ID.getValue(), this.vendorId);
		map.put(AppIdFields.VERSION.getValue(), this.version);
		return map;
	}
	
	
}
