/*
 * Managed joblet that also exposes a DataOperator through operator().
 */
package net.obsalio.dci.jobs.active;

public interface ManagedAtomicJoblet extends ManagedJoblet {
  DataOperator operator();
}
