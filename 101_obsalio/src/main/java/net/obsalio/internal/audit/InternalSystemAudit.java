package net.obsalio.internal.audit;

/**
 * Service of the system audit kept by the platform for its own applications.
 */
public interface InternalSystemAudit {
}
