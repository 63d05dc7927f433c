/*
 * Adds, removes, lists and reads application package (par) files kept in a named repository,
 * together with the application info records that describe them. An add validates the file unless
 * an SDK system property is set, then extracts it to read its full info and identificator, runs
 * verification, stores the file through the plugin repository manager and persists an entity that
 * links the info to the repository entry. If an add fails, the record and stored file are undone.
 * Listing, counting and id queries go to the app info manager with the same search fields. The
 * EULA lookup extracts the stored file again. Collaborator exceptions are rethrown wrapped in
 * SolutionAppParManagerException.
 */
package com.samsung.solution.app.xoahappmgt.central.business.pars;

import com.samsung.solution.app.xoahappmgt.central.business.startup.ExtractionCompleteHandlerException;
import com.samsung.solution.app.xoahappmgt.central.business.startup.IExtractedParToolset;
import com.samsung.solution.app.xoahappmgt.central.business.startup.IExtractionCompleteHandler;
import com.samsung.solution.app.xoahappmgt.central.business.startup.IParExtractor;
import com.samsung.solution.app.xoahappmgt.central.business.startup.ParExtractorException;
import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.AppInfoManagerException;
import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.IAppInfoManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.central.types.CentralManagerAppInfoEntity;
import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.types.ApplicationFullInfo;
import com.samsung.solution.app.xoahappmgt.central.localapi.repomanager.ISolutionAppParManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.repomanager.SolutionAppParManagerException;
import com.samsung.solution.app.xoahappmgt.central.localapi.repomanager.vrmutils.IPluginVrmManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.repomanager.vrmutils.PluginVrmManagerException;
import com.samsung.solution.app.xoahappmgt.central.localapi.vv.IValidationChecker;
import com.samsung.solution.app.xoahappmgt.central.localapi.vv.IValidationVerificationChecker;
import com.samsung.solution.app.xoahappmgt.central.localapi.vv.ValidationCheckerException;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationLicenseInfo;

import java.io.File;
import java.util.List;
import java.util.Properties;

import net.obsalio.software.repository.IRepositoryEntry;

public class SolutionAppParManager implements ISolutionAppParManager {

	private IParExtractor parExtractor;

	private IExtractionCompleteHandler extractionCompleteHandler;

	private IPluginVrmManager pluginVrmManager;

	/**
	 * Repository that add, remove and rollback write to; the EULA lookup instead uses the
	 * repository name stored on each entity.
	 */
	private String repositoryName;

	private IAppInfoManager<CentralManagerAppInfoEntity> appInfoManager;
	
	private IValidationChecker validationChecker;

	private IValidationVerificationChecker verificationChecker;

	/**
	 * Entity fields the search text is matched against. The list, count and id queries all pass
	 * this same array, so a page and its total size use one filter.
	 */
	static private final String[] NAMES = { "name", "appRegId", "vendorRegId", "version" };

	public SolutionAppParManager(IParExtractor parExtractor,
			IExtractionCompleteHandler extractionCompleteHandler,
			IPluginVrmManager pluginVrmManager,
			IAppInfoManager<CentralManagerAppInfoEntity> appInfoManager,
			String repositoryName,
			IValidationChecker validationChecker,
			IValidationVerificationChecker verificationChecker) {

		this.parExtractor = parExtractor;
		this.extractionCompleteHandler = extractionCompleteHandler;
		this.pluginVrmManager = pluginVrmManager;
		this.appInfoManager = appInfoManager;
		this.repositoryName = repositoryName;
		this.validationChecker = validationChecker;
		this.verificationChecker = verificationChecker;

	}

	@Override
	public CentralManagerAppInfoEntity addApplicationInfo(String filePath)
			throws SolutionAppParManagerException {

		CentralManagerAppInfoEntity centralManagerAppInfoEntity = null;
		IRepositoryEntry repositoryEntry = null;
		// Becomes true only after the record has been persisted; the finally block uses it to
		// choose between keeping and undoing the work.
		boolean isSuccess = false;

		IExtractedParToolset parToolset = null;

		try {
			File parFile = new File(filePath);			

			// Validation runs unless the "solution.platform.sdk" property parses as true.
			if(!isSolutionPlatformSdk()){
				this.validationChecker.checkIfValid(parFile);
			}
			
			parToolset = parExtractor.extractParFile(parFile);

			String parPath = parToolset.getExtractionPath();

			ApplicationFullInfo applicationFullInfo = this.extractionCompleteHandler
					.extractApplicationFullInfo(parPath);

			applicationFullInfo.setValidSignature(true);
			
			// The app and vendor ids read from the extraction feed the verification call on the
			// original file, not on the extracted copy.
			ApplicationIdentificator appIdentificator = this.extractionCompleteHandler.extractApplicationIdentificator(parPath);
			
			boolean isSamsungVerified = this.verificationChecker.verifyApp(parFile, appIdentificator.getAppId(), appIdentificator.getVendorId()); 
			applicationFullInfo.setSamsungVerified(isSamsungVerified);

			// The file is stored before the record is created because the entity is built from the
			// returned repository entry.
			repositoryEntry = this.pluginVrmManager.addPar(this.repositoryName, parFile);

			centralManagerAppInfoEntity = new CentralManagerAppInfoEntity(
					applicationFullInfo, repositoryEntry);

			// The returned entity replaces the local one, and its id is what a later rollback
			// would delete by.
			centralManagerAppInfoEntity = this.appInfoManager
					.addInstallPackage(centralManagerAppInfoEntity);

			isSuccess = true;
		} catch (ParExtractorException ex1) {
			throw new SolutionAppParManagerException(ex1);
		} catch (ExtractionCompleteHandlerException ex2) {
			throw new SolutionAppParManagerException(ex2);
		} catch (PluginVrmManagerException ex3) {
			throw new SolutionAppParManagerException(ex3);
		} catch (AppInfoManagerException ex4) {
			throw new SolutionAppParManagerException(ex4);
		} catch (ValidationCheckerException ex5){
				throw new SolutionAppParManagerException(ex5);
		} finally {
			// Runs on success and on failure; parToolset is still null here if validation or
			// extraction threw.
			parExtractor.cleanUp(parToolset);
			// Unchecked exceptions also leave isSuccess false and trigger the rollback. If
			// addInstallPackage itself threw, the entity passed in is the one built before the
			// insert, so the removal uses that object's id.
			if (!isSuccess) {
				rollbackQuietly(centralManagerAppInfoEntity, repositoryEntry);
			}
		}
		return centralManagerAppInfoEntity;
	}

	/**
	 * Deletes the stored file first and the record second; an id with no record does nothing and
	 * raises no error.
	 */
	@Override
	public void removeApplicationInfo(long id)
			throws SolutionAppParManagerException {

		try {
			CentralManagerAppInfoEntity caie = this.appInfoManager
					.getInstallPackage(CentralManagerAppInfoEntity.class, id);

			if (caie != null) {
				this.pluginVrmManager.removePar(this.repositoryName,
						caie.getRepoFileName(), caie.getRepoFileVersion());
				this.appInfoManager.removeInstallPackage(
						CentralManagerAppInfoEntity.class, id);
			}
		} catch (AppInfoManagerException ex1) {
			throw new SolutionAppParManagerException(ex1);
		} catch (PluginVrmManagerException ex3) {
			throw new SolutionAppParManagerException(ex3);
		}

	}

	/**
	 * Returns one page of records found by matching search against NAMES, with sort and dir passed
	 * through unchanged and null for the extra filter argument.
	 */
	@Override
	public List<CentralManagerAppInfoEntity> getApplicationInfoList(int start,
			int limit, String search, String sort, String dir)
			throws SolutionAppParManagerException {
		
		List<CentralManagerAppInfoEntity> list = null;

		if (true) {

			try {
				list = this.appInfoManager.getPagedInstallPackages(
						CentralManagerAppInfoEntity.class, start, limit,
						search, NAMES, null, sort, dir); 
			} catch (AppInfoManagerException ex) {
				throw new SolutionAppParManagerException(ex);
			}

		}
		return list;
	}

	/**
	 * Counts all records matching the same search and fields as the paged list, so a caller can
	 * work out the number of pages; sort and dir are not used.
	 */
	@Override
	public int getApplicationInfoListFullSize(String search, String sort,
			String dir) throws SolutionAppParManagerException {

		int fullSize = 0;
		if (true) {
			try {
				fullSize = this.appInfoManager
						.getPagedInstallPackagesFullSize(
								CentralManagerAppInfoEntity.class, search,
								NAMES, null); 
			} catch (AppInfoManagerException e) {
				throw new SolutionAppParManagerException(e);
			}
		}

		return fullSize;

	}

	/**
	 * Returns the ids of every matching record; start and limit are not forwarded, so the result
	 * is not paged.
	 */
	@Override
	public List<Long> getAllApplicationInfoIds(int start, int limit,
			String search, String sort, String dir)
			throws SolutionAppParManagerException {
		List<Long> list = null;

		if (true) {
			try {
				list = this.appInfoManager.getAllIds(
						CentralManagerAppInfoEntity.class, search, NAMES, null,
						sort, dir);
			} catch (AppInfoManagerException ex) {
				throw new SolutionAppParManagerException(ex);
			}
		}

		return list;
	}

	/**
	 * Looks up a record by app id, vendor id and version; null if the manager finds none.
	 */
	@Override
	public CentralManagerAppInfoEntity getApplicationInfo(
			ApplicationIdentificator applicationIdentificator)
			throws SolutionAppParManagerException {
		CentralManagerAppInfoEntity entity = null;

		try {
			entity = this.appInfoManager.getInstallPackage(
					CentralManagerAppInfoEntity.class,
					applicationIdentificator.getAppId(),
					applicationIdentificator.getVendorId(),
					applicationIdentificator.getVersion());

		} catch (AppInfoManagerException ex) {
			throw new SolutionAppParManagerException(ex);
		}

		return entity;
	}

	/**
	 * Returns null when there is no record, the repository has no entry for it, or the package
	 * carries no license info.
	 */
	@Override
	public String getApplicationEULA(
			ApplicationIdentificator applicationIdentificator)
			throws SolutionAppParManagerException {

		IExtractedParToolset parToolset = null;
		String applicationEULA = null;

		try {

			// Errors from this lookup are already wrapped in SolutionAppParManagerException and
			// pass straight through.
			CentralManagerAppInfoEntity entity = getApplicationInfo(applicationIdentificator);

			if (entity != null) {

				// The entity's repository name is used here, not this.repositoryName.
				IRepositoryEntry repositoryEntry = pluginVrmManager
						.getRepositoryEntry(entity.getRepoName(),
								entity.getRepoFileName(),
								entity.getRepoFileVersion());

				if (repositoryEntry != null) {
					File parFile = new File(repositoryEntry.getUri());

					parToolset = parExtractor.extractParFile(parFile);

					String parPath = parToolset.getExtractionPath();

					ApplicationLicenseInfo applicationLicenseInfo = this.extractionCompleteHandler
							.extractApplicationLicenseInfo(parPath);

					if (applicationLicenseInfo != null) {
						applicationEULA = applicationLicenseInfo.getEulaText();
					}
				}

			}

		} catch (PluginVrmManagerException ex1) {
			throw new SolutionAppParManagerException(ex1);
		} catch (ParExtractorException ex2) {
			throw new SolutionAppParManagerException(ex2);
		} catch (ExtractionCompleteHandlerException ex3) {
			throw new SolutionAppParManagerException(ex3);
		} finally {
			// Frees the extraction made for the EULA; parToolset stays null if no extraction
			// happened.
			parExtractor.cleanUp(parToolset);
		}

		return applicationEULA;

	}

	/**
	 * Undoes a partial add: the record first, then the stored file. Failures are printed and
	 * swallowed so the exception that caused the rollback is the one that reaches the caller.
	 */
	private void rollbackQuietly(
			CentralManagerAppInfoEntity centralManagerAppInfoEntity,
			IRepositoryEntry repositoryEntry) {

		if (centralManagerAppInfoEntity != null) {
			try {
				this.appInfoManager.removeInstallPackage(
						CentralManagerAppInfoEntity.class,
						centralManagerAppInfoEntity.getId());
			} catch (AppInfoManagerException ex1) {
				ex1.printStackTrace();
			}
		}

		if (repositoryEntry != null) {
			try {
				// The file is removed by the name and version of the entry that addPar returned.
				this.pluginVrmManager.removePar(this.repositoryName,
						repositoryEntry.getName(), repositoryEntry
								.getVersion().toString());

			} catch (PluginVrmManagerException ex2) {
				ex2.printStackTrace();
			}

		}

	}

	// Validation of the par file is skipped when the "solution.platform.sdk" system property is true.
	private Boolean isSolutionPlatformSdk(){
		// Boolean parsing yields true only for "true" in any case: "TRUE" gives true, while "yes"
		// or "1" give false, and an unset property also gives false.
		Properties prps = System.getProperties();
		String solutionPlatformSdkProp = prps.getProperty("solution.platform.sdk");
		return solutionPlatformSdkProp != null ?  new Boolean(solutionPlatformSdkProp) : new Boolean(false);
	}
	
}
