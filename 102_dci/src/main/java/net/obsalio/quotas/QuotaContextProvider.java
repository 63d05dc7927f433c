package net.obsalio.quotas;

import java.util.Map;

import net.obsalio.dci.jobs.quotas.QuotaContext;

import org.springframework.security.Authentication;

/**
 * Service of a quota provider: gives the quota context of a user for a type of job.
 */
public interface QuotaContextProvider {

    /**
     * Returns the name of the provider.
     */
    String getProviderName();

    /**
     * Returns the quota context of the authenticated user for the type of job.
     */
    QuotaContext getQuotaContext(Authentication authentication, QuotaJobType quotaJobType);

    /**
     * Returns the URLs of the provider's setting pages per user interface, or null.
     */
    Map<QuotaManager.QuotaUI, String> getSettingPage();
}
