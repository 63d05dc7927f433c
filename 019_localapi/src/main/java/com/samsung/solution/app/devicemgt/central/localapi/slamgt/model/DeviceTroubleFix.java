package com.samsung.solution.app.devicemgt.central.localapi.slamgt.model;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceTrouble;

import java.util.Calendar;

/**
 * One critical trouble of a device, tracked from its opening to its closing for the operation
 * rate; the end date stays null while the trouble is open.
 */
public class DeviceTroubleFix {

    private Long id;
    private Long deviceId;
    private Long troubleId;
    private Calendar troubleDateBegin;
    private Calendar troubleDateEnd;

    /**
     * An entry for the given trouble, with its device, id and dates.
     */
    public static DeviceTroubleFix newDeviceTroubleFix(DeviceTrouble deviceTrouble) {
        DeviceTroubleFix fix = new DeviceTroubleFix();
        fix.setDeviceId(deviceTrouble.getDeviceId());
        fix.setTroubleId(deviceTrouble.getId());
        fix.setTroubleDateBegin(deviceTrouble.getTroubleDateBegin());
        fix.setTroubleDateEnd(deviceTrouble.getTroubleDateEnd());
        return fix;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public Long getTroubleId() {
        return troubleId;
    }

    public void setTroubleId(Long troubleId) {
        this.troubleId = troubleId;
    }

    public Calendar getTroubleDateBegin() {
        return troubleDateBegin;
    }

    public void setTroubleDateBegin(Calendar troubleDateBegin) {
        this.troubleDateBegin = troubleDateBegin;
    }

    public Calendar getTroubleDateEnd() {
        return troubleDateEnd;
    }

    public void setTroubleDateEnd(Calendar troubleDateEnd) {
        this.troubleDateEnd = troubleDateEnd;
    }
}
