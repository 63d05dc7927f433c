/*
 * Keeps a registry of jobs in memory, keyed by Long ids that an atomic counter hands out in order
 * from 0. Each add method wraps the job or extra command in a JobData record and stores it under
 * the next id. The update methods then change the stored record's command, result, state or
 * progress. Every public method is synchronized on the registry, so the counter and the map always
 * change together. The update, get and remove methods return null for an id that was never issued
 * or was already removed.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.app.informer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import net.obsalio.app.job.AppJob;

public class CommonJobRegistry implements IJobRegistry {

    /**
     * Next id to issue. It only moves forward, so an id freed by remove is never handed out again
     * by this instance.
     */
    private final AtomicLong sequenceNumber = new AtomicLong(0);
    /**
     * A plain HashMap is enough here because it is only read and written inside the synchronized
     * methods.
     */
    private final Map<Long, JobData> jobDataMap = new HashMap<Long, JobData>();

    public CommonJobRegistry() {

    }

    @Override
    public synchronized JobData add(AppJob appJob) {
        Long id = sequenceNumber.getAndIncrement();
        JobData jobData = new JobData(id, appJob);
        jobDataMap.put(id, jobData);
        return jobData;
    }

    @Override
    public synchronized Map<Long, AppJob> add(List<AppJob> jobs) {
        Map<Long, AppJob> result = new HashMap<Long, AppJob>(jobs.size());
        Iterator<AppJob> appJobIterator = jobs.iterator();
        AppJob appJob = null;
        Long id = null;
        while (appJobIterator.hasNext()) {
            appJob = appJobIterator.next();
            // Get next value
            id = sequenceNumber.getAndIncrement();
            JobData jobData = new JobData(id, appJob);
            jobDataMap.put(id, jobData);
            result.put(id, appJob);
        }
        return result;
    }

    @Override
    public synchronized JobData add(JobData.ExtraCommand command) {
        Long id = sequenceNumber.getAndIncrement();
        JobData jobData = new JobData(id, command);
        jobDataMap.put(id, jobData);
        return jobData;
    }

    @Override
    public synchronized JobData update(Long id, AppJob appJob) {
        JobData jobData = jobDataMap.get(id);
        if (null != jobData) {
            jobData.setJobCommand(appJob.getJobCommand().toString());
            jobData.setJobResult(appJob.getJobResult().toString());
            jobData.setJobState(appJob.getJobState().toString());
            if (AppJob.EJobState.Completed == appJob.getJobState()) {
                jobData.setJobProgress(100);
            }
        }

        return jobData;
    }

    @Override
    public synchronized JobData update(Long id, int appJobProgress, AppJob.EJobState appJobState) {
        JobData jobData = jobDataMap.get(id);
        if (null != jobData) {
            jobData.setJobProgress(appJobProgress);
            jobData.setJobState(appJobState.toString());
        }

        return jobData;
    }

    @Override
    public synchronized JobData update(Long id, int appJobProgress, String jobResult, String jobState) {
        JobData jobData = jobDataMap.get(id);
        if (null != jobData) {
            jobData.setJobProgress(appJobProgress);
            jobData.setJobResult(jobResult);
            jobData.setJobState(jobState);
        }

        return jobData;
    }

    @Override
    public synchronized JobData get(Long id) {
        return jobDataMap.get(id);
    }

    @Override
    public synchronized JobData remove(Long id) {
        return jobDataMap.remove(id);
    }

}
