/*
 * Managed joblet that is both source and destination, exposing producer() and consumer().
 */
package net.obsalio.dci.jobs.active;

public interface ManagedTransformJoblet extends ManagedSourceJoblet, ManagedDestinationJoblet {

}
