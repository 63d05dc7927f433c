/*
 * Converts between typed chart objects (axis names, chart entries, colors) and the generic maps
 * and lists an IChartModel stores. Each setter flattens its objects into string-keyed maps, and
 * the matching getter rebuilds objects from the same keys, so both sides must use the constants
 * below. Chart entry values are stored as text and parsed back as numbers. Colors are kept as
 * id/ARGB maps built by newColorEntry and looked up by id in getColor.
 */
package net.obsalio.solutionplatform.reportgenerator.helper;

import net.obsalio.solutionplatform.reportgenerator.AxisNames;
import net.obsalio.solutionplatform.reportgenerator.ChartEntry;
import net.obsalio.solutionplatform.reportgenerator.IChartModel;

import java.awt.Color;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ChartModelHelper {

   /**
    * Map keys shared by the setters and getters; renaming one breaks the round trip between them.
    */
   private static final String RGB = "rgb";
   private static final String ID = "id";

   private static final String COLUMN = "column";
   private static final String ROW = "row";
   
   private static final String CATEGORY = "category";
   private static final String VALUE = "value";
   

   @SuppressWarnings("unchecked")
   public static void setAxisNames(IChartModel chartModel, AxisNames axisNames) {
      // A null argument clears the axis names, which makes getAxisNames return null.
      if (axisNames == null) {
         chartModel.setAxisNames(null);
         return;
      }

      Map<String, Object> axises = new HashMap<String, Object>();
      axises.put(CATEGORY, axisNames.getCategory());
      axises.put(VALUE, axisNames.getNumber());

      chartModel.setAxisNames(axises);
   }

   @SuppressWarnings("unchecked")
   public static AxisNames getAxisNames(IChartModel chartModel) {
      Map<String, Object> axises = chartModel.getAxisNames();
      return (axises != null) ? new AxisNames((String)axises.get(CATEGORY), (String)axises.get(VALUE)) : null;
   }

   @SuppressWarnings("unchecked")
   public static void setChartEntries(IChartModel chartModel, List<ChartEntry> chartEntries) {
      if (chartEntries == null) {
         chartModel.setChartEntries(null);
         return;
      }

      List<Object> entries = new ArrayList<Object>();
      for (ChartEntry chartEntry : chartEntries) {
         Map<String, String> entry = new HashMap<String, String>();

         // Keys are stored as strings, so getChartEntries hands them back as Strings whatever
         // their original type.
         entry.put(ROW, String.valueOf(chartEntry.getRowKey()));
         entry.put(COLUMN, String.valueOf(chartEntry.getColumnKey()));
         entry.put(VALUE, String.valueOf(chartEntry.getValue()));

         entries.add(entry);
      }
      chartModel.setChartEntries(entries);
   }

   @SuppressWarnings("unchecked")
   public static List<ChartEntry> getChartEntries(IChartModel chartModel) {
      List<ChartEntry> chartEntries = new ArrayList<ChartEntry>();

      // Unlike getAxisNames there is no null check, so the model must hold an entry list.
      Iterator<Object> iter = chartModel.getChartEntries().iterator();
      while (iter.hasNext()) {
         Map<String, String> entry = (Map<String, String>)iter.next();

         Number value;
         try {
            // Values are stored with String.valueOf, so parse them locale-independently.
            value = NumberFormat.getNumberInstance(Locale.ROOT).parse(entry.get(VALUE));
         } catch (ParseException e) {
            throw new RuntimeException("Number parse failed, error: " + e.getMessage());
         }

         chartEntries.add(new ChartEntry(entry.get(ROW), entry.get(COLUMN), value));
      }

      return chartEntries;
   }

   @SuppressWarnings("unchecked")
   public static Map<String, Object> newColorEntry(String id, Color color) {
      Map<String, Object> entry = new HashMap<String, Object>();
      entry.put(ID, id);
      // getRGB packs alpha into the top byte, and getColor rebuilds with hasAlpha true so
      // transparency survives.
      entry.put(RGB, color.getRGB());
      return entry;
   }

   @SuppressWarnings("unchecked")
   public static Color getColor(IChartModel chartModel, Comparable<?> key) {
      List<Object> colorEntries = chartModel.getColors();

      // A null or empty key selects the first color entry, so the color list must not be empty
      // here.
      if (key == null || key.equals("")) {
         Map<String, Object> entry = (Map<String, Object>)colorEntries.get(0);
         int rgb = (Integer)entry.get(RGB);
         return new Color(rgb, true);
      }

      Color color = null;
      Iterator<Object> iter = colorEntries.iterator();
      while (iter.hasNext()) {
         Map<String, Object> entry = (Map<String, Object>)iter.next();
         // Stored ids are compared with equals against the key, and null is returned when nothing
         // matches.
         if (entry.get(ID).equals(key)) {
            int rgb = (Integer)entry.get(RGB);
            color = new Color(rgb, true);
            break;
         }
      }

      return color;
   }

   public static String getValueString(Number value, Integer precision, Locale locale) {
      NumberFormat f = NumberFormat.getInstance(locale);
      // Precision applies only to Float and Double, and null means zero digits: 2.567 with
      // precision 1 gives "2.6" in Locale.US, while Integer 12345 prints in full as "12,345".
      if (value instanceof Float || value instanceof Double) {
         f.setMaximumFractionDigits((precision != null) ? precision : 0);
      }
      return f.format(value);
   }

}
