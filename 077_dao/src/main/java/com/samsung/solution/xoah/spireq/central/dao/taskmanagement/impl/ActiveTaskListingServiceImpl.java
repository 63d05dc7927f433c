/*
 * Serves active tasks as a listing of ITask. Queries, counts, filters and metadata go to a listing
 * service over stored IActiveTaskDao records. Each record returned is then swapped for the live
 * task held in the manager's active task map under the record's resourceId. The iterator methods
 * wrap the record iterator in ActiveTaskIterator, so each element is looked up only when it is
 * read. The list methods look up every record at once through convert. The overloads that take a
 * property collection ignore it.
 */
package com.samsung.solution.xoah.spireq.central.dao.taskmanagement.impl;

import com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement.IActiveTaskDao;
import com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement.IActiveTaskManagerServiceDao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.obsalio.ext.types.IProperty;
import net.obsalio.listing.DataModelEnum;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ISubqueryRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;
import net.obsalio.scheduler.ITask;
import net.obsalio.solutionplatform.listing.HibernateSubqueryRestrictions;

import org.osgi.service.log.LogService;

public class ActiveTaskListingServiceImpl implements IListingService<ITask>
{

    private LogService logService;
    
    private IActiveTaskManagerServiceDao activeTaskManagerServiceDao;
    
    private IListingService<IActiveTaskDao> activeTaskDaoListingService;

    public ActiveTaskListingServiceImpl(LogService logService_p,
        IActiveTaskManagerServiceDao activeTaskManagerServiceDao_p,
        IListingService<IActiveTaskDao> activeTaskDaoListingService_p)
    {
        super();
        this.logService = logService_p;
        this.activeTaskManagerServiceDao = activeTaskManagerServiceDao_p;
        this.activeTaskDaoListingService = activeTaskDaoListingService_p;
    }

    @Override
    public DataModelEnum getDataModel(){
        return DataModelEnum.OneToOne;
    }
    
    @Override
    public String getAlgorithm()
    {
        // The algorithm, property ids, provider id, restriction factory, primary flag and supports
        // answer all come unchanged from the record listing service.
        return activeTaskDaoListingService.getAlgorithm();
    }

    @Override
    public String getId()
    {
        // Uses this class's name as its id, so it stays apart from the id of the record service it
        // wraps.
        return ActiveTaskListingServiceImpl.class.getName();
    }

    @Override
    public Iterator<ITask> getIterator()
    {
        Iterator<IActiveTaskDao> activeTaskDaoIterator = activeTaskDaoListingService.getIterator();
        return new ActiveTaskIterator(activeTaskManagerServiceDao, activeTaskDaoIterator);
    }

    @Override
    public Iterator<ITask> getIterator(Collection<IProperty<?>> propertyList)
    {
        // The property list is dropped, so this returns the same unfiltered iterator as the
        // no-argument form.
        return getIterator();
    }

    @Override
    public Iterator<ITask> getIterator(List<Object> criteriaList)
    {
        // Passes an empty order list, so no ordering is asked of the record service.
        Iterator<IActiveTaskDao> activeTaskDaoIterator = activeTaskDaoListingService.getIterator(criteriaList,
            new ArrayList<ListingOrder>());
        return new ActiveTaskIterator(activeTaskManagerServiceDao, activeTaskDaoIterator);
    }

    @Override
    public Iterator<ITask> getIterator(List<Object> criteriaList, List<ListingOrder> orderList)
    {
        Iterator<IActiveTaskDao> activeTaskDaoIterator = activeTaskDaoListingService
            .getIterator(criteriaList, orderList);
        return new ActiveTaskIterator(activeTaskManagerServiceDao, activeTaskDaoIterator);
    }

    @Override
    public Iterator<ITask> getIterator(List<Object> criteriaList, List<ListingOrder> orderList,
        Collection<IProperty<?>> propertyList)
    {
        // Ignores propertyList and delegates to the criteria-and-order form.
        return getIterator(criteriaList, orderList);
    }

    @Override
    public List<ITask> getListing()
    {
        List<IActiveTaskDao> activeTaskDaoList = activeTaskDaoListingService.getListing();
        return convert(activeTaskDaoList);
    }

    @Override
    public List<ITask> getListing(IQueryFilter queryFilter)
    {
        List<IActiveTaskDao> activeTaskDaoList = activeTaskDaoListingService.getListing(queryFilter);
        return convert(activeTaskDaoList);
    }

    @Override
    public List<ITask> getListingByProperty(String property, Object value)
    {
        List<IActiveTaskDao> activeTaskDaoList =  activeTaskDaoListingService.getListingByProperty(property, value);
        return convert(activeTaskDaoList);
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds()
    {
        return activeTaskDaoListingService.getPropertyIds();
    }

    @Override
    public String getProviderId()
    {
        return activeTaskDaoListingService.getProviderId();
    }

    @Override
    public List<Long> getResourceIdList(IQueryFilter queryFilter)
    {
        // Ids come straight from the stored records, with no check against the active task map.
        return activeTaskDaoListingService.getResourceIdList(queryFilter);
    }
    @Override
    public Object createDetachedFilter(IQueryFilter queryFilter) {
        // No detached filter is built for any query filter; callers always get null.
        return null;
    }

    @Override
    public ISubqueryRestrictionFactory instanceSubqueryRestrictions()
        throws ListingException
    {
        // Builds a new Hibernate subquery restriction factory on each call instead of asking the
        // record service.
        return new HibernateSubqueryRestrictions();
    }

    @Override
    public ITask getResourceById(String resourcePropertyName, Object resourceId)
    {
        IActiveTaskDao activeTaskDao =  activeTaskDaoListingService.getResourceById(resourcePropertyName, resourceId);
        // No matching record means no task, so the map is not consulted.
        if (null == activeTaskDao)
        {
            return null;
        }
        // The result is whatever the map holds for the record's id, which is null if there is no
        // entry.
        return activeTaskManagerServiceDao.getActiveTaskMap().get(activeTaskDao.getResourceId());
    }

    @Override
    public String getResourceClassName()
    {
        return ITask.class.getName();
    }

    @Override
    public IRestrictionFactory getRestrictionFactory()
    {
        return activeTaskDaoListingService.getRestrictionFactory();
    }

    @Override
    public String getServiceClassName()
    {
        return IListingService.class.getName();
    }

    @Override
    public Long getTotal(IQueryFilter queryFilter)
    {
        // Counts stored records, not entries in the active task map.
        return activeTaskDaoListingService.getTotal(queryFilter);
    }

    @Override
    public IQueryFilter instanceQueryFilter(int from, int maxResultSetSize, List<ListingOrder> orderList,
        List<Object> criteria)
        throws ListingException
    {
        // Passes null for propertiesToLoad, meaning no property selection is given.
        return instanceQueryFilter(from, maxResultSetSize, orderList, criteria, null);
    }

    @Override
    public IQueryFilter instanceQueryFilter(int from, int maxResultSetSize, List<ListingOrder> orderList,
        List<Object> criteria, Collection<IProperty<?>> propertiesToLoad)
        throws ListingException
    {
        return activeTaskDaoListingService.instanceQueryFilter(from, maxResultSetSize, orderList, criteria, propertiesToLoad);
    }

    @Override
    public boolean isPrimary()
    {
        return activeTaskDaoListingService.isPrimary();
    }

    @Override
    public boolean supports(Collection<IProperty<?>> properties)
    {
        return activeTaskDaoListingService.supports(properties);
    }
    
    /**
     * Only writes a debug log entry; it does no setup.
     */
    public void initialized()
    {
        logService.log(LogService.LOG_DEBUG, "ActiveTaskListingServiceImpl(initialized)");
    }

    /**
     * Builds a list with one entry per record, in record order, each entry being the map's value
     * for that record's resourceId. For example, records with ids 5 and 7 and a map {5: a, 7: b}
     * give [a, b].
     */
    private List<ITask> convert(List<IActiveTaskDao> activeTaskDaoList_p){
        Map<Long, ITask> activeTaskMap = activeTaskManagerServiceDao.getActiveTaskMap();
        List<ITask> activeTaskList = new ArrayList<ITask>();
        
        // If the map is null or empty, the result is an empty list no matter how many records came
        // back, and the record list is never iterated.
        if(null != activeTaskMap && activeTaskMap.size() > 0){
            for(IActiveTaskDao iterator : activeTaskDaoList_p){
              
                activeTaskList.add(activeTaskMap.get(iterator.getResourceId()));
            }
        }
        
        return activeTaskList;
    }

}
