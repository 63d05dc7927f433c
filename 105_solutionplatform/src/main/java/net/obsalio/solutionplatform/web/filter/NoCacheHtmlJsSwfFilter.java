/*
 * Sets caching rules for front-end resources according to the request URI's suffix, then always
 * continues the filter chain. Flash (.swf) responses get max-age=0, must-revalidate and an
 * already-past Expires, and the request passes through unchanged. HTML and JavaScript responses
 * get no-cache, and the rest of the chain sees a request wrapper. The wrapper hides If-None-Match
 * and If-Modified-Since in all four header accessors. init and destroy do nothing, so the filter
 * reads no configuration.
 */
package net.obsalio.solutionplatform.web.filter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;

public class NoCacheHtmlJsSwfFilter implements Filter {

	private static final String IF_NONE_MATCH = "If-None-Match";

	private static final String If_MODIFIED_SINCE = "If-Modified-Since";

	public void destroy() {

	}

	public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain)
			throws IOException, ServletException {

		HttpServletRequest request = (HttpServletRequest) servletRequest;
		HttpServletResponse response = (HttpServletResponse) servletResponse;
		String requestUri = request.getRequestURI();
		// The .swf check lowercases the URI, as does the .html/.htm/.js check below,
		// so "PAGE.HTML" gets no-cache treatment too.
		if (requestUri.toLowerCase().endsWith(".swf")) {
			response.setHeader("Cache-Control", "max-age=0, must-revalidate");
			// Date value 0 is the epoch, a time already past, so the response counts as expired at
			// once.
			response.setDateHeader("Expires", 0);
		}

		// An .swf URI also takes this branch, so it reaches the chain unwrapped with only the
		// headers set above.
		if (!requestUri.toLowerCase().endsWith(".html") && !requestUri.toLowerCase().endsWith(".htm") && !requestUri.toLowerCase().endsWith(".js")) {
			filterChain.doFilter(request, response);
		} else {
			// addHeader appends rather than replaces, so a Cache-Control value set earlier by
			// other code stays beside this one.
			response.addHeader("Cache-Control", "no-cache");
			// hide conditional request headers so the resource is always served in full
			filterChain.doFilter(new HttpServletRequestWrapper(request) {

				@Override
				public String getHeader(String name) {
					// Header names are compared case-insensitively, as HTTP treats them, so
					// "if-none-match" is hidden too.
					if (IF_NONE_MATCH.equalsIgnoreCase(name) || If_MODIFIED_SINCE.equalsIgnoreCase(name)) {
						return null;
					} else {
						return super.getHeader(name);
					}
				}

				@Override
				public long getDateHeader(String name) {
					if (IF_NONE_MATCH.equalsIgnoreCase(name) || If_MODIFIED_SINCE.equalsIgnoreCase(name)) {
						// -1 is what the servlet API returns for an absent date header, so callers
						// see no header rather than a value.
						return -1;
					} else {
						return super.getDateHeader(name);
					}
				}

				@Override
				public Enumeration getHeaderNames() {
					Enumeration headerNames = super.getHeaderNames();
					List<String> result = new ArrayList<String>();
					while (headerNames.hasMoreElements()) {
						String header = (String) headerNames.nextElement();
						// The empty branch drops the two conditional names, so the copy lists
						// every other header in its original order.
						if (IF_NONE_MATCH.equalsIgnoreCase(header) || If_MODIFIED_SINCE.equalsIgnoreCase(header)) {

						} else
							result.add(header);
					}
					return Collections.enumeration(result);
				}

				@Override
				public Enumeration getHeaders(String name) {

					if (IF_NONE_MATCH.equalsIgnoreCase(name) || If_MODIFIED_SINCE.equalsIgnoreCase(name)) {
						// An empty enumeration rather than null matches how a request with no such
						// header answers.
						return Collections.enumeration(new ArrayList<String>());
					} else {
						return super.getHeaders(name);
					}
				}
			}, response);
		}
	}

	public void init(FilterConfig filterConfig) throws ServletException {

	}

}
