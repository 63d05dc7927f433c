/*
 * Lists, counts and projects persisted resources of one Hibernate entity through the Criteria API
 * and builds detached subqueries over it. Each query method builds a Criteria on the current
 * session inside a Spring TransactionTemplate callback. It then lets an IQuerySpiFilter add
 * restrictions, ordering and paging, and finally lists or projects the rows. When the caller
 * passes no filter, one is made from the default ordering with no criteria. Paged iteration is
 * handed to ListingIterator with a page size of 100. Failures are logged to the OSGi LogService
 * and rethrown wrapped in a RuntimeException.
 */
package net.obsalio.solutionplatform.listing;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.obsalio.ext.types.IForeignResource;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.listing.DataModelEnum;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ISubqueryRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;
import net.obsalio.solutionplatform.utils.ObjectUtils;
import net.obsalio.spi.listing.IQuerySpiFilter;
import net.obsalio.spi.listing.ListingIterator;

import org.apache.commons.beanutils.ConvertUtils;
import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.metadata.ClassMetadata;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Hibernate implementation of the { @link IListingService } service.
 * It provides four constructors for a Hibernate implementation of the
 * { @link IListingService } service.
 * 
 * @param <T> Type of resource class to list
 */
public class HibernateListingService<T> implements IListingService<T>, IJoinListingServiceSupport
{

   /**
    * Every query opens its Criteria on this factory's current session, so a session must be bound
    * when createCriteria runs.
    */
   protected final SessionFactory sessionFactory;

   /**
    * Built once from the platform transaction manager; getListing, getTotal, getResourceIdList and
    * getProjectedListing run their queries through it, while createDetachedFilter does not.
    */
   protected final TransactionTemplate transactionTemplate;

   // hibernate entity resource class
   protected final Class<?> resourceEntityClass;

   /**
    * Entity name used for createCriteria, DetachedCriteria.forEntityName and metadata lookup in
    * storedValue; it may differ from resourceEntityClass's name when passed explicitly.
    */
   protected final String resourceEntityName;

   /**
    * Only read by getResourceClassName; queries go through the entity name and entity class
    * instead.
    */
   protected final Class<?> resourceClass;

   /**
    * Unmodifiable snapshot taken in the constructor, so later changes to the caller's collection
    * are not seen here.
    */
   protected final Collection< IProperty< ? > > supportedProperties;

   /**
    * Returned unchanged by getProviderId and shown by toString.
    */
   protected final String providerId;

   /**
    * Returned unchanged by getId and shown by toString.
    */
   protected final String serviceId;

   /**
    * Builds the restrictions that getListingByProperty adds to its criteria list, and is handed
    * out by getRestrictionFactory.
    */
   protected final IRestrictionFactory restrictionFactory;

   /**
    * Stored by reference without a copy; used as the ordering whenever a query method receives a
    * null filter.
    */
   protected final List<ListingOrder> defaultListingOrder;

   protected final LogService logService;

   /**
    * Not final so a subclass can change the data model after construction; the constructor always
    * starts it at OneToOne.
    */
   protected DataModelEnum dataModel;

   /**
    * Chooses which id column getResourceIdList and createDetachedFilter project: the resource id
    * when true, the foreign resource id when false.
    */
   protected boolean primary;

   public HibernateListingService( LogService logService, SessionFactory sessionFactory,
         @Nonnull PlatformTransactionManager platformTransactionManager,
         Class<?> resourceClass, boolean primary,
         @Nonnull Class<?> resourceEntityClass, @Nullable Collection< IProperty< ? > > supportedProperties,
         String providerId, String serviceId,
         List<ListingOrder> defaultListingOrder )
   {
      // Uses the entity class name as the entity name and a fresh HibernateRestrictionFactoryImpl;
      // resourceEntityClass must not be null or getName throws here.
      this( logService, sessionFactory, new HibernateRestrictionFactoryImpl(), platformTransactionManager, resourceClass, primary,
            resourceEntityClass, resourceEntityClass.getName(), supportedProperties, providerId, serviceId, defaultListingOrder );
   }

   public HibernateListingService( LogService logService, SessionFactory sessionFactory,
         @Nonnull PlatformTransactionManager platformTransactionManager,
         Class<?> resourceClass, boolean primary,
         Class<?> resourceEntityClass, String resourceEntityName, @Nullable Collection< IProperty< ? > > supportedProperties,
         String providerId, String serviceId, List<ListingOrder> defaultListingOrder )
   {
      // Same as the full constructor but with a fresh HibernateRestrictionFactoryImpl as
      // restriction factory.
      this( logService, sessionFactory, new HibernateRestrictionFactoryImpl(), platformTransactionManager, resourceClass, primary,
            resourceEntityClass, resourceEntityName, supportedProperties, providerId, serviceId, defaultListingOrder );
   }

   public HibernateListingService( LogService logService, SessionFactory sessionFactory,
         IRestrictionFactory restrictionFactory, @Nonnull PlatformTransactionManager platformTransactionManager,
         Class<?> resourceClass, boolean primary,
         @Nonnull Class<?> resourceEntityClass, @Nullable Collection< IProperty< ? > > supportedProperties,
         String providerId, String serviceId,
         List<ListingOrder> defaultListingOrder )
   {
      // Takes the entity name from resourceEntityClass.getName(), so the class must be non-null.
      this( logService, sessionFactory, restrictionFactory, platformTransactionManager, resourceClass, primary,
            resourceEntityClass, resourceEntityClass.getName(), supportedProperties, providerId, serviceId, defaultListingOrder );
   }

   public HibernateListingService( LogService logService, SessionFactory sessionFactory,
         @Nonnull IRestrictionFactory restrictionFactory, @Nonnull PlatformTransactionManager platformTransactionManager,
         Class<?> resourceClass, boolean primary,
         Class<?> resourceEntityClass, String resourceEntityName, @Nullable Collection< IProperty< ? > > supportedProperties,
         String providerId, String serviceId,
         List<ListingOrder> defaultListingOrder )
   {
      // All other constructors end here, so every field is assigned in this one place.
      this.logService = logService;
      this.transactionTemplate = new TransactionTemplate( platformTransactionManager );
      this.sessionFactory = sessionFactory;
      this.resourceEntityClass = resourceEntityClass;
      this.resourceEntityName = resourceEntityName;
      this.providerId = providerId;
      this.serviceId = serviceId;

      // A null collection becomes an empty one, so supports() then returns true only for an empty
      // argument, since containsAll on an empty collection fails for any element.
      if( supportedProperties != null )
      {
         this.supportedProperties = Collections.unmodifiableCollection( new ArrayList< IProperty< ? >>( supportedProperties ) );
      }
      else
      {
         this.supportedProperties = Collections.unmodifiableCollection( Collections.< IProperty< ? >> emptyList() );
      }
      this.primary = primary;
      this.resourceClass = resourceClass;
      this.restrictionFactory = restrictionFactory;
      this.defaultListingOrder = defaultListingOrder;

      // set listing service type
      dataModel = DataModelEnum.OneToOne;
   }

   @Override
   @Nonnull
   public Iterator<T> getIterator()
   {
      // A fresh mutable list of criteria, so the filter never shares a list with another caller.
      List<Object> criteriaList = new ArrayList<Object>();
      return getIterator( criteriaList, new ArrayList<ListingOrder>(), null );
   }

   @Override
   @Nonnull
   public Iterator<T> getIterator( Collection< IProperty< ? >> propertyList )
   {
      // Iterates over all rows with no criteria or ordering but loads only the given properties.
      List<Object> criteriaList = new ArrayList<Object>();
      return getIterator( criteriaList, new ArrayList<ListingOrder>(), propertyList );
   }

   @Override
   @Nonnull
   public Iterator<T> getIterator( List<Object> criteriaList )
   {
      List<ListingOrder> orderList = new ArrayList<ListingOrder>();
      return getIterator( criteriaList, orderList, null );
   }

   @Override
   @Nonnull
   public Iterator<T> getIterator( List<Object> criteriaList, List<ListingOrder> orderList )
   {
      return getIterator( criteriaList, orderList, null );
   }

   @Override
   public List<T> getListingByProperty( String property, Object value )
   {
      try
      {
         List<Object> criteriaList = new ArrayList<Object>();
         // The value is first converted by storedValue, so a Double such as 7.0 compared against a
         // Long id becomes 7L before the equality restriction is built.
         criteriaList.add( restrictionFactory.eq( property, storedValue( property, value ) ) );
         // Null ordering plus the criteria list; this overload starts at 0 and passes -1 as
         // maximum size, unlike getIterator's page size of 100.
         IQueryFilter queryFilter = instanceQueryFilter( null, criteriaList );
         return getListing( queryFilter );
      }
      catch( Exception e )
      {
         // Any failure, including one from the nested transactional getListing, is logged here and
         // wrapped again, so callers only ever see a RuntimeException.
         logService.log( LogService.LOG_ERROR, "HibernateListingService(getListingByProperty) Exception: " + e.getMessage(), e );
         throw new RuntimeException( e );
      }
   }

   /**
    * The value in the type the entity stores the property in: a number comes over AMF as a Double
    * whatever the property's type (a resource id is a Long).
    */
   protected Object storedValue( String property, Object value )
   {
      // Metadata is looked up by entity name; if Hibernate has no mapping under that name the
      // value passes through unchanged.
      ClassMetadata metadata = sessionFactory.getClassMetadata( resourceEntityName );
      if( !( value instanceof Number ) || metadata == null )
      {
         return value;
      }
      // The identifier property is checked first because getPropertyNames does not include it; a
      // name that is neither the identifier nor a mapped property gives null and leaves the value
      // as is.
      Class<?> type = property.equals( metadata.getIdentifierPropertyName() ) ? metadata.getIdentifierType().getReturnedClass()
            : Arrays.asList( metadata.getPropertyNames() ).contains( property ) ? metadata.getPropertyType( property ).getReturnedClass() : null;
      // Only numeric target types are converted: a Double 3.0 for an Integer property becomes
      // Integer 3, while a Double for a String property is returned unchanged.
      return type != null && Number.class.isAssignableFrom( type ) ? ConvertUtils.convert( value, type ) : value;
   }

   /**
    * Returns the single resource matching the given property value, or null if there is none or more than one.
    */
   @Override
   @Nullable
   public T getResourceById( String resourcePropertyName, Object resourceId )
   {
      T resource = null;
      // Runs a full, unpaged listing; any exception arrives already wrapped in a RuntimeException.
      List<T> resourceList = getListingByProperty( resourcePropertyName, resourceId );
      if( resourceList != null && resourceList.size() == 1 )
      {
         resource = resourceList.get( 0 );
      }
      return resource;
   }

   @Override
   public List<T> getListing()
   {
      // The cast picks the IQueryFilter overload, so the default ordering is applied inside the
      // transaction.
      return getListing( ( IQueryFilter ) null );
   }

   /**
    * Method returns the listing for the current settings "from", "count" and "sorting"
    * 
    * @see IListingService#getListing(IQueryFilter)
    */
   @Override
   @Nullable
   public List<T> getListing( @Nullable final IQueryFilter queryFilter )
   {
      return transactionTemplate.execute( new TransactionCallback<List<T>>()
            {
               @Override
               public List<T> doInTransaction( TransactionStatus status )
               {
                  // Created inside the callback so getCurrentSession runs while the template's
                  // transaction is active.
                  Criteria criteria = createCriteria();
                  try
                  {
                     IQueryFilter queryFilterToUse;
                     if( queryFilter == null )
                     {
                        // With no filter given, the default ordering is used with no criteria and
                        // no property restriction.
                        queryFilterToUse = instanceQueryFilter( defaultListingOrder, null, null );
                     }
                     else
                     {
                        queryFilterToUse = queryFilter;
                     }
                     assert ( queryFilterToUse != null ) : "HibernateListingService(getListing): queryFilter is null";
                     // The filter must also implement IQuerySpiFilter; any other implementation
                     // fails this cast and is reported as a RuntimeException from the catch below.
                     criteria = ( Criteria ) ( ( IQuerySpiFilter ) queryFilterToUse ).createFilter( criteria );
                  }
                  catch( Exception e )
                  {
                     logService.log( LogService.LOG_ERROR, "HibernateListingService(getListing) Exception: " + e.getMessage(), e );
                     throw new RuntimeException( e );
                  }

                  // Query caching is off unless a subclass overrides isCacheable.
                  if( isCacheable() )
                  {
                     criteria.setCacheable( true );
                  }

                  // Runs outside the try block, so Hibernate errors during listing are not logged
                  // here and propagate as Hibernate raises them.
                  return ( List<T> ) criteria.list();
               }
            } );
   }

   /**
    * Hook for subclasses: returning true marks every getListing criteria as cacheable; it affects
    * only getListing.
    */
   protected boolean isCacheable()
   {
      return false;
   }

   @Override
   @Nonnull
   public Iterator<T> getIterator( @Nullable List<Object> criteriaList, @Nullable List<ListingOrder> orderList,
         @Nullable Collection< IProperty< ? >> propertyList )
   {
      try
      {
         // Starts at offset 0 with a page size of 100; null criteria, order and property lists are
         // passed through to the filter as they are.
         IQueryFilter queryFilter = instanceQueryFilter( 0, 100, orderList, criteriaList, propertyList );

         // The iterator receives both the filter and this service, so the returned iterator
         // depends on this instance for its pages.
         return ( Iterator<T> ) new ListingIterator( queryFilter, this );
      }
      catch( Exception e )
      {
         logService.log( LogService.LOG_ERROR, "HibernateListingServiceImpl(getIterator): e: " + e.getMessage(), e );
         throw new RuntimeException( e );
      }
   }

   /**
    * Returns the supported properties.
    * 
    * @return list of supported properties
    */
   @Override
   @Nonnull
   public Collection< IProperty< ? >> getPropertyIds()
   {
      // Returns the unmodifiable collection itself, so callers cannot alter the service's
      // supported properties.
      return supportedProperties;
   }

   @Override
   public boolean isPrimary()
   {
      return primary;
   }

   @Nonnull
   @Override
   public String getResourceClassName()
   {
      // Throws a NullPointerException if the service was built with a null resource class.
      return resourceClass.getName();
   }

   @Override
   @Nonnull
   public IRestrictionFactory getRestrictionFactory()
   {
      return restrictionFactory;
   }

   /**
    * Counts the rows matching the criteria of the given filter, ignoring its paging and ordering.
    */
   @Override
   @Nullable
   public Long getTotal( @Nullable final IQueryFilter queryFilter )
   {
      return transactionTemplate.execute( new TransactionCallback<Long>()
            {
               @Override
               public Long doInTransaction( TransactionStatus status )
               {
                  try
                  {
                     IQueryFilter newQueryFilter;

                     if( queryFilter != null )
                     {
                        // Only the criteria are carried into the new filter, so first result,
                        // maximum size, ordering and property selection of the original cannot
                        // limit or disturb the row count.
                        newQueryFilter = instanceQueryFilter( null, queryFilter.getCriteria() );
                     }
                     else
                     {
                        newQueryFilter = instanceQueryFilter( null, null );
                     }

                     Criteria criteria = createCriteria();
                     criteria = ( Criteria ) ( ( IQuerySpiFilter ) newQueryFilter ).createFilter( criteria );
                     // Replaces any projection the filter added with a row count, so the query
                     // returns a single number.
                     criteria.setProjection( Projections.rowCount() );

                     // The row count comes back as a Number whose concrete type depends on
                     // Hibernate, hence the cast to Number before longValue; a count of zero
                     // returns 0, not null.
                     return ( ( Number ) criteria.uniqueResult() ).longValue();
                  }
                  catch( Exception e )
                  {
                     logService.log( LogService.LOG_ERROR, "HibernateListingService(getTotal) Exception: " + e.getMessage(), e );
                     throw new RuntimeException( e );
                  }
               }
            } );
   }

   @Override
   @Nonnull
   public IQueryFilter instanceQueryFilter( int from, int maxResultSetSize, @Nullable List<ListingOrder> orderList,
         @Nullable List<Object> criteria )
         throws ListingException
   {
      // Delegates with no property restriction, so all entity properties are loaded.
      return instanceQueryFilter( from, maxResultSetSize, orderList, criteria, null );
   }

   /**
    * Method wraps call to create a QueryFilter.
    * 
    * If more complex criteria needs to be asserted, overwrite the method.
    * 
    * @param from first item to be read from the result set (begin with 0)
    * @param maxResultSetSize maximum number of entries to be read
    * @param orderList list of orderings (asc/desc orders)
    * @param criteria list of criteria objects
    * @param propertiesToLoadList the properties from the entity to load
    * @return an Instance of IQueryFilter
    * @throws ListingException if an error occurs (e.g. invalid parameters)
    */
   @Override
   @Nonnull
   public IQueryFilter instanceQueryFilter( int from, int maxResultSetSize, @Nullable List<ListingOrder> orderList,
         @Nullable List<Object> criteria, @Nullable Collection< IProperty< ? >> propertiesToLoadList )
         throws ListingException
   {
      // Every filter built by this service is a HibernateQueryFilterSpiImpl bound to the entity
      // class, which is why the query methods can cast filters to IQuerySpiFilter.
      return new HibernateQueryFilterSpiImpl( resourceEntityClass, from, maxResultSetSize, orderList, criteria, propertiesToLoadList );
   }

   @Nonnull
   public IQueryFilter instanceQueryFilter( @Nullable List<ListingOrder> orderList, @Nullable List<Object> criteria )
         throws ListingException
   {
      // Uses offset 0 and -1 as maximum size; these convenience overloads serve internal unpaged
      // queries and counts.
      return instanceQueryFilter( 0, -1, orderList, criteria );
   }

   @Nonnull
   public IQueryFilter instanceQueryFilter( @Nullable List<ListingOrder> orderList, @Nullable List<Object> criteria,
         @Nullable Collection< IProperty< ? >> propertiesToLoadList )
         throws ListingException
   {
      // Same as the two-argument form but also limits the loaded properties.
      return instanceQueryFilter( 0, -1, orderList, criteria, propertiesToLoadList );
   }

   /**
    * Checks, if all supplied IProperty are provided by this service.
    * 
    * @param properties properties to check
    * @return true if all properties are supported, otherwise false.
    */
   @Override
   public boolean supports( @Nonnull Collection< IProperty< ? >> properties )
   {
      // Matches by the equals of IProperty; duplicates in the argument do not matter, and an empty
      // argument always returns true.
      return supportedProperties.containsAll( properties );
   }

   @Nonnull
   @Override
   public String getAlgorithm()
   {
      return "Hibernate";
   }

   @Override
   public String getId()
   {
      return serviceId;
   }

   @Override
   public String getProviderId()
   {
      return providerId;
   }

   @Nonnull
   public String getServiceClassName()
   {
      // Returns the interface name, not this class's name, so subclasses report the same service
      // class.
      return IListingService.class.getName();
   }

   @Override
   @Nonnull
   public DataModelEnum getDataModel()
   {
      return dataModel;
   }

   @Override
   @Nonnull
   public String toString()
   {
      // Shows identity values only; resourceClassName throws if resourceClass is null.
      StringBuilder sb = new StringBuilder();

      sb.append( "id: " + getId() + "\n" );
      sb.append( "providerId: " + getProviderId() + "\n" );
      sb.append( "serviceClassName: " + getServiceClassName() + "\n" );
      sb.append( "resourceClassName: " + getResourceClassName() + "\n" );
      sb.append( "primary: " + isPrimary() + "\n" );

      return sb.toString();
   }

   @Nonnull
   protected Criteria createCriteria()
   {
      // Uses the entity name rather than the class, so entities mapped under a custom name are
      // found; it needs a session bound to the current context.
      return this.sessionFactory.getCurrentSession().createCriteria( resourceEntityName );
   }

   /**
    * Returns only the ids of the matching resources: the resource id for primary services, the foreign resource id otherwise.
    */
   @Override
   @Nullable
   public List<Long> getResourceIdList( @Nullable final IQueryFilter queryFilter )
   {
      return transactionTemplate.execute( new TransactionCallback<List<Long>>()
            {
               @Override
               public List<Long> doInTransaction( TransactionStatus status )
               {
                  Criteria criteria = createCriteria();
                  try
                  {
                     IQueryFilter queryFilterToUse;
                     if( queryFilter == null )
                     {
                        // Uses the two-argument overload, which has the same effect as passing a
                        // null property list.
                        queryFilterToUse = instanceQueryFilter( defaultListingOrder, null );
                     }
                     else
                     {
                        queryFilterToUse = queryFilter;
                     }
                     assert ( queryFilterToUse != null ) : "HibernateListingService(getListing): queryFilter is null";
                     // The filter's ordering and paging still apply, so the id list follows the
                     // same order and page as getListing would for this filter.
                     criteria = ( Criteria ) ( ( IQuerySpiFilter ) ObjectUtils.uncheckedCast( queryFilterToUse ) ).createFilter( criteria );

                     // Primary services read the resource id property, others the foreign resource
                     // id, so the entity must map the matching property.
                     if( isPrimary() )
                     {
                        criteria.setProjection( Projections.property( IResource.IResourcePropertyIds.ResourceId.getId() ) );
                     }
                     else
                     {
                        criteria.setProjection( Projections.property( IForeignResource.IForeignResourcePropertyIds.ForeignResourceId
                              .getId() ) );
                     }
                  }
                  catch( Exception e )
                  {
                     logService.log( LogService.LOG_ERROR, "HibernateListingService(getListing) Exception: " + e.getMessage(), e );
                     throw new RuntimeException( e );
                  }
                  // The list is cast without checking, so its element type is whatever Hibernate
                  // returns for the projected property.
                  return ( List<Long> ) ObjectUtils.uncheckedCast( criteria.list() );
               }
            } );
   }

   /**
    * Builds a detached criteria projecting the resource ids, for use in subqueries.
    */
   @Override
   @Nonnull
   public Object createDetachedFilter( @Nullable IQueryFilter queryFilter )
   {
      // Built without a session and without a transaction, so it can be embedded later as a
      // subquery in another service's criteria.
      DetachedCriteria criteria = DetachedCriteria.forEntityName( resourceEntityName );

      try
      {
         IQueryFilter queryFilterToUse;
         if( queryFilter == null )
         {
            queryFilterToUse = instanceQueryFilter( defaultListingOrder, null, null );
         }
         else
         {
            queryFilterToUse = queryFilter;
         }
         assert ( queryFilterToUse != null ) : "HibernateListingService(getListing): queryFilter is null";
         // Same filter contract as the other queries: the filter must implement IQuerySpiFilter,
         // and createFilter returns the criteria to keep using.
         criteria = ( DetachedCriteria ) ( ( IQuerySpiFilter ) ObjectUtils.uncheckedCast( queryFilterToUse ) ).createFilter( criteria );

         // Projects one id column so the detached criteria can serve as an id subquery for another
         // service.
         if( isPrimary() )
         {
            criteria.setProjection( Projections.property( IResource.IResourcePropertyIds.ResourceId.getId() ) );
         }
         else
         {
            criteria.setProjection( Projections.property( IForeignResource.IForeignResourcePropertyIds.ForeignResourceId.getId() ) );
         }
      }
      catch( Exception e )
      {
         logService.log( LogService.LOG_ERROR, "HibernateListingService(getListing) Exception: " + e.getMessage(), e );
         throw new RuntimeException( e );
      }

      // Returned as Object to keep Hibernate types out of the interface; callers cast it back to
      // DetachedCriteria.
      return criteria;
   }

   @Nonnull
   @Override
   public ISubqueryRestrictionFactory instanceSubqueryRestrictions()
   {
      // A new instance on every call, so no restriction state is shared between callers.
      return new HibernateSubqueryRestrictions();
   }

   @Override
   public String getEntityName()
   {
      // Exposes the entity name that createCriteria and createDetachedFilter query against.
      return resourceEntityName;
   }

   /**
    * Returns the values of the given properties for each matching resource.
    */
   @Override
   @Nonnull
   public List<Object> getProjectedListing( @Nullable final IQueryFilter queryFilter, @Nonnull final List<String> propertyIds )
   {
      return transactionTemplate.execute( new TransactionCallback<List<Object>>()
            {
               @Override
               public List<Object> doInTransaction( TransactionStatus status )
               {
                  Criteria criteria = createCriteria();
                  try
                  {
                     IQueryFilter queryFilterToUse;
                     if( queryFilter == null )
                     {
                        // With no filter, only the default ordering applies; all rows are
                        // projected.
                        queryFilterToUse = instanceQueryFilter( defaultListingOrder, null );
                     }
                     else
                     {
                        queryFilterToUse = queryFilter;
                     }
                     assert ( queryFilterToUse != null ) : "HibernateListingService(getListing): queryFilter is null";
                     criteria = ( Criteria ) ( ( IQuerySpiFilter ) ObjectUtils.uncheckedCast( queryFilterToUse ) ).createFilter( criteria );
                     ProjectionList projectionList = Projections.projectionList();
                     // Projections are added in the order of propertyIds, so each row's values
                     // follow that order; each name must be a property mapped on the entity.
                     for( String propName : propertyIds )
                     {
                        projectionList.add( Projections.property( propName ) );
                     }
                     // Setting the projection list replaces any projection the filter set, so only
                     // the requested properties are returned.
                     criteria.setProjection( projectionList );
                  }
                  catch( Exception e )
                  {
                     logService.log( LogService.LOG_ERROR, "HibernateListingService(getListing) Exception: " + e.getMessage(), e );
                     throw new RuntimeException( e );
                  }
                  // Unchecked cast of Hibernate's result list; its elements are the rows produced
                  // by the projection list.
                  return ( List<Object> ) ObjectUtils.uncheckedCast( criteria.list() );
               }
            } );
   }

   @Override
   public JoinType getJoinType()
   {
      // Always reports an inner join; subclasses can override it to report another join type.
      return JoinType.INNER_JOIN;
   }

   @Override
   public boolean isNativeJoinEnabled()
   {
      // Always true here; a subclass may override it to return false.
      return true;
   }
}
