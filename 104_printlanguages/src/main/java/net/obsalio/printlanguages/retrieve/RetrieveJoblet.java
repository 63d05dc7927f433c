/*
 * Marker interface typing retrieve joblets as destination joblets, adding no members.
 */
package net.obsalio.printlanguages.retrieve;

import net.obsalio.dci.jobs.active.DestinationJoblet;

public interface RetrieveJoblet extends DestinationJoblet {}
