/*
 * Adapts an iterator of field-name-to-value maps into a JasperReports data source, exposing one
 * map per report row.
 */
package net.obsalio.solutionplatform.reportgenerator.exporter.jasper;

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

		// Starts with an empty record, so getFieldValue returns null rather than failing if it is
		// called before the first next.
		record = new HashMap<String, String>();
	}

	@Override
	public boolean next() throws JRException {
		if (!iterator.hasNext()) {
			return false;
		}

		record = iterator.next();

		return true;
	}

	@Override
	public Object getFieldValue(JRField field) throws JRException {
		// A field name missing from the current row yields null.
		return record.get(field.getName());
	}
}
