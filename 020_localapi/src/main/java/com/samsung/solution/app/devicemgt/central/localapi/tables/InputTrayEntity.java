package com.samsung.solution.app.devicemgt.central.localapi.tables;

import net.obsalio.devicemanagement.properties.types.IInputTray;

/**
 * 
 * <BR>
 * <BR>
 * Responsibility: Entity POJO to save in persistence.
 * 
 * 
 * 
 */

public class InputTrayEntity extends InputTray
{

    /**
     * A primitive, so it is 0 until setDeviceId is called; the tray values come from InputTray.
     */
    private long deviceId;

    public InputTrayEntity()
    {
        super();

    }

    /**
     * @param element
     */
    public InputTrayEntity(IInputTray element)
    {
        // The tray fields are copied by InputTray; deviceId is not taken from the element and must
        // be set separately.
        super(element);

    }

    /**
     * @param deviceId the deviceId to set
     */
    public void setDeviceId(long deviceId)
    {
        this.deviceId = deviceId;
    }

    /**
     * @return the deviceId
     */
    public long getDeviceId()
    {
        return deviceId;

    }

}
