/*
 * Describes the SecuThru Lite settings record exchanged as XML or JSON with the settings resource,
 * and defines that resource's URL "/scp/host/v1/secuthrulite/settings". Nested interfaces supply
 * property ids and the fixed string values that the mode and screen fields take. State is a flat
 * set of fields, filled either by the no-argument constructor plus setters or by one of two
 * positional constructors. The shorter constructor leaves the login-related fields at their
 * declared defaults, and no setter checks its argument against the nested constants.
 */
package com.samsung.solution.scphosted.ws.v1.secuthrulite;

import javax.xml.bind.annotation.XmlRootElement;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.solutionplatform.ws.v1.IBaseModel;

import org.codehaus.jackson.map.annotate.JsonFilter;

@XmlRootElement
@JsonFilter("rest-api")
public class SecuThruLiteSettings implements IBaseModel {

	/* ===============================
	 * Service collection name
	 * ===============================
	 */
	
	/**
	 * Service collection name of the SecuThru Lite service.
	 */
	public static final String	SERVICE_COLLECTION		= "secuthrulite";


	/* ===============================
	 * Resource names and URLs.
	 * ===============================
	 */
	
	/**
	 * Settings resource name
	 */
	public static final String RESOURCE_NAME = "settings";

	/**
	 * URL of settings resource
	 */
	public static final String RESOURCE_URL = "/scp/host/v1/" + SERVICE_COLLECTION + "/" + RESOURCE_NAME;

	/* ===============================
	 * Property ids enumeration
	 * ===============================
	 */
	
	/**
	 * Property ids enumeration interface of the settings.
	 */
	public interface IPropertyIds extends IBaseModel.IPropertyIds {
	    /**
	     * Ids are declared here for eight of the nineteen fields. Their types follow the fields,
	     * so RetentionPeriod is Integer to match the int field and the two enable flags are
	     * Boolean.
	     */
	    IProperty<String> SecureReleaseMode = new PropertyImpl<String>("secureReleaseMode");
	    IProperty<Integer> RetentionPeriod = new PropertyImpl<Integer>("retentionPeriod");
	    IProperty<Integer> MaxJobCountPerUser = new PropertyImpl<Integer>("maxJobCountPerUser");
	    IProperty<Integer> ExpirationInterval = new PropertyImpl<Integer>("expirationInterval");
	    IProperty<Boolean> EnableSmartRelease = new PropertyImpl<Boolean>("enableSmartRelease");
	    IProperty<Boolean> EnableCustomButtonName = new PropertyImpl<Boolean>("enableCustomButtonName");
	    IProperty<String> DeviceResourceId = new PropertyImpl<String>("deviceResourceId");
	    IProperty<String> CustomButtonName = new PropertyImpl<String>("customButtonName");
	}
	
	/**
	 * Values for secureReleaseMode. That field has no initializer, so it stays null until a
	 * constructor or setter assigns it.
	 */
	public interface ISecureReleaseMode{
		String  Disabled     = "disabled";
		String  SecureMode   = "secure_mode"; 
	}
	
	/**
	 * Values for offlineAuthMode, whose field starts at Deny unless a constructor or setter
	 * replaces it.
	 */
	public interface IOfflineAuthMode{
		String  Deny     = "deny";
		String  Permit   = "permit";
		String  Cache    = "cache";
	}
	
	/**
	 * Values for defaultLoginScreen, whose field starts at UserPwd.
	 */
	public interface IDefaultLoginScreen{
		String Card = "card";
		String UserPwd = "user_pwd";
		String Pin = "pin";
	}
	
	/**
	 * Values for initialScreenAfterLogin, whose field starts at Default.
	 */
	public interface IInitialScreenAfterLogin{
		String Default = "default";
		String SecuthruLite = "secuthru_lite";
	}
	
	/**
	 * Leaves ints at 0, booleans false and strings null. The exceptions are offlineAuthMode,
	 * defaultLoginScreen and initialScreenAfterLogin, which take their declared initializers. The
	 * fields can then be filled through the setters.
	 */
	public SecuThruLiteSettings() {
		
	}
	
	
	private String	secureReleaseMode;
	private int	retentionPeriod;
	private int	maxJobCountPerUser;
	private boolean	enableSmartRelease;
	private int	expirationInterval;
	private boolean enableCustomButtonName;
	private String	customButtonName;
	private String deviceResourceId;
	private String managedDomainResourceId;
	private boolean pullPrintingEnable;
	/**
	 * Eleven-argument form that leaves pullPrintingEnable and the three login flags false. The
	 * three mode strings keep their defaults, so offlineAuthMode stays "deny". The last two
	 * parameters are resourceId and serviceProviderResourceId.
	 */
	public SecuThruLiteSettings(String secureReleaseMode, int retentionPeriod, int maxJobCountPerUser,
			boolean enableSmartRelease, int expirationInterval, boolean enableCustomButtonName,
			String customButtonName, String deviceResourceId, String managedDomainResourceId,
			String resourceId, String serviceProviderResourceId) {
		super();
		this.secureReleaseMode = secureReleaseMode;
		this.retentionPeriod = retentionPeriod;
		this.maxJobCountPerUser = maxJobCountPerUser;
		this.enableSmartRelease = enableSmartRelease;
		this.expirationInterval = expirationInterval;
		this.enableCustomButtonName = enableCustomButtonName;
		this.customButtonName = customButtonName;
		this.deviceResourceId = deviceResourceId;
		this.managedDomainResourceId = managedDomainResourceId;
		this.resourceId = resourceId;
		this.serviceProviderResourceId = serviceProviderResourceId;
	}
	
	/**
	 * Nineteen-argument form that assigns every field. Passing null for offlineAuthMode,
	 * defaultLoginScreen or initialScreenAfterLogin replaces the declared default with null rather
	 * than keeping it.
	 */
	public SecuThruLiteSettings(String secureReleaseMode, int retentionPeriod,int maxJobCountPerUser, 
			boolean enableSmartRelease, int expirationInterval,
			boolean enableCustomButtonName, String customButtonName,
			String deviceResourceId, String managedDomainResourceId,
			String resourceId, String serviceProviderResourceId, boolean pullPrintingEnable, String offlineAuthMode,
			boolean enableLoginCard, boolean enableLoginIdPwd, boolean enableLoginPin,
			String defaultLoginScreen, boolean enablePassCodeVerification,
			String initialScreenAfterLogin) {
		super();
		this.secureReleaseMode = secureReleaseMode;
		this.retentionPeriod = retentionPeriod;
		this.maxJobCountPerUser = maxJobCountPerUser;
		this.enableSmartRelease = enableSmartRelease;
		this.expirationInterval = expirationInterval;
		this.enableCustomButtonName = enableCustomButtonName;
		this.customButtonName = customButtonName;
		this.deviceResourceId = deviceResourceId;
		this.managedDomainResourceId = managedDomainResourceId;
		this.pullPrintingEnable = pullPrintingEnable;
		this.offlineAuthMode = offlineAuthMode;
		this.enableLoginCard = enableLoginCard;
		this.enableLoginIdPwd = enableLoginIdPwd;
		this.enableLoginPin = enableLoginPin;
		this.defaultLoginScreen = defaultLoginScreen;
		this.enablePassCodeVerification = enablePassCodeVerification;
		this.initialScreenAfterLogin = initialScreenAfterLogin;
		this.resourceId = resourceId;
		this.serviceProviderResourceId = serviceProviderResourceId;
	}

	/**
	 * These fields are declared after the constructors, yet their initializers still run right
	 * after super() and before either constructor body. The constructors' assignments therefore
	 * override the defaults given here.
	 */
	private String resourceId;
	private String serviceProviderResourceId;
	private String offlineAuthMode = IOfflineAuthMode.Deny;
	private boolean enableLoginCard;
	private boolean enableLoginIdPwd;
	private boolean enableLoginPin;
	private String defaultLoginScreen = IDefaultLoginScreen.UserPwd;
	private boolean enablePassCodeVerification;
	private String initialScreenAfterLogin = IInitialScreenAfterLogin.Default;
	
	/**
	 * None of the accessors validates ranges or values. A negative retentionPeriod, or a
	 * secureReleaseMode outside ISecureReleaseMode, is stored exactly as given.
	 */
	public int getRetentionPeriod() {
		return retentionPeriod;
	}

	public void setRetentionPeriod(int retentionPeriod) {
		this.retentionPeriod = retentionPeriod;
	}

	public String getSecureReleaseMode() {
		return secureReleaseMode;
	}

	public void setSecureReleaseMode(String secureReleaseMode) {
		this.secureReleaseMode = secureReleaseMode;
	}

	public int getMaxJobCountPerUser() {
		return maxJobCountPerUser;
	}

	public void setMaxJobCountPerUser(int maxJobCountPerUser) {
		this.maxJobCountPerUser = maxJobCountPerUser;
	}

	public boolean isEnableSmartRelease() {
		return enableSmartRelease;
	}

	public void setEnableSmartRelease(boolean enableSmartRelease) {
		this.enableSmartRelease = enableSmartRelease;
	}

	public int getExpirationInterval() {
		return expirationInterval;
	}

	public void setExpirationInterval(int expirationInterval) {
		this.expirationInterval = expirationInterval;
	}

	public boolean isEnableCustomButtonName() {
		return enableCustomButtonName;
	}

	public void setEnableCustomButtonName(boolean enableCustomButtonName) {
		this.enableCustomButtonName = enableCustomButtonName;
	}

	public String getCustomButtonName() {
		return customButtonName;
	}

	public void setCustomButtonName(String customButtonName) {
		this.customButtonName = customButtonName;
	}

	public String getDeviceResourceId() {
		return deviceResourceId;
	}

	public void setDeviceResourceId(String deviceResourceId) {
		this.deviceResourceId = deviceResourceId;
	}

	/**
	 * The update method of SecuThruLiteSettingsService reads getResourceId to build its request
	 * path, so resourceId must be set before an update.
	 */
	public void setManagedDomainResourceId(String managedDomainResourceId) {
		this.managedDomainResourceId = managedDomainResourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public void setServiceProviderResourceId(String serviceProviderResourceId) {
		this.serviceProviderResourceId = serviceProviderResourceId;
	}

	public String getManagedDomainResourceId() {
		return managedDomainResourceId;		
	}

	public String getResourceId() {
		return resourceId;
	}

	public String getServiceProviderResourceId() {
		return serviceProviderResourceId;
	}
	/**
	 * No property id is declared for this flag or for the login fields that follow.
	 */
	public boolean isPullPrintingEnable() {
		return pullPrintingEnable;
	}

	public void setPullPrintingEnable(boolean pullPrintingEnable) {
		this.pullPrintingEnable = pullPrintingEnable;
	}

	/**
	 * Returns "deny" until a constructor or setter changes it.
	 */
	public String getOfflineAuthMode() {
		return offlineAuthMode;
	}

	public void setOfflineAuthMode(String offlineAuthMode) {
		this.offlineAuthMode = offlineAuthMode;
	}

	public boolean isEnableLoginCard() {
		return enableLoginCard;
	}

	public void setEnableLoginCard(boolean enableLoginCard) {
		this.enableLoginCard = enableLoginCard;
	}

	public boolean isEnableLoginIdPwd() {
		return enableLoginIdPwd;
	}

	public void setEnableLoginIdPwd(boolean enableLoginIdPwd) {
		this.enableLoginIdPwd = enableLoginIdPwd;
	}

	public boolean isEnableLoginPin() {
		return enableLoginPin;
	}

	public void setEnableLoginPin(boolean enableLoginPin) {
		this.enableLoginPin = enableLoginPin;
	}

	public boolean isEnablePassCodeVerification() {
		return enablePassCodeVerification;
	}

	public void setEnablePassCodeVerification(boolean enablePassCodeVerification) {
		this.enablePassCodeVerification = enablePassCodeVerification;
	}

	public String getInitialScreenAfterLogin() {
		return initialScreenAfterLogin;
	}

	public void setInitialScreenAfterLogin(String initialScreenAfterLogin) {
		this.initialScreenAfterLogin = initialScreenAfterLogin;
	}

	/**
	 * Returns "user_pwd" until a constructor or setter changes it.
	 */
	public String getDefaultLoginScreen() {
		return defaultLoginScreen;
	}

	public void setDefaultLoginScreen(String defaultLoginScreen) {
		this.defaultLoginScreen = defaultLoginScreen;
	}

	/**
	 * Prints all nineteen fields, showing null strings as "null". A fresh object's output begins
	 * "SecuThruLiteSettings [secureReleaseMode=null, retentionPeriod=0".
	 */
	@Override
	public String toString() {
		return "SecuThruLiteSettings [secureReleaseMode=" + secureReleaseMode
				+ ", retentionPeriod=" + retentionPeriod
				+ ", maxJobCountPerUser=" + maxJobCountPerUser
				+ ", enableSmartRelease=" + enableSmartRelease
				+ ", expirationInterval=" + expirationInterval
				+ ", enableCustomButtonName=" + enableCustomButtonName
				+ ", customButtonName=" + customButtonName
				+ ", deviceResourceId=" + deviceResourceId
				+ ", managedDomainResourceId=" + managedDomainResourceId
				+ ", pullPrintingEnable=" + pullPrintingEnable
				+ ", offlineAuthMode=" + offlineAuthMode
				+ ", enableLoginCard=" + enableLoginCard
				+ ", enableLoginIdPwd=" + enableLoginIdPwd
				+ ", enableLoginPin=" + enableLoginPin
				+ ", defaultLoginScreen=" + defaultLoginScreen
				+ ", enablePassCodeVerification=" + enablePassCodeVerification
				+ ", initialScreenAfterLogin=" + initialScreenAfterLogin
				+ ", resourceId=" + resourceId
				+ ", serviceProviderResourceId=" + serviceProviderResourceId
				+ "]";
	}

}
