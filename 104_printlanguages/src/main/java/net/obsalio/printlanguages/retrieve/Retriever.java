package net.obsalio.printlanguages.retrieve;

import net.obsalio.dci.facilities.Facility;

/**
 * The Retriever interface is the interface of Retriever Facilities.
 */

public interface Retriever extends Facility {}
