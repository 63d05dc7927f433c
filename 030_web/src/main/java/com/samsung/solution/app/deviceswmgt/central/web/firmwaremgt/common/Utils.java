/*
 * Helpers that turn UI request values into scheduler and task-history query types.
 * convertToRecurringType maps a recurrence name to RecurringIntervalEnum. Every populateFilter
 * overload delegates to the four-argument form, which adds one column-to-value entry to a filter
 * map, optionally translating the value through a name map such as the one
 * getActionStatusValuesMapping builds.
 */
package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.common;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionStateEnum;

import java.util.HashMap;
import java.util.Map;

import net.obsalio.scheduler.RecurringIntervalEnum;

public class Utils {

  /**
   * Converts UI compatible string to recurring enum
   * 
   * @param strType the UI recurring type name
   * @return the matching recurring interval, OnceNotScheduled if none matches
   */
  public static RecurringIntervalEnum convertToRecurringType(String strType) {
    // strType must not be null, since equalsIgnoreCase is called on it. Matching ignores case, so
    // "daily" gives Daily, and any unmatched name such as "Hourly" falls through to
    // OnceNotScheduled.
    RecurringIntervalEnum result = null;

    if (strType.equalsIgnoreCase("OnceScheduled")) {

      result = RecurringIntervalEnum.OnceScheduled;
    } else if (strType.equalsIgnoreCase("Daily")) {

      result = RecurringIntervalEnum.Daily;
    } else if (strType.equalsIgnoreCase("Weekly")) {

      result = RecurringIntervalEnum.Weekly;
    } else if (strType.equalsIgnoreCase("Monthly")) {

      result = RecurringIntervalEnum.Monthly;
    } else {

      result = RecurringIntervalEnum.OnceNotScheduled;
    }

    return result;
  }

  /**
   * With valuesMap, value is matched against its keys ignoring case, so "failed" picks the
   * "Failed" entry. With no match or a null value, nothing is added and filter comes back as
   * given, possibly null. Without valuesMap, a non-null value is stored unchanged.
   */
  public static Map<String, String> populateFilter(Map<String, String> filter, String columnName,
      String value, Map<String, String> valuesMap) {
    String val = null;
    if (null != valuesMap) {

      for (String key : valuesMap.keySet()) {

        if (key.equalsIgnoreCase(value)) {

          val = valuesMap.get(key);
          break;
        }
      }
    } else {

      val = value;
    }

    if (null != val) {

      // The map is created only when there is an entry to add. A map passed in is changed in place
      // and also returned.
      if (null == filter) {

        filter = new HashMap<String, String>();
      }

      filter.put(columnName, val);
    }

    return filter;
  }

  public static Map<String, String> populateFilter(Map<String, String> filter, String columnName,
      String value) {

    return Utils.populateFilter(filter, columnName, value, null);
  }

  public static Map<String, String> populateFilter(String columnName, String value) {

    return Utils.populateFilter(null, columnName, value, null);
  }

  public static Map<String, String> populateFilter(String columnName, String value,
      Map<String, String> valuesMap) {

    return Utils.populateFilter(null, columnName, value, valuesMap);
  }

  /**
   * Maps UI action status names to action state values.
   * 
   * @return the status mapping
   */
  public static Map<String, String> getActionStatusValuesMapping() {

    // Map enums
    final Map<String, String> statusEnumMapping = new HashMap<String, String>();
    // A new map is built on each call. Its keys are the UI status names that populateFilter
    // matches ignoring case.
    statusEnumMapping.put("Waiting", ActionStateEnum.WAITING.toString());
    statusEnumMapping.put("In_Progress", ActionStateEnum.IN_PROGRESS.toString());
    statusEnumMapping.put("Stopped", ActionStateEnum.STOPPED.toString());
    statusEnumMapping.put("Failed", ActionStateEnum.FAILED.toString());
    statusEnumMapping.put("Succeed", ActionStateEnum.SUCCEED.toString());

    return statusEnumMapping;
  }
}
