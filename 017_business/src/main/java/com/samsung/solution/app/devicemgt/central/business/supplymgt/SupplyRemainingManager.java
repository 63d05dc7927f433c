/*
 * Serves marker supply data for devices in five ways: a paged list of current supplies with
 * display-ready values, the level history of one supply lifecycle record, a per-device detail
 * view, a count of supplies by status, and the IDs of lifecycle records that match a filter. List
 * and summary queries go through the device listing service, using restrictions built from
 * SupplyListSettings. ID loading first collects matching device IDs and then queries the lifecycle
 * repository in sub-lists of those IDs. History and detail reads run inside TransactionTemplate
 * callbacks, and the detail read first runs a marker-supplies collection task for the device and
 * waits for it to finish. The list and history views turn negative stored levels into display text
 * through one shared resource bundle lookup.
 */
package com.samsung.solution.app.devicemgt.central.business.supplymgt;

import com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.ISupplyPartNumberManager;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.ISupplyRemainingManager;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.MarkerSuppliesUtils;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.SupplyListSettings;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.dao.IMarkerSuppliesLifecycleDetailsRepository;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.exception.SupplyManagementException;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.MarkerSuppliesLevelHistoryResource;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.MarkerSuppliesLifecycleDetails;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.SupplyPartNumber;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.SupplyPeriodTypeEnum;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.web.dto.RemainingHistoryDTO;
import com.samsung.solution.app.devicemgt.central.localapi.utils.PeriodDate;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

import net.obsalio.devicemanagement.IDeviceDataCollectionService;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.properties.types.IMarkerSupplies;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.ext.types.IForeignResource;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.scheduler.ITask;
import net.obsalio.scheduler.ITaskManagerService;
import net.obsalio.solutionplatform.listing.InExpressionEx;
import net.obsalio.solutionplatform.listing.ListWithTotal;
import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.apache.commons.collections.ListUtils;
import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Every collaborator is passed in through the constructor and no field is reassigned afterwards,
 * so the methods keep no per-call state in fields.
 */
public class SupplyRemainingManager implements ISupplyRemainingManager {

    private LogService logService;
    private IMarkerSuppliesLifecycleDetailsRepository suppliesLifecycleRepository;
    private ISupplyPartNumberManager supplyPartNumberManager;
    private IDeviceManager deviceManager;
    private IListingManagerService listingManagerService;
    private PlatformTransactionManager platformTransactionManager;
    private IMessageCodeManagerService messageCodeManagerService;
    /**
     * Its bundle is the one getResourceString loads the XOA resource bundle from on every lookup.
     */
    private BundleContext bundelContext;
    /**
     * Used only by updateCollectMarkerSuppliesTable, together with the task manager below, to
     * refresh a device's supply table before getSuppliesDetail reads it.
     */
    private IDeviceDataCollectionService dataCollectionService;
    private ITaskManagerService taskManagerService;
    
    /**
     * Property set requested from the listing service in getSuppliesStatusSummary, and returned
     * unchanged by both getFilterForListingService accessors.
     */
    private static final List<IProperty<?>> FILTER_FOR_LISTINGSERVICE = 
            Arrays.asList( IDeviceProperties.SerialNumber, 
                    MarkerSuppliesLifecycleDetails.LevelOnFirstUpdate);

    /**
     * Serves two purposes in getRemainingList: it is the property set requested from the listing
     * service, and it is the set of keys written into every row map. Adding a property here
     * therefore adds a column to every row. A numeric property also needs the special handling in
     * that loop if its negative values must be shown as text.
     */
    private static final List<IProperty<?>> SUPPORTED_PROPERITES = 
            Arrays.asList(
                    IDeviceProperties.SerialNumber,
                    IDeviceProperties.ModelName,
                    IDeviceProperties.HostName,
                    IDeviceProperties.Location,
                    IDeviceProperties.IpAddress,
                    MarkerSuppliesLifecycleDetails.SuppliesType,
                    MarkerSuppliesLifecycleDetails.ColorantValue,
                    MarkerSuppliesLifecycleDetails.ExpectedReplacementDate,
                    MarkerSuppliesLifecycleDetails.FirstUpdateTime,
                    MarkerSuppliesLifecycleDetails.LastUpdateTime,
                    MarkerSuppliesLifecycleDetails.MaxCapacity,
                    MarkerSuppliesLifecycleDetails.CurrentLevel,
                    MarkerSuppliesLifecycleDetails.CurrentRemaining,
                    MarkerSuppliesLifecycleDetails.Status,
                    MarkerSuppliesLifecycleDetails.SuppliesDescription,
                    MarkerSuppliesLifecycleDetails.SuppliesSerialNumber,
                    MarkerSuppliesLifecycleDetails.LevelOnFirstUpdate,
                    MarkerSuppliesLifecycleDetails.RemainingOnFirstUpdate,
                    MarkerSuppliesLifecycleDetails.SupplyLifecycleUid);

    /**
     * Passed to the status summary query filter; Status is the only value that method reads from
     * each resource.
     */
    private static final List<IProperty<?>> STATUS_SUMMARY_PROPERITES =
            Arrays.asList(
                    MarkerSuppliesLifecycleDetails.Status
                    );

    /**
     * The only properties the collection task in updateCollectMarkerSuppliesTable is asked to
     * gather.
     */
    private static final Collection<IProperty<?>> MARKERSUPPLIESTABLE_PROPERTIES = 
            Arrays.asList(IDeviceProperties.MarkerSuppliesTable);
    
    /**
     * Row key that carries the lifecycle record's SupplyLifecycleUid, so callers can address the
     * record behind a list row.
     */
    private static final String ID = "id";
    private static final String FILLED = "filled";
    /**
     * FILLED and UNKNOWN are key suffixes appended to the exception prefix below, not display text
     * themselves.
     */
    private static final String UNKNOWN = "unknown";
    /**
     * Returned as-is, without a bundle lookup, whenever a stored level equals -100.
     */
    private static final String ONE_TO_THIRTY = "1~30";
    /**
     * The four waste toner keys are suffixes that getSuppliesDetail appends to the exception
     * prefix before the bundle lookup.
     */
    private static final String WASTE_TONER_EMPTY = "wastetoner.empty";
    private static final String WASTE_TONER_NEARFULL = "wastetoner.nearfull";
    private static final String WASTE_TONER_FULL = "wastetoner.full";
    private static final String WASTE_TONER_NOTINSTALL = "wastetoner.notinstall";
    /**
     * Shown as the max capacity of every waste toner row, in place of the numeric capacity other
     * supplies report.
     */
    private static final String WASTE_TONER_MAX_CAPACITY = "Full";
    private static final String PERCENT_CHAR = "%";
    private static final String LEFT_BRACKET = "(";
    private static final String RIGHT_BRACKET = ")";
    /**
     * Key of the numeric companion value in getLevelHistory rows, which stays a number (0 for
     * negative levels) while the display value may be text.
     */
    private static final String REMAINING_FOR_GRAPH_FIELD_NAME = "remainingForGraph";
    /**
     * Key of the numeric value getSuppliesDetail adds to each row alongside the display text of
     * the current level.
     */
    private static final String CURRENT_LEVEL_FOR_SORTING = "currentLevelNumeric";
   
    /**
     * Combined with XOA_RESOURCE_NAME in getResourceString to form the bundle path
     * "/META-INF/xoa/XOA".
     */
    private static final String XOA_RESOURCE_CONTEXT_DIR = "/META-INF/xoa";

    /** XOA Resource Bundle configuration file name */
    private static final String XOA_RESOURCE_NAME = "XOA"; 

    /**
     * Every display key looked up by this class starts with this prefix; for example, the unknown
     * text uses "devicemgt.central.business.supplymgt.remaining.exception.unknown".
     */
    private static final String REMAINING_EXCEPTION_RESOURCE_STRING_PREFIX = "devicemgt.central.business.supplymgt.remaining.exception.";

    public SupplyRemainingManager( LogService logService,
            IMarkerSuppliesLifecycleDetailsRepository suppliesLifecycleRepository,
            ISupplyPartNumberManager supplyPartNumberManager, 
            IDeviceManager deviceManager,
            IListingManagerService listingManagerService,
            PlatformTransactionManager platformTransactionManager,
            IMessageCodeManagerService messageCodeManagerService,
            BundleContext bundelContext,
            IDeviceDataCollectionService dataCollectionService,
            ITaskManagerService taskManagerService) {
        this.logService = logService;
        this.suppliesLifecycleRepository = suppliesLifecycleRepository;
        this.supplyPartNumberManager = supplyPartNumberManager;
        this.deviceManager = deviceManager;
        this.listingManagerService = listingManagerService;
        this.platformTransactionManager = platformTransactionManager;
        this.messageCodeManagerService = messageCodeManagerService;
        this.bundelContext = bundelContext;
        this.dataCollectionService = dataCollectionService;
        this.taskManagerService = taskManagerService;
    }
    
    /**
     * Instance accessor returning the same shared, fixed-size list as the static
     * getFilterForListingservice.
     */
    public List<IProperty<?>> getFilterForListingService()
    {
        return FILTER_FOR_LISTINGSERVICE;
    }
    
    /**
     * Builds the history view of one lifecycle record. Each level entry is converted to a display
     * map, and the supply serial number and part number are resolved. The whole body runs in a
     * TransactionTemplate callback, which commits when the callback returns normally and rolls
     * back if it throws a runtime exception.
     */
    public RemainingHistoryDTO getLevelHistory( final long detailsId ) throws Exception {
        return (RemainingHistoryDTO) new TransactionTemplate( this.platformTransactionManager ).execute( new TransactionCallback() {
            public Object doInTransaction( TransactionStatus ts ) {
                RemainingHistoryDTO retVal = new RemainingHistoryDTO();
                // A missing record is not an error: the result is an empty DTO, and only a debug
                // message is logged.
                MarkerSuppliesLifecycleDetails supplyLifecycleInfo = suppliesLifecycleRepository.getCurrent( detailsId );

                if ( supplyLifecycleInfo != null ) {
                    Set<MarkerSuppliesLevelHistoryResource> levelHistories = supplyLifecycleInfo.getLevelHistory();
                    // When the history set is null, none of the DTO fields are set, including the
                    // serial and part numbers, so callers must handle an entirely empty DTO.
                    if ( levelHistories != null ) {
                        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
                        // The total is the size of the whole set; nothing is paged. Rows follow
                        // the set's own iteration order, since no sorting is done here.
                        long total = levelHistories.size();

                        for ( MarkerSuppliesLevelHistoryResource levelHistory: levelHistories )
                        {
                            Map<String, Object> entry = new HashMap<String, Object>();
                            int level = levelHistory.getMarkerSuppliesRemaining();
                            Object remaining = null;
                            Object remainingGraph = null;

                            // Negative levels become text with a graph value of 0, so the chart
                            // never plots a negative point. For example, -100 gives "1~30", -3
                            // gives the bundle's filled text, and any other negative value gives
                            // the unknown text.
                            if ( level < 0 ) {
                                remainingGraph = 0;
                                switch( level ) {
                                case -100:
                                    remaining = ONE_TO_THIRTY;
                                    break;
                                case -3:
                                    remaining = getResourceString(REMAINING_EXCEPTION_RESOURCE_STRING_PREFIX + FILLED);
                                    break;
                                default:
                                    remaining = getResourceString(REMAINING_EXCEPTION_RESOURCE_STRING_PREFIX + UNKNOWN);
                                    break;
                                }
                            } else {
                                // Non-negative levels feed both the display value and the graph
                                // value; for example, 45 gives a graph value of 45.
                                remaining = level;
                                remainingGraph = level;
                            }

                            entry.put( MarkerSuppliesLevelHistoryResource.UpdateTime.getId(), levelHistory.getUpdateTime() );
                            // The percent sign is appended only to numbers, so 45 is shown as
                            // "45%", while text such as "1~30" is left unchanged.
                            entry.put( MarkerSuppliesLevelHistoryResource.MarkerSuppliesRemaining.getId(), (remaining instanceof String) ? remaining : remaining+PERCENT_CHAR );
                            entry.put( MarkerSuppliesLevelHistoryResource.DevicePagesPrinted.getId(), levelHistory.getDevicePagesPrinted() );
                            entry.put( REMAINING_FOR_GRAPH_FIELD_NAME, remainingGraph );
                            result.add( entry );
                        }

                        // A blank supply serial number is replaced by the localized unknown text
                        // rather than being left empty.
                        retVal.setSupplySN(StringUtils.isBlank(supplyLifecycleInfo.getSuppliesSerialNumber()) ? getResourceString(REMAINING_EXCEPTION_RESOURCE_STRING_PREFIX + UNKNOWN) : supplyLifecycleInfo.getSuppliesSerialNumber()); 
                        // The device supplies the model name for the part number lookup, and its
                        // IP address is used if the device itself must be queried.
                        IDevice device = deviceManager.getDevice(supplyLifecycleInfo.getDeviceId());
                        String modelName = device.getPropertyValue(IDeviceProperties.ModelName);
                        String partNo = "";

                        // If it's toner
                        if (MarkerSuppliesUtils.isToner(supplyLifecycleInfo.getSuppliesType())) {

                            // Get and Save supply part number [START]
                            // 1. Get a Part No. from DB
                            partNo = supplyPartNumberManager.getPartNumberFromDB(modelName, supplyLifecycleInfo.getSuppliesType(), supplyLifecycleInfo.getColorantValue());

                            // The device is queried only when the database has no part number for
                            // this model, supply type and colorant.
                            if (StringUtils.isBlank(partNo)) {

                                // 2. Get part No from device
                                String deviceIp = device.getPropertyValue(IDeviceProperties.IpAddress);
                                // The returned map is keyed by colorant value with the part number
                                // as value, and it covers every colorant the device reports, not
                                // just this supply.
                                Map<String, String> partNoMap = supplyPartNumberManager.getPartNumberFromDevice(deviceIp);

                                // Checking it has unregistered part numbers which are in the partNoMap
                                for (Map.Entry<String, String> entry: partNoMap.entrySet()){
                                    // Only entries with a non-blank part number that are not yet
                                    // registered for this model and supply type are saved, so
                                    // repeated history views do not insert the same colorant
                                    // again.
                                    if (StringUtils.isNotBlank(entry.getValue()) && !supplyPartNumberManager.isRegistered(modelName, supplyLifecycleInfo.getSuppliesType(), entry.getKey())){
                                        // 3. If yes, insert it to DB
                                        SupplyPartNumber partNumberEntity = new SupplyPartNumber();
                                        partNumberEntity.setModelName(modelName);
                                        partNumberEntity.setSupplyType(supplyLifecycleInfo.getSuppliesType());
                                        partNumberEntity.setColorantValue(entry.getKey());
                                        partNumberEntity.setPartNumber(partNoMap.get(entry.getKey()));
                                        // A failed save is logged and skipped, so the remaining
                                        // colorants are still processed and the history view is
                                        // still returned.
                                        try{
                                            // Save it.
                                            supplyPartNumberManager.savePartNumberToDB(partNumberEntity);
                                        }catch(Exception e){
                                            logService.log(LogService.LOG_ERROR, MessageFormat.format("[SupplyManagement Error]Method:{0}, Line No.:{1}, Error Msg:{2}", 
                                                    e.getStackTrace()[1].getMethodName(), e.getStackTrace()[1].getLineNumber(), e.getMessage()));
                                        }
                                    }
                                }
                                // The part number shown comes from the device map even if saving
                                // it failed. If the device reported nothing for this colorant,
                                // partNo is null and the unknown text is shown.
                                partNo = partNoMap.get(supplyLifecycleInfo.getColorantValue());
                            }
                        }
                        // Get and Save supply part number [END]
                        retVal.setSupplyPartNo(StringUtils.isBlank(partNo) ? getResourceString(REMAINING_EXCEPTION_RESOURCE_STRING_PREFIX + UNKNOWN) : partNo);
                        // Both the history rows and their total are attached only on this
                        // non-null-history path.
                        retVal.setHistoryElements( new ListWithTotal<Map<String,Object>>( result, total ) );
                    }
                }
                else
                {
                    logService.log( LogService.LOG_DEBUG, MessageFormat.format( "No supply lifecycle information, supplyLifecycleId:{0}", detailsId ) );
                }
                return retVal;
            }
        } );
    } 

    /**
     * Returns one page of current supplies for the settings' group and domain, with optional
     * filters. Each resource becomes a map keyed by property ID, in which remaining and capacity
     * values are already formatted for display.
     */
    public ListWithTotal<Map<String, Object>> getRemainingList(
            SupplyListSettings listSettings) throws SupplyManagementException {
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        IListingService<IResource> listingService = null;
        List<IResource> list = null;
        long total = 0;

        try {
            // The listing service is asked for exactly the properties that the row loop below
            // copies.
            listingService = listingManagerService.getService(IDevice.class.getName(), SUPPORTED_PROPERITES);
            int pageSize = listSettings.getLimit();
            int from = listSettings.getStart();
            // Filters come from prepareRestrictions and ordering from prepareOrderingForDevice; a
            // null ordering list leaves the order to the listing service.
            List<Object> restrictions = prepareRestrictions(listingService, listSettings);

            List<ListingOrder> orderList = prepareOrderingForDevice(listSettings);

            IQueryFilter queryFilter = listingService.instanceQueryFilter(from, pageSize, orderList, restrictions);
            // Both calls use the same filter. The total counts every match across all pages, while
            // the listing returns only the page that starts at getStart and holds up to getLimit
            // items.
            total = listingService.getTotal(queryFilter);
            list = listingService.getListing(queryFilter);
        } catch (ListingException le) {
            // Listing failures are rethrown as a SupplyManagementException that carries the
            // internal-error message code, so callers see one exception type.
            IMessageCode messageCode = messageCodeManagerService.instance(
                    MessageTypeEnum.Error, SeverityLevelEnum.Severe, 
                    "device.supplymgt.internal.error");
            throw new SupplyManagementException(messageCode, 
                    SupplyManagementException.SupplyManagementExceptionCode.ListingServiceError, 
                    messageCode.getMessageFormat().format(null));
        }

        for (Iterator<IResource> iterator = list.iterator(); iterator.hasNext();) {
            IResource resource = iterator.next();            
            Map<String, Object> entry = new HashMap<String, Object>();
            entry.put( ID, resource.getPropertyValue(MarkerSuppliesLifecycleDetails.SupplyLifecycleUid));

            // Every property in SUPPORTED_PROPERITES becomes a key in the row, with an empty
            // string standing in for a null value.
            for (IProperty<?> property : SUPPORTED_PROPERITES) 
            {
                // These three properties are numeric, so their string form is parsed to an int
                // before formatting.
                if(property.getId().equals( MarkerSuppliesLifecycleDetails.CurrentRemaining.getId()) 
                        || property.getId().equals( MarkerSuppliesLifecycleDetails.MaxCapacity.getId() ) 
                        || property.getId().equals( MarkerSuppliesLifecycleDetails.RemainingOnFirstUpdate.getId()) )
                {
                    int iNumber = Integer.parseInt(getPropertyValue(resource, property).toString());
                    Object oNumber = null;

                    // Negative values use the same text mapping as the history views: -100 becomes
                    // "1~30", -3 becomes the filled text, and any other negative value becomes the
                    // unknown text.
                    if(iNumber < 0){
                        switch( iNumber ) {
                        case -100:
                            oNumber = ONE_TO_THIRTY;
                            break;
                        case -3:
                            oNumber = getResourceString(REMAINING_EXCEPTION_RESOURCE_STRING_PREFIX + FILLED);
                            break;
                        default:
                            oNumber = getResourceString(REMAINING_EXCEPTION_RESOURCE_STRING_PREFIX + UNKNOWN);
                            break;
                        }
                    } else {
                        oNumber = iNumber;
                        // Only the two remaining values get a percent sign; MaxCapacity stays a
                        // bare Integer. For example, a CurrentRemaining of 60 becomes "60%", while
                        // a MaxCapacity of 8000 stays 8000.
                        if ( property.getId().equals( MarkerSuppliesLifecycleDetails.CurrentRemaining.getId())
                                || property.getId().equals(MarkerSuppliesLifecycleDetails.RemainingOnFirstUpdate.getId()))
                        {
                            oNumber = oNumber+PERCENT_CHAR;
                        }
                    }                    
                    entry.put( property.getId(), oNumber );
                } 
                else
                {
                    entry.put( property.getId(), getPropertyValue(resource, property) );
                }
            }

            result.add(entry);
        }
        return new ListWithTotal<Map<String, Object>>( result, total );
    }

    /**
     * Replaces a null property value with "", so rows never hold null and the numeric branch
     * always has a string to parse.
     */
    private Object getPropertyValue( IResource resource, IProperty<?> property )
    {
        return ObjectUtils.defaultIfNull( resource.getPropertyValue( property ), "" );
    }

    /**
     * Builds the listing restrictions used by getRemainingList. Group, domain and a null
     * ReplaceTime are always required, and the other filters are added only when the matching
     * setting is present.
     */
    public List<Object> prepareRestrictions(IListingService<IResource> listingService, SupplyListSettings listSettings) throws ListingException {
        List<Object> restrictions = new ArrayList<Object>();
        IRestrictionFactory rf = listingService.getRestrictionFactory();

        // When subgroups are shown, the match is on AllGroupResourceIds; otherwise it is on
        // GroupResourceIds, so only devices placed directly in the group match.
        IProperty<List<Long>> groupProperty = listSettings.isShowDevicesFromSubgroups()? IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds
                : IDevice.IDeviceHostManagedPropertyIds.GroupResourceIds;

        restrictions.add( rf.eq( groupProperty.getId(), Long.valueOf( listSettings.getDeviceGroupId() ) ) );
        restrictions.add( rf.eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), listSettings.getManagedDomainId()) );
        // Records with a ReplaceTime are excluded, so only supplies without a recorded replacement
        // are listed.
        restrictions.add( rf.eq(MarkerSuppliesLifecycleDetails.ReplaceTime.getId(), null ));

        // Without a type filter, records that have no supply type at all are still excluded.
        if (StringUtils.isNotBlank(listSettings.getqSupplyType())) {
            restrictions.add(MarkerSuppliesUtils.makeSupplyTypeRestriciton(rf, MarkerSuppliesUtils.findSupplyTypeEnum(listSettings.getqSupplyType())));
        } else {
            restrictions.add(rf.ne( MarkerSuppliesLifecycleDetails.SuppliesType.getId(), null ));
        }

        // The eq-or-lt pair keeps records at or below the value. For example, with qRemaining
        // "20", records at 20 and at 15 are kept, and one at 25 is dropped.
        if (StringUtils.isNotBlank(listSettings.getqRemaining())) {
            restrictions.add(rf.or( rf.eq( MarkerSuppliesLifecycleDetails.CurrentRemaining.getId(), Integer.valueOf( listSettings.getqRemaining() ) ),
                    rf.lt( MarkerSuppliesLifecycleDetails.CurrentRemaining.getId(), Integer.valueOf( listSettings.getqRemaining() ) ) ) );
        }

        if (StringUtils.isNotBlank(listSettings.getqSupplyStatus())) {
            restrictions.add(rf.eq( MarkerSuppliesLifecycleDetails.Status.getId(), MarkerSuppliesUtils.findSupplyStatusEnum( listSettings.getqSupplyStatus() ) ) );
        }

        // When find yields null, no date restriction is added. The between restriction is also
        // skipped unless the computed period has both ends.
        SupplyPeriodTypeEnum replaceDatePeriodType = SupplyPeriodTypeEnum.find( listSettings.getqReplaceDatePeriodType() );
        if(replaceDatePeriodType != null) {
            PeriodDate replaceDatePeriod = getPeriodDate(replaceDatePeriodType, listSettings.getqReplaceDateFrom(), listSettings.getqReplaceDateTo());
            if(replaceDatePeriod.getFrom() != null && replaceDatePeriod.getTo() != null ) {
                restrictions.add( rf.between(MarkerSuppliesLifecycleDetails.ExpectedReplacementDate.getId(),
                        replaceDatePeriod.getFrom(), replaceDatePeriod.getTo() ));
            }
        }

        if(StringUtils.isNotBlank( listSettings.getSearch() )) {
            // The text is wrapped in '%' for ilike, so "abc" becomes "%abc%". It matches
            // case-insensitively anywhere in the serial number, model name, IP address or
            // location.
            String search = '%' + listSettings.getSearch() + '%';
            restrictions.add(rf.or( 
                    rf.or(rf.ilike( IDeviceProperties.SerialNumber.getId(), search ),
                            rf.ilike( IDeviceProperties.ModelName.getId(), search ) ), 
                            rf.or(rf.ilike( IDeviceProperties.IpAddress.getId(), search ),
                                    rf.ilike( IDeviceProperties.Location.getId(), search )) ));
        }
        return restrictions;
    }

    /**
     * Returns null when no sort field is set, so the caller applies no explicit ordering.
     */
    public List<ListingOrder> prepareOrderingForDevice(SupplyListSettings listSettings) {
        String sortField;
        List<ListingOrder> orderList = null;
        if (listSettings.getSort() != null) {
            orderList = new ArrayList<ListingOrder>();
            sortField = listSettings.getSort();
            // Only a dir of "desc" (in any case) sorts descending; any other value, including
            // null, sorts ascending.
            orderList.add(new ListingOrder(sortField, !"desc".equalsIgnoreCase(listSettings.getDir())));
        }
        return orderList;
    }

    /**
     * Static accessor for the same list as getFilterForListingService, usable without an instance.
     */
    public static List<IProperty<?>> getFilterForListingservice() {
        return FILTER_FOR_LISTINGSERVICE;
    }

    /**
     * Creates a new SimpleDateFormat on each call, so no formatter instance is shared between
     * callers. For example, the format "yyyy-MM-dd" gives a date such as 2020-01-31.
     */
    public String getDateTimeAsFormat(Calendar calendar, String format) {
        return new SimpleDateFormat(format).format(calendar.getTime());
    }

    /**
     * Returns the level history of the record named by getRemainingId as display rows. Unlike
     * getLevelHistory, it lets the repository order the rows, and it adds neither a graph value
     * nor part number data.
     */
    public ListWithTotal<Map<String, Object>> getMoreLevelHistory(final SupplyListSettings listSettings) {
        return (ListWithTotal<Map<String, Object>>) new TransactionTemplate(this.platformTransactionManager).execute(new TransactionCallback() {
            @SuppressWarnings("unchecked")
            public Object doInTransaction(TransactionStatus ts) {
                List<Map<String , Object>> result = new ArrayList<Map<String, Object>>();
                long total = 0;

                // Rows are ordered by update time ascending unless both a sort field and a
                // direction are given; a sort field without a direction keeps this default.
                Order order = Order.asc( MarkerSuppliesLevelHistoryResource.UpdateTime.getId() );
                if ( listSettings.getSort() != null && listSettings.getDir() != null ) {
                    String sortField = listSettings.getSort();
                    if ( listSettings.getDir().equalsIgnoreCase( "desc" )) {
                        order = Order.desc( sortField );
                    } else {
                        order = Order.asc( sortField );
                    }
                }

                // The ordering is passed to the repository, so the sort field must be a property
                // name the repository's query accepts.
                List<MarkerSuppliesLevelHistoryResource> levelHistories = suppliesLifecycleRepository.getSuppliesLevelHistory(listSettings.getRemainingId(), order);

                if ( levelHistories != null )
                {
                    total = levelHistories.size();
                    for ( MarkerSuppliesLevelHistoryResource levelHistory: levelHistories )
                    {
                        Map<String, Object> entry = new HashMap<String, Object>();
                        int level = levelHistory.getMarkerSuppliesRemaining();
                        Object remaining = null;
                        // Same negative-value mapping as the other views; a non-negative level
                        // gets its percent sign here, so 70 becomes "70%".
                        if ( level < 0 ) {
                            switch( level ) {
                            case -100:
                                remaining = ONE_TO_THIRTY;
                                break;
                            case -3:
                                remaining = getResourceString(REMAINING_EXCEPTION_RESOURCE_STRING_PREFIX + FILLED);
                                break;
                            default:
                                remaining = getResourceString(REMAINING_EXCEPTION_RESOURCE_STRING_PREFIX + UNKNOWN);
                                break;
                            }
                        } else {
                            remaining = level+PERCENT_CHAR;
                        }

                        entry.put( MarkerSuppliesLevelHistoryResource.UpdateTime.getId(), levelHistory.getUpdateTime() );
                        entry.put( MarkerSuppliesLevelHistoryResource.MarkerSuppliesRemaining.getId(), remaining );
                        entry.put( MarkerSuppliesLevelHistoryResource.DevicePagesPrinted.getId(), levelHistory.getDevicePagesPrinted() );
                        result.add( entry );
                    }
                }
                return new ListWithTotal<Map<String,Object>>(result, total);
            }
        } );
    }

    /**
     * Creates the period date object
     */
    private static PeriodDate getPeriodDate( SupplyPeriodTypeEnum periodType, String sFrom, String sTo ) {
        // Maps a period type to a date range; only Custom uses the given from and to strings.
        PeriodDate retVal = new PeriodDate();
        switch(periodType) {
        case Today:
            retVal = PeriodDate.today();
            break;
        case Week:
            retVal = PeriodDate.week();
            break;
        case Month:
            retVal = PeriodDate.month();
            break;
        case ThreeMonths:
            retVal = PeriodDate.threeMonths();
            break;
        case SixMonths:
            retVal = PeriodDate.sixMonths();
            break;
        case Year:
            retVal = PeriodDate.year();
            break;
        case Custom:
            retVal = PeriodDate.custom(sFrom, sTo);
            break;
        // An unmatched type keeps the new PeriodDate, and both callers then skip the date
        // restriction unless it has a from and a to date.
        default:
        }
        return retVal;
    }

    /**
     * Gets a device resource ID list
     */
    private List<Long> getDeviceResourceIdList( SupplyListSettings listSettings ) throws ListingException {
        // Device-only query: no property list is requested, because only resource IDs are read.
        IListingService<IResource> listingService = listingManagerService.getService(IDevice.class.getName());
        List<Object> restrictions = prepareRestrictionsForDeviceResourceIds( listingService, listSettings );
        // Starts at offset 0, passes the same -1 page size that getSuppliesStatusSummary uses, and
        // applies no ordering.
        IQueryFilter queryFilter = listingService.instanceQueryFilter( 0, -1, null, restrictions );
        return listingService.getResourceIdList(queryFilter);
    }

    /**
     * Collects the lifecycle record IDs that match the settings, in two phases. First it finds
     * device IDs that match the group, domain and search filters. It then splits those IDs with
     * MarkerSuppliesUtils.getSubLists and queries the repository for each sub-list with the supply
     * filters.
     */
    public List<Long> loadIds(SupplyListSettings listSettings) throws SupplyManagementException {
        List<Long> ids = new ArrayList<Long>();

        // Null settings or an empty device match yield an empty list rather than an exception.
        if (listSettings == null) {
            return ids;
        }

        try 
        {
            // 1. Get a device resourceId list.
            List<Long> deviceIds = getDeviceResourceIdList(listSettings);
            if (deviceIds == null || deviceIds.size() == 0) {
                return ids;
            }

            // 2. Get subLists by division device Resource ID List
            List<List<Long>> deviceIdsDivisioned = MarkerSuppliesUtils.getSubLists(deviceIds);

            // 3. Get details for each subLists.
            for (List<Long> subDeviceIds : deviceIdsDivisioned)
            {
                // Each sub-list gets its own repository query; the results are merged in the order
                // the sub-lists are processed.
                List<Long> subDetailUids = suppliesLifecycleRepository.getResourceIdList(prepareRestrictionsForSMDetailsResourceIds(subDeviceIds, listSettings));
                if (subDetailUids != null && subDetailUids.size() > 0) {
                    // ListUtils.sum returns a new list, so ids is replaced rather than appended to
                    // in place.
                    ids = ListUtils.sum(ids,  subDetailUids);
                }
            }
        } catch (ListingException e) {
            // Listing failures from the device query are rethrown with the same internal-error
            // message code that getRemainingList uses.
            IMessageCode messageCode = messageCodeManagerService.instance(
                    MessageTypeEnum.Error, SeverityLevelEnum.Severe, 
                    "device.supplymgt.internal.error");
            throw new SupplyManagementException(messageCode, 
                    SupplyManagementException.SupplyManagementExceptionCode.ListingServiceError, 
                    messageCode.getMessageFormat().format(null));
        }

        return ids;
    }

    /**
     * Counts current supplies by status within the settings' group and domain, using the same base
     * filters as prepareRestrictions but ignoring the search and supply filters. It always returns
     * three single-entry maps, in the order Empty, Low, Ready.
     */
    public List<Map<String, Object>> getSuppliesStatusSummary(SupplyListSettings listSettings)
            throws SupplyManagementException {
        List<Map<String, Object>> retVal = new ArrayList<Map<String, Object>>();
        IListingService<IResource> listingService = null;
        List<IResource> list = null;

        // getService is called before the try block, so only the restriction and listing calls
        // below are converted into SupplyManagementException.
        listingService = listingManagerService.getService(IDevice.class.getName(), FILTER_FOR_LISTINGSERVICE);
        List<Object> restrictions = new ArrayList<Object>();
        IRestrictionFactory rf = listingService.getRestrictionFactory();
        IProperty<List<Long>> groupProperty = listSettings.isShowDevicesFromSubgroups()? 
                IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds : IDevice.IDeviceHostManagedPropertyIds.GroupResourceIds;

        try {
            restrictions.add( rf.eq( groupProperty.getId(), Long.valueOf( listSettings.getDeviceGroupId() ) ) );
            restrictions.add( rf.eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), listSettings.getManagedDomainId()) );
            restrictions.add( rf.eq(MarkerSuppliesLifecycleDetails.ReplaceTime.getId(), null ));
            restrictions.add( rf.ne( MarkerSuppliesLifecycleDetails.SuppliesType.getId(), null ) );
            IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, null, restrictions, STATUS_SUMMARY_PROPERITES);
            list = listingService.getListing(queryFilter);
        } catch (ListingException e) {
            IMessageCode messageCode = messageCodeManagerService.instance(
                    MessageTypeEnum.Error, SeverityLevelEnum.Severe, 
                    "device.supplymgt.internal.error");
            throw new SupplyManagementException(messageCode, 
                    SupplyManagementException.SupplyManagementExceptionCode.ListingServiceError, 
                    messageCode.getMessageFormat().format(null));
        }

        Iterator<IResource> iterator = list.iterator();
        Long emptyCnt = 0L;
        Long lowCnt = 0L;
        Long readyCnt = 0L;

        while (iterator.hasNext()) {
            IResource resource = iterator.next();
            IMarkerSupplies.StatusEnum status = resource.getPropertyValue(MarkerSuppliesLifecycleDetails.Status);

            // Statuses other than Empty, Low and Ready are not counted. For example, the statuses
            // Low, Ready and Low give Empty 0, Low 2 and Ready 1.
            switch (status) {
            case Empty:
                emptyCnt ++;
                break;
            case Low:
                lowCnt ++;
                break;
            case Ready:
                readyCnt ++;
                break;
            }
        }

        // Each count goes into its own map, keyed by the enum's toString, so callers read it as a
        // list of three maps rather than one map.
        Map<String, Object> emptySummary = new HashMap<String, Object>();
        Map<String, Object> lowSummary = new HashMap<String, Object>();
        Map<String, Object> readySummary = new HashMap<String, Object>();

        emptySummary.put( IMarkerSupplies.StatusEnum.Empty.toString(), emptyCnt );
        lowSummary.put( IMarkerSupplies.StatusEnum.Low.toString(), lowCnt );
        readySummary.put( IMarkerSupplies.StatusEnum.Ready.toString(), readyCnt );

        retVal.add( emptySummary );
        retVal.add( lowSummary );
        retVal.add( readySummary );

        return retVal;
    }

    /**
     * Looks up display text under the given key in the XOA bundle of this class's bundle. It
     * returns "" when the bundle cannot be loaded, and the key itself when the bundle lacks it.
     */
    private String getResourceString(String resourceKey) {
        String retVal = "";  
        String resourceFilePath = XOA_RESOURCE_CONTEXT_DIR + '/' +  XOA_RESOURCE_NAME;  
        // The bundle is loaded again on every call, including once per negative value while a list
        // or history is built.
        ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(bundelContext.getBundle(), resourceFilePath);  
        if (resourceBundle != null) {  
            try {  
                retVal = resourceBundle.getString(resourceKey);   
            } catch (MissingResourceException e) {
                // A missing key shows up as the raw key, so an absent translation is visible
                // instead of blank.
                retVal = resourceKey;
            }  
        }  
        return retVal;
    }

    /**
     * Device-level filters for the first phase of loadIds: group, domain and search, with the same
     * group choice and search wrapping as prepareRestrictions. Supply filters are left to the
     * second phase.
     */
    private List<Object> prepareRestrictionsForDeviceResourceIds(
            IListingService<IResource> listingService, SupplyListSettings listSettings) throws ListingException {
        List<Object> restrictions = new ArrayList<Object>();
        IRestrictionFactory rf = listingService.getRestrictionFactory();

        IProperty<List<Long>> groupProperty = listSettings.isShowDevicesFromSubgroups()? IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds
                : IDevice.IDeviceHostManagedPropertyIds.GroupResourceIds;

        restrictions.add( rf.eq( groupProperty.getId(), Long.valueOf( listSettings.getDeviceGroupId() ) ) );
        restrictions.add( rf.eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), listSettings.getManagedDomainId()) );

        if(StringUtils.isNotBlank( listSettings.getSearch() )) {
            String search = '%' + listSettings.getSearch() + '%';
            restrictions.add(rf.or( 
                    rf.or(rf.ilike( IDeviceProperties.SerialNumber.getId(), search ),
                            rf.ilike( IDeviceProperties.ModelName.getId(), search ) ), 
                            rf.or(rf.ilike( IDeviceProperties.IpAddress.getId(), search ),
                                    rf.ilike( IDeviceProperties.Location.getId(), search )) ));
        }

        return restrictions;
    }

    /**
     * Supply-level filters for the second phase of loadIds. They are built as Hibernate criteria
     * and InExpressionEx rather than through the listing restriction factory, and they are handed
     * to the lifecycle repository.
     */
    private List<Object> prepareRestrictionsForSMDetailsResourceIds(List<Long> deviceIds, SupplyListSettings listSettings) throws ListingException {
        List<Object> restrictions = new ArrayList<Object>();

        // Limits the records to the given sub-list of device IDs through their ForeignResourceId.
        restrictions.add(new InExpressionEx(IForeignResource.IForeignResourcePropertyIds.ForeignResourceId.getId(), deviceIds));
        restrictions.add(Restrictions.isNull(MarkerSuppliesLifecycleDetails.ReplaceTime.getId()));

        if (StringUtils.isNotBlank(listSettings.getqSupplyType())) {
            restrictions.add(MarkerSuppliesUtils.makeSupplyTypeRestriciton(
                    MarkerSuppliesUtils.findSupplyTypeEnum(listSettings.getqSupplyType()), MarkerSuppliesLifecycleDetails.SuppliesType.getId()));
        } else {
            restrictions.add(Restrictions.isNotNull(MarkerSuppliesLifecycleDetails.SuppliesType.getId()));
        }

        if (StringUtils.isNotBlank(listSettings.getqRemaining())) {
            // A single le restriction gives the same at-or-below rule as the eq-or-lt pair in
            // prepareRestrictions.
            restrictions.add(Restrictions.le( MarkerSuppliesLifecycleDetails.CurrentRemaining.getId(), Integer.valueOf( listSettings.getqRemaining() ) ));
        }

        if (StringUtils.isNotBlank(listSettings.getqSupplyStatus())) {
            restrictions.add(Restrictions.eq( MarkerSuppliesLifecycleDetails.Status.getId(), MarkerSuppliesUtils.findSupplyStatusEnum( listSettings.getqSupplyStatus() ) ) );
        }

        SupplyPeriodTypeEnum replaceDatePeriodType = SupplyPeriodTypeEnum.find( listSettings.getqReplaceDatePeriodType() );
        if(replaceDatePeriodType != null) {
            PeriodDate replaceDatePeriod = getPeriodDate(replaceDatePeriodType, listSettings.getqReplaceDateFrom(), listSettings.getqReplaceDateTo());
            if(replaceDatePeriod.getFrom() != null && replaceDatePeriod.getTo() != null ) {
                restrictions.add(Restrictions.between(MarkerSuppliesLifecycleDetails.ExpectedReplacementDate.getId(),replaceDatePeriod.getFrom(), replaceDatePeriod.getTo()));
            }
        }

        return restrictions;
    }
    

    /**
     * Refreshes the device's marker supplies table, then returns one display row for each current
     * supply of that device. Each row carries a display value and a numeric value for sorting.
     */
    public ListWithTotal<Map<String, Object>> getSuppliesDetail(final Long deviceId)
    throws AbstractBaseException {
        // This runs before the transaction opens and blocks until collection completes, so the
        // read below sees the newly collected data. A collection failure surfaces as an
        // AbstractBaseException before anything is read.
        updateCollectMarkerSuppliesTable( deviceId );

        return (ListWithTotal<Map<String, Object>>) new TransactionTemplate(this.platformTransactionManager).execute(new TransactionCallback() {
            @SuppressWarnings("unchecked")
            public Object doInTransaction(TransactionStatus ts) {
                List<Map<String , Object>> result = new ArrayList<Map<String, Object>>();
                long total = 0;

                List<MarkerSuppliesLifecycleDetails> suppliesDetails = suppliesLifecycleRepository.getCurrentSupplies(deviceId);
                if ( suppliesDetails != null )
                {
                    total = suppliesDetails.size();
                    for ( MarkerSuppliesLifecycleDetails suppliesDetail: suppliesDetails )
                    {
                        Map<String, Object> entry = new HashMap<String, Object>();
                        entry.put( MarkerSuppliesLifecycleDetails.SuppliesType.getId(), suppliesDetail.getSuppliesType());                        
                        entry.put( MarkerSuppliesLifecycleDetails.SuppliesDescription.getId(), suppliesDetail.getSuppliesDescription() );
                        int rawRemaining =  suppliesDetail.getCurrentRemaining(); 
                        Object remaining = null;
                        Object maxCapacity = null;
                        Object currentLevel = null;
                        Object supplyUnit = null;
                        Object currentLevelNumeric = null;

                        // Waste toner rows show a status text instead of a level and percentage,
                        // and they get fixed sort values so they can still be ordered numerically.
                        if( suppliesDetail.getSuppliesType().equals( IMarkerSupplies.MarkerSuppliesTypeEnum.WasteToner ) )
                        {
                            // Mapping by current level: 0 gives the full text with sort value -3,
                            // 10 gives the near-full text with -4, -2 gives the not-installed text
                            // with -2, and any other level gives the empty text with -1.
                            switch (suppliesDetail.getCurrentLevel()) {
                            case 0:
                                remaining = getResourceString(REMAINING_EXCEPTION_RESOURCE_STRING_PREFIX + WASTE_TONER_FULL);
                                currentLevelNumeric = -3;
                                break;
                            case 10:
                                remaining = getResourceString(REMAINING_EXCEPTION_RESOURCE_STRING_PREFIX + WASTE_TONER_NEARFULL);
                                currentLevelNumeric = -4; 
                                break;
                            case -2:
                                remaining = getResourceString(REMAINING_EXCEPTION_RESOURCE_STRING_PREFIX + WASTE_TONER_NOTINSTALL);
                                currentLevelNumeric = -2; 
                                break;
                            default:
                                remaining = getResourceString(REMAINING_EXCEPTION_RESOURCE_STRING_PREFIX + WASTE_TONER_EMPTY);
                                currentLevelNumeric = -1; 
                                break;
                            }
                            maxCapacity = WASTE_TONER_MAX_CAPACITY;
                            currentLevel = remaining;
                            supplyUnit = "";
                        }
                        else 
                        {
                            // For other supplies a negative remaining value is shown as "?" rather
                            // than the bundle text used by the list views.
                            if( rawRemaining < 0 )
                            {
                                remaining =  "?" ;
                            }
                            else
                            {
                                remaining = rawRemaining + PERCENT_CHAR;
                            }
                            maxCapacity = suppliesDetail.getMaxCapacity(); 
                            // Combines the raw level with the remaining value. For example, level
                            // 120 with 40 remaining gives "120(40%)", and a negative remaining
                            // value gives "120(?)".
                            currentLevel = suppliesDetail.getCurrentLevel() + LEFT_BRACKET + remaining + RIGHT_BRACKET;
                            currentLevelNumeric = suppliesDetail.getCurrentLevel();
                            supplyUnit = suppliesDetail.getSupplyUnit();
                        }                        

                        entry.put( MarkerSuppliesLifecycleDetails.MaxCapacity.getId(), maxCapacity);
                        entry.put( MarkerSuppliesLifecycleDetails.CurrentLevel.getId(), currentLevel);
                        entry.put( MarkerSuppliesLifecycleDetails.SupplyUnit.getId(), supplyUnit);
                        // The raw current level is kept as a number so that rows can be sorted
                        // independently of the display text.
                        entry.put( CURRENT_LEVEL_FOR_SORTING, currentLevelNumeric);

                        result.add( entry );
                    }
                }
                return new ListWithTotal<Map<String,Object>>(result, total);
            }
        } );
    }
    
    
    /**
     * Runs a collection task that gathers only the marker supplies table for this one device,
     * starting the task and then blocking until it completes.
     */
    private void updateCollectMarkerSuppliesTable( Long deviceId ) throws AbstractBaseException{
        ITask task = dataCollectionService.createRunnableTask( Arrays.asList( deviceId ), MARKERSUPPLIESTABLE_PROPERTIES );
        taskManagerService.start(task);
        // then wait...
        taskManagerService.waitForComplete(task);
    }
}
