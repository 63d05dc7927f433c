/*
 * Wraps a DAO for the SPP table, turning every failure into a SecuThruSPPDBException that carries
 * an integer code, and posts OSGi EventAdmin events after successful inserts and deletes. init
 * must run before any data method. If it was never called, the DAO is null and calls fail with a
 * NullPointerException, which maps to code 7. If init failed, calls report the code of the stored
 * init exception instead. EventAdmin is looked up lazily, on the first fireEvent, through the
 * tracker passed to setEventAdminServiceTracker. Each event carries the affected device IP or IPs
 * on the topic system/dbmanager/DBManagerEvent/<type>.
 */
package com.samsung.solution.bcps.secuthrulite.print.core.spp.dbmanager;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruSPPDB;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruSPPDBException;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruSPPRow;
import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonUtil;
import com.samsung.solution.bcps.secuthrulite.print.core.spp.dbmanager.dao.SecuThruSPPDAO;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import net.obsalio.audit.DBAccessException;
import net.obsalio.ce.logging.Logging;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.osgi.util.tracker.ServiceTracker;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.UncategorizedSQLException;

/**
 * Impl for creating service to be used by SecuThruSPP
 */
public class SecuThruSPPDBImpl implements SecuThruSPPDB {
	
	ServiceTracker eventAdminServiceTracker;
	EventAdmin eventAdmin;
	SecuThruSPPDAO secuThruSPPDAO;
	/**
	 * Set only when init fails, so getErrorCodeFromException can report that failure instead of
	 * the NullPointerException that the null DAO causes later.
	 */
	Exception initException;
	
	
	public SecuThruSPPDBImpl() {
		
	}
	
	/**
	 * initialize instance "SecuThruSPPDAO"
	 */
	public void init() {
		try {
			secuThruSPPDAO = new SecuThruSPPDAO();
		} catch (Exception e) {
			e.printStackTrace();	
			// The failure is not rethrown. The DAO stays null and every later data call ends up in
			// getErrorCodeFromException with this stored exception.
			initException = e;
		}
	}

	
	/**
	 * Service tracker that delegate Event admin from activator
	 * @param fromEventAdminServiceTracker
	 */
	public void setEventAdminServiceTracker(ServiceTracker fromEventAdminServiceTracker) {
		eventAdminServiceTracker = fromEventAdminServiceTracker;
	}
	
	/**
	 * receive Event Admin instance by waiting ServiceTracker
	 */
	private void getEventAdmin() {
		if(eventAdminServiceTracker != null) {
			try {
				// Blocks for at most 500 ms. A null result leaves eventAdmin null, so the next
				// fireEvent tries the lookup again.
				eventAdmin = (EventAdmin)eventAdminServiceTracker.waitForService(500);
				if (eventAdmin == null) {
					throw new Exception("eventAdmin is null.");
				}
			}
			catch (Exception e){
				e.printStackTrace();
			}
		} 
	}
	
	
	/**
	 * fire event by type and obj (insert, delete, DELETEALL)
	 * @param type
	 * @param obj
	 */
	private void fireEvent(String type, Object obj) {
		Event event;
		
		// Resolved lazily and retried on every call while still null. No tracker means no lookup,
		// and the event is then only logged as not sent.
		if (this.eventAdmin == null) {
			getEventAdmin();
		}
		List<String> ips = new ArrayList<String>();
		String ip = "";
			
		if(type != null
				&& (type.equals("insert")
					|| type.equals("delete")
					|| type.equals("DELETEALL"))) {
				Hashtable<Object, Object> properties = new Hashtable<Object, Object>();
				// A String payload means one device and a List means several. Any other object
				// leaves ip empty and ips as a new empty list.
				if(obj instanceof String) {
					ip = (String)obj;
				} else if(obj instanceof List) {
					ips = (List<String>)obj;
				}
				
				// send event to the event handler bundle
				if(!CommonUtil.isEmpty(ip)) {
					properties.put("DEVICE_IP", ip);
				} else {
					properties.put("DEVICE_IPS", ips);
				}
					String topic = "system/dbmanager/DBManagerEvent/" + type;
					event = new Event(topic, properties);
					if (eventAdmin != null) {
						// Under the EventAdmin contract, postEvent delivers asynchronously, so
						// handlers run after this method returns.
						eventAdmin.postEvent(event);
						if(!CommonUtil.isEmpty(ip)) {
							Logging.printv(30000, "[fireEvent] type := " + type + " , deviceIP := " + properties.get("DEVICE_IP"));
						} else {
							List<String> list = (List<String>)properties.get("DEVICE_IPS");
							for(String s:list) {
								Logging.printv(30000, "[fireEvent] type := " + type + " , deviceIP := " + s);
							}
						}
					}
					else {
						Logging.printv(10000, "eventAdmin is null !!!");
					}
		} else {
			Logging.printv(20000, "[fireEvent] type is not available !!!");
		}
		
		
	}
	
	@Override
	public int insert(SecuThruSPPRow row) throws SecuThruSPPDBException {
		int returnCode = 0;
		try {
			returnCode = this.secuThruSPPDAO.insert(row);
			// A DAO result of 9 becomes an exception. The catch below passes it through
			// getErrorCodeFromException, which takes the code from getErrorCode.
			if(returnCode == 9) {
				throw new SecuThruSPPDBException(returnCode);
			}
		} catch (SecuThruSPPDBException e) {
			e.printStackTrace();
			throw new SecuThruSPPDBException(getErrorCodeFromException(e));
		} catch (Exception e) {
			e.printStackTrace();
			throw new SecuThruSPPDBException(getErrorCodeFromException(e));
		}
		
		Logging.printv(20000, "[insert] " + "insert" + " : " + row.getIp_address());
		// The event is sent only when the DAO reports exactly 1. Other non-error results return
		// silently.
		if(returnCode == 1) {
			fireEvent("insert", row.getIp_address());
		}
		return returnCode;
	}
	
	@Override
	public int delete(int key) throws SecuThruSPPDBException {
		int returnCode = 0;
		
		String deviceIP = "";
		try {
			// The row is read first so its IP is known after deletion. If the read fails, for
			// example no row gives code 6, nothing is deleted and the select's code is rethrown.
			SecuThruSPPRow row = this.select(key);
			deviceIP = row.getIp_address();
			Logging.printv(30000, "[delete] deleted IP : " + row.getIp_address());
			returnCode = this.secuThruSPPDAO.delete(key);
		}  catch (Exception e) {
			throw new SecuThruSPPDBException(getErrorCodeFromException(e));
		}
		
		if(returnCode > 0) {
			fireEvent("delete",deviceIP);
		}
		return returnCode;
	}

	@Override
	public int deleteAll() throws SecuThruSPPDBException {
		int returnCode = 0;
		List<String> ips = new ArrayList<String>();
		try {
			List<SecuThruSPPRow> returnParamList = null;
			// The IPs are gathered before the rows are removed, because they can no longer be read
			// afterwards.
			returnParamList = this.secuThruSPPDAO.selectAll();
			for(SecuThruSPPRow i : returnParamList) {
				ips.add(i.getIp_address());
				Logging.printv(30000, "[deleteAll] deleted IP : " + i.getIp_address());
			}
			returnCode = this.secuThruSPPDAO.deleteAll();
			Logging.printv(30000, "[deleteAll] the number of rows affected : " + returnCode);
		}
		catch (Exception e) {
			throw new SecuThruSPPDBException(getErrorCodeFromException(e));
		}
		// No event is sent when the table was already empty, that is, when 0 rows were affected.
		if(returnCode > 0) {
			fireEvent("DELETEALL", ips);
		}
		
		return returnCode;
	}

	@Override
	public int update(SecuThruSPPRow row) throws SecuThruSPPDBException {
		Logging.printv(30000, "[update] Updated IP = " + row.getIp_address());
		int returnCode = 0;
		try{
			returnCode = this.secuThruSPPDAO.update(row);
		} catch (Exception e) {
			throw new SecuThruSPPDBException(getErrorCodeFromException(e));
		}
		return returnCode;
	}

	@Override
	public SecuThruSPPRow select(int key) throws SecuThruSPPDBException {
		SecuThruSPPRow returnParam = null;
		
		try{
			returnParam = this.secuThruSPPDAO.select(key);
			// If the DAO returns null, the log call throws a NullPointerException, so the caller
			// gets code 7 rather than null.
			Logging.printv(30000, "[select] selected IP : " + returnParam.getIp_address());
		}
		catch (Exception e) {
			throw new SecuThruSPPDBException(getErrorCodeFromException(e));
		}
		return returnParam;
	}
	
	public SecuThruSPPRow selectIpAddress(String ipAddress) throws SecuThruSPPDBException{
		
		Logging.printv(30000, "[selectIpAddress] select, selected IP : = " + ipAddress);
		SecuThruSPPRow returnParam = null;
		
		try{
			// Unlike select, a null result is returned to the caller as is.
			returnParam = this.secuThruSPPDAO.selectIpAddress(ipAddress);
		}
		catch (Exception e) {
			throw new SecuThruSPPDBException(getErrorCodeFromException(e));
		}
		return returnParam;
	}

	@Override
	public List<SecuThruSPPRow> selectAll() throws SecuThruSPPDBException {
		List<SecuThruSPPRow> returnParamList = null;
		try{
			returnParamList = this.secuThruSPPDAO.selectAll();
		}
		catch (Exception e) {
			throw new SecuThruSPPDBException(getErrorCodeFromException(e));
		}
		return returnParamList;
	}
	
	@Override
	public boolean dropTable() throws SecuThruSPPDBException {
		boolean bResult = false;
		try{
			bResult = this.secuThruSPPDAO.dropTable();
		}
		catch (Exception e) {
			throw new SecuThruSPPDBException(getErrorCodeFromException(e));
		}
		return bResult;
		
	}
	/**
	 * return Error code by comparing exception types
	 * @param ee
	 * @return
	 */
	private int getErrorCodeFromException(Exception ee) {
		int returnData = 0;
		// After a failed init, the init exception replaces the one passed in, so every call
		// reports the construction failure.
		if (secuThruSPPDAO == null && initException != null) {
			ee = initException;
		}
		try {
			// Rethrowing lets the catch order pick the code. The specific Spring subclasses must
			// come before DataAccessException or they would all get 4. For example, an
			// EmptyResultDataAccessException gives 6, while a plain DataAccessException gives 4.
			throw ee;
        } catch (DataIntegrityViolationException e) {
        	returnData = 5;
        	e.printStackTrace();
        } catch (SecuThruSPPDBException e) {
        	returnData = e.getErrorCode();
        	e.printStackTrace();
        } catch (EmptyResultDataAccessException e) {
        	returnData = 6;
        	e.printStackTrace();
        } catch (UncategorizedSQLException e) {
        	returnData = 5;
        	e.printStackTrace();
		} catch (DataAccessException dae) {
			returnData = 4;
			dae.printStackTrace();
		} catch (DBAccessException dbAae) {
			returnData = 2;
			dbAae.printStackTrace();
		} catch (NullPointerException npe) {
			returnData = 7;
			npe.printStackTrace();
		} catch (Exception ae) {
			Logging.printv(20000, "Excepton is occured that I don't know!");
			returnData = 8;
			ae.printStackTrace();
		}
		Logging.printv(20000, "[getErrorCodeFromException] returnData : " + returnData);
		
		return returnData;
		
	}
}
