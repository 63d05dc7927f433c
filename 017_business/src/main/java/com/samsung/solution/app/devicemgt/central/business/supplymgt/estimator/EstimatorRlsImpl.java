/*
 * Collects dated measurements and hands them to the timeseries RLS routine to predict a date,
 * which it returns as epoch milliseconds. addMeasure appends to two parallel lists,
 * getEstimationResult turns them into the arrays CalcData takes, and cleanHistory empties both
 * lists. Weekend measurements are dropped. toString dumps the history, and EstimatorLogDecorator
 * logs that text as its history section.
 */
package com.samsung.solution.app.devicemgt.central.business.supplymgt.estimator;

import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.estimator.IEstimator;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Vector;
import java.util.logging.Logger;

import timeseries.CalcData;
import timeseries.Node;
import timeseries.RLS;
import timeseries.TSException;

/**
 * <p>
 * Implementation of an estimation algorithm
 * The class implements Recursive Least Squares algorithm to make a prognosis.
 * </p>
 */
public class EstimatorRlsImpl implements IEstimator { 
    private static final Logger logger = Logger.getLogger(EstimatorRlsImpl.class.getName());
    /**
     * measurePoints and measureResults are parallel lists: index i of each describes the same
     * measurement. They are only ever added to or cleared together.
     */
    private List<Calendar> measurePoints = new ArrayList<>();
    private List<Double> measureResults = new ArrayList<>();
        
    /**
     * toArray into a GregorianCalendar array requires every stored Calendar to be a
     * GregorianCalendar instance; any other Calendar subclass would raise ArrayStoreException
     * here.
     */
    private GregorianCalendar[] getX() {
        return measurePoints.toArray(new GregorianCalendar[measurePoints.size()]);
    }

    /**
     * Unboxes the stored results in insertion order, so y[i] matches getX()[i].
     */
    private double[] getY() {
        double[] y = new double[measureResults.size()];
        int i = 0;
        for (Double v : measureResults) {
            y[i++] = v;
        }
        return y;
    }

    @Override
    public void addMeasure(Calendar measurePoint, Long measureResult) {
        // A Saturday or Sunday point is rejected before either list changes, which keeps the lists
        // aligned. measureResult must be non-null, because unboxing it into a double throws
        // NullPointerException.
        int weekday = measurePoint.get(Calendar.DAY_OF_WEEK);
        if (weekday == Calendar.SATURDAY || weekday == Calendar.SUNDAY) {
            logger.warning("Weekends not supported, measurePoint: " + measurePoint);
        } else {
            measurePoints.add(measurePoint);
            measureResults.add(Double.valueOf(measureResult));
        }
    }

    @Override
    public void cleanHistory() {
        measurePoints.clear();
        measureResults.clear();
    }

    @Override
    public Long getEstimationResult() {
        // An empty history returns null without building CalcData or calling RLS.
        if (measurePoints.isEmpty()) {
            logger.warning("No points to estimation");
            return null;
        }
        try {
            CalcData calcData = new CalcData("", getY(), getX(), new GregorianCalendar[0]);
            RLS rls = new RLS(calcData);
            @SuppressWarnings("rawtypes")
            Vector v = rls.evaluate(calcData, null);
            // An empty RLS output also yields null, so callers cannot tell it apart from an empty
            // history.
            if (v.size() == 0) {
                return null;
            }
            // only the last element holds the estimated date
            return ((Node)v.elementAt(v.size() - 1)).getDate().getTime().getTime();
        } catch (TSException e) {
            // A TSException is logged together with the current history and falls through to the
            // final null.
            logger.severe("CalcData failure: this: " + this + ", exception: " + e);
        }
        return null;
    }
    
    /**
     * Dates are formatted to the second and results are truncated to long, with CRLF line endings
     * to match the decorator's log record.
     */
    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder();
        buf.append("measurePoints:\r\n");
        int i = 0;
        DateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (Calendar entry : measurePoints) {
            buf.append("entry#").append(i++).append(": ").append(dateFormatter.format(entry.getTime())).append("\r\n");
        }
        buf.append("measureResults:\r\n");
        i = 0;
        for (Double entry : measureResults) {
            buf.append("entry#").append(i++).append(": ").append(entry.longValue()).append("\r\n");
        }
        return buf.toString();
    }
}
