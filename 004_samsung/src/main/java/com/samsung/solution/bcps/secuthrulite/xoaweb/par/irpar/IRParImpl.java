/*
 * Connects the SecuThruLite2 web app to the IRpar interface: it reports the app's name, display
 * type, app IDs and par file locations, and produces the i-par and r-par files on demand.
 * setServiceManager comes first: it stores the manager and copies the https_enable setting into
 * bSSL, which every later write passes on. getOutputStream and getLocation each call createIRpar.
 * That method finds a server address through AddressUtil or by parsing ifconfig output, then
 * writes both files through ParFileService into whichever of two fixed directories exist.
 */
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

public class IRParImpl implements IRpar{

	/**
	 * Null until setServiceManager runs; createIRpar then skips AddressUtil and goes straight to
	 * the ifconfig fallback.
	 */
	WebLoginSrvManager webLoginSrvManager = null;
	private boolean bSSL = false;
	private XoaWebParState parState = XoaWebParState.PAR_INITIAL;
	
	/**
	 * A null manager throws inside getHttpsEnabled; bSSL must be set before createIRpar, which
	 * reads it at write time.
	 */
	public void setServiceManager(WebLoginSrvManager _webLoginSrvManager) {
		this.webLoginSrvManager = _webLoginSrvManager;
		getHttpsEnabled();
	}
	
	@Override
	public XoaWebApplication getName() {
		return XoaWebApplication.SecuThruLite2;
	}

	@Override
	public XoaWebDisplayType getDisplayType() {
		return XoaWebDisplayType.DISPLAY_GUI;
	}

	/**
	 * Regenerates both par files as a side effect, prints and swallows any failure, and always
	 * returns null.
	 */
	public OutputStream getOutputStream() {
		try {
			createIRpar();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Logging.printv(40000, "[SPP_XOAWeb] getOutputStream - Not Implement");
		return null;
	}

	/**
	 * Returns the IPC directory r-par path even when that directory is missing or the write
	 * failed.
	 */
	public String getLocation() {
		try {
			createIRpar();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "/everest/secure/IPC/APP_INSTALL/10000_69/secuthrulite.xoaweb_1.0.0/SecuThruLiteXOAWeb_r.par";
	}
	
	@Override
	public String getLocation_IPar(){
		return "/everest/secure/IPC/APP_INSTALL/10000_69/secuthrulite.xoaweb_1.0.0/SecuThruLiteXOAWeb_i.par";
	}

	@Override
	public List<String> getAppIDs() {
		List<String> appIdList = new ArrayList<String>();
		appIdList.add("10000_67");
		return appIdList;
	}

	public XoaWebParState getIParTransferState() {
		return this.parState;
	}

	@Override
	public void setIParTransferState(XoaWebParState _state) {
		this.parState = _state;
	}
	
	
	public void createIRpar() throws Exception{
		String ipAddress = "";
		
		if(webLoginSrvManager != null) {
			AddressUtil addressUtil = new AddressUtil(webLoginSrvManager);
			ipAddress = addressUtil.getConnectableIPAddress();
			Logging.printv(40000, "[SPP_XOAWeb] createIRpar - ipv4= [%s]", ipAddress);
		}
		
		if(ipAddress.equals("")) {
			ipAddress = getIPv4AddressForInterface("eth0");
			Logging.printv(40000, "[SPP_XOAWeb] createIRpar(CMD) - ipv4= %s", ipAddress);
		}
		
		BundleInfoBean bean = null;
		bean = setBean(ipAddress);
		
		OutputStream iparos = null;
		OutputStream rparos = null;
		
		OutputStream iparos_IPCDir = null;
		OutputStream rparos_IPCDir = null;

		
		try {
			// A directory is written only if it already exists, and FileOutputStream truncates any
			// existing par file; the i-par goes first, so if writeIpar throws, that r-par and the
			// IPC directory are skipped.
			File configCacheDir = new File("/everest/spool/webapp/webapp-cache/jetty-secuthrulite.xoaweb-1.0.0-osgi");
			if(configCacheDir.exists()) {
				iparos = new FileOutputStream(new File("/everest/spool/webapp/webapp-cache/jetty-secuthrulite.xoaweb-1.0.0-osgi/SecuThruLiteXOAWeb_i.par"));
				ParFileService.getInstance().writeIpar(iparos, bean, bSSL, false);
				
				rparos = new FileOutputStream(new File("/everest/spool/webapp/webapp-cache/jetty-secuthrulite.xoaweb-1.0.0-osgi/SecuThruLiteXOAWeb_r.par"));
				ParFileService.getInstance().writeRpar(rparos, bean, false, bSSL, false);
			} else {
				Logging.printv(40000, "[SPP_XOAWeb] createIRpar - webapp-cache dir is not found");
			}
			
			File configIPCDir = new File("/everest/secure/IPC/APP_INSTALL/10000_69/secuthrulite.xoaweb_1.0.0");
			if(configIPCDir.exists()) {
				iparos_IPCDir = new FileOutputStream(new File("/everest/secure/IPC/APP_INSTALL/10000_69/secuthrulite.xoaweb_1.0.0/SecuThruLiteXOAWeb_i.par"));
				ParFileService.getInstance().writeIpar(iparos_IPCDir, bean, bSSL, false);
				
				rparos_IPCDir = new FileOutputStream(new File("/everest/secure/IPC/APP_INSTALL/10000_69/secuthrulite.xoaweb_1.0.0/SecuThruLiteXOAWeb_r.par"));
				ParFileService.getInstance().writeRpar(rparos_IPCDir, bean, false, bSSL, false);
			} else {
				Logging.printv(40000, "[SPP_XOAWeb] createIRpar - IPC dir is not found");
			}
			
		} finally {
			// All four streams are closed whether or not a write threw; those never opened are
			// still null and skipped.
			if(iparos != null) iparos.close();
			if(rparos != null) rparos.close();
			if(iparos_IPCDir != null) iparos_IPCDir.close();
			if(rparos_IPCDir != null) rparos_IPCDir.close();
		}
	}
	
	public BundleInfoBean setBean(String ip){
		BundleInfoBean bean = new BundleInfoBean();
		bean.setServerAddress(ip);
		return bean;
	}
	
    public String getIPv4AddressForInterface(String InterfaceId) {

		String command = "ifconfig " + InterfaceId;
		String ipv4Addr = "";
		String test = "";
		try {
			String result[] = executeCommand(command);

			// Output of fewer than two lines leaves result[1] null.
			if (result[1] == null)
			{
				Logging.printv(40000, "[SPP_XOAWeb] getIPv4AddressForInterface - err1");
				return "127.0.0.1";
			}

			// the address sits between "inet addr:" and "Bcast" on the second output line
			String subnetStr = result[1].substring(result[1]
    				.indexOf("inet addr:"));
			ipv4Addr = subnetStr.substring(subnetStr.indexOf(':') + 1);
			test = ipv4Addr.substring(0, ipv4Addr.indexOf("Bcast") - 2);
    		Logging.printv(40000, "[SPP_XOAWeb] getIPv4AddressForInterface - %s", test);
    		

		} catch (Exception e) {
			Logging.printv(40000, "[SPP_XOAWeb] getIPv4AddressForInterface - err2");
			return "127.0.0.1";
		}
		
		return test;
	}

    private static String[] executeCommand(String command) throws IOException{

        int i = 0;
        // At most ten lines are kept; the slot after the last line and any unused slots stay null.
        int maxLines = 10;
        InputStream inputstream = null;
        InputStreamReader inputstreamreader = null;
        BufferedReader bufferedreader = null;
        String [] result = new String[maxLines];
        String line;
        Process proc = null;
        try{
            proc = Runtime.getRuntime().exec(command);
            proc.waitFor();
            inputstream = proc.getInputStream();
            inputstreamreader = new InputStreamReader(inputstream, "UTF-8");
            bufferedreader = new BufferedReader(inputstreamreader);
            // The null read at end of stream is stored too, and reading stops at ten lines even if
            // more output follows.
            do{
                line = bufferedreader.readLine();
            	result[i++] = line;
            } while(i < maxLines && line != null);
            return result;
        }catch (RuntimeException e){
        	e.printStackTrace();
            return result;
        }catch (InterruptedException e){
            e.printStackTrace();
            return result;
        }
        finally{
            // Failures while closing the process streams are printed rather than thrown, so the
            // reader streams below still get closed.
            if(proc!=null)
                try{
					InputStream ers = proc.getErrorStream();
                	if(ers != null) {
                		ers.close();
                	}
					OutputStream os = proc.getOutputStream();
					if(os != null) {
						os.close();
					}
                }catch (Exception e){
                	e.printStackTrace();
                }
            if(inputstream!=null)
                inputstream.close();
            if(inputstreamreader!=null)
                inputstreamreader.close();
            if(bufferedreader!=null)
                bufferedreader.close();
        }
    }
    
    /**
     * Can only raise bSSL: a value other than TRUE (any case) or a missing settings service leaves
     * any earlier true in place.
     */
    public void getHttpsEnabled() {
    	HttpSettings httpSettingsService = webLoginSrvManager.getHttpSettingsService();
    	String value = "";
    	if(httpSettingsService != null) {
    		value = httpSettingsService.getProperty("https_enable");
    		Logging.printv(40000, "[SPP_XOAWeb] getHttpsEnabled= %s", value);
    		if(value.equalsIgnoreCase("TRUE")) {
    			bSSL = true;
    			Logging.printv(40000, "[SPP_XOAWeb] getHttpsEnabled - set ssl boolean variable is TRUE!!!");
    		}
    	}
    	
    }
	
}
