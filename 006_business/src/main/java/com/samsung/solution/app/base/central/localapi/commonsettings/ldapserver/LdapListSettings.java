/*
 * Parameters for listing LDAP settings: order column, direction and managed domain resource id.
 * All three are boxed types, so an unset value reads as null, not false or 0.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.ldapserver;

public class LdapListSettings {
    private String orderColumn;
    private Boolean ascending;
    private Long managedDomainResourceId;

    public String getOrderColumn() {
        return orderColumn;
    }

    public Boolean getAscending() {
        return ascending;
    }

    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }
}
