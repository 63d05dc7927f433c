/*
 * JAXB registry of factory methods for the bound package types, nested Application classes
 * included. Each method returns a new, empty instance with every field null or default. Creating a
 * JAXBContext from this class lets JAXB find every type these methods return.
 */
package com.samsung.solution.bcps.usagetracker.xoaweb.par.bean;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

	/**
	 * Holds no state, so one instance can serve every caller.
	 */
	public ObjectFactory() {
	}

	/**
	 * List properties of the new Application stay null until their getters first create them.
	 */
	public Application createApplication() {
		return new Application();
	}

	/**
	 * Builds the top-level Configuration type, which is distinct from the nested
	 * Application.Configuration built further down.
	 */
	public Configuration createConfiguration() {
		return new Configuration();
	}

	public Configuration.Config createConfigurationConfig() {
		return new Configuration.Config();
	}

	public Application.RemoteRef createApplicationRemoteRef() {
		return new Application.RemoteRef();
	}

	public Application.Remote createApplicationRemote() {
		return new Application.Remote();
	}

	/**
	 * The new LoginPage's cardReaderLogin and autoEnableCardReader Booleans stay null until they
	 * are set, so callers must check for null before unboxing them.
	 */
	public Application.Remote.LoginPage createApplicationRemoteLoginPage() {
		return new Application.Remote.LoginPage();
	}

	/**
	 * The timeout setters accept any BigInteger, so a zero or negative value can still be
	 * marshalled even though the schema types are positiveInteger and nonNegativeInteger.
	 */
	public Application.Remote.QuotaProvider createApplicationRemoteQuotaProvider() {
		return new Application.Remote.QuotaProvider();
	}

	public Application.Remote.AuthenticationProvider createApplicationRemoteAuthenticationProvider() {
		return new Application.Remote.AuthenticationProvider();
	}

	public Application.Configuration createApplicationConfiguration() {
		return new Application.Configuration();
	}

	public Application.Resource createApplicationResource() {
		return new Application.Resource();
	}

	/**
	 * The returned Bundle's required ResourceFileName is null, so build it with
	 * createApplicationBundleResourceFileName and attach it before marshalling.
	 */
	public Application.Bundle createApplicationBundle() {
		return new Application.Bundle();
	}

	public License createLicense() {
		return new License();
	}

	public Application.ProvidesFunction createApplicationProvidesFunction() {
		return new Application.ProvidesFunction();
	}

	public Package createPackage() {
		return new Package();
	}

	/**
	 * Create an instance of {@link Configuration.Config.Value }
	 * 
	 */
	public Configuration.Config.Value createConfigurationConfigValue() {
		return new Configuration.Config.Value();
	}

	/**
	 * Create an instance of {@link Application.RemoteRef.PostDataFileName }
	 * 
	 */
	public Application.RemoteRef.PostDataFileName createApplicationRemoteRefPostDataFileName() {
		return new Application.RemoteRef.PostDataFileName();
	}

	/**
	 * Create an instance of {@link Application.Remote.EventDelivery }
	 * 
	 */
	public Application.Remote.EventDelivery createApplicationRemoteEventDelivery() {
		return new Application.Remote.EventDelivery();
	}

	/**
	 * Create an instance of {@link Application.Remote.EntryPoints }
	 * 
	 */
	public Application.Remote.EntryPoints createApplicationRemoteEntryPoints() {
		// requiresAuthentication is a primitive boolean, so a new instance reads false rather than
		// null.
		return new Application.Remote.EntryPoints();
	}

	/**
	 * Create an instance of {@link Application.Remote.LoginPage.Description }
	 * 
	 */
	public Application.Remote.LoginPage.Description createApplicationRemoteLoginPageDescription() {
		return new Application.Remote.LoginPage.Description();
	}

	/**
	 * Create an instance of {@link Application.Remote.QuotaProvider.Description }
	 * 
	 */
	public Application.Remote.QuotaProvider.Description createApplicationRemoteQuotaProviderDescription() {
		return new Application.Remote.QuotaProvider.Description();
	}

	/**
	 * Create an instance of {@link Application.Configuration.ConfigurationFileName }
	 * 
	 */
	public Application.Configuration.ConfigurationFileName createApplicationConfigurationConfigurationFileName() {
		// Each wrapper of this kind carries its string as the element's text content through
		// @XmlValue, not as a child element.
		return new Application.Configuration.ConfigurationFileName();
	}

	/**
	 * Create an instance of {@link Application.Resource.ResourcePath }
	 * 
	 */
	public Application.Resource.ResourcePath createApplicationResourceResourcePath() {
		return new Application.Resource.ResourcePath();
	}

	/**
	 * Create an instance of {@link Application.Bundle.ResourceFileName }
	 * 
	 */
	public Application.Bundle.ResourceFileName createApplicationBundleResourceFileName() {
		return new Application.Bundle.ResourceFileName();
	}

	/**
	 * Create an instance of {@link Application.Bundle.ConfigFileName }
	 * 
	 */
	public Application.Bundle.ConfigFileName createApplicationBundleConfigFileName() {
		return new Application.Bundle.ConfigFileName();
	}

}
