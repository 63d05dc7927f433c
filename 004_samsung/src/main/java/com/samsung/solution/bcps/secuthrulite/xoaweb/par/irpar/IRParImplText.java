package com.samsung.solution.bcps.secuthrulite.xoaweb.par.irpar;

import com.samsung.bcps.inter.irpar.IRpar;
import com.samsung.bcps.inter.irpar.XoaWebApplication;
import com.samsung.bcps.inter.irpar.XoaWebDisplayType;
import com.samsung.bcps.inter.irpar.XoaWebParState;
import com.samsung.solution.bcps.secuthrulite.xoaweb.WebLoginSrvManager;
import com.samsung.solution.bcps.secuthrulite.xoaweb.par.installation.bean.BundleInfoBean;
import com.samsung.solution.bcps.secuthrulite.xoaweb.par.installation.service.ParFileService;
import com.samsung.solution.bcps.secuthrulite.xoaweb.par.util.AddressUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import net.obsalio.ce.logging.Logging;
import net.obsalio.internal.http.HttpSettings;

public class IRParImplText implements IRpar {
	
	WebLoginSrvManager webLoginSrvManager = null;
	
	/**
	 * Only ever switched from false to true by getHttpsEnabled, and is passed to every i.par and
	 * r.par write, so it must be set before createIRpar runs.
	 */
	private boolean bSSL = false;        //  First SSL is off.
	private XoaWebParState parState = XoaWebParState.PAR_INITIAL;
	

	/**
	 * Set object of WebLoginSrvManager
	 * @param _webLoginSrvManager
	 */
	public void setServiceManager(WebLoginSrvManager _webLoginSrvManager)
	{
		
		this.webLoginSrvManager = _webLoginSrvManager;
		
		// Must run after the manager is assigned, because getHttpsEnabled dereferences
		// webLoginSrvManager without a null check; passing null here throws a
		// NullPointerException.
		getHttpsEnabled();          //  to get and set SSL status
	}
	
	/**
	 * Check this application name.
	 * return application name
	 */
	@Override
	public XoaWebApplication getName() {
		return XoaWebApplication.SecuThruLite2;
	}
	
	/**
	 * Check the display type. 	
	 * return display type
	 */
	@Override
	public XoaWebDisplayType getDisplayType() {
		return XoaWebDisplayType.DISPLAY_4LINE;
	}
	
	/**
	  * Creates the IRpar files; returning an OutputStream is not implemented.
	  * @return      null
	  */	
	public OutputStream getOutputStream()
	{
		
		try {
			// Any failure while building the files is printed and swallowed, so callers still get
			// null here.
			createIRpar();
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		Logging.printv(40000, "[SPP_XOAWeb] getOutputStream - Not Implement");		 				
		return null;
	}
	
	
	/**
	  * Function to get the par file as this application is not stored as par file.
	  * <br> Start to create IRpar here.
	  * Get file path on internal file system.
	  * @return      String     file path
	  */	
	public String getLocation()
	{
		try {
			// The files are rebuilt on every call; a failure is printed and swallowed, and the
			// fixed path is returned whether or not the file was written.
			createIRpar();
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		// Must match the IPC-directory r.par path written in createIRpar.
		return  "/everest/secure/IPC/APP_INSTALL/10000_69/secuthrulite.xoaweb_1.0.0/SecuThruLiteXOAWeb_r_text.par";         		 	
	}
	/**
	  * Function to get the i.par file. location
	  * @return      String     file path
	  */	
	@Override
	public String getLocation_IPar()
	{
		// Must match the IPC-directory i.par path written in createIRpar.
		return  "/everest/secure/IPC/APP_INSTALL/10000_69/secuthrulite.xoaweb_1.0.0/SecuThruLiteXOAWeb_i_text.par";  
	}
	
	
	/**
	  * This function can return one appID or multiple appIDs list.
	  * Please modify the appID as you implemented.
	  * @return      List<String> list of appID
	  */	
	@Override
	public List<String> getAppIDs()
	{
		List<String> appIdList = new ArrayList<String>();
		
		appIdList.add("10000_67");
		return appIdList;
	}
	

	/**
	  * This function can return the par transfer is done.  default state is PAR_INITIAL.
	  * @return      XoaWebParState Enum : PAR_INITIAL, PAR_TRANSFER_COMPLETED
	  */	
	public XoaWebParState getIParTransferState()
	{
		return parState;
	}


	/**
	  * This function sets the par transfer state.
	  * @param      parState XoaWebParState Enum : PAR_INITIAL, PAR_TRANSFER_COMPLETED
	  */	
	@Override
	public void setIParTransferState(XoaWebParState parState) {
		this.parState = parState;		
	}


	/**
	  * Function to create IRpar file.
	  * <br> 
	  * first, read the connectable IP address into BundleInfoBean,
	  * second, call ParFileService to save bean data into IRpar file
	  */		
	public void createIRpar() throws Exception {
		 
		String ipAddress = "";
		if(webLoginSrvManager!=null) {
			AddressUtil addressUtil = new AddressUtil(webLoginSrvManager);
			ipAddress = addressUtil.getConnectableIPAddress();
			Logging.printv(40000, "[SPP_XOAWeb] createIRpar - ipv4= %s", ipAddress);
		}
		
		//---- If no IP address was obtained, use CMD to get IP
		if(ipAddress.equals("")) {
			ipAddress = getIPv4AddressForInterface("eth0");
			Logging.printv(40000, "[SPP_XOAWeb] createIRpar(CMD) - ipv4= %s", ipAddress);
		}
					
		//---- first, Read all information to BundleInfoBean
		BundleInfoBean bean = null;		 
		bean = setBean(ipAddress);          // -- input IP Addr
		
		// Write Ipar and Rpar 
		OutputStream iparos= null;
		OutputStream rparos= null;
		OutputStream iparos_IPCDir= null;
		OutputStream rparos_IPCDir= null;
		
		// The two target directories are handled independently, so one copy can be written while
		// the other is skipped; an exception from the first pair stops the second pair from being
		// written.
		try {
			// check if xoaweb-cache or IPC is existed, then we decide if we need to generate IR-PAR
			File configCacheDir = new File("/everest/spool/webapp/webapp-cache/jetty-secuthrulite.xoaweb-1.0.0-osgi");
			if(configCacheDir.exists()){
				iparos = new FileOutputStream(new File("/everest/spool/webapp/webapp-cache/jetty-secuthrulite.xoaweb-1.0.0-osgi/SecuThruLiteXOAWeb_i_text.par")); 
				ParFileService.getInstance().writeIpar(iparos, bean, bSSL, true);

				rparos = new FileOutputStream(new File("/everest/spool/webapp/webapp-cache/jetty-secuthrulite.xoaweb-1.0.0-osgi/SecuThruLiteXOAWeb_r_text.par"));
				ParFileService.getInstance().writeRpar(rparos,bean,false,bSSL, true);
			} else {
				Logging.printv(40000, "[SPP_XOAWeb] createIRpar - webapp-cache dir is not found");
			}

			// write the IR-PAR into the IPC dir if it exists
			File configIPCDir = new File("/everest/secure/IPC/APP_INSTALL/10000_69/secuthrulite.xoaweb_1.0.0");
			if(configIPCDir.exists()){
				iparos_IPCDir = new FileOutputStream(new File("/everest/secure/IPC/APP_INSTALL/10000_69/secuthrulite.xoaweb_1.0.0/SecuThruLiteXOAWeb_i_text.par"));
				ParFileService.getInstance().writeIpar(iparos_IPCDir, bean, bSSL, true);

				rparos_IPCDir = new FileOutputStream(new File("/everest/secure/IPC/APP_INSTALL/10000_69/secuthrulite.xoaweb_1.0.0/SecuThruLiteXOAWeb_r_text.par"));
				ParFileService.getInstance().writeRpar(rparos_IPCDir,bean,false,bSSL, true);
			} else {
				Logging.printv(40000, "[SPP_XOAWeb] createIRpar - IPC dir is not found");
			}	
		}
		finally {
			if(iparos!= null) {
				iparos.close();
			}
			if(rparos != null) {
				rparos.close();
			}
			if(iparos_IPCDir!= null) {
				iparos_IPCDir.close();
			}
			if(rparos_IPCDir != null) {
				rparos_IPCDir.close();
			}
		
		}
	}
	
	
	/**
	  * Function to set bean with application information.
	  * <br> 
	  * @param	ip server IP address
	  * @return 	BundleInfoBean      Bundle Information
	  */	
	public BundleInfoBean setBean(String ip) {
		
		BundleInfoBean bean = new BundleInfoBean();
		bean.setServerAddress(ip);	
		
		return bean;
		
	}
	
	
	
	/**
	  * Function to get ip address of device
	  * @param	interfaceId - eth0 OR wlan0()
	  * @return 	ipv4 address(12.12.12.12) 
	  */	
	public String getIPv4AddressForInterface(String interfaceId)
	{
		String command = "ifconfig " + interfaceId;

		try
		{
			String[] result = executeCommand(command);
			
			// Null when the command printed fewer than two lines.
			if (result[1] != null)
			{
				String subnetStr = result[1].substring(result[1].indexOf("inet addr:"));
				String ipv4Addr = subnetStr.substring(subnetStr.indexOf(':') + 1);
				String test = ipv4Addr.substring(0, ipv4Addr.indexOf("Bcast") - 2);				
				Logging.printv(40000, "[SPP_XOAWeb] getIPv4AddressForInterface - %s", test);
				return test;
			}
			else
			{
				Logging.printv(40000, "[SPP_XOAWeb] getIPv4AddressForInterface - err1");
				return "127.0.0.1";
			}
		}
		catch(Exception e)
		{
			Logging.printv(40000, "[SPP_XOAWeb] getIPv4AddressForInterface - err2");
			return "127.0.0.1";
		}
	}
	
	/**
	 * Returns at most 10 output lines; unused slots stay null, and the slot after the last line
	 * read holds null.
	 */
	private static String[] executeCommand(String command) throws IOException
	{
		int maxLines = 10;
		String[] result = new String[maxLines];
		Process proc = null;
		InputStream inputstream = null;
		InputStreamReader inputstreamreader = null;
		BufferedReader bufferedreader = null;

		try
		{
			proc = Runtime.getRuntime().exec(command);
			// Waits for the process to exit before reading its output, so output too large for the
			// pipe buffer could block both sides.
			proc.waitFor();
			int i = 0;

			inputstream = proc.getInputStream();
			inputstreamreader = new InputStreamReader(inputstream, "UTF-8");
			bufferedreader = new BufferedReader(inputstreamreader);

			String line;
			do
			{
				line = bufferedreader.readLine();
				// The final null from readLine is stored too, so callers can test the entry for
				// null to detect the end of output.
				result[i++] = line;
			}
			while(i < maxLines && line != null);

			return result;
		}
		catch(RuntimeException e)
		{
			e.printStackTrace();
			return result;
		}
		catch(InterruptedException e)
		{
			e.printStackTrace();
			return result;
		}
		finally
		{
			if (proc != null)
			{
				try
				{
					InputStream ers = proc.getErrorStream();
					if (ers != null)
					{
						ers.close();
					}
					OutputStream os = proc.getOutputStream();
					if (os != null)
					{
						os.close();
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			if (inputstream != null) inputstream.close();
			if (inputstreamreader != null) inputstreamreader.close();
			if (bufferedreader != null) bufferedreader.close();
		}
	}
	
	/**
	 * Check SSL is enabled or not
	 */
	public void getHttpsEnabled()
	{
		//Get HTTP settings service
		final HttpSettings httpSettingsService = webLoginSrvManager.getHttpSettingsService();
		String value = "";
		if (httpSettingsService != null) {
			
			value = httpSettingsService.getProperty("https_enable");
			
			Logging.printv(40000, "[SPP_XOAWeb] getHttpsEnabled= %s",value );
			
			// A null property value would throw here; any value other than "true" (ignoring case)
			// leaves bSSL unchanged.
			if(value.equalsIgnoreCase("TRUE")) {
				bSSL = true;
				Logging.printv(40000, "[SPP_XOAWeb] getHttpsEnabled - set ssl boolean variable is TRUE!!!");
			}
		}
	}
}
