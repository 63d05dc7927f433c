/*
 * A completed joblet state asking for the joblet to be run again. It carries the parameter values
 * to use on the retry and additional scheduling parameter values, on top of the inherited
 * intervention flag.
 */
package net.obsalio.dci.jobs.state;

import net.obsalio.dci.jobs.parameters.JobletParameterValues;
import net.obsalio.dci.jobs.parameters.SchedulingParameterValues;

public class JobletRetryNeededState extends JobletCompleteState {

	private static final long serialVersionUID = -2394853095824789170L;
	public final JobletParameterValues retryJobletParameters;
	public final SchedulingParameterValues additionalScheduleParameters;
	
	public JobletRetryNeededState(boolean interventionRequired, JobletParameterValues retryJobletParameters, SchedulingParameterValues additionalScheduleParameters) {
		// Both values are required, but the assertions catch a null only when the JVM runs with
		// -ea.
		super(interventionRequired);
		assert retryJobletParameters != null : "retryJobletParameters is not optional";
		this.retryJobletParameters = retryJobletParameters;
		assert additionalScheduleParameters != null : "additionalScheduleParameters is not optional";
		this.additionalScheduleParameters = additionalScheduleParameters;
	}

}
