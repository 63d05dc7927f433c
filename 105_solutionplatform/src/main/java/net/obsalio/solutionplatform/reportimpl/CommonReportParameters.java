/*
 * Reads common report request values (column ids, sort, sort mode, direction, start, limit) from a
 * parameter map. init takes them from a nested "custom" map when that key exists and from
 * top-level keys otherwise; start and limit always come from the top level. Subclasses extend init
 * and populate in chains that start with super calls. The static helpers read one value from a map
 * nested under an outer key.
 */
package net.obsalio.solutionplatform.reportimpl;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

import net.obsalio.ext.types.IProperty;
import net.obsalio.solutionplatform.reportgenerator.Parameters;
import net.obsalio.solutionplatform.reportimpl.utils.Number2LongTransformer;
import net.obsalio.solutionplatform.reportimpl.utils.ObjectTransformer;
import net.obsalio.solutionplatform.reportimpl.utils.PropertyToStringTransformer;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ObjectUtils;

/**
 * Common report input parameters that are based on report json request
 */
public class CommonReportParameters extends Parameters {

    /**
     * Request map keys; COLUMNS, SORT, DIR and SORTMODE are looked up either top-level or inside
     * the map under CUSTOM_KEY.
     */
    private static final String LIMIT_KEY = "limit";
    private static final String START_KEY = "start";
    private static final String DIR_KEY = "dir";
    private static final String SORTMODE_KEY = "sortmode";
    private static final String SORT_KEY = "sort";
    private static final String COLUMNS_KEY = "columns";
    private static final String CUSTOM_KEY = "custom";

    /**
     * A top-level dir is compared with "ASC" and a custom dir with "asc"; both comparisons are
     * case-sensitive, so any other spelling yields false.
     */
    private static final String ASC_ID = "ASC";
    private static final String asc_ID = "asc";

    private Collection<String> columnIds;
    private String sortMode;
    private String sort;
    private Boolean asc;
    private Integer start;
    private Integer limit;

    public CommonReportParameters(String json) {
        super(json);
    }

    public CommonReportParameters(Map<String, Object> parameters) {
        super(parameters);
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
	 * Joins sort and mode with a dot: sort "name" and mode "length" give "name.length". A null
	 * mode returns the sort alone, and a null sort returns null.
	 */
	public String getSortWithMode(){
		if( (this.sort != null) && (this.sortMode != null)){
			return this.sort+"."+this.sortMode;
		}else{
			return this.sort;
		}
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
	
	public Collection<String> getColumnIds() {
		return columnIds;
	}
	
	public void setColumnIds(Collection<String> columnIds) {
		this.columnIds = columnIds;
	}
	
	/**
	 * A null argument sets columnIds to null, discarding any previous value; otherwise each
	 * property is converted to its id string.
	 */
	public void resetColumnIds(Collection<IProperty<?>> properties) {
        this.columnIds = properties != null ? CollectionUtils.collect(properties, PropertyToStringTransformer.INSTANCE): null;
    }
	
	/**
	 * Any non-null value counts as already set, including an empty collection.
	 */
	public void setColumnIdsIfNull(Collection<IProperty<?>> properties) {
        if(columnIds != null) return;
        this.resetColumnIds(properties);
    }
	

	
    /**
     * Each part starts with ", ", so the caller supplies any text that precedes it.
     */
    protected StringBuilder populate(StringBuilder sb) {
        return sb.append(", columnIds: " + ObjectUtils.toString(columnIds, "null"))
                .append(", sortMode: " + ObjectUtils.toString(sortMode, "null"))
                .append(", sort: " + ObjectUtils.toString(sort, "null"))
                .append(", asc: " + ObjectUtils.toString(asc, "null"))
                .append(", start: " + String.valueOf(start))
                .append(", limit: " + String.valueOf(limit));
    }
	
	@Override
    @SuppressWarnings("unchecked")
    protected void init(Map<String, Object> parameters) {
        super.init(parameters);
        // In the custom branch all four fields are assigned even when a sub-key is missing.
        // Missing strings become null, and a missing dir makes asc false rather than null.
        if (parameters.containsKey(CUSTOM_KEY)) {
            columnIds = (Collection<String>) getValue(parameters, CUSTOM_KEY, COLUMNS_KEY);
            sort = (String) getValue(parameters, CUSTOM_KEY, SORT_KEY);
            asc = asc_ID.equals(getValue(parameters, CUSTOM_KEY, DIR_KEY));
            sortMode = (String) getValue(parameters, CUSTOM_KEY, SORTMODE_KEY);
        } else {
            // In the top-level branch only keys that are present overwrite the fields.
            if (parameters.containsKey(COLUMNS_KEY)) {
                Collection<?> cols = null;
                Object obj = parameters.get(COLUMNS_KEY);
                // Accepts a Collection or an Object array; any other value, including null, leaves
                // columnIds null. Each element is converted through ObjectTransformer.
                if (obj instanceof Collection) {
                    cols = (Collection<?>) obj;
                } else if (obj instanceof Object[]) {
                    cols = Arrays.asList((Object[]) obj);
                }
                columnIds = cols != null ? CollectionUtils.collect(cols, new ObjectTransformer<String>()) : null;
            }
            if (parameters.containsKey(SORT_KEY)) {
                sort = (String) parameters.get(SORT_KEY);
            }
            if (parameters.containsKey(SORTMODE_KEY)) {
                sortMode = (String) parameters.get(SORTMODE_KEY);
            }
            if (parameters.containsKey(DIR_KEY)) {
            	asc = ASC_ID.equals((String) parameters.get(DIR_KEY));
            }
        }
        // Values must be Numbers; fractions are truncated, so 20.7 becomes 20.
        if (parameters.containsKey(START_KEY))
            start = ((Number) parameters.get(START_KEY)).intValue();
        if (parameters.containsKey(LIMIT_KEY))
            limit = ((Number) parameters.get(LIMIT_KEY)).intValue();
    }

    /**
     * Returns null when either key is missing; the value must be a Number.
     */
    protected static Long getLongValue(Map<String, Object> params, String key, String subKey) {
        Number value = (Number) getValue(params, key, subKey);
        return value != null ? value.longValue() : null;
    }

    @SuppressWarnings("unchecked")
    public static Collection<Long> getLongValues(Map<String, Object> params, String key, String subKey) {
        // Each element of the nested collection is converted to a Long; a missing key gives null,
        // not an empty collection.
        Collection<Number> col = (Collection<Number>) getValue(params, key, subKey);
        return col != null ? CollectionUtils.collect(col, Number2LongTransformer.INSTANCE) : null;
    }

    @SuppressWarnings("unchecked")
    private static <T> T getValue(Map<String, Object> map, String key, String subKey) {
        if (!map.containsKey(key))
            return null;

        Map<String, Object> entry = (Map<String, Object>) map.get(key);
        if (!entry.containsKey(subKey))
            return null;

        return (T) entry.get(subKey);
    }
}
