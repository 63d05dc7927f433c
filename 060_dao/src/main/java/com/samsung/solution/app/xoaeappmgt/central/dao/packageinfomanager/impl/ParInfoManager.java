/*
 * Keeps database records of PAR packages and their applications in step with the files held in a
 * software repository. add copies a repository entry's file to a PAR processor, unpacks it into a
 * fresh temporary folder, and saves one PackageInfo from the package metadata and one
 * ApplicationInfo from the app.xml found there. It then validates the file unless the SDK system
 * property is set. Package listings drop and delete any row whose repository entry has gone, then
 * attach each remaining package's ApplicationInfo rows by packageId. All queries, saves and
 * deletes go through the current Hibernate session of the shared SessionFactory.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.packageinfomanager.impl;

import com.samsung.solution.app.xoaeappmgt.central.dao.vv.IValidationVerificationChecker;
import com.samsung.solution.app.xoahappmgt.central.localapi.vv.ValidationVerificationChecker;
import com.samsung.solution.app.xoaeappmgt.central.localapi.packageinfomanager.IParInfoManager;
import com.samsung.solutions.dao.entities.ApplicationInfo;
import com.samsung.solutions.dao.entities.PackageInfo;
import com.samsung.solution.app.xoaeappmgt.central.localapi.packageinfomanager.entities.ParInfo;
import com.samsung.solution.app.xoaeappmgt.central.localapi.packageinfomanager.exceptions.PackageInfoManagerException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

import net.obsalio.app.XOAAppException;
import net.obsalio.app.par.AppPackage;
import net.obsalio.app.par.EAppPackageKey;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.software.repository.IRepository;
import net.obsalio.software.repository.IRepositoryEntry;
import net.obsalio.software.repository.IRepositoryService;
import net.obsalio.software.repository.RepositoryException;
import net.obsalio.solutionplatform.ipc.par.IParProcessor;
import net.obsalio.solutionplatform.ipc.par.ParFactory;
import net.obsalio.solutionplatform.ipc.xml.AppInfoXml;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.filefilter.FileFilterUtils;
import org.apache.commons.io.filefilter.TrueFileFilter;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.osgi.framework.Version;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * With SUPPORTS, methods without their own annotation join a running transaction if there is one
 * and otherwise run without one.
 */
@Transactional(propagation=Propagation.SUPPORTS, readOnly=false)
public class ParInfoManager implements IParInfoManager {

	/**
	 * Name of the descriptor searched for anywhere under an extraction folder; exactly one such
	 * file must exist.
	 */
	private final static String APP_XML_FILENAME = "app.xml";
	/**
	 * Suffix added to a random temp path to name the copy of the PAR that ParFactory writes.
	 */
	private final static String TEMP_PAR_EXTENSION = ".par";
	
	/**
	 * Source of getCurrentSession for every query, save and delete in this class.
	 */
	private SessionFactory sessionFactory;
	/**
	 * Resolves repositories by the name stored in each PackageInfo, both to check that entries
	 * still exist and to remove them.
	 */
	private IRepositoryService repositoryService;
	/**
	 * Builds the message code carried by each PackageInfoManagerException thrown here.
	 */
	private IMessageCodeManagerService messageCodeManagerService;
	
	/*==========================================================================================
	 * Constructors
	 *=========================================================================================*/
	public ParInfoManager(SessionFactory sessionFactory, 
			IRepositoryService repositoryService, 
			IMessageCodeManagerService messageCodeManagerService) {
		
		this.sessionFactory = sessionFactory;
		this.repositoryService = repositoryService;
		this.messageCodeManagerService = messageCodeManagerService;
	}
	
	/*==========================================================================================
	 * IParInfoManager Implementation
	 *=========================================================================================*/
	@Transactional(propagation=Propagation.REQUIRED, readOnly=false, rollbackFor=PackageInfoManagerException.class)
	public ParInfo add(IRepositoryEntry repositoryEntry) throws PackageInfoManagerException {
		// Rows are saved before validation. If validation then throws, rollbackFor makes Spring
		// roll back the transaction, so the saved rows do not persist.
		ParInfo parInfo = persistParRepositoryEntry(repositoryEntry);
		// Validation is skipped when the system property solution.platform.sdk reads as true.
		if (!isSolutionPlatformSdk()) {
			// Throws NonValidatedParFile when the checker rejects the file or the entry has no
			// URI.
			validateRepoFile(repositoryEntry);
		}
		return parInfo;
	}

	@Transactional(propagation=Propagation.REQUIRED, readOnly=false)
	public List<ParInfo> getAll() throws PackageInfoManagerException {
		List<ParInfo> parInfoList = new ArrayList<ParInfo>();
		
		// Although it only reads, this method is not read-only, because syncing can delete stale
		// rows inside the same transaction.
		Session session = sessionFactory.getCurrentSession();
        
        Criteria criteria = session.createCriteria(PackageInfo.class);
        criteria.addOrder(Order.asc("id")); 
        // Rows come back ordered by id, and syncing keeps that order while dropping packages whose
        // repository entry is missing.
        List<PackageInfo> actualPackageInfoList = getListSyncronizedWithRepo(criteria.list());
        
        for(PackageInfo packageInfo : actualPackageInfoList) {
        	
        	// Runs one query per package to fetch its applications, matched by packageId and
        	// ordered by id.
        	Criteria applicationInfoCriteria = session.createCriteria(ApplicationInfo.class);
        	applicationInfoCriteria.addOrder(Order.asc("id"));
        	applicationInfoCriteria.add(Restrictions.eq("packageId", packageInfo.getId()));
            List<ApplicationInfo> applicationInfoList = applicationInfoCriteria.list();
         
            // Assembly the packageInfo and applicationInfoList
            ParInfo parInfo = new ParInfo();
            parInfo.setPackageInfo(packageInfo);
            parInfo.setApplicationInfoList(applicationInfoList);
            
            parInfoList.add(parInfo);
		}
        
		return parInfoList;
	}

	@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
	public int getAllSize(final String search, final String[] searchProps,
						final String sort, final String dir) throws PackageInfoManagerException {

		// Counts by fetching every match (start 0, limit -1 means no cap) and taking the list
		// size. Syncing runs here too, so stale packages are excluded from the count.
		return getPackagesPaged(0, -1, search, searchProps, sort, dir).size();
	}

	@Transactional(propagation=Propagation.REQUIRED, readOnly=false)
	public List<ParInfo> getPackagesPaged(int start, int limit, final String search, final String[] searchProps, final String sort, final String dir) throws PackageInfoManagerException {
		List<ParInfo> parInfoList = new ArrayList<ParInfo>();
		
		Session session = sessionFactory.getCurrentSession();

		// Paging is applied in the query before syncing, so a page can hold fewer than limit items
		// when stale rows are dropped from it.
		Criteria criteria = session.createCriteria(PackageInfo.class);
        // Set the start
        criteria.setFirstResult(start);

        // Set the maxResults
        if (limit > 0)
	        criteria.setMaxResults(limit);

        // Set the sort
        if (sort != null && dir != null) {
	        // Only "ASC" in any case gives ascending order, and any other dir gives descending.
	        // For example "asc" sorts ascending, while "DESC" or "x" sorts descending. sort is
	        // used as the property name.
	        Order order = dir.equalsIgnoreCase("ASC")?
	        		Order.asc(sort):
	        			Order.desc(sort);
	        criteria.addOrder(order);
        }

        // Do the restrictions
        if ((search != null) &&
        	(searchProps != null) &&
        	(searchProps.length > 0)) {

        	// Builds one like restriction per property and ORs them together. For example, search
        	// "foo" with props {infoName, infoProvider} gives infoName like "foo%" or infoProvider
        	// like "foo%", which is a prefix match.
        	Object searchObject = getRestrictionObjectFromString(PackageInfo.class, searchProps[0], search);

			Criterion criterion = Restrictions.like(searchProps[0], searchObject);
        	for (int i = 1; i < searchProps.length; i++) {

        		searchObject = getRestrictionObjectFromString(PackageInfo.class, searchProps[i], search);
        		criterion = Restrictions.or(criterion, Restrictions.like(searchProps[i], searchObject));
        	}

        	criteria.add(criterion);
        }

        // Rows fetched here may still point at repository entries that no longer exist; the next
        // step filters those out.
        List<PackageInfo> notSyncronizedpackageInfoList = criteria.list();

        // Sync the DAO with the repository
        List<PackageInfo> actualPackageInfoList = getListSyncronizedWithRepo(notSyncronizedpackageInfoList);

        // Each package that survives syncing is paired with its application rows, in the order the
        // query returned them.
        for(PackageInfo packageInfo : actualPackageInfoList) {

        	Criteria applicationInfoCriteria = session.createCriteria(ApplicationInfo.class);
        	applicationInfoCriteria.addOrder(Order.asc("id"));
        	applicationInfoCriteria.add(Restrictions.eq("packageId", packageInfo.getId()));
            List<ApplicationInfo> applicationInfoList = applicationInfoCriteria.list();

            // Assembly the packageInfo and applicationInfoList
            ParInfo parInfo = new ParInfo();
            parInfo.setPackageInfo(packageInfo);
            parInfo.setApplicationInfoList(applicationInfoList);

            parInfoList.add(parInfo);
		}

		return parInfoList;
	}

	@Transactional(propagation=Propagation.REQUIRED, readOnly=false)
	public void removeByPackageInfoId(long packageInfoId) throws PackageInfoManagerException {
		
		// Looks up at most one package by id; an unknown id leaves everything untouched.
		Session session = sessionFactory.getCurrentSession();
		Criteria packageInfoCriteria = session.createCriteria(PackageInfo.class);
		packageInfoCriteria.add(Restrictions.eq("id", packageInfoId));
		packageInfoCriteria.setMaxResults(1);
		
		List<PackageInfo> packageInfoList = packageInfoCriteria.list();
		
		if((packageInfoList != null) && (packageInfoList.size() > 0)) {
		
			PackageInfo packageInfo = packageInfoList.get(0);
			
			Criteria applicationInfoCriteria = session.createCriteria(ApplicationInfo.class);
	        applicationInfoCriteria.addOrder(Order.asc("id"));
	        applicationInfoCriteria.add(Restrictions.eq("packageId", packageInfo.getId()));
	        // The applications are read before any delete, while the package id is still at hand
	        // for the packageId match.
	        List<ApplicationInfo> applicationInfoList = applicationInfoCriteria.list();
	 
	        // Delete the data from DAO
	        session.delete(packageInfo);
	        // After the rows, the matching repository entry is removed as well. Failures there are
	        // only printed, so the row deletions still stand.
	        for(ApplicationInfo applicationInfo : applicationInfoList)
	        	session.delete(applicationInfo);
	        
	        // Delete the RepositoryEntry
	        deleteRepositoryEntriesByPackage(packageInfo);
		}
	}
	
	@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
	public ApplicationInfo getApplicationInfoById(long applicationInfoId)
			throws PackageInfoManagerException {
		
		// Stays null unless exactly one row matches the id.
		ApplicationInfo applicationInfo = null;
		
		Session session = sessionFactory.getCurrentSession();
		Criteria applicationInfoCriteria = session.createCriteria(ApplicationInfo.class);
		applicationInfoCriteria.add(Restrictions.eq("id", applicationInfoId));
		applicationInfoCriteria.setMaxResults(1);
		
		List<ApplicationInfo> applicationInfoList = applicationInfoCriteria.list();
		if((applicationInfoList != null) && (applicationInfoList.size() == 1))
			applicationInfo = applicationInfoList.get(0);
		
		return applicationInfo;
	}
	
	@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
	public List<ApplicationInfo> getPagedApplicationList(int start, int limit, final String search, final String[] searchProps, final String sort, final String dir) throws PackageInfoManagerException {
		
		// Unlike the package listing, application rows are not checked against the repository
		// here.
		List<ApplicationInfo> applicationInfo = null;
		
		Session session = sessionFactory.getCurrentSession();
		Criteria applicationInfoCriteria = session.createCriteria(ApplicationInfo.class);
		
		// Set the start
		applicationInfoCriteria.setFirstResult(start);
		
		// Set the maxResults
        if (limit > 0)
            applicationInfoCriteria.setMaxResults(limit);
        
        // Set the sort
        if (sort != null && dir != null) {
	        Order order = dir.equalsIgnoreCase("ASC")?
	        		Order.asc(sort):
	        			Order.desc(sort);
	        applicationInfoCriteria.addOrder(order);
        }
		
        // Do the restrictions
        if ((search != null) &&
        	(searchProps != null) &&
        	(searchProps.length > 0)) {
        	
        	// TODO: we have to find a better way to get this objects associated to the fields
        	Object searchObject = getRestrictionObjectFromString(ApplicationInfo.class, searchProps[0], search);
        	// Uses the same OR chain of prefix or enum-constant like restrictions as the package
        	// search, resolved against ApplicationInfo fields.
        	Criterion criterion = Restrictions.like(searchProps[0], searchObject);
        	
        	for (int i = 1; i < searchProps.length; i++) {
        		
        		searchObject = getRestrictionObjectFromString(ApplicationInfo.class, searchProps[i], search);
        		criterion = Restrictions.or(criterion, Restrictions.like(searchProps[i], searchObject));
        	}
        	applicationInfoCriteria.add(criterion);
        }
        
		// The list reflects start, limit, sort and search exactly as given; rows are not pruned
		// afterwards.
		applicationInfo = applicationInfoCriteria.list();
		
		return applicationInfo;
	}

	@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
	public int getPagedApplicationListTotalCount(final String search, final String[] searchProps) throws PackageInfoManagerException {
		
		// Counts by listing every match with no paging or sort and taking the size.
		return getPagedApplicationList(0, -1, search, searchProps, null, null).size();
	}
	
	@Transactional(propagation=Propagation.REQUIRED, readOnly=false)
	public void removeAll() throws PackageInfoManagerException {
		// getAll already deletes stale packages while syncing. Each remaining package is then
		// removed by id, which also removes its repository entry.
		List<ParInfo> packageInfoList = getAll();
		
		if(packageInfoList != null) {
			for(ParInfo packageInfo : packageInfoList) {
				PackageInfo pinfo = packageInfo.getPackageInfo();
				// Entries without a PackageInfo are skipped.
				if(pinfo != null)
					removeByPackageInfoId(pinfo.getId());
			}
		}
	}
	
	
	/*==========================================================================================
	 * Auxiliary private methods
	 *=========================================================================================*/
	@Transactional(propagation=Propagation.NESTED, readOnly=false)
	private PackageInfo persistPackageInfo(IParProcessor parProcessor, IRepositoryEntry repositoryEntry, String extractionPath) throws PackageInfoManagerException {
		// Stays null when any argument is null or the processor yields no package; the caller
		// turns that null into a parsing error.
		PackageInfo packageInfo = null;
		
		if(parProcessor != null &&
		   repositoryEntry != null && 
		   extractionPath != null) {
			
			// Unpacks the PAR into extractionPath; persistApplicationInfo later reads app.xml from
			// this same folder.
			AppPackage appPackage = getRepositoryAppPackage(extractionPath, parProcessor);
			if(appPackage != null) {
				
				// Only PARs with a single application are supported
				List<?> allAppList = appPackage.getAllApplications();
				// A null list or more than one application is rejected. An empty list is not
				// rejected at this point.
				if((allAppList == null) || (allAppList.size() > 1)) {
					IMessageCode messageCodeError = messageCodeManagerService.instance(
							MessageTypeEnum.Error,
							SeverityLevelEnum.High,
							"xoaeappmgt.par.info.manager.format.error");

					throw new PackageInfoManagerException(
							messageCodeError,
							PackageInfoManagerException.PackageInfoManagerExceptionCode.NonSupportedMultipleAppParFile);
				}
				
				// Repository name, file name and version are filled first, then the metadata
				// fields are added to the same object.
				packageInfo = fillPackageRepositoryInfo(repositoryEntry);
				packageInfo = fillAppPackageInfo(appPackage, packageInfo);
				
				// Save
				Session session = sessionFactory.getCurrentSession();
	            // Saving gives the row its generated id, which persistApplicationInfo then copies
	            // into ApplicationInfo.packageId.
	            session.save(packageInfo);
			}
		}
			
		return packageInfo;
	}
	
	@Transactional(propagation=Propagation.NESTED, readOnly=false)
	private List<ApplicationInfo> persistApplicationInfo(IRepositoryEntry repositoryEntry, String extractionPath, PackageInfo packageInfo) throws PackageInfoManagerException {
		List<ApplicationInfo> applicationInfoList = null;
		
		if(repositoryEntry != null &&
		   extractionPath != null &&
		   packageInfo != null) {
		
			// Needs the folder already unpacked by persistPackageInfo, so the two persist steps
			// must run in that order with the same path.
			ApplicationInfo applicationInfo = getApplicationInfo(extractionPath, repositoryEntry, packageInfo, null);
	        
	        // Save
	        Session session = sessionFactory.getCurrentSession();
	        // The returned list always holds exactly this one application.
	        session.save(applicationInfo);
	        applicationInfoList = new ArrayList<ApplicationInfo>();
	        applicationInfoList.add(applicationInfo);
		}
		
		return applicationInfoList;
	}
	
	@Transactional(propagation=Propagation.NESTED, readOnly=false)
	private ParInfo persistParRepositoryEntry(IRepositoryEntry repositoryEntry) throws PackageInfoManagerException {
		ParInfo parInfo = null;
		
        // Declared outside the try block so that the finally block can clean it up.
        IParProcessor parProcessor = null;
        try {
        	// Get the IParProcessor
        	parProcessor = getParProcessor(repositoryEntry);

        	// Store the PackageInfo
        	String extractionPath = createExtractionPath();
        	// One random extraction path is shared by both persist steps.
        	PackageInfo packageInfo = persistPackageInfo(parProcessor, repositoryEntry, extractionPath);
	        
	        // Store the ApplicationInfo
	        if(packageInfo != null) {
	        	List<ApplicationInfo> applicationInfoList = persistApplicationInfo(repositoryEntry, extractionPath, packageInfo);
	        	
	        	// Adjust the result
	        	if(applicationInfoList != null) {
			        parInfo = new ParInfo();
			        parInfo.setPackageInfo(packageInfo);
			        parInfo.setApplicationInfoList(applicationInfoList);
	        	}
	        }
        } finally {
        	// cleanUp runs whether persisting succeeded or threw; a failure to clean up is only
        	// printed and does not replace the original outcome.
        	if (parProcessor != null) {
	        	try {
					parProcessor.cleanUp();
				} catch (XOAAppException e) {
					// TODO: What we'll have to do when we fail to clean and up  
					e.printStackTrace();
				}
        	}
        }
        
        // Any path that produced no result, such as a missing file URI or no package loaded, is
        // reported as an XOAAppContainerException.
        if(parInfo == null) {
        	IMessageCode messageCodeError = messageCodeManagerService.instance(
					MessageTypeEnum.Error,
					SeverityLevelEnum.High,
					"xoaeappmgt.par.info.manager.ipc.parsing.error");
        	
        	throw new PackageInfoManagerException(
        			messageCodeError, 
        			PackageInfoManagerException.PackageInfoManagerExceptionCode.XOAAppContainerException);
        }
        
		return parInfo;
	}
	
	/**
	 * Keeps a row only if its repository name, file name and version resolve to exactly one
	 * repository entry. Every other row is removed through removeByPackageInfoId. Null or empty
	 * input gives an empty list.
	 */
	private List<PackageInfo> getListSyncronizedWithRepo(List<PackageInfo> packageInfoList) {
		
		List<PackageInfo> actualPackageInfoList = new ArrayList<PackageInfo>();
		
		if(packageInfoList != null) {
			if(packageInfoList.size() > 0) {
		        for(PackageInfo packageInfo : packageInfoList) {
		        	
		        	// Check if the associated entry exists in the repository
		        	// If is not present, it will be removed in order to sync the DAO with the repository
		        	boolean needToRemove = true;
		        	// If no repository has this name, getRepositoryEntry returns null and the row
		        	// counts as stale.
		        	IRepository repository = repositoryService.getRepository(packageInfo.getRepositoryName());
		        	String name = packageInfo.getRepositoryFileName();
					String version = packageInfo.getRepositoryFileVersion();
		        	// The name and version strings are the ones stored by
		        	// fillPackageRepositoryInfo, so they must match the repository's name and
		        	// fileVersion values.
		        	IRepositoryEntry repositoryEntry = getRepositoryEntry(repository, name, version);
		        	if(repositoryEntry != null) {
		        		actualPackageInfoList.add(packageInfo);
		        		// Passed the checks, DO NOT remove this information from the DAO
		        		needToRemove = false;
		        	}
		        	if(needToRemove) {
						try {
							// A failed removal is printed and the loop goes on; the row is still
							// left out of the result.
							removeByPackageInfoId(packageInfo.getId());
						} catch (PackageInfoManagerException e) {
							// Exception is quiet, we just print the stack trace
							e.printStackTrace();
						}					        		
		            }
		        }
			}
		}
		
		return actualPackageInfoList;
	}
	
	/**
	 * Returns null if the repository, its listing service or its restriction factory is missing,
	 * or if the listing fails.
	 */
	private IRepositoryEntry getRepositoryEntry(IRepository repository, String name, String version) {
		
		IRepositoryEntry repositoryEntry = null;
		
		// Security checks
		if (repository != null) {
			IListingService listingService = repository.getListingService();
			if (listingService != null) {
				IRestrictionFactory restrictionsFactory = listingService.getRestrictionFactory();
				if (restrictionsFactory != null) {
					try {
						// Create filters for this query
						List criteria = new ArrayList();
						// The lookup matches both name and fileVersion exactly.
						criteria.add(restrictionsFactory.eq("name", name));
						criteria.add(restrictionsFactory.eq("fileVersion", version));
						
						IQueryFilter filter = listingService.instanceQueryFilter(0, 1, null, criteria);
						List repositoryEntryList = listingService.getListing(filter);
						
						// Only a listing of exactly one entry yields a result; none or several
						// give null.
						if (repositoryEntryList != null)
							if (repositoryEntryList.size() == 1)
								repositoryEntry = (IRepositoryEntry) repositoryEntryList.get(0);
					} catch (ListingException e) {
						// Exception is quiet, we just return a null repository entry
						e.printStackTrace();
					}
				}
			}
		}
		
		return repositoryEntry;
	}

	/**
	 * Does nothing when the repository or the matching entry cannot be found; a removal failure is
	 * only printed.
	 */
	private void deleteRepositoryEntriesByPackage(PackageInfo packageInfo) {
		
		// Remove the associated entry from the repository, if it exists
    	
    	IRepository repository = repositoryService.getRepository(packageInfo.getRepositoryName());
    	if (repository != null) {
        	String name = packageInfo.getRepositoryFileName();
			String version = packageInfo.getRepositoryFileVersion();
        	IRepositoryEntry repositoryEntry = getRepositoryEntry(repository, name, version);
        	if (repositoryEntry != null) {
        		try {
					repository.remove(repositoryEntry);

				} catch (RepositoryException e) {
					// Exception is quiet, we just print the stack trace
					e.printStackTrace();
				}
        	}
    	}
	}
	
	/**
	 * Joins the JVM temp directory, the separator and a random UUID, for example "/tmp/<uuid>".
	 * The directory is not created here, and each call gives a new path.
	 */
	private static String createExtractionPath() {
    	return new StringBuilder(String.valueOf(System.getProperty("java.io.tmpdir")))
					.append(File.separator)
					.append(UUID.randomUUID().toString()).toString();
    }
	
	/**
	 * Searches the whole tree, with every subdirectory included, for files named exactly app.xml.
	 * A path that is not a directory throws IllegalArgumentException, and zero or several matches
	 * throw RuntimeException.
	 */
	private static File findApplicationXml(String dirPath) {
    	
		File srcDir = new File(dirPath);
		if (!srcDir.isDirectory()) {
			throw new IllegalArgumentException("Not directory path");
		}
		
		Collection<File> files = FileUtils.listFiles(srcDir, FileFilterUtils.nameFileFilter(APP_XML_FILENAME), TrueFileFilter.INSTANCE);
		
		if (files == null ||
			files.size() != 1) {
			
			throw new RuntimeException("Wrong par file");
		}
		
		// The size check above guarantees exactly one element, so the first iteration returns it.
		for (File file : files) {
			return file;
		}
		
		return null;
    }
	
	/**
	 * Finds the declared field by name, climbing superclasses through recursion when it is not
	 * declared on the current class. For an enum field it returns the constant whose toString
	 * equals text exactly, or null if none does. For any other type it returns text + "%", so
	 * "Act" becomes "Act%". A field missing from the whole hierarchy gives null.
	 */
	@SuppressWarnings("unchecked")
	private Object getRestrictionObjectFromString(Class<?> javaClass, String fieldName, String text) {

		Object result = null;

		try {
			Field classField = javaClass.getDeclaredField(fieldName);

			// The cast is unchecked; only isEnum decides which branch runs.
			Class<Enum> myClass = (Class<Enum>) classField.getType();

			if (myClass.isEnum()) {
				for (Enum type : myClass.getEnumConstants()) {
					if (type.toString().equals(text)) {
						result = type;
						break;
					}
				}
			} else {
				result = text + "%";
			}
		} catch (SecurityException e) {
			// Not to catch this
		} catch (NoSuchFieldException e) {
			Class<?> superClass = javaClass.getSuperclass();
			if (superClass != null)
				result = getRestrictionObjectFromString(superClass, fieldName, text);
		}

		return result;
	}
	
	/*==========================================================================================
	 * Auxiliary private parsing methods
	 *=========================================================================================*/
	private static PackageInfo fillPackageRepositoryInfo(IRepositoryEntry repositoryEntry, PackageInfo packageInfo) {
		
		// A null packageInfo is replaced by a new one. The version is stored through
		// Version.toString, which is the form later used to match fileVersion.
		if (packageInfo == null) {
			packageInfo = new PackageInfo();
		}
		
		String repositoryName = repositoryEntry.getRepositoryName();
		String repositoryFileName = repositoryEntry.getName();
		Version repositoryFileVersion = repositoryEntry.getVersion();
		
		packageInfo.setRepositoryFileName(repositoryFileName);
		packageInfo.setRepositoryFileVersion(repositoryFileVersion.toString());
		packageInfo.setRepositoryName(repositoryName);
		
		return packageInfo;
	}
	
	/**
	 * Always starts from a new PackageInfo.
	 */
	private static PackageInfo fillPackageRepositoryInfo(IRepositoryEntry repositoryEntry) {
		return fillPackageRepositoryInfo(repositoryEntry, null);
	}
	
	/**
	 * Copies the name, release, provider and description metadata from the package; a null
	 * packageInfo is replaced by a new one.
	 */
	private static PackageInfo fillAppPackageInfo(AppPackage appPackage, PackageInfo packageInfo) {
		
		if (packageInfo == null) {
			packageInfo = new PackageInfo();
		}
		
		String infoName = appPackage.getMetaInfo(EAppPackageKey.NAME);
        String infoRelease = appPackage.getMetaInfo(EAppPackageKey.RELEASE);
        String infoProvider = appPackage.getMetaInfo(EAppPackageKey.PROVIDER);
        String infoDescription = appPackage.getMetaInfo(EAppPackageKey.DESCRIPTION);
        
        packageInfo.setInfoName(infoName);
        packageInfo.setInfoRelease(infoRelease);
        packageInfo.setInfoProvider(infoProvider);
        packageInfo.setInfoDescription(infoDescription);
				
		return packageInfo;
		
	}
	
	/**
	 * Stores the same repository coordinates on the application as fillPackageRepositoryInfo
	 * stores on the package.
	 */
	private static ApplicationInfo fillAppRepositoryInfo(IRepositoryEntry repositoryEntry, ApplicationInfo applicationInfo) {
		
		if (applicationInfo == null) {
			applicationInfo = new ApplicationInfo();
		}
		
		String repositoryName = repositoryEntry.getRepositoryName();
		String repositoryFileName = repositoryEntry.getName();
		Version repositoryFileVersion = repositoryEntry.getVersion();
		
		applicationInfo.setRepositoryFileName(repositoryFileName);
		applicationInfo.setRepositoryFileVersion(repositoryFileVersion.toString());
		applicationInfo.setRepositoryName(repositoryName);
		
		return applicationInfo;
	}
	
	private static ApplicationInfo fillAppMetaInfo(AppInfoXml appInfoXml, ApplicationInfo applicationInfo) {
		
		if (applicationInfo == null) {
			applicationInfo = new ApplicationInfo();
		}
		
		String infoName = appInfoXml.getName();
		String infoRelease = appInfoXml.getRelease();
		String infoProvider = appInfoXml.getProvider();
		String infoDescription = appInfoXml.getDescription();
		// The application id is the vendor id, an underscore and the app id; for example vendor
		// "V1" and app "A9" give "V1_A9".
		String appId = new StringBuilder(String.valueOf(appInfoXml.getVendorRegId())).append("_").append(appInfoXml.getAppRegId()).toString();
		String appRegId = appInfoXml.getAppRegId();
		String vendorRegId = appInfoXml.getVendorRegId();
		String version = appInfoXml.getVersion();
		
		applicationInfo.setInfoName(infoName);
		applicationInfo.setInfoRelease(infoRelease);
		applicationInfo.setInfoProvider(infoProvider);
		applicationInfo.setInfoDescription(infoDescription);
		applicationInfo.setApplicationId(appId);
		applicationInfo.setAppRegId(appRegId);
		applicationInfo.setVendorRegId(vendorRegId);
		applicationInfo.setVersion(version);
		
		return applicationInfo;
	}
	
	/*==========================================================================================
	 * Auxiliary private IPC methods
	 *=========================================================================================*/
    private static File getRepositoryParFile(IRepositoryEntry repositoryEntry) {
    	// Returns null for a null entry or a null URI; otherwise the URI string is used directly
    	// as a file path.
    	File file = null;
    	
    	if (repositoryEntry != null) {
    		String repositoryFileUri = repositoryEntry.getUri();
    		if (repositoryFileUri != null)
    			file = new File(repositoryFileUri);
    	}
    	
    	return file;
    }
	
	/**
	 * Opens the repository file and hands the stream to ParFactory with a fresh temp path ending
	 * in .par. A missing file maps to RepositoryFileNotFound, and a load failure maps to
	 * XOAAppContainerException. Returns null when the entry has no file.
	 */
	private IParProcessor getParProcessor(IRepositoryEntry repositoryEntry) throws PackageInfoManagerException {
		
		IParProcessor parProcessor = null;
		
		File repositoryFile = getRepositoryParFile(repositoryEntry);
		if(repositoryFile != null) {
        	InputStream is = null;
        	String pathToTempParFile = null;
    		try {
    			is = new FileInputStream(repositoryFile);
    			
    			// Create temp file
    			pathToTempParFile = new StringBuilder(createExtractionPath())
						.append(TEMP_PAR_EXTENSION).toString();
    			parProcessor = ParFactory.loadParProcessor(is, pathToTempParFile);
    			
    		} catch (FileNotFoundException e) {        			
    			IMessageCode messageCodeError = messageCodeManagerService.instance(
    					MessageTypeEnum.Error,
    					SeverityLevelEnum.High,
    					"xoaeappmgt.par.info.manager.repository.entry.not.found");
    			
    			throw new PackageInfoManagerException(
    					messageCodeError, 
    					PackageInfoManagerException.PackageInfoManagerExceptionCode.RepositoryFileNotFound, 
    					e);
    			
			} catch (XOAAppException e) {
				IMessageCode messageCodeError = messageCodeManagerService.instance(
    					MessageTypeEnum.Error,
    					SeverityLevelEnum.High,
    					"xoaeappmgt.par.info.manager.ipc.parsing.error");
    			
    			throw new PackageInfoManagerException(
    					messageCodeError, 
    					PackageInfoManagerException.PackageInfoManagerExceptionCode.XOAAppContainerException,  
    					e);
    			
			} finally {
	        	// The stream is closed on both success and failure paths.
	        	IOUtils.closeQuietly(is);
        	}
		}
		
		return parProcessor;
	}
	
	/**
	 * Any XOAAppException from unpacking is rethrown as XOAAppContainerException with the parsing
	 * error code.
	 */
	private AppPackage getRepositoryAppPackage(String extractionPath, IParProcessor parProcessor) throws PackageInfoManagerException {
		
		AppPackage appPackage = null;
		
		try {
			appPackage = parProcessor.load(extractionPath);
		} catch (XOAAppException e) {
			IMessageCode messageCodeError = messageCodeManagerService.instance(
					MessageTypeEnum.Error,
					SeverityLevelEnum.High,
					"xoaeappmgt.par.info.manager.ipc.parsing.error");
			
			throw new PackageInfoManagerException(
					messageCodeError, 
					PackageInfoManagerException.PackageInfoManagerExceptionCode.XOAAppContainerException,  
					e);
			
		}
		
		return appPackage;
	}
	
	/**
	 * Reads app.xml from the extraction folder, then fills the repository coordinates, the
	 * metadata, the parent package id and the verification flag. Unchecked exceptions from
	 * findApplicationXml are not converted here.
	 */
	private ApplicationInfo getApplicationInfo(String extractionPath, IRepositoryEntry repositoryEntry, PackageInfo packageInfo, ApplicationInfo applicationInfo) throws PackageInfoManagerException {
		
		if (applicationInfo == null) {
			applicationInfo = new ApplicationInfo();
		}
		
		InputStream appInfoXmlIs = null;
		try {
			// Read and parse the app.xml from extraction path
			File appXmlFile = findApplicationXml(extractionPath);
			appInfoXmlIs = new FileInputStream(appXmlFile);
			AppInfoXml appInfoXml = AppInfoXml.parseXoae(false, appInfoXmlIs);

			// read the app information from repositoryEntry and store to dao entity 
			applicationInfo = fillAppRepositoryInfo(repositoryEntry, applicationInfo);
			applicationInfo = fillAppMetaInfo(appInfoXml, applicationInfo);
			applicationInfo.setPackageId(packageInfo.getId());
			// This must come after fillAppMetaInfo, because verifyApp reads the app and vendor ids
			// that it sets.
			applicationInfo.setIsVerified(isVerifiedRepoFile(repositoryEntry, applicationInfo));
			
		} catch (FileNotFoundException e) {
			IMessageCode messageCodeError = messageCodeManagerService.instance(
					MessageTypeEnum.Error,
					SeverityLevelEnum.High,
					"xoaeappmgt.par.info.manager.repository.entry.not.found");

			throw new PackageInfoManagerException(
					messageCodeError, 
					PackageInfoManagerException.PackageInfoManagerExceptionCode.RepositoryFileNotFound, 
					e);

		} finally {
			// Closes the XML stream whether parsing succeeded or not.
			IOUtils.closeQuietly(appInfoXmlIs);
		}
		
		return applicationInfo;
	}
	
	/**
	 * Either returns true or throws NonValidatedParFile; it never returns false. A null file
	 * counts as not validated.
	 */
	private boolean validateRepoFile(IRepositoryEntry repositoryEntry) throws PackageInfoManagerException {

		boolean validated = false;

		File repoParFile = getRepositoryParFile(repositoryEntry);

		if (repoParFile != null) {

			IValidationVerificationChecker vvChecker = new ValidationVerificationChecker();
			validated = vvChecker.validatePar(repoParFile);
		}

		if (!validated) {
			IMessageCode messageCodeError = messageCodeManagerService
					.instance(
							MessageTypeEnum.Error,
							SeverityLevelEnum.High,
							"xoaeappmgt.par.info.manager.validation.error");

			throw new PackageInfoManagerException(
					messageCodeError,
					PackageInfoManagerException.PackageInfoManagerExceptionCode.NonValidatedParFile);
		}

		return validated;
	}
	
	/**
	 * Returns false when the entry has no file; unlike validation, this check never throws.
	 */
	private boolean isVerifiedRepoFile(IRepositoryEntry repositoryEntry, ApplicationInfo applicationInfo) {

		boolean verified = false;

		File repoParFile = getRepositoryParFile(repositoryEntry);

		if (repoParFile != null) {

			IValidationVerificationChecker vvChecker = new ValidationVerificationChecker();
			verified = vvChecker.verifyApp(repoParFile, applicationInfo.getAppRegId(), applicationInfo.getVendorRegId());
		}
		return verified;
	}
	
	/**
	 * Reads the system property solution.platform.sdk. Only "true" in any case yields true, and an
	 * absent property yields false.
	 */
	private Boolean isSolutionPlatformSdk() {
		Properties prop = System.getProperties();
		Boolean isSDK = null;
		
		if (prop == null || (isSDK = new Boolean(prop.getProperty("solution.platform.sdk"))) == null) {
			isSDK = new Boolean(false);
		}
		
		return isSDK;		
	}
	
}
