/*
 * Declares four named string properties, each created with a date format pattern as its value
 * through createPropertyWithValue, and gathers them into one fixed list so callers can walk every
 * format without naming each one.
 */
package net.obsalio.solutionplatform.reportgenerator.controller;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

/**
 *
 * List of date format properties.
 */
public interface IDateFormatList {

  IProperty<String> FormatMdy = new PropertyImpl<String>("FormatMdy").createPropertyWithValue("MMM dd, yyyy");
  IProperty<String> FormatHmsMdy = new PropertyImpl<String>("FormatHmsMdy").createPropertyWithValue("[hh:mm:ss]/[MMM dd, yyyy]");
  IProperty<String> FormatYMdHms = new PropertyImpl<String>("FormatYMdHms").createPropertyWithValue("yyyy/MM/dd (HH:mm:ss)");
  IProperty<String> FormatDMY = new PropertyImpl<String>("FormatDMY").createPropertyWithValue("dd.MM.yyyy");

  /**
   * Lists the four formats in declaration order and cannot be modified; a new format constant only
   * appears to callers of this list if it is added here too.
   */
  List<IProperty<?>> PROPERTY_IDS = Collections.unmodifiableList(Arrays.<IProperty<?>>asList(FormatMdy, FormatHmsMdy, FormatYMdHms, FormatDMY));
}
