/*
 * Splits "DOMAIN\name" login names at the first backslash and accepts only the single domain in
 * getDomains, compared case-insensitively.
 */
package com.samsung.solution.bcps.secuthrulite.provider.custom.quota.activator;

public class Define {
	// Bundle static member
	public static final String PROJECT_NAME						= "ScardQuota";
	public static final String PROVIDER_NAME					= "ScardQuotaProvider";
	
	// SCARD Quota static member or method	
	public static final String DOMAIN_NAME						= "SCARD";
	
	public static String[] getDomains() {
		String[] domains = {
				DOMAIN_NAME // Allow only this domain
				};
		
		return domains;	
	}
	
	/**
	 * Null when the name is null, lacks a backslash or starts with one; "scard\op1" gives "scard",
	 * which checkDomain accepts.
	 */
	public static String getDomain(String username) {
		String domain = null;

		if (username != null) {
			int pos = username.indexOf("\\");
			if (pos > 0) {
				domain = username.substring(0, pos);
			}
		}
		return domain;
	}

	/**
	 * Returns the name unchanged, null included, whenever getDomain would return null.
	 */
	public static String getUserId(String username) {
		if (username != null) {
			int pos = username.indexOf("\\");
			if (pos > 0) {
				username = username.substring(pos + 1);
			}
		}
		return username;
	}
	
	public static boolean checkDomain(String domain){
		
		if(domain != null)
		{
			for(String d : Define.getDomains())
			{ 
				if(domain.toUpperCase().equals(d.toUpperCase())) return true;
			}
		}
		
		return false;
	}
}
