package com.samsung.solution.xoah.targetplatformext.aggregator.impl;

import com.samsung.solution.xoah.targetplatformext.aggregator.grouping.DependencyGrouping;

/**
 * Rule matching a fact property (source) to an aggregate dimension (target); the mapper groups
 * the source values. The class is immutable.
 *
 */
public class DependencyRule {
    /**
     * Property path of the fact; may be nested with dots.
     */
    private final String sourceField;

    /**
     * Property of the aggregate.
     */
    private final String targetField;

    /**
     * Grouping of the source values.
     */
    private final DependencyGrouping mapper;

    public DependencyRule(String sourceField, String targetField, DependencyGrouping mapper) {
        this.sourceField = sourceField;
        this.targetField = targetField;
        this.mapper = mapper;
    }

    public String getSourceField() {
        return sourceField;
    }

    public String getTargetField() {
        return targetField;
    }

    public DependencyGrouping getMapper() {
        return mapper;
    }
}
