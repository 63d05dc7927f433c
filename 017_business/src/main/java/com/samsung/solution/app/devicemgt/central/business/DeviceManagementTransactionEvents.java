/*
 * Collects the OSGi events and event-log entries produced by device-management work, so they can
 * be gathered and merged as one unit. Instances are combined with add, which appends another
 * instance's lists to this one. The veto subclass also merges delete vetoes, and the result
 * subclass carries a return value or a DeviceManagementException alongside the events. The nested
 * RethrowExceptionTransactionTemplate lets transaction callbacks pass a checked
 * DeviceManagementException out inside DeviceManagementExceptionRuntime, and rethrows the
 * original.
 */
package com.samsung.solution.app.devicemgt.central.business;

import com.samsung.solution.app.devicemgt.central.business.utils.RetryOnDeadlockTransactionTemplate;
import com.samsung.solution.app.devicemgt.central.localapi.DeviceDeleteVeto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.ext.log.IEventLogEntry;

import org.osgi.service.event.Event;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionOperations;

public class DeviceManagementTransactionEvents {

    public static class RethrowExceptionTransactionTemplate {
        public final TransactionOperations template;

        public RethrowExceptionTransactionTemplate(PlatformTransactionManager platformTransactionManager,
                LogService logService) {
            template = new RetryOnDeadlockTransactionTemplate(platformTransactionManager, logService);
        }

        /**
         * Executes the callback and rethrows a wrapped {@link DeviceManagementException}.
         *
         * @throws DeviceManagementException
         */
        @SuppressWarnings("unchecked")
        public <T> T execute(TransactionCallback<T> action) throws DeviceManagementException {
            try {
                return template.execute(action);
            } catch(DeviceManagementExceptionRuntime e) {
                // Callbacks cannot throw the checked exception, so they wrap it. This unwraps it
                // and throws the original DeviceManagementException, while any other runtime
                // exception passes through unchanged.
                throw e.getCause();
            }
        }
    }

    public static class DeviceManagementTransactionResult<T> extends DeviceManagementTransactionEvents {
        /**
         * Not final, because setResult can change it after construction; the exception, by
         * contrast, is fixed by the constructor.
         */
        private T result = null;
        private final DeviceManagementException exception;

        public DeviceManagementTransactionResult() {
            exception = null;
        }

        public DeviceManagementTransactionResult(T result) {
            this.result = result;
            this.exception = null;
        }

        /**
         * An error result carries the exception with a null result and no events.
         */
        public DeviceManagementTransactionResult(final DeviceManagementException exception) {
            this.exception = exception;
        }

        public DeviceManagementTransactionResult(final Event event) {
            super();
            this.addOsgiEvent(event);
            this.exception = null;
        }

        public DeviceManagementTransactionResult(final IEventLogEntry eventLogEntry) {
            super();
            this.addXoaEvent(eventLogEntry);
            this.exception = null;
        }

        /**
         * @return result
         */
        public T getResult() {
            return result;
        }

        public DeviceManagementException getException() {
            return exception;
        }

        /**
         * @param result sets result
         */
        public void setResult(T result) {
            this.result = result;
        }

    }

    public static class DeviceManagementExceptionRuntime extends RuntimeException {

        private static final long serialVersionUID = 2859213831725500277L;

        /**
         * Typed as DeviceManagementException so the getCause override can return it without a
         * cast, which the template's rethrow relies on.
         */
        private final DeviceManagementException cause;

        public DeviceManagementExceptionRuntime(DeviceManagementException dme) {
            this.cause = dme;
        }

        /* (non-Javadoc)
         * @see java.lang.Throwable#getCause()
         */
        @Override
        public DeviceManagementException getCause() {
            return cause;
        }

    }

    static class DeviceManagementVetoTransactionEvents extends DeviceManagementTransactionEvents {
        /**
         * Vetoes accumulate from the constructor, from addVeto and from merges through add.
         */
        private Collection<DeviceDeleteVeto> vetoes = new ArrayList<DeviceDeleteVeto>();

        public DeviceManagementVetoTransactionEvents() {
            super();
        }

        public DeviceManagementVetoTransactionEvents(DeviceDeleteVeto veto) {
            this.addVeto(veto);
        }

        public void addVeto(DeviceDeleteVeto veto) {
            this.vetoes.add(veto);
        }

        public Collection<DeviceDeleteVeto> getVetoes() {
            // Callers get a read-only view; new vetoes go in through addVeto or add.
            return Collections.unmodifiableCollection(vetoes);
        }

        /**
         * Merges events through the base class and, when the other instance also collects vetoes,
         * its vetoes too; merging a plain instance adds events only.
         */
        @Override
        public void add(DeviceManagementTransactionEvents e) {
            super.add(e);
            if (e instanceof DeviceManagementVetoTransactionEvents) {
                vetoes.addAll(((DeviceManagementVetoTransactionEvents)e).getVetoes());
            }
        }
    }

    private final List<Event> osgiEvents = new ArrayList<Event>();
    private final List<IEventLogEntry> xoaEvents = new ArrayList<IEventLogEntry>();

    public DeviceManagementTransactionEvents() {
    }

    public DeviceManagementTransactionEvents(final Event osgiEvent) {
        this();
        this.addOsgiEvent(osgiEvent);
    }
    public DeviceManagementTransactionEvents(final IEventLogEntry xoaEventLogEntry) {
        this();
        this.addXoaEvent(xoaEventLogEntry);
    }

    /**
     * @return osgiEvents
     */
    public List<Event> getOsgiEvents() {
        // Returns the live list, not a copy, so changes made by callers show up in this instance;
        // the same holds for getXoaEvents.
        return osgiEvents;
    }

    /**
     * @return xoaEvents
     */
    public List<IEventLogEntry> getXoaEvents() {
        return xoaEvents;
    }

    public void addOsgiEvent(final Event osgiEvent) {
        this.osgiEvents.add(osgiEvent);
    }

    public void addOsgiEvents(final Collection<Event> osgiEvents) {
        this.osgiEvents.addAll(osgiEvents);
    }

    public void addXoaEvent(final IEventLogEntry xoaEvent) {
        this.xoaEvents.add(xoaEvent);
    }

    public void addXoaEvents(final Collection<IEventLogEntry> xoaEvents) {
        this.xoaEvents.addAll(xoaEvents);
    }

    /**
     * Appends the other instance's events after this instance's own, keeping their order, and
     * leaves the other instance unchanged. Subclass data such as a result or vetoes is not copied
     * here.
     */
    public void add(DeviceManagementTransactionEvents e) {
        osgiEvents.addAll(e.osgiEvents);
        xoaEvents.addAll(e.xoaEvents);
    }
}
