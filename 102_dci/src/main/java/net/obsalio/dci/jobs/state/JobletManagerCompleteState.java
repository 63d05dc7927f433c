/*
 * Terminal state of a joblet manager, pairing the inherited intervention flag with a
 * JobletDoneKind that records how the manager finished.
 */
package net.obsalio.dci.jobs.state;

public final class JobletManagerCompleteState extends JobletManagerState {

    private static final long serialVersionUID = 6130768858571313482L;
    public final JobletDoneKind completionKind;

    public JobletManagerCompleteState(boolean interventionRequired, JobletDoneKind completionKind) {
        super(interventionRequired);
        // Enforced only under -ea; otherwise a null kind is stored.
        assert completionKind != null : "completionKind is not optional";
        this.completionKind = completionKind;
    }

}
