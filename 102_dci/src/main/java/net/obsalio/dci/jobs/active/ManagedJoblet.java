/*
 * Managed active node that also exposes its work as a Joblet.
 */
package net.obsalio.dci.jobs.active;

public interface ManagedJoblet extends ManagedActiveNode {
  Joblet joblet();
}
