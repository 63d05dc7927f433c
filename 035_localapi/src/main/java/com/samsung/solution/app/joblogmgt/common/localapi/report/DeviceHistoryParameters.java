/*
 * Adds a reporting period to the device report parameters. init reads a from/to pair of
 * epoch-millisecond strings, which a named period type can replace through TimePeriod. populate
 * appends both dates to the toString text.
 */
package com.samsung.solution.app.joblogmgt.common.localapi.report;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import net.obsalio.solutionplatform.reportimpl.utils.TimePeriod;

public class DeviceHistoryParameters extends DeviceParameters {

	private Calendar from;
	private Calendar to;

	public DeviceHistoryParameters(String json) {
		super (json);
	}

	public DeviceHistoryParameters(Map<String, Object> parameters) {
		super(parameters);
	}

	public Calendar getFrom() {
		return from;
	}

	public void setFrom(Calendar from) {
		this.from = from;
	}

	public Calendar getTo() {
		return to;
	}

	public void setTo(Calendar to) {
		this.to = to;
	}

	@Override
	protected StringBuilder populate(StringBuilder sb) {
		// Dates print as month/day/year without time, and a null bound prints as null.
		Format format = new SimpleDateFormat("MM/dd/yyyy");
		return super.populate(sb).append(", from: ").append(from!=null ? format.format(from.getTime()) : "null")
		  .append(", to: ").append(to!=null ? format.format(to.getTime()) : "null");
	}

	@Override
	protected void init(Map<String, Object> parameters) {
		super.init(parameters);

		// ------- custom parameters ----------
		if (parameters.containsKey("custom")) {
			// When a custom map is present, period is read only from inside it and never from the
			// top level.
			parameters = (Map<String, Object>)parameters.get("custom");
		}

		// Both bounds start at the current time, so a missing period or a missing bound leaves
		// that side at now.
		from = Calendar.getInstance();
		to = Calendar.getInstance();

		if (parameters.containsKey("period")) {
			Map<String, Object> period = (Map<String, Object>)parameters.get("period");
			if (period.containsKey("from")) {
				// The value must be a String of epoch milliseconds: a Number here fails the cast,
				// and non-numeric text throws NumberFormatException.
				from.setTimeInMillis(new Long((String)period.get("from")));
			}
			if (period.containsKey("to")) {
				to.setTimeInMillis(new Long((String)period.get("to")));
			}
			if (period.containsKey("type")) {
				// A type replaces both bounds with the range TimePeriod computes for it, given the
				// explicit bounds read above.
				TimePeriod tp = new TimePeriod((String)period.get("type"), null, from, to);
				from = tp.getFrom();
				to = tp.getTo();
			}
		}

		// Both bounds pass through cleanTime and correctTime on every path, including when no
		// period was given.
		TimePeriod.cleanTime(from);
		TimePeriod.correctTime(to);
	}
}
