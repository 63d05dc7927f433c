/*
 * Joblet that is also a QuotaWorker, adding no members of its own.
 */
package net.obsalio.dci.jobs.active;

import net.obsalio.dci.jobs.quotas.QuotaWorker;

public interface Joblet_01 extends QuotaWorker, Joblet {

}
