package net.obsalio.idreader.event;

import org.osgi.service.event.Event;

/**
 * An event sent for an IdReader, convertible to an OSGi event.
 */
public interface IdReaderEvent {
    /**
     * This enumeration lists the possible data type which
     * can be sent to the subscriber.
     */
    enum IdReaderDataType {
        /**
         * Sent under PROP_KEY_ID_READER_DATA_TYPE so subscribers know how to read
         * PROP_KEY_ID_READER_DATA.
         */
        URL,
        URI,
        String,
        ByteArray,
        Unknown  /* No classification */
    }; /* end of IdReaderDataType */

    /**
     * This enumeration defines the list of event types.
     */
    enum IdReaderEventType {
        /**
         * Each constant name is likely appended to TOPIC_ROOT, so renaming one would change the
         * topic subscribers listen on.
         */
        IdReaderConnectedEv,     /* When Reader is registered */
        IdReaderDisconnectedEv,  /* When Reader is removed */
        IdReaderWatingEv,        /* When Reader is deactivated */
        IdReaderStateChangeEv,   /* When Reader state is changed */
        IdReaderDataReceiveEv,   /* When Reader receive data or card present */
        IdReaderCardInsertEv,    /* When Reader send card insert */
        IdReaderCardRemoveEv     /* When Reader send card remove */
    }; /* end of IdReaderEventType */

    /**
     ***********************************************************************************
     *    General settings
     **********************************************************************************
     */
    public static final String TOPIC_ROOT = "system/idreader/IdReaderEvent/";
    /**
     * These property keys are shared with subscribers; changing a string breaks event handlers
     * that read it.
     */
    public static final String PROP_KEY_ID_READER_ID = "idReaderDeviceId";
    public static final String PROP_KEY_ID_READER_STATE = "idReaderState";
    public static final String PROP_KEY_ID_READER_DATA_TYPE = "idReaderDataType";       /* IdReaderDataType */
    public static final String PROP_KEY_ID_READER_DATA_DESCRIPTION = "idReaderDataDescription";
    public static final String PROP_KEY_ID_READER_DATA = "idReaderData";

    /**
     * Converts this event to an OSGi event.
     *
     * @return The OSGi event.
     */
    Event toEvent();
} // end of interface
