/*
 * Declares the contract for LDAP server settings resources: event topics for add, remove and
 * update notices, typed property ids, and getters for connection, Kerberos, user search and group
 * import values. The property list combines the two inherited resource ids with the ten ids
 * declared here.
 */
package net.obsalio.ext.types;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.obsalio.ext.event.IEventable;

public interface ILdapServerSettings extends IResource, IEventable
{
	/**
	 * Interface for event keys.
	 * <p>
	 *
	 */
	interface ILdapServerSettingsEventKeys
	{
		/**
		 * The add, remove and update topics extend this one by a suffix, so changing it moves all
		 * three.
		 */
		final String BaseTopic = "net/obsalio/types/ext/ldapserversettings";
		final String AddTopic = BaseTopic + "/ADDED";
		final String RemoveTopic = BaseTopic + "/DELETED";
		final String UpdateTopic = BaseTopic + "/UPDATED";
	}

	/**
	 * Interface for property ids.
	 * <p>
	 *
	 */
	interface ILdapServerSettingsPropertyIds extends IResourcePropertyIds
	{
		final IProperty<String> IdAttributeName = new PropertyImpl<String>("idAttributeName");
		final IProperty<String> KdcAddress = new PropertyImpl<String>("kdcAddress");
		final IProperty<String> KerberosRealm = new PropertyImpl<String>("kerberosRealm");
		final IProperty<Boolean> KerberosRequired = new PropertyImpl<Boolean>("kerberosRequired");
		final IProperty<String> LoginId = new PropertyImpl<String>("loginId");
		final IProperty<String> Password = new PropertyImpl<String>("password");
		final IProperty<Integer> Port = new PropertyImpl<Integer>("port");
		final IProperty<String> ServerAddress = new PropertyImpl<String>("serverAddress");
		final IProperty<String> UserBindDn = new PropertyImpl<String>("userBindDn");
		final IProperty<String> UserSearchBaseDn = new PropertyImpl<String>("userSearchBaseDn");

		/**
		 * Holds twelve ids, inherited ones first; it is unmodifiable, so add or remove calls throw
		 * UnsupportedOperationException.
		 */
		final static List<IProperty<?>> propertyIds = Collections.unmodifiableList(Arrays.<IProperty<?>>asList(
				ResourceId,
				ManagedDomainResourceId,
				IdAttributeName,
				KdcAddress,
				KerberosRealm,
				KerberosRequired,
				LoginId,
				Password,
				Port,
				ServerAddress,
				UserBindDn,
				UserSearchBaseDn));
	}


	String getUserBindDn();
	String getServerAddress();
	String getLoginId();
	String getPassword();
	/**
	 * A primitive return, unlike the Boolean below, so an unset port can't be reported as null.
	 */
	int getPort();
	Boolean isKerberosRequired();
	String getKdcAddress();
	String getKerberosRealm();
	String getIdAttributeName();
	String getUserSearchBaseDn();
	/**
	 * This getter and those after it have no matching id in propertyIds.
	 */
	String getBaseDn();

	String getUserSearchCustomFilter();

	String getGroupImportMethod();

	String getGroupBaseDn();

	String getGroupNameAttribute();

	String getGroupMembershipAttribute();
}
