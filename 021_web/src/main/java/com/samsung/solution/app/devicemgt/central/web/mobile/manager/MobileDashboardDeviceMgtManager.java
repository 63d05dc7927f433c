package com.samsung.solution.app.devicemgt.central.web.mobile.manager;

import com.samsung.solution.app.devicemgt.central.localapi.IDeviceManagementService;
import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceGroupRepository;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.DeviceAggregate;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDeviceGroup;
import com.samsung.solution.app.devicemgt.central.localapi.model.DeviceDetailDTO;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.SupplyForecastDetailsResource;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceTrouble;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ui.DeviceTroubleDTO;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ui.ITroubleManagementService;
import net.obsalio.solutionplatform.widget.IWidgetService;
import net.obsalio.solutionplatform.widget.model.ResultVO;
import com.samsung.solution.app.devicemgt.central.web.widget.CurrentErrorWidgetService;
import com.samsung.solution.app.devicemgt.central.web.widget.DeviceStatusWidgetService;
import com.samsung.solution.app.devicemgt.central.web.widget.DisconnectedDeviceStatusWidgetService;
import com.samsung.solution.app.devicemgt.central.web.widget.TonerEstimateWidgetService;
import com.samsung.solution.app.devicemgt.central.web.widget.TonerStatusWidgetService;
import com.samsung.solution.app.devicemgt.central.web.widget.UnresolvedErrorsWidgetService;
import com.samsung.solution.app.devicemgt.central.web.widget.UsageStatusWidgetService;
import com.samsung.solution.app.devicemgt.central.web.widget.UsageTopLowWidgetService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.solutionplatform.listing.ListWithTotal;

import org.osgi.service.log.LogService;

/**
 * Provides widget, group and device detail data for the mobile dashboard.
 * 
 */
public class MobileDashboardDeviceMgtManager implements IMobileDashboardDeviceMgtManager {

    /*** Placeholder for repository of Device Groups */
    private final IDeviceGroupRepository deviceGroupRepository;

    /*** Placeholder for Device Management Service */
    private IDeviceManagementService deviceManagementService;

    /*** Placeholder for Trouble Management Service */
    private final ITroubleManagementService troubleManagementService;

    /*** Placeholder for Listing Manager Service */
    private final IListingManagerService listingManagerService;

    /*** Placeholder for Log Service */
    private final LogService logService;

    /*** String ID of widget Current Error */
    private static final String CURRENT_ERROR = "CURRENT_ERROR";

    /*** String ID of widget Device Status */
    private static final String DEVICE_STATUS = "DEVICE_STATUS";

    /*** String ID of widget Disconnected Device Status */
    private static final String DISCONNECTED_DEVICE_STATUS = "DISCONNECTED_DEVICE_STATUS";

    /*** String ID of widget Estimate Toner Empty */
    private static final String ESTIMATE_TONER_EMPTY = "ESTIMATE_TONER_EMPTY";

    /*** String ID of widget Toner Status */
    private static final String TONER_STATUS = "TONER_STATUS";

    /*** String ID of widget Unresolved Errors */
    private static final String UNRESOLVED_ERRORS = "UNRESOLVED_ERRORS";

    /*** String ID of widget Usage Status */
    private static final String USAGE_STATUS = "USAGE_STATUS";

    /*** String ID of widget Usage Top/Low */
    private static final String USAGE_TOPLOW = "USAGE_TOPLOW";

    /*** String ID of information severity */
    private static final String INFORMATION = "information";

    /*** String ID of warning severity */
    private static final String WARNING = "warning";

    /*** String ID of critical severity */
    private static final String CRITICAL = "critical";

    /*** String ID of PERIOD_LESS_THAN_ONE_WEEK period */
    private static final String PERIOD_LESS_THAN_ONE_WEEK = "lessOneWeek";

    /*** String ID of PERIOD_ONE_WEEK_TWO_WEEKS period */
    private static final String PERIOD_ONE_WEEK_TWO_WEEKS = "oneTwoWeeks";

    /*** String ID of PERIOD_TWO_WEEKS_ONE_MONTH period */
    private static final String PERIOD_TWO_WEEKS_ONE_MONTH = "twoWeeksOneMonth";

    /*** String ID of PERIOD_MORE_THAN_ONE_MONTH period */
    private static final String PERIOD_MORE_THAN_ONE_MONTH = "moreOneMonth";

    /*** String ID of color field */
    private static final String COLOR_FIELD = "colorType";

    /*** String ID of job field */
    private static final String JOB_FIELD = "jobType";

    /*** String ID of unit field */
    private static final String UNIT_FIELD = "unitType";

    /*** String ID of paper field */
    private static final String PAPER_FIELD = "paperType";

    /*** String ID of type field */
    private static final String TYPE_FIELD = "type";

    /*** String ID of type field */
    private static final String PERIOD_TYPE_FIELD = "type";

    /*** String ID of from field */
    private static final String DATE_FROM_FIELD = "dateFrom";

    /*** String ID of to field */
    private static final String DATE_TO_FIELD = "dateTo";

    /*** String ID of custom */
    private static final String CUSTOM = "custom";

    /*** String ID of resource id field */
    private static final String RESOURCE_ID = "resourceId";

    /*** String ID of widget field */
    private static final String WIDGET = "widget";

    /*** String ID of top */
    private static final String TOP = "Top";

    /*** String ID of low */
    private static final String LOW = "Low";

    /*** String ID of column id IN the result */
    private static final String ID = "id";

    /*** String format of date value in result column */
    private static final String DATE_FORMAT = "EEE MMM dd HH:mm:ss z yyyy";

    /*** String ID of column value IN the result */
    private static final String VALUE = "value";

    /*** String id of show device from sub groups */
    private static final String SHOW_DEVICES_FROM_SUBGROUPS = "showDevicesFromSubgroups";

    /*** String id of sort field name */
    private static final String SORT_FIELD_NAME = "sortFieldName";

    /*** String id of device model name */
    private static final String DEVICE_MODEL_NAME = "DeviceModelName";

    /*** String id of sort field descending */
    private static final String SORT_FIELD_DESCENDING = "sortFieldDescending";

    /*** String id of limit */
    private static final String LIMIT = "limit";

    /*** String id of device group id */
    private static final String DEVICE_GROUP_ID = "deviceGroupId";

    /*** String id of group */
    private static final String GROUP = "group";

    /*** String id of search */
    private static final String SEARCH = "search";

    /*** String id of filter */
    private static final String FILTER = "filter";

    /*** String id of option */
    private static final String OPTION = "option";

    /*** String id of from */
    private static final String FROM = "from";

    /*** String id of start */
    private static final String START = "start";

    /*** String id of columns */
    private static final String COLUMNS = "columns";

    /*** String id of all */
    private static final String ALL = "All";

    /*** String id of color */
    private static final String COLOR = "color";

    /*** String id of job */
    private static final String JOB = "job";

    /*** String id of unit */
    private static final String UNIT = "unit";

    /*** String id of  interval*/
    private static final String INTERVAL = "interval";

    /*** String id of  comma */
    private static final String COMMA = ",";

    /*** String id of  period */
    private static final String PERIOD = "period";

    /*** String id of  dateFrom*/
    private static final String DATE_FROM = "dateFrom";

    /*** String id of  dateTo*/
    private static final String DATE_TO = "dateTo";

    /*** String id of  header*/
    private static final String HEADER = "header";

    /*** String id of  total*/
    private static final String TOTAL = "total";

    /*** String id of  name*/
    private static final String NAME = "name";

    /*** String id of  tray*/
    private static final String TRAY = "tray";

    /*** String id of  status*/
    private static final String STATUS = "status";

    /*** String id of  size*/
    private static final String SIZE = "size";

    /*** String id of  type*/
    private static final String TYPE = "type";

    /*** String id of  level*/
    private static final String LEVEL = "level";

    /*** String id of  capacity*/
    private static final String CAPACITY = "capacity";

    /*** String id of  InputTrays*/
    private static final String INPUT_TRAYS = "InputTrays";

    /*** String id of  Alerts*/
    private static final String ALERTS = "Alerts";

    /*** String id of space */
    private static final String SPACE = " ";

    /*** Int value of separator */
    private static final int SEPARATOR = -1;

    /*** Limit size for per-page of widget Usage Top/Low*/
    private static final int LIMIT_PER_PAGE_USAGE_TOPLOW = 10;

    /*** Map list supported widgets */
    private static final Map<String, IWidgetService> WIDGET_LIST = Collections
            .synchronizedMap(new HashMap<String, IWidgetService>());

    /*** List to store type of supported widgets */
    private static final List<String> WIDGET_TYPE_LIST = new CopyOnWriteArrayList<String>();

    /*** Service for Usage Top/Low widget */
    private UsageTopLowWidgetService usageTopLowWidgetService = null;

    /**
     * Constructor that also creates the service of the Usage Top/Low widget.
     */
    public MobileDashboardDeviceMgtManager(IDeviceGroupRepository deviceGroupRepository,
            IDeviceManagementService deviceManagementService, ITroubleManagementService troubleManagementService,
            IListingManagerService listingManagerService, LogService logService) {

        this.deviceGroupRepository = deviceGroupRepository;
        this.deviceManagementService = deviceManagementService;
        this.troubleManagementService = troubleManagementService;
        this.listingManagerService = listingManagerService;
        this.logService = logService;

        // The Usage Top/Low widget keeps its own service instance here because WIDGET_LIST maps
        // USAGE_TOPLOW to null. Every path that handles USAGE_TOPLOW must branch to this field
        // before any WIDGET_LIST lookup.
        this.usageTopLowWidgetService = new UsageTopLowWidgetService(listingManagerService, null);
    }

    /**
     * Public function to initialize and return the list of supported widgets.
     * 
     * @return JSONObject contains supported widgets.
     */
    public JSONObject getWidgetList() {

        JSONObject jsonObject = new JSONObject();

        // Current Error
        CurrentErrorWidgetService currentErrorService = new CurrentErrorWidgetService(listingManagerService, null);
        // WIDGET_LIST and WIDGET_TYPE_LIST are static and shared by all instances. Each call
        // replaces the map entries and adds each type id only once.
        WIDGET_LIST.put(CURRENT_ERROR, currentErrorService);
        jsonObject.put(CURRENT_ERROR, CURRENT_ERROR);
        addWidgetType(CURRENT_ERROR);

        // Device Status
        DeviceStatusWidgetService deviceStatusService = new DeviceStatusWidgetService(listingManagerService, null);
        WIDGET_LIST.put(DEVICE_STATUS, deviceStatusService);
        jsonObject.put(DEVICE_STATUS, DEVICE_STATUS);
        addWidgetType(DEVICE_STATUS);

        // Disconnected Device Status
        DisconnectedDeviceStatusWidgetService disconnectedDeviceStatusService = new DisconnectedDeviceStatusWidgetService(
                listingManagerService, null);
        WIDGET_LIST.put(DISCONNECTED_DEVICE_STATUS, disconnectedDeviceStatusService);
        jsonObject.put(DISCONNECTED_DEVICE_STATUS, DISCONNECTED_DEVICE_STATUS);
        addWidgetType(DISCONNECTED_DEVICE_STATUS);

        // Estimate Toner Empty
        TonerEstimateWidgetService tonerEstimateWidgetService = new TonerEstimateWidgetService(listingManagerService,
                null);
        WIDGET_LIST.put(ESTIMATE_TONER_EMPTY, tonerEstimateWidgetService);
        jsonObject.put(ESTIMATE_TONER_EMPTY, ESTIMATE_TONER_EMPTY);
        addWidgetType(ESTIMATE_TONER_EMPTY);

        // Toner Status
        TonerStatusWidgetService tonerStatusService = new TonerStatusWidgetService(listingManagerService, null);
        WIDGET_LIST.put(TONER_STATUS, tonerStatusService);
        jsonObject.put(TONER_STATUS, TONER_STATUS);
        addWidgetType(TONER_STATUS);

        // Unresolved Errors
        UnresolvedErrorsWidgetService unresolvedErrorsService = new UnresolvedErrorsWidgetService(listingManagerService,
                null);
        WIDGET_LIST.put(UNRESOLVED_ERRORS, unresolvedErrorsService);
        jsonObject.put(UNRESOLVED_ERRORS, UNRESOLVED_ERRORS);
        addWidgetType(UNRESOLVED_ERRORS);

        // Usage Status
        UsageStatusWidgetService usageStatusService = new UsageStatusWidgetService(listingManagerService, null);
        WIDGET_LIST.put(USAGE_STATUS, usageStatusService);
        jsonObject.put(USAGE_STATUS, USAGE_STATUS);
        addWidgetType(USAGE_STATUS);

        // Usage TopLow
        WIDGET_LIST.put(USAGE_TOPLOW, null);
        jsonObject.put(USAGE_TOPLOW, USAGE_TOPLOW);
        addWidgetType(USAGE_TOPLOW);

        logService.log(LogService.LOG_DEBUG, "HHHHHHHHHHHHHHHHH " + this.getClass().getSimpleName() + " - Widget List : "
                + jsonObject.toString());

        return jsonObject;
    }

    /**
     * Adds a widget type to the supported list if it is not already present.
     */
    private static void addWidgetType(String widgetType) {
        synchronized (WIDGET_TYPE_LIST) {
            if (!WIDGET_TYPE_LIST.contains(widgetType)) {
                WIDGET_TYPE_LIST.add(widgetType);
            }
        }
    }

    /**
     * Public function to get detailed options of widget.
     * 
     * @param listSettings
     *            The settings to get the list of widget
     * @return JSONObject The option list of widget detailed.
     */
    @Override
    public JSONObject getOptionList(Map<String, Object> listSettings) throws Exception {

        String widgetType = null;
        JSONObject jsonObject = null;
        // Check if widget type is valid
        if ((listSettings.containsKey(WIDGET)) && (listSettings.get(WIDGET) != null)) {

            widgetType = (String) listSettings.get(WIDGET);

            for (String widgetTypeP : WIDGET_TYPE_LIST) {

                if (widgetType.equals(widgetTypeP)) {

                    // Top/Low reports the per-page limit for both Top and Low, and no total count is
                    // requested.
                    if (widgetType.equals(USAGE_TOPLOW)) {
                        // Return the sum items are limited per page for USAGE_TOPLOW widget
                        jsonObject = new JSONObject();
                        jsonObject.put(TOP, LIMIT_PER_PAGE_USAGE_TOPLOW);
                        jsonObject.put(LOW, LIMIT_PER_PAGE_USAGE_TOPLOW);
                    } else {
                        // Init widget's settings of passed parameters from client
                        Map<String, Object> initializedListSettings = this.initListSettings(listSettings);
                        ResultVO result = null;

                        // USAGE_TOPLOW was already handled above, so this lookup gets a real
                        // service. That holds only once getWidgetList has filled WIDGET_LIST.
                        // Before that, WIDGET_TYPE_LIST is empty, the loop never matches, and the
                        // method returns null.
                        result = WIDGET_LIST.get(widgetType).getTotalCount(initializedListSettings);

                        // A null result leaves jsonObject null, which is also what an unknown or
                        // missing widget type returns.
                        if (result != null) {
                            jsonObject = resultVO2Json4OptionList(widgetType, result);
                        }
                    }

                    break;
                }
            }
        }

        return jsonObject;
    }

    /**
     * Private function to convert the total count result of the widget to JSON.
     * 
     * @param widgetType
     *            The type of the widget.
     * @param resultVO
     *            ResultVO data structure to convert.
     * @return JSONObject JSON Object after conversion.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    private JSONObject resultVO2Json4OptionList(String widgetType, ResultVO resultVO) throws Exception {

        JSONObject jsonObj = new JSONObject();

        if (widgetType.equals(DEVICE_STATUS) || widgetType.equals(USAGE_STATUS)
                || widgetType.equals(ESTIMATE_TONER_EMPTY) || widgetType.equals(CURRENT_ERROR)) {

            // For these widgets getData must be a list of maps each holding ID and VALUE columns.
            // Each row becomes one id to value pair.
            List<Map<String, Object>> list = (List) resultVO.getData();
            Object id = null;
            Object value = null;
            for (Map<String, Object> map : list) {
                // id and value are reset for each row so that a row missing a column cannot
                // inherit the previous row's value.
                id = null;
                value = null;
                for (Map.Entry<String, Object> entry : map.entrySet()) {

                    if (entry.getKey().equals(ID)) {
                        if (!widgetType.equals(ESTIMATE_TONER_EMPTY)) {
                            id = entry.getValue();
                        } else {
                            // Convert date string-->unix time (long)
                            Date date = null;

                            // Locale.ENGLISH is required because DATE_FORMAT contains day and
                            // month names, which must parse the same whatever the default locale.
                            // A string that does not match the pattern throws ParseException out
                            // of this method. The id becomes epoch milliseconds.
                            date = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH).parse(entry.getValue().toString());
                            if (date != null) {
                                id = date.getTime();
                            }
                        }
                    }
                    if (entry.getKey().equals(VALUE)) {
                        value = entry.getValue();
                    }
                }
                jsonObj.put(id, value);
            }

        } else if (widgetType.equals(TONER_STATUS)) {

            List<Map<String, Object>> list = (List) resultVO.getData();
            String id = null;
            for (Map<String, Object> map : list) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {

                    if (entry.getKey().equals(ID)) {
                        // Unlike the branch above, id is not reset per row. A row without an ID
                        // column reuses the previous row's caption.
                        id = (String) entry.getValue();// ID column is caption of the option group list
                        break;
                    }
                }
                // The caption of the option group
                jsonObj.put(id, SEPARATOR);
                // The other columns are the options of the group with their count numbers
                for (Map.Entry<String, Object> entry : map.entrySet()) {

                    if (!entry.getKey().equals(ID)) {// Option item is key and its count number is value
                        // Options are keyed by caption plus option name. For example, a row with
                        // id "Black" and column "Low" = 3 yields "Black" = -1 and "Black Low" = 3.
                        jsonObj.put(id + SPACE + entry.getKey(), entry.getValue());
                    }
                }
            }

        }
        // DISCONNECTED_DEVICE_STATUS and UNRESOLVED_ERRORS widgets
        else if (widgetType.equals(DISCONNECTED_DEVICE_STATUS) || widgetType.equals(UNRESOLVED_ERRORS)) {

            // For these two widgets getData returns a single map rather than a list of rows, so
            // its entries are copied straight across.
            Map<String, Object> map = (Map) resultVO.getData();

            for (Map.Entry<String, Object> entry : map.entrySet()) {
                jsonObj.put(entry.getKey(), entry.getValue());
            }

        }

        return jsonObj;
    }

    /**
     * Private function to init default settings of the widget.
     * 
     * @param listSettings
     *            The settings to get the list of widget
     * @return Map The settings to get the list of widget
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> initListSettings(Map<String, Object> listSettings) {

        // This method changes the caller's map in place and returns the same instance, so the
        // client's keys are rewritten into the keys the widget services read.
        String widgetType = (String) listSettings.get(WIDGET);

        listSettings.put(SHOW_DEVICES_FROM_SUBGROUPS, true);
        listSettings.put(SORT_FIELD_NAME, DEVICE_MODEL_NAME);
        listSettings.put(SORT_FIELD_DESCENDING, true);

        if ((listSettings.containsKey(LIMIT)) && (listSettings.get(LIMIT) != null)) {

            // LIMIT and FROM must arrive as strings. Any other type throws ClassCastException, and
            // non-numeric text throws NumberFormatException.
            listSettings.put(LIMIT, Integer.parseInt((String) listSettings.get(LIMIT)));
        }

        // GROUP is required. If it is absent, Long.parseLong(null) throws NumberFormatException.
        listSettings.put(DEVICE_GROUP_ID, Long.parseLong((String) listSettings.get(GROUP)));

        listSettings.put(SEARCH, (String) listSettings.get(SEARCH));

        // The client's OPTION value becomes the FILTER. It has to be copied before OPTION is
        // removed below.
        listSettings.put(FILTER, (String) listSettings.get(OPTION));

        // Start item of paging function
        if ((listSettings.containsKey(FROM)) && (listSettings.get(FROM) != null)) {

            listSettings.put(START, Integer.parseInt((String) listSettings.get(FROM)));
        }

        // These removals must follow the conversions above, which still read FROM, GROUP and
        // OPTION.
        listSettings.remove(FROM);
        listSettings.remove(GROUP);
        listSettings.remove(OPTION);

        List<String> DEFAULT_COLUMN_IDS = null;

        // Estimate Toner Empty and Current Error add their own forecast or trouble columns after
        // the three device columns that every widget shares.
        if (widgetType.equals(ESTIMATE_TONER_EMPTY)) {

            DEFAULT_COLUMN_IDS = Collections.unmodifiableList(Arrays.asList(IDeviceProperties.ModelName.getId(),
                    IDeviceProperties.IpAddress.getId(), IDeviceProperties.SerialNumber.getId(),
                    SupplyForecastDetailsResource.ExpectedReplacementDate.getId(),
                    SupplyForecastDetailsResource.ColorantValue.getId(),
                    SupplyForecastDetailsResource.SuppliesType.getId()));
        }

        else if (widgetType.equals(CURRENT_ERROR)) {

            DEFAULT_COLUMN_IDS = Collections.unmodifiableList(Arrays.asList(IDeviceProperties.ModelName.getId(),
                    IDeviceProperties.IpAddress.getId(), IDeviceProperties.SerialNumber.getId(),
                    DeviceTrouble.DateBegin.getId(), DeviceTrouble.MarkerColorantValue.getId(),
                    DeviceTrouble.Description.getId()));
        }

        else {

            DEFAULT_COLUMN_IDS = Collections.unmodifiableList(Arrays.asList(IDeviceProperties.ModelName.getId(),
                    IDeviceProperties.IpAddress.getId(), IDeviceProperties.SerialNumber.getId()));

        }

        listSettings.put(COLUMNS, DEFAULT_COLUMN_IDS);

        // Init important data for specific widget
        if (widgetType.equals(CURRENT_ERROR)) {

            // Current Error always asks for all three severities, so the mobile view never filters
            // by severity.
            listSettings.put(INFORMATION, true);
            listSettings.put(WARNING, true);
            listSettings.put(CRITICAL, true);
        }

        // Init DISCONNECTED_DEVICE_STATUS and UNRESOLVED_ERRORS
        else if (widgetType.equals(UNRESOLVED_ERRORS) || widgetType.equals(DISCONNECTED_DEVICE_STATUS)) {

            // All four age periods are enabled so the counts cover every disconnected device or
            // unresolved error.
            listSettings.put(PERIOD_LESS_THAN_ONE_WEEK, true);
            listSettings.put(PERIOD_ONE_WEEK_TWO_WEEKS, true);
            listSettings.put(PERIOD_TWO_WEEKS_ONE_MONTH, true);
            listSettings.put(PERIOD_MORE_THAN_ONE_MONTH, true);
        }

        // Init USAGE_STATUS and Usage Top/Low
        else if (widgetType.equals(USAGE_STATUS) || widgetType.equals(USAGE_TOPLOW)) {

            listSettings.put(PAPER_FIELD, ALL);// All
            listSettings.put(TYPE_FIELD, ALL);// All
            listSettings.put(COLOR_FIELD, (String) listSettings.get(COLOR));
            listSettings.put(JOB_FIELD, (String) listSettings.get(JOB));
            listSettings.put(UNIT_FIELD, (String) listSettings.get(UNIT));

            if (widgetType.equals(USAGE_TOPLOW)) {

                // Top/Low always uses the fixed page size of 10, overriding any LIMIT parsed
                // above.
                listSettings.put(LIMIT, LIMIT_PER_PAGE_USAGE_TOPLOW);
            }
        }

        // Init ESTIMATE_TONER_EMPTY
        else if (widgetType.equals(ESTIMATE_TONER_EMPTY)) {

            // Prefix the filter with the interval, separated by a comma
            if ((listSettings.containsKey(FILTER)) && (listSettings.get(FILTER) != null)) {

                // The interval is prepended to the filter. For example, interval "30" and filter
                // "Black" give "30,Black". A missing interval gives the text "null" as the prefix.
                String interval = (String) listSettings.get(INTERVAL);
                listSettings.put(FILTER, interval + COMMA + (String) listSettings.get(FILTER));
            }

            listSettings.put(TYPE_FIELD, (String) listSettings.get(PERIOD));

            // PERIOD is required for Estimate Toner Empty. If it is absent, this line throws
            // NullPointerException.
            if (((String) listSettings.get(PERIOD)).equals(CUSTOM)) {

                // The date range is copied only for a custom period; the other periods carry their
                // own range.
                listSettings.put(DATE_FROM_FIELD, (String) listSettings.get(DATE_FROM));
                listSettings.put(DATE_TO_FIELD, (String) listSettings.get(DATE_TO));
            }
        }

        return listSettings;
    }

    /**
     * This function returns the header row, summaries and the list of widget
     * 
     * @param listSettings
     *            The settings to get the list of widget
     * @return JSONArray The header row, summaries and the list of widget
     */
    @SuppressWarnings("unchecked")
    @Override
    public JSONArray getDeviceListWithTotal(Map<String, Object> listSettings) throws Exception {

        String widgetType = (String) listSettings.get(WIDGET);

        JSONArray jsonArray = null;

        for (String widgetTypeP : WIDGET_TYPE_LIST) {

            if (widgetType.equals(widgetTypeP)) {

                // Init widget's settings of passed parameters from client
                Map<String, Object> initializedListSettings = this.initListSettings(listSettings);

                ResultVO result = null;

                // Top/Low makes two calls to its own service, true for the Top list and false for
                // the Low list. It never goes through WIDGET_LIST, where its entry is null.
                if (widgetType.equals(USAGE_TOPLOW)) {
                    // The limit is set again here so each list is capped at 10 even though
                    // initListSettings already set it.
                    initializedListSettings.put(LIMIT, LIMIT_PER_PAGE_USAGE_TOPLOW);
                    result = usageTopLowWidgetService.getListWithTotal(initializedListSettings, true);

                    // For Top/Low the array is always created, so it can be empty but not null. A
                    // section whose call returns no data is left out together with its header.
                    jsonArray = new JSONArray();

                    JSONObject jsonObject = null;

                    if (result != null && result.getData() != null) {

                        // Add data is the list of devices Top
                        ListWithTotal<Map<String, Object>> listWithTotal = (ListWithTotal<Map<String, Object>>) result
                                .getData();
                        jsonObject = new JSONObject();
                        // Each section starts with a header row whose value is SEPARATOR (-1),
                        // which marks where the Top and Low device rows begin.
                        jsonObject.put(HEADER, TOP);// Header of the list
                        jsonObject.put(VALUE, SEPARATOR);
                        jsonArray.add(jsonObject);
                        // Add Top list
                        jsonArray.addAll(listWithTotal.getList());

                    }

                    result = usageTopLowWidgetService.getListWithTotal(initializedListSettings, false);

                    if (result != null && result.getData() != null) {

                        // Add data is the list of devices Low
                        ListWithTotal<Map<String, Object>> listWithTotal = (ListWithTotal<Map<String, Object>>) result
                                .getData();
                        jsonObject = new JSONObject();
                        jsonObject.put(HEADER, LOW);// Header of the list
                        jsonObject.put(VALUE, SEPARATOR);
                        jsonArray.add(jsonObject);
                        // Add Low list
                        jsonArray.addAll(listWithTotal.getList());
                    }
                } else {

                    // This lookup depends on getWidgetList having registered the service. Without
                    // that, WIDGET_TYPE_LIST is empty and the method returns null.
                    result = WIDGET_LIST.get(widgetType).getListWithTotal(initializedListSettings);

                    if (result != null && result.getData() != null) {

                        ListWithTotal<Map<String, Object>> listWithTotal = (ListWithTotal<Map<String, Object>>) result
                                .getData();

                        jsonArray = new JSONArray();
                        JSONObject jsonObject = new JSONObject();

                        // The first element holds the overall total, not a device row; device rows
                        // follow it. If there is no data the method returns null.
                        jsonObject.put(TOTAL, listWithTotal.getTotal());

                        jsonArray.add(jsonObject);

                        jsonArray.addAll(listWithTotal.getList());
                    }
                }
                break;
            }
        }

        return jsonArray;
    }

    @Override
    public JSONArray getGroupList(long managedDomainResourceId) throws DeviceManagementException {

        JSONArray jsonArray = new JSONArray();

        // Groups are appended in a fixed order: ALL, UNGROUPED, GROUPED, then CUSTOM. Each call
        // adds to the same array.
        jsonArray = setGroupInJSONArray(deviceGroupRepository.getGroupsByType(managedDomainResourceId,
                StorableDeviceGroup.DeviceGroupType.ALL), jsonArray);

        jsonArray = setGroupInJSONArray(deviceGroupRepository.getGroupsByType(managedDomainResourceId,
                StorableDeviceGroup.DeviceGroupType.UNGROUPED), jsonArray);
        jsonArray = setGroupInJSONArray(deviceGroupRepository.getGroupsByType(managedDomainResourceId,
                StorableDeviceGroup.DeviceGroupType.GROUPED), jsonArray);
        jsonArray = setGroupInJSONArray(deviceGroupRepository.getGroupsByType(managedDomainResourceId,
                StorableDeviceGroup.DeviceGroupType.CUSTOM), jsonArray);

        logService.log(LogService.LOG_DEBUG, "HHHHHHHHHHHHHHHHH " + this.getClass().getSimpleName() + " - GroupList : "
                + jsonArray.toString());

        return jsonArray;
    }

    /**
     * This function converts a list to JSONArray
     * 
     * @param deviceGroupList
     *            The list of device groups
     * @param jsonArray
     *            The JSONArray of list of group
     * @return JSONArray The JSONArray of list of group
     */
    @SuppressWarnings("unchecked")
    private JSONArray setGroupInJSONArray(List<StorableDeviceGroup> deviceGroupList, JSONArray jsonArray) {

        // Only the resource id and name of each group are sent to the client.
        for (StorableDeviceGroup group : deviceGroupList) {

            JSONObject jsonObject = new JSONObject();

            jsonObject.put(RESOURCE_ID, group.getResourceId());
            jsonObject.put(NAME, group.getName());

            jsonArray.add(jsonObject);
        }

        return jsonArray;
    }

    @SuppressWarnings("unchecked")
    @Override
    public JSONObject getDeviceDetail(Long resourceId) throws Exception {

        // Basic info
        Collection<String> columns = Collections.unmodifiableList(Arrays.asList(IDeviceProperties.ModelName.getId(),
                IDeviceProperties.Status.getId(), IDeviceProperties.IpAddress.getId(),
                IDeviceProperties.SerialNumber.getId(), IDeviceProperties.Location.getId(),
                IDeviceProperties.IsColor.getId(), DeviceAggregate.TonerLevels.getId()));

        // Properties are built from the column ids so the listing service loads only these
        // columns.
        Set<IProperty<?>> propertiesToLoad = new HashSet<IProperty<?>>(columns.size());
        for (String column : columns) {
            propertiesToLoad.add(new PropertyImpl(column));
        }

        // Listing service it realize query from data view
        IListingService<IResource> listingService = listingManagerService.getService(IDevice.class.getName(),
                propertiesToLoad);

        // The restriction matches a single resource id, so normally one device is returned.
        Object restriction = listingService.getRestrictionFactory().eq(RESOURCE_ID, resourceId);
        IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, null, Arrays.asList(restriction),
                propertiesToLoad);

        List<IResource> devices = listingService.getListing(queryFilter);

        JSONObject jsonObject = new JSONObject();

        for (IResource device : devices) {

            Map<String, Object> item = new HashMap<String, Object>();

            item.put(RESOURCE_ID, device.getResourceId());

            for (IProperty<?> prop : propertiesToLoad) {

                if (columns.contains(prop.getId())) {
                    item.put(prop.getId(), device.getPropertyValue(prop));
                }
            }

            // Each device's properties are merged into one flat object. If several devices
            // matched, later values would overwrite earlier ones.
            jsonObject.putAll(item);
        }

        // Input Tray
        DeviceDetailDTO device = deviceManagementService.getDeviceDetail(resourceId);
        // No device has an unknown id (null, as the listing above found none): its detail is empty.
        if (device == null) {
            return jsonObject;
        }
        List<DeviceDetailDTO.InputTrayDTO> inputTrays = device.getInputTrays();
        JSONArray jsonArray = new JSONArray();

        for (DeviceDetailDTO.InputTrayDTO inputTray : inputTrays) {

            Map<String, String> inputTrayItem = new HashMap<String, String>();

            inputTrayItem.put(TRAY, inputTray.getName());
            inputTrayItem.put(STATUS, inputTray.getStatus());
            inputTrayItem.put(SIZE, inputTray.getMediaName());
            inputTrayItem.put(TYPE, inputTray.getType());
            inputTrayItem.put(LEVEL, inputTray.getCurrentLevel());
            inputTrayItem.put(CAPACITY, inputTray.getMaxCapacity());

            // Each tray becomes an object with tray, status, size, type, level and capacity, all
            // as strings.
            jsonArray.add(inputTrayItem);
        }

        jsonObject.put(INPUT_TRAYS, jsonArray);

        // Alerts and warnings
        List<DeviceTroubleDTO> troubles = troubleManagementService.getDeviceTroubleList(resourceId);
        List<String> list = new ArrayList<String>();

        for (DeviceTroubleDTO trouble : troubles) {
            list.add(trouble.getDescription());
        }

        jsonObject.put(ALERTS, list);

        logService.log(LogService.LOG_DEBUG, "HHHHHHHHHHHHHHHHH " + this.getClass().getSimpleName()
                + " - DeviceDetail : " + jsonObject.toString());

        return jsonObject;
    }

}
