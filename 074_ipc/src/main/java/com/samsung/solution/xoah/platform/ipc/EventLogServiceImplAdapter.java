/*
 * Wraps an event log service proxy so that each call passes straight through, but a
 * ServiceProxyDestroyedException from the proxy is caught instead of reaching the caller. On that
 * exception each method sets the shared static flag in IpcConstants. IpcLogServiceImpl reads that
 * flag to switch to console output, and IpcConstants.init clears it. The method then returns a
 * fallback value or null; addEvent simply returns.
 */
package com.samsung.solution.xoah.platform.ipc;

import net.obsalio.ext.log.EventTypeEnum;
import net.obsalio.ext.log.IEventLogEntry;
import net.obsalio.ext.log.IEventLogService;
import net.obsalio.ext.log.LogException;

import org.springframework.osgi.service.importer.ServiceProxyDestroyedException;

/**
 * Adapter which manages exception ServiceProxyDestroyedException.
 */
public class EventLogServiceImplAdapter implements IEventLogService {

    /**
     * Caches wrapped event log service.
     */
    private IEventLogService eventLogService;

    /**
     * Main constructor.
     *
     * @param eventLogService Wrapped event log service
     */
    public EventLogServiceImplAdapter(final IEventLogService eventLogService) {
        // The wrapped service is stored as given and used by every method, so a null here fails
        // with a NullPointerException on first use, which the catch clauses do not handle.
        this.eventLogService = eventLogService;
    }

    /**
     * {@inheritDoc}
     */
    public String getId() {
        // -------------- VARIABLES ------------------------------
        String id = null;
        // -------------------------------------------------------

        try {
            id = eventLogService.getId();
        } catch (ServiceProxyDestroyedException e) {
            // Setting the global flag makes IpcLogServiceImpl print to the console instead of
            // using its log proxy until IpcConstants.init resets it.
            IpcConstants.setServiceProxyDestroyed();
            // Falls back to this adapter's own class name, so callers still get a non-null id
            // while the proxy is gone.
            id = EventLogServiceImplAdapter.class.getName();
        }
        return id;
    }

    /**
     * {@inheritDoc}
     */
    public String getProviderId() {
        // -------------- VARIABLES ------------------------------
        String providerId = null;
        // -------------------------------------------------------

        try {
            providerId = eventLogService.getProviderId();
        } catch (ServiceProxyDestroyedException e) {
            IpcConstants.setServiceProxyDestroyed();
            // Fixed fallback provider string, the same one the operation decision adapter returns
            // in the same situation.
            providerId = "Samsung.UniThru";
        }
        return providerId;
    }

    /**
     * {@inheritDoc}
     */
    public String getAlgorithm() {
        // -------------- VARIABLES ------------------------------
        String algorithm = null;
        // -------------------------------------------------------

        try {
            algorithm = eventLogService.getAlgorithm();
        } catch (ServiceProxyDestroyedException e) {
            IpcConstants.setServiceProxyDestroyed();
        }
        // Unlike getId and getServiceClassName there is no fallback here, so a destroyed proxy
        // yields null.
        return algorithm;
    }

    /**
     * {@inheritDoc}
     */
    public String getServiceClassName() {
        // -------------- VARIABLES ------------------------------
        String serviceClassName = null;
        // -------------------------------------------------------

        try {
            serviceClassName = eventLogService.getServiceClassName();
        } catch (ServiceProxyDestroyedException e) {
            IpcConstants.setServiceProxyDestroyed();
            // The fallback is the interface name rather than an implementation class name.
            serviceClassName = IEventLogService.class.getName();
        }
        return serviceClassName;
    }

    /**
     * {@inheritDoc}
     */
    public IEventLogEntry instance(final String event,
            final String source,
            final EventTypeEnum eventTypeEnum,
            final String description,
            final String category,
            final String userId) {
        // -------------- VARIABLES ------------------------------
        IEventLogEntry eventLogEntry = null;
        // -------------------------------------------------------

        try {
            eventLogEntry = eventLogService.instance(event,
                    source, eventTypeEnum, description, category, userId);
        } catch (ServiceProxyDestroyedException e) {
            IpcConstants.setServiceProxyDestroyed();
        }
        // With a destroyed proxy no entry is created and null is returned, so a caller that passes
        // this straight to addEvent hands it a null entry.
        return eventLogEntry;
    }

    /**
     * {@inheritDoc}
     */
    public void addEvent(final String logId,
            final IEventLogEntry eventLogEntry) throws LogException {
        try {
            eventLogService.addEvent(logId, eventLogEntry);
        } catch (ServiceProxyDestroyedException e) {
            // The event is dropped without raising LogException; only the flag records that the
            // proxy was lost, and the caller sees a normal return.
            IpcConstants.setServiceProxyDestroyed();
        }
    }

}
