/*
 * Accepts a multipart firmware upload, stores it in the configured repository and records its
 * metadata. onSubmit takes the "Filedata" part and text parameters, re-decodes each parameter from
 * ISO-8859-1 to UTF-8, and makes the entry name unique with a random UUID. It fills in a default
 * version and type where these are blank, and creates the repository with size and extension
 * limits if it does not exist yet. It then stores the file and, when an entry comes back and a
 * custom action is injected, hands a FirmwareRepositoryInfo record to that action. Repository
 * service, name, limits and custom action are all injected through setters.
 */
package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.filecontroller;

import com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.repositorymanager.IFirmwareRepositoryManager;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.model.FirmwareRepositoryInfo;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.software.repository.IRepository;
import net.obsalio.software.repository.IRepositoryEntry;
import net.obsalio.software.repository.IRepositoryService;
import net.obsalio.software.repository.RepositorySettings;

import org.osgi.framework.Version;
import org.springframework.validation.BindException;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.multipart.support.DefaultMultipartHttpServletRequest;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.SimpleFormController;

public class FileUploadController extends SimpleFormController {
	/**
	 * "8859_1" is the Java charset alias for ISO-8859-1, the encoding the parameters are assumed
	 * to arrive in.
	 */
	private static final String CHAR_ENCODING_ISO8859 = "8859_1";
	private static final String CHAR_ENCODING_UTF8 = "UTF-8";
	private static final String FILE_NAME = "fileName";
	private static final String FILE_VERSION = "fileVersion";
	private static final String FILE_TYPE = "fileType";

	private static final String FIRMWAREINFO_NAME = "name";
	private static final String FIRMWAREINFO_UPDATEDATE = "updateDate";
	/**
	 * Name of the request parameter that carries the comment text.
	 */
	private static final String FIRMWAREINFO_COMMENT = "commnet";
	private static final String FIRMWAREINFO_MODEL = "firmwareModel";
	/**
	 * The repository entry is always created under this version. The submitted version only goes
	 * into the metadata record.
	 */
	private static final String DEFAULT_VERSION = "1.0.0";
    private static final String DEFAULT_TYPE = "Firmware";

	private IRepositoryService repositoryService;
	private String repositoryName;
	private IFirmwareRepositoryManager customAction;
	private Long maxRepositorySizeMb;
	private Long maxRepositoryEntrySizeMb;
	private List<String> allowedExtensionList;
	/**
	 * Replaced on every submit, so a value injected through setRepositorySettings is overwritten
	 * before it is used.
	 */
	private RepositorySettings repositorySettings = new RepositorySettings();

    @Override
    protected ModelAndView onSubmit(HttpServletRequest request, HttpServletResponse response, Object command,
            BindException errors) throws Exception {
        // A request that is not multipart fails here with a ClassCastException.
        MultipartHttpServletRequest mhsRequest = (MultipartHttpServletRequest) request;
        // The file must arrive in the part named "Filedata". If it is missing, a bare Exception is
        // thrown.
        MultipartFile file = mhsRequest.getFile("Filedata");
        if (null == file) {
            throw new Exception();
        }

        // name and fileName both come from the same fileName parameter. name is later made unique,
        // while fileName keeps the user's text.
        String name = ((DefaultMultipartHttpServletRequest) request).getParameter(FILE_NAME);
        String version = ((DefaultMultipartHttpServletRequest) request).getParameter(FILE_VERSION);
        String type = ((DefaultMultipartHttpServletRequest) request).getParameter(FILE_TYPE);

        String fileName = ((DefaultMultipartHttpServletRequest) request).getParameter(FILE_NAME);
        String firmwareModel = ((DefaultMultipartHttpServletRequest) request).getParameter(FIRMWAREINFO_MODEL);
        String comment = ((DefaultMultipartHttpServletRequest) request).getParameter(FIRMWAREINFO_COMMENT);
        Version defaultVersion = new Version(DEFAULT_VERSION);

        // Re-decode parameters received as ISO-8859-1 into UTF-8
        if (null != name)
            name = new String(name.getBytes(CHAR_ENCODING_ISO8859), CHAR_ENCODING_UTF8);
        // For example, "é" sent as the UTF-8 bytes C3 A9 arrives as the two Latin-1 characters
        // "Ã©", and this round trip turns them back into "é".
        if (null != version)
            version = new String(version.getBytes(CHAR_ENCODING_ISO8859), CHAR_ENCODING_UTF8);
        if (null != type)
            type = new String(type.getBytes(CHAR_ENCODING_ISO8859), CHAR_ENCODING_UTF8);
        if (null != fileName)
            fileName = new String(fileName.getBytes(CHAR_ENCODING_ISO8859), CHAR_ENCODING_UTF8);
        if (null != firmwareModel)
            firmwareModel = new String(firmwareModel.getBytes(CHAR_ENCODING_ISO8859), CHAR_ENCODING_UTF8);
        if (null != comment)
            comment = new String(comment.getBytes(CHAR_ENCODING_ISO8859), CHAR_ENCODING_UTF8);

        // make the entry name unique
        if (null != name && !name.equals(""))
            name += "_" + UUID.randomUUID().toString();
        else
            name = UUID.randomUUID().toString();

        // Blank or missing versions are stored in the metadata as "1.0.0".
        if (null == version || version.equals(""))
            version = DEFAULT_VERSION;

        // Blank or missing types become "Firmware".
        if (null == type || type.equals(""))
            type = DEFAULT_TYPE;

        IRepository repository = null;
        repository = repositoryService.getRepository(repositoryName);

        // The settings are rebuilt from the configured limits with the first flag set to true.
        // They only take effect when the repository has to be created just below.
        repositorySettings = new RepositorySettings(true, maxRepositorySizeMb, maxRepositoryEntrySizeMb,
                allowedExtensionList);
        if (null == repository)
            repository = repositoryService.create(repositoryName, repositorySettings);

        // Creation can also yield null, and then the upload fails with a bare Exception.
        if (null == repository)
            throw new Exception();

        // The file content is stored under the unique name, the fixed default version and the
        // resolved type.
        IRepositoryEntry newEntry = repository.createRepositoryEntry(name, defaultVersion, file.getInputStream(), type);

        FirmwareRepositoryInfo firmwareInfo = new FirmwareRepositoryInfo();
        firmwareInfo.setName(name);
        // The recorded size is taken from the uploaded part, not from the stored entry.
        firmwareInfo.setSize(file.getSize());
        firmwareInfo.setUpdateDate(new Date());
        firmwareInfo.setFirmwareModel(firmwareModel);
        firmwareInfo.setComment(comment);
        // Both versions are recorded: the fixed repository version here and the user-supplied file
        // version below.
        firmwareInfo.setDefaultVersion(defaultVersion.toString());
        firmwareInfo.setFileName(fileName);
        firmwareInfo.setFileVersion(version);
        firmwareInfo.setFileType(type);

        // Metadata is recorded only when an entry was created and a custom action is configured.
        // Otherwise the file is stored without a record.
        if (null != newEntry && null != customAction) {
            customAction.add(firmwareInfo);
        }

        // A null ModelAndView means no view is rendered, so the client receives an empty response
        // on success.
        return null;
    }

	public void setRepositoryService(IRepositoryService repositoryService) {
		this.repositoryService = repositoryService;
	}

	public IRepositoryService getRepositoryService() {
		return repositoryService;
	}

	public String getRepositoryName() {
		return repositoryName;
	}

	public void setRepositoryName(String repositoryName) {
		this.repositoryName = repositoryName;
	}

	public void setCustomAction(IFirmwareRepositoryManager customAction) {
		this.customAction = customAction;
	}

	public IFirmwareRepositoryManager getCustomAction() {
		return customAction;
	}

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

	public RepositorySettings getRepositorySettings() {
		return repositorySettings;
	}

	/**
	 * Any value set here is overwritten at the next submit.
	 */
	public void setRepositorySettings(RepositorySettings repositorySettings) {
		this.repositorySettings = repositorySettings;
	}

}
