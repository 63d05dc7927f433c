package com.samsung.solution.xoah.targetplatformext.internal.publicapi.utils;

import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

/**
 * Connection setting of a site, identified by its host id.
 */
public class XoaSiteConnectionSetting implements IXoaSiteConnectionSetting {

    private final String hostId;

    public XoaSiteConnectionSetting(String hostId) {
        this.hostId = hostId;
    }

    @Override
    public String getHostId() {
        return hostId;
    }
}
