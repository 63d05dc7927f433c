package net.obsalio.dci.events;

import java.util.Dictionary;
import java.util.Hashtable;

public final class EventHelper
{
	private EventHelper() {
	}
	
	/*
	 * Derives the OSGI event topic from the event's class name.
	 * 
	 * For example, the class net.obsalio.dci.events.AnEvent
	 * gets the topic system/dci/events/AnEvent.
	 */
	private static String getTopic(final Event dciEvent)
	{
		String cName = dciEvent.getClass().getName();

		//Strip the common package name
		cName = cName.split("\\.dci\\.")[1];
		
		//Replace . with /
		cName = cName.replace('.', '/');
		
		// For a class such as net.obsalio.dci.fax.FaxFacility this yields the topic
		// system/dci/fax/FaxFacility. A class name without ".dci." fails with an
		// ArrayIndexOutOfBoundsException at the split.
		return "system/dci/" + cName;
	}
	
	private static Dictionary<String, Object> getDictionary(final Event dciEvent)
	{
		// The whole DCI event is stored under the single key "data", so OSGi handlers read it back
		// from there.
		final Dictionary<String, Object> d = new Hashtable<String, Object>();
		d.put("data", dciEvent);
		return d;
	}

	/**
	 * Converts DCI events to OSGI events
	 */
	public static org.osgi.service.event.Event createXOAEvent(final Event dciEvent)
	{
		// Each call builds a new OSGi event whose topic and payload both come from the DCI event
		// passed in.
		return new org.osgi.service.event.Event(getTopic(dciEvent), getDictionary(dciEvent));
	}
}
