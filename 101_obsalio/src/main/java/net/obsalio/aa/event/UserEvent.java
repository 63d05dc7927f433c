/*
 * Builds user lifecycle events whose topic is the root plus the type name, e.g.
 * system/userprofile/UserEvent/UserCreated; toEvent adds the user to the inherited properties only
 * when one was set beforehand.
 */
package net.obsalio.aa.event;

import net.obsalio.aa.User;
import net.obsalio.event.AbstractEvent;

import org.osgi.service.event.Event;

public class UserEvent extends AbstractEvent {

	public enum UserEventType {
		UserCreated, UserDeleted
	}

	public static final String TOPIC_ROOT = "system/userprofile/UserEvent/";
	public static final String PROP_KEY_DEVICE_NAME = "deviceName";
	public static final String PROP_KEY_USER = "user";
	private User user;

	public UserEvent(UserEventType userEventType) {
		this.topic = TOPIC_ROOT + userEventType;

	}

	public void setUser(User user) {
		this.user = user;

	}
	
	@Override
	public Event toEvent() {
		if (user != null) {
			this.properties.put(PROP_KEY_USER, user);
		}
		return super.toEvent();
	}
}
