package net.obsalio.app.lifecycle;

/**
 * Mandatory enum class which indicates to the client what clearing mode is used
 */
public enum DataClearMode {
    /**
     * Prepare for product shipment (Factory default)
     */
    FactoryReset,
    /**
     * Setup complition
     */
    SystemReset,
    /**
     * User selects the country in CE Application
     */
    CountryDefaultReset,
    /**
     * Reset of the selected data groups
     */
    DataGroupReset;
}
