package com.samsung.solution.app.base.central.web.reportmgt.helper;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONObject;
import net.obsalio.reportgenerator.ReportGenerator;
import net.obsalio.reportgenerator.ReportParameterValues;
import net.obsalio.reportgenerator.ReportParameterValuesCreator;
import net.obsalio.reportgenerator.UnsupportedReportParamEx;
import net.obsalio.solutionplatform.reportgenerator.CustomReportParameter;
import net.obsalio.solutionplatform.reportgenerator.types.StringWithId;
import net.obsalio.types.support.ValueTag;

/** Handles report parameters.*/
public class ReportParameterHelper {

  /**
   * Creates and returns a new ReportParameterValues based on provided descriptor map and report
   * generator
   */
  public static ReportParameterValues newReportParameterValues(Map<String, Object> parameters,
                                                               ReportGenerator reportGenerator) {
    ReportParameterValuesCreator c = new ReportParameterValuesCreator();
    c.putAll(reportGenerator.parameterDefaults());
    c.putSafe((ValueTag) CustomReportParameter.getInstance(), createCustomParams(parameters));
    return c.capture();
  }

  /**
   * Creates and returns a new ReportParameterValues based on provided descriptor map but without
   * using any default values
   */
  public static ReportParameterValues newReportParameterValues(Map<String, Object> parameters) {
    ReportParameterValuesCreator c = new ReportParameterValuesCreator();
    c.putSafe((ValueTag) CustomReportParameter.getInstance(), createCustomParams(parameters));
    return c.capture();
  }

  /**
   * Converts the report parameters to a byte array.
   *
   * @throws UnsupportedReportParamEx
   */
  public static byte[] reportParameterValuesAsByteArray(Map<String, Object> parameters,
                                                        ClassLoader classLoader)
      throws UnsupportedReportParamEx {
    try {
      return XStreamHelper.saveDataToXml(parameters, classLoader).getBytes("utf-8");
    } catch (UnsupportedEncodingException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Reads the {@link ReportParameterValues} from byte array and returns an instance of it.
   */
  public static ReportParameterValues newReportParameterValues(byte[] parameterValues,
                                                               ClassLoader classLoader,
                                                               ReportGenerator reportGenerator) {
    Map<String, Object> parameters;
    try {
      parameters = newReportParameters(parameterValues, classLoader);
    } catch (Exception e) {
      throw new RuntimeException(e.getMessage());
    }

    return newReportParameterValues(parameters, reportGenerator);
  }

  /**
   * Loads data from provided byte array to get a map of report parameters.
   *
   * @param parameterValues the array of report parameters in bytes.
   * @param classLoader the class loader to load the definition of values' classes.
   * @return the loaded report parameters.
   */
  public static Map<String, Object> newReportParameters(byte[] parameterValues,
                                                        ClassLoader classLoader) throws Exception {
    return XStreamHelper.loadDataFromXml(new String(parameterValues, "utf-8"), classLoader);
  }

  /**
   * Creates custom parameters.
   */
  private static StringWithId createCustomParams(Map<String, Object> parameters) {
    Map<String, Object> custom = new HashMap<String, Object>();
    if (parameters != null) {
      for (Map.Entry<String, Object> entry : parameters.entrySet()) {
        if (!entry.getKey().equals("reportType") && !entry.getKey().equals("common")) {
          custom.put(entry.getKey(), entry.getValue());
        }
      }
    }
    return new StringWithId("customParams", JSONObject.fromObject(custom).toString());
  }
}
