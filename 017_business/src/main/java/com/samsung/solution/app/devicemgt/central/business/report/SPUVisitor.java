/*
 * Visitor over a paper-usage summary that, for each job, color, duplex and size combination it is
 * given, puts a localized label into the shared map. The label is stored under the field name that
 * SummaryPaperUsage builds from the prefix and the same four parts.
 */
package com.samsung.solution.app.devicemgt.central.business.report;

import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.SummaryPaperUsage;

import java.util.Map;

public class SPUVisitor implements SummaryPaperUsage.IVisitor {
	private final PropertyLocalizer propertyLocalizer;
	private final Map<String, String> map;
	private final String prefix;


	public SPUVisitor(PropertyLocalizer propertyLocalizer,  Map<String, String> map, String prefix) {
		this.propertyLocalizer = propertyLocalizer;
		this.map = map;
		this.prefix = prefix;
	}

	public void visit(String job,String color,String duplex,String size) {
		// Each non-null part is appended after a dot to this fixed base key; for example, job
		// "print", color null, duplex "simplex" and size "A4" give the base followed by
		// ".print.simplex.A4".
		StringBuilder resourceName = new StringBuilder("devicemgt.central.business.report.columns");
		if (job != null) {
			resourceName.append(".");
			resourceName.append(job);
		}
		if (color != null) {
			if (resourceName.length() > 0) {
				resourceName.append(".");
			}
			resourceName.append(color);
		}
		if (duplex != null) {
			if (resourceName.length() > 0) {
				resourceName.append(".");
			}
			resourceName.append(duplex);
		}
		if (size != null) {
			if (resourceName.length() > 0) {
				resourceName.append(".");
			}
			resourceName.append(size);
		}
		// A key missing from the resource bundle stores the key itself as the label; a later visit
		// that produces the same field name overwrites the earlier entry.
		map.put(SummaryPaperUsage.generateFieldName(prefix, job, color, duplex, size),
				propertyLocalizer.getResourceString(resourceName.toString()));
	}
}
