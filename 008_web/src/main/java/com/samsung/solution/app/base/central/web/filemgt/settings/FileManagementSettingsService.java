package com.samsung.solution.app.base.central.web.filemgt.settings;

import com.samsung.solution.app.base.central.web.filemgt.settings.entities.FileManagementSettingsDTO;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import net.obsalio.software.repository.IRepository;
import net.obsalio.software.repository.IRepositoryService;
import net.obsalio.software.repository.RepositoryException;
import net.obsalio.software.repository.RepositorySettings;
import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service API for File Management Settings.
 * 
 */
public class FileManagementSettingsService {
    private IRepositoryService repositoryService;

    private Bundle bundle;

    private static final String FILE_SIZE_DEFAULT = "1000"; // in MB

    private static final String REPOSIOTRY_SIZE_DEFAULT = "10000"; // in MB

    /**
     * Constructor for FileManagementSettingsService
     * 
     * @param service
     * @param context
     */
    public FileManagementSettingsService(IRepositoryService service, BundleContext context) {
        this.repositoryService = service;
        if (context != null) {
            this.bundle = context.getBundle();
        }
    }

    /**
     * Default Constructor for FileManagementSettingsService
     * 
     */
    public FileManagementSettingsService() {

    }

    /**
     * This method is to fetch file size settings
     * 
     * @return the upload file size settings
     * @throws RepositoryException Exception thrown
     */
    public FileManagementSettingsDTO getUploadFileSize() throws RepositoryException {
        // Both sizes start at the defaults, so the DTO carries 1000 MB and 10000 MB when no
        // repository uses system defaults.
        FileManagementSettingsDTO fileMainSettingsDTO = new FileManagementSettingsDTO();
        fileMainSettingsDTO.setFileSize(FILE_SIZE_DEFAULT);
        fileMainSettingsDTO.setRepositorySize(REPOSIOTRY_SIZE_DEFAULT);
        RepositorySettings repositorySettingsTemp = null;
        List<IRepository> repositories = repositoryService.getRepositories();
        // Only the first non-null repository with system defaults counts; the break stops the loop
        // after it, and later repositories are not read.
        for (IRepository repository : repositories) {
            if (null == repository) {
                continue;
            }
            repositorySettingsTemp = repository.getRepositorySettings();
            if ((repositorySettingsTemp != null) && (repositorySettingsTemp.getUseSystemDefaults() == true)) {
                // The limits are held as strings in the DTO, so the long values are turned into
                // text here.
                fileMainSettingsDTO.setFileSize(repositorySettingsTemp.getMaxRepositoryEntrySizeMb() + "");
                fileMainSettingsDTO.setRepositorySize(repositorySettingsTemp.getMaxRepositorySizeMb() + "");
                break;
            }
        }
        return fileMainSettingsDTO;
    }

    /**
     * This method is to set the new values of file upload settings
     * 
     * @param fileMainSettingsDTO sets file size settings
     * @return the settings string info message
     * @throws RepositoryException thrown Exception
     */
    @Transactional
    public String setUploadFileSize(FileManagementSettingsDTO fileMainSettingsDTO) throws RepositoryException {
        // The result stays the error message unless at least one repository is reconfigured below.
        String returnStr = getResourceString("filemgmt.upload.settings.error");
        Map<IRepository, RepositorySettings> configured = new LinkedHashMap<IRepository, RepositorySettings>();
        try {
            Long fileSize = -1l;
            Long repositorySize = -1l;
            // A size that is not a number throws NumberFormatException, which the catch below does
            // not handle, so it reaches the caller.
            fileSize = Long.valueOf(fileMainSettingsDTO.getFileSize());
            repositorySize = Long.valueOf(fileMainSettingsDTO.getRepositorySize());
            List<IRepository> repositories = repositoryService.getRepositories();
            RepositorySettings repositorySettingsTemp = null;
            // Unlike the read path, every repository that uses system defaults is reconfigured,
            // not just the first.
            for (IRepository repository : repositories) {
                if (null == repository) {
                    continue;
                }
                repositorySettingsTemp = repository.getRepositorySettings();
                {
                    if (repositorySettingsTemp != null && (repositorySettingsTemp.getUseSystemDefaults() == true)) {
                        // A size of -1 keeps the value the repository already has; the
                        // system-defaults flag and the allowed extensions are always carried over.
                        RepositorySettings repoSettings = new RepositorySettings(true,
                                (repositorySize != -1) ? repositorySize : repositorySettingsTemp.getMaxRepositorySizeMb(),
                                (fileSize != -1) ? fileSize : repositorySettingsTemp.getMaxRepositoryEntrySizeMb(),
                                repositorySettingsTemp.getAllowedExtensionList());
                        repository.configure(repoSettings);
                        configured.put(repository, repositorySettingsTemp);
                        returnStr = getResourceString("filemgmt.upload.settings.success");
                    }
                }
            }
        } catch (RepositoryException e) {
            // A failed configure is printed and passed on to the caller; each configure commits on
            // its own, so the repositories configured before it get their old limits back.
            e.printStackTrace();
            for (Map.Entry<IRepository, RepositorySettings> done : configured.entrySet()) {
                done.getKey().configure(done.getValue());
            }
            throw e;
        }
        return returnStr;
    }

    /**
     * This method used to load the resource string from message code properties.
     * 
     * @param resourceKey From string bundle come key.
     * @return Return the CodeID of message codes.
     */
    private String getResourceString(String resourceKey) {
        Locale locale = null;

        // by default return the key
        String sResult = resourceKey;
        String resourceFilePath = "/META-INF/xoa/XOA_MessageCode";
        // A first load of the message code bundle is tried with the current request locale.
        ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(this.bundle, resourceFilePath);
        // On failure the load is retried under the JVM default locale; the caller's locale is
        // saved first so it can be put back.
        if (resourceBundle == null) {
            //
            // get current locale
            //
            locale = LocaleContextHolder.getLocale();
            //
            // set default locale
            //
            LocaleContextHolder.setLocale(Locale.getDefault());
            resourceBundle = OsgiUtils.loadResourceBundle(this.bundle, resourceFilePath);
        }
        if (resourceBundle != null) {
            try {
                // A missing key leaves the key itself as the result, so callers always get a
                // non-null string.
                sResult = resourceBundle.getString(resourceKey);
            } catch (MissingResourceException ex) {
                // ignore...by default return the key
            }
        }

        //
        // restore to current locale
        //
        if (locale != null) {
            LocaleContextHolder.setLocale(locale);
        }

        return sResult;
    }

}
