/*
 * Builds the run-state message sent to the site for one application-start action record. It reuses
 * the shared preparation step of the generic base class and adds only the application id.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.start.task;

import com.samsung.solution.app.xoaeappmgt.central.dao.task.common.AbstractEamActionRecordToSiteMessage;
import com.samsung.solution.app.xoaeappmgt.central.localapi.start.history.ApplicationStartActionRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationRunStateMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.ActionRecordToSiteMessageException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;

/**
 * Class creating ApplicationRunStateMessage for site service.
 */
public class ActionRecordToSiteMessage extends AbstractEamActionRecordToSiteMessage<ApplicationStartActionRecord, ApplicationRunStateMessage> {

    /**
     * The device info retriever goes only to the base class. This class keeps no state of its own.
     */
    public ActionRecordToSiteMessage(final IDeviceInfoRetreiver deviceInfoRetreiver_p) {
        super(deviceInfoRetreiver_p);
    }

    @Override
    public ApplicationRunStateMessage createMessage(final ApplicationStartActionRecord record)
            throws ActionRecordToSiteMessageException {
        ApplicationRunStateMessage message = new ApplicationRunStateMessage();
        // Keeps whatever object prepareMessage returns rather than the one created above, so the
        // id below is set on the message that is actually returned.
        message = prepareMessage(record, message);
        // Set after preparation, so the record's application id is the final value of this field.
        message.setApplicationId(record.getApplicationId());
        return message;
    }

}
