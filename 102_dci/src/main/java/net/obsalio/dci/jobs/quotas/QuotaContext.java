package net.obsalio.dci.jobs.quotas;

import net.obsalio.dci.lifecycle.LifecycleObject;
import net.obsalio.types.CommonFailureEx;

/**
 * Entry point to quota: each connect yields a new session.
 */
public interface QuotaContext
    extends LifecycleObject
{
    /**
     * Connect to the quota context
     *
     * @return the new connection
     *
     * @throws CommonFailureEx
     *             generic failure case in order to allow different quota
     *             mechanisms in the underlying server to generate failures
     */
    public QuotaSession connect ()
        throws CommonFailureEx;
}
