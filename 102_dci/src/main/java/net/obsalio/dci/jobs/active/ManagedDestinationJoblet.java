/*
 * Managed joblet that also exposes a DataConsumer through consumer().
 */
package net.obsalio.dci.jobs.active;

public interface ManagedDestinationJoblet extends ManagedJoblet {
  DataConsumer consumer();
}
