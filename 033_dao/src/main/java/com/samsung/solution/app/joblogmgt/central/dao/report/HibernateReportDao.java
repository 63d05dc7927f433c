/*
 * Builds job-log usage reports by running Hibernate Criteria aggregate queries over JoblogInfo
 * records and turning each result row into a map of string column values. getList picks a builder
 * for the job type. The builder starts from a shared criteria that carries paging, an end-time
 * window and a job-type filter. It then joins the matching per-type report association and
 * projects group-by and sum columns chosen by user type and report type. Rows come back as
 * alias-keyed maps and are copied into String maps, with "" or "0" for missing values. Detail rows
 * may also gain device properties, fetched through the listing service by serial number and MAC
 * address.
 */
package com.samsung.solution.app.joblogmgt.central.dao.report;

import com.samsung.solution.app.joblogmgt.common.localapi.common.exception.JlmException;
import com.samsung.solution.app.joblogmgt.common.localapi.joblog.model.JoblogInfo;
import com.samsung.solution.app.joblogmgt.common.localapi.report.JlmReportType;
import com.samsung.solution.app.joblogmgt.common.localapi.report.JobTypeEnum;
import com.samsung.solution.app.joblogmgt.common.localapi.report.UsageProperties;
import com.samsung.solution.app.joblogmgt.common.localapi.report.UserTypeEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.aa.IXoaUserDetails;
import net.obsalio.ext.types.AbstractBaseException;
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
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

/**
 * Implements ReportDao by querying usage counts through the Hibernate session bound to the current
 * context and looking up devices through the listing manager. Every report branch follows the same
 * pattern: build restricted criteria, join one report association, set a projection, optionally
 * add an order, read the rows as alias-keyed maps and convert them into String maps. The instance
 * keeps no per-call state; its fields only hold collaborators injected through the setters.
 */
public class HibernateReportDao implements ReportDao {

	/**
	 * Supplies the session for every criteria query. It must be injected through the setter before
	 * getList runs, because getSession dereferences it directly and a missing factory surfaces as
	 * a NullPointerException on the first report.
	 */
	private SessionFactory sessionFactory;

	/**
	 * Gives access to listing services looked up by interface class name. In this class it
	 * resolves only IDevice and IXoaUserDetails entries. The usage counts themselves never go
	 * through it, so a report without column properties does not touch this service at all.
	 */
	private IListingManagerService listingManagerService;

	/**
	 * Held statically, so whichever instance last received a LogService through the setter decides
	 * the value seen by every instance of this class.
	 */
	private static LogService logService;

	/**
	 * Injection point for the session factory. The DAO never opens or closes sessions itself; it
	 * relies on whatever session the surrounding context binds.
	 */
	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	private Session getSession() {
		return sessionFactory.getCurrentSession();
	}

	/**
	 * Must be set before any report that passes column properties, because per-row device
	 * enrichment goes through getDeviceDetailBySerialMac and therefore through this service.
	 */
	public void setListingManagerService(IListingManagerService listingManagerService) {
		this.listingManagerService = listingManagerService;
	}

	/**
	 * Writes the static field from an instance method, so the last call on any instance replaces
	 * the value for the whole class.
	 */
	public void setLogService(LogService logService) {
		HibernateReportDao.logService = logService;
	}

	/**
	 * Entry point for every report, routing on jobType alone and forwarding all other arguments
	 * unchanged to the chosen builder. All goes to the all-jobs builder. Print, FaxIn and Report
	 * share the print builder. Copy, FaxOut and DigitalSend each have their own builder. The
	 * builder still receives the original jobType, so FaxIn and Report records are filtered to
	 * that job type while being summed through the print association. The read-only transaction
	 * covers the whole builder call, including its per-row device lookups.
	 */
	@Transactional(readOnly = true)
	public List<Map<String, String>> getList(final Collection<Long> ids, final UserTypeEnum userType,
			final JobTypeEnum jobType, final Calendar from, final Calendar to, final Integer start, final Integer limit,
			JlmReportType reportType, Collection<IProperty<?>> columnProperties, String sortBy, String sortType) throws AbstractBaseException {
		switch (jobType) {
		case All:
			return getListForAll(ids, userType, jobType, from, to, start, limit, reportType, columnProperties, sortBy, sortType);
		case Print:
			return getListForPrint(ids, userType, jobType, from, to, start, limit, reportType, columnProperties, sortBy, sortType);
		case Copy:
			return getListForCopy(ids, userType, jobType, from, to, start, limit, reportType, columnProperties, sortBy, sortType);
		case FaxOut:
			return getListForFaxOut(ids, userType, jobType, from, to, start, limit, reportType, columnProperties, sortBy, sortType);
		// FaxIn uses the print builder, so its rows carry the thirteen simplex, duplex and total
		// columns. The jobType restriction inside the builder keeps only FaxIn records in the
		// sums.
		case FaxIn:
			return getListForPrint(ids, userType, jobType, from, to, start, limit, reportType, columnProperties, sortBy, sortType);
		case DigitalSend:
			return getListForDigitalSend(ids, userType, jobType, from, to, start, limit, reportType, columnProperties, sortBy, sortType);
		// Report jobs are likewise summed through printJobsReport, restricted to records whose
		// jobType is Report.
		case Report:
			return getListForPrint(ids, userType, jobType, from, to, start, limit, reportType, columnProperties, sortBy, sortType);
		// Reached for any JobTypeEnum constant not listed above. It throws an unchecked
		// RuntimeException, unlike the builders, which report an unmatched user type with
		// JlmException.
		default:
			throw new RuntimeException("No job type available.");
		}
	}

	/**
	 * Builds rows from the allJobsReport association, whose eight summed counters are print colour
	 * and mono, copy colour and mono, digital send, fax in, fax out and report. The user type
	 * decides the grouping: device plus user, user only, device plus user type, or user type only.
	 * The report type decides whether group columns and ordering are added (Report, and Analysis
	 * for the User type only) or whether a single row of grand sums is returned (Chart). An
	 * unmatched report type leaves the list empty, and an unmatched user type throws JlmException.
	 */
	@SuppressWarnings("unchecked")
	private List<Map<String, String>> getListForAll(final Collection<Long> ids, final UserTypeEnum userType,
			final JobTypeEnum jobType, final Calendar from, final Calendar to, final Integer start, final Integer limit,
			final JlmReportType reportType, final Collection<IProperty<?>> columnProperties, String sortBy, String sortType) throws ListingException, JlmException {
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		// The shared restrictions go in first. After that the criteria is specialised by exactly
		// one branch, which sets its own projection once and leaves both switches.
		Criteria criteria = getCriteriaWithInitialRestrictions(from, to, start, limit, jobType);
		// createAlias with two arguments makes an inner join, so job-log records without an
		// allJobsReport row contribute nothing to any group or sum.
		criteria.createAlias("allJobsReport", "all");
		// Requests a join fetch on the aliased association. This is the same join that the
		// projected sums below read their all.* properties from.
		criteria.setFetchMode("all", FetchMode.JOIN);

		// Declared once and reassigned in whichever branch runs. After ALIAS_TO_ENTITY_MAP is set,
		// each element is a map from projection alias to the projected value.
		List<Map<Object, Object>> list = null;
		Iterator<Map<Object, Object>> iter = null;

		// The outer switch on user type chooses the grouping level. The inner switch on report
		// type chooses detail rows (Report, Analysis) or one totals row (Chart). A missing inner
		// case falls to default and adds nothing.
		switch (userType) {
		case User:
			// only for the users who have jobs.
			switch (reportType) {
			// Detail rows are grouped by device serial, MAC, user type and user login, which gives
			// one row per user per device. Example: one login that printed on two devices yields
			// two rows, each with its own sums of the eight counters.
			case Report:
				criteria.setProjection(
						Projections.projectionList()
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
						.add(Projections.sum("all.report").as("Report"))
						);
				// The ordering rule is shared by the detail branches: sortBy carries the direction
				// and sortType the property or alias to order by. A sortBy of desc in any letter
				// case orders descending, and any other non-null sortBy orders ascending. Example:
				// sortBy "ASC" with sortType "PrintMono" orders by PrintMono ascending. sortBy
				// null with sortType null falls back to DeviceSerialNumber descending.
				if (sortBy != null) {
					if (sortBy.equalsIgnoreCase("desc")) {
						criteria.addOrder(Order.desc(sortType));
					}
					else {
						criteria.addOrder(Order.asc(sortType));
					}
				}
				else {
					// When no direction is given, a supplied sortType is still used, but the order
					// is always descending.
					if (sortType != null) {
						criteria.addOrder(Order.desc(sortType));
					}
					else {
						criteria.addOrder(Order.desc("DeviceSerialNumber"));
					}
				}
				// Turns each result row into a map keyed by projection alias. The getId() lookups
				// below pick up a value only when the id text equals the alias written in the
				// projection; otherwise the fallback string is stored.
				criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				// Runs the grouped query. Any paging from getCriteriaWithInitialRestrictions
				// counts grouped rows, not the underlying job records.
				list = criteria.list();
				if (list != null) {
					iter = list.iterator();
					while(iter.hasNext()) {
						Map<String, String> entry = new HashMap<String, String>();
						HashMap<Object, Object> resource = (HashMap) iter.next();
						// Device columns are added only when the caller passes column properties.
						// A null collection skips the listing lookup entirely, so no service query
						// is made for the row.
						if (columnProperties != null) {
							// make device details each
							IDevice device = getDeviceDetailBySerialMac(
									ObjectUtils.toString(resource.get(IDeviceProperties.SerialNumber.getId()), ""), 
									ObjectUtils.toString(resource.get(IDeviceProperties.MacAddress.getId()), ""));
							// When no device matches, the requested device columns are left out of
							// the row instead of being filled with blanks. Each found property
							// value is stringified, with null becoming an empty string.
							if (device != null) {
								for (IProperty<?> property : columnProperties) {
									entry.put(property.getId(), ObjectUtils.toString(device.getPropertyValue(property), ""));
								}
							}
						}
						// The identity columns are put after the device properties. If a requested
						// property shares a key with one of them, the value from the query row
						// replaces the device value.
						entry.put(UsageProperties.UserId.getId(), ObjectUtils.toString(resource.get(UsageProperties.UserId.getId()), ""));
						entry.put(UsageProperties.UserType.getId(), ObjectUtils.toString(resource.get(UsageProperties.UserType.getId()), ""));
						entry.put(IDeviceProperties.MacAddress.getId(), ObjectUtils.toString(resource.get(IDeviceProperties.MacAddress.getId()), ""));
						entry.put(IDeviceProperties.SerialNumber.getId(), ObjectUtils.toString(resource.get(IDeviceProperties.SerialNumber.getId()), ""));
						// Adds the eight counters, each set to "0" when the summed value is null,
						// for instance when every joined counter in the group was null.
						addColumnsForAll(entry, resource);
						result.add(entry);
					}
				}
				break;
			// With no group properties the query folds the whole filtered set into a single row.
			// Example: three matching jobs with printMono 2, 4 and 6 give one row whose PrintMono
			// reads "12". If nothing matches, the aggregate still returns one row of null sums,
			// which addColumnsForAll turns into "0" for every counter. No ordering is added here.
			case Chart:
				criteria.setProjection(
						Projections.projectionList()
						.add(Projections.sum("all.printColor").as("PrintColor"))
						.add(Projections.sum("all.printMono").as("PrintMono"))
						.add(Projections.sum("all.copyColor").as("CopyColor"))
						.add(Projections.sum("all.copyMono").as("CopyMono"))
						.add(Projections.sum("all.digitalSend").as("DigitalSend"))
						.add(Projections.sum("all.faxIn").as("FaxIn"))
						.add(Projections.sum("all.faxOut").as("FaxOut"))
						.add(Projections.sum("all.report").as("Report"))
						);
				criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				list = criteria.list();
				iter = list.iterator();
				while(iter.hasNext()) {
					Map<String, String> entry = new HashMap<String, String>();
					HashMap<Object, Object> resource = (HashMap) iter.next();
					// Chart rows carry only counters; no user, device or type columns are put.
					addColumnsForAll(entry, resource);
					result.add(entry);
				}						
				break;
			// Analysis groups by user type and login only, across all devices, so each login
			// appears once no matter how many devices it used. This case exists only in this
			// builder and only for the User type.
			case Analysis:
				criteria.setProjection(
						Projections.projectionList()
						.add(Projections.groupProperty("userType").as("UserType"))
						.add(Projections.groupProperty("userLogin").as("UserId"))
						.add(Projections.sum("all.printColor").as("PrintColor"))
						.add(Projections.sum("all.printMono").as("PrintMono"))
						.add(Projections.sum("all.copyColor").as("CopyColor"))
						.add(Projections.sum("all.copyMono").as("CopyMono"))
						.add(Projections.sum("all.digitalSend").as("DigitalSend"))
						.add(Projections.sum("all.faxIn").as("FaxIn"))
						.add(Projections.sum("all.faxOut").as("FaxOut"))
						.add(Projections.sum("all.report").as("Report"))
						);
				// Same direction and property rule as the detail report, but with neither argument
				// given the rows fall back to UserId descending.
				if (sortBy != null) {
					if (sortBy.equalsIgnoreCase("desc")) {
						criteria.addOrder(Order.desc(sortType));
					}
					else {
						criteria.addOrder(Order.asc(sortType));
					}
				}
				else {
					if (sortType != null) {
						criteria.addOrder(Order.desc(sortType));
					}
					else {
						criteria.addOrder(Order.desc("UserId"));
					}
				}
				criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				list = criteria.list();
				if (list != null) {
					iter = list.iterator();
					while(iter.hasNext()) {
						Map<String, String> entry = new HashMap<String, String>();
						HashMap<Object, Object> resource = (HashMap) iter.next();
						// Serial and MAC are not part of this projection, so the fallback turns
						// both lookup arguments into empty strings. Device columns appear only if
						// the listing service returns a device for that pair.
						if (columnProperties != null) {
							// make device details each
							IDevice device = getDeviceDetailBySerialMac(
									ObjectUtils.toString(resource.get(IDeviceProperties.SerialNumber.getId()), ""), 
									ObjectUtils.toString(resource.get(IDeviceProperties.MacAddress.getId()), ""));
							if (device != null) {
								for (IProperty<?> property : columnProperties) {
									entry.put(property.getId(), ObjectUtils.toString(device.getPropertyValue(property), ""));
								}
							}
						}
						entry.put(UsageProperties.UserId.getId(), ObjectUtils.toString(resource.get(UsageProperties.UserId.getId()), ""));
						entry.put(UsageProperties.UserType.getId(), ObjectUtils.toString(resource.get(UsageProperties.UserType.getId()), ""));
						addColumnsForAll(entry, resource);
						result.add(entry);
					}
				}
				break;
			default:
				break;
			}
			break;
		// UserSummary gives per-user totals across devices for Report and plain grand totals for
		// Chart. Neither branch does a device lookup, even when column properties are passed.
		case UserSummary:
			switch (reportType) {
			case Report:
				criteria.setProjection(
						Projections.projectionList()
						.add(Projections.groupProperty("userType").as("UserType"))
						.add(Projections.groupProperty("userLogin").as("UserId"))
						.add(Projections.sum("all.printColor").as("PrintColor"))
						.add(Projections.sum("all.printMono").as("PrintMono"))
						.add(Projections.sum("all.copyColor").as("CopyColor"))
						.add(Projections.sum("all.copyMono").as("CopyMono"))
						.add(Projections.sum("all.digitalSend").as("DigitalSend"))
						.add(Projections.sum("all.faxIn").as("FaxIn"))
						.add(Projections.sum("all.faxOut").as("FaxOut"))
						.add(Projections.sum("all.report").as("Report"))
						);
				// Ordering follows the shared rule, with UserId descending as the fallback when
				// neither sortBy nor sortType is given.
				if (sortBy != null) {
					if (sortBy.equalsIgnoreCase("desc")) {
						criteria.addOrder(Order.desc(sortType));
					}
					else {
						criteria.addOrder(Order.asc(sortType));
					}
				}
				else {
					if (sortType != null) {
						criteria.addOrder(Order.desc(sortType));
					}
					else {
						criteria.addOrder(Order.desc("UserId"));
					}
				}
				criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				// Runs and converts the rows. User id and type come from the group columns, and
				// the counters come from the sums.
				list = criteria.list();
				iter = list.iterator();
				while(iter.hasNext()) {
					Map<String, String> entry = new HashMap<String, String>();
					HashMap<Object, Object> resource = (HashMap) iter.next();
					entry.put(UsageProperties.UserId.getId(), ObjectUtils.toString(resource.get(UsageProperties.UserId.getId()), ""));
					entry.put(UsageProperties.UserType.getId(), ObjectUtils.toString(resource.get(UsageProperties.UserType.getId()), ""));
					addColumnsForAll(entry, resource);
					result.add(entry);
				}						
				break;
			// Identical to the User chart: the user type changes which detail branch runs, not the
			// totals query.
			case Chart:
				criteria.setProjection(
						Projections.projectionList()
						.add(Projections.sum("all.printColor").as("PrintColor"))
						.add(Projections.sum("all.printMono").as("PrintMono"))
						.add(Projections.sum("all.copyColor").as("CopyColor"))
						.add(Projections.sum("all.copyMono").as("CopyMono"))
						.add(Projections.sum("all.digitalSend").as("DigitalSend"))
						.add(Projections.sum("all.faxIn").as("FaxIn"))
						.add(Projections.sum("all.faxOut").as("FaxOut"))
						.add(Projections.sum("all.report").as("Report"))
						);
				criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				list = criteria.list();
				iter = list.iterator();
				while(iter.hasNext()) {
					Map<String, String> entry = new HashMap<String, String>();
					HashMap<Object, Object> resource = (HashMap) iter.next();
					addColumnsForAll(entry, resource);
					result.add(entry);
				}						
				break;
			default:
				break;
			}
			break;
		// Type groups per device and user type without the login, so all users of one type on one
		// device collapse into one row whose counters add their usage together.
		case Type:
			// User Type Report (each user type)
			switch (reportType) {
			case Report:
				criteria.setProjection(
						Projections.projectionList()
						.add(Projections.groupProperty("serial").as("DeviceSerialNumber"))
						.add(Projections.groupProperty("mac").as("DeviceMacAddress"))
						.add(Projections.groupProperty("userType").as("UserType"))
						.add(Projections.sum("all.printColor").as("PrintColor"))
						.add(Projections.sum("all.printMono").as("PrintMono"))
						.add(Projections.sum("all.copyColor").as("CopyColor"))
						.add(Projections.sum("all.copyMono").as("CopyMono"))
						.add(Projections.sum("all.digitalSend").as("DigitalSend"))
						.add(Projections.sum("all.faxIn").as("FaxIn"))
						.add(Projections.sum("all.faxOut").as("FaxOut"))
						.add(Projections.sum("all.report").as("Report"))

						);
				// Shared ordering rule, with DeviceSerialNumber descending when neither argument
				// is supplied.
				if (sortBy != null) {
					if (sortBy.equalsIgnoreCase("desc")) {
						criteria.addOrder(Order.desc(sortType));
					}
					else {
						criteria.addOrder(Order.asc(sortType));
					}
				}
				else {
					if (sortType != null) {
						criteria.addOrder(Order.desc(sortType));
					}
					else {
						criteria.addOrder(Order.desc("DeviceSerialNumber"));
					}
				}

				criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				list = criteria.list();
				iter = list.iterator();
				while(iter.hasNext()) {
					Map<String, String> entry = new HashMap<String, String>();
					HashMap<Object, Object> resource = (HashMap) iter.next();
					if (columnProperties != null) {
						// make device details each
						IDevice device = getDeviceDetailBySerialMac(
								ObjectUtils.toString(resource.get(IDeviceProperties.SerialNumber.getId()), ""), 
								ObjectUtils.toString(resource.get(IDeviceProperties.MacAddress.getId()), ""));
						if (device != null) {
							for (IProperty<?> property : columnProperties) {
								entry.put(property.getId(), ObjectUtils.toString(device.getPropertyValue(property), ""));
							}
						}
					}
					entry.put(IDeviceProperties.MacAddress.getId(), ObjectUtils.toString(resource.get(IDeviceProperties.MacAddress.getId()), ""));
					entry.put(IDeviceProperties.SerialNumber.getId(), ObjectUtils.toString(resource.get(IDeviceProperties.SerialNumber.getId()), ""));
					// UserId is not projected in this branch, so its lookup misses and the column
					// always holds an empty string.
					entry.put(UsageProperties.UserId.getId(), ObjectUtils.toString(resource.get(UsageProperties.UserId.getId()), ""));
					entry.put(UsageProperties.UserType.getId(), ObjectUtils.toString(resource.get(UsageProperties.UserType.getId()), ""));		
					addColumnsForAll(entry, resource);
					result.add(entry);
				}
				break;
			case Chart:
				criteria.setProjection(
						Projections.projectionList()
						.add(Projections.sum("all.printColor").as("PrintColor"))
						.add(Projections.sum("all.printMono").as("PrintMono"))
						.add(Projections.sum("all.copyColor").as("CopyColor"))
						.add(Projections.sum("all.copyMono").as("CopyMono"))
						.add(Projections.sum("all.digitalSend").as("DigitalSend"))
						.add(Projections.sum("all.faxIn").as("FaxIn"))
						.add(Projections.sum("all.faxOut").as("FaxOut"))
						.add(Projections.sum("all.report").as("Report"))
						);
				criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				list = criteria.list();
				iter = list.iterator();
				while(iter.hasNext()) {
					Map<String, String> entry = new HashMap<String, String>();
					HashMap<Object, Object> resource = (HashMap) iter.next();
					addColumnsForAll(entry, resource);
					result.add(entry);
				}						
				break;
			default:
				break;
			}
			break;
		// TypeSummary gives one row per user type for Report and grand totals for Chart, with no
		// device columns.
		case TypeSummary:
			switch (reportType) {
			case Report:
				// The order is fixed to ascending UserType and is chained onto the criteria that
				// setProjection returns. sortBy and sortType are not consulted in this branch.
				criteria.setProjection(
						Projections.projectionList()
						.add(Projections.groupProperty("userType").as("UserType"))
						.add(Projections.sum("all.printColor").as("PrintColor"))
						.add(Projections.sum("all.printMono").as("PrintMono"))
						.add(Projections.sum("all.copyColor").as("CopyColor"))
						.add(Projections.sum("all.copyMono").as("CopyMono"))
						.add(Projections.sum("all.digitalSend").as("DigitalSend"))
						.add(Projections.sum("all.faxIn").as("FaxIn"))
						.add(Projections.sum("all.faxOut").as("FaxOut"))
						.add(Projections.sum("all.report").as("Report"))
						).addOrder(Order.asc("UserType"));
				criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				list = criteria.list();
				iter = list.iterator();
				while(iter.hasNext()) {
					Map<String,String> entry = new HashMap<String, String>();
					HashMap<Object,Object> resource = (HashMap) iter.next();
					// Only the user type and the counters are filled. These rows have no user id
					// or device columns.
					entry.put(UsageProperties.UserType.getId(), ObjectUtils.toString(resource.get(UsageProperties.UserType.getId()), ""));
					addColumnsForAll(entry, resource);
					result.add(entry);
				}
				break;
			case Chart:
				criteria.setProjection(
						Projections.projectionList()
						.add(Projections.sum("all.printColor").as("PrintColor"))
						.add(Projections.sum("all.printMono").as("PrintMono"))
						.add(Projections.sum("all.copyColor").as("CopyColor"))
						.add(Projections.sum("all.copyMono").as("CopyMono"))
						.add(Projections.sum("all.digitalSend").as("DigitalSend"))
						.add(Projections.sum("all.faxIn").as("FaxIn"))
						.add(Projections.sum("all.faxOut").as("FaxOut"))
						.add(Projections.sum("all.report").as("Report"))
						);
				criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				list = criteria.list();
				iter = list.iterator();
				while(iter.hasNext()) {
					Map<String, String> entry = new HashMap<String, String>();
					HashMap<Object, Object> resource = (HashMap) iter.next();
					addColumnsForAll(entry, resource);
					result.add(entry);
				}						
				break;
			default:
				break;
			}
			break;
		// Any user type other than the four handled throws InvalidArguments. The criteria has been
		// built by then but no query has run.
		default:
			throw new JlmException(null, JlmException.JlmExceptionCode.InvalidArguments, "Illegal arguments passed. Not matching user type available");
		}
		// Empty when the report type has no case for the user type, for example Analysis with
		// UserSummary, because the inner default only breaks.
		return result;
	}

	/**
	 * Copies the eight all-jobs counter aliases into the output row as strings. A summed value of
	 * 15 becomes "15", and a missing or null sum becomes "0", so every counter key is present with
	 * a numeric string.
	 */
	private void addColumnsForAll(Map<String, String> entry, HashMap<Object, Object> resource) {
		entry.put(UsageProperties.CopyColor.getId(), ObjectUtils.toString(resource.get(UsageProperties.CopyColor.getId()), "0"));
		entry.put(UsageProperties.CopyMono.getId(), ObjectUtils.toString(resource.get(UsageProperties.CopyMono.getId()), "0"));
		entry.put(UsageProperties.PrintColor.getId(), ObjectUtils.toString(resource.get(UsageProperties.PrintColor.getId()), "0"));
		entry.put(UsageProperties.PrintMono.getId(), ObjectUtils.toString(resource.get(UsageProperties.PrintMono.getId()), "0"));
		entry.put(UsageProperties.DigitalSend.getId(), ObjectUtils.toString(resource.get(UsageProperties.DigitalSend.getId()), "0"));
		entry.put(UsageProperties.FaxIn.getId(), ObjectUtils.toString(resource.get(UsageProperties.FaxIn.getId()), "0"));
		entry.put(UsageProperties.FaxOut.getId(), ObjectUtils.toString(resource.get(UsageProperties.FaxOut.getId()), "0"));
		entry.put(UsageProperties.Report.getId(), ObjectUtils.toString(resource.get(UsageProperties.Report.getId()), "0"));	
	}

	/**
	 * Creates the base JoblogInfo criteria shared by all builders and adds the restrictions that
	 * do not depend on the report shape: paging, the endTime window and the job-type filter. Each
	 * part is optional. A null argument, or for the window either bound being null, leaves that
	 * restriction out.
	 */
	private Criteria getCriteriaWithInitialRestrictions(final Calendar from, final Calendar to, final Integer start, 
			final Integer limit, final JobTypeEnum jobType) {
		// Each call builds a fresh criteria from the current session, so restrictions never leak
		// from one report to the next.
		Criteria criteria = getSession().createCriteria(JoblogInfo.class);

		// paging
		if(start != null && limit != null) {
			// Paging applies only when both values are given. Example: start 20 and limit 10
			// return the 21st to 30th grouped rows. If start is null, limit is ignored as well.
			criteria.setFirstResult(start).setMaxResults(limit);
		}

		// start date, end date filter
		if (from != null && to != null) {
			// same from and to: count from the start of today
			if (from.equals(to)) {
				// When both bounds are equal, the lower bound becomes 00:00:00 of the current
				// local day instead of from. The year, month and day come from a fresh calendar,
				// so the lower bound uses today's date whatever date from holds. Example: from and
				// to both set to one instant give a window from today's midnight up to that
				// instant. If that instant lies before today's midnight, no record falls in the
				// window.
				Calendar calendar = Calendar.getInstance();
				Calendar fromToday = Calendar.getInstance();
				// change the time from to 00:00:00
				fromToday.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
				criteria.add(Restrictions.ge("endTime", fromToday.getTime())).add(Restrictions.le("endTime", to.getTime()));
			}
			else {
				// Otherwise both ends are inclusive, endTime >= from and endTime <= to, and the
				// filter always uses the record's end time.
				criteria.add(Restrictions.ge("endTime", from.getTime())).add(Restrictions.le("endTime", to.getTime()));
			}
		}
		// All or null means no job-type filter, so the all-jobs report covers every job type. Any
		// other value keeps only records whose jobType equals it exactly.
		if (jobType != null && !jobType.equals(JobTypeEnum.All)) {
			criteria.add(Restrictions.eq("jobType", jobType));
		}
		return criteria;
	}

	/**
	 * Builds rows from the printJobsReport association and sums thirteen counters. Ten are simplex
	 * or duplex pages split by colour, mono or both and by small or large size; the other three
	 * are the small, large and grand totals. It serves Print, FaxIn and Report jobs, and the
	 * jobType filter decides which records feed the sums. Grouping follows the same four user
	 * types as the all-jobs builder. Only Report and Chart are handled, so any other report type
	 * returns an empty list.
	 */
	@SuppressWarnings("unchecked")
	private List<Map<String, String>> getListForPrint(final Collection<Long> ids, final UserTypeEnum userType,
			final JobTypeEnum jobType, final Calendar from, final Calendar to, final Integer start, final Integer limit,
			final JlmReportType reportType, final Collection<IProperty<?>> columnProperties, String sortBy, String sortType) throws ListingException, JlmException {
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		Criteria criteria = getCriteriaWithInitialRestrictions(from, to, start, limit, jobType);
		// Inner join on printJobsReport: records without that association are dropped before
		// grouping and summing.
		criteria.createAlias("printJobsReport", "print");
		criteria.setFetchMode("print", FetchMode.JOIN);

		List<Map<Object, Object>> list = null;
		Iterator<Map<Object, Object>> iter = null;

		switch (userType) {
		case User:
			// only for the users who have jobs.
			switch (reportType) {
			// One row per device serial, MAC, user type and login, each carrying the thirteen
			// print sums.
			case Report:
				criteria.setProjection(
						Projections.projectionList()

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
						.add(Projections.sum("print.grandTotal").as("GrandTotal"))
						);
				// Shared ordering rule. The fallback here is DeviceSerialNumber descending.
				if (sortBy != null) {
					if (sortBy.equalsIgnoreCase("desc")) {
						criteria.addOrder(Order.desc(sortType));
					}
					else {
						criteria.addOrder(Order.asc(sortType));
					}
				}
				else {
					if (sortType != null) {
						criteria.addOrder(Order.desc(sortType));
					}
					else {
						criteria.addOrder(Order.desc("DeviceSerialNumber"));
					}
				}
				criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);

				// Rows are alias-keyed maps because the transformer was set just before the query
				// runs.
				list = criteria.list();
				iter = list.iterator();
				while(iter.hasNext()) {
					Map<String, String> entry = new HashMap<String, String>();
					HashMap<Object, Object> resource = (HashMap) iter.next();
					// When column properties are supplied, device columns are looked up for each
					// row by the grouped serial and MAC. A device that is not found leaves those
					// columns out.
					if (columnProperties != null) {
						// make device details each
						IDevice device = getDeviceDetailBySerialMac(
								ObjectUtils.toString(resource.get(IDeviceProperties.SerialNumber.getId()), ""), 
								ObjectUtils.toString(resource.get(IDeviceProperties.MacAddress.getId()), ""));
						if (device != null) {
							for (IProperty<?> property : columnProperties) {
								entry.put(property.getId(), ObjectUtils.toString(device.getPropertyValue(property), ""));
							}
						}
					}
					entry.put(UsageProperties.UserId.getId(), ObjectUtils.toString(resource.get(UsageProperties.UserId.getId()), ""));
					entry.put(UsageProperties.UserType.getId(), ObjectUtils.toString(resource.get(UsageProperties.UserType.getId()), ""));
					entry.put(IDeviceProperties.MacAddress.getId(), ObjectUtils.toString(resource.get(IDeviceProperties.MacAddress.getId()), ""));
					entry.put(IDeviceProperties.SerialNumber.getId(), ObjectUtils.toString(resource.get(IDeviceProperties.SerialNumber.getId()), ""));
					// The ten simplex and duplex counters go in first, then the three totals. Both
					// helpers store "0" for a missing sum.
					addBasicColumnsForPrintCopyFaxInReport(entry, resource);
					addExtraColumnsForPrintCopyFaxInReport(entry, resource);
					result.add(entry);
				}						
				break;
			// Totals over all filtered print records in one row. If the join finds nothing, every
			// counter reads "0".
			case Chart:
				criteria.setProjection(
						Projections.projectionList()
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
						.add(Projections.sum("print.grandTotal").as("GrandTotal"))
						);
				criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				list = criteria.list();
				iter = list.iterator();
				while(iter.hasNext()) {
					Map<String, String> entry = new HashMap<String, String>();
					HashMap<Object, Object> resource = (HashMap) iter.next();
					addBasicColumnsForPrintCopyFaxInReport(entry, resource);
					addExtraColumnsForPrintCopyFaxInReport(entry, resource);
					result.add(entry);
				}						
				break;
			default:
				break;
			}
			break;
		// UserSummary gives per-user print totals across devices, without device columns.
		case UserSummary:

			switch (reportType) {
			case Report:
				criteria.setProjection(
						Projections.projectionList()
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
						.add(Projections.sum("print.grandTotal").as("GrandTotal"))
						);
				// Direction and property come from sortBy and sortType as in the other detail
				// branches. With neither given, rows are ordered by the entity property userLogin
				// descending.
				if (sortBy != null) {
					if (sortBy.equalsIgnoreCase("desc")) {
						criteria.addOrder(Order.desc(sortType));
					}
					else {
						criteria.addOrder(Order.asc(sortType));
					}
				}
				else {
					if (sortType != null) {
						criteria.addOrder(Order.desc(sortType));
					}
					else {
						criteria.addOrder(Order.desc("userLogin"));
					}
				}
				criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				list = criteria.list();
				iter = list.iterator();
				while(iter.hasNext()) {
					Map<String, String> entry = new HashMap<String, String>();
					HashMap<Object, Object> resource = (HashMap) iter.next();
					// Only user id and type identify the row; summary branches never add device
					// columns.
					entry.put(UsageProperties.UserId.getId(), ObjectUtils.toString(resource.get(UsageProperties.UserId.getId()), ""));
					entry.put(UsageProperties.UserType.getId(), ObjectUtils.toString(resource.get(UsageProperties.UserType.getId()), ""));
					addBasicColumnsForPrintCopyFaxInReport(entry, resource);
					addExtraColumnsForPrintCopyFaxInReport(entry, resource);
					result.add(entry);
				}						
				break;
			case Chart:
				criteria.setProjection(
						Projections.projectionList()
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
						.add(Projections.sum("print.grandTotal").as("GrandTotal"))
						);
				criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				list = criteria.list();
				iter = list.iterator();
				while(iter.hasNext()) {
					Map<String, String> entry = new HashMap<String, String>();
					HashMap<Object, Object> resource = (HashMap) iter.next();
					addBasicColumnsForPrintCopyFaxInReport(entry, resource);
					addExtraColumnsForPrintCopyFaxInReport(entry, resource);
					result.add(entry);
				}						
				break;
			default:
				break;
			}
			break;
		// Type groups per device and user type. UserId is still written below, but no login is
		// grouped, so that column is always empty in these rows.
		case Type:
			switch (reportType) {
			case Report:
				criteria.setProjection(
						Projections.projectionList()

						.add(Projections.groupProperty("serial").as("DeviceSerialNumber"))
						.add(Projections.groupProperty("mac").as("DeviceMacAddress"))
						.add(Projections.groupProperty("userType").as("UserType"))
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
						.add(Projections.sum("print.grandTotal").as("GrandTotal"))
						);
				if (sortBy != null) {
					if (sortBy.equalsIgnoreCase("desc")) {
						criteria.addOrder(Order.desc(sortType));
					}
					else {
						criteria.addOrder(Order.asc(sortType));
					}
				}
				else {
					if (sortType != null) {
						criteria.addOrder(Order.desc(sortType));
					}
					else {
						criteria.addOrder(Order.desc("DeviceSerialNumber"));
					}
				}
				criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				list = criteria.list();
				iter = list.iterator();
				while(iter.hasNext()) {
					Map<String, String> entry = new HashMap<String, String>();
					HashMap<Object, Object> resource = (HashMap) iter.next();
					// The device lookup uses the serial and MAC from this row's group columns and
					// runs once per row, only when column properties are given.
					if (columnProperties != null) {
						// make device details each
						IDevice device = getDeviceDetailBySerialMac(
								ObjectUtils.toString(resource.get(IDeviceProperties.SerialNumber.getId()), ""), 
								ObjectUtils.toString(resource.get(IDeviceProperties.MacAddress.getId()), ""));
						if (device != null) {
							for (IProperty<?> property : columnProperties) {
								entry.put(property.getId(), ObjectUtils.toString(device.getPropertyValue(property), ""));
							}
						}
					}
					entry.put(IDeviceProperties.MacAddress.getId(), ObjectUtils.toString(resource.get(IDeviceProperties.MacAddress.getId()), ""));
					entry.put(IDeviceProperties.SerialNumber.getId(), ObjectUtils.toString(resource.get(IDeviceProperties.SerialNumber.getId()), ""));
					entry.put(UsageProperties.UserId.getId(), ObjectUtils.toString(resource.get(UsageProperties.UserId.getId()), ""));
					entry.put(UsageProperties.UserType.getId(), ObjectUtils.toString(resource.get(UsageProperties.UserType.getId()), ""));
					addBasicColumnsForPrintCopyFaxInReport(entry, resource);
					addExtraColumnsForPrintCopyFaxInReport(entry, resource);
					result.add(entry);
				}						
				break;
			case Chart:
				criteria.setProjection(
						Projections.projectionList()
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
						.add(Projections.sum("print.grandTotal").as("GrandTotal"))
						);
				criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				list = criteria.list();
				iter = list.iterator();
				while(iter.hasNext()) {
					Map<String, String> entry = new HashMap<String, String>();
					HashMap<Object, Object> resource = (HashMap) iter.next();
					addBasicColumnsForPrintCopyFaxInReport(entry, resource);
					addExtraColumnsForPrintCopyFaxInReport(entry, resource);
					result.add(entry);
				}						
				break;
			default:
				break;
			}
			break;
		// TypeSummary report rows, one per user type. No ordering is added in this branch, so the
		// database decides the row order.
		case TypeSummary:
			switch (reportType) {
			case Report:
				criteria.setProjection(
						Projections.projectionList()

						.add(Projections.groupProperty("userType").as("UserType"))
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
						.add(Projections.sum("print.grandTotal").as("GrandTotal"))
						);
				criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				list = criteria.list();
				iter = list.iterator();
				while(iter.hasNext()) {
					Map<String, String> entry = new HashMap<String, String>();
					HashMap<Object, Object> resource = (HashMap) iter.next();
					entry.put(UsageProperties.UserType.getId(), ObjectUtils.toString(resource.get(UsageProperties.UserType.getId()), ""));
					addBasicColumnsForPrintCopyFaxInReport(entry, resource);
					addExtraColumnsForPrintCopyFaxInReport(entry, resource);
					result.add(entry);
				}						
				break;
			case Chart:
				criteria.setProjection(
						Projections.projectionList()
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
						.add(Projections.sum("print.grandTotal").as("GrandTotal"))
						);
				criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				list = criteria.list();
				iter = list.iterator();
				while(iter.hasNext()) {
					Map<String, String> entry = new HashMap<String, String>();
					HashMap<Object, Object> resource = (HashMap) iter.next();
					addBasicColumnsForPrintCopyFaxInReport(entry, resource);
					addExtraColumnsForPrintCopyFaxInReport(entry, resource);
					result.add(entry);
				}						
				break;
			default:
				break;
			}
			break;
		// An unknown user type throws InvalidArguments before the query runs.
		default:
			throw new JlmException(null, JlmException.JlmExceptionCode.InvalidArguments, "Illegal arguments passed. Not matching user type available");
		}
		// Empty when reportType matched neither Report nor Chart.
		return result;

	}

	/**
	 * Copies the TotalSmall, TotalLarge and GrandTotal aliases, each defaulting to "0". The print
	 * and copy builders call it right after the basic columns.
	 */
	private void addExtraColumnsForPrintCopyFaxInReport(Map<String, String> entry, HashMap<Object, Object> resource) {
		entry.put(UsageProperties.TotalSmall.getId(), ObjectUtils.toString(resource.get(UsageProperties.TotalSmall.getId()), "0"));
		entry.put(UsageProperties.TotalLarge.getId(), ObjectUtils.toString(resource.get(UsageProperties.TotalLarge.getId()), "0"));
		entry.put(UsageProperties.GrandTotal.getId(), ObjectUtils.toString(resource.get(UsageProperties.GrandTotal.getId()), "0"));
	}

	/**
	 * Copies the ten simplex and duplex counter aliases into the row, storing "0" for any missing
	 * sum. It reads only aliases that the print and copy projections define.
	 */
	private void addBasicColumnsForPrintCopyFaxInReport(Map<String, String> entry, HashMap<Object, Object> resource) {
		entry.put(UsageProperties.SimplexColorSmall.getId(), ObjectUtils.toString(resource.get(UsageProperties.SimplexColorSmall.getId()), "0"));
		entry.put(UsageProperties.SimplexColorLarge.getId(), ObjectUtils.toString(resource.get(UsageProperties.SimplexColorLarge.getId()), "0"));
		entry.put(UsageProperties.SimplexMonoSmall.getId(), ObjectUtils.toString(resource.get(UsageProperties.SimplexMonoSmall.getId()), "0"));
		entry.put(UsageProperties.SimplexMonoLarge.getId(), ObjectUtils.toString(resource.get(UsageProperties.SimplexMonoLarge.getId()), "0"));

		entry.put(UsageProperties.DuplexColorSmall.getId(), ObjectUtils.toString(resource.get(UsageProperties.DuplexColorSmall.getId()), "0"));
		entry.put(UsageProperties.DuplexColorLarge.getId(), ObjectUtils.toString(resource.get(UsageProperties.DuplexColorLarge.getId()), "0"));
		entry.put(UsageProperties.DuplexMonoSmall.getId(), ObjectUtils.toString(resource.get(UsageProperties.DuplexMonoSmall.getId()), "0"));
		entry.put(UsageProperties.DuplexMonoLarge.getId(), ObjectUtils.toString(resource.get(UsageProperties.DuplexMonoLarge.getId()), "0"));
		entry.put(UsageProperties.DuplexBothSmall.getId(), ObjectUtils.toString(resource.get(UsageProperties.DuplexBothSmall.getId()), "0"));
		entry.put(UsageProperties.DuplexBothLarge.getId(), ObjectUtils.toString(resource.get(UsageProperties.DuplexBothLarge.getId()), "0"));

	}

	/**
	 * Same structure as the print builder, but joined to copyJobsReport. It sums the same thirteen
	 * counter names from the copy association, so rows from both builders share column keys. The
	 * one ordering difference is in the User detail report, which falls back to userLogin instead
	 * of DeviceSerialNumber.
	 */
	@SuppressWarnings("unchecked")
	private List<Map<String, String>> getListForCopy(final Collection<Long> ids, final UserTypeEnum userType,
			final JobTypeEnum jobType, final Calendar from, final Calendar to, final Integer start, final Integer limit,
			final JlmReportType reportType, final Collection<IProperty<?>> columnProperties, String sortBy, String sortType) throws ListingException, JlmException {
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		Criteria criteria = getCriteriaWithInitialRestrictions(from, to, start, limit, jobType);
		// Inner join on copyJobsReport. getList routes only Copy here, so only copy records with
		// that association are summed.
		criteria.createAlias("copyJobsReport", "copy");
		criteria.setFetchMode("copy", FetchMode.JOIN);

		List<Map<Object, Object>> list = null;
		Iterator<Map<Object, Object>> iter = null;

		switch (userType) {
		case User:
			// only for the users who have jobs.
			switch (reportType) {
			case Report:
				// One row per device, user type and login with the thirteen copy sums. Device
				// columns follow when they are requested.
				criteria.setProjection(
						Projections.projectionList()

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
						.add(Projections.sum("copy.grandTotal").as("GrandTotal"))
						);
				// Ordering rule as elsewhere, but with no sortBy and no sortType this branch
				// orders by userLogin descending rather than by device serial.
				if (sortBy != null) {
					if (sortBy.equalsIgnoreCase("desc")) {
						criteria.addOrder(Order.desc(sortType));
					}
					else {
						criteria.addOrder(Order.asc(sortType));
					}
				}
				else {
					if (sortType != null) {
						criteria.addOrder(Order.desc(sortType));
					}
					else {
						criteria.addOrder(Order.desc("userLogin"));
					}
				}
				criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				list = criteria.list();
				iter = list.iterator();
				while(iter.hasNext()) {
					Map<String, String> entry = new HashMap<String, String>();
					HashMap<Object, Object> resource = (HashMap) iter.next();
					// Each row costs one listing lookup when column properties are passed. Rows
					// whose device is not listed keep only the query columns.
					if (columnProperties != null) {
						// make device details each
						IDevice device = getDeviceDetailBySerialMac(
								ObjectUtils.toString(resource.get(IDeviceProperties.SerialNumber.getId()), ""), 
								ObjectUtils.toString(resource.get(IDeviceProperties.MacAddress.getId()), ""));
						if (device != null) {
							for (IProperty<?> property : columnProperties) {
								entry.put(property.getId(), ObjectUtils.toString(device.getPropertyValue(property), ""));
							}
						}
					}
					entry.put(UsageProperties.UserId.getId(), ObjectUtils.toString(resource.get(UsageProperties.UserId.getId()), ""));
					entry.put(UsageProperties.UserType.getId(), ObjectUtils.toString(resource.get(UsageProperties.UserType.getId()), ""));
					entry.put(IDeviceProperties.MacAddress.getId(), ObjectUtils.toString(resource.get(IDeviceProperties.MacAddress.getId()), ""));
					entry.put(IDeviceProperties.SerialNumber.getId(), ObjectUtils.toString(resource.get(IDeviceProperties.SerialNumber.getId()), ""));					
					addBasicColumnsForPrintCopyFaxInReport(entry, resource);
					addExtraColumnsForPrintCopyFaxInReport(entry, resource);
					result.add(entry);
				}						
				break;
			case Chart:
				// Copy totals for the whole filtered set in one row, with every counter "0" when
				// nothing matches.
				criteria.setProjection(
						Projections.projectionList()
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
						.add(Projections.sum("copy.grandTotal").as("GrandTotal"))
						);
				criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				list = criteria.list();
				iter = list.iterator();
				while(iter.hasNext()) {
					Map<String, String> entry = new HashMap<String, String>();
					HashMap<Object, Object> resource = (HashMap) iter.next();
					addBasicColumnsForPrintCopyFaxInReport(entry, resource);
					addExtraColumnsForPrintCopyFaxInReport(entry, resource);
					result.add(entry);
				}						
				break;
			default:
				break;
			}
			break;
		// UserSummary gives per-user copy totals across devices. The Report branch orders by
		// userLogin descending unless sortBy or sortType is given.
		case UserSummary:
			switch (reportType) {
			case Report:
				criteria.setProjection(
						Projections.projectionList()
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
						.add(Projections.sum("copy.grandTotal").as("GrandTotal"))
						);
				if (sortBy != null) {
					if (sortBy.equalsIgnoreCase("desc")) {
						criteria.addOrder(Order.desc(sortType));
					}
					else {
						criteria.addOrder(Order.asc(sortType));
					}
				}
				else {
					if (sortType != null) {
						criteria.addOrder(Order.desc(sortType));
					}
					else {
						criteria.addOrder(Order.desc("userLogin"));
					}
				}
				criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				list = criteria.list();
				iter = list.iterator();
				while(iter.hasNext()) {
					Map<String, String> entry = new HashMap<String, String>();
					HashMap<Object, Object> resource = (HashMap) iter.next();
					entry.put(UsageProperties.UserId.getId(), ObjectUtils.toString(resource.get(UsageProperties.UserId.getId()), ""));
					entry.put(UsageProperties.UserType.getId(), ObjectUtils.toString(resource.get(UsageProperties.UserType.getId()), ""));
					// The basic counters and the TotalSmall, TotalLarge and GrandTotal sums are
					// copied into this entry.
					addBasicColumnsForPrintCopyFaxInReport(entry, resource);
					addExtraColumnsForPrintCopyFaxInReport(entry, resource);
					result.add(entry);
				}						
				break;
			case Chart:
				criteria.setProjection(
						Projections.projectionList()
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
						.add(Projections.sum("copy.grandTotal").as("GrandTotal"))
						);
				criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				list = criteria.list();
				iter = list.iterator();
				while(iter.hasNext()) {
					Map<String, String> entry = new HashMap<String, String>();
					HashMap<Object, Object> resource = (HashMap) iter.next();
					addBasicColumnsForPrintCopyFaxInReport(entry, resource);
					addExtraColumnsForPrintCopyFaxInReport(entry, resource);
					result.add(entry);
				}						
				break;
			default:
				break;
			}
			break;
		// Type groups per device and user type. Device columns are optional, and the UserId column
		// holds an empty string because no login is grouped.
		case Type:
			switch (reportType) {
			case Report:
				criteria.setProjection(
						Projections.projectionList()

						.add(Projections.groupProperty("serial").as("DeviceSerialNumber"))
						.add(Projections.groupProperty("mac").as("DeviceMacAddress"))
						.add(Projections.groupProperty("userType").as("UserType"))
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
						.add(Projections.sum("copy.grandTotal").as("GrandTotal"))
						);
				// Shared ordering rule, with DeviceSerialNumber descending as the fallback.
				if (sortBy != null) {
					if (sortBy.equalsIgnoreCase("desc")) {
						criteria.addOrder(Order.desc(sortType));
					}
					else {
						criteria.addOrder(Order.asc(sortType));
					}
				}
				else {
					if (sortType != null) {
						criteria.addOrder(Order.desc(sortType));
					}
					else {
						criteria.addOrder(Order.desc("DeviceSerialNumber"));
					}
				}
				criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				list = criteria.list();
				iter = list.iterator();
				while(iter.hasNext()) {
					Map<String, String> entry = new HashMap<String, String>();
					HashMap<Object, Object> resource = (HashMap) iter.next();
					if (columnProperties != null) {
						// make device details each
						IDevice device = getDeviceDetailBySerialMac(
								ObjectUtils.toString(resource.get(IDeviceProperties.SerialNumber.getId()), ""), 
								ObjectUtils.toString(resource.get(IDeviceProperties.MacAddress.getId()), ""));
						if (device != null) {
							for (IProperty<?> property : columnProperties) {
								entry.put(property.getId(), ObjectUtils.toString(device.getPropertyValue(property), ""));
							}
						}
					}
					entry.put(IDeviceProperties.MacAddress.getId(), ObjectUtils.toString(resource.get(IDeviceProperties.MacAddress.getId()), ""));
					entry.put(IDeviceProperties.SerialNumber.getId(), ObjectUtils.toString(resource.get(IDeviceProperties.SerialNumber.getId()), ""));
					entry.put(UsageProperties.UserId.getId(), ObjectUtils.toString(resource.get(UsageProperties.UserId.getId()), ""));
					entry.put(UsageProperties.UserType.getId(), ObjectUtils.toString(resource.get(UsageProperties.UserType.getId()), ""));

					// As above, the basic counters and the total columns are added to these rows.
					addBasicColumnsForPrintCopyFaxInReport(entry, resource);
					addExtraColumnsForPrintCopyFaxInReport(entry, resource);
					result.add(entry);
				}						
				break;
			case Chart:
				criteria.setProjection(
						Projections.projectionList()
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
						.add(Projections.sum("copy.grandTotal").as("GrandTotal"))
						);
				criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				list = criteria.list();
				iter = list.iterator();
				while(iter.hasNext()) {
					Map<String, String> entry = new HashMap<String, String>();
					HashMap<Object, Object> resource = (HashMap) iter.next();
					addBasicColumnsForPrintCopyFaxInReport(entry, resource);
					addExtraColumnsForPrintCopyFaxInReport(entry, resource);
					result.add(entry);
				}						
				break;
			default:
				break;
			}
			break;
		// TypeSummary, one row per user type. As in the print builder, the Report branch adds no
		// ordering.
		case TypeSummary:
			switch (reportType) {
			case Report:
				criteria.setProjection(
						Projections.projectionList()

						.add(Projections.groupProperty("userType").as("UserType"))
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
						.add(Projections.sum("copy.grandTotal").as("GrandTotal"))
						);
				criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				list = criteria.list();
				iter = list.iterator();
				while(iter.hasNext()) {
					Map<String, String> entry = new HashMap<String, String>();
					HashMap<Object, Object> resource = (HashMap) iter.next();
					entry.put(UsageProperties.UserType.getId(), ObjectUtils.toString(resource.get(UsageProperties.UserType.getId()), ""));
					// The basic counters and the total columns are added here as well.
					addBasicColumnsForPrintCopyFaxInReport(entry, resource);
					addExtraColumnsForPrintCopyFaxInReport(entry, resource);
					result.add(entry);
				}						
				break;
			case Chart:
				criteria.setProjection(
						Projections.projectionList()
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
						.add(Projections.sum("copy.grandTotal").as("GrandTotal"))
						);
				criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				// One totals row whose thirteen copy counters default to "0".
				list = criteria.list();
				iter = list.iterator();
				while(iter.hasNext()) {
					Map<String, String> entry = new HashMap<String, String>();
					HashMap<Object, Object> resource = (HashMap) iter.next();
					addBasicColumnsForPrintCopyFaxInReport(entry, resource);
					addExtraColumnsForPrintCopyFaxInReport(entry, resource);
					result.add(entry);
				}						
				break;
			default:
				break;
			}
			break;
		default:
			throw new JlmException(null, JlmException.JlmExceptionCode.InvalidArguments, "Illegal arguments passed. Not matching user type available");
		}
		return result;

	}

	/**
	 * Builds rows from digitalSendJobsReport and sums the grand total plus nine destination
	 * counters: PC, email, SMB, FTP, USB, WebDAV, digital, application and others. Detail branches
	 * convert their rows inline. All four Chart branches share projectionListForDigitalSendChart
	 * and extractEntryForDigitalSendChart, so the chart columns are defined in one place.
	 */
	@SuppressWarnings("unchecked")
	private List<Map<String, String>> getListForDigitalSend(final Collection<Long> ids, final UserTypeEnum userType,
			final JobTypeEnum jobType, final Calendar from, final Calendar to, final Integer start, final Integer limit,
			final JlmReportType reportType, final Collection<IProperty<?>> columnProperties, String sortBy, String sortType) throws ListingException, JlmException {
		List<Map<Object, Object>> list = null;
		Iterator<Map<Object, Object>> iter = null;
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		// The shared restrictions are added before the alias. jobType is DigitalSend here, so only
		// those records are summed.
		Criteria criteria = getCriteriaWithInitialRestrictions(from, to, start, limit, jobType);
		// Inner join on digitalSendJobsReport; records without it are excluded.
		criteria.createAlias("digitalSendJobsReport", "digitalsend");
		criteria.setFetchMode("digitalsend", FetchMode.JOIN);
		switch (userType) {
		case User:
			// only for the users who have jobs.
			switch (reportType) {
			case Report:
				// One row per device, user type and login with the ten digital-send sums.
				criteria.setProjection(
						Projections.projectionList()
						.add(Projections.groupProperty("serial").as("DeviceSerialNumber"))
						.add(Projections.groupProperty("mac").as("DeviceMacAddress"))
						.add(Projections.groupProperty("userType").as("UserType"))
						.add(Projections.groupProperty("userLogin").as("UserId"))
						.add(Projections.sum("digitalsend.grandTotal").as("GrandTotal"))
						.add(Projections.sum("digitalsend.pc").as("Pc"))
						.add(Projections.sum("digitalsend.email").as("Email"))
						.add(Projections.sum("digitalsend.smb").as("Smb"))
						.add(Projections.sum("digitalsend.ftp").as("Ftp"))
						.add(Projections.sum("digitalsend.usb").as("Usb"))
						.add(Projections.sum("digitalsend.webDAV").as("WebDAV"))
						.add(Projections.sum("digitalsend.digital").as("Digital"))
						.add(Projections.sum("digitalsend.application").as("Application"))
						.add(Projections.sum("digitalsend.others").as("Others"))
						);
				// Shared ordering rule, falling back to DeviceSerialNumber descending.
				if (sortBy != null) {
					if (sortBy.equalsIgnoreCase("desc")) {
						criteria.addOrder(Order.desc(sortType));
					}
					else {
						criteria.addOrder(Order.asc(sortType));
					}
				}
				else {
					if (sortType != null) {
						criteria.addOrder(Order.desc(sortType));
					}
					else {
						criteria.addOrder(Order.desc("DeviceSerialNumber"));
					}
				}
				criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				list = criteria.list();
				iter = list.iterator();
				while(iter.hasNext()) {
					Map<String, String> entry = new HashMap<String, String>();
					HashMap<Object, Object> resource = (HashMap) iter.next();
					// Optional device enrichment for each row, keyed by the grouped serial and
					// MAC.
					if (columnProperties != null) {
						// make device details each
						IDevice device = getDeviceDetailBySerialMac(
								ObjectUtils.toString(resource.get(IDeviceProperties.SerialNumber.getId()), ""), 
								ObjectUtils.toString(resource.get(IDeviceProperties.MacAddress.getId()), ""));
						if (device != null) {
							for (IProperty<?> property : columnProperties) {
								entry.put(property.getId(), ObjectUtils.toString(device.getPropertyValue(property), ""));
							}
						}
					}
					entry.put(UsageProperties.UserId.getId(), ObjectUtils.toString(resource.get(UsageProperties.UserId.getId()), ""));
					entry.put(UsageProperties.UserType.getId(), ObjectUtils.toString(resource.get(UsageProperties.UserType.getId()), ""));
					entry.put(IDeviceProperties.MacAddress.getId(), ObjectUtils.toString(resource.get(IDeviceProperties.MacAddress.getId()), ""));
					entry.put(IDeviceProperties.SerialNumber.getId(), ObjectUtils.toString(resource.get(IDeviceProperties.SerialNumber.getId()), ""));
					// Ten counters are copied with "0" as the fallback. Detail rows have no helper
					// here, so a new counter must be added to each detail branch, to both chart
					// helpers and to every projection.
					entry.put(UsageProperties.GrandTotal.getId(), ObjectUtils.toString(resource.get(UsageProperties.GrandTotal.getId()), "0"));
					entry.put(UsageProperties.Pc.getId(), ObjectUtils.toString(resource.get(UsageProperties.Pc.getId()), "0"));
					entry.put(UsageProperties.Email.getId(), ObjectUtils.toString(resource.get(UsageProperties.Email.getId()), "0"));
					entry.put(UsageProperties.Smb.getId(), ObjectUtils.toString(resource.get(UsageProperties.Smb.getId()), "0"));
					entry.put(UsageProperties.Ftp.getId(), ObjectUtils.toString(resource.get(UsageProperties.Ftp.getId()), "0"));
					entry.put(UsageProperties.Usb.getId(), ObjectUtils.toString(resource.get(UsageProperties.Usb.getId()), "0"));
					entry.put(UsageProperties.WebDAV.getId(), ObjectUtils.toString(resource.get(UsageProperties.WebDAV.getId()), "0"));
					entry.put(UsageProperties.Digital.getId(), ObjectUtils.toString(resource.get(UsageProperties.Digital.getId()), "0"));
					entry.put(UsageProperties.Application.getId(), ObjectUtils.toString(resource.get(UsageProperties.Application.getId()), "0"));
					entry.put(UsageProperties.Others.getId(), ObjectUtils.toString(resource.get(UsageProperties.Others.getId()), "0"));
					result.add(entry);
				}						
				break;
			case Chart:
				// The chart projection comes from a helper, and its aliases must match the keys
				// that extractEntryForDigitalSendChart reads.
				criteria.setProjection(
						projectionListForDigitalSendChart()
						);
				criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				list = criteria.list();
				iter = list.iterator();
				while(iter.hasNext()) {
					HashMap<Object, Object> resource = (HashMap) iter.next();
					// One output map per row, created inside the helper.
					result.add(extractEntryForDigitalSendChart(resource));
				}						
				break;
			default:
				break;
			}
			break;
		case UserSummary:
			switch (reportType) {
			case Report:
				// UserSummary gives per-user digital-send totals without device columns.
				criteria.setProjection(
						Projections.projectionList()
						.add(Projections.groupProperty("userType").as("UserType"))
						.add(Projections.groupProperty("userLogin").as("UserId"))
						.add(Projections.sum("digitalsend.grandTotal").as("GrandTotal"))
						.add(Projections.sum("digitalsend.pc").as("Pc"))
						.add(Projections.sum("digitalsend.email").as("Email"))
						.add(Projections.sum("digitalsend.smb").as("Smb"))
						.add(Projections.sum("digitalsend.ftp").as("Ftp"))
						.add(Projections.sum("digitalsend.usb").as("Usb"))
						.add(Projections.sum("digitalsend.webDAV").as("WebDAV"))
						.add(Projections.sum("digitalsend.digital").as("Digital"))
						.add(Projections.sum("digitalsend.application").as("Application"))
						.add(Projections.sum("digitalsend.others").as("Others"))
						);
				// Direction and property come from sortBy and sortType. Without either, the rows
				// are ordered by userLogin descending.
				if (sortBy != null) {
					if (sortBy.equalsIgnoreCase("desc")) {
						criteria.addOrder(Order.desc(sortType));
					}
					else {
						criteria.addOrder(Order.asc(sortType));
					}
				}
				else {
					if (sortType != null) {
						criteria.addOrder(Order.desc(sortType));
					}
					else {
						criteria.addOrder(Order.desc("userLogin"));
					}
				}
				criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				list = criteria.list();
				iter = list.iterator();
				while(iter.hasNext()) {
					Map<String, String> entry = new HashMap<String, String>();
					HashMap<Object, Object> resource = (HashMap) iter.next();
					entry.put(UsageProperties.UserId.getId(), ObjectUtils.toString(resource.get(UsageProperties.UserId.getId()), ""));
					entry.put(UsageProperties.UserType.getId(), ObjectUtils.toString(resource.get(UsageProperties.UserType.getId()), ""));
					entry.put(UsageProperties.GrandTotal.getId(), ObjectUtils.toString(resource.get(UsageProperties.GrandTotal.getId()), "0"));
					entry.put(UsageProperties.Pc.getId(), ObjectUtils.toString(resource.get(UsageProperties.Pc.getId()), "0"));
					entry.put(UsageProperties.Email.getId(), ObjectUtils.toString(resource.get(UsageProperties.Email.getId()), "0"));
					entry.put(UsageProperties.Smb.getId(), ObjectUtils.toString(resource.get(UsageProperties.Smb.getId()), "0"));
					entry.put(UsageProperties.Ftp.getId(), ObjectUtils.toString(resource.get(UsageProperties.Ftp.getId()), "0"));
					entry.put(UsageProperties.Usb.getId(), ObjectUtils.toString(resource.get(UsageProperties.Usb.getId()), "0"));
					entry.put(UsageProperties.WebDAV.getId(), ObjectUtils.toString(resource.get(UsageProperties.WebDAV.getId()), "0"));
					entry.put(UsageProperties.Digital.getId(), ObjectUtils.toString(resource.get(UsageProperties.Digital.getId()), "0"));
					entry.put(UsageProperties.Application.getId(), ObjectUtils.toString(resource.get(UsageProperties.Application.getId()), "0"));
					entry.put(UsageProperties.Others.getId(), ObjectUtils.toString(resource.get(UsageProperties.Others.getId()), "0"));					
					result.add(entry);
				}						
				break;
			case Chart:
				criteria.setProjection(
						projectionListForDigitalSendChart()
						);
				criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				list = criteria.list();
				iter = list.iterator();
				while(iter.hasNext()) {
					HashMap<Object, Object> resource = (HashMap) iter.next();
					result.add(extractEntryForDigitalSendChart(resource));
				}						
				break;
			default:
				break;
			}
			break;
		case Type:
			switch (reportType) {
			case Report:
				// Type groups per device and user type with the ten sums. Device columns are
				// optional.
				criteria.setProjection(
						Projections.projectionList()
						.add(Projections.groupProperty("serial").as("DeviceSerialNumber"))
						.add(Projections.groupProperty("mac").as("DeviceMacAddress"))
						.add(Projections.groupProperty("userType").as("UserType"))
						.add(Projections.sum("digitalsend.grandTotal").as("GrandTotal"))
						.add(Projections.sum("digitalsend.pc").as("Pc"))
						.add(Projections.sum("digitalsend.email").as("Email"))
						.add(Projections.sum("digitalsend.smb").as("Smb"))
						.add(Projections.sum("digitalsend.ftp").as("Ftp"))
						.add(Projections.sum("digitalsend.usb").as("Usb"))
						.add(Projections.sum("digitalsend.webDAV").as("WebDAV"))
						.add(Projections.sum("digitalsend.digital").as("Digital"))
						.add(Projections.sum("digitalsend.application").as("Application"))
						.add(Projections.sum("digitalsend.others").as("Others"))
						);
				// Shared ordering rule, with DeviceSerialNumber descending as the fallback.
				if (sortBy != null) {
					if (sortBy.equalsIgnoreCase("desc")) {
						criteria.addOrder(Order.desc(sortType));
					}
					else {
						criteria.addOrder(Order.asc(sortType));
					}
				}
				else {
					if (sortType != null) {
						criteria.addOrder(Order.desc(sortType));
					}
					else {
						criteria.addOrder(Order.desc("DeviceSerialNumber"));
					}							
				}
				criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				list = criteria.list();
				iter = list.iterator();
				while(iter.hasNext()) {
					Map<String, String> entry = new HashMap<String, String>();
					HashMap<Object, Object> resource = (HashMap) iter.next();
					if (columnProperties != null) {
						// make device details each
						IDevice device = getDeviceDetailBySerialMac(
								ObjectUtils.toString(resource.get(IDeviceProperties.SerialNumber.getId()), ""), 
								ObjectUtils.toString(resource.get(IDeviceProperties.MacAddress.getId()), ""));
						if (device != null) {
							for (IProperty<?> property : columnProperties) {
								entry.put(property.getId(), ObjectUtils.toString(device.getPropertyValue(property), ""));
							}
						}
					}
					entry.put(IDeviceProperties.MacAddress.getId(), ObjectUtils.toString(resource.get(IDeviceProperties.MacAddress.getId()), ""));
					entry.put(IDeviceProperties.SerialNumber.getId(), ObjectUtils.toString(resource.get(IDeviceProperties.SerialNumber.getId()), ""));
					// UserId is not projected here, so this column is always an empty string.
					entry.put(UsageProperties.UserId.getId(), ObjectUtils.toString(resource.get(UsageProperties.UserId.getId()), ""));
					entry.put(UsageProperties.UserType.getId(), ObjectUtils.toString(resource.get(UsageProperties.UserType.getId()), ""));
					entry.put(UsageProperties.GrandTotal.getId(), ObjectUtils.toString(resource.get(UsageProperties.GrandTotal.getId()), "0"));
					entry.put(UsageProperties.Pc.getId(), ObjectUtils.toString(resource.get(UsageProperties.Pc.getId()), "0"));
					entry.put(UsageProperties.Email.getId(), ObjectUtils.toString(resource.get(UsageProperties.Email.getId()), "0"));
					entry.put(UsageProperties.Smb.getId(), ObjectUtils.toString(resource.get(UsageProperties.Smb.getId()), "0"));
					entry.put(UsageProperties.Ftp.getId(), ObjectUtils.toString(resource.get(UsageProperties.Ftp.getId()), "0"));
					entry.put(UsageProperties.Usb.getId(), ObjectUtils.toString(resource.get(UsageProperties.Usb.getId()), "0"));
					entry.put(UsageProperties.WebDAV.getId(), ObjectUtils.toString(resource.get(UsageProperties.WebDAV.getId()), "0"));
					entry.put(UsageProperties.Digital.getId(), ObjectUtils.toString(resource.get(UsageProperties.Digital.getId()), "0"));
					entry.put(UsageProperties.Application.getId(), ObjectUtils.toString(resource.get(UsageProperties.Application.getId()), "0"));
					entry.put(UsageProperties.Others.getId(), ObjectUtils.toString(resource.get(UsageProperties.Others.getId()), "0"));
					result.add(entry);
				}						
				break;
			case Chart:
				criteria.setProjection(
						projectionListForDigitalSendChart()
						);
				criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				list = criteria.list();
				iter = list.iterator();
				while(iter.hasNext()) {
					HashMap<Object, Object> resource = (HashMap) iter.next();
					result.add(extractEntryForDigitalSendChart(resource));
				}						
				break;
			default:
				break;
			}
			break;
		case TypeSummary:
			switch (reportType) {
			case Report:
				// One row per user type, ordered ascending by the userType property. sortBy and
				// sortType are not consulted.
				criteria.setProjection(
						Projections.projectionList()
						.add(Projections.groupProperty("userType").as("UserType"))
						.add(Projections.sum("digitalsend.grandTotal").as("GrandTotal"))
						.add(Projections.sum("digitalsend.pc").as("Pc"))
						.add(Projections.sum("digitalsend.email").as("Email"))
						.add(Projections.sum("digitalsend.smb").as("Smb"))
						.add(Projections.sum("digitalsend.ftp").as("Ftp"))
						.add(Projections.sum("digitalsend.usb").as("Usb"))
						.add(Projections.sum("digitalsend.webDAV").as("WebDAV"))
						.add(Projections.sum("digitalsend.digital").as("Digital"))
						.add(Projections.sum("digitalsend.application").as("Application"))
						.add(Projections.sum("digitalsend.others").as("Others"))
						).addOrder(Order.asc("userType"));
				criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				list = criteria.list();
				iter = list.iterator();
				while(iter.hasNext()) {
					Map<String, String> entry = new HashMap<String, String>();
					HashMap<Object, Object> resource = (HashMap) iter.next();
					// Neither UserId nor any device column is projected, so UserId holds an empty
					// string.
					entry.put(UsageProperties.UserId.getId(), ObjectUtils.toString(resource.get(UsageProperties.UserId.getId()), ""));
					entry.put(UsageProperties.UserType.getId(), ObjectUtils.toString(resource.get(UsageProperties.UserType.getId()), ""));
					entry.put(UsageProperties.GrandTotal.getId(), ObjectUtils.toString(resource.get(UsageProperties.GrandTotal.getId()), "0"));
					entry.put(UsageProperties.Pc.getId(), ObjectUtils.toString(resource.get(UsageProperties.Pc.getId()), "0"));
					entry.put(UsageProperties.Email.getId(), ObjectUtils.toString(resource.get(UsageProperties.Email.getId()), "0"));
					entry.put(UsageProperties.Smb.getId(), ObjectUtils.toString(resource.get(UsageProperties.Smb.getId()), "0"));
					entry.put(UsageProperties.Ftp.getId(), ObjectUtils.toString(resource.get(UsageProperties.Ftp.getId()), "0"));
					entry.put(UsageProperties.Usb.getId(), ObjectUtils.toString(resource.get(UsageProperties.Usb.getId()), "0"));
					entry.put(UsageProperties.WebDAV.getId(), ObjectUtils.toString(resource.get(UsageProperties.WebDAV.getId()), "0"));
					entry.put(UsageProperties.Digital.getId(), ObjectUtils.toString(resource.get(UsageProperties.Digital.getId()), "0"));
					entry.put(UsageProperties.Application.getId(), ObjectUtils.toString(resource.get(UsageProperties.Application.getId()), "0"));
					entry.put(UsageProperties.Others.getId(), ObjectUtils.toString(resource.get(UsageProperties.Others.getId()), "0"));
					result.add(entry);
				}						
				break;
			case Chart:
				criteria.setProjection(
						projectionListForDigitalSendChart()
						);
				criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				list = criteria.list();
				iter = list.iterator();
				while(iter.hasNext()) {
					HashMap<Object, Object> resource = (HashMap) iter.next();
					result.add(extractEntryForDigitalSendChart(resource));
				}						
				break;
			default:
				break;
			}
			break;
		default:
			throw new JlmException(null, JlmException.JlmExceptionCode.InvalidArguments, "Illegal arguments passed. Not matching user type available");
		}
		return result;
	}

	/**
	 * Builds a fresh row with the ten digital-send counters, each "0" when its sum is null, as
	 * happens for the single chart row when no record matches.
	 */
	private Map<String, String> extractEntryForDigitalSendChart(
			HashMap<Object, Object> resource) {
		Map<String, String> entry = new HashMap<String, String>();
		entry.put(UsageProperties.GrandTotal.getId(), ObjectUtils.toString(resource.get(UsageProperties.GrandTotal.getId()), "0"));
		entry.put(UsageProperties.Pc.getId(), ObjectUtils.toString(resource.get(UsageProperties.Pc.getId()), "0"));
		entry.put(UsageProperties.Email.getId(), ObjectUtils.toString(resource.get(UsageProperties.Email.getId()), "0"));
		entry.put(UsageProperties.Smb.getId(), ObjectUtils.toString(resource.get(UsageProperties.Smb.getId()), "0"));
		entry.put(UsageProperties.Ftp.getId(), ObjectUtils.toString(resource.get(UsageProperties.Ftp.getId()), "0"));
		entry.put(UsageProperties.Usb.getId(), ObjectUtils.toString(resource.get(UsageProperties.Usb.getId()), "0"));
		entry.put(UsageProperties.WebDAV.getId(), ObjectUtils.toString(resource.get(UsageProperties.WebDAV.getId()), "0"));
		entry.put(UsageProperties.Digital.getId(), ObjectUtils.toString(resource.get(UsageProperties.Digital.getId()), "0"));
		entry.put(UsageProperties.Application.getId(), ObjectUtils.toString(resource.get(UsageProperties.Application.getId()), "0"));
		entry.put(UsageProperties.Others.getId(), ObjectUtils.toString(resource.get(UsageProperties.Others.getId()), "0"));
		return entry;
	}

	/**
	 * Sums the ten digital-send counters with no group property, which makes the query return one
	 * totals row. A new list is built on every call, so no ProjectionList is shared between
	 * criteria.
	 */
	private ProjectionList projectionListForDigitalSendChart() {
		return Projections.projectionList()
				.add(Projections.sum("digitalsend.grandTotal").as("GrandTotal"))
				.add(Projections.sum("digitalsend.pc").as("Pc"))
				.add(Projections.sum("digitalsend.email").as("Email"))
				.add(Projections.sum("digitalsend.smb").as("Smb"))
				.add(Projections.sum("digitalsend.ftp").as("Ftp"))
				.add(Projections.sum("digitalsend.usb").as("Usb"))
				.add(Projections.sum("digitalsend.webDAV").as("WebDAV"))
				.add(Projections.sum("digitalsend.digital").as("Digital"))
				.add(Projections.sum("digitalsend.application").as("Application"))
				.add(Projections.sum("digitalsend.others").as("Others"));
	}

	/**
	 * Builds rows from faxOutJobsReport, whose only summed value is amount, exposed as the Amount
	 * column. Grouping by user type mirrors the other builders, and the chart branches return a
	 * single Amount row.
	 */
	@SuppressWarnings("unchecked")
	private List<Map<String, String>> getListForFaxOut(final Collection<Long> ids, final UserTypeEnum userType,
			final JobTypeEnum jobType, final Calendar from, final Calendar to, final Integer start,
			final Integer limit, final JlmReportType reportType, final Collection<IProperty<?>> columnProperties,
			String sortBy, String sortType) throws ListingException, JlmException {
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		List<Map<Object, Object>> list = null;
		Iterator<Map<Object, Object>> iter = null;
		Criteria criteria = getCriteriaWithInitialRestrictions(from, to, start, limit, jobType);
		// Inner join on faxOutJobsReport, filtered to FaxOut records by the shared restrictions.
		criteria.createAlias("faxOutJobsReport", "faxOut");
		criteria.setFetchMode("faxOut", FetchMode.JOIN);

		switch (userType) {
		case User:
			// only for the users who have jobs.
			switch (reportType) {
			case Report:
				// Groups by device serial, MAC, user type and login and sums amount for each
				// group.
				criteria.setProjection(
						Projections.projectionList()
						.add(Projections.groupProperty("serial").as("DeviceSerialNumber"))
						.add(Projections.groupProperty("mac").as("DeviceMacAddress"))
						.add(Projections.groupProperty("userType").as("UserType"))
						.add(Projections.groupProperty("userLogin").as("UserId"))
						.add(Projections.sum("faxOut.amount").as("Amount"))
						);
				// Shared ordering rule, falling back to DeviceSerialNumber descending.
				if (sortBy != null) {
					if (sortBy.equalsIgnoreCase("desc")) {
						criteria.addOrder(Order.desc(sortType));
					}
					else {
						criteria.addOrder(Order.asc(sortType));
					}
				}
				else {
					if (sortType != null) {
						criteria.addOrder(Order.desc(sortType));
					}
					else {
						criteria.addOrder(Order.desc("DeviceSerialNumber"));
					}
				}
				criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				list = criteria.list();
				iter = list.iterator();
				while(iter.hasNext()) {
					Map<String, String> entry = new HashMap<String, String>();
					HashMap<Object, Object> resource = (HashMap) iter.next();
					if (columnProperties != null) {
						// make device details each
						IDevice device = getDeviceDetailBySerialMac(
								ObjectUtils.toString(resource.get(IDeviceProperties.SerialNumber.getId()), ""), 
								ObjectUtils.toString(resource.get(IDeviceProperties.MacAddress.getId()), ""));
						if (device != null) {
							for (IProperty<?> property : columnProperties) {
								entry.put(property.getId(), ObjectUtils.toString(device.getPropertyValue(property), ""));
							}
						}
					}
					entry.put(UsageProperties.UserId.getId(), ObjectUtils.toString(resource.get(UsageProperties.UserId.getId()), ""));
					entry.put(UsageProperties.UserType.getId(), ObjectUtils.toString(resource.get(UsageProperties.UserType.getId()), ""));
					entry.put(IDeviceProperties.MacAddress.getId(), ObjectUtils.toString(resource.get(IDeviceProperties.MacAddress.getId()), ""));
					entry.put(IDeviceProperties.SerialNumber.getId(), ObjectUtils.toString(resource.get(IDeviceProperties.SerialNumber.getId()), ""));					
					// Amount defaults to "0". Example: two fax jobs with amounts 3 and 4 on the
					// same device and login produce one row with Amount "7".
					entry.put(UsageProperties.Amount.getId(), ObjectUtils.toString(resource.get(UsageProperties.Amount.getId()), "0"));
					result.add(entry);
				}						
				break;
			case Chart:
				// One row holding the total amount over the filtered set.
				criteria.setProjection(
						Projections.projectionList()
						.add(Projections.sum("faxOut.amount").as("Amount"))
						);
				criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				list = criteria.list();
				iter = list.iterator();
				while(iter.hasNext()) {
					Map<String, String> entry = new HashMap<String, String>();
					HashMap<Object, Object> resource = (HashMap) iter.next();
					entry.put(UsageProperties.Amount.getId(), ObjectUtils.toString(resource.get(UsageProperties.Amount.getId()), "0"));
					result.add(entry);					
				}						
				break;
			default:
				break;
			}
			break;
		case UserSummary:
			switch (reportType) {
			case Report:
				criteria.setProjection(
						Projections.projectionList()
						.add(Projections.groupProperty("userType").as("UserType"))
						.add(Projections.groupProperty("userLogin").as("UserId"))
						.add(Projections.sum("faxOut.amount").as("Amount"))
						);
				// Shared ordering rule, with UserId descending as the fallback here.
				if (sortBy != null) {
					if (sortBy.equalsIgnoreCase("desc")) {
						criteria.addOrder(Order.desc(sortType));
					}
					else {
						criteria.addOrder(Order.asc(sortType));
					}
				}
				else {
					if (sortType != null) {
						criteria.addOrder(Order.desc(sortType));
					}
					else {
						criteria.addOrder(Order.desc("UserId"));
					}
				}
				criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				list = criteria.list();
				iter = list.iterator();
				while(iter.hasNext()) {					
					Map<String, String> entry = new HashMap<String, String>();
					HashMap<Object, Object> resource = (HashMap) iter.next();
					entry.put(UsageProperties.UserId.getId(), ObjectUtils.toString(resource.get(UsageProperties.UserId.getId()), ""));
					entry.put(UsageProperties.UserType.getId(), ObjectUtils.toString(resource.get(UsageProperties.UserType.getId()), ""));
					// Per-user row with id, type and summed amount, and no device columns.
					entry.put(UsageProperties.Amount.getId(), ObjectUtils.toString(resource.get(UsageProperties.Amount.getId()), "0"));
					result.add(entry);
				}						
				break;
			case Chart:
				criteria.setProjection(
						Projections.projectionList()
						.add(Projections.sum("faxOut.amount").as("Amount"))
						);
				criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				list = criteria.list();
				iter = list.iterator();
				while(iter.hasNext()) {					
					Map<String, String> entry = new HashMap<String, String>();
					HashMap<Object, Object> resource = (HashMap) iter.next();
					entry.put(UsageProperties.Amount.getId(), ObjectUtils.toString(resource.get(UsageProperties.Amount.getId()), "0"));
					result.add(entry);
				}						
				break;
			default:
				break;
			}
			break;
		// Type groups per device and user type. UserId is empty because no login is grouped.
		case Type:
			// each user types.
			switch (reportType) {
			case Report:
				// FaxOut numbers in detail of each user types
				criteria.setProjection(
						Projections.projectionList()
						.add(Projections.groupProperty("serial").as("DeviceSerialNumber"))
						.add(Projections.groupProperty("mac").as("DeviceMacAddress"))
						.add(Projections.groupProperty("userType").as("UserType"))
						.add(Projections.sum("faxOut.amount").as("Amount"))
						);
				// Shared ordering rule, falling back to DeviceSerialNumber descending.
				if (sortBy != null) {
					if (sortBy.equalsIgnoreCase("desc")) {
						criteria.addOrder(Order.desc(sortType));
					}
					else {
						criteria.addOrder(Order.asc(sortType));
					}
				}
				else {
					if (sortType != null) {
						criteria.addOrder(Order.desc(sortType));
					}
					else {
						criteria.addOrder(Order.desc("DeviceSerialNumber"));
					}
				}
				criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				list = criteria.list();
				iter = list.iterator();
				while(iter.hasNext()) {
					Map<String, String> entry = new HashMap<String, String>();
					HashMap<Object, Object> resource = (HashMap) iter.next();
					if (columnProperties != null) {
						// make device details each
						IDevice device = getDeviceDetailBySerialMac(
								ObjectUtils.toString(resource.get(IDeviceProperties.SerialNumber.getId()), ""), 
								ObjectUtils.toString(resource.get(IDeviceProperties.MacAddress.getId()), ""));
						if (device != null) {
							for (IProperty<?> property : columnProperties) {
								entry.put(property.getId(), ObjectUtils.toString(device.getPropertyValue(property), ""));
							}
						}
					}
					entry.put(IDeviceProperties.MacAddress.getId(), ObjectUtils.toString(resource.get(IDeviceProperties.MacAddress.getId()), ""));
					entry.put(IDeviceProperties.SerialNumber.getId(), ObjectUtils.toString(resource.get(IDeviceProperties.SerialNumber.getId()), ""));
					entry.put(UsageProperties.UserId.getId(), ObjectUtils.toString(resource.get(UsageProperties.UserId.getId()), ""));
					entry.put(UsageProperties.UserType.getId(), ObjectUtils.toString(resource.get(UsageProperties.UserType.getId()), ""));
					entry.put(UsageProperties.Amount.getId(), ObjectUtils.toString(resource.get(UsageProperties.Amount.getId()), "0"));
					result.add(entry);
				}						
				break;
			case Chart:
				criteria.setProjection(
						Projections.projectionList()
						.add(Projections.sum("faxOut.amount").as("Amount"))
						);
				criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				list = criteria.list();
				iter = list.iterator();
				while(iter.hasNext()) {					
					Map<String, String> entry = new HashMap<String, String>();
					HashMap<Object, Object> resource = (HashMap) iter.next();
					entry.put(UsageProperties.Amount.getId(), ObjectUtils.toString(resource.get(UsageProperties.Amount.getId()), "0"));
					result.add(entry);
				}						
				break;
			default:
				break;
			}
			break;
		case TypeSummary:
			switch (reportType) {
			case Report:
				// One row per user type, ordered ascending by the userType property regardless of
				// sortBy and sortType.
				criteria.setProjection(
						Projections.projectionList()
						.add(Projections.groupProperty("userType").as("UserType"))
						.add(Projections.sum("faxOut.amount").as("Amount"))
						).addOrder(Order.asc("userType"));
				criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				list = criteria.list();
				iter = list.iterator();
				while(iter.hasNext()) {					
					Map<String, String> entry = new HashMap<String, String>();
					HashMap<Object, Object> resource = (HashMap) iter.next();
					entry.put(UsageProperties.UserType.getId(), ObjectUtils.toString(resource.get(UsageProperties.UserType.getId()), ""));
					entry.put(UsageProperties.Amount.getId(), ObjectUtils.toString(resource.get(UsageProperties.Amount.getId()), "0"));
					result.add(entry);
				}						
				break;
			case Chart:
				criteria.setProjection(
						Projections.projectionList()
						.add(Projections.sum("faxOut.amount").as("Amount"))
						);
				criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				list = criteria.list();
				iter = list.iterator();
				while(iter.hasNext()) {					
					Map<String, String> entry = new HashMap<String, String>();
					HashMap<Object, Object> resource = (HashMap) iter.next();
					entry.put(UsageProperties.Amount.getId(), ObjectUtils.toString(resource.get(UsageProperties.Amount.getId()), "0"));
					result.add(entry);
				}						
				break;
			default:
				break;
			}
			break;
		default:
			// An unknown user type throws InvalidArguments before any query runs.
			throw new JlmException(null, JlmException.JlmExceptionCode.InvalidArguments, "Illegal arguments passed. Not matching user type available");
		}
		return result;
	}

	/**
	 * Resolves an IXoaUserDetails through the listing service registered under that interface's
	 * class name, filtering on id equal to userId. It returns the first listed match, or null when
	 * the listing is empty.
	 */
	private IXoaUserDetails getUserDetail(final Long userId) throws ListingException {

		IListingService<IXoaUserDetails> listingService = listingManagerService
				.getService(IXoaUserDetails.class.getName());

		Object restriction = listingService.getRestrictionFactory().eq("id", userId);
		// The single restriction is wrapped in a one-element list. The arguments 0, -1 and null
		// are passed to instanceQueryFilter as they stand.
		IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, null, Arrays.asList(restriction));
		List<IXoaUserDetails> users = listingService.getListing(queryFilter);

		Iterator<IXoaUserDetails> iterator = users.iterator();
		// An empty listing gives null, so callers must check before use.
		if (!iterator.hasNext()) {
			return null;
		}

		return iterator.next();
	}

	/**
	 * Looks up a device by MAC address and serial number through the IDevice listing service and
	 * returns the first match or null. The report builders call it once per detail row when column
	 * properties are requested, passing "" for any part missing from the row. A ListingException
	 * from the service propagates to the report caller.
	 */
	public IDevice getDeviceDetailBySerialMac(final String serialNumber, final String macAddress) throws ListingException {

		IListingService<IDevice> listingService = listingManagerService.getService(IDevice.class.getName());

		List<Object> restrictions = new ArrayList<Object>();
		IRestrictionFactory rf = listingService.getRestrictionFactory();
		// Both equality restrictions, keyed by the device property ids, go into one list for the
		// query filter.
		restrictions.add(rf.eq(IDeviceProperties.MacAddress.getId(), macAddress));
		restrictions.add(rf.eq(IDeviceProperties.SerialNumber.getId(), serialNumber));

		// The same 0, -1 and null filter arguments as the user lookup are passed through
		// unchanged.
		IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, null, restrictions);
		List<IDevice> devices = listingService.getListing(queryFilter);

		Iterator<IDevice> iterator = devices.iterator();
		// If several devices are listed, only the first is used, and the listing order decides
		// which one that is.
		if (!iterator.hasNext()) {
			return null;
		}

		return iterator.next();
	}
}
