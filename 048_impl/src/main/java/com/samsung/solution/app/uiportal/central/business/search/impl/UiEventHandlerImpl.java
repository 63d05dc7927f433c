/*
 * Keeps the search index in step with help perspectives by reacting to event-admin events that
 * carry a perspective under "EventResourceKey". Only perspectives whose pidPath starts with
 * "HELP." count: an ADDED topic indexes them, a DELETED topic removes them, and any other topic is
 * logged as an error. Indexing a perspective is synchronous, so the page fetch runs on the thread
 * that delivers the event.
 */
package com.samsung.solution.app.uiportal.central.business.search.impl;

import com.samsung.solution.app.uiportal.central.localapi.search.ISearchService;

import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.ext.ui.remote.view.IRemoteUiPerspective;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;
import org.osgi.service.log.LogService;

/**
 * Class that handles ui events for help perspectives: ADDED perspectives are
 * indexed, DELETED perspectives are removed from the index.
 *
 */

public class UiEventHandlerImpl implements EventHandler {

    private LogService logService;
    private ISearchService searchService;

    public UiEventHandlerImpl(LogService logService,
                              ISearchService searchService,
    		                  IRemoteUiPortalService remoteUiPortalService) {
        this.logService = logService;
        this.searchService = searchService;
    }

    @Override
    public void handleEvent(Event event) {

        /* handle EventResKey when it is a RemoteUiPerspective */
        Object resource = event.getProperty("EventResourceKey");
        // A missing property or any other resource type is ignored without logging.
        if (resource instanceof IRemoteUiPerspective) {
            IRemoteUiPerspective perspective = (IRemoteUiPerspective) resource;
            String pidPath = perspective.getPidPath();
            // The pidPath is dereferenced directly, so it has to be non-null.
            if (pidPath.startsWith("HELP.")) {

                /* get the topic : to add or remove */
                String topic = event.getTopic();

                // Topics are matched by exact string equality.
                if (topic.equals("net/obsalio/ui/remote/view/remoteuiviewitem/ADDED")) {
                	searchService.index(perspective);
                } else if(topic.equals("net/obsalio/ui/remote/view/remoteuiviewitem/DELETED")) {
            		searchService.remove(perspective);
                } else {
                    logService.log(LogService.LOG_ERROR,
                            "UiEventHandlerImpl(handleEvent): not correct type resource: "
                                    + perspective);
                }
            }
        }
    }
}
