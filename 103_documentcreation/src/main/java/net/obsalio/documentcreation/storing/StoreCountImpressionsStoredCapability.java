/*
 * Capability counterpart of StoreCountImpressionsStored, holding the choices of image-counting
 * characteristics on offer; it is one of the entries StoreCountableItemCapability can list
 * alongside the byte counter.
 */
package net.obsalio.documentcreation.storing;

public final class StoreCountImpressionsStoredCapability
                                                            extends
                                                                StoreCountableItemCapabilityBase {

    /**
     * [MANDATORY] List of capabilities for selecting the characteristics for counting
     */
    public final StoredImageAccountingCharacteristicsCapability imageCharacteristicsCapabilities;

    public StoreCountImpressionsStoredCapability(StoredImageAccountingCharacteristicsCapability imageCharacteristicsCapabilities_p) {
        super();
        // Null is caught only when assertions are enabled, so callers must always pass the
        // capability.
        assert imageCharacteristicsCapabilities_p != null : "imageCharacteristicsCapabilities is not optional";
        imageCharacteristicsCapabilities = imageCharacteristicsCapabilities_p;
    }

    private static final long serialVersionUID = 5241733525518265908L;
}
