package net.obsalio.solutionplatform.listing;

import java.util.Collection;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.obsalio.ext.types.IProperty;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

/**
 * Hibernate implementation of the <code>IListingService</code> service
 * whose query filters and restrictions support associations.
 * 
 * @param <T> Type of resource class to list
 */
public class HibernateListingServiceWithAssociations<T> extends HibernateListingService<T>
{
   /**
    * Constructor for dependency injected properties.
    * 
    * @param logService log service property
    * @param sessionFactory property
    * @param platformTransactionManager property
    * @param externalResourceClass external resource class property
    * @param primary property
    * @param mappedResourceClass mapped entity resource class property
    * @param supportedProperties supported properties property
    * @param providerId provider id property
    * @param serviceId service id property
    * @param defaultListingOrder property
    */
   public HibernateListingServiceWithAssociations( LogService logService, SessionFactory sessionFactory,
         PlatformTransactionManager platformTransactionManager, Class<?> externalResourceClass, boolean primary,
         @Nonnull Class<?> mappedResourceClass, Collection< IProperty< ? >> supportedProperties, String providerId, String serviceId,
         List<ListingOrder> defaultListingOrder )
   {
      // The restriction factory is built from the mapped entity class and the session factory so
      // that restrictions can follow associations of that entity.
      super( logService, sessionFactory, new HibernateRestrictionFactoryWithAssociation( mappedResourceClass, sessionFactory ),
            platformTransactionManager, externalResourceClass, primary, mappedResourceClass,
            supportedProperties, providerId, serviceId, defaultListingOrder );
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
    * @return an Instance of IQueryFilter
    * @throws ListingException if an error occurs (e.g. invalid parameters)
    */
   @Override
   @Nonnull
   public IQueryFilter instanceQueryFilter( int from, int maxResultSetSize, @Nullable List<ListingOrder> orderList,
         @Nullable List<Object> criteria ) throws ListingException
   {
      // Filters from this service use the association-aware implementation and take no list of
      // properties to load, so entities are always loaded in full.
      return new HibernateQueryFilterSpiImplWithAssoc( from, maxResultSetSize, orderList, criteria, sessionFactory, resourceEntityClass );
   }

   /**
    * Ignores the properties to load and delegates to the four-argument variant.
    */
   @Override
   @Nonnull
   public IQueryFilter instanceQueryFilter( int from, int maxResultSetSize, @Nullable List<ListingOrder> orderList,
         @Nullable List<Object> criteria, @Nullable Collection< IProperty< ? >> propertiesToLoadList )
         throws ListingException
   {
      // Routing the five-argument call to the four-argument one makes sure every overload of the
      // base class also ends in the association-aware filter.
      return instanceQueryFilter( from, maxResultSetSize, orderList, criteria );
   }
}
