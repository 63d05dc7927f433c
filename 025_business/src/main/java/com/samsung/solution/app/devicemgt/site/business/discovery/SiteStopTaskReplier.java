/*
 * Answers a remote stop request by looking up the discovery task by id in the registry and calling
 * stop on it, replying true when the task exists and false with "Task not found" otherwise. The
 * caller's site connection setting is not used.
 */
package com.samsung.solution.app.devicemgt.site.business.discovery;

import com.samsung.solution.app.devicemgt.common.business.discovery.CommonStopDiscoveryReply;
import com.samsung.solution.app.devicemgt.common.business.discovery.CommonStopDiscoveryRequest;

import net.obsalio.xoacommunication.IReplier;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

public class SiteStopTaskReplier implements IReplier<CommonStopDiscoveryRequest, CommonStopDiscoveryReply> {

    private final SiteDiscoveryRegistry registry;

    public SiteStopTaskReplier(SiteDiscoveryRegistry registry) {
        this.registry = registry;
    }

    @Override
    public CommonStopDiscoveryReply onRequest(IXoaSiteConnectionSetting xoaSiteConnectionSetting,
                                               CommonStopDiscoveryRequest request) {
        // A null lookup means no task is registered under that id, which gives the negative reply
        // rather than an exception.
        SiteDiscoveryTask task = registry.getDiscoveryTask(request.getDiscoveryTaskId());
        if (task != null) {
            task.stop();
            return new CommonStopDiscoveryReply(true);
        } else {
            return new CommonStopDiscoveryReply(false, "Task not found");
        }
    }
}
