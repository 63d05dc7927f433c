package net.obsalio.solutionplatform.transaction.utils;

import net.obsalio.ext.log.EventTypeEnum;
import net.obsalio.ext.log.IEventLogEntry;
import net.obsalio.ext.log.IEventLogService;
import net.obsalio.ext.log.LogException;

import org.apache.log4j.Logger;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * Adds entries to the event log only once the current transaction has committed; a rolled back
 * transaction logs nothing. Outside a transaction the entry is added at once.
 */
public class TransactionalEventLogService {

    private static final Logger logger = Logger.getLogger(TransactionalEventLogService.class);

    private final IEventLogService eventLogService;

    public TransactionalEventLogService(IEventLogService eventLogService) {
        this.eventLogService = eventLogService;
    }

    public IEventLogEntry instance(String logId, String category, EventTypeEnum eventType, String description,
            String event, String source) {
        return eventLogService.instance(logId, category, eventType, description, event, source);
    }

    /**
     * Adds the entry to the event log named by the log id that instance took, which the entry holds
     * as its event (its own log id is set only when the event log stores it).
     */
    public void addEventAfterCommit(final IEventLogEntry entry) {
        if (TransactionSynchronizationManager.isSynchronizationActive()) {
            TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
                @Override
                public void afterCommit() {
                    addEvent(entry);
                }
            });
        } else {
            addEvent(entry);
        }
    }

    private void addEvent(IEventLogEntry entry) {
        try {
            eventLogService.addEvent(entry.getEvent(), entry);
        } catch (LogException e) {
            logger.error("Adding event log entry failed: " + entry.getDescription(), e);
        }
    }
}
