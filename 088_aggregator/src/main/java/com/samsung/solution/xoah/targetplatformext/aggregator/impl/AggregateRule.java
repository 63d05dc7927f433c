package com.samsung.solution.xoah.targetplatformext.aggregator.impl;

/**
 * Rule aggregating a fact property (source) into an aggregate measure (target) with an
 * aggregate operation.
 *
 */
public class AggregateRule {
    /**
     * Operations combining the stored value of a measure with a new one.
     */
    public enum AggregateOperation {
        /** stored + new */
        SUM,
        /** stored + new; a new aggregate starts from the latest earlier aggregate's value */
        CUMULATIVE_SUM,
        /** stored - new */
        SUBSTRACT,
        /** the new value replaces the stored one */
        LAST,
        /** the greater of stored and new */
        MAXIMUM
    }

    /**
     * Property of the fact.
     */
    private final String sourceField;

    /**
     * Property of the aggregate.
     */
    private final String targetField;

    private AggregateOperation aggregator;

    public AggregateRule(String sourceField, String targetField) {
        this.sourceField = sourceField;
        this.targetField = targetField;
    }

    public String getSourceField() {
        return sourceField;
    }

    public String getTargetField() {
        return targetField;
    }

    public AggregateOperation getAggregator() {
        return aggregator;
    }

    public void setAggregator(AggregateOperation aggregator) {
        this.aggregator = aggregator;
    }
}
