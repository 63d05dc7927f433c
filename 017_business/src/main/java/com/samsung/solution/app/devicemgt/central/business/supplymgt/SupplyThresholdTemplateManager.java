package com.samsung.solution.app.devicemgt.central.business.supplymgt;

import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.ISupplyThresholdTemplateManager;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.MarkerSuppliesUtils;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.SupplyListSettings;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.dao.ISuppliesThresholdTemplateRepository;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.exception.SupplyManagementException;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.DeviceAssociatedWithTemplate;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.IDeviceAssociatedWithTemplate;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.IModelAssociatedWithTemplate;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.ModelAssociatedWithTemplate;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.SuppliesThresholdTemplate;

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

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;
import net.obsalio.manageddomain.IManagedDomain;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.solutionplatform.listing.ListWithTotal;
import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.HibernateException;
import org.hibernate.exception.ConstraintViolationException;
import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.dao.DataIntegrityViolationException;

/**
 * Supply Management - <BR>
 * This class provide the management function of the SuppliesTheresholdTemplate entity.
 * 
 * 
 * 
 */

public class SupplyThresholdTemplateManager implements ISupplyThresholdTemplateManager
{

	/**
	 * The Log Service.
	 */
	private LogService logService;

	/**
	 * The SuppliesTheresholdTemplateRepository to access the db.
	 */
	private ISuppliesThresholdTemplateRepository thresholdTemplateRepository;

	/**
	 * The ListingManager Service to communicate listing service of XOA.
	 */
	private IListingManagerService listingManagerService;

	/**
	 * The BundleContext.
	 */
	private BundleContext bundleContext;

	/**
	 * The message code manager service.
	 */
	private IMessageCodeManagerService messageCodeManagerService;

	/**
	 * The list of properties of SuppliesTheresholdTemplate to use the listing.
	 */
	private static final List<IProperty<?>> THRESHOLDTEMPLATE_LISTINGSERVICE = Arrays
		.asList(new IProperty<?>[] {SuppliesThresholdTemplate.TemplateName });

	/**
	 * The list of properties of DeviceAssociatedWithTemplate to use the listing.
	 */
	private static final List<IProperty<?>> DEVICETEMPLATE_LISTINGSERVICE = Arrays
		.asList(new IProperty<?>[] {IDeviceProperties.SerialNumber,
									IDeviceAssociatedWithTemplate.ThresholdTemplate});
	
	/**
	 * The id of the SuppliesTheresholdTemplate for GridListPagingStore.
	 */
	private static final String ID = "id";

	/**
	 * The list of properties of SuppliesTheresholdTemplate supported.
	 */
	private static final List<IProperty<?>> THESHOLDTEMPLATE_SUPPORTED_PROPERTIES = Arrays
		.asList(new IProperty<?>[] {
				SuppliesThresholdTemplate.TemplateName,
				SuppliesThresholdTemplate.TemplateDesc,
				SuppliesThresholdTemplate.CreateDate,
				SuppliesThresholdTemplate.ModifyDate
				});

	/**
	 * The list of properties of DeviceAssociatedWithTemplate supported
	 */
	private static final List<IProperty<?>> DEVICETEMPLATE_SUPPORTED_PROPERTIES = Arrays
		.asList(new IProperty<?>[] {
				IDeviceProperties.SerialNumber,
				IDeviceProperties.ModelName,
				IDeviceProperties.IpAddress,
				IDeviceProperties.Location,
				IDeviceAssociatedWithTemplate.ThresholdTemplate,
				IDeviceAssociatedWithTemplate.AssignedDate
				});
	
	private static final String DEFAULT_THRESHOLD_TEMPLATE_NAME = "Default";
	
	private static final String DEFAULT_THRESHOLD_TEMPLATE_DESCRIPTION = "This template was created by the system.";
	
	private static final String XOA_RESOURCE_CONTEXT_DIR = "/META-INF/xoa";

	/**
	 * The name of the xoa resource bundle
	 */
	private static final String XOA_RESOURCE_NAME = "XOA";

	/**
	 * The property key to lookup the MarkerSupply Long Type Date format in the bundles
	 */
	private static final String SUPPLYMGT_LONG_TYPE_DATE_RESOUCE_STRING = "devicemgt.central.business.supplymgt.longtype.date.format";
	
	
	/**
	 * The instantiation of this class.<br>
	 * 
	 * @param logService
	 *            The log service of the osgi bundle
	 * @param thresholdTemplateRepository
	 *            the thresholdTemplateRepository
	 * @param listingManagerService
	 *            the listing service
	 * @param bundleContext
	 *            the bundleContext
	 * @param messageCodeManagerService
	 * 			  the messageCodeManagerService
	 */
	public SupplyThresholdTemplateManager(LogService logService,
			ISuppliesThresholdTemplateRepository thresholdTemplateRepository, IListingManagerService listingManagerService,
			BundleContext bundleContext,IMessageCodeManagerService messageCodeManagerService) {
		super();
		this.logService = logService;
		this.thresholdTemplateRepository = thresholdTemplateRepository;
		this.listingManagerService = listingManagerService;
		this.bundleContext = bundleContext;
		this.messageCodeManagerService = messageCodeManagerService;
	}

	/**
	 * Get a string of a resource file
	 * 
	 * @param resourceKey
	 *            the resource key
	 * @return The value of the resource key or the resource key if not found
	 */
	private String getResourceString(String resourceKey) {
		String retVal = "";
		String resourceFilePath = XOA_RESOURCE_CONTEXT_DIR + "/" + XOA_RESOURCE_NAME;
		// A missing bundle leaves the result as "", not the key; only a missing key inside a
		// bundle that exists returns the key itself.
		ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(
				bundleContext.getBundle(), resourceFilePath);
		if (null != resourceBundle) {
			try {
				retVal = resourceBundle.getString(resourceKey);
			} catch (MissingResourceException e) {
				// just to make sure the return string is not null
				retVal = resourceKey;
			}
		}
		return retVal;
	}
	
	/**
	 * Format a calendar object as a formated date and time
	 * 
	 * <strong> The format has to adhere to the java.text.SimpleDateFormat notation.</strong> <br>
	 * If the format is null or the empty string it is looked up in the bundles.
	 * 
	 * @param calendar
	 *            The calendar object to format.<br> If the argument is null "" will be returned.
	 * @param format
	 *            The format string.<br>If this parameter is blank the default format from the
	 *            resources is used.
	 * 
	 */
	public String getDateTimeAsFormat(Calendar calendar, String format) {

		String retVal = "";
		if (null != calendar) {
			if (StringUtils.isBlank(format)) {
				// A blank format uses the pattern from the resources. If that lookup falls back to
				// the key text or "", SimpleDateFormat gets that as its pattern and may reject it.
				retVal = new SimpleDateFormat(
						getResourceString(SUPPLYMGT_LONG_TYPE_DATE_RESOUCE_STRING),
						LocaleContextHolder.getLocale()).format(calendar.getTime());
			} else {
				// Formatting follows the locale of the current request, not the default locale of
				// the JVM.
				retVal = new SimpleDateFormat(format, LocaleContextHolder.getLocale())
						.format(calendar.getTime());

			}
		}
		return retVal;

	}
	
	/**
	 * Retrieves property value from resource
	 * 
	 * @param resource
	 *            : IResource instance with property values
	 * @param property
	 *           : property instance which is to be queried
	 * @return value of property or empty String if property value is null
	 */
	private Object getPropertyValue(IResource resource, IProperty<?> property) {
		// Null property values become "" so grid rows never hold null.
		return ObjectUtils.defaultIfNull(resource.getPropertyValue(property), "");
	}
	
	/**
	 * Prepares the the ordering of resources for listing
	 * 
	 * @param listSettings
	 *            : the ListContext instance <strong>(Ex</strong> : column, direction)<strong>
	 *            </strong>
	 * @return {@link List} of {@link ListingOrder} instances to fetch list accordingly
	 *         <strong>(Ex</strong> : ascending or descending)<strong></strong>
	 */
	static List<ListingOrder> prepareOrdering(SupplyListSettings listSettings)
	{
		// With no sort column the result is null, not an empty list, and that null is passed
		// straight to the query filter.
		List<ListingOrder> orderList = null;

		if (listSettings.getSort() != null)
		{
			orderList = new ArrayList<ListingOrder>();

			String sortField = listSettings.getSort();

			// Any direction other than "desc", in any case, sorts ascending, and so does a null
			// direction.
			orderList.add(new ListingOrder(sortField, (!"desc"
				.equalsIgnoreCase(listSettings.getDir()))));

		}
		return orderList;
	}

	/**
	 * Prepare a list of restrictions to apply on a query.
	 * 
	 */
	static List<Object> prepareRestrictionsForThresholdTemplate(
		IListingService<IResource> listingService, SupplyListSettings listSettings)
		throws ListingException
	{
		List<Object> restrictions = new ArrayList<Object>();

		IRestrictionFactory rf = listingService.getRestrictionFactory();

		// Every template query is limited to the managed domain of the settings.
		restrictions.add(rf.eq(SuppliesThresholdTemplate.DomainId.getId(), listSettings
			.getManagedDomainId()));
		
		if (StringUtils.isNotBlank(listSettings.getSearch())) {
			// A contains-style case-insensitive match on template name or description; "toner"
			// becomes "%toner%".
			String search = "%" + listSettings.getSearch() + "%";
			restrictions
					.add(rf.or(rf.ilike(SuppliesThresholdTemplate.TemplateName.getId(), search),
							rf.ilike(SuppliesThresholdTemplate.TemplateDesc.getId(), search)));
		}
		
		if (StringUtils.isNotBlank(listSettings.getFilter())) {
			// Only "Default" and "NonDefault", in any case, narrow by the default flag; any other
			// filter value is ignored.
			if (listSettings.getFilter().equalsIgnoreCase("Default")) {
				restrictions.add(rf.eq(SuppliesThresholdTemplate.DefaultTemplate.getId(), true));
			} else if (listSettings.getFilter().equalsIgnoreCase("NonDefault")) {
				restrictions.add(rf.eq(SuppliesThresholdTemplate.DefaultTemplate.getId(), false));
			}
		}
		return restrictions;
	}

	/**
	 * The business layer to save a template through repository of DAO.
	 * 
	 * @param template
	 *            the threshold template to save
	 * @throws SupplyManagementException
	 *             thrown if an error on persisting occurs
	 */
	public void saveThresholdTempalte(SuppliesThresholdTemplate template)
			throws SupplyManagementException, NullPointerException {
		// check the given arguement, especially for template
		if (template == null) {
			// The element at index 1 of the stack trace is taken as this method, so the log names
			// the method and line that logged it.
			logService.log(LogService.LOG_ERROR, MessageFormat.format(
					"[SupplyManagement Error]Method:{0}, Line No.:{1}, Error Msg:{2}",
					Thread.currentThread().getStackTrace()[1].getMethodName(), Thread
							.currentThread().getStackTrace()[1].getLineNumber(),
					"template is null"));
			IMessageCode messageCode = this.messageCodeManagerService.instance(
									MessageTypeEnum.Error,
									SeverityLevelEnum.Severe, "device.supplymgt.internal.error");
			throw new SupplyManagementException(
					messageCode,
					SupplyManagementException.SupplyManagementExceptionCode.NullPointerException,
										  messageCode.getMessageFormat().format(null));
		}
		// Repository class will pass the template to DAO class and save
		try {
			thresholdTemplateRepository.saveThresholdTemplate(template);
		} catch (ConstraintViolationException cve) {
			IMessageCode messageCode = this.messageCodeManagerService
					.instance(MessageTypeEnum.Error,
							SeverityLevelEnum.Normal,
							"device.supplymgt.threshold.template.alreadyexist.message");
			throw new SupplyManagementException(
					messageCode,
					SupplyManagementException.SupplyManagementExceptionCode.HibernateError,
					messageCode.getMessageFormat().format(null));
		} catch (DataIntegrityViolationException dive) {
			IMessageCode messageCode = this.messageCodeManagerService
					.instance(MessageTypeEnum.Error,
							SeverityLevelEnum.Normal,
							"device.supplymgt.threshold.template.alreadyexist.message");
			throw new SupplyManagementException(
					messageCode,
					SupplyManagementException.SupplyManagementExceptionCode.HibernateError,
					messageCode.getMessageFormat().format(null));
		} catch (HibernateException e) {
			e.printStackTrace();
			IMessageCode messageCode = this.messageCodeManagerService
					.instance(MessageTypeEnum.Error,
							SeverityLevelEnum.Severe,
							"device.supplymgt.internal.error");
			throw new SupplyManagementException(
					messageCode,
					SupplyManagementException.SupplyManagementExceptionCode.HibernateError,
					messageCode.getMessageFormat().format(null));
		}
	}

	/**
	 * The business layer to delete a collection of template through repository of DAO.
	 * 
	 * @param templateIdList
	 *            the list of the ids of threshold templates to delete
	 * @param managedDomain
	 *            the managed domain of threshold template
	 * @throws SupplyManagementException
	 *             thrown if an error on deleting occurs
	 */
	public void deleteThresholdTemplate(List<Long> templateIdList, long managedDomain)
			throws SupplyManagementException {
		
			// Deletion is all or nothing at this gate: if the default template's id is among the
			// ids, nothing is deleted and an UnavailableInput error is raised.
			if (validationToDeleteTemplate(templateIdList, managedDomain)) {
				// The ids are split into sublists and each sublist is deleted by its own
				// repository call, so a failure partway through can leave earlier sublists already
				// deleted.
				List<List<Long>> templateIdsDivisioned = MarkerSuppliesUtils
						.getSubLists(templateIdList);
				for (List<Long> subTemplateIds : templateIdsDivisioned) {
					thresholdTemplateRepository.deleteThresholdTemplate(
							subTemplateIds, managedDomain);
				}
			}
			else {
				IMessageCode messageCode = this.messageCodeManagerService
						.instance(MessageTypeEnum.Error,
								SeverityLevelEnum.Normal,
								"device.supplymgt.threshold.template.default.template.to.delete.message");
				throw new SupplyManagementException(
						messageCode,
						SupplyManagementException.SupplyManagementExceptionCode.UnavailableInput,
						messageCode.getMessageFormat().format(null));
			}
	}

	/**
	 * Load the id list of SuppliesTheresholdTemplate with list settings
	 * 
	 * @param listSettings
	 *            list settings to filter
	 * @return id list of SuppliesTheresholdTemplate
	 * @throws SupplyManagementException
	 *             thrown if an error on listing service occurs
	 * 
	 * @see #prepareRestrictionsForThresholdTemplate(IListingService, SupplyListSettings)
	 */
	public List<Long> loadIdsForThresholdTemplate(SupplyListSettings listSettings)
			throws SupplyManagementException {

		List<Long> ids = new ArrayList<Long>();
		// A null settings object returns an empty list instead of failing.
		if (listSettings == null) {
			// Return empty list
			return ids;
		}

		// Fetch Listing service service for class name - SuppliesThresholdTemplate.
		IListingService<IResource> listingService = listingManagerService
				.getService(SuppliesThresholdTemplate.class.getName());

		try {
			// Prepares the where clause restrictions according to settings
			List<Object> restrictions = prepareRestrictionsForThresholdTemplate(
					listingService, listSettings);

			// Start 0 with limit -1 and no ordering is the form used here for "all matching ids".
			ids = listingService.getResourceIdList(listingService.instanceQueryFilter(0,
					-1, null, restrictions));
		} catch (ListingException e) {
			IMessageCode messageCode = this.messageCodeManagerService
					.instance(MessageTypeEnum.Error,
							SeverityLevelEnum.Severe,
							"device.supplymgt.internal.error");
			throw new SupplyManagementException(
					messageCode,
					SupplyManagementException.SupplyManagementExceptionCode.ListingServiceError,
					messageCode.getMessageFormat().format(null));
		}
		return ids;
	}

	/**
	 * Load the list of SuppliesTheresholdTemplate with list settings
	 * 
	 * @param listSettings
	 *            list settings to filter
	 * @return list of SuppliesTheresholdTemplate as ListWithTotal of Map<String, Object>
	 * @throws SupplyManagementException
	 *             thrown if an error on listing service occurs
	 * 
	 * @see #prepareRestrictionsForThresholdTemplate(IListingService, SupplyListSettings)
	 */
	public ListWithTotal<Map<String, Object>> getThresholdTemplateList(
			SupplyListSettings listSettings) throws SupplyManagementException {

		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();

		IListingService<IResource> listingService = null;

		List<IResource> list = null;

		long total = 0;
		try {

			// Fetch Listing service service for
			// class name - SuppliesThresholdTemplate
			// with required properties
			// - SuppliesTheresholdTemplate.TemplateName,
			listingService = listingManagerService.getService(
					SuppliesThresholdTemplate.class.getName(),
					THRESHOLDTEMPLATE_LISTINGSERVICE);

			int pageSize = listSettings.getLimit();

			int from = listSettings.getStart();

			List<Object> restrictions = prepareRestrictionsForThresholdTemplate(
					listingService, listSettings);

			List<ListingOrder> orderList = prepareOrdering(listSettings);

			IQueryFilter queryFilter = listingService.instanceQueryFilter(from,
					pageSize, orderList, restrictions, THESHOLDTEMPLATE_SUPPORTED_PROPERTIES);

			// Count the total number of matching templates
			total = listingService.getTotal(queryFilter);

			Iterator<IResource> iterator;

			list = listingService.getListing(queryFilter);

			iterator = list.iterator();
			while (iterator.hasNext()) {

				IResource resource = iterator.next();

				Map<String, Object> entry = new HashMap<String, Object>();

				// Each row holds the resource id under "id" plus one entry per supported property,
				// keyed by property id.
				entry.put(ID, resource.getResourceId());

				for (IProperty<?> property : THESHOLDTEMPLATE_SUPPORTED_PROPERTIES) {

					// A missing property value becomes "" so every row has all keys.
					entry.put(property.getId(), getPropertyValue(resource, property));
				}

				result.add(entry);
			}

		} catch (Exception e) {

			e.printStackTrace();
			IMessageCode messageCode = this.messageCodeManagerService
					.instance(MessageTypeEnum.Error,
							SeverityLevelEnum.Severe,
							"device.supplymgt.internal.error");
			throw new SupplyManagementException(
					messageCode,
					SupplyManagementException.SupplyManagementExceptionCode.ListingServiceError,
					messageCode.getMessageFormat().format(null));
		}

		return new ListWithTotal<Map<String, Object>>(result, total);
	}

	/**
	 * The method to get ThresholdTemplate details with entity through repository of DAO.
	 * 
	 * @param resourceId	the resource id of ThresholdTemplate to get
	 * @param managedDomainId the domain id of ThresholdTemplate to get
	 * 
	 * @return	template
	 */
	public SuppliesThresholdTemplate getThresholdTemplateDetails(Long resourceId, Long managedDomainId) {
		return thresholdTemplateRepository.getThresholdTemplate(resourceId,managedDomainId);
	}

	/**
	 * Prepare a list of restrictions to apply on a query.
	 * 
	 */
	public List<Object> prepareRestrictionsForModelTemplate(IListingService<IResource> listingService,
			SupplyListSettings listSettings) throws ListingException {

		List<Object> restrictions = new ArrayList<Object>();

		IRestrictionFactory rf = listingService.getRestrictionFactory();

		// The model listing is limited to the managed domain only; search and filter are not
		// applied.
		restrictions.add(rf.eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(),
				listSettings.getManagedDomainId()));

		return restrictions;
	}

	/**
	 * The method to get deviceId of modelName in managedDomainId with XOA device management.
	 * 
	 * @param managedDomainId	the id to get  device group of XOA device management.
	 * @param modelName		modelName to get deviceId
	 * 
	 * @return deviceId
	 * @throws SupplyManagementException 
	 */
	private List<Long> getDeviceIdByModelName (Long managedDomainId, String modelName) throws SupplyManagementException {
		List<Long> retVal = new ArrayList<Long>();
		IListingService<IResource> listingService = null;
		List<IResource> list = null;
		try {
			// Every device in the domain with this model name is returned, with no paging.
			listingService = listingManagerService.getService(IDevice.class.getName());

			IRestrictionFactory rf = listingService.getRestrictionFactory();

			List<Object> restrictions = new ArrayList<Object>();

			restrictions.add(rf.eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(),
					managedDomainId));
			restrictions.add(rf.eq(IDeviceProperties.ModelName.getId(), modelName));

			IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1,
					null, restrictions);

			list = listingService.getListing(queryFilter);

			Iterator<IResource> iterator = list.iterator();
			while (iterator.hasNext()) {
				IResource resource = iterator.next();
				// The cast assumes the listing service returns Long resource ids for devices.
				retVal.add(resource.getResourceId());
			}
		} catch (Exception e) {
			e.printStackTrace();
			IMessageCode messageCode = this.messageCodeManagerService
					.instance(MessageTypeEnum.Error,
							SeverityLevelEnum.Severe,
							"device.supplymgt.internal.error");
			throw new SupplyManagementException(
					messageCode,
					SupplyManagementException.SupplyManagementExceptionCode.ListingServiceError,
					messageCode.getMessageFormat().format(null));
		}
		return retVal;
	}

	/**
	 * The business layer to assign threshold template to models.
	 * 
	 * @param modelIds	list of the id of model belonging to managedDomain of MarkerModelToTemplateMapping
	 * @param templateId		resourceId of SuppliesThresholdTemplate
	 * @param managedDomain		managed domain of MarkerModelToTemplateMapping, SuppliesThresholdTemplate
	 * @param applyDevices		flag to apply threshold template to model to associated devices
	 * @throws SupplyManagementException 
	 */
	@Override
    public void assignTemplateToModel(List<Long> modelIds, Long templateId, Long managedDomain, boolean applyDevices) throws SupplyManagementException {//NOSONAR
		//get the threhsold template
		SuppliesThresholdTemplate thresholdTemplate = thresholdTemplateRepository.getThresholdTemplate(templateId, managedDomain);
		if (thresholdTemplate != null) {
			List<IModelAssociatedWithTemplate> newModelMappingInfoList = new ArrayList<IModelAssociatedWithTemplate>();
			// Model ids with no mapping record are skipped with a debug log, and only the found
			// mappings are saved together after the loop.
			for (Long modelId : modelIds) {
				//get the modelMapping
				ModelAssociatedWithTemplate modelMappingInfo = (ModelAssociatedWithTemplate)thresholdTemplateRepository.getModelMappingInfo(managedDomain, modelId);
				if (modelMappingInfo != null) {
					// With applyDevices set, every device in the domain with this mapping's model
					// name is given the template, and any earlier device assignment is
					// overwritten. These device saves happen one by one before the model mappings
					// are saved, so an error later in the loop leaves device assignments already
					// written.
					if (applyDevices) {
						// Devices are matched by model name within the domain, not by model id.
						List<Long> deviceIds = getDeviceIdByModelName(managedDomain, modelMappingInfo.getModelName());
						for (Long deviceId : deviceIds) {
							DeviceAssociatedWithTemplate deviceWithTemplate= (DeviceAssociatedWithTemplate) thresholdTemplateRepository.getDeviceMappingInfo(managedDomain, deviceId);
							// A device with no mapping record gets a new one. An existing record
							// is updated in place, so each device keeps at most one mapping.
							if (deviceWithTemplate == null) {
								deviceWithTemplate = new DeviceAssociatedWithTemplate();
							}
							deviceWithTemplate.setDeviceId(deviceId);
							deviceWithTemplate.setDomainId(managedDomain);
							deviceWithTemplate.setThresholdTemplate(thresholdTemplate);
							deviceWithTemplate.setAssignedDate(Calendar.getInstance());
							thresholdTemplateRepository.saveDeviceAssociatedWithTemplate(deviceWithTemplate);
						}
					}
					modelMappingInfo.setThresholdTemplate(thresholdTemplate);
					modelMappingInfo.setAssignedDate(Calendar.getInstance());
					newModelMappingInfoList.add(modelMappingInfo);
				}
				else {
					logService.log(LogService.LOG_DEBUG, MessageFormat.format(
							"No model mapping information, modelId: {0}", modelId));
				}
			}
			// Called even when the list is empty, for example when no model id had a mapping.
			thresholdTemplateRepository.saveModelAssociatedWithTemplate(newModelMappingInfoList);
		}
		else {
			// An unknown template id or a template from another domain is not an error here; the
			// call only logs and returns.
			logService.log(LogService.LOG_DEBUG, MessageFormat.format(
					"No threshold template, templateId: {0}", templateId));
		}
	}

	/**
	 * The business layer to unassign threshold template already assigned to model.
	 * 
	 * @param associationIdLists	list of the id of model belonging to managedDomain of MarkerModelToTemplateMapping
	 * @param managedDomain		managed domain of MarkerModelToTemplateMapping
	 * @throws SupplyManagementException
	 */
	@Override
	public void unassignTemplateToModel(List<Long> associationIdLists,
			Long managedDomain) throws SupplyManagementException {
		// Unassign is refused for the whole list when even one mapping in it has no template, so a
		// partial selection is never processed.
		if (validationToModelUnassign(associationIdLists, managedDomain)) {
			List<List<Long>> associationIdsDivisioned = MarkerSuppliesUtils.getSubLists(associationIdLists);
			for (List<Long> subAssociationIds : associationIdsDivisioned) {
				thresholdTemplateRepository.deleteModelAssociatedWithTemplate(subAssociationIds, managedDomain);
			}
		}
		else {
			IMessageCode messageCode = this.messageCodeManagerService
					.instance(MessageTypeEnum.Error,
							SeverityLevelEnum.Normal,
							"device.supplymgt.threshold.template.not.exists.template.to.unassign.message");
			throw new SupplyManagementException(
					messageCode,
					SupplyManagementException.SupplyManagementExceptionCode.UnavailableInput,
					MessageFormat.format(messageCode.getMessageFormat().toPattern(), "model"));
		}
	}

	/**
	 * The method to validate unassign action for MarkerModelToTemplateMapping list.
	 * 
	 * @param associationIdLists	list of IDs of MarkerModelToTemplateMapping
	 * @param managedDomain		managed domain of MarkerModelToTemplateMapping, SuppliesThresholdTemplate
	 * @return	true if every mapping has a SuppliesThresholdTemplate to unassign, otherwise false
	 */
	private boolean validationToModelUnassign(List<Long> associationIdLists,Long managedDomain) {
		boolean retVal = true;
		List<IModelAssociatedWithTemplate> mappingInfoWithNoTemplate = thresholdTemplateRepository.getModelMappingInfoWithNoTemplate(associationIdLists,managedDomain);
		if (CollectionUtils.isNotEmpty(mappingInfoWithNoTemplate)) {
			retVal = false;
		}
		return retVal;
	}

	/**
	 * The method to get SuppliesThresholdTemplate applied to model
	 * with managedDomainId and modelId.
	 * 
	 * @param modelId			
	 * @param managedDomainId	the domain id of XOA device management
	 * 
	 * @return SuppliesThresholdTemplate
	 */
	public SuppliesThresholdTemplate getThresholdTemplateOfModel(Long modelId, Long managedDomainId) {
		return thresholdTemplateRepository.getModelTemplate(managedDomainId, modelId);
	}

	/**
	 * Load the id list of ModelMappingInfo(MarkerModelToTemplateMapping) with list settings
	 * 
	 * @param listSettings
	 * 			   list settings to filter
	 * @return id list of ModelMappingInfo(MarkerModelToTemplateMapping)
	 */
	public List<Long> loadIdsForModelTemplateAssign(SupplyListSettings listSettings) {
		return thresholdTemplateRepository.getModelMappingIdList(listSettings);
	}

	/**
	 * Load the list of MarkerModelToTemplateMapping entity with list settings
	 * 
	 * @param listSettings
	 *            list settings to filter
	 * @return MarkerModelToTemplateMapping as ListWithTotal of IModelAssociatedWithTemplate
	 * @throws SupplyManagementException
	 *             thrown if an error occurs
	 */
	public ListWithTotal<IModelAssociatedWithTemplate> getListForModelAssociatedWithTemplate(
			SupplyListSettings listSettings)
					throws SupplyManagementException {

		// Same guard as the device listing: with no valid domain the repository is not queried,
		// and an empty list with total 0 is returned.
		if (listSettings.getManagedDomainId() != null 
				&& listSettings.getManagedDomainId()>0) {
			return thresholdTemplateRepository.getModelMappingList(listSettings);

		} else {
			logService.log(LogService.LOG_ERROR, MessageFormat.format(
					"[SupplyManagement Error]Method:{0}, Line No.:{1}, Error Msg:{2}",
					Thread.currentThread().getStackTrace()[1].getMethodName(), Thread
							.currentThread().getStackTrace()[1].getLineNumber(),
					"managedDomain is null"));
			return new ListWithTotal<IModelAssociatedWithTemplate>(
					new ArrayList<IModelAssociatedWithTemplate>(), 0L);
		}
	}

	/**
	 * Prepare a list of restrictions to apply on a query.
	 * 
	 */
	public List<Object> prepareRestrictionsForDeviceTemplate(
			IListingService<IResource> listingService,
			SupplyListSettings listSettings) throws ListingException {

		List<Object> restrictions = new ArrayList<Object>();

		IRestrictionFactory rf = listingService.getRestrictionFactory();

		// Get IDs of entities using group as filter
		// Also consider devices from nested groups if enabled
		IProperty<List<Long>> groupProperty = listSettings
				.isShowDevicesFromSubgroups() ? IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds
				: IDevice.IDeviceHostManagedPropertyIds.GroupResourceIds;

		// This throws if the device group id is null, and the exception propagates.
		restrictions.add(rf.eq(groupProperty.getId(), Long.valueOf(listSettings.getDeviceGroupId())));

		restrictions.add(rf.eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(),
				listSettings.getManagedDomainId()));
		
		// The device listing is limited twice by domain, once on the device's managed domain and
		// once on the domain of its template association.
		restrictions.add(rf.eq(IDeviceAssociatedWithTemplate.DomainId.getId(),
				listSettings.getManagedDomainId()));
		if (StringUtils.isNotBlank(listSettings.getSearch())) {
			// The search term is wrapped in % wildcards for a case-insensitive match anywhere in
			// serial number, model name, IP address or location; "abc" becomes "%abc%". Wildcard
			// characters inside the term are not escaped.
			String search = "%" + listSettings.getSearch() + "%";
			restrictions
					.add(rf.or(rf.or(rf.ilike(IDeviceProperties.SerialNumber.getId(), search),
							rf.ilike(IDeviceProperties.ModelName.getId(), search)),
								rf.or(rf.ilike(IDeviceProperties.IpAddress.getId(), search),
										rf.ilike(IDeviceProperties.Location.getId(), search))));
		}
		return restrictions;
	}

	/**
	 * Prepares the ordering of devices for the device template listing.
	 * A sort on "templateName" is mapped to "thresholdTemplate".
	 * 
	 * @param listSettings
	 *            list settings with sort column and direction
	 * @return list of ListingOrder, or null if no sort column is set
	 */
	public List<ListingOrder> prepareOrderingForDeviceTemplate(SupplyListSettings listSettings)
	{
		List<ListingOrder> orderList = null;
		if (listSettings.getSort() != null)
		{
			orderList = new ArrayList<ListingOrder>();

			String sortField = listSettings.getSort();

			// The grid's "templateName" column is sorted by the "thresholdTemplate" property, the
			// association this listing holds.
			if (sortField.equalsIgnoreCase("templateName")) {
				sortField = "thresholdTemplate";
			}
			// Ascending unless the direction is "desc"; a null direction sorts ascending.
			orderList.add(new ListingOrder(sortField, (!"desc"
					.equalsIgnoreCase(listSettings.getDir()))));
		}
		return orderList;
	}

	/**
	 * Assign the same template to device(s). if device already has associated supplies threshold
	 * template and it will be overwritten.
	 * 
	 * @param deviceIdLists	list of device id to assign template
	 * @param templateId	template id to assign to devices
	 * @param managedDomain	managedDomain of the devices to assign
	 */
	public void assignTemplateToDevice(List<Long> deviceIdLists,
			Long templateId, Long managedDomain) {

		List<IDeviceAssociatedWithTemplate> deviceWithTemplateLists = new ArrayList<IDeviceAssociatedWithTemplate>();
		SuppliesThresholdTemplate thresholdTemplate = null;

		thresholdTemplate = thresholdTemplateRepository.getThresholdTemplate(
				templateId, managedDomain);

		// As in model assignment, a template that is not found in the domain makes this a silent
		// no-op.
		if (thresholdTemplate != null) {
			for (Long deviceId : deviceIdLists) {

				DeviceAssociatedWithTemplate deviceWithTemplate = (DeviceAssociatedWithTemplate) thresholdTemplateRepository
						.getDeviceMappingInfo(managedDomain, deviceId);

				if (deviceWithTemplate == null) {
					deviceWithTemplate = new DeviceAssociatedWithTemplate();
				}
				deviceWithTemplate.setDeviceId(deviceId);
				deviceWithTemplate.setDomainId(managedDomain);
				deviceWithTemplate.setThresholdTemplate(thresholdTemplate);
				deviceWithTemplate.setAssignedDate(Calendar.getInstance());

				// All device mappings are collected first and then saved with a single repository
				// call.
				deviceWithTemplateLists.add(deviceWithTemplate);
			}
			thresholdTemplateRepository
					.saveDeviceAssociatedWithTemplate(deviceWithTemplateLists);
		}
	}

	/**
	 * The business layer to unassign threshold template already assigned to device(s).
	 * 
	 * @param deviceIdLists	list of device ids to unassign template
	 * @param managedDomain	managedDomain of the devices
	 * @throws SupplyManagementException 
	 * 
	 */
	public void unassignTemplateToDevice(List<Long> deviceIdLists,
			Long managedDomain) throws SupplyManagementException {
		if (validationToDeviceUnassign(deviceIdLists, managedDomain)) {
			List<List<Long>> deviceIdsDivisioned = MarkerSuppliesUtils.getSubLists(deviceIdLists);
			for (List<Long> subDeviceIds : deviceIdsDivisioned) {
				thresholdTemplateRepository.deleteDeviceAssociatedWithTemplate(subDeviceIds, managedDomain);
			}
		}
		else {
			IMessageCode messageCode = this.messageCodeManagerService
					.instance(MessageTypeEnum.Error,
							SeverityLevelEnum.Normal,
							"device.supplymgt.threshold.template.not.exists.template.to.unassign.message");
			throw new SupplyManagementException(
					messageCode,
					SupplyManagementException.SupplyManagementExceptionCode.UnavailableInput,
					MessageFormat.format(messageCode.getMessageFormat().toPattern(), "device"));
		}
	}

	/**
	 * The method to validate unassign action for DeviceAssociatedWithTemplate list.
	 * 
	 * @param deviceIdLists	list of device ids
	 * @param managedDomain		managed domain of DeviceAssociatedWithTemplate, SuppliesThresholdTemplate
	 * @return	true if every device has a SuppliesThresholdTemplate to unassign, otherwise false
	 */
	private boolean validationToDeviceUnassign(List<Long> deviceIdLists,
			Long managedDomain) {
		boolean retVal = true;
		// Any device in the list that has no assigned template makes the whole unassign fail.
		List<IDeviceAssociatedWithTemplate> mappingInfoWithNoTemplate = thresholdTemplateRepository.getDeviceMappingInfoWithNoTemplate(deviceIdLists,managedDomain);
		if (CollectionUtils.isNotEmpty(mappingInfoWithNoTemplate)) {
			retVal = false;
		}
		return retVal;
	}

	/**
	 * Get the SuppliesThresholdTemplate of a device
	 * 
	 * @param deviceId
	 *            id of the device
	 * @param managedDomainId
	 *            managedDomainId of the device
	 * @return the template assigned to the device
	 */
	public SuppliesThresholdTemplate getThresholdTemplateOfDevice(
			Long deviceId, Long managedDomainId) {
		return thresholdTemplateRepository.getDeviceTemplate(
				managedDomainId, deviceId);
	}

	/**
	 * Load the id list of Devices(DeviceAssociatedWithTemplate) with list settings
	 * 
	 * @param listSettings
	 *            list settings to filter
	 * @return id list of devices
	 * @throws SupplyManagementException
	 *             thrown if an error on listing service occurs
	 * 
	 */
	public List<Long> loadIdsForDeviceTemplateAssign(SupplyListSettings listSettings)
			throws SupplyManagementException {

		List<Long> ids = new ArrayList<Long>();
		if (listSettings == null) {
			// Return empty list
			return ids;
		}

		// Fetch Listing service service for class name - IDevice.
		IListingService<IResource> listingService = listingManagerService
				.getService(IDevice.class.getName(), DEVICETEMPLATE_LISTINGSERVICE);

		try {
			// Prepares the where clause restrictions according to settings
			List<Object> restrictions = prepareRestrictionsForDeviceTemplate(
					listingService, listSettings);

			ids = listingService.getResourceIdList(listingService.instanceQueryFilter(0,
					-1, null, restrictions));

		} catch (ListingException e) {
			IMessageCode messageCode = this.messageCodeManagerService
					.instance(MessageTypeEnum.Error,
							SeverityLevelEnum.Severe,
							"device.supplymgt.internal.error");
			throw new SupplyManagementException(
					messageCode,
					SupplyManagementException.SupplyManagementExceptionCode.ListingServiceError,
					messageCode.getMessageFormat().format(null));
		}
		return ids;
	}

	/**
	 * Load the list of DeviceAssociatedWithTemplate entity with list settings
	 * 
	 * @param listSettings
	 *            list settings to filter
	 * @return DeviceAssociatedWithTemplate as ListWithTotal of Map<String, Object>
	 * @throws SupplyManagementException
	 *             thrown if an error occurs
	 */
	public ListWithTotal<Map<String, Object>> getListForDeviceAssociatedWithTemplate(
			SupplyListSettings listSettings)
					throws SupplyManagementException {

		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();

		IListingService<IResource> listingService = null;

		List<IResource> list = null;

		long total = 0;

		// A null or non-positive domain id yields an empty page with total 0 and an error log, not
		// an exception.
		if (listSettings.getManagedDomainId() != null 
				&& listSettings.getManagedDomainId()>0) {
			try {

				// Fetch Listing service service for
				// class name - IDevice
				// with required properties
				// - SerialNumber, ThresholdTemplate
				listingService = listingManagerService.getService(
						IDevice.class.getName(),
						DEVICETEMPLATE_LISTINGSERVICE);

				int pageSize = listSettings.getLimit();

				int from = listSettings.getStart();

				List<Object> restrictions = prepareRestrictionsForDeviceTemplate(
						listingService, listSettings);

				List<ListingOrder> orderList = prepareOrderingForDeviceTemplate(listSettings);

				IQueryFilter queryFilter = listingService.instanceQueryFilter(from,
						pageSize, orderList, restrictions, DEVICETEMPLATE_SUPPORTED_PROPERTIES);

				// Count the total number of matching devices
				total = listingService.getTotal(queryFilter);

				Iterator<IResource> iterator;

				list = listingService.getListing(queryFilter);

				iterator = list.iterator();
				while (iterator.hasNext()) {

					IResource resource = iterator.next();

					Map<String, Object> entry = new HashMap<String, Object>();

					entry.put(ID, resource.getResourceId());

					for (IProperty<?> property : DEVICETEMPLATE_SUPPORTED_PROPERTIES) {

						// The threshold template property holds the template entity itself, so
						// only its name is put in the row, under the TemplateName key rather than
						// the property's own id. A device with no template gets "".
						if (StringUtils.equals(property.getId(), IDeviceAssociatedWithTemplate.ThresholdTemplate.getId())) {
							SuppliesThresholdTemplate template = (SuppliesThresholdTemplate)resource.getPropertyValue(property);
							String assignedTemplateName = "";
							if (template != null) {
								assignedTemplateName = ObjectUtils.toString(template.getTemplateName(), "");
							}
							entry.put(SuppliesThresholdTemplate.TemplateName.getId(), assignedTemplateName);
						}
						else {
							entry.put(property.getId(), getPropertyValue(resource, property));
						}
					}

					result.add(entry);
				}

			} catch (Exception e) {

				e.printStackTrace();
				IMessageCode messageCode = this.messageCodeManagerService
						.instance(MessageTypeEnum.Error,
								SeverityLevelEnum.Severe,
								"device.supplymgt.internal.error");
				throw new SupplyManagementException(
						messageCode,
						SupplyManagementException.SupplyManagementExceptionCode.ListingServiceError,
						messageCode.getMessageFormat().format(null));
			}
		} else {
			logService.log(LogService.LOG_ERROR, MessageFormat.format(
					"[SupplyManagement Error]Method:{0}, Line No.:{1}, Error Msg:{2}",
					Thread.currentThread().getStackTrace()[1].getMethodName(), 
					Thread.currentThread().getStackTrace()[1].getLineNumber(),
					"managedDomain is null"));
		}
		return new ListWithTotal<Map<String, Object>>(result, total);
	}
	

	/**
	 * Get DEVICETEMPLATE_LISTINGSERVICE value
	 * 
	 * @return List<IProperty<?>>
	 * see also {@link #DEVICETEMPLATE_LISTINGSERVICE}
	 */
	public List<IProperty<?>> getFilterForDevicetemplateListingservice()
	{
		// Returns the shared constant; Arrays.asList gives a fixed-size list, so callers cannot
		// add or remove entries.
		return DEVICETEMPLATE_LISTINGSERVICE;
	}
	
	/**
	 * The business layer to save a default template through repository of DAO.
	 * 
	 * @param managedDomainId
	 *  			the managed domain id to save default template as
	 * @throws SupplyManagementException
	 *             thrown if an error on saving the template occurs
	 * @throws NullPointerException
	 * 			   thrown if there is null argument
	 */
	public void saveThresholdTemplateAsDefault(Long managedDomainId) throws SupplyManagementException, NullPointerException {
		// The default template starts from the entity's own default values; only domain, name,
		// description, create date and the default flag are set here.
		SuppliesThresholdTemplate defaultSMThresholdTemplate = SuppliesThresholdTemplate.initializedToDefaultValue();
		defaultSMThresholdTemplate.setDomainId(managedDomainId);
		defaultSMThresholdTemplate.setTemplateName(DEFAULT_THRESHOLD_TEMPLATE_NAME);
		defaultSMThresholdTemplate.setTemplateDesc(DEFAULT_THRESHOLD_TEMPLATE_DESCRIPTION);
		defaultSMThresholdTemplate.setCreateDate(Calendar.getInstance());
		defaultSMThresholdTemplate.setDefaultTemplate(true);
		
		// It goes through the normal save path, so a domain that already has a template with this
		// name fails here as "already exists".
		saveThresholdTempalte(defaultSMThresholdTemplate);
	}
	
	/**
	 * Starts a background thread that compares the managed domains in XOA with
	 * those in the db and saves a default template for each domain new in XOA,
	 * retrying until the listing service is available.
	 * 
	 * @throws InterruptedException 
	 * 			   Thrown if there is an interruption
	 */
	public void init() throws InterruptedException  {
		// init returns as soon as the thread starts, so default templates may not exist yet when
		// other methods are first called.
		Thread t = new Thread(new Runnable() {
			public void run() {
				IListingService<IManagedDomain> listingService = null;
				int counter = 0;
				boolean initSuccess = false;
				// The pre-increment makes this at most 299 attempts, about 300 ms apart, so the
				// thread gives up after roughly ninety seconds if the listing service never
				// appears.
				while (++counter < 300) {
					listingService = listingManagerService
							.getService(IManagedDomain.class.getName());
					if (listingService != null) {
						try {
							IQueryFilter queryFilter = listingService
									.instanceQueryFilter(0, -1, null,
											new ArrayList<Object>());
							List<Long> managedDomainIds = listingService
									.getResourceIdList(queryFilter);
							List<Long> dbManagedDomainIds = thresholdTemplateRepository.getAllManagedDomainId();
							// CollectionUtils.subtract keeps only domain ids listed in XOA but not
							// in the db, so only those get a default template saved here. An id
							// occurring more often in the XOA list than in the db list also lands
							// in the result, once per excess occurrence.
							Collection<Long> newManagedDomainIds = CollectionUtils.subtract(managedDomainIds, dbManagedDomainIds);
							if (CollectionUtils.isNotEmpty(newManagedDomainIds)) {
								for (Long managedDomainId : newManagedDomainIds) {
									saveThresholdTemplateAsDefault(managedDomainId);
								}
							}
							initSuccess = true;
						} catch (ListingException e) {
							logService.log(LogService.LOG_ERROR,
									"Listing Service Exception: ", e);
							// A listing or save failure ends the background thread with an
							// unchecked exception instead of retrying, so only a null service, not
							// a failing one, gets another attempt.
							throw new IllegalStateException(e);
						} catch (SupplyManagementException e) {
							logService.log(LogService.LOG_ERROR,
									"Save Threshold Template Exception: ", e);
							throw new IllegalStateException(e);
						} catch (NullPointerException e) {
							logService.log(LogService.LOG_ERROR,
									"Save Threshold Template Exception: ", e);
							throw new IllegalStateException(e);
						}
					}
					if (!initSuccess) {
						try {
							// An interrupt during the sleep is logged, the interrupt status is
							// restored and the retry loop ends.
							Thread.sleep(300L);
						} catch (InterruptedException e) {
							logService.log(LogService.LOG_ERROR,
									MessageFormat.format("Interrupted is occurred.", e.getMessage()));
							Thread.currentThread().interrupt();
							break;
						}
					} else {
						break;
					}
				}
				// Reached after all attempts find no listing service; the caller of init is never
				// told, because the work runs on its own thread.
				if (!initSuccess) {
					logService
							.log(LogService.LOG_ERROR,
									"[SupplyManagement Log]SupplyThresholdTemplateManager initialization failed");
				}// end if (!initSuccess)
			}
		});//end new Thread(new Runnable() {
		t.start();
	}
	
	/**
	 * The method to validate delete for SuppliesThresholdTemplate list.
	 * 
	 * @param templateIds	list of template ids
	 * @param managedDomain		managed domain of SuppliesThresholdTemplate
	 * @return	true if the default template is not among the ids, otherwise false
	 */
	private boolean validationToDeleteTemplate(List<Long> templateIds,Long managedDomain) {
		boolean retVal = true;
		SuppliesThresholdTemplate defaultTemplate = thresholdTemplateRepository.getDefaultThresholdTemplate(managedDomain);
		// The default template's id is wrapped in a one-element list, so the check is true when
		// that id appears at least once among the ids to delete. A domain with no default template
		// has nothing to protect, so the check passes.
		if (defaultTemplate != null
				&& CollectionUtils.isSubCollection(Arrays.asList(defaultTemplate.getResourceId()), templateIds)) {
			retVal = false;
		}
		return retVal;
	}
}
