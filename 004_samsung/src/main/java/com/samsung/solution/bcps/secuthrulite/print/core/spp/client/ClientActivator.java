/*
 * Wires the SPP client into the OSGi framework. The constructor registers a SecuThruSPPClient
 * service and this object as an event handler, then waits up to two seconds each for the print-job
 * provider, SPP database and configuration services, and hands whatever it gets to the client
 * implementation and agent. The services and their trackers sit in static fields, so the static
 * SetService methods can be called again later to refresh them. Database-manager insert, delete
 * and delete-all events keep StringConstants.peerDeviceIpList current. stop undoes the
 * registrations, closes the trackers, empties that list and signals the SSL check thread to end.
 */
package com.samsung.solution.bcps.secuthrulite.print.core.spp.client;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.data.SecuThruSPPConfiguration;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruSPPDB;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.client.SecuThruSPPClient;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.getprintjob.GetPrintJobProvider;

import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;

import net.obsalio.ce.logging.Logging;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;
import org.osgi.util.tracker.ServiceTracker;

public class ClientActivator implements EventHandler {
	private BundleContext bundleContext;
	private ServiceRegistration srSecuThruSPPClient = null;
	/**
	 * Static, so every instance and the static SetService methods share one provider, DB and
	 * configuration, and the instance setters at the end overwrite these same values.
	 */
	private static GetPrintJobProvider getPrintJobProvider;
	private static ServiceTracker stGetPrintJobProvider;
	private static SecuThruSPPDB secuThruSPPDB;
	private static ServiceTracker stSecuThruSPPDB;
	private static ServiceTracker stSecuThruSPPConfiguration;
	private static SecuThruSPPConfiguration secuThruSPPConfiguration;
	private ServiceRegistration   serviceRegistration = null;

	public ClientActivator(BundleContext context){

		Logging.printv(40000, "[SecuThruSPPClient] Activator start!!!");

		SecuThruSPPClientAgent secuThruSPPClientAgent = new SecuThruSPPClientAgent();
		bundleContext = context;

		SecuThruSPPClientImpl temp = new SecuThruSPPClientImpl();

		// Registered with no properties; the registration is kept so stop can unregister it.
		srSecuThruSPPClient = bundleContext.registerService(SecuThruSPPClient.class.getName(), temp, null);

	    // The trailing wildcard subscribes to every subtopic; handleEvent tells them apart by
	    // their suffix.
	    String[] topics = new String[] {"system/dbmanager/DBManagerEvent/*"};
	    Dictionary<String, Object> d = new Hashtable<String, Object>();
	    d.put("event.topics", topics);

	    // A failed handler registration is only logged, and startup carries on without device
	    // events.
	    try {
		      serviceRegistration =
		    	bundleContext.registerService(
		          EventHandler.class.getName(), this, d);

		    	Logging.printv(40000, "[SecuThruSPPClient] DBManager EventObserver start!!!");
		    } catch (Exception e) {
		      e.printStackTrace();

		    	Logging.printv(40000, "[SecuThruSPPClient] DBManager EventObserver fail!!!");
		    }

		// Each tracker is opened before its SetService call, because waitForService only sees
		// services that an open tracker is tracking.
		stGetPrintJobProvider = new ServiceTracker(context, GetPrintJobProvider.class.getName(), null);
		stGetPrintJobProvider.open();
		SetServiceGetPrintJobProvider();

		stSecuThruSPPDB = new ServiceTracker(context, SecuThruSPPDB.class.getName(), null);
		stSecuThruSPPDB.open();
		SetServiceSecuThruSPPDB();


		// Runs only after the DB service has been handed to an agent, and before the configuration
		// lookup.
		secuThruSPPClientAgent.setIpMap();

		stSecuThruSPPConfiguration = new ServiceTracker(context, SecuThruSPPConfiguration.class.getName(), null);
		stSecuThruSPPConfiguration.open();
		SetServiceSecuThruSPPConfiguration();


		// Starts the background loop that probes the devices queued in StringConstants.sslCheckIp.
		SSLCheckThreadController sslCheck = new SSLCheckThreadController();
		sslCheck.sslCheckThreadStart();
	}



	/**
	 * Blocks for up to 2000 ms. On a timeout, waitForService returns null, and that null is stored
	 * and passed on. On an interrupt the message is logged, and the previously stored provider is
	 * passed instead.
	 */
	public static void SetServiceGetPrintJobProvider(){
		SecuThruSPPClientImpl temp = new SecuThruSPPClientImpl();

		try {
			getPrintJobProvider = (GetPrintJobProvider) stGetPrintJobProvider.waitForService(2000);
			Logging.printv(40000, "[SecuThruSPPClient] getPrintJobProvider Success");
		} catch (InterruptedException e) {
			e.printStackTrace();
			Logging.printv(40000, "[SecuThruSPPClient] getPrintJobProvider halted");
		}

		temp.setGetPrintJobProvider(getPrintJobProvider);
	}

	public static void SetServiceSecuThruSPPConfiguration(){
		SecuThruSPPClientAgent secuThruSPPClientAgent = new SecuThruSPPClientAgent();
		try{
			secuThruSPPConfiguration = (SecuThruSPPConfiguration) stSecuThruSPPConfiguration.waitForService(2000);
			Logging.printv(40000, "[SecuThruSPPClient] secuThruSPPConfiguration Success");
		}catch(InterruptedException e){
			e.printStackTrace();
			Logging.printv(40000, "[SecuThruSPPClient] secuThruSPPConfiguration halted");
		}

		secuThruSPPClientAgent.setSecuThruSPPConfiguration(secuThruSPPConfiguration);
	}

	/**
	 * Uses the same wait as the other lookups, but passes the DB to both the agent and the client
	 * implementation.
	 */
	public static void SetServiceSecuThruSPPDB(){
		SecuThruSPPClientImpl temp = new SecuThruSPPClientImpl();
		SecuThruSPPClientAgent secuThruSPPClientAgent = new SecuThruSPPClientAgent();
		try{
			secuThruSPPDB = (SecuThruSPPDB) stSecuThruSPPDB.waitForService(2000);
			Logging.printv(40000, "[SecuThruSPPClient] secuThruSPPDB Success");
		}catch(InterruptedException e){
			e.printStackTrace();
			Logging.printv(40000, "[SecuThruSPPClient] secuThruSPPDB halted");
		}
		secuThruSPPClientAgent.setSPPDB(secuThruSPPDB);
		temp.setSPPDB(secuThruSPPDB);
	}

	/**
	 * Does not wait for the SSL check thread; clearing its shared reference makes it exit at its
	 * next loop check.
	 */
	public void stop(){
		Logging.printv(40000, "[SecuThruSPPClient] SecuThruSPPClient stopping...");
		if (srSecuThruSPPClient != null){
			srSecuThruSPPClient.unregister();
		}

		Logging.printv(40000, "[SecuThruSPPClient] SecuThruSPPClient halted...");
		serviceRegistration.unregister();

		if(stGetPrintJobProvider != null){
			stGetPrintJobProvider.close();
		}
		if(stSecuThruSPPDB != null){
			stSecuThruSPPDB.close();
		}
		if(stSecuThruSPPConfiguration != null){
			stSecuThruSPPConfiguration.close();
		}


		// Empties the peer list that handleEvent fills.
		StringConstants.clearPeerDeviceIpList();

		SSLCheckThreadController sslCheck = new SSLCheckThreadController();
		sslCheck.sslCheckThreadStop();
	}

	public void handleEvent(Event event) {
		long loginTime = 0;
		String topic = event.getTopic();
		String IPAddress = "";
		List<String> IPAddressList = null;

		try{

			// Insert appends without a duplicate check, so one IP can appear more than once.
			// Delete removes every copy: [a, b, a] minus a leaves [b].
			if(topic.endsWith("insert")){
				IPAddress = (String)event.getProperty("DEVICE_IP");

				Logging.printv(40000, "[SecuThruSPPClient] device Add event IPAddress: %s", IPAddress);

				synchronized(StringConstants.peerDeviceIpList){
					StringConstants.peerDeviceIpList.add(IPAddress);
				}

			}else if(topic.endsWith("delete")){
				IPAddress = (String)event.getProperty("DEVICE_IP");
				Logging.printv(40000, "[SecuThruSPPClient] device Delete event IPAddress: %s", IPAddress);

				synchronized(StringConstants.peerDeviceIpList){
					// After a removal the next entry shifts into index i, so the index is stepped
					// back to check that entry too.
					for (int i = 0; i < StringConstants.peerDeviceIpList.size(); i++) {
						String IP = StringConstants.peerDeviceIpList.get(i).toString();
						if (IPAddress.equals(IP)) {
							StringConstants.peerDeviceIpList.remove(i);
							i--;
						}
					}
				}

			}else if(topic.endsWith("DELETEALL")){
				// The whole list is cleared; DEVICE_IPS is read only for logging.
				IPAddressList = (List)event.getProperty("DEVICE_IPS");

				Logging.printv(40000, "[SecuThruSPPClient] device DeleteAll event IPAddress: %s", IPAddressList);

				synchronized(StringConstants.peerDeviceIpList){
					StringConstants.peerDeviceIpList.clear();
				}

				Logging.printv(40000, "[SecuThruSPPClient] device DeleteAll Size: %s", StringConstants.peerDeviceIpList.size());

				Logging.printv(40000, "[SecuThruSPPClient] device DeleteAll peerDeviceIpList: %s", StringConstants.peerDeviceIpList);
			}
		}catch(Exception ex){ex.printStackTrace();}

	}


	/**
	 * These instance setters replace the shared static references used by every instance and by
	 * the static methods.
	 */
	public void setSecuThruSPPDB(SecuThruSPPDB secuThruSPPDB){
		ClientActivator.secuThruSPPDB = secuThruSPPDB;
	}

	public void setGetPrintJobProvider(GetPrintJobProvider getPrintJobProvider){
		ClientActivator.getPrintJobProvider = getPrintJobProvider;
	}


	public void setSecuThruSPPConfiguration(SecuThruSPPConfiguration secuThruSPPConfiguration){
		ClientActivator.secuThruSPPConfiguration = secuThruSPPConfiguration;
	}
}
