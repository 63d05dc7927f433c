/*
 * Holds the host id and the optional resource and managed-domain ids that every connection setting
 * shares. It reports which interface type it stands for through
 * getConnectionSettingsInterfaceName, which subclasses override.
 */
package com.samsung.solution.app.devicemgt.common.localapi.connectionsettings;

import java.io.Serializable;

import net.obsalio.ext.types.IConnectionSetting;

/**
 * <p>Base connection setting of our connection hierarchy</p>
 *
 */
public class ConnectionSetting implements IConnectionSetting, Serializable {

    private static final long serialVersionUID = -2048546790639735520L;
    private Long resourceId;
    private String hostId;
    private Long managedDomainResourceId;

    /**
     * Copies only the host id from the given setting, so both resource ids stay null; a null
     * argument throws NullPointerException.
     */
    public ConnectionSetting(IConnectionSetting setting) {
        this.hostId = setting.getHostId();
    }

    public ConnectionSetting(String hostId) {
        this.hostId = hostId;
    }

    public ConnectionSetting() {
        super();
    }

    @Override
    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(Long mdResourceId) {
        this.managedDomainResourceId = mdResourceId;
    }

    public Long getResourceId() {
        return resourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * The name passed in is not stored, because the class fixes the name that is reported.
     */
    public void setConnectionSettingsInterfaceName(String newInterfaceName) {
    }

    public String getConnectionSettingsInterfaceName() {
        return IConnectionSetting.class.getName();
    }
}
