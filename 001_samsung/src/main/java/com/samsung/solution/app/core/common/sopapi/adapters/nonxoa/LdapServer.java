package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import java.io.Serializable;

import net.obsalio.devicemanagement.properties.types.EnabledEnum;

/**
 * Plain serializable bean for one LDAP server entry; every field may be null, and no setter checks
 * its value.
 */
public class LdapServer implements Serializable {
	/**
	 * Keeps the serialized form stable; change it only when the fields change in a way that must
	 * break older serialized data.
	 */
	private static final long serialVersionUID = 2128984975327971619L;
	private Integer index;
	private String uri;
	private Integer port;
	private String rootDirectory;
	private AuthenticationType authenticationType;
	private EnabledEnum enableAppendRoot;
	private String loginName;
	/**
	 * The password is held as a plain String, and it is written out whenever the object is
	 * serialized.
	 */
	private String password;
	private Integer connectionTimeout;
	private EnabledEnum enableReferral;
	private Integer maxSearchResults;
	private SearchType searchType;
	private String customString;
	private EnabledEnum enableTLS;
	private String alternativeURI;
	/**
	 * An alternative URI and port sit next to the main uri and port; this class does not check or
	 * link the two pairs.
	 */
	private Integer alternativePort;	
	private String serverBindDN;
	private String loginDomain;
	private MatchedAttribute matchedAttribute;

	public enum AuthenticationType{
		ANONYMOUS,
		SIMPLE,
		SASL;
	}

	public enum SearchType{
		COMMON_NAME,
		EMAIL_ADDRESS,
		SURNAME_GIVEN_NAME,
		/**
		 * CUSTOM is the search type that customString goes with, going by the field names; nothing
		 * here enforces that pairing.
		 */
		CUSTOM;
	}
	
	public enum MatchedAttribute{
		CN,
		UID,
		/**
		 * NOT_SUPPORTED is a real value, so a null matchedAttribute and NOT_SUPPORTED can both
		 * occur and must be handled apart.
		 */
		NOT_SUPPORTED,
		USER_PRINCIPAL_NAME,
		S_AM_ACCOUNT_NAME;
	}
	
	

	public String getLoginDomain() {
		return loginDomain;
	}

	public void setLoginDomain(String loginDomain) {
		this.loginDomain = loginDomain;
	}

	public Integer getIndex() {
		return index;
	}

	public void setIndex(Integer index) {
		this.index = index;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public Integer getPort() {
		return port;
	}

	public void setPort(Integer port) {
		this.port = port;
	}

	public String getRootDirectory() {
		return rootDirectory;
	}

	public void setRootDirectory(String rootDirectory) {
		this.rootDirectory = rootDirectory;
	}

	public AuthenticationType getAuthenticationType() {
		return authenticationType;
	}

	public void setAuthenticationType(AuthenticationType authenticationType) {
		this.authenticationType = authenticationType;
	}

	public EnabledEnum getEnableAppendRoot() {
		return enableAppendRoot;
	}

	public void setEnableAppendRoot(EnabledEnum enableAppendRoot) {
		this.enableAppendRoot = enableAppendRoot;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Integer getConnectionTimeout() {
		return connectionTimeout;
	}

	public void setConnectionTimeout(Integer connectionTimeout) {
		this.connectionTimeout = connectionTimeout;
	}

	public EnabledEnum getEnableReferral() {
		return enableReferral;
	}

	public void setEnableReferral(EnabledEnum enableReferral) {
		this.enableReferral = enableReferral;
	}

	public Integer getMaxSearchResults() {
		return maxSearchResults;
	}

	public void setMaxSearchResults(Integer maxSearchResults) {
		this.maxSearchResults = maxSearchResults;
	}

	public SearchType getSearchType() {
		return searchType;
	}

	public void setSearchType(SearchType searchType) {
		this.searchType = searchType;
	}

	public String getCustomString() {
		return customString;
	}

	public void setCustomString(String customString) {
		this.customString = customString;
	}

	public EnabledEnum getEnableTLS() {
		return enableTLS;
	}

	public void setEnableTLS(EnabledEnum enableTLS) {
		this.enableTLS = enableTLS;
	}

	public String getAlternativeURI() {
		return alternativeURI;
	}

	public void setAlternativeURI(String alternativeURI) {
		this.alternativeURI = alternativeURI;
	}

	public Integer getAlternativePort() {
		return alternativePort;
	}

	public void setAlternativePort(Integer alternativePort) {
		this.alternativePort = alternativePort;
	}

	public String getServerBindDN() {
		return serverBindDN;
	}

	public void setServerBindDN(String serverBindDN) {
		this.serverBindDN = serverBindDN;
	}

	public MatchedAttribute getMatchedAttribute() {
		return matchedAttribute;
	}

	public void setMatchedAttribute(MatchedAttribute matchedAttribute) {
		this.matchedAttribute = matchedAttribute;
	}
}
