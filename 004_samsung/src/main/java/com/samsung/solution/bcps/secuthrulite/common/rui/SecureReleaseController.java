/*
 * Serves the web admin pages for secure print release. It lists and deletes held spool jobs for
 * the logged-in user, and shows and edits release settings stored through secuThruMIBService. It
 * also moves setting data between devices: an upload, key-entry and import sequence brings data
 * in, and an encrypt-key then download sequence sends it out. Job rows flow from getJobListData
 * through userFilterList and sortObjectList into jobsListDataDCW, each stage passing a HashMap
 * keyed by Integer positions from 1. Collaborators arrive through setters, and the menu visibility
 * check runs once both menuList and bundleContext are present.
 */
package com.samsung.solution.bcps.secuthrulite.common.rui;

import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruAgent;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.file.CardImageStorage;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBKey;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.userlist.ImportUserListException;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.userlist.UserListInterface;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.util.SecuThruSettingSync;
import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonUtil;
import com.samsung.solution.bcps.secuthrulite.common.rui.compare.JobCompare;
import com.samsung.solution.bcps.secuthrulite.common.rui.util.SecuThruControllerUtil;
import com.springsource.json.writer.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.aa.AaManager;
import net.obsalio.aa.AuthorityChecker;
import net.obsalio.ca.spooler.SpoolPolicy;
import net.obsalio.ca.spooler.Spooler;
import net.obsalio.ca.spooler.exception.UnsupportedSpoolJobStatusException;
import net.obsalio.ca.spooler.job.SpoolJob;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriDocName;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriJobID;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriJobName;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriJobType;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriStatus;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriSubmitTime;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriUserID;
import net.obsalio.ce.logging.Logging;
import net.obsalio.configuration.Configuration;
import net.obsalio.ui.remote.portal.RemoteUIPortal;

import org.osgi.framework.BundleContext;
import org.springframework.osgi.context.BundleContextAware;
import org.springframework.security.Authentication;
import org.springframework.security.providers.anonymous.AnonymousAuthenticationToken;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.servlet.ModelAndView;

/**
 * Holds only injected collaborators as state; request handlers read these fields but never
 * reassign them, so one instance can serve every request.
 */
@Controller
public class SecureReleaseController implements BundleContextAware {

    /**
     * Source of the current login ID, authorities and authentication; the login checks,
     * userFilterList and every checkAuthority call depend on it.
     */
    private AaManager aaManager;
    /**
     * Job store read by getJobListData and adminSettings; deleteJobController changes it, and only
     * through removeJob.
     */
    private Spooler spooler;
    /**
     * Backs the license state and every release setting that adminSettings reads and writes, plus
     * the retention and per-user limits applied in userFilterList.
     */
    private SecuThruMIBService secuThruMIBService;
    /**
     * Consulted only in adminSettings to decide whether the button name and job count fields may
     * be edited.
     */
    private SecuThruAgent secuThruAgentService;
    private RemoteUIPortal menuList;
    /**
     * Gives the base directory under which uploaded import files are saved.
     */
    private CardImageStorage cardImageStorage;
	/**
	 * Provides the device model name and serial number that are joined to form the cipher key for
	 * the export key.
	 */
	private Configuration configuration;
	/**
	 * Performs the actual import and export of the setting data stream.
	 */
	private SecuThruSettingSync secuThruSettingSync;
	/**
	 * Encrypts and decrypts the user's export key between the two export steps.
	 */
	private UserListInterface userListInterface;
	/**
	 * Stays null until setBundleContext runs; setMenuList checks it to know whether the bundle
	 * check can run yet.
	 */
	private BundleContext bundleContext;
	
	/**
	 * Menu entry passed to menuList.hideMenu whenever the print bundle is found missing.
	 */
	public static final String ThisMenuPid = "MENU.XOA.SecuThruLite.securerelease";

	public void setUserListInterface(UserListInterface userListInterface) {
		this.userListInterface = userListInterface;
	}
    
    /**
     * The two setters can be called in either order, so both this setter and setBundleContext test
     * whether the other dependency is already present; whichever runs second performs the bundle
     * check and may hide the menu.
     */
    public void setMenuList(RemoteUIPortal menuList) {
    	this.menuList = menuList;
    	if(bundleContext == null)
    	{
    		// With no context yet, an app ID equal to this fixed value hides the menu at once,
    		// whatever bundles are installed.
    		if(SecuThruMIBKey.SECUTHRU_ID.getKey().equals("10000_68"))
    		{
    			menuList.hideMenu(SecureReleaseController.ThisMenuPid);
    			Logging.printv(30000, "[setBundleContext] hideMenu: " + SecureReleaseController.ThisMenuPid + " - AppID: " + SecuThruMIBKey.SECUTHRU_ID.getKey());
    		}

    		Logging.printv(30000, "[setMenuList] BundleContext is null");
    		// Returns early because getBundleExistYN needs the context; setBundleContext repeats
    		// the check once the context arrives.
    		return;
    	}

    	// Hides the release menu when the named bundle is absent; when it is present the menu is
    	// left as it is, not re-shown.
    	boolean bExistBundle = SecuThruControllerUtil.getBundleExistYN("secuthrulite.print.lui", bundleContext);
    	if(!bExistBundle)
        {
        	Logging.printv(30000, "[setMenuList] Not exist secuthrulite.print.lui Bundle");
        	menuList.hideMenu(SecureReleaseController.ThisMenuPid);
        }
    }
    
    /**
     * Mirror of setMenuList for the case where the context arrives second.
     */
    public void setBundleContext(BundleContext bc) {
    	this.bundleContext = bc;

    	// Without menuList there is nothing to hide yet; setMenuList runs the same check when it
    	// is injected later.
    	if(menuList == null)
    	{
    		Logging.printv(30000, "[setBundleContext] menuList is null");
    		return;
    	}
    	
        boolean bExistBundle = SecuThruControllerUtil.getBundleExistYN("secuthrulite.print.lui", bc);
        if(!bExistBundle)
        {
        	Logging.printv(30000, "[setBundleContext] Not exist secuthrulite.print.lui Bundle");
        	menuList.hideMenu(SecureReleaseController.ThisMenuPid);
        	Logging.printv(30000, "[setBundleContext] hideMenu: " + SecureReleaseController.ThisMenuPid);
        }
    }
    
    public void setSecuThruAgentService(SecuThruAgent secuThruAgentService) {
        this.secuThruAgentService = secuThruAgentService;
    }
    
    /**
     * Opens the import page with next_page set to this_page, the starting state of the import
     * sequence; unlike the later steps it performs no authority check.
     */
    @RequestMapping("/importCloningData.sws")
    public ModelAndView importCloningData(HttpServletRequest request, HttpServletResponse response) throws Exception {
    	Logging.printv(30000, "[importCloningData] start");
    	
    	ModelAndView ma = new ModelAndView("/admin/importCloningData");
    	ma.addObject("next_page", "this_page");
    	return ma;
    }
    
    /**
     * Second import step: stores the uploaded file under the card image storage directory with the
     * tmpdir-SecuSetting suffix, then passes the saved path on to the key entry step.
     */
    @RequestMapping("/importCloningDataFileStoreFile.sws")
    public ModelAndView importCloningDataFileStoreFile(HttpServletRequest request, HttpServletResponse response) throws Exception{
        
        ModelAndView denyView = SecuThruControllerUtil.checkAuthority(secuThruMIBService, aaManager);
        if(denyView != null)
        	return denyView;
        
        Logging.printv(30000, "[importCloningDataFileStoreFile] start");
        
        String savedFileName = "";
        
        Logging.printv(30000, "[importCloningDataFileStoreFile] start importCloningDataFileStoreFile()");
        try {
        	// The helper returns the saved path, or the literal fileSizeExceed when the upload is
        	// too large; the comparison ignores case.
        	savedFileName = SecuThruControllerUtil.saveUploadedFile(request, cardImageStorage.getCardImageStorage()
	                + "tmpdir-SecuSetting");
	        if(savedFileName.equalsIgnoreCase("fileSizeExceed"))
	        {
	        	// Too-large uploads end here on the size error page, and no file name is passed
	        	// on.
	        	return new ModelAndView("/login/fileSize", "", "");
	        }
        } catch (FileNotFoundException fnfe) {
            // A missing file is only printed; the page below still moves to key entry with
            // whatever name was set, possibly the empty string.
            fnfe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            // File exception will be expected so there is need to check and delete file
            File tempFile = new File(savedFileName);
            // Removes any partly written file so a failed upload leaves nothing behind; when
            // savedFileName is still empty the File names no real file, exists() is false and
            // nothing is deleted.
            if (tempFile != null && tempFile.exists()) {
                try {
                    tempFile.delete();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    	
        Logging.printv(30000, "[importCloningDataFileStoreFile] save file name : " + savedFileName);
    	// The view renders the key entry step and must post save_file_name back so
    	// importClnoingDataExcute can open the same file.
    	ModelAndView ma = new ModelAndView("/admin/importCloningData");
    	ma.addObject("next_page", "input_key_value");
    	ma.addObject("save_file_name", savedFileName);
    	return ma;    	
    }
    
    /**
     * Final import step: opens the file saved earlier and hands it, with the user's decryption
     * key, to importSecuThrSettingSync. It reports one of importSuccess, fileIsNull, invalidFile
     * or badKey to the result page.
     */
    @RequestMapping("/importClnoingDataExcute.sws")
    public ModelAndView importClnoingDataExcute(HttpServletRequest request, HttpServletResponse response) throws Exception{
    	
    	ModelAndView denyView = SecuThruControllerUtil.checkAuthority(secuThruMIBService, aaManager);
        if(denyView != null)
        	return denyView;
    	
    	Logging.printv(30000, "[importClnoingDataExcute] start");
    	// A missing key becomes empty; the value is URL-decoded as UTF-8, so %2B becomes a plus
    	// sign while a raw plus sign turns into a space before the import sees it.
    	String key = request.getParameter("authorization") == null ? "" : request.getParameter("authorization");
    	key = URLDecoder.decode(key,"UTF-8");
    	
    	// This is the path produced by importCloningDataFileStoreFile; an empty or stale path
    	// makes FileInputStream fail, and the fileIsNull result page is returned before any import
    	// runs.
    	String save_file_name = (request.getParameter("save_file_name") == null) ? "" : request.getParameter("save_file_name");
    	Logging.printv(30000, "[importClnoingDataExcute] save_file_name  : " + save_file_name);
    	String resultFlag = "importSuccess";
    	
    	InputStream is = null;
    	try{
    		is = new FileInputStream(save_file_name);
    	}catch(FileNotFoundException fe)
    	{
    		Logging.printv(40000, "[importClnoingDataExcute][ERROR@@] file is null : " + save_file_name);
    		resultFlag = "fileIsNull";
    		ModelAndView ma = new ModelAndView("/admin/importCloningDataResult");    	
        	ma.addObject("resultFlag", resultFlag);
        	return ma;
    	}
    	
    	try{
    		// Any exception from the import replaces the success flag; once opened, the stream is
    		// closed in finally on every path.
    		secuThruSettingSync.importSecuThrSettingSync(is, key);
    	}catch(ImportUserListException ie)
    	{
    		Logging.printv(40000, "[importClnoingDataExcute][ERROR@@] message : " + ie.getMessage());
    		// The exception message selects the result: exactly Incorrect gives invalidFile, the
    		// encryption key message gives badKey, and any other text also gives invalidFile.
    		if("Incorrect".equals(ie.getMessage()))
    		{
    			Logging.printv(40000, "[importClnoingDataExcute][ERROR@@] invaild file.");
    			resultFlag = "invalidFile";
    		} else if("Encryption key is incorrect.".equals(ie.getMessage()))
    		{
    			Logging.printv(40000, "[importClnoingDataExcute][ERROR@@] Encryption key is incorrect.");
    			resultFlag = "badKey";
    		}	else {
    			resultFlag = "invalidFile";
            	Logging.printv(40000, "[importClnoingDataExcute][ERROR@@] not defined error.");
            }
    		
    		ie.printStackTrace();
    	}catch(Exception e)
    	{
    		Logging.printv(40000, "[importClnoingDataExcute][ERROR@@] message : " + e.getMessage());
    		resultFlag = "invalidFile";
    		e.printStackTrace();
    	}finally
    	{
    		try {
    			if(is != null)
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
    	}
    	
    	ModelAndView ma = new ModelAndView("/admin/importCloningDataResult");    	
    	ma.addObject("resultFlag", resultFlag);
    	Logging.printv(40000, "[importClnoingDataExcute][ERROR@@] resultFlag : " + resultFlag);
    	return ma;
    }
    
    /**
     * Export step one: takes the key typed by the user, URL-decodes it and encrypts it, so the
     * view receives only the encrypted form to post to the download step.
     */
    @RequestMapping("/exportClnoingData.sws")
    public ModelAndView exportClnoingData(HttpServletRequest request, HttpServletResponse response) throws Exception{
    	
    	Logging.printv(30000, "[exportClnoingData] start");
    	String key = request.getParameter("authorization") == null ? "" : request.getParameter("authorization");
    	key = URLDecoder.decode(key,"UTF-8");
    	
    	// The model name followed by the serial number forms the cipher key;
    	// exportClnoingDataExcute rebuilds the same string from configuration to decrypt it.
    	key = userListInterface.encrypt(key, SecuThruControllerUtil.getDeviceModelName(configuration)+SecuThruControllerUtil.getDeviceSerialNo(configuration));
    	ModelAndView ma = new ModelAndView("/admin/exportCloningData");
    	ma.addObject("authorization", key);
    	return ma;
    }
    
    /**
     * Export step two: recovers the user's key and streams the setting data straight into the
     * response as a CloningData.dat attachment.
     */
    @RequestMapping("/exportClnoingDataExcute.sws")
    public ModelAndView exportClnoingDataExcute(HttpServletRequest request, HttpServletResponse response) throws Exception{
    	
    	ModelAndView denyView = SecuThruControllerUtil.checkAuthority(secuThruMIBService, aaManager);
        if(denyView != null)
        	return denyView;
    	
    	Logging.printv(30000, "[exportClnoingDataExcute] start");
    	String key = request.getParameter("authorization") == null ? "" : request.getParameter("authorization");
    	// Decrypts with the same model-plus-serial string used in exportClnoingData; a missing
    	// parameter is passed on as the empty string.
    	key = userListInterface.decrypt(key, SecuThruControllerUtil.getDeviceModelName(configuration)+SecuThruControllerUtil.getDeviceSerialNo(configuration));
    	
    	response.setContentType("application/csv");
    	response.setHeader("Content-Disposition", "attachment; filename=CloningData.dat");
    	
    	secuThruSettingSync.exportSecuThrSettingSync(response.getOutputStream(), key);
    	
    	// Returning null tells Spring MVC the response has already been written, so no view is
    	// rendered after the download.
    	return null;
    }
    
    /**
     * Gate for the job list page: it denies when the MIB service is missing, then when the license
     * is inactive, then when the login ID is not domain-qualified, then when checkAuthority
     * objects. Only after all four pass does it return the page shell.
     */
    @RequestMapping("/jobsListDCW.sws")
    public ModelAndView jobsListDCW(HttpServletRequest request, HttpServletResponse response) throws Exception {
    	
    	if(secuThruMIBService == null)
		{
    		//DENINED CASE
    		Logging.printv(40000, "[jobsListDCW][ERROR@@] Denied : secuThruMIBService is null.");
			return new ModelAndView("/accessDenineLicense"); 
		} else {
			if(!secuThruMIBService.getLicenseActivationState())
			{
	    		//DENINED CASE
				Logging.printv(40000, "[jobsListDCW][ERROR@@] Denied : License Disabled.");
				return new ModelAndView("/accessDenineLicense");
			}
		}
    	
		//DENINED CASE
		if(!isLoggedIn())
			return new ModelAndView("/accessDenine");
		
        // This overload also receives menuList, unlike the calls in the upload, import and export
        // handlers.
        ModelAndView denyView = SecuThruControllerUtil.checkAuthority(secuThruMIBService, aaManager, menuList);
        if(denyView != null)
        	return denyView;
        
        return new ModelAndView("/admin/jobsListDCW");
    }

    /**
     * Deletes the held jobs named in ids and reports the outcome as JSON; any action other than
     * delete skips deletion entirely and yields resultFlag Y.
     */
    @RequestMapping("/doDeleteJobRow.sws")
    public ModelAndView deleteJobController(
    		@RequestParam String action,
    		@RequestParam String ids
    		) throws Exception {

    	Logging.printv(30000, "[deleteJobController] Start action : " + action);
    	Logging.printv(30000, "[deleteJobController] Start ids    : " + ids);

    	if(!isLoggedIn())
    		return new ModelAndView("/accessDenine");

    	ModelAndView denyView = SecuThruControllerUtil.checkAuthority(secuThruMIBService, aaManager, menuList);
    	if(denyView != null)
    		return denyView;

    	String resultFlag = "Y";
    	SpoolJob verifyJobStatus = null;
   		
    	if("delete".equals(action))
    	{
    		resultFlag = "Ydelete";
    		// Job IDs arrive dash-separated; for example, 12-15-20 yields 12, 15 and 20, each
    		// handled in turn.
    		List<String> deleteList = Arrays.asList(ids.split("-"));
    		Iterator<String> itr = deleteList.iterator();

    		while(itr.hasNext())
    		{ 
        		String deleteJobId = itr.next();
        		try
        		{
        			// Each ID is checked and removed on its own, so one failure does not stop the
        			// rest; the flag turns to Ndelete on the first failure and never back, while
        			// the other removals still happen.
        			verifyJobStatus = spooler.getJob(deleteJobId);
        			
        			if(verifyJobStatus != null)
        			{
        				// Check stored or print failure
        				SpoolJobAttriStatus status = null;
        				status = verifyJobStatus.getAttribute(SpoolJobAttriStatus.class);

        				// Only jobs in stored or print_failed state may be removed, the same
        				// states getJobListData lists; a job in any other state stays in the
        				// spooler.
        				if( !status.getValue().toString().equals("stored")
        						&& !status.getValue().toString().equals("print_failed")
        						)
        				{
        					Logging.printv(40000, "[jobsListDCW] Can not delete / Job id     : " + deleteJobId);
        					Logging.printv(40000, "[jobsListDCW] Can not delete / Job status : " + status.getValue());
        					resultFlag = "Ndelete";
        				} else
        					spooler.removeJob(deleteJobId);
        			}
        			else
        			{
        				Logging.printv(40000, "[jobsListDCW] Can not delete / Job id     : " + deleteJobId);
        				Logging.printv(40000, "[jobsListDCW] Can not delete / not stored in spooler");
        				resultFlag = "Ndelete";
        			}
        		}
        		catch (UnsupportedSpoolJobStatusException e) {
        			Logging.printv(40000, "[jobsListDCW] Can not delete / Job id     : " + deleteJobId);
        			Logging.printv(40000, "[jobsListDCW] Can not delete / UnsupportedSpoolJobStatusException.");
        			resultFlag = "Ndelete";
        			e.printStackTrace();
        		}
        		catch (Exception e) {
        			Logging.printv(40000, "[jobsListDCW] Can not delete / Job id     : " + deleteJobId);
        			e.printStackTrace();
        			resultFlag = "Ndelete";
        		}
        	}
    	}

    	JSONObject jsonObject = new JSONObject();
    	Logging.printv(30000, "[deleteJobController] Result Flag : " + resultFlag);
    	jsonObject.put("resultFlag", resultFlag);
    	// success is true even when resultFlag is Ndelete, so callers must read resultFlag to
    	// learn whether every job was removed.
    	jsonObject.put("success"   , true);
    	ModelAndView mv = new ModelAndView(new SecuThruControllerUtil.JsonView());
    	mv.addObject("jobj", jsonObject);
    	return mv;
    }

    /**
     * Supplies the rows for the job grid. It builds the spool snapshot, narrows it to what the
     * current user may see, and orders it by column sidx in direction sord. On request it also
     * filters the rows by a search term.
     */
    @RequestMapping("/jobsListDataDCW.sws")
    public ModelAndView jobsListDataDCW(HttpServletRequest request, HttpServletResponse response) throws Exception {

    	String sidx = (request.getParameter("sidx") == null) ? "" : request.getParameter("sidx");
    	String sord = (request.getParameter("sord") == null) ? "" : request.getParameter("sord");

    	HashMap<Object, Object> jobListData = new HashMap<Object, Object>();
    	HashMap<Object, Object> jobSearchList = new HashMap<Object, Object>();
    	int jobCount = 0;
    	jobListData.clear();
    	// getJobListData returns null when the spooler is unavailable; in that case the null goes
    	// to the view as jobsListData and a search returns an empty map.
    	jobListData = this.getJobListData();

    	if(jobListData != null)
    	{
    		jobCount = jobListData.size();
    		if(jobCount > 0)
    		{
    			// userFilterList returns a new map renumbered from 1, which sortObjectList then
    			// orders by the requested column and direction.
    			jobListData = this.userFilterList(jobListData, sord, sidx);
    			jobListData = this.sortObjectList(jobListData, sord, sidx);
    		}
    	}

    	// A search runs on the filtered and sorted rows and keeps their order; matches are
    	// renumbered from 1 in a separate map.
    	if(request.getParameter("submit_type") != null && request.getParameter("submit_type").equals("search")) 
    	{
    		String searchKey = request.getParameter("searchValue");
    		String searchCartegory = request.getParameter("searchCat");
    		jobSearchList.clear();
    		int num = 1;

    		for(int i = 1; i <= jobCount; i++)
    		{
    			HashMap<Object, Object> stringSearchList = (HashMap<Object,Object>)jobListData.get(Integer.valueOf(i));
    			// the filtered list may hold fewer entries than the spool
    			if (stringSearchList == null)
    				continue;
    			String check = (String)stringSearchList.get(searchCartegory);
    			// Matching is a case-insensitive substring test on the row field named by
    			// searchCat, with the search text trimmed; for example, searchValue " Rep "
    			// matches jobName Q3 report. A missing field, category or search value excludes
    			// the row.
    			if (check != null && searchKey != null && check.toLowerCase(Locale.US).contains(searchKey.toLowerCase(Locale.US).trim()) )
    			{
    				jobSearchList.put(num++, stringSearchList);
    			}
    		}

    		return (new ModelAndView("/admin/responseJobListDCW", "jobsListData", jobSearchList));
    	}

    	return (new ModelAndView("/admin/responseJobListDCW", "jobsListData", jobListData));
    }

    /**
     * Keeps jobs still inside the retention window and returns them renumbered from 1. Users
     * without AUTHORITY_ADMIN_SETTING also get only their own jobs, sorted and capped at the
     * per-user maximum.
     */
    @SuppressWarnings("unchecked")
    public HashMap<Object, Object> userFilterList(HashMap<Object, Object> jobList, String direction, String colName) {

    	AuthorityChecker authorityChecker = aaManager.getAuthorityChecker();
    	String loginID = authorityChecker.getLoginId();
    	// Strips any domain prefix: LOCAL\alice gives alice, and an ID without a backslash is kept
    	// whole because indexOf returns -1 and substring(0) returns the full string.
    	String splitLoginID = loginID.substring(loginID.indexOf("\\")+1);
    	// Both login forms are normalised by getRetouchID with the full login ID as context, so
    	// they can be compared with job owners normalised the same way below.
    	String reTouchedLoginID = CommonUtil.getRetouchID(loginID, loginID);
    	String reTouchedSplitLoginID = CommonUtil.getRetouchID(loginID, splitLoginID);

    	// aaMode decides whether a job owner may match the full login ID or only the bare user
    	// name; a LOCAL-prefixed login keeps true without consulting getAuthMode.
    	boolean aaMode = true;
    	if(loginID.indexOf("\\") > -1)
    	{
    		String auth = loginID.substring(0, loginID.indexOf("\\"));
    		if(!auth.equals("LOCAL"))
    			aaMode = SecuThruControllerUtil.getAuthMode(aaManager);
    	}
    	else
    		aaMode = SecuThruControllerUtil.getAuthMode(aaManager);
    	
    	Logging.printv(30000, "[userFilterList] loginID              : " + CommonUtil.obfuscateEncrypt(loginID));
    	Logging.printv(30000, "[userFilterList] aaMode               : " + aaMode);
    	Logging.printv(30000, "[userFilterList] jobList size         : " + jobList.size());

    	HashMap<Object, Object> tmpList = new HashMap<Object, Object>();
    	HashMap<Object, Object> userList = new HashMap<Object, Object>();

    	Date now = new Date(); 
    	List tempJobList = null;

    	ArrayList al = new ArrayList();

    	// Administrators see every user's jobs, subject only to the retention checks; no sort or
    	// count cap is applied in this branch.
    	if(aaManager.getAuthorityChecker().checkAuthority("AUTHORITY_ADMIN_SETTING"))
    	{
    		Logging.printv(30000, "[userFilterList] Loading Admin List : "+CommonUtil.obfuscateEncrypt(reTouchedLoginID)); //For adminID
    		// The retention period is in hours: 24 becomes 24*1000*60*60 = 86,400,000 ms added to
    		// the submit time, and the product is computed in long because retentionPeriod is a
    		// long.
    		long retentionPeriod = Integer.parseInt( secuThruMIBService.getSmartRententionPeriod());
    		secuThruMIBService.getMaxjobCountPerUser();
    		long retentionPeriodCheckTime = secuThruMIBService.getRententionPeriodCheckTime(); 

    		for(int i = 1; i <= jobList.size(); i++)
    		{ 
    			tmpList = (HashMap<Object,Object>)jobList.get(Integer.valueOf(i));

    			// jobDateValue is the submit-time text written by getJobListData, parsed back to a
    			// long and compared with millisecond values.
    			long submitTime = Long.parseLong((String)tmpList.get("jobDateValue"));
    			long after = submitTime + retentionPeriod*1000*60*60; 

    			// Jobs submitted before the check time are dropped outright; others are dropped
    			// once submit time plus the period falls before now, so a job submitted at 10:00
    			// with a 24-hour period is hidden after 10:00 the next day.
    			if(submitTime < retentionPeriodCheckTime)
    			{ //Retention Date Check
    				Logging.printv(30000, "*** Retention check time : "+(i)+"'th - "+tmpList.get("jobName"));
    			} else if(after < now.getTime()) // Retention Period Check
    			{ // Time Check
    				Logging.printv(30000, "*** Retention expired : "+(i)+"'th - "+tmpList.get("jobName"));
    			} else
    			{ 
    				al.add(tmpList);
    			}
    		}

    		tempJobList = al;

    	} else 
    	{
    		// Same retention rules as the admin branch, followed by the ownership match and the
    		// per-user count limit.
    		long retentionPeriod = Integer.parseInt( secuThruMIBService.getSmartRententionPeriod());
    		int maxJobCountPerUser = secuThruMIBService.getMaxjobCountPerUser();
    		long retentionPeriodCheckTime = secuThruMIBService.getRententionPeriodCheckTime(); 

    		for(int i = 1; i <= jobList.size(); i++)
    		{ 
    			tmpList = (HashMap<Object,Object>)jobList.get(Integer.valueOf(i));

    			long submitTime = Long.parseLong((String)tmpList.get("jobDateValue"));
    			long after = submitTime + retentionPeriod*1000*60*60; 

    			if(submitTime < retentionPeriodCheckTime)
    			{ //Retention Date Check
    				Logging.printv(30000, "*** Retention check time : "+(i)+"'th - "+tmpList.get("jobName"));
    			} else if(after < now.getTime()) // Retention Period Check
    			{ 
    				Logging.printv(30000, "*** Retention expired : "+(i)+"'th - "+tmpList.get("jobName"));
    			} else
    			{
    				String jobUser = (String)tmpList.get("jobUser");
    				// The spool user ID is mapped into the login ID's form before comparing; a
    				// null result drops the job and logs errors.
    				String retouchedJobUser = CommonUtil.getRetouchID(loginID, CommonUtil.getRetouchSpoolerUserID(loginID, jobUser));
    				Logging.printv(20000, "[userFilterList] retouchedJobUser: " + CommonUtil.obfuscateEncrypt(retouchedJobUser));

    				if(retouchedJobUser == null)
    				{
    					Logging.printv(40000, "[userFilterList] Job User is null.");
    					Logging.printv(40000, "[userFilterList] jobUser         : " + CommonUtil.obfuscateEncrypt(jobUser));
    					Logging.printv(40000, "[userFilterList] retouchedJobUser is null.");
    				}
    				else
    				{
    					// In aaMode a job owner may match either the normalised full or bare login
    					// ID; otherwise only the bare one counts.
    					if(aaMode)
    					{
    						if(retouchedJobUser.equals(reTouchedLoginID) || retouchedJobUser.equals(reTouchedSplitLoginID))
    							al.add(tmpList);
    					} else {
    						if(retouchedJobUser.equals(reTouchedSplitLoginID))
    							al.add(tmpList);
    					}
    				}
    			}  
    		}

    		// Sorting with JobCompare's default order before the cut decides which jobs survive
    		// it: with 60 matches and a maximum of 50, the first 50 in that order are kept.
    		Collections.sort(al, new JobCompare());
    		if(al.size() > maxJobCountPerUser)
    		{
    			// subList returns a view backed by al, which stays local to this call and is only
    			// read afterwards.
    			tempJobList = al.subList(0, maxJobCountPerUser);
    		}
    		else
    			tempJobList = al;
    	}

    	// Rows are copied into a fresh map with keys 1..n; null entries are logged and skipped
    	// without using up a number.
    	Iterator<HashMap<Object, Object>> itr = tempJobList.iterator();

    	int num = 1;
    	while(itr.hasNext())
    	{
    		tmpList = itr.next();

    		if(tmpList == null)
    			Logging.printv(40000, "userFilterList() jobList object is null");
    		else
    			userList.put(num++, tmpList);
    	}

    	return userList;
    }

    /**
     * Delegates ordering to SecuThruControllerUtil.sortList with a JobCompare built from the
     * column and direction, and returns the map that helper builds.
     */
    public HashMap<Object, Object> sortObjectList(HashMap<Object, Object> jobList, String direction, String colName) {
    	Logging.printv(30000, "************** direction   : " + direction);
    	Logging.printv(30000, "************** colName     : " + colName);
    	Logging.printv(30000, "************** list size   : " + jobList.size());
    	return SecuThruControllerUtil.sortList(jobList, new JobCompare(colName, direction));
    }


    /**
     * Shows the release settings and, on an apply request, writes them first. Lock flags decide
     * which fields the page lets users edit. When the service exists, the page shows values read
     * back from it after any write.
     */
    @RequestMapping("/adminSetting.sws")
    public ModelAndView adminSettings(HttpServletRequest request, HttpServletResponse response) throws Exception{

    	ModelAndView denyView = SecuThruControllerUtil.checkAuthority(secuThruMIBService, aaManager, menuList);
		if(denyView != null)
			return denyView;
    	
        HashMap<String, Object> returnMap = new HashMap<String, Object>();

        // These defaults reach the page only when secuThruMIBService is null and no apply request
        // came in.
        String retention_period = "24";
        String secure_release_mode = "3";
        String display_button_name = null;
        String use_pss_home = "1";
        String smart_release = "2";
        String time_interval = "30";
        String job_count = "50";
        String errorMsg = "";

        // Each flag starts editable and can only be cleared, and only while the provider named
        // ScardAaProvider is active.
        Boolean device_local_secure_policy_enable = true;
        Boolean custom_button_name_enable = true;
        Boolean max_job_count_for_user_enable = true;

        if(aaManager != null && aaManager.getCurrentAaProvider() != null)
        {
        	Logging.printv(30000, "[adminSettings] current provider : " + aaManager.getCurrentAaProvider().getName());

        	// Locks are computed only for this provider; with any other provider, or none, every
        	// field stays editable.
        	if("ScardAaProvider".equals(aaManager.getCurrentAaProvider().getName()))
        	{
        		// A false local-policy setting means the server's secure policy applies, so the
        		// local release policy field is locked.
        		if(secuThruMIBService != null && !secuThruMIBService.getUseLocalSecureReleasePolicy())
        		{
        			Logging.printv(30000, "[adminSettings] Use server's secure policy.");
        			device_local_secure_policy_enable = false;
        		}
        		else
        			Logging.printv(30000, "[adminSettings] secuThruMIBService is null.");

        		if(secuThruAgentService != null)
        		{
        			Logging.printv(30000, "getACHSUsageStatus" + " (Use PSS Home) : " + secuThruAgentService.getACHSUsageStatus());
        			// The button name is locked when ACHS usage is on or the global policy
        			// supplies CustomButtonName; the job count is locked when it supplies
        			// MaxJobCountPerUser.
        			if(secuThruAgentService.getACHSUsageStatus())
        				custom_button_name_enable = false;

        			Set<String> externalServerAttributeSet = SecuThruControllerUtil.getGlobalPolicyAttribute(secuThruAgentService);
        			if(externalServerAttributeSet.contains("CustomButtonName"))
        			{
        				custom_button_name_enable = false;
        			}

        			if(externalServerAttributeSet.contains("MaxJobCountPerUser"))
        			{
        				max_job_count_for_user_enable = false;
        			}
        		}
        		else
        			Logging.printv(30000, "[adminSettings] secuThruAgentService is null.");
        	}
        }
        else
        	Logging.printv(30000, "[adminSettings] aaManager is null.");

        // Only an explicit apply submission writes settings; missing fields become empty strings,
        // which the write steps below skip.
        if( request.getParameter("f_submit_type") != null && request.getParameter("f_submit_type").equals("apply"))
        {
            retention_period    = (request.getParameter("f_retention_period") == null) ? "" : request.getParameter("f_retention_period").trim();
            secure_release_mode = (request.getParameter("f_secure_release_mode") == null) ? "" : request.getParameter("f_secure_release_mode").trim();
            display_button_name = (request.getParameter("f_display_button_name") == null) ? "" : request.getParameter("f_display_button_name").trim();
            smart_release       = (request.getParameter("f_smart_release") == null) ? "" : request.getParameter("f_smart_release").trim();
            time_interval       = (request.getParameter("f_time_interval") == null) ? "" : request.getParameter("f_time_interval").trim();
            job_count           = (request.getParameter("f_job_count") == null) ? "" : request.getParameter("f_job_count").trim();

            Logging.printv(30000, "[adminSettings] set retention_period    : " + retention_period);
            Logging.printv(30000, "[adminSettings] set secure_release_mode : " + secure_release_mode);
            Logging.printv(30000, "[adminSettings] set smart_release       : " + smart_release);
            Logging.printv(30000, "[adminSettings] set time_interval       : " + time_interval);
            Logging.printv(30000, "[adminSettings] set job_count           : " + job_count);
            Logging.printv(30000, "[adminSettings] set display_button_name : " + display_button_name);


            try {
                errorMsg = "success";

                if(secuThruMIBService != null)
                {
                	// An empty mode is not written, but the block below still treats it as
                	// something other than 1.
                	if(!"".equals(secure_release_mode))
                		secuThruMIBService.setPrintJobSpoolPolicy(secure_release_mode);

                	// Mode 1 skips retention, interval, smart release and job count entirely;
                	// other modes write each of them when non-empty, and write the interval only
                	// when smart_release is not 1.
                	if(!("1".equals(secure_release_mode)))
                	{
                		if(!"".equals(retention_period))
                			secuThruMIBService.setSmartRententionPeriod(retention_period);
                		
                		if(!("1".equals(smart_release)))
                			if(!"".equals(time_interval))
                                secuThruMIBService.setSmartReleaseInterval(time_interval);

                		if(!"".equals(smart_release))
                			secuThruMIBService.setSmartRelease(smart_release);

                		if(!"".equals(job_count))
                			secuThruMIBService.setMaxjobCountPerUser(job_count);


                	}

                	//display_button_name(String) replace(\ to \\)
                	display_button_name = display_button_name.replace("\\", "\\\\");
                	// The button name is written even when empty, unlike the other fields; a typed
                	// A\B is stored as A\\B and is halved again when read back below.
                	secuThruMIBService.setLocalUIDisplayName(display_button_name);
                }
                else
                {
                	Logging.printv(40000, "[adminSettings][ERROR@@] Set is failure : secuThruMIBService is null.");
                	errorMsg = "failure";
                }
            } 
            catch (Exception e) 
            {
            	Logging.printv(40000, "[adminSettings][ERROR@@] Set MIB Error.");
            	e.printStackTrace();
            	// An exception from any setter marks the whole apply as failure, while settings
            	// written before it stay stored.
            	errorMsg = "failure";
            }
        }

        //Job Sequence Mode Debug Setting
        if(spooler == null || spooler.getPolicy() == null || spooler.getPolicy().get(SpoolJob.Type.normal) == null)
        {
        	Logging.printv(40000, "[adminSettings][ERROR@@] spooler is null.");
        }
        else
        {
        	// The spooler policy map is only logged for diagnosis; nothing from it reaches the
        	// page.
        	Map<SpoolJob.Type,SpoolPolicy.Policy> jobMod3 = spooler.getPolicy();

        	Logging.printv(30000, "[adminSettings][Spooler Policy] normal              : " + jobMod3.get(SpoolJob.Type.normal));
        	Logging.printv(30000, "[adminSettings][Spooler Policy] normal_store        : " + jobMod3.get(SpoolJob.Type.normal_store));
        	Logging.printv(30000, "[adminSettings][Spooler Policy] proof               : " + jobMod3.get(SpoolJob.Type.proof));
        	Logging.printv(30000, "[adminSettings][Spooler Policy] proof_store         : " + jobMod3.get(SpoolJob.Type.proof_store));
        	Logging.printv(30000, "[adminSettings][Spooler Policy] confidential        : " + jobMod3.get(SpoolJob.Type.confidential));
        	Logging.printv(30000, "[adminSettings][Spooler Policy] confidential_store  : " + jobMod3.get(SpoolJob.Type.confidential_store));
        	Logging.printv(30000, "[adminSettings][Spooler Policy] store               : " + jobMod3.get(SpoolJob.Type.store));
        	Logging.printv(30000, "[adminSettings][Spooler Policy] store_private       : " + jobMod3.get(SpoolJob.Type.store_private));
        	Logging.printv(30000, "[adminSettings][Spooler Policy] spool               : " + jobMod3.get(SpoolJob.Type.spool));
        	Logging.printv(30000, "[adminSettings][Spooler Policy] delay               : " + jobMod3.get(SpoolJob.Type.delay));
        	Logging.printv(30000, "[adminSettings][Spooler Policy] other               : " + jobMod3.get(SpoolJob.Type.other));
        }

        if(secuThruMIBService != null)
        {
            // Reading back after the write makes the page show what is stored rather than what was
            // submitted.
            retention_period    = secuThruMIBService.getSmartRententionPeriod();
            secure_release_mode = secuThruMIBService.getPrintJobSpoolPolicy();
            display_button_name = secuThruMIBService.getLocalUIDisplayName();
            smart_release       = secuThruMIBService.getSmartReleaseStr();
            time_interval       = secuThruMIBService.getSmartReleaseInterval();
            job_count           = secuThruMIBService.getMaxjobCountPerUserStr();
        } 
        else
        {
        	Logging.printv(40000, "[adminSettings][ERROR@@] Get is failure : secuThruMIBService is null.");
        }

        //display_button_name(String) replace(\\ to \)
        if(display_button_name != null && !"".equals(display_button_name))
        	display_button_name = display_button_name.replace("\\\\", "\\" );

        Logging.printv(30000, "[adminSettings] get retention_period    : " + retention_period);
        Logging.printv(30000, "[adminSettings] get secure_release_mode : " + secure_release_mode);
        Logging.printv(30000, "[adminSettings] get smart_release       : " + smart_release);
        Logging.printv(30000, "[adminSettings] get time_interval       : " + time_interval);
        Logging.printv(30000, "[adminSettings] get job_count           : " + job_count);
        Logging.printv(30000, "[adminSettings] get display_button_name : " + display_button_name);
        Logging.printv(30000, "[adminSettings] device_local_secure_policy_enable : " + device_local_secure_policy_enable);
        Logging.printv(30000, "[adminSettings] custom_button_name_enable         : " + custom_button_name_enable);
        Logging.printv(30000, "[adminSettings] max_job_count_for_user_enable     : " + max_job_count_for_user_enable);

        // use_pss_home keeps its initial value 1 on every path.
        returnMap.put("retention_period", retention_period);
        returnMap.put("secure_release_mode", secure_release_mode);
        returnMap.put("display_button_name", display_button_name);
        returnMap.put("use_pss_home", use_pss_home);
        returnMap.put("smart_release", smart_release);
        returnMap.put("time_interval", time_interval);
        returnMap.put("job_count", job_count);
        // errorMsg is empty when nothing was applied, otherwise success or failure.
        returnMap.put("errorMsg", errorMsg);

        returnMap.put("device_local_secure_policy_enable", device_local_secure_policy_enable);
        returnMap.put("custom_button_name_enable", custom_button_name_enable);

        returnMap.put("max_job_count_for_user_enable", max_job_count_for_user_enable);

        return new ModelAndView("/admin/adminSettings","adminsettings",returnMap);
    }

    /*
     * get the job list
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private HashMap getJobListData() {

        // map of job entries, keyed from 1 in spool order
    	HashMap<Object, Object> jobList = new HashMap<Object, Object>();
        // A new SimpleDateFormat is created on each call, so no instance is shared between
        // requests.
        SimpleDateFormat dateFormat = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");

        Collection<SpoolJob> spoolJobList = null;
        HashMap<Object, Object> jobEntry = null;

        // Returns null, not an empty map, when the spooler or its ordered job collection is
        // missing; callers must handle both results.
        if(spooler == null || spooler.getJobsInOrder() == null)
        {
        	Logging.printv(40000, "[getJobListData] spooler or spooler.getJobsInOrder() is null.");
        	return null;
        }

        // getJobsInOrder is called again after the null check, so the rows come from this second
        // call's result.
        spoolJobList = spooler.getJobsInOrder();
        Logging.printv(30000, "[getJobListData] Number of Jobs in Spool : " + spoolJobList.size());

        // Get information from job object and put it into the job list
        Iterator<SpoolJob> itr = spoolJobList.iterator();
        int i = 0;
        while(itr.hasNext())
        {
        	SpoolJob job = itr.next();

        	SpoolJobAttriJobID jobId = job.getAttribute(SpoolJobAttriJobID.class);
        	SpoolJobAttriJobName jobName = job.getAttribute(SpoolJobAttriJobName.class);
        	SpoolJobAttriUserID jobUserId = job.getAttribute(SpoolJobAttriUserID.class);
        	SpoolJobAttriSubmitTime submitTime = job.getAttribute(SpoolJobAttriSubmitTime.class);
        	SpoolJobAttriJobType jobType = job.getAttribute(SpoolJobAttriJobType.class);

        	SpoolJobAttriStatus status = null;
        	status = job.getAttribute(SpoolJobAttriStatus.class);

        	SpoolJobAttriDocName docName = job.getAttribute(SpoolJobAttriDocName.class);

        	String strJobName = jobName.getValue();

        	// Only stored and print_failed jobs are listed, matching what deleteJobController may
        	// remove; jobs in other states are logged and left out.
        	if( status.getValue().toString().equals("stored") || status.getValue().toString().equals("print_failed"))
        	{
        		// A listed job also needs an ID, a user and a submit time, otherwise it is skipped
        		// without a log entry.
        		if(jobId != null && jobUserId != null && submitTime != null)
        		{
        			jobEntry = new HashMap<Object, Object>();

        			jobEntry.put("jobId", jobId.getValue());
        			jobEntry.put("jobType", jobType.getValue());

        			// Blank or whitespace-only names are shown as Untitled.
        			if(strJobName == null || "".equals(strJobName.trim()))
        			{
        				jobEntry.put("jobName", "Untitled");
        			} else {
        				jobEntry.put("jobName", jobName.getValue());
        			}

        			jobEntry.put("jobStatus", status.getValue().toString());
        			jobEntry.put("jobUser", jobUserId.getValue());
        			jobEntry.put("jobDate", dateFormat.format(submitTime.getValue()).toString());
        			// jobDate is the formatted display text; jobDateValue keeps the raw submit
        			// time as text for the retention arithmetic in userFilterList.
        			jobEntry.put("jobDateValue",submitTime.getValue().toString());
        			jobEntry.put("jobDocName", docName.getValue());

        			// The counter advances only for added jobs, so keys stay contiguous from 1 and
        			// skipped jobs leave no gaps.
        			i++;
        			jobList.put(i, jobEntry);
        		}
        	}
        	else
        	{
        		Logging.printv(40000, "[getJobListData][ERROR@@] jobList hidden. Job ID : " + jobId.getValue() + " / Job Name : "+ strJobName + " / Job Status : " + status.getValue());
        	}
        }
        return jobList;
    }

    /**
     * Reports logged out unless a non-anonymous authentication is present: a null aaManager, a
     * null authentication or an anonymous token all yield true.
     */
    public boolean logoutCheck() {
        boolean logoutState = true;
        Authentication authentication = null;
        if (aaManager != null)
            authentication = aaManager.getAuthorityChecker().getAuthentication();

        if (authentication != null) {
            // an anonymous token means the user is logged out
            if (authentication instanceof AnonymousAuthenticationToken) {
                logoutState = true;
            } else {
                logoutState = false;
            }           
        }
        return logoutState;
    }
    
    
    /**
     * Only the SCARD domain upper-cases the ID, for example alice becomes ALICE; domain must not
     * be null.
     */
    private String getLoginIDwithDomain(String domain, String id)
    {
    	if(domain.equals("SCARD"))
    		return id.toUpperCase();
    	else
    		return id; 
    }

    /**
     * aaManager must already be injected, because it is dereferenced without a check.
     */
    private String getLoginId() {
        // get authority checker
        AuthorityChecker authorityChecker = aaManager.getAuthorityChecker();
        return authorityChecker.getLoginId();
    }

    private boolean isLoggedIn() {
        String loginId = getLoginId();
        return loginId.contains("\\");
    }

    public void setAaManager(AaManager aaManager) {
        this.aaManager = aaManager;
    }
    
    public void setSpooler(Spooler spooler) {
        this.spooler = spooler;
    }
    
    public void setSecuThruMIBService(SecuThruMIBService secuThruMIBService) {
        this.secuThruMIBService = secuThruMIBService;
    }
    
    public void setCardImageStorage(CardImageStorage cardImageStorage) {
        this.cardImageStorage = cardImageStorage;
    }
    
    public void setSecuThruSettingSync(SecuThruSettingSync secuThruSettingSync) {
        this.secuThruSettingSync = secuThruSettingSync;
    }
    public void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }
}
