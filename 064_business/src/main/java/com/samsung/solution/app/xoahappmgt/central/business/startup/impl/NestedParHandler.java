/*
 * Registers a package found inside a master application. It unpacks the file, reads the
 * application identity from the unpacked content, stores the original file in a named repository,
 * and records the package with its repository URI and its master application. Each step feeds the
 * next, so a failure stops the later ones. The unpacked files are cleaned up on every exit path.
 */
package com.samsung.solution.app.xoahappmgt.central.business.startup.impl;

import com.samsung.solution.app.xoahappmgt.central.business.startup.ExtractionCompleteHandlerException;
import com.samsung.solution.app.xoahappmgt.central.business.startup.IExtractedParToolset;
import com.samsung.solution.app.xoahappmgt.central.business.startup.IExtractionCompleteHandler;
import com.samsung.solution.app.xoahappmgt.central.business.startup.INestedParHandler;
import com.samsung.solution.app.xoahappmgt.central.business.startup.IParExtractor;
import com.samsung.solution.app.xoahappmgt.central.business.startup.NestedParHandlerException;
import com.samsung.solution.app.xoahappmgt.central.business.startup.ParExtractorException;
import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.site.ISMAppInfoManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.site.SMAppInfoManagerException;
import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.site.types.SiteManagerAppInfoEntity;
import com.samsung.solution.app.xoahappmgt.central.localapi.repomanager.vrmutils.IPluginVrmManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.repomanager.vrmutils.PluginVrmManagerException;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;

import java.io.File;

import net.obsalio.app.application.Application;
import net.obsalio.software.repository.IRepositoryEntry;

public class NestedParHandler implements INestedParHandler {

	private IParExtractor parExtractor;
	private IExtractionCompleteHandler extractionCompleteHandler;
	private IPluginVrmManager pluginVrmManager;
	private ISMAppInfoManager smAppInfoManager;
	
	//TODO - do this in order to be configurable - could be at startup configuration
	private String repositoryName;
	
	
	
	
	public NestedParHandler(final IParExtractor parExtractor,
			final IExtractionCompleteHandler extractionCompleteHandler,
			final IPluginVrmManager pluginVrmManager,
			final ISMAppInfoManager smAppInfoManager,
			final String repositoryName) {
		super();
		this.parExtractor = parExtractor;
		this.extractionCompleteHandler = extractionCompleteHandler;
		this.pluginVrmManager = pluginVrmManager;
		this.smAppInfoManager = smAppInfoManager;
		this.repositoryName = repositoryName;
	}

	@Override
	public void onFileHandler(final Application masterApplication, final File file) throws NestedParHandlerException {
		// Declared outside the try so the finally block can reach it; it stays null when
		// extraction fails.
		IExtractedParToolset extractedParToolset = null;
		try {
			//throws ParExtractorException
			extractedParToolset = parExtractor.extractParFile(file);

			//throws ExtractionCompleteHandlerException
			final String extractionPath = extractedParToolset.getExtractionPath();
			// Reads the identity from the extracted location rather than from the packed file.
			final ApplicationIdentificator aid = extractionCompleteHandler.extractApplicationIdentificator(extractionPath);

			//only add to vrm - keep filesystem file!
			//throws PluginVrmManagerException
			final IRepositoryEntry repositoryEntry = pluginVrmManager.addOrUpdatePar(repositoryName, aid.getUniqueAppId(),  aid.getVersion(), file);
			// The master application is turned into its own identity so the nested package can be
			// linked back to it.
			final ApplicationIdentificator masterAid = new ApplicationIdentificator(masterApplication);
			// Combines the nested identity, the repository URI where the package was just stored,
			// and the master identity.
			final SiteManagerAppInfoEntity appInfoEntity =  new SiteManagerAppInfoEntity(aid,repositoryEntry.getUri(),  masterAid);
			
			//finally add to SMAppInfo
			//throws SMAppInfoManagerException
			smAppInfoManager.addOrUpdateInstallPackage(appInfoEntity);

		} catch (ParExtractorException e) {
			// All four checked failures are wrapped the same way, so callers handle a single
			// exception type while the cause is kept.
			throw new NestedParHandlerException(e);
		} catch (ExtractionCompleteHandlerException e) {
			throw new NestedParHandlerException(e);
		} catch (PluginVrmManagerException e) {
			throw new NestedParHandlerException(e);
		} catch (SMAppInfoManagerException e) {
			throw new NestedParHandlerException(e);
		} 
		finally {
			// Runs even on failure, before any wrapped exception reaches the caller; it receives
			// null when extraction itself threw.
			parExtractor.cleanUp(extractedParToolset);
		}
	}

}
