/*
 * A subtype of Joblet that declares no members of its own.
 */
package net.obsalio.dci.jobs.active;

public interface SourceJoblet extends Joblet {

}
