package com.samsung.solution.app.devicemgt.site.business.discovery.spi.wmi;

public class LdapInfo {

    private final String ldapName;
    private final Integer ldapPort;
    private final String ldapLogin;
    private final String ldapPassword;
    private final Boolean ldapRequireKerberos;
    private final String ldapRealm;
    private final String ldapKdc;
    private final String ldapAccountField;


    /**
     * Stores every argument exactly as given, with no validation, so any getter may return null.
     */
    public LdapInfo(String ldapName, Integer ldapPort, String ldapLogin, String ldapPassword,
                    Boolean ldapRequireKerberos, String ldapRealm,
                    String ldapKdc, String ldapAccountField) {
        super();
        this.ldapName = ldapName;
        this.ldapPort = ldapPort;
        this.ldapLogin = ldapLogin;
        this.ldapPassword = ldapPassword;
        this.ldapRequireKerberos = ldapRequireKerberos;
        this.ldapRealm = ldapRealm;
        this.ldapKdc = ldapKdc;
        this.ldapAccountField = ldapAccountField;
    }

    public String getLdapName() {
        return ldapName;
    }

    public Integer getLdapPort() {
        return ldapPort;
    }

    public String getLdapLogin() {
        return ldapLogin;
    }

    public String getLdapPassword() {
        return ldapPassword;
    }

    /**
     * Boxed Boolean, so callers must handle null as well as true and false.
     */
    public Boolean getLdapRequireKerberos() {
        return ldapRequireKerberos;
    }

    public String getLdapRealm() {
        return ldapRealm;
    }

    public String getLdapKdc() {
        return ldapKdc;
    }

    public String getLdapAccountField() {
        return ldapAccountField;
    }

    public String getLdapUrl(){
        String ldapUrl = "ldap://" + getLdapName();
        if (getLdapPort() != null && !Integer.valueOf(389).equals(getLdapPort())) {
            ldapUrl += ":" + getLdapPort();
        }
        return ldapUrl;
    }
}
