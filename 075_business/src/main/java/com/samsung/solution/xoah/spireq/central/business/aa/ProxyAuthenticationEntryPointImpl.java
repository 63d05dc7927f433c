/*
 * Spring Security entry point that forwards each authentication challenge to the entry point of
 * the manager's current provider. It reads the mode and the provider from the AaManagerImpl on
 * every call, so it follows changes to that state without being rebuilt.
 */
package com.samsung.solution.xoah.spireq.central.business.aa;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import net.obsalio.aa.AaProvider;
import net.obsalio.ext.aa.IAaProviderService;

import org.springframework.security.AuthenticationException;
import org.springframework.security.ui.AuthenticationEntryPoint;

class ProxyAuthenticationEntryPointImpl implements AuthenticationEntryPoint {

  private AaManagerImpl aaManagerImpl;

  ProxyAuthenticationEntryPointImpl(AaManagerImpl aaManagerImpl_p) {
    aaManagerImpl = aaManagerImpl_p;
  }

  @Override
  public void commence(ServletRequest request, ServletResponse response, AuthenticationException authException) throws IOException, ServletException {

    AuthenticationEntryPoint authenticationEntryPoint = null;

    // Only APPLICATION and DEVICE modes delegate; every other mode leaves the delegate null.
    switch (aaManagerImpl.getAuthenticationMode()) {
      case APPLICATION:
      case DEVICE:
        AaProvider aaProvider = aaManagerImpl.getCurrentAaProvider();
        // The provider must be an IAaProviderService, because that type is the one that supplies
        // the entry point.
        if (aaProvider != null && aaProvider instanceof IAaProviderService) {
          authenticationEntryPoint = ((IAaProviderService)aaProvider).getAuthenticationEntryPoint();
        }
        break;
      default:
        break;
    }

    // With no delegate, the method returns without writing anything to the response.
    if (authenticationEntryPoint != null) {
      authenticationEntryPoint.commence(request, response, authException);
    }
  }
}
