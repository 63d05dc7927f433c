/*
 * Defines a read-only, serializable event log entry that is also a resource and eventable, with
 * getters for its identifying, origin and descriptive fields. One nested interface derives the
 * event topic strings for added, deleted and updated entries from a shared base path. Another
 * declares a typed property descriptor for each getter and collects them, with the inherited
 * resource ids, into one fixed list.
 */
package net.obsalio.ext.log;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import net.obsalio.ext.event.IEventable;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.PropertyImpl;

public interface IEventLogEntry extends IResource, IEventable, Serializable
{
    String getLogId();

    String getCategory();

    String getComputer();

    String getDescription();

    String getEvent();

    Date getEventTimeStamp();

    EventTypeEnum getEventType();

    String getSource();

    String getUserId();

    interface IEventLogEntryKeys
    {
        /**
         * The add, remove and update topics lie under BaseTopic.
         */
        public static final String BaseTopic = "net/obsalio/log/eventlogentry";
        /**
         * Each topic appends a slash and an uppercase suffix to BaseTopic; for example, AddTopic
         * is "net/obsalio/log/eventlogentry/ADDED".
         */
        public static final String AddTopic = BaseTopic + "/ADDED";
        public static final String RemoveTopic = BaseTopic + "/DELETED";
        public static final String UpdateTopic = BaseTopic + "/UPDATED";
    }

    interface IEventLogEntryPropertyIds extends IResource.IResourcePropertyIds
    {
        /**
         * Each descriptor pairs a key string with a value type, and each key equals the matching
         * getter's name without "get" and with a lowercase first letter; for example,
         * "eventTimeStamp" pairs with getEventTimeStamp and Date.
         */
        static final IProperty<String> Category = new PropertyImpl<String>("category");
        static final IProperty<String> Computer = new PropertyImpl<String>("computer");
        static final IProperty<String> Description = new PropertyImpl<String>("description");
        static final IProperty<String> Event = new PropertyImpl<String>("event");
        static final IProperty<Date> EventTimeStamp = new PropertyImpl<Date>("eventTimeStamp");
        static final IProperty<EventTypeEnum> EventType = new PropertyImpl<EventTypeEnum>("eventType");
        static final IProperty<String> LogId = new PropertyImpl<String>("logId");
        static final IProperty<String> Source = new PropertyImpl<String>("source");
        static final IProperty<String> UserId = new PropertyImpl<String>("userId");

        /**
         * The eleven entries list the two inherited resource ids first, then this entry's nine
         * properties in alphabetical order. Wrapping the fixed-size Arrays.asList in
         * unmodifiableList makes every add, set or remove throw UnsupportedOperationException.
         */
        @SuppressWarnings("rawtypes")
        static final List<IProperty<?>> propertyIds =
                Collections.unmodifiableList(Arrays.asList(ResourceId,
                                                           ManagedDomainResourceId,
                                                           Category,
                                                           Computer,
                                                           Description,
                                                           Event,
                                                           EventTimeStamp,
                                                           EventType,
                                                           LogId,
                                                           Source,
                                                           UserId));
    }
}
