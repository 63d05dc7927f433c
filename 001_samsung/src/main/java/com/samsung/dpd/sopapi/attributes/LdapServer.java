/*
 * Holds the settings of one LDAP server entry: primary and alternative address and port, search
 * root and search options, authentication type and credentials, TLS and referral flags, and the
 * attribute used to match users. Each field is a nullable value stored by its setter and returned
 * by its getter with no validation or cross-check. For example, customString can be set while
 * searchType is not CUSTOM, and credentials can be set alongside ANONYMOUS authentication.
 */
package com.samsung.dpd.sopapi.attributes;

/**
 * One row of the device LDAP server table.
 */
public class LdapServer {

    /**
     * Declaration order fixes ordinal(): ANONYMOUS is 0, SIMPLE 1 and SASL 2.
     */
    public enum AuthenticationType {
        ANONYMOUS,
        SIMPLE,
        SASL
    }

    public enum SearchType {
        COMMON_NAME,
        SURNAME_GIVEN_NAME,
        EMAIL_ADDRESS,
        CUSTOM
    }

    public enum MatchedAttribute {
        CN,
        UID
    }

    /**
     * index identifies this entry within the server table; nothing here checks it against Ldap's
     * maxLdapServer.
     */
    private Integer index;
    private String uri;
    private Integer port;
    private String rootDirectory;
    private AuthenticationType authenticationType;
    /**
     * enableAppendRoot, enableReferral and enableTLS use the shared Enabled type, so each can also
     * read NOT_SUPPORTED or NOT_INSTALLED as well as DISABLE or ENABLE.
     */
    private Enabled enableAppendRoot;
    /**
     * connectionTimeout and maxSearchResults are stored as given, with no unit conversion or
     * bounds, and are null when unset.
     */
    private Integer connectionTimeout;
    private Enabled enableReferral;
    private Integer maxSearchResults;
    private SearchType searchType;
    private String customString;
    private String loginName;
    private String password;
    private String loginDomain;
    private Enabled enableTLS;
    /**
     * alternativeURI and alternativePort form a second address pair that is independent of uri and
     * port, so setting one pair leaves the other unchanged.
     */
    private String alternativeURI;
    private Integer alternativePort;
    private MatchedAttribute matchedAttribute;
    /**
     * serverBindDN is a separate String from loginName and loginDomain, and none of the three is
     * derived from the others here.
     */
    private String serverBindDN;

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

    public Enabled getEnableAppendRoot() {
        return enableAppendRoot;
    }

    public void setEnableAppendRoot(Enabled enableAppendRoot) {
        this.enableAppendRoot = enableAppendRoot;
    }

    public Integer getConnectionTimeout() {
        return connectionTimeout;
    }

    public void setConnectionTimeout(Integer connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public Enabled getEnableReferral() {
        return enableReferral;
    }

    public void setEnableReferral(Enabled enableReferral) {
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

    public String getLoginDomain() {
        return loginDomain;
    }

    public void setLoginDomain(String loginDomain) {
        this.loginDomain = loginDomain;
    }

    public Enabled getEnableTLS() {
        return enableTLS;
    }

    public void setEnableTLS(Enabled enableTLS) {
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

    public MatchedAttribute getMatchedAttribute() {
        return matchedAttribute;
    }

    public void setMatchedAttribute(MatchedAttribute matchedAttribute) {
        this.matchedAttribute = matchedAttribute;
    }

    public String getServerBindDN() {
        return serverBindDN;
    }

    public void setServerBindDN(String serverBindDN) {
        this.serverBindDN = serverBindDN;
    }
}
