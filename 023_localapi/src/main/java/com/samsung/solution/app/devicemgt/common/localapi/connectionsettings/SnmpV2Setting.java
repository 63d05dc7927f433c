/*
 * SNMP v2 connection settings with the same fields as the v1 class: get and set community names, a
 * timeout, a retry count, and SNMP and trap flags. The host lives in this class's own hostName
 * field, which getHostId and setHostId use in place of the base field. Unlike the v1 class, the
 * timeout starts at 5000 rather than 0, so the no-argument constructor and a null source both
 * leave it at 5000.
 */
package com.samsung.solution.app.devicemgt.common.localapi.connectionsettings;

import net.obsalio.ext.types.ISnmpV2ConnectionSetting;

/**
 * <p>SNMP v2 connection settings</p>
 *
 */
public class SnmpV2Setting extends ConnectionSetting implements ISnmpV2ConnectionSetting {

    private static final long serialVersionUID = -6202589135082124321L;
    private int retryCount;
    /**
     * This default is kept when the no-argument constructor is used or the copy source is null.
     */
    private int timeOutValue = 5000;
    private boolean snmpEnabled;
    private boolean trapsEnabled;
    private String hostName;
    private String getCommunityName;
    private String setCommunityName;

    public SnmpV2Setting() {
    }

    /**
     * Copies every SNMP field from the source and overwrites the 5000 default; the resource id and
     * the managed-domain id are not copied.
     */
    public SnmpV2Setting(ISnmpV2ConnectionSetting snmpV2ConnectionSetting) {
        if (snmpV2ConnectionSetting != null) {
            this.retryCount = snmpV2ConnectionSetting.getRetryCount();
            this.timeOutValue = snmpV2ConnectionSetting.getTimeOutValue();
            this.snmpEnabled = snmpV2ConnectionSetting.isSnmpEnabled();
            this.trapsEnabled = snmpV2ConnectionSetting.isTrapsEnabled();
            this.hostName = snmpV2ConnectionSetting.getHostId();
            this.getCommunityName = snmpV2ConnectionSetting.getGetCommunityName();
            this.setCommunityName = snmpV2ConnectionSetting.getSetCommunityName();
        }
    }

    /**
     * Delegates to the copy constructor first, since it sets all the SNMP fields, and only then
     * stores the managed-domain resource id.
     */
    public SnmpV2Setting(ISnmpV2ConnectionSetting snmpV2ConnectionSetting, Long managedDomainResourceId) {
        this(snmpV2ConnectionSetting);
        this.setManagedDomainResourceId(managedDomainResourceId);
    }

    /**
     * The explicit timeout replaces the 5000 default; the SNMP and trap flags stay false.
     */
    public SnmpV2Setting(String hostName, String getCommunityName,
            String setCommunityName, int timeOutVal, int retryCount) {
        this.hostName = hostName;
        this.getCommunityName = getCommunityName;
        this.setCommunityName = setCommunityName;
        this.retryCount = retryCount;
        this.timeOutValue = timeOutVal;
    }

    public String getGetCommunityName() {
        return getCommunityName;
    }

    public String getSetCommunityName() {
        return setCommunityName;
    }

    public void setGetCommunityName(String communityValue) {
        this.getCommunityName = communityValue;
    }

    public void setSetCommunityName(String communityValue) {
        this.setCommunityName = communityValue;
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

    public void setTimeOutValue(int valueMs) {
        this.timeOutValue = valueMs;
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
     * Reports ISnmpV2ConnectionSetting in place of the base IConnectionSetting name.
     */
    @Override
    public String getConnectionSettingsInterfaceName() {
        return ISnmpV2ConnectionSetting.class.getName();
    }
}
