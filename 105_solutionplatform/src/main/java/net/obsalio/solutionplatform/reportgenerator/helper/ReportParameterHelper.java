/*
 * Turns a flat parameter map into ReportParameterValues for the report generator, and moves such
 * maps to and from UTF-8 XStream XML bytes. Every map is folded into one custom parameter.
 * createCustomParams drops the reportType and common keys and stores the rest as a JSON string
 * with the id customParams. The byte-array overload decodes the XML back into a map and then
 * follows the same path as the map overload.
 */
package net.obsalio.solutionplatform.reportgenerator.helper;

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

public class ReportParameterHelper {

   public static ReportParameterValues newReportParameterValues(
      Map<String, Object> parameters,
      ReportGenerator reportGenerator) {

      ReportParameterValuesCreator c = new ReportParameterValuesCreator();

      // add default parameters
      c.putAll(reportGenerator.parameterDefaults());
      // add custom parameter
      c.putSafe(CustomReportParameter.getInstance(), createCustomParams(parameters));

      return c.capture();
   }


   /**
    * Unlike the overload above, this adds no generator defaults; the result holds only the custom
    * parameter.
    */
   public static ReportParameterValues newReportParameterValues(Map<String, Object> parameters) {
      ReportParameterValuesCreator c = new ReportParameterValuesCreator();
      // add custom parameter
      c.putSafe(CustomReportParameter.getInstance(), createCustomParams(parameters));
      return c.capture();
   }


   public static byte[] reportParameterValuesAsByteArray(
      Map<String, Object> parameters,
      ClassLoader classLoader)
      throws UnsupportedReportParamEx {

      try {
         return XStreamHelper.saveDataToXml(parameters, classLoader).getBytes("utf-8");
      } catch (UnsupportedEncodingException e) {
         throw new RuntimeException(e);
      }
   }


   public static ReportParameterValues newReportParameterValues(
      byte[] parameterValues,
      ClassLoader classLoader,
      ReportGenerator reportGenerator) {

      Map<String, Object> parameters;
      try {
         parameters = newReportParameters(parameterValues, classLoader);
      } catch (Exception e) {
         // Any failure, including an XML decode error, is rethrown with its message only, and the
         // cause is not attached.
         throw new RuntimeException(e.getMessage());
      }

      return newReportParameterValues(parameters, reportGenerator);
   }

   public static Map<String, Object> newReportParameters(
      byte[] parameterValues,
      ClassLoader classLoader)
      throws Exception {

      // The cast is unchecked, so the XML must decode to a map, which is the shape
      // reportParameterValuesAsByteArray writes.
      return (Map<String, Object>)XStreamHelper.loadDataFromXmlString(
         new String(parameterValues, "utf-8"),
         classLoader);
   }

   private static StringWithId createCustomParams(Map<String, Object> parameters) {
      Map<String, Object> custom = new HashMap<String, Object>();
      // A null map yields an empty JSON object.
      if (parameters != null) {
         for (Map.Entry<String, Object> entry : parameters.entrySet()) {
            // For example, {reportType: "sales", top: 10} becomes the JSON {"top":10}.
            if (!entry.getKey().equals("reportType") && !entry.getKey().equals("common")) {
               custom.put(entry.getKey(), entry.getValue());
            }
         }
      }
      return new StringWithId("customParams", JSONObject.fromObject(custom).toString());
   }
}
