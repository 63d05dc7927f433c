/*
 * Supplies a report generator with job log rows for one device, plus localized column headers.
 * getColumns turns the requested column names into labels: each name is matched against
 * JoblogEnum, its message key is taken from columnMap, and getResourceString resolves that key
 * against the static bundle set by setBundleContext. getIterator first looks up the device by its
 * id, then queries job logs for that device's serial and MAC, adding search, job type, order and
 * paging, and copies each JoblogInfo into a JoblogDTO. Errors inside getIterator are printed
 * rather than thrown, so the caller gets an empty or partly filled iterator.
 */
package com.samsung.solution.app.joblogmgt.central.web.ro.joblog;

import com.samsung.solution.app.joblogmgt.central.web.ro.device.model.NjaDeviceDTO;
import com.samsung.solution.app.joblogmgt.central.web.ro.joblog.model.JoblogDTO;
import com.samsung.solution.app.joblogmgt.central.web.ro.joblog.model.JoblogListSettings;
import com.samsung.solution.app.joblogmgt.common.localapi.common.exception.JlmException;
import com.samsung.solution.app.joblogmgt.common.localapi.joblog.model.JoblogInfo;
import com.samsung.solution.app.joblogmgt.common.localapi.report.JobTypeEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IResource;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingOrder;
import net.obsalio.solutionplatform.reportgenerator.controller.ILineList;
import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.springframework.context.i18n.LocaleContextHolder;

/**
 * Report line source whose settings type is JoblogListSettings and whose row type is JoblogDTO.
 */
public class JoblogLineList implements ILineList<JoblogListSettings, JoblogDTO> {

    /**
     * The constant names are the column names getColumns accepts (matched ignoring case) and also
     * the keys of columnMap.
     */
    enum JoblogEnum {
        JobType, JobName, TotalAmount, RepAmountUnit, UserLogin, UserType, JobStatus, StartTime, EndTime, PrtMarkerLifeCount
    };

    /**
     * Message key for each column, filled once in the static block below and only read afterwards.
     */
    private static final Map<String, String> columnMap = new HashMap<>();

    static {
        columnMap.put(JoblogEnum.JobType.name(), "joblog.pop.column.jobtype");
        columnMap.put(JoblogEnum.JobName.name(), "joblog.pop.column.jobname");
        columnMap.put(JoblogEnum.TotalAmount.name(), "joblog.pop.column.amount");
        columnMap.put(JoblogEnum.RepAmountUnit.name(), "joblog.pop.column.unit");
        columnMap.put(JoblogEnum.UserLogin.name(), "joblog.pop.column.userlogin");
        columnMap.put(JoblogEnum.UserType.name(), "joblog.pop.column.usertype");
        columnMap.put(JoblogEnum.JobStatus.name(), "joblog.pop.column.jobstatus");
        columnMap.put(JoblogEnum.StartTime.name(), "joblog.pop.column.starttime");
        columnMap.put(JoblogEnum.EndTime.name(), "joblog.pop.column.endtime");
        columnMap.put(JoblogEnum.PrtMarkerLifeCount.name(), "joblog.pop.column.lifecount");

    }

    private IListingManagerService iListingManagerService;
    /**
     * Static, so every instance shares the bundle from the most recent setBundleContext call, and
     * getResourceString always loads messages from it.
     */
    private static Bundle bundle;

    public void setBundleContext(BundleContext bundleContext) {
        bundle = bundleContext.getBundle();
    }

    public JoblogLineList(IListingManagerService iListingManagerService) {
        this.iListingManagerService = iListingManagerService;
    }

    /**
     * Returns the requested columns in request order, keyed by the caller's spelling and mapped to
     * translated labels. For example, ["jobname", "Foo", "EndTime"] gives {jobname=label for
     * joblog.pop.column.jobname, EndTime=label for joblog.pop.column.endtime}, and Foo is dropped.
     */
    public LinkedHashMap<String, String> getColumns(JoblogListSettings joblogListSettings) throws Exception {
        Collection<String> columns = joblogListSettings.getColumns();
        LinkedHashMap<String, String> translatedColumns = new LinkedHashMap<>();
        // A null column collection yields an empty map. A null entry inside the collection would
        // fail on equalsIgnoreCase.
        if (columns != null)
            for (String columnName : columns) {

                // The names are distinct, so at most one test matches each entry. Because map keys
                // are case sensitive, "jobname" and "JobName" both stay as separate keys with the
                // same label.
                if (columnName.equalsIgnoreCase(JoblogEnum.JobType.name()))
                    translatedColumns.put(columnName, getResourceString(columnMap.get(JoblogEnum.JobType.name())));
                if (columnName.equalsIgnoreCase(JoblogEnum.JobName.name()))
                    translatedColumns.put(columnName, getResourceString(columnMap.get(JoblogEnum.JobName.name())));
                if (columnName.equalsIgnoreCase(JoblogEnum.TotalAmount.name()))
                    translatedColumns.put(columnName, getResourceString(columnMap.get(JoblogEnum.TotalAmount.name())));
                if (columnName.equalsIgnoreCase(JoblogEnum.PrtMarkerLifeCount.name()))
                    translatedColumns
                            .put(columnName, getResourceString(columnMap.get(JoblogEnum.PrtMarkerLifeCount.name())));
                if (columnName.equalsIgnoreCase(JoblogEnum.RepAmountUnit.name()))
                    translatedColumns.put(columnName, getResourceString(columnMap.get(JoblogEnum.RepAmountUnit.name())));
                if (columnName.equalsIgnoreCase(JoblogEnum.UserLogin.name()))
                    translatedColumns.put(columnName, getResourceString(columnMap.get(JoblogEnum.UserLogin.name())));
                if (columnName.equalsIgnoreCase(JoblogEnum.UserType.name()))
                    translatedColumns.put(columnName, getResourceString(columnMap.get(JoblogEnum.UserType.name())));
                if (columnName.equalsIgnoreCase(JoblogEnum.JobStatus.name()))
                    translatedColumns.put(columnName, getResourceString(columnMap.get(JoblogEnum.JobStatus.name())));
                if (columnName.equalsIgnoreCase(JoblogEnum.StartTime.name()))
                    translatedColumns.put(columnName, getResourceString(columnMap.get(JoblogEnum.StartTime.name())));
                if (columnName.equalsIgnoreCase(JoblogEnum.EndTime.name()))
                    translatedColumns.put(columnName, getResourceString(columnMap.get(JoblogEnum.EndTime.name())));

            }
        return translatedColumns;
    }

    /**
     * Looks up one message, falling back to the key itself when no bundle loads or the key is
     * absent, so a header is never null for a known column.
     */
    private String getResourceString(String resourceKey) {
        Locale locale = null;
        String sResult = resourceKey;
        String resourceFilePath = "/META-INF/xoa/XOA_MessageCode";
        ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(bundle, resourceFilePath);
        // On the retry the current Spring locale is saved first, so the switch to the JVM default
        // locale can be undone below.
        if (resourceBundle == null) {
            // retry with the default locale, restoring the caller's locale afterwards
            locale = LocaleContextHolder.getLocale();
            LocaleContextHolder.setLocale(Locale.getDefault());
            resourceBundle = OsgiUtils.loadResourceBundle(bundle, resourceFilePath);
        }
        if (resourceBundle != null) {
            try {
                // A missing key raises MissingResourceException, which is ignored, so sResult
                // keeps the raw key.
                sResult = resourceBundle.getString(resourceKey);
            } catch (MissingResourceException missingResourceException) {
            }
        }
        // locale is set only on the retry path, so only that path restores the caller's locale.
        if (locale != null) {
            LocaleContextHolder.setLocale(locale);
        }
        return sResult;

    }

    /**
     * Builds every row of the report at once in memory and returns an iterator over that list, not
     * a lazy cursor.
     */
    @Override
    public Iterator<JoblogDTO> getIterator(JoblogListSettings joblogListSettings) throws Exception {
        List<JoblogInfo> joblogList = new ArrayList<JoblogInfo>();
        List<JoblogDTO> joblogListDTO = new ArrayList<JoblogDTO>();
        IQueryFilter queryFilter;
        try {

            IListingService<JoblogInfo> listingService = iListingManagerService
                    .getService(JoblogInfo.class.getName());

            List<ListingOrder> orderList = new Vector<ListingOrder>();

            // With no order column, rows are sorted by endTime with the newest first.
            if (joblogListSettings.getOrderColumn() != null)
                orderList.add(new ListingOrder(joblogListSettings.getOrderColumn(), joblogListSettings.getAscending()));
            else
                orderList.add(new ListingOrder("endTime", false));

            List<Object> restrictions = null;
            IRestrictionFactory rf = null;

            Long coreDeviceId = joblogListSettings.getDeviceId();
            IDevice iDevice = null;
            IListingService<IDevice> listingServiceDevice = iListingManagerService
                    .getService(IDevice.class.getName());

            // The device is found by its resource id with an unpaged query (0, -1). Only the first
            // match is used, and when there is none the JlmException below is caught by this
            // method's own catch, so the caller gets an empty iterator.
            Object restriction = listingServiceDevice.getRestrictionFactory().eq(
                    IResource.IResourcePropertyIds.ResourceId.getId(), coreDeviceId);
            queryFilter = listingServiceDevice.instanceQueryFilter(0, -1, null, Arrays.asList(restriction));

            List<IDevice> devices = listingServiceDevice.getListing(queryFilter);

            if (devices != null && devices.size() > 0) {
                iDevice = devices.get(0);

                // Serial and MAC are trimmed before matching. If either is null, the list is
                // empty.
                if (iDevice.getPropertyValue(IDeviceProperties.SerialNumber) != null
                        && iDevice.getPropertyValue(IDeviceProperties.MacAddress) != null) {
                    restrictions = new ArrayList<Object>();

                    // The job logs are matched by the device's trimmed serial and MAC under the
                    // property ids "serial" and "mac".
                    rf = listingService.getRestrictionFactory();
                    restrictions.add(rf.eq("serial",
                            iDevice.getPropertyValue(IDeviceProperties.SerialNumber).trim()));
                    restrictions.add(rf.eq("mac",
                            iDevice.getPropertyValue(IDeviceProperties.MacAddress).trim()));
                } else {
                    return joblogListDTO.iterator();
                }
            } else
                throw new JlmException(null, null, "could not find device");

            // restrictions is non-null here, because reaching this point requires the serial/MAC
            // branch. A search of "abc" becomes "%abc%", matched case-insensitively against eight
            // fields combined with OR, and added next to the device restrictions.
            if (joblogListSettings.getSearch() != null && !joblogListSettings.getSearch().isEmpty()) {

                String search = "%" + joblogListSettings.getSearch() + "%";

                restrictions.add(rf.or(
                        rf.or(
                                rf.or(rf.ilike(JoblogInfo.Serial.getId(), search),
                                        rf.ilike(JoblogInfo.Mac.getId(), search)),
                                rf.or(rf.ilike(JoblogInfo.UserLogin.getId(), search),
                                        rf.ilike(JoblogInfo.Ip.getId(), search)))
                        , rf.or(
                                rf.or(rf.ilike(JoblogInfo.JobStatus.getId(), search),
                                        rf.ilike(JoblogInfo.ModelName.getId(), search)),
                                rf.or(rf.ilike(JoblogInfo.JobName.getId(), search),
                                        rf.ilike(JoblogInfo.UserType.getId(), search))))

                );
            }

            // The All filter adds no job type restriction. Any other JobTypeEnum value restricts
            // jobType to that value.
            if (joblogListSettings.getFilter() != null && !joblogListSettings.getFilter().equals(JobTypeEnum.All)) {
                if (restrictions == null)
                    restrictions = new ArrayList<Object>();
                JobTypeEnum jobType = joblogListSettings.getFilter();
                if (jobType != null) {

                    restrictions.add(listingService.getRestrictionFactory().eq("jobType", jobType));
                }
            }

            // When page number and page size are both 0, every row is fetched. Otherwise both
            // values go to the listing unchanged, so pageNumber 0 with pageSize 25 queries (0,
            // 25), and pageNumber 0 with pageSize 0 never reaches this branch.
            if (joblogListSettings.getPageNumber() == 0 && joblogListSettings.getPageSize() == 0) {
                queryFilter = listingService.instanceQueryFilter(0, -1, orderList, restrictions);

            } else {

                int size = joblogListSettings.getPageSize();
                int from = joblogListSettings.getPageNumber();

                queryFilter = listingService.instanceQueryFilter(from, size, orderList, restrictions);

            }

            joblogList = listingService.getListing(queryFilter);

            if (joblogList != null) {
                for (JoblogInfo jobLog : joblogList) {

                    // The device id on each DTO comes from the settings, while serial and MAC come
                    // from the row itself.
                    JoblogDTO joblogDTO = new JoblogDTO();
                    joblogDTO.setTotalAmount(jobLog.getTotalAmount());
                    joblogDTO.setRepAmountUnit(jobLog.getRepAmountUnit());
                    joblogDTO.setPrtMarkerLifeCount(jobLog.getPrtMarkerLifeCount());
                    joblogDTO.setStartTime(jobLog.getStartTime());
                    joblogDTO.setEndTime(jobLog.getEndTime());
                    joblogDTO.setId(jobLog.getResourceId());
                    NjaDeviceDTO deviceDTO = new NjaDeviceDTO();
                    deviceDTO.setMacAddress(jobLog.getMac());
                    deviceDTO.setSerialNumber(jobLog.getSerial());
                    deviceDTO.setNjaDeviceId(joblogListSettings.getDeviceId());
                    joblogDTO.setDeviceDTO(deviceDTO);
                    joblogDTO.setNjaId(jobLog.getNjaId());
                    joblogDTO.setJobIndex(jobLog.getJobIndex());
                    joblogDTO.setJobName(jobLog.getJobName());
                    joblogDTO.setJobStatus(jobLog.getJobStatus());
                    joblogDTO.setJobType(jobLog.getJobType());
                    joblogDTO.setUserLogin(jobLog.getUserLogin());
                    joblogDTO.setUserType(jobLog.getUserType());
                    joblogListDTO.add(joblogDTO);
                }
            }

        } catch (Exception e) {
            // Any failure, including a device that can't be found, ends up here. The method then
            // returns whatever DTOs were added before the failure.
            e.printStackTrace();
        }
        return joblogListDTO.iterator();
    }
}
