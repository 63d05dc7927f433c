package com.samsung.solution.xoah.targetplatformext.aggregator.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * Description of an aggregate dimension: the fact property it is taken from, the aggregate
 * property it is stored in and the grouping of its values.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class XmlDimensionDescriptor {
    /**
     * Fact property, may be nested with dots.
     */
    @XmlAttribute(name = "source")
    private String sourceProperty;

    /**
     * Aggregate property; empty means the same name as the source.
     */
    @XmlAttribute(name = "target", required = false)
    private String targetProperty = "";

    /**
     * Grouping name, e.g. HOUR or DAY; absent means equal values.
     */
    @XmlAttribute(name = "grouping", required = false)
    private String grouping;

    public String getSourceProperty() {
        return sourceProperty;
    }

    public String getTargetProperty() {
        return targetProperty;
    }

    public String getGrouping() {
        return grouping;
    }
}
