package com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * This maps the pluginCustom choice of a plugin definition: a plugin written by hand, so the
 * definition carries nothing beyond the plugin name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
public class SnmpSopapiPluginDefinitionCustom {

    public SnmpSopapiPluginDefinitionCustom() {
    }

}
