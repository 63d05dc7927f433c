/*
 * Serves resource listings, single resources and lazily loaded bean properties by resource class
 * name. Each public method first looks up the IListingService registered for that name in the
 * listing manager and then delegates to it. When no service is registered, the method returns an
 * empty list or null instead of failing. Query filters arrive as QueryFilterDto and are turned
 * into the service's own IQueryFilter by convertDto, which uses convertOrder for ordering and
 * convertCriteria, through RestrictionCriteriaFactory, for restrictions. Failures in the plain
 * lookups are logged and rethrown as IllegalStateException. The lazy-property methods instead let
 * ListingException reach the caller.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.services;

import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.listing.IClientListingService;
import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.listing.QueryFilterDto;
import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.listing.RestrictiontDto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;

import org.apache.commons.beanutils.PropertyUtils;
import org.osgi.service.log.LogService;

/**
 * This class is a server side implementation.
 */
public class ClientListingServiceImpl implements IClientListingService
{

  /**
   * Receives the debug trace and every logged failure of these methods.
   */
  private final LogService logService;
  /**
   * Maps a resource class name to its IListingService; every public method depends on this lookup.
   */
  private final IListingManagerService listingManagerService;
  /**
   * Used only in getLazyProperty, to build the message code carried by the ListingException it
   * throws.
   */
  private final IMessageCodeManagerService messageCodeManagerService;

  public ClientListingServiceImpl(LogService logService_p,
                                   IListingManagerService listingManagerService_p,
                                   IMessageCodeManagerService messageCodeManagerService_p)
  {
    this.logService = logService_p;
    this.listingManagerService = listingManagerService_p;
    this.messageCodeManagerService = messageCodeManagerService_p;    
  }
  
  /* (non-Javadoc)
   * @see com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.listing.IClientListingService#getListing(java.lang.String)
   */
  @Override
  public List<?> getListing(String resourceClassName_p)
  {
    // This immutable empty list is returned when no listing service is registered for the class
    // name.
    List<?> resourceList = Collections.EMPTY_LIST;
    
    if (resourceClassName_p == null)
    {
      throw new IllegalArgumentException("IClientListingService(getListing): Illegal arguments.");
    }
    
    @SuppressWarnings("rawtypes")
    IListingService listingService = this.listingManagerService.getService(resourceClassName_p);
    // A missing service is not an error; the caller gets the empty default instead.
    if (listingService != null)
    {
      try
      {
        resourceList = listingService.getListing();
      }
      catch (Exception e)
      {
        // Any failure is logged with its stack trace and rethrown unchecked, with the original
        // exception kept as the cause.
        e.printStackTrace();
        this.logService.log(LogService.LOG_ERROR, "IClientListingService(getListing): e: " + e.getMessage(), e);
        throw new IllegalStateException("IClientListingService(getListing): " + e.getMessage(), e);
      }
    }
    
    return resourceList;
  }
  
  /* (non-Javadoc)
   * @see com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.listing.IClientListingService#getListingByProperty(java.lang.String, java.lang.String, java.lang.Object)
   */
  @Override
  public List<?> getListingByProperty(String resourceClassName_p, String property, Object value)
  {
    List<?> resourceList = Collections.EMPTY_LIST;
    
    if (resourceClassName_p == null)
    {
      throw new IllegalArgumentException("IClientListingService(getListingByProperty): Illegal arguments.");
    }
    
    @SuppressWarnings("rawtypes")
    IListingService listingService = this.listingManagerService.getService(resourceClassName_p);
    if (listingService != null)
    {
      try
      {
        // Property and value are passed through unchecked; their meaning and validation belong to
        // the listing service.
        resourceList = listingService.getListingByProperty(property, value);
      }
      catch (Exception e)
      {
        e.printStackTrace();
        this.logService.log(LogService.LOG_ERROR, "IClientListingService(getListing): e: " + e.getMessage(), e);
        throw new IllegalStateException("IClientListingService(getListingByProperty): " + e.getMessage(), e);
      }
    }
    
    return resourceList;
  }
  
  /* (non-Javadoc)
   * @see com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.listing.IClientListingService#getResourceById(java.lang.String, java.lang.String, java.lang.Object)
   */
  @Override
  public Object getResourceById(String resourceClassName_p, String resourcePropertyName, Object resourceId)
  {
    // Stays null when no service is registered, which looks the same as a lookup that found
    // nothing.
    Object resource = null;
    
    if (resourceClassName_p == null)
    {
      throw new IllegalArgumentException("IClientListingService(getResourceById): Illegal arguments.");
    }
    
    @SuppressWarnings("rawtypes")
    IListingService listingService = this.listingManagerService.getService(resourceClassName_p);
    if (listingService != null)
    {
      try
      {
        resource = listingService.getResourceById(resourcePropertyName, resourceId);
      }
      catch (Exception e)
      {
        e.printStackTrace();
        this.logService.log(LogService.LOG_ERROR, "IClientListingService(getResourceById): e: " + e.getMessage(), e);
        throw new IllegalStateException("IClientListingService(getResourceById): " + e.getMessage(), e);
      }
    }
    
    return resource;
  }

  /* (non-Javadoc)
   * @see com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.listing.IClientListingService#getListing(java.lang.String, com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.listing.QueryFilterDto)
   */
  @Override
  public List<?> getListing(String resourceClassName, QueryFilterDto queryFilterDto)
  {
    if (resourceClassName == null)
    {
      throw new IllegalArgumentException("IClientListingService(getListing): Illegal arguments.");
    }

    // This stays the result when either the service or the converted filter is missing.
    List<?> resourceList = Collections.EMPTY_LIST;

    this.logService.log(LogService.LOG_DEBUG, "IClientListingService(getListing) resourceClassName: " + resourceClassName);

    @SuppressWarnings("rawtypes")
    IListingService listingService = this.listingManagerService.getService(resourceClassName);
    if (listingService != null)
    {
      try
      {
        IQueryFilter queryFilter = convertDto(listingService, queryFilterDto);
        // convertDto returns null for a null DTO, so getListing("X", null) returns the empty list
        // without querying the service.
        if (queryFilter != null)
        {
          resourceList = listingService.getListing(queryFilter);
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
        this.logService.log(LogService.LOG_ERROR, "IClientListingService(getListing): e: " + e.getMessage(), e);
        throw new IllegalStateException("IClientListingService(getListing): " + e.getMessage(), e);
      }
    }

    return resourceList;
  }

  /* (non-Javadoc)
   * @see com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.listing.IClientListingService#getListing(java.lang.String, java.util.Collection, com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.listing.QueryFilterDto)
   */
  @Override
  public List<?> getListing(String resourceClassName, Collection<String> lazyPropertyBeanNameList, QueryFilterDto queryFilterDto) throws ListingException
  {
    // Unlike the overload above, a null filter DTO is rejected here rather than producing an empty
    // result.
    if (resourceClassName == null || lazyPropertyBeanNameList == null || queryFilterDto == null)
    {
      throw new IllegalArgumentException("IClientListingService(getListing): Illegal arguments.");
    }

    List<?> resourceList = Collections.EMPTY_LIST;

    this.logService.log(LogService.LOG_DEBUG, "IClientListingService(getListing) resourceClassName: " + resourceClassName);

    @SuppressWarnings("rawtypes")
    IListingService listingService = this.listingManagerService.getService(resourceClassName);
    if (listingService != null)
    {
      // This call and the listing call are outside any try, so a ListingException from either goes
      // straight to the caller.
      IQueryFilter queryFilter = convertDto(listingService, queryFilterDto);

      resourceList = listingService.getListing(queryFilter);

      // Each resource is visited so that its lazily loaded properties are read before the list
      // leaves this method.
      for (Object resource : resourceList)
      {
        // Iterate the lazy property bean names collection to force lazy data loading
        try
        {
          for (String lazyPropertyName : lazyPropertyBeanNameList)
          {
            // Commons BeanUtils reads the property through its getter, and that read is what
            // triggers loading; the value is only logged.
            Object lazyResource = PropertyUtils.getProperty(resource, lazyPropertyName);
            if (lazyResource != null)
            {
              this.logService.log(LogService.LOG_DEBUG, "IClientListingService(getListing): got lazyPropertyName: " + lazyPropertyName + " lazyResource: "
                  + lazyResource);
            }
          }
        }
        catch (Exception e)
        {
          // A failure skips the remaining property names for this resource only. For example, with
          // names [a, b], if reading a fails on the first resource, b is not read on it, but the
          // second resource is still processed.
          e.printStackTrace();
          this.logService.log(LogService.LOG_ERROR, "IClientListingService(getListing): e: " + e.getMessage(), e);
        }
      }
    }

    return resourceList;
  }

  /* (non-Javadoc)
   * @see com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.listing.IClientListingService#getLazyProperty(java.lang.String, java.lang.String, com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.listing.QueryFilterDto)
   */
  @Override
  public Object getLazyProperty(String resourceClassName, String lazyPropertyBeanName, QueryFilterDto queryFilterDto) throws ListingException
  {
    if (resourceClassName == null || lazyPropertyBeanName == null || queryFilterDto == null)
    {
      throw new IllegalArgumentException("IClientListingService(getListing): Illegal arguments.");
    }

    Object lazyProperty = null;

    this.logService.log(LogService.LOG_DEBUG, "IClientListingService(getLazyProperty) resourceClassName: " + resourceClassName + " lazyPropertyBeanName: "
        + lazyPropertyBeanName);

    @SuppressWarnings("rawtypes")
    IListingService listingService = this.listingManagerService.getService(resourceClassName);
    if (listingService != null)
    {
      // Outside the try, so a conversion failure reaches the caller as its original
      // ListingException.
      IQueryFilter queryFilter = convertDto(listingService, queryFilterDto);

      List<?> listingResourceList;

      try
      {
        listingResourceList = listingService.getListing(queryFilter);
        // Read the lazy property of the first resource found
        if (listingResourceList != null && listingResourceList.size() > 0)
        {
          // Only the first matching resource is read, so the filter should narrow the listing to
          // the intended resource.
          lazyProperty = PropertyUtils.getProperty(listingResourceList.get(0), lazyPropertyBeanName);
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
        IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "FIXME");
        // Any failure in the listing or the property read, including a missing property, is
        // reported with the PropertyNotSupported code.
        throw new ListingException(messageCode, ListingException.ListingExceptionCode.PropertyNotSupported, e.getMessage(), e);
      }
    }

    return lazyProperty;
  }

  /**
   * Builds the service-specific filter from the DTO's start position, maximum result size,
   * converted orders and converted criteria; returns null when the DTO is null.
   */
  private IQueryFilter convertDto(@SuppressWarnings("rawtypes") IListingService listingService_p, QueryFilterDto queryFilterDto)
      throws ListingException
  {
    IQueryFilter queryFilter = null;

    if (queryFilterDto != null)
    {
      List<ListingOrder> orderList = convertOrder(queryFilterDto.getOrderList());
      List<Object> criteriaList = convertCriteria(listingService_p, queryFilterDto.getRestrictionList());

      // The service creates the filter itself, so the filter type always matches the service that
      // will run it.
      queryFilter = listingService_p.instanceQueryFilter(queryFilterDto.getFrom(), queryFilterDto.getMaxResultSetSize(), orderList, criteriaList);
    }

    return queryFilter;
  }

  /**
   * Turns each order name into a ListingOrder, in the same sequence, always passing true as the
   * second argument.
   */
  private List<ListingOrder> convertOrder(List<String> orderList_p)
  {
    List<ListingOrder> orderList = new ArrayList<ListingOrder>();
    for (String order : orderList_p)
    {
      orderList.add(new ListingOrder(order, true));
    }
    return orderList;
  }

  private List<Object> convertCriteria(@SuppressWarnings("rawtypes") IListingService listingService_p, List<RestrictiontDto> restrictionList_p)
      throws ListingException
  {
    List<Object> criteriaList = new ArrayList<Object>();
    // One restriction factory is fetched per conversion and shared by all restrictions in the
    // list.
    IRestrictionFactory restrictionFactory = listingService_p.getRestrictionFactory();
    for (RestrictiontDto restriction : restrictionList_p)
    {
      // A single restriction may yield several criteria; addAll flattens them into one list and
      // keeps their order.
      criteriaList.addAll(RestrictionCriteriaFactory.createCriteriaList(restrictionFactory, restriction));
    }
    return criteriaList;
  }

}
