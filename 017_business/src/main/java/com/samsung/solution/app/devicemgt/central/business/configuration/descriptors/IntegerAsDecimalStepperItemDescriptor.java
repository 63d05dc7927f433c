/*
 * Holds three settings on top of the inherited number-field descriptor, each bound to an XML
 * attribute through its getter annotation, so JAXB marshalling writes them and unmarshalling fills
 * them through the setters.
 */
package com.samsung.solution.app.devicemgt.central.business.configuration.descriptors;

import javax.xml.bind.annotation.XmlAttribute;

public class IntegerAsDecimalStepperItemDescriptor extends NumberFieldConfigurationItemDescriptor {

    /**
     * These initial values stay when an unmarshalled element omits the matching attribute.
     */
    private int precision = 1;
    private double stepSize = 1;
    private boolean allowWrap = true;

    @XmlAttribute(name = "precision")
    public int getPrecision() {
        return this.precision;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    @XmlAttribute(name = "stepSize")
    public double getStepSize() {
        return this.stepSize;
    }

    public void setStepSize(double stepSize) {
        this.stepSize = stepSize;
    }

    @XmlAttribute(name = "allowWrap")
    public boolean isAllowWrap() {
        return this.allowWrap;
    }

    public void setAllowWrap(boolean allowWrap) {
        this.allowWrap = allowWrap;
    }
}
