/*
 * Saves, deletes and queries package-info entities through the Hibernate session bound to the
 * current Spring-managed transaction, so each public method must run inside the transaction its
 * @Transactional annotation requests. The single-entity methods catch HibernateException and
 * rethrow it as PkgInfoManagerException, which carries a message code built from an error key. The
 * paging, counting and id-listing methods all build their query in getPagedCriteria. It applies an
 * offset, an optional limit, optional ordering, an OR of prefix matches for the free-text search
 * and an AND of prefix matches for column filters. Each caller then lists rows, projects a row
 * count or projects ids.
 */
package com.samsung.solution.app.xoahappmgt.central.dao.pkginfo;

import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.central.types.CentralManagerPckgInfoEntity;
import com.samsung.solution.app.xoahappmgt.central.localapi.pkginfo.IPkgInfoManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.pkginfo.PkgInfoManagerException;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/** 
 * <br>Description: PkgInfo Manager class 
 * <br>Module:  App Central Manager
 * <br>
 */
public class PkgInfoManager implements IPkgInfoManager {
    
	/**
	 * <br> Constructor
	 * @param sessionFactory Session factory
	 * @param messageCodeManagerService Message code manager service
	 */
	public PkgInfoManager(SessionFactory sessionFactory, IMessageCodeManagerService messageCodeManagerService) {
		// Every public method needs both dependencies; neither is checked for null here.
		this.sessionFactory = sessionFactory;
		this.messageCodeManagerService = messageCodeManagerService;
	}
    
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public CentralManagerPckgInfoEntity addInstallPackage(final CentralManagerPckgInfoEntity centralManagerPckgInfoEntity) throws PkgInfoManagerException {
		final CentralManagerPckgInfoEntity _return;
	    final Session _session = this.sessionFactory.getCurrentSession();
		try	{
			// save makes the passed instance persistent in the current session, and that same
			// instance is returned below.
			_session.save(centralManagerPckgInfoEntity);
		}
		catch (final HibernateException _hibernateException)	{
			// The message code is formatted with no arguments to produce the exception text, and
			// the Hibernate exception is kept as the cause.
			final IMessageCode _errorMessage = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.sm.par.persistance.save.error");
			throw new PkgInfoManagerException(_errorMessage.getMessageFormat().format(null), _errorMessage, _hibernateException);
		}
		_return = centralManagerPckgInfoEntity;
		return _return;
	}
	
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void removeInstallPackage(final Class<CentralManagerPckgInfoEntity> clazz, long id) throws PkgInfoManagerException  {
		final Session _session = this.sessionFactory.getCurrentSession();
        // Builds a bulk HQL delete on the entity's simple class name, so the entity must be mapped
        // under that name. For CentralManagerPckgInfoEntity the query is delete
        // CentralManagerPckgInfoEntity R where R.id = :id.
        final String hqlQueryDeleteActionRecords = new StringBuilder("delete ").append(clazz.getSimpleName()).append(" R where R.id = :id").toString();

        try {
        	// executeUpdate returns the affected row count, which is ignored, so an id with no
        	// matching row raises no error.
        	_session.createQuery(hqlQueryDeleteActionRecords).setLong("id", id).executeUpdate();
        } catch (final HibernateException _hibernateException) {
            final IMessageCode _errorMessage = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.sm.par.persistance.delete.error");
            throw new PkgInfoManagerException(_errorMessage.getMessageFormat().format(null), _errorMessage, _hibernateException);
        }
    }

    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public CentralManagerPckgInfoEntity getInstallPackage(final Class<CentralManagerPckgInfoEntity> clazz, final long resourceId) throws PkgInfoManagerException  {
		CentralManagerPckgInfoEntity _CentralManagerPckgInfoEntity = null;
	    final Session _session = this.sessionFactory.getCurrentSession();
		// The criteria is built outside the try block, so only failures of the list call are
		// translated into PkgInfoManagerException.
		final Criteria _criteria = _session.createCriteria(clazz);
		// At most one row is fetched, since the id restriction targets a single entity.
		_criteria.setMaxResults(1);
		_criteria.add(Restrictions.eq("id", resourceId));
        try {
			List<CentralManagerPckgInfoEntity> results = _criteria.list();
            // No match leaves the result null, so callers receive null rather than an exception.
            if (results != null && results.size() > 0) {
                _CentralManagerPckgInfoEntity = results.get(0);
            }
        } catch (final HibernateException _hibernateException) {
            final IMessageCode _errorMessage = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.sm.par.persistance.retrieve.error");
            throw new PkgInfoManagerException(_errorMessage.getMessageFormat().format(null), _errorMessage, _hibernateException);
        }
        return _CentralManagerPckgInfoEntity;
    }
    
	/**
	 * <br>Description: get Paged Install Packages
	 * @param clazz PkgInfo Entity 
	 * @param search String
	 * @param searchProps searchProps
	 * @param filters filters
	 * @return List of PkgInfo Entities
	 * @throws PkgInfoManagerException PkgInfoManagerException
	 */
	@SuppressWarnings("unchecked")
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<CentralManagerPckgInfoEntity> getPagedInstallPackages(final Class<CentralManagerPckgInfoEntity> clazz, final int start, final int limit, final String search, final String[] searchProps, final Map<String, String> filters, final String sort, final String dir) throws PkgInfoManagerException {
		// The empty-list default is always replaced by the list result. Hibernate exceptions from
		// this query are not translated and propagate unchanged.
		List<CentralManagerPckgInfoEntity> _results = Collections.emptyList();
		final Criteria _searchCriteria = getPagedCriteria(clazz, start, limit, search, searchProps, filters, sort, dir);
		_results = _searchCriteria.list();
		return _results;
    }
    
	/**
	 * <br>Description: get Paged Install Packages FullSize
	 * @param clazz PkgInfo Entity 
	 * @param search String
	 * @param searchProps searchProps
	 * @param filters filters
	 * @return int
	 * @throws PkgInfoManagerException PkgInfoManagerException
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public int getPagedInstallPackagesFullSize(final Class<CentralManagerPckgInfoEntity> clazz, final String search, final String[] searchProps, final Map<String, String> filters) throws PkgInfoManagerException {
		long _fullsize = 0;
		// Passes start 0 and limit -1 so no paging applies, and null sort and direction so no
		// ordering is added. Only the search and filter conditions then shape the count.
		final Criteria _criteria = getPagedCriteria(clazz, 0, -1, search, searchProps, filters, null, null);
		// The row-count projection turns the query into a single count over all matching rows.
		_criteria.setProjection(Projections.rowCount());
        final Number _rowCount = (Number) _criteria.uniqueResult();
        if (_rowCount != null) {
            // Narrowed to int; a null count leaves the size at 0.
            _fullsize = _rowCount.intValue();
        }
		return (int) _fullsize;
    }
    
	/**
	 * <br>Description: get AllIds
	 * @param clazz PkgInfo Entity 
	 * @param search String
	 * @param searchProps searchProps
	 * @param filters filters
	 * @param dir Direction
	 * @return List of ids
	 * @throws PkgInfoManagerException PkgInfoManagerException
	 */
	@SuppressWarnings("unchecked")
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Long> getAllIds(final Class<CentralManagerPckgInfoEntity> clazz, final String search, final String[] searchProps, final Map<String, String> filters, final String sort, final String dir) throws PkgInfoManagerException {
		List<Long> result = Collections.emptyList();
		// Uses the same conditions and ordering as the paged list but no limit, so the ids of
		// every matching row come back in the requested order.
		final Criteria _criteria = getPagedCriteria(clazz, 0, -1, search, searchProps, filters, sort, dir);
		
		_criteria.setProjection(Projections.property("id"));

		result = _criteria.list();
        
		return result;
    }
	
	/**
	 * <br>Description: get Paged Criteria 
	 * @param clazz PkgInfo Entity
	 * @param start first result
	 * @param limit max result
	 * @param search String
	 * @param searchProps searchProps
	 * @param filters filters
	 * @param sort Field
	 * @param dir Direction
	 * @return Criteria
	 * @throws PkgInfoManagerException PkgInfoManagerException
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	private Criteria getPagedCriteria(final Class<CentralManagerPckgInfoEntity> clazz, final int start,
			final int limit, final String search, final String[] searchProps, final Map<String, String> filters, final String sort, final String dir) throws PkgInfoManagerException {
		final Session _session = this.sessionFactory.getCurrentSession();
		final Criteria _searchCriteria = _session.createCriteria(clazz);
		// start is a zero-based offset: with start 20 and limit 10, rows 21 through 30 of the
		// matching set are returned.
		_searchCriteria.setFirstResult(start);

		// A limit of zero or below leaves the result unbounded, which the count and id methods
		// rely on by passing -1.
		if (limit > 0) {
			_searchCriteria.setMaxResults(limit);
		}
		if (sort != null && dir != null) {
			// Ordering is added only when both sort and dir are given. Any direction other than
			// ASC, in any letter case, sorts descending: sort name with dir asc orders by name
			// ascending, while dir desc or any other text orders it descending.
			Order _order = dir.equalsIgnoreCase("ASC")? Order.asc(sort) : Order.desc(sort);
			_searchCriteria.addOrder(_order);
		}

		// The search text is matched as a prefix against each listed property, and the matches are
		// joined with OR. For search ab and properties name and version, the condition is name
		// like ab% or version like ab%. An empty search becomes the pattern %, which matches any
		// non-null value.
		if (search != null && searchProps != null && searchProps.length > 0) {
			Criterion _criterion = null;
			for ( int i = 0; i < searchProps.length; ++i ) {
				Criterion _criterionCurrentResearchProperty = Restrictions.like(searchProps[i], search + "%");
				if (_criterion == null) {
					_criterion = _criterionCurrentResearchProperty;
				}
				else if (_criterionCurrentResearchProperty != null) {
					_criterion = Restrictions.or(_criterion, _criterionCurrentResearchProperty);
				}
			}
			if (_criterion != null) {
				_searchCriteria.add(_criterion);
			}
		}
		// Each filter with a non-null value adds its own prefix match. Separate Criteria.add calls
		// combine as AND, both with each other and with the search condition. Filters status=INST
		// and type=A yield status like INST% and type like A%, and entries with null values are
		// skipped.
		if (filters != null) {
			Set<String> _paramNames = filters.keySet();

			if (_paramNames != null && _paramNames.size() > 0) {
				for (String _paramName : _paramNames) {
					String _paramValue = filters.get(_paramName);
					if (_paramValue != null) {
						Criterion _criterionCurrentParam = Restrictions.like(_paramName, _paramValue + "%");
						if (_criterionCurrentParam != null) {
							_searchCriteria.add(_criterionCurrentParam);
						}
					}
				}
			}
		}
		// Returned without being executed, so callers can add a projection before running it.
		return _searchCriteria;
	}
	
    /**
     * <br>Description: Session Factory
     */
    private SessionFactory sessionFactory;
	
    /**
     * <br>Description: Message Code Manager Service
     */
    private IMessageCodeManagerService messageCodeManagerService;
    
}
