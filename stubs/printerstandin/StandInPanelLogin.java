// Printer-platform stand-in (not product code): the panel login filter of the login LUI bundle. The
// bundle's Spring XML that declared CardAuthenticationProcessingFilterForLUI (/j_spring_security_check_card)
// and its collaborators is not in the tree, so this wires them from the tree's classes as that XML
// would: the filter, CustomAaLoginManager and GeneralAaLoginManager get the OSGi services (as Spring DM
// references), AuthentcationLockForLUIImpl, UserInfoBindServiceImpl and SecuThruSettingSyncImpl (the bundle's context) are
// published as the bundle's AuthenticationLockForLUI, UserInfoBindService and SecuThruSettingSync services (the filter's
// and xoaweb's peer user data, the RUI's cloning data),
// and the authentication manager is the device's (the AaManager's providers). The filter stands in
// front of the bundle's pages (its URL mapped to the pages' dispatcher); as the device's filter chain, the request's security context is cleared
// after each request (the panel's user is kept by the AaManager).
package printerstandin;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.login.AuthenticationLockForLUI;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.util.SecuThruSettingSync;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.util.UserInfoBindService;
import com.samsung.solution.bcps.secuthrulite.common.core.setting.binding.UserInfoBindServiceImpl;
import com.samsung.solution.bcps.secuthrulite.common.core.setting.sync.SecuThruSettingSyncImpl;
import com.samsung.solution.bcps.secuthrulite.login.lui.login.AuthentcationLockForLUIImpl;
import com.samsung.solution.bcps.secuthrulite.login.lui.login.CardAuthenticationProcessingFilterForLUI;
import com.samsung.solution.bcps.secuthrulite.login.lui.login.CustomAaLoginManager;
import com.samsung.solution.bcps.secuthrulite.login.lui.login.GeneralAaLoginManager;

import net.obsalio.aa.AaManager;

import org.mortbay.jetty.Handler;
import org.mortbay.jetty.servlet.Context;
import org.mortbay.jetty.servlet.FilterHolder;
import org.mortbay.jetty.servlet.ServletMapping;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.springframework.security.Authentication;
import org.springframework.security.AuthenticationException;
import org.springframework.security.AuthenticationManager;
import org.springframework.security.context.SecurityContextHolder;

final class StandInPanelLogin implements Filter {

    private final Filter filter;

    private StandInPanelLogin(Filter filter) {
        this.filter = filter;
    }

    /** Puts the login filter in front of the login LUI bundle's pages. */
    static void install(Context webApp, BundleContext context) throws Exception {
        context.registerService(AuthenticationLockForLUI.class.getName(), new AuthentcationLockForLUIImpl(), null);
        context.registerService(UserInfoBindService.class.getName(), StandInWebParts.create(UserInfoBindServiceImpl.class, context), null);
        context.registerService(SecuThruSettingSync.class.getName(), StandInWebParts.create(SecuThruSettingSyncImpl.class, context), null);
        ServiceReference ref = context.getServiceReference(AaManager.class.getName());
        final StandInAaManager aaManager = (StandInAaManager) context.getService(ref);
        CardAuthenticationProcessingFilterForLUI filter =
                (CardAuthenticationProcessingFilterForLUI) StandInWebParts.create(CardAuthenticationProcessingFilterForLUI.class, context);
        filter.setCustomAaLoginManager((CustomAaLoginManager) StandInWebParts.create(CustomAaLoginManager.class, context));
        filter.setGeneralAaLoginManager((GeneralAaLoginManager) StandInWebParts.create(GeneralAaLoginManager.class, context));
        filter.setAuthenticationManager(new AuthenticationManager() {
            public Authentication authenticate(Authentication request) throws AuthenticationException {
                return aaManager.authenticate(request);
            }
        });
        filter.setDefaultTargetUrl("/login.xoa");
        filter.setAuthenticationFailureUrl("/login.xoa");
        filter.afterPropertiesSet();
        webApp.addFilter(new FilterHolder(new StandInPanelLogin(filter)), "/*", Handler.DEFAULT);
        // Jetty filters only what a servlet serves: the login URL goes to the pages' dispatcher, the
        // filter answers it first
        ServletMapping mapping = new ServletMapping();
        mapping.setServletName("dispatcher");
        mapping.setPathSpec(filter.getFilterProcessesUrl());
        webApp.getServletHandler().addServletMapping(mapping);
        PrinterStandIn.log("panel: " + context.getBundle().getSymbolicName() + " logs in at "
                + webApp.getContextPath() + filter.getFilterProcessesUrl());
    }

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException {
        try {
            filter.doFilter(request, response, chain);
        } finally {
            SecurityContextHolder.clearContext();
        }
    }

    public void init(FilterConfig config) {
    }

    public void destroy() {
    }
}
