/*
 * Servlet filter that switches the active theme when a request carries a theme parameter: it asks
 * the ThemeManager stored in the servlet context under luifwThemeManager to change theme, then
 * redirects to the framework index page instead of continuing the chain. init must run before
 * doFilter, because the servlet context is reached through the stored filterConfig.
 */
package net.obsalio.ui.local.framework.core.widgetmanager.util;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ThemeChangeListener implements Filter {

	private FilterConfig filterConfig;

	public void destroy() {

	}

	/**
	 * Only requests carrying a "theme" parameter with a registered ThemeManager are redirected;
	 * every other request is passed on through filterChain.doFilter to the downstream filter or
	 * servlet.
	 */
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain filterChain) throws IOException,
			ServletException {


			ThemeManager themeManager = null;
			String newTheme = ((HttpServletRequest)request).getParameter("theme");
			if (newTheme != null) {
				Object obj = filterConfig.getServletContext().getAttribute("luifwThemeManager");
				if (obj != null) {
					themeManager = (ThemeManager) obj;
					themeManager.changeTheme(newTheme);
					((HttpServletResponse)response).sendRedirect("/framework/index.xoa");
					// Returning here skips the chain, so the redirect is the whole response.
					return;
				}
			}
			filterChain.doFilter(request, response);



	}

	public void init(FilterConfig config) throws ServletException {
		// Kept so that each doFilter call can reach the servlet context.
		this.filterConfig=config;
	}
}
