package com.samsung.solution.app.devicemgt.central.business;

import java.util.concurrent.atomic.AtomicInteger;

import net.obsalio.solutionplatform.transaction.utils.AfterCleanupTransactionSynchronization;

import org.springframework.transaction.support.ResourceHolder;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * Increments a shared counter and decreases it again once the current transaction has completed.
 */
public class DecreaseNumberAfterTransactionCompleted {

    private AtomicInteger atomicInt;

    /**
     * Constructor of the {@code DecreaseNumberAfterTransactionCompleted}.
     * 
     * @param atomicInt to decrease the number.
     */
    public DecreaseNumberAfterTransactionCompleted(AtomicInteger atomicInt) {
        this.atomicInt = atomicInt;
    }

    /**
     * Returns the NumberResourceHolder bound to the current transaction, registering a new one if needed.
     * 
     * @return NumberResourceHolder
     */
    public NumberResourceHolder getNumberResourceHolder() {
        // retrieve the holder already bound to the transaction
        NumberResourceHolder erh = (NumberResourceHolder) TransactionSynchronizationManager.getResource(atomicInt);
        // A holder already bound means a synchronization is registered for this counter in the
        // current transaction, so no second one is added.
        if (erh != null) {
            return erh;
        }

        // synchronization is active, but our holder is not yet registered
        erh = new NumberResourceHolder();
        TransactionSynchronizationManager.registerSynchronization(
                new DecreaseNumberAfterTransactionCompletedSync(erh, atomicInt));
        // The counter itself is the binding key, so each counter has at most one holder per
        // transaction.
        TransactionSynchronizationManager.bindResource(atomicInt, erh);

        return erh;
    }

    /**
     * Function to increase the number and register it in TransactionSynchronizationManager.
     * 
     * @return number
     */
    public int incrementAndGet() {
        if (TransactionSynchronizationManager.isSynchronizationActive()) {
            // sync is active, so register erh and return atomicInt.incrementAndGet()
            NumberResourceHolder numberResourceHolder = getNumberResourceHolder();
            // Setting the counter on the holder enables the decrement at transaction end; a holder
            // without it is skipped there.
            numberResourceHolder.setAtomicInt(atomicInt);
            numberResourceHolder.incrementCount();
            // Inside a transaction the count stays raised until commit and cleanup. For example,
            // two calls in one transaction return 1 and 2, and the counter returns to 0 only once,
            // through the single synchronization.
            return atomicInt.incrementAndGet();
        } else {
            // sync is not active, so simply make it shorthand, and decrease counter after incrementing
            int incrementAndGet = atomicInt.incrementAndGet();
            atomicInt.decrementAndGet();
            return incrementAndGet;
        }
    }

    private static class NumberResourceHolder implements ResourceHolder {

        private AtomicInteger atomicInt;

        private int count;

        NumberResourceHolder() {
        }

        void incrementCount() {
            count++;
        }

        int getCount() {
            return count;
        }

        public AtomicInteger getAtomicInt() {
            return atomicInt;
        }

        public void setAtomicInt(AtomicInteger atomicInt) {
            this.atomicInt = atomicInt;
        }

        @Override
        public void reset() {
            // NOP
        }

        @Override
        public void unbound() {
            // NOP
        }

        @Override
        public boolean isVoid() {
            // Always non-void, so the holder is treated as live for the whole transaction.
            return false;
        }
    }

    /**
     * Decreases the counter after the transaction has been committed and cleaned up.
     */
    public static class DecreaseNumberAfterTransactionCompletedSync extends AfterCleanupTransactionSynchronization {

        /**
         * Create the registered transaction synchronization.
         * 
         * @param resourceHolder the number resource holder of the transaction.
         * @param atomicInt the counter to decrease.
         */
        public DecreaseNumberAfterTransactionCompletedSync(ResourceHolder resourceHolder, AtomicInteger atomicInt) {
            super(resourceHolder, atomicInt);
        }

        @Override
        protected void processResourceAfterCommitAndCleanup(ResourceHolder resourceHolder) {
            NumberResourceHolder numberResourceHolder = (NumberResourceHolder) resourceHolder;
            AtomicInteger atomicInt2 = numberResourceHolder.getAtomicInt();
            // Guards against a holder whose counter was never set.
            if (atomicInt2 != null) {
                atomicInt2.addAndGet(-numberResourceHolder.getCount());
            }
        }
    }
}
