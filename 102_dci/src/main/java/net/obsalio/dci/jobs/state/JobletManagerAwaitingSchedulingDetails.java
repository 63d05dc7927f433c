/*
 * Holds the conditions that keep a joblet manager from being scheduled: four independent boolean
 * flags plus the factory availability status set. Instances are built once through the constructor
 * and read through public final fields. JobletManagerPendingState and JobletManagerInProgressState
 * each hold one.
 */
package net.obsalio.dci.jobs.state;

import net.obsalio.dci.statusbasics.ObjectStatusSet;
import net.obsalio.types.support.StructuredDataType;

public final class JobletManagerAwaitingSchedulingDetails extends StructuredDataType {

    private static final long serialVersionUID = -7164921534216906442L;
    public final boolean awaitingFactoryAvailability;
    public final boolean awaitingEligibility;
    public final boolean awaitingResume;
    public final boolean awaitingJobRelease;
    public final ObjectStatusSet factoryAvailabilityStatus;

    public JobletManagerAwaitingSchedulingDetails(boolean awaitingFactoryAvailability,
                                                  boolean awaitingEligibility,
                                                  boolean awaitingResume,
                                                  boolean awaitingJobRelease,
                                                  ObjectStatusSet factoryAvailabilityStatus) {
        this.awaitingFactoryAvailability = awaitingFactoryAvailability;
        this.awaitingEligibility = awaitingEligibility;
        this.awaitingResume = awaitingResume;
        this.awaitingJobRelease = awaitingJobRelease;
        // This check runs only when assertions are enabled with -ea. Without that flag, a null
        // status set is stored unchanged, so callers should not count on the assertion to catch
        // it.
        assert factoryAvailabilityStatus != null : "factoryAvailabilityStatus is not optional";
        this.factoryAvailabilityStatus = factoryAvailabilityStatus;
    }

}
