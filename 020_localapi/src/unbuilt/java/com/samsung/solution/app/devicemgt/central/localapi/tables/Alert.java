/*
 * Holds one alert's code, description, group, indexes, location, severity, time and training level
 * as a mutable IAlert bean. It is filled either through setters after the no-argument constructor
 * or by copying another IAlert. Identity is narrower than the data: equals and hashCode look only
 * at code, group and location, so instances act as keys for that triple in sets and maps.
 */
package com.samsung.solution.app.devicemgt.central.localapi.tables;

import java.util.Calendar;

import net.obsalio.devicemanagement.properties.types.IAlert;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.osgi.service.event.Event;

/**
 * 
 * Entity for table "alert_properties"
 * 
 * Class contains information about the detected Alert.
 * 
 * 
 */
public class Alert implements IAlert
{
    private CodeEnum prtAlertCode;

    private String prtAlertDescription;

    private GroupEnum prtAlertGroup;

    private Integer prtAlertGroupIndex;

    private Integer prtAlertIndex;

    private Integer prtAlertLocation;

    private SeverityLevelEnum prtAlertSeverityLevel;

    private Calendar prtAlertTime;

    private TrainingLevelEnum prtAlertTrainingLevel;

    public Alert()
    {
        // Empty Constructor
    }

    /**
     * Creates an Entity for alert_properties table.
     * 
     * @param element
     */
    public Alert(IAlert element)
    {
        // element must be non-null. Each field takes the getter's result as it is, so prtAlertTime
        // refers to whatever Calendar the source returns, not a copy made here.
        this.prtAlertCode = element.getPrtAlertCode();
        this.prtAlertDescription = element.getPrtAlertDescription();
        this.prtAlertGroup = element.getPrtAlertGroup();
        this.prtAlertGroupIndex = element.getPrtAlertGroupIndex();
        this.prtAlertIndex = element.getPrtAlertIndex();
        this.prtAlertLocation = element.getPrtAlertLocation();
        this.prtAlertSeverityLevel = element.getPrtAlertSeverityLevel();
        this.prtAlertTime = element.getPrtAlertTime();
        this.prtAlertTrainingLevel = element.getPrtAlertTrainingLevel();
    }

    public CodeEnum getPrtAlertCode()
    {
        return prtAlertCode;
    }

    public String getPrtAlertDescription()
    {
        return prtAlertDescription;
    }

    public GroupEnum getPrtAlertGroup()
    {
        return prtAlertGroup;
    }

    public Integer getPrtAlertGroupIndex()
    {
        return prtAlertGroupIndex;
    }

    public Integer getPrtAlertIndex()
    {
        return prtAlertIndex;
    }

    public Integer getPrtAlertLocation()
    {
        return prtAlertLocation;
    }

    public SeverityLevelEnum getPrtAlertSeverityLevel()
    {
        return prtAlertSeverityLevel;
    }

    /**
     * Returns the stored Calendar itself, and Calendar is mutable. A caller that changes it also
     * changes this alert's time and anything else sharing that object.
     */
    public Calendar getPrtAlertTime()
    {
        return prtAlertTime;
    }

    public TrainingLevelEnum getPrtAlertTrainingLevel()
    {
        return prtAlertTrainingLevel;
    }

    public void setPrtAlertCode(CodeEnum prtAlertCode)
    {
        this.prtAlertCode = prtAlertCode;
    }

    public void setPrtAlertDescription(String prtAlertDescription)
    {
        this.prtAlertDescription = prtAlertDescription;
    }

    public void setPrtAlertGroup(GroupEnum prtAlertGroup)
    {
        this.prtAlertGroup = prtAlertGroup;
    }

    public void setPrtAlertGroupIndex(Integer prtAlertGroupIndex)
    {
        this.prtAlertGroupIndex = prtAlertGroupIndex;
    }

    public void setPrtAlertIndex(Integer prtAlertIndex)
    {
        this.prtAlertIndex = prtAlertIndex;
    }

    public void setPrtAlertLocation(Integer prtAlertLocation)
    {
        this.prtAlertLocation = prtAlertLocation;
    }

    public void setPrtAlertSeverityLevel(SeverityLevelEnum prtAlertSeverityLevel)
    {
        this.prtAlertSeverityLevel = prtAlertSeverityLevel;
    }

    public void setPrtAlertTime(Calendar prtAlertTime)
    {
        this.prtAlertTime = prtAlertTime;
    }

    public void setPrtAlertTrainingLevel(TrainingLevelEnum prtAlertTrainingLevel)
    {
        this.prtAlertTrainingLevel = prtAlertTrainingLevel;
    }

    public Event toEvent(String topic, String providerId, String serviceId)
    {
        return null;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */

    @Override
    public boolean equals(Object obj)
    {
        // Using getClass rather than instanceof means a subclass instance never equals a plain
        // Alert, which keeps equals symmetric. The null test must come first because
        // obj.getClass() would throw on null.
        if (obj == null || obj.getClass() != getClass())
        {
            return false;
        } else if (obj == this)
        {
            return true;
        }
        Alert other = (Alert) obj;
        // Example: two alerts with the same code, group and location but times of 10:00 and 10:05
        // are equal, so adding both to a HashSet keeps only the first. Null fields compare equal
        // to null.
        return new EqualsBuilder().append(getPrtAlertCode(), other.getPrtAlertCode())
            .append(getPrtAlertGroup(), other.getPrtAlertGroup())
            .append(getPrtAlertLocation(), other.getPrtAlertLocation()).isEquals();
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */

    @Override
    public int hashCode()
    {
        // Built from the same three fields as equals, which hash-based collections require. Adding
        // or dropping a field in one method but not the other would let equal alerts land in
        // different buckets.
        return new HashCodeBuilder().append(getPrtAlertCode()).append(getPrtAlertGroup())
            .append(getPrtAlertLocation()).toHashCode();
    }
}
