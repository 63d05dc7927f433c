/*
 * Declares connection tests against an LDAP directory: one anonymous, and one that also takes bind
 * credentials and search parameters; both report only a boolean.
 */
package com.samsung.solution.bcps.secuthrulite.common.api;

public interface SecuThruLDAP {
	
	// Anonymous
	public boolean testLDAPConnection(String host, String port, 
			String baseDn, boolean useSsl, boolean ignoreCertificate);
	
	public boolean testLDAPConnection(String host, String port, String bindDn, 
			String bindPassword, String baseDn, String filter, 
			boolean useSsl, boolean starTls, boolean followReferrals, 
			String fieldName, int maxResults);

}
