package com.samsung.solution.app.devicemgt.central.localapi.model;

import com.samsung.solution.app.devicemgt.central.localapi.DeviceDeleteVeto;

import java.util.ArrayList;
import java.util.Collection;

import net.obsalio.messagecode.IMessageCode;

/**
 * Serializable form of a {@link DeviceDeleteVeto}.
 */
public class DeviceDeleteVetoDTO {

    /** Deleted device ID. */
    private Long deviceId;

    /** Last known host name of deleted device or <code>null</code> if not applicable. */
    private String hostName;

    /**
     * Formatted messages describing why the specified device cannot be deleted or is deleted with warning.
     * <code>null</code> if not applicable.
     */
    private Collection<String> causes;

    /**
     * Helper creation method converting vetoed device object to JSON serializable DTO.
     * 
     * @param veto
     *            Refused delete of device.
     * @return On success DTO object passed to client application. May NOT be <code>null</code>.
     */
    public static DeviceDeleteVetoDTO create(DeviceDeleteVeto veto) {
        // Copies the id and host name directly. Each message code is turned into plain text so the
        // DTO carries only serializable strings.
        DeviceDeleteVetoDTO dto = new DeviceDeleteVetoDTO();

        dto.deviceId = veto.deviceId;
        dto.hostName = veto.hostName;

        // veto.causes must not be null here. An empty veto produces an empty list rather than
        // null, and the order of causes is kept.
        dto.causes = new ArrayList<>(veto.causes.size());
        for (IMessageCode messageCode : veto.causes) {
            // Every message is formatted with a null argument.
            final String format = messageCode.getMessageFormat().format(null);
            dto.causes.add(format);
        }

        return dto;
    }

    /**
     * Returns the Deleted device ID.
     * 
     * @return the deviceId.
     */
    public Long getDeviceId() {
        return deviceId;
    }

    /**
     * Sets the Deleted device ID.
     * 
     * @param deviceId
     *            the deviceId to set
     */
    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Returns the Last known host name of deleted device or <code>null</code> if not applicable.
     * 
     * @return the hostName.
     */
    public String getHostName() {
        return hostName;
    }

    /**
     * Sets the Last known host name of deleted device or <code>null</code> if not applicable.
     * 
     * @param hostName
     *            the hostName to set
     */
    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    /**
     * Returns the Formatted messages describing why the specified device cannot be deleted or is deleted with warning.
     * <code>null</code> if not applicable.
     * 
     * @return the causes.
     */
    public Collection<String> getCauses() {
        return causes;
    }

    /**
     * Sets the Formatted messages describing why the specified device cannot be deleted or is deleted with warning.
     * <code>null</code> if not applicable.
     * 
     * @param causes
     *            the causes to set
     */
    public void setCauses(Collection<String> causes) {
        this.causes = causes;
    }

}
