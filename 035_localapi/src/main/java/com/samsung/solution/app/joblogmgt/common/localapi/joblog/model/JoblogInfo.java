/*
 * Holds one job-log record and exposes it as an IResource whose values are looked up by property
 * descriptor. The static IProperty constants carry bean property ids. getPropertyValue answers a
 * descriptor in virtualProperties with one of three values that getRep derives from the
 * countInformation list, and answers any descriptor in supportedProperties through the JavaBean
 * getter whose name matches its id. Derived values are recomputed from countInformation on every
 * request, so that list must be set before any rep getter or virtual property is read. The
 * per-type report objects are held through their setters and getters only.
 */
package com.samsung.solution.app.joblogmgt.common.localapi.joblog.model;

import com.samsung.solution.app.joblogmgt.common.localapi.report.JobTypeEnum;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.properties.IDevicePrintProperties;
import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.PropertyImpl;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.NotImplementedException;

public class JoblogInfo implements IResource {
	/**
	 * Each descriptor's id must equal a bean property name of this class (njaId maps to getNjaId),
	 * because supported properties are read reflectively by that id.
	 */
	public static final IProperty<Long> NjaId = new PropertyImpl<Long>("njaId");
	public static final IProperty<Long> MdId = new PropertyImpl<Long>("mdId");
	public static final IProperty<Long> JobIndex = new PropertyImpl<Long>("jobIndex");
	public static final IProperty<Long> CoreDeviceId = new PropertyImpl<Long>("coreDeviceId");
	public static final IProperty<String> Serial = new PropertyImpl<String>("serial");
	public static final IProperty<String> Mac = new PropertyImpl<String>("mac");
	public static final IProperty<String> Ip = new PropertyImpl<String>("ip");
	public static final IProperty<String> ModelName = new PropertyImpl<String>("modelName");
	public static final IProperty<CountInformation> CountInformation_2 = new PropertyImpl<CountInformation>("countInformation");
	public static final IProperty<FaxNumber> FaxNumber = new PropertyImpl<FaxNumber>("faxNumber");
	public static final IProperty<SendCountInfo> SendCountInfo = new PropertyImpl<SendCountInfo>("sendCountInfo");
	public static final IProperty<JobTypeEnum> JobType = new PropertyImpl<JobTypeEnum>("jobType");
	public static final IProperty<String> JobName = new PropertyImpl<String>("jobName");
	public static final IProperty<String> JobStatus = new PropertyImpl<String>("jobStatus");
	public static final IProperty<String> AccountId = new PropertyImpl<String>("accountId");
	public static final IProperty<String> UniqueId = new PropertyImpl<String>("uniqueId");
	public static final IProperty<String> UserType = new PropertyImpl<String>("userType");
	public static final IProperty<String> UserLogin = new PropertyImpl<String>("userLogin");
	public static final IProperty<Date> StartTime = new PropertyImpl<Date>("startTime");
	public static final IProperty<Date> EndTime = new PropertyImpl<Date>("endTime");
	public static final IProperty<String> RepPaperSize = new PropertyImpl<String>("repPaperSize");
	public static final IProperty<String> RepColorMode = new PropertyImpl<String>("repColorMode");
	public static final IProperty<String> RepMediaPath = new PropertyImpl<String>("repMediaPath");
	public static final IProperty<Integer> TotalAmount = new PropertyImpl<Integer>("totalAmount");
	public static final IProperty<String> RepAmountUnit = new PropertyImpl<String>("repAmountUnit");
	public static final IProperty<Long> PrtMarkerLifeCount = new PropertyImpl<Long>("prtMarkerLifeCount");

	// Report Properties.
	public static final Collection<IProperty<?>> supportedProperties = Collections.unmodifiableList(Arrays.asList(new IProperty<?>[] { IResourcePropertyIds.ResourceId, NjaId, MdId, JobIndex, UniqueId, CoreDeviceId, Serial, Mac, Ip, ModelName, CountInformation_2, FaxNumber, SendCountInfo, JobType, JobName, JobStatus, AccountId, UserType, UserLogin, StartTime, EndTime, TotalAmount, RepAmountUnit, PrtMarkerLifeCount }));
	/**
	 * These derived descriptors are absent from supportedProperties, so getPropertyIds does not
	 * report them. getPropertyValue answers them by comparing ids and calling the getRep* methods
	 * rather than by reflection.
	 */
	public static final Collection<IProperty<?>> virtualProperties = Collections.unmodifiableList(Arrays.asList(new IProperty<?>[] { RepPaperSize, RepColorMode, RepMediaPath }));

	public static final Collection<IProperty<?>> propertiesToLoad = Collections.unmodifiableList(Arrays.asList(new IProperty<?>[] { NjaId }));

	private Long resourceId;
	private Long njaId;
	private Long mdId;
	private Long jobIndex;
	private String uniqueId;
	private String jobName;
	private Date startTime;
	private Date endTime;
	/**
	 * Source for getRep, which iterates it without a null check, so reading a rep value or a
	 * virtual property while this is null throws NullPointerException.
	 */
	private List<CountInformation> countInformation;
	private List<FaxNumber> faxNumber;
	private SendCountInfo sendCountInfo;
	private JobTypeEnum jobType;
	private Long coreDeviceId;
	private String serial;
	private String mac;
	private String ip;
	private String modelName;
	private String accountId;
	private String userType;
	private String userLogin;
	private String jobStatus;
	/**
	 * Primitive, so it reads 0 until set rather than null.
	 */
	private int totalAmount;
	private String repAmountUnit;
	/**
	 * Boxed but set only through a primitive setter, so it is null until setPrtMarkerLifeCount is
	 * first called and non-null afterwards.
	 */
	private Long prtMarkerLifeCount;
	/**
	 * The report objects below appear in neither descriptor list, so getPropertyValue never
	 * returns them; they are reached only through their own getters.
	 */
	private JlmAllJobsReport allJobsReport;
	private JlmPrintJobsReport printJobsReport;
	private JlmCopyJobsReport copyJobsReport;
	private JlmDigitalSendJobsReport digitalSendJobsReport;
	private JlmFaxOutJobsReport faxOutJobsReport;

	public JlmPrintJobsReport getPrintJobsReport() {
		return printJobsReport;
	}

	public void setPrintJobsReport(JlmPrintJobsReport printJobsReport) {
		this.printJobsReport = printJobsReport;
	}

	public Long getCoreDeviceId() {
		return coreDeviceId;
	}

	public void setCoreDeviceId(Long coreDeviceId) {
		this.coreDeviceId = coreDeviceId;
	}

	public JlmCopyJobsReport getCopyJobsReport() {
		return copyJobsReport;
	}

	public void setCopyJobsReport(JlmCopyJobsReport copyJobsReport) {
		this.copyJobsReport = copyJobsReport;
	}

	public JlmFaxOutJobsReport getFaxOutJobsReport() {
		return faxOutJobsReport;
	}

	public void setFaxOutJobsReport(JlmFaxOutJobsReport faxOutJobsReport) {
		this.faxOutJobsReport = faxOutJobsReport;
	}

	public JlmAllJobsReport getAllJobsReport() {
		return allJobsReport;
	}

	public void setAllJobsReport(JlmAllJobsReport allJobsReport) {
		this.allJobsReport = allJobsReport;
	}

	@Override
	public Long getManagedDomainResourceId() {
		throw new NotImplementedException();
	}

	@Override
	public <T> T getPropertyValue(IProperty<T> property) {

		try {
			// Virtual ids are tested first, and each matching branch calls a getter that rescans
			// countInformation through getRep.
			if (virtualProperties.contains(property)) {
				if (property.getId().equals("repPaperSize"))
					return (T) getRepPaperSize();
				if (property.getId().equals("repColorMode"))
					return (T) getRepColorMode();
				if (property.getId().equals("repMediaPath"))
					return (T) getRepMediaPath();
				// A descriptor added to virtualProperties without a matching branch here yields
				// null.
				return null;			
			} else if (supportedProperties.contains(property))
				return (T)PropertyUtils.getProperty(this, property.getId());
		} catch (Throwable e) {
			
			// Any failure is rethrown unchecked with the property id attached, including
			// reflection errors from PropertyUtils and exceptions raised inside the rep getters.
			throw new RuntimeException("getProperty failed, property id: " + property.getId(), e);
		}
		// Reached for descriptors in neither list, so an unknown property gives null rather than
		// an error.
		return null;
	}

	@Override
	public Collection<IProperty<?>> getPropertyIds() {
		return supportedProperties;
	}

	@Override
	public Long getUserResourceId() {
		throw new NotImplementedException();
	}

	@Override
	public Long getResourceId() {
		return resourceId;
	}

	public void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
	}

	@Override
	public String getResourceClassName() {
		return (JoblogInfo.class.getName());
	}

	public Long getNjaId() {
		return njaId;
	}

	public void setNjaId(Long njaId) {
		this.njaId = njaId;
	}

	public Long getMdId() {
		return mdId;
	}

	public void setMdId(Long mdId) {
		this.mdId = mdId;
	}

	public Long getJobIndex() {
		return jobIndex;
	}

	public void setJobIndex(Long jobIndex) {
		this.jobIndex = jobIndex;
	}

	public String getUniqueId() {
		return uniqueId;
	}

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date time) {
		this.startTime = time;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public List<CountInformation> getCountInformation() {
		return countInformation;
	}

	public void setCountInformation(List<CountInformation> countInformation) {
		this.countInformation = countInformation;
	}

	public SendCountInfo getSendCountInfo() {
		return sendCountInfo;
	}

	public void setSendCountInfo(SendCountInfo sendCountInfo) {
		this.sendCountInfo = sendCountInfo;
	}

	public List<FaxNumber> getFaxNumber() {
		return faxNumber;
	}

	public void setFaxNumber(List<FaxNumber> faxNumber) {
		this.faxNumber = faxNumber;
	}

	public JobTypeEnum getJobType() {
		return jobType;
	}

	public void setJobType(JobTypeEnum jobType) {
		this.jobType = jobType;
	}

	public String getSerial() {
		return serial;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public void setJobStatus(String jobStatus) {
		this.jobStatus = jobStatus;
	}

	public String getJobStatus() {
		return jobStatus;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getUserLogin() {
		return userLogin;
	}

	public void setUserLogin(String userLogin) {
		this.userLogin = userLogin;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	// Sums all counts and takes media path, paper size and color mode from the entry with the largest amount.
	public Map<CountInformation.CountInformationEnum, Object> getRep() {
		// Starts at 0 with a strict less-than test, so only entries with a positive amount can be
		// chosen. On a tie, the earliest such entry keeps its attributes.
		int biggestValue = 0;
		int allAmount = 0;
		// These defaults are reported when the list is empty or no entry has a positive amount:
		// Simplex, Custom size and Mono, with amount 0.
		String mediaPath = IMarkerCounterUnit.DuplexEnum.Simplex.toString();
		String paperSize = IMarkerCounterUnit.MediaSizeEnum.Custom.toString();
		String colorMode = IDevicePrintProperties.ColorModeEnum.Mono.toString();

		// Example: amounts 3, 5, 5 give totalAmount 13 and amount 5, with media path, paper size
		// and color mode taken from the second entry.
		for (CountInformation ci : this.countInformation) {
			allAmount += ci.getAmount();
			if (biggestValue < ci.getAmount()) {
				biggestValue = ci.getAmount();
				mediaPath = ci.getMediaPath();
				paperSize = ci.getPaperSize();
				colorMode = ci.getColorMode();
			}
		}

		// A new map is built on each call, so each of the three rep getters below rescans the
		// whole list independently.
		Map<CountInformation.CountInformationEnum, Object> map = new HashMap<CountInformation.CountInformationEnum, Object>();

		map.put(CountInformation.CountInformationEnum.totalAmount, allAmount);
		map.put(CountInformation.CountInformationEnum.amount, biggestValue);
		map.put(CountInformation.CountInformationEnum.mediaPath, mediaPath);
		map.put(CountInformation.CountInformationEnum.colorMode, colorMode);
		map.put(CountInformation.CountInformationEnum.paperSize, paperSize);

		return map;
	}

	/**
	 * Calls toString on the chosen entry's value, so that entry's media path must not be null; the
	 * same holds for the color mode and paper size getters below.
	 */
	public String getRepMediaPath() {
		return getRep().get(CountInformation.CountInformationEnum.mediaPath).toString();
	}

	public String getRepColorMode() {
		return getRep().get(CountInformation.CountInformationEnum.colorMode).toString();
	}

	public String getRepPaperSize() {
		return getRep().get(CountInformation.CountInformationEnum.paperSize).toString();
	}

	/**
	 * Returns the stored field, not the sum that getRep computes from countInformation; the two
	 * agree only if a caller sets one from the other.
	 */
	public int getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(int totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getRepAmountUnit() {
		return repAmountUnit;
	}

	public void setRepAmountUnit(String repAmountUnit) {
		this.repAmountUnit = repAmountUnit;
	}

	public JlmDigitalSendJobsReport getDigitalSendJobsReport() {
		return digitalSendJobsReport;
	}

	public void setDigitalSendJobsReport(JlmDigitalSendJobsReport digitalSendJobsReport) {
		this.digitalSendJobsReport = digitalSendJobsReport;
	}

	/**
	 * Takes a primitive, so this method can set the Long field but cannot clear it back to null.
	 */
	public void setPrtMarkerLifeCount(long prtMarkerLifeCount) {
		this.prtMarkerLifeCount = prtMarkerLifeCount;
	}
	
	public Long getPrtMarkerLifeCount(){ 
		return this.prtMarkerLifeCount;
	}
}
