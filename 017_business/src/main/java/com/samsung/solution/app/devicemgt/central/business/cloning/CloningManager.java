/*
 * Stores device cloning data as files in a repository and lists, counts and removes those files.
 * Data comes either from a live device or from an uploaded stream. For a device, the device is
 * found by id through the listing service and a data collection task is run for the single
 * property. After a bounded wait, the bytes from the matching result are added under the device
 * model with a host name and timestamp file name. Listings are paged and sorted by the repository,
 * then each entry gets its localized file type from the configuration descriptor that matches its
 * file type.
 */
package com.samsung.solution.app.devicemgt.central.business.cloning;

import com.samsung.solution.app.devicemgt.central.localapi.cloning.CloningException;
import com.samsung.solution.app.devicemgt.central.localapi.cloning.CloningFileInfo;
import com.samsung.solution.app.devicemgt.central.localapi.cloning.ICloningFileRepository;
import com.samsung.solution.app.devicemgt.central.localapi.cloning.ICloningManager;
import com.samsung.solution.app.devicemgt.central.localapi.datacollection.DeviceDataCollectionTaskResult;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationItemDescriptor;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationParametersService;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.IDeviceDataCollectionService;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.Result;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.ListingException;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.scheduler.CompletedTaskStateEnum;
import net.obsalio.scheduler.ITask;
import net.obsalio.scheduler.ITaskManagerService;
import net.obsalio.scheduler.TaskManagerException;

/**
 * Delegates storage to the injected repository; every field is final and set once by the
 * constructor.
 */
public class CloningManager implements ICloningManager {

	/**
	 * Wait limit handed to waitForComplete for the collection task; 45 * 1000 gives 45000.
	 */
	private static final long DEVICE_DATA_COLLECTION_TIMEOUT = 45 * 1000;

	private final ICloningFileRepository cloningFileRepositoryManager;
	private final IListingManagerService listingManagerService;
	private final ITaskManagerService taskManagerService;
	private final IDeviceDataCollectionService dataCollectionService;
	private final IMessageCodeManagerService messageCodeManagerService;
	private final IDeviceConfigurationParametersService configurationParametersService;

	public CloningManager(ICloningFileRepository cloningFileRepositoryManager,
			IListingManagerService listingManagerService,
			ITaskManagerService taskManagerService,
			IDeviceDataCollectionService dataCollectionService,
			IMessageCodeManagerService messageCodeManagerService,
			IDeviceConfigurationParametersService configurationParametersService) {
		this.cloningFileRepositoryManager = cloningFileRepositoryManager;
		this.listingManagerService = listingManagerService;
		this.taskManagerService = taskManagerService;
		this.dataCollectionService = dataCollectionService;
		this.messageCodeManagerService = messageCodeManagerService;
		this.configurationParametersService = configurationParametersService;
	}

	/**
	 * Each failure path throws CloningException: device not found, wait timed out, task not
	 * completed cleanly, no results for the device, or a failed result for the property. If no
	 * result carries the requested property id, the loop ends without storing anything and without
	 * throwing.
	 */
	@Override
	public void uploadCloningDataFromDevice(final Long deviceId,
			IProperty<?> propertyToClone) throws CloningException {
		try {

			IListingService<IDevice> listingService = listingManagerService
					.<IDevice>getService(IDevice.class.getName());
			// Restricts the listing to the resource whose id equals deviceId; only the first match
			// from the iterator is used.
			Object restriction = listingService.getRestrictionFactory()
					.eq(IResource.IResourcePropertyIds.ResourceId.getId(), deviceId);
			Iterator<IDevice> iterator = listingService
					.getIterator(Collections.singletonList(restriction));
			IDevice device = null;
			if (iterator.hasNext()) {
				device = iterator.next();

				// The task covers exactly one device and one property, so the result lookup below
				// only needs that pair.
				ITask task = dataCollectionService.createRunnableTask(
						Collections.singleton(device.getResourceId()),
						Collections.singleton(propertyToClone));

				taskManagerService.start(task);
				// The task must be started before waiting; a false return means it did not finish
				// within the limit and is reported with the generic add-failed message code.
				if (!taskManagerService.waitForComplete(
						DEVICE_DATA_COLLECTION_TIMEOUT, task)) {
					IMessageCode mc = messageCodeManagerService.instance(
							MessageTypeEnum.Error, SeverityLevelEnum.High,
							"cloningmgt.repositorymanager.add.failed");
					throw new CloningException(mc,
							CloningException.CloningCode.DeviceManagementError, mc
									.getMessageFormat().format(null));
				} else {

					// Any completed state other than CompletedNoErrors, including completion with
					// errors, is treated as a failure.
					if (task.getCompletedTaskState().equals(
							CompletedTaskStateEnum.CompletedNoErrors)) {
						// The cast assumes the data collection task stores its per-device results
						// as a DeviceDataCollectionTaskResult.
						DeviceDataCollectionTaskResult ddct = (DeviceDataCollectionTaskResult) task
								.getCompletedPrivateData();

						// Results are looked up with the deviceId argument, which the listing
						// restriction has already matched against the resource id.
						Collection<Result<Result.ResultEnum, IProperty<?>>> resultCollection = ddct
								.getResultForDevice(deviceId);
						if (resultCollection == null) {
							IMessageCode mc = messageCodeManagerService
									.instance(MessageTypeEnum.Error,
											SeverityLevelEnum.High,
											"cloningmgt.repositorymanager.add.failed");
							throw new CloningException(mc,
									CloningException.CloningCode.DeviceManagementError,
									mc.getMessageFormat().format(null));
						}
						Iterator<Result<Result.ResultEnum, IProperty<?>>> iterator2 = resultCollection
								.iterator();

						while (iterator2.hasNext()) {
							Result<Result.ResultEnum, IProperty<?>> result = iterator2
									.next();
							// Results for other properties are skipped; only the one whose id
							// equals the requested property is stored or reported.
							if (result.getValue().getId()
									.equals(propertyToClone.getId())) {
								if (Result.ResultEnum.Ok.equals(result.getResult())) {
									// The cast assumes the cloned property carries raw bytes,
									// which become the file content stream.
									IProperty<byte[]> content = (IProperty<byte[]>) result
											.getValue();
									// The same Calendar instant is used both in the file name and
									// as the stored date, so the two always agree.
									Calendar cal = Calendar.getInstance();
									SimpleDateFormat formatter = new SimpleDateFormat(
											"yyyy-MM-dd_HH-mm-ss");
									String formattedfileDate = formatter
											.format(cal.getTime());

									// File name is the host name, an underscore, then the local
									// time in yyyy-MM-dd_HH-mm-ss form; a host named pc1 gives
									// pc1_ followed by that stamp.
									String deviceName = device
											.getPropertyValue(IDeviceProperties.HostName)
											+ "_"
											+ formattedfileDate;
									// The property id becomes the stored file type, which
									// setLocalizedFileType later maps to a descriptor.
									cloningFileRepositoryManager.add(
											device
													.getPropertyValue(IDeviceProperties.ModelName),
											deviceName,
											propertyToClone.getId(),
											cal,
											new ByteArrayInputStream(content
													.getValue()));
								} else {
									// A failure cause contributes a message code only when it is a
									// DeviceManagementException that carries one.
									Exception exception = result
											.getFailureCause();
									IMessageCode mc = null;
									DeviceManagementException dme;
									if (exception instanceof DeviceManagementException) {
										dme = (DeviceManagementException) exception;
									} else {
										dme = null;
									}

									if (dme == null) {
										mc = null;
									} else {
										mc = dme.getMessageCode();
									}

									// Without a code, the generic add-failed key is used;
									// otherwise a fresh instance is built from the original type,
									// severity and id.
									if (mc == null) {
										mc = messageCodeManagerService
												.instance(MessageTypeEnum.Error,
														SeverityLevelEnum.High,
														"cloningmgt.repositorymanager.add.failed");
									} else {
										mc = messageCodeManagerService
												.instance(mc.getType(),
														mc.getSeverityLevel(),
														mc.getId());
									}
									throw new CloningException(
											mc,
											CloningException.CloningCode.DeviceManagementError,
											mc.getMessageFormat().format(null));
								}
							}
						}
					} else {
						IMessageCode mc = messageCodeManagerService.instance(
								MessageTypeEnum.Error, SeverityLevelEnum.High,
								"cloningmgt.repositorymanager.add.failed");
						throw new CloningException(mc,
								CloningException.CloningCode.DeviceManagementError, mc
										.getMessageFormat().format(null));
					}
				}
			} else {
				IMessageCode mc = messageCodeManagerService.instance(
						MessageTypeEnum.Error, SeverityLevelEnum.High,
						"cloningmgt.repositorymanager.add.failed");
				throw new CloningException(mc,
						CloningException.CloningCode.DeviceManagementError, mc
								.getMessageFormat().format(null));
			}
		} catch (ListingException e) {
			// The listing exception's code is reused as is and reported as a file add error.
			IMessageCode mc = e.getMessageCode();
			throw new CloningException(mc,
					CloningException.CloningCode.CloningFileAddError, mc
							.getMessageFormat().format(null));
		} catch (DeviceManagementException e) {
			// Handled like a failed result: the code is rebuilt through the service, or replaced
			// by the generic add-failed key when absent.
			IMessageCode mc = e.getMessageCode();

			if (mc == null) {
				mc = messageCodeManagerService.instance(MessageTypeEnum.Error,
						SeverityLevelEnum.High,
						"cloningmgt.repositorymanager.add.failed");
			} else {
				mc = messageCodeManagerService.instance(mc.getType(),
						mc.getSeverityLevel(), mc.getId());
			}
			throw new CloningException(mc,
					CloningException.CloningCode.DeviceManagementError, mc
							.getMessageFormat().format(null));
		} catch (TaskManagerException e) {
			// Errors from starting or waiting on the task keep their own message code and are
			// reported as a file add error.
			IMessageCode mc = e.getMessageCode();
			throw new CloningException(mc,
					CloningException.CloningCode.CloningFileAddError, mc
							.getMessageFormat().format(null));
		}
	}

	@Override
	public void uploadCloningDataFromFile(String deviceModel, String fileName,
			InputStream fileContent, String clongingDataType, String comment)
			throws CloningException {
		// The stored date is the time of upload, not any date taken from the file content.
		Calendar date = Calendar.getInstance();
		cloningFileRepositoryManager.add(deviceModel, fileName,
				clongingDataType, date, fileContent);
	}

	/**
	 * Updates the items in place and returns the same list; items with no matching descriptor keep
	 * whatever localized type they already had.
	 */
	private List<CloningFileInfo> setLocalizedFileType(
			List<CloningFileInfo> cloningFileInfo) {
		for (CloningFileInfo cloningFileInfoItem : cloningFileInfo) {

			// The file type is used as the descriptor id, and the descriptor's category name
			// becomes the localized label.
			IDeviceConfigurationItemDescriptor descriptor = configurationParametersService
					.getDescriptorById(cloningFileInfoItem.getFileType());
			if (descriptor != null)
				cloningFileInfoItem.setLocalizedFileType(descriptor
						.getConfigurationItemCategory().getName());
		}

		return cloningFileInfo;
	}

	@Override
	public List<CloningFileInfo> getCloningFileInfoList(String deviceModel,
			String search, String filter, int start, int limit,
			String sort, String dir) throws CloningException {
		
		// the repository sorts by the raw file type instead of its localized name
		if("localizedFileType".equals(sort))
			sort = "fileType";
		
		// Paging and direction pass straight through, so the repository decides order and range
		// before localization is applied.
		List<CloningFileInfo> cloningFileInfo = cloningFileRepositoryManager
				.getAll(deviceModel, search, filter, start, limit,
						sort, dir);

		return setLocalizedFileType(cloningFileInfo);
	}

	@Override
	public long getTotalCloningFileInfo(String deviceModel, String search,
			String filter, int start, int limit, String sort,
			String dir) throws CloningException {
		// The total depends only on model, search and filter, so it stays the same for every page
		// of the same query.
		return cloningFileRepositoryManager.getAllTotal(deviceModel, search,
				filter);
	}

	@Override
	public void removeCloningFile(Long id) throws CloningException {
		// Removal is delegated entirely to the repository by file id.
		cloningFileRepositoryManager.removeFile(id);
	}

	@Override
	public List<CloningFileInfo> getFileInfoList(List<Long> fileIds)
			throws CloningException {
		// Entries for the given ids get the same localized type lookup as the paged listing.
		return setLocalizedFileType(cloningFileRepositoryManager
				.getFilesInfo(fileIds));
	}

	@Override
	public List<String> getAvailableDeviceModels(Long managedDomainResourceId)
			throws CloningException {
		// Model names come straight from the repository for the given managed domain, without
		// further processing.
		return cloningFileRepositoryManager.getAvailableDeviceModels(managedDomainResourceId);
	}

}
