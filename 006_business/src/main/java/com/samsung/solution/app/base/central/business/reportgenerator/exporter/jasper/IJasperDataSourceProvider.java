package com.samsung.solution.app.base.central.business.reportgenerator.exporter.jasper;

import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;

/**
 * For data feeding into a Jasper report.
 */
public interface IJasperDataSourceProvider {
    /**
     * Supplies one page of rows, each row mapping field names to values, starting at firstResult
     * with at most maxResult rows.
     */
    List<Map<String, String>> getData(int firstResult, int maxResult) throws JRException;
}
