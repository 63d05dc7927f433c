package net.obsalio.dci.jobs.quotas;

import net.obsalio.types.CommonFailureEx;

/**
 * Extends the context so a session can be tied to the worker acquiring quota.
 */
public interface QuotaContext_01
    extends QuotaContext
{
    /**
     * Connect with a worker.
     *
     * @param worker_p
     *            the worker that will be acquiring quota
     * @return the new connection
     *
     * @throws CommonFailureEx
     *             generic failure case in order to allow different quota
     *             mechanisms in the underlying server to generate failures
     */
    public QuotaSession connect (
        final QuotaWorker worker_p )
        throws CommonFailureEx;
}
