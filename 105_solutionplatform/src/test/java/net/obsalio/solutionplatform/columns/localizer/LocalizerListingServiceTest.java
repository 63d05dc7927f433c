package net.obsalio.solutionplatform.columns.localizer;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.ext.ui.remote.view.IMenu;
import net.obsalio.listing.IListingService;
import net.obsalio.solutionplatform.listing.HibernateRestrictionFactoryImpl;

import org.junit.Test;

import testkit.Fakes;

public class LocalizerListingServiceTest {

	/** A search of a localizable enum column that no localized name matches lists no row. */
	@Test
	public void aSearchMatchingNoLocalizedNameMatchesNoRow() throws Exception {
		IMenu status = Fakes.of(IMenu.class, "getId", "Status", "getRenderer", "localizableEnum");
		IRemoteUiPortalService portal = Fakes.of(IRemoteUiPortalService.class, "getResourceMenu",
				Fakes.of(IMenu.class, "getChildMenus", Arrays.asList(status)));
		LocalizerListingService service = new LocalizerListingService(Fakes.of(IEnumLocaleRepository.class),
				Fakes.of(IListingService.class, "getRestrictionFactory", new HibernateRestrictionFactoryImpl()), portal);
		assertEquals("Status is null and Status is not null",
				String.valueOf(service.getRestrictionFactory().ilike("Status", "%zzz%")));
	}
}
