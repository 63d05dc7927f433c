/*
 * Maps one client restriction onto the matching method of a listing restriction factory, choosing
 * that method by the restriction's type name, and wraps the single resulting criterion in a new
 * list. The class is only used statically, since its private constructor blocks instances.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.services;

import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.listing.RestrictiontDto;

import java.util.ArrayList;
import java.util.List;

import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;

/**
 * Turns the restrictions sent by the client into criteria of a listing service.
 */
final class RestrictionCriteriaFactory
{
  private RestrictionCriteriaFactory()
  {
  }

  /**
   * Returns the criteria of the restriction, made by the given restriction factory.
   * 
   * @throws IllegalArgumentException for an unknown restriction type
   */
  static List<Object> createCriteriaList(IRestrictionFactory restrictionFactory_p, RestrictiontDto restriction_p)
      throws ListingException
  {
    List<Object> criteriaList = new ArrayList<Object>();
    String type = restriction_p.getRestrictionType();
    String propertyId = restriction_p.getPropertyId();
    Object criterion;
    // Types are compared ignoring case, so "EQ", "Eq" and "eq" all build an equality criterion on
    // the property id.
    if ("eq".equalsIgnoreCase(type))
    {
      criterion = restrictionFactory_p.eq(propertyId, restriction_p.getValue());
    }
    else if ("ne".equalsIgnoreCase(type))
    {
      criterion = restrictionFactory_p.ne(propertyId, restriction_p.getValue());
    }
    else if ("gt".equalsIgnoreCase(type))
    {
      criterion = restrictionFactory_p.gt(propertyId, restriction_p.getValue());
    }
    else if ("lt".equalsIgnoreCase(type))
    {
      criterion = restrictionFactory_p.lt(propertyId, restriction_p.getValue());
    }
    else if ("like".equalsIgnoreCase(type))
    {
      criterion = restrictionFactory_p.like(propertyId, restriction_p.getValue());
    }
    else if ("ilike".equalsIgnoreCase(type))
    {
      criterion = restrictionFactory_p.ilike(propertyId, restriction_p.getValue());
    }
    else if ("in".equalsIgnoreCase(type))
    {
      // Only "in" reads the list of values instead of the single value.
      criterion = restrictionFactory_p.in(propertyId, restriction_p.getValues());
    }
    else if ("between".equalsIgnoreCase(type))
    {
      // Passes the value and then the second value, the only branch that reads the second value.
      criterion = restrictionFactory_p.between(propertyId, restriction_p.getValue(), restriction_p.getSecondValue());
    }
    else
    {
      // A null type also lands here, because equalsIgnoreCase is false for null; for example the
      // type "ge" fails with the message ending "unknown restriction type: ge", and no list is
      // returned.
      throw new IllegalArgumentException("RestrictionCriteriaFactory: unknown restriction type: " + type);
    }
    criteriaList.add(criterion);
    return criteriaList;
  }
}
