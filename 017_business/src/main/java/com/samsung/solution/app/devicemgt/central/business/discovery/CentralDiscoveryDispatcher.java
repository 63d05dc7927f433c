/*
 * Routes discovery callbacks from remote sites and from the OSGi event bus to the discovery task
 * registered under the matching resource id. Tasks register and unregister through the dispatcher,
 * which keeps them in a concurrent map keyed by resource id. Each on* method looks up the task by
 * the incoming track id and drops the callback when no task is registered. The three nested
 * handlers are the entry points: they unpack an OSGi event or a remote message, take the site id
 * from the connection's host id, and call the matching dispatcher method.
 */
package com.samsung.solution.app.devicemgt.central.business.discovery;

import com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager;
import com.samsung.solution.app.devicemgt.common.business.discovery.CommonDiscoveryResultMessage;
import com.samsung.solution.app.devicemgt.common.business.discovery.CommonDiscoveryTaskStatusMessage;
import com.samsung.solution.app.devicemgt.common.business.discovery.PreliminaryDataCollectionSendableDevice;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.xoacommunication.IHandler;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;
import org.springframework.transaction.annotation.Transactional;

/**
 * Implementation of IDiscoveryDispatcher for central<br>
 * Dispatches the callbacks coming from remote to the registered discovery tasks.
 */
public class CentralDiscoveryDispatcher implements IDiscoveryDispatcher {

    /**
     * Keyed by IDiscoveryTask.getResourceId(), which remote messages carry back as the task track
     * id. As a ConcurrentHashMap it allows registration on one thread while callbacks read it on
     * others, but it rejects null keys, so a null resource id or track id throws
     * NullPointerException.
     */
    private final Map<Long, IDiscoveryTask> registeredTasks = new ConcurrentHashMap<Long, IDiscoveryTask>();

    @Override
    public void registerDiscoveryTask(final IDiscoveryTask task) {
        // A second task with the same resource id replaces the first, which then receives no more
        // callbacks.
        registeredTasks.put(task.getResourceId(), task);
    }

    @Transactional
    @Override
    public void onFoundDevice(Long taskTrackId, final PreliminaryDataCollectionSendableDevice device) {
        // Callbacks for an unknown track id, or arriving after unregisterDiscoveryTask, find no
        // task and are ignored.
        final IDiscoveryTask task = registeredTasks.get(taskTrackId);
        if (task != null) {
            task.processFoundDevice(device);
        }
    }

    @Transactional
    @Override
    public void onFailedDevice(Long taskTrackId, PreliminaryDataCollectionSendableDevice device, String description) {
        final IDiscoveryTask task = registeredTasks.get(taskTrackId);
        if (task != null) {
            task.processFailedDevice(device, description);
        }
    }

    @Transactional
    @Override
    public void onDiscoveryExecutionException(final Long taskTrackId,
            final DeviceManagementException.DeviceManagementExceptionCode executionExceptionCode,
            final String algorithm, final String siteId) {
        final IDiscoveryTask task = registeredTasks.get(taskTrackId);
        if (task != null) {
            // The task receives the site id first, ahead of the code and algorithm, unlike this
            // method's parameter order.
            task.processDiscoveryExecutionException(siteId, executionExceptionCode, algorithm);
        }
    }

    @Transactional
    @Override
    public void onDiscoveryProgressChanged(final Long taskTrackId, final int discoveryProgress, final String siteId) {
        final IDiscoveryTask task = registeredTasks.get(taskTrackId);
        if (task != null) {
            task.processProgressChanged(siteId, discoveryProgress);
        }
    }

    @Transactional
    @Override
    public void onDiscoveryFinished(final Long taskTrackId, final String siteId) {
        final IDiscoveryTask task = registeredTasks.get(taskTrackId);
        if (task != null) {
            task.processDiscoverySpiServicesExecutionFinished(siteId);
        }
    }

    @Override
    public void unregisterDiscoveryTask(final IDiscoveryTask centralDiscoveryTask) {
        // Removal is by resource id only, so it drops whichever task is stored under that id, even
        // one that is not the instance passed in.
        registeredTasks.remove(centralDiscoveryTask.getResourceId());
    }

    @Override
    @Transactional
    public void onOsgiEventArrived(final Long taskTrackId, final Event osgiEvent) {
        final IDiscoveryTask task = registeredTasks.get(taskTrackId);
        if (task != null) {
            task.processDeviceSavedEvent(osgiEvent);
        }
    }

    /**
     * OSGI event handler specific for discovery
     */
    public static class CommonDiscoveryOsgiEventHandler implements EventHandler {

        private final IDiscoveryDispatcher dispatcher;

        public CommonDiscoveryOsgiEventHandler(final IDiscoveryDispatcher dispatcher) {
            this.dispatcher = dispatcher;
        }

        @Override
        public void handleEvent(final Event osgiEvent) {
            // The property key comes from IDeviceManager.discoveryTaskResourceId; events without
            // it, or holding it as a non-Long type such as Integer or String, fail the instanceof
            // check below and are not dispatched.
            final Object discoveryTaskIdObject = osgiEvent.getProperty(IDeviceManager.discoveryTaskResourceId.getId());
            if (discoveryTaskIdObject instanceof Long) {
                dispatcher.onOsgiEventArrived((Long) discoveryTaskIdObject, osgiEvent);
            }
        }
    }

    /**
     * Handle messages started by remote
     */
    public static class CommonDiscoveryTaskStatusMessageHandler implements
            IHandler<CommonDiscoveryTaskStatusMessage> {

        private final IDiscoveryDispatcher dispatcher;

        public CommonDiscoveryTaskStatusMessageHandler(final IDiscoveryDispatcher dispatcher) {
            this.dispatcher = dispatcher;
        }

        @Override
        public void onMessage(final IXoaSiteConnectionSetting xoaSiteConnectionSetting, final CommonDiscoveryTaskStatusMessage message) {
            // One message can cause two dispatches: the exception report goes first, and then the
            // finished-or-progress branch always runs as well. For example, a message with an
            // exception code and isDiscoveryFinished true produces onDiscoveryExecutionException
            // followed by onDiscoveryFinished.
            if (message.getExecutionExceptionCode() != null) {
                dispatcher.onDiscoveryExecutionException(
                        message.getTaskTrackId(), message.getExecutionExceptionCode(),
                        message.getExecutionExceptionAlgorithm(), xoaSiteConnectionSetting.getHostId());
            }
            if (message.isDiscoveryFinished()) {
                dispatcher.onDiscoveryFinished(message.getTaskTrackId(), xoaSiteConnectionSetting.getHostId());
            } else {
                // Without the finished flag the message counts as a progress update, so its
                // progress value is forwarded even when the message mainly reported an exception.
                dispatcher.onDiscoveryProgressChanged(message.getTaskTrackId(), message.getDiscoveryProgress(), xoaSiteConnectionSetting.getHostId());
            }
        }
    }

    /**
     * Handle messages started by remote
     */
    public static class CommonDiscoveryResultMessageHandler implements IHandler<CommonDiscoveryResultMessage> {

        private final IDiscoveryDispatcher dispatcher;

        public CommonDiscoveryResultMessageHandler(final IDiscoveryDispatcher dispatcher) {
            this.dispatcher = dispatcher;
        }

        @Override
        public void onMessage(final IXoaSiteConnectionSetting xoaSiteConnectionSetting, final CommonDiscoveryResultMessage message) {
            final PreliminaryDataCollectionSendableDevice device = message.getDevice();
            // A null device is still forwarded below; only the connection setting step is skipped.
            if (device != null) {
                device.setRemoteSiteConnectionSettingIfAbsent(xoaSiteConnectionSetting);
            }

            // Any result other than SUCCESS, including a null result, takes the failure path
            // together with the message's description.
            if (CommonDiscoveryResultMessage.DiscoveryResult.SUCCESS.equals(message.getResult())) {
                dispatcher.onFoundDevice(message.getTaskTrackId(), device);
            } else {
                dispatcher.onFailedDevice(message.getTaskTrackId(), device, message.getDescription());
            }
        }
    }
}
