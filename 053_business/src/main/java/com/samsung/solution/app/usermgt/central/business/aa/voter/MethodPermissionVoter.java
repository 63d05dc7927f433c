package com.samsung.solution.app.usermgt.central.business.aa.voter;

import org.springframework.security.vote.RoleVoter;

/**
 * Votes on every attribute as a plain role name, because the prefix is set to empty below.
 */
public class MethodPermissionVoter extends RoleVoter{
	
	public MethodPermissionVoter() {
        setRolePrefix(""); //prefix is required because when method access is specified
                           //it doesn't have prefix. For example in bean.xml we can write
                           // <intercept-methods access="FUNC_ADD">
	}

	/**
	 * Accepts any secured object type, so method and other interceptors can all use this voter.
	 */
	public boolean supports(Class clazz) {
		return true;
    }
}
