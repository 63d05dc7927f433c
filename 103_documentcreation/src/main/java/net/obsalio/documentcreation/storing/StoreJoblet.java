package net.obsalio.documentcreation.storing;

import net.obsalio.dci.jobs.active.DestinationJoblet;

/**
 * A destination joblet that stores documents.
 */
public interface StoreJoblet extends DestinationJoblet
{

}
