package com.samsung.solution.app.uiportal.user;

import net.obsalio.ext.aa.IXoaUserDetails;
import net.obsalio.solutionplatform.aa.SecurityUtils;

/**
 * Service for retrieving information about the logged in user
 */
public class UserService {


	/**
	 * Returns the type of the logged in user
	 * @return the user's "type" property
	 */
	public String getUserType() {
		IXoaUserDetails udetails = SecurityUtils.getUserDetails();
		// A "type" property that is not a String makes this cast throw ClassCastException.
		return (String) udetails.getProperty("type");
	}

}
