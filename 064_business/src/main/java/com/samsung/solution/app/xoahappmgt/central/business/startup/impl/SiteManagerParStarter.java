/*
 * Handles an incoming package file for the site manager. After the base handling, it unpacks the
 * file and reads the application identity from the unpacked contents. It then stores the original
 * file in a named repository and records the app's ids, version and repository URI as an install
 * package entry. Each checked failure along the way is rewrapped as a FileHandlerException, and
 * the extraction result is passed to cleanUp whether or not the steps succeed.
 */
package com.samsung.solution.app.xoahappmgt.central.business.startup.impl;

import com.samsung.solution.app.xoahappmgt.central.business.startup.ExtractionCompleteHandlerException;
import com.samsung.solution.app.xoahappmgt.central.business.startup.FileHandlerException;
import com.samsung.solution.app.xoahappmgt.central.business.startup.IExtractedParToolset;
import com.samsung.solution.app.xoahappmgt.central.business.startup.IExtractionCompleteHandler;
import com.samsung.solution.app.xoahappmgt.central.business.startup.IParExtractor;
import com.samsung.solution.app.xoahappmgt.central.business.startup.ParExtractorException;
import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.site.ISMAppInfoManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.site.SMAppInfoManagerException;
import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.site.types.SiteManagerAppInfoEntity;
import com.samsung.solution.app.xoahappmgt.central.localapi.repomanager.vrmutils.IPluginVrmManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.repomanager.vrmutils.PluginVrmManagerException;
import com.samsung.solution.app.xoahappmgt.common.localapi.app.informer.IJobRegistry;
import com.samsung.solution.app.xoahappmgt.common.localapi.ipcjob.JobCompletionTracker;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;

import java.io.File;

import net.obsalio.app.XOAAppContainer;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.software.repository.IRepositoryEntry;

public class SiteManagerParStarter extends SimpleParStarter{

    /**
     * Repository name under which every package file handled here is stored.
     */
    private static final String XOAH_SM_REPOSITORY_NAME = "XoahSmParRepository";

    private IParExtractor parExtractor;
    private IExtractionCompleteHandler extractionCompleteHandler;
    private IPluginVrmManager pluginVrmManager;
    private ISMAppInfoManager smAppInfoManager;

    public SiteManagerParStarter(IMessageCodeManagerService messageCodeManagerService,
            XOAAppContainer xoaAppContainer,
            IParExtractor parExtractor,
            JobCompletionTracker jobCompletionTracker,
            IExtractionCompleteHandler extractionCompleteHandler,
            IPluginVrmManager pluginVrmManager,
            ISMAppInfoManager smAppInfoManager,
            IJobRegistry jobRegistry) {
        super(messageCodeManagerService, xoaAppContainer, jobCompletionTracker, jobRegistry);
        this.parExtractor = parExtractor;
        this.extractionCompleteHandler = extractionCompleteHandler;
        this.pluginVrmManager = pluginVrmManager;
        this.smAppInfoManager = smAppInfoManager;
    }

    /**
     * Steps must run in this order: the identity read from the extracted contents supplies the
     * unique id and version for the repository entry, and that entry's URI becomes the install
     * package URL. If a later step fails, earlier effects such as the repository store are not
     * undone here.
     */
    @Override
    public void onFileHandler(File file) throws FileHandlerException{
        // Runs first, so if the base handling throws, nothing is extracted and the finally block
        // is never reached.
        super.onFileHandler(file);

        // Declared outside the try so the finally block can reach it; it stays null when
        // extraction throws, and cleanUp then receives null.
        IExtractedParToolset extractedToolset = null;
        try {
            extractedToolset = parExtractor.extractParFile(file);
            String extractedPath = extractedToolset.getExtractionPath();
            ApplicationIdentificator aid = extractionCompleteHandler.extractApplicationIdentificator(extractedPath);
            // The original package file is stored, not the extracted directory; the unique app id
            // keys the entry and the version is passed separately.
            IRepositoryEntry repositoryEntry = pluginVrmManager.addOrUpdatePar(XOAH_SM_REPOSITORY_NAME,
                    aid.getUniqueAppId(), aid.getVersion(), file);
            // The entity uses the plain app id and vendor id rather than the unique id used for
            // the repository.
            SiteManagerAppInfoEntity appInfoEntity = new SiteManagerAppInfoEntity();
            appInfoEntity.setAppRegId(aid.getAppId());
            appInfoEntity.setVendorRegId(aid.getVendorId());
            appInfoEntity.setVersion(aid.getVersion());
            appInfoEntity.setUrl(repositoryEntry.getUri());
            smAppInfoManager.addOrUpdateInstallPackage(appInfoEntity);
        } catch (ParExtractorException e) {
            throw new FileHandlerException(e);
        } catch(ExtractionCompleteHandlerException e) {
            throw new FileHandlerException(e);
        } catch (PluginVrmManagerException e) {
            throw new FileHandlerException(e);
        } catch (SMAppInfoManagerException e) {
            throw new FileHandlerException(e);
        } finally{
            // Runs after success and after any failure inside the try, releasing whatever the
            // extraction produced.
            parExtractor.cleanUp(extractedToolset);
        }

    }
}
