/*
 * Implements IRpar for the usage-tracker web application and regenerates its IPar and RPar files
 * whenever a caller asks for the installer location or the output stream. setServiceManager should
 * be called first: it stores the manager used for address lookup and reads the HTTPS setting into
 * bSSL, which every generated file gets. createIRpar first asks AddressUtil for a reachable IPv4
 * address. If that yields nothing, it parses ifconfig output for eth0, and if parsing fails it
 * uses loopback. It wraps the address in a BundleInfo and writes both files through MakeParFile
 * into each of two fixed directories that exist. The IPar transfer state is a plain field that
 * callers set and read.
 */
package com.samsung.solution.bcps.usagetracker.xoaweb.par;

import com.samsung.bcps.inter.irpar.IRpar;
import com.samsung.bcps.inter.irpar.XoaWebApplication;
import com.samsung.bcps.inter.irpar.XoaWebDisplayType;
import com.samsung.bcps.inter.irpar.XoaWebParState;
import com.samsung.solution.bcps.usagetracker.xoaweb.XOAWebServiceManager;
import com.samsung.solution.bcps.usagetracker.xoaweb.settings.AddressUtil;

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

/**
 * Implementation of IRpar - provides information about the webapplication and its IPar/RPar files.
 */
public class RParImpl implements IRpar {

    // MFP webserver manager
    XOAWebServiceManager srvManager = null;

    /**
     * Stays false unless getHttpsEnabled finds "https_enable" equal to TRUE, ignoring case. It is
     * read on every createIRpar call.
     */
    private boolean bSSL= false;
    /**
     * Starts as PAR_INITIAL and changes only through setIParTransferState.
     */
    private XoaWebParState parState = XoaWebParState.PAR_INITIAL;

    /**
     * Sets reference to the webserver service manager and reads the HTTPS setting.
     * @param _srvManager webserver service manager instance.
     */
    public void setServiceManager(XOAWebServiceManager _srvManager){
        srvManager = _srvManager;

        // getHttpsEnabled calls srvManager directly, so a non-null manager is required here.
        getHttpsEnabled();
    }

    /**
     * Returns the name of the webapplication.
     */
    @Override
    public XoaWebApplication getName() {
        return XoaWebApplication.UsageTracker;
    }

    /**
     * Returns the display type of the webapplication.
     */
    @Override
    public XoaWebDisplayType getDisplayType() {
        return XoaWebDisplayType.DISPLAY_ALL;
    }

    /**
     * Regenerates both files as a side effect, then always returns null. Any failure is only
     * printed, not thrown.
     */
    @Override
    public OutputStream getOutputStream() {

        // Create the IPar and RPar files
        try {
            createIRpar();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logging.printv(40000, "[UT-Web] getOutputStream - Not Implement", new Object[0]);
        return null;
    }

    /**
     * Returns location of the webapplication installer (RPar) file.
     */
    @Override
    public String getLocation() {

        // Create the IPar and RPar files
        try {
            // The path below is returned even if writing failed or the target directory was
            // missing.
            createIRpar();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "/everest/secure/IPC/APP_INSTALL/10000_72/usagetracker.xoaweb_1.0.0/UsageTrackerXOAWeb_r.par";
    }

    /**
     * Returns location of the IPar file.
     */
    @Override
    public String getLocation_IPar() {
        // Returns the IPar path without regenerating the files, unlike getLocation.
        return "/everest/secure/IPC/APP_INSTALL/10000_72/usagetracker.xoaweb_1.0.0/UsageTrackerXOAWeb_i.par";
    }

    /**
     * List of allowed appIds.
     */
    @Override
    public List<String> getAppIDs() {

        List<String> appIdList = new ArrayList<String>();
        appIdList.add("10000_64"); // Add application ID for allowed application.
        return appIdList;
    }

    public XoaWebParState getIParTransferState(){
        return  parState;
    }

    public void setIParTransferState(XoaWebParState parState){
        this.parState = parState;
    }

    /**
     * When no service manager is set, the AddressUtil lookup is skipped and the ifconfig fallback
     * supplies the address. Exceptions from writing propagate to the caller.
     */
    public void createIRpar() throws Exception {
        String ipv4 = "";


        if(srvManager != null) {
            // 1. Get the address through AddressUtil
            AddressUtil addressUtil = new AddressUtil(srvManager);
            ipv4 = addressUtil.getConnectableIPAddress();
            Logging.printv(30000, "[UT-Web][createIRpar] createIRpar(AddressUtil) - ipv4= %s", new Object[]{ipv4});
        }


        // Both a null and an empty result from AddressUtil trigger the fallback.
        if(ipv4 == null || ipv4.equals("")) {
            // 2. Get the address by running a command
            ipv4 = getIPv4AddressForInterface("eth0");
            Logging.printv(40000, "[UT-Web] createIRpar(CMD) - ipv4= %s", new Object[]{ipv4});
        }

        BundleInfo bean = null;
        // The same bean, with only the server address set, is used for all four files.
        bean = setBean(ipv4);

        OutputStream iparos = null;
        OutputStream rparos = null;
        OutputStream iparos_IPCDir = null;
        OutputStream rparos_IPCDir = null;

        try {
            // Make IPar / RPar in each existing directory
            File configCacheDir = new File("/everest/spool/webapp/webapp-cache/jetty-usagetracker.xoaweb-1.0.0-osgi");
            // Each directory is checked independently: a missing one is logged and skipped, while
            // in an existing one both files are overwritten, because FileOutputStream truncates.
            if(configCacheDir.exists()) {
                iparos = new FileOutputStream(new File("/everest/spool/webapp/webapp-cache/jetty-usagetracker.xoaweb-1.0.0-osgi/UsageTrackerXOAWeb_i.par"));
                // The standard, non-text viewer variant is written, and the RPar call below omits
                // the extra post data.
                MakeParFile.getInstance().makeIParFile(iparos, bean, bSSL, false);

                rparos = new FileOutputStream(new File("/everest/spool/webapp/webapp-cache/jetty-usagetracker.xoaweb-1.0.0-osgi/UsageTrackerXOAWeb_r.par"));
                MakeParFile.getInstance().makeRParFile(rparos, bean, false, bSSL, false);
            } else {
                Logging.printv(40000, "[UT-Web] createIRpar - webapp-cache dir is not found", new Object[0]);
            }


            File configIPCDir = new File("/everest/secure/IPC/APP_INSTALL/10000_72/usagetracker.xoaweb_1.0.0");
            if(configIPCDir.exists()) {
                iparos_IPCDir = new FileOutputStream(new File("/everest/secure/IPC/APP_INSTALL/10000_72/usagetracker.xoaweb_1.0.0/UsageTrackerXOAWeb_i.par"));
                MakeParFile.getInstance().makeIParFile(iparos_IPCDir, bean, bSSL, false);

                rparos_IPCDir = new FileOutputStream(new File("/everest/secure/IPC/APP_INSTALL/10000_72/usagetracker.xoaweb_1.0.0/UsageTrackerXOAWeb_r.par"));
                MakeParFile.getInstance().makeRParFile(rparos_IPCDir, bean, false, bSSL, false);
            } else {
                Logging.printv(40000, "[UT-Web] createIRpar - IPC dir is not found", new Object[0]);
            }
        } finally {
            if(iparos != null) {
                iparos.close();
            }
            if(rparos != null) {
                rparos.close();
            }

            if(iparos_IPCDir != null) {
                iparos_IPCDir.close();
            }
            if(rparos_IPCDir != null) {
                rparos_IPCDir.close();
            }
        }
    }

    /**
     * Only the server address is filled in; every other BundleInfo field keeps its default.
     */
    public BundleInfo setBean(String ip){
        BundleInfo bean = new BundleInfo();
        bean.setServerAddress(ip);
        return bean;
    }


    /**
     * Takes the second output line of ifconfig. It cuts from "inet addr:", drops up to and past
     * the colon, and ends two characters before "Bcast". For "inet addr:A.B.C.D  Bcast:..." this
     * yields "A.B.C.D".
     */
    public String getIPv4AddressForInterface(String interfaceId) {
        String command = "ifconfig " + interfaceId;

        try {
            String[] s = executeCommand(command);
            // s[1] is null when the command printed fewer than two lines. A line with no "inet
            // addr:" or "Bcast" makes substring throw, and the catch returns loopback.
            if(s[1] != null) {
                String subnetStr = s[1].substring(s[1].indexOf("inet addr:")); //remove what comes before "inet addr:"
                String ipv4Addr = subnetStr.substring(subnetStr.indexOf(':')+1); //remove "inet addr:"
                String ipv4Address = ipv4Addr.substring(0, ipv4Addr.indexOf("Bcast")-2); //remove what comes after IP

                Logging.printv(40000, "[UT-Web] getIPv4AddressForInterface - %s", new Object[]{ipv4Address});
                return ipv4Address;
            } else {
                Logging.printv(40000, "[UT-Web] getIPv4AddressForInterface - err1", new Object[0]);
                return "127.0.0.1";
            }
        } catch(Exception e) {
            Logging.printv(40000, "[UT-Web] getIPv4AddressForInterface - err2", new Object[0]);
            return "127.0.0.1";
        }
    }

    /**
     * Waits for the process to exit, then reads at most ten lines of standard output. The first
     * null entry marks the end of the output, and later slots are also null.
     */
    private static String[] executeCommand(String command) throws IOException {
        //Start the command
        int maxLines = 10;
        String[] result = new String[maxLines];
        Process proc = null;
        InputStream inputstream = null;
        InputStreamReader inputstreamreader = null;
        BufferedReader bufferedreader = null;

        try {
            proc = Runtime.getRuntime().exec(command);
            proc.waitFor();

            //Read the output
            inputstream = proc.getInputStream();
            inputstreamreader = new InputStreamReader(inputstream, "UTF-8");
            bufferedreader = new BufferedReader(inputstreamreader);

            String line = "";
            int i = 0;
            do {
                line = bufferedreader.readLine();
                // The terminating null is stored too, before the loop stops.
                result[i++] = line;

                if(i<maxLines && line == null) {
                    break;
                }
            } while (i<maxLines);

            return result;

        } catch (RuntimeException e) {
            e.printStackTrace();
            return result;
        } catch (InterruptedException e) {
            e.printStackTrace();
            return result;
        }  finally  {
            // The process's error and input streams are closed even though only standard output
            // was read.
            if(proc != null) {
                try {
                    InputStream ers = proc.getErrorStream();
                    if(ers != null) {
                        ers.close();
                    }
                    OutputStream os = proc.getOutputStream();
                    if(os != null) {
                        os.close();
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
            if(inputstream != null) {
                inputstream.close();
            }
            if(inputstreamreader != null) {
                inputstreamreader.close();
            }
            if(bufferedreader != null) {
                bufferedreader.close();
            }
        }
    }


    /**
     * Can only switch bSSL on; it never resets it to false. With no HTTP settings service, the
     * flag keeps its current value.
     */
    public void getHttpsEnabled(){
        HttpSettings httpSettingsService = srvManager.getHttpSettingsService();
        String value = "";
        if( httpSettingsService!=null ){
            value = httpSettingsService.getProperty("https_enable");
            Logging.printv(30000, "[UT-Web] getHttpsEnabled= %s", new Object[]{value});
            if(value.equalsIgnoreCase("TRUE")){
                bSSL = true;
                Logging.printv(30000, "[UT-Web] getHttpsEnabled - set ssl boolean variable is TRUE!!!", new Object[0]);
            }
        }
    }
}
