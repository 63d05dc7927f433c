/*
 * Holds a chart description (type, title, axis names, colors, multivariate flag, no-data message,
 * entries, precision) as bean properties, turns it into a JSON string and rebuilds it from one.
 * Setters assign values as given. The add methods return the model so calls can be chained, and
 * for axis names and entries they hand the typed input to ChartModelHelper. toContentString
 * serializes the bean through its getters, and newChartModel parses such a string back. Parsing
 * requires type, title and chartEntries and leaves absent optional keys at their defaults.
 */
package net.obsalio.solutionplatform.reportgenerator.model.json;

import net.obsalio.solutionplatform.reportgenerator.AxisNames;
import net.obsalio.solutionplatform.reportgenerator.ChartEntry;
import net.obsalio.solutionplatform.reportgenerator.ChartType;
import net.obsalio.solutionplatform.reportgenerator.IChartModel;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.sf.json.JSONSerializer;
import net.obsalio.solutionplatform.json.Json2Java;
import net.obsalio.solutionplatform.reportgenerator.helper.ChartModelHelper;

public class JsonChartModelImpl implements IChartModel {

    private ChartType type;

    private String title;

    private Map<String, Object> axisNames;

    private List<Object> colors;

    /**
     * Starts as false, so a parsed string without a multivariate key yields false rather than
     * null.
     */
    private Boolean multivariate = false;

    private String noDataMessage;

    private List<Object> chartEntries;

    private Integer precision;

    @Override
    public ChartType getType() {
        return this.type;
    }

    public void setType(ChartType type) {
        this.type = type;
    }

    @Override
    public JsonChartModelImpl addType(ChartType type) {
        this.type = type;
        return this;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public JsonChartModelImpl addTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public Map<String, Object> getAxisNames() {
        return this.axisNames;
    }

    @Override
    public void setAxisNames(Map<String, Object> axisNames) {
        this.axisNames = axisNames;
    }

    @Override
    public JsonChartModelImpl addAxisNames(AxisNames axisNames) {
        // Passes this model to ChartModelHelper.setAxisNames instead of assigning the field here,
        // so the stored map takes whatever shape the helper builds from the AxisNames value.
        ChartModelHelper.setAxisNames(this, axisNames);
        return this;
    }

    @Override
    public List<Object> getColors() {
        return this.colors;
    }

    public void setColors(List<Object> colors) {
        this.colors = colors;
    }

    @Override
    public JsonChartModelImpl addColor(String id, Color color) {
        // The list is created on first use, because the field stays null after construction, after
        // setColors(null) and after parsing a string with no or empty colors.
        if (this.colors == null) {
            this.colors = new ArrayList<Object>();
        }

        this.colors.add(ChartModelHelper.newColorEntry(id, color));

        return this;
    }

    @Override
    public Boolean getMultivariate() {
        return this.multivariate;
    }

    public void setMultivariate(Boolean multivariate) {
        this.multivariate = multivariate;
    }

    public IChartModel addMultivariate(Boolean multivariate) {
        this.multivariate = multivariate;
        return this;
    }

    @Override
    public String getNoDataMessage() {
        return this.noDataMessage;
    }

    public void setNoDataMessage(String message) {
        this.noDataMessage = message;
    }

    public IChartModel addNoDataMessage(String message) {
        this.setNoDataMessage(message);
        return this;
    }

    @Override
    public List<Object> getChartEntries() {
        return this.chartEntries;
    }

    @Override
    public void setChartEntries(List<Object> chartEntries) {
        this.chartEntries = chartEntries;
    }

    @Override
    public Integer getPrecision() {
        return this.precision;
    }

    public void setPrecision(Integer precision) {
        this.precision = precision;
    }

    public IChartModel addPrecision(Integer precision) {
        this.precision = precision;
        return this;
    }

    @Override
    public JsonChartModelImpl addChartEntries(List<ChartEntry> chartEntries) {
        ChartModelHelper.setChartEntries(this, chartEntries);
        return this;
    }


    /**
     * JSONObject.fromObject reads the bean getters, so the output keys are the property names
     * (type, title, axisNames, colors, and so on) that newChartModel looks up.
     */
    public String toContentString() {
        return JSONObject.fromObject(this).toString();
    }

    public static JsonChartModelImpl newChartModel(String contentString) {
        JsonChartModelImpl model = new JsonChartModelImpl();
        // The content string must hold a JSON object at the top level, since the parsed result is
        // cast to JSONObject.
        JSONObject json = (JSONObject) JSONSerializer.toJSON(contentString);
        if (!json.has("type")) {
            throw new RuntimeException("No chart type in string: " + contentString);
        }
        // The type text must match a ChartType constant name exactly, because valueOf is
        // case-sensitive and throws IllegalArgumentException for any other text.
        model.setType(ChartType.valueOf(json.getString("type")));

        if (!json.has("title")) {
            throw new RuntimeException("No chart title in string: " + contentString);
        }
        model.setTitle(json.getString("title"));

        if (json.has("multivariate")) {
            model.setMultivariate(json.getBoolean("multivariate"));
        }

        if (json.has("noDataMessage")) {
            model.setNoDataMessage(json.getString("noDataMessage"));
        }

        // Axis names are kept only when the value is a non-null JSON object. A JSON null or a
        // value of another kind leaves the model with no axis names. The object is passed to
        // Json2Java.getMap in its string form.
        if (json.has("axisNames") && json.get("axisNames") instanceof JSONObject
                && !((JSONObject) json.get("axisNames")).isNullObject()) {
            try {
                model.setAxisNames(Json2Java.getMap(json.getString("axisNames")));
            } catch (Exception e) {
                throw new RuntimeException("Get axises failed, error: " + e.getMessage(), e);
            }
        } else {
            model.setAxisNames(null);
        }

        // The colors value is expected to be a JSON array. An empty array stores null, so a model
        // with an empty color list comes back with null colors.
        if (json.has("colors") && !((JSONArray) json.get("colors")).isEmpty()) {
            try {
                model.setColors(Json2Java.getList(json.getString("colors")));
            } catch (Exception e) {
                throw new RuntimeException("Get colors failed, error: " + e.getMessage(), e);
            }
        } else {
            model.setColors(null);
        }

        if (json.has("precision")) {
            // When the key is absent, precision stays null.
            model.setPrecision(json.getInt("precision"));
        }

        // chartEntries is checked last, so this error appears only after the earlier keys have
        // parsed without error.
        if (!json.has("chartEntries")) {
            throw new RuntimeException("No chart entries in string: " + contentString);
        }
        // The entries are converted from their JSON text, and any failure is rethrown with the
        // original exception kept as the cause.
        try {
            model.setChartEntries(Json2Java.getList(json.getString("chartEntries")));
        } catch (Exception e) {
            throw new RuntimeException("Get chartEntries failed, error: " + e.getMessage(), e);
        }

        return model;
    }

}
