package com.samsung.solution.bcps.secuthrulite.xoaweb.par.par.bean;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Field access means JAXB reads and writes the fields directly, so getters and setters are not
 * consulted during marshalling and any logic added to them is skipped.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "appKind", "vendorRegId", "appRegId", "name", "release", "provider", "description", "version", "type", "uiType", "platformFilter", "providesFunction", "bundle", "customizes", "resource", "configuration", "remote", "remoteRef", "updatePeriod" })
@XmlRootElement(name = "Application")
public class Application {

	// The default value applies only when the element is present but empty in the document; a
	// missing element leaves the field null.
	@XmlElement(name = "AppKind", defaultValue = "Device")
	protected String appKind;

	// Required only affects schema generation and validation; without validation, unmarshalling an
	// input that lacks this element still succeeds with a null field.
	@XmlElement(name = "VendorRegId", required = true)
	protected String vendorRegId;

	@XmlElement(name = "AppRegId", required = true)
	protected String appRegId;

	@XmlElement(name = "Name", required = true)
	protected String name;

	@XmlElement(name = "Release")
	protected String release;

	@XmlElement(name = "Provider")
	protected String provider;

	@XmlElement(name = "Description")
	protected String description;

	@XmlElement(name = "Version", required = true)
	protected String version;

	// Like AppKind, the default is used for an empty element only, so code reading this field must
	// still handle null.
	@XmlElement(name = "Type", defaultValue = "Custom")
	protected String type;

	@XmlElement(name = "UiType", defaultValue = "Custom")
	protected String uiType;

	@XmlElement(name = "PlatformFilter")
	protected String platformFilter;

	// No setter exists for this or the other list properties; callers change the contents through
	// the live list returned by the getter.
	@XmlElement(name = "ProvidesFunction")
	protected List<ProvidesFunction> providesFunction;

	@XmlElement(name = "Bundle")
	protected List<Bundle> bundle;

	@XmlElement(name = "Customizes")
	protected String customizes;

	@XmlElement(name = "Resource")
	protected List<Resource> resource;

	@XmlElement(name = "Configuration")
	protected List<Configuration> configuration;

	@XmlElement(name = "Remote")
	protected Remote remote;

	@XmlElement(name = "RemoteRef")
	protected RemoteRef remoteRef;

	// The positiveInteger schema type is not enforced by this field, so zero or negative values
	// can be set and will be marshalled as-is.
	@XmlElement(name = "UpdatePeriod")
	@XmlSchemaType(name = "positiveInteger")
	protected BigInteger updatePeriod;

	public String getAppKind() {
		return appKind;
	}

	public void setAppKind(String value) {
		this.appKind = value;
	}

	public String getVendorRegId() {
		return vendorRegId;
	}

	public void setVendorRegId(String value) {
		this.vendorRegId = value;
	}

	public String getAppRegId() {
		return appRegId;
	}

	public void setAppRegId(String value) {
		this.appRegId = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public String getRelease() {
		return release;
	}

	public void setRelease(String value) {
		this.release = value;
	}

	public String getProvider() {
		return provider;
	}

	public void setProvider(String value) {
		this.provider = value;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String value) {
		this.description = value;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String value) {
		this.version = value;
	}

	public String getType() {
		return type;
	}

	public void setType(String value) {
		this.type = value;
	}

	public String getUiType() {
		return uiType;
	}

	public void setUiType(String value) {
		this.uiType = value;
	}

	public String getPlatformFilter() {
		return platformFilter;
	}

	public void setPlatformFilter(String value) {
		this.platformFilter = value;
	}

	// Creates the list on first access, so this never returns null, and an application with no
	// ProvidesFunction elements yields an empty list.
	public List<ProvidesFunction> getProvidesFunction() {
		if (providesFunction == null) {
			providesFunction = new ArrayList<ProvidesFunction>();
		}
		// The returned list is the field itself, so additions are written out on the next marshal.
		return this.providesFunction;
	}

	// Lazily creates the list so callers can append bundles without a null check.
	public List<Bundle> getBundle() {
		if (bundle == null) {
			bundle = new ArrayList<Bundle>();
		}
		return this.bundle;
	}

	public String getCustomizes() {
		return customizes;
	}

	public void setCustomizes(String value) {
		this.customizes = value;
	}

	// Lazily creates the list; an empty list marshals to no Resource elements.
	public List<Resource> getResource() {
		if (resource == null) {
			resource = new ArrayList<Resource>();
		}
		return this.resource;
	}

	// Lazily creates the list; an empty list marshals to no Configuration elements.
	public List<Configuration> getConfiguration() {
		if (configuration == null) {
			configuration = new ArrayList<Configuration>();
		}
		return this.configuration;
	}

	// May be null when the document has no Remote element; only getters that build a list guard
	// against null.
	public Remote getRemote() {
		return remote;
	}

	public void setRemote(Remote value) {
		this.remote = value;
	}

	public RemoteRef getRemoteRef() {
		return remoteRef;
	}

	public void setRemoteRef(RemoteRef value) {
		this.remoteRef = value;
	}

	// Returns null when UpdatePeriod is absent, so callers must not unbox or compare it without a
	// check.
	public BigInteger getUpdatePeriod() {
		return updatePeriod;
	}

	public void setUpdatePeriod(BigInteger value) {
		this.updatePeriod = value;
	}

	// Anonymous type for each Bundle entry; element order on output follows this propOrder.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "symName", "version", "type", "critical", "resourceFileName", "configFileName" })
	public static class Bundle {

		@XmlElement(name = "SymName")
		protected String symName;

		@XmlElement(name = "Version")
		protected String version;

		// The default applies only to an empty Type element; an absent one leaves the field null.
		@XmlElement(name = "Type", defaultValue = "OSGi_NormalBundle")
		protected String type;

		// Critical is kept as a plain string, so any text is accepted without checking against the
		// default.
		@XmlElement(name = "Critical", defaultValue = "unspecified")
		protected String critical;

		// Marked required, but nothing here prevents leaving it null before marshalling.
		@XmlElement(name = "ResourceFileName", required = true)
		protected ResourceFileName resourceFileName;

		@XmlElement(name = "ConfigFileName")
		protected ConfigFileName configFileName;

		public String getSymName() {
			return symName;
		}

		public void setSymName(String value) {
			this.symName = value;
		}

		public String getVersion() {
			return version;
		}

		public void setVersion(String value) {
			this.version = value;
		}

		public String getType() {
			return type;
		}

		public void setType(String value) {
			this.type = value;
		}

		public String getCritical() {
			return critical;
		}

		public void setCritical(String value) {
			this.critical = value;
		}

		public ResourceFileName getResourceFileName() {
			return resourceFileName;
		}

		public void setResourceFileName(ResourceFileName value) {
			this.resourceFileName = value;
		}

		public ConfigFileName getConfigFileName() {
			return configFileName;
		}

		public void setConfigFileName(ConfigFileName value) {
			this.configFileName = value;
		}

		// Wraps a single text value so the element content maps straight to the value field.
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "value" })
		public static class ConfigFileName {

			// XmlValue maps the element's text content to this field; the class may hold no other
			// element properties.
			@XmlValue
			protected String value;

			public String getValue() {
				return value;
			}

			public void setValue(String value) {
				this.value = value;
			}

		}

		// Same single-text-value wrapper shape as ConfigFileName, kept as a separate type for the
		// ResourceFileName element.
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "value" })
		public static class ResourceFileName {

			@XmlValue
			protected String value;

			public String getValue() {
				return value;
			}

			public void setValue(String value) {
				this.value = value;
			}

		}

	}

	/**
	 * <p>
	 * Classe Java pour anonymous complex type.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "configurationFileName" })
	public static class Configuration {

		// Required but a list: an empty list marshals to no child elements, which a validating
		// reader would reject.
		@XmlElement(name = "ConfigurationFileName", required = true)
		protected List<ConfigurationFileName> configurationFileName;

		/**
		 * Gets the value of the configurationFileName property.
		 * 
		 * <p>
		 * This accessor method returns a reference to the live list,
		 * not a snapshot. Therefore any modification you make to the
		 * returned list will be present inside the JAXB object.
		 * This is why there is not a <CODE>set</CODE> method for the
		 * configurationFileName property.
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * 
		 * <pre>
		 * getConfigurationFileName().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link Configuration.ConfigurationFileName }
		 * 
		 * 
		 */
		public List<ConfigurationFileName> getConfigurationFileName() {
			// Lazily creates the list so this getter never returns null.
			if (configurationFileName == null) {
				configurationFileName = new ArrayList<ConfigurationFileName>();
			}
			return this.configurationFileName;
		}

		/**
		 * <p>
		 * Classe Java pour anonymous complex type.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "value" })
		public static class ConfigurationFileName {

			@XmlValue
			protected String value;

			/**
			 * Obtient la valeur de la propriété value.
			 * 
			 * @return possible object is
			 *         {@link String }
			 * 
			 */
			public String getValue() {
				return value;
			}

			/**
			 * Définit la valeur de la propriété value.
			 * 
			 * @param value allowed object is
			 *            {@link String }
			 * 
			 */
			public void setValue(String value) {
				this.value = value;
			}

		}

	}

	// Both fields are required for a ProvidesFunction entry; they are plain strings with no format
	// check.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "functionID", "functionVersion" })
	public static class ProvidesFunction {

		@XmlElement(name = "FunctionID", required = true)
		protected String functionID;

		@XmlElement(name = "FunctionVersion", required = true)
		protected String functionVersion;

		public String getFunctionID() {
			return functionID;
		}

		public void setFunctionID(String value) {
			this.functionID = value;
		}

		public String getFunctionVersion() {
			return functionVersion;
		}

		public void setFunctionVersion(String value) {
			this.functionVersion = value;
		}

	}

	// Element order on output follows this propOrder, which must change together with the fields
	// below.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "secret", "eventDelivery", "authorities", "activationKind", "reverseUpUrl", "entryPoints", "quotaProvider", "loginPage", "authenticationProvider" })
	public static class Remote {

		// Held as a plain string in memory and written out as element text on marshal.
		@XmlElement(name = "Secret")
		protected String secret;

		@XmlElement(name = "EventDelivery")
		protected EventDelivery eventDelivery;

		// Required, yet an empty list marshals to no Authorities elements.
		@XmlElement(name = "Authorities", required = true)
		protected List<String> authorities;

		// The default applies only to an empty ActivationKind element; an absent one leaves null.
		@XmlElement(name = "ActivationKind", defaultValue = "OnUse")
		protected String activationKind;

		// The anyURI schema type is not checked here; any string can be set.
		@XmlElement(name = "ReverseUpUrl")
		@XmlSchemaType(name = "anyURI")
		protected String reverseUpUrl;

		@XmlElement(name = "EntryPoints")
		protected List<EntryPoints> entryPoints;

		@XmlElement(name = "QuotaProvider")
		protected QuotaProvider quotaProvider;

		@XmlElement(name = "LoginPage")
		protected List<LoginPage> loginPage;

		@XmlElement(name = "AuthenticationProvider")
		protected AuthenticationProvider authenticationProvider;

		public String getSecret() {
			return secret;
		}

		public void setSecret(String value) {
			this.secret = value;
		}

		public EventDelivery getEventDelivery() {
			return eventDelivery;
		}

		public void setEventDelivery(EventDelivery value) {
			this.eventDelivery = value;
		}

		// Lazily creates the list; returned by reference, so edits affect later marshalling.
		public List<String> getAuthorities() {
			if (authorities == null) {
				authorities = new ArrayList<String>();
			}
			return this.authorities;
		}

		public String getActivationKind() {
			return activationKind;
		}

		public void setActivationKind(String value) {
			this.activationKind = value;
		}

		public String getReverseUpUrl() {
			return reverseUpUrl;
		}

		public void setReverseUpUrl(String value) {
			this.reverseUpUrl = value;
		}

		public List<EntryPoints> getEntryPoints() {
			if (entryPoints == null) {
				entryPoints = new ArrayList<EntryPoints>();
			}
			return this.entryPoints;
		}

		public QuotaProvider getQuotaProvider() {
			return quotaProvider;
		}

		public void setQuotaProvider(QuotaProvider value) {
			this.quotaProvider = value;
		}

		// Returns null when no AuthenticationProvider element was present.
		public AuthenticationProvider getAuthenticationProvider() {
			return authenticationProvider;
		}

		// The setter name differs from the getter's property name, so bean-style tools will not
		// pair them; JAXB is unaffected because it uses the field directly.
		public void setAuthenticationProviderr(AuthenticationProvider value) {
			this.authenticationProvider = value;
		}

		// Lazily creates the list so this getter never returns null.
		public List<LoginPage> getLoginPage() {
			if (loginPage == null) {
				loginPage = new ArrayList<LoginPage>();
			}
			return this.loginPage;
		}

		/**
		 * <p>
		 * Classe Java pour anonymous complex type.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "schema", "name", "url", "requiresAuthentication", "requiredAuthorities" })
		public static class EntryPoints {

			@XmlElement(name = "Schema", required = true)
			protected String schema;

			@XmlElement(name = "Name", required = true)
			protected String name;

			@XmlElement(name = "Url", required = true)
			@XmlSchemaType(name = "anyURI")
			protected String url;

			// Being a primitive, an absent element reads as false and cannot be told apart from an
			// explicit false.
			@XmlElement(name = "RequiresAuthentication")
			protected boolean requiresAuthentication;

			// Optional repeating element; an empty list writes nothing.
			@XmlElement(name = "RequiredAuthorities")
			protected List<String> requiredAuthorities;

			/**
			 * Obtient la valeur de la propriété schema.
			 * 
			 * @return possible object is
			 *         {@link String }
			 * 
			 */
			public String getSchema() {
				return schema;
			}

			/**
			 * Définit la valeur de la propriété schema.
			 * 
			 * @param value allowed object is
			 *            {@link String }
			 * 
			 */
			public void setSchema(String value) {
				this.schema = value;
			}

			/**
			 * Obtient la valeur de la propriété name.
			 * 
			 * @return possible object is
			 *         {@link String }
			 * 
			 */
			public String getName() {
				return name;
			}

			/**
			 * Définit la valeur de la propriété name.
			 * 
			 * @param value allowed object is
			 *            {@link String }
			 * 
			 */
			public void setName(String value) {
				this.name = value;
			}

			/**
			 * Obtient la valeur de la propriété url.
			 * 
			 * @return possible object is
			 *         {@link String }
			 * 
			 */
			public String getUrl() {
				return url;
			}

			/**
			 * Définit la valeur de la propriété url.
			 * 
			 * @param value allowed object is
			 *            {@link String }
			 * 
			 */
			public void setUrl(String value) {
				this.url = value;
			}

			/**
			 * Obtient la valeur de la propriété requiresAuthentication.
			 */
			public boolean isRequiresAuthentication() {
				return requiresAuthentication;
			}

			/**
			 * Définit la valeur de la propriété requiresAuthentication.
			 */
			public void setRequiresAuthentication(boolean value) {
				this.requiresAuthentication = value;
			}

			/**
			 * Gets the value of the requiredAuthorities property.
			 * 
			 * <p>
			 * This accessor method returns a reference to the live list,
			 * not a snapshot. Therefore any modification you make to the
			 * returned list will be present inside the JAXB object.
			 * This is why there is not a <CODE>set</CODE> method for the
			 * requiredAuthorities property.
			 * 
			 * <p>
			 * For example, to add a new item, do as follows:
			 * 
			 * <pre>
			 * getRequiredAuthorities().add(newItem);
			 * </pre>
			 * 
			 * 
			 * <p>
			 * Objects of the following type(s) are allowed in the list
			 * {@link String }
			 * 
			 * 
			 */
			public List<String> getRequiredAuthorities() {
				// Lazily creates the list so callers can add authorities without a null check.
				if (requiredAuthorities == null) {
					requiredAuthorities = new ArrayList<String>();
				}
				return this.requiredAuthorities;
			}

		}

		/**
		 * <p>
		 * Classe Java pour anonymous complex type.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "eventUrl", "deliveryMechanism", "topicFilter" })
		public static class EventDelivery {

			@XmlElement(name = "EventUrl", required = true)
			@XmlSchemaType(name = "anyURI")
			protected String eventUrl;

			@XmlElement(name = "DeliveryMechanism", required = true)
			protected String deliveryMechanism;

			// Required list: leaving it empty marshals no TopicFilter element.
			@XmlElement(name = "TopicFilter", required = true)
			protected List<String> topicFilter;

			/**
			 * Obtient la valeur de la propriété eventUrl.
			 * 
			 * @return possible object is
			 *         {@link String }
			 * 
			 */
			public String getEventUrl() {
				return eventUrl;
			}

			/**
			 * Définit la valeur de la propriété eventUrl.
			 * 
			 * @param value allowed object is
			 *            {@link String }
			 * 
			 */
			public void setEventUrl(String value) {
				this.eventUrl = value;
			}

			/**
			 * Obtient la valeur de la propriété deliveryMechanism.
			 * 
			 * @return possible object is
			 *         {@link String }
			 * 
			 */
			public String getDeliveryMechanism() {
				return deliveryMechanism;
			}

			/**
			 * Définit la valeur de la propriété deliveryMechanism.
			 * 
			 * @param value allowed object is
			 *            {@link String }
			 * 
			 */
			public void setDeliveryMechanism(String value) {
				this.deliveryMechanism = value;
			}

			/**
			 * Gets the value of the topicFilter property.
			 * 
			 * <p>
			 * This accessor method returns a reference to the live list,
			 * not a snapshot. Therefore any modification you make to the
			 * returned list will be present inside the JAXB object.
			 * This is why there is not a <CODE>set</CODE> method for the
			 * topicFilter property.
			 * 
			 * <p>
			 * For example, to add a new item, do as follows:
			 * 
			 * <pre>
			 * getTopicFilter().add(newItem);
			 * </pre>
			 * 
			 * 
			 * <p>
			 * Objects of the following type(s) are allowed in the list
			 * {@link String }
			 * 
			 * 
			 */
			public List<String> getTopicFilter() {
				// Lazily creates the list so this getter never returns null.
				if (topicFilter == null) {
					topicFilter = new ArrayList<String>();
				}
				return this.topicFilter;
			}

		}

		/**
		 * <p>
		 * Classe Java pour anonymous complex type.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "autoConfigure", "loginPageUrl", "cardReaderLogin", "autoEnableCardReader", "description" })
		public static class LoginPage {

			@XmlElement(name = "AutoConfigure", required = true)
			protected String autoConfigure;

			@XmlElement(name = "LoginPageUrl", required = true)
			@XmlSchemaType(name = "anyURI")
			protected String loginPageUrl;

			// Boxed type, so null distinguishes an absent element from an explicit false; callers
			// must check before unboxing.
			@XmlElement(name = "CardReaderLogin")
			protected Boolean cardReaderLogin;

			// Boxed like cardReaderLogin; null means the element was absent.
			@XmlElement(name = "AutoEnableCardReader")
			protected Boolean autoEnableCardReader;

			@XmlElement(name = "Description", required = true)
			protected List<Description> description;

			/**
			 * Obtient la valeur de la propriété autoConfigure.
			 * 
			 * @return possible object is
			 *         {@link String }
			 * 
			 */
			public String getAutoConfigure() {
				return autoConfigure;
			}

			/**
			 * Définit la valeur de la propriété autoConfigure.
			 * 
			 * @param value allowed object is
			 *            {@link String }
			 * 
			 */
			public void setAutoConfigure(String value) {
				this.autoConfigure = value;
			}

			/**
			 * Obtient la valeur de la propriété loginPageUrl.
			 * 
			 * @return possible object is
			 *         {@link String }
			 * 
			 */
			public String getLoginPageUrl() {
				return loginPageUrl;
			}

			/**
			 * Définit la valeur de la propriété loginPageUrl.
			 * 
			 * @param value allowed object is
			 *            {@link String }
			 * 
			 */
			public void setLoginPageUrl(String value) {
				this.loginPageUrl = value;
			}

			/**
			 * Obtient la valeur de la propriété cardReaderLogin.
			 * 
			 * @return possible object is
			 *         {@link Boolean }
			 * 
			 */
			public Boolean isCardReaderLogin() {
				// Returns a Boolean that may be null; using it directly in a condition throws when
				// absent.
				return cardReaderLogin;
			}

			/**
			 * Définit la valeur de la propriété cardReaderLogin.
			 * 
			 * @param value allowed object is
			 *            {@link Boolean }
			 * 
			 */
			public void setCardReaderLogin(Boolean value) {
				this.cardReaderLogin = value;
			}

			/**
			 * Obtient la valeur de la propriété autoEnableCardReader.
			 * 
			 * @return possible object is
			 *         {@link Boolean }
			 * 
			 */
			public Boolean isAutoEnableCardReader() {
				// May return null, so unboxing it without a check throws.
				return autoEnableCardReader;
			}

			/**
			 * Définit la valeur de la propriété autoEnableCardReader.
			 * 
			 * @param value allowed object is
			 *            {@link Boolean }
			 * 
			 */
			public void setAutoEnableCardReader(Boolean value) {
				this.autoEnableCardReader = value;
			}

			/**
			 * Gets the value of the description property.
			 * 
			 * <p>
			 * This accessor method returns a reference to the live list,
			 * not a snapshot. Therefore any modification you make to the
			 * returned list will be present inside the JAXB object.
			 * This is why there is not a <CODE>set</CODE> method for the
			 * description property.
			 * 
			 * <p>
			 * For example, to add a new item, do as follows:
			 * 
			 * <pre>
			 * getDescription().add(newItem);
			 * </pre>
			 * 
			 * 
			 * <p>
			 * Objects of the following type(s) are allowed in the list
			 * {@link LoginPage.Description }
			 * 
			 * 
			 */
			public List<Description> getDescription() {
				// Lazily creates the list so this getter never returns null.
				if (description == null) {
					description = new ArrayList<Description>();
				}
				return this.description;
			}

			/**
			 * <p>
			 * Classe Java pour anonymous complex type.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "displayText", "locale" })
			public static class Description {

				@XmlElement(name = "DisplayText", required = true)
				protected String displayText;

				@XmlElement(name = "Locale")
				protected List<String> locale;

				public String getDisplayText() {
					return displayText;
				}

				public void setDisplayText(String value) {
					this.displayText = value;
				}

				/**
				 * Gets the value of the locale property.
				 * 
				 * <p>
				 * This accessor method returns a reference to the live list,
				 * not a snapshot. Therefore any modification you make to the
				 * returned list will be present inside the JAXB object.
				 * This is why there is not a <CODE>set</CODE> method for the
				 * locale property.
				 * 
				 * <p>
				 * For example, to add a new item, do as follows:
				 * 
				 * <pre>
				 * getLocale().add(newItem);
				 * </pre>
				 * 
				 * 
				 * <p>
				 * Objects of the following type(s) are allowed in the list
				 * {@link String }
				 * 
				 * 
				 */
				public List<String> getLocale() {
					// Lazily creates the list; no Locale elements gives an empty list.
					if (locale == null) {
						locale = new ArrayList<String>();
					}
					return this.locale;
				}

			}

		}

		/**
		 * <p>
		 * Classe Java pour anonymous complex type.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "initialTimeOut", "activeTimeOut", "activeTimeOutRetry", "failureAction", "description" })
		public static class QuotaProvider {

			// positiveInteger is not enforced; zero or negative values set here are marshalled
			// unchanged.
			@XmlElement(name = "InitialTimeOut", required = true)
			@XmlSchemaType(name = "positiveInteger")
			protected BigInteger initialTimeOut;

			@XmlElement(name = "ActiveTimeOut", required = true)
			@XmlSchemaType(name = "positiveInteger")
			protected BigInteger activeTimeOut;

			// nonNegativeInteger, so zero is a valid value here unlike the two timeouts above.
			@XmlElement(name = "ActiveTimeOutRetry", required = true)
			@XmlSchemaType(name = "nonNegativeInteger")
			protected BigInteger activeTimeOutRetry;

			@XmlElement(name = "FailureAction", required = true)
			protected String failureAction;

			@XmlElement(name = "Description", required = true)
			protected List<Description> description;

			/**
			 * Obtient la valeur de la propriété initialTimeOut.
			 * 
			 * @return possible object is
			 *         {@link BigInteger }
			 * 
			 */
			public BigInteger getInitialTimeOut() {
				return initialTimeOut;
			}

			/**
			 * Définit la valeur de la propriété initialTimeOut.
			 * 
			 * @param value allowed object is
			 *            {@link BigInteger }
			 * 
			 */
			public void setInitialTimeOut(BigInteger value) {
				this.initialTimeOut = value;
			}

			/**
			 * Obtient la valeur de la propriété activeTimeOut.
			 * 
			 * @return possible object is
			 *         {@link BigInteger }
			 * 
			 */
			public BigInteger getActiveTimeOut() {
				return activeTimeOut;
			}

			/**
			 * Définit la valeur de la propriété activeTimeOut.
			 * 
			 * @param value allowed object is
			 *            {@link BigInteger }
			 * 
			 */
			public void setActiveTimeOut(BigInteger value) {
				this.activeTimeOut = value;
			}

			/**
			 * Obtient la valeur de la propriété activeTimeOutRetry.
			 * 
			 * @return possible object is
			 *         {@link BigInteger }
			 * 
			 */
			public BigInteger getActiveTimeOutRetry() {
				return activeTimeOutRetry;
			}

			/**
			 * Définit la valeur de la propriété activeTimeOutRetry.
			 * 
			 * @param value allowed object is
			 *            {@link BigInteger }
			 * 
			 */
			public void setActiveTimeOutRetry(BigInteger value) {
				this.activeTimeOutRetry = value;
			}

			/**
			 * Obtient la valeur de la propriété failureAction.
			 * 
			 * @return possible object is
			 *         {@link String }
			 * 
			 */
			public String getFailureAction() {
				return failureAction;
			}

			/**
			 * Définit la valeur de la propriété failureAction.
			 * 
			 * @param value allowed object is
			 *            {@link String }
			 * 
			 */
			public void setFailureAction(String value) {
				this.failureAction = value;
			}

			/**
			 * Gets the value of the description property.
			 * 
			 * <p>
			 * This accessor method returns a reference to the live list,
			 * not a snapshot. Therefore any modification you make to the
			 * returned list will be present inside the JAXB object.
			 * This is why there is not a <CODE>set</CODE> method for the
			 * description property.
			 * 
			 * <p>
			 * For example, to add a new item, do as follows:
			 * 
			 * <pre>
			 * getDescription().add(newItem);
			 * </pre>
			 * 
			 * 
			 * <p>
			 * Objects of the following type(s) are allowed in the list
			 * {@link QuotaProvider.Description }
			 * 
			 * 
			 */
			public List<Description> getDescription() {
				// Lazily creates the list so this getter never returns null.
				if (description == null) {
					description = new ArrayList<Description>();
				}
				return this.description;
			}

			/**
			 * <p>
			 * Classe Java pour anonymous complex type.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "displayText", "locale" })
			public static class Description {

				@XmlElement(name = "DisplayText", required = true)
				protected String displayText;

				@XmlElement(name = "Locale")
				protected List<String> locale;

				/**
				 * Obtient la valeur de la propriété displayText.
				 * 
				 * @return possible object is
				 *         {@link String }
				 * 
				 */
				public String getDisplayText() {
					return displayText;
				}

				/**
				 * Définit la valeur de la propriété displayText.
				 * 
				 * @param value allowed object is
				 *            {@link String }
				 * 
				 */
				public void setDisplayText(String value) {
					this.displayText = value;
				}

				/**
				 * Gets the value of the locale property.
				 * 
				 * <p>
				 * This accessor method returns a reference to the live list,
				 * not a snapshot. Therefore any modification you make to the
				 * returned list will be present inside the JAXB object.
				 * This is why there is not a <CODE>set</CODE> method for the
				 * locale property.
				 * 
				 * <p>
				 * For example, to add a new item, do as follows:
				 * 
				 * <pre>
				 * getLocale().add(newItem);
				 * </pre>
				 * 
				 * 
				 * <p>
				 * Objects of the following type(s) are allowed in the list
				 * {@link String }
				 * 
				 * 
				 */
				public List<String> getLocale() {
					// Lazily creates the list so this getter never returns null.
					if (locale == null) {
						locale = new ArrayList<String>();
					}
					return this.locale;
				}

			}

		}

		/**
		 * <p>
		 * Classe Java pour anonymous complex type.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "autoConfigure" })
		public static class AuthenticationProvider {

			// Required single string; null left here marshals with the element omitted.
			@XmlElement(name = "AutoConfigure", required = true)
			@XmlSchemaType(name = "anyString")
			protected String autoConfigure;

			/**
			 * Obtient la valeur de la propriété autoConfigure.
			 * 
			 * @return possible object is
			 *         {@link String }
			 * 
			 */
			public String getAutoConfigure() {
				return autoConfigure;
			}

			/**
			 * Définit la valeur de la propriété autoConfigure.
			 * 
			 * @param value allowed object is
			 *            {@link String }
			 * 
			 */
			public void setAutoConfigure(String value) {
				this.autoConfigure = value;
			}

		}

	}

	/**
	 * <p>
	 * Classe Java pour anonymous complex type.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "installationUrl", "postDataFileName" })
	public static class RemoteRef {

		// Required but not validated here; anyURI is not checked.
		@XmlElement(name = "InstallationUrl", required = true)
		@XmlSchemaType(name = "anyURI")
		protected String installationUrl;

		@XmlElement(name = "PostDataFileName")
		protected PostDataFileName postDataFileName;

		/**
		 * Obtient la valeur de la propriété installationUrl.
		 * 
		 * @return possible object is
		 *         {@link String }
		 * 
		 */
		public String getInstallationUrl() {
			return installationUrl;
		}

		/**
		 * Définit la valeur de la propriété installationUrl.
		 * 
		 * @param value allowed object is
		 *            {@link String }
		 * 
		 */
		public void setInstallationUrl(String value) {
			this.installationUrl = value;
		}

		/**
		 * Obtient la valeur de la propriété postDataFileName.
		 * 
		 * @return possible object is
		 *         {@link RemoteRef.PostDataFileName }
		 * 
		 */
		public PostDataFileName getPostDataFileName() {
			return postDataFileName;
		}

		/**
		 * Définit la valeur de la propriété postDataFileName.
		 * 
		 * @param value allowed object is
		 *            {@link RemoteRef.PostDataFileName }
		 * 
		 */
		public void setPostDataFileName(PostDataFileName value) {
			this.postDataFileName = value;
		}

		/**
		 * <p>
		 * Classe Java pour anonymous complex type.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "value" })
		public static class PostDataFileName {

			// XmlValue maps the element's text to this field directly.
			@XmlValue
			protected String value;

			/**
			 * Obtient la valeur de la propriété value.
			 * 
			 * @return possible object is
			 *         {@link String }
			 * 
			 */
			public String getValue() {
				return value;
			}

			/**
			 * Définit la valeur de la propriété value.
			 * 
			 * @param value allowed object is
			 *            {@link String }
			 * 
			 */
			public void setValue(String value) {
				this.value = value;
			}

		}

	}

	/**
	 * <p>
	 * Classe Java pour anonymous complex type.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "resourcePath" })
	public static class Resource {

		// Required list; an empty list writes no ResourcePath elements.
		@XmlElement(name = "ResourcePath", required = true)
		protected List<ResourcePath> resourcePath;

		/**
		 * Gets the value of the resourcePath property.
		 * 
		 * <p>
		 * This accessor method returns a reference to the live list,
		 * not a snapshot. Therefore any modification you make to the
		 * returned list will be present inside the JAXB object.
		 * This is why there is not a <CODE>set</CODE> method for the
		 * resourcePath property.
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * 
		 * <pre>
		 * getResourcePath().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link Resource.ResourcePath }
		 * 
		 * 
		 */
		public List<ResourcePath> getResourcePath() {
			// Lazily creates the list so this getter never returns null.
			if (resourcePath == null) {
				resourcePath = new ArrayList<ResourcePath>();
			}
			return this.resourcePath;
		}

		/**
		 * <p>
		 * Classe Java pour anonymous complex type.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "value" })
		public static class ResourcePath {

			// XmlValue maps the element's text to this field directly.
			@XmlValue
			protected String value;

			/**
			 * Obtient la valeur de la propriété value.
			 * 
			 * @return possible object is
			 *         {@link String }
			 * 
			 */
			public String getValue() {
				return value;
			}

			/**
			 * Définit la valeur de la propriété value.
			 * 
			 * @param value allowed object is
			 *            {@link String }
			 * 
			 */
			public void setValue(String value) {
				this.value = value;
			}

		}

	}

}
