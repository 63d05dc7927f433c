/*
 * Does for a ValueSetMap what the ValueMap proxy does, but builds on BeanProxy. Tags present in
 * the set map become property names after removing the descriptor's excludes. Reads return the
 * value stored under the tag named, or null, and writes go through ValueTagHelper.putSafe. A
 * non-null object that is not a ValueSetMap makes every method throw a RuntimeException.
 */
package com.samsung.solution.app.base.central.web.reportmgt.proxy;

import com.samsung.solution.app.base.central.web.reportmgt.helper.ValueTagHelper;

import flex.messaging.io.BeanProxy;

import java.util.ArrayList;
import java.util.List;

import net.obsalio.types.support.ValueSetMap;
import net.obsalio.types.support.ValueTag;

/**
 * Implementation of {@link BeanProxy} for {@link ValueSetMap}.
 */
public class ValueSetMapProxy extends BeanProxy {

  private static final long serialVersionUID = -5654712628663589220L;

  /**
   * Allows the proxy to be created without a target instance.
   */
  public ValueSetMapProxy() {
    // left empty intentionally
  }

  public ValueSetMapProxy(Object instance) {
    super(instance);
  }

  @Override
  public List getPropertyNames(Object instance) {
    if (instance == null) {
      return null;
    }

    List propertyNames = null;
    List excludes = null;

    // The per-instance excludes win, with the general excludes list as the fallback when none are
    // set for this object.
    if (descriptor != null) {
      excludes = descriptor.getExcludesForInstance(instance);
      if (excludes == null) {
        excludes = descriptor.getExcludes();
      }
    }

    if (!(instance instanceof ValueSetMap)) {
      throw new RuntimeException("Use this proxy for ValueSetMap only");
    }
    ValueSetMap u = (ValueSetMap) instance;

    // For a map with no tags the result is null, not an empty list.
    if (u.size() > 0) {
      propertyNames = new ArrayList(u.size());
      for (ValueTag<?, ?> key : u.allTags()) {
        // Excludes are matched against tag unique names, since those are the property names
        // returned.
        if (excludes != null && excludes.contains(key.getUniqueName())) {
          continue;
        }
        propertyNames.add(key.getUniqueName());
      }
    }
    return propertyNames;
  }

  @Override
  public Object getValue(Object instance, String propertyName) {
    // Null instance or null property name gives null without any lookup.
    if ((instance != null) && (propertyName != null)) {
      if (!(instance instanceof ValueSetMap)) {
        throw new RuntimeException("Use this proxy for ValueSetMap only");
      }
      ValueSetMap u = (ValueSetMap) instance;

      ValueTag<?, ?> tagByName = ValueTag.getByUniqueName(propertyName);
      if (tagByName == null) {
        throw new RuntimeException("No ValueTag with unique name: " + propertyName);
      }

      // A tag that exists but has no entry in this map reads as null.
      return u.containsTagUnchecked(tagByName) ? u.getUnchecked(tagByName) : null;
    } else {
      return null;
    }
  }

  @Override
  public void setValue(Object instance, String propertyName, Object value) {
    // Null instance or null property name makes this a no-op.
    if (instance != null && propertyName != null) {
      // The unknown-name check comes before the type check, so a bad name is reported first.
      ValueTag<?, ?> tagByName = ValueTag.getByUniqueName(propertyName);

      if (tagByName == null) {
        throw new RuntimeException("No ValueTag with unique name: " + propertyName);
      }

      if (!(instance instanceof ValueSetMap)) {
        throw new RuntimeException("Use this proxy for valueSetMap only");
      }
      ValueSetMap u = (ValueSetMap) instance;
      // putSafe picks a put overload on the ValueSetMap by reflection from the tag's class and
      // typeClass, not from the value's type.
      ValueTagHelper.putSafe(u, tagByName, value);
      return;
    }
  }

  @Override
  protected String getClassName(Object instance) {
    if (instance == null) {
      return null;
    }
    if (!(instance instanceof ValueSetMap)) {
      throw new RuntimeException("Use this proxy for valueSetMap only");
    }
    ValueSetMap u = (ValueSetMap) instance;
    // The concrete class name is returned, so subclasses report their own name.
    return u.getClass().getName();
  }
}
