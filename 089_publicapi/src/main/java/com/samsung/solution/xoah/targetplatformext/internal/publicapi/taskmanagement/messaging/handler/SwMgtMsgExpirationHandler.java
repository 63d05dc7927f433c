/*
 * Fails a device action when its outgoing message comes back through this handler: if the matching
 * action record is still in progress, it is set to FAILED and saved. When a message code retriever
 * was supplied, the record also gets the error code looked up under the site-no-response key
 * before saving. It neither checks task completion nor posts events.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.messaging.handler;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.AbstractNetworkDeviceIntendedMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IMessageCodeRetriever;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecordManagerException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionStateEnum;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskActionRecordManager;

import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.xoacommunication.IHandler;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

public class SwMgtMsgExpirationHandler<A extends ActionRecord> implements
                                                              IHandler<AbstractNetworkDeviceIntendedMessage> {

    ITaskActionRecordManager<A> taskActionRecordManager;

    private IMessageCodeRetriever messageCodeRetriever;

    /**
     * No retriever is kept, so records failed through this constructor get no error code from this
     * handler.
     */
    @Deprecated
    public SwMgtMsgExpirationHandler(ITaskActionRecordManager<A> taskActionRecordMgr_p) {
        this.taskActionRecordManager = taskActionRecordMgr_p;
        this.messageCodeRetriever = null;
    }

    public SwMgtMsgExpirationHandler(ITaskActionRecordManager<A> taskActionRecordMgr_p,
                                     IMessageCodeRetriever messageCodeRetriever_p) {
        this.taskActionRecordManager = taskActionRecordMgr_p;
        this.messageCodeRetriever = messageCodeRetriever_p;
    }

    @Override
    public void onMessage(IXoaSiteConnectionSetting xoaSiteConnectionSetting_p,
                          AbstractNetworkDeviceIntendedMessage message_p) {

        try {

            A actionRecord = taskActionRecordManager.getActionRecordById(message_p.getId());

            if (null != actionRecord) {

                // Only in-progress records change; a second expiry for the same action does
                // nothing.
                if (ActionStateEnum.IN_PROGRESS == actionRecord.getState()) {

                    actionRecord.setState(ActionStateEnum.FAILED);

                    if (null != messageCodeRetriever) {
                        String code = messageCodeRetriever.getCode(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                                "task.management.site.no.respond.error");

                        actionRecord.setErrorCode(code);
                    }

                    // State and error code are changed on the object first and written back
                    // together in this one call.
                    taskActionRecordManager.updateActionRecord(actionRecord);
                }
            }

        } catch (ActionRecordManagerException e) {

            // Failures are printed and swallowed; the record stays as it was before the failing
            // call.
            e.printStackTrace();
        }

    }

}
