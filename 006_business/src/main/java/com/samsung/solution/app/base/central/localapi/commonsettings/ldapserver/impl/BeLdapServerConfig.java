/*
 * Mutable bean holding one LDAP server setting and exposing it three ways: typed getters, a
 * generic lookup by property id through getPropertyValue, and an OSGi Event built by toEvent.
 * getPropertyValue and getPropertyIds tie it to ILdapServerSettingsPropertyIds, whose ids choose
 * which field is returned. Fields change only through the setters, and nothing checks or
 * normalises them, so unset objects stay null and port stays 0.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.ldapserver.impl;

import com.samsung.solution.app.base.central.localapi.commonsettings.ldapserver.ILdapServerConfig;

import java.util.Collection;
import java.util.Dictionary;
import java.util.Hashtable;

import net.obsalio.ext.types.ILdapServerSettings.ILdapServerSettingsPropertyIds;
import net.obsalio.ext.types.IProperty;

import org.osgi.service.event.Event;

/**
 * Stored LDAP server setting of one managed domain (LdapServerManagerDaoImpl's
 * "BeLdapServerConfig"): where the server is, how to bind (login, password, bind DN, Kerberos)
 * and where to search users and groups. resourceId is the stored id; id is the copy of it the
 * admin UI lists (LdapServerService sets it). The admin UI fills it through the setters.
 */
public class BeLdapServerConfig implements ILdapServerConfig {

    /**
     * Returned both by getResourceId and under the ResourceId property id in getPropertyValue.
     */
    private Long resourceId;
    /**
     * Separate from resourceId: nothing here copies one into the other, and getPropertyValue has
     * no branch for it.
     */
    private Long id;
    private Long managedDomainResourceId;
    private String serverAddress;
    /**
     * Primitive, so an unset port reads 0; getPropertyValue boxes it to Integer.
     */
    private int port;
    private String loginId;
    private String password;
    private String userBindDn;
    /**
     * Boxed, so it may be null when unset; a caller that unboxes isKerberosRequired into a boolean
     * gets a NullPointerException in that case.
     */
    private Boolean kerberosRequired;
    private String kdcAddress;
    private String kerberosRealm;
    private String idAttributeName;
    private String userSearchBaseDn;
    /**
     * This field and the five below it have getters but no branch in getPropertyValue, so a lookup
     * by property id for any of them yields null.
     */
    private String baseDn;
    private String userSearchCustomFilter;
    private String groupImportMethod;
    private String groupBaseDn;
    private String groupNameAttribute;
    private String groupMembershipAttribute;

    @Override
    public String getResourceClassName() {
        // Returns the interface's name, not this class's, so every instance reports
        // ILdapServerConfig as its resource class.
        return ILdapServerConfig.class.getName();
    }

    @Override
    public Long getResourceId() {
        return resourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    /** An LDAP server setting belongs to a managed domain, not to a user. */
    @Override
    public Long getUserResourceId() {
        return null;
    }

    @Override
    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getPropertyValue(IProperty<T> p) {
        // Matching is by string id, not by IProperty identity, so any IProperty whose getId equals
        // a known id gets that field; a null p or a null id throws NullPointerException.
        String name = p.getId();
        Object value;
        // The first match in the chain wins; twelve ids are mapped, and every other id falls
        // through to null.
        if (name.equals(ILdapServerSettingsPropertyIds.ResourceId.getId())) value = resourceId;
        else if (name.equals(ILdapServerSettingsPropertyIds.ManagedDomainResourceId.getId())) value = managedDomainResourceId;
        else if (name.equals(ILdapServerSettingsPropertyIds.IdAttributeName.getId())) value = idAttributeName;
        else if (name.equals(ILdapServerSettingsPropertyIds.KdcAddress.getId())) value = kdcAddress;
        else if (name.equals(ILdapServerSettingsPropertyIds.KerberosRealm.getId())) value = kerberosRealm;
        else if (name.equals(ILdapServerSettingsPropertyIds.KerberosRequired.getId())) value = kerberosRequired;
        else if (name.equals(ILdapServerSettingsPropertyIds.LoginId.getId())) value = loginId;
        else if (name.equals(ILdapServerSettingsPropertyIds.Password.getId())) value = password;
        else if (name.equals(ILdapServerSettingsPropertyIds.Port.getId())) value = port;
        else if (name.equals(ILdapServerSettingsPropertyIds.ServerAddress.getId())) value = serverAddress;
        else if (name.equals(ILdapServerSettingsPropertyIds.UserBindDn.getId())) value = userBindDn;
        else if (name.equals(ILdapServerSettingsPropertyIds.UserSearchBaseDn.getId())) value = userSearchBaseDn;
        else value = null;
        // Unchecked cast: the caller's T must match the field's type. Asking for Port yields an
        // Integer (0 when unset); a property typed as String for it would only fail with
        // ClassCastException where the caller uses the value.
        return (T) value;
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        // Returns the static collection of ILdapServerSettingsPropertyIds itself, so every
        // instance hands out the same reference.
        return ILdapServerSettingsPropertyIds.propertyIds;
    }

    /** The event of this setting under the given topic (the callers pass topic, provider, service). */
    @Override
    public Event toEvent(String topic, String providerId, String serviceId) {
        // Hashtable rejects null keys and values, so a null providerId or serviceId throws
        // NullPointerException here instead of producing an event.
        Dictionary<String, Object> props = new Hashtable<String, Object>();
        // Puts this instance itself under ResourceKey, so handlers reach every field, password
        // included, through the event.
        props.put(ResourceKey, this);
        props.put(ProviderIdKey, providerId);
        props.put(ServiceIdKey, serviceId);
        // The OSGi Event constructor rejects a malformed topic with IllegalArgumentException.
        return new Event(topic, props);
    }

    @Override
    public String getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    @Override
    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    @Override
    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    @Override
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String getUserBindDn() {
        return userBindDn;
    }

    public void setUserBindDn(String userBindDn) {
        this.userBindDn = userBindDn;
    }

    @Override
    public Boolean isKerberosRequired() {
        return kerberosRequired;
    }

    public void setKerberosRequired(Boolean kerberosRequired) {
        this.kerberosRequired = kerberosRequired;
    }

    @Override
    public String getKdcAddress() {
        return kdcAddress;
    }

    public void setKdcAddress(String kdcAddress) {
        this.kdcAddress = kdcAddress;
    }

    @Override
    public String getKerberosRealm() {
        return kerberosRealm;
    }

    public void setKerberosRealm(String kerberosRealm) {
        this.kerberosRealm = kerberosRealm;
    }

    @Override
    public String getIdAttributeName() {
        return idAttributeName;
    }

    public void setIdAttributeName(String idAttributeName) {
        this.idAttributeName = idAttributeName;
    }

    @Override
    public String getUserSearchBaseDn() {
        return userSearchBaseDn;
    }

    public void setUserSearchBaseDn(String userSearchBaseDn) {
        this.userSearchBaseDn = userSearchBaseDn;
    }

    @Override
    public String getBaseDn() {
        return baseDn;
    }

    public void setBaseDn(String baseDn) {
        this.baseDn = baseDn;
    }

    @Override
    public String getUserSearchCustomFilter() {
        return userSearchCustomFilter;
    }

    public void setUserSearchCustomFilter(String userSearchCustomFilter) {
        this.userSearchCustomFilter = userSearchCustomFilter;
    }

    @Override
    public String getGroupImportMethod() {
        return groupImportMethod;
    }

    public void setGroupImportMethod(String groupImportMethod) {
        this.groupImportMethod = groupImportMethod;
    }

    @Override
    public String getGroupBaseDn() {
        return groupBaseDn;
    }

    public void setGroupBaseDn(String groupBaseDn) {
        this.groupBaseDn = groupBaseDn;
    }

    @Override
    public String getGroupNameAttribute() {
        return groupNameAttribute;
    }

    public void setGroupNameAttribute(String groupNameAttribute) {
        this.groupNameAttribute = groupNameAttribute;
    }

    @Override
    public String getGroupMembershipAttribute() {
        return groupMembershipAttribute;
    }

    public void setGroupMembershipAttribute(String groupMembershipAttribute) {
        this.groupMembershipAttribute = groupMembershipAttribute;
    }
}
