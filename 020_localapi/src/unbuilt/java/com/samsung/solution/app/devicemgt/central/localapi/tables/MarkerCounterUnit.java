/*
 * Holds one counter value, qualified by color, duplex mode, job type, media size and unit, as a
 * mutable IMarkerCounterUnit bean. Fields start null after the no-argument constructor; the
 * copying constructor takes all six values from another instance. No equals or hashCode is
 * defined, so two instances with identical fields stay distinct in sets and as map keys.
 */
package com.samsung.solution.app.devicemgt.central.localapi.tables;

import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit;

/**
 * 
 * This class implements the marker_counter_unit table.
 * 
 * 
 */
public class MarkerCounterUnit implements IMarkerCounterUnit
{
    private ColorEnum color;

    private DuplexEnum duplex;

    private JobTypeEnum jobType;

    private MediaSizeEnum mediaSize;

    private UnitEnum unit;

    private Long value;

    public MarkerCounterUnit()
    {

    }

    /**
     * Creates a MarkerCounterUnit entity
     * 
     * @param element MarkerCounterUnit property.
     */
    public MarkerCounterUnit(IMarkerCounterUnit element)
    {
        // super() here runs Object's constructor and adds nothing. element must be non-null, or
        // the first getter call throws NullPointerException.
        super();
        this.color = element.getColor();
        this.duplex = element.getDuplex();
        this.jobType = element.getJobType();
        this.mediaSize = element.getMediaSize();
        this.unit = element.getUnit();
        this.value = element.getValue();
    }

    public ColorEnum getColor()
    {
        return color;
    }

    public DuplexEnum getDuplex()
    {
        return duplex;
    }

    public JobTypeEnum getJobType()
    {
        return jobType;
    }

    public MediaSizeEnum getMediaSize()
    {
        return mediaSize;
    }

    public UnitEnum getUnit()
    {
        return unit;
    }

    /**
     * value is a Long and may be null, so unboxing it to long without a check can throw
     * NullPointerException.
     */
    public Long getValue()
    {
        return value;
    }

    public void setColor(ColorEnum color)
    {
        this.color = color;
    }

    public void setDuplex(DuplexEnum duplex)
    {
        this.duplex = duplex;
    }

    public void setJobType(JobTypeEnum jobType)
    {
        this.jobType = jobType;
    }

    public void setMediaSize(MediaSizeEnum mediaSize)
    {
        this.mediaSize = mediaSize;
    }

    public void setUnit(UnitEnum unit)
    {
        this.unit = unit;
    }

    public void setValue(Long value)
    {
        this.value = value;
    }
}
