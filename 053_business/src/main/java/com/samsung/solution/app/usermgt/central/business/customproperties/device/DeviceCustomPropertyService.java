/*
 * Reads and updates a local user's device account name and password as two custom properties that
 * share one key namespace. Reading copies the UserDeviceAccount fields into a fresh map, and
 * writing applies both keys back, creating the account when the user has none. Resources that are
 * not LocalUser instances yield an empty map and are ignored on write.
 */
package com.samsung.solution.app.usermgt.central.business.customproperties.device;

import com.samsung.solution.app.usermgt.central.localapi.customproperties.ICustomPropertyService;
import com.samsung.solution.app.usermgt.central.localapi.model.LocalUser;
import com.samsung.solution.app.usermgt.central.localapi.model.UserDeviceAccount;

import java.util.HashMap;
import java.util.Map;

import net.obsalio.ext.aa.IXoaUserDetails;

import org.apache.commons.lang.StringUtils;

public class DeviceCustomPropertyService implements ICustomPropertyService<IXoaUserDetails>{

	private static final String DEVICE_ACCOUNT_KEY = "com.samsung.solution.app.jacs.DeviceAccount"; //$NON-NLS-1$
	private static final String DEVICE_PASSWORD_KEY = "com.samsung.solution.app.jacs.DevicePassword"; //$NON-NLS-1$	

	public Map<String, String> getPropertyValues(IXoaUserDetails resource)
	{
		Map<String, String> result = new HashMap<String, String>();
		// Users that are not local, and local users without a device account, produce an empty map
		// rather than null.
		if (resource instanceof LocalUser)
		{
			LocalUser localUser = (LocalUser) resource;					
			UserDeviceAccount userDeviceAccount = localUser.getUserDeviceAccount();					
			if (userDeviceAccount != null)
			{
				result.put(DEVICE_ACCOUNT_KEY, userDeviceAccount.getDeviceAccount());
				result.put(DEVICE_PASSWORD_KEY, userDeviceAccount.getDevicePassword());
			}
		}
		return result;
	}

	public void setPropertyValues(IXoaUserDetails resource, Map<String, String> propertyValues)
	{
		if (resource instanceof LocalUser)
		{
			LocalUser localUser = (LocalUser)resource;
			// A missing key gives null, which counts as blank below; if either value is null,
			// empty or only whitespace, nothing is changed, so blank values never clear an
			// existing account.
			String deviceAccount = propertyValues.get(DEVICE_ACCOUNT_KEY);
			String devicePassword = propertyValues.get(DEVICE_PASSWORD_KEY);						
			
			// save device account property
			if (StringUtils.isNotBlank(deviceAccount) && StringUtils.isNotBlank(devicePassword))
			{
				UserDeviceAccount userDeviceAccount = localUser.getUserDeviceAccount();
				if (userDeviceAccount != null) {					
					userDeviceAccount.setDeviceAccount(deviceAccount);
					userDeviceAccount.setDevicePassword(devicePassword);
				} else {					
					// The new account is linked to the user and to its managed domain resource id.
					localUser.setUserDeviceAccount(new UserDeviceAccount(localUser, 
							localUser.getManagedDomainResourceId(),
						deviceAccount, devicePassword));
				}
			}				
		}
	}

	public String getId() {
		return "com.samsung.solution.app.jacs";
	}

	public String getProviderId() {
		return null;
	}

	public String getAlgorithm() {
		return null;
	}

	public String getServiceClassName() {
		return null;
	}

}
