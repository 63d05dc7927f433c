/*
 * Handles a multipart upload form submission and stores the uploaded "Filedata" part as an entry
 * in a named repository. Name, version and type come from request parameters, with defaults when
 * they are missing. The repository is found by name, or created from the settings held by the
 * controller. The file size is checked against the repository's own per-entry limit before the
 * entry is stored, and the optional custom action runs after it. Every outcome that reaches the
 * finally block picks either a success view or an error view with a code and message, and a
 * failure after the entry was created removes that entry again.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.fileupload;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IMessageCodeRetriever;

import java.util.List;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.software.repository.IRepository;
import net.obsalio.software.repository.IRepositoryEntry;
import net.obsalio.software.repository.IRepositoryService;
import net.obsalio.software.repository.RepositoryException;
import net.obsalio.software.repository.RepositorySettings;

import org.osgi.framework.Version;
import org.springframework.validation.BindException;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.multipart.support.DefaultMultipartHttpServletRequest;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.SimpleFormController;

public class FileuploadController extends SimpleFormController {
	/**
	 * Request parameter names read by getName, getVersion and getType.
	 */
	private static final String FILE_NAME = "fileName", FILE_VERSION = "fileVersion", FILE_TYPE = "fileType";
	/**
	 * Fallbacks for a missing or empty parameter; the version string must still parse as an OSGi
	 * Version in onSubmit.
	 */
	private static final String DEFAULT_VERSION = "1.0.0", DEFAULT_TYPE = "DefaultType";

	// Spring
	private IRepositoryService repositoryService;
	/**
	 * May be null: every lookup in onSubmit checks it first, and then leaves code and message
	 * null, which the error view turns into empty strings.
	 */
	private IMessageCodeRetriever messageCodeRetriever;
	private String repositoryName;
	private ICustomAction customAction;
	private Long maxRepositorySizeMb;
	private Long maxRepositoryEntrySizeMb;
	private List<String> allowedExtensionList;
	/**
	 * Used only when getRepository has to create the repository; an existing repository's own
	 * settings drive the size check instead.
	 */
	private RepositorySettings repositorySettings;

	/**
	 * Leaves the service and repository name unset, so setters must run before a submit; a null
	 * service makes getRepository throw, which onSubmit reports as an unknown error.
	 */
	public FileuploadController() {
		super();
		repositorySettings = new RepositorySettings();
	}

	public FileuploadController(String commandClass, IRepositoryService repositoryService, String repositoryName,
								ICustomAction customAction, IMessageCodeRetriever messageCodeRetriever,
								Long maxRepositorySizeMb, Long maxRepositoryEntrySizeMb,
								List<String> allowedExtensionList)
			throws ClassNotFoundException {
		super();
		// Class.forName throws ClassNotFoundException for a name that cannot be loaded, so
		// construction fails.
		this.setCommandClass(Class.forName(commandClass));
		this.repositoryService = repositoryService;
		this.repositoryName = repositoryName;
		this.customAction = customAction;
		this.messageCodeRetriever = messageCodeRetriever;
		this.maxRepositorySizeMb = maxRepositorySizeMb;
		this.maxRepositoryEntrySizeMb = maxRepositoryEntrySizeMb;
		this.allowedExtensionList = allowedExtensionList;

		// Built from the same limits and extension list passed in, so a repository created later
		// gets them.
		this.repositorySettings = new RepositorySettings(
				Boolean.valueOf(true),
				maxRepositorySizeMb,
				maxRepositoryEntrySizeMb,
				allowedExtensionList);
	}

	@Override
	protected ModelAndView onSubmit(HttpServletRequest request, HttpServletResponse response,
									Object command, BindException errors) throws Exception {
		// Decides in the finally block which view is returned.
		boolean isSucceed = false;
		ModelAndView modelAndView = null;
		String code = null;
		String message = null;
		IRepository repository = null;
		// Declared outside the try so the finally block can remove an entry that was created
		// before a later step failed.
		IRepositoryEntry newEntry = null;

		try {
			// Assumes the request was resolved as multipart; any other request type throws
			// ClassCastException, reported as an unknown error.
			MultipartFile file = (((MultipartHttpServletRequest)request).getFile("Filedata"));

			if(null != file) {
				String name = this.getName(request);
				String version = this.getVersion(request);
				String type = this.getType(request);

				repository = this.getRepository();

				if(null != repository) {
					try {
						// Checked before storing, so an oversized file never becomes an entry.
						if(this.isExceedAllowedRepositoryParFileSize(repository, file)) {
							if(null != this.messageCodeRetriever) {
								code = this.messageCodeRetriever.getCode(MessageTypeEnum.Error, SeverityLevelEnum.High, "file.upload.size.exceed.error");
								message = this.messageCodeRetriever.getMessage(MessageTypeEnum.Error, SeverityLevelEnum.High, "file.upload.size.exceed.error", null);
							}
						} else {
							// new Version throws IllegalArgumentException for a malformed string
							// such as "1.x"; that lands in the generic catch as an unknown error.
							newEntry = repository.createRepositoryEntry(name, new Version(version), file.getInputStream(), type);
	
							if(null != newEntry) {
								if(null != this.customAction) {
									// If onUpload throws CustomActionException, isSucceed stays
									// false and the finally block deletes the entry just created.
									this.customAction.onUpload(newEntry);
								}
	
								isSucceed = true;
							} else {
								if(null != this.messageCodeRetriever) {
									code = this.messageCodeRetriever.getCode(MessageTypeEnum.Error, SeverityLevelEnum.High, "file.upload.add.repository.entry.error");
									message = this.messageCodeRetriever.getMessage(MessageTypeEnum.Error, SeverityLevelEnum.High, "file.upload.add.repository.entry.error", null);
								}
							}
						}
					} catch(RepositoryException e) {
						// Only invalid-extension failures are mapped here; any other
						// RepositoryException is rethrown, and because this is still inside the
						// outer try it ends up as an unknown error.
						if(!RepositoryException.RepositoryExceptionCode.InvalidFileExtension.equals(e.getRepositoryExceptionCode())) {
							throw e;
						} else {
							// not supported extension
							if(null != this.messageCodeRetriever) {
								code = this.messageCodeRetriever.getCode(MessageTypeEnum.Error, SeverityLevelEnum.High, "file.upload.extension.error");
								message = this.messageCodeRetriever.getMessage(MessageTypeEnum.Error, SeverityLevelEnum.High, "file.upload.extension.error", null);
							}
						}
					}
				} else {
					if(null != this.messageCodeRetriever) {
						code = this.messageCodeRetriever.getCode(MessageTypeEnum.Error, SeverityLevelEnum.High, "file.upload.create.repository.error");
						message = this.messageCodeRetriever.getMessage(MessageTypeEnum.Error, SeverityLevelEnum.High, "file.upload.create.repository.error", null);
					}
				}
			} else {
				if(null != this.messageCodeRetriever) {
					code = this.messageCodeRetriever.getCode(MessageTypeEnum.Error, SeverityLevelEnum.High, "file.upload.get.data.error");
					message = this.messageCodeRetriever.getMessage(MessageTypeEnum.Error, SeverityLevelEnum.High, "file.upload.get.data.error", null);
				}
			}
		} catch(CustomActionException e) {
			IMessageCode messageCode = e.getMessageCode();

			if(null != messageCode) {
				// The code text is decoded from the serialized bytes with the platform default
				// charset.
				code = new String(messageCode.serialize());
				message = messageCode.getMessageFormat().format(null);
			}
		} catch(Exception e) {
			if(null != this.messageCodeRetriever) {
				code = this.messageCodeRetriever.getCode(MessageTypeEnum.Error, SeverityLevelEnum.High, "file.upload.unknown.error");
				message = this.messageCodeRetriever.getMessage(MessageTypeEnum.Error, SeverityLevelEnum.High, "file.upload.unknown.error", null);
			}
		} finally {
			// Runs for normal completion and for every caught exception, so the model always
			// carries one of the two views in those cases.
			if(isSucceed) {
				modelAndView = new ModelAndView(new FileuploadSuccessView());
			} else {
				modelAndView = new ModelAndView(new FileuploadErrorView(code, message));
				// Rollback of a partial upload; newEntry is null unless createRepositoryEntry
				// returned an entry.
				this.deleteRepositoryEntryQuietly(newEntry);
			}
		}

		return modelAndView;
	}

	public void setRepositoryService(IRepositoryService repositoryService) {
		this.repositoryService = repositoryService;
	}

	public IRepositoryService getRepositoryService() {
		return this.repositoryService;
	}

	public String getRepositoryName() {
		return this.repositoryName;
	}

	public void setRepositoryName(String repositoryName) {
		this.repositoryName = repositoryName;
	}

	public void setCustomAction(ICustomAction customAction) {
		this.customAction = customAction;
	}

	public ICustomAction getCustomAction() {
		return this.customAction;
	}

	public void setMessageCodeRetriever(IMessageCodeRetriever messageCodeRetriever) {
		this.messageCodeRetriever = messageCodeRetriever;
	}

	public IMessageCodeRetriever getMessageCodeRetriever() {
		return this.messageCodeRetriever;
	}

	/**
	 * Each upload without a name gets a fresh random UUID as its entry name.
	 */
	private String getName(HttpServletRequest request) {
		// Cast to the concrete Spring multipart class; another multipart implementation would
		// throw ClassCastException.
		String name = ((DefaultMultipartHttpServletRequest)((Object)request)).getParameter(FILE_NAME);

		if(null == name || name.equals("")) {
			name = UUID.randomUUID().toString();
		}

		return name;
	}

	private String getVersion(HttpServletRequest request) {
		String version = ((DefaultMultipartHttpServletRequest)((Object)request)).getParameter(FILE_VERSION);

		if(null == version || version.equals("")) {
			version = DEFAULT_VERSION;
		}

		return version;
	}

	private String getType(HttpServletRequest request) {
		String type = ((DefaultMultipartHttpServletRequest)((Object)request)).getParameter(FILE_TYPE);

		if(null == type || type.equals("")) {
			type = DEFAULT_TYPE;
		}

		return type;
	}

	/**
	 * A creation failure is only printed and null is returned, which onSubmit reports as a
	 * repository-creation error.
	 */
	private IRepository getRepository() {
		IRepository repository = null;

		repository = this.repositoryService.getRepository(this.repositoryName);

		if(null == repository) {
			try {
				repository = this.repositoryService.create(this.repositoryName, this.repositorySettings);
			} catch(RepositoryException e) {
				e.printStackTrace();
			}
		}

		return repository;
	}

	/**
	 * Looks up the repository by the entry's own repository name and swallows every failure, so
	 * the error view is still returned.
	 */
	private void deleteRepositoryEntryQuietly(IRepositoryEntry repositoryEntry) {
		if(null != repositoryEntry) {
			try {
				String repositoryName = repositoryEntry.getRepositoryName();
				IRepository repository = this.repositoryService.getRepository(repositoryName);

				if(null != repository) {
					try {
						repository.remove(repositoryEntry);
					} catch(RepositoryException e) {
						e.printStackTrace();
					}
				}
			} catch(Throwable t) {
				t.printStackTrace();
			}
		}
	}

	private boolean isExceedAllowedRepositoryParFileSize(IRepository repository, MultipartFile file) {
		// Example: a limit of 10 MB gives 10 * 1024 * 1024 = 10485760 bytes; a 10485761-byte file
		// exceeds it, while exactly 10485760 does not.
		Long maxRepositoryEntrySize = repository.getRepositorySettings().getMaxRepositoryEntrySizeMb() * 1024L * 1024L;
		Long actualRepositoryEntrySize = file.getSize();

		return actualRepositoryEntrySize > maxRepositoryEntrySize;
	}
}
