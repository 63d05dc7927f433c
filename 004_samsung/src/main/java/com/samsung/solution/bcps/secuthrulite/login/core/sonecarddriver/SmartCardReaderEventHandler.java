/*
 * Listens on EventAdmin for every topic under system/idreader/IdReaderEvent/ and acts on reader
 * events. A connected or waiting event for a reader whose DeviceType is "USB to Serial Card
 * Reader" gets a configuration of 115200 baud, 8 data bits, 1 stop bit and no parity, which is
 * passed to that reader's configure. A data-received event carrying String data is printed to
 * standard output. The manager and bundle context must be set before afterPropertiesSet registers
 * the service, and destroy unregisters it.
 */
package com.samsung.solution.bcps.secuthrulite.login.core.sonecarddriver;

import gnu.io.SerialPort;

import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import net.obsalio.idreader.IdReaderManager;
import net.obsalio.idreader.device.IdReader;
import net.obsalio.idreader.event.IdReaderEvent;
import net.obsalio.idreader.exception.InvalidValueException;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;

public class SmartCardReaderEventHandler implements EventHandler {
	
	private BundleContext bundleContext;
    private IdReaderManager idReaderManager;
    private ServiceRegistration serviceRegistration;
    
    public void handleEvent(Event event) 
    {
        String id = (String)event.getProperty("idReaderDeviceId");
        // The reader is looked up by the id the event carries; if the manager no longer has it,
        // the event is dropped.
        IdReader idReader = idReaderManager.getIdReader(id);

        if(idReader == null) {
            System.out.println("Error handling event: Id reader " + id + " already removed");
            return;
        }

        Map<String, String> deviceInfo = idReader.getDeviceInfo();
        Map<String, Class<?>> option = idReader.getOption();
        
        if(event.getTopic().equals("system/idreader/IdReaderEvent/" + IdReaderEvent.IdReaderEventType.IdReaderConnectedEv)
        || event.getTopic().equals("system/idreader/IdReaderEvent/" + IdReaderEvent.IdReaderEventType.IdReaderWatingEv))
        {
            // Readers created by SmartCardReaderDriver set this DeviceType, so their events reach
            // processSerialReaderConnected; other device types are ignored.
            if(deviceInfo.get("DeviceType").equalsIgnoreCase("USB to Serial Card Reader"))
            	processSerialReaderConnected(idReader, option);
        }
        else if(event.getTopic().equals("system/idreader/IdReaderEvent/" + IdReaderEvent.IdReaderEventType.IdReaderDataReceiveEv))
        {
            IdReaderEvent.IdReaderDataType idReaderDataType  = (IdReaderEvent.IdReaderDataType)event.getProperty("idReaderDataType");
            String dataDescription = (String)event.getProperty("idReaderDataDescription");
            
            if(idReaderDataType.equals(IdReaderEvent.IdReaderDataType.String)) {
                String data = (String)event.getProperty("idReaderData");
                
                System.out.println(dataDescription + " : " + data);
            }
        }
    }
    
    /**
     * Only option keys the reader declared with int type get a value, so the configuration mirrors
     * the reader's own option map. For example, the driver's four keys yield baud 115200, databits
     * DATABITS_8, stopbits STOPBITS_1 and parity PARITY_NONE. A failed configure is only printed.
     */
    private void processSerialReaderConnected(IdReader idReader, Map<String, Class<?>> option)
    {
    	Map<String, Object> configuration = new HashMap<String, Object>();
    	
    	Set<Entry<String, Class<?>>> optSet = option.entrySet();
        Iterator<Entry<String, Class<?>>> iter = optSet.iterator();
        String key;
        Object value;
        
        while(iter.hasNext())
		{	
			Entry<String, Class<?>> opt = iter.next();
			
			key = opt.getKey();
			value = opt.getValue();
			
			if(key.equalsIgnoreCase("baud") && value.equals(Integer.TYPE))
				configuration.put(key, 115200);
			else if(key.equalsIgnoreCase("databits") && value.equals(Integer.TYPE))
				configuration.put(key, SerialPort.DATABITS_8);
			else if(key.equalsIgnoreCase("stopbits") && value.equals(Integer.TYPE))
				configuration.put(key, SerialPort.STOPBITS_1);
			else if(key.equalsIgnoreCase("parity") && value.equals(Integer.TYPE))
				configuration.put(key, SerialPort.PARITY_NONE);
		}
        
        try
        {
        	idReader.configure(configuration);
        } 
        catch (InvalidValueException e)
        {
			e.printStackTrace();
		}
    }

	public void setBundleContext(BundleContext bundleContext) {
		this.bundleContext = bundleContext;
	}
	
	public void afterPropertiesSet() throws Exception {
        // The trailing * is the EventAdmin wildcard, so connected, waiting and data-received
        // topics all reach handleEvent.
        String[] topics = new String[] { "system/idreader/IdReaderEvent/" + "*" };
        Dictionary<Object,Object> d = new Hashtable<Object,Object>();
        d.put("event.topics", topics);

        serviceRegistration = bundleContext.registerService(EventHandler.class.getName(),this, (java.util.Dictionary) d);
    }
	
	public void destroy() throws Exception {

        // serviceRegistration is null when afterPropertiesSet was never called, so destroy does
        // nothing before registration.
        if(serviceRegistration != null) {
            serviceRegistration.unregister();
        }
    }
	
	public void setIdReaderManager(IdReaderManager idReaderManager) {
        this.idReaderManager = idReaderManager;
    }
}
