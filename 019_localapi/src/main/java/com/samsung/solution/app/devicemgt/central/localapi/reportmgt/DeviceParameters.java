/*
 * Holds a device report request's filter, column choice, sorting and paging options, which init
 * fills from a parameter map. init reads two layouts. In the nested one, targetDevice and custom
 * maps hold the group, device ids, columns and sort fields. In the flat one, those keys sit at the
 * top level. Nested values are looked up through getValue, which gives null when the outer or
 * inner key is absent. Afterwards callers can adjust fields with setters, fill columns from
 * properties, and read the combined sort key or a summary string.
 */
package com.samsung.solution.app.devicemgt.central.localapi.reportmgt;

import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.utils.Number2LongTransformer;
import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.utils.ObjectTransformer;
import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.utils.PropertyToStringTransformer;
import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.utils.String2LongTransformer;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

import net.obsalio.ext.types.IProperty;
import net.obsalio.solutionplatform.reportgenerator.Parameters;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;

public class DeviceParameters extends Parameters {
    private Long deviceGroupId;
    private Collection<Long> deviceIds;
    private Collection<String> columnIds;
    private String sortMode;
    private String sort;
    /**
     * Null means no direction was given in the flat layout; the custom layout always sets it to
     * true or false.
     */
    private Boolean asc;
    private Integer start;
    private Integer limit;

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
    private static final String ASC_ID = "ASC";
    private static final String asc_ID = "asc";

    public DeviceParameters(String json) {
        super(json);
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
     * Replaces the columns unconditionally by mapping each property to a string through the
     * transformer; a null collection sets them to null, while an empty one gives an empty list.
     */
    public void resetColumnIds(Collection<IProperty<?>> properties) {
        columnIds = properties != null ? CollectionUtils
                .collect(properties, PropertyToStringTransformer.INSTANCE) : null;
    }

    /**
     * Columns already chosen by the request win, so the given properties fill in only when none
     * were set; an empty column collection counts as set.
     */
    public void setColumnIdsIfNull(Collection<IProperty<?>> properties) {
        if (columnIds != null) return;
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

    /**
     * Joins sort and mode with a dot, so sort "name" with mode "desc" gives "name.desc"; without a
     * mode, or without a sort, the plain sort value comes back, possibly null.
     */
    public String getSortWithMode() {
        if (sort != null && sortMode != null) {
            return sort + "." + sortMode;
        }
        return sort;
    }

    public Boolean isAsc() {
        return asc;
    }

    public void setAsc(Boolean asc) {
        this.asc = asc;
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
     * Only the size of deviceIds is printed, not its elements, and each null field prints as the
     * text null.
     */
    protected StringBuilder populate(StringBuilder sb) {
        return sb
                .append("deviceGroupId: ").append(String.valueOf(deviceGroupId))
                .append(", deviceIds: ").append(deviceIds != null ? String.valueOf(deviceIds.size()) : "null")
                .append(", columnIds: ").append(ObjectUtils.toString(columnIds, "null"))
                .append(", sortMode: ").append(ObjectUtils.toString(sortMode, "null"))
                .append(", sort: ").append(ObjectUtils.toString(sort, "null"))
                .append(", asc: ").append(ObjectUtils.toString(asc, "null"))
                .append(", start: ").append(String.valueOf(start))
                .append(", limit: ").append(String.valueOf(limit));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void init(Map<String, Object> parameters) {
        super.init(parameters);

        // In the nested layout a group id is required, and its absence aborts with a message
        // naming the key and the whole map; deviceIds may still stay null.
        if (parameters.containsKey(TARGET_DEVICE_KEY)) {
            deviceGroupId = getLongValue(parameters,
                                         TARGET_DEVICE_KEY,
                                         GROUP_ID_KEY);
            if (deviceGroupId == null) {
                throw new RuntimeException(MessageFormat.format(
                        "There is no entry with id: {0}, parameters: {1}", GROUP_ID_KEY, parameters));
            }
            deviceIds = getLongValues(parameters,
                                      TARGET_DEVICE_KEY,
                                      DEVICE_IDS_KEY);
        } else {
            // The top-level groupId is a number, or its text as /base/export.do's options bring every value.
            Object groupId = parameters.get(GROUP_ID_KEY);
            // Text that is not a number throws NumberFormatException, and a value that is neither
            // String nor Number throws ClassCastException.
            deviceGroupId = parameters.containsKey(GROUP_ID_KEY)
                    ? (groupId instanceof String ? Long.valueOf((String) groupId) : ((Number) groupId).longValue())
                    : null;
            if (parameters.containsKey(DEVICE_IDS_KEY)) {
                // The flat deviceIds value is a single string split on whitespace, so "12 34"
                // yields the pieces 12 and 34, each passed through String2LongTransformer.
                deviceIds = CollectionUtils
                        .collect(
                                Arrays
                                        .asList(StringUtils
                                                        .split((String) parameters.get(DEVICE_IDS_KEY))),
                                String2LongTransformer.INSTANCE);
            }
        }

        // In the custom map only lowercase asc counts as ascending, so any other value, including
        // a missing dir, gives false; the other fields are cast without type checks.
        if (parameters.containsKey(CUSTOM_KEY)) {
            columnIds = (Collection<String>) getValue(parameters, CUSTOM_KEY, COLUMNS_KEY);
            sort = (String) getValue(parameters, CUSTOM_KEY, SORT_KEY);
            asc = asc_ID.equals(getValue(parameters, CUSTOM_KEY, DIR_KEY));
            sortMode = (String) getValue(parameters, CUSTOM_KEY, SORTMODE_KEY);
        } else {
            // columns may be a Collection or an Object array; any other type leaves columnIds
            // null, otherwise each element goes through ObjectTransformer.
            if (parameters.containsKey(COLUMNS_KEY)) {
                Collection<?> cols = null;
                Object obj = parameters.get(COLUMNS_KEY);
                if (obj instanceof Collection) {
                    cols = (Collection<?>) obj;
                } else if (obj instanceof Object[]) {
                    cols = Arrays.asList((Object[]) obj);
                }
                columnIds = cols != null ? CollectionUtils.collect(cols,
                        new ObjectTransformer<String>()) : null;
            }
            if (parameters.containsKey(SORT_KEY)) {
                sort = (String) parameters.get(SORT_KEY);
            }
            if (parameters.containsKey(SORTMODE_KEY)) {
                sortMode = (String) parameters.get(SORTMODE_KEY);
            }
            // Here only exact uppercase ASC means ascending, unlike the lowercase match in the
            // custom map.
            if (parameters.containsKey(DIR_KEY)) {
                asc = ASC_ID.equals((String) parameters.get(DIR_KEY));
            }
        }

        // start and limit are read from the top level in both layouts and must be numbers;
        // intValue truncates fractions, so 2.7 becomes 2.
        if (parameters.containsKey(START_KEY)) {
            start = ((Number) (parameters.get(START_KEY))).intValue();
        }
        if (parameters.containsKey(LIMIT_KEY)) {
            limit = ((Number) (parameters.get(LIMIT_KEY))).intValue();
        }
    }

    /**
     * Expects a Number under the nested key and gives null when either key is absent.
     */
    private static Long getLongValue(Map<String, Object> params, String key, String subKey) {
        Number value = (Number) getValue(params, key, subKey);
        return value != null ? value.longValue() : null;
    }

    /**
     * Converts a nested collection of numbers to longs, or gives null when either key is missing.
     */
    public static Collection<Long> getLongValues(Map<String, Object> params, String key, String subKey) {
        Collection<Number> col = getValue(params, key, subKey);
        return col != null ? CollectionUtils.collect(col, Number2LongTransformer.INSTANCE) : null;
    }

    /**
     * The outer value must be a Map, but the cast to T is unchecked, so a wrong inner type fails
     * only where the caller uses the result; an inner key that maps to null also returns null.
     */
    private static <T> T getValue(Map<String, Object> map, String key, String subKey) {
        if (!map.containsKey(key)) return null;
        Map<String, Object> entry = (Map<String, Object>) map.get(key);
        if (!entry.containsKey(subKey)) return null;
        return (T) entry.get(subKey);
    }
}
