/*
 * Holds two shared string constants, a bundle ID and a property name, with no behavior.
 */
package com.samsung.solution.app.devicemgt.central.localapi.utils;

public final class GroupsMappingHelper {

	public static final String DEVICE_MANAGEMENT_BUNDLE_ID = "app.devicemgt.central";
	public static final String IS_DEVICE_USER_GROUP_MAPPING_ENABLED_PROPERTY = "isDeviceUserGroupMappingEnabled";
}
