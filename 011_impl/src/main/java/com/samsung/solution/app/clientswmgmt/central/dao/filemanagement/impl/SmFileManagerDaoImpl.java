/*
 * Stores file records through Hibernate and keeps each file's content as an entry in a named
 * repository obtained from the repository service. addNewFile and updateFile write the content
 * first, then look up the entry's database id with the named query "get.repository.entry" (name,
 * version, type) and store it on the record together with the file's group and all its ancestor
 * groups. deleteFile and getFileAsStream go the other way, from a record to its repository entry.
 * The listing methods filter records by group and page them through a query filter, counting the
 * total separately. Every collaborator is injected through the setters and must be set before any
 * DAO method runs.
 */
package com.samsung.solution.app.clientswmgmt.central.dao.filemanagement.impl;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.FileManagerException;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.FileManagerException.FileManagerExceptionCode;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroup;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroupDao;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManagerDao;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.ISmFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.impl.SmFileInfo;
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
import org.hibernate.criterion.Expression;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.osgi.framework.Version;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class SmFileManagerDaoImpl implements IFileManagerDao {

	/**
	 * Limits handed to RepositorySettings when createRepository builds the repository; they are
	 * used nowhere else.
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
	 * Name under which the repository is looked up and, when it is absent, created.
	 */
	private String repositoryName;

	/**
	 * Used only by getAllParentGroups to resolve a group's parent by id.
	 */
	private IFileGroupDao fileGroupDao;

	public void setLogService(final LogService logService) {
		this.logService = logService;
	}

	public void setSessionFactory(final SessionFactory sessionFactory) {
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

	/**
	 * Runs in one transaction that rolls back on FileManagerException. A null fileInfo fails with
	 * SmFileInfoUnavailable.
	 */
	@Transactional(propagation = Propagation.REQUIRED,
			isolation = Isolation.READ_COMMITTED,
			rollbackFor = { FileManagerException.class })
	public void addNewFile(IFileInfo fileInfo, InputStream inputStream) throws FileManagerException {
		if (fileInfo != null) {
			// type casting new interface
			ISmFileInfo appFileInfo = (ISmFileInfo) fileInfo;

			// Validation failure closes the caller's stream before rethrowing, because the finally
			// block below covers only the repository branch.
			try {
				validateAppFileInfo(appFileInfo);
			} catch (FileManagerException e) {
				closeStream(inputStream);
				throw e;
			}

			// The repository is created on first use. Any later null result means creation failed.
			IRepository repository = repositoryService.getRepository(repositoryName);
			if (repository == null) {
				repository = this.createRepository();
			}
			if (repository != null) {
				try {
					// The version string must parse as an OSGi Version. For example "1.0.0"
					// parses, while "1.a" throws IllegalArgumentException, which is not converted.
					repository.createRepositoryEntry(appFileInfo.getFileName(),
							new Version(fileInfo.getVersion()), inputStream,
							appFileInfo.getFileType());

					// The named query finds the entry just created by name, version and type. Only
					// the first row is used, and its id is parsed from its string form so any
					// numeric column type works. With no row the record keeps its previous entry
					// id.
					Session session = sessionFactory.getCurrentSession();
					SQLQuery query =
							(SQLQuery) session.getNamedQuery("get.repository.entry");
					query.setString(0, appFileInfo.getFileName());
					query.setString(1, appFileInfo.getVersion());
					query.setString(2, appFileInfo.getFileType());
					List list = query.list();
					Iterator iterator = list.iterator();
					if (iterator.hasNext()) {

						Object id = iterator.next();
						((SmFileInfo) appFileInfo).setRepositoryEntryId(Long.parseLong(id.toString()));
					}
					// The record is linked to its own group and to every ancestor. This is what
					// lets getFileListingForGroup, in subgroup mode, find a file placed in group C
					// when listing its grandparent A.
					IFileGroup parentGroup = appFileInfo.getFileGroup();
					Set<IFileGroup> fileGroupSet = new HashSet<IFileGroup>();
					fileGroupSet.add(parentGroup);
					getAllParentGroups(parentGroup, fileGroupSet);
					appFileInfo.setFileGroups(fileGroupSet);
					// Saved only after the entry id and the groups are set, so the inserted row
					// carries both.
					session.save(fileInfo);
					logService.log(LogService.LOG_INFO, "SmFileManagerDaoImpl.addNewFile() New File Added ");
				} catch (RepositoryException e) {
					logService.log(LogService.LOG_ERROR,
							"SmFileManagerDaoImpl.addNewFile() Failed to add the file repository entry errormessage. ", e);
					throw new FileManagerException(ClswMesssageCodes.UploadSmFileFailed,
							FileManagerExceptionCode.Unknown,
							ClswMesssageCodes.UploadSmFileFailed.getMessageFormat().format(new Object[] { appFileInfo.getFileName() }));
				} finally {
					// The stream is closed whether the upload succeeded or failed; close errors
					// are ignored.
					if (inputStream != null) {
						try {
							inputStream.close();
						} catch (IOException e) {
							// Do Nothing here.
						}
					}
				}
			} else {
				// Reached when createRepository returned null, so the stream is closed here before
				// failing.
				closeStream(inputStream);
				throw new FileManagerException(ClswMesssageCodes.UploadSmFileFailed,
						FileManagerExceptionCode.Unknown,
						ClswMesssageCodes.UploadSmFileFailed.getMessageFormat().format(new Object[] { appFileInfo.getFileName() }));
			}
		} else {
			throw new FileManagerException(ClswMesssageCodes.SmFileInfoUnavailable,
					FileManagerExceptionCode.Unknown,
					ClswMesssageCodes.SmFileInfoUnavailable.getMessageFormat().format(null));
		}

	}

	/**
	 * Null-safe close that swallows IOException, so cleanup never hides the exception being
	 * thrown.
	 */
	private void closeStream(InputStream stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				// Do Nothing
			}
		}
	}

	/**
	 * Recursively adds ancestors until fileGroupDao returns null for a parent id. For example,
	 * with C under B under A and A's parent not found, starting from C adds B, then A, then stops.
	 * The Set keeps each group once.
	 */
	private void getAllParentGroups(final IFileGroup group, final Set<IFileGroup> fileGroups) {

		long pgroupId = group.getParentGroupId();
		IFileGroup fileGroup = fileGroupDao.getFileGroupInfo(pgroupId);
		if (fileGroup != null) {

			fileGroups.add(fileGroup);
			getAllParentGroups(fileGroup, fileGroups);
		}
	}

	/**
	 * The row is deleted before the repository entry. Every exception raised inside, including the
	 * invalid-info ones below, is caught at the end and rethrown as SmUnableToDeleteFile, so
	 * callers never see SmInvalidFileInformation.
	 */
	@Transactional(propagation = Propagation.REQUIRED,
			isolation = Isolation.READ_COMMITTED,
			rollbackFor = { FileManagerException.class })
	public void deleteFile(final IFileInfo fileInfo) throws FileManagerException {
		try {
			if (fileInfo != null) {
				// Only ISmFileInfo records are deleted here; any other IFileInfo is rejected.
				if (fileInfo instanceof ISmFileInfo) {
					// updating reference of the file groups inorder to delete
					// the relations in association table
					fileInfo.setFileGroups(null);
					sessionFactory.getCurrentSession().delete(fileInfo);

					IQueryFilter queryFilter = null;
					IRepository repository = repositoryService.getRepository(this.repositoryName);
					IListingService<IRepositoryEntry> listingService = repository.getListingService();
					List<Object> criteriaList = new ArrayList<Object>();
					// Looks up the repository entry by the id stored on the record, not by name
					// and version.
					criteriaList.add(Restrictions.eq("id", fileInfo.getRepositoryEntryId()));
					queryFilter = listingService.instanceQueryFilter(0, 1, null, criteriaList);
					Iterator<IRepositoryEntry> repEntryItr =
							listingService.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());
					while (repEntryItr.hasNext()) {
						IRepositoryEntry repositoryEntry = repEntryItr.next();
						repository.remove(repositoryEntry);
					}

				} else {
					throw new FileManagerException(ClswMesssageCodes.SmInvalidFileInformation,
							FileManagerExceptionCode.Unknown,
							ClswMesssageCodes.SmInvalidFileInformation.getMessageFormat().format(null));
				}
			} else {
				throw new FileManagerException(ClswMesssageCodes.SmInvalidFileInformation,
						FileManagerExceptionCode.Unknown,
						ClswMesssageCodes.SmInvalidFileInformation.getMessageFormat().format(null));
			}
		} catch (Exception e) {
			// Only the message is logged, not the stack trace, before wrapping.
			logService.log(LogService.LOG_ERROR, "IFileManagerDao.deleteFile() Failed to delete file errormessage: " + e.getMessage());
			throw new FileManagerException(ClswMesssageCodes.SmUnableToDeleteFile,
					FileManagerExceptionCode.Unknown,
					ClswMesssageCodes.SmUnableToDeleteFile.getMessageFormat().format(null));
		}
	}

	/**
	 * Returns null when nothing matches, and Hibernate's uniqueResult throws if more than one row
	 * matches. The version is compared as Version.toString(), so Version("1.0") matches a stored
	 * "1.0.0" but not a stored "1.0".
	 */
	@Transactional
	public IFileInfo getFileInfo(String fileName, Version version) {
		Session session = sessionFactory.getCurrentSession();
		Criteria criteria = session.createCriteria(SmFileInfo.class);
		criteria.add(Restrictions.eq("fileName", fileName));
		criteria.add(Restrictions.eq("version", version.toString()));
		ISmFileInfo fileinfo = (ISmFileInfo) criteria.uniqueResult();
		return fileinfo;
	}

	/**
	 * Replaces a record's metadata and, depending on the inputs, its content. A new stream
	 * replaces the stored content. A changed name or version without a stream copies the old
	 * content under the new name and version. Otherwise only the metadata and groups are updated.
	 */
	@Transactional(propagation = Propagation.REQUIRED,
			isolation = Isolation.READ_COMMITTED,
			rollbackFor = { FileManagerException.class })
	public void updateFile(IFileInfo fileInfo, InputStream stream) throws FileManagerException {
		if (fileInfo != null) {
			FileInputStream backupInputStream = null;
			// Fetch the file info as stored before the update using its db id
			ISmFileInfo fileInfoBeforeUpdate = (ISmFileInfo) this.getFileInfoByDbId(fileInfo.getDbId());
			boolean isBackupReq = false;
			// check if it is a new version or input stream is available
			if (!(fileInfoBeforeUpdate.getFileName().equalsIgnoreCase(fileInfo.getFileName())
					&& fileInfoBeforeUpdate.getVersion().equalsIgnoreCase(fileInfo.getVersion()))) {
				isBackupReq = true;
				// validate for the proposed change in name & version
				try {
					// Uniqueness is checked only for the proposed new name and version pair.
					validateAppFileInfo(fileInfo);
				} catch (FileManagerException e) {
					closeStream(stream);
					throw e;
				}
			} else if (stream == null) {
				// in case for same name & version update the driver file only;
				// backup is not needed
				isBackupReq = false;
			}

			// The cast fails with ClassCastException for any IFileInfo that is not an ISmFileInfo.
			ISmFileInfo applicationFileInfo = (ISmFileInfo) fileInfo;

			IRepository repository = repositoryService.getRepository(this.repositoryName);
			if (null == repository) {
				repository = this.createRepository();
			}
			if (null != repository) {
				try {
					// Now add an entry in the repository after deleting the
					// older entry.
					long repId = 0;
					// Validate for the proposed change in group before the repository is touched
					// On update, group couldn't be root
					long parentGroupId = applicationFileInfo.getFileGroup().getParentGroupId();
					// A group whose parent id is 0 is treated as the root. This
					// FileManagerException is not caught by the handlers below, so it propagates
					// as is, while the finally block still closes the streams.
					if (parentGroupId == 0) {
						throw new FileManagerException(ClswMesssageCodes.CannotAddFileToRootOfAllGroups,
								FileManagerExceptionCode.Unknown,
								ClswMesssageCodes.CannotAddFileToRootOfAllGroups.getMessageFormat().format(null));
					}
					Session session = sessionFactory.getCurrentSession();
					SQLQuery query =
							(SQLQuery) session.getNamedQuery("get.repository.entry");
					// The old entry is found by the name, version and type stored before the
					// update. If no row comes back, repId stays 0 and the lookup below uses 0.
					query.setString(0, fileInfoBeforeUpdate.getFileName());
					query.setString(1, fileInfoBeforeUpdate.getVersion());
					query.setString(2, fileInfoBeforeUpdate.getFileType());
					List list = query.list();
					Iterator iterator = list.iterator();
					if (iterator.hasNext()) {
						Object id = iterator.next();
						repId = Long.parseLong(id.toString());
					}

					// Detaches the snapshot loaded by getFileInfoByDbId. Otherwise session.update
					// of the caller's instance with the same dbId would meet a second persistent
					// object with that identifier in the session.
					session.evict(fileInfoBeforeUpdate);
					IListingService<IRepositoryEntry> listingService = repository.getListingService();
					List<Object> criteriaList = new ArrayList<Object>();
					criteriaList.add(Restrictions.eq("id", repId));
					IQueryFilter queryFilter = listingService.instanceQueryFilter(0, 1, null, criteriaList);
					Iterator<IRepositoryEntry> repEntryItr =
							listingService.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());
					while (repEntryItr.hasNext()) {
						IRepositoryEntry repositoryEntry = repEntryItr.next();
						// A new stream always wins: the old entry is removed first and the new one
						// is created from the stream, whether or not the name changed.
						if (stream != null) {
							repository.remove(repositoryEntry);
							// This flush ensures all pending SQL statements
							// have been executed to the database before the
							// new entry is created.
							session.flush();
							session.evict(repositoryEntry);
							repositoryEntry =
									repository.createRepositoryEntry(applicationFileInfo.getFileName(),
											new Version(applicationFileInfo.getVersion()), stream,
											applicationFileInfo.getFileType());
							// Flushing makes the new entry's row visible to the named query that
							// re-reads the entry id below.
							session.flush();
						} else if (isBackupReq) {
							// backup is required for the existing file only for
							// new versioning
							IRepositoryEntry newRepositoryEntry = null;
							try {
								// Reads the old entry's stored content so it can be copied under
								// the new name and version before the old entry is removed.
								backupInputStream = new FileInputStream(repositoryEntry.getUri());
								newRepositoryEntry =
										repository.createRepositoryEntry(applicationFileInfo.getFileName(),
												new Version(applicationFileInfo.getVersion()),
												backupInputStream, applicationFileInfo.getFileType());
								session.flush();
								backupInputStream.close();
							} finally {
								if (backupInputStream != null) {
									try {
										backupInputStream.close();
									} catch (IOException e) {
										// Do Nothing
									}
								}
							}
							if (null != newRepositoryEntry) {
								session.evict(newRepositoryEntry);
							}
							// The old entry is removed only after the copy succeeded; if
							// createRepositoryEntry throws, this line is not reached.
							repository.remove(repositoryEntry);
							session.flush();
						}
						session.evict(repositoryEntry);
						// Re-reads the entry id using the new name, version and type. When neither
						// branch above ran, this simply finds the existing entry again.
						query =
								(SQLQuery) session.getNamedQuery("get.repository.entry");
						query.setString(0, applicationFileInfo.getFileName());
						query.setString(1, applicationFileInfo.getVersion());
						query.setString(2, applicationFileInfo.getFileType());
						list = query.list();
						Iterator newIterator = list.iterator();
						if (newIterator.hasNext()) {
							Object id = newIterator.next();
							((SmFileInfo) applicationFileInfo).setRepositoryEntryId(Long.parseLong(id.toString()));
						}

					}

					// The group set is rebuilt from the current group, replacing the previous
					// links, exactly as in addNewFile.
					IFileGroup parentGroup = applicationFileInfo.getFileGroup();
					Set<IFileGroup> fileGroupSet = new HashSet<IFileGroup>();
					fileGroupSet.add(parentGroup);
					getAllParentGroups(parentGroup, fileGroupSet);
					applicationFileInfo.setFileGroups(fileGroupSet);
					session.update(applicationFileInfo);
					logService.log(LogService.LOG_INFO, "SmFileManagerDaoImpl.updateFile() File Updated!");
				} catch (IOException e) {
					logService.log(LogService.LOG_ERROR,
							"SmFileManagerDaoImpl.updateFile() Sm File Entry to repository failed. Reason: " + e.getMessage());
					throw new FileManagerException(ClswMesssageCodes.UploadSmFileFailed,
							FileManagerExceptionCode.Unknown,
							ClswMesssageCodes.UploadSmFileFailed.getMessageFormat().format(new Object[] { applicationFileInfo.getFileName() }));
				} catch (RepositoryException e) {
					logService.log(LogService.LOG_ERROR,
							"SmFileManagerDaoImpl.updateFile() Sm File Entry to repository failed. Reason: " + e.getMessage());
					throw new FileManagerException(ClswMesssageCodes.UploadSmFileFailed,
							FileManagerExceptionCode.Unknown,
							ClswMesssageCodes.UploadSmFileFailed.getMessageFormat().format(new Object[] { applicationFileInfo.getFileName() }));
				} catch (ListingException e) {
					logService.log(LogService.LOG_ERROR,
							"SmFileManagerDaoImpl.updateFile() Sm File Entry to repository failed. Reason: " + e.getMessage());
					throw new FileManagerException(ClswMesssageCodes.UploadSmFileFailed,
							FileManagerExceptionCode.Unknown,
							ClswMesssageCodes.UploadSmFileFailed.getMessageFormat().format(new Object[] { applicationFileInfo.getFileName() }));
				} finally {
					// Both the caller's stream and the copy stream are closed on every exit path.
					if (stream != null) {
						try {
							stream.close();
						} catch (IOException e) {
							// Do Nothing
						}
					}
					if (backupInputStream != null) {
						try {
							backupInputStream.close();
						} catch (IOException e) {
							// Do Nothing
						}
					}
				}
			} else {
				// Unlike addNewFile, a missing repository is reported as
				// DriverRepositoryCreateFailed with the RepositoryException code.
				throw new FileManagerException(ClswMesssageCodes.DriverRepositoryCreateFailed,
						FileManagerExceptionCode.RepositoryException,
						ClswMesssageCodes.DriverRepositoryCreateFailed.getMessageFormat().format(null));
			}
		} else {
			throw new FileManagerException(ClswMesssageCodes.SmFileInfoUnavailable,
					FileManagerExceptionCode.Unknown,
					ClswMesssageCodes.SmFileInfoUnavailable.getMessageFormat().format(null));
		}
	}

	public void initialized() {
		logService.log(LogService.LOG_INFO, "SmFileManagerDaoImpl.initialized()");
	}

	@Transactional
	public List<IFileInfo> listAllFiles(long managedDomainId) {
		Session session = sessionFactory.getCurrentSession();
		Criteria criteria = session.createCriteria(SmFileInfo.class);
		criteria.add(Restrictions.eq("managedDomainId", managedDomainId));
		return criteria.list();
	}

	@Override
	@Transactional
	public IFileInfo getFileInfoByDbId(long dbId) {
		Session session = sessionFactory.getCurrentSession();
		Criteria criteria = session.createCriteria(SmFileInfo.class);
		criteria.add(Restrictions.eq("dbId", dbId));
		ISmFileInfo fileinfo = (ISmFileInfo) criteria.uniqueResult();
		return fileinfo;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public IListingService getListingService() {
		return new SmFileManagerListingServiceImpl(sessionFactory, logService);
	}

	@Override
	@Transactional
	public InputStream getFileAsStream(IFileInfo fileInfo) {
		InputStream inputStream = null;
		try {
			long repId = 0;
			Session session = sessionFactory.getCurrentSession();
			SQLQuery query = (SQLQuery) session.getNamedQuery("get.repository.entry");
			query.setString(0, fileInfo.getFileName());
			query.setString(1, fileInfo.getVersion());
			query.setString(2, fileInfo.getFileType());
			List list = query.list();
			Iterator<?> iterator = list.iterator();
			if (iterator.hasNext()) {
				Object id = iterator.next();
				repId = Long.parseLong(id.toString());
			}

			IRepository repository = repositoryService.getRepository(this.repositoryName);
			IListingService<IRepositoryEntry> listingService = repository.getListingService();
			List<Object> criteriaList = new ArrayList<Object>();
			criteriaList.add(Restrictions.eq("id", repId));
			IQueryFilter queryFilter = listingService.instanceQueryFilter(0, 1, null, criteriaList);
			Iterator<IRepositoryEntry> repEntryItr =
					listingService.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());
			IRepositoryEntry repositoryEntry = null;
			if (repEntryItr.hasNext()) {
				repositoryEntry = repEntryItr.next();
			}

			if (repositoryEntry != null) {
				// The entry's URI string is turned into a file URL so the standard URL stream can
				// open it.
				URL fileUrl = new File(repositoryEntry.getUri()).toURI().toURL();
				inputStream = fileUrl.openStream();
			}
		} catch (IOException e) {
			logService.log(LogService.LOG_ERROR,
					"SmFileManagerDaoImpl.getFileAsStream Exception while retreiving driver file stream.", e);
		} catch (ListingException e) {
			logService.log(LogService.LOG_ERROR,
					"SmFileManagerDaoImpl.getFileAsStream Exception while retreiving driver file stream.", e);
		}

		return inputStream;
	}

	@SuppressWarnings("unchecked")
	@Transactional
	public List<IFileInfo> getFilesForGroups(IFileGroup fileGroup){
		Session session = sessionFactory.getCurrentSession();
		return session.createCriteria(SmFileInfo.class)
				.createCriteria("fileGroup", "fg")
				.add(Expression.eq("fg.groupId", fileGroup.getGroupId()))
				.list();
	}



	@SuppressWarnings("unchecked")
	@Transactional
	public ListWithTotal<IFileInfo> getFileListingForGroup(boolean listFilesFromSubGroups,
			long groupId,
			IQueryFilter queryFilter){

		ListWithTotal<IFileInfo> listWithTotal = null;
		try{
			Criteria criteria = sessionFactory.getCurrentSession().createCriteria(SmFileInfo.class);
			if(listFilesFromSubGroups){
				criteria.createAlias("fileGroups", "fgs");
				criteria.add(Restrictions.eq("fgs.groupId", groupId));
			}else{
				criteria.add(Restrictions.eq("groupId", groupId));
			}
			IQueryFilter qFilter = null;
			// Without a caller filter, all rows are returned, from 0 up to Integer.MAX_VALUE,
			// ordered by dbId.
			if(queryFilter == null){
				List<ListingOrder> listingOrder = new Vector<ListingOrder>();
				listingOrder.add(new ListingOrder(DEFAULT_ORDER_PROPERTY_NAME, true));
				qFilter =
						new HibernateQueryFilterSpiImpl(SmFileInfo.class, 0, Integer.MAX_VALUE,listingOrder,null,null);
			}else{
				qFilter = queryFilter;
			}


			// The filter applies its criteria, ordering and page window to the group-restricted
			// criteria.
			criteria = (Criteria)((IQuerySpiFilter)qFilter).createFilter(criteria);

			List<IFileInfo> driverFileList  = criteria.list();
			// The total is counted separately from the page, so with 25 matches and a page of 10
			// the list holds 10 and the total is 25. It receives the caller's original filter,
			// which may be null.
			long total = getTotal(listFilesFromSubGroups, groupId, queryFilter);
			listWithTotal = new ListWithTotal<IFileInfo>(driverFileList, total);
		}catch(Exception e){
			logService.log(LogService.LOG_ERROR,
					"SmFileManagerDaoImpl.getFileListingForGroup() - Exception : " +
							e.getMessage());
			throw new RuntimeException(e);
		}
		return listWithTotal;
	}

	/**
	 * Rebuilds the same group restriction and keeps only the caller's criteria, dropping ordering
	 * and the page window, then counts rows with a row-count projection.
	 */
	@Transactional
	private Long getTotal(boolean listFilesFromSubGroups,
			long groupId,
			IQueryFilter queryFilter){
		long total = 0;
		try{

			IQueryFilter newQueryFilter = null;

			if(queryFilter != null){
				newQueryFilter = new HibernateQueryFilterSpiImpl(null, 0, -1,
						null,
						queryFilter.getCriteria(),
						null);
			}
			else{
				newQueryFilter = new HibernateQueryFilterSpiImpl(null, 0, -1,
						null,
						null,
						null);
			}

			Criteria criteria = sessionFactory.getCurrentSession().createCriteria(SmFileInfo.class);
			if(listFilesFromSubGroups){
				criteria.createAlias("fileGroups", "fgs");
				criteria.add(Restrictions.eq("fgs.groupId", groupId));
			}else{
				criteria.add(Restrictions.eq("groupId", groupId));
			}

			criteria = (Criteria)((IQuerySpiFilter)newQueryFilter).createFilter(criteria);
			criteria.setProjection(Projections.rowCount());
			// The row count comes back as a Number and is widened to long.
			total = ((Number)criteria.uniqueResult()).longValue();

		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		return total;
	}

	/**
	 * Returns the file repository, creating it through the repository service
	 * if it is not already available.
	 */
	private IRepository createRepository() {
		// Checks again by name before creating the repository. On RepositoryException it logs and
		// returns null, which callers treat as a failed creation.
		IRepository repository = repositoryService.getRepository(this.repositoryName);
		if (repository == null) {
			try {
				List<String> allowedExtensions = new ArrayList<String>();
				// Only zip files are accepted by a repository created here.
				allowedExtensions.add("zip");
				// A newly created repository is returned here directly, so the info log below runs
				// only when the lookup found an existing one.
				return repositoryService.create(repositoryName,
						new RepositorySettings(true, MAX_REPOSITORY_SIZE, MAX_REPOSITORY_ENTRY_SIZE,
								allowedExtensions));

			} catch (RepositoryException e) {
				logService.log(LogService.LOG_ERROR,
						"SmFileManagerDaoImpl.createRepository() Repository creation failed. Driver File Management will not be possible!");
			}
		}
		if (repository != null) {
			logService.log(LogService.LOG_INFO, "SmFileManagerDaoImpl.createRepository() Repository created for Driver File Management with name: "
					+ repositoryName);
		}
		return repository;
	}

	@Transactional
	private void validateAppFileInfo(IFileInfo fileInfo) throws FileManagerException {
		// Validate for the uniqueness of name and version
		Session session = sessionFactory.getCurrentSession();
		// Any existing record with the same name and version is rejected, whatever its file type,
		// even though repository lookups also key on the type.
		Criteria criteria = session.createCriteria(SmFileInfo.class);
		criteria.add(Restrictions.eq("fileName", fileInfo.getFileName()));
		criteria.add(Restrictions.eq("version", fileInfo.getVersion()));
		criteria.setProjection(Projections.rowCount());
		int rowCount = ((Number) criteria.uniqueResult()).intValue();
		if (rowCount != 0) {
			throw new FileManagerException(ClswMesssageCodes.SmFileWithNameAndVerExists,
					FileManagerExceptionCode.Unknown,
					ClswMesssageCodes.SmFileWithNameAndVerExists.getMessageFormat().format(null));
		}
	}
}
