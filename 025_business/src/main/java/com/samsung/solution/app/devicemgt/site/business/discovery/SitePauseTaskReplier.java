/*
 * Handles a pause-discovery request. It looks up the discovery task by the request's task id in
 * the shared registry and pauses that task. The reply is true when a task was found, and false
 * with the reason "Task not found" when the lookup gives null.
 */
package com.samsung.solution.app.devicemgt.site.business.discovery;

import com.samsung.solution.app.devicemgt.common.business.discovery.CommonPauseDiscoveryReply;
import com.samsung.solution.app.devicemgt.common.business.discovery.CommonPauseDiscoveryRequest;

import net.obsalio.xoacommunication.IReplier;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

public class SitePauseTaskReplier implements IReplier<CommonPauseDiscoveryRequest, CommonPauseDiscoveryReply> {

    private final SiteDiscoveryRegistry registry;

    public SitePauseTaskReplier(SiteDiscoveryRegistry registry) {
        this.registry = registry;
    }

    @Override
    public CommonPauseDiscoveryReply onRequest(IXoaSiteConnectionSetting xoaSiteConnectionSetting,
                                               CommonPauseDiscoveryRequest request) {
        // A null lookup is answered with a false reply that carries a reason, not with an
        // exception, so the requester always gets a reply.
        SiteDiscoveryTask task = registry.getDiscoveryTask(request.getDiscoveryTaskId());
        if (task != null) {
            task.pause();
            return new CommonPauseDiscoveryReply(true);
        } else {
            return new CommonPauseDiscoveryReply(false, "Task not found");
        }
    }
}
