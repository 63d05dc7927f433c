package com.samsung.solution.xoah.targetplatformext.aggregator.config;

import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Root of an aggregate descriptor document: the list of aggregates.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "aggregates", namespace = "http://www.samsung.com/dpd/aggregates")
public class XmlAggregateDescriptors {
    /**
     * Aggregate descriptors, in document order.
     */
    @XmlElement(name = "aggregate", namespace = "http://www.samsung.com/dpd/aggregates")
    private List<XmlAggregateDescriptor> aggregates;

    /**
     * @return Aggregate descriptors, read-only.
     */
    public List<XmlAggregateDescriptor> getAggregates() {
        if (aggregates == null) {
            return Collections.emptyList();
        }
        return Collections.unmodifiableList(aggregates);
    }
}
