package net.obsalio.solutionplatform.transaction.exception;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a transactional method whose database constraint violation is to be reported as a
 * MessageCodeException with the given message code key.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnCostraintViolation {

    /**
     * @return key of the message code reported when a constraint is violated
     */
    String messageCode();
}
