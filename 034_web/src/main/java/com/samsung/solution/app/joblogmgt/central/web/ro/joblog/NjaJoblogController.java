/*
 * Serves paged job log listings, full id lists and deletions for a single device, using the
 * platform listing services plus a JoblogRepository. getNjaJoblogs and getNjaJoblogIds both start
 * the same way: they look the device up by the settings' device id, restrict job logs to its
 * trimmed serial and MAC, and add an optional eight-field search. Only getNjaJoblogs also applies
 * the job type filter, a default sort and paging, and it returns rows together with a total count.
 * getNjaJoblogs prints errors and returns an empty or partial page. getNjaJoblogIds passes
 * JlmException and ListingException on and wraps every other error. deleteJoblogs hands ids
 * straight to the repository.
 */
package com.samsung.solution.app.joblogmgt.central.web.ro.joblog;

import com.samsung.solution.app.joblogmgt.central.business.joblog.JoblogRepository;
import com.samsung.solution.app.joblogmgt.central.web.ro.device.model.NjaDeviceDTO;
import com.samsung.solution.app.joblogmgt.central.web.ro.joblog.model.JoblogDTO;
import com.samsung.solution.app.joblogmgt.central.web.ro.joblog.model.JoblogListSettings;
import com.samsung.solution.app.joblogmgt.common.localapi.common.exception.JlmException;
import com.samsung.solution.app.joblogmgt.common.localapi.joblog.IRegularJoblogCollectionManager;
import com.samsung.solution.app.joblogmgt.common.localapi.joblog.model.JoblogInfo;
import com.samsung.solution.app.joblogmgt.common.localapi.report.JobTypeEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IResource;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.solutionplatform.listing.ListWithTotal;

public class NjaJoblogController {

    private IListingManagerService listingManagerService;
    private JoblogRepository joblogRepository;

    private IRegularJoblogCollectionManager regularJoblogCollectionManager;
    private IMessageCodeManagerService messageCodeManagerService;

    /**
     * Leaves every service null, so the listing and delete methods need the four-argument
     * constructor to work.
     */
    public NjaJoblogController() {
    }

    public NjaJoblogController(IListingManagerService listingManagerService, IRegularJoblogCollectionManager njaJobRecordsManager,
            IMessageCodeManagerService messageCodeManagerService, JoblogRepository joblogRepository) {
        this.listingManagerService = listingManagerService;
        this.regularJoblogCollectionManager = njaJobRecordsManager;
        this.messageCodeManagerService = messageCodeManagerService;
        this.joblogRepository = joblogRepository;
    }

    /**
     * Only prints a fixed line to standard output.
     */
    public void initialized() {
        System.out.println("NjaDeviceController.initialized()");
    }

    /**
     * Returns one page of the device's job logs, together with the total number of matches under
     * the same restrictions.
     */
    public ListWithTotal<JoblogDTO> getNjaJoblogs(JoblogListSettings joblogListSettings) throws JlmException, ListingException {

        List<JoblogDTO> joblogListDTO = new ArrayList<JoblogDTO>();
        long total = 0;
        IQueryFilter queryFilter;
        try {
            // This service is requested with JoblogInfo.propertiesToLoad, and its rows come back
            // as IResource, so each field is read through getPropertyValue below.
            IListingService<IResource> listingService = listingManagerService
                    .getService(JoblogInfo.class.getName(), JoblogInfo.propertiesToLoad);

            int from = joblogListSettings.getPageNumber();
            int size = joblogListSettings.getPageSize();

            List<ListingOrder> orderList = null;

            if (joblogListSettings.getOrderColumn() != null) {
                orderList = new Vector<ListingOrder>();
                orderList.add(new ListingOrder(joblogListSettings.getOrderColumn(), joblogListSettings.getAscending()));
            }

            // With no order column, rows are sorted by endTime with the newest first, as in the
            // report listing.
            if (orderList == null) {
                orderList = new Vector<ListingOrder>();
                orderList.add(new ListingOrder("endTime", false));
            }

            List<Object> restrictions = null;
            IRestrictionFactory rf = null;

            Long coreDeviceId = joblogListSettings.getDeviceId();
            IDevice iDevice = null;
            IListingService<IDevice> listingServiceDevice = listingManagerService
                    .getService(IDevice.class.getName());

            // The device is looked up by resource id and only the first match is used. If none is
            // found, the thrown JlmException is caught by this method's own catch, so the caller
            // gets an empty page with total 0.
            Object restriction = listingServiceDevice.getRestrictionFactory().eq(
                    IResource.IResourcePropertyIds.ResourceId.getId(), coreDeviceId);
            queryFilter = listingServiceDevice.instanceQueryFilter(0, -1, null, Arrays.asList(restriction));

            List<IDevice> devices = listingServiceDevice.getListing(queryFilter);

            if (devices != null && devices.size() > 0) {
                iDevice = devices.get(0);

                // Device serial and MAC, trimmed, limit results to this device. If either is null,
                // an empty page is returned.
                if (iDevice.getPropertyValue(IDeviceProperties.SerialNumber) != null
                        && iDevice.getPropertyValue(IDeviceProperties.MacAddress) != null) {
                    restrictions = new ArrayList<Object>();

                    rf = listingService.getRestrictionFactory();
                    restrictions.add(rf.eq(JoblogInfo.Serial.getId(),
                            iDevice.getPropertyValue(IDeviceProperties.SerialNumber).trim()));
                    restrictions.add(rf.eq(JoblogInfo.Mac.getId(),
                            iDevice.getPropertyValue(IDeviceProperties.MacAddress).trim()));
                } else {
                    return new ListWithTotal<JoblogDTO>(joblogListDTO, total);
                }
            } else
                throw new JlmException(null, null, "could not find device");

            // restrictions is non-null here, because only the serial/MAC branch gets this far. A
            // search of "abc" becomes "%abc%" and is matched, ignoring case, against eight fields
            // combined with OR.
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

            // The filter is compared by constant name, so All adds no job type restriction.
            if (joblogListSettings.getFilter() != null && !joblogListSettings.getFilter().name().equals("All")) {
                JobTypeEnum jobType = joblogListSettings.getFilter();
                if (restrictions == null)
                    restrictions = new ArrayList<Object>();

                restrictions.add(listingService.getRestrictionFactory().eq(JoblogInfo.JobType.getId(), jobType));

            }
            // A page size of 0 or less falls back to 10, while the page number is passed through
            // unchanged. For example, (from 2, size 0) queries (2, 10).
            if (size <= 0) {
                size = 10;
            }

            queryFilter = listingService.instanceQueryFilter(from, size, orderList, restrictions);

            List<IResource> joblogList = listingService.getListing(queryFilter);
            // The total uses the same filter as the page, so it counts every matching row, not
            // just the rows on this page.
            total = listingService.getTotal(queryFilter);

            if (joblogList != null) {
                for (IResource joblog : joblogList) {
                    JoblogDTO joblogDTO = new JoblogDTO();

                    NjaDeviceDTO deviceDTO = new NjaDeviceDTO();
                    deviceDTO.setMacAddress(joblog.getPropertyValue(JoblogInfo.Mac));
                    deviceDTO.setSerialNumber(joblog.getPropertyValue(JoblogInfo.Serial));
                    // The device id is taken from the settings, while serial and MAC are read from
                    // each row.
                    deviceDTO.setNjaDeviceId(joblogListSettings.getDeviceId());
                    joblogDTO.setDeviceDTO(deviceDTO);

                    joblogDTO.setTotalAmount(joblog.getPropertyValue(JoblogInfo.TotalAmount));
                    joblogDTO.setRepAmountUnit(joblog.getPropertyValue(JoblogInfo.RepAmountUnit));
                    joblogDTO.setPrtMarkerLifeCount(joblog.getPropertyValue(JoblogInfo.PrtMarkerLifeCount));

                    joblogDTO.setStartTime(joblog.getPropertyValue(JoblogInfo.StartTime));
                    joblogDTO.setEndTime(joblog.getPropertyValue(JoblogInfo.EndTime));

                    joblogDTO.setId(joblog.getResourceId());
                    joblogDTO.setNjaId(joblog.getPropertyValue(JoblogInfo.NjaId));
                    joblogDTO.setJobIndex(joblog.getPropertyValue(JoblogInfo.JobIndex));
                    joblogDTO.setJobName(joblog.getPropertyValue(JoblogInfo.JobName));
                    joblogDTO.setJobStatus(joblog.getPropertyValue(JoblogInfo.JobStatus));
                    joblogDTO.setJobType(joblog.getPropertyValue(JoblogInfo.JobType));
                    joblogDTO.setUserLogin(joblog.getPropertyValue(JoblogInfo.UserLogin));
                    joblogDTO.setUserType(joblog.getPropertyValue(JoblogInfo.UserType));

                    joblogListDTO.add(joblogDTO);
                }
            }

        } catch (Exception e) {
            // All exceptions, including those thrown inside the try, end here and are printed, so
            // this method never raises its declared exceptions. Callers receive whatever rows and
            // total were set before the failure.
            e.printStackTrace();
        }
        return new ListWithTotal<JoblogDTO>(joblogListDTO, total);
    }

    /**
     * Collects the resource ids of every matching job log for the device, unpaged. It uses the
     * device and search restrictions but, unlike getNjaJoblogs, no job type filter.
     */
    public List<Long> getNjaJoblogIds(JoblogListSettings joblogListSettings) throws JlmException, ListingException {

        List<JoblogInfo> recordsList = null;

        List<Long> joblogIds = new ArrayList<Long>();

        try {
            IListingService<JoblogInfo> listingService = listingManagerService.getService(JoblogInfo.class.getName());

            IQueryFilter queryFilter;
            // Null settings skip the whole query and return an empty list.
            if (joblogListSettings != null) {

                joblogListSettings.getPageNumber();

                List<ListingOrder> orderList = null;

                // With no order column, orderList stays null and no sort order is passed to the
                // listing.
                if (joblogListSettings.getOrderColumn() != null) {
                    orderList = new Vector<ListingOrder>();

                    orderList.add(new ListingOrder(joblogListSettings.getOrderColumn(), joblogListSettings.getAscending()));
                }

                List<Object> restrictions = null;
                IRestrictionFactory rf = null;

                Long coreDeviceId = joblogListSettings.getDeviceId();
                IDevice iDevice = null;
                IListingService<IDevice> listingServiceDevice = listingManagerService
                        .getService(IDevice.class.getName());

                Object restriction = listingServiceDevice.getRestrictionFactory().eq(
                        IResource.IResourcePropertyIds.ResourceId.getId(), coreDeviceId);
                queryFilter = listingServiceDevice.instanceQueryFilter(0, -1, null, Arrays.asList(restriction));

                List<IDevice> devices = listingServiceDevice.getListing(queryFilter);

                if (devices != null && devices.size() > 0) {
                    iDevice = devices.get(0);

                    if (iDevice.getPropertyValue(IDeviceProperties.SerialNumber) != null
                            && iDevice.getPropertyValue(IDeviceProperties.MacAddress) != null) {
                        restrictions = new ArrayList<Object>();

                        rf = listingService.getRestrictionFactory();
                        // If the restriction factory is null, restrictions stays an empty list and
                        // the search step below is skipped too. The listing then runs without
                        // serial or MAC limits.
                        if (rf != null) {
                            restrictions.add(rf.eq(JoblogInfo.Serial.getId(),
                                    iDevice.getPropertyValue(IDeviceProperties.SerialNumber).trim()));
                            restrictions.add(rf.eq(JoblogInfo.Mac.getId(),
                                    iDevice.getPropertyValue(IDeviceProperties.MacAddress).trim()));

                        }
                    } else {
                        // A device without a serial or MAC yields an empty id list rather than an
                        // error.
                        return joblogIds;
                    }
                } else
                    throw new JlmException(null, null, "could not find device");

                if (joblogListSettings.getSearch() != null && !joblogListSettings.getSearch().isEmpty()) {
                    if (rf != null) {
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
                }

                // The query is unpaged (0, -1), so every matching id is loaded in one call.
                queryFilter = listingService.instanceQueryFilter(0, -1, orderList, restrictions);

                recordsList = listingService.getListing(queryFilter);
                if (recordsList != null)
                    for (JoblogInfo jobRecords : recordsList) {
                        joblogIds.add(jobRecords.getResourceId());
                    }
            }

        } catch (Exception e) {
            // JlmException, including "could not find device", and ListingException are rethrown
            // as they are. Any other exception is replaced by a generic JlmException, and its
            // cause is not attached.
            e.printStackTrace();
            if (e instanceof JlmException)
                throw (JlmException) e;
            if (e instanceof ListingException)
                throw (ListingException) e;
            throw new JlmException(null, null, "could not collect joblog ids");
        }
        return joblogIds;
    }

    /**
     * Deletion is delegated entirely to JoblogRepository. It takes Integer ids, while
     * getNjaJoblogIds returns Long values, so a caller passing one to the other must convert them.
     */
    public void deleteJoblogs(List<Integer> joblogIds) throws JlmException {
        joblogRepository.delete(joblogIds);
    }
}
