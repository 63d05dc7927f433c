package com.samsung.solution.xoah.targetplatformext.aggregator.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * Description of an aggregate measure: the fact property it is taken from, the aggregate property
 * it is stored in and the operation aggregating it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class XmlMeasureDescriptor {
    /**
     * Fact property.
     */
    @XmlAttribute(name = "source")
    private String sourceProperty;

    /**
     * Aggregate property; empty means the same name as the source.
     */
    @XmlAttribute(name = "target", required = false)
    private String targetProperty = "";

    /**
     * Operation name, e.g. SUM or LAST; absent means SUM.
     */
    @XmlAttribute(name = "aggregator", required = false)
    private String aggregatorProperty;

    public String getSourceProperty() {
        return sourceProperty;
    }

    public String getTargetProperty() {
        return targetProperty;
    }

    public String getAggregatorProperty() {
        return aggregatorProperty;
    }
}
