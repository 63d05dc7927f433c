/*
 * Holds one event log entry as a mutable bean that implements IEventLogEntry. The seven-argument
 * constructor fills the text fields, leaves logId null and stamps the current time. Callers can
 * read values generically through getPropertyValue, which treats each IProperty id as a bean
 * property name, so an id must match a getter here. toString puts the descriptive fields on
 * separate lines.
 */
package com.samsung.solution.xoah.spireq.common.localapi.event.log;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Date;

import net.obsalio.ext.log.EventTypeEnum;
import net.obsalio.ext.log.IEventLogEntry;
import net.obsalio.ext.types.IProperty;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.NotImplementedException;
import org.osgi.service.event.Event;

public class BeEvent implements IEventLogEntry {

    private static final long serialVersionUID = 1187473346435904837L;

    /**
     * This is the platform line separator, for example "\n" on Unix, and toString places it before
     * each field after the first.
     */
    public static final String NEWLINE = System.getProperty("line.separator");

    /**
     * This is 0 until setId is called, and getResourceId reports the same value boxed.
     */
    private long id;
    private String logId;
    private String category;
    private String computer;
    private String description;
    private String event;
    private Date eventTimeStamp;
    private EventTypeEnum eventType;
    private String source;
    private String userId;
    private long managedDomainId;


    /**
     * Every field keeps its default: references are null, and id and managedDomainId are 0.
     */
    public BeEvent() {
        super();
    }

    public BeEvent(String event_p, String source_p, EventTypeEnum eventTypeEnum, String description_p, String category_p, String userId_p, String computer_p) {
        super();
        // The log id is left unset here, and id and managedDomainId stay 0, so a new entry has no
        // storage identity yet.
        logId = null;
        event = event_p;
        source = source_p;
        eventType = eventTypeEnum;
        description = description_p;
        category = category_p;
        userId = userId_p;
        // The timestamp comes from construction time, not from a parameter, and only
        // setEventTimeStamp can replace it.
        eventTimeStamp = new Date();
        computer = computer_p;

    }

    public String getLogId(){
        return logId;
    }

    public void setLogId(String logId){
        this.logId = logId;
    }

    public void setId(long id) {
        this.id = id;

    }

    public long getId() {
        return id;
    }

    /**
     * This reports the interface name rather than BeEvent, so the resource type does not depend on
     * the implementing class.
     */
    public String getResourceClassName() {
        return IEventLogEntry.class.getName();
    }

    /**
     * This is never null; it is Long 0 before setId has been called.
     */
    public Long getResourceId() {
        return Long.valueOf(id);
    }

    public Long getManagedDomainResourceId() {
        return Long.valueOf(managedDomainId);
    }

    public void setManagedDomainResourceId(long managedDomainId) {
        this.managedDomainId = managedDomainId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getComputer() {
        return computer;
    }

    public void setComputer(String computer) {
        this.computer = computer;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEvent(String event) {
        this.event = event;

    }

    public String getEvent() {
        return event;
    }

    public Date getEventTimeStamp() {
        // The method returns a copy, so a caller that changes the returned Date cannot change the
        // stored timestamp; a null field gives null.
        Date date = null;
        if (eventTimeStamp != null) {
            date = (Date) eventTimeStamp.clone();
        }
        return date;
    }

    public void setEventTimeStamp(Date eventTimeStamp) {
        // Clearing the field first makes a null argument leave it null; otherwise a copy is
        // stored, so later changes to the caller's Date have no effect.
        this.eventTimeStamp = null;
        if (eventTimeStamp != null) {
            this.eventTimeStamp = (Date) eventTimeStamp.clone();
        }
    }

    public void setEventType(EventTypeEnum eventType) {
        this.eventType = eventType;

    }

    public EventTypeEnum getEventType() {
        return eventType;
    }

    public void setSource(String source) {
        this.source = source;

    }

    public String getSource() {
        return source;
    }

    public void setUserId(String userId) {
        this.userId = userId;

    }

    public String getUserId() {
        return userId;
    }

    public Long getUserResourceId() {
        throw new NotImplementedException();
    }

    /**
     * @return Collection of identifiers of this resource instance's properties.
     */
    public Collection<IProperty<?>> getPropertyIds() {
        // The collection is the static one in IEventLogEntryPropertyIds, so every instance returns
        // the same collection.
        return IEventLogEntryPropertyIds.propertyIds;
    }

    /**
     * @return Value of the bean property named by the given property id, or null if it cannot be read.
     */
    @SuppressWarnings("unchecked")
    public <T> T getPropertyValue(IProperty<T> property) {
        try {
            // The id becomes a bean property name: for example, id "category" calls getCategory().
            // The cast is unchecked, so a wrong T shows up at the caller's use.
            return (T) PropertyUtils.getProperty(this, property.getId());
        }
        catch (IllegalAccessException e) {
            {
                return null;
            }
        } catch (InvocationTargetException e) {
            {
                // When a getter throws, the result is null, the same as for a property whose value
                // is null.
                return null;
            }
        } catch (NoSuchMethodException e) {
            {
                return null;
            }
        } catch (ClassCastException e) {
            {
                return null;
            }
        }
    }

    public Event toEvent(String topic, String providerId, String serviceId) {
        return null;
    }

    @Override
    public String toString() {
        // The result looks like "category: c", then "  computer : x" and so on, one per line, with
        // a trailing newline. Null fields print as "null", and id and managedDomainId are not
        // included.
        StringBuilder sb = new StringBuilder();

        sb.append("category: ").append(category);
        sb.append(NEWLINE + "  computer : ").append(computer);
        sb.append(NEWLINE + "  description : ").append(description);
        sb.append(NEWLINE + "  event : ").append(event);
        sb.append(NEWLINE + "  eventTimeStamp : ").append(eventTimeStamp);
        sb.append(NEWLINE + "  eventType : ").append(eventType);
        sb.append(NEWLINE + "  source : ").append(source);
        sb.append(NEWLINE + "  userId : ").append(userId);
        sb.append(NEWLINE + "  logId : ").append(logId);
        sb.append(NEWLINE);
        return sb.toString();
    }

}
