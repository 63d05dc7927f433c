package com.samsung.solution.xoah.targetplatformext.aggregator;

import com.samsung.solution.xoah.targetplatformext.aggregator.impl.AggregateRule;
import com.samsung.solution.xoah.targetplatformext.aggregator.impl.DependencyRule;

import java.util.List;

/**
 * Descriptor of one aggregate type, specifies:
 * <ul>
 * <li>Type of aggregated object</li>
 * <li>Type of aggregatable objects</li>
 * <li>Rules for matching dependencies between fact and aggregate objects</li>
 * <li>Rules for aggregation</li>
 * </ul>
 * The class is immutable.
 */
public class AggregateDescriptor {
    /**
     * Type of aggregated object.
     */
    private Class aggregateClass;

    /**
     * Type of aggregatable object.
     */
    private Class factClass;

    /**
     * Dependency rules.
     */
    private List<DependencyRule> dependencyRules;

    /**
     * Aggregate rules.
     */
    private List<AggregateRule> aggregateRules;

    /**
     * Stays null when the four-argument constructor is used or the descriptor gives no entity
     * name, so callers of getEntityName must accept null.
     */
    private String entityName = null;

    /**
     * Used by the XML loader. The lists are stored as given, and their order is the order of the
     * dimension and measure elements in the descriptor.
     */
    public AggregateDescriptor(
        Class aggregateClass,
        String entityName,
        Class factClass,
        List<DependencyRule> dependencyRules,
        List<AggregateRule> aggregateRules) {
        this.aggregateClass = aggregateClass;
        this.factClass = factClass;
        this.dependencyRules = dependencyRules;
        this.aggregateRules = aggregateRules;
        this.entityName = entityName;
    }

    /**
     * Same as the other constructor but without an entity name, so getEntityName returns null.
     */
    public AggregateDescriptor(
        Class aggregateClass,
        Class factClass,
        List<DependencyRule> dependencyRules,
        List<AggregateRule> aggregateRules) {
        this.aggregateClass = aggregateClass;
        this.factClass = factClass;
        this.dependencyRules = dependencyRules;
        this.aggregateRules = aggregateRules;
        this.entityName = null;
    }

    /**
     * The aggregate and fact classes are loaded through the class loader set on the configuration,
     * not necessarily this class's own loader.
     */
    public Class getAggregateClass() {
        return aggregateClass;
    }

    public Class getFactClass() {
        return factClass;
    }

    public List<DependencyRule> getDependencyRules() {
        return dependencyRules;
    }

    public List<AggregateRule> getAggregateRules() {
        return aggregateRules;
    }

    public String getEntityName() {
        return entityName;
    }
}
