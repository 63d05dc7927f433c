/*
 * View of an installed plug-in for the plug-in list; Lombok generates getters and setters for
 * every field. The Application constructor copies the identity through ApplicationIdentificator,
 * and the name, description and provider from the application's meta info. The
 * ProcessedApplication constructor reuses it, then adds the job id and, when job data is present,
 * the job's command, state, result and progress.
 */
package com.samsung.solution.app.xoahappmgt.central.web.manager.model;

import com.samsung.solution.app.xoahappmgt.common.localapi.app.informer.JobData;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ProcessedApplication;

import lombok.Getter;
import lombok.Setter;
import net.obsalio.app.application.Application;
import net.obsalio.app.application.EAppKey;

/**
 * A plug-in installed on the host as the plug-in list shows it; after a management operation it
 * also carries the state of the job that performed it.
 */
@Getter
@Setter
public class InstalledPluginDTO {
    private String appId;
    private String vendorId;
    private String version;
    private String name;
    private String description;
    private String provider;
    private Long jobId;
    private String jobCommand;
    private String jobState;
    private String jobResult;
    private int jobProgress;

    public InstalledPluginDTO() {
    }

    public InstalledPluginDTO(Application application) {
        ApplicationIdentificator applicationIdentificator = new ApplicationIdentificator(application);
        this.appId = applicationIdentificator.getAppId();
        this.vendorId = applicationIdentificator.getVendorId();
        this.version = applicationIdentificator.getVersion();
        this.name = application.getMetaInfo(EAppKey.NAME);
        this.description = application.getMetaInfo(EAppKey.DESCRIPTION);
        this.provider = application.getMetaInfo(EAppKey.PROVIDER);
    }

    /**
     * With null jobData only jobId is set: the job strings stay null and jobProgress stays 0. A
     * progress of zero therefore cannot be told apart from missing job data.
     */
    public InstalledPluginDTO(ProcessedApplication processedApplication, JobData jobData) {
        this(processedApplication.getApplication());
        this.jobId = processedApplication.getId();
        if (jobData != null) {
            this.jobCommand = jobData.getJobCommand();
            this.jobState = jobData.getJobState();
            this.jobResult = jobData.getJobResult();
            this.jobProgress = jobData.getJobProgress();
        }
    }
}
