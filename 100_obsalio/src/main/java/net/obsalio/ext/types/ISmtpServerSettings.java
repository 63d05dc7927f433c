/*
 * Describes SMTP server settings as a resource that takes part in events, exposing each setting
 * both through a typed getter and through an IProperty id key.
 */
package net.obsalio.ext.types;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.obsalio.ext.event.IEventable;

/**
 * The smtp server settings interface.
 *
 */
public interface ISmtpServerSettings extends IResource, IEventable
{
	/**
	 * Interface for property ids.
	 * <p>
	 *
	 */
	interface ISmtpServerSettingsPropertyIds extends IResourcePropertyIds
	{
		/**
		 * Ids are plain strings compared by PropertyImpl, so "serverAddress", "port" and
		 * "password" here are equal to the LDAP settings ids of the same name.
		 */
		final IProperty<Boolean> IsSslRequired = new PropertyImpl<Boolean>("isSslRequired");
		final IProperty<Boolean> IsAuthenticate = new PropertyImpl<Boolean>("isAuthenticate");
		final IProperty<String> ServerAddress = new PropertyImpl<String>("serverAddress");
		final IProperty<Integer> Port = new PropertyImpl<Integer>("port");
		final IProperty<String> UserId = new PropertyImpl<String>("userId");
		final IProperty<String> Password = new PropertyImpl<String>("password");
		final IProperty<String> Domain = new PropertyImpl<String>("domain");
		final IProperty<String> FromEmailAddress = new PropertyImpl<String>("fromEmailAddress");
		final IProperty<Integer> ConnectionTimeout = new PropertyImpl<Integer>("connectionTimeout");
		final IProperty<Boolean> IsTlsAvailable = new PropertyImpl<Boolean>("isTlsAvailable");
		final IProperty<Integer> SslPort = new PropertyImpl<Integer>("sslPort");

		/**
		 * Holds exactly the eleven ids declared above, in declaration order, in an unmodifiable
		 * list.
		 */
		final static List<IProperty<?>> propertyIds = Collections.unmodifiableList(Arrays.<IProperty<?>>asList(
				IsSslRequired,
				IsAuthenticate,
				ServerAddress,
				Port,
				UserId,
				Password,
				Domain,
				FromEmailAddress,
				ConnectionTimeout,
				IsTlsAvailable,
				SslPort));
	}


	/**
	 * The boolean and int getters return primitives, while getSslPort returns Integer, so its
	 * result can be null and callers unboxing it must allow for that.
	 */
	boolean isSslRequired();
	boolean isAuthenticate();
	String getServerAddress();
	int getPort();
	String getUserId();
	String getPassword();

	/**
	 * Returns the domain name
	 * @return the domain name (workgroup)
	 */
	String getDomain();
	String getFromEmailAddress();
	int getConnectionTimeout();
	boolean isTlsAvailable();
	Integer getSslPort();
}
