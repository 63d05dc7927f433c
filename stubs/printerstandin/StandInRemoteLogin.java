// Printer-platform stand-in (not product code): the remote (RUI) login of the device web server. A
// request that carries HTTP Basic credentials is authenticated through the AaManager, on the
// authentication providers of the current AA provider, and runs as that user (Spring Security's
// context); wrong credentials answer 401. A request without credentials runs as nobody. The device's own
// administrator (user "admin", password -Dprinterstandin.admin.password, unset: none) logs in through the
// device's pre-installed provider (StandInAaManager.PRE_INSTALLED) as LOCAL\admin, holding
// AUTHORITY_ADMIN_SETTING, as a printer's web administrator does.
package printerstandin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.Authentication;
import org.springframework.security.AuthenticationException;
import org.springframework.security.context.SecurityContextHolder;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;

final class StandInRemoteLogin implements Filter {

    private final StandInAaManager aaManager;

    StandInRemoteLogin(StandInAaManager aaManager) {
        this.aaManager = aaManager;
    }

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException {
        String header = ((HttpServletRequest) request).getHeader("Authorization");
        if (header == null || !header.startsWith("Basic ")) {
            chain.doFilter(request, response);
            return;
        }
        String credentials = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
        int colon = credentials.indexOf(':');
        String user = credentials.substring(0, Math.max(colon, 0));
        String password = credentials.substring(colon + 1);
        try {
            // the device's own administrator (its pre-installed provider), else a user of the current provider
            UsernamePasswordAuthenticationToken login = new UsernamePasswordAuthenticationToken(user, password);
            Authentication device = StandInAaManager.PRE_INSTALLED.authenticate(login);
            SecurityContextHolder.getContext().setAuthentication(device != null ? device : aaManager.authenticate(login));
        } catch (AuthenticationException e) {
            ((HttpServletResponse) response).sendError(HttpServletResponse.SC_UNAUTHORIZED, e.getMessage());
            return;
        }
        try {
            chain.doFilter(request, response);
        } finally {
            SecurityContextHolder.clearContext();
        }
    }

    public void init(FilterConfig config) {
    }

    public void destroy() {
    }
}
