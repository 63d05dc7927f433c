/*
 * Sets headers on responses whose URI ends in .swf, compared without regard to case, so browsers
 * expire them at once and must revalidate before reuse; all other requests pass through untouched.
 */
package net.obsalio.solutionplatform.web.filter;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class NoCacheSwfFilter implements Filter {

	public void destroy() {

	}

	public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain) throws IOException, ServletException {

		HttpServletResponse httpServletResponse = (HttpServletResponse) servletResponse;
		HttpServletRequest httpServletRequest = (HttpServletRequest) servletRequest;
		if (httpServletRequest.getRequestURI().toLowerCase().endsWith(".swf")) {
			httpServletResponse.setHeader("Cache-Control", "max-age=0, must-revalidate");
			httpServletResponse.setDateHeader("Expires", 0);
		}
		// Runs for every request, and only after the headers are set, so they are in place before
		// downstream code writes the body.
		filterChain.doFilter(servletRequest, servletResponse);

	}

	public void init(FilterConfig filterConfig) throws ServletException {

	}

}
