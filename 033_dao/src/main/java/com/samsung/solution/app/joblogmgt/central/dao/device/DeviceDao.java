package com.samsung.solution.app.joblogmgt.central.dao.device;

import com.samsung.solution.app.joblogmgt.common.localapi.common.JlmSupportedEnum;
import com.samsung.solution.app.joblogmgt.common.localapi.common.exception.JlmException;
import com.samsung.solution.app.joblogmgt.common.localapi.device.JlmDevice;

import java.util.List;

import net.obsalio.ext.types.IResource;

/**
 * Persistence operations for job log devices, keyed either by their own resource id or by the core
 * device id.
 */
public interface DeviceDao {

    /**
     * Delete the list of devices
     * 
     * @param devices
     * @throws JlmException
     */
    public void delete(final List<IResource> devices) throws JlmException;

    /**
     * Updates the given device.
     * 
     * @param device
     * @throws JlmException
     */
    public void update(final IResource device) throws JlmException;

    /**
     * Method to update Joblog index details for the device with the given core device id
     */
    public void updateJoblogIndex(long coreDeviceId, long lastJobLogIndex, String version, JlmSupportedEnum jlmSupported) throws JlmException;

    /**
     * Saves or updates the given devices.
     * 
     * @param device
     * @throws JlmException
     */
    public void store(final List<IResource> device) throws JlmException;

    /**
     * Looks up the job log device whose foreign resource id equals the core device id.
     */
    public JlmDevice findByCoreDeviceId(final Long coreDeviceId) throws JlmException;

    /**
     * Copies the support flag and version onto devices already stored; devices not yet stored are
     * left out.
     */
    public void updateState(final List<IResource> device) throws JlmException;

    /**
     * Looks up a job log device by its own resource id, not by core device id.
     */
    public JlmDevice getJlmDevice(final Long resourceId);
}
