/*
 * Declares typed property keys for the embedded web server settings, each keyed by a string
 * prefixed "Ews". Switches use the shared EnabledEnum. Login name, password, certificate URI,
 * certificate hash and public key are Strings. Ports are Integers, and certificate validity uses
 * the nested TlsCertificateValidEnum. The interface only holds constants, and the type argument of
 * each records the value type for its key.
 */
package net.obsalio.devicemanagement.properties;

import net.obsalio.devicemanagement.properties.types.EnabledEnum;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

public interface IDeviceEwsProperties
{
	public static final IProperty<EnabledEnum> Enabled = new PropertyImpl<EnabledEnum>("EwsEnabled");

	public static final IProperty<EnabledEnum> EnableConfigurationRead = new PropertyImpl<EnabledEnum>("EwsEnableConfigurationRead");
	public static final IProperty<EnabledEnum> EnableConfigurationWrite = new PropertyImpl<EnabledEnum>("EwsEnableConfigurationWrite");
	
	/**
	 * The password switch is its own key, apart from the LoginName and Password String keys below
	 * it.
	 */
	public static final IProperty<EnabledEnum> EnablePassword = new PropertyImpl<EnabledEnum>("EwsEnablePassword");
	public static final IProperty<String> LoginName = new PropertyImpl<String>("EwsLoginName");
	public static final IProperty<String> Password = new PropertyImpl<String>("EwsPassword");
	
	public static final IProperty<Integer> Port = new PropertyImpl<Integer>("EwsPort");
	
	/**
	 * TLS has its own switch and port key, separate from the plain Port above.
	 */
	public static final IProperty<EnabledEnum> EnableSecureTls = new PropertyImpl<EnabledEnum>("EwsEnableSecureTls");
	public static final IProperty<Integer> SecureTlsPort = new PropertyImpl<Integer>("EwsSecureTlsPort");
	public static final IProperty<TlsCertificateValidEnum> TlsCertificateValid = new PropertyImpl<TlsCertificateValidEnum>("EwsTlsCertificateValid");
	public static final IProperty<String> TlsCertificateUri = new PropertyImpl<String>("EwsTlsCertificateUri");
	public static final IProperty<String> TlsCertificateHash = new PropertyImpl<String>("EwsTlsCertificateHash");
	public static final IProperty<String> TlsPublicKey = new PropertyImpl<String>("EwsTlsPublicKey");
	
	/**
	 * The Support keys carry Integer values whose meaning is not defined in this interface, so
	 * check the code that reads them before comparing against a constant.
	 */
	public static final IProperty<Integer> LoginNameSupport = new PropertyImpl<Integer>("EwsLoginNameSupport");
	public static final IProperty<Integer> LoginPasswordSupport = new PropertyImpl<Integer>("EwsLoginPasswordSupport");
	public static final IProperty<Integer> SecureTlsCertificateUriSupport = new PropertyImpl<Integer>("EwsSecureTlsCertificateUriSupport");
	public static final IProperty<Integer> SecureTlsCertificateHashSupport = new PropertyImpl<Integer>("EwsSecureTlsCertificateHashSupport");
	public static final IProperty<Integer> SecureTlsPublicKeySupport = new PropertyImpl<Integer>("EwsSecureTlsPublicKeySupport");
	
	/**
	 * Unlike an EnabledEnum switch, validity has a third state: Invalid is ordinal 0, Valid 1 and
	 * NotSupported 2.
	 */
	public enum TlsCertificateValidEnum
	{
		Invalid, 
		Valid, 
		NotSupported
	}
}
