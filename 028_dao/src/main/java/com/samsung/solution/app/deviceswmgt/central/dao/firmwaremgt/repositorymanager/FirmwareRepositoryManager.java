/*
 * Keeps firmware file records in the database through Hibernate and manages the software
 * repository that holds the files themselves. After the repository name and size limits are set,
 * initialized() creates the repository if it is missing and logs start-up. The transactional
 * methods add, update, delete, look up and page through records, turning persistence failures into
 * FirmwareManagementException with a message code. removeFile works on both sides, deleting a
 * record together with its matching repository entry. getAll and getAllTotal apply the same search
 * filter, so a page and its total count agree.
 */
package com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.repositorymanager;

import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.exception.FirmwareManagementException;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.model.FirmwareRepositoryInfo;

import java.util.ArrayList;
import java.util.List;

import net.obsalio.ext.log.EventTypeEnum;
import net.obsalio.ext.log.IEventLogEntry;
import net.obsalio.ext.log.IEventLogService;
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
import net.obsalio.software.repository.RepositorySettings;
import net.obsalio.solutionplatform.aa.SecurityUtils;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.LogicalExpression;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

public class FirmwareRepositoryManager implements IFirmwareRepositoryManager {
	private SessionFactory sessionFactory;
	private LogService logService;
	
	private IRepositoryService repositoryService;
	private IEventLogService eventLogService;
	private IMessageCodeManagerService messageCodeManagerService;
	
	/**
	 * Name of the repository to create at start-up. It must be set, along with both size limits,
	 * before initialized() runs, because createRepository reads all three.
	 */
	private String repositoryName;
	private Long maxRepositorySizeMb;
	private Long maxRepositoryEntrySizeMb;
	private List<String> allowedExtensionList;
	
	/**
	 * Services come in through the constructor; the repository name and size limits are set
	 * afterwards through the setters.
	 */
	public FirmwareRepositoryManager(final SessionFactory sessionFactory, final LogService logService,
			final IRepositoryService repositoryService,
			final IEventLogService eventLogService,
			final IMessageCodeManagerService messageCodeManagerService) {
		this.sessionFactory = sessionFactory;
		this.logService = logService;		
		this.repositoryService = repositoryService;
		this.eventLogService = eventLogService;
		this.messageCodeManagerService = messageCodeManagerService;
	}
	
	/**
	 * Logs start-up, then makes sure the repository exists. Any exception from creating it or from
	 * adding the start-up event is logged as a warning and not rethrown, so start-up does not fail
	 * here. The start-up event is added only after createRepository returns.
	 */
	public void initialized() {
		logService.log(LogService.LOG_INFO, "FirmwareRepositoryManager initialized");
		
		IEventLogEntry eventLogEntry = eventLogService.instance(IEventLogService.SystemEventLogIds.Application.toString(), IFirmwareRepositoryManager.class.getName(), 
						   													EventTypeEnum.Information, "FirmwareRepositoryManager initialized", "FirmwareManagement", SecurityUtils.getUserId());
		
		try {
			createRepository();
			eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.toString(), eventLogEntry);	
		}catch(Exception e) { 
			logService.log(LogService.LOG_WARNING,
					"FirmwareRepositoryManager.createRepository() Repository creation failed. Exception while creating Repository first time", e);
		}		
	}
	
	/**
	 * Saves a new record in the current transaction and returns the same instance. Any failure
	 * becomes FirmwareFileAddError with the add-failed message code.
	 */
	@Transactional
	public FirmwareRepositoryInfo add(FirmwareRepositoryInfo fileEntry) throws FirmwareManagementException {
		try {
			sessionFactory.getCurrentSession().save(fileEntry);
		} catch (Exception e) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "firmwaremgt.repositorymanager.add.failed");
			throw new FirmwareManagementException(messageCode, FirmwareManagementException.FirmwareManagementCode.FirmwareFileAddError,
						messageCode.getMessageFormat().format(null));
		}
		
		return fileEntry;
	}
	
	/**
	 * Bulk HQL delete by id. It returns the given id whether or not a row matched, and any failure
	 * becomes FirmwareFileDeleteError.
	 */
	@Transactional
	public Long removeById( Long id ) throws FirmwareManagementException {
		try {
			sessionFactory.getCurrentSession()
					.createQuery("delete FirmwareRepositoryInfo where id=:id")
					.setLong("id", id)
					.executeUpdate();
		} catch (Exception e) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "firmwaremgt.repositorymanager.delete.failed");
			throw new FirmwareManagementException(messageCode, FirmwareManagementException.FirmwareManagementCode.FirmwareFileDeleteError,
						messageCode.getMessageFormat().format(null));
		}
		
		return id;
	}
	
	/**
	 * Changes only the model, version and comment of the row with the entry's id. Whenever it
	 * returns, it returns true, because every failure is thrown as FirmwareFileUpdateError
	 * instead.
	 */
	@Transactional
	public boolean updateFirmware( FirmwareRepositoryInfo fileEntry) throws FirmwareManagementException {
		boolean rtnValue = false;
		
		try {
			sessionFactory.getCurrentSession()
				.createQuery("update FirmwareRepositoryInfo set fw_model=:fw_model, file_ver=:file_ver, " +
						"comment=:comment where id=:id")
				.setString("fw_model", fileEntry.getFirmwareModel())
				.setString("file_ver", fileEntry.getFileVersion())
				.setString("comment", fileEntry.getComment())
				.setLong("id", fileEntry.getId())
				.executeUpdate();
			rtnValue = true;
		} catch (Exception e) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "firmwaremgt.repositorymanager.update.failed");
			throw new FirmwareManagementException(messageCode, FirmwareManagementException.FirmwareManagementCode.FirmwareFileUpdateError,
						messageCode.getMessageFormat().format(null));
		}

		return rtnValue;
	}
	
	/**
	 * Returns null when no row has this id; Hibernate's uniqueResult throws if more than one row
	 * matches.
	 */
	@Transactional
	public FirmwareRepositoryInfo detail( Long id ) {
		return (FirmwareRepositoryInfo)sessionFactory.getCurrentSession()
				.createQuery("from FirmwareRepositoryInfo where id=:id")
				.setLong("id", id)
				.uniqueResult();
	}
	
	/**
	 * Looks a record up by name, with the same rules: null when none matches, an exception when
	 * several do.
	 */
	@Transactional
	public FirmwareRepositoryInfo getFileInfo( String name ) {
		return (FirmwareRepositoryInfo) sessionFactory.getCurrentSession()
				.createQuery("from FirmwareRepositoryInfo where name=:name")
				.setString("name", name)
				.uniqueResult();	 
	}
	
	/**
	 * Builds one Criteria with an optional search, a single sort order and paging. For example,
	 * search "v2", sort "fileName", dir "desc", start 20 and limit 10 gives rows whose file name,
	 * model, version or comment contains v2 in any case. They are sorted by file name descending
	 * and limited to rows 21 to 30.
	 */
	@Transactional
	public List<FirmwareRepositoryInfo> getAll( Long group, String search, int start, int limit, String sort, String dir) {
		List<FirmwareRepositoryInfo> groupList = new ArrayList<>();
		int dataFrom = 0;		
		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(FirmwareRepositoryInfo.class);
		
		//Search
		if(search != null && search.trim().length() != 0 && !search.equals("")) 
		{	
			Criterion searchName = Restrictions.ilike("fileName", "%"+search+"%");
			Criterion searchModel = Restrictions.ilike("firmwareModel", "%"+search+"%");
			LogicalExpression searchBasic = Restrictions.or(searchName, searchModel);
			
			Criterion searchVersion = Restrictions.ilike("fileVersion", "%"+search+"%");
			Criterion searchComment = Restrictions.ilike("comment", "%"+search+"%");
			LogicalExpression searchExpand = Restrictions.or(searchVersion, searchComment);
			
			LogicalExpression searchOr = Restrictions.or(searchBasic, searchExpand);
			criteria.add(searchOr);
		}
		
		//Sort
		if( sort == null ) 
		{
			Order order = Order.asc("id");
			criteria.addOrder(order);
		}
		else
		{	
			Order order;
			if ( "ASC".equalsIgnoreCase(dir) )
				order = Order.asc(sort);
			else
				order = Order.desc(sort);
				
			criteria.addOrder( order );
		}

		dataFrom = start;
				
		// A negative start sets no offset and a limit of zero or less sets no cap, so start 0 with
		// limit 0 returns every matching row.
		if ( dataFrom >= 0 )
			criteria.setFirstResult( dataFrom );
		
		if ( limit > 0  )
			criteria.setMaxResults(limit);
		groupList.addAll(criteria.list());
		
		return groupList;
	}
	
	@Transactional
	public int getAllTotal(Long group, String search, int start, int limit, String sort, String dir) {
		// Counts rows under the same search as getAll, with no order or paging, by loading every
		// matching row and taking the list size.
		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(FirmwareRepositoryInfo.class);
		
		//Search
		if(search != null && search.trim().length() != 0 && !search.equals("")) 
		{	
			Criterion searchName = Restrictions.ilike("fileName", "%"+search+"%");
			Criterion searchModel = Restrictions.ilike("firmwareModel", "%"+search+"%");
			LogicalExpression searchBasic = Restrictions.or(searchName, searchModel);
			
			Criterion searchVersion = Restrictions.ilike("fileVersion", "%"+search+"%");
			Criterion searchComment = Restrictions.ilike("comment", "%"+search+"%");
			LogicalExpression searchExpand = Restrictions.or(searchVersion, searchComment);
			
			LogicalExpression searchOr = Restrictions.or(searchBasic, searchExpand);
			criteria.add(searchOr);
		}
		
		return criteria.list().size();
	}	
	
	/**
	 * Deletes only when the repository named FirmwareRepository holds an entry matching the
	 * record's name and default version. The database row is removed first and the repository
	 * entry second. It returns true only if the repository's remove gives back a non-null value.
	 * If the repository, its listing service or its restriction factory is missing, nothing is
	 * deleted and false is returned.
	 */
	@Transactional
	public boolean removeFile(Long id) throws FirmwareManagementException {
		boolean rtnValue = false;
		
		IRepository repository = repositoryService.getRepository("FirmwareRepository");
		FirmwareRepositoryInfo detail = detail( id );
		if  (null != repository) {
			IListingService<IRepositoryEntry> listingService = repository.getListingService();
			if (null != listingService) {
				IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
				if (null != restrictionFactory) {
					try {
						List<Object> criteria = new ArrayList<Object>();
						criteria.add(restrictionFactory.eq("name", detail.getName()));
			    		criteria.add(restrictionFactory.eq("fileVersion", detail.getDefaultVersion()));
			    		
			    		// Fetches at most one matching entry starting from the first, so the size
			    		// check below tells found from not found.
			    		IQueryFilter filter = listingService.instanceQueryFilter(0, 1, null, criteria);
			    		List<IRepositoryEntry> resultList = listingService.getListing(filter);
			    		if ((resultList != null) && (resultList.size() == 1)) {			
				    		// DB Update
				    		try {
								removeById( id );
							} catch (NumberFormatException e1) {
								e1.printStackTrace();
							}
							
				    		// Repository Update
							IRepository rtn= repository.remove(resultList.get(0));
							if (rtn != null) {
								rtnValue = true;
							}
			    		}
					} catch (ListingException e1) {
						// Listing failures map to RepositoryAccessError; a RepositoryException
						// from the removal maps to FirmwareFileDeleteError below.
						IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "firmwaremgt.repositorymanager.access.error");
						throw new FirmwareManagementException(messageCode, FirmwareManagementException.FirmwareManagementCode.RepositoryAccessError,
									messageCode.getMessageFormat().format(null));
					} catch (RepositoryException e3) {
						IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "firmwaremgt.repositorymanager.delete.failed");
						throw new FirmwareManagementException(messageCode, FirmwareManagementException.FirmwareManagementCode.FirmwareFileDeleteError,
									messageCode.getMessageFormat().format(null));
					}
				}
			}
		}
		return rtnValue;
	}
		
	/**
	 * Returns the existing repository named repositoryName, or creates it with the configured size
	 * limits and only zip files allowed. A RepositoryException during creation is printed and
	 * logged as an error, and null is returned. The info log below runs only when the repository
	 * already existed, because a successful create returns directly.
	 */
	private IRepository createRepository() {
		IRepository repository = repositoryService.getRepository(repositoryName);
		if (repository == null) {		
			try {	
	        	List<String> allowedExtensions = new ArrayList<String>();	   
	        	allowedExtensions.add("zip");
	        	return repositoryService.create(repositoryName, new RepositorySettings(true, maxRepositorySizeMb, maxRepositoryEntrySizeMb, allowedExtensions));
			}catch (RepositoryException e) {
				e.printStackTrace();
				logService.log(LogService.LOG_ERROR, "FirmwareRepositoryManager.createRepository() Repository creation failed. Driver File Management will not be possible!");
			}
		}			
		if (repository != null) {
			logService.log(LogService.LOG_INFO, "FirmwareRepositoryManager.createRepository() Repository created for Firmware File Management with name: "+repositoryName);
		}		
		return repository;
	}
	
	public String getRepositoryName() {
		return repositoryName;
	}
	
	/**
	 * Changing the name after initialized() has run has no effect on a repository already created.
	 */
	public void setRepositoryName(String repositoryName) {
		this.repositoryName = repositoryName;
	}

	public Long getMaxRepositorySizeMb() {
		return maxRepositorySizeMb;
	}

	public void setMaxRepositorySizeMb(Long maxRepositorySizeMb) {
		this.maxRepositorySizeMb = maxRepositorySizeMb;
	}

	public Long getMaxRepositoryEntrySizeMb() {
		return maxRepositoryEntrySizeMb;
	}

	public void setMaxRepositoryEntrySizeMb(Long maxRepositoryEntrySizeMb) {
		this.maxRepositoryEntrySizeMb = maxRepositoryEntrySizeMb;
	}	
	
	public List<String> getAllowedExtensionList() {
		return allowedExtensionList;
	}

	public void setAllowedExtensionList(List<String> allowedExtensionList) {
		this.allowedExtensionList = allowedExtensionList;
	}
}
