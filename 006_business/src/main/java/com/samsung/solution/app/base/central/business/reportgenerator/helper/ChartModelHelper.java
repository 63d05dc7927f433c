/*
 * Converts chart data between typed objects (AxisNames, ChartEntry lists, Color) and the untyped
 * maps and lists an IChartModel holds, with each set/get pair writing and reading the same map
 * keys. Chart entries are stored as text and parsed back as numbers, and values can be formatted
 * for display in a chosen locale.
 */
package com.samsung.solution.app.base.central.business.reportgenerator.helper;

import java.awt.Color;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.obsalio.solutionplatform.reportgenerator.AxisNames;
import net.obsalio.solutionplatform.reportgenerator.ChartEntry;
import net.obsalio.solutionplatform.reportgenerator.IChartModel;

public class ChartModelHelper {
    private static final String RGB = "rgb";
    private static final String ID = "id";

    private static final String COLUMN = "column";
    private static final String ROW = "row";
    private static final String CATEGORY = "category";
    private static final String VALUE = "value";

    /**
     * A null AxisNames clears the model's axis names; otherwise the number axis name is stored
     * under the "value" key, where getAxisNames reads it.
     */
    public static void setAxisNames(IChartModel chartModel, AxisNames axisNames) {
        if (axisNames == null) {
            chartModel.setAxisNames(null);
            return;
        }
        Map<String, Object> axises = new HashMap<>();
        axises.put(CATEGORY, axisNames.getCategory());
        axises.put(VALUE, axisNames.getNumber());
        chartModel.setAxisNames(axises);
    }

    public static AxisNames getAxisNames(IChartModel chartModel) {
        Map<String, Object> axises = chartModel.getAxisNames();
        return axises != null ? new AxisNames((String) axises.get(CATEGORY), (String) axises.get(VALUE)) : null;
    }

    /**
     * Keys and values are stored as their String.valueOf text, so getChartEntries returns String
     * row and column keys whatever their type was here.
     */
    public static void setChartEntries(IChartModel chartModel, List<ChartEntry> chartEntries) {
        if (chartEntries == null) {
            chartModel.setChartEntries(null);
            return;
        }
        List<Object> entries = new ArrayList<>();
        for (ChartEntry chartEntry : chartEntries) {
            Map<String, String> entry = new HashMap<>();
            entry.put(ROW, String.valueOf(chartEntry.getRowKey()));
            entry.put(COLUMN, String.valueOf(chartEntry.getColumnKey()));
            entry.put(VALUE, String.valueOf(chartEntry.getValue()));
            entries.add(entry);
        }
        chartModel.setChartEntries(entries);
    }

    /**
     * Each list element must be a map as written by setChartEntries; the parsed value is a Long
     * for integral text ("3" gives 3L) and a Double otherwise ("2.5").
     */
    public static List<ChartEntry> getChartEntries(IChartModel chartModel) {
        List<ChartEntry> chartEntries = new ArrayList<>();
        for (Object chartEntryObject : chartModel.getChartEntries()) {
            @SuppressWarnings("unchecked")
            Map<String, String> entry = (Map<String, String>) chartEntryObject;
            Number value;
            try {
                // Uses a locale-neutral format, matching the dot decimals written by
                // setChartEntries.
                value = NumberFormat.getNumberInstance(Locale.ROOT).parse(entry.get(VALUE));
            } catch (ParseException e) {
                throw new RuntimeException("Number parse failed, error: " + e.getMessage());
            }
            chartEntries.add(new ChartEntry(entry.get(ROW), entry.get(COLUMN), value));
        }
        return chartEntries;
    }

    /**
     * getRGB packs alpha into the top byte (opaque red is 0xFFFF0000), which getColor keeps by
     * building the Color with hasalpha true.
     */
    public static Map<String, Object> newColorEntry(String id, Color color) {
        Map<String, Object> entry = new HashMap<>();
        entry.put(ID, id);
        entry.put(RGB, color.getRGB());
        return entry;
    }

    /**
     * A null key takes the first entry, so the list must then be non-empty; otherwise the first
     * entry whose id equals the key wins, null means no match, and only a String key can match ids
     * written by newColorEntry.
     */
    public static Color getColor(IChartModel chartModel, Comparable key) {
        List<Object> colorEntries = chartModel.getColors();
        if (key == null) {
            @SuppressWarnings("unchecked")
            Map<String, Object> entry = (Map<String, Object>) colorEntries.get(0);
            int rgb = (Integer) entry.get(RGB);
            return new Color(rgb, true);
        }
        Color color = null;
        for (Object colorEntryObject : colorEntries) {
            @SuppressWarnings("unchecked")
            Map<String, Object> entry = (Map<String, Object>) colorEntryObject;
            if (entry.get(ID).equals(key)) {
                int rgb = (Integer) entry.get(RGB);
                color = new Color(rgb, true);
                break;
            }
        }
        return color;
    }

    /**
     * Only Float and Double values get the fraction limit, and a null precision means no decimals:
     * 1234.567 with precision 2 gives "1,234.57" in Locale.US, and 2.5 with null precision gives
     * "2" by half-even rounding.
     */
    public static String getValueString(Number value, Integer precision, Locale locale) {
        NumberFormat f = NumberFormat.getInstance(locale);
        if (value instanceof Float || value instanceof Double) {
            f.setMaximumFractionDigits((precision != null) ? precision.intValue() : 0);
        }
        return f.format(value);
    }
}
