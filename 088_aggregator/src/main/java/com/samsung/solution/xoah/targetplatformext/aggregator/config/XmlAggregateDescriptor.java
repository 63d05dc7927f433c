/*
 * Holds one aggregate element read from XML through JAXB: the fact and aggregate class names and
 * an optional entity name come from attributes, and repeated dimension and measure child elements
 * fill the two lists. Field access lets JAXB set the private fields directly, so the class needs
 * no setters, and its getters expose the lists only as read-only views.
 */
package com.samsung.solution.xoah.targetplatformext.aggregator.config;

import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Description of aggregate.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "aggregate", namespace = "http://www.samsung.com/dpd/aggregates")
public class XmlAggregateDescriptor {
    /**
     * Fact type.
     */
    @XmlAttribute(name = "fact")
    private String factClassName;

    /**
     * Aggregate type.
     */
    @XmlAttribute(name = "aggregate")
    private String aggregateClassName;

    /**
     * Optional attribute, so this stays null when the element omits it.
     */
    @XmlAttribute(name = "entity-name", required = false)
    private String entityName;

    /**
     * Dimension descriptors.
     */
    @XmlElement(name = "dimension", namespace = "http://www.samsung.com/dpd/aggregates")
    private List<XmlDimensionDescriptor> dimensions;

    /**
     * Measure descriptors.
     */
    @XmlElement(name = "measure", namespace = "http://www.samsung.com/dpd/aggregates")
    private List<XmlMeasureDescriptor> measures;

    /**
     * @return Dimension descriptors.
     */
    public List<XmlDimensionDescriptor> getDimensions() {
        // When no dimension element was read the field stays null, so an empty list is returned
        // and callers need no null check.
        if (dimensions == null) {
            return Collections.emptyList();
        }
        // The view blocks callers from changing the list.
        return Collections.unmodifiableList(dimensions);
    }

    /**
     * @return Measure descriptors.
     */
    public List<XmlMeasureDescriptor> getMeasures() {
        // Same null handling as for dimensions, applied to measures.
        if (measures == null) {
            return Collections.emptyList();
        }
        return Collections.unmodifiableList(measures);
    }

    /**
     * @return the factClassName
     */
    public String getFactClassName() {
        return factClassName;
    }

    /**
     * @return the aggregateClassName
     */
    public String getAggregateClassName() {
        return aggregateClassName;
    }

    /**
     * @return entity name
     */
    public String getEntityName() {
        // May be null, since the attribute is optional.
        return entityName;
    }

}
