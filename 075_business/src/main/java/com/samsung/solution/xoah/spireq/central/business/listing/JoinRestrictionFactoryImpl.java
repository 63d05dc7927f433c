/*
 * Builds query criteria for a listing that joins a primary service with other services, handing
 * each condition to the restriction factory of whichever service owns the named property. Each
 * result is a CriterionWrapper that pairs the underlying criterion with the service that built it.
 * Single-property conditions first check that the join service supports the property, then pick
 * the primary service if it supports it, or else the first service in the list that does. Logical
 * operators unwrap their operands, require that they came from one service, and delegate to that
 * service's factory. This lets callers combine conditions without knowing which service owns each
 * property.
 */
package com.samsung.solution.xoah.spireq.central.business.listing;

import com.samsung.solution.xoah.spireq.central.business.messagecode.XoahSpiReqMesssageCodes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingException.ListingExceptionCode;

/**
 * Callers must only pass wrappers produced by this factory into and, or and not, because any other
 * object is rejected with InvalidCriterion.
 */
public class JoinRestrictionFactoryImpl implements IRestrictionFactory {

    /**
     * Used only to decide whether a property is allowed at all; it never builds criteria itself.
     */
    private IListingService<IResource> joinListingService;
    /**
     * Checked first when routing a property, so it wins whenever it and a joined service both
     * support the same property.
     */
    private IListingService<IResource> primaryListingService;
    /**
     * Searched in list order after the primary service declines a property, so the order decides
     * which joined service owns a shared property.
     */
    private List<IListingService<IResource>> listingServiceList;
    
    /**
     * Stores the three references as given, without null checks or copying.
     */
    public JoinRestrictionFactoryImpl(IListingService<IResource> joinListingService, IListingService<IResource> primaryListingService, List<IListingService<IResource>> listingServiceList) {
        this.joinListingService=joinListingService;
        this.primaryListingService=primaryListingService;
        this.listingServiceList=listingServiceList;
    }

    /**
     * Combines two wrapped criteria with the owning service's own AND, so the result can only
     * restrict properties of a single service.
     */
    public Object and(Object lhs, Object rhs) throws ListingException {
        if( lhs instanceof CriterionWrapper==false)
            throw new ListingException(XoahSpiReqMesssageCodes.ListingInvalidParam, ListingExceptionCode.InvalidCriterion, XoahSpiReqMesssageCodes.ListingInvalidParam.getMessageFormat().format(null));
        
        if( rhs instanceof CriterionWrapper==false)
            throw new ListingException(XoahSpiReqMesssageCodes.ListingInvalidParam, ListingExceptionCode.InvalidCriterion, XoahSpiReqMesssageCodes.ListingInvalidParam.getMessageFormat().format(null));
        
        CriterionWrapper lhsCriterionWrapper = (CriterionWrapper)lhs;
        CriterionWrapper rhsCriterionWrapper = (CriterionWrapper)rhs;

        // Compares service references rather than using equals. If eq on a primary property and eq
        // on a joined-service property are passed here, the wrappers hold different services and
        // the call fails with code Unknown.
        if( lhsCriterionWrapper.getListingService() != rhsCriterionWrapper.getListingService()) {
            throw new ListingException(XoahSpiReqMesssageCodes.ListingInvalidParam, ListingExceptionCode.Unknown, XoahSpiReqMesssageCodes.ListingInvalidParam.getMessageFormat().format(null));
        }

        // The left operand's service is used, which is the same as the right one after the check
        // above.
        IRestrictionFactory restrictionFactory = lhsCriterionWrapper.getListingService().getRestrictionFactory();
        Object object = restrictionFactory.and(lhsCriterionWrapper.getCriterion(), rhsCriterionWrapper.getCriterion());
        // The combined criterion keeps the same owning service, so it can be nested into further
        // and/or calls with criteria from that service.
        return new CriterionWrapper(object, lhsCriterionWrapper.getListingService());
    }

    /**
     * Template for every single-property operator below: validate against the join service, route
     * to the owning service, delegate, then wrap.
     */
    public Object between(String propertyName, Object lo, Object hi) throws ListingException {
        // Wraps the name in a one-element property collection, because supports takes a
        // collection.
        if(joinListingService.supports(getCollectionFromProperty(propertyName))==false)
            throw new ListingException(XoahSpiReqMesssageCodes.ListingInvalidParam, ListingExceptionCode.PropertyNotSupported, XoahSpiReqMesssageCodes.ListingInvalidParam.getMessageFormat().format(null));

        // Routing repeats the support check per service: for example, if the join service accepts
        // "x" and the primary also supports "x", the primary's factory builds the criterion.
        IListingService<IResource> listingService = getListingServiceForProperty(propertyName);
        IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
        Object object = restrictionFactory.between(propertyName, lo, hi);
        // Tagging the criterion with its service is what later lets and/or detect operands from
        // different services.
        return new CriterionWrapper(object, listingService);
    }

    /**
     * Follows the same rules as and: both operands must be wrappers from this factory and share
     * one service, or the call throws.
     */
    public Object or(Object lhs, Object rhs) throws ListingException {
        if( lhs instanceof CriterionWrapper==false)
            throw new ListingException(XoahSpiReqMesssageCodes.ListingInvalidParam, ListingExceptionCode.InvalidCriterion, XoahSpiReqMesssageCodes.ListingInvalidParam.getMessageFormat().format(null));
        
        if( rhs instanceof CriterionWrapper==false)
            throw new ListingException(XoahSpiReqMesssageCodes.ListingInvalidParam, ListingExceptionCode.InvalidCriterion, XoahSpiReqMesssageCodes.ListingInvalidParam.getMessageFormat().format(null));
        
        CriterionWrapper lhsCriterionWrapper = (CriterionWrapper)lhs;
        CriterionWrapper rhsCriterionWrapper = (CriterionWrapper)rhs;

        if( lhsCriterionWrapper.getListingService() != rhsCriterionWrapper.getListingService()) {
            throw new ListingException(XoahSpiReqMesssageCodes.ListingInvalidParam, ListingExceptionCode.Unknown, XoahSpiReqMesssageCodes.ListingInvalidParam.getMessageFormat().format(null));
        }

        IRestrictionFactory restrictionFactory = lhsCriterionWrapper.getListingService().getRestrictionFactory();
        Object object = restrictionFactory.or(lhsCriterionWrapper.getCriterion(), rhsCriterionWrapper.getCriterion());
        return new CriterionWrapper(object, lhsCriterionWrapper.getListingService());
    }
    
    /**
     * For example, eq("x", 5) where only the second joined service supports "x" yields a wrapper
     * holding that service's criterion and that service.
     */
    public Object eq(String propertyName, Object value) throws ListingException {
        if(joinListingService.supports(getCollectionFromProperty(propertyName))==false)
            throw new ListingException(XoahSpiReqMesssageCodes.ListingInvalidParam, ListingExceptionCode.PropertyNotSupported, XoahSpiReqMesssageCodes.ListingInvalidParam.getMessageFormat().format(null));

        IListingService<IResource> listingService = getListingServiceForProperty(propertyName);
        IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
        Object object = restrictionFactory.eq(propertyName, value);
        return new CriterionWrapper(object, listingService);
    }

    public Object gt(String propertyName, Object value) throws ListingException {
        if(joinListingService.supports(getCollectionFromProperty(propertyName))==false)
            throw new ListingException(XoahSpiReqMesssageCodes.ListingInvalidParam, ListingExceptionCode.PropertyNotSupported, XoahSpiReqMesssageCodes.ListingInvalidParam.getMessageFormat().format(null));

        IListingService<IResource> listingService = getListingServiceForProperty(propertyName);
        IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
        Object object = restrictionFactory.gt(propertyName, value);
        return new CriterionWrapper(object, listingService);
    }

    /**
     * The values collection is handed to the owning factory as is; how an empty collection is
     * treated is left to that factory.
     */
    public Object in(String propertyName, Collection<?> values) throws ListingException {
        if(joinListingService.supports(getCollectionFromProperty(propertyName))==false)
            throw new ListingException(XoahSpiReqMesssageCodes.ListingInvalidParam, ListingExceptionCode.PropertyNotSupported, XoahSpiReqMesssageCodes.ListingInvalidParam.getMessageFormat().format(null));

        IListingService<IResource> listingService = getListingServiceForProperty(propertyName);
        IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
        Object object = restrictionFactory.in(propertyName, values);
        return new CriterionWrapper(object, listingService);
    }
    
    /**
     * The value is passed unchanged, so any wildcard syntax is whatever the owning factory
     * expects.
     */
    public Object like(String propertyName, Object value) throws ListingException {
        if(joinListingService.supports(getCollectionFromProperty(propertyName))==false)
            throw new ListingException(XoahSpiReqMesssageCodes.ListingInvalidParam, ListingExceptionCode.PropertyNotSupported, XoahSpiReqMesssageCodes.ListingInvalidParam.getMessageFormat().format(null));

        IListingService<IResource> listingService = getListingServiceForProperty(propertyName);
        IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
        Object object = restrictionFactory.like(propertyName, value);
        return new CriterionWrapper(object, listingService);
    }

    /**
     * Differs from like only in delegating to the owning factory's ilike.
     */
    public Object ilike(String propertyName, Object value) throws ListingException {
        if(joinListingService.supports(getCollectionFromProperty(propertyName))==false)
            throw new ListingException(XoahSpiReqMesssageCodes.ListingInvalidParam, ListingExceptionCode.PropertyNotSupported, XoahSpiReqMesssageCodes.ListingInvalidParam.getMessageFormat().format(null));

        IListingService<IResource> listingService = getListingServiceForProperty(propertyName);
        IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
        Object object = restrictionFactory.ilike(propertyName, value);
        return new CriterionWrapper(object, listingService);
    }
    
    public Object lt(String propertyName, Object value) throws ListingException {
        if(joinListingService.supports(getCollectionFromProperty(propertyName))==false)
            throw new ListingException(XoahSpiReqMesssageCodes.ListingInvalidParam, ListingExceptionCode.PropertyNotSupported, XoahSpiReqMesssageCodes.ListingInvalidParam.getMessageFormat().format(null));

        IListingService<IResource> listingService = getListingServiceForProperty(propertyName);
        IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
        Object object = restrictionFactory.lt(propertyName, value);
        return new CriterionWrapper(object, listingService);
    }

    public Object ne(String propertyName, Object value) throws ListingException {
        if(joinListingService.supports(getCollectionFromProperty(propertyName))==false)
            throw new ListingException(XoahSpiReqMesssageCodes.ListingInvalidParam, ListingExceptionCode.PropertyNotSupported, XoahSpiReqMesssageCodes.ListingInvalidParam.getMessageFormat().format(null));

        IListingService<IResource> listingService = getListingServiceForProperty(propertyName);
        IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
        Object object = restrictionFactory.ne(propertyName, value);
        return new CriterionWrapper(object, listingService);
    }

    /**
     * Needs no same-service check, since there is one operand; the negated criterion stays bound
     * to that operand's service.
     */
    public Object not(Object expression) throws ListingException {
        if( expression instanceof CriterionWrapper==false)
            throw new ListingException(XoahSpiReqMesssageCodes.ListingInvalidParam, ListingExceptionCode.InvalidCriterion, XoahSpiReqMesssageCodes.ListingInvalidParam.getMessageFormat().format(null));
        
        // Unwrapping is required because the owning factory only understands its own criterion
        // objects.
        CriterionWrapper criterionWrapper = (CriterionWrapper)expression;
        IRestrictionFactory restrictionFactory = criterionWrapper.getListingService().getRestrictionFactory();
        Object criterion = restrictionFactory.not(criterionWrapper.getCriterion());
        return new CriterionWrapper(criterion, criterionWrapper.getListingService());
    }

    /**
     * Builds a new list on each call holding one property made from the name, so callers can't
     * share or alter each other's collections.
     */
    private Collection<IProperty<?>> getCollectionFromProperty( String propertyName ) {
        Collection<IProperty<?>> properties = new ArrayList<IProperty<?>>();
        properties.add(new PropertyImpl(propertyName));
        return properties;
    }

    // Primary service first, otherwise the first joined service supporting the property; null if none does
    private IListingService<IResource> getListingServiceForProperty(String propertyName ) {
        IListingService<IResource> listingService = null;
        Collection<IProperty<?>> properties = getCollectionFromProperty(propertyName);
        
        if( primaryListingService.supports(properties) ) {
            listingService = primaryListingService;
        } else {
            // Stops at the first match, so later services in the list are never asked about a
            // property an earlier one supports.
            for( IListingService<IResource> listingServiceIterator : listingServiceList ) {
                if( listingServiceIterator.supports(properties) ) {
                    listingService = listingServiceIterator;
                    break;
                }
            }
        }
        // Stays null when no service supports the property, even though the join service may have
        // accepted it.
        return listingService;
    }

}
