/*
 * Holds the body of a generated plugin definition as three optional child elements. JAXB binds
 * them through the fields in the order detectRequest, pluginReleavance, customHandler.
 */
package com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"detectRequest", "pluginReleavance", "customHandler"})
public class SnmpSopapiPluginDefinitionGenerated {

    @XmlElement(name = "detectRequest")
    private String detectRequest;
    // Boxed Float, so it is null rather than 0 when the element is missing.
    @XmlElement(name = "pluginReleavance")
    private Float pluginReleavance;
    @XmlElement(name = "customHandler")
    private String customHandler;

    public SnmpSopapiPluginDefinitionGenerated() {
    }

    // Sets every field; any argument may be null, which leaves the matching element out when
    // marshalled.
    public SnmpSopapiPluginDefinitionGenerated(String detectRequest, Float pluginReleavance, String customHandler) {
        this.detectRequest = detectRequest;
        this.pluginReleavance = pluginReleavance;
        this.customHandler = customHandler;
    }

    public String getDetectRequest() {
        return detectRequest;
    }

    public void setDetectRequest(String detectRequest) {
        this.detectRequest = detectRequest;
    }

    public Float getPluginReleavance() {
        return pluginReleavance;
    }

    public void setPluginReleavance(Float pluginReleavance) {
        this.pluginReleavance = pluginReleavance;
    }

    public String getCustomHandler() {
        return customHandler;
    }

    public void setCustomHandler(String customHandler) {
        this.customHandler = customHandler;
    }

}
