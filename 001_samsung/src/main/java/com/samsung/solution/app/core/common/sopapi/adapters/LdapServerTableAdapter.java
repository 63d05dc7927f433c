/*
 * Converts LDAP server table rows in both directions between the SOP API attribute type and the
 * device-management LdapServer type, for the table adapter base class it extends.
 * getUntithruPropertyTableItem reads a SOP API row and builds a device-management row, and
 * getSopApiPropertyTableItem does the reverse. Both copy scalar fields one to one, pass the two
 * enabled flags through EnabledEnumAdapter, and translate the authentication and search type enums
 * with explicit switches. Both return null for a null item and throw
 * IncorrectReturnedValueException for an item of another type, naming the SOP API attribute in the
 * message.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Enabled;
import com.samsung.dpd.sopapi.attributes.LdapServer.AuthenticationType;
import com.samsung.dpd.sopapi.attributes.LdapServer.SearchType;

import java.util.List;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.properties.types.EnabledEnum;
import net.obsalio.devicemanagement.properties.types.LdapServer;
import net.obsalio.devicemanagement.properties.types.LdapServer.AuthenticationTypeEnum;
import net.obsalio.devicemanagement.properties.types.LdapServer.SearchTypeEnum;
import net.obsalio.ext.types.IProperty;

public class LdapServerTableAdapter extends TableSopapiAdapter<LdapServer, com.samsung.dpd.sopapi.attributes.LdapServer> {

	/**
	 * Hands the host list property and the SOP API attribute name to the base class; the name
	 * comes back through getSopapiAttributeName in the error messages below.
	 */
	public LdapServerTableAdapter(IProperty<List<LdapServer>> hostProperty, String sopapiAttributeName) {
		super(hostProperty, sopapiAttributeName);
	}

	/**
	 * Builds a device-management row from one SOP API row; the item arrives as Object, so its type
	 * is checked before any field is read.
	 */
	@Override
	protected LdapServer getUntithruPropertyTableItem(Object tableItem) throws DeviceManagementException {
		if(tableItem!=null) {
			if(tableItem instanceof com.samsung.dpd.sopapi.attributes.LdapServer) {
				com.samsung.dpd.sopapi.attributes.LdapServer ldapServerTableItem = (com.samsung.dpd.sopapi.attributes.LdapServer) tableItem;
				Integer index_p = ldapServerTableItem.getIndex();
				String uri_p = ldapServerTableItem.getUri();
				Integer port_p = ldapServerTableItem.getPort();
				String loginName_p = ldapServerTableItem.getLoginName();
				// The SOP API side calls this value password, while the device-management side
				// calls it login password; the reverse method maps it back the same way.
				String loginPassword_p  = ldapServerTableItem.getPassword();
				String rootDirectory_p  = ldapServerTableItem.getRootDirectory();
				EnabledEnum enabledAppendRoot_p  = EnabledEnumAdapter.convertToEnabledEnum(ldapServerTableItem.getEnableAppendRoot());
				Integer connectionTimeout_p  = ldapServerTableItem.getConnectionTimeout();
				EnabledEnum enableReferral_p  = EnabledEnumAdapter.convertToEnabledEnum(ldapServerTableItem.getEnableReferral());
				Integer maxSearchResults_p  = ldapServerTableItem.getMaxSearchResults();
				// Starts as null so that a missing authentication type stays null, and any
				// constant without its own case also falls to null through the default branch.
				AuthenticationTypeEnum authenticationType_p  = null;
				AuthenticationType authenticationType = ldapServerTableItem.getAuthenticationType();
				if(authenticationType!=null) {
					// Each SOP API constant maps to the like-named device-management constant, for
					// example SASL becomes Sasl.
					switch(authenticationType) {
						case ANONYMOUS: {
							authenticationType_p = AuthenticationTypeEnum.Anonymous;
							break;
						}
						case SASL: {
							authenticationType_p = AuthenticationTypeEnum.Sasl;
							break;
						}
						case SIMPLE: {
							authenticationType_p = AuthenticationTypeEnum.Simple;
							break;
						}
						default: {
							authenticationType_p = null;
							break;
						}
					}
				}
				// Same pattern as the authentication type: null in, or an unmatched constant,
				// gives null out; for example EMAIL_ADDRESS becomes EmailAddress.
				SearchTypeEnum searchType_p  = null;
				SearchType searchType = ldapServerTableItem.getSearchType();
				if(searchType!=null) {
					switch(searchType) {
						case COMMON_NAME: {
							searchType_p = SearchTypeEnum.CommonName;
							break;
						}
						case EMAIL_ADDRESS: {
							searchType_p = SearchTypeEnum.EmailAddress;
							break;
						}
						case SURNAME_GIVEN_NAME: {
							searchType_p = SearchTypeEnum.SurnameGivenName;
							break;
						}
						default: {
							searchType_p = null;
							break;
						}
					}
				}
				
				// Arguments are positional, and authenticationType_p sits between rootDirectory_p
				// and enabledAppendRoot_p, not in the order the values were read above, so any
				// reordering must follow the constructor's parameter list.
				return new LdapServer(index_p, uri_p, port_p, loginName_p, loginPassword_p, rootDirectory_p, authenticationType_p, enabledAppendRoot_p, connectionTimeout_p, enableReferral_p, maxSearchResults_p, searchType_p);
				
			} else {
				// Reached only for a non-null item that is not a SOP API LdapServer.
				throw new IncorrectReturnedValueException("The returned value doesn't contain LdapServer objects ("+getSopapiAttributeName()+")");
			}
		} else {
			// A null item yields a null row rather than an exception.
			return null;
		}
	}

	/**
	 * Reverse direction: builds a SOP API row from a device-management row, starting from an empty
	 * object and filling it through setters.
	 */
	@Override
	protected com.samsung.dpd.sopapi.attributes.LdapServer getSopApiPropertyTableItem(Object tableItem) throws DeviceManagementException {
		if(tableItem!=null) {
			if(tableItem instanceof LdapServer) {
				LdapServer ldapServerTableItem = (LdapServer) tableItem;
				com.samsung.dpd.sopapi.attributes.LdapServer ldapServer = new com.samsung.dpd.sopapi.attributes.LdapServer();
				
				Integer index_p = ldapServerTableItem.getIndex();
				String uri_p = ldapServerTableItem.getUri();
				Integer port_p = ldapServerTableItem.getPort();
				String loginName_p = ldapServerTableItem.getLoginName();
				// Read as login password here and written back through setPassword below.
				String loginPassword_p  = ldapServerTableItem.getLoginPassword();
				String rootDirectory_p  = ldapServerTableItem.getRootDirectory();
				Enabled enabledAppendRoot_p  = EnabledEnumAdapter.convertToEnabled(ldapServerTableItem.getEnableAppendRoot());
				Integer connectionTimeout_p  = ldapServerTableItem.getConnectionTimeout();
				Enabled enableReferral_p  = EnabledEnumAdapter.convertToEnabled(ldapServerTableItem.getEnableReferral());
				Integer maxSearchResults_p  = ldapServerTableItem.getMaxSearchResults();
				AuthenticationType authenticationType_p  = null;
				AuthenticationTypeEnum authenticationType = ldapServerTableItem.getAuthenticationType();
				if(authenticationType!=null) {
					// Mirrors the mapping in the other method, for example Simple becomes SIMPLE;
					// unmatched constants give null.
					switch(authenticationType) {
						case Anonymous: {
							authenticationType_p = AuthenticationType.ANONYMOUS;
							break;
						}
						case Sasl: {
							authenticationType_p = AuthenticationType.SASL;
							break;
						}
						case Simple: {
							authenticationType_p = AuthenticationType.SIMPLE;
							break;
						}
						default: {
							authenticationType_p = null;
							break;
						}
					}
				}
				SearchType searchType_p  = null;
				SearchTypeEnum searchType = ldapServerTableItem.getSearchType();
				if(searchType!=null) {
					switch(searchType) {
						case CommonName: {
							searchType_p = SearchType.COMMON_NAME;
							break;
						}
						case EmailAddress: {
							searchType_p = SearchType.EMAIL_ADDRESS;
							break;
						}
						case SurnameGivenName: {
							searchType_p = SearchType.SURNAME_GIVEN_NAME;
							break;
						}
						default: {
							searchType_p = null;
							break;
						}
					}
				}
				// All twelve values read above are set, including any nulls from the getters or
				// from unmatched enum cases.
				ldapServer.setAuthenticationType(authenticationType_p);
				ldapServer.setConnectionTimeout(connectionTimeout_p);
				ldapServer.setEnableAppendRoot(enabledAppendRoot_p);
				ldapServer.setEnableReferral(enableReferral_p);
				ldapServer.setIndex(index_p);
				ldapServer.setLoginName(loginName_p);
				ldapServer.setMaxSearchResults(maxSearchResults_p);
				ldapServer.setPassword(loginPassword_p);
				ldapServer.setPort(port_p);
				ldapServer.setRootDirectory(rootDirectory_p);
				ldapServer.setSearchType(searchType_p);
				ldapServer.setUri(uri_p);

				return ldapServer;
			} else {
				// Reached only for a non-null item that is not a device-management LdapServer.
				throw new IncorrectReturnedValueException("The returned value doesn't contain LdapServer objects ("+getSopapiAttributeName()+")");
			}
		} else {
			// As in the other direction, a null item maps to null.
			return null;
		}
	}
}
