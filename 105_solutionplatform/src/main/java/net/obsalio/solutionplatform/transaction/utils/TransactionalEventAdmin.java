package net.obsalio.solutionplatform.transaction.utils;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * Sends events through the event admin only once the current transaction has committed; a rolled
 * back transaction sends nothing. Outside a transaction the event is sent at once.
 */
public class TransactionalEventAdmin {

    private final EventAdmin eventAdmin;

    public TransactionalEventAdmin(EventAdmin eventAdmin) {
        this.eventAdmin = eventAdmin;
    }

    public void sendEventAfterCommit(final Event event) {
        if (TransactionSynchronizationManager.isSynchronizationActive()) {
            TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
                @Override
                public void afterCommit() {
                    eventAdmin.sendEvent(event);
                }
            });
        } else {
            eventAdmin.sendEvent(event);
        }
    }
}
