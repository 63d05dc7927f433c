package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecord;

/**
 * Converts an action record into the message sent to the site to carry out the action.
 *
 * @param <A> type of the action records
 * @param <M> type of the messages
 */
public interface IActionRecordToSiteMessage<A extends ActionRecord, M> {

    M createMessage(A actionRecord) throws ActionRecordToSiteMessageException;
}
