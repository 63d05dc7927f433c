/*
 * State of a running joblet manager. It pairs the inherited intervention flag with the in-progress
 * kind that applies and optional details of what scheduling the manager awaits.
 */
package net.obsalio.dci.jobs.state;

public final class JobletManagerInProgressState extends JobletManagerState {

    private static final long serialVersionUID = -1310435206447332989L;
    public final JobletManagerInProgressStateKind inProgressKind;
    public final JobletManagerAwaitingSchedulingDetails inactiveDetails;

    public JobletManagerInProgressState(boolean interventionRequired,
                                        JobletManagerInProgressStateKind inProgressStateKind,
                                        JobletManagerAwaitingSchedulingDetails inactiveDetails) {
        super(interventionRequired);
        assert inProgressStateKind != null : "inProgressKind is not optional";
        this.inProgressKind = inProgressStateKind;
        // Unlike the kind, inactiveDetails gets no null check, so readers must allow it to be
        // null.
        this.inactiveDetails = inactiveDetails;
    }

}
