package com.samsung.solution.app.devicemgt.common.localapi.connectionsettings;

import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

/**
 * <p>Connection setting naming the remote site (site manager) through which the device is reached</p>
 *
 */
public class RemoteSiteConnectionSetting extends ConnectionSetting implements IXoaSiteConnectionSetting {
    private static final long serialVersionUID = 1L;

    public RemoteSiteConnectionSetting(String hostId) {
        super(hostId);
    }

    public RemoteSiteConnectionSetting() {
        super();
    }

    @Override
    public String getConnectionSettingsInterfaceName() {
        return IXoaSiteConnectionSetting.class.getName();
    }
}
