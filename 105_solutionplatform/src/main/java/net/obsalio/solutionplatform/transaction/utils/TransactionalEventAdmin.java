package net.obsalio.solutionplatform.transaction.utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * Sends events through the event admin only once the current transaction has committed; a rolled
 * back transaction sends nothing. Outside a transaction the event is sent at once. The handlers run as
 * outside any transaction: Spring calls afterCommit with the committed transaction still bound, and a
 * handler that joined it would have its changes left unwritten (053's default administrator without its
 * password).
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
                    List<TransactionSynchronization> synchronizations = TransactionSynchronizationManager.getSynchronizations();
                    Map<Object, Object> resources = new HashMap<Object, Object>(TransactionSynchronizationManager.getResourceMap());
                    TransactionSynchronizationManager.clearSynchronization();
                    for (Object key : resources.keySet()) {
                        TransactionSynchronizationManager.unbindResource(key);
                    }
                    try {
                        eventAdmin.sendEvent(event);
                    } finally {
                        for (Map.Entry<Object, Object> resource : resources.entrySet()) {
                            TransactionSynchronizationManager.bindResource(resource.getKey(), resource.getValue());
                        }
                        TransactionSynchronizationManager.initSynchronization();
                        for (TransactionSynchronization synchronization : synchronizations) {
                            TransactionSynchronizationManager.registerSynchronization(synchronization);
                        }
                    }
                }
            });
        } else {
            eventAdmin.sendEvent(event);
        }
    }
}
