package net.obsalio.internal.aa;

/**
 * Events posted by the authentication of the device, under the topic {@link #TOPIC_ROOT} + the event type.
 */
public final class AuthenticationEvent {

    /** The root of the topics of these events. */
    public static final String TOPIC_ROOT = "system/AAAQ/AuthenticationEvent/";

    /** The kinds of authentication events. */
    public enum AuthenticationEventType {
        AuthenticationSuccessEv,
        LogoutEv
    }

    private AuthenticationEvent() {
    }
}
