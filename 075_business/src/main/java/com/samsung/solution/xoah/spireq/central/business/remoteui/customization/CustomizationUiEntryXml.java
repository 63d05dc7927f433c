/*
 * Holds the fqId, rank and enable attributes of one UI customization entry, which JAXB fills from
 * XML attributes through the annotated setters.
 */
package com.samsung.solution.xoah.spireq.central.business.remoteui.customization;

import javax.xml.bind.annotation.XmlAttribute;

public class CustomizationUiEntryXml {

    private String fqId;
    /**
     * enable and rank start as null, so an attribute left out of the XML can be told apart from
     * one set to false or zero.
     */
    private Boolean enable = null;
    private Integer rank = null;

    public String getFqId() {
        return fqId;
    }

    @XmlAttribute(name = "fqId")
    public void setFqId(String fqId) {
        this.fqId = fqId;
    }

    public Integer getRank() {
        return rank;
    }

    @XmlAttribute(name = "rank")
    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public Boolean isEnable() {
        return enable;
    }

    @XmlAttribute(name = "enable")
    public void setEnable(Boolean enable) {
        this.enable = enable;
    }
}
