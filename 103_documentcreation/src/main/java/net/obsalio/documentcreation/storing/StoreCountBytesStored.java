/*
 * Countable item for accounting stored bytes, described by required
 * StoredBytesAccountingCharacteristics that select how the counting is done.
 */
package net.obsalio.documentcreation.storing;

public final class StoreCountBytesStored
                                            extends
                                                StoreCountableItem {

    /**
     * [MANDATORY] Counting characteristics
     */
    public final StoredBytesAccountingCharacteristics byteCharacteristics;

    public StoreCountBytesStored(StoredBytesAccountingCharacteristics byteCharacteristics_p) {
        super();
        // Null is caught only when Java assertions are enabled.
        assert byteCharacteristics_p != null : "byteCharacteristics is not optional";
        byteCharacteristics = byteCharacteristics_p;
    }

    private static final long serialVersionUID = -3875605416117575634L;
}
