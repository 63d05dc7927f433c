/*
 * Builds the EventAdmin event that reports a reader change or data arrival. Both constructors set
 * the topic to "system/idreader/IdReaderEvent/" followed by the event type, the form
 * SmartCardReaderEventHandler compares against, and record the reader's id and state. Only
 * data-received events also carry a data type, description and data, with nulls replaced by
 * Unknown, empty strings or an empty array. toEvent stamps the current time into the property
 * table and wraps the topic and table in an Event.
 */
package com.samsung.solution.bcps.secuthrulite.login.core.sonecarddriver;

import java.util.Hashtable;

import net.obsalio.idreader.device.IdReader;
import net.obsalio.idreader.event.IdReaderEvent;

import org.osgi.service.event.Event;

public class SmartCardReaderEvent implements IdReaderEvent {

	private String topic;
	private Hashtable<Object,Object> properties = new Hashtable<Object,Object>();
	
	public SmartCardReaderEvent(IdReader idReader, IdReaderEventType idReaderEventType, IdReaderDataType idReaderDataType, String dataDescription, String data)
	{
		topic = "system/idreader/IdReaderEvent/" + idReaderEventType;
        properties.put("idReaderDeviceId", idReader.getId());
        properties.put("idReaderState", idReader.getState());
		
		if(idReaderEventType.equals(IdReaderEventType.IdReaderDataReceiveEv))
		{
			if(idReaderDataType == null)
				idReaderDataType = IdReaderDataType.Unknown;
			
			if(dataDescription == null)
				dataDescription = "";
			
			if(data == null)
				data = "";
			
			properties.put("idReaderDataType", idReaderDataType);
    		properties.put("idReaderDataDescription", dataDescription);
    		properties.put("idReaderData", data);
		}
	}
	
	public SmartCardReaderEvent(IdReader idReader, IdReaderEventType idReaderEventType, String dataDescription, byte[] data)
	{
		topic = "system/idreader/IdReaderEvent/" + idReaderEventType;
        properties.put("idReaderDeviceId", idReader.getId());
        properties.put("idReaderState", idReader.getState());
		
		if(idReaderEventType.equals(IdReaderEventType.IdReaderDataReceiveEv))
		{
			if(dataDescription == null)
				dataDescription = "";
			
			if(data == null)
				data = new byte[0];
			
			// The byte-array form always reports ByteArray as its data type.
			properties.put("idReaderDataType", IdReaderDataType.ByteArray);
    		properties.put("idReaderDataDescription", dataDescription);
    		properties.put("idReaderData", data);
		}
	}
	
	public Event toEvent() {
        properties.put("timestamp", System.currentTimeMillis());
        if (topic != null && !topic.equals("")) {
            return new Event(topic, properties);
        } else {
            return null;
        }
    }
}
