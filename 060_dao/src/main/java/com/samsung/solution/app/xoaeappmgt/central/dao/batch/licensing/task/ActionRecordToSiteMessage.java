/*
 * Builds a batch licensing activation message from a batch licensing action record. The shared
 * base class prepares the message first, and then the application id, Lsn and activation key are
 * copied onto it from the record. The device info retriever given at construction is only handed
 * to the base class.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.batch.licensing.task;

import com.samsung.solution.app.xoaeappmgt.central.dao.task.common.AbstractEamActionRecordToSiteMessage;
import com.samsung.solution.app.xoaeappmgt.central.localapi.batch.licensing.history.BatchLicensingActionRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.BatchLicensingActivationMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.ActionRecordToSiteMessageException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;

/**
 * Specific wiring of action record to message work
 *
 */
public class ActionRecordToSiteMessage
                extends AbstractEamActionRecordToSiteMessage<BatchLicensingActionRecord, BatchLicensingActivationMessage> {

        public ActionRecordToSiteMessage(IDeviceInfoRetreiver deviceInfoRetreiver_p) {
                super(deviceInfoRetreiver_p);
        }

        @Override
        public BatchLicensingActivationMessage createMessage(BatchLicensingActionRecord record) throws ActionRecordToSiteMessageException {
                BatchLicensingActivationMessage msg = new BatchLicensingActivationMessage();
                // The message returned by prepareMessage replaces the freshly created one, so the
                // three fields below are set on whatever the base preparation hands back.
                msg = this.prepareMessage(record, msg);
                // Local fields setting
                msg.setApplicationId(record.getApplicationId());
                msg.setLsn(record.getLsn());
                msg.setActivationKey(record.getActivationKey());
                return msg;
        }

}
