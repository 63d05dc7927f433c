/*
 * Builds the Spring Security request object for a local UI login. setAuthRequest wraps the full
 * user name and password in an SUIAuthenticationToken tagged with AaManager.AaUI.LUI and with a
 * login window type derived from the authentication settings, then attaches details built from the
 * HTTP request.
 */
package com.samsung.solution.bcps.secuthrulite.login.lui.login;

import com.samsung.dpd.ca.superui.plugin.aa.comm.AALoginWindowType;
import com.samsung.dpd.ca.superui.plugin.aa.comm.SUIAuthenticationToken;

import javax.servlet.http.HttpServletRequest;

import net.obsalio.aa.AaManager;
import net.obsalio.ca.settings.AuthenticationSettings;
import net.obsalio.ca.settings.types.AuthenticationSettingEnum;
import net.obsalio.ce.logging.Logging;

import org.springframework.security.Authentication;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;
import org.springframework.security.ui.AuthenticationDetailsSource;

public class SetAuthRequestManager {
	
	private AALoginWindowType getUIMode(AuthenticationSettings authenticationSettings)
	{
		AALoginWindowType ret = null;
		String setup_type = authenticationSettings.getProperty(AuthenticationSettingEnum.GV_AUTHENTICATION_SETUP_TYPE.getValue());
		String accounting_method = authenticationSettings.getProperty(AuthenticationSettingEnum.GV_USER_ACCOUNTING_METHOD.getValue());
		
		Logging.printv(10000, "Authentication Setup Type = %s",setup_type);
		Logging.printv(10000, "User Accounting Method = %s",accounting_method);
		
		// Setup type "0x0" is split further by accounting method, "0x8" giving SyncThru and "0x40"
		// Standard; any other accounting method under "0x0" leaves the result null.
		if("0x0".equals(setup_type))
		{
			if("0x8".equals(accounting_method))
			{
				ret = AALoginWindowType.SyncThru;
			}
			else if("0x40".equals(accounting_method))
			{
				ret = AALoginWindowType.Standard;
			}
		}
		else if("0x1".equals(setup_type)) // NETWORK
		{
			ret = AALoginWindowType.Network;
		}
		else if("0x2".equals(setup_type)) // LOCAL
		{
			ret = AALoginWindowType.Local;
		}
		else if("0x4".equals(setup_type)) // XOA
		{
			ret = AALoginWindowType.XOA;
		}
		
		// null for unknown setup type / accounting method
		return ret;
	}
	
	public Authentication setAuthRequest(HttpServletRequest request, AuthenticationSettings authenticationSettings, AuthenticationDetailsSource authenticationDetailsSource, String modeltype, String fullusername,String password) {
		// The window type can be null when the settings match no branch of getUIMode, and it is
		// passed on as is.
		Authentication authRequest = new SUIAuthenticationToken(fullusername, password, true, getUIMode(authenticationSettings), AaManager.AaUI.LUI);

		// The cast holds because the token was created as an SUIAuthenticationToken on the line
		// above, and it compiles against setDetails only because that type is a
		// UsernamePasswordAuthenticationToken.
		setDetails(request, authenticationDetailsSource, (SUIAuthenticationToken) authRequest);
		return authRequest;
	}

	/**
	 * Being protected and non-final, it can be overridden by a subclass to attach different
	 * details.
	 */
	protected void setDetails(HttpServletRequest request,
			AuthenticationDetailsSource authenticationDetailsSource,
			UsernamePasswordAuthenticationToken authRequest) {
		// Replaces any details on the token with whatever the source builds from this request.
		authRequest.setDetails(authenticationDetailsSource.buildDetails(request));
	}
}
