package net.obsalio.solutionplatform.transaction.utils;

import java.util.ArrayList;
import java.util.List;

import org.springframework.transaction.support.ResourceHolder;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * Transaction synchronization for a resource holder bound to the transaction under a key. When the
 * transaction completes, the holder is unbound and this synchronization is queued under the key
 * AfterCleanupTransactionSynchronization.class; the transaction manager runs the queue by calling
 * {@link #afterCommitAndCleanup()} once it has cleaned up the transaction.
 */
public abstract class AfterCleanupTransactionSynchronization extends TransactionSynchronizationAdapter {

    private final ResourceHolder resourceHolder;

    private final Object resourceKey;

    /**
     * @param resourceHolder the holder bound to the transaction
     * @param resourceKey the key the holder is bound under
     */
    public AfterCleanupTransactionSynchronization(ResourceHolder resourceHolder, Object resourceKey) {
        this.resourceHolder = resourceHolder;
        this.resourceKey = resourceKey;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void afterCompletion(int status) {
        TransactionSynchronizationManager.unbindResourceIfPossible(resourceKey);
        List<AfterCleanupTransactionSynchronization> queue = (List<AfterCleanupTransactionSynchronization>)
                TransactionSynchronizationManager.getResource(AfterCleanupTransactionSynchronization.class);
        if (queue == null) {
            queue = new ArrayList<AfterCleanupTransactionSynchronization>();
            TransactionSynchronizationManager.bindResource(AfterCleanupTransactionSynchronization.class, queue);
        }
        queue.add(this);
    }

    /**
     * Called after the transaction has completed and been cleaned up.
     */
    public void afterCommitAndCleanup() {
        processResourceAfterCommitAndCleanup(resourceHolder);
    }

    protected abstract void processResourceAfterCommitAndCleanup(ResourceHolder resourceHolder);
}
