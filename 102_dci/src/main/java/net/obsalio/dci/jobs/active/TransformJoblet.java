/*
 * A joblet that is both a source and a destination, declaring nothing further.
 */
package net.obsalio.dci.jobs.active;

public interface TransformJoblet extends SourceJoblet, DestinationJoblet {


}
