/*
 * Labels each pie section as its key followed by its value in parentheses. ChartModelHelper
 * formats the value using a precision fixed at construction and the current thread's locale from
 * Spring's LocaleContextHolder.
 */
package com.samsung.solution.app.base.central.business.chartgenerator.jfree.utils;

import com.samsung.solution.app.base.central.business.reportgenerator.helper.ChartModelHelper;

import java.io.Serializable;
import java.text.AttributedString;

import org.jfree.chart.labels.PieSectionLabelGenerator;
import org.jfree.data.general.PieDataset;
import org.springframework.context.i18n.LocaleContextHolder;

/**
 * Section Label generator
 */
public class SectionLabelGenerator implements PieSectionLabelGenerator, Serializable {

    /** Serial version UID. */
    private static final long serialVersionUID = 8733255052702873540L;

    private Integer precision;

    public SectionLabelGenerator(Integer precision) {
        this.precision = precision;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AttributedString generateAttributedSectionLabel(PieDataset dataset, Comparable key) {
        return new AttributedString(generateSectionLabel(dataset, key));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String generateSectionLabel(PieDataset dataset, Comparable key) {
        // Only String keys are accepted, and any other key type fails with a RuntimeException that
        // names its class. A null key also fails the instanceof test, and the getClass call on it
        // then throws NullPointerException.
        if (!(key instanceof String)) {
            throw new RuntimeException("Wrong class type: " + key.getClass().getName());
        }
        return makeDescripton((String) key, dataset.getValue(key));
    }

    /**
     * For example, the key "North" and a value that ChartModelHelper renders as "12.5" produce
     * "North (12.5)".
     */
    private String makeDescripton(String category, Number value) {
        return String.format("%s (%s)", category, ChartModelHelper.getValueString(value, precision, LocaleContextHolder
                .getLocale()));
    }

}
