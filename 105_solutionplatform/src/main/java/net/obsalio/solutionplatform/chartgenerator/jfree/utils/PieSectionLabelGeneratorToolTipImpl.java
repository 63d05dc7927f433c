/*
 * Makes each JFreeChart pie section label show the same text as that section's tool tip by passing
 * label requests to a wrapped pie tool tip generator. The plain label comes from that generator,
 * and the attributed label is built from the plain one, so the two always match.
 */
package net.obsalio.solutionplatform.chartgenerator.jfree.utils;

import java.io.Serializable;
import java.text.AttributedString;

import org.jfree.chart.labels.PieSectionLabelGenerator;
import org.jfree.chart.labels.PieToolTipGenerator;
import org.jfree.chart.labels.StandardPieToolTipGenerator;
import org.jfree.data.general.PieDataset;

/**
 * Section label generator that delegates to a tool tip generator
 *
 */
public class PieSectionLabelGeneratorToolTipImpl implements PieSectionLabelGenerator, Serializable {

	private static final long serialVersionUID = -1082085396551652517L;

	private PieToolTipGenerator toolTipGenerator;

	public PieSectionLabelGeneratorToolTipImpl(PieToolTipGenerator toolTipGenerator) {
		this.toolTipGenerator = toolTipGenerator;
	}

	public PieSectionLabelGeneratorToolTipImpl() {
		// With no argument, the library's standard pie tool tip generator supplies the label
		// format.
		this(new StandardPieToolTipGenerator());
	}

	/*
	 * Returns the tool tip produced by toolTipGenerator
	 * @see org.jfree.chart.labels.PieSectionLabelGenerator#generateSectionLabel(org.jfree.data.general.PieDataset, java.lang.Comparable)
	 */
	@Override
	public String generateSectionLabel(PieDataset pieDataset, Comparable comparable) {
		// The generator is not null-checked, so the constructor must be given a non-null one.
		return toolTipGenerator.generateToolTip(pieDataset, comparable);
	}

	/*
	 * Implemented with generateSectionLabel
	 * @see org.jfree.chart.labels.PieSectionLabelGenerator#generateAttributedSectionLabel(org.jfree.data.general.PieDataset, java.lang.Comparable)
	 */
	@Override
	public AttributedString generateAttributedSectionLabel(PieDataset pieDataset, Comparable comparable) {
		// The attributed label carries no styling of its own, and a null tool tip would make the
		// AttributedString constructor throw.
		return new AttributedString(generateSectionLabel(pieDataset, comparable));
	}

}
