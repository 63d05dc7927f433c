package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecord;

import net.obsalio.xoacommunication.CommunicationException;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

/**
 * The work of a historical task: its actions are recorded, committed to the sites in windows and
 * tracked until all of them are done.
 *
 * @param <A> type of the action records
 */
public interface IHistoricalTaskActivity<A extends ActionRecord> {

    /**
     * Starts the activity of the task with the given resource id.
     */
    void startActivity(Long taskResourceId) throws HistoricalTaskActivityException;

    /**
     * Prepares the actions for being committed.
     */
    void prepareForCommit() throws HistoricalTaskActivityException;

    /**
     * Commits up to count waiting actions.
     */
    void commit(int count) throws HistoricalTaskActivityException;

    /**
     * Sends one action to the site over the given connection.
     */
    void onCommit(IXoaSiteConnectionSetting connection, A actionRecord) throws CommunicationException, ActionRecordToSiteMessageException;

    void stop() throws HistoricalTaskActivityException;

    void finishActivity(boolean isSucceed) throws HistoricalTaskActivityException;

    int allActions() throws HistoricalTaskActivityException;

    int actionsInProgress() throws HistoricalTaskActivityException;

    int actionsProcessed() throws HistoricalTaskActivityException;

    boolean hasWaitingActions() throws HistoricalTaskActivityException;

    boolean hasFailedActions() throws HistoricalTaskActivityException;

    boolean hasSucceedActions() throws HistoricalTaskActivityException;

    boolean isTotallySucceed() throws HistoricalTaskActivityException;

    boolean isTotallyFailed() throws HistoricalTaskActivityException;
}
