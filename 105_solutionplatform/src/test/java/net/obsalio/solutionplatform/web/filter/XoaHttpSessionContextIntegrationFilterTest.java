package net.obsalio.solutionplatform.web.filter;

import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import javax.servlet.FilterChain;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.obsalio.context.IXoaContext;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.manageddomain.IManagedDomain;
import net.obsalio.spi.context.IXoaContextHolderSpiService;

import org.junit.Test;

import testkit.Fakes;

public class XoaHttpSessionContextIntegrationFilterTest {

	/** A filter made with its setters binds the domain that a session's request names to the context. */
	@Test
	public void aFilterMadeWithItsSettersBindsTheRequestsDomain() throws Exception {
		IManagedDomain domain = Fakes.of(IManagedDomain.class);
		final List<Object> bound = new ArrayList<Object>();
		XoaHttpSessionContextIntegrationFilter filter = new XoaHttpSessionContextIntegrationFilter();
		filter.setXoaContextHolderSpiService(Fakes.of(IXoaContextHolderSpiService.class, "setContext",
				(Function<Object[], Object>) args -> bound.add(args[0]) ? null : null));
		filter.setListingManagerService(Fakes.of(IListingManagerService.class, "getService",
				Fakes.of(IListingService.class, "getResourceById", domain)));
		HttpSession session = Fakes.of(HttpSession.class, "getAttribute", null);
		filter.doFilter(Fakes.of(HttpServletRequest.class, "getSession", session, "getParameter", "42"),
				Fakes.of(HttpServletResponse.class), Fakes.of(FilterChain.class));
		assertSame(domain, ((IXoaContext) bound.get(0)).getManagedDomain());
	}
}
