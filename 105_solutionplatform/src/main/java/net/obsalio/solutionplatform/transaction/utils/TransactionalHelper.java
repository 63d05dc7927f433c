package net.obsalio.solutionplatform.transaction.utils;

import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.solutionplatform.messagecode.utils.MessageCodeHelper;
import net.obsalio.solutionplatform.transaction.exception.MessageCodeException;

import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Runs a callback in a transaction of the given template and reports a database constraint
 * violation (for example a duplicate name) as a MessageCodeException with the given message code
 * key and arguments. Other exceptions pass unchanged.
 */
public final class TransactionalHelper {

    private TransactionalHelper() {
    }

    public static Object doInTransaction(TransactionTemplate transactionTemplate, TransactionCallback<?> callback,
            IMessageCodeManagerService messageCodeManagerService, String messageCodeKey, Object... args) {
        try {
            return transactionTemplate.execute(callback);
        } catch (RuntimeException e) {
            if (isConstraintViolation(e)) {
                IMessageCode messageCode = MessageCodeHelper.newErrorNormalMessageCode(messageCodeManagerService, messageCodeKey);
                throw new MessageCodeException(MessageCodeHelper.getMessage(messageCode, args), e, messageCode);
            }
            throw e;
        }
    }

    public static void doInTransactionWithoutResult(TransactionTemplate transactionTemplate,
            TransactionCallbackWithoutResult callback, IMessageCodeManagerService messageCodeManagerService,
            String messageCodeKey, Object... args) {
        doInTransaction(transactionTemplate, callback, messageCodeManagerService, messageCodeKey, args);
    }

    /**
     * True when the exception or one of its causes is a constraint violation, whether Spring has
     * translated it already or Hibernate raised it during a flush.
     */
    private static boolean isConstraintViolation(Throwable e) {
        for (Throwable t = e; t != null; t = (t.getCause() == t ? null : t.getCause())) {
            if (t instanceof DataIntegrityViolationException
                    || t instanceof org.hibernate.exception.ConstraintViolationException) {
                return true;
            }
        }
        return false;
    }
}
