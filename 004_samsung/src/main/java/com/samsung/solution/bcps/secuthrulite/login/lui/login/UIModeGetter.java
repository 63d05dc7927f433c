/*
 * Applies the same setup-type and accounting-method mapping as SetAuthRequestManager.getUIMode but
 * returns the window name as a string, such as "Local", the form LoginUtil.getFirstDomain compares
 * uiMode against.
 */
package com.samsung.solution.bcps.secuthrulite.login.lui.login;

import net.obsalio.ca.settings.AuthenticationSettings;
import net.obsalio.ca.settings.types.AuthenticationSettingEnum;
import net.obsalio.ce.logging.Logging;

public class UIModeGetter {

	public String getUIMode(AuthenticationSettings authenticationSettings)
	{
		String ret = null;
		String setup_type = authenticationSettings.getProperty(AuthenticationSettingEnum.GV_AUTHENTICATION_SETUP_TYPE.getValue());
		String accounting_method = authenticationSettings.getProperty(AuthenticationSettingEnum.GV_USER_ACCOUNTING_METHOD.getValue());
		
		Logging.printv(10000, "Authentication Setup Type = %s",setup_type);
		Logging.printv(10000, "User Accounting Method = %s",accounting_method);
		
		// Setup type "0x0" with an accounting method other than "0x8" or "0x40", or any
		// unrecognized setup type, leaves ret null.
		if("0x0".equals(setup_type))
		{
			if("0x8".equals(accounting_method))
			{
				ret = "SyncThru";
			}
			else if("0x40".equals(accounting_method))
			{
				ret = "Standard";
			}
		}
		else if("0x1".equals(setup_type)) // NETWORK
		{
			ret = "Network";
		}
		else if("0x2".equals(setup_type)) // LOCAL
		{
			ret = "Local";
		}
		else if("0x4".equals(setup_type)) // XOA
		{
			ret = "XOA";
		}
		
		// The resolved value, null included, is logged before it is returned.
		Logging.printv(20000, "getUIMode %s", ret);
		
		// null for unknown setup type / accounting method
		return ret;
	}
}
