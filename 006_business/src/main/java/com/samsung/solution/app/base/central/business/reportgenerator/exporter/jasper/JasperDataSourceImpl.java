/*
 * Adapts an iterator of string maps into a Jasper data source. Each call to next() advances to the
 * next map, and each field is read from the current map by the field's name.
 */
package com.samsung.solution.app.base.central.business.reportgenerator.exporter.jasper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

public class JasperDataSourceImpl implements JRDataSource {

    private Iterator<Map<String, String>> iterator;
    private Map<String, String> record;

    public JasperDataSourceImpl(Iterator<Map<String, String>> iterator) {
        this.iterator = iterator;
        // Starting with an empty map means getFieldValue called before the first next() returns
        // null rather than failing.
        this.record = new HashMap<String, String>();
    }

    public boolean next() throws JRException {
        if (!iterator.hasNext()) {
            return false;
        }
        record = iterator.next();
        return true;
    }

    public Object getFieldValue(JRField field) throws JRException {
        // A field name missing from the current map gives null for that field.
        return record.get(field.getName());
    }
}
