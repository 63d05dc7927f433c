/*
 * Marker interface extending SourceJoblet without adding any methods.
 */
package net.obsalio.printlanguages.printdataproduction;

import net.obsalio.dci.jobs.active.SourceJoblet;

public interface ProducePrintDataJoblet extends SourceJoblet {}
