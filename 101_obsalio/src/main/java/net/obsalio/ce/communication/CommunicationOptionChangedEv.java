package net.obsalio.ce.communication;

/**
 * Events posted when an option of the communication with a server changes, under the topic
 * "system/communication/" + the event name.
 */
public final class CommunicationOptionChangedEv {

    /** The root of the topics of these events. */
    public static final String TOPIC_ROOT = "system/communication/";

    /** The options whose change is posted. */
    public enum DataEvent {
        AuthAccountEv,
        AuthUIDEv,
        RegistrationEv;

        /**
         * Returns the topic the event is posted under.
         */
        public String topic() {
            return TOPIC_ROOT + name();
        }
    }

    private CommunicationOptionChangedEv() {
    }
}
