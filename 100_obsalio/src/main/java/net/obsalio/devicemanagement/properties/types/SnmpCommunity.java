/*
 * Holds one SNMP community entry: whether it is enabled, its name, and the access level it grants.
 * All three are fixed in the constructor and read through getters.
 */
package net.obsalio.devicemanagement.properties.types;

import java.io.Serializable;

public class SnmpCommunity implements Serializable {
    private static final long serialVersionUID = -1601008172324218902L;

    /**
     * The same constant list appears in SnmpV1Credential as a separate enum type. The two types
     * are not interchangeable, so converting between them needs name() and valueOf().
     */
    public enum SnmpCommunityAccessPermissionEnum {
        None, ReadOnly, ReadWrite, ReadCreate, Trap, Infom
    }

    public SnmpCommunity(EnabledEnum enabled_p, String name_p, SnmpCommunityAccessPermissionEnum accessPermission_p) {
        enabled = enabled_p;
        name = name_p;
        accessPermission = accessPermission_p;
    }

    public EnabledEnum getEnabled() {
        return enabled;
    }

    public String getName() {
        return name;
    }

    public SnmpCommunityAccessPermissionEnum getAccessPermission() {
        return accessPermission;
    }

    private EnabledEnum enabled;
    private String name;
    private SnmpCommunityAccessPermissionEnum accessPermission;
}
