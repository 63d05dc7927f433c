/*
 * Holds one chart's settings in JSON-friendly form, as plain maps and lists rather than typed
 * objects, and converts them to and from a JSON string. Values are set through plain setters,
 * through chainable add methods that return this, or through ChartModelHelper, which packs typed
 * axis names, colors and entries. toContentString writes the bean properties out, and
 * newChartModel reads them back, requiring type, title and chartEntries.
 */
package com.samsung.solution.app.base.central.business.reportgenerator.model.json;

import com.samsung.solution.app.base.central.business.reportgenerator.helper.ChartModelHelper;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.sf.json.JSONSerializer;
import net.obsalio.solutionplatform.json.Json2Java;
import net.obsalio.solutionplatform.reportgenerator.AxisNames;
import net.obsalio.solutionplatform.reportgenerator.ChartEntry;
import net.obsalio.solutionplatform.reportgenerator.ChartType;
import net.obsalio.solutionplatform.reportgenerator.IChartModel;

public class JsonChartModelImpl implements IChartModel {
    private ChartType type;
    private String title;
    /**
     * Map with "category" and "value" keys as written by ChartModelHelper, or null when no axis
     * names are set.
     */
    private Map<String, Object> axisNames;
    /**
     * Each element is an id/rgb map; the list is created lazily by addColor.
     */
    private List<Object> colors;
    /**
     * Defaults to false and keeps that value when parsed JSON has no multivariate key.
     */
    private Boolean multivariate = false;
    private String noDataMessage;
    /**
     * List of row/column/value string maps. The parser rejects content without this key.
     */
    private List<Object> chartEntries;
    private Integer precision;

    public ChartType getType() {
        return type;
    }

    public void setType(ChartType type) {
        this.type = type;
    }

    /**
     * Chainable form of setType, so calls such as new JsonChartModelImpl().addType(t).addTitle(s)
     * can be written in one expression.
     */
    public JsonChartModelImpl addType(ChartType type) {
        this.type = type;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public JsonChartModelImpl addTitle(String title) {
        this.title = title;
        return this;
    }

    public Map<String, Object> getAxisNames() {
        return axisNames;
    }

    public void setAxisNames(Map<String, Object> axisNames) {
        this.axisNames = axisNames;
    }

    public JsonChartModelImpl addAxisNames(AxisNames axisNames) {
        ChartModelHelper.setAxisNames(this, axisNames);
        return this;
    }

    public List<Object> getColors() {
        return colors;
    }

    public void setColors(List<Object> colors) {
        this.colors = colors;
    }

    /**
     * Creates the list on first use and then appends. Adding the same id twice yields two entries,
     * and getColor finds the earlier one.
     */
    public JsonChartModelImpl addColor(String id, Color color) {
        if (colors == null) {
            colors = new ArrayList<>();
        }
        colors.add(ChartModelHelper.newColorEntry(id, color));
        return this;
    }

    public Boolean getMultivariate() {
        return multivariate;
    }

    public void setMultivariate(Boolean multivariate) {
        this.multivariate = multivariate;
    }

    /**
     * Returns this typed as IChartModel, unlike addType or addColor, which return the concrete
     * class.
     */
    public IChartModel addMultivariate(Boolean multivariate) {
        this.multivariate = multivariate;
        return this;
    }

    public String getNoDataMessage() {
        return noDataMessage;
    }

    public void setNoDataMessage(String message) {
        noDataMessage = message;
    }

    public IChartModel addNoDataMessage(String message) {
        setNoDataMessage(message);
        return this;
    }

    public List<Object> getChartEntries() {
        return chartEntries;
    }

    public void setChartEntries(List<Object> chartEntries) {
        this.chartEntries = chartEntries;
    }

    public Integer getPrecision() {
        return precision;
    }

    public void setPrecision(Integer precision) {
        this.precision = precision;
    }

    public IChartModel addPrecision(Integer precision) {
        this.precision = precision;
        return this;
    }

    public JsonChartModelImpl addChartEntries(List<ChartEntry> chartEntries) {
        ChartModelHelper.setChartEntries(this, chartEntries);
        return this;
    }

    /**
     * JSONObject.fromObject reads the bean getters, so each get method becomes a key with the same
     * name that newChartModel later looks up.
     */
    public String toContentString() {
        // serialize this model to a JSON string
        return JSONObject.fromObject(this).toString();
    }

    /**
     * Parses a content string into a model, throwing RuntimeException when type, title or
     * chartEntries is missing; every other key is optional.
     */
    public static JsonChartModelImpl newChartModel(String contentString) {
        JsonChartModelImpl model = new JsonChartModelImpl();
        JSONObject json = (JSONObject) JSONSerializer.toJSON(contentString);
        if (json.has("type")) {
            // ChartType.valueOf needs the exact enum constant name and throws
            // IllegalArgumentException for any other text.
            model.type = ChartType.valueOf(json.getString("type"));
        } else {
            throw new RuntimeException("No chart type in string: " + contentString);
        }
        if (json.has("title")) {
            model.title = json.getString("title");
        } else {
            throw new RuntimeException("No chart title in string: " + contentString);
        }
        if (json.has("multivariate")) {
            model.multivariate = json.getBoolean("multivariate");
        }
        if (json.has("noDataMessage")) {
            model.noDataMessage = json.getString("noDataMessage");
        }
        // A JSON null for axisNames loads as null; otherwise the value must be a JSON object, or
        // the cast fails.
        if (json.has("axisNames") && !((JSONObject) json.get("axisNames")).isNullObject()) {
            try {
                model.axisNames = Json2Java.getMap(json.getString("axisNames"));
            } catch (Exception e) {
                throw new RuntimeException("Get axises failed, error: " + e.getMessage(), e);
            }
        } else {
            model.axisNames = null;
        }
        // An empty colors array loads as null, the same as a missing key; a non-array value makes
        // the cast fail.
        if (json.has("colors") && !((JSONArray) json.get("colors")).isEmpty()) {
            try {
                model.colors = Json2Java.getList(json.getString("colors"));
            } catch (Exception e) {
                throw new RuntimeException("Get colors failed, error: " + e.getMessage(), e);
            }
        } else {
            model.colors = null;
        }
        // precision stays null when the key is absent.
        if (json.has("precision")) {
            model.precision = json.getInt("precision");
        }
        if (json.has("chartEntries")) {
            try {
                model.chartEntries = Json2Java.getList(json.getString("chartEntries"));
            } catch (Exception e) {
                throw new RuntimeException("Get chartEntries failed, error: " + e.getMessage(), e);
            }
        } else {
            throw new RuntimeException("No chart entries in string: " + contentString);
        }
        return model;
    }
}
