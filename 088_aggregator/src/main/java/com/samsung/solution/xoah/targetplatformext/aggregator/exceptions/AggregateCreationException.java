package com.samsung.solution.xoah.targetplatformext.aggregator.exceptions;

/**
 * Indicates a problem creating a new Aggregate instance.
 *
 */
public class AggregateCreationException extends RuntimeException {

    /**
     * Constructs a new runtime exception with the specified cause
     *
     * @param cause the cause (which is saved for later retrieval by the
     *              Throwable.getCause() method).
     */
    public AggregateCreationException(Throwable cause) {
        // Only wraps reflective instantiation failures, so the original cause is always available
        // through getCause().
        super(cause);
    }
}
