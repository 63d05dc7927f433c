/*
 * Builds a paged report of the devices in one group, optionally narrowed to chosen device ids,
 * showing each device's model, serial number, host name and location next to its paper usage
 * counters. The report generator first calls getReportContentEntries for the layout: a title, a
 * parameters block and a grid. It then asks for each entry's data: the two-argument data method
 * fills the title and parameters, getReportContentEntryDataTotal counts grid rows, and the
 * four-argument method returns grid pages. Both grid calls decode the same DeviceParameters from
 * the custom report parameter, build the same restrictions in createCriteries and query the device
 * listing service over DEFAULT_PROPERTIES. Grid header leaves from getFieldDescriptors use the
 * same property ids that key each row map.
 */
package com.samsung.solution.app.devicemgt.central.business.report.current;

import static com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model.SummaryPaperUsageResource.*;

import com.samsung.solution.app.devicemgt.central.business.report.ParamsUtils;
import com.samsung.solution.app.devicemgt.central.business.report.PropertyLocalizer;
import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.DeviceParameters;
import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.utils.JoinUtils;
import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model.SummaryPaperUsageResource;

import java.text.DecimalFormat;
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

/**
 * Implements the report generator's data provider contract; all three fields are final and set
 * once in the constructor, so the provider holds no per-report state between calls.
 */
public class SPUDataProvider implements IReportDataProvider {

  /**
   * A localization resource key, not display text; it is resolved through propertyLocalizer each
   * time the title entry is filled.
   */
  private static final String TITLE = "devicemgt.central.business.usagemgt.report.current.detailed";
  /**
   * The four device identity properties come first, followed by every paper usage property; this
   * one collection both tells the listing service which properties to load and sets the order in
   * which each row map is filled.
   */
  private static final Collection<IProperty<?>> DEFAULT_PROPERTIES = JoinUtils
      .addAll(Arrays.asList(new IProperty[] { IDeviceProperties.ModelName, IDeviceProperties.SerialNumber,
          IDeviceProperties.HostName, IDeviceProperties.Location }), SummaryPaperUsageResource.supportedProps);
  /**
   * Supplied by the caller and returned unchanged by getReportType.
   */
  private final ReportType reportType;
  /**
   * Source of the device listing service for the grid queries; it is also handed to ParamsUtils
   * when the parameters block is built.
   */
  private final IListingManagerService listingManagerService;
  /**
   * Resolves resource keys for the title, headers and date pattern, and renders the identity
   * property values of each device.
   */
  private final PropertyLocalizer propertyLocalizer;

  /**
   * Stores the collaborators without checking them; a null localizer or listing manager only fails
   * later, when a report method uses it.
   */
  public SPUDataProvider(ReportType reportType, IListingManagerService listingManagerService,
      PropertyLocalizer propertyLocalizer) {
    this.reportType = reportType;
    this.listingManagerService = listingManagerService;
    this.propertyLocalizer = propertyLocalizer;
  }

  /**
   * Returns the report type given at construction.
   */
  public ReportType getReportType() {
    return reportType;
  }

  @Override
  public List<ReportContentEntry> getReportContentEntries(ReportParameterValues parameters) {
    List<ReportContentEntry> elements = new ArrayList<>();
    elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Title.name()));
    elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Parameters.name(), getParamsDescriptors()));
    elements.add(new ReportContentEntry(ReportContentEntry.EntryType.Grid.name(), getFieldDescriptors(), true,
        Integer.valueOf(10000)));
    return elements;
  }

  @Override
  public List<Map<String, String>> getReportContentEntryData(ReportContentEntry element,
      ReportParameterValues parameters) {
    // Serves only the title and parameters entries; for a grid or any other entry the list stays
    // empty, because grid rows come from the paged overload below.
    List<Map<String, String>> result = new ArrayList<>();
    if (element.isTitle()) {
      // The title entry is a single map whose key is the Title entry type name and whose value is
      // the localized TITLE text.
      Map<String, String> map = new HashMap<>();
      map.put(ReportContentEntry.EntryType.Title.name(), propertyLocalizer.getResourceString(TITLE));
      result.add(map);
    } else if (element.isParameters()) {
      DeviceParameters param;
      // The cast requires the value stored under CustomReportParameter to be a StringWithId; any
      // other type throws ClassCastException. Its string value is parsed into DeviceParameters.
      param = new DeviceParameters(
          ((StringWithId) parameters.get((ReportParameter) CustomReportParameter.getInstance())).getStringValue());
      // The four keys follow the same order as the ids in getParamsDescriptors, so each value
      // lines up with its header. The only formatter is a SimpleDateFormat whose pattern is read
      // from localization, so the date layout changes with the locale resources.
      Map<String, String> map = ParamsUtils.newParamsEntry(param, listingManagerService,
          new String[] { "devicemgt.central.business.report.columns.report.name",
              "devicemgt.central.business.report.columns.creation.date",
              "devicemgt.central.business.report.columns.group", "devicemgt.central.business.report.columns.devices" },
          new Format[] {
              new SimpleDateFormat(
                  propertyLocalizer.getResourceString("devicemgt.central.business.report.format.mmddyyyyhhmm")) });
      result.add(map);
    }
    return result;
  }

  @Override
  public Long getReportContentEntryDataTotal(ReportContentEntry element, ReportParameterValues parameters) {
    // The title and parameters entries each yield one map from the two-argument data method, so
    // anything that is not a grid reports a total of 1.
    if (!element.isGrid()) {
      return 1L;
    }
    final DeviceParameters param;
    param = new DeviceParameters(
        ((StringWithId) parameters.get((ReportParameter) CustomReportParameter.getInstance())).getStringValue());
    // With no group id, no query is made and the count is 0, which matches the paged method
    // returning an empty list in the same case.
    if (param.getDeviceGroupId() == null) {
      return 0L;
    }
    // The service is looked up on every call, keyed by the device type name and the properties to
    // load; a missing service counts as no rows.
    IListingService<IResource> service = listingManagerService.getService(IDevice.class.getName(), DEFAULT_PROPERTIES);
    if (service == null) {
      return 0L;
    }
    try {
      // Counts from offset 0 with limit -1, using the same sort order and restrictions as the
      // paged query.
      return service.getTotal(service.instanceQueryFilter(0, -1,
          JoinUtils.getOrders(param.getSortWithMode(), param.isAsc()), createCriteries(service, param)));
    } catch (Exception e) {
      // Any exception from building restrictions or querying is rethrown unchecked, with the
      // original as the cause.
      throw new RuntimeException(e);
    }
  }

  @Override
  public List<Map<String, String>> getReportContentEntryData(ReportContentEntry element,
      ReportParameterValues parameters, Integer inStart, Integer inLimit) {
    // inStart and inLimit are the page the generator asks for; when the parameters carry their own
    // start and limit, this page is read relative to that stored window.
    List<Map<String, String>> result = new ArrayList<>();
    if (!element.isGrid()) {
      return result;
    }
    final DeviceParameters param;
    param = new DeviceParameters(
        ((StringWithId) parameters.get((ReportParameter) CustomReportParameter.getInstance())).getStringValue());
    // Without a group id no rows are produced, consistent with the total of 0.
    if (param.getDeviceGroupId() == null) {
      return result;
    }
    final Integer start, limit;
    // The stored window is applied only when both its start and its limit are present; if only one
    // is set, the requested page is used unchanged.
    if ((param.getStart() != null) && (param.getLimit() != null)) {
      // If the stored window ends before the requested page starts, nothing is returned. Example:
      // a stored limit of 10 holds 10 rows, so a request starting at 10 or later returns an empty
      // page.
      if (param.getLimit() <= inStart) {
        return result;
      }
      // The requested page is shifted by the stored start and narrowed to the smaller of the two
      // limits. Example: stored start 20, limit 10 and a request of start 5, limit 50 queries rows
      // from 25 with limit 5.
      start = param.getStart() + inStart;
      limit = Math.min(param.getLimit() - inStart, inLimit);
    } else {
      // No stored window, so the generator's offset and page size go straight to the query.
      start = inStart;
      limit = inLimit;
    }
    // A missing listing service yields an empty page rather than an error, matching the total of
    // 0.
    IListingService<IResource> service = listingManagerService.getService(IDevice.class.getName(), DEFAULT_PROPERTIES);
    if (service == null) {
      return result;
    }
    List<IResource> list = null;
    try {
      // Queries with the computed offset and limit plus the same ordering and restrictions used
      // for the total; the loop below requires a non-null list from the service.
      list = service.getListing(service.instanceQueryFilter(start, limit,
          JoinUtils.getOrders(param.getSortWithMode(), param.isAsc()), createCriteries(service, param)));
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
    // The pattern keeps at most one fractional digit and drops a trailing zero; for example 12.34
    // becomes "12.3" and 5.0 becomes "5".
    DecimalFormat format = new DecimalFormat("#.#");
    Iterator<IResource> iter = list.iterator();
    while (iter.hasNext()) {
      IResource resource = iter.next();
      Map<String, String> entry = new HashMap<>();
      // Each row gets one entry per property, keyed by property id; these keys are the leaf ids
      // that getFieldDescriptors uses for the grid columns.
      for (IProperty<?> property : DEFAULT_PROPERTIES) {
        // Usage counters are formatted here; the identity properties go to the localizer in the
        // else branch.
        if (SummaryPaperUsageResource.supportedProps.contains(property)) {
          final String value;
          // The three totals are read as Double and every other usage counter as Long; a stored
          // value of another type makes the cast throw ClassCastException.
          if (SummaryPaperUsageResource.Total.getId().equals(property.getId())
              || SummaryPaperUsageResource.TotalColor.getId().equals(property.getId())
              || SummaryPaperUsageResource.TotalMono.getId().equals(property.getId())) {
            Double count = (Double) resource.getPropertyValue(property);
            // The negated comparison also catches NaN, so null, NaN and negative values all show
            // "?"; for example -1.0 gives "?" and 42.0 gives "42".
            value = count == null || !(count >= 0.0) ? "?" : format.format(count);
          } else {
            Long count = (Long) resource.getPropertyValue(property);
            // A null or negative count shows "?"; for example -1 gives "?" and 0 gives "0".
            value = count == null || count < 0 ? "?" : count.toString();
          }
          entry.put(property.getId(), value);
        } else {
          // The localizer turns the device's model, serial number, host name or location into the
          // displayed string.
          entry.put(property.getId(), propertyLocalizer.getPropertyValue(resource, property.getId()));
        }
      }
      result.add(entry);
    }
    return result;
  }

  /**
   * Returns zero, one or two restrictions: group membership equal to the group id, and resource id
   * in the device id list. Both callers return early when the group id is null, so in practice the
   * group restriction is always present.
   */
  private List<Object> createCriteries(IListingService<IResource> service, DeviceParameters param)
      throws Exception {
    IRestrictionFactory restrictionFactory = service.getRestrictionFactory();
    List<Object> criteries = new ArrayList<>();
    if (param.getDeviceGroupId() != null) {
      criteries.add(restrictionFactory
          .eq(IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds.getId(), param.getDeviceGroupId()));
    }
    // A null or empty device id list adds no restriction at all, so the whole group is listed
    // instead of an empty match.
    if ((param.getDeviceIds() != null) && !param.getDeviceIds().isEmpty()) {
      criteries.add(restrictionFactory.in(IResource.IResourcePropertyIds.ResourceId.getId(), param.getDeviceIds()));
    }
    return criteries;
  }

  /**
   * Each header uses its resource key as the id and the localized text as the label; the ids must
   * stay in step with the key array passed to ParamsUtils in the parameters branch.
   */
  private List<ReportContentEntry.FieldDescriptor> getParamsDescriptors() {
    List<ReportContentEntry.FieldDescriptor> descriptors = new ArrayList<>();
    descriptors.add(new ReportContentEntry.FieldDescriptor("devicemgt.central.business.report.columns.report.name",
        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.report.name")));
    descriptors.add(new ReportContentEntry.FieldDescriptor("devicemgt.central.business.report.columns.creation.date",
        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.creation.date")));
    descriptors.add(new ReportContentEntry.FieldDescriptor("devicemgt.central.business.report.columns.group",
        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.group")));
    descriptors.add(new ReportContentEntry.FieldDescriptor("devicemgt.central.business.report.columns.devices",
        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.devices")));
    return descriptors;
  }

  /**
   * Builds the grid header tree with eight top-level columns. Device holds the four identity
   * columns. Print, copy, faxin and report each split into mono and color, simplex and duplex
   * groups, each with small and large leaves. Faxout and scan are single columns. Total holds
   * small, large, color, mono and total.
   */
  private List<ReportContentEntry.FieldDescriptor> getFieldDescriptors() {
    // Only leaf ids are property ids that match row map keys; group ids such as "device" or
    // "print.mono.simplex" just label header levels and never appear in row data.
    return Arrays.asList(
        // devices
        new ReportContentEntry.FieldDescriptor("device",
            propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.device"),
            Arrays.asList(
                new ReportContentEntry.FieldDescriptor(IDeviceProperties.ModelName.getId(),
                    propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.model.name")),
                new ReportContentEntry.FieldDescriptor(IDeviceProperties.SerialNumber.getId(),
                    propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.serial.number")),
                new ReportContentEntry.FieldDescriptor(IDeviceProperties.HostName.getId(),
                    propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.host.name")),
                new ReportContentEntry.FieldDescriptor(IDeviceProperties.Location.getId(),
                    propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.location")))),
        // print
        new ReportContentEntry.FieldDescriptor("print",
            propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.print"),
            Arrays.asList(new ReportContentEntry.FieldDescriptor("print.mono.simplex",
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.mono.simplex"),
                Arrays.asList(
                    new ReportContentEntry.FieldDescriptor(PrintMonoSimplexSmall.getId(),
                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
                    new ReportContentEntry.FieldDescriptor(PrintMonoSimplexLarge.getId(),
                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large")))),
                new ReportContentEntry.FieldDescriptor("print.mono.duplex",
                    propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.mono.duplex"),
                    Arrays.asList(
                        new ReportContentEntry.FieldDescriptor(PrintMonoDuplexSmall.getId(),
                            propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
                        new ReportContentEntry.FieldDescriptor(PrintMonoDuplexLarge.getId(),
                            propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large")))),
                new ReportContentEntry.FieldDescriptor("print.color.simplex",
                    propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.color.simplex"),
                    Arrays.asList(
                        new ReportContentEntry.FieldDescriptor(PrintColorSimplexSmall.getId(),
                            propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
                        new ReportContentEntry.FieldDescriptor(PrintColorSimplexLarge.getId(),
                            propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large")))),
                new ReportContentEntry.FieldDescriptor("print.color.duplex",
                    propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.color.duplex"),
                    Arrays.asList(
                        new ReportContentEntry.FieldDescriptor(PrintColorDuplexSmall.getId(),
                            propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
                        new ReportContentEntry.FieldDescriptor(PrintColorDuplexLarge.getId(),
                            propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large")))))),
        // copy
        new ReportContentEntry.FieldDescriptor("copy",
            propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.copy"),
            Arrays.asList(new ReportContentEntry.FieldDescriptor("copy.mono.simplex",
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.mono.simplex"),
                Arrays.asList(
                    new ReportContentEntry.FieldDescriptor(CopyMonoSimplexSmall.getId(),
                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
                    new ReportContentEntry.FieldDescriptor(CopyMonoSimplexLarge.getId(),
                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large")))),
                new ReportContentEntry.FieldDescriptor("copy.mono.duplex",
                    propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.mono.duplex"),
                    Arrays.asList(
                        new ReportContentEntry.FieldDescriptor(CopyMonoDuplexSmall.getId(),
                            propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
                        new ReportContentEntry.FieldDescriptor(CopyMonoDuplexLarge.getId(),
                            propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large")))),
                new ReportContentEntry.FieldDescriptor("copy.color.simplex",
                    propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.color.simplex"),
                    Arrays.asList(
                        new ReportContentEntry.FieldDescriptor(CopyColorSimplexSmall.getId(),
                            propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
                        new ReportContentEntry.FieldDescriptor(CopyColorSimplexLarge.getId(),
                            propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large")))),
                new ReportContentEntry.FieldDescriptor("copy.color.duplex",
                    propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.color.duplex"),
                    Arrays.asList(
                        new ReportContentEntry.FieldDescriptor(CopyColorDuplexSmall.getId(),
                            propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
                        new ReportContentEntry.FieldDescriptor(CopyColorDuplexLarge.getId(),
                            propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large")))))),
        // faxin
        new ReportContentEntry.FieldDescriptor("faxin",
            propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.fax.in"),
            Arrays.asList(new ReportContentEntry.FieldDescriptor("faxin.mono.simplex",
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.mono.simplex"),
                Arrays.asList(
                    new ReportContentEntry.FieldDescriptor(FaxinMonoSimplexSmall.getId(),
                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
                    new ReportContentEntry.FieldDescriptor(FaxinMonoSimplexLarge.getId(),
                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large")))),
                new ReportContentEntry.FieldDescriptor("faxin.mono.duplex",
                    propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.mono.duplex"),
                    Arrays.asList(
                        new ReportContentEntry.FieldDescriptor(FaxinMonoDuplexSmall.getId(),
                            propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
                        new ReportContentEntry.FieldDescriptor(FaxinMonoDuplexLarge.getId(),
                            propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large")))),
                new ReportContentEntry.FieldDescriptor("faxin.color.simplex",
                    propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.color.simplex"),
                    Arrays.asList(
                        new ReportContentEntry.FieldDescriptor(FaxinColorSimplexSmall
                            .getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
                        new ReportContentEntry.FieldDescriptor(FaxinColorSimplexLarge.getId(),
                            propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large")))),
                new ReportContentEntry.FieldDescriptor("faxin.color.duplex",
                    propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.color.duplex"),
                    Arrays.asList(
                        new ReportContentEntry.FieldDescriptor(FaxinColorDuplexSmall
                            .getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
                        new ReportContentEntry.FieldDescriptor(FaxinColorDuplexLarge.getId(),
                            propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large")))))),
        // report
        new ReportContentEntry.FieldDescriptor("report",
            propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.report"),
            Arrays.asList(new ReportContentEntry.FieldDescriptor("report.mono.simplex",
                propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.mono.simplex"),
                Arrays.asList(
                    new ReportContentEntry.FieldDescriptor(ReportMonoSimplexSmall.getId(),
                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
                    new ReportContentEntry.FieldDescriptor(ReportMonoSimplexLarge.getId(),
                        propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large")))),
                new ReportContentEntry.FieldDescriptor("report.mono.duplex",
                    propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.mono.duplex"),
                    Arrays.asList(
                        new ReportContentEntry.FieldDescriptor(ReportMonoDuplexSmall.getId(),
                            propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
                        new ReportContentEntry.FieldDescriptor(ReportMonoDuplexLarge.getId(),
                            propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large")))),
                new ReportContentEntry.FieldDescriptor("report.color.simplex",
                    propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.color.simplex"),
                    Arrays.asList(
                        new ReportContentEntry.FieldDescriptor(ReportColorSimplexSmall
                            .getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
                        new ReportContentEntry.FieldDescriptor(ReportColorSimplexLarge.getId(),
                            propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large")))),
                new ReportContentEntry.FieldDescriptor("report.color.duplex",
                    propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.color.duplex"),
                    Arrays.asList(
                        new ReportContentEntry.FieldDescriptor(ReportColorDuplexSmall
                            .getId(), propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
                        new ReportContentEntry.FieldDescriptor(ReportColorDuplexLarge.getId(),
                            propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large")))))),
        // faxout
        new ReportContentEntry.FieldDescriptor(Faxout.getId(),
            propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.fax.out")),
        // scan
        new ReportContentEntry.FieldDescriptor(Scan.getId(),
            propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.scan")),

        // total
        new ReportContentEntry.FieldDescriptor("total",
            propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.total"),
            Arrays.asList(
                new ReportContentEntry.FieldDescriptor(TotalSmall.getId(),
                    propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.small")),
                new ReportContentEntry.FieldDescriptor(TotalLarge.getId(),
                    propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.large")),
                new ReportContentEntry.FieldDescriptor(TotalColor.getId(),
                    propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.color")),
                new ReportContentEntry.FieldDescriptor(TotalMono.getId(),
                    propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.mono")),
                new ReportContentEntry.FieldDescriptor(Total.getId(),
                    propertyLocalizer.getResourceString("devicemgt.central.business.report.columns.total")))));
  }
}
