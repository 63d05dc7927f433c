/*
 * Translates external property names into internal ones before the inherited Hibernate factory
 * builds each restriction. Every overridden operator passes its property name through
 * mapPropertyName, which looks it up in the alias map fixed at construction. Value arguments are
 * forwarded unchanged, and names without an alias reach the superclass as given.
 */
package net.obsalio.solutionplatform.listing;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;

public class MappedHibernateRestrictionFactory extends HibernateRestrictionFactoryImpl
                                               implements IRestrictionFactory {

    // Mapping from external to internal property names
    protected final Map<String, String> aliases;

    /**
     * Constructor
     *
     * @param aliases
     *            Mapping from external to internal property names
     */
    public MappedHibernateRestrictionFactory(Map<String, String> aliases) {
        super();
        // The wrapper is an unmodifiable view, so this class cannot alter the aliases, but later
        // changes the caller makes to the passed map still show through; a null map makes the
        // constructor throw NullPointerException.
        this.aliases = Collections.unmodifiableMap(aliases);
    }

    /*************************************************************************
     * IRestrictionFactory - implementation
     *************************************************************************/

    @Override
    public Object between(String propertyName, Object lo, Object hi) throws ListingException {
        // Example: with the alias "name" to "user.fullName", between("name", 1, 5) becomes
        // super.between("user.fullName", 1, 5), while between("age", 1, 5) passes "age" through
        // unchanged.
        return super.between(mapPropertyName(propertyName), lo, hi);
    }

    @Override
    public Object eq(String propertyName, Object value) throws ListingException {
        return super.eq(mapPropertyName(propertyName), value);
    }

    @Override
    public Object gt(String propertyName, Object value) throws ListingException {
        return super.gt(mapPropertyName(propertyName), value);
    }

    @Override
    public Object in(String propertyName, Collection<?> values) throws ListingException {
        return super.in(mapPropertyName(propertyName), values);
    }

    @Override
    public Object like(String propertyName, Object value) throws ListingException {
        return super.like(mapPropertyName(propertyName), value);
    }

    @Override
    public Object ilike(String propertyName, Object value) throws ListingException {
        return super.ilike(mapPropertyName(propertyName), value);
    }

    @Override
    public Object lt(String propertyName, Object value) throws ListingException {
        return super.lt(mapPropertyName(propertyName), value);
    }

    @Override
    public Object ne(String propertyName, Object value) throws ListingException {
        return super.ne(mapPropertyName(propertyName), value);
    }

    /*************************************************************************
     * Other utility method(s)
     *************************************************************************/

    protected String mapPropertyName(String propertyName) {
        // is there an alias defined?
        String mappedPropertyName = aliases.get(propertyName);
        // yes?
        if (mappedPropertyName != null) {
            // Map.get returns null both for a missing key and for a key mapped to null, so in
            // either case the external name is kept.
            propertyName = mappedPropertyName;
        }
        return propertyName;
    }
}
