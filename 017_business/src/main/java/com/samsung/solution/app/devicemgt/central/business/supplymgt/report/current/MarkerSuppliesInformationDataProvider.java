/*
 * Supplies the data for a report on current marker supplies (toner, toner cartridge, OPC and
 * developer) of the devices in a group. The report framework asks for the title, parameters and
 * grid entries first, then for each entry's rows and row count. Every call re-parses the custom
 * parameter string into SupplyParameters, so the only state kept between calls is the report type,
 * listing manager and localizer given to the constructor. Grid rows come from a device listing
 * service joined with the chosen columns, which is filtered by createCriteries, sorted and paged;
 * the count and row methods build the same orders and criteria.
 */
package com.samsung.solution.app.devicemgt.central.business.supplymgt.report.current;

import com.samsung.solution.app.devicemgt.central.business.report.DescriptorLocalizer;
import com.samsung.solution.app.devicemgt.central.business.report.ParamsUtils;
import com.samsung.solution.app.devicemgt.central.business.report.PropertyLocalizer;
import com.samsung.solution.app.devicemgt.central.business.report.StringIds;
import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.utils.JoinUtils;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.MarkerSuppliesUtils;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.SupplyParameters;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.SupplyInformationResource;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.properties.types.IMarkerSupplies.MarkerSuppliesTypeEnum;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.reportgenerator.ReportParameter;
import net.obsalio.reportgenerator.ReportParameterValues;
import net.obsalio.reportgenerator.ReportType;
import net.obsalio.solutionplatform.reportgenerator.CustomReportParameter;
import net.obsalio.solutionplatform.reportgenerator.IReportDataProvider;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry;
import net.obsalio.solutionplatform.reportgenerator.types.StringWithId;

public class MarkerSuppliesInformationDataProvider implements IReportDataProvider{
    /**
     * Resource key that is localized into the single title row.
     */
    private static final String TITLE = "devicemgt.central.business.supplymgt.current.info";

    /**
     * Passed as the mandatory set to every listing join, so model name and colorant are requested
     * whatever columns were picked.
     */
    private static final Collection<IProperty<?>> MANDATORY_PROPERTIES = Arrays.<IProperty<?>>asList(
         IDeviceProperties.ModelName,
         SupplyInformationResource.ColorantValue
    );

    /**
     * Column set used when the saved parameters name no columns, and the default set handed to
     * JoinUtils for joins and row properties.
     */
    private static final Collection<IProperty<?>> DEFAULT_PROPERTIES = Arrays.<IProperty<?>>asList(
         //its device's info
         IDeviceProperties.ModelName,
         IDeviceProperties.SerialNumber,
         IDeviceProperties.HostName,
         IDeviceProperties.Location,
         //supply's info
         SupplyInformationResource.ColorantValue,
         SupplyInformationResource.Description,
         SupplyInformationResource.MaxCapacity,
         SupplyInformationResource.CurrentLevel,
         SupplyInformationResource.SupplyUnit
    );

    private final ReportType reportType;
    private final IListingManagerService manager;
    private final PropertyLocalizer propertyLocalizer;

    public MarkerSuppliesInformationDataProvider(ReportType reportType, IListingManagerService manager, PropertyLocalizer propertyLocalizer) {
        this.reportType = reportType;
        this.manager = manager;
        this.propertyLocalizer = propertyLocalizer;
    }
    @Override
    public ReportType getReportType() {
        return this.reportType;
    }

    @Override
    public List<ReportContentEntry> getReportContentEntries(ReportParameterValues parameters) {
        // Entries are added in the order title, parameters, grid; the data methods below branch on
        // these three kinds.
        List<ReportContentEntry> elements = new ArrayList<ReportContentEntry>();
        // TITLE
        elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Title.name()));
        // PARAMETERS
        elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Parameters.name(), getParamsDescriptors()));
        // Expects the report's custom parameter to be present and to hold a StringWithId; anything
        // else fails on the cast or the getStringValue call.
        SupplyParameters params = new SupplyParameters(((StringWithId)parameters.get((ReportParameter) CustomReportParameter.getInstance())).getStringValue());
        // Fills in DEFAULT_PROPERTIES only when no column list was saved, so the grid header
        // always has columns; the data methods pass the raw column ids to JoinUtils together with
        // the defaults.
        params.setColumnIdsIfNull(DEFAULT_PROPERTIES);
        // GRID
        elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Grid.name(), new DescriptorLocalizer(propertyLocalizer).getLocalizedDescriptors(params.getColumnIds(), getExtraProperties()),
                true, 10000));
        return elements;
    }

    @Override
    public List<Map<String, String>> getReportContentEntryData(ReportContentEntry element, ReportParameterValues parameters) {
        List<Map<String, String>> result = new ArrayList<Map<String,String>>();
        // Only the title and parameters entries get rows here, each as one map; a grid entry gives
        // an empty list because its rows come from the paged overload.
        if(element.isTitle()){
            Map<String, String> map = new HashMap<String, String>();
            map.put(ReportContentEntry.EntryType.Title.name(), propertyLocalizer.getResourceString(TITLE));
            result.add(map);
        } else if(element.isParameters()) {
            SupplyParameters params = new SupplyParameters(((StringWithId)parameters.get((ReportParameter) CustomReportParameter.getInstance())).getStringValue());
            // The four shared parameter keys are filled by ParamsUtils, with dates formatted by a
            // localized pattern. The three supply-specific labels are added below.
            Map<String, String> map = ParamsUtils.newParamsEntry(params, manager,
                    new String[]{
                            "devicemgt.central.business.report.columns.report.name",
                            "devicemgt.central.business.report.columns.creation.date",
                            "devicemgt.central.business.report.columns.group",
                            "devicemgt.central.business.report.columns.devices"
                    },
                    new Format[] { new SimpleDateFormat(propertyLocalizer.getResourceString("devicemgt.central.business.report.format.mmddyyyyhhmm"))});
            // StringIds turns the chosen supply type, colorant and status into resource keys,
            // which are then localized for display.
            map.put("devicemgt.central.business.report.label.supply.type", propertyLocalizer.getResourceString(StringIds.id(params.getSuppliesType())));
            map.put("devicemgt.central.business.report.label.toner.type", propertyLocalizer.getResourceString(StringIds.colorId(params.getColorantValue())));
            map.put("devicemgt.central.business.report.label.state", propertyLocalizer.getResourceString(StringIds.id(params.getStatus())));
            result.add(map);
        }
        return result;
    }

    @SuppressWarnings({ "unchecked" })
    @Override
    public Long getReportContentEntryDataTotal(ReportContentEntry element, ReportParameterValues parameters) {
        // One row for a non-grid entry matches the single map that the four-argument overload
        // returns for title and parameters.
        if (!element.isGrid()) { // if not grid we need one
            return 1L;
        }
        SupplyParameters params = new SupplyParameters(((StringWithId)parameters.get((ReportParameter) CustomReportParameter.getInstance())).getStringValue());
        // Without a device group the grid has no rows, which matches the empty list from the paged
        // overload.
        if(params.getDeviceGroupId() == null){
            return 0L;
        }
        // The listing service is looked up for the device type, joined with the selected columns,
        // the defaults and the mandatory properties; a null service means no rows.
        IListingService<IResource> service = manager.<IResource>getService(IDevice.class.getName(), JoinUtils
                .getJoinProperties(params.getColumnIds(), DEFAULT_PROPERTIES, MANDATORY_PROPERTIES));
        if (service == null) {
            return 0L;
        }
        try {
            // Counts with the same orders and criteria as the paged query, but with start 0 and
            // limit -1 in place of a page.
            return service.getTotal(service.instanceQueryFilter(0, -1,
                    JoinUtils.getOrders(params.getSortWithMode(), params.isAsc()), createCriteries(service, params)));
        } catch (Exception e) {
            // Checked exceptions from the listing service are rethrown unchecked, so a failed
            // query aborts the report call.
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings({ "unchecked"})
    @Override
    public List<Map<String, String>> getReportContentEntryData(ReportContentEntry element, ReportParameterValues parameters,
             Integer inStart, Integer inLimit) {
        List<Map<String, String>> result = new ArrayList<Map<String,String>>();
        if (!element.isGrid()) {
            return result;
        }
        SupplyParameters params = new SupplyParameters(((StringWithId)parameters.get((ReportParameter) CustomReportParameter.getInstance())).getStringValue());
        if(params.getDeviceGroupId() == null){
            return result;
        }

        Integer start;
        Integer limit;

        // When the saved parameters carry their own window, the caller's page is offset into it
        // and clipped; e.g. saved start 20, limit 50, inStart 10, inLimit 100 gives start 30,
        // limit 40.
        if (null != params.getStart() && null != params.getLimit()) {
            // If the caller's offset is at or beyond the saved window length, nothing is left; for
            // example, saved limit 50 with inStart 50 returns an empty list.
            if (params.getLimit() <= inStart) {
                return result;
            }
            start = params.getStart() + inStart;
            // The limit is clipped to what is left of the window, so a page stays inside it.
            limit = Math.min(params.getLimit() - inStart, inLimit);
        } else {
            // If either saved value is missing, the caller's page is used as given.
            start = inStart;
            limit = inLimit;
        }

        // Same service lookup as in the total, so the rows and the count are drawn from the same
        // join.
        IListingService<IResource> service = manager.<IResource>getService(IDevice.class.getName(), JoinUtils
                .getJoinProperties(params.getColumnIds(), DEFAULT_PROPERTIES, MANDATORY_PROPERTIES));
        if (service == null) {
            return result;
        }
        List<IResource> list = null;
        try {
            list = service.getListing(service.instanceQueryFilter(start, limit,
                    JoinUtils.getOrders(params.getSortWithMode(), params.isAsc()), createCriteries(service, params)));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Row keys are the property ids resolved from the column ids and defaults; each row maps
        // an id to its display string.
        Collection<IProperty<?>> props = JoinUtils.getProperties(params.getColumnIds(), DEFAULT_PROPERTIES);
        for(Iterator<IResource> iter = list.iterator(); iter.hasNext(); ){
            IResource resource = iter.next();
            Map<String, String> entry = new HashMap<String,String>();
            for(IProperty<?> property : props){
                // Capacity and level are read as raw Long values rather than localized, and a null
                // or negative value is shown as "?"; for example, -3 gives "?" and 250 gives
                // "250".
                if(SupplyInformationResource.MaxCapacity.getId().equals(property.getId())){
                    Long capacity = (Long) resource.getPropertyValue(property);
                    entry.put(property.getId(), (capacity == null || capacity < 0) ? "?" : String.valueOf(capacity));
                } else if(SupplyInformationResource.CurrentLevel.getId().equals(property.getId())){
                    Long level = (Long) resource.getPropertyValue(property);
                    entry.put(property.getId(), (level == null || level < 0) ? "?" : String.valueOf(level));
                } else {
                    // All other columns are formatted by the localizer from the resource and
                    // property id.
                    entry.put(property.getId(),
                            propertyLocalizer.getPropertyValue(resource, property.getId()));
                }
            }
            result.add(entry);
        }
        return result;
    }

    /**
     * Header labels for the supply-specific columns, keyed by property id and handed to
     * DescriptorLocalizer along with the column ids.
     */
    private Map<String, String> getExtraProperties() {
        Map<String, String> res = new HashMap<String, String>();
        res.put(SupplyInformationResource.ColorantValue.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.inforamtion"));
        res.put(SupplyInformationResource.Description.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.description"));
        res.put(SupplyInformationResource.MaxCapacity.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.max.capacity"));
        res.put(SupplyInformationResource.CurrentLevel.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.current.level"));
        res.put(SupplyInformationResource.SupplyUnit.getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.supply.unit"));
        return res;
    }

    /**
     * Builds the restriction list used for both the count and the rows. Group and device-id
     * restrictions are added only when set, and the device ids only when the list is non-empty. A
     * supply-type restriction is always added, plus colorant and status restrictions when set.
     */
    private List<Object> createCriteries(IListingService<IResource> service, SupplyParameters params) throws Exception {
        IRestrictionFactory restrictionFactory = service.getRestrictionFactory();
        List<Object> criteries = new ArrayList<Object>();
        if (params.getDeviceGroupId() != null) {
            criteries.add(restrictionFactory.eq(
                    IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds.getId(),
                    params.getDeviceGroupId()));
        }
        if (params.getDeviceIds() != null && !params.getDeviceIds().isEmpty()) {
            criteries.add(restrictionFactory.in(IResource.IResourcePropertyIds.ResourceId.getId(), params.getDeviceIds()));
        }
        MarkerSuppliesTypeEnum suppliesType = params.getSuppliesType();
        // A supported toner type matches Toner or TonerCartridge, and any other supported type
        // matches Opc or Developer. A null or unsupported type matches all four.
        if (suppliesType != null && MarkerSuppliesUtils.isSupported(suppliesType)) {
            if (MarkerSuppliesUtils.isToner(suppliesType)) {
                criteries.add(
                        restrictionFactory.or(
                                restrictionFactory.eq(SupplyInformationResource.SuppliesType.getId(), MarkerSuppliesTypeEnum.Toner),
                                restrictionFactory.eq(SupplyInformationResource.SuppliesType.getId(), MarkerSuppliesTypeEnum.TonerCartridge)
                        )
                );
            } else {
                criteries.add(
                        restrictionFactory.or(
                                restrictionFactory.eq(SupplyInformationResource.SuppliesType.getId(), MarkerSuppliesTypeEnum.Opc),
                                restrictionFactory.eq(SupplyInformationResource.SuppliesType.getId(), MarkerSuppliesTypeEnum.Developer)
                        )
                );
            }
        } else {
            criteries.add(
                    restrictionFactory.or(
                            restrictionFactory.or(
                                    restrictionFactory.eq(SupplyInformationResource.SuppliesType.getId(), MarkerSuppliesTypeEnum.Toner),
                                    restrictionFactory.eq(SupplyInformationResource.SuppliesType.getId(), MarkerSuppliesTypeEnum.TonerCartridge) 
                            ),
                            restrictionFactory.or(
                                    restrictionFactory.eq(SupplyInformationResource.SuppliesType.getId(), MarkerSuppliesTypeEnum.Opc),
                                    restrictionFactory.eq(SupplyInformationResource.SuppliesType.getId(), MarkerSuppliesTypeEnum.Developer)
                            )
                    )
            );
        }
        // Colorant and status narrow the result only when the saved parameters carry them; null
        // means no restriction on that property.
        if (params.getColorantValue() != null) {
            criteries.add(restrictionFactory.eq(SupplyInformationResource.ColorantValue.getId(), params.getColorantValue()));
        }
        if (params.getStatus() != null) {
            criteries.add(restrictionFactory.eq(SupplyInformationResource.Status.getId(), params.getStatus()));
        }
        // only supplies that have not been replaced
        criteries.add(restrictionFactory.eq(SupplyInformationResource.ReplaceTime.getId(), null));
        return criteries;
    }

    /**
     * Describes the parameters entry. The seven keys are the same keys the parameters map is
     * filled with in getReportContentEntryData, each with its localized label.
     */
    private List<ReportContentEntry.FieldDescriptor> getParamsDescriptors(){
        List<ReportContentEntry.FieldDescriptor> descriptors = new ArrayList<ReportContentEntry.FieldDescriptor>();

        descriptors.add(new ReportContentEntry.FieldDescriptor(
                "devicemgt.central.business.report.columns.report.name",
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.report.name")));

        descriptors.add(new ReportContentEntry.FieldDescriptor(
                "devicemgt.central.business.report.columns.creation.date",
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.creation.date")));

        descriptors.add(new ReportContentEntry.FieldDescriptor(
                "devicemgt.central.business.report.columns.group",
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.group")));

        descriptors.add(new ReportContentEntry.FieldDescriptor(
                "devicemgt.central.business.report.columns.devices",
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.devices")));

        descriptors.add(new ReportContentEntry.FieldDescriptor(
                "devicemgt.central.business.report.label.supply.type",
                propertyLocalizer.getResourceString("devicemgt.central.business.report.label.supply.type")));

        descriptors.add(new ReportContentEntry.FieldDescriptor(
                "devicemgt.central.business.report.label.toner.type",
                propertyLocalizer.getResourceString("devicemgt.central.business.report.label.toner.type")));

        descriptors.add(new ReportContentEntry.FieldDescriptor(
                "devicemgt.central.business.report.label.state",
                propertyLocalizer.getResourceString("devicemgt.central.business.report.label.state")));

        return descriptors;
    }

}
