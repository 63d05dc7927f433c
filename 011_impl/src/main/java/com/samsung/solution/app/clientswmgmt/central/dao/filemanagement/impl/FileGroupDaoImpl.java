/*
 * Stores and looks up file groups through Hibernate, where each group has a name, a numeric type
 * and a parent group id, so the groups of each type form a tree. All reads and writes use the
 * current session of the injected session factory, so they need an active transaction; the public
 * writes are transactional and roll back on FileManagerException. Adding refuses the type's
 * ungrouped group as parent. Deleting walks the subtree in memory, moves the files of types 0, 1
 * and 2 to the matching ungrouped group through the right file manager DAO, and then deletes
 * descendants before the group itself. Update and delete refuse groups whose stored name matches a
 * default label.
 */
package com.samsung.solution.app.clientswmgmt.central.dao.filemanagement.impl;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.FileManagerException;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.FileManagerException.FileManagerExceptionCode;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroup;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroupDao;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManagerDao;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.impl.FileGroupImpl;
import com.samsung.solution.app.clientswmgmt.central.services.filemanagement.messagecode.ClswMesssageCodes;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.solutionplatform.listing.HibernateListingService;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 
 * This class contains the all Hibernate queries for file group.
 */
public class FileGroupDaoImpl	implements				IFileGroupDao	{
	
	// Group Names 
	private static final String	GROUP_ALL_DEVICES		=	"CLIENTSWMGT_DRIVERFILEMAIN_TREE_LABEL1";
	
	/**
	 * These labels, with the one above, are the stored names of the default groups; update and
	 * delete compare a group name against all five case-insensitively and refuse a match, and an
	 * update may not give a group any of these names.
	 */
	private static final String GROUP_ALL_APPLICATIONS	=	"CLIENTSWMGT_APPLICATIONFILEMAIN_TREE_LABEL1";
	
	private static final String	GROUP_GROUPED			=	"CLIENTSWMGT_DRIVERFILEMAIN_TREE_LABEL3";
	
	/**
	 * This is the ungrouped group for types 0 and 1, and the only one addNewFileGroup looks up;
	 * unassignFilesFromGroup uses GROUP_SM_UN_GROUPED instead for type 2.
	 */
	private static final String	GROUP_UN_GROUPED		=	"CLIENTSWMGT_DRIVERFILEMAIN_TREE_LABEL2";
	
    private static final String GROUP_SM_UN_GROUPED     =   "CLIENTSWMGT_SMFILEMAIN_TREE_LABEL2";
		
	/**
	 * All six collaborators start null and are filled by the setters below; no method checks them
	 * for null, so they must be set before use. The three file manager DAOs are chosen by group
	 * type: 1 for application, 0 for driver and 2 for site manager.
	 */
	private LogService				logService 						 = null;
	private SessionFactory 			sessionFactory					 = null;
	private IFileManagerDao			applicationFileManagerDao		 = null;
	private IFileManagerDao			driverFileManagerDao		   	 = null;
	private IFileManagerDao			smFileManagerDao			     = null;
	/**
	 * Only passed on to the listing service built in getListingService.
	 */
	private PlatformTransactionManager platformTransactionManager    = null;
	
	public void setSmFileManagerDao(IFileManagerDao smFileManagerDao) {
        this.smFileManagerDao = smFileManagerDao;
    }

    public void setApplicationFileManagerDao(IFileManagerDao applicationFileManagerDao) {
		this.applicationFileManagerDao = applicationFileManagerDao;
	}

	public void setDriverFileManagerDao(IFileManagerDao driverFileManagerDao) {
		this.driverFileManagerDao = driverFileManagerDao;
	}

	/**
	 * <p>
	 * This function is used to set Log Service
	 * </p>
	 * 
	 * @param logService_p
	 * 			LogService
	 */
	public void setLogService( LogService logService_p ) {
	
		this.logService = logService_p;
	
	}
	
	/**
	 * <p>
	 * This function is used to set the session factory 
	 * </p>
	 * 
	 * @param sessionFactory_p
	 * 			SessionFactory
	 */
	public void setSessionFactory( SessionFactory sessionFactory_p ) {
	
		sessionFactory = sessionFactory_p;
	}
	
	/**
	 * <p>
	 * This function is used to set PlatformTransactionManager.
	 * </p>
	 * 
	 * @param platformTransactionManager_p
	 * 			PlatformTransactionManager
	 */
	public void setPlatformTransactionManager( PlatformTransactionManager platformTransactionManager_p ) {
	
		this.platformTransactionManager = platformTransactionManager_p;
	}
	
	/**
	 * <p>
	 * This function is used to add new file group.
	 * throw FileManagerException in-case exception occurs.
	 * </p>
	 * 
	 * @param fileGroupInfo_p
	 * 			IFileGroup
	 */
	@Transactional(propagation=Propagation.REQUIRED, isolation=Isolation.READ_COMMITTED, rollbackFor=FileManagerException.class)
	public void addNewFileGroup(IFileGroup fileGroupInfo_p) throws FileManagerException{
		// Input is checked in order (null group, null name, empty name) before any database
		// access; a name of only blanks passes, since only its length is tested.
		if( fileGroupInfo_p == null ){
			throw new FileManagerException(
					ClswMesssageCodes.DriverGroupInfoUnavailable,
					FileManagerExceptionCode.Unknown,
					ClswMesssageCodes.DriverGroupInfoUnavailable
					.getMessageFormat().format(null));
			
		}
		if( fileGroupInfo_p.getGroupName() == null ){
			
			throw new FileManagerException(
					ClswMesssageCodes.DriverGroupNameNull,
					FileManagerExceptionCode.Unknown,
					ClswMesssageCodes.DriverGroupNameNull
					.getMessageFormat().format(null));
		}
		
		if( fileGroupInfo_p.getGroupName().length() == 0 ){
			throw new FileManagerException(
					ClswMesssageCodes.DriverGroupNameEmpty,
					FileManagerExceptionCode.Unknown,
					ClswMesssageCodes.DriverGroupNameEmpty
					.getMessageFormat().format(null));
		}
		
		try{
			// Starts at -1, so if the type has no ungrouped group, only a parent id of -1 is
			// refused.
			long ungroupId = -1;
			IListingService<IFileGroup> listingService = getListingService();
			List<Object> criteriaList = new ArrayList<Object>();
			criteriaList.add(Restrictions.eq("groupName",GROUP_UN_GROUPED));
			criteriaList.add(Restrictions.eq("groupType",fileGroupInfo_p.getGroupType()));
			// The filter matches the GROUP_UN_GROUPED group that has the new group's type; only
			// the first match is read.
			IQueryFilter queryFilter = listingService.instanceQueryFilter(0, 1, null, criteriaList);
			Iterator<IFileGroup> fileGroupIterator = listingService.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());
			if( fileGroupIterator.hasNext()){
				IFileGroup fileGroup = fileGroupIterator.next();
				ungroupId= fileGroup.getGroupId();
			}
			// Example: if the ungrouped driver group has id 3, a new type 0 group with parent 3 is
			// refused, while a parent of 0 or any other id passes, because the parent is not
			// otherwise checked to exist.
			if( fileGroupInfo_p.getParentGroupId() == ungroupId ){
				throw new FileManagerException(
						ClswMesssageCodes.UngroupedAsParent,
						FileManagerExceptionCode.Unknown,
						ClswMesssageCodes.UngroupedAsParent
						.getMessageFormat().format(null));
				
			}
			Session session = sessionFactory.getCurrentSession();
			session.save(fileGroupInfo_p);
		}catch(FileManagerException e){
			throw e;
		}catch(Exception e){
			logService.log( LogService.LOG_ERROR , "FileGroupDaoImpl.addNewFileGroup() failed to add file group errorMassage: " +e.getMessage() );
			e.printStackTrace();
			throw new FileManagerException(
					ClswMesssageCodes.AddDriverGroupFailed,
					FileManagerExceptionCode.Unknown,
					ClswMesssageCodes.AddDriverGroupFailed
					.getMessageFormat().format(new Object[]{fileGroupInfo_p.getGroupName()}));
			
		}
	}

	/**
	 * <p>
	 * This function is used to delete the file group together with all its sub groups.
	 * Files of the deleted groups are moved to the ungrouped group.
	 * </p>
	 * 
	 * @param fileGroupId_p
	 * 		 long
	 * @throws FileManagerException
	 * 			 if the group does not exist, is a default group or cannot be deleted.	
	 */
	@Transactional(propagation=Propagation.REQUIRED, isolation=Isolation.READ_COMMITTED, rollbackFor=FileManagerException.class)
	public void deleteFileGroupById(long fileGroupId_p)
			throws FileManagerException {
		
		// Returns null for an unknown id, which is reported as DriverGroupInfoUnavailable.
		IFileGroup fileGroup = getFileGroupInfo(fileGroupId_p);
		if(fileGroup == null ){
			throw new FileManagerException(
					ClswMesssageCodes.DriverGroupInfoUnavailable,
					FileManagerExceptionCode.Unknown,
					ClswMesssageCodes.DriverGroupInfoUnavailable
					.getMessageFormat().format(null));
			
		}else if( !( fileGroup.getGroupName().equalsIgnoreCase( GROUP_ALL_DEVICES ) || fileGroup.getGroupName().equalsIgnoreCase( GROUP_GROUPED ) 
				|| fileGroup.getGroupName().equalsIgnoreCase( GROUP_UN_GROUPED ) ||	fileGroup.getGroupName().equalsIgnoreCase( GROUP_ALL_APPLICATIONS )
				|| fileGroup.getGroupName().equalsIgnoreCase( GROUP_SM_UN_GROUPED ) ) ){
					
					// The files of every group in the subtree are moved before any group is
					// deleted, so no file still points at a deleted group; any failure, including
					// one from the file DAOs, becomes DeleteDriverGroupFailed and the transaction
					// rolls back.
					try{
						Session session = sessionFactory.getCurrentSession();
						// Descendants come back deepest first: if group 5 has child 7 and 7 has
						// child 9, the list is [9, 7], so the deletes below run from the leaves
						// up.
						List<IFileGroup> childGroups  = getallSubGroups(fileGroupId_p, fileGroup.getGroupType());
						
						if( childGroups != null && childGroups.size() !=0  ){
							for( IFileGroup childGroup : childGroups ){
								
								unassignFilesFromGroup( childGroup );
							}
							for( IFileGroup childGroup : childGroups ){
								session.delete( childGroup ) ;
							}
							
						}
						// The group itself is handled last, after its whole subtree is gone.
						unassignFilesFromGroup( fileGroup );
						session.delete(fileGroup);
					}catch(Exception e)
					{e.printStackTrace();
					logService.log( LogService.LOG_ERROR , "Failed to delete fileGroup errorMessage: "+ e.getMessage());
					throw new FileManagerException(
							ClswMesssageCodes.DeleteDriverGroupFailed,
							FileManagerExceptionCode.Unknown,
							ClswMesssageCodes.DeleteDriverGroupFailed
							.getMessageFormat().format(new Object[]{fileGroup.getGroupName()}));
					}
					
				}else{
					
					// Reached when the stored name matches a default label, so the five default
					// groups can never be deleted here.
					throw new FileManagerException(
							(ClswMesssageCodes.NoDeleteDefaultGroups),
							FileManagerExceptionCode.Unknown,
							ClswMesssageCodes.NoDeleteDefaultGroups
							.getMessageFormat().format(null));
					
				}
		
	}

	/**
	 * <p>
	 * This function is used to remove files from group.
	 * </p>
	 * 
	 * @param fileGroup_p
	 * 			IFileGroup
	 * @return void
	 */
	@Transactional(propagation=Propagation.SUPPORTS, isolation=Isolation.READ_COMMITTED, rollbackFor=Exception.class)
	private void unassignFilesFromGroup(IFileGroup fileGroup_p)	throws Exception {
		
		Object tempobject = null;
		IFileGroup tempFileGroup  = null;
		List<IFileInfo> tempFileList = null;
		Session session = sessionFactory.getCurrentSession();
		// One criteria is built per call and gets the filters for the chosen type; a group type
		// other than 0, 1 or 2 matches no branch, so no file is moved.
		Criteria criteria = session.createCriteria(FileGroupImpl.class);
		
		// group type 1: application files
		if( fileGroup_p.getGroupType() == 1 ){
		
		criteria.add(Restrictions.eq("groupName",GROUP_UN_GROUPED));
		criteria.add( Restrictions.eq("groupType", 1));
		// uniqueResult gives null when the type has no ungrouped group, and then tempFileGroup
		// stays null and the files are left with no group; more than one match makes Hibernate
		// throw, and deleteFileGroupById turns that into DeleteDriverGroupFailed.
		tempobject = criteria.uniqueResult();
		
		if(tempobject  != null)	
				tempFileGroup = (IFileGroup)tempobject;
		
		tempFileList = applicationFileManagerDao.getFilesForGroups( fileGroup_p );
		
				if( tempFileList!=null && tempFileList.size() >0 ){
					
					for( IFileInfo tempFileInfo : tempFileList ){
						
						tempFileInfo.setFileGroup(tempFileGroup);
						// Each file is written back through the same DAO that listed it, so the
						// kind of file and its DAO always match.
						applicationFileManagerDao.updateFile(tempFileInfo,null);
					}
				}
				
		// group type 0: driver files
		}else if( fileGroup_p.getGroupType() == 0 ){
			criteria.add(Restrictions.eq("groupName",GROUP_UN_GROUPED));
			criteria.add(Restrictions.eq("groupType",0));
			tempobject = criteria.uniqueResult();
		
			if(tempobject  != null)	
					tempFileGroup = (IFileGroup)tempobject;
			
			tempFileList = driverFileManagerDao.getFilesForGroups( fileGroup_p );
			if( tempFileList!=null && tempFileList.size() >0 ){
				
				for( IFileInfo tempFileInfo : tempFileList ){
					
					tempFileInfo.setFileGroup(tempFileGroup);
					driverFileManagerDao.updateFile(tempFileInfo,null);
				}
			}
		}
		// group type 2: site manager files
		else if (fileGroup_p.getGroupType() == 2)
        {
            // Site manager files go to their own ungrouped label, not to GROUP_UN_GROUPED.
            criteria.add(Restrictions.eq("groupName", GROUP_SM_UN_GROUPED));
            criteria.add(Restrictions.eq("groupType", 2));
            tempobject = criteria.uniqueResult();

            if (tempobject != null)
                tempFileGroup = (IFileGroup) tempobject;

            tempFileList = smFileManagerDao.getFilesForGroups(fileGroup_p);
            if (tempFileList != null && tempFileList.size() > 0)
            {
                for (IFileInfo file : tempFileList)
                {
                    file.setFileGroup(tempFileGroup);
                    smFileManagerDao.updateFile(file, null);
                }
            }
        }
		
	}
	
	/**
	 *<p>
	 * This function is used get file group info.
	 *</p>
	 * @param fileGroupId_p
	 * 			long
	 * @return IFileGroup
	 */
	@Transactional
	public IFileGroup getFileGroupInfo(long fileGroupId_p) {
		
		// Returns null when no group has this id, and callers use that null to detect a missing
		// group.
		Session session = sessionFactory.getCurrentSession();
		return (IFileGroup)session.createCriteria(FileGroupImpl.class).add(
		  Restrictions.eq("groupId", fileGroupId_p)).uniqueResult();
	}
	
	/**
	 * <p>
	 * This function is used to get the list of file groups.
	 * </p>
	 * 
	 * @param groupType_p
	 * 			int
	 * @return List<IFileGroup>
	 */
	@Transactional
	public List<IFileGroup> getFileGroups( int groupType_p ){
		
		Session session = sessionFactory.getCurrentSession();
		
		// Returns every group of the type, root and nested alike, in no set order; getallSubGroups
		// builds the tree from this flat list.
		Criteria criteria = session.createCriteria(FileGroupImpl.class);
		criteria.add(Restrictions.eq("groupType", groupType_p));
		return criteria.list();
	}
	
	/**
	 * <p>
	 * This function is used to update file group.
	 * </p>
	 * 
	 * @param fileGroupInfo_p
	 * 			IFileGroup
	 * @return void
	 */
	@Transactional(propagation=Propagation.REQUIRED, isolation=Isolation.READ_COMMITTED, rollbackFor=FileManagerException.class)
	public void updateFileGroup(IFileGroup fileGroupInfo_p) throws FileManagerException {
		if( fileGroupInfo_p == null ){
			
			throw new FileManagerException(
					ClswMesssageCodes.DriverGroupInfoUnavailable,
					FileManagerExceptionCode.Unknown,
					ClswMesssageCodes.DriverGroupInfoUnavailable
					.getMessageFormat().format(null));
		
		}
		
		try {
			
			// The stored copy is read to check its current name, so a default group cannot be
			// renamed away from its protected name.
			IFileGroup dbFileGroup = getFileGroupInfo(fileGroupInfo_p.getGroupId());
			
			if( dbFileGroup == null ){
				
				throw new FileManagerException(
						ClswMesssageCodes.GroupDoesNotExist,
						FileManagerExceptionCode.Unknown,
						ClswMesssageCodes.GroupDoesNotExist
						.getMessageFormat().format(new Object[]{ fileGroupInfo_p.getGroupId() }));
				
			}else if( dbFileGroup.getGroupName().equalsIgnoreCase(GROUP_ALL_DEVICES)		||
					  dbFileGroup.getGroupName().equalsIgnoreCase(GROUP_GROUPED)			||
					  dbFileGroup.getGroupName().equalsIgnoreCase(GROUP_UN_GROUPED)		||
					  dbFileGroup.getGroupName().equalsIgnoreCase(GROUP_SM_UN_GROUPED)	||
					  dbFileGroup.getGroupName().equalsIgnoreCase(GROUP_ALL_APPLICATIONS)){
				
				throw new FileManagerException(
						ClswMesssageCodes.NoUpdateDefaultGroups,
						FileManagerExceptionCode.Unknown,
						ClswMesssageCodes.NoUpdateDefaultGroups
						.getMessageFormat().format(null));
			}else if( fileGroupInfo_p.getGroupName().equalsIgnoreCase(GROUP_ALL_DEVICES)		||
					  fileGroupInfo_p.getGroupName().equalsIgnoreCase(GROUP_GROUPED)		||
					  fileGroupInfo_p.getGroupName().equalsIgnoreCase(GROUP_UN_GROUPED)		||
					  fileGroupInfo_p.getGroupName().equalsIgnoreCase(GROUP_SM_UN_GROUPED)	||
					  fileGroupInfo_p.getGroupName().equalsIgnoreCase(GROUP_ALL_APPLICATIONS)){
				
				// A normal group may not take a default name either, so those names stay with the
				// default groups; a null new name throws here and ends up as
				// UpdateDriverGroupFailed.
				throw new FileManagerException(
						ClswMesssageCodes.GroupCannotHaveSameNameAsDefaultGroups,
						FileManagerExceptionCode.Unknown,
						ClswMesssageCodes.GroupCannotHaveSameNameAsDefaultGroups
						.getMessageFormat().format(null));
			}else{
				Session session = sessionFactory.getCurrentSession();
				// The loaded dbFileGroup and the passed object share an id; flushing and then
				// evicting the loaded one lets session.update attach the passed object without
				// Hibernate refusing a second instance with the same identifier.
				session.flush();
				session.evict(dbFileGroup);
				session.update(fileGroupInfo_p);
			}
			
		}catch( FileManagerException e){
			throw e;
		}catch( Exception e){
			logService.log( LogService.LOG_ERROR , "Failed to update the file group ");
			e.printStackTrace();
			throw new FileManagerException(
					ClswMesssageCodes.UpdateDriverGroupFailed,
					FileManagerExceptionCode.Unknown,
					ClswMesssageCodes.UpdateDriverGroupFailed
					.getMessageFormat().format(new Object[]{fileGroupInfo_p.getGroupName()}));
			
		}
	}
	
	/**
	 * <p>
	 * This function is used to initialized.
	 * </p>
	 * @return void
	 */
	public void initialized(){
		
		// It only logs and does no setup, so the collaborators must already be set.
		logService.log( LogService.LOG_INFO , "FileGroupDaoImpl.initialized()");
	}
	
	/**
	 * <p>
	 * This function create listing service IMPL and return.
	 * </p>
	 * @return HibernateListingService<IFileGroup>
	 */
	public HibernateListingService<IFileGroup> getListingService() {
		// A new listing service is built on each call around the current session factory, log
		// service and transaction manager.
		return new FileGroupListingServiceImpl(sessionFactory, logService, platformTransactionManager);
	}

	/**
	 * <p>
	 * This function is used get file group info.
	 * </p>
	 * @param groupName_p
	 * 			String
	 * @return IFileGroup
	 */
	@Transactional
	public IFileGroup getFileGroupInfoByGroupName(String groupName_p, int groupType_p) {
		// A null name skips the query and returns null, the same result as no match.
		if( groupName_p != null ){	
			Session session = sessionFactory.getCurrentSession();
			Criteria criteria =  session.createCriteria(FileGroupImpl.class);
			criteria.add(Restrictions.eq("groupName", groupName_p));
			criteria.add(Restrictions.eq("groupType", groupType_p));
			return (IFileGroup)criteria.uniqueResult();
		}
		return null;	
	}
	
	/**
	 * <p>
	 * This function is used get all sub groups.
	 * </p>
	 * @param parentGroupId_p
	 * 			long
	 * @return List<IFileGroup>
	 */
	@Transactional
	  public List<IFileGroup> getallSubGroups(long parentGroupId_p, int groupType_p){
		// One query loads all groups of the type and the tree walk then runs in memory; the
		// starting group is not in the result, and an empty list means it has no subgroups.
		List<IFileGroup> childGroups = new ArrayList<IFileGroup>();
		List<IFileGroup> allGroups = getFileGroups(groupType_p);
		fetchChildren(parentGroupId_p, childGroups, allGroups);
		return childGroups;
	}

	/**
	 * <p>
	 * This function is used to recursion for getting the child.
	 * </p>
	 * @param fileGroupId_p
	 * 			long
	 * @param childGroups_p
	 * 			List<IFileGroup>
	 * @param allGroups_p
	 *			List<IFileGroup>
	 * @return void
	 */
	private void fetchChildren(long fileGroupId_p, List<IFileGroup> childGroups_p, List<IFileGroup> allGroups_p){
		// Errors are logged and not rethrown, so the caller gets whatever groups were collected
		// before the failure.
		try {
			
		if(allGroups_p != null){
		
		for(int i=0; i < allGroups_p.size();i++){
				
				IFileGroup fileGroup = allGroups_p.get(i);
				
				// On a parent id match, the method recurses into the child before adding it, so
				// each descendant is listed ahead of its parent.
				if(fileGroup.getParentGroupId() == fileGroupId_p ) {
					fetchChildren(fileGroup.getGroupId(), childGroups_p, allGroups_p);
					childGroups_p.add(fileGroup);
				}
			}
		  }
		}catch (Exception e) {
			  logService.log( LogService.LOG_ERROR, "Failed to fetch child groups. Reason: " + e.getMessage() );
		  }	
	}
	
	@Transactional
	  public List<IFileGroup> getGroupsForParent( long parentId_p, int groupType_p ){
	    
	    // A negative type drops the type filter and returns children of every type; either way,
	    // only direct children match, not deeper descendants.
	    if( groupType_p >= 0)
	    {
	      // A new list is filled and returned on each call, so the caller may change it.
	      List<IFileGroup> groupList = new ArrayList<IFileGroup>();
	      String sql = "";
	      sql = "from FileGroupImpl where parentGroupId=" + parentId_p + " and groupType =" + groupType_p ;
	      groupList.addAll( sessionFactory.getCurrentSession().createQuery(sql).list() );
	      
	      return groupList;
	    }
	    else
	    {
	      List<IFileGroup> groupList = new ArrayList<IFileGroup>();
	      String sql = "";
	      sql = "from FileGroupImpl where parentGroupId=" + parentId_p  ;
	      groupList.addAll( sessionFactory.getCurrentSession().createQuery(sql).list() );
	      
	      return groupList;
	    }
	  }

}
