/*
 * Posts job events through the OSGi EventAdmin. fireEvent builds the topic as TOPIC_ROOT plus the
 * given type and attaches the JSON result under RESULT. When no EventAdmin has been set, it logs a
 * line and posts nothing.
 */
package com.samsung.solution.bcps.secuthrulite.print.core.spp.getprintjob;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.getprintjob.model.GetPrintJobProperty;
import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonUtil;
import com.springsource.json.writer.JSONObject;

import java.util.Hashtable;

import net.obsalio.ce.logging.Logging;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;

public class PublishJobEvent {
	
	private EventAdmin eventAdmin;
	private GetPrintJobProviderImpl getPrintJobProvider;
	
	public void setEventAdmin(EventAdmin eventAdmin) {
		this.eventAdmin = eventAdmin;
	}  

	public void setGetPrintJobProvider(GetPrintJobProviderImpl getPrintJobProvider) {
		this.getPrintJobProvider = getPrintJobProvider;
	}
	
	public void fireEvent(String type, JSONObject obj){

		if (CommonUtil.isEmpty(type)) {
			Logging.printv(40000, "[GetPrintJob] " + "fireEvent- type is not available !!!" );
			return;
		}
        
	    //create a new properties
		Hashtable<Object, Object> properties = new Hashtable<Object, Object>();
		//Object에 properties주기
		if(obj != null){
			// The original object goes into the event with USER_ID still in it; only the logged
			// copy below has it removed.
			properties.put(GetPrintJobProperty.RESULT.toString(), obj);
		}
		//Topic 제작
		String topic = GetPrintJobProperty.TOPIC_ROOT.toString() + type;
		
		Logging.printv(40000, "[GetPrintJob] " + "fireEvent- type: " + type );
		
        JSONObject tempJson = null;
        if (obj != null) {
        	try {
	    		// Copies by reparsing the string form, so removing USER_ID leaves obj untouched; a
	    		// parse failure only drops the log line.
	    		tempJson = new JSONObject(obj.toString());

	    		tempJson.remove(GetPrintJobProperty.USER_ID.toString());

	    		Logging.printv(40000, "[GetPrintJob] " + "fireEvent- JSON: " + tempJson.toString());
			} 
			catch (Exception e) {
				e.printStackTrace();
			}
        }
    	
		//Event 설정 - Topic, Properties
		Event event = new Event(topic, properties);
		//Event send
		if(eventAdmin != null){

			// postEvent queues the event and returns without waiting for handlers.
			eventAdmin.postEvent(event);
		}
		else{
			Logging.printv(40000, "[GetPrintJob] " + "fireEvent- NOT POSTEVENT!!, because eventAdmin is null." );
		}
	}
}
