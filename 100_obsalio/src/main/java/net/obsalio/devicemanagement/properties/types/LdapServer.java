/*
 * Adds directory lookup settings to the shared server connection fields. These are a root
 * directory, an authentication kind, flags for appending the root and following referrals, a
 * timeout, a result limit and the field to search by. Everything comes from one positional
 * constructor and is read back through getters, and nothing shown changes it afterwards.
 */
package net.obsalio.devicemanagement.properties.types;

public class LdapServer extends AbstractServerSettings {
    private static final long serialVersionUID = -1601008172324218902L;

    /**
     * Serialized by constant name, so renaming Anonymous, Simple or Sasl breaks reading stored
     * instances.
     */
    public static enum AuthenticationTypeEnum {
        Anonymous, Simple, Sasl
    }

    public static enum SearchTypeEnum {
        CommonName, EmailAddress, SurnameGivenName
    }

    private String rootDirectory;
    private AuthenticationTypeEnum authenticationType;
    private EnabledEnum enableAppendRoot;
    private Integer connectionTimeout;
    private EnabledEnum enableReferral;
    private Integer maxSearchResults;
    private SearchTypeEnum searchType;

    /**
     * Twelve positional arguments repeat types, including four Integers and two EnabledEnum
     * values, so swapping a pair still compiles without warning. The first five go to the
     * superclass.
     */
    public LdapServer(Integer index, String uri, Integer port, String loginName, String loginPassword,
            String rootDirectory, AuthenticationTypeEnum authenticationType, EnabledEnum enabledAppendRoot,
            Integer connectionTimeout, EnabledEnum enableReferral, Integer maxSearchResults,
            SearchTypeEnum searchType) {
        super(index, uri, port, loginName, loginPassword);

        this.rootDirectory = rootDirectory;
        this.authenticationType = authenticationType;
        this.enableAppendRoot = enabledAppendRoot;
        this.connectionTimeout = connectionTimeout;
        this.enableReferral = enableReferral;
        this.maxSearchResults = maxSearchResults;
        this.searchType = searchType;
    }

    public String getRootDirectory() {
        return rootDirectory;
    }

    public AuthenticationTypeEnum getAuthenticationType() {
        return authenticationType;
    }

    public EnabledEnum getEnableAppendRoot() {
        return enableAppendRoot;
    }

    public Integer getConnectionTimeout() {
        return connectionTimeout;
    }

    public EnabledEnum getEnableReferral() {
        return enableReferral;
    }

    public Integer getMaxSearchResults() {
        return maxSearchResults;
    }

    public SearchTypeEnum getSearchType() {
        return searchType;
    }

}
