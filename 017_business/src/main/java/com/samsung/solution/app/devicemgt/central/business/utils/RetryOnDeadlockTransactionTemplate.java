/*
 * Wraps a Spring TransactionTemplate so that a transaction callback is rerun when it fails with a
 * data access, constraint violation or lock acquisition exception. Each failure goes through
 * processException, which logs it and decides whether another attempt remains. On the last attempt
 * the Hibernate exceptions are rethrown as their Spring counterparts, and a DataAccessException is
 * rethrown as itself. Other exceptions pass straight out without a retry.
 */
package com.samsung.solution.app.devicemgt.central.business.utils;

import org.hibernate.exception.ConstraintViolationException;
import org.hibernate.exception.LockAcquisitionException;
import org.osgi.service.log.LogService;
import org.springframework.dao.CannotAcquireLockException;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionException;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionOperations;
import org.springframework.transaction.support.TransactionTemplate;

public class RetryOnDeadlockTransactionTemplate implements TransactionOperations {

    private static final Integer DEADLOCK_RETRIES = 10;
    private final TransactionTemplate transactionTemplate;
    private final LogService logService;

    public RetryOnDeadlockTransactionTemplate(
            PlatformTransactionManager platformTransactionManager, LogService logService) {
        this.logService = logService;
        transactionTemplate = new TransactionTemplate(platformTransactionManager);
    }

    @Override
    public Object execute(TransactionCallback action) throws TransactionException {
        boolean retry = true;
        int retryCount = 0;
        // The count rises before each attempt, so attempts run with retryCount 1 through 10. The
        // tenth failure makes processException return false and the exception is thrown, which
        // gives at most ten tries.
        while (retryCount++ < DEADLOCK_RETRIES && retry) {
            try {
                return transactionTemplate.execute(action);
            } catch (DataAccessException e) {
                retry = processException(e, retryCount);
                if (!retry) {
                    throw e;
                }
            } catch (ConstraintViolationException e) {
                retry = processException(e, retryCount);
                if (!retry) {
                    // wrap the Hibernate exception into its Spring counterpart
                    throw new DataIntegrityViolationException(
                            "Contraint violation in RetryOnDeadlock", e);
                }
            } catch (LockAcquisitionException e) {
                retry = processException(e, retryCount);
                if (!retry) {
                    // wrap the Hibernate exception into its Spring counterpart
                    throw new CannotAcquireLockException(
                            "Cannot acquire lock in RetryOnDeadlock", e);
                }
            }
        }
        throw new RuntimeException("Unexpected end of function");
    }

    /**
     * Returns true while retryCount is below DEADLOCK_RETRIES and logs at debug level; at the
     * limit it logs at error level with the stack trace and returns false.
     */
    private boolean processException(Exception e, int retryCount) {
        if (retryCount < DEADLOCK_RETRIES) {
            logService.log(LogService.LOG_DEBUG, "Potential deadlock (" + e.getMessage()
                    + "), retrying");
            return true;
        } else {
            logService.log(LogService.LOG_ERROR,
                    "Transaction failed due to " + e.getClass().getName(), e);
            return false;
        }
    }
}
