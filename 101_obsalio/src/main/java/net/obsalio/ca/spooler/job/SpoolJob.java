package net.obsalio.ca.spooler.job;

/**
 * A job kept in the spooler, described by its attributes.
 */
public interface SpoolJob {

    /** The types of spooled jobs. */
    enum Type {
        normal,
        normal_store,
        proof,
        proof_store,
        confidential,
        confidential_store,
        store,
        store_private,
        spool,
        delay,
        other
    }

    /**
     * Returns the attribute of the given class, or null when the job does not have it.
     */
    <T extends SpoolJobAttribute<?>> T getAttribute(Class<T> attributeClass);
}
