package net.obsalio.spi.devicemanagement;

import java.util.concurrent.BlockingQueue;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.Result;

/**
 * Interface used by discovery manager handler.<br>
 * Handler should be able to control discovery process.
 * 
 * 
 */
public interface IDeviceDiscoverySpi {

    /**
     * Method which should start discovery process. Process should be performed in calling thread and should not return
     * until process has not finished. Discovered device connection settings must be posted to given queue whenever they
     * will be available.
     * 
     * @param resultQueue
     *            queue to which device connection settings must be posted
     * @throws DeviceManagementException
     *             if discovery action failed
     */
    void performDiscovery(BlockingQueue<Result<Result.ResultEnum, IConnectionSetting>> resultQueue)
        throws DeviceManagementException;

    /**
     * Cancel running discovery process. Method is supposed to return control immediately or at least in defined time.
     */
    void cancel();

    /**
     * Returns current device discovery progress. This method can be called while running discovery process can be
     * terminated by IServiceRegistry if discovery takes longer then it can be.
     * 
     * @return the percentage of discovery progress
     */
    double getProgress();

}
