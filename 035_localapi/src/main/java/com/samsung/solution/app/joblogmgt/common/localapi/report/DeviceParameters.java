/*
 * Holds the device selection, column list, sort and paging options of a report request, which init
 * reads out of a parameter map. Two layouts are accepted: nested maps under targetDevice and
 * custom, or flat top-level keys. When a nested key is present it takes precedence over the flat
 * keys. Setters can adjust the fields afterwards, and getOrders and getProperties turn them into
 * ListingOrder and IProperty values, while toString gives a short summary line.
 */
package com.samsung.solution.app.joblogmgt.common.localapi.report;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.obsalio.ext.types.IProperty;
import net.obsalio.listing.ListingOrder;
import net.obsalio.solutionplatform.reportgenerator.Parameters;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;

public class DeviceParameters extends Parameters {

	/**
	 * Keys of the incoming map. groupId and deviceIds also serve as sub-keys under targetDevice,
	 * and columns, sort, dir and sortmode as sub-keys under custom.
	 */
	private static final String LIMIT_KEY = "limit";
	private static final String START_KEY = "start";
	private static final String DIR_KEY = "dir";
	private static final String SORTMODE_KEY = "sortmode";
	private static final String SORT_KEY = "sort";
	private static final String COLUMNS_KEY = "columns";
	private static final String CUSTOM_KEY = "custom";
	private static final String DEVICE_IDS_KEY = "deviceIds";
	private static final String GROUP_ID_KEY = "groupId";
	private static final String TARGET_DEVICE_KEY = "targetDevice";
	/**
	 * The direction is compared case-sensitively: a flat dir must be exactly ASC and a custom dir
	 * exactly asc, and any other text gives false.
	 */
	private static final String ASC_ID = "ASC";
	private static final String asc_ID = "asc";


	/**
	 * Null means the value was not supplied, since init leaves a field null when its key is
	 * absent. The exception is asc under custom, which becomes false.
	 */
	private Long deviceGroupId;
	private Collection<Long> deviceIds;
	private Collection<String> columnIds;
	private String sortMode;
	private String sort;
	private Boolean asc;
	private Integer start;
	private Integer limit;

	public DeviceParameters(String json) {
		super (json);
	}

	public DeviceParameters(Map<String, Object> parameters) {
		super(parameters);
	}

	public Long getDeviceGroupId() {
		return deviceGroupId;
	}

	public void setDeviceGroupId(Long deviceGroupId) {
		this.deviceGroupId = deviceGroupId;
	}

	public Collection<Long> getDeviceIds() {
		return deviceIds;
	}

	public void setDeviceIds(Collection<Long> deviceIds) {
		this.deviceIds = deviceIds;
	}

	public Collection<String> getColumnIds() {
		return columnIds;
	}

	public void setColumnIds(Collection<String> columnIds) {
		this.columnIds = columnIds;
	}

	/**
	 * Stores the string form of each property through PropertyToStringTransformer, the reverse of
	 * getProperties, and a null argument clears the columns.
	 */
	public void resetColumnIds(Collection<IProperty<?>> properties) {
		columnIds = properties!=null ? CollectionUtils.collect(properties, PropertyToStringTransformer.INSTANCE) : null;
	}

	/**
	 * Keeps columns already taken from the request and only falls back to the given properties
	 * when none were set.
	 */
	public void setColumnIdsIfNull(Collection<IProperty<?>> properties) {
		if (columnIds != null) {
			return;
		}
		resetColumnIds(properties);
	}

	public String getSortMode() {
		return sortMode;
	}

	public void setSortMode(String sortMode) {
		this.sortMode = sortMode;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public Boolean isAsc() {
		return asc;
	}

	public void setAsc(Boolean asc) {
		this.asc = asc;
	}

	/**
	 * Returns null rather than an empty list when sort is null or empty, so callers must check for
	 * null. Otherwise it returns a single ListingOrder built from sort and asc, and asc may itself
	 * be null.
	 */
	public List<ListingOrder> getOrders() {
		List<ListingOrder> orders = null;
		if (sort!=null && sort.length()>0) {
			orders = new ArrayList<ListingOrder>(1);
			orders.add(new ListingOrder(sort, asc));
		}
		return orders;
	}

	/**
	 * Requested column ids are turned back into properties through String2PropertyTransformer. The
	 * defaults are used only when columnIds is null, so an empty requested list stays empty.
	 */
	public Collection<IProperty<?>> getProperties(Collection<IProperty<?>> defaultProperties) {
		return columnIds != null ? CollectionUtils.collect(columnIds, String2PropertyTransformer.INSTANCE) : defaultProperties;
	}

	public Integer getStart() {
		return start;
	}

	public void setStart(Integer start) {
		this.start = start;
	}

	public Integer getLimit() {
		return limit;
	}

	public void setLimit(Integer limit) {
		this.limit = limit;
	}

	@Override
	public String toString() {
		return populate(new StringBuilder()).toString();
	}

	/**
	 * deviceIds is written as a count only, so three ids print as "deviceIds: 3". The method is
	 * protected so that a subclass can extend the same builder.
	 */
	protected StringBuilder populate(StringBuilder sb) {
		return sb.append("deviceGroupId: ").append(String.valueOf(deviceGroupId))
			  .append(", deviceIds: ").append(deviceIds!=null ? String.valueOf(deviceIds.size()) : "null")
			  .append(", columnIds: ").append(ObjectUtils.toString(columnIds, "null"))
			  .append(", sortMode: ").append(ObjectUtils.toString(sortMode, "null"))
			  .append(", sort: ").append(ObjectUtils.toString(sort, "null"))
			  .append(", asc: ").append(ObjectUtils.toString(asc, "null"))
			  .append(", start: ").append(String.valueOf(start))
			  .append(", limit: ").append(String.valueOf(limit));
	}

	/**
	 * Calls the base init first, then fills the fields. When targetDevice or custom exists, the
	 * flat keys of that group are not read at all.
	 */
	@Override
	protected void init(Map<String, Object> parameters) {
		super.init(parameters);

		// ------- device group id ------------
		if (parameters.containsKey(TARGET_DEVICE_KEY)) {
			// Under targetDevice, groupId must be a Number and deviceIds a collection of Numbers.
			// A missing sub-key yields null.
			deviceGroupId = getLongValue(parameters, TARGET_DEVICE_KEY, GROUP_ID_KEY);
			if (deviceGroupId == null) {
			}
			deviceIds = getLongValues(parameters, TARGET_DEVICE_KEY, DEVICE_IDS_KEY);
		} else {
			// The group id is a number, or its text as /base/export.do's options bring every value.
			Object groupId = parameters.get(GROUP_ID_KEY);
			deviceGroupId = parameters.containsKey(GROUP_ID_KEY) ? (groupId instanceof String ? Long.valueOf((String)groupId)
					: ((Number)groupId).longValue()) : null;
			if (parameters.containsKey(DEVICE_IDS_KEY)) {
				// Flat device ids arrive as one whitespace-separated string: "4 9 12" splits into
				// three tokens, which become 4, 9 and 12 as Long.
				deviceIds = CollectionUtils.collect(Arrays.asList(StringUtils.split((String)parameters.get(DEVICE_IDS_KEY))), String2LongTransformer.INSTANCE);
			}
		}

		// ------- custom parameters ----------
		if (parameters.containsKey(CUSTOM_KEY)) {
			// A missing sub-key leaves that field null, but a missing dir makes asc false, because
			// equals on null returns false.
			columnIds = (Collection<String>)getValue(parameters, CUSTOM_KEY, COLUMNS_KEY);
			sort = (String)getValue(parameters, CUSTOM_KEY, SORT_KEY);
			asc = asc_ID.equals((String)getValue(parameters, CUSTOM_KEY, DIR_KEY));
			sortMode = (String)getValue(parameters, CUSTOM_KEY, SORTMODE_KEY);
		} else {
			if (parameters.containsKey(COLUMNS_KEY)) {
				Collection<?> cols = null;
				Object obj = parameters.get(COLUMNS_KEY);
				// Columns may be a collection or an array. Any other type leaves columnIds null,
				// so getProperties falls back to its defaults.
				if(obj instanceof Collection<?>)
				{
					cols = (Collection<?>) obj;
				}else if(obj instanceof Object[])
				{
					cols = Arrays.asList((Object[])obj);
				}
				columnIds = cols!=null ? CollectionUtils.collect(cols, new ObjectTransformer<String>()) : null;
			}
			if (parameters.containsKey(SORT_KEY)) {
				sort = (String)parameters.get(SORT_KEY);
			}
			if (parameters.containsKey(SORTMODE_KEY)) {
				sortMode = (String)parameters.get(SORTMODE_KEY);
			}
			if (parameters.containsKey(DIR_KEY)) {
				asc = ASC_ID.equals((String)parameters.get(DIR_KEY));
			}
		}

		// ---------------------------------------------
		// get paging info
		if (parameters.containsKey(START_KEY)) {
			// Paging values must be Numbers. Unlike the flat groupId, they are not accepted as
			// text.
			start = ((Number)parameters.get(START_KEY)).intValue();
		}
		if (parameters.containsKey(LIMIT_KEY)) {
			limit = ((Number)parameters.get(LIMIT_KEY)).intValue();
		}
	}

	/**
	 * Reads a nested Number and widens it to Long, keeping null when the value is absent.
	 */
	private static Long getLongValue(Map<String, Object> params, String key, String subKey) {
		Number value = getValue(params, key, subKey);
		return value!=null ? value.longValue() : null;
	}

	/**
	 * Converts each nested Number to Long through Number2LongTransformer, keeping null when the
	 * collection is absent.
	 */
	public static Collection<Long> getLongValues(Map<String, Object> params, String key, String subKey) {
		Collection<Number> col = getValue(params, key, subKey);
		return col!=null ? CollectionUtils.collect(col, Number2LongTransformer.INSTANCE) : null;
	}

	/**
	 * Looks up map[key][subKey] and returns null when either level is missing. The outer value
	 * must itself be a map, and the result is cast unchecked to whatever type the caller expects,
	 * so a wrong type fails only where it is used.
	 */
	@SuppressWarnings("unchecked")
	private static <T> T getValue(Map<String, Object> map, String key, String subKey) {
		if (!map.containsKey(key)) {
			return null;
		}

		Map<String, Object> entry = (Map<String, Object>)map.get(key);
		if (!entry.containsKey(subKey)) {
			return null;
		}

		return (T)(entry.get(subKey));
	}
}
