/*
 * Makes pie chart section labels show the same text as tooltips by handing every label request to
 * a PieToolTipGenerator, and the attributed form just wraps that plain string. The no-argument
 * constructor uses a StandardPieToolTipGenerator.
 */
package com.samsung.solution.app.base.central.business.chartgenerator.jfree.utils;

import java.io.Serializable;
import java.text.AttributedString;

import org.jfree.chart.labels.PieSectionLabelGenerator;
import org.jfree.chart.labels.PieToolTipGenerator;
import org.jfree.chart.labels.StandardPieToolTipGenerator;
import org.jfree.data.general.PieDataset;

/**
 * PieSectionLabelGeneratorToolTipImpl
 */
public class PieSectionLabelGeneratorToolTipImpl implements PieSectionLabelGenerator, Serializable {

    /** Serial version UID. */
    private static final long serialVersionUID = -1082085396551652517L;

    /**
     * Set only by a constructor and used for both label forms.
     */
    private PieToolTipGenerator toolTipGenerator;

    /**
     * Constructor
     */
    public PieSectionLabelGeneratorToolTipImpl(PieToolTipGenerator toolTipGenerator) {
        this.toolTipGenerator = toolTipGenerator;
    }

    /**
     * Constructor
     */
    public PieSectionLabelGeneratorToolTipImpl() {
        this(new StandardPieToolTipGenerator());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String generateSectionLabel(PieDataset dataset, Comparable key) {
        // The label is whatever the tooltip generator returns for this dataset and key.
        return toolTipGenerator.generateToolTip(dataset, key);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AttributedString generateAttributedSectionLabel(PieDataset dataset, Comparable key) {
        // Carries no attributes, only the text produced by generateSectionLabel.
        return new AttributedString(generateSectionLabel(dataset, key));
    }

}
