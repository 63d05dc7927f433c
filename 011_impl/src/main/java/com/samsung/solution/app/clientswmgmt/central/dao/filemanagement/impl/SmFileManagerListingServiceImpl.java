/*
 * Lists file-information records (SmFileInfo entities) through Hibernate for a generic listing
 * framework, as an IListingService of ISmFileInfo. Each query path gets an IQueryFilter from
 * instanceQueryFilter, which is a HibernateQueryFilterSpiImpl bound to SmFileInfo. It casts that
 * filter to IQuerySpiFilter so the filter can apply its restrictions, ordering and paging to a
 * Criteria or DetachedCriteria, then adds a projection or runs the query. Most queries run inside
 * HibernateTemplate callbacks, but getResourceIdList uses the session factory's current session
 * directly. Where no filter is given, a default filter ordered on dbId is built in its place.
 * Failures are mostly logged and wrapped in RuntimeException, but getListingByProperty swallows
 * them and returns an empty list.
 */
package com.samsung.solution.app.clientswmgmt.central.dao.filemanagement.impl;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.ISmFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.impl.SmFileInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.listing.DataModelEnum;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ISubqueryRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;
import net.obsalio.solutionplatform.listing.HibernateQueryFilterSpiImpl;
import net.obsalio.solutionplatform.listing.HibernateRestrictionFactoryImpl;
import net.obsalio.solutionplatform.listing.HibernateSubqueryRestrictions;
import net.obsalio.spi.listing.IQuerySpiFilter;
import net.obsalio.spi.listing.ListingIterator;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.osgi.service.log.LogService;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.HibernateTemplate;

public class SmFileManagerListingServiceImpl implements IListingService<ISmFileInfo> 
{
    
    /**
     * Receives error messages from most methods and from supports when a property is rejected;
     * getTotal rethrows without logging.
     */
    private LogService logService;

    /**
     * Created once in the constructor and shared: getRestrictionFactory returns this same
     * instance, and getListingByProperty uses it to build its equality restriction.
     */
    private IRestrictionFactory restrictionFactory;

    /**
     * Wraps the session factory given to the constructor; execute hands each callback a session,
     * and getResourceIdList reads the session factory back from it.
     */
    private HibernateTemplate hibernateTemplate ;
    
    /**
     * Serves both as the default sort property and as the projected id column in
     * getResourceIdList; getResourceIds and createDetachedFilter use the same name as a literal.
     */
    private static final String DEFAULT_ORDER_PROPERTY_NAME = "dbId";
    /**
     * Only read by getAlgorithm.
     */
    private static final String ALGORITHM = "com.samsung.dpd.unithru.clientSWManagement.filemanagement.dao.impl";


    /**
     * Both arguments are stored without checks; a null session factory surfaces only when a query
     * runs.
     */
    public SmFileManagerListingServiceImpl(SessionFactory sessionFactory_p, LogService logService_p) 
    {
        logService = logService_p;
        restrictionFactory = new HibernateRestrictionFactoryImpl();
        hibernateTemplate = new HibernateTemplate(sessionFactory_p);
    }

    @Override
    public Iterator<ISmFileInfo> getIterator() 
    {
        // An empty criteria list adds no restrictions, so the iterator walks every record page by
        // page.
        List<Object> criteriaList = new ArrayList<Object>();
        return getIterator( criteriaList );
    }

    @Override
    public Iterator<ISmFileInfo> getIterator(Collection<IProperty<?>> propertyList) {
        // The given properties are ignored; the result is the same unrestricted iterator as the
        // no-argument form.
        return getIterator( );
    }

    @Override
    public Iterator<ISmFileInfo> getIterator(List<Object> criteriaList) {
        // An empty order list is passed on as is, so the dbId default used by the listing methods
        // does not apply here.
        List<ListingOrder> orderList = new ArrayList<ListingOrder>();
        return getIterator( criteriaList , orderList );
    }

    @Override
    public Iterator<ISmFileInfo> getIterator(List<Object> criteriaList, List<ListingOrder> orderList) 
    {
        Iterator<ISmFileInfo> iterator = null ;
        try
        {
            // The first page covers rows 0 to 99; ListingIterator takes this filter and this
            // service and fetches the rows through them. Any exception is logged and rethrown.
            IQueryFilter queryFilter = instanceQueryFilter(0, 100, orderList, criteriaList);
            iterator = new ListingIterator(queryFilter, this);
        }
        catch( Exception e)
        {
            logService.log( LogService.LOG_ERROR, "SmFileManagerListingServiceImpl.getIterator() - Exception : " + e.getMessage());
            throw new RuntimeException(e);
        }
        return iterator ;
    }
    
    

    @Override
    public Iterator<ISmFileInfo> getIterator(List<Object> criteriaList, List<ListingOrder> orderList,
            Collection<IProperty<?>> propertyList) 
    {
        // The property list is dropped; only criteria and ordering reach the filter.
        return getIterator( criteriaList , orderList );
    }
    

    /**
     * Finds records whose property equals the given value and returns them all, or an empty list
     * when anything fails, since the exception is only logged here.
     */
    @Override
    public List<ISmFileInfo> getListingByProperty(String property, Object value) 
    {
        // Collections.EMPTY_LIST is immutable and is also what callers get on failure, so they
        // cannot tell an error from no match.
        List<ISmFileInfo> resourceList = Collections.EMPTY_LIST ;
        try
        {
        	// This local shadows the field but holds the same shared factory.
        	IRestrictionFactory restrictionFactory = getRestrictionFactory();
        	List<Object> criteriaList = new ArrayList<Object>();
            criteriaList.add(restrictionFactory.eq(property, value));
	        // Starts at row 0 with a size of -1 and no ordering; the filter implementation decides
	        // what -1 means for the page size.
	        IQueryFilter queryFilter = instanceQueryFilter(0, -1, null, criteriaList);
	        resourceList = getListing(queryFilter);
	    }
	    catch(Exception e)
	    {
	        logService.log(LogService.LOG_ERROR, "SmFileManagerListingServiceImpl.getListingByProperty() - Exception : " + e.getMessage());
	    }
        return resourceList;
    }
    
    
    /**
     * Returns the dbId values of the records matched by the filter rather than the records
     * themselves.
     */
    @Override
    public List<Long> getResourceIdList(IQueryFilter queryFilter) {
        Criteria criteria=null;
        // A failure of the current session or the query, for example when no session is bound to
        // the thread, is logged and rethrown.
        List<Long> result = Collections.EMPTY_LIST ;
        try
        {
            criteria = hibernateTemplate.getSessionFactory().getCurrentSession().createCriteria(SmFileInfo.class);
            
            // With no filter, a default one starting at row 0 with up to Integer.MAX_VALUE rows,
            // ordered on dbId, is used.
            if(queryFilter == null)
            {
                List<ListingOrder> listingOrder = new Vector<ListingOrder>();
                listingOrder.add(new ListingOrder(DEFAULT_ORDER_PROPERTY_NAME, true));
                queryFilter = new HibernateQueryFilterSpiImpl(SmFileInfo.class, 0, Integer.MAX_VALUE, listingOrder, null, null);
            }
            else
            {
                criteria = hibernateTemplate.getSessionFactory().getCurrentSession().createCriteria(SmFileInfo.class);
            }
            

            // The filter adds its restrictions, ordering and paging to the criteria; a filter that
            // is not an IQuerySpiFilter fails the cast, and that error is logged and rethrown like
            // any other.
            criteria=(Criteria)((IQuerySpiFilter)queryFilter).createFilter(criteria);            
            
            // The projection replaces the selected entity with its dbId, so the unchecked list
            // holds ids.
            criteria.setProjection(Projections.property(DEFAULT_ORDER_PROPERTY_NAME));
            result =criteria.list();
        }catch(Exception e)
        {
            logService.log(LogService.LOG_ERROR, "SmFileManagerListingServiceImpl.getResourceIdList() - Exception : " + e.getMessage());
            throw new RuntimeException(e);
        }
        return result;        
    }

    
    /**
     * Returns a record only when exactly one matches; zero or several matches give null. For
     * example, two files sharing the value make the list size 2, so null is returned. A lookup
     * failure also gives null, since the empty list comes back instead.
     */
    @Override
    public ISmFileInfo getResourceById(String resourcePropertyName, Object resourceId) 
    {        
        ISmFileInfo resource =null;
        List<ISmFileInfo> resourceList = getListingByProperty(resourcePropertyName , resourceId);
        
        if(resourceList != null && resourceList.size() == 1)
        {
            resource = resourceList.get(0);
        }
        return resource;
    }

    @Override
    public List<ISmFileInfo> getListing() 
    {
        // A null filter makes getlistingDao build the default dbId-ordered filter.
        IQueryFilter queryFilter = null;
        return getListing(queryFilter);
    }

    @Override
    public List<ISmFileInfo> getListing(IQueryFilter queryFilter) 
    {
        return getlistingDao(queryFilter);
    }
    
    /**
     * Runs inside HibernateTemplate.execute, so the session comes from the template rather than
     * from the caller.
     */
    private List<ISmFileInfo> getlistingDao(final IQueryFilter queryFilter) 
    {
        return (List)hibernateTemplate.execute(new HibernateCallback() {
            @Override
            public Object doInHibernate(Session session) throws HibernateException, SQLException {
                List<ISmFileInfo> smFileList = null;

                try
                {
                    Criteria criteria = 
                        session.createCriteria(SmFileInfo.class);
                    IQueryFilter qFilter = null;
                    if(queryFilter == null)
                    {
                        List<ListingOrder> listingOrder = new Vector<ListingOrder>();
                        listingOrder.add(new ListingOrder(DEFAULT_ORDER_PROPERTY_NAME, true));
                        // Default filter: from row 0, up to Integer.MAX_VALUE rows, ordered on
                        // dbId, no restrictions.
                        qFilter=new HibernateQueryFilterSpiImpl(SmFileInfo.class, 0, Integer.MAX_VALUE, listingOrder, null, null);
                    }
                    else
                    {
                        qFilter = queryFilter;
                    }
                    
                    // The cast requires the filter to implement IQuerySpiFilter; a
                    // ClassCastException is caught below and rethrown.
                    criteria=(Criteria)((IQuerySpiFilter)qFilter).createFilter(criteria);  
                    
                    smFileList = (List<ISmFileInfo>)criteria.list();
                    
                }
                catch(Exception e)
                {
                    // The error is logged and rethrown, so callers of getListing receive it
                    // instead of a list.
                    logService.log(LogService.LOG_ERROR, "SmFileManagerListingServiceImpl.getlistingDao() - Exception : " + e.getMessage());
                    throw new RuntimeException(e);
                }
                return smFileList ;                
            }
        });
    }
    
    /**
     * Builds one PropertyImpl per ApplicationFileOrderPropertyEnum constant, named by the
     * constant's name; supports checks requests against this collection.
     */
    @Override
    public Collection<IProperty<?>> getPropertyIds()
    {
        Collection<IProperty<?>> props = new ArrayList<IProperty<?>>();
        for (ApplicationFileOrderPropertyEnum property : ApplicationFileOrderPropertyEnum.values()) {
            props.add(new PropertyImpl(property.name()));
        }
        return props;
    }

    @Override
    public boolean isPrimary() {
        return true;
    }

    @Override
    public String getResourceClassName() {
        return ISmFileInfo.class.getName();
    }

    

    @Override
    public IRestrictionFactory getRestrictionFactory() {
        return restrictionFactory;
    }

     
    /**
     * Counts the matching records, using only the restrictions of the given filter and not its
     * paging or ordering.
     */
    @Override
    public Long getTotal(final IQueryFilter queryFilter) {
        return (Long) hibernateTemplate.execute(new HibernateCallback() 
        {
            @Override
            public Object doInHibernate(Session session) throws HibernateException, SQLException 
            { 
                long total =0;
                try
                {
                    Criteria criteria=null;
                    IQueryFilter newQueryFilter=null;
                    if(queryFilter != null)
                    {
                        // Only getCriteria is carried over, so the count covers every match. For
                        // example, a filter for page rows 0 to 99 over 250 matches still counts
                        // 250.
                        newQueryFilter= instanceQueryFilter(0, Integer.MAX_VALUE, null, queryFilter.getCriteria());
                    }
                    else
                    {
                        newQueryFilter=instanceQueryFilter(0, Integer.MAX_VALUE, null, null);    
                    }
                    criteria=session.createCriteria(SmFileInfo.class);            
                    criteria=(Criteria)((IQuerySpiFilter)newQueryFilter).createFilter(criteria);            
                        
                    // rowCount turns the query into a single count, read as a Number and widened
                    // to long.
                    criteria.setProjection(Projections.rowCount());
                    total=((Number)criteria.uniqueResult()).longValue();
                    
                }
                catch(Exception e)
                {
                    // As in the listing methods, a failure here is wrapped and rethrown to the
                    // caller.
                    throw new RuntimeException(e);
                    
                }
                
                return new Long(total);                
                
            }
        });
    }

    /**
     * Delegates with no properties to load.
     */
    @Override
    public IQueryFilter instanceQueryFilter(int from, int maxResultSetSize, List<ListingOrder> orderList,
            List<Object> criteria) throws ListingException 
    {        
        return instanceQueryFilter( from, maxResultSetSize, orderList, criteria , null);
    }

    /**
     * Each filter used in this service is built here and bound to SmFileInfo; its from, size,
     * ordering and criteria are passed through unchanged.
     */
    @Override
    public IQueryFilter instanceQueryFilter(int from, int maxResultSetSize, List<ListingOrder> orderList,
            List<Object> criteria, Collection<IProperty<?>> propertiesToLoadList) throws ListingException
    {
        HibernateQueryFilterSpiImpl queryFilter = new HibernateQueryFilterSpiImpl(SmFileInfo.class, from, maxResultSetSize, orderList, criteria, propertiesToLoadList);
        return queryFilter;
    }

    /**
     * Stops at the first requested property missing from getPropertyIds, logs its id and returns
     * false; an empty collection returns true.
     */
    @Override
    public boolean supports(Collection<IProperty<?>> properties) 
    {
        Collection<IProperty<?>> propertyIds = getPropertyIds();
        for(IProperty<?> property : properties) 
        {
            if(!propertyIds.contains(property)) 
            {
                logService.log( LogService.LOG_ERROR, "Property id " + property.getId() + " is not supported.");
                return false;
            }
        }
        return true;
    }

    @Override
    public String getAlgorithm() {
        return ALGORITHM;
    }

    @Override
    public String getId() {
        return SmFileManagerListingServiceImpl.class.getName(); 
    }

    @Override
    public DataModelEnum getDataModel() {
        // Declares a one-to-one data model to the listing framework.
        return DataModelEnum.OneToOne;
    }

    @Override
    public String getProviderId() { 
        return "Samsung.UniThru";
    }

    @Override
    public String getServiceClassName() {
        return IListingService.class.getName();
    }

    
    
    /**
     * Like getResourceIdList but runs inside a template callback; the properties argument is not
     * used.
     */
    public List<Long> getResourceIds(final IQueryFilter queryFilter,  final List<IProperty<?>> properties) 
    {
        return (List)hibernateTemplate.execute(new HibernateCallback() {
            @Override
            public Object doInHibernate(Session session) throws HibernateException, SQLException {
                Criteria criteria = session.createCriteria(SmFileInfo.class);
                IQueryFilter queryFilterToUse = null;
                try {
                    if(queryFilter==null)
                    {
                        List<ListingOrder> listingOrder=new Vector<ListingOrder>();
                        listingOrder.add(new ListingOrder("dbId", true));
                        // Default filter with -1 for both the start and the size and ordering on
                        // dbId; how -1 is handled is up to the filter implementation.
                        queryFilterToUse=instanceQueryFilter(-1, -1, listingOrder, null, null);
                    }else{
                        queryFilterToUse=queryFilter;
                    }
    
                    // Checked only when assertions are enabled; both branches above assign a
                    // non-null filter.
                    assert queryFilterToUse!=null:"HibernateListingService(getListing): queryFilter is null";
                    criteria=(Criteria)((IQuerySpiFilter)queryFilterToUse).createFilter(criteria);
                    // The projection is set only if building the filter succeeded; a
                    // ListingException is logged and rethrown.
                    criteria.setProjection(Projections.property("dbId"));
                } catch (ListingException e) {
                    logService.log(LogService.LOG_ERROR, "HibernateListingService(getListing) Exception: "+e.getMessage());
                    throw new RuntimeException(e);
                }
                // The query runs after the try block, so a Hibernate failure here is not logged by
                // this method.
                return criteria.list();
            }
        });
    }

    
    /**
     * Builds the same dbId projection as getResourceIds, but as a DetachedCriteria not tied to any
     * session, so it can later be bound to a session or used as a subquery.
     */
    @Override
    public Object createDetachedFilter(IQueryFilter queryFilter) 
    {

        DetachedCriteria criteria = DetachedCriteria.forClass(SmFileInfo.class);

        IQueryFilter queryFilterToUse = null;
        try 
        {
            if(queryFilter==null)
            {
                List<ListingOrder> listingOrder=new Vector<ListingOrder>();
                listingOrder.add(new ListingOrder("dbId", true));
                queryFilterToUse=instanceQueryFilter(-1, -1, listingOrder, null, null);
            }else
            {
                queryFilterToUse=queryFilter;
            }
            assert queryFilterToUse!=null:"HibernateListingService(getListing): queryFilter is null";
            // The filter must accept a DetachedCriteria in createFilter and return one, otherwise
            // the cast fails.
            criteria=(DetachedCriteria)((IQuerySpiFilter)queryFilterToUse).createFilter(criteria);
            criteria.setProjection(Projections.property("dbId"));
        } 
        catch (ListingException e) 
        {
            // On failure the error is logged and rethrown.
            logService.log(LogService.LOG_ERROR, "HibernateListingService(getListing) Exception: "+e.getMessage());
            throw new RuntimeException(e);
        }        

        return criteria;
    }

    @Override
    public ISubqueryRestrictionFactory instanceSubqueryRestrictions() throws ListingException 
    {
        // Each call returns a new instance.
        return new HibernateSubqueryRestrictions();
    }
    
}
