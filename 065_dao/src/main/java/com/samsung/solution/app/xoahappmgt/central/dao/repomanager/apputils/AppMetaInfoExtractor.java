package com.samsung.solution.app.xoahappmgt.central.dao.repomanager.apputils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import net.obsalio.app.XOAAppException;
import net.obsalio.app.application.Application;
import net.obsalio.app.application.EAppKey;
import net.obsalio.app.par.AppPackage;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.solutionplatform.ipc.par.IParProcessor;
import net.obsalio.solutionplatform.ipc.par.ParFactory;

/**
 * Reads the id, name, version and description of a plugin app from its PAR archive. Every failure
 * becomes an AppMetaInfoExtractorException carrying a platform message code.
 */
public class AppMetaInfoExtractor {

    //Platform messaging service
    private IMessageCodeManagerService messageCodeManagerService;

    /**
     * The messaging service is used only to build the error messages on failure paths.
     */
    public AppMetaInfoExtractor(IMessageCodeManagerService messageCodeManagerService) {
        this.messageCodeManagerService = messageCodeManagerService;
    }

    /**
     * Extracts the meta information of a plugin app from its PAR archive.
     *
     * @param fileUrl The file path of the PAR archive of the plugin app
     * @return the {@link PluginAppMetaInfo} instance carrying the meta information of the plugin app
     * @throws AppMetaInfoExtractorException
     */
    public PluginAppMetaInfo getAppMetaInfo(String fileUrl) throws AppMetaInfoExtractorException {

        PluginAppMetaInfo result = null;
        FileInputStream fis = null;
        try {
            // A path that is missing, is a directory or cannot be opened is reported as file not
            // found.
            fis = new FileInputStream(new File(fileUrl));
        } catch (FileNotFoundException e) {
            IMessageCode messageCode = messageCodeManagerService.instance(
                    MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.app.metainfo.file.not.found");
            throw new AppMetaInfoExtractorException(messageCode.getMessageFormat().format(null), messageCode);
        }
        try {
            result = getAppMetaInfo(fis);
        } finally {
            // A close failure is only printed, so it never replaces the result or an exception
            // already thrown.
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Extracts the meta information of a plugin app from a {@link InputStream} pointing to its PAR archive.
     *
     * @param parInputStream {@link InputStream} pointing to the PAR archive of the plugin app
     * @return {@link PluginAppMetaInfo} instance carrying the meta information of the plugin app
     * @throws AppMetaInfoExtractorException
     */
    public PluginAppMetaInfo getAppMetaInfo(InputStream parInputStream) throws AppMetaInfoExtractorException {
        ParProcessingData parProcessingData = null;
        PluginAppMetaInfo pluginAppMetaInfo = null;
        IParProcessor parProcessor = null;
        try {

            // Created inside the try, so a failure to create the temporary file is reported as a
            // processing error.
            parProcessingData = new ParProcessingData();
            parProcessor = ParFactory.loadParProcessor(parInputStream, parProcessingData.getFilePath());

            AppPackage appPackage = parProcessor.load(parProcessingData.getDirPath());

            Application application = getPackageApplication(appPackage);
            pluginAppMetaInfo = getPluginAppMetaInfo(application);
        } catch (IOException e) {
            IMessageCode messageCode = messageCodeManagerService.instance(
                    MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.par.processing.error");
            throw new AppMetaInfoExtractorException(messageCode.getMessageFormat().format(null), messageCode);
        } catch (XOAAppException e) {
            IMessageCode messageCode = messageCodeManagerService.instance(
                    MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.par.processing.error");
            throw new AppMetaInfoExtractorException(messageCode.getMessageFormat().format(null), messageCode);
        } finally {
            try {
                if (parProcessor != null) {
                    // Runs on success and on failure. Cleanup errors are only printed, so they
                    // never hide the real outcome.
                    parProcessor.cleanUp();
                } else if (parProcessingData != null) {
                    new File(parProcessingData.getFilePath()).delete();
                }
            } catch (XOAAppException e) {
                e.printStackTrace();
            }
        }
        return pluginAppMetaInfo;
    }

    private Application getPackageApplication(AppPackage appPackage) throws AppMetaInfoExtractorException {
        // An object that represents the application stored in the plugin app PAR archive
        Application result = null;
        List<Application> applications = appPackage.getAllApplications();
        // Exactly one application is accepted. A null list, an empty list or two or more
        // applications are all rejected as wrong format.
        if (applications == null || applications.size() == 0 || applications.size() > 1) {
            IMessageCode messageCode = messageCodeManagerService.instance(
                    MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.par.processing.wrong.format");
            throw new AppMetaInfoExtractorException(messageCode.getMessageFormat().format(null), messageCode);
        } else {
            result = applications.get(0);
            // A single null entry gets its own message code, separate from the wrong format case.
            if (result == null) {
                IMessageCode messageCode = messageCodeManagerService.instance(
                        MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.par.processing.application.extract.error");
                throw new AppMetaInfoExtractorException(messageCode.getMessageFormat().format(null), messageCode);
            }
        }
        return result;
    }

    private PluginAppMetaInfo getPluginAppMetaInfo(Application application) {
        PluginAppMetaInfo pluginAppMetaInfo = new PluginAppMetaInfo();
        //Map the AppInfo object to the localized AppInfo object that this plugin is dealing with
        pluginAppMetaInfo.setAppId(application.getMetaInfo(EAppKey.ID));
        // Dependencies are always left empty; they are not read from the archive.
        pluginAppMetaInfo.setDependencies("");
        pluginAppMetaInfo.setName(application.getMetaInfo(EAppKey.NAME));
        pluginAppMetaInfo.setVersion(application.getMetaInfo(EAppKey.VERSION));
        pluginAppMetaInfo.setDescription(application.getMetaInfo(EAppKey.DESCRIPTION));
        return pluginAppMetaInfo;
    }


    // Temporary locations used while unpacking a PAR archive
    private static final class ParProcessingData {

        private String dirPath;
        private String filePath;

        public ParProcessingData() throws IOException {
            // This only builds a path and creates no directory. For example, a tmpdir of "/tmp"
            // and a nanoTime of 123456 give "/tmp/123456".
            this.dirPath = System.getProperty("java.io.tmpdir") + File.separator
                    + Long.toString(System.nanoTime());
            // The file is created now, empty, with the prefix "file_" and the default ".tmp"
            // suffix.
            this.filePath = File.createTempFile("file_", null).getPath();
        }

        public String getDirPath() {
            return dirPath;
        }

        public String getFilePath() {
            return filePath;
        }
    }
}
