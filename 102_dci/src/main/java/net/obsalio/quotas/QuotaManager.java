package net.obsalio.quotas;

/**
 * Service choosing which quota context provider the device uses.
 */
public interface QuotaManager {

    /** The user interfaces a quota provider may have setting pages for. */
    enum QuotaUI {
    }

    /**
     * Makes the quota context provider of the given name the current one.
     */
    void setCurrentQuotaContextProvider(String providerName);
}
