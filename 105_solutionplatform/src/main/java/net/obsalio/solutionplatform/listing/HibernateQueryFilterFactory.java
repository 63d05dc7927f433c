package net.obsalio.solutionplatform.listing;

import java.util.Collection;
import java.util.List;

import net.obsalio.ext.types.IProperty;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.ListingOrder;

/**
 * Hibernate implementation of the IListingQueryFilterFactory interface.
 * This implementation is parametrized with the resourceEntityClass (Hibernate entity class).
 * <p>
 * Assures the creation of listing query filter instances.
 * </p>
 */
class HibernateQueryFilterFactory implements IListingQueryFilterFactory
{
   //hibernate entity resource class
   protected final Class< ? > resourceEntityClass;

   /**
    * Constructor.
    * @param resourceEntityClass Hibernate entity resource class
    */
   HibernateQueryFilterFactory( Class< ? > resourceEntityClass )
   {
      this.resourceEntityClass = resourceEntityClass;
   }

   @Override
   public IQueryFilter createQueryFilter( int from, int maxResultSetSize, List< ListingOrder > orderList, List< Object > criteria,
         Collection< IProperty< ? >> propertiesToLoadList )
   {
      // The filter is tied to the entity class fixed at construction; orderList, criteria and the
      // properties list are passed through unchanged.
      return new HibernateQueryFilterSpiImpl( resourceEntityClass, from, maxResultSetSize, orderList, criteria, propertiesToLoadList );
   }
}
