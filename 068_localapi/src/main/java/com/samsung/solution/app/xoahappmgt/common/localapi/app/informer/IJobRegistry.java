package com.samsung.solution.app.xoahappmgt.common.localapi.app.informer;

import java.util.List;
import java.util.Map;
import net.obsalio.app.job.AppJob;

/**
 * Keeps track of the container jobs started for applications, by job id.
 */
public interface IJobRegistry {

	JobData add(AppJob appJob);

	Map<Long, AppJob> add(List<AppJob> jobs);

	JobData add(JobData.ExtraCommand command);

	JobData update(Long id, AppJob appJob);

	JobData update(Long id, int appJobProgress, AppJob.EJobState appJobState);

	JobData update(Long id, int appJobProgress, String jobResult, String jobState);

	JobData get(Long id);

	JobData remove(Long id);
}
