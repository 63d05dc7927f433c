/*
 * Supplies report rows as field-name-to-value maps, one page at a time, selected by offset and
 * maximum count.
 */
package net.obsalio.solutionplatform.reportgenerator.exporter.jasper;

import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;

public interface IJasperDataSourceProvider {

	public List<Map<String, String>> getData(int firstResult, int maxResults) throws JRException;
}
