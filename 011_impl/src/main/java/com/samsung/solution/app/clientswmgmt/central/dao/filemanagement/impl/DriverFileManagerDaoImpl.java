/*
 * Keeps driver files in two stores: a Hibernate-mapped DriverFileInfo row holds the metadata, and
 * an entry in a named software repository holds the content, linked by the repository entry id.
 * Adding and updating check that the name and version are free, make sure the repository exists,
 * refuse files in the root group, write the content, read back the entry id with the named query
 * "get.repository.entry", and save the metadata with the file's group plus all its ancestors.
 * Deleting removes the row and then the entry. Reading and listing query one store or both.
 * Collaborators come in through setters and must be set before use.
 */
package com.samsung.solution.app.clientswmgmt.central.dao.filemanagement.impl;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.FileManagerException;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IDriverFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroup;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroupDao;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManagerDao;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.impl.DriverFileInfo;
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

public class DriverFileManagerDaoImpl implements IFileManagerDao {
	
	/**
	 * Limits passed to RepositorySettings. createRepository uses them only when it builds a new
	 * repository, so changing them leaves an existing repository as it is.
	 */
	private static final long MAX_REPOSITORY_SIZE = 1000;
	private static final long MAX_REPOSITORY_ENTRY_SIZE = 600;
	/**
	 * Property used to order results when getFileListingForGroup is called without a query filter.
	 */
	private static final String DEFAULT_ORDER_PROPERTY_NAME = "dbId";
	
	private SessionFactory sessionFactory;
	private LogService logService;
	private IRepositoryService repositoryService;
	/**
	 * Every method looks the repository up by this name, and createRepository creates it under the
	 * same name, so it must be set before initialized or any file operation runs.
	 */
	private String repositoryName;
	/**
	 * Used only to walk a group's parent chain in getAllParentGroups.
	 */
	private IFileGroupDao fileGroupDao;
	/**
	 * Only handed on to each listing service built by getListingService.
	 */
	private PlatformTransactionManager platformTransactionManager;
	
	public void setRepositoryName(String repositoryName) {
		this.repositoryName = repositoryName;
	}

	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}
	
	public void setLogService(LogService logService) {
		this.logService = logService;
	}
	
	public void setRepositoryService(
			IRepositoryService repositoryService) {
		this.repositoryService = repositoryService;
	}
	
	public void setFileGroupDao(IFileGroupDao fileGroupDao) {
		this.fileGroupDao = fileGroupDao;
	}
	
	public void setPlatformTransactionManager(
            PlatformTransactionManager platformTransactionManager) {
        this.platformTransactionManager = platformTransactionManager;
    }
	
	/**
	 * Stores a new driver file, and the caller hands over the stream. After the argument check,
	 * the stream is closed on a validation failure, when no repository can be had, and in the
	 * finally block once writing starts. A FileManagerException thrown from here rolls the
	 * transaction back, because it is listed in rollbackFor.
	 */
	@Transactional(propagation=Propagation.REQUIRED, isolation=Isolation.READ_COMMITTED, rollbackFor=FileManagerException.class)
	public void addNewFile(IFileInfo fileInfo, InputStream inputStream) throws FileManagerException {
		
		if (fileInfo == null ) {
			throw new FileManagerException(ClswMesssageCodes.DriverFileInfoUnavailable, 
					FileManagerException.FileManagerExceptionCode.Unknown, 
					ClswMesssageCodes.DriverFileInfoUnavailable.getMessageFormat().format(null));
		}
		// fileInfo must be an IDriverFileInfo; any other IFileInfo fails here with a
		// ClassCastException.
		IDriverFileInfo driverFileInfo = (IDriverFileInfo)fileInfo;
		
		try {
			// Rejects a name and version pair that is already in use. The stream is closed before
			// rethrowing because nothing else will read it.
			validateDriverFileInfo(driverFileInfo);
		} catch (FileManagerException e) {
			closeStream(inputStream);
			throw e;
		}
		
		IRepository repository = null;
		// The repository is looked up on each call, and creation is tried again here in case it
		// failed in initialized.
		repository = repositoryService.getRepository(repositoryName);
		if (repository == null) {
			repository = createRepository();
		}
		
		//If even repository creation did not work, throw Exception
		if (repository != null) {
			try {
                long parentGroupId = driverFileInfo.getFileGroup().getParentGroupId();
                // A group whose parent id is 0 is the root of all groups, and files may not sit
                // there. This check runs before the content is written to the repository.
                if(parentGroupId==0)
                    throw new FileManagerException(ClswMesssageCodes.CannotAddFileToRootOfAllGroups, 
                            FileManagerException.FileManagerExceptionCode.Unknown, 
                            ClswMesssageCodes.CannotAddFileToRootOfAllGroups.getMessageFormat().format(null));
                
				Session session = sessionFactory.getCurrentSession();
				// The content is written first. new Version parses the version string as an OSGi
				// version, so a string that is not a valid version throws
				// IllegalArgumentException. That exception is not caught here, and only the
				// finally block closes the stream.
				repository.createRepositoryEntry(driverFileInfo.getFileName(), new Version(driverFileInfo.getVersion()), inputStream, driverFileInfo.getFileType());
				
                // Reads back the id of the entry just written by matching file name, version and
                // type, parsing the id from the value's string form. If no row comes back, the
                // repository entry id on the info is left unchanged.
                SQLQuery query = (SQLQuery)session.getNamedQuery("get.repository.entry");
                query.setString(0, driverFileInfo.getFileName());
                query.setString(1, driverFileInfo.getVersion());
                query.setString(2, driverFileInfo.getFileType());
                List<Object> list =query.list();
                Iterator iterator = list.iterator();
                // The id is stored through a cast to DriverFileInfo, so the object must be that
                // concrete class.
                if(iterator.hasNext())
                {
                    Object id = iterator.next();
                    ((DriverFileInfo)driverFileInfo).setRepositoryEntryId(Long.parseLong(id.toString()));
                    
                }
                
                // The group set holds the file's own group and every ancestor, which lets
                // getFileListingForGroup find the file under any of them. Take a file in group 7
                // whose parent is 3, whose parent is 1, where the lookup of 1's parent returns
                // null: the set becomes {7, 3, 1}.
                IFileGroup fileGroup = driverFileInfo.getFileGroup();
                Set<IFileGroup> set = new HashSet<IFileGroup>();
                set.add(fileGroup);
                getAllParentGroups(fileGroup, set);
                driverFileInfo.setFileGroups(set);
                // The row is saved only after the content is stored, so a failed repository write
                // here leaves no metadata row.
                session.save(driverFileInfo);
				
				logService.log(LogService.LOG_INFO,"DriverFileManagerDaoImpl.addNewFile() New File Added ");
			} catch (RepositoryException repositoryException) {
				logService.log(LogService.LOG_ERROR, "DriverFileManagerDaoImpl.addNewFile() Driver File Entry to repository failed. Reason: " + repositoryException.getMessage());
				
				throw new FileManagerException(ClswMesssageCodes.FileSizeTooLarge, 
						FileManagerException.FileManagerExceptionCode.Unknown, 
						ClswMesssageCodes.FileSizeTooLarge.getMessageFormat().format(new Object[] {driverFileInfo.getFileName()}));
			}
			finally {
				// Closes the caller's stream on both success and failure; a failure to close is
				// ignored.
				try {
					if (inputStream != null) {
						inputStream.close();
					}
				}
				catch (IOException ex){
				}
				
			}
		}
		else {
			// There is still no repository after a creation attempt, so the stream is closed and
			// the add fails with DriverRepositoryCreateFailed.
			closeStream(inputStream);
			throw new FileManagerException(ClswMesssageCodes.DriverRepositoryCreateFailed, 
					FileManagerException.FileManagerExceptionCode.RepositoryException, 
					ClswMesssageCodes.DriverRepositoryCreateFailed.getMessageFormat().format(null));
		}
		
	}
	
	/**
	 * Closes a possibly null stream and swallows IOException. It is used on the exit paths where
	 * the caller's stream will not be read.
	 */
	private void closeStream(InputStream stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
			}
		}
	}
	
	/**
	 * Adds each ancestor of fileGroup to parentGroups, one recursive step per level, and stops
	 * when fileGroupDao returns null for a parent id. fileGroup itself is not added here, so
	 * callers put it in the set first.
	 */
	private void getAllParentGroups(IFileGroup fileGroup, Set<IFileGroup> parentGroups){
	    long parentId = fileGroup.getParentGroupId();
	    IFileGroup group = fileGroupDao.getFileGroupInfo(parentId);
	    if(group!=null){
	        parentGroups.add(group);
	        getAllParentGroups(group,parentGroups);
	    }
	}

	/**
	 * Removes a driver file's metadata and then its repository entry in one transaction. Any
	 * failure, checked or unchecked, ends as DeleteDriverFileFailed, which rolls back the metadata
	 * delete.
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRED, isolation=Isolation.READ_COMMITTED, rollbackFor=FileManagerException.class)
	public void deleteFile(IFileInfo fileInfo) throws FileManagerException {
        if (fileInfo == null ) {
            throw new FileManagerException(ClswMesssageCodes.DriverFileInfoUnavailable, 
                        FileManagerException.FileManagerExceptionCode.Unknown, 
                        ClswMesssageCodes.DriverFileInfoUnavailable.getMessageFormat().format(null));
        }
        
        try {
            long repId = 0;
            fileInfo.setFileGroups(null);
            sessionFactory.getCurrentSession().delete(fileInfo);
            Session session = sessionFactory.getCurrentSession();
            // The entry id is looked up after the delete, using the name, version and type still
            // held by the in-memory fileInfo. If no row matches, repId stays 0.
            SQLQuery query = (SQLQuery)session.getNamedQuery("get.repository.entry");
            query.setString(0, fileInfo.getFileName());
            query.setString(1, fileInfo.getVersion());
            query.setString(2, fileInfo.getFileType());
            List<Object> list =query.list();
            Iterator iterator = list.iterator();
            if(iterator.hasNext())
            {
                Object id = iterator.next();
                repId = Long.parseLong(id.toString());
            }
            
            IRepository repository = repositoryService.getRepository(repositoryName);
            
            IListingService<IRepositoryEntry> listingService = repository.getListingService();
            List<Object> criteria = new ArrayList<Object>();
            criteria.add(Restrictions.eq("id", repId));
            // Filter for the repository entry whose id is repId. When nothing matches, no entry is
            // removed and the delete still succeeds.
            IQueryFilter queryFilter = listingService.instanceQueryFilter(0, 1, null, criteria);
            Iterator<IRepositoryEntry> repEntryItr = listingService.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());
            if (repEntryItr.hasNext()) {
                IRepositoryEntry repositoryEntry = repEntryItr.next();
                try
                {
                    repository.remove(repositoryEntry);
                }
                catch(RepositoryException e){
                    File fileToDelete = new File(repositoryEntry.getUri());
                    if(fileToDelete.exists()){
                        throw new Exception(e);
                    }
                    logService.log(LogService.LOG_ERROR,"DriverFileManagerDaoImpl.deleteFile() Exception while deleting file. Reason: " + e.getMessage());
                    logService.log(LogService.LOG_ERROR,"DriverFileManagerDaoImpl.deleteFile() Ignoring file due to exception");
                }
            }
            
        } catch (Exception e) {
            logService.log(LogService.LOG_ERROR,"DriverFileManagerDaoImpl.deleteFile() Exception while deleting file. Reason: " + e.getMessage());
            throw new FileManagerException(ClswMesssageCodes.DeleteDriverFileFailed, 
                    FileManagerException.FileManagerExceptionCode.Unknown, 
                    ClswMesssageCodes.DeleteDriverFileFailed.getMessageFormat().format(new Object[] {fileInfo.getFileName()}));
        }
        
	}
	
	/**
	 * Finds the file with exactly this name and version, comparing the version in its string form.
	 * Returns null when none matches, and Hibernate's uniqueResult throws if more than one does.
	 * version must not be null.
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRED)
	public IFileInfo getFileInfo(String fileName, Version version) {
		Session session = sessionFactory.getCurrentSession();
		Criteria criteria =  session.createCriteria(DriverFileInfo.class);
		criteria.add(Restrictions.eq("fileName", fileName));
		criteria.add(Restrictions.eq("version", version.toString()));
		
		IDriverFileInfo driverFileInfo = (IDriverFileInfo)criteria.uniqueResult();
		return driverFileInfo;
	}
	

	/**
	 * Replaces a driver file's metadata and, depending on the arguments, its content. With a
	 * stream, the old entry is replaced by one built from the stream. Without a stream but with a
	 * new name or version, the old content is copied to a new entry under the new name. With
	 * neither, only the metadata changes. fileInfo.getDbId() must identify a stored file.
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRED, isolation=Isolation.READ_COMMITTED, rollbackFor=FileManagerException.class)
	public void updateFile(IFileInfo fileInfo, InputStream stream)
			throws FileManagerException {
		if (fileInfo == null ) {
			throw new FileManagerException(ClswMesssageCodes.DriverFileInfoUnavailable, 
					FileManagerException.FileManagerExceptionCode.Unknown, 
					ClswMesssageCodes.DriverFileInfoUnavailable.getMessageFormat().format(null));
		}
		
		FileInputStream backupInputStream = null;
		IFileInfo newDriverFileInfo = fileInfo;
		
		// The stored row is loaded first, because its name, version and type locate the current
		// repository entry even when fileInfo carries new values.
		IDriverFileInfo existingFileInfo = (IDriverFileInfo)getFileInfoByDbId(fileInfo.getDbId());
		
		boolean isBackupReq = true;
		
		//A changed name or version must not clash with an existing file
		if (!(existingFileInfo.getFileName().equalsIgnoreCase(newDriverFileInfo.getFileName()) && 
				existingFileInfo.getVersion().equalsIgnoreCase(newDriverFileInfo.getVersion()))) { 
			// The comparison ignores case, so a change only in letter case skips the duplicate
			// check. Checking an unchanged pair would count the file itself and always fail.
			try {
				validateDriverFileInfo(newDriverFileInfo);
			} catch (FileManagerException e) {
				closeStream(stream);
				throw e;
			}
		}
		else {
			// Same name and version and no new content mean nothing in the repository has to move,
			// so the backup copy is switched off.
			if(stream == null) {
				isBackupReq = false;
			}
		}
		
		IDriverFileInfo driverFileInfo = (IDriverFileInfo)newDriverFileInfo;
		IRepository repository = repositoryService.getRepository(repositoryName);
		// Same lookup and retry of creation as in addNewFile.
		if (repository == null) {
			repository = createRepository();
		}
		
		if (repository != null) {
			try {
				IRepositoryEntry repositoryEntry = null;
				long repId=0;
				
                // The same root-group rule as addNewFile, checked before the repository is touched.
                long parentGroupId = driverFileInfo.getFileGroup().getParentGroupId();
                if(parentGroupId==0)
                    throw new FileManagerException(ClswMesssageCodes.CannotAddFileToRootOfAllGroups, 
                            FileManagerException.FileManagerExceptionCode.Unknown, 
                            ClswMesssageCodes.CannotAddFileToRootOfAllGroups.getMessageFormat().format(null));
                
				Session session = sessionFactory.getCurrentSession();
				// Finds the current entry by the stored values, not by the new ones in
				// driverFileInfo.
				SQLQuery query = (SQLQuery)session.getNamedQuery("get.repository.entry");
                query.setString(0, existingFileInfo.getFileName());
                query.setString(1, existingFileInfo.getVersion());
                query.setString(2, existingFileInfo.getFileType());
                List<Object> list =query.list();
                Iterator iterator = list.iterator();
                if(iterator.hasNext())
                {
                    Object id = iterator.next();
                    repId = Long.parseLong(id.toString());
                    
                }
                
				// The loaded row is evicted so that session.update at the end can attach
				// driverFileInfo, which carries the same id. Hibernate refuses to update a second
				// instance whose identifier the session already holds.
				session.evict(existingFileInfo);
					

				IListingService<IRepositoryEntry> listingService = repository.getListingService();
				List<Object> criteria = new ArrayList<Object>();
				criteria.add(Restrictions.eq("id", repId));
				// Matches only the entry whose id is repId. If none is found, the loop body is
				// skipped: the repository is untouched and the entry id is not refreshed, but the
				// metadata is still updated.
				IQueryFilter queryFilter = listingService.instanceQueryFilter(0, 1, null, criteria);
				Iterator<IRepositoryEntry> repEntryItr = listingService.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());
				while (repEntryItr.hasNext()) {
					repositoryEntry= repEntryItr.next();
					if (stream != null) {
						// New content replaces the old entry: the old one is removed, flushed and
						// evicted, then a new one is created under the possibly new name and
						// version.
						repository.remove(repositoryEntry);
                        // Flushing writes the pending entry changes to the database, where the
                        // named SQL query after this branch reads the new entry's id.
                        session.flush();
                        session.evict(repositoryEntry);
                        
						repositoryEntry = repository.createRepositoryEntry(driverFileInfo.getFileName(), 
								new Version(driverFileInfo.getVersion()), stream, driverFileInfo.getFileType());

						session.flush();
					}
					else {
						if (isBackupReq) {
						    IRepositoryEntry newRepositoryEntry = null;
		                    try {
		                        
		                        // Copies the old file into a new entry under the new name and
		                        // version before removing the old one, so the content survives a
		                        // rename. If the file is missing on disk, the update fails and
		                        // the old entry is kept.
		                        backupInputStream = new FileInputStream(repositoryEntry.getUri());
								newRepositoryEntry = repository.createRepositoryEntry(driverFileInfo.getFileName(), new Version(driverFileInfo.getVersion()), backupInputStream, driverFileInfo.getFileType());
								
								session.flush();
								
								backupInputStream.close();
		                    } finally {
		                        try {
		                            if(backupInputStream != null) {
		                                backupInputStream.close();
		                            }
		                        } catch (IOException e) {
		                            // do nothing here!
		                        }
		                    }
		                    
		                    // The copy is evicted from the session when it was created. The old
		                    // entry is then removed and flushed, and it is evicted below like any
		                    // entry handled in the loop.
		                    if(newRepositoryEntry != null){
		                        session.evict(newRepositoryEntry);
		                    }
		                    repository.remove(repositoryEntry);
		                    session.flush();
					    }
					}
                    session.evict(repositoryEntry);
					
					//Get the repository entry id for the newly added repository entry
					query = (SQLQuery)session.getNamedQuery("get.repository.entry");
					query.setString(0, driverFileInfo.getFileName());
					query.setString(1, driverFileInfo.getVersion());
					query.setString(2, driverFileInfo.getFileType());
				    list =query.list();
                    
                    Iterator updatedIdIterator = list.iterator();
                    // When the name and version are unchanged and no stream was given, this reads
                    // back the same entry's id. If no row comes back, the previous id on
                    // driverFileInfo stays.
                    if(updatedIdIterator.hasNext())
                    {
                        Object id = updatedIdIterator.next();
                        ((DriverFileInfo)driverFileInfo).setRepositoryEntryId(Long.parseLong(id.toString()));
                        
                    }
				}
				
                // The group set is rebuilt from the current group, so moving a file to another
                // group also replaces the ancestors it is listed under.
                IFileGroup fileGroup = driverFileInfo.getFileGroup();
                Set<IFileGroup> set = new HashSet<IFileGroup>();
                set.add(fileGroup);
                getAllParentGroups(fileGroup, set);
                driverFileInfo.setFileGroups(set);
                
				// update rather than save, because the row already exists; this works only because
				// the stored instance was evicted above.
				session.update(driverFileInfo);
                
				logService.log(LogService.LOG_INFO,"DriverFileManagerDaoImpl.updateFile() File Updated!");
                
			} catch (IOException e) {
				logService.log(LogService.LOG_ERROR, "DriverFileManagerDaoImpl.updateFile() Driver File Entry to repository failed. Reason: " + e.getMessage());
				
				throw new FileManagerException(ClswMesssageCodes.UpdateDriverFileFailed, 
						FileManagerException.FileManagerExceptionCode.Unknown, 
						ClswMesssageCodes.UpdateDriverFileFailed.getMessageFormat().format(new Object[] {driverFileInfo.getFileName()}));
			}
			catch (RepositoryException repositoryException) {
				logService.log(LogService.LOG_ERROR, "DriverFileManagerDaoImpl.updateFile() Driver File Entry to repository failed. Reason: " + repositoryException.getMessage());
				
				throw new FileManagerException(ClswMesssageCodes.UpdateDriverFileFailed, 
						FileManagerException.FileManagerExceptionCode.Unknown, 
						ClswMesssageCodes.UpdateDriverFileFailed.getMessageFormat().format(new Object[] {driverFileInfo.getFileName()}));
			}
			catch (ListingException le) {
				logService.log(LogService.LOG_ERROR, "DriverFileManagerDaoImpl.updateFile() Driver File Entry to repository failed. Reason: " + le.getMessage());
				
				throw new FileManagerException(ClswMesssageCodes.UpdateDriverFileFailed, 
						FileManagerException.FileManagerExceptionCode.Unknown, 
						ClswMesssageCodes.UpdateDriverFileFailed.getMessageFormat().format(new Object[] {driverFileInfo.getFileName()}));
			}
			finally {
				// Both streams are closed on every exit from the try. The backup stream may
				// already be closed, and close errors are ignored.
				try {
	                if (stream != null) {
	                	stream.close();
	                }
	            }
				catch(IOException ex) {
				}
				
                try {
                    if(backupInputStream != null) {
                    	backupInputStream.close();
                    }
                } 
                catch (IOException e) {
                }
			}
		}
		else {
			throw new FileManagerException(ClswMesssageCodes.DriverRepositoryCreateFailed, 
					FileManagerException.FileManagerExceptionCode.RepositoryException, 
					ClswMesssageCodes.DriverRepositoryCreateFailed.getMessageFormat().format(null));
		}
	}
	
	/**
	 * Creates the repository ahead of first use. A failure is only logged, since addNewFile and
	 * updateFile try again when the repository is still missing.
	 */
	public void initialized() {
		logService.log(LogService.LOG_INFO,"DriverFileManagerDaoImpl initialized");
			
		try {
			createRepository();				
		} catch (Exception e) {
			logService.log(LogService.LOG_WARNING, "DriverFileManagerDaoImpl.createRepository() Repository creation failed. Exception while creating Repository first time", e);
		}
	}
	
	/**
	 * Returns the repository named repositoryName. When it is absent, the method creates it with
	 * only the "zip" extension allowed and the limits above, and returns null if creation throws
	 * RepositoryException. A freshly created repository is returned straight from create, so the
	 * log line at the end runs only for one that already existed.
	 */
	private IRepository createRepository() {
		IRepository repository = null;
		repository = repositoryService.getRepository(repositoryName);
		
		if (repository == null) {
			try {
				List<String> allowedExtensions = new ArrayList<String>();
				allowedExtensions.add("zip");
				return repositoryService.create(repositoryName, new RepositorySettings(true, MAX_REPOSITORY_SIZE, MAX_REPOSITORY_ENTRY_SIZE, allowedExtensions));
			} catch (RepositoryException e) {
				e.printStackTrace();
				logService.log(LogService.LOG_ERROR, "DriverFileManagerDaoImpl.createRepository() Repository creation failed. Driver File Management will not be possible!");
			}
		}
		if (repository != null) {
			logService.log(LogService.LOG_INFO, "DriverFileManagerDaoImpl.createRepository() Repository created for Driver File Management with name: " + repositoryName);
		}
		return repository;
	}
	

	/**
	 * Every file of one managed domain, with no ordering or paging.
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRED)
	public List<IFileInfo> listAllFiles(long managedDomainId) {
		Session session = sessionFactory.getCurrentSession();
		Criteria criteria = session.createCriteria(DriverFileInfo.class);	
		criteria.add(Restrictions.eq("managedDomainId", managedDomainId));
		return criteria.list();
	}
	
	@Override
	@Transactional(propagation=Propagation.REQUIRED)
	public IFileInfo getFileInfoByDbId(long dbId) {
		Session session = sessionFactory.getCurrentSession();
		Criteria criteria =  session.createCriteria(DriverFileInfo.class);
		criteria.add(Restrictions.eq("dbId", dbId));
		
		IDriverFileInfo fileinfo = (IDriverFileInfo)criteria.uniqueResult();
		return fileinfo;
	}

	@Override
	public IListingService<IDriverFileInfo> getListingService() {
		// A new listing service is built on every call, sharing this object's session factory, log
		// service and transaction manager.
		return new DriverFileManagerListingServiceImpl(sessionFactory, logService, platformTransactionManager);
	}

	
	/**
	 * Opens the content of a file's repository entry, found by the file's name, version and type,
	 * by turning the entry's URI into a local file URL. Returns null when no entry matches or when
	 * a listing or I/O error occurs, which is logged. Otherwise the caller owns the stream and
	 * must close it.
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRED)
	public InputStream getFileAsStream(IFileInfo fileInfo) {
		InputStream inputStream = null;
		try {
			long repId=0;
			
			Session session = sessionFactory.getCurrentSession();
			SQLQuery query = (SQLQuery)session.getNamedQuery("get.repository.entry");			
				query.setString(0, fileInfo.getFileName());
			query.setString(1, fileInfo.getVersion());
			query.setString(2, fileInfo.getFileType());
		    List<Object> list =query.list();
            
            Iterator iterator = list.iterator();
            if(iterator.hasNext())
            {
                Object id = iterator.next();
                repId = Long.parseLong(id.toString());
                
            }
			
			IRepository repository = repositoryService.getRepository(repositoryName);
			
			IListingService<IRepositoryEntry> listingService = repository.getListingService();
			List<Object> criteria = new ArrayList<Object>();
			criteria.add(Restrictions.eq("id", repId));
			IQueryFilter queryFilter = listingService.instanceQueryFilter(0, 1, null, criteria);
			Iterator<IRepositoryEntry> repEntryItr = listingService.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());
			IRepositoryEntry repositoryEntry = null;
			if (repEntryItr.hasNext()) {
				repositoryEntry= repEntryItr.next();
			}
			
			if (repositoryEntry != null) {
				URL fileUrl = new File(repositoryEntry.getUri()).toURI().toURL();
				inputStream = fileUrl.openStream();
			}

		} catch (ListingException le) {
			logService.log(LogService.LOG_ERROR, "DriverFileManagerDaoImpl.getFileAsStream Exception while retreiving driver file stream.",le);
			
		} catch (IOException e) {
			logService.log(LogService.LOG_ERROR, "DriverFileManagerDaoImpl.getFileAsStream Exception while retreiving driver file stream.",e);
		}
		
		return inputStream;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	@Transactional(propagation=Propagation.REQUIRED)
	public List<IFileInfo> getFilesForGroups(IFileGroup fileGroup) {
		Session session = sessionFactory.getCurrentSession();
		
		// Matches only the file's single fileGroup association, so files of subgroups are not
		// returned, unlike getFileListingForGroup with listFilesFromSubGroups set.
		return session.createCriteria(DriverFileInfo.class).createCriteria("fileGroup", "fg").add(Restrictions.eq("fg.groupId",fileGroup.getGroupId())).list();
	}

	@Override
	@Transactional(propagation=Propagation.REQUIRED)
	@SuppressWarnings("unchecked")
	public ListWithTotal<IFileInfo> getFileListingForGroup(boolean listFilesFromSubGroups, long groupId, IQueryFilter queryFilter) {
	    ListWithTotal<IFileInfo> listWithTotal = null;
		try {
			Criteria criteria = sessionFactory.getCurrentSession().createCriteria(DriverFileInfo.class);
			if (listFilesFromSubGroups) {
		        criteria.createAlias("fileGroups", "fgs");
			    criteria.add(Restrictions.eq("fgs.groupId", groupId));
			}
			else {
				criteria.add(Restrictions.eq("groupId", groupId));
			}
			
			IQueryFilter qFilter = null;
			if (queryFilter == null) {
				// Without a filter, list all files ordered by database id
				List<ListingOrder> listingOrder = new Vector<ListingOrder>();
				listingOrder.add(new ListingOrder(DEFAULT_ORDER_PROPERTY_NAME, true));
				qFilter = new HibernateQueryFilterSpiImpl(DriverFileInfo.class, 0, Integer.MAX_VALUE, listingOrder, null, null);
			}
			else {
				qFilter = queryFilter;
			}

				// The filter is applied on top of the group restriction. It must implement
				// IQuerySpiFilter, or the cast fails.
				criteria = (Criteria)((IQuerySpiFilter)qFilter).createFilter(criteria);
			
			List<IFileInfo> driverFileList = criteria.list();
			
			// The total is counted separately from the list: getTotal keeps the group restriction
			// and the filter's criteria but builds its own filter without order. With 45 matches
			// and a page of 10, the list holds 10 and the total is 45.
			long total = getTotal(listFilesFromSubGroups, groupId, queryFilter);
			listWithTotal = new ListWithTotal<IFileInfo>(driverFileList, total);
		} catch (Exception e) {
			// Any failure is logged and rethrown unchecked.
			logService.log(LogService.LOG_ERROR, "DriverFileManagerDaoImpl.getFileListingForGroup() Exception while listing driver files.", e);
			throw new RuntimeException(e);
		}
		return listWithTotal;
	}
	
	@Transactional(propagation=Propagation.REQUIRED)
	private Long getTotal(boolean listFilesFromSubGroups, long groupId, IQueryFilter queryFilter) {
		long total = 0;
		try {
			IQueryFilter newQueryFilter = null;
			if (queryFilter != null) {
				newQueryFilter = new HibernateQueryFilterSpiImpl(DriverFileInfo.class, 0, -1, null, queryFilter.getCriteria(), null);
			}
			else {
				newQueryFilter = new HibernateQueryFilterSpiImpl(DriverFileInfo.class, 0, -1, null, null, null);
			}
			
			Criteria criteria = sessionFactory.getCurrentSession().createCriteria(DriverFileInfo.class);
			if (listFilesFromSubGroups) {
			    criteria.createAlias("fileGroups", "fgs");
			    criteria.add(Restrictions.eq("fgs.groupId", groupId));
			}
			else {
				criteria.add(Restrictions.eq("groupId", groupId));
			}
			
			criteria = (Criteria)((IQuerySpiFilter)newQueryFilter).createFilter(criteria);
			criteria.setProjection(Projections.rowCount());
			total = ((Number) criteria.uniqueResult()).longValue();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return total;
	}
	
	@Transactional(propagation=Propagation.REQUIRED)
	private void validateDriverFileInfo(IFileInfo fileInfo) throws FileManagerException {
		Session session = sessionFactory.getCurrentSession();
		Criteria criteria =  session.createCriteria(DriverFileInfo.class);
		criteria.add(Restrictions.eq("fileName", fileInfo.getFileName()));
		criteria.add(Restrictions.eq("version", fileInfo.getVersion()));
		criteria.setProjection(Projections.rowCount());

		
		int rowCount = ((Number)criteria.uniqueResult()).intValue();
		if (rowCount != 0) {
				throw new FileManagerException(ClswMesssageCodes.DriverFileWithNameAndVerExists, 
						FileManagerException.FileManagerExceptionCode.Unknown, 
						ClswMesssageCodes.DriverFileWithNameAndVerExists.getMessageFormat().format(null));
		}
		
	}
}
