package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.listing;

import java.util.Collection;

/**
 * POJO representation of one listing restriction: a property, the kind of restriction (eq, ne,
 * gt, lt, like, ilike, in, between) and its value(s).
 */
public class RestrictiontDto
{
  private String propertyId;
  private String restrictionType;
  private Object value;
  private Object secondValue;
  private Collection<?> values;

  public String getPropertyId()
  {
    return this.propertyId;
  }

  public void setPropertyId(String propertyId_p)
  {
    this.propertyId = propertyId_p;
  }

  public String getRestrictionType()
  {
    return this.restrictionType;
  }

  public void setRestrictionType(String restrictionType_p)
  {
    this.restrictionType = restrictionType_p;
  }

  public Object getValue()
  {
    return this.value;
  }

  public void setValue(Object value_p)
  {
    this.value = value_p;
  }

  /**
   * Upper bound of a between restriction.
   */
  public Object getSecondValue()
  {
    return this.secondValue;
  }

  public void setSecondValue(Object secondValue_p)
  {
    this.secondValue = secondValue_p;
  }

  /**
   * Values of an in restriction.
   */
  public Collection<?> getValues()
  {
    return this.values;
  }

  public void setValues(Collection<?> values_p)
  {
    this.values = values_p;
  }
}
