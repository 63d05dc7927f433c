/*
 * Backs a dashboard widget that reports toner supplies by status and colour over the device
 * listing. getTotalCount runs one count query per colour and status through getTotal, then groups
 * the non-zero counts into one map per status. getListWithTotal returns a page of devices with the
 * requested columns, narrowed by the overridden prepareDeviceListRestrictions, which turns the
 * widget's filter string into status and colour restrictions. Both paths keep only toner or
 * toner-cartridge supplies whose ReplaceTime is null. Each query gets its own listing service from
 * the inherited listingManagerService.
 */
package com.samsung.solution.app.devicemgt.central.web.widget;

import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.MarkerSuppliesInformationRecord;
import net.obsalio.solutionplatform.reportimpl.utils.RestrictionHelper;
import com.samsung.solution.app.devicemgt.central.localapi.widget.ITonerStatusWidgetService;
import net.obsalio.solutionplatform.widget.model.ResultVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.properties.types.IMarkerSupplies.MarkerSuppliesTypeEnum;
import net.obsalio.devicemanagement.properties.types.IMarkerSupplies.StatusEnum;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;
import net.obsalio.solutionplatform.listing.ListWithTotal;

public class TonerStatusWidgetService extends AbstractWidgetService implements ITonerStatusWidgetService {

	/**
	 * Status labels sent to the client. Low and Empty also go through StatusEnum.valueOf when they
	 * come back as filter tokens, while Normal is mapped to StatusEnum.Ready by hand.
	 */
	public static final String TONER_STATUS_NORMAL = "Normal";
	public static final String TONER_STATUS_LOW = "Low";
	public static final String TONER_STATUS_EMPTY = "Empty";

	/**
	 * Initial capacity of the property set in getTotal, which adds two properties to it.
	 */
	public static final int GET_TOTAL_SIZE = 4;

	/**
	 * Each constant name is a key in the getTotalCount output, such as "Black". Lowercased, it is
	 * the ColorantValue matched in queries, such as "black".
	 */
	private enum Color { Black, Cyan, Magenta, Yellow }

	/**
	 * Unmodifiable, so callers of getDefaultColumnIds cannot change it.
	 */
	private static final List<String> DEFAULT_COLUMN_IDS = Collections.unmodifiableList(Arrays.asList( //
			IDeviceProperties.HostName.getId(), //
			IDeviceProperties.MacAddress.getId(), //
			IDeviceProperties.IpAddress.getId(), //
			IDeviceProperties.ModelName.getId(), //
			IDeviceProperties.SerialNumber.getId() //
	));

	public TonerStatusWidgetService(final IListingManagerService listingManagerService,
									final IRemoteUiPortalService remoteUiPortalService) {
		super(listingManagerService, remoteUiPortalService);
	}

	@Override
	public ResultVO getTotalCount(final Map<String, Object> listSettings) throws ListingException {
		List<Map<String, Object>> result = new ArrayList<>();
		Map<String, Object> emptyTonerStatus = new HashMap<>();
		emptyTonerStatus.put("id", TONER_STATUS_EMPTY);
		Map<String, Object> lowTonerStatus = new HashMap<>();
		lowTonerStatus.put("id", TONER_STATUS_LOW);
		Map<String, Object> normalTonerStatus = new HashMap<>();
		normalTonerStatus.put("id", TONER_STATUS_NORMAL);
		WidgetListSettings deviceListSettings = WidgetListSettings.createFromMap(listSettings);

		// Four colours times three statuses gives twelve count queries per call.
		long emptyTotal = 0, lowTotal = 0, normalTotal = 0;
		for (Color color : Color.values()) {
			long empty = getTotal(deviceListSettings, color.toString().toLowerCase(Locale.US), StatusEnum.Empty);
			// Zero counts are left out, so a colour key appears only when some device matches. For
			// example, 3 empty black and 1 empty cyan give {id: Empty, Black: 3, Cyan: 1} with
			// emptyTotal 4.
			if (empty > 0) {
				emptyTonerStatus.put(color.toString(), empty);
				emptyTotal += empty;
			}
			long low = getTotal(deviceListSettings, color.toString().toLowerCase(Locale.US), StatusEnum.Low);
			if (low > 0) {
				lowTonerStatus.put(color.toString(), low);
				lowTotal += low;
			}
			// The Normal label counts supplies whose status is StatusEnum.Ready.
			long normal = getTotal(deviceListSettings, color.toString().toLowerCase(Locale.US), StatusEnum.Ready);
			if (normal > 0) {
				normalTonerStatus.put(color.toString(), normal);
				normalTotal += normal;
			}
		}

		// A status with no matches at all is dropped, so the list holds zero to three maps, always
		// in Empty, Low, Normal order.
		if (emptyTotal > 0) {
			result.add(emptyTonerStatus);
		}
		if (lowTotal > 0) {
			result.add(lowTonerStatus);
		}
		if (normalTotal > 0) {
			result.add(normalTonerStatus);
		}

		ResultVO resultVO = new ResultVO();
		resultVO.setFunctionName("getTotalCount");
		resultVO.setData(result);
		return resultVO;
	}

	/**
	 * Counts devices that match the base restrictions plus one colour, one status, a toner supply
	 * type and an unset ReplaceTime.
	 */
	private Long getTotal(final WidgetListSettings deviceListSettings, final String color, final StatusEnum status)
			throws ListingException {
		Set<IProperty<?>> propertiesToLoad = new HashSet<>(GET_TOTAL_SIZE);
		// Device
		propertiesToLoad.add(IDeviceProperties.IpAddress);
		// Supply
		propertiesToLoad.add(MarkerSuppliesInformationRecord.Status);

		IListingService<IResource> listingService = listingManagerService.getService(IDevice.class.getName(),
				propertiesToLoad);
		// Calls the base version directly, so the filter string in the settings does not narrow
		// these counts. Status and colour come from the arguments instead.
		List<Object> restrictions = super.prepareDeviceListRestrictions(listingService, deviceListSettings);

		// Prepare restrictions
		IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
		restrictions.add(restrictionFactory.eq(MarkerSuppliesInformationRecord.ColorantValue.getId(), color));
		restrictions.add(restrictionFactory.eq(MarkerSuppliesInformationRecord.Status.getId(), status));
		restrictions.add(RestrictionHelper.or(restrictionFactory, Arrays.asList( //
				restrictionFactory.eq(MarkerSuppliesInformationRecord.SuppliesType.getId(), MarkerSuppliesTypeEnum.Toner), //
				restrictionFactory.eq(MarkerSuppliesInformationRecord.SuppliesType.getId(), MarkerSuppliesTypeEnum.TonerCartridge))));
		restrictions.add(restrictionFactory.eq(MarkerSuppliesInformationRecord.ReplaceTime.getId(), null));

		// Offset 0 with page size -1, the same size getListWithTotal passes when no positive limit
		// is set.
		IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, null, restrictions);

		return listingService.getTotal(queryFilter);
	}

	@Override
	public ResultVO getListWithTotal(final Map<String, Object> listSettings) throws ListingException {
		WidgetListSettings widgetListSettings = WidgetListSettings.createFromMap(listSettings);
		Collection<String> columns = widgetListSettings.getColumns();

		// No requested columns means no query runs and the result is null rather than an empty
		// ResultVO.
		if (columns == null || columns.size() == 0) {
			return null;
		}

		Set<IProperty<?>> propertiesToLoad = new HashSet<>(columns.size());
		for (String column : columns) {
			propertiesToLoad.add(new PropertyImpl(column));
		}

		// This one is necessary to prepare filter for toner status
		propertiesToLoad.add(MarkerSuppliesInformationRecord.Status);

		IListingService<IResource> listingService = listingManagerService.getService(IDevice.class.getName(),
				propertiesToLoad);

		// A limit of zero or less becomes -1, and start is passed through as the offset.
		int pageSize = widgetListSettings.getLimit() > 0 ? widgetListSettings.getLimit() : -1;
		int from = widgetListSettings.getStart();

		// Dispatches to this class's override, which adds the filter's status and colour.
		List<Object> restrictions = prepareDeviceListRestrictions(listingService, widgetListSettings);

		List<ListingOrder> orderList = prepareDeviceListOrdering(widgetListSettings);
		IQueryFilter queryFilter = listingService.instanceQueryFilter(from, pageSize, orderList, restrictions,
				propertiesToLoad);
		List<IResource> devices = listingService.getListing(queryFilter);
		// The total is computed with the same filter as the page, so it counts under the same
		// restrictions.
		long total = listingService.getTotal(queryFilter);

		List<Map<String, Object>> list = new ArrayList<>(devices.size());

		for (IResource device : devices) {
			Map<String, Object> item = new HashMap<>();
			item.put("id", device.getResourceId());
			for (IProperty<?> prop : propertiesToLoad) {
				// Only requested columns are copied, so Status, which is loaded for filtering, is
				// left out unless it was also asked for.
				if (columns.contains(prop.getId())) {
					item.put(prop.getId(), device.getPropertyValue(prop));
				}
			}
			list.add(item);
		}

		ResultVO resultVO = new ResultVO();
		resultVO.setFunctionName("getListWithTotal");
		resultVO.setData(new ListWithTotal(list, total));

		return resultVO;
	}

	/**
	 * Adds to the base restrictions. A filter such as "Low,Cyan" gives Status = Low and
	 * ColorantValue = "cyan". "Normal" maps to Ready, and any other first token goes to
	 * StatusEnum.valueOf, which throws IllegalArgumentException if it names no constant. The
	 * toner-type and ReplaceTime restrictions are added whether or not a filter is set.
	 */
	@Override
	protected List<Object> prepareDeviceListRestrictions(final IListingService<IResource> listingService,
														 final WidgetListSettings widgetListSettings) throws ListingException {
		List<Object> restrictions = super.prepareDeviceListRestrictions(listingService, widgetListSettings);

		// Prepare restrictions
		IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();

		if (widgetListSettings.getFilter() != null) {
			String[] tokens = widgetListSettings.getFilter().split(",");
			restrictions.add(restrictionFactory.eq(MarkerSuppliesInformationRecord.Status.getId(), //
					tokens[0].equals(TONER_STATUS_NORMAL) ? StatusEnum.Ready : StatusEnum.valueOf(tokens[0])));
			// A filter with one token, such as "Empty", restricts the status only and matches
			// every colour.
			if (tokens.length > 1) {
				restrictions.add(restrictionFactory.eq(MarkerSuppliesInformationRecord.ColorantValue.getId(), //
						tokens[1].toLowerCase(Locale.US)));
			}
		}
		restrictions.add(RestrictionHelper.or(restrictionFactory, Arrays.asList( //
				restrictionFactory.eq(MarkerSuppliesInformationRecord.SuppliesType.getId(), MarkerSuppliesTypeEnum.Toner), //
				restrictionFactory.eq(MarkerSuppliesInformationRecord.SuppliesType.getId(), MarkerSuppliesTypeEnum.TonerCartridge))));
		restrictions.add(restrictionFactory.eq(MarkerSuppliesInformationRecord.ReplaceTime.getId(), null));

		return restrictions;
	}

	@Override
	public List<String> getDefaultColumnIds() {
		return DEFAULT_COLUMN_IDS;
	}
}
