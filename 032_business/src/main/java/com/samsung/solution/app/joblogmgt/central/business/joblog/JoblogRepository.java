/*
 * Turns the joblog JSON strings in a device reply into JoblogInfo entities, builds per-job-type
 * report records for them and saves them through the DAOs. It also records synthetic "Missing"
 * jobs when the marker life count jumps, and updates the device's last job index. The data path is
 * store(device, reply) → parseJoblog for each string → store(device, list) → the report builders →
 * joblogsDao/deviceDao. Other methods delete job records, read a setting and device state, and
 * query the managed domain's paper data through the listing service. All collaborators are
 * injected, and no state is kept between calls.
 */
package com.samsung.solution.app.joblogmgt.central.business.joblog;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.samsung.solution.app.joblogmgt.central.dao.device.DeviceDao;
import com.samsung.solution.app.joblogmgt.central.dao.joblog.JoblogsDao;
import com.samsung.solution.app.joblogmgt.central.dao.settings.SettingsDao;
import com.samsung.solution.app.joblogmgt.common.localapi.common.JlmSettingPropertyEnum;
import com.samsung.solution.app.joblogmgt.common.localapi.common.JlmSupportedEnum;
import com.samsung.solution.app.joblogmgt.common.localapi.common.exception.JlmException;
import com.samsung.solution.app.joblogmgt.common.localapi.device.JlmDevice;
import com.samsung.solution.app.joblogmgt.common.localapi.jms.JoblogReply;
import com.samsung.solution.app.joblogmgt.common.localapi.joblog.model.CountInformation;
import com.samsung.solution.app.joblogmgt.common.localapi.joblog.model.FaxNumber;
import com.samsung.solution.app.joblogmgt.common.localapi.joblog.model.JlmAllJobsReport;
import com.samsung.solution.app.joblogmgt.common.localapi.joblog.model.JlmCopyJobsReport;
import com.samsung.solution.app.joblogmgt.common.localapi.joblog.model.JlmDigitalSendJobsReport;
import com.samsung.solution.app.joblogmgt.common.localapi.joblog.model.JlmFaxOutJobsReport;
import com.samsung.solution.app.joblogmgt.common.localapi.joblog.model.JlmPrintJobsReport;
import com.samsung.solution.app.joblogmgt.common.localapi.joblog.model.JoblogInfo;
import com.samsung.solution.app.joblogmgt.common.localapi.joblog.model.SendCountInfo;
import com.samsung.solution.app.joblogmgt.common.localapi.report.JobTypeEnum;
import com.samsung.solution.app.joblogmgt.common.localapi.report.MediaSizeComparator;
import com.samsung.solution.app.joblogmgt.common.localapi.settings.ISetting;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IPaperRatio;
import net.obsalio.ext.types.IPaperSize;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.PaperTypeEnum;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.manageddomain.IManagedDomain;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Transformer;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

/**
 * JoblogRepository is the model layer of joblog management. It implements
 * the saving of joblog from the device and the deletion of local database
 * records.
 */
public class JoblogRepository {

	/**
	 * Default constructor
	 */
	public JoblogRepository() {
		// Nothing to do.
	}

	/**
	 * Injects every collaborator; the no-argument constructor leaves all of them null, so they
	 * must be supplied before any other method is used.
	 */
	public JoblogRepository(LogService logService,
			IMessageCodeManagerService messageCodeManagerService,
			DeviceDao deviceDao, JoblogsDao joblogsDao, SettingsDao settingsDao,
			IListingManagerService listingManagerService) {
		this.logService = logService;
		this.messageCodeManagerService = messageCodeManagerService;
		this.deviceDao = deviceDao;
		this.joblogsDao = joblogsDao;
		this.settingsDao = settingsDao;
		this.listingManagerService = listingManagerService;
	}

	/**
	 * Replaces only the listing manager, which getLargeMediaSizes and getPaperRatio use to look up
	 * managed-domain paper data.
	 */
	public void setListingManagerService(
			IListingManagerService listingManagerService) {
		this.listingManagerService = listingManagerService;
	}

	/**
	 * Returns false without saving anything when the reply holds no joblogs. It also returns false
	 * when any single string fails to parse, because every string is parsed before the list
	 * overload saves the batch.
	 */
	@SuppressWarnings("unchecked")
	@Transactional
	public boolean store(IDevice device, JoblogReply joblogReply)
			throws JlmException {

		// Stays false unless the list overload runs, so an empty response reports no success.
		boolean success = false;

		List<String> joblogs = joblogReply.getResponse();
		String JlmAgentVersion = joblogReply.getVersion();
		JlmSupportedEnum jlmSupported = joblogReply.getSupported();

		if (joblogs.size() > 0) {

			List<JoblogInfo> extractedJoblogs = new ArrayList<JoblogInfo>();

			// The core resource id maps to the local device record, and its id is stamped on every
			// parsed job as the NJA id.
			JlmDevice jlmDevice = deviceDao
					.findByCoreDeviceId(device
							.getPropertyValue(IResource.IResourcePropertyIds.ResourceId));
			long jlmDeviceId = jlmDevice.getJlmId();

			for (String joblog : joblogs) {
				try {
					JoblogInfo extractedJoblog = parseJoblog(device, joblog,
							jlmDeviceId);
					extractedJoblogs.add(extractedJoblog);
				} catch (Exception e) {
					e.printStackTrace();
					success = false;
					return success;
				}
			}
			// Store the joblogs and update the last job index as a single
			// transaction
			success = store(device, extractedJoblogs, JlmAgentVersion,
					jlmSupported);

		}
		return success;
	}

	/**
	 * For each job in order: fills the all-jobs report and one type-specific report, may save a
	 * 'Missing' gap job, saves the job, then writes its index as the device's last index. The
	 * result is always true; failures surface as exceptions.
	 */
	@Transactional
	public boolean store(IDevice device, List<JoblogInfo> joblogs,
			String JlmAgentVersion, JlmSupportedEnum jlmSupported)
			throws JlmException {
		long lastIndex = 0L;

		// Looked up once per batch from the device's managed domain, and passed only to the print
		// and copy report builders. It can be null when no listing service is available.
		Set<IMarkerCounterUnit.MediaSizeEnum> largeMediaSizes = getLargeMediaSizes(device
				.getPropertyValue(IResource.IResourcePropertyIds.ManagedDomainResourceId));
		// save all local joblogs
		for (JoblogInfo joblog : joblogs) {
			JobTypeEnum jobType = joblog.getJobType();
			// parse counter from local joblog,
			joblog.setAllJobsReport(getAllJobsReport(jobType, joblog));
			// Types outside these cases, such as Others, get only the all-jobs report.
			switch (jobType) {
			case Copy:
				joblog.setCopyJobsReport(getCopyJobsReport(joblog,
						largeMediaSizes));
				break;
			case Print:
			case FaxIn:
			case Report:
				joblog.setPrintJobsReport(getPrintJobsReport(joblog,
						largeMediaSizes));
				break;
			case DigitalSend:
				joblog.setDigitalSendJobsReport(getDigitalSendJobsReport(joblog));
				break;
			case FaxOut:
				joblog.setFaxOutJobsReport(getFaxOutJobsReport(joblog));
				break;
			}

			// Taken before the gap check so the device index below reflects this job, not the gap
			// record.
			lastIndex = joblog.getJobIndex();

			// Record a 'Missing' job when the marker life count advanced by
			// a different amount than this job accounts for
			JoblogInfo previousJoblog = joblogsDao.getLastJob(
					joblog.getSerial(), joblog.getMac());

			// The previous job is fetched by serial and MAC before the current job is saved.
			if (previousJoblog != null) {
				// Scan, outgoing fax and incoming fax jobs are excluded from the check, and so is
				// a job reporting no life count, since the comparison needs a positive marker
				// count from this job and from the previously stored one.
				if (!JobTypeEnum.DigitalSend.equals(joblog.getJobType())
						&& !JobTypeEnum.FaxIn.equals(joblog.getJobType())
						&& !JobTypeEnum.FaxOut.equals(joblog.getJobType())
						&& joblog.getPrtMarkerLifeCount() > 0
						&& previousJoblog.getPrtMarkerLifeCount() > 0) {
					// get lifeCountDiff between previousJoblog and current
					// joblog
					long lifeCountDiff = joblog.getPrtMarkerLifeCount()
							- previousJoblog.getPrtMarkerLifeCount();
					// get total amount the sum of all printed sheets
					long totalAmount = joblog.getTotalAmount();
					// Example: previous life count 1000, current 1012, job total 10 gives a
					// difference of 12. A 'Missing' job with amount 2 is then saved. A difference
					// of 8 would give an amount of -2.
					if (lifeCountDiff != totalAmount) { // 'Missing'
						JoblogInfo missingJoblog = new JoblogInfo();
						missingJoblog.setNjaId(joblog.getNjaId());
						missingJoblog.setMdId(joblog.getMdId());
						// The gap record reuses the revealing job's index negated, for example 57
						// becomes -57.
						missingJoblog.setJobIndex(-joblog.getJobIndex());
						missingJoblog.setCoreDeviceId(joblog.getCoreDeviceId());
						missingJoblog.setSerial(joblog.getSerial());
						missingJoblog.setMac(joblog.getMac());
						missingJoblog.setIp(joblog.getIp());
						missingJoblog.setModelName(joblog.getModelName());
						// The gap spans from the end of the previous job to the start of the
						// current one.
						missingJoblog.setStartTime(previousJoblog.getEndTime());
						missingJoblog.setEndTime(joblog.getStartTime());
						missingJoblog.setJobType(JobTypeEnum.Others);
						missingJoblog.setJobStatus("Missing");
						// The long difference is narrowed to int for the total amount field.
						missingJoblog.setTotalAmount((int) (lifeCountDiff - totalAmount)); // total
																							// amount
						missingJoblog.setRepAmountUnit(previousJoblog
								.getRepAmountUnit());
						// A zero life count keeps this record out of later life-count comparisons,
						// which require a positive count.
						missingJoblog.setPrtMarkerLifeCount(0l);
						joblogsDao.saveJoblog(missingJoblog);
					}
				}
			}

			// The index is written after every job rather than once per batch, so it always equals
			// the last saved job's index.
			joblogsDao.saveJoblog(joblog);
			//update the latest job index
			deviceDao.updateJoblogIndex(
					device
							.getPropertyValue(IResource.IResourcePropertyIds.ResourceId),
					lastIndex, JlmAgentVersion, jlmSupported);
		}

		return true;
	}

	/**
	 * Records -1 as the last index together with the reply's agent version and support flag. A
	 * JlmException is printed and not rethrown, so callers see no failure.
	 */
	public void updateFailedDevice(IDevice device, JoblogReply joblogReply) {
		String JlmAgentVersion = joblogReply.getVersion();
		JlmSupportedEnum jlmSupported = joblogReply.getSupported();
		long lastIndex = -1L;

		try {
			deviceDao.updateJoblogIndex(
					device
							.getPropertyValue(IResource.IResourcePropertyIds.ResourceId),
					lastIndex, JlmAgentVersion, jlmSupported);
		} catch (JlmException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Delete jac job records from jlm: All jac job records of specified job
	 * records ids will be deleted. All associated job records and counter
	 * information will be deleted as well.
	 * 
	 * @param ids
	 * @throws JlmException
	 */
	public void delete(List<Integer> ids) throws JlmException {
		// Any failure, not only JlmException, is turned into a JlmException carrying a severe
		// error message code and TaskFailure.
		try {
			joblogsDao.deleteJacJobRecords(ids);
		} catch (Exception e) {
			e.printStackTrace();
			// The message format is applied with null arguments, so the message text comes from
			// the code's format alone.
			IMessageCode messageCode = messageCodeManagerService.instance(
					MessageTypeEnum.Error, SeverityLevelEnum.Severe,
					NJA_STATE_DEVICE_JOBLOGS_DELETE_FAIL);
			throw new JlmException(messageCode,
					JlmException.JlmExceptionCode.TaskFailure,
					messageCode.getMessageFormat().format(null));
		}
	}

	/**
	 * Builds one JoblogInfo from a device and one JSON string. Device identity fields come from
	 * the IDevice, and job fields come from the JSON. Because Gson's JsonObject.get returns null
	 * for an absent member, these members are required: jobId, jobName, prtMarkerLifeCount,
	 * userLogin, serviceMainType, startDate, endDate and completeReason. The send types also need
	 * sendCountInfo, and the count types need countInformation. A missing one throws
	 * NullPointerException.
	 */
	private JoblogInfo parseJoblog(IDevice device, String joblog, long jlmDeviceId) {

		logService.log(LogService.LOG_DEBUG, "Extract joblog from " + joblog);
		JoblogInfo jlmJob = new JoblogInfo();

		Gson gson = new Gson();

		// The IP, model, MAC and serial values are trimmed, so null device properties would throw
		// here.
		jlmJob.setMdId(device
				.getPropertyValue(IResource.IResourcePropertyIds.ManagedDomainResourceId));
		jlmJob.setCoreDeviceId(device
				.getPropertyValue(IResource.IResourcePropertyIds.ResourceId));
		jlmJob.setIp(device
				.getPropertyValue(IDeviceProperties.IpAddress).trim());
		jlmJob.setModelName(device
				.getPropertyValue(IDeviceProperties.ModelName).trim());
		jlmJob.setMac(device
				.getPropertyValue(IDeviceProperties.MacAddress).trim());
		jlmJob.setSerial(device
				.getPropertyValue(IDeviceProperties.SerialNumber).trim());

		JsonParser parser = new JsonParser();
		JsonObject json = parser.parse(joblog).getAsJsonObject();

		// accountId, uniqueId and userType are optional. When userType is absent, the Unknown
		// constant is stored instead.
		if (json.get("accountId") != null) {
			jlmJob.setAccountId(json.get("accountId").getAsString());
		}
		if (json.get("uniqueId") != null) {
			jlmJob.setUniqueId(json.get("uniqueId").getAsString());
		}

		jlmJob.setJobIndex(json.get("jobId").getAsLong());
		jlmJob.setNjaId(jlmDeviceId);
		jlmJob.setJobName(json.get("jobName").getAsString());
		jlmJob.setPrtMarkerLifeCount(json.get("prtMarkerLifeCount")
				.getAsLong());

		if (json.get("userType") != null) {
			jlmJob.setUserType(json.get("userType").getAsString());
		} else {
			jlmJob.setUserType(UNKNOWN_USERTYPE); // Unknown user type
		}
		jlmJob.setUserLogin(json.get("userLogin").getAsString());
		// The value must match a JobTypeEnum constant name exactly; otherwise valueOf throws
		// IllegalArgumentException.
		jlmJob.setJobType(JobTypeEnum.valueOf(json.get("serviceMainType")
				.getAsString()));

		// The count-based types read a countInformation array, and the send types read a
		// sendCountInfo object. Every child entity gets a back reference to this job.
		switch (jlmJob.getJobType()) {

		case Copy:
		case FaxIn:
		case Print:
		case Report: {
			Type countInformationType = new TypeToken<List<CountInformation>>() {
			}.getType();
			List<CountInformation> cis = gson.fromJson(
					json.get("countInformation").getAsJsonArray(),
					countInformationType);

			for (CountInformation c : cis) {
				c.setJoblog(jlmJob);
			}
			// An incoming fax always gets exactly one FaxNumber; its number stays unset when
			// faxRxNumber is absent.
			if (json.get("serviceMainType").getAsString()
					.equals(JobTypeEnum.FaxIn.toString())) {
				List<FaxNumber> faxReceivedNumbers = new ArrayList<FaxNumber>();
				FaxNumber rNumber = new FaxNumber();
				rNumber.setJoblog(jlmJob);
				if (json.get("faxRxNumber") != null) {
					rNumber.setNumber(json.get("faxRxNumber").getAsString());
				}
				faxReceivedNumbers.add(rNumber);
				jlmJob.setFaxNumber(faxReceivedNumbers);
			}
			jlmJob.setCountInformation(cis);
			// Read after the count information is attached, from the totalAmount entry of
			// getRep(), and cast to Integer.
			jlmJob.setTotalAmount((Integer) jlmJob.getRep().get(
					CountInformation.CountInformationEnum.totalAmount));

			break;
		}
		case DigitalSend: {
			SendCountInfo sciScan = gson.fromJson(json.get("sendCountInfo")
					.getAsJsonObject(), SendCountInfo.class);
			sciScan.setJoblog(jlmJob);
			jlmJob.setSendCountInfo(sciScan);
			// A scan job's total is all sent pages, while an outgoing fax (below) uses only the
			// fax count.
			jlmJob.setTotalAmount(jlmJob.getSendCountInfo().getAllAmount());
			break;
		}
		case FaxOut: {
			SendCountInfo sciFax = gson.fromJson(json.get("sendCountInfo")
					.getAsJsonObject(), SendCountInfo.class);
			sciFax.setJoblog(jlmJob);
			List<FaxNumber> faxTransmitNumbers = new ArrayList<FaxNumber>();
			FaxNumber number = new FaxNumber();
			number.setJoblog(jlmJob);
			if (json.get("faxTxNumber") != null) {
				number.setNumber(json.get("faxTxNumber").getAsString());
			}
			faxTransmitNumbers.add(number);
			jlmJob.setSendCountInfo(sciFax);
			jlmJob.setFaxNumber(faxTransmitNumbers);
			jlmJob.setTotalAmount(jlmJob.getSendCountInfo().getFax());
			break;
		}
		default:
			break;
		}
		// hard code here for unit
		jlmJob.setRepAmountUnit(IMarkerCounterUnit.UnitEnum.Impressions.toString());

		Date startDate, endDate;
		// SimpleDateFormat is created per call because instances are not thread-safe.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		try {
			startDate = formatter.parse(json.get("startDate").getAsString());
			endDate = formatter.parse(json.get("endDate").getAsString());
		} catch (ParseException e) {
			e.printStackTrace();
			startDate = new Date();
			endDate = new Date();
		}
		jlmJob.setStartTime(startDate);
		jlmJob.setEndTime(endDate);
		jlmJob.setJobStatus(json.get("completeReason").getAsString());
		return jlmJob;
	}

	/**
	 * The print and copy builders pass the large media sizes to NjaReportsUtils and link the
	 * joblog before filling. The report returned by the fill call replaces the local one.
	 */
	private JlmPrintJobsReport getPrintJobsReport(JoblogInfo joblog, Set<IMarkerCounterUnit.MediaSizeEnum> largeMediaSizes)
			throws JlmException {
		NjaReportsUtils reportsUtils = new NjaReportsUtils(largeMediaSizes);
		JlmPrintJobsReport report = new JlmPrintJobsReport();
		report.setJoblog(joblog);
		report = reportsUtils.fillPrintRecord(report,
				joblog.getCountInformation());
		return report;
	}

	private JlmCopyJobsReport getCopyJobsReport(JoblogInfo joblog, Set<IMarkerCounterUnit.MediaSizeEnum> largeMediaSizes)
			throws JlmException {
		NjaReportsUtils reportsUtils = new NjaReportsUtils(largeMediaSizes);
		JlmCopyJobsReport report = new JlmCopyJobsReport();
		report.setJoblog(joblog);
		report = reportsUtils.fillCopyRecord(report,
				joblog.getCountInformation());
		return report;
	}

	/**
	 * The send builders need no media sizes and link the joblog after filling, on the object the
	 * fill returns.
	 */
	private JlmDigitalSendJobsReport getDigitalSendJobsReport(JoblogInfo joblog)
			throws JlmException {
		NjaReportsUtils reportsUtils = new NjaReportsUtils();
		JlmDigitalSendJobsReport report = new JlmDigitalSendJobsReport();
		report = reportsUtils.fillDigitalSendRecord(
				report, joblog.getSendCountInfo());
		report.setJoblog(joblog);
		return report;
	}

	private JlmFaxOutJobsReport getFaxOutJobsReport(JoblogInfo joblog)
			throws JlmException {
		NjaReportsUtils reportsUtils = new NjaReportsUtils();
		JlmFaxOutJobsReport faxJob = new JlmFaxOutJobsReport();
		faxJob = reportsUtils.fillFaxRecord(faxJob,
				joblog.getSendCountInfo());
		faxJob.setJoblog(joblog);
		return faxJob;
	}

	/**
	 * For count-based types, fillRecord is called once per CountInformation on the same
	 * accumulating report, with its colour mode and amount. Send types pass a null colour mode and
	 * a single amount. Other types get an empty report linked to the joblog.
	 */
	private JlmAllJobsReport getAllJobsReport(JobTypeEnum jobType,
			JoblogInfo joblog) throws JlmException {
		NjaReportsUtils reportsUtils = new NjaReportsUtils();
		JlmAllJobsReport report = new JlmAllJobsReport();

		switch (jobType) {
		case Copy:
		case FaxIn:
		case Print:
		case Report:
			for (CountInformation ci : joblog.getCountInformation()) {
				report = reportsUtils.fillRecord(report,
						jobType, ci.getColorMode(), ci.getAmount());
			}
			break;
		case DigitalSend:
			report = reportsUtils.fillRecord(report, jobType,
					null, joblog.getSendCountInfo().getAllAmount());
			break;
		case FaxOut:
			report = reportsUtils.fillRecord(report, jobType,
					null, joblog.getSendCountInfo().getFax());
			break;
		default:
			break;
		}
		report.setJoblog(joblog);
		return report;

	}

	/**
	 * The setting's value must be a decimal long; otherwise Long.parseLong throws
	 * NumberFormatException.
	 */
	public long getCollectingAmount() throws JlmException {
		ISetting jMax = settingsDao
				.findByName(JlmSettingPropertyEnum.JoblogCollectionAmount);
		return Long.parseLong(jMax.getValue());
	}

	public long getLastJobIndex(Long coreDeviceId) throws JlmException {
		JlmDevice jlmDevice = this.deviceDao.findByCoreDeviceId(coreDeviceId);
		return jlmDevice.getLastJoblogIndex();
	}

	/**
	 * Only the ENABLED state counts as enabled; every other state returns false.
	 */
	public boolean isJlmEnabled(Long coreDeviceId) throws JlmException {
		JlmDevice jlmDevice = this.deviceDao.findByCoreDeviceId(coreDeviceId);
		switch (jlmDevice.getJlmState()) {
		case ENABLED:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Properties to be retrieved by using listing service for known paper
	 * sizes
	 */
	final static Collection<IProperty<?>> SIZES_PROPERTIES = Collections
			.unmodifiableCollection(Arrays.asList(
					// The IPaperSize type properties
					IManagedDomain.IManagedDomainPropertyIds.Name,
					IManagedDomain.IManagedDomainPropertyIds.Description,
					IPaperSize.IPaperSizeManagedPropertyIds.PaperType,
					IPaperSize.IPaperSizeManagedPropertyIds.MediaSize));

	/**
	 * Lists the paper-size resources of the given managed domain whose paper type is Large, and
	 * collects their MediaSize values. It returns null when no listing service is registered.
	 * Listing errors are rethrown unchecked.
	 */
	@SuppressWarnings("unchecked")
	private Set<IMarkerCounterUnit.MediaSizeEnum> getLargeMediaSizes(Long mdId) {
		IListingService<IResource> lService = listingManagerService
				.getService(IManagedDomain.class.getName(), SIZES_PROPERTIES);
		if (lService == null) {
			return null;
		}

		List<IResource> list = null;

		try {
			List<Object> criterias = new ArrayList<Object>();
			IRestrictionFactory rFactory = lService.getRestrictionFactory();
			// Criteria for parent MD
			criterias.add(rFactory.eq(
					IManagedDomain.IManagedDomainPropertyIds.ResourceId.getId(),
					mdId));
			// Together with the domain criterion, this limits results to Large paper in that
			// domain. The 0, -1 range requests every match.
			criterias.add(rFactory.eq(
					IPaperSize.IPaperSizeManagedPropertyIds.PaperType.getId(),
					PaperTypeEnum.Large));
			// No limit, just get all
			list = lService.getListing(
					lService.instanceQueryFilter(0, -1, null, criterias));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		// The TreeSet orders by MediaSizeComparator and drops entries the comparator treats as
		// equal.
		Set<IMarkerCounterUnit.MediaSizeEnum> res = new TreeSet<IMarkerCounterUnit.MediaSizeEnum>(
				new MediaSizeComparator());
		res.addAll((Collection<IMarkerCounterUnit.MediaSizeEnum>) CollectionUtils
				.collect(list, new Resource2MediaSizeTransformer<IResource>()));
		return res;
	}

	/**
	 * Pulls the MediaSize property out of each listed resource for CollectionUtils.collect.
	 */
	private static class Resource2MediaSizeTransformer<T extends IResource>
			implements Transformer {
		@Override
		public Object transform(Object obj) {
			IResource res = (IResource) obj;

			return res.getPropertyValue(
					IPaperSize.IPaperSizeManagedPropertyIds.MediaSize);
		}
	}

	/**
	 * Properties to be retrieved by using listing service for known paper
	 * ratio
	 */
	final static Collection<IProperty<?>> RATIO_PROPERTIES = Collections
			.unmodifiableCollection(Arrays.asList(
					// The IPaperRatio type properties
					IManagedDomain.IManagedDomainPropertyIds.Name,
					IManagedDomain.IManagedDomainPropertyIds.Description,
					IPaperRatio.IPaperRatioManagedPropertyIds.RatioValue));

	/**
	 * Returns the RatioValue of the first paper-ratio resource listed for the managed domain. It
	 * returns null when there is no listing service or no result.
	 */
	@SuppressWarnings("unchecked")
	private Float getPaperRatio(Long mdId) {
		IListingService<IResource> lService = listingManagerService
				.getService(IManagedDomain.class.getName(), RATIO_PROPERTIES);
		if (lService == null) {
			return null;
		}

		List<IResource> list = null;

		try {
			List<Object> criterias = new ArrayList<Object>();
			IRestrictionFactory rFactory = lService.getRestrictionFactory();
			// Criteria for parent MD
			criterias.add(rFactory.eq(
					IManagedDomain.IManagedDomainPropertyIds.ResourceId.getId(),
					mdId));
			// No limit, just get all
			list = lService.getListing(
					lService.instanceQueryFilter(0, -1, null, criterias));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		Iterator<IResource> iter = list.iterator();
		if (!iter.hasNext()) {
			return null;
		}
		IResource res = iter.next();

		return res
				.getPropertyValue(IPaperRatio.IPaperRatioManagedPropertyIds.RatioValue);
	}

	/**
	 * All of these are set by the constructor; the listing manager can also be replaced through
	 * its setter.
	 */
	private LogService logService;
	private DeviceDao deviceDao;
	private JoblogsDao joblogsDao;
	private SettingsDao settingsDao;
	private IMessageCodeManagerService messageCodeManagerService;
	private IListingManagerService listingManagerService;

	/**
	 * Message code key used when deleting job records fails.
	 */
	private static final String NJA_STATE_DEVICE_JOBLOGS_DELETE_FAIL = "joblog.state.device.jobrecords.delete.fail";
	private static final String UNKNOWN_USERTYPE = "Unknown";
}
