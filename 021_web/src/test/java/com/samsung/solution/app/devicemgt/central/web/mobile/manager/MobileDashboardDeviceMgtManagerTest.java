/*
 * Checks the mobile dashboard manager against hand-built proxies. A listing manager's getService
 * returns a listing service, which in turn returns a fixed list of device rows. Each row proxy
 * reports an id and an expected replacement date. The test expects the manager to list its widgets
 * and to count distinct devices per calendar day, keyed by that day's midnight in milliseconds as
 * a string.
 */
package com.samsung.solution.app.devicemgt.central.web.mobile.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.SupplyForecastDetailsResource;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.sf.json.JSONObject;

import org.junit.Test;
import org.osgi.service.log.LogService;

/**
 * Job 40, device side: the mobile dashboard offers its widgets and gives the Estimate Toner Empty
 * counts per date, read through the listing service.
 */
public class MobileDashboardDeviceMgtManagerTest {

	@SuppressWarnings("unchecked")
	private static <T> T fake(Class<T> type, Map<String, Object> answers) {
		// Answers by method name only, so overloads share one answer. A name with no answer
		// returns a String naming the call; for example, foo(1, 2) yields foo[1, 2].
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			// hashCode and equals are handled first so the proxy behaves by identity in hash-based
			// collections.
			if (method.getName().equals("hashCode")) {
				return System.identityHashCode(proxy);
			}
			if (method.getName().equals("equals")) {
				return proxy == args[0];
			}
			Object answer = answers.get(method.getName());
			return answer != null ? answer : method.getName() + (args == null ? "" : Arrays.asList(args));
		});
	}

	private static IResource device(long id, Calendar expectedEmpty) {
		return (IResource) Proxy.newProxyInstance(IResource.class.getClassLoader(), new Class<?>[] { IResource.class },
				(proxy, method, args) -> {
					if (method.getName().equals("getResourceId")) {
						return id;
					}
					// Only the ExpectedReplacementDate property, matched by id, yields the date;
					// every other property reads as null.
					if (method.getName().equals("getPropertyValue")) {
						return SupplyForecastDetailsResource.ExpectedReplacementDate.getId()
								.equals(((IProperty<?>) args[0]).getId()) ? expectedEmpty : null;
					}
					// hashCode equals the id, so both rows for device 1 hash alike; every other
					// method returns null.
					return method.getName().equals("hashCode") ? (int) id : null;
				});
	}

	/**
	 * Only the day and hour are moved; minutes, seconds and milliseconds keep the current clock
	 * values.
	 */
	private static Calendar inDays(int days, int hour) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		c.set(Calendar.HOUR_OF_DAY, hour);
		return c;
	}

	/**
	 * Gives midnight of the day that lies days from now, in epoch milliseconds; the assertions
	 * look up option keys in this form as strings.
	 */
	private static long dayStart(int days) {
		Calendar c = inDays(days, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	@Test
	public void estimateTonerEmptyCountsDevicesPerDate() throws Exception {
		// Device 1 has two toners due the same day; it counts once.
		List<IResource> rows = new ArrayList<>(Arrays.asList(device(1, inDays(2, 9)), device(1, inDays(2, 15)),
				device(2, inDays(2, 11)), device(3, inDays(5, 10))));
		Map<String, Object> listingAnswers = new HashMap<>();
		// The restriction factory and query filter are empty fakes, so any call on them returns a
		// String naming the call.
		listingAnswers.put("getRestrictionFactory", fake(IRestrictionFactory.class, new HashMap<>()));
		listingAnswers.put("instanceQueryFilter", fake(IQueryFilter.class, new HashMap<>()));
		listingAnswers.put("getListing", rows);
		IListingService<?> listingService = fake(IListingService.class, listingAnswers);
		IListingManagerService listingManager = fake(IListingManagerService.class,
				new HashMap<>(Map.of("getService", listingService)));

		// Only the listing manager and the log service are supplied; the other three collaborators
		// are null.
		MobileDashboardDeviceMgtManager manager = new MobileDashboardDeviceMgtManager(null, null, null,
				listingManager, fake(LogService.class, new HashMap<>()));
		JSONObject widgets = manager.getWidgetList();
		assertEquals(8, widgets.size());
		assertTrue(widgets.containsKey("ESTIMATE_TONER_EMPTY"));

		Map<String, Object> settings = new HashMap<>();
		settings.put("widget", "ESTIMATE_TONER_EMPTY");
		settings.put("group", "1");
		settings.put("period", "week");
		JSONObject options = manager.getOptionList(settings);

		// Rows fall on two days. Day 2 has devices 1 and 2, so its count is 2 even though device 1
		// appears twice; day 5 has device 3, so its count is 1.
		assertEquals(2, options.size());
		assertEquals(2, options.getInt(String.valueOf(dayStart(2))));
		assertEquals(1, options.getInt(String.valueOf(dayStart(5))));
	}
}
