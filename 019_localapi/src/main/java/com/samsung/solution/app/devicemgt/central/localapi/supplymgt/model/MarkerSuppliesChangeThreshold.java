package com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model;

/**
 * Remaining levels of a domain between which a rise of a supply counts as a replacement: a supply
 * below the minimum that comes back above the maximum was replaced.
 */
public class MarkerSuppliesChangeThreshold {

    private Long id;
    private Long domainId;
    private Integer minThreshold;
    private Integer maxThreshold;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDomainId() {
        return domainId;
    }

    public void setDomainId(Long domainId) {
        this.domainId = domainId;
    }

    public Integer getMinThreshold() {
        return minThreshold;
    }

    public void setMinThreshold(Integer minThreshold) {
        this.minThreshold = minThreshold;
    }

    public Integer getMaxThreshold() {
        return maxThreshold;
    }

    public void setMaxThreshold(Integer maxThreshold) {
        this.maxThreshold = maxThreshold;
    }
}
