package com.samsung.solution.xoah.targetplatformext.aggregator.exceptions;

/**
 * Indicates a problem reading or writing a property of a fact or an aggregate.
 *
 */
public class IllegalPropertyAccessException extends RuntimeException {

    /**
     * Constructs a new runtime exception with the specified cause
     *
     * @param cause the cause (which is saved for later retrieval by the
     *              Throwable.getCause() method).
     */
    public IllegalPropertyAccessException(Throwable cause) {
        super(cause);
    }
}
