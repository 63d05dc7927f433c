/*
 * Answers a remote resume request by looking up the discovery task by id in the registry and
 * calling resume on it, replying true when the task exists and false with "Task not found"
 * otherwise. The caller's site connection setting is not used.
 */
package com.samsung.solution.app.devicemgt.site.business.discovery;

import com.samsung.solution.app.devicemgt.common.business.discovery.CommonResumeDiscoveryReply;
import com.samsung.solution.app.devicemgt.common.business.discovery.CommonResumeDiscoveryRequest;

import net.obsalio.xoacommunication.IReplier;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

public class SiteResumeTaskReplier implements IReplier<CommonResumeDiscoveryRequest, CommonResumeDiscoveryReply> {

    private final SiteDiscoveryRegistry registry;

    public SiteResumeTaskReplier(SiteDiscoveryRegistry registry) {
        this.registry = registry;
    }

    @Override
    public CommonResumeDiscoveryReply onRequest(IXoaSiteConnectionSetting xoaSiteConnectionSetting,
                                               CommonResumeDiscoveryRequest request) {
        // A null lookup means no task is registered under that id, which gives the negative reply
        // rather than an exception.
        SiteDiscoveryTask task = registry.getDiscoveryTask(request.getDiscoveryTaskId());
        if (task != null) {
            task.resume();
            return new CommonResumeDiscoveryReply(true);
        } else {
            return new CommonResumeDiscoveryReply(false, "Task not found");
        }
    }
}
