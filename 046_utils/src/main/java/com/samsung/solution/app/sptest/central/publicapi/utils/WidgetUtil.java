/*
 * Gathers public static final constants so code handling widget JSON takes field names and paging
 * defaults from one place. The class has no behavior of its own.
 */
package com.samsung.solution.app.sptest.central.publicapi.utils;

/**
 * Widget field names and defaults.
 */
public class WidgetUtil {

	/** Default page size. */
	public static final int DEFAULT_PAGE_SIZE = 10;

	/** Group type JSON field. */
	public static final String GROUP_TYPE_FIELD = "groupType";
	/**
	 * JSON field name for the page size, whose default value is DEFAULT_PAGE_SIZE.
	 */
	public static final String PAGE_SIZE_FIELD = "pageSize";
	/**
	 * Group path JSON field.
	 */
	public static final String GROUP_PATH_FIELD = "groupPath";

	/**
	 * Group ID JSON field.
	 */
	public static final String DEVICE_GROUP_ID_FIELD = "deviceGroupId";

	/** Type JSON field. */
	public static final String TYPE_FIELD = "type";

	/**
	 * Type value All, the same text as PAPER_TYPE_ALL but kept as a separate constant for the type
	 * field.
	 */
	public static final String TYPE_ALL = "All";
	
	/** Show devices from subgroup JSON field. */
	public static final String SHOW_DEVICES_FROM_SUBGROUPS_FIELD = "showDevicesFromSubgroups";
	
	public static final String PAGE_NUMBER_FIELD = "pageNumber";

	public static final int DEFAULT_PAGE_NUMBER = 0;

	public static final String ID_FIELD = "id";

	public static final String VALUE_FIELD = "value";

	public static final String COLUMNS_FIELD = "columns";
	
	public static final String NAME_FIELD ="name";
	
	public static final String LIMIT_FIELD = "limit";
	
	public static final String PAPER_TYPE_FIELD = "paperType";

	public static final String PAPER_TYPE_ALL = "All";
	
	/**
	 * Default record limit of 100, ten times DEFAULT_PAGE_SIZE; the two are independent constants,
	 * so changing one leaves the other as is.
	 */
	public static final int DEFAULT_LIMIT = 100;   

	public static final String START_FIELD = "start";

	public static final String SORTFIELDNAME_FIELD = "sortFieldName";

	public static final String SORTMODE_FIELD = "sortMode";

	public static final String SORTFIELDDESCENDING = "sortFieldDescending";

	public static final String COLOR_FIELD = "colorType";

	public static final String JOB_FIELD = "jobType";

	public static final String UNIT_FIELD = "unitType";
	
	/**
	 * Same text, paperType, as PAPER_TYPE_FIELD, so both constants name one JSON field; changing
	 * only one would split them.
	 */
	public static final String PAPER_FIELD = "paperType";
	
	/**
	 * Function names kept as strings; the two differ only in Top versus Low.
	 */
	public static final String TOP_LIST_FUNCTION_NAME = "getTopList";
	
	public static final String LOW_LIST_FUNCTION_NAME = "getLowList";

}
