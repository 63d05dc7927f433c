/*
 * Joblet subtype that adds no members of its own.
 */
package net.obsalio.dci.jobs.active;

public interface DestinationJoblet extends Joblet
{
}
