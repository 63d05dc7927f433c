/*
 * Builds device-listing criteria for a generic listing framework, with one factory method per
 * filter operator, each returning a DeviceListingCriterion as a plain Object. Leaf operators pass
 * their property name and values straight through, except equality, which first converts numbers
 * to the type the property has on StorableDevice. The and/or combinators accept only criteria made
 * by this factory, so a filter tree must be built from its leaves upward through these methods.
 */
package com.samsung.solution.app.devicemgt.central.dao.listing;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDevice;

import java.util.Collection;

import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;

import org.apache.commons.beanutils.ConvertUtils;
import org.springframework.beans.BeanUtils;

public class DeviceListingRestrictionFactory implements IRestrictionFactory {
    @Override
    public Object and(Object first, Object second) throws ListingException {
        // Both operands must already be DeviceListingCriterion objects, normally returned by
        // earlier calls here; any other object, including null, fails instanceof and is rejected
        // rather than combined.
        if (!(first instanceof DeviceListingCriterion) || !(second instanceof DeviceListingCriterion)) {
            // The first argument of the exception is null; the InvalidCriterion code tells the
            // caller that the operand type was wrong.
            throw new ListingException(null, ListingException.ListingExceptionCode.InvalidCriterion,
                    "Only DeviceListingCriteria supported");
        }

        return DeviceListingCriterion.and((DeviceListingCriterion) first, (DeviceListingCriterion) second);
    }

    @Override
    public Object or(Object first, Object second) throws ListingException {
        // Same operand rule as and: a foreign criterion type or null is rejected with
        // InvalidCriterion.
        if (!(first instanceof DeviceListingCriterion) || !(second instanceof DeviceListingCriterion)) {
            throw new ListingException(null, ListingException.ListingExceptionCode.InvalidCriterion,
                    "Only DeviceListingCriteria supported");
        }

        return DeviceListingCriterion.or((DeviceListingCriterion) first, (DeviceListingCriterion) second);
    }

    @Override
    public Object between(String propertyName, Object lo, Object hi) throws ListingException {
        // Bounds are handed on without type conversion, unlike eq.
        return DeviceListingCriterion.between(propertyName, lo, hi);
    }

    @Override
    public Object eq(String propertyName, Object value) throws ListingException {
        // A number comes over AMF as a Double whatever the property's type (a resource id is a Long):
        // it is compared in the type the device stores the property in, as HibernateListingService does.
        Class<?> type = BeanUtils.findPropertyType(propertyName, StorableDevice.class);
        // Only a Number compared with a numeric property is converted: a Double 5.0 against a Long
        // property becomes Long 5, while a String value or a non-numeric property is passed
        // through unchanged.
        return DeviceListingCriterion.eq(propertyName,
                value instanceof Number && Number.class.isAssignableFrom(type) ? ConvertUtils.convert(value, type) : value);
    }

    @Override
    public Object gt(String propertyName, Object value) throws ListingException {
        // Values for gt, in, like, ilike, lt and ne are not converted, so a Double keeps its AMF
        // type here.
        return DeviceListingCriterion.gt(propertyName, value);
    }

    @Override
    public Object in(String propertyName, Collection<?> values) throws ListingException {
        return DeviceListingCriterion.in(propertyName, values);
    }

    @Override
    public Object like(String propertyName, Object value) throws ListingException {
        return DeviceListingCriterion.like(propertyName, value);
    }

    @Override
    public Object ilike(String propertyName, Object value) throws ListingException {
        return DeviceListingCriterion.ilike(propertyName, value);
    }

    @Override
    public Object lt(String propertyName, Object value) throws ListingException {
        return DeviceListingCriterion.lt(propertyName, value);
    }

    @Override
    public Object ne(String propertyName, Object value) throws ListingException {
        return DeviceListingCriterion.ne(propertyName, value);
    }

    @Override
    public Object not(Object expression) throws ListingException {
        // Unlike and/or, the operand is not type-checked here; it is passed straight to
        // DeviceListingCriterion.not.
        return DeviceListingCriterion.not(expression);
    }
}
