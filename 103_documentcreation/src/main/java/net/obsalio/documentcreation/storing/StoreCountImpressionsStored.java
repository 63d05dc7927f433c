/*
 * Countable item for accounting stored impressions, described by required
 * StoredImageAccountingCharacteristics that select how the counting is done.
 */
package net.obsalio.documentcreation.storing;

public final class StoreCountImpressionsStored
                                                  extends
                                                      StoreCountableItem {

    /**
     * [MANDATORY] Counting characteristics 
     */
    public final StoredImageAccountingCharacteristics imageCharacteristics;

    public StoreCountImpressionsStored(StoredImageAccountingCharacteristics imageCharacteristics_p) {
        super();
        // Null is caught only when Java assertions are enabled.
        assert imageCharacteristics_p != null : "imageCharacteristics is not optional";
        imageCharacteristics = imageCharacteristics_p;
    }

    private static final long serialVersionUID = 2560958314242891809L;
}
