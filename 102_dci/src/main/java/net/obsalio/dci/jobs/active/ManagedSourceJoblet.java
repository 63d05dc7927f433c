/*
 * Managed joblet that also exposes a DataProducer through producer().
 */
package net.obsalio.dci.jobs.active;

public interface ManagedSourceJoblet extends ManagedJoblet {
  DataProducer producer();
}
