/*
 * Consumes devices from a blocking queue and collects job logs for each one. run takes devices
 * until it receives the POISON instance. For each JLM-enabled device it looks up the collection
 * service, finds the device's remote-site connection, sends a request built from repository
 * values, waits for the reply and stores the result through the repository. A failure for one
 * device is logged and the loop moves on. Failures set handlerResultState to CompletedWithErrors,
 * which callers read through getHandlerResultState after run returns. Communication failures also
 * persist a Disconnected state for the device.
 */
package com.samsung.solution.app.joblogmgt.central.business.joblog.task;

import com.samsung.solution.app.joblogmgt.central.business.joblog.JoblogRepository;
import com.samsung.solution.app.joblogmgt.central.business.joblog.PoisonDevice;
import com.samsung.solution.app.joblogmgt.common.localapi.common.exception.JlmException;
import com.samsung.solution.app.joblogmgt.common.localapi.jms.CommonRequest;
import com.samsung.solution.app.joblogmgt.common.localapi.jms.JoblogReply;
import com.samsung.solution.app.joblogmgt.common.localapi.joblog.INjaJoblogCollectionService;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeoutException;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;
import net.obsalio.scheduler.CompletedTaskStateEnum;
import net.obsalio.spi.devicemanagement.IDeviceResourcePersistenceSpiService;
import net.obsalio.spi.provider.IProviderManagerSpiService;
import net.obsalio.xoacommunication.CommunicationException;
import net.obsalio.xoacommunication.IReply;
import net.obsalio.xoacommunication.IRequester;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.log.LogService;

public class JoblogsCollectionHandler implements Runnable {
	
	/**
	 * The producer ends run by putting this exact instance on the queue; the loop compares by
	 * reference, so another PoisonDevice object would be processed like a real device.
	 */
	public static final IDevice POISON = new PoisonDevice();
    
	private final LogService logService;
    private final IProviderManagerSpiService providerManagerSpiService;
    private final BlockingQueue<IDevice> devicesBlockingQueue;
    private final List<IDeviceResourcePersistenceSpiService> deviceResourcePersistenceServices;
    private final IRequester<CommonRequest,JoblogReply>
        remoteSiteJoblogCollectionCaller;
    private final JoblogRepository joblogRepository;
    private final Long taskId;
    /**
     * Starts as CompletedNoErrors and is only ever moved to CompletedWithErrors. It is never
     * reset, so a single failed device marks the whole run.
     */
    private CompletedTaskStateEnum handlerResultState = CompletedTaskStateEnum.CompletedNoErrors;
    
    public JoblogsCollectionHandler(Long taskId, 
            final BlockingQueue<IDevice> deviceQueue,
            final List<IDeviceResourcePersistenceSpiService> deviceResourcePersistenceServices, 
            final IRequester<CommonRequest,JoblogReply>
                    remoteSiteJoblogCollectionCaller,
            final IProviderManagerSpiService providerManagerSpiService,
            final LogService logService,
            final JoblogRepository joblogRepository) {
        this.taskId = taskId;
        this.deviceResourcePersistenceServices = deviceResourcePersistenceServices;
        this.remoteSiteJoblogCollectionCaller = remoteSiteJoblogCollectionCaller;
        this.providerManagerSpiService = providerManagerSpiService;
        this.logService = logService;
        this.devicesBlockingQueue = deviceQueue;
        this.joblogRepository = joblogRepository;
    }    

    @Override
    @SuppressWarnings("unchecked")
    public void run() {

    	try {
	        IDevice device=null;
	        // take blocks until a device is available; an interrupt while waiting jumps to the
	        // outer catch and ends the run.
	        while((device = devicesBlockingQueue.take()) != POISON) {
	            // A null entry is not processed; it only marks the run failed and is logged.
	            if (device != null) {
	                Long deviceId = device.getResourceId();
	                try {
	                	// Devices with JLM disabled are skipped without changing the result state;
	                	// devices whose state cannot be read are skipped and mark the run as failed.
	                	if (!joblogRepository.isJlmEnabled(deviceId))
	                		continue;
	                } catch (JlmException e1) {
	                	e1.printStackTrace();
	                	logService.log(LogService.LOG_ERROR, 
	                			"JoblogCollectionHandler for task id=" + this.taskId + 
	                			" cannot read JLM state for device id=" + deviceId,
	                			e1);
	                	setHandlerResultState(CompletedTaskStateEnum.CompletedWithErrors);
	                	continue;
	                }
	                
	                try {
						logService.log(LogService.LOG_INFO, 
								"JoblogCollectionHandler for task id=" + this.taskId + 
								" initialized for device id=" + deviceId);
						// The service is looked up by interface name, the "Samsung.UniThru"
						// provider and implementation class name. A null result sends the device
						// to the else branch and marks the run failed.
						final INjaJoblogCollectionService joblogCollectionSpiService = 
						        (INjaJoblogCollectionService) providerManagerSpiService.getXoaService(
						    INjaJoblogCollectionService.class.getName(),
						    "Samsung.UniThru",
						    JoblogsCollectionService.class.getName());
						if (joblogCollectionSpiService != null) {
						    JoblogReply joblogResult = null;
						    IXoaSiteConnectionSetting remoteSiteConnectionSetting = null;
	                        Collection<IConnectionSetting> deviceConnectionSettings = 
	                                device.getAllConnectionSettings();
	                        // If a device has several remote-site settings, the last one in
	                        // iteration order wins.
	                        for (IConnectionSetting setting : deviceConnectionSettings) {
	                            if (setting instanceof IXoaSiteConnectionSetting)
	                                remoteSiteConnectionSetting = (IXoaSiteConnectionSetting)setting;
	                        }
	                        // Without a remote-site setting no request is sent, and joblogResult
	                        // is still null when the store loop below runs.
	                        if (remoteSiteConnectionSetting != null) {
	                            logService.log(LogService.LOG_INFO, 
	                                    "JoblogCollectionHandler for task id=" + this.taskId + 
	                                    " initialized SPI service id="+joblogCollectionSpiService.getId() + 
	                                    "on the remote site id=" + 
	                                    remoteSiteConnectionSetting.getHostId() + 
	                                    " for device id="+ deviceId);

	                            final CommonRequest njaJmsCommonRequest =
	                                    new CommonRequest(
	                                            joblogCollectionSpiService.getId(),
	                                            joblogCollectionSpiService.getProviderId(),
	                                            device, "/joblog/log/");
	                            // The request carries this device's last job index and the
	                            // collecting amount, both read from the repository.
	                            njaJmsCommonRequest.setLastJobIndex(joblogRepository.getLastJobIndex(device.getResourceId()));
	                            njaJmsCommonRequest.setCollectingAmount(joblogRepository.getCollectingAmount());
	                            
	                            IReply<JoblogReply> future = this.remoteSiteJoblogCollectionCaller
	                                    .sendRequest(
	                                            remoteSiteConnectionSetting,
	                                            njaJmsCommonRequest);
	                            
	                            // get blocks for the reply. TimeoutException and
	                            // CommunicationException from here are caught below and persist
	                            // the Disconnected state.
	                            joblogResult = future.get();
	                            

	                            // A failure reported inside the reply is recorded through
	                            // updateFailedDevice and logged, then rethrown so the matching
	                            // catch below sets the error state, and may also mark the device
	                            // disconnected.
	                            Exception e = joblogResult.getResultException();
	                            if (e != null) {
	                            	joblogRepository.updateFailedDevice(device, joblogResult);
	                            	logService.log(LogService.LOG_ERROR, 
	                                        "The JoblogCollectionHandler for task id=" + this.taskId + 
	                                        " obtains the error for deviceId=" + deviceId + ":" + e.getMessage(),
	                                        e);
	                            	throw e;
	                            }
	                        }
						    // store is called once per persistence service with the same device
						    // and result; the service itself is only logged. With two services,
						    // store runs twice.
						    for (IDeviceResourcePersistenceSpiService deviceResourcePersistenceSpiService : deviceResourcePersistenceServices) {
						        logService.log(LogService.LOG_INFO, 
						        		"JoblogCollectionHandler stores the collected data: " + 
						        		" for device: " + device +
										" for persistence service: " + deviceResourcePersistenceSpiService.getId());
	                            final boolean success = joblogRepository.store(device, joblogResult);
		                        if(success) {
		                        	logService.log(LogService.LOG_INFO, 
		                        			"JoblogCollectionHandler stored the collected data: " + 
		                        			" for device: " + device +
		                        			" for persistence service: " + deviceResourcePersistenceSpiService.getId());
		                        } else {
		                        	// A failed store marks the run failed but the remaining
		                        	// services are still tried.
		                        	setHandlerResultState(CompletedTaskStateEnum.CompletedWithErrors);
		                        	logService.log(LogService.LOG_INFO, 
		                        			"JoblogCollectionHandler failed to store the collected data: " + 
		                        			" for device: " + device +
		                        			" for persistence service: " + deviceResourcePersistenceSpiService.getId());
		                        }
						    }
						}
						else {
							setHandlerResultState(CompletedTaskStateEnum.CompletedWithErrors);
							logService.log(LogService.LOG_INFO, 
									"JoblogCollectionHandler for task id=" + this.taskId +
									" cannot find deviceDataCollectionSpiService for device id=" + 
									deviceId);
						}
					} catch (RuntimeException e) {
						logService.log(LogService.LOG_ERROR, 
								"JoblogCollectionHandler for task id=" + this.taskId + 
								" runtimeException for device id=" + deviceId,
								e);
						setHandlerResultState(CompletedTaskStateEnum.CompletedWithErrors);
					} catch (CommunicationException e) {
						logService.log(LogService.LOG_ERROR, 
								"JoblogCollectionHandler error connecting to the remote site for device id=" + deviceId, e);
	                    saveDeviceDisconnectedStatus(device, deviceId);
						setHandlerResultState(CompletedTaskStateEnum.CompletedWithErrors);
					} catch (TimeoutException e) {
					    logService.log(LogService.LOG_ERROR, 
								"JoblogCollectionHandler timeout when connecting to the remote site for device id=" + deviceId, e);
                        saveDeviceDisconnectedStatus(device, deviceId);
                        setHandlerResultState(CompletedTaskStateEnum.CompletedWithErrors);
					} catch (JlmException e) {
						logService.log(LogService.LOG_ERROR, 
								"JoblogCollectionHandler for task id=" + this.taskId + 
								" exception for device id=" + deviceId,
								e);
						// Only the ConnectionError code persists the Disconnected state; other
						// JlmException codes just mark the run failed.
						if (JlmException.JlmExceptionCode.ConnectionError.equals(e.getNjaExceptionCode())) { 
                            
                            saveDeviceDisconnectedStatus(device, deviceId);
                        }
                        setHandlerResultState(CompletedTaskStateEnum.CompletedWithErrors);
					} catch (Exception e) {
						logService.log(LogService.LOG_ERROR, 
								"JoblogCollectionHandler for task id=" + this.taskId + 
								" exception for device id=" + deviceId,
								e);
						setHandlerResultState(CompletedTaskStateEnum.CompletedWithErrors);
					}
	            }
	            else {
	                setHandlerResultState(CompletedTaskStateEnum.CompletedWithErrors);
	                logService.log(LogService.LOG_ERROR, 
	                        "JoblogCollectionHandler for task id=" + this.taskId + 
	                        " obtained null device");
	            }
	        }

	        logService.log(LogService.LOG_INFO, 
                    "JoblogCollectionHandler work finished");
    	 }
         catch(InterruptedException e) {
         	setHandlerResultState(CompletedTaskStateEnum.CompletedWithErrors);
         	// Restores the interrupt flag for the calling thread; devices still in the queue are
         	// left unprocessed.
         	Thread.currentThread().interrupt();
         }
    }
	
    /**
     * Builds a single ConnectionState property set to Disconnected and persists it through every
     * persistence service. A DeviceManagementException from one service is logged, marks the run
     * failed and does not stop the others. A false return from persist is only logged.
     */
    private void saveDeviceDisconnectedStatus(IDevice device, Long deviceId) {
        
        Collection<IProperty<?>> disconnected = Arrays
                .asList((IProperty<?>)IDeviceProperties.ConnectionState.createPropertyWithValue(
                        IDeviceProperties.DeviceConnectionStateEnum.Disconnected));
        for (IDeviceResourcePersistenceSpiService deviceResourcePersistenceSpiService : 
            deviceResourcePersistenceServices) {
            try {
                                    
                logService.log(LogService.LOG_INFO, 
                        "DeviceManagementTaskImpl(collect) IDeviceDataCollectionSpiService: " + 
                        " for device: " + deviceId +
                        " providerId: " + deviceResourcePersistenceSpiService.getProviderId() +
                        " persistenceService: " + deviceResourcePersistenceSpiService.getId());
                boolean bPersist = 
                        deviceResourcePersistenceSpiService.persist(device, disconnected);
                
                logService.log(LogService.LOG_INFO, 
                        "DeviceManagementTaskImpl(collect) bPersist: " + 
                        bPersist + " for device: " + deviceId +
                        " persistenceService: " + deviceResourcePersistenceSpiService.getId());
            } catch (DeviceManagementException dme) {
                logService.log(LogService.LOG_ERROR, 
                        "JoblogCollectionHandler for task id=" + this.taskId + 
                        " exception for device id=" + deviceId,
                        dme);
                setHandlerResultState(CompletedTaskStateEnum.CompletedWithErrors);
            }
        }
    }

	/**
	 * Meaningful once run has returned; before that it shows only the failures seen so far.
	 */
	public CompletedTaskStateEnum getHandlerResultState() {
		return handlerResultState;
	}

	/**
	 * Every caller in this class passes CompletedWithErrors.
	 */
	private void setHandlerResultState(CompletedTaskStateEnum handlerResultState) {
		this.handlerResultState = handlerResultState;
	}
}
