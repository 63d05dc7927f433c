/*
 * Turns each incoming device trap from a site into an OSGi event: the trap's IP and PDU go into a
 * property table and are published synchronously through EventAdmin on a fixed trap-received
 * topic.
 */
package com.samsung.solution.app.devicemgt.central.business.troublemgt;

import com.samsung.solution.app.devicemgt.common.business.troublemgt.DeviceTrapData;

import java.util.Dictionary;
import java.util.Hashtable;

import net.obsalio.xoacommunication.IHandler;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;

public class CentralTrapProcessHandler implements IHandler<DeviceTrapData>{
	
	private EventAdmin eventAdmin;
	
	public CentralTrapProcessHandler(EventAdmin eventAdmin){
		this.eventAdmin = eventAdmin;
	}

	@Override
	public void onMessage(IXoaSiteConnectionSetting xoaSiteConnectionSetting,
			DeviceTrapData deviceTrapData) {
			
			Dictionary<String, Object> dict = new Hashtable<String, Object>();
	        dict.put("ip", deviceTrapData.getDeviceTrapIp());
	        dict.put("pdu", deviceTrapData.getDeviceTrapPdu());
	        Event event = new Event("net/obsalio/devicemanagement/trap/RECIEVED", dict);
	        // sendEvent blocks until subscribed handlers have run, unlike postEvent, so slow
	        // handlers delay this message callback.
	        eventAdmin.sendEvent(event);
		
	}

}
