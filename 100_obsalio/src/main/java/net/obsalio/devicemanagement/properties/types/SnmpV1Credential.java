/*
 * Holds the community names used for SNMP v1 get and set requests, plus enabled and
 * access-permission values that have getters.
 */
package net.obsalio.devicemanagement.properties.types;

import java.io.Serializable;

public class SnmpV1Credential implements Serializable {
    private static final long serialVersionUID = -1601008172324218902L;

    public enum SnmpV1AccessPermissionEnum {
        None, ReadOnly, ReadWrite, ReadCreate, Trap, Infom
    }

    /**
     * Only the two community names are assigned. The enabled and accessPermission fields keep
     * their default null, and no other code here sets them, so their getters return null for every
     * object built through this constructor.
     */
    public SnmpV1Credential(String getCommunityName_p, String setCommunityName_p) {
        getCommunityName = getCommunityName_p;
        setCommunityName = setCommunityName_p;
    }

    public String getGetCommunityName() {
        return getCommunityName;
    }

    public String getSetCommunityName() {
        return setCommunityName;
    }

    public EnabledEnum getEnabled() {
        return enabled;
    }

    public SnmpV1AccessPermissionEnum getAccessPermission() {
        return accessPermission;
    }

    private String getCommunityName;
    private String setCommunityName;
    private EnabledEnum enabled;
    private SnmpV1AccessPermissionEnum accessPermission;
}
