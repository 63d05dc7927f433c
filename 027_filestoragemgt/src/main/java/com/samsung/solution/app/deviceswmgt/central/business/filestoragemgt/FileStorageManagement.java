/*
 * Stores files in a software repository and keeps a matching metadata record for each one through
 * iFileStorageRepository. The three uploadFile overloads take a multipart upload, a File or a byte
 * array, and follow the same path: find or create the named repository, parse the bytes with
 * iFileStorageUtil.parseForm, check for a duplicate, write the repository entry, save the metadata
 * record, then log an event. removeFile, updateSetID and getRepositoryDetail work on the fixed
 * "FILESTORAGE" repository, which initialized() creates at start. The fields version,
 * repositorySettings and repository hold state that is shared across calls on one instance.
 */
package com.samsung.solution.app.deviceswmgt.central.business.filestoragemgt;

import com.samsung.dpd.sopapi.storage.FileInformation;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.business.IFileStorageManagement;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.business.IFileStorageUtils;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.dao.IFileStorageRepositoryInfo;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.exception.FSError;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.exception.FileStorageException;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.exception.FileStorageMessageException;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.FSFileUtilsResult;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.FSOperationResult;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.FileStorageInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.obsalio.ext.log.EventTypeEnum;
import net.obsalio.ext.log.IEventLogEntry;
import net.obsalio.ext.log.IEventLogService;
import net.obsalio.ext.log.LogException;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.software.repository.IRepository;
import net.obsalio.software.repository.IRepositoryEntry;
import net.obsalio.software.repository.IRepositoryService;
import net.obsalio.software.repository.RepositoryException;
import net.obsalio.software.repository.RepositorySettings;
import net.obsalio.solutionplatform.aa.SecurityUtils;

import org.apache.commons.io.IOUtils;
import org.osgi.framework.Version;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

/**
 * Upload, remove and updateSetID run in Spring transactions at READ_COMMITTED isolation;
 * rollbackFor adds FileStorageException to Spring's default rollback on unchecked exceptions.
 */
public class FileStorageManagement implements IFileStorageManagement {

	// Managers
	private LogService logService;
	private IRepositoryService repositoryService;
	private IFileStorageRepositoryInfo iFileStorageRepository;
	private IFileStorageUtils iFileStorageUtil;
	/**
	 * Cached "FILESTORAGE" repository, filled lazily and used only by getRepositoryDetail; the
	 * upload methods declare a local variable of the same name that hides this field.
	 */
	private IRepository repository;
	private IMessageCodeManagerService messageCodeManagerService;
	private IEventLogService eventLogService;

	/**
	 * "8859_1" is Java's alias for ISO-8859-1. Each upload encodes the incoming name to ISO-8859-1
	 * bytes and decodes those bytes as UTF-8, which rebuilds a UTF-8 name that was read as
	 * Latin-1; characters outside ISO-8859-1 become '?' when encoded.
	 */
	private final static String CHAR_ENCODING_ISO8859 = "8859_1";
	private final static String CHAR_ENCODING_UTF8 = "UTF-8";

	/**
	 * These three limits are copied into every RepositorySettings built by an upload or by
	 * createRepository, so setter changes apply from the next such call.
	 */
	private Long maxRepositorySizeMb;
	private Long maxRepositoryEntrySizeMb;
	private List<String> allowedExtensionList;

	/**
	 * Overwritten by every upload and read only when that upload has to create a missing
	 * repository.
	 */
	private RepositorySettings repositorySettings;

	/**
	 * Package-private and reset to 1.0.0 by every upload, so every stored entry gets that version.
	 */
	Version version;

	/**
	 * Only stores its collaborators and limits; no repository lookup happens until initialized()
	 * is called.
	 */
	public FileStorageManagement(LogService log, IRepositoryService repositoryService,
			IFileStorageRepositoryInfo iFileStorageRepository, IFileStorageUtils iFileStorageUtils,
			IMessageCodeManagerService messageCodeManagerService, IEventLogService eventLogService,
			Long maxRepositorySizeMb, Long maxRepositoryEntrySizeMb, List<String> allowedExtensionList) {
		this.logService = log;
		this.repositoryService = repositoryService;
		this.iFileStorageRepository = iFileStorageRepository;
		this.iFileStorageUtil = iFileStorageUtils;
		this.messageCodeManagerService = messageCodeManagerService;
		this.eventLogService = eventLogService;
		this.maxRepositorySizeMb = maxRepositorySizeMb;
		this.maxRepositoryEntrySizeMb = maxRepositoryEntrySizeMb;
		this.allowedExtensionList = allowedExtensionList;
	}

	/**
	 * Initialization method.
	 */
	public void initialized() {

		logService.log(LogService.LOG_DEBUG, "FileStorageMgtListing initialized");

		// Create repository first time
		try {
			// createRepository already catches RepositoryException itself; this catch also absorbs
			// runtime failures, so a repository error at start only logs a warning and does not
			// fail initialization.
			createRepository();
		} catch (Exception e) {
			logService.log(LogService.LOG_WARNING,
					"FileStorageManagement.createRepository() Repository creation failed. Exception while creating Repository first time", e);
		}

	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = FileStorageException.class)
	public FSOperationResult uploadFile(String repositoryName, MultipartFile file) throws Exception {
		FileStorageInfo fs = null;

		String fileId = null;
		String newName = null;
		FileInformation.Type type;
		// getBytes() is called twice, once for the length and once for the data; parseForm
		// receives both values.
		int fileSize = file.getBytes().length;
		byte[] data = file.getBytes();
		// The stored entry name is the decoded original name, a '^', and a random UUID. For
		// example "a.frm" becomes "a.frm^" plus 36 UUID characters, so repeated uploads of the
		// same file name never collide in the repository.
		String fileName = new String(file.getOriginalFilename().getBytes(CHAR_ENCODING_ISO8859),
				CHAR_ENCODING_UTF8) + "^" + UUID.randomUUID().toString();

		// version and repositorySettings are instance fields that every upload overwrites.
		// Concurrent calls on this shared object can see each other's values.
		version = new Version("1.0.0");// default version

		// The caller chooses the repository name; if no repository by that name exists, one is
		// created with the current limits before anything else happens.
		IRepository repository = repositoryService.getRepository(repositoryName);

		repositorySettings = new RepositorySettings(true, maxRepositorySizeMb, maxRepositoryEntrySizeMb,
				allowedExtensionList);

		if (null == repository) {
			repository = repositoryService.create(repositoryName, repositorySettings);
		}

		// The type, key and name used for duplicate detection and for the metadata record come
		// from the file content, not from the uploaded name. String.valueOf turns a null key into
		// the text "null".
		FSFileUtilsResult result = iFileStorageUtil.parseForm(data, fileSize);
		type = result.getType();
		fileId = String.valueOf(result.getKey());
		newName = result.getName();

		FSOperationResult rtn = new FSOperationResult();

		if (result.getStatus() == FSFileUtilsResult.StatusType.SUCCESS) {
			// Duplicates are matched on the parsed type, key and name. The UUID-suffixed fileName
			// is not used here because it never repeats.
			if (!iFileStorageRepository.isExistDuplicateID(type.toString(), fileId, newName)) {

				// The content is read a second time through getInputStream. The repository entry
				// is written before the metadata record, and the id of the saved record becomes
				// the returned file id.
				repository.createRepositoryEntry(fileName, version, file.getInputStream(), "FILESTORAGE");
				fs = iFileStorageRepository.saveFileStroage(fileName, newName, type.toString(), fileSize, fileId);

				rtn.setSuccess(true);
				rtn.setFileId(fs.getId());
				// A failure to log the event is only printed, so it never changes the result or
				// triggers a rollback.
				IEventLogEntry eventLogEntry = eventLogService.instance(
						IEventLogService.SystemEventLogIds.Application.toString(), "deviceswmgt.central", EventTypeEnum.Information,
						file.getOriginalFilename() + " Repository Created.", "Font/Form/Macro Management",
						SecurityUtils.getUserId());// Event
				// log
				try {
					eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.toString(), eventLogEntry);
				} catch (LogException e) {
					e.printStackTrace();
				}
			} else {
				// A duplicate is reported with success true and error 222, so callers must check
				// the error info as well as the success flag; nothing is stored in this case.
				rtn.setSuccess(true);
				rtn.setErrorInfo(new FSError(222, "exists"));
			}

		} else {
			// When parsing fails, nothing is written; the method sets error 333 and logs an Error
			// event under the original file name.
			rtn.setErrorInfo(new FSError(333, "error"));
			IEventLogEntry eventLogEntry = eventLogService.instance(
					IEventLogService.SystemEventLogIds.Application.toString(), "deviceswmgt.central", EventTypeEnum.Error,
					file.getOriginalFilename() + " Repository Created Error.", "Font/Form/Macro Management",
					SecurityUtils.getUserId());// Event
			// log
			try {
				eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.toString(), eventLogEntry);
			} catch (LogException e) {
				e.printStackTrace();
			}
		}

		return rtn;
	}

	/**
	 * Does the same as the multipart overload, but reads a file from disk. The whole file is
	 * loaded into memory once, and that one byte array feeds both parseForm and the repository
	 * entry.
	 */
	@Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = FileStorageException.class)
	public FSOperationResult uploadFile(String repositoryName, File file)
			throws Exception {

		FileStorageInfo fs = null;
		String fileId = null;
		String newName = null;
		FileInformation.Type type;

		String fileName = new String(file.getName().getBytes(CHAR_ENCODING_ISO8859), CHAR_ENCODING_UTF8)
				+ "^" + UUID.randomUUID().toString();

		InputStream in = null;
		InputStream inputStream = null;
		byte[] bytes = null;

		FSOperationResult rtn = new FSOperationResult();

		version = new Version("1.0.0");// default version

		try {

			IRepository repository = repositoryService.getRepository(repositoryName);

			repositorySettings = new RepositorySettings(true, maxRepositorySizeMb, maxRepositoryEntrySizeMb,
					allowedExtensionList);

			if (null == repository) {
				repository = repositoryService.create(repositoryName, repositorySettings);
			}

			in = new FileInputStream(file);

			bytes = IOUtils.toByteArray(in);
			// A ByteArrayInputStream over the buffered bytes lets the entry be written without
			// reopening the file after parsing.
			inputStream = new ByteArrayInputStream(bytes);

			FSFileUtilsResult result = iFileStorageUtil.parseForm(bytes, bytes.length);
			type = result.getType();
			fileId = String.valueOf(result.getKey());
			newName = result.getName();

			if (result.getStatus() == FSFileUtilsResult.StatusType.SUCCESS) {
				if (!iFileStorageRepository.isExistDuplicateID(type.toString(), fileId,
						newName)) {
					repository.createRepositoryEntry(fileName, version, inputStream, "Font/Form/Macro");
					fs = iFileStorageRepository
							.saveFileStroage(fileName, newName, type.toString(), bytes.length, fileId);

					rtn.setSuccess(true);
					rtn.setFileId(fs.getId());
					IEventLogEntry eventLogEntry = eventLogService.instance(
							IEventLogService.SystemEventLogIds.Application.toString(),
							"deviceswmgt.central", EventTypeEnum.Information,
							file.getName() + " Repository Created.", "Font/Form/Macro Management",
							SecurityUtils.getUserId());// Event
					try {
						eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.toString(),
								eventLogEntry);
					} catch (LogException e) {
						e.printStackTrace();
					}
				} else {
					rtn.setSuccess(true);
					rtn.setErrorInfo(new FSError(222, "exists"));
				}

			} else {
				rtn.setErrorInfo(new FSError(333, "error"));
				// Unlike the success event, this error event uses the generated entry name,
				// including its UUID suffix.
				IEventLogEntry eventLogEntry = eventLogService.instance(
						IEventLogService.SystemEventLogIds.Application.toString(),
						"deviceswmgt.central", EventTypeEnum.Error,
						fileName + " Repository Created Error.", "Font/Form/Macro Management",
						SecurityUtils.getUserId());// Event
				try {
					eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.toString(),
							eventLogEntry);
				} catch (LogException e) {
					e.printStackTrace();
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
		}

		return rtn;
	}

	/**
	 * Does the same as the other overloads, with the name taken from info and the content from the
	 * byte array; the data is wrapped in a stream only when an entry is actually written.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = FileStorageException.class)
	public FSOperationResult uploadFile(String repositoryName, byte[] file, FileStorageInfo info) throws Exception {

		FileStorageInfo fs = null;

		String fileId = null;
		String newName = null;
		FileInformation.Type type;

		String fileName = new String(info.getFileName().getBytes(CHAR_ENCODING_ISO8859), CHAR_ENCODING_UTF8)
				+ "^" + UUID.randomUUID().toString();

		version = new Version("1.0.0");// default version

		FSOperationResult rtn = new FSOperationResult();
		InputStream inputStream = null;

		IRepository repository = repositoryService.getRepository(repositoryName);

		repositorySettings = new RepositorySettings(true, maxRepositorySizeMb, maxRepositoryEntrySizeMb,
				allowedExtensionList);

		if (null == repository) {
			repository = repositoryService.create(repositoryName, repositorySettings);
		}

		FSFileUtilsResult result = iFileStorageUtil.parseForm(file, file.length);
		type = result.getType();
		fileId = String.valueOf(result.getKey());
		newName = result.getName();

		// Because && short-circuits, the duplicate check runs only after a successful parse. The
		// else-if then tests the status again to tell the two cases apart: a successful parse of a
		// duplicate gives error 222 with success true, and a failed parse gives error 333 without
		// touching the database.
		if (result.getStatus() == FSFileUtilsResult.StatusType.SUCCESS
				&& !iFileStorageRepository.isExistDuplicateID(type.toString(), fileId,
						newName)) {
			inputStream = new ByteArrayInputStream(file);

			repository.createRepositoryEntry(fileName, version, inputStream, "Font/Form/Macro");
			fs = iFileStorageRepository
					.saveFileStroage(fileName, newName, type.toString(), file.length, fileId);

			rtn.setSuccess(true);
			rtn.setFileId(fs.getId());
			IEventLogEntry eventLogEntry = eventLogService.instance(
					IEventLogService.SystemEventLogIds.Application.toString(),
					"deviceswmgt.central", EventTypeEnum.Information,
					info.getFileName() + " Repository Created.", "Font/Form/Macro Management",
					SecurityUtils.getUserId());// Event
			try {
				eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.toString(),
						eventLogEntry);
			} catch (LogException e) {
				e.printStackTrace();
			}
		} else if (result.getStatus() == FSFileUtilsResult.StatusType.SUCCESS) {
			rtn.setSuccess(true);
			rtn.setErrorInfo(new FSError(222, "exists"));
		} else {
			rtn.setErrorInfo(new FSError(333, "error"));
			IEventLogEntry eventLogEntry = eventLogService.instance(
					IEventLogService.SystemEventLogIds.Application.toString(),
					"deviceswmgt.central", EventTypeEnum.Error,
					fileName + " Repository Created Error.", "Font/Form/Macro Management",
					SecurityUtils.getUserId());// Event
			try {
				eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.toString(),
						eventLogEntry);
			} catch (LogException e) {
				e.printStackTrace();
			}
		}

		return rtn;
	}

	/**
	 * Deletes the metadata record for the given name first, then removes the repository entry with
	 * that exact name from "FILESTORAGE". It returns true only when exactly one entry matched and
	 * the remove call returned a repository.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = FileStorageException.class)
	public boolean removeFile(String name) throws FileStorageMessageException {
		boolean rtnValue = false;

		try {
			// Any FileStorageException from the metadata delete is wrapped in a
			// FileStorageMessageException with the internal-error message code, and the repository
			// is not touched.
			iFileStorageRepository.deleteFileStroage(name);
		} catch (FileStorageException e) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
					SeverityLevelEnum.Severe, "filestoragemgt.server.internal");
			throw new FileStorageMessageException(messageCode, FileStorageMessageException.FileStorageCode.Unknown,
					messageCode.getMessageFormat().format(null), e);
		}

		// The lookup always uses "FILESTORAGE", whatever repository name was passed at upload. If
		// the repository, listing service or restriction factory is null, the method returns false
		// even though the metadata record is already gone.
		IRepository repository = repositoryService.getRepository("FILESTORAGE");
		if (null != repository) {
			IListingService<IRepositoryEntry> listingService = repository.getListingService();
			if (null != listingService) {
				IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
				if (null != restrictionFactory) {
					try {
						List<Object> criteria = new ArrayList<Object>();
						criteria.add(restrictionFactory.eq("name", name));
						// Uses the same 0 and 1 bounds as getRepositoryDetail but no ordering, so
						// the entry is removed only when the listing returns exactly one match.
						IQueryFilter filter = listingService.instanceQueryFilter(0, 1, null, criteria);
						List<IRepositoryEntry> resultList = listingService.getListing(filter);
						if (resultList != null && resultList.size() == 1) {
							IRepository rtn = repository.remove(resultList.get(0));

							if (rtn != null) {
								try {
									rtnValue = true;
								} catch (NumberFormatException e) {
									IMessageCode messageCode = messageCodeManagerService
											.instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe,
													"filestoragemgt.server.internal");
									throw new FileStorageMessageException(messageCode,
											FileStorageMessageException.FileStorageCode.Unknown,
											messageCode.getMessageFormat().format(null), e);
								}
							}
						}
					} catch (ListingException e) {
						// Listing and repository failures are both rethrown as
						// FileStorageMessageException with the same internal-error message code.
						IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
								SeverityLevelEnum.Severe, "filestoragemgt.server.internal");
						throw new FileStorageMessageException(messageCode,
								FileStorageMessageException.FileStorageCode.Unknown,
								messageCode.getMessageFormat().format(null), e);
					} catch (RepositoryException e) {
						IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
								SeverityLevelEnum.Severe, "filestoragemgt.server.internal");
						throw new FileStorageMessageException(messageCode,
								FileStorageMessageException.FileStorageCode.Unknown,
								messageCode.getMessageFormat().format(null), e);
					}
				}
			}
		}

		return rtnValue;
	}

	/**
	 * Finds the stored entry by exact name, reads its bytes, and returns a copy whose key is
	 * replaced by fileIDValue. It returns null if no single entry matches or the repository
	 * services are missing. Nothing is written back to the repository or the metadata store here.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = FileStorageException.class)
	public byte[] updateSetID(String name, String fileIDValue) throws Exception {
		byte[] convertData = null;
		IRepository repository = repositoryService.getRepository("FILESTORAGE");
		if (null != repository) {
			IListingService<IRepositoryEntry> listingService = repository.getListingService();
			if (null != listingService) {
				IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
				if (null != restrictionFactory) {
					InputStream is = null;
					try {
						List<Object> criteria = new ArrayList<Object>();
						criteria.add(restrictionFactory.eq("name", name));
						IQueryFilter filter = listingService.instanceQueryFilter(0, 1, null, criteria);
						List<IRepositoryEntry> resultList = listingService.getListing(filter);
						if (resultList != null && resultList.size() == 1) {

							InputStream inputStream = null;
							// The entry's URI is treated as a local file path, turned into a URL,
							// and read completely into memory.
							URL url = new File(resultList.get(0).getUri()).toURL();
							inputStream = url.openStream();
							byte[] bytes = IOUtils.toByteArray(inputStream);
							inputStream.close();

							// The content is parsed again so that setFormKey receives the current
							// key and type along with the new value. For example, a stored key 5
							// and fileIDValue "9" pass "9", "5", the type and the length.
							FSFileUtilsResult result = iFileStorageUtil.parseForm(bytes, bytes.length);
							is = iFileStorageUtil.setFormKey(bytes, fileIDValue, String.valueOf(result.getKey()), result.getType().toString(), bytes.length);
							
							// A null stream from setFormKey means the key could not be set; this
							// is reported as an internal error instead of returning null.
							if(is == null){
								IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
										SeverityLevelEnum.Severe, "filestoragemgt.server.internal");
								throw new FileStorageMessageException(messageCode,
										FileStorageMessageException.FileStorageCode.Unknown,
										messageCode.getMessageFormat().format(null));
							}
							
							convertData = IOUtils.toByteArray(is);
						}
					} catch (ListingException e) {
						IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
								SeverityLevelEnum.Severe, "filestoragemgt.server.internal");
						throw new FileStorageMessageException(messageCode,
								FileStorageMessageException.FileStorageCode.Unknown,
								messageCode.getMessageFormat().format(null), e);
					} finally {
						try {
							if (is != null)
								is.close();
						} catch (IOException e) {
							IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
									SeverityLevelEnum.Severe, "filestoragemgt.server.internal");
							throw new FileStorageMessageException(messageCode,
									FileStorageMessageException.FileStorageCode.Unknown,
									messageCode.getMessageFormat().format(null), e);
						}
					}
				}
			}
		}
		return convertData;
	}

	/**
	 * Returns the existing "FILESTORAGE" repository, or creates one with the current limits. If
	 * creation fails, it logs an error and returns null.
	 */
	private IRepository createRepository() {
		IRepository repository = repositoryService.getRepository("FILESTORAGE");
		if (repository == null) {
			try {
				return repositoryService.create("FILESTORAGE", new RepositorySettings(true,
						maxRepositorySizeMb, maxRepositoryEntrySizeMb, allowedExtensionList));
			} catch (RepositoryException e) {
				e.printStackTrace();
				logService
						.log(LogService.LOG_ERROR,
								"FileStorageManagement.createRepository() Repository creation failed. File Storage Management will not be possible!");
			}
		}

		// A successful create has already returned, so this info message is logged only when the
		// repository already existed.
		if (repository != null) {
			logService
					.log(LogService.LOG_INFO,
							"FileStorageManagement.createRepository() Repository created for File Storage Management with name: FILESTORAGE");
		}

		return repository;
	}

	/**
	 * Returns the first entry whose name equals fileName, ordered on "id", or null if there is
	 * none. It caches the "FILESTORAGE" repository in the field on first use.
	 */
	@Override
	public IRepositoryEntry getRepositoryDetail(String fileName) throws FileStorageMessageException {
		IRepositoryEntry repEntry = null;
		if (repository == null) {
			repository = repositoryService.getRepository("FILESTORAGE");
		}
		IListingService<IRepositoryEntry> listingService = repository.getListingService();
		if (null != listingService) {
			ListingOrder order = new ListingOrder("id", true);
			List<ListingOrder> orderList = new ArrayList<ListingOrder>(1);
			orderList.add(order);

			IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
			if (null != restrictionFactory) {
				List<Object> criteria = new ArrayList<Object>();
				try {
					criteria.add(restrictionFactory.eq("name", fileName));
					IQueryFilter filter = listingService.instanceQueryFilter(0, 1, orderList, criteria);
					List<IRepositoryEntry> files = listingService.getListing(filter);
					if (null != files && files.size() > 0) {
						repEntry = files.get(0);
					}
				} catch (ListingException e) {
					IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
							SeverityLevelEnum.Severe, "filestoragemgt.server.internal");
					throw new FileStorageMessageException(messageCode,
							FileStorageMessageException.FileStorageCode.Unknown,
							messageCode.getMessageFormat().format(null), e);
				}
			}
		}
		return repEntry;
	}

	/**
	 * The limit accessors below read and replace the values that the next upload or
	 * createRepository call copies into a new RepositorySettings.
	 */
	public Long getMaxRepositorySizeMb() {
		return maxRepositorySizeMb;
	}

	public void setMaxRepositorySizeMb(Long maxRepositorySizeMb) {
		this.maxRepositorySizeMb = maxRepositorySizeMb;
	}

	public Long getMaxRepositoryEntrySizeMb() {
		return maxRepositoryEntrySizeMb;
	}

	public void setMaxRepositoryEntrySizeMb(Long maxRepositoryEntrySizeMb) {
		this.maxRepositoryEntrySizeMb = maxRepositoryEntrySizeMb;
	}

	public List<String> getAllowedExtensionList() {
		return allowedExtensionList;
	}

	public void setAllowedExtensionList(List<String> allowedExtensionList) {
		this.allowedExtensionList = allowedExtensionList;
	}

}
