/*
 * Keeps application files in two linked stores: the file content as an entry in a named software
 * repository, and the metadata record in the database through the current Hibernate session. The
 * named query "get.repository.entry" joins them by returning the repository entry id for a file
 * name, version and type, and the add, update, delete and read paths all use it. Adding or
 * updating a file also collects its group and every ancestor group, so group listings can include
 * files from sub-groups. The repository is created on first need, or at startup by initialized().
 * All collaborators must be injected through the setters before any other method is called.
 */
package com.samsung.solution.app.clientswmgmt.central.dao.filemanagement.impl;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.FileManagerException;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.FileManagerException.FileManagerExceptionCode;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IApplicationFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroup;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroupDao;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManagerDao;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.impl.ApplicationFileInfo;
import com.samsung.solution.app.clientswmgmt.central.services.filemanagement.messagecode.ClswMesssageCodes;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;
import net.obsalio.software.repository.IRepository;
import net.obsalio.software.repository.IRepositoryEntry;
import net.obsalio.software.repository.IRepositoryService;
import net.obsalio.software.repository.RepositoryException;
import net.obsalio.software.repository.RepositorySettings;
import net.obsalio.solutionplatform.listing.HibernateQueryFilterSpiImpl;
import net.obsalio.solutionplatform.listing.ListWithTotal;
import net.obsalio.spi.listing.IQuerySpiFilter;

import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.osgi.framework.Version;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class ApplicationFileManagerDaoImpl implements IFileManagerDao {
	
	/**
	 * Size limits handed to RepositorySettings when createRepository builds the repository; their
	 * units are defined by that settings type.
	 */
	private static final long MAX_REPOSITORY_SIZE = 1000;
	private static final long MAX_REPOSITORY_ENTRY_SIZE = 600;
    /**
     * Sort property used by getFileListingForGroup when the caller passes no query filter.
     */
    private static final String DEFAULT_ORDER_PROPERTY_NAME = "dbId";
	
	private LogService logService;
	private SessionFactory sessionFactory;
	private IRepositoryService repositoryService;
	/**
	 * Name used for every repository lookup and creation, so the same name always reaches the same
	 * store.
	 */
	private String repositoryName;
	private IFileGroupDao fileGroupDao;
	/**
	 * Used only to build the listing service returned by getListingService.
	 */
	private PlatformTransactionManager platformTransactionManager;

	/**
	 * The caller hands over the stream, and every path after the null check closes it. Rollback on
	 * FileManagerException undoes the database save, while the content written to the repository
	 * is handled by that repository.
	 */
	@Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = FileManagerException.class)
	public void addNewFile(IFileInfo fileInfo, InputStream inputStream) throws FileManagerException {
		if (fileInfo == null) {
			throw new FileManagerException(ClswMesssageCodes.ApplicationFileInfoUnavailable, FileManagerExceptionCode.Unknown, ClswMesssageCodes.ApplicationFileInfoUnavailable.getMessageFormat().format(null));	
		}
		
		// Throws ClassCastException when the argument is not an IApplicationFileInfo.
		IApplicationFileInfo appFileInfo = (IApplicationFileInfo) fileInfo; 
		try {
			// A duplicate name and version is rejected before anything is stored; the stream is
			// closed here because the caller no longer owns it.
			validateAppFileInfo(appFileInfo);
		} catch (FileManagerException e) {
			closeStream(inputStream);
			throw e;
		}
		
		// The repository may not exist yet, for example if creation failed at startup, so creation
		// is retried here.
		IRepository repository = repositoryService.getRepository(repositoryName);
		if(repository == null) {
			repository = createRepository();
		}		
		if(repository != null) {
			try {
				// The content is stored first, so that the lookup below can find the new entry's
				// id.
				repository.createRepositoryEntry(appFileInfo.getFileName(), new Version(fileInfo.getVersion()), inputStream, appFileInfo.getFileType());
				
				Session session = sessionFactory.getCurrentSession();
				
				// Positional parameters are name, version and type, in that order. Only the first
				// row is used, and with no rows the entry id on the record stays unset.
				SQLQuery query = (SQLQuery) session.getNamedQuery("get.repository.entry");
				query.setString(0, appFileInfo.getFileName());
				query.setString(1, appFileInfo.getVersion());
				query.setString(2, appFileInfo.getFileType());
				List<Object> list = query.list();	
				Iterator<Object> iterator = list.iterator();
				// The id is read through toString because the native query can return any numeric
				// type.
				if(iterator.hasNext()) {
					Object id = iterator.next();
					((ApplicationFileInfo) appFileInfo).setRepositoryEntryId(Long.parseLong(id.toString()));
				}
				
				// The set starts with the file's own group, and getAllParentGroups then adds the
				// ancestors. The HashSet drops repeated groups.
				IFileGroup fileGroup = appFileInfo.getFileGroup();
				Set<IFileGroup> fileGroups = new HashSet<IFileGroup>();
				fileGroups.add(fileGroup);
				
				getAllParentGroups(fileGroup, fileGroups);
				
				appFileInfo.setFileGroups(fileGroups);
				
				// The record is saved only after the group set is in place, so its group links are
				// stored with it.
				session.save(fileInfo);
				logService.log(LogService.LOG_INFO, "ApplicationFileManagerDaoImpl.addNewFile() New File Added ");

			} catch (RepositoryException e) {
				logService.log(LogService.LOG_ERROR, "ApplicationFileManagerDaoImpl.addNewFile() Failed to add the file repository entry errormessage. ",e);
				// Any repository failure, whatever its cause, is reported to the caller with the
				// file-size-too-large message code.
				throw new FileManagerException(ClswMesssageCodes.SnmpFileSizeTooLarge, FileManagerExceptionCode.Unknown, ClswMesssageCodes.SnmpFileSizeTooLarge.getMessageFormat().format(new Object[] {appFileInfo.getFileName()}));
			}finally{
				// Closed on success too, because the repository has finished reading the stream by
				// this point.
				if(inputStream != null){
					try {
						inputStream.close();
					} catch (IOException e) {
					}
				}
			}
			
		} else {
			closeStream(inputStream);
			throw new FileManagerException(ClswMesssageCodes.UploadApplicationFileFailed, FileManagerExceptionCode.Unknown, ClswMesssageCodes.UploadApplicationFileFailed.getMessageFormat().format(new Object[] {appFileInfo.getFileName()}));
		}		
	}
	
	/**
	 * Quietly closes a stream the caller handed over, when an early exit would otherwise leave it
	 * open.
	 */
	private void closeStream(InputStream stream) {
		if(stream != null){
			try {
				stream.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Walks up the parent chain one lookup at a time and adds each parent it finds to the set. It
	 * stops when the file group DAO returns null for a parent id. For example, with group 7 under
	 * group 3, and a null result for group 3's parent, the set becomes {7, 3}.
	 */
	private void getAllParentGroups(IFileGroup fileGroup, Set<IFileGroup> fileGroups) {
		
		long parentGroupId = fileGroup.getParentGroupId();
		
		IFileGroup parentGroup = fileGroupDao.getFileGroupInfo(parentGroupId);			
		
		if(parentGroup != null) {
			fileGroups.add(parentGroup);
			getAllParentGroups(parentGroup, fileGroups);
		}
	}

	/**
	 * Deletes the database record first and then the repository entry. Every failure inside,
	 * including the null and type checks, is turned into UnableToDeleteFile, which rolls back the
	 * database delete.
	 */
	@SuppressWarnings("unchecked")
	@Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = FileManagerException.class)
	public void deleteFile(IFileInfo fileInfo) throws FileManagerException {
		try{		
			if(fileInfo == null){
				throw new FileManagerException(ClswMesssageCodes.InvalidFileInformation, FileManagerExceptionCode.Unknown, ClswMesssageCodes.InvalidFileInformation.getMessageFormat().format(null));
			}
			
			if (!(fileInfo instanceof IApplicationFileInfo)) {
				throw new FileManagerException(ClswMesssageCodes.InvalidFileInformation, FileManagerExceptionCode.Unknown, ClswMesssageCodes.InvalidFileInformation.getMessageFormat().format(null));
				
			}	
			
			// Stays 0 when no entry matches, and then the repository search below looks for id 0.
			long repId = 0;		
			
			//Delete record from database
			(fileInfo).setFileGroups(null);
			// The groups were cleared just above, so their link rows are removed together with the
			// record.
			sessionFactory.getCurrentSession().delete(fileInfo);
					
			// get the rep id from the session
			// after getting the rep id , get the repository and get the item using the rep id and delete it
			Session session = sessionFactory.getCurrentSession();
			// The lookup values come from the in-memory object, which still holds them after the
			// delete.
			SQLQuery query = (SQLQuery) session.getNamedQuery("get.repository.entry");
			query.setString(0, fileInfo.getFileName());
			query.setString(1, fileInfo.getVersion());
			query.setString(2, fileInfo.getFileType());
			List<Object> list = query.list();	
			Iterator<Object> iterator = list.iterator();
			if (iterator.hasNext()) {
				Object id = iterator.next();
				repId = Long.parseLong(id.toString());
			}						
			
			//Delete record from file system
			IRepository repository = repositoryService.getRepository(repositoryName);
			
			IListingService<IRepositoryEntry> listingService = repository.getListingService();					
			
			List<Object> criteria = new ArrayList<Object>();
			// Selects the repository entry whose id matches the one found by the named query.
			criteria.add(Restrictions.eq("id", repId));
			
			IQueryFilter queryFilter = listingService.instanceQueryFilter(0, 1, null, criteria);
			
			Iterator<IRepositoryEntry> repEntryItr = listingService.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());
			IRepositoryEntry repositoryEntry;

			if(repEntryItr.hasNext()) {						
				repositoryEntry = repEntryItr.next();
				try{
					repository.remove(repositoryEntry);	
					
				}catch(RepositoryException e){
					// A file that is still on disk is a real failure; a missing one is ignored
					File fileToDelete = new File(repositoryEntry.getUri());
					// A removal failure counts only if the file is still on disk. The rethrow
					// reaches the outer catch and causes a rollback, while a file that is already
					// gone is just logged.
					if(fileToDelete.exists()){
						throw new Exception(e);
					}
					
					logService.log(LogService.LOG_ERROR, "ApplicationFileManagerDaoImpl.deleteFile() Exception while deleting file. Reason: " + e.getMessage());
					logService.log(LogService.LOG_ERROR, "ApplicationFileManagerDaoImpl.deleteFile() Ignoring file due to exception");
				}
			}
			
		}catch (Exception e) {
			logService.log(LogService.LOG_ERROR, "IFileManagerDao.deleteFile() Failed to delete file errormessage: " + e.getMessage());
			e.printStackTrace();
			// The caller sees only this one code; the underlying message is written to the log
			// above.
			throw new FileManagerException(ClswMesssageCodes.UnableToDeleteFile, FileManagerExceptionCode.Unknown, ClswMesssageCodes.UnableToDeleteFile.getMessageFormat().format(null));
		}
	}

	/**
	 * Returns null when no record matches. Hibernate's uniqueResult throws if more than one record
	 * matches.
	 */
	@SuppressWarnings("deprecation")
	@Transactional
	public IFileInfo getFileInfo(String fileName, Version version) {
		
		Session session=sessionFactory.getCurrentSession();
		Criteria criteria=session.createCriteria(ApplicationFileInfo.class);
		criteria.add(Restrictions.eq("fileName", fileName));
		// The OSGi Version prints three numeric parts, so Version "1.0" is matched as "1.0.0" and
		// will not find a record stored as "1.0".
		criteria.add(Restrictions.eq("version", version.toString()));
		
		IApplicationFileInfo fileinfo=(IApplicationFileInfo) criteria.uniqueResult();
			
		return fileinfo;
	}

	/**
	 * Loads the stored record, then handles the content in one of three ways. With a new stream,
	 * the old entry is replaced. When only the name or version changed, the old content is copied
	 * into a new entry. Otherwise the content is left as it is. The entry id and the group set are
	 * then refreshed, and the record is updated.
	 */
	@SuppressWarnings("unchecked")
	@Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = FileManagerException.class)
	public void updateFile(IFileInfo fileInfo, InputStream stream) throws FileManagerException {		
		
		if(fileInfo == null){
			throw new FileManagerException(ClswMesssageCodes.ApplicationFileInfoUnavailable, FileManagerExceptionCode.Unknown, ClswMesssageCodes.ApplicationFileInfoUnavailable.getMessageFormat().format(null));
		}
		FileInputStream backupInputStream = null;
		// The stored record gives the name, version and type that the existing repository entry is
		// still filed under.
		IApplicationFileInfo fileInfoBeforeUpdate = (IApplicationFileInfo) getFileInfoByDbId(fileInfo.getDbId());
		boolean isBackupReq=true;
		// Compared without case, so renaming "App.zip" to "app.zip" counts as unchanged and skips
		// the duplicate check.
		if(fileInfoBeforeUpdate.getFileName().equalsIgnoreCase(fileInfo.getFileName()) 
				&& fileInfoBeforeUpdate.getVersion().equalsIgnoreCase(fileInfo.getVersion())){
			if(stream == null){
				// The name and version are unchanged and there is no new content, so the existing
				// entry is kept and no copy is made.
				isBackupReq=false;
			}
			
		}else {
			try {
				// A new name or version must not collide with another record; the stream is closed
				// here before the error goes up.
				validateAppFileInfo(fileInfo);
			} catch (FileManagerException e) {
				closeStream(stream);
				throw e;
			}
		}
		
		IApplicationFileInfo applicationFileInfo = (IApplicationFileInfo) fileInfo;
		
		IRepository lRepository = repositoryService.getRepository(repositoryName);
		
		if(lRepository == null){
			lRepository = createRepository();
		}
		
		if(lRepository != null){
			try{
				
				long repId = 0;
				
				long parentGroupId = applicationFileInfo.getFileGroup().getParentGroupId();
				
				// A parent id of 0 marks a group at the top of the tree, and files may not be
				// placed there; this is checked before the repository is touched.
				if(parentGroupId == 0) {
					// This FileManagerException is not caught by the handlers below, so it reaches
					// the caller unchanged, and the finally block still closes the streams.
					throw new FileManagerException(ClswMesssageCodes.CannotAddFileToRootOfAllGroups, FileManagerExceptionCode.Unknown, ClswMesssageCodes.CannotAddFileToRootOfAllGroups.getMessageFormat().format(null));
				}
				
				//get the rep id from the session
				// after getting the rep id , get the repository and get the item using the rep id 
				// then update the item.
				
				Session session = sessionFactory.getCurrentSession();
				SQLQuery query = (SQLQuery) session.getNamedQuery("get.repository.entry");
				// The old values are used because the entry was stored under them.
				query.setString(0, fileInfoBeforeUpdate.getFileName());
				query.setString(1, fileInfoBeforeUpdate.getVersion());
				query.setString(2, fileInfoBeforeUpdate.getFileType());
				
				List<Object> list = query.list();	
				Iterator<Object> iterator = list.iterator();
				if (iterator.hasNext()) {
					Object id = iterator.next();
					repId = Long.parseLong(id.toString());
				}
				
				// Evicting the loaded instance prevents a clash with session.update at the end,
				// which would reject a second persistent object with the same id.
				session.evict(fileInfoBeforeUpdate);
				
				IListingService<IRepositoryEntry> listingService = lRepository.getListingService();					
				
				List<Object> criteria = new ArrayList<Object>();
				criteria.add(Restrictions.eq("id", repId));
				
				IQueryFilter queryFilter = listingService.instanceQueryFilter(0, 1, null, criteria);
				
				Iterator<IRepositoryEntry> repEntryItr = listingService.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());
				IRepositoryEntry repositoryEntry;								

				while(repEntryItr.hasNext()) {						
					repositoryEntry = repEntryItr.next();
					if(stream!=null){
						// The flush sends the removal to the database before the new entry is
						// created. When the name and version are unchanged, the lookup below then
						// finds only the new entry.
						lRepository.remove(repositoryEntry);
						session.flush();
						session.evict(repositoryEntry);
						repositoryEntry = lRepository.createRepositoryEntry(applicationFileInfo.getFileName(), new Version(applicationFileInfo.getVersion()), stream, applicationFileInfo.getFileType());
						session.flush();						
					}else if(isBackupReq){
						// Name or version changed without new content: copy the stored file into a new entry
						IRepositoryEntry newRepositoryEntry=null;
						try{
							// The old content is read into the new entry before the old entry is
							// removed, since removing it may delete that file.
							backupInputStream = new FileInputStream(repositoryEntry.getUri());
							newRepositoryEntry = lRepository.createRepositoryEntry(applicationFileInfo.getFileName(), new Version(applicationFileInfo.getVersion()), backupInputStream , applicationFileInfo.getFileType());
							session.flush();
							backupInputStream.close();
						}
						finally{
							if(backupInputStream != null){
								try {
									backupInputStream.close();
								} catch (IOException e) {
								}
							 }
						}
						if(newRepositoryEntry!=null){
							session.evict(newRepositoryEntry);
						}
						lRepository.remove(repositoryEntry);
						session.flush();
					}
					// Done in every branch, so the old entry is not kept in the session.
					session.evict(repositoryEntry);
					
					// Looks up by the new values to record the current entry id. When the content
					// was left alone, this finds the same entry again.
					query = (SQLQuery) session.getNamedQuery("get.repository.entry");
					query.setString(0, applicationFileInfo.getFileName());
					query.setString(1, applicationFileInfo.getVersion());
					query.setString(2, applicationFileInfo.getFileType());				

					list = query.list();	
					iterator = list.iterator();
					if(iterator.hasNext()) {
						Object id = iterator.next();
						((ApplicationFileInfo) applicationFileInfo).setRepositoryEntryId(Long.parseLong(id.toString()));
					}
				}				
				
				IFileGroup fileGroup = applicationFileInfo.getFileGroup();
				Set<IFileGroup> fileGroups = new HashSet<IFileGroup>();
				fileGroups.add(fileGroup);
				
				getAllParentGroups(fileGroup, fileGroups);
				
				applicationFileInfo.setFileGroups(fileGroups);
				// The full group chain is written again, so moving a file to another group also
				// updates its ancestor links.
				session.update(applicationFileInfo);
				logService.log(LogService.LOG_INFO, "ApplicationFileManagerDaoImpl.updateFile() File Updated!");

			} catch (IOException e) {
				logService.log(LogService.LOG_ERROR, "ApplicationFileManagerDaoImpl.updateFile() Application File Entry to repository failed. Reason: " + e.getMessage());
				throw new FileManagerException(ClswMesssageCodes.UploadApplicationFileFailed, FileManagerExceptionCode.Unknown, ClswMesssageCodes.UploadApplicationFileFailed.getMessageFormat().format(new Object[] {applicationFileInfo.getFileName()}));
			} catch (RepositoryException e) {
				logService.log(LogService.LOG_ERROR, "ApplicationFileManagerDaoImpl.updateFile() Application File Entry to repository failed. Reason: " + e.getMessage());
				throw new FileManagerException(ClswMesssageCodes.UploadApplicationFileFailed, FileManagerExceptionCode.Unknown, ClswMesssageCodes.UploadApplicationFileFailed.getMessageFormat().format(new Object[] {applicationFileInfo.getFileName()}));
			} catch (ListingException e) {
				logService.log(LogService.LOG_ERROR, "ApplicationFileManagerDaoImpl.updateFile() Application File Entry to repository failed. Reason: " + e.getMessage());
				throw new FileManagerException(ClswMesssageCodes.UploadApplicationFileFailed, FileManagerExceptionCode.Unknown, ClswMesssageCodes.UploadApplicationFileFailed.getMessageFormat().format(new Object[] {applicationFileInfo.getFileName()}));
			}finally{
				if(stream != null){
					try {
						stream.close();
					} catch (IOException e) {
					}
				}
				// Also closed here, because an exception thrown inside the backup branch skips the
				// close there.
				if(backupInputStream != null){
					try {
						backupInputStream.close();
					} catch (IOException e) {
					}
				 }
			}
	
		} else{
			// Reached only when the repository could not be found or created.
			throw new FileManagerException(ClswMesssageCodes.DriverRepositoryCreateFailed, FileManagerExceptionCode.RepositoryException, ClswMesssageCodes.DriverRepositoryCreateFailed.getMessageFormat().format(null));
		}
	}

	/**
	 * A startup failure is only logged; the later add and update calls try to create the
	 * repository again through createRepository.
	 */
	public void initialized(){
		
		logService.log(LogService.LOG_INFO, "ApplicationFileManagerDaoImpl.initialized()");
		//Repository creation at Server startup if it has not already been created
		try{
			createRepository();
		}catch(Exception e){
			logService.log(LogService.LOG_WARNING, "ApplicationFileManagerDaoImpl.createRepository() Repository creation failed. Exception while creating Repository first time", e);
		}
	}
	public void setLogService(LogService logService) {
		this.logService = logService;
	}

	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}
	
	public void setRepositoryService(IRepositoryService repositoryService) {
		this.repositoryService = repositoryService;
	}

	public void setRepositoryName(String repositoryName) {
		this.repositoryName = repositoryName;
	}
	
	public void setFileGroupDao(IFileGroupDao fileGroupDao) {
		this.fileGroupDao = fileGroupDao;
	}

	public void setPlatformTransactionManager(PlatformTransactionManager platformTransactionManager) {
		this.platformTransactionManager = platformTransactionManager;
	}

	@SuppressWarnings("unchecked")
	@Transactional
	public List<IFileInfo> listAllFiles(long managedDomainId) {
		Session session=sessionFactory.getCurrentSession();
		Criteria criteria=session.createCriteria(ApplicationFileInfo.class);
		criteria.add(Restrictions.eq("managedDomainId", managedDomainId));		
		return criteria.list();
	}

	@Transactional
	public IFileInfo getFileInfoByDbId(long dbId) {
		Session session = sessionFactory.getCurrentSession();
		Criteria criteria = session.createCriteria(ApplicationFileInfo.class) ;
		criteria.add(Restrictions.eq("dbId", dbId));
		
		IApplicationFileInfo fileinfo = (IApplicationFileInfo) criteria.uniqueResult();
			
		return fileinfo;
	}

	public IListingService<IApplicationFileInfo> getListingService() {
		// Builds a new listing service on each call, sharing this DAO's session factory, log
		// service and transaction manager.
		return new ApplicationFileManagerListingServiceImpl(sessionFactory, logService, platformTransactionManager);
	}

	@SuppressWarnings("unchecked")
	@Transactional
	public InputStream getFileAsStream(IFileInfo fileInfo) {
		InputStream inputStream = null;
		try{
			// With no matching row this stays 0, the repository search finds nothing, and the
			// method returns null.
			long repId = 0;
						
			Session session = sessionFactory.getCurrentSession();
			SQLQuery query = (SQLQuery) session.getNamedQuery("get.repository.entry");
			query.setString(0, fileInfo.getFileName());
			query.setString(1, fileInfo.getVersion());
			query.setString(2, fileInfo.getFileType());
				
			List<Object> list = query.list();	
			Iterator<Object> iterator = list.iterator();
			if (iterator.hasNext()) {
				Object id = iterator.next();
				repId = Long.parseLong(id.toString());
			}
							
			IRepository repository = repositoryService.getRepository(repositoryName);
			
			IListingService<IRepositoryEntry> listingService = repository.getListingService();					
			
			List<Object> criteria1 = new ArrayList<Object>();
			criteria1.add(Restrictions.eq("id", repId));
			
			IQueryFilter queryFilter_1 = listingService.instanceQueryFilter(0, 1, null, criteria1);
			
			Iterator<IRepositoryEntry> repEntryItr1 = listingService.getIterator(queryFilter_1.getCriteria(), queryFilter_1.getOrder());
			IRepositoryEntry repositoryEntry = null;
			
			if (repEntryItr1.hasNext())
				repositoryEntry = repEntryItr1.next();
			
			if (repositoryEntry != null) {
				// The stored URI is opened as a file URL, so the stream reads directly from the
				// repository's file on disk.
				URL fileUrl = new File(repositoryEntry.getUri()).toURI().toURL();				
				inputStream =  fileUrl.openStream();
			}
		} catch (IOException e) {
			logService.log(LogService.LOG_ERROR, "ApplicationFileManagerDaoImpl.getFileAsStream Exception while retreiving driver file stream.", e);
		} catch (ListingException e) {
			logService.log(LogService.LOG_ERROR, "ApplicationFileManagerDaoImpl.getFileAsStream Exception while retreiving driver file stream.", e);		
		}
		return inputStream;
	}

	@SuppressWarnings("unchecked")
	@Transactional
	public List<IFileInfo> getFilesForGroups(IFileGroup fileGroup) {
		Session session = sessionFactory.getCurrentSession();
		
		return session.createCriteria(ApplicationFileInfo.class)
			  .createCriteria("fileGroup", "fg")
			  .add(Restrictions.eq("fg.groupId", fileGroup.getGroupId())).list();
	}

	@SuppressWarnings("unchecked")
	@Transactional
	public ListWithTotal<IFileInfo> getFileListingForGroup(boolean listFilesFromSubGroups, long groupId, IQueryFilter queryFilter){
		
		ListWithTotal<IFileInfo> listWithTotal = null;
		
		try{		
			Criteria criteria = sessionFactory.getCurrentSession().createCriteria(ApplicationFileInfo.class);
			if(listFilesFromSubGroups){
			    criteria.createAlias("fileGroups", "fgs");
			    criteria.add(Restrictions.eq("fgs.groupId", groupId));
			}else {
				criteria.add(Restrictions.eq("groupId", groupId));
			}		
			
			IQueryFilter qFilter = null;		
			if (queryFilter == null) {
	            List<ListingOrder> listingOrder = new Vector<ListingOrder>();
	            listingOrder.add(new ListingOrder(DEFAULT_ORDER_PROPERTY_NAME, true));
				// The default filter sorts by dbId and starts at 0 with Integer.MAX_VALUE, so the
				// whole match is returned in one page.
				qFilter = new HibernateQueryFilterSpiImpl(ApplicationFileInfo.class, 0, Integer.MAX_VALUE, listingOrder, null, null);
			}else{
				qFilter = queryFilter;
			}
			
			criteria = (Criteria)((IQuerySpiFilter)qFilter).createFilter(criteria);
			List<IFileInfo> driverFileList = criteria.list();				
			
			// The caller's filter is passed on, which may be null. The default filter has no
			// criteria of its own, so a null filter gives the same count.
			long total = getTotal(listFilesFromSubGroups, groupId, queryFilter);		
			listWithTotal = new ListWithTotal<IFileInfo>(driverFileList, total);
		}catch(Exception e){
            e.printStackTrace();
            throw new RuntimeException(e);
		}
		return listWithTotal;
	}

	@Transactional
	private Long getTotal(boolean listFilesFromSubGroups, long groupId, IQueryFilter queryFilter) {
        long total = 0;
        try {           
            IQueryFilter newQueryFilter = null;
            if(queryFilter!=null){
            	// Only the caller's criteria are kept, with no order and with 0 and -1 as the
            	// paging arguments. For example, a page showing rows 20 to 29 of 57 matches still
            	// reports 57.
            	newQueryFilter = new HibernateQueryFilterSpiImpl(null, 0, -1, null, queryFilter.getCriteria(), null);
            }else{
            	newQueryFilter = new HibernateQueryFilterSpiImpl(null, 0, -1, null, null, null);
            }            
            Criteria criteria = sessionFactory.getCurrentSession().createCriteria(ApplicationFileInfo.class);
            if(listFilesFromSubGroups){
			    criteria.createAlias("fileGroups", "fgs");
			    criteria.add(Restrictions.eq("fgs.groupId", groupId));
			}else {
				criteria.add(Restrictions.eq("groupId", groupId));
			}  
            criteria = (Criteria)((IQuerySpiFilter)newQueryFilter).createFilter(criteria);
            // Replacing the select with a row count makes uniqueResult return a single Number.
            criteria.setProjection(Projections.rowCount());
            total = ((Number)criteria.uniqueResult()).longValue();
        
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
        return total;
    }
	
	/**
	 * Returns the existing repository if there is one. Otherwise it creates one and returns it
	 * from inside the try, and returns null if creation fails. The info log below therefore runs
	 * only when an existing repository was found.
	 */
	private IRepository createRepository() {
		IRepository repository = repositoryService.getRepository(repositoryName);
		if(repository == null) {
			try {
				List<String> allowedExtensions = new ArrayList<String>();
				// Only zip files are accepted by a repository created here.
				allowedExtensions.add("zip");
				
				return repositoryService.create(repositoryName, new RepositorySettings(true, MAX_REPOSITORY_SIZE, MAX_REPOSITORY_ENTRY_SIZE, allowedExtensions));
				
			} catch (RepositoryException e) {
				e.printStackTrace();
				logService.log(LogService.LOG_ERROR, "ApplicationFileManagerDaoImpl.createRepository() Repository creation failed. Driver File Management will not be possible!");
			}
		}
		
		if(repository != null) {
			logService.log(LogService.LOG_INFO, "ApplicationFileManagerDaoImpl.createRepository() Repository created for Driver File Management with name: "+repositoryName);
		}
		
		return repository;
	}

	@SuppressWarnings("deprecation")
	@Transactional
	private void validateAppFileInfo(IFileInfo fileInfo) throws FileManagerException {
		Session session = sessionFactory.getCurrentSession();
		Criteria criteria = session.createCriteria(ApplicationFileInfo.class) ;
		criteria.add(Restrictions.eq("fileName", fileInfo.getFileName()));
		criteria.add(Restrictions.eq("version", fileInfo.getVersion()));
		criteria.setProjection(Projections.rowCount());			
		int rowCount=((Number)criteria.uniqueResult()).intValue();
		if(rowCount!=0){
			throw new FileManagerException(ClswMesssageCodes.ApplicationFileWithNameAndVerExists, FileManagerExceptionCode.Unknown, ClswMesssageCodes.ApplicationFileWithNameAndVerExists.getMessageFormat().format(null));
		}
	}
}
