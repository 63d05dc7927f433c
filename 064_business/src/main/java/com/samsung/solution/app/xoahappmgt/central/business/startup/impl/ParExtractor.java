/*
 * Extracts a PAR archive into the system temp directory and returns a toolset with the extraction
 * path and the processor that did the work. The file is opened as a stream, ParFactory builds a
 * processor from it and a random temporary .par path, and the processor then loads the package
 * into a second random directory. If a package entity is given, its name, provider, release and
 * description are filled from the package metadata. Callers later pass the returned toolset to
 * cleanUp to release the processor's resources.
 */
package com.samsung.solution.app.xoahappmgt.central.business.startup.impl;

import com.samsung.solution.app.xoahappmgt.central.business.startup.IExtractedParToolset;
import com.samsung.solution.app.xoahappmgt.central.business.startup.IParExtractor;
import com.samsung.solution.app.xoahappmgt.central.business.startup.ParExtractorException;
import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.central.types.CentralManagerPckgInfoEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.UUID;

import net.obsalio.app.XOAAppException;
import net.obsalio.app.par.EAppPackageKey;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.solutionplatform.ipc.par.IAppPackage;
import net.obsalio.solutionplatform.ipc.par.IParProcessor;
import net.obsalio.solutionplatform.ipc.par.ParFactory;

import org.apache.commons.io.IOUtils;

public class ParExtractor implements IParExtractor {

    private static final String TEMP_PAR_EXTENSION = ".par";

    private static final String JAVA_IO_TEMP_DIR = "java.io.tmpdir";

    /**
     * Supplies the message codes whose formatted text and code go into every ParExtractorException
     * thrown here.
     */
    private IMessageCodeManagerService messageCodeManagerService;

    public ParExtractor(IMessageCodeManagerService messageCodeManagerService) {
        this.messageCodeManagerService = messageCodeManagerService;
    }

    @Override
    public IExtractedParToolset extractParFile(File file)
            throws ParExtractorException {
        // A null entity means no metadata is copied; extraction is otherwise the same.
        return extractParFile(file, null);
    }

    @Override
    public IExtractedParToolset extractParFile(File file,
            CentralManagerPckgInfoEntity pckgInfoEntity)
            throws ParExtractorException {
        ExtractedParToolset extractedParToolset = new ExtractedParToolset();
        // Declared outside the try so the catch blocks and finally can reach whatever was created
        // before a failure.
        InputStream fis = null;
        String extractionPath = null;
        IParProcessor parProcessor = null;
        try {
            fis = new FileInputStream(file);
            String parCachePath = createExtractionPath();
            // For example a temp directory of /tmp gives /tmp/<uuid>.par, passed to the factory
            // together with the open stream.
            String parFilePath = parCachePath + TEMP_PAR_EXTENSION;
            try {
                parProcessor = ParFactory.loadParProcessor(fis, parFilePath);
            } catch (XOAAppException xae) {
                final IMessageCode messageCode = this.messageCodeManagerService
                        .instance(MessageTypeEnum.Error,
                                SeverityLevelEnum.High,
                                "xoahappmgt.par.factory.processor.load.error");
                throw new ParExtractorException(messageCode.getMessageFormat()
                        .format(null), messageCode, xae);
            }
            // A second call yields a fresh UUID, so the extraction directory never coincides with
            // the .par path above.
            extractionPath = createExtractionPath();
            IAppPackage appPackage = parProcessor.load(extractionPath);

            if (pckgInfoEntity != null) {
                pckgInfoEntity.setName(appPackage
                        .getMetaInfo(EAppPackageKey.NAME));
                pckgInfoEntity.setProvider(appPackage
                        .getMetaInfo(EAppPackageKey.PROVIDER));
                pckgInfoEntity.setRelease(appPackage
                        .getMetaInfo(EAppPackageKey.RELEASE));
                pckgInfoEntity.setDescription(appPackage
                        .getMetaInfo(EAppPackageKey.DESCRIPTION));
            }
        } catch (FileNotFoundException fnfe) {
            final IMessageCode messageCode = this.messageCodeManagerService
                    .instance(MessageTypeEnum.Error,
                            SeverityLevelEnum.High,
                            "xoahappmgt.par.extractor.file.not.found");
            throw new ParExtractorException(messageCode.getMessageFormat()
                    .format(null), messageCode, fnfe);
        } catch (XOAAppException xae) {
            // The processor is attached first because cleanUp reads it from the toolset, not from
            // the local variable.
            extractedParToolset.setParProcessor(parProcessor);
            cleanUp(extractedParToolset);
            final IMessageCode messageCode = this.messageCodeManagerService
                    .instance(MessageTypeEnum.Error,
                            SeverityLevelEnum.High,
                            "xoahappmgt.par.extractor.processor.load.error");
            throw new ParExtractorException(messageCode.getMessageFormat()
                    .format(null), messageCode, xae);
        } finally {
            // Runs on success and on every caught failure; closeQuietly ignores a null stream and
            // swallows close errors.
            IOUtils.closeQuietly(fis);
        }

        // Reached only when no exception escaped, so both values are set from a completed load.
        extractedParToolset.setExtractionPath(extractionPath);
        extractedParToolset.setParProcessor(parProcessor);
        return extractedParToolset;

    }

    @Override
    public void cleanUp(IExtractedParToolset extractedParToolset) {
        // A null toolset or one without a processor is skipped without error.
        if (extractedParToolset != null) {
            if (extractedParToolset.getParProcessor() != null) {
                try {
                    extractedParToolset.getParProcessor().cleanUp();
                } catch (XOAAppException xae) {
                    // Cleanup errors are only printed, so a failure from the extraction path still
                    // reaches the caller as the ParExtractorException thrown after cleanUp.
                    xae.printStackTrace();
                }
            }
        }
    }

    // Unique path below the system temp directory.
    private static String createExtractionPath() {
        // The random UUID keeps concurrent extractions from sharing a path, e.g. /tmp plus the
        // separator plus a new UUID.
        return System.getProperty(JAVA_IO_TEMP_DIR) + File.separator
                + UUID.randomUUID().toString();
    }
}
