package com.samsung.solution.app.usermgt.central.business.aa;

import net.obsalio.ext.aa.AaException;

/**
 * Checks that an authentication provider has what it needs to work.
 */
public interface IProviderConfigurationChecker {

    /**
     * @throws AaException when the provider is not configured.
     */
    void configured() throws AaException;
}
