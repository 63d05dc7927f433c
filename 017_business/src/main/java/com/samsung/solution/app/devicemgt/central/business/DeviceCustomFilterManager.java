/*
 * Creates, reads, updates and deletes device custom filters by delegating to the repository, and
 * turns storage failures into a CustomFilterException carrying a message code. Add and update run
 * inside a RethrowExceptionTransactionTemplate built on RetryOnDeadlockTransactionTemplate, while
 * delete and the two lookups call the repository directly. A data-integrity violation on add or
 * update is reported as a filter whose name already exists, with the name as the message argument.
 * Other data-access failures map to generic delete or update error codes.
 */
package com.samsung.solution.app.devicemgt.central.business;

import com.samsung.solution.app.devicemgt.central.business.utils.RetryOnDeadlockTransactionTemplate;
import com.samsung.solution.app.devicemgt.central.localapi.CustomFilterException;
import com.samsung.solution.app.devicemgt.central.localapi.IDeviceCustomFilterManager;
import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceCustomFilterRepository;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.CustomFilter;

import java.util.List;

import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;

import org.osgi.service.log.LogService;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionOperations;

/**
 * Manager implementation for CRUD actions for DeviceCustomFilter entity.
 */
public class DeviceCustomFilterManager implements IDeviceCustomFilterManager {
    private final IDeviceCustomFilterRepository deviceCustomFilterRepository;
    /**
     * Lets callbacks pass a checked exception out through RethrowWrapperException; the callbacks
     * in this class throw none, so only runtime exceptions such as DataIntegrityViolationException
     * leave it.
     */
    private final RethrowExceptionTransactionTemplate<CustomFilterException> transactionTemplate;
    private final IMessageCodeManagerService messageCodeManagerService;
    private final LogService logService;

    public DeviceCustomFilterManager(
            IDeviceCustomFilterRepository deviceCustomFilterRepository,
            IMessageCodeManagerService messageCodeManagerService,
            PlatformTransactionManager platformTransactionManager,
            LogService logService) {
        super();
        this.logService = logService;
        this.transactionTemplate = new RethrowExceptionTransactionTemplate<CustomFilterException>(
                platformTransactionManager, this.logService);
        this.deviceCustomFilterRepository = deviceCustomFilterRepository;
        this.messageCodeManagerService = messageCodeManagerService;
    }

    /**
     * The repository insert runs inside the template's transaction, so a constraint violation
     * reported during that transaction reaches the catch below.
     */
    public void addCustomFilter(final CustomFilter customFilter) throws CustomFilterException {

        try {
            transactionTemplate.execute(new TransactionCallbackWithoutResult() {

                @Override
                protected void doInTransactionWithoutResult(TransactionStatus status) {
                    deviceCustomFilterRepository.addCustomFilter(customFilter);
                }
            });
        } catch(DataIntegrityViolationException e) {
            //if there is already some custom filter with same name validation exception will be thrown
            logService.log(LogService.LOG_INFO,"Custom filter: " + customFilter.getName() + " already exists");
            // The message format gets the filter name as its only argument; for a filter named
            // Printers, that name fills the first placeholder of the already-exists message.
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.Severe, "device.custom.filter.already.exists");
            throw new CustomFilterException(messageCode.getMessageFormat().format(new Object[] { customFilter
                    .getName() }), e, messageCode);
        }
    }

    public void deleteCustomFilter(Long id) throws CustomFilterException {

        try {
            // Not wrapped in the transaction template, so this class adds no deadlock retry to
            // deletion.
            deviceCustomFilterRepository.deleteCustomFilter(id);
        } catch(DataAccessException e) {
            logService.log(LogService.LOG_INFO,"Custom filter id: " + id + " failed to be removed");
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.Severe, "device.custom.filter.error.deleting.filter");
            // The delete error message takes no arguments, hence the empty array.
            throw new CustomFilterException(messageCode.getMessageFormat().format(new Object[0]), e, messageCode);
        }
    }

    public List<CustomFilter> getCustomFilters(Long managedDomainId) {
        return deviceCustomFilterRepository.getCustomFilters(managedDomainId);
    }

    public CustomFilter getCustomFilter(Long id) {
        // Passes true as the second argument, whereas updateCustomFilter passes false when loading
        // the instance it edits.
        return deviceCustomFilterRepository.getCustomFilter(id, true);
    }

    public void updateCustomFilter(final CustomFilter customFilter) throws CustomFilterException {
        try {
            transactionTemplate.execute(new TransactionCallbackWithoutResult() {

                @Override
                protected void doInTransactionWithoutResult(TransactionStatus status) {
                    // The stored filter is looked up by the resource id of the incoming one and
                    // edited field by field, with no save call after it. A null from the lookup
                    // would end in a NullPointerException on the next line.
                    CustomFilter oldCustomFilter = deviceCustomFilterRepository.getCustomFilter(customFilter.getResourceId(),
                            false);
                    oldCustomFilter.setName(customFilter.getName());
                    oldCustomFilter.setDisplayDescription(customFilter.getDisplayDescription());
                    oldCustomFilter.setConditionsOperation(customFilter.isConditionsOperation());
                    // The conditions collection is cleared and refilled rather than replaced, so
                    // the loaded filter keeps the collection object it already holds.
                    oldCustomFilter.getConditions().clear();
                    oldCustomFilter.getConditions().addAll(customFilter.getConditions());
                }
            });
        } catch(DataIntegrityViolationException e) {
            //if there is already some custom filter with same name validation exception will be thrown
            logService.log(LogService.LOG_INFO,"Custom filter: " + customFilter.getName() + " already exists");
            // DataIntegrityViolationException is a subclass of DataAccessException, so it has to
            // be caught first. A duplicate name gets the already-exists message and anything else
            // falls through to the generic update error.
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.Severe, "device.custom.filter.already.exists");
            throw new CustomFilterException(messageCode.getMessageFormat().format(new Object[] { customFilter
                    .getName() }), e, messageCode);
        } catch(DataAccessException e) {
            //if there is some other error during updating the row
            logService.log(LogService.LOG_INFO,"Update for custom filter : " + customFilter.getName() + " failed");
            // The generic update error takes no arguments; the original exception is kept as the
            // cause.
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.Severe, "device.custom.filter.error.updating.filter");
            throw new CustomFilterException(messageCode.getMessageFormat().format(new Object[0]), e, messageCode);
        }
    }

    /**
     * Generic transaction wrapper whose execute declares the checked exception T. A callback wraps
     * a checked exception in RethrowWrapperException, and execute unwraps it and rethrows the
     * cause. Because the cast to T is unchecked and erased, the cause is rethrown as is, whatever
     * its class, as long as it is an Exception.
     */
    public static class RethrowExceptionTransactionTemplate<T extends Exception> {
        public final TransactionOperations template;

        public static final class RethrowWrapperException extends RuntimeException {

            private static final long serialVersionUID = 2859213831725500277L;

            /**
             * The wrapped cause lives in its own field and is returned by the getCause override;
             * it is not passed to the RuntimeException constructor.
             */
            private final Throwable cause;

            public RethrowWrapperException(Throwable dme) {
                cause = dme;
            }

            @Override
            public Throwable getCause() {
                return cause;
            }
        }

        public RethrowExceptionTransactionTemplate(PlatformTransactionManager platformTransactionManager,
                LogService logService2) {
            template = new RetryOnDeadlockTransactionTemplate(platformTransactionManager, logService2);
        }

        @SuppressWarnings("unchecked")
        public Object execute(TransactionCallback action) throws T {
            try {
                return template.execute(action);
            } catch(RethrowWrapperException e) {
                Throwable cause = e.getCause();
                if (cause instanceof Exception) {
                    throw (T)cause;
                } else {
                    // A wrapped Error or other non-Exception Throwable cannot be thrown as T, so
                    // it becomes an IllegalArgumentException with the wrapper attached.
                    throw new IllegalArgumentException("Wrong type is used as parameter of RethrowWrapperException", e);
                }
            }
        }
    }

}
