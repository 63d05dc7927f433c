package net.obsalio.ext.aa;

import javax.servlet.Filter;

import net.obsalio.aa.ConfigurationHolder;
import net.obsalio.ext.types.IServiceType;

import org.springframework.security.ui.AuthenticationEntryPoint;

/**
 * IConfigurationHolderService is clustered service to carry configuration
 * information about the AAService for Web UI. This helps in carrying only those
 * configuration details which has to be exposed to the UI
 *
 */
public interface IConfigurationHolderService extends ConfigurationHolder, IServiceType {

    /**
     * Exposes the same SSO filter and entry point as IAaProviderService, so the web UI can use
     * them through this clustered service without holding the provider itself.
     */
    public Filter getSsoAuthenticationProcessingFilter();

    public AuthenticationEntryPoint getAuthenticationEntryPoint();
}
