/*
 * Capability counterpart of StoreCountBytesStored, holding the choices of byte-counting
 * characteristics a store feature offers; it is one of the entries StoreCountableItemCapability
 * can list.
 */
package net.obsalio.documentcreation.storing;

public final class StoreCountBytesStoredCapability
                                                      extends
                                                          StoreCountableItemCapabilityBase {

    /**
     * [MANDATORY] List of capabilities for selecting the characteristics for counting
     */
    public final StoredBytesAccountingCharacteristicsCapability byteCharacteristicsCapabilities;

    public StoreCountBytesStoredCapability(StoredBytesAccountingCharacteristicsCapability byteCharacteristicsCapabilities_p) {
        super();
        // Null is caught only when Java assertions are enabled.
        assert byteCharacteristicsCapabilities_p != null : "byteCharacteristicsCapabilities is not optional";
        byteCharacteristicsCapabilities = byteCharacteristicsCapabilities_p;
    }

    private static final long serialVersionUID = 4023644913822285092L;
}
