/*
 * SNMP v1 connection settings: get and set community names, a timeout, a retry count, and enabled
 * flags for SNMP and traps. The host is kept in this class's own hostName field, and getHostId and
 * setHostId are overridden to use it, so the base class hostId field is never touched. With the
 * no-argument constructor every number starts at 0 and every string at null.
 */
package com.samsung.solution.app.devicemgt.common.localapi.connectionsettings;

import net.obsalio.ext.types.ISnmpV1ConnectionSetting;

public class SnmpV1Setting extends ConnectionSetting implements ISnmpV1ConnectionSetting {


    private static final long serialVersionUID = -4863072699233804899L;
    private int retryCount;
    private int timeOutValue;
    private boolean snmpEnabled;
    private boolean trapsEnabled;
    private String hostName;
    private String getCommunityName;
    private String setCommunityName;

    public SnmpV1Setting() {
    }

    /**
     * Copies all SNMP fields through the copy constructor, then sets the managed-domain resource
     * id, which that constructor never touches.
     */
    public SnmpV1Setting(ISnmpV1ConnectionSetting snmpV1ConnectionSetting, Long managedDomainResourceId) {
        this(snmpV1ConnectionSetting);
        this.setManagedDomainResourceId(managedDomainResourceId);
    }

    /**
     * A null source is allowed and leaves every field at its default. The resource id and the
     * managed-domain id are not copied.
     */
    public SnmpV1Setting(ISnmpV1ConnectionSetting snmpV1ConnectionSetting) {
        if (snmpV1ConnectionSetting != null) {
            this.retryCount = snmpV1ConnectionSetting.getRetryCount();
            this.timeOutValue = snmpV1ConnectionSetting.getTimeOutValue();
            this.snmpEnabled = snmpV1ConnectionSetting.isSnmpEnabled();
            this.trapsEnabled = snmpV1ConnectionSetting.isTrapsEnabled();
            this.hostName = snmpV1ConnectionSetting.getHostId();
            this.getCommunityName = snmpV1ConnectionSetting.getGetCommunityName();
            this.setCommunityName = snmpV1ConnectionSetting.getSetCommunityName();
        }
    }

    /**
     * The SNMP and traps flags stay false here until their setters are called.
     */
    public SnmpV1Setting(String hostId, String getCommunity, String setCommunity, int timeout, int retryCount) {
        this.hostName = hostId;
        this.getCommunityName = getCommunity;
        this.setCommunityName = setCommunity;
        this.timeOutValue = timeout;
        this.retryCount = retryCount;
    }

    public String getGetCommunityName() {
        return getCommunityName;
    }

    public String getSetCommunityName() {
        return setCommunityName;
    }

    public void setGetCommunityName(String getCommunity) {
        this.getCommunityName = getCommunity;
    }

    public void setSetCommunityName(String setCommunity) {
        this.setCommunityName = setCommunity;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getTimeOutValue() {
        return timeOutValue;
    }

    /**
     * The value is stored unchecked, so zero or negative values pass straight through.
     */
    public void setTimeOutValue(int timeOutMs) {
        this.timeOutValue = timeOutMs;
    }

    public boolean isSnmpEnabled() {
        return snmpEnabled;
    }

    public void setSnmpEnabled(boolean snmpEnabled) {
        this.snmpEnabled = snmpEnabled;
    }

    public boolean isTrapsEnabled() {
        return trapsEnabled;
    }

    public void setTrapsEnabled(boolean trapsEnabled) {
        this.trapsEnabled = trapsEnabled;
    }

    @Override
    public String getHostId() {
        return this.hostName;
    }

    @Override
    public void setHostId(String hostId) {
        this.hostName = hostId;
    }

    /**
     * Reports ISnmpV1ConnectionSetting so callers can tell this setting apart from the other
     * connection types.
     */
    @Override
    public String getConnectionSettingsInterfaceName() {
        return ISnmpV1ConnectionSetting.class.getName();
    }
}
