package net.obsalio.dci.jobs.active;

/**
 * <code>AtomicJoblet</code> is a <code>Joblet</code> without sub-joblets.
 */
public interface AtomicJoblet extends Joblet
{
}
