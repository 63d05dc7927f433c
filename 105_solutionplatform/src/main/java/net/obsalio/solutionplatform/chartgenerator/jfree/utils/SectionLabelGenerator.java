/*
 * Builds pie section labels made of the key followed by its value in parentheses. ChartModelHelper
 * formats the value at the precision fixed at construction and in the current Spring locale. Only
 * String keys are accepted.
 */
package net.obsalio.solutionplatform.chartgenerator.jfree.utils;

import java.io.Serializable;
import java.text.AttributedString;

import net.obsalio.solutionplatform.reportgenerator.helper.ChartModelHelper;

import org.jfree.chart.labels.PieSectionLabelGenerator;
import org.jfree.data.general.PieDataset;
import org.springframework.context.i18n.LocaleContextHolder;

public class SectionLabelGenerator implements PieSectionLabelGenerator,
		Serializable {

	private static final long serialVersionUID = 8733255052702873540L;
	
	private Integer precision;

	public SectionLabelGenerator(Integer precision) {
		this.precision = precision;
	}

	@Override
	public AttributedString generateAttributedSectionLabel(PieDataset pieDataset, Comparable key) {
		return new AttributedString(generateSectionLabel(pieDataset, key));
	}

	@Override
	public String generateSectionLabel(PieDataset pieDataset, Comparable key) {
		// The key text becomes the label prefix, so non-String keys are rejected; a null key also
		// fails here, with a NullPointerException from getClass.
		if(! (key instanceof String) ) {
			throw new RuntimeException("Wrong class type: " + key.getClass().getName());
		}
		return makeDescripton((String) key, pieDataset.getValue(key));
	}
	
	private String makeDescripton (String prefix, Number number) {
		// For key "Open" the result is "Open (", then the formatted value, then ")". The locale is
		// read on every call, so labels follow the locale of the current request.
		return String.format("%s (%s)", prefix, ChartModelHelper.getValueString(number, precision, LocaleContextHolder.getLocale()));
	}

}
