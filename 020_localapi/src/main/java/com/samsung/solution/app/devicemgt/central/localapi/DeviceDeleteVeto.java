/*
 * Carries one device's refusal to be deleted: its id, its host name and the message codes that
 * name each cause, in the form IDeviceManager.deleteDevices returns them.
 */
package com.samsung.solution.app.devicemgt.central.localapi;

import java.util.List;

import net.obsalio.messagecode.IMessageCode;

public class DeviceDeleteVeto {

    public Long deviceId;
    public String hostName;
    /** causes for the veto */
    public List<IMessageCode> causes;

    /**
     * Stores the three given references as they are, so the caller's causes list is the one this
     * veto holds.
     */
    public DeviceDeleteVeto(Long deviceId_p, String hostName_p, List<IMessageCode> causes_p) {
        deviceId = deviceId_p;
        hostName = hostName_p;
        causes = causes_p;
    }

}
