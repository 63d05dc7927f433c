/*
 * Minimal IAaProviderService that returns the name, access decision manager and authentication
 * provider array passed to its constructor. The entry point, settings page and SSO filter are
 * always null, and configured() does nothing.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.xoah.aa;

import java.util.Map;

import javax.servlet.Filter;

import net.obsalio.aa.AaAuthenticationProvider;
import net.obsalio.aa.AaManager;
import net.obsalio.ext.aa.AaException;
import net.obsalio.ext.aa.IAaProviderService;

import org.springframework.security.AccessDecisionManager;
import org.springframework.security.ui.AuthenticationEntryPoint;

public class LocalAaProviderServiceImpl implements IAaProviderService {

    /**
     * Final and set to null in the constructor, so getAuthenticationEntryPoint always returns
     * null.
     */
    private final AuthenticationEntryPoint authenticationEntryPoint;
    private AccessDecisionManager accessDecisionManager;
    private AaAuthenticationProvider[] authenticationProviders;

    private final String name;

    public LocalAaProviderServiceImpl(final String name,
            AccessDecisionManager accessDecisionManager,
            AaAuthenticationProvider[] authenticationProviders) {
        this.name = name;
        this.accessDecisionManager = accessDecisionManager;
        this.authenticationProviders = authenticationProviders;
        this.authenticationEntryPoint = null;
    }

    public Map<AaManager.AaUI, String> getSettingPage() {
        // return null if no specific settings
        return null;
    }

    public AccessDecisionManager getAccessDecisionManager() {
        return accessDecisionManager;
    }

    public String getName() {
        return name;
    }

    public AaAuthenticationProvider[] getAuthenticationProviders() {
        // Returns the stored array itself, so changes a caller makes to its elements are seen by
        // every later caller.
        return authenticationProviders;
    }

    /**
     * Never throws, so the manager always sees the configuration step succeed.
     */
    public void configured() throws AaException {
        // do nothing
    }

    public AuthenticationEntryPoint getAuthenticationEntryPoint() {
        return authenticationEntryPoint;
    }

    public Filter getSsoAuthenticationProcessingFilter() {
        // can return null if no specific sso support is required
        return null;
    }
}
