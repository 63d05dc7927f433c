/*
 * Reads job-log usage figures for report screens by joining device lookups from a listing service
 * with Hibernate Criteria aggregation over JoblogInfo rows. getList picks a builder by job type.
 * Each builder turns the chosen group or device ids into serial-number and MAC lists through
 * fillSnMac, takes a base criteria from getCriteriaWithInitialRestrictions (paging, end-time
 * window, job type), joins one report association, and projects sums whose shape depends on the
 * report type: Chart yields totals with no grouping, Report groups per device and mostly per user
 * too, and Analysis groups per device or per user. Every row comes back as a map from string ids
 * to string values, with null counts shown as "0" and null labels as "". All queries run on the
 * session factory's current session, so they need the surrounding context that getList's read-only
 * transaction gives.
 */
package com.samsung.solution.app.joblogmgt.central.dao.analysis;

import com.samsung.solution.app.joblogmgt.common.localapi.common.exception.JlmException;
import com.samsung.solution.app.joblogmgt.common.localapi.joblog.model.JoblogInfo;
import com.samsung.solution.app.joblogmgt.common.localapi.report.JlmReportType;
import com.samsung.solution.app.joblogmgt.common.localapi.report.JobTypeEnum;
import com.samsung.solution.app.joblogmgt.common.localapi.report.UsageProperties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit.UnitEnum;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IProperty;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;

import org.apache.commons.lang.ObjectUtils;
import org.hibernate.Criteria;
import org.hibernate.FetchMode;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

/**
 * Holds only injected collaborators and no per-call state; each query method builds its own
 * criteria and result lists, so calls do not share intermediate data.
 */
public class HibernateAnalysisDao implements AnalysisDao {

	/**
	 * Source of the current session for every criteria this class builds; it must be set before
	 * getList runs, because getCriteriaWithInitialRestrictions reads it directly.
	 */
	private SessionFactory sessionFactory;

	/**
	 * Supplies the IDevice listing service that every device lookup asks for by class name; each
	 * lookup method fetches the service anew instead of caching it.
	 */
	private IListingManagerService listingManagerService;

	/**
	 * Static, so one value is shared by every instance of this DAO, whichever instance's setter
	 * ran last.
	 */
	private static LogService logService;
	
	/**
	 * @param sessionFactory
	 *            sessionFactory
	 */
	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	private Session getSession() {
		// getCurrentSession returns the session bound to the current context, so this only works
		// inside a context such as the transaction declared on getList.
		return sessionFactory.getCurrentSession();
	}

	public void setListingManagerService(
			IListingManagerService listingManagerService) {
		// Must be set before fillSnMac or any Report branch runs, since both reach the listing
		// service through this field.
		this.listingManagerService = listingManagerService;
	}

	public void setLogService(LogService logService) {
		// Assigns the static field through the class name, so a later call on any instance
		// replaces the value for all of them.
		HibernateAnalysisDao.logService = logService;
	}

	/**
	 * get device info of one certain device
	 * 
	 * @param deviceId
	 * @return
	 * @throws ListingException
	 */
	public IDevice getDeviceDetail(Long deviceId) throws ListingException {

		// Looks up one device by its resourceId, using a single equality restriction passed to the
		// listing query with offset 0, limit -1 and no sort argument.
		IListingService<IDevice> listingService = listingManagerService
				.getService(IDevice.class.getName());
		// create restrictions
		Object restriction = listingService.getRestrictionFactory().eq(
				"resourceId", deviceId);
		// instantiate filter
		IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1,
				null, Arrays.asList(restriction));
		// apply filter and get results
		List<IDevice> devices = listingService.getListing(queryFilter);
		// The listing may return several devices. Only the first one the iterator yields is used,
		// and an empty listing gives null, which fillSnMac treats as a device to skip.
		Iterator<IDevice> iterator = devices.iterator();
		if (!iterator.hasNext())
			return null;

		IDevice iDevice = iterator.next();

		return iDevice;
	}
	/**
	 * get device info of one certain device by serial number and mac address
	 * 
	 * @param serialNumber
	 * @param macAddress
	 * @return
	 * @throws ListingException
	 */
	public IDevice getDeviceDetailBySerialMac(String serialNumber,String macAddress) throws ListingException {

		// Finds the listed device for one serial number and MAC address, the two values that
		// aggregated Report rows carry. It is called once per result row, so a Report query with n
		// rows makes n listing calls.
		IListingService<IDevice> listingService = listingManagerService
				.getService(IDevice.class.getName());
		// create restrictions
		
		List<Object> restrictions = new ArrayList<Object>();
		// Both restrictions come from the same factory and go into one list, and that list is
		// handed to the query filter as a whole.
		IRestrictionFactory rf = listingService.getRestrictionFactory();

		// The property ids come from IDeviceProperties, so the lookup matches on the listing's own
		// MAC and serial fields and not on the job-log columns.
		restrictions.add(rf.eq(IDeviceProperties.MacAddress.getId(), macAddress));
		
		restrictions.add(rf.eq(IDeviceProperties.SerialNumber.getId(), serialNumber));
		

		// Built with the same offset, limit and sort arguments as getDeviceDetail, so both lookups
		// behave the same apart from their restrictions.
		IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1,
				null, restrictions);
		// apply filter and get results
		List<IDevice> devices = listingService.getListing(queryFilter);
		Iterator<IDevice> iterator = devices.iterator();
		// No match returns null. The Report branches then fill only the aggregated keys for that
		// row and leave out the device column properties.
		if (!iterator.hasNext())
			return null;

		// The first device returned is taken as the match, so if a serial/MAC pair matches more
		// than one device, the one yielded first supplies the column values.
		IDevice iDevice = iterator.next();

		return iDevice;
	}

	/**
	 * get devices of one certain group
	 * 
	 * @param deviceGroupId
	 * @return
	 * @throws ListingException
	 */
	public List<IDevice> getDevicesForGroup(Long deviceGroupId)
			throws ListingException {

		// Lists the devices whose AllGroupResourceIds property matches the given group id with an
		// eq restriction. fillSnMac uses this path when no explicit device ids are given.
		IListingService<IDevice> listingService = listingManagerService
				.getService(IDevice.class.getName());
		Object restriction = listingService
				.getRestrictionFactory()
				.eq(IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds
						.getId(), deviceGroupId);
		IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1,
				null, Arrays.asList(restriction));
		// The whole listing is returned unfiltered. Entries with a missing serial number or MAC
		// are dropped later, in fillSnMac, not here.
		return listingService.getListing(queryFilter);
	}

	/**
	 * The read-only transaction covers the whole dispatch, including every builder below and their
	 * per-row device lookups, so all criteria share one current session.
	 */
	@Transactional(readOnly = true)
	@Override
	public List<Map<String, String>> getList(Long deviceGroupId,
			Collection<Long> deviceIds, JobTypeEnum jobType,
			UnitEnum unit, Calendar from, Calendar to,
			Integer start, Integer limit,
			JlmReportType reportType, Collection<IProperty<?>> columnProperties,
			String sortBy, String sortType, String columnSort, Boolean columnAsc)
			throws JlmException {

		// A null job type selects the per-user builder. That builder passes the null on to
		// getCriteriaWithInitialRestrictions, which then adds no job-type restriction, so every
		// job type is aggregated across allJobsReport.
		if (jobType == null) {
			return getListForUserAll(deviceGroupId, deviceIds, jobType,
					unit, from, to, start, limit, reportType,
					columnProperties, sortBy, sortType);
		}

		// Each job type selects the builder whose report association holds its counters. The job
		// type also reaches the base criteria, which filters JoblogInfo rows by it unless it is
		// All.
		switch (jobType) {
		// All goes to the per-device builder, which joins allJobsReport; the base criteria adds no
		// job-type filter for All.
		case All:
			return getListForDeviceAll(deviceGroupId, deviceIds, jobType,
					unit, from, to, start, limit, reportType,
					columnProperties, sortBy, sortType);
		// Print, FaxIn and Report share the printJobsReport association and its thirteen
		// size/side/colour sums. Only the jobType restriction separates them; for example, FaxIn
		// aggregates only rows whose jobType is FaxIn.
		case Print:
		case FaxIn:
		case Report:
			return getListForPrint(deviceGroupId, deviceIds, jobType,
					unit, from, to, start, limit, reportType,
					columnProperties, sortBy, sortType);
		// Copy uses copyJobsReport, which has the same thirteen counter fields as the print
		// association.
		case Copy:
			return getListForCopy(deviceGroupId, deviceIds, jobType,
					unit, from, to, start, limit, reportType,
					columnProperties, sortBy, sortType);
		// FaxOut uses faxOutJobsReport, which yields a single summed amount.
		case FaxOut:
			return getListForFaxOut(deviceGroupId, deviceIds, jobType,
					unit, from, to, start, limit, reportType,
					columnProperties, sortBy, sortType);

		// DigitalSend uses digitalSendJobsReport, which gives a grand total plus nine
		// per-destination sums.
		case DigitalSend:
			return getListForDigitalSend(deviceGroupId, deviceIds, jobType,
					unit, from, to, start, limit, reportType,
					columnProperties, sortBy, sortType);
		// Any job type not listed above reaches the default, leaves the switch and returns null,
		// not an empty list, so callers must allow for a null result.
		default:
			break;
		}
		return null;
	}

	/**
	 * fill serial number and mac address list
	 *
	 * @param deviceGroupId Device group Id Number
	 * @param deviceIds device id list
	 * @param serialNumberList serial number list
	 * @param macList mac list
	 */
	private void fillSnMac(Long deviceGroupId, Collection<Long> deviceIds,
			List<String> serialNumberList, List<String> macList) {
		// A null deviceIds means all devices of the group. A non-null collection, even an empty
		// one, is used as given, and an empty collection yields empty lists and so an empty
		// result.
		if (deviceIds == null) {
			List<IDevice> devices = null;
			try {
				// If the group listing throws, the stack trace is printed, devices stays null,
				// both lists stay empty, and the calling builder returns an empty result without
				// running any query.
				devices = getDevicesForGroup(deviceGroupId);
			} catch (ListingException e) {
				e.printStackTrace();
			}
			if (devices != null && devices.size() > 0) {
				for (IDevice device : devices) {
					// A device is added only when both its serial number and its MAC are non-null.
					// This keeps the two lists the same length, with index i of each coming from
					// the same device.
					if (device != null
							&& device
									.getPropertyValue(IDeviceProperties.SerialNumber) != null
							&& device
									.getPropertyValue(IDeviceProperties.MacAddress) != null) {
						// Values are trimmed before they are added, so the later IN restrictions
						// compare against trimmed text; a stored job-log value with surrounding
						// spaces would not match.
						serialNumberList
								.add(device
										.getPropertyValue(IDeviceProperties.SerialNumber)
										.trim());
						macList.add(device
								.getPropertyValue(IDeviceProperties.MacAddress)
								.trim());
					}
				}
			}
		} else {
			// Each id costs one listing call. A failed lookup is printed and skipped, so the
			// remaining ids still contribute.
			for (Long deviceId : deviceIds) {
				try {
					// A null from getDeviceDetail, meaning no device for that id, is skipped by
					// the same check that requires both serial number and MAC.
					IDevice device = getDeviceDetail(deviceId);
					if (device != null
							&& device
									.getPropertyValue(IDeviceProperties.SerialNumber) != null
							&& device
									.getPropertyValue(IDeviceProperties.MacAddress) != null) {
						serialNumberList
								.add(device
										.getPropertyValue(IDeviceProperties.SerialNumber)
										.trim());
						macList.add(device
								.getPropertyValue(IDeviceProperties.MacAddress)
								.trim());
					}
				} catch (ListingException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * get data for device all
	 *
	 * @param deviceGroupId device Group ID Number
	 * @param deviceIds device id list
	 * @param jobType job type
	 * @param unit counter unit
	 * @param from start date
	 * @param to end date
	 * @param start index of the first result
	 * @param limit maximum number of results
	 * @param reportType report type
	 * @param columnProperties column properties
	 * @param sortBy order
	 * @param sortType order type
	 * @return
	 */
	private List<Map<String, String>> getListForDeviceAll(Long deviceGroupId,
			Collection<Long> deviceIds, JobTypeEnum jobType,
			UnitEnum unit, Calendar from, Calendar to,
			Integer start, Integer limit,
			JlmReportType reportType, Collection<IProperty<?>> columnProperties,
			String sortBy, String sortType) {
		// Builds the all-jobs view per device. Chart gives a grand total over the selected
		// devices, while Report and Analysis give one row per serial/MAC pair.
		List<Map<Object, Object>> list = null;
		Iterator<Map<Object, Object>> iter = null;
		// The base criteria gets jobType All here, so the job-type filter is left off and every
		// job logged in the window counts.
		Criteria criteria = getCriteriaWithInitialRestrictions(from, to,
				start, limit, jobType);
		// createAlias with two arguments makes an inner join, so JoblogInfo rows without an
		// allJobsReport record drop out of the sums; the "all." prefix in the projections refers
		// to this alias.
		criteria.createAlias("allJobsReport", "all");
		// Requests a joined fetch of the alias. Because the query ends in a projection, only the
		// projected columns reach the result maps.
		criteria.setFetchMode("all", FetchMode.JOIN);
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		Map<String, String> entry = null;
		HashMap<Object, Object> resource = null;
		List<String> serialNumberList = new ArrayList<String>();
		List<String> macList = new ArrayList<String>();
		// The device lists must be filled before the switch, since every branch tests them and
		// builds its IN restrictions from them.
		fillSnMac(deviceGroupId, deviceIds, serialNumberList, macList);
		// reportType must not be null, because switching on a null enum throws
		// NullPointerException. Report types with no case fall to the default and give an empty
		// list.
		switch (reportType) {
		case Chart:
			// With no usable devices the query is skipped and the result stays empty. This also
			// keeps an empty IN list out of the generated SQL.
			if (serialNumberList.size() > 0 && macList.size() > 0) {
				// The two IN lists are matched independently: a row passes when its serial is
				// anywhere in the serial list and its mac is anywhere in the mac list, not only as
				// the pair taken from one device.
				criteria.add(Restrictions.and(
						Restrictions.in("serial", serialNumberList),
						Restrictions.in("mac", macList)));
				// With only sums and no groupProperty, the database returns a single row of totals
				// over every matched job. Each sum is null when no job matched.
				criteria.setProjection(Projections
						.projectionList()
						.add(Projections.sum("all.printColor").as("PrintColor"))
						.add(Projections.sum("all.printMono").as("PrintMono"))
						.add(Projections.sum("all.copyColor").as("CopyColor"))
						.add(Projections.sum("all.copyMono").as("CopyMono"))
						.add(Projections.sum("all.digitalSend").as("DigitalSend"))
						.add(Projections.sum("all.faxIn").as("FaxIn"))
						.add(Projections.sum("all.faxOut").as("FaxOut"))
						.add(Projections.sum("all.report").as("Report")));
				// ALIAS_TO_ENTITY_MAP turns each result row into a map keyed by the projection
				// aliases set with as(...) above.
				criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				// The paging set in the base criteria applies to this aggregated result. A
				// first-result offset past the single Chart row therefore gives an empty list.
				list = criteria.list();
				iter = list.iterator();

				while (iter.hasNext()) {
					entry = new HashMap<String, String>();
					// The cast relies on the alias transformer handing back HashMap instances,
					// which it does for this projection.
					resource = (HashMap<Object, Object>) iter.next();
					// ObjectUtils.toString returns the given default for null. For example, a
					// window with no jobs gives a null sum, which is stored as "0"; a non-null sum
					// becomes its toString text.
					entry.put(
							UsageProperties.CopyColor.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.CopyColor
											.getId()), "0"));
					entry.put(
							UsageProperties.CopyMono.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.CopyMono
											.getId()), "0"));

					entry.put(
							UsageProperties.PrintColor.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.PrintColor
											.getId()), "0"));
					entry.put(
							UsageProperties.PrintMono.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.PrintMono
											.getId()), "0"));

					entry.put(
							UsageProperties.DigitalSend.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.DigitalSend
											.getId()), "0"));
					entry.put(
							UsageProperties.FaxIn.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.FaxIn.getId()),
									"0"));
					entry.put(
							UsageProperties.FaxOut.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.FaxOut.getId()),
									"0"));
					entry.put(
							UsageProperties.Report.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.Report.getId()),
									"0"));
					// For Chart this normally adds the single totals row, so callers get a
					// one-element list of eight counters.
					result.add(entry);
				}
			}
			break;
		// Report and Analysis share one branch here, so in this builder both return per-device
		// rows with identical content and ordering rules.
		case Report:
		case Analysis:
			if (serialNumberList.size() > 0 && macList.size() > 0) {
				criteria.add(Restrictions.and(
						Restrictions.in("serial", serialNumberList),
						Restrictions.in("mac", macList)));
				// Grouping by serial and mac gives one row per distinct pair among the matched
				// jobs, with the eight counters summed inside each group.
				criteria.setProjection(Projections.projectionList()
						.add(Projections.groupProperty("serial").as("DeviceSerialNumber"))
						.add(Projections.groupProperty("mac").as("DeviceMacAddress"))
						.add(Projections.sum("all.printColor").as("PrintColor"))
						.add(Projections.sum("all.printMono").as("PrintMono"))
						.add(Projections.sum("all.copyColor").as("CopyColor"))
						.add(Projections.sum("all.copyMono").as("CopyMono"))
						.add(Projections.sum("all.digitalSend").as("DigitalSend"))
						.add(Projections.sum("all.faxIn").as("FaxIn"))
						.add(Projections.sum("all.faxOut").as("FaxOut"))
						.add(Projections.sum("all.report").as("Report")));
				// sortBy holds the direction and sortType the alias or property to order on.
				// "desc" in any letter case sorts descending, and any other non-null direction
				// sorts ascending.
				if (sortBy != null) {
					if (sortBy.equalsIgnoreCase("desc")) {
						criteria.addOrder(Order.desc(sortType));
					} else {
						criteria.addOrder(Order.asc(sortType));
					}
				} else {
					// With no direction given, a named sortType still sorts descending; for
					// example, sortType "PrintMono" and sortBy null order by PrintMono from high
					// to low.
					if (sortType != null) {
						criteria.addOrder(Order.desc(sortType));
					} else {
						// When neither argument is given, rows are ordered by the serial-number
						// alias, from highest to lowest.
						criteria.addOrder(Order.desc("DeviceSerialNumber"));
					}
				}
				criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				list = criteria.list();
				iter = list.iterator();

				while (iter.hasNext()) {
					entry = new HashMap<String, String>();
					resource = (HashMap<Object, Object>) iter.next();
					// The device identity keys fall back to "" rather than "0", so a missing MAC
					// or serial reads as empty text and not as a number.
					entry.put(IDeviceProperties.MacAddress.getId(),
							ObjectUtils.toString(
									resource.get(IDeviceProperties.MacAddress
											.getId()), ""));
					entry.put(IDeviceProperties.SerialNumber.getId(),
							ObjectUtils.toString(
									resource.get(IDeviceProperties.SerialNumber
											.getId()), ""));

					entry.put(
							UsageProperties.CopyColor.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.CopyColor
											.getId()), "0"));
					entry.put(
							UsageProperties.CopyMono.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.CopyMono
											.getId()), "0"));

					entry.put(
							UsageProperties.PrintColor.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.PrintColor
											.getId()), "0"));
					entry.put(
							UsageProperties.PrintMono.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.PrintMono
											.getId()), "0"));

					entry.put(
							UsageProperties.DigitalSend.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.DigitalSend
											.getId()), "0"));
					entry.put(
							UsageProperties.FaxIn.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.FaxIn.getId()),
									"0"));
					entry.put(
							UsageProperties.FaxOut.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.FaxOut.getId()),
									"0"));
					entry.put(
							UsageProperties.Report.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.Report.getId()),
									"0"));
					// Each row map holds the two identity keys plus the eight counters; this
					// builder adds no device column properties, unlike the Report branches of the
					// other builders.
					result.add(entry);
				}
			}
			break;
		default:
			break;
		}
		// Empty when fillSnMac found no devices or when the report type has no case; otherwise one
		// map per aggregated row.
		return result;
	}

	/**
	 * get data for user all
	 *
	 * @param deviceGroupId device Group ID Number
	 * @param deviceIds device id list
	 * @param jobType job type
	 * @param unit counter unit
	 * @param from start date
	 * @param to end date
	 * @param start index of the first result
	 * @param limit maximum number of results
	 * @param reportType report type
	 * @param columnProperties column properties
	 * @param sortBy order
	 * @param sortType order type
	 * @return
	 */
	private List<Map<String, String>> getListForUserAll(Long deviceGroupId,
			Collection<Long> deviceIds, JobTypeEnum jobType,
			UnitEnum unit, Calendar from, Calendar to,
			Integer start, Integer limit,
			JlmReportType reportType, Collection<IProperty<?>> columnProperties,
			String sortBy, String sortType) {
		// Builds the user-level view over all jobs. Report rows carry device, user type and user
		// id, while Analysis rows total each user across all selected devices.
		List<Map<Object, Object>> list = null;
		Iterator<Map<Object, Object>> iter = null;
		// getList calls this only with a null job type, so the base criteria adds no job-type
		// filter and every job in the window is summed.
		Criteria criteria = getCriteriaWithInitialRestrictions(from, to,
				start, limit, jobType);
		// Uses the same allJobsReport inner join as the per-device builder, so the Chart totals
		// from both builders are computed the same way.
		criteria.createAlias("allJobsReport", "all");
		criteria.setFetchMode("all", FetchMode.JOIN);
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		Map<String, String> entry = null;
		HashMap<Object, Object> resource = null;
		List<String> serialNumberList = new ArrayList<String>();
		List<String> macList = new ArrayList<String>();
		fillSnMac(deviceGroupId, deviceIds, serialNumberList, macList);
		// reportType must be non-null for the same reason as in getListForDeviceAll. Unlisted
		// values return an empty list.
		switch (reportType) {
		case Chart:
			// Chart here gives the same ungrouped totals as the per-device Chart, one row over
			// every matched job.
			if (serialNumberList.size() > 0 && macList.size() > 0) {
				criteria.add(Restrictions.and(
						Restrictions.in("serial", serialNumberList),
						Restrictions.in("mac", macList)));
				// No groupProperty is projected, so the sums run over all matched jobs regardless
				// of user.
				criteria.setProjection(Projections
						.projectionList()
						.add(Projections.sum("all.printColor").as("PrintColor"))
						.add(Projections.sum("all.printMono").as("PrintMono"))
						.add(Projections.sum("all.copyColor").as("CopyColor"))
						.add(Projections.sum("all.copyMono").as("CopyMono"))
						.add(Projections.sum("all.digitalSend").as("DigitalSend"))
						.add(Projections.sum("all.faxIn").as("FaxIn"))
						.add(Projections.sum("all.faxOut").as("FaxOut"))
						.add(Projections.sum("all.report").as("Report")));
				// Rows become alias-keyed maps, which the loop reads back by the ids of the
				// UsageProperties constants.
				criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				list = criteria.list();
				iter = list.iterator();

				while (iter.hasNext()) {
					entry = new HashMap<String, String>();
					resource = (HashMap<Object, Object>) iter.next();
					entry.put(
							UsageProperties.CopyColor.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.CopyColor
											.getId()), "0"));
					entry.put(
							UsageProperties.CopyMono.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.CopyMono
											.getId()), "0"));

					entry.put(
							UsageProperties.PrintColor.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.PrintColor
											.getId()), "0"));
					entry.put(
							UsageProperties.PrintMono.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.PrintMono
											.getId()), "0"));

					entry.put(
							UsageProperties.DigitalSend.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.DigitalSend
											.getId()), "0"));
					entry.put(
							UsageProperties.FaxIn.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.FaxIn.getId()),
									"0"));
					entry.put(
							UsageProperties.FaxOut.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.FaxOut.getId()),
									"0"));
					entry.put(
							UsageProperties.Report.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.Report.getId()),
									"0"));
					result.add(entry);
				}
			}
			break;
		// Report rows are broken down by device and user, and each row is enriched with device
		// columns.
		case Report:
			if (serialNumberList.size() > 0 && macList.size() > 0) {
				criteria.add(Restrictions.and(
						Restrictions.in("serial", serialNumberList),
						Restrictions.in("mac", macList)));
				// Grouping on serial, mac, userType and userLogin gives one row per device/user
				// combination; a user who used two devices gets two rows.
				criteria.setProjection(Projections.projectionList()
						.add(Projections.groupProperty("serial").as("DeviceSerialNumber"))
						.add(Projections.groupProperty("mac").as("DeviceMacAddress"))
						.add(Projections.groupProperty("userType").as("UserType"))
						.add(Projections.groupProperty("userLogin").as("UserId"))
						.add(Projections.sum("all.printColor").as("PrintColor"))
						.add(Projections.sum("all.printMono").as("PrintMono"))
						.add(Projections.sum("all.copyColor").as("CopyColor"))
						.add(Projections.sum("all.copyMono").as("CopyMono"))
						.add(Projections.sum("all.digitalSend").as("DigitalSend"))
						.add(Projections.sum("all.faxIn").as("FaxIn"))
						.add(Projections.sum("all.faxOut").as("FaxOut"))
						.add(Projections.sum("all.report").as("Report")));
				// Same direction/property rule as the per-device Report, except the default
				// ordering applies when neither sortBy nor sortType is given.
				if (sortBy != null) {
					if (sortBy.equalsIgnoreCase("desc")) {
						criteria.addOrder(Order.desc(sortType));
					} else {
						criteria.addOrder(Order.asc(sortType));
					}
				} else {
					if (sortType != null) {
						criteria.addOrder(Order.desc(sortType));
					} else {
						// The default order is the serial-number alias, descending, so rows for
						// the same device follow one another.
						criteria.addOrder(Order.desc("DeviceSerialNumber"));
					}
				}
				criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				list = criteria.list();
				iter = list.iterator();
				// A ListingException from the device lookup ends the loop and is passed on to the
				// caller, so no partial result is returned.
				try {
					while (iter.hasNext()) {
						entry = new HashMap<String, String>();
						resource = (HashMap<Object, Object>) iter.next();
						// Each aggregated row triggers one listing lookup by its serial and MAC,
						// falling back to "" when either is null, so the cost grows with the
						// number of rows.
						IDevice device = getDeviceDetailBySerialMac(ObjectUtils.toString(resource
								.get(IDeviceProperties.SerialNumber.getId()), ""),
								ObjectUtils.toString(resource
										.get(IDeviceProperties.MacAddress.getId()), ""));
						if (device != null) {
							// columnProperties must be non-null whenever a device is found,
							// because it is iterated without a check. Each value is stored as
							// text, with null becoming "".
							for (IProperty<?> property : columnProperties) {
								entry.put(
										property.getId(),
										ObjectUtils.toString(
												device.getPropertyValue(property), ""));
							}
						}
						// The fixed keys are written after the device columns, so if a column
						// property shares an id with one of them, the aggregated value replaces
						// the device value.
						entry.put(
								IDeviceProperties.MacAddress.getId(),
								ObjectUtils.toString(
										resource.get(IDeviceProperties.MacAddress
												.getId()), ""));
						entry.put(
								IDeviceProperties.SerialNumber.getId(),
								ObjectUtils.toString(
										resource.get(IDeviceProperties.SerialNumber
												.getId()), ""));

						// User id and type come from the grouped userLogin and userType columns,
						// with "" when the log row had none.
						entry.put(
								UsageProperties.UserId.getId(),
								ObjectUtils.toString(
										resource.get(UsageProperties.UserId.getId()),
										""));
						entry.put(
								UsageProperties.UserType.getId(),
								ObjectUtils.toString(
										resource.get(UsageProperties.UserType.getId()),
										""));

						// Counters default to "0" as in the other branches, so every row carries
						// all eight usage keys even when a sum is null.
						entry.put(
								UsageProperties.CopyColor.getId(),
								ObjectUtils.toString(
										resource.get(UsageProperties.CopyColor
												.getId()), "0"));
						entry.put(
								UsageProperties.CopyMono.getId(),
								ObjectUtils.toString(
										resource.get(UsageProperties.CopyMono
												.getId()), "0"));

						entry.put(
								UsageProperties.PrintColor.getId(),
								ObjectUtils.toString(
										resource.get(UsageProperties.PrintColor
												.getId()), "0"));
						entry.put(
								UsageProperties.PrintMono.getId(),
								ObjectUtils.toString(
										resource.get(UsageProperties.PrintMono
												.getId()), "0"));

						entry.put(
								UsageProperties.DigitalSend.getId(),
								ObjectUtils.toString(
										resource.get(UsageProperties.DigitalSend
												.getId()), "0"));
						entry.put(
								UsageProperties.FaxIn.getId(),
								ObjectUtils.toString(
										resource.get(UsageProperties.FaxIn.getId()),
										"0"));
						entry.put(
								UsageProperties.FaxOut.getId(),
								ObjectUtils.toString(
										resource.get(UsageProperties.FaxOut.getId()),
										"0"));
						entry.put(
								UsageProperties.Report.getId(),
								ObjectUtils.toString(
										resource.get(UsageProperties.Report.getId()),
										"0"));
						result.add(entry);
					}
				} catch (ListingException e) {
					// The checked ListingException is rethrown unchecked as an
					// IllegalStateException with the original as its cause, so getList's signature
					// needs no ListingException.
					throw new IllegalStateException(e);
				}
			}
			break;
		// Analysis here groups by user alone, so one user's jobs on every selected device merge
		// into a single row; for example, 5 and 3 mono prints on two devices give PrintMono "8".
		case Analysis:
			if (serialNumberList.size() > 0 && macList.size() > 0) {
				criteria.add(Restrictions.and(
						Restrictions.in("serial", serialNumberList),
						Restrictions.in("mac", macList)));
				// Neither serial nor mac is projected, so the rows carry no device identity and no
				// device lookup is done.
				criteria.setProjection(Projections.projectionList()
						.add(Projections.groupProperty("userLogin").as("UserId"))
						.add(Projections.sum("all.printColor").as("PrintColor"))
						.add(Projections.sum("all.printMono").as("PrintMono"))
						.add(Projections.sum("all.copyColor").as("CopyColor"))
						.add(Projections.sum("all.copyMono").as("CopyMono"))
						.add(Projections.sum("all.digitalSend").as("DigitalSend"))
						.add(Projections.sum("all.faxIn").as("FaxIn"))
						.add(Projections.sum("all.faxOut").as("FaxOut"))
						.add(Projections.sum("all.report").as("Report")));
				if (sortBy != null) {
					if (sortBy.equalsIgnoreCase("desc")) {
						criteria.addOrder(Order.desc(sortType));
					} else {
						criteria.addOrder(Order.asc(sortType));
					}
				} else {
					if (sortType != null) {
						criteria.addOrder(Order.desc(sortType));
					} else {
						// The default order is by user id, descending.
						criteria.addOrder(Order.desc("UserId"));
					}
				}
				criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				list = criteria.list();
				iter = list.iterator();

				while (iter.hasNext()) {
					entry = new HashMap<String, String>();
					resource = (HashMap<Object, Object>) iter.next();
					// Only the user id and the eight counters are written. The device keys are
					// absent from these rows, unlike in the Report branch.
					entry.put(
							UsageProperties.UserId.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.UserId.getId()),
									""));

					entry.put(
							UsageProperties.CopyColor.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.CopyColor
											.getId()), "0"));
					entry.put(
							UsageProperties.CopyMono.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.CopyMono
											.getId()), "0"));

					entry.put(
							UsageProperties.PrintColor.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.PrintColor
											.getId()), "0"));
					entry.put(
							UsageProperties.PrintMono.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.PrintMono
											.getId()), "0"));

					entry.put(
							UsageProperties.DigitalSend.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.DigitalSend
											.getId()), "0"));
					entry.put(
							UsageProperties.FaxIn.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.FaxIn.getId()),
									"0"));
					entry.put(
							UsageProperties.FaxOut.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.FaxOut.getId()),
									"0"));
					entry.put(
							UsageProperties.Report.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.Report.getId()),
									"0"));
					result.add(entry);
				}
			}
			break;
		default:
			break;
		}
		// Returns one map per aggregated row, or an empty list when no devices were found or the
		// report type has no case.
		return result;
	}

	/**
	 * get data for print
	 *
	 * @param deviceGroupId device Group ID Number
	 * @param deviceIds device id list
	 * @param jobType job type
	 * @param unit counter unit
	 * @param from start date
	 * @param to end date
	 * @param start index of the first result
	 * @param limit maximum number of results
	 * @param reportType report type
	 * @param columnProperties column properties
	 * @param sortBy order
	 * @param sortType order type
	 * @return
	 */
	private List<Map<String, String>> getListForPrint(Long deviceGroupId,
			Collection<Long> deviceIds, JobTypeEnum jobType,
			UnitEnum unit, Calendar from, Calendar to,
			Integer start, Integer limit,
			JlmReportType reportType, Collection<IProperty<?>> columnProperties,
			String sortBy, String sortType) {
		// Builds print-association views for Print, FaxIn and Report jobs. The job type passed in
		// decides which of the three is summed.
		List<Map<Object, Object>> list = null;
		Iterator<Map<Object, Object>> iter = null;
		// jobType is never All here, so the base criteria restricts rows to exactly the requested
		// job type.
		Criteria criteria = getCriteriaWithInitialRestrictions(from, to,
				start, limit, jobType);
		// Inner join to printJobsReport under alias "print"; log rows lacking a print record are
		// excluded from every sum.
		criteria.createAlias("printJobsReport", "print");
		criteria.setFetchMode("print", FetchMode.JOIN);
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		Map<String, String> entry = null;
		HashMap<Object, Object> resource = null;
		List<String> serialNumberList = new ArrayList<String>();
		List<String> macList = new ArrayList<String>();
		fillSnMac(deviceGroupId, deviceIds, serialNumberList, macList);
		switch (reportType) {
		case Chart:
			// Without devices the query is skipped and the result is empty, as in every other
			// branch.
			if (serialNumberList.size() > 0 && macList.size() > 0) {
				criteria.add(Restrictions.and(
						Restrictions.in("serial", serialNumberList),
						Restrictions.in("mac", macList)));
				// Thirteen sums with no grouping, one per simplex/duplex, colour/mono/both and
				// small/large combination plus the totals, computed over every matched job.
				criteria.setProjection(Projections
						.projectionList()
						.add(Projections.sum("print.simplexColorSmall").as("SimplexColorSmall"))
						.add(Projections.sum("print.simplexColorLarge").as("SimplexColorLarge"))
						.add(Projections.sum("print.simplexMonoSmall").as("SimplexMonoSmall"))
						.add(Projections.sum("print.simplexMonoLarge").as("SimplexMonoLarge"))
						.add(Projections.sum("print.duplexColorSmall").as("DuplexColorSmall"))
						.add(Projections.sum("print.duplexColorLarge").as("DuplexColorLarge"))
						.add(Projections.sum("print.duplexMonoSmall").as("DuplexMonoSmall"))
						.add(Projections.sum("print.duplexMonoLarge").as("DuplexMonoLarge"))
						.add(Projections.sum("print.duplexBothSmall").as("DuplexBothSmall"))
						.add(Projections.sum("print.duplexBothLarge").as("DuplexBothLarge"))
						.add(Projections.sum("print.totalSmall").as("TotalSmall"))
						.add(Projections.sum("print.totalLarge").as("TotalLarge"))
						.add(Projections.sum("print.grandTotal").as("GrandTotal")));
				// Row maps are keyed by the aliases set with as(...), and the loop reads each
				// counter back by its UsageProperties id.
				criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				list = criteria.list();
				iter = list.iterator();
				while (iter.hasNext()) {
					entry = new HashMap<String, String>();
					resource = (HashMap<Object, Object>) iter.next();
					// Null sums, as when no job matched, become "0", so the chart always receives
					// all thirteen counters.
					entry.put(
							UsageProperties.SimplexColorSmall.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.SimplexColorSmall
											.getId()), "0"));
					entry.put(
							UsageProperties.SimplexColorLarge.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.SimplexColorLarge
											.getId()), "0"));
					entry.put(
							UsageProperties.SimplexMonoSmall.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.SimplexMonoSmall
											.getId()), "0"));
					entry.put(
							UsageProperties.SimplexMonoLarge.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.SimplexMonoLarge
											.getId()), "0"));
					entry.put(
							UsageProperties.DuplexColorSmall.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.DuplexColorSmall
											.getId()), "0"));
					entry.put(
							UsageProperties.DuplexColorLarge.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.DuplexColorLarge
											.getId()), "0"));
					entry.put(
							UsageProperties.DuplexMonoSmall.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.DuplexMonoSmall
											.getId()), "0"));
					entry.put(
							UsageProperties.DuplexMonoLarge.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.DuplexMonoLarge
											.getId()), "0"));
					entry.put(
							UsageProperties.DuplexBothSmall.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.DuplexBothSmall
											.getId()), "0"));
					entry.put(
							UsageProperties.DuplexBothLarge.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.DuplexBothLarge
											.getId()), "0"));
					entry.put(
							UsageProperties.TotalSmall.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.TotalSmall
											.getId()), "0"));
					entry.put(
							UsageProperties.TotalLarge.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.TotalLarge.getId()),
									"0"));
					entry.put(
							UsageProperties.GrandTotal.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.GrandTotal.getId()),
									"0"));

					// For Chart this typically adds the single totals row.
					result.add(entry);
				}
			}
			break;
		case Report:
			// Report rows hold print counters per device and user, each enriched with device
			// column properties.
			if (serialNumberList.size() > 0 && macList.size() > 0) {
				criteria.add(Restrictions.and(
						Restrictions.in("serial", serialNumberList),
						Restrictions.in("mac", macList)));
				// Groups by serial, mac, userType and userLogin before the thirteen sums, so each
				// device/user pair is a row.
				criteria.setProjection(Projections.projectionList()
						.add(Projections.groupProperty("serial").as("DeviceSerialNumber"))
						.add(Projections.groupProperty("mac").as("DeviceMacAddress"))
						.add(Projections.groupProperty("userType").as("UserType"))
						.add(Projections.groupProperty("userLogin").as("UserId"))
						.add(Projections.sum("print.simplexColorSmall").as("SimplexColorSmall"))
						.add(Projections.sum("print.simplexColorLarge").as("SimplexColorLarge"))
						.add(Projections.sum("print.simplexMonoSmall").as("SimplexMonoSmall"))
						.add(Projections.sum("print.simplexMonoLarge").as("SimplexMonoLarge"))
						.add(Projections.sum("print.duplexColorSmall").as("DuplexColorSmall"))
						.add(Projections.sum("print.duplexColorLarge").as("DuplexColorLarge"))
						.add(Projections.sum("print.duplexMonoSmall").as("DuplexMonoSmall"))
						.add(Projections.sum("print.duplexMonoLarge").as("DuplexMonoLarge"))
						.add(Projections.sum("print.duplexBothSmall").as("DuplexBothSmall"))
						.add(Projections.sum("print.duplexBothLarge").as("DuplexBothLarge"))
						.add(Projections.sum("print.totalSmall").as("TotalSmall"))
						.add(Projections.sum("print.totalLarge").as("TotalLarge"))
						.add(Projections.sum("print.grandTotal").as("GrandTotal")));
				// sortBy is the direction, where "desc" in any case sorts descending and anything
				// else ascending; sortType names the ordered alias or property.
				if (sortBy != null) {
					if (sortBy.equalsIgnoreCase("desc")) {
						criteria.addOrder(Order.desc(sortType));
					} else {
						criteria.addOrder(Order.asc(sortType));
					}
				} else {
					if (sortType != null) {
						criteria.addOrder(Order.desc(sortType));
					} else {
						// Unlike the per-device builders, the default here is the user-id alias,
						// descending.
						criteria.addOrder(Order.desc("UserId"));
					}
				}
				criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				list = criteria.list();
				iter = list.iterator();
				try {
					while (iter.hasNext()) {
						entry = new HashMap<String, String>();
						resource = (HashMap<Object, Object>) iter.next();
						// One device lookup per grouped row, keyed by that row's serial and MAC
						// text, or "" if either is null.
						IDevice device = getDeviceDetailBySerialMac(ObjectUtils.toString(resource
								.get(IDeviceProperties.SerialNumber.getId()), ""),
								ObjectUtils.toString(resource
										.get(IDeviceProperties.MacAddress.getId()), ""));
						if (device != null) {
							// Needs a non-null columnProperties whenever a device matched. Null
							// property values are stored as "".
							for (IProperty<?> property : columnProperties) {
								entry.put(
										property.getId(),
										ObjectUtils.toString(
												device.getPropertyValue(property), ""));
							}
						}
						// The fixed keys follow the device columns, so an equal id takes the
						// aggregated value.
						entry.put(
								IDeviceProperties.MacAddress.getId(),
								ObjectUtils.toString(
										resource.get(IDeviceProperties.MacAddress
												.getId()), ""));
						entry.put(
								IDeviceProperties.SerialNumber.getId(),
								ObjectUtils.toString(
										resource.get(IDeviceProperties.SerialNumber
												.getId()), ""));

						entry.put(
								UsageProperties.UserId.getId(),
								ObjectUtils.toString(
										resource.get(UsageProperties.UserId.getId()),
										""));
						entry.put(
								UsageProperties.UserType.getId(),
								ObjectUtils.toString(
										resource.get(UsageProperties.UserType.getId()),
										""));
						// Each of the thirteen counters defaults to "0" when its sum is null.
						entry.put(
								UsageProperties.SimplexColorSmall.getId(),
								ObjectUtils.toString(
										resource.get(UsageProperties.SimplexColorSmall
												.getId()), "0"));
						entry.put(
								UsageProperties.SimplexColorLarge.getId(),
								ObjectUtils.toString(
										resource.get(UsageProperties.SimplexColorLarge
												.getId()), "0"));
						entry.put(
								UsageProperties.SimplexMonoSmall.getId(),
								ObjectUtils.toString(
										resource.get(UsageProperties.SimplexMonoSmall
												.getId()), "0"));
						entry.put(
								UsageProperties.SimplexMonoLarge.getId(),
								ObjectUtils.toString(
										resource.get(UsageProperties.SimplexMonoLarge
												.getId()), "0"));
						entry.put(
								UsageProperties.DuplexColorSmall.getId(),
								ObjectUtils.toString(
										resource.get(UsageProperties.DuplexColorSmall
												.getId()), "0"));
						entry.put(
								UsageProperties.DuplexColorLarge.getId(),
								ObjectUtils.toString(
										resource.get(UsageProperties.DuplexColorLarge
												.getId()), "0"));
						entry.put(
								UsageProperties.DuplexMonoSmall.getId(),
								ObjectUtils.toString(
										resource.get(UsageProperties.DuplexMonoSmall
												.getId()), "0"));
						entry.put(
								UsageProperties.DuplexMonoLarge.getId(),
								ObjectUtils.toString(
										resource.get(UsageProperties.DuplexMonoLarge
												.getId()), "0"));
						entry.put(
								UsageProperties.DuplexBothSmall.getId(),
								ObjectUtils.toString(
										resource.get(UsageProperties.DuplexBothSmall
												.getId()), "0"));
						entry.put(
								UsageProperties.DuplexBothLarge.getId(),
								ObjectUtils.toString(
										resource.get(UsageProperties.DuplexBothLarge
												.getId()), "0"));
						entry.put(
								UsageProperties.TotalSmall.getId(),
								ObjectUtils.toString(
										resource.get(UsageProperties.TotalSmall.getId()),
										"0"));
						entry.put(
								UsageProperties.TotalLarge.getId(),
								ObjectUtils.toString(
										resource.get(UsageProperties.TotalLarge.getId()),
										"0"));
						entry.put(
								UsageProperties.GrandTotal.getId(),
								ObjectUtils.toString(
										resource.get(UsageProperties.GrandTotal.getId()),
										"0"));

						result.add(entry);
					}
				} catch (ListingException e) {
					// Wraps the lookup failure in IllegalStateException with the ListingException
					// as its cause; rows gathered before the failure are not returned.
					throw new IllegalStateException(e);
				}
			}
			break;
		case Analysis:
			// Analysis rows total the print counters per device, without user breakdown or device
			// lookups.
			if (serialNumberList.size() > 0 && macList.size() > 0) {
				criteria.add(Restrictions.and(
						Restrictions.in("serial", serialNumberList),
						Restrictions.in("mac", macList)));
				// Groups by serial and mac, then orders ascending by serial and then by mac; this
				// branch does not read sortBy or sortType.
				criteria.setProjection(Projections.projectionList()
						.add(Projections.groupProperty("serial").as("DeviceSerialNumber"))
						.add(Projections.groupProperty("mac").as("DeviceMacAddress"))
						.add(Projections.sum("print.simplexColorSmall").as("SimplexColorSmall"))
						.add(Projections.sum("print.simplexColorLarge").as("SimplexColorLarge"))
						.add(Projections.sum("print.simplexMonoSmall").as("SimplexMonoSmall"))
						.add(Projections.sum("print.simplexMonoLarge").as("SimplexMonoLarge"))
						.add(Projections.sum("print.duplexColorSmall").as("DuplexColorSmall"))
						.add(Projections.sum("print.duplexColorLarge").as("DuplexColorLarge"))
						.add(Projections.sum("print.duplexMonoSmall").as("DuplexMonoSmall"))
						.add(Projections.sum("print.duplexMonoLarge").as("DuplexMonoLarge"))
						.add(Projections.sum("print.duplexBothSmall").as("DuplexBothSmall"))
						.add(Projections.sum("print.duplexBothLarge").as("DuplexBothLarge"))
						.add(Projections.sum("print.totalSmall").as("TotalSmall"))
						.add(Projections.sum("print.totalLarge").as("TotalLarge"))
						.add(Projections.sum("print.grandTotal").as("GrandTotal"))).addOrder(
						Order.asc("serial"))
						.addOrder(Order.asc("mac"));
				// Rows become alias-keyed maps as in the other branches.
				criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				list = criteria.list();
				iter = list.iterator();

				while (iter.hasNext()) {
					entry = new HashMap<String, String>();
					resource = (HashMap<Object, Object>) iter.next();
					// Device keys default to "" when missing.
					entry.put(
							IDeviceProperties.MacAddress.getId(),
							ObjectUtils.toString(
									resource.get(IDeviceProperties.MacAddress
											.getId()), ""));
					entry.put(
							IDeviceProperties.SerialNumber.getId(),
							ObjectUtils.toString(
									resource.get(IDeviceProperties.SerialNumber
											.getId()), ""));

					entry.put(
							UsageProperties.UserId.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.UserId.getId()),
									""));
					entry.put(
							UsageProperties.UserType.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.UserType.getId()),
									""));
					// Counters default to "0"; each row reports the thirteen sums for one device.
					entry.put(
							UsageProperties.SimplexColorSmall.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.SimplexColorSmall
											.getId()), "0"));
					entry.put(
							UsageProperties.SimplexColorLarge.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.SimplexColorLarge
											.getId()), "0"));
					entry.put(
							UsageProperties.SimplexMonoSmall.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.SimplexMonoSmall
											.getId()), "0"));
					entry.put(
							UsageProperties.SimplexMonoLarge.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.SimplexMonoLarge
											.getId()), "0"));
					entry.put(
							UsageProperties.DuplexColorSmall.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.DuplexColorSmall
											.getId()), "0"));
					entry.put(
							UsageProperties.DuplexColorLarge.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.DuplexColorLarge
											.getId()), "0"));
					entry.put(
							UsageProperties.DuplexMonoSmall.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.DuplexMonoSmall
											.getId()), "0"));
					entry.put(
							UsageProperties.DuplexMonoLarge.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.DuplexMonoLarge
											.getId()), "0"));
					entry.put(
							UsageProperties.DuplexBothSmall.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.DuplexBothSmall
											.getId()), "0"));
					entry.put(
							UsageProperties.DuplexBothLarge.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.DuplexBothLarge
											.getId()), "0"));
					entry.put(
							UsageProperties.TotalSmall.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.TotalSmall.getId()),
									"0"));
					entry.put(
							UsageProperties.TotalLarge.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.TotalLarge.getId()),
									"0"));
					entry.put(
							UsageProperties.GrandTotal.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.GrandTotal.getId()),
									"0"));
					result.add(entry);
				}
			}
			break;
		default:
			break;
		}
		// One map per aggregated row, or empty when no devices were found or the report type has
		// no case.
		return result;
	}

	/**
	 * get data for copy
	 *
	 * @param deviceGroupId device Group ID Number
	 * @param deviceIds device id list
	 * @param jobType job type
	 * @param unit counter unit
	 * @param from start date
	 * @param to end date
	 * @param start index of the first result
	 * @param limit maximum number of results
	 * @param reportType report type
	 * @param columnProperties column properties
	 * @param sortBy order
	 * @param sortType order type
	 * @return
	 */
	private List<Map<String, String>> getListForCopy(Long deviceGroupId,
			Collection<Long> deviceIds, JobTypeEnum jobType,
			UnitEnum unit, Calendar from, Calendar to,
			Integer start, Integer limit,
			JlmReportType reportType, Collection<IProperty<?>> columnProperties,
			String sortBy, String sortType) {
		// Builds copy-association views. The structure matches getListForPrint, with the counters
		// taken from copyJobsReport instead.
		List<Map<Object, Object>> list = null;
		Iterator<Map<Object, Object>> iter = null;
		// jobType is Copy here, so only copy jobs in the window are aggregated.
		Criteria criteria = getCriteriaWithInitialRestrictions(from, to,
				start, limit, jobType);
		// Inner join to copyJobsReport under alias "copy"; copy log rows without that record do
		// not count.
		criteria.createAlias("copyJobsReport", "copy");
		criteria.setFetchMode("copy", FetchMode.JOIN);
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		Map<String, String> entry = null;
		HashMap<Object, Object> resource = null;

		List<String> serialNumberList = new ArrayList<String>();
		List<String> macList = new ArrayList<String>();
		// Must run before the switch so every branch can test and use the device lists.
		fillSnMac(deviceGroupId, deviceIds, serialNumberList, macList);
		switch (reportType) {
		case Chart:
			// An empty device selection skips the query and leaves the result empty.
			if (serialNumberList.size() > 0 && macList.size() > 0) {
				criteria.add(Restrictions.and(
						Restrictions.in("serial", serialNumberList),
						Restrictions.in("mac", macList)));
				// Thirteen ungrouped sums over every matched copy job, giving one totals row.
				criteria.setProjection(Projections
						.projectionList()
						.add(Projections.sum("copy.simplexColorSmall").as("SimplexColorSmall"))
						.add(Projections.sum("copy.simplexColorLarge").as("SimplexColorLarge"))
						.add(Projections.sum("copy.simplexMonoSmall").as("SimplexMonoSmall"))
						.add(Projections.sum("copy.simplexMonoLarge").as("SimplexMonoLarge"))
						.add(Projections.sum("copy.duplexColorSmall").as("DuplexColorSmall"))
						.add(Projections.sum("copy.duplexColorLarge").as("DuplexColorLarge"))
						.add(Projections.sum("copy.duplexMonoSmall").as("DuplexMonoSmall"))
						.add(Projections.sum("copy.duplexMonoLarge").as("DuplexMonoLarge"))
						.add(Projections.sum("copy.duplexBothSmall").as("DuplexBothSmall"))
						.add(Projections.sum("copy.duplexBothLarge").as("DuplexBothLarge"))
						.add(Projections.sum("copy.totalSmall").as("TotalSmall"))
						.add(Projections.sum("copy.totalLarge").as("TotalLarge"))
						.add(Projections.sum("copy.grandTotal").as("GrandTotal")));
				criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				list = criteria.list();
				iter = list.iterator();

				while (iter.hasNext()) {
					entry = new HashMap<String, String>();
					resource = (HashMap<Object, Object>) iter.next();
					// Each counter falls back to "0" when its sum is null, for example when no
					// copy job ended in the window.
					entry.put(
							UsageProperties.SimplexColorSmall.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.SimplexColorSmall
											.getId()), "0"));
					entry.put(
							UsageProperties.SimplexColorLarge.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.SimplexColorLarge
											.getId()), "0"));
					entry.put(
							UsageProperties.SimplexMonoSmall.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.SimplexMonoSmall
											.getId()), "0"));
					entry.put(
							UsageProperties.SimplexMonoLarge.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.SimplexMonoLarge
											.getId()), "0"));
					entry.put(
							UsageProperties.DuplexColorSmall.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.DuplexColorSmall
											.getId()), "0"));
					entry.put(
							UsageProperties.DuplexColorLarge.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.DuplexColorLarge
											.getId()), "0"));
					entry.put(
							UsageProperties.DuplexMonoSmall.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.DuplexMonoSmall
											.getId()), "0"));
					entry.put(
							UsageProperties.DuplexMonoLarge.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.DuplexMonoLarge
											.getId()), "0"));
					entry.put(
							UsageProperties.DuplexBothSmall.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.DuplexBothSmall
											.getId()), "0"));
					entry.put(
							UsageProperties.DuplexBothLarge.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.DuplexBothLarge
											.getId()), "0"));
					entry.put(
							UsageProperties.TotalSmall.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.TotalSmall
											.getId()), "0"));
					entry.put(
							UsageProperties.TotalLarge.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.TotalLarge.getId()),
									"0"));
					entry.put(
							UsageProperties.GrandTotal.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.GrandTotal.getId()),
									"0"));
					result.add(entry);
				}

			}
			break;
		case Report:
			// Report rows hold copy counters per device and user, each enriched with device
			// columns.
			if (serialNumberList.size() > 0 && macList.size() > 0) {
				criteria.add(Restrictions.and(
						Restrictions.in("serial", serialNumberList),
						Restrictions.in("mac", macList)));
				// Grouping on serial, mac, userType and userLogin gives one row per device/user
				// combination.
				criteria.setProjection(Projections.projectionList()
						.add(Projections.groupProperty("serial").as("DeviceSerialNumber"))
						.add(Projections.groupProperty("mac").as("DeviceMacAddress"))
						.add(Projections.groupProperty("userType").as("UserType"))
						.add(Projections.groupProperty("userLogin").as("UserId"))
						.add(Projections.sum("copy.simplexColorSmall").as("SimplexColorSmall"))
						.add(Projections.sum("copy.simplexColorLarge").as("SimplexColorLarge"))
						.add(Projections.sum("copy.simplexMonoSmall").as("SimplexMonoSmall"))
						.add(Projections.sum("copy.simplexMonoLarge").as("SimplexMonoLarge"))
						.add(Projections.sum("copy.duplexColorSmall").as("DuplexColorSmall"))
						.add(Projections.sum("copy.duplexColorLarge").as("DuplexColorLarge"))
						.add(Projections.sum("copy.duplexMonoSmall").as("DuplexMonoSmall"))
						.add(Projections.sum("copy.duplexMonoLarge").as("DuplexMonoLarge"))
						.add(Projections.sum("copy.duplexBothSmall").as("DuplexBothSmall"))
						.add(Projections.sum("copy.duplexBothLarge").as("DuplexBothLarge"))
						.add(Projections.sum("copy.totalSmall").as("TotalSmall"))
						.add(Projections.sum("copy.totalLarge").as("TotalLarge"))
						.add(Projections.sum("copy.grandTotal").as("GrandTotal")));
				// Direction from sortBy, where "desc" in any case means descending, and ordering
				// target from sortType.
				if (sortBy != null) {
					if (sortBy.equalsIgnoreCase("desc")) {
						criteria.addOrder(Order.desc(sortType));
					} else {
						criteria.addOrder(Order.asc(sortType));
					}
				} else {
					if (sortType != null) {
						criteria.addOrder(Order.desc(sortType));
					} else {
						// The default order is the user-id alias, descending.
						criteria.addOrder(Order.desc("UserId"));
					}
				}
				criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				list = criteria.list();
				iter = list.iterator();

				try {
					while (iter.hasNext()) {
						entry = new HashMap<String, String>();
						resource = (HashMap<Object, Object>) iter.next();
						// One listing call per aggregated row, keyed by its serial and MAC with ""
						// standing in for null.
						IDevice device = getDeviceDetailBySerialMac(ObjectUtils.toString(resource
								.get(IDeviceProperties.SerialNumber.getId()), ""),
								ObjectUtils.toString(resource
										.get(IDeviceProperties.MacAddress.getId()), ""));
						if (device != null) {
							// columnProperties must be non-null when a device is found. Each
							// property value is stored as text, or "" when null.
							for (IProperty<?> property : columnProperties) {
								entry.put(
										property.getId(),
										ObjectUtils.toString(
												device.getPropertyValue(property), ""));
							}
						}
						// Written after the device columns, so these keys win over any column
						// property with the same id.
						entry.put(
								IDeviceProperties.MacAddress.getId(),
								ObjectUtils.toString(
										resource.get(IDeviceProperties.MacAddress
												.getId()), ""));
						entry.put(
								IDeviceProperties.SerialNumber.getId(),
								ObjectUtils.toString(
										resource.get(IDeviceProperties.SerialNumber
												.getId()), ""));

						entry.put(
								UsageProperties.UserId.getId(),
								ObjectUtils.toString(
										resource.get(UsageProperties.UserId.getId()),
										""));
						entry.put(
								UsageProperties.UserType.getId(),
								ObjectUtils.toString(
										resource.get(UsageProperties.UserType.getId()),
										""));
						entry.put(
								UsageProperties.SimplexColorSmall.getId(),
								ObjectUtils.toString(
										resource.get(UsageProperties.SimplexColorSmall
												.getId()), "0"));
						entry.put(
								UsageProperties.SimplexColorLarge.getId(),
								ObjectUtils.toString(
										resource.get(UsageProperties.SimplexColorLarge
												.getId()), "0"));
						entry.put(
								UsageProperties.SimplexMonoSmall.getId(),
								ObjectUtils.toString(
										resource.get(UsageProperties.SimplexMonoSmall
												.getId()), "0"));
						entry.put(
								UsageProperties.SimplexMonoLarge.getId(),
								ObjectUtils.toString(
										resource.get(UsageProperties.SimplexMonoLarge
												.getId()), "0"));
						entry.put(
								UsageProperties.DuplexColorSmall.getId(),
								ObjectUtils.toString(
										resource.get(UsageProperties.DuplexColorSmall
												.getId()), "0"));
						entry.put(
								UsageProperties.DuplexColorLarge.getId(),
								ObjectUtils.toString(
										resource.get(UsageProperties.DuplexColorLarge
												.getId()), "0"));
						entry.put(
								UsageProperties.DuplexMonoSmall.getId(),
								ObjectUtils.toString(
										resource.get(UsageProperties.DuplexMonoSmall
												.getId()), "0"));
						entry.put(
								UsageProperties.DuplexMonoLarge.getId(),
								ObjectUtils.toString(
										resource.get(UsageProperties.DuplexMonoLarge
												.getId()), "0"));
						entry.put(
								UsageProperties.DuplexBothSmall.getId(),
								ObjectUtils.toString(
										resource.get(UsageProperties.DuplexBothSmall
												.getId()), "0"));
						entry.put(
								UsageProperties.DuplexBothLarge.getId(),
								ObjectUtils.toString(
										resource.get(UsageProperties.DuplexBothLarge
												.getId()), "0"));
						entry.put(
								UsageProperties.TotalSmall.getId(),
								ObjectUtils.toString(
										resource.get(UsageProperties.TotalSmall.getId()),
										"0"));
						entry.put(
								UsageProperties.TotalLarge.getId(),
								ObjectUtils.toString(
										resource.get(UsageProperties.TotalLarge.getId()),
										"0"));
						entry.put(
								UsageProperties.GrandTotal.getId(),
								ObjectUtils.toString(
										resource.get(UsageProperties.GrandTotal.getId()),
										"0"));

						result.add(entry);
					}
				} catch (ListingException e) {
					// The lookup failure surfaces as an IllegalStateException carrying the
					// ListingException, and nothing gathered so far is returned.
					throw new IllegalStateException(e);
				}
			}
			break;
		case Analysis:
			// Analysis rows give copy totals per device, without user grouping or device lookups.
			if (serialNumberList.size() > 0 && macList.size() > 0) {
				criteria.add(Restrictions.and(
						Restrictions.in("serial", serialNumberList),
						Restrictions.in("mac", macList)));
				// Grouped by serial and mac and always ordered ascending by serial, then mac;
				// sortBy and sortType have no effect in this branch.
				criteria.setProjection(Projections.projectionList()
						.add(Projections.groupProperty("serial").as("DeviceSerialNumber"))
						.add(Projections.groupProperty("mac").as("DeviceMacAddress"))
						.add(Projections.sum("copy.simplexColorSmall").as("SimplexColorSmall"))
						.add(Projections.sum("copy.simplexColorLarge").as("SimplexColorLarge"))
						.add(Projections.sum("copy.simplexMonoSmall").as("SimplexMonoSmall"))
						.add(Projections.sum("copy.simplexMonoLarge").as("SimplexMonoLarge"))
						.add(Projections.sum("copy.duplexColorSmall").as("DuplexColorSmall"))
						.add(Projections.sum("copy.duplexColorLarge").as("DuplexColorLarge"))
						.add(Projections.sum("copy.duplexMonoSmall").as("DuplexMonoSmall"))
						.add(Projections.sum("copy.duplexMonoLarge").as("DuplexMonoLarge"))
						.add(Projections.sum("copy.duplexBothSmall").as("DuplexBothSmall"))
						.add(Projections.sum("copy.duplexBothLarge").as("DuplexBothLarge"))
						.add(Projections.sum("copy.totalSmall").as("TotalSmall"))
						.add(Projections.sum("copy.totalLarge").as("TotalLarge"))
						.add(Projections.sum("copy.grandTotal").as("GrandTotal")))
						.addOrder(Order.asc("serial"))
						.addOrder(Order.asc("mac"));
				criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				list = criteria.list();
				iter = list.iterator();

				while (iter.hasNext()) {
					entry = new HashMap<String, String>();
					resource = (HashMap<Object, Object>) iter.next();
					// Device identity keys fall back to "".
					entry.put(
							IDeviceProperties.MacAddress.getId(),
							ObjectUtils.toString(
									resource.get(IDeviceProperties.MacAddress
											.getId()), ""));
					entry.put(
							IDeviceProperties.SerialNumber.getId(),
							ObjectUtils.toString(
									resource.get(IDeviceProperties.SerialNumber
											.getId()), ""));
					// The thirteen counters fall back to "0" when a sum is null.
					entry.put(
							UsageProperties.SimplexColorSmall.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.SimplexColorSmall
											.getId()), "0"));
					entry.put(
							UsageProperties.SimplexColorLarge.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.SimplexColorLarge
											.getId()), "0"));
					entry.put(
							UsageProperties.SimplexMonoSmall.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.SimplexMonoSmall
											.getId()), "0"));
					entry.put(
							UsageProperties.SimplexMonoLarge.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.SimplexMonoLarge
											.getId()), "0"));
					entry.put(
							UsageProperties.DuplexColorSmall.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.DuplexColorSmall
											.getId()), "0"));
					entry.put(
							UsageProperties.DuplexColorLarge.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.DuplexColorLarge
											.getId()), "0"));
					entry.put(
							UsageProperties.DuplexMonoSmall.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.DuplexMonoSmall
											.getId()), "0"));
					entry.put(
							UsageProperties.DuplexMonoLarge.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.DuplexMonoLarge
											.getId()), "0"));
					entry.put(
							UsageProperties.DuplexBothSmall.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.DuplexBothSmall
											.getId()), "0"));
					entry.put(
							UsageProperties.DuplexBothLarge.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.DuplexBothLarge
											.getId()), "0"));
					entry.put(
							UsageProperties.TotalSmall.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.TotalSmall.getId()),
									"0"));
					entry.put(
							UsageProperties.TotalLarge.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.TotalLarge.getId()),
									"0"));
					entry.put(
							UsageProperties.GrandTotal.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.GrandTotal.getId()),
									"0"));
					result.add(entry);
				}
			}
			break;
		default:
			break;
		}
		// One map per grouped row, or empty when no devices were found or the report type has no
		// case.
		return result;
	}

	/**
	 * get data for digital send
	 *
	 * @param deviceGroupId device Group ID Number
	 * @param deviceIds device id list
	 * @param jobType job type
	 * @param unit counter unit
	 * @param from start date
	 * @param to end date
	 * @param start index of the first result
	 * @param limit maximum number of results
	 * @param reportType report type
	 * @param columnProperties column properties
	 * @param sortBy order
	 * @param sortType order type
	 * @return
	 */
	private List<Map<String, String>> getListForDigitalSend(Long deviceGroupId,
			Collection<Long> deviceIds, JobTypeEnum jobType,
			UnitEnum unit, Calendar from, Calendar to,
			Integer start, Integer limit,
			JlmReportType reportType, Collection<IProperty<?>> columnProperties,
			String sortBy, String sortType) {
		// Builds digital-send views from digitalSendJobsReport: a grand total plus one sum per
		// destination kind.
		List<Map<Object, Object>> list = null;
		Iterator<Map<Object, Object>> iter = null;
		// jobType is DigitalSend here, so only those jobs are aggregated.
		Criteria criteria = getCriteriaWithInitialRestrictions(from, to,
				start, limit, jobType);
		// Inner join under alias "digitalsend"; jobs lacking the association row are left out of
		// every sum.
		criteria.createAlias("digitalSendJobsReport", "digitalsend");
		criteria.setFetchMode("digitalsend", FetchMode.JOIN);
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		Map<String, String> entry = null;
		HashMap<Object, Object> resource = null;

		List<String> serialNumberList = new ArrayList<String>();
		List<String> macList = new ArrayList<String>();
		fillSnMac(deviceGroupId, deviceIds, serialNumberList, macList);
		switch (reportType) {
		case Chart:
			// Skips the query when no devices qualify, leaving the result empty.
			if (serialNumberList.size() > 0 && macList.size() > 0) {
				criteria.add(Restrictions.and(
						Restrictions.in("serial", serialNumberList),
						Restrictions.in("mac", macList)));
				// Ten ungrouped sums, the grand total plus nine destination counters, over all
				// matched digital-send jobs.
				criteria.setProjection(Projections
						.projectionList()
						.add(Projections.sum("digitalsend.grandTotal").as("GrandTotal"))
						.add(Projections.sum("digitalsend.pc").as("Pc"))
						.add(Projections.sum("digitalsend.email").as("Email"))
						.add(Projections.sum("digitalsend.ftp").as("Ftp"))
						.add(Projections.sum("digitalsend.smb").as("Smb"))
						.add(Projections.sum("digitalsend.webDAV").as("WebDAV"))
						.add(Projections.sum("digitalsend.digital").as("Digital"))
						.add(Projections.sum("digitalsend.application").as("Application"))
						.add(Projections.sum("digitalsend.usb").as("Usb"))
						.add(Projections.sum("digitalsend.others").as("Others")));
				criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				list = criteria.list();
				iter = list.iterator();

				while (iter.hasNext()) {
					entry = new HashMap<String, String>();
					resource = (HashMap<Object, Object>) iter.next();
					// The grand total and each destination count default to "0" when their sum is
					// null.
					entry.put(
							UsageProperties.GrandTotal.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.GrandTotal
											.getId()), "0"));
					entry.put(
							UsageProperties.Pc.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.Pc.getId()), "0"));
					entry.put(
							UsageProperties.Email.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.Email.getId()),
									"0"));
					entry.put(
							UsageProperties.Ftp.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.Ftp.getId()), "0"));
					entry.put(
							UsageProperties.Smb.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.Smb.getId()), "0"));
					entry.put(
							UsageProperties.WebDAV.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.WebDAV.getId()),
									"0"));
					entry.put(
							UsageProperties.Digital.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.Digital.getId()),
									"0"));
					entry.put(
							UsageProperties.Application.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.Application
											.getId()), "0"));
					entry.put(
							UsageProperties.Usb.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.Usb.getId()), "0"));
					entry.put(
							UsageProperties.Others.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.Others.getId()),
									"0"));

					result.add(entry);
				}

			}
			break;
		case Report:
			// Report rows hold digital-send counters per device and user, each enriched with
			// device column properties.
			if (serialNumberList.size() > 0 && macList.size() > 0) {
				criteria.add(Restrictions.and(
						Restrictions.in("serial", serialNumberList),
						Restrictions.in("mac", macList)));
				// Grouped by serial, mac, userType and userLogin before the ten sums.
				criteria.setProjection(Projections.projectionList()
						.add(Projections.groupProperty("serial").as("DeviceSerialNumber"))
						.add(Projections.groupProperty("mac").as("DeviceMacAddress"))
						.add(Projections.groupProperty("userType").as("UserType"))
						.add(Projections.groupProperty("userLogin").as("UserId"))
						.add(Projections.sum("digitalsend.grandTotal").as("GrandTotal"))
						.add(Projections.sum("digitalsend.pc").as("Pc"))
						.add(Projections.sum("digitalsend.email").as("Email"))
						.add(Projections.sum("digitalsend.ftp").as("Ftp"))
						.add(Projections.sum("digitalsend.smb").as("Smb"))
						.add(Projections.sum("digitalsend.webDAV").as("WebDAV"))
						.add(Projections.sum("digitalsend.digital").as("Digital"))
						.add(Projections.sum("digitalsend.application").as("Application"))
						.add(Projections.sum("digitalsend.usb").as("Usb"))
						.add(Projections.sum("digitalsend.others").as("Others")));
				// sortBy sets the direction, where "desc" in any case means descending and
				// anything else ascending; sortType names what to order on.
				if (sortBy != null) {
					if (sortBy.equalsIgnoreCase("desc")) {
						criteria.addOrder(Order.desc(sortType));
					} else {
						criteria.addOrder(Order.asc(sortType));
					}
				} else {
					if (sortType != null) {
						criteria.addOrder(Order.desc(sortType));
					} else {
						// The default order is the user-id alias, descending.
						criteria.addOrder(Order.desc("UserId"));
					}
				}
				criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				list = criteria.list();
				iter = list.iterator();

				try {
					while (iter.hasNext()) {
						entry = new HashMap<String, String>();
						resource = (HashMap<Object, Object>) iter.next();
						// Each grouped row costs one device lookup by serial and MAC, with "" used
						// for a null value.
						IDevice device = getDeviceDetailBySerialMac(ObjectUtils.toString(resource
								.get(IDeviceProperties.SerialNumber.getId()), ""),
								ObjectUtils.toString(resource
										.get(IDeviceProperties.MacAddress.getId()), ""));
						if (device != null) {
							// Requires columnProperties to be non-null when a device matches. Null
							// property values become "".
							for (IProperty<?> property : columnProperties) {
								entry.put(
										property.getId(),
										ObjectUtils.toString(
												device.getPropertyValue(property), ""));
							}
						}
						// Follows the device columns, so these keys replace any column value
						// stored under the same id.
						entry.put(
								IDeviceProperties.MacAddress.getId(),
								ObjectUtils.toString(
										resource.get(IDeviceProperties.MacAddress
												.getId()), ""));
						entry.put(
								IDeviceProperties.SerialNumber.getId(),
								ObjectUtils.toString(
										resource.get(IDeviceProperties.SerialNumber
												.getId()), ""));
						entry.put(
								UsageProperties.UserId.getId(),
								ObjectUtils.toString(
										resource.get(UsageProperties.UserId.getId()),
										""));
						entry.put(
								UsageProperties.UserType.getId(),
								ObjectUtils.toString(
										resource.get(UsageProperties.UserType.getId()),
										""));
						entry.put(
								UsageProperties.GrandTotal.getId(),
								ObjectUtils.toString(
										resource.get(UsageProperties.GrandTotal.getId()),
										"0"));
						entry.put(
								UsageProperties.Pc.getId(),
								ObjectUtils.toString(
										resource.get(UsageProperties.Pc.getId()), "0"));
						entry.put(
								UsageProperties.Email.getId(),
								ObjectUtils.toString(
										resource.get(UsageProperties.Email.getId()),
										"0"));
						entry.put(
								UsageProperties.Ftp.getId(),
								ObjectUtils.toString(
										resource.get(UsageProperties.Ftp.getId()), "0"));
						entry.put(
								UsageProperties.Smb.getId(),
								ObjectUtils.toString(
										resource.get(UsageProperties.Smb.getId()), "0"));
						entry.put(
								UsageProperties.WebDAV.getId(),
								ObjectUtils.toString(
										resource.get(UsageProperties.WebDAV.getId()),
										"0"));
						entry.put(
								UsageProperties.Digital.getId(),
								ObjectUtils.toString(
										resource.get(UsageProperties.Digital.getId()),
										"0"));
						entry.put(
								UsageProperties.Application.getId(),
								ObjectUtils.toString(
										resource.get(UsageProperties.Application.getId()),
										"0"));
						entry.put(
								UsageProperties.Usb.getId(),
								ObjectUtils.toString(
										resource.get(UsageProperties.Usb.getId()), "0"));
						entry.put(
								UsageProperties.Others.getId(),
								ObjectUtils.toString(
										resource.get(UsageProperties.Others.getId()),
										"0"));

						result.add(entry);
					}
				} catch (ListingException e) {
					// Rethrown as IllegalStateException with the ListingException as cause,
					// discarding the rows built so far.
					throw new IllegalStateException(e);
				}
			}
			break;
		case Analysis:
			// Analysis rows give digital-send totals per device, with no user grouping and no
			// device lookups.
			if (serialNumberList.size() > 0 && macList.size() > 0) {
				criteria.add(Restrictions.and(
						Restrictions.in("serial", serialNumberList),
						Restrictions.in("mac", macList)));
				// Groups by serial and mac, then orders ascending by serial and mac regardless of
				// sortBy and sortType.
				criteria.setProjection(Projections.projectionList()
						.add(Projections.groupProperty("serial").as("DeviceSerialNumber"))
						.add(Projections.groupProperty("mac").as("DeviceMacAddress"))
						.add(Projections.sum("digitalsend.grandTotal").as("GrandTotal"))
						.add(Projections.sum("digitalsend.pc").as("Pc"))
						.add(Projections.sum("digitalsend.email").as("Email"))
						.add(Projections.sum("digitalsend.ftp").as("Ftp"))
						.add(Projections.sum("digitalsend.smb").as("Smb"))
						.add(Projections.sum("digitalsend.webDAV").as("WebDAV"))
						.add(Projections.sum("digitalsend.digital").as("Digital"))
						.add(Projections.sum("digitalsend.application").as("Application"))
						.add(Projections.sum("digitalsend.usb").as("Usb"))
						.add(Projections.sum("digitalsend.others").as("Others"))).addOrder(
						Order.asc("serial"))
						.addOrder(Order.asc("mac"));
				criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				list = criteria.list();
				iter = list.iterator();

				while (iter.hasNext()) {
					entry = new HashMap<String, String>();
					resource = (HashMap<Object, Object>) iter.next();
					// Device identity keys fall back to "".
					entry.put(
							IDeviceProperties.MacAddress.getId(),
							ObjectUtils.toString(
									resource.get(IDeviceProperties.MacAddress
											.getId()), ""));
					entry.put(
							IDeviceProperties.SerialNumber.getId(),
							ObjectUtils.toString(
									resource.get(IDeviceProperties.SerialNumber
											.getId()), ""));
					// The ten counters default to "0" when their sums are null.
					entry.put(
							UsageProperties.GrandTotal.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.GrandTotal.getId()),
									"0"));
					entry.put(
							UsageProperties.Pc.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.Pc.getId()), "0"));
					entry.put(
							UsageProperties.Email.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.Email.getId()), "0"));
					entry.put(
							UsageProperties.Ftp.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.Ftp.getId()), "0"));
					entry.put(
							UsageProperties.Smb.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.Smb.getId()), "0"));
					entry.put(
							UsageProperties.WebDAV.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.WebDAV.getId()), "0"));
					entry.put(
							UsageProperties.Digital.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.Digital.getId()), "0"));
					entry.put(
							UsageProperties.Application.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.Application.getId()),
									"0"));
					entry.put(
							UsageProperties.Usb.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.Usb.getId()), "0"));
					entry.put(
							UsageProperties.Others.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.Others.getId()), "0"));
					result.add(entry);
				}
			}
			break;
		default:
			break;
		}
		// One map per grouped row, or empty when no devices were found or the report type has no
		// case.
		return result;
	}

	/**
	 * get data for fax out
	 *
	 * @param deviceGroupId device Group ID Number
	 * @param deviceIds device id list
	 * @param jobType job type
	 * @param unit counter unit
	 * @param from start date
	 * @param to end date
	 * @param start index of the first result
	 * @param limit maximum number of results
	 * @param reportType report type
	 * @param columnProperties column properties
	 * @param sortBy order
	 * @param sortType order type
	 * @return
	 */
	private List<Map<String, String>> getListForFaxOut(Long deviceGroupId,
			Collection<Long> deviceIds, JobTypeEnum jobType,
			UnitEnum unit, Calendar from, Calendar to,
			Integer start, Integer limit,
			JlmReportType reportType, Collection<IProperty<?>> columnProperties,
			String sortBy, String sortType) {
		// Builds fax-out views, which hold a single summed amount per row.
		List<Map<Object, Object>> list = null;
		Iterator<Map<Object, Object>> iter = null;
		// jobType is FaxOut here, so only fax-out jobs in the window are summed.
		Criteria criteria = getCriteriaWithInitialRestrictions(from, to,
				start, limit, jobType);
		// Inner join to faxOutJobsReport under alias "fax"; jobs without that record are not
		// counted.
		criteria.createAlias("faxOutJobsReport", "fax");
		criteria.setFetchMode("fax", FetchMode.JOIN);
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		Map<String, String> entry = null;
		HashMap<Object, Object> resource = null;
		List<String> serialNumberList = new ArrayList<String>();
		List<String> macList = new ArrayList<String>();
		fillSnMac(deviceGroupId, deviceIds, serialNumberList, macList);
		switch (reportType) {
		case Chart:
			// No devices means no query and an empty result.
			if (serialNumberList.size() > 0 && macList.size() > 0) {
				criteria.add(Restrictions.and(
						Restrictions.in("serial", serialNumberList),
						Restrictions.in("mac", macList)));
				// A single ungrouped sum of fax.amount over all matched jobs, giving one totals
				// row.
				criteria.setProjection(Projections.projectionList().add(
						Projections.sum("fax.amount").as("Amount")));
				criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				list = criteria.list();
				iter = list.iterator();

				while (iter.hasNext()) {
					entry = new HashMap<String, String>();
					resource = (HashMap<Object, Object>) iter.next();
					// Stored as "0" when the sum is null, for example when no fax-out job ended in
					// the window.
					entry.put(
							UsageProperties.Amount.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.Amount.getId()),
									"0"));
					result.add(entry);
				}
			}
			break;
		case Report:
			// Report rows give the fax-out amount per device and user, each enriched with device
			// columns.
			if (serialNumberList.size() > 0 && macList.size() > 0) {
				criteria.add(Restrictions.and(
						Restrictions.in("serial", serialNumberList),
						Restrictions.in("mac", macList)));
				// Groups by serial, mac, userType and userLogin, then sums amount inside each
				// group.
				criteria.setProjection(Projections
						.projectionList()
						.add(Projections.groupProperty("serial").as("DeviceSerialNumber"))
						.add(Projections.groupProperty("mac").as("DeviceMacAddress"))
						.add(Projections.groupProperty("userType").as("UserType"))
						.add(Projections.groupProperty("userLogin").as("UserId"))
						.add(Projections.sum("fax.amount").as("Amount")));
				// sortBy picks the direction, where "desc" in any case means descending and
				// anything else ascending, and sortType picks the ordered alias or property.
				if (sortBy != null) {
					if (sortBy.equalsIgnoreCase("desc")) {
						criteria.addOrder(Order.desc(sortType));
					} else {
						criteria.addOrder(Order.asc(sortType));
					}
				} else {
					if (sortType != null) {
						criteria.addOrder(Order.desc(sortType));
					} else {
						// Unlike the other job-specific Report branches, the default here is the
						// serial-number alias, descending.
						criteria.addOrder(Order.desc("DeviceSerialNumber"));
					}
				}
				criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				list = criteria.list();
				iter = list.iterator();

				try {
					while (iter.hasNext()) {
						entry = new HashMap<String, String>();
						resource = (HashMap<Object, Object>) iter.next();
						// One listing lookup per grouped row by serial and MAC, using "" for
						// either value when it is null.
						IDevice device = getDeviceDetailBySerialMac(ObjectUtils.toString(resource
								.get(IDeviceProperties.SerialNumber.getId()), ""),
								ObjectUtils.toString(resource
										.get(IDeviceProperties.MacAddress.getId()), ""));
						if (device != null) {
							// columnProperties must not be null once a device is found. Null
							// property values are stored as "".
							for (IProperty<?> property : columnProperties) {
								entry.put(
										property.getId(),
										ObjectUtils.toString(
												device.getPropertyValue(property), ""));
							}
						}
						// The fixed keys come after the device columns, so an equal id takes the
						// aggregated value.
						entry.put(
								IDeviceProperties.MacAddress.getId(),
								ObjectUtils.toString(
										resource.get(IDeviceProperties.MacAddress
												.getId()), ""));
						entry.put(
								IDeviceProperties.SerialNumber.getId(),
								ObjectUtils.toString(
										resource.get(IDeviceProperties.SerialNumber
												.getId()), ""));
						entry.put(
								UsageProperties.UserId.getId(),
								ObjectUtils.toString(
										resource.get(UsageProperties.UserId.getId()),
										""));
						entry.put(
								UsageProperties.UserType.getId(),
								ObjectUtils.toString(
										resource.get(UsageProperties.UserType.getId()),
										""));
						// The amount falls back to "0" when its sum is null.
						entry.put(
								UsageProperties.Amount.getId(),
								ObjectUtils.toString(
										resource.get(UsageProperties.Amount.getId()),
										"0"));
						result.add(entry);
					}
				} catch (ListingException e) {
					// Converts the lookup failure into an IllegalStateException carrying the
					// ListingException; no partial list is returned.
					throw new IllegalStateException(e);
				}
			}
			break;
		case Analysis:
			// Analysis rows give the fax-out amount per device, without user grouping or device
			// lookups.
			if (serialNumberList.size() > 0 && macList.size() > 0) {
				criteria.add(Restrictions.and(
						Restrictions.in("serial", serialNumberList),
						Restrictions.in("mac", macList)));
				// Grouped by serial and mac and ordered ascending by serial, then mac; sortBy and
				// sortType are not consulted.
				criteria.setProjection(Projections.projectionList()
						.add(Projections.groupProperty("serial").as("DeviceSerialNumber"))
						.add(Projections.groupProperty("mac").as("DeviceMacAddress"))
						.add(Projections.sum("fax.amount").as("Amount"))).addOrder(
						Order.asc("serial"))
						.addOrder(Order.asc("mac"));
				criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				list = criteria.list();
				iter = list.iterator();

				while (iter.hasNext()) {
					entry = new HashMap<String, String>();
					resource = (HashMap<Object, Object>) iter.next();
					// Device identity keys fall back to "", and the amount falls back to "0"
					// below.
					entry.put(
							IDeviceProperties.MacAddress.getId(),
							ObjectUtils.toString(
									resource.get(IDeviceProperties.MacAddress
											.getId()), ""));
					entry.put(
							IDeviceProperties.SerialNumber.getId(),
							ObjectUtils.toString(
									resource.get(IDeviceProperties.SerialNumber
											.getId()), ""));
					entry.put(
							UsageProperties.Amount.getId(),
							ObjectUtils.toString(
									resource.get(UsageProperties.Amount.getId()),
									"0"));
					result.add(entry);
				}
			}
			break;
		default:
			break;
		}
		// One map per grouped row, or empty when no devices were found or the report type has no
		// case.
		return result;
	}

	/**
	 * getCriteria With Initial Restrictions;
	 *
	 * @param from start date
	 * @param to end date
	 * @param start index of the first result
	 * @param limit maximum number of results
	 * @param jobType job type
	 * @return
	 */
	private Criteria getCriteriaWithInitialRestrictions(Calendar from,
			Calendar to, Integer start, Integer limit,
			JobTypeEnum jobType) {
		// Each call starts a fresh criteria on JoblogInfo from the current session, so
		// restrictions added by one builder never leak into another query.
		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(
				JoblogInfo.class);

		// Paging is applied only when both values are present. setFirstResult is a zero-based
		// offset, so start 20 with limit 10 returns the 21st to 30th result row, counted after
		// grouping.
		if (start != null && limit != null) {
			criteria.setFirstResult(start).setMaxResults(limit);
		}
		// The end-time window is applied only when both bounds are given; with either one null,
		// every logged job qualifies.
		if (from != null && to != null) {
			// Calendar.equals compares the instant and the calendar settings, so two calendars for
			// the same moment but with different time zones are not treated as equal here.
			if (from.equals(to)) {
				// identical bounds: start from today's midnight
				Calendar calendar = Calendar.getInstance();
				// The lower bound uses today's date, not the date in from; for example, from = to
				// = today 15:30 gives a window from today 00:00:00 up to today 15:30.
				Calendar fromToday = Calendar.getInstance();
				fromToday.set(calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
				
				// Both bounds are inclusive, so a job whose endTime equals the upper bound exactly
				// is counted.
				criteria.add(Restrictions.ge("endTime", fromToday.getTime()))
						.add(Restrictions.le("endTime", to.getTime()));
			} else {
				// Distinct bounds are used as given and both are inclusive on endTime; the start
				// time of a job plays no part in the window.
				criteria.add(Restrictions.ge("endTime", from.getTime()))
						.add(Restrictions.le("endTime", to.getTime()));
			}
		}
		// Both null and All add no job-type filter, so every job type in the window is counted;
		// any other value keeps only rows of that exact jobType.
		if (jobType != null && !jobType.equals(JobTypeEnum.All)) {
			criteria.add(Restrictions.eq("jobType", jobType));
		}
		// Returned with no alias or projection; each caller then adds its report join, the device
		// IN restrictions, the projection and the ordering.
		return criteria;
	}

}
