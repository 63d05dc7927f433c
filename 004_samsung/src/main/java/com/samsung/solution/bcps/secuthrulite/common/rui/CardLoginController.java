/*
 * Serves the remote web pages that manage login entries on the device. It covers listing,
 * searching, adding, deleting and passcode resets against SecuThruDB; CSV template download,
 * encrypted export and staged import of user lists through UserListInterface; login images through
 * CardImageStorage; and the login settings page backed by SecuThruMIBService. Nearly every handler
 * first calls SecuThruControllerUtil.checkAuthority and returns that view unchanged when it is
 * non-null, so a denied caller reaches no other code. Handlers answer either with a JSON object
 * under "jobj" rendered by SecuThruControllerUtil.JsonView, or with a named view plus a map model.
 * Import spans several requests: an upload is stored under the card image storage's
 * tmpdir-SecuUserList directory and its path goes back to the page, and importUserList later
 * reopens that path only if it resolves inside the same directory.
 */
package com.samsung.solution.bcps.secuthrulite.common.rui;

import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruAgent;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruDB;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruRow;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.file.CardImageStorage;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.file.TargetType;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.login.LoginScreenType;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.userlist.ImportUserListException;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.userlist.UserListInterface;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.util.SecuThruSettingSync;
import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonUtil;
import com.samsung.solution.bcps.secuthrulite.common.rui.compare.UserCompare;
import com.samsung.solution.bcps.secuthrulite.common.rui.message.IsvGetMessage;
import com.samsung.solution.bcps.secuthrulite.common.rui.util.SecuThruControllerUtil;
import com.springsource.json.writer.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.aa.AaManager;
import net.obsalio.app.XOAAppContainer;
import net.obsalio.app.application.Application;
import net.obsalio.app.application.EAppKey;
import net.obsalio.app.application.EAppState;
import net.obsalio.ce.logging.Logging;
import net.obsalio.configuration.Configuration;
import net.obsalio.ui.local.definition.eventmanager.EventManager;
import net.obsalio.ui.local.definition.templatemanager.screenproperty.ScreenProperty;
import net.obsalio.ui.remote.portal.RemoteUIPortal;

import org.osgi.framework.BundleContext;
import org.springframework.osgi.context.BundleContextAware;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.servlet.ModelAndView;

/**
 * Spring MVC controller whose collaborators arrive through the setters at the end of the class. It
 * also implements BundleContextAware, so Spring OSGi hands it the bundle context that
 * loginSettings uses to test whether the "secuthrulite.provider.custom" bundle is present.
 */
@Controller
public class CardLoginController implements BundleContextAware{
    private AaManager aaManager;
    /**
     * Store of login entries addressed by login screen type plus key; used here for listing,
     * adding, deleting and passcode resets.
     */
    private SecuThruDB secuThruDB;
    private UserListInterface userListInterface;
    private EventManager eventManager;
    private SecuThruMIBService secuThruMIBService;
    private SecuThruAgent secuThruAgentService;
    private CardImageStorage cardImageStorage;
    /**
     * Scanned by loginSettings for the installed applications that can be offered as the page
     * shown after login.
     */
    private XOAAppContainer xoaAppContainer;
    /**
     * Gives loginSettings the UI type and the screen width and height that the view receives.
     */
    private ScreenProperty screenProperty;
    private BundleContext bundleContext;
	private Configuration configuration;
    /**
     * Passed only to the three-argument checkAuthority overload, which the two page-entry handlers
     * userManagement and loginSettings use; the other handlers call the two-argument form.
     */
    private RemoteUIPortal menuList;
    public static final String ThisMenuPid = "MENU.XOA.SecuThruLite.cardlogin";
    public void setSecuThruSettingSync(SecuThruSettingSync secuThruSettingSync){};
    
	/**
	 * Called by Spring OSGi; until it runs, bundleContext is null and the bundle-existence checks
	 * in loginSettings receive null.
	 */
	@Override
	public void setBundleContext(BundleContext bundleContext) {
		this.bundleContext = bundleContext;
	}

    /**
     * Passcode written into every entry selected for the reset_passcode action of
     * actionController.
     */
    public static String DEFAULT_PASSCODE = "0000";
    /**
     * Runs the bulk action named by action on the entries listed in ids and replies with a
     * resultFlag in JSON. "success" is always true, so callers must read resultFlag; an action
     * other than the three handled leaves the flag at plain "Y".
     */
    @RequestMapping("/doActionRow.sws")
    public ModelAndView actionController(@RequestParam final String action, @RequestParam final String ids) throws Exception {
        ModelAndView denyView = SecuThruControllerUtil.checkAuthority(secuThruMIBService, aaManager);
        if (denyView != null) {
            return denyView;
        }
        Logging.printv(30000, "[actionController] Start action : " + action);    
        Logging.printv(30000, "[actionController] Start ids    : " + CommonUtil.obfuscateEncrypt(ids));    
        String resultFlag = "Y";
        if("delete".equals(action)) {
            resultFlag = "Ydelete";
            // ids holds entries separated by "-", each written TYPE@key. For example
            // "CARD@123-PIN@4444" yields two deletions, while a key containing "-" or "@" splits
            // into parts that fail the two-part check.
            List<String> deleteList = Arrays.asList(ids.split("-"));
            
            Iterator<String> itr = deleteList.iterator();
            while(itr.hasNext()) {
                String deleteKey = itr.next();
                String[] contents = deleteKey.split("@");
                // A null result from convertLoginScreenType, or an entry that does not split into
                // exactly two parts at "@", counts as a failure for that entry.
                LoginScreenType loginType = this.secuThruDB.convertLoginScreenType(contents[0]);

                if((contents.length == 2) && loginType != null) {
                    int resultcode = this.secuThruDB.delete(loginType, contents[1]);
                    // A delete count of zero or less marks the whole batch "Ndelete". The loop
                    // still deletes the remaining entries, and a later success does not restore
                    // the flag.
                    if(resultcode <= 0) {
                        resultFlag = "Ndelete";
                    }
                } else {
                    resultFlag = "Ndelete";
                }
            }   
        } else if("reset_passcode".equals(action)) {
            resultFlag = "YresetPasscode";
            // Uses the same TYPE@key list format as delete; each valid entry has its passcode set
            // to DEFAULT_PASSCODE.
            List<String> resetList = Arrays.asList(ids.split("-"));
            
            Iterator<String> itr = resetList.iterator();
            while(itr.hasNext()) {
                String resetCardId = itr.next();
                String[] cardPIN = resetCardId.split("@");

                // A missing database or an entry without exactly two parts is logged and flags the
                // batch as failed, and processing moves on to the next entry.
                if((this.secuThruDB == null) || (cardPIN.length != 2)) {
                    Logging.printv(40000, "[actionController][ERROR@@] change data ERROR cardPIN.length: "+cardPIN.length);
                    resultFlag = "NresetPasscode";
                } else {
                	if(this.secuThruDB.convertLoginScreenType(cardPIN[0]) != null) {
                        Logging.printv(30000, 
                            " change passcode data : "+ this.secuThruDB.convertLoginScreenType(cardPIN[0]).name() + " / " + CommonUtil.obfuscateEncrypt(cardPIN[1]));
                        int resultcode = this.secuThruDB.updatePasscode(this.secuThruDB.convertLoginScreenType(cardPIN[0]), DEFAULT_PASSCODE , cardPIN[1]);
                        if(resultcode <= 0) {
                            Logging.printv(40000, "[actionController][ERROR@@] change data DB ERROR : "+CommonUtil.obfuscateEncrypt(cardPIN[1]));
                            resultFlag = "NresetPasscode";
                        }	
					} else {
						Logging.printv(40000, "[actionController][ERROR@@] secuThruDB or " +
		                               "secuThruDB.convertLoginScreenType(cardPIN[0]) is null");
						resultFlag = "NresetPasscode";
					}
                }
            }
        } else if("initial_image".equals(action)) {
            resultFlag = "YinitalImage";
            // Resets the image for TargetType.E and then for TargetType.WEB. If the first reset
            // throws, the second is not attempted and the flag becomes "NinitalImage".
            try {
                cardImageStorage.resetImage(TargetType.E);
                cardImageStorage.resetImage(TargetType.WEB);
            } catch (Exception e) {
                resultFlag = "NinitalImage";
            }
        }
        
        JSONObject jsonObject = new JSONObject();
        Logging.printv(30000, "[actionController] Result Flag : "+resultFlag);
        jsonObject.put("resultFlag", resultFlag);
        jsonObject.put("success", true);
        // The JSON object reaches JsonView under the model key "jobj", the same key addUser uses
        // for its reply.
        ModelAndView mv = new ModelAndView(new SecuThruControllerUtil.JsonView());
        mv.addObject("jobj", jsonObject);
        return mv;
    }
    
    /**
     * Returns only the user list view name and loads no entries itself; it uses the checkAuthority
     * overload that also receives menuList.
     */
    @RequestMapping("/userManagement.sws")
    public ModelAndView userManagement(final HttpServletRequest request, final HttpServletResponse response)
            throws Exception {
        ModelAndView denyView = SecuThruControllerUtil.checkAuthority(secuThruMIBService, aaManager, this.menuList);
        if (denyView != null) {
            return denyView;
        }
        
        return new ModelAndView("/login/userList");
    }
    
    /**
     * Fills the add-user popup with the device's current domain and provider name, both read from
     * aaManager through SecuThruControllerUtil.
     */
    @RequestMapping("/addUserPopup.sws")
    public ModelAndView addUserPopup(final HttpServletRequest request, final HttpServletResponse response)
            throws Exception {
        ModelAndView denyView = SecuThruControllerUtil.checkAuthority(secuThruMIBService, aaManager);
        if (denyView != null) {
            return denyView;
        }
        HashMap<String, Object> returnMap = new HashMap<String, Object>();
        String strDomain = SecuThruControllerUtil.getCurrentDomain(aaManager);
        String strProviderName = SecuThruControllerUtil.getProviderName(aaManager);
        returnMap.put("str_device_domain", strDomain);
        returnMap.put("str_device_provider_name", strProviderName);
        Logging.printv(30000, "[addUserPopup] strDomain \t\t: " + strDomain);
        Logging.printv(30000, "[addUserPopup] strProviderName \t: " + strProviderName);

        return new ModelAndView("/login/addUserPopup","addUserPopup",returnMap);
    }
    
    /**
     * Creates one login entry from the j_* form fields. Every absent parameter becomes an empty
     * string, so the code below never sees null for them.
     */
    @RequestMapping("/addUser.sws")
    public ModelAndView addUser(final HttpServletRequest request, final HttpServletResponse response)
            throws Exception {
        ModelAndView denyView = SecuThruControllerUtil.checkAuthority(secuThruMIBService, aaManager);
        if (denyView != null) {
            return denyView;
        }
        String strType = request.getParameter("j_type") == null ? "" : request.getParameter("j_type");
        String strKey = request.getParameter("j_key") == null ? "" : request.getParameter("j_key");
        String strDomain = request.getParameter("j_domain") == null ? "" : request.getParameter("j_domain");
        String strUserId = request.getParameter("j_user_id") == null ? "" : request.getParameter("j_user_id");
        String strPasscode = request.getParameter("j_passcode") == null ? "" : request.getParameter("j_passcode");
        String strPermission = request.getParameter("j_permission") == null ? "" : request.getParameter("j_permission");
        String strDuplicate = request.getParameter("j_confirm_duplicate") == null ? "" : request.getParameter("j_confirm_duplicate");
        Logging.printv(30000, "[addUser] **** strDuplicate confirm : " + strDuplicate);
        
        Logging.printv(30000, "[addUser] strType : " + strType);
        Logging.printv(30000, "[addUser] strKey : " + CommonUtil.obfuscateEncrypt(strKey));
        Logging.printv(30000, "[addUser] strDomain : " + strDomain);
        Logging.printv(30000, "[addUser] strUserId : " + CommonUtil.obfuscateEncrypt(strUserId));
        // Only the passcode length is logged, not its value.
        Logging.printv(30000, "[addUser] strPasscode.length() : " + strPasscode.length());
        Logging.printv(30000, "[addUser] strPermission : " + strPermission);

        JSONObject jobjResult = null;
    	jobjResult = new JSONObject();
    	// ReturnCode starts as "Pass" and is overwritten only on an existing entry or an error, so
    	// the unconfirmed path below still answers "Pass".
    	jobjResult.put("ReturnCode", "Pass");

        SecuThruRow addRow = new SecuThruRow();
        LoginScreenType loginScreenType = null;

        // Only CARD, PIN and MOBILE are recognised by their enum names. Any other j_type leaves
        // loginScreenType null, and that null is used for both the lookup and the insert.
        if (LoginScreenType.CARD.toString().equals(strType)) {
            loginScreenType = LoginScreenType.CARD;
        } else if (LoginScreenType.PIN.toString().equals(strType)) {
            loginScreenType = LoginScreenType.PIN;
        } else if (LoginScreenType.MOBILE.toString().equals(strType)) {
            loginScreenType = LoginScreenType.MOBILE;
        }
        
        addRow.setLOGINTYPE(loginScreenType);
        addRow.setKEY(strKey);
        addRow.setDOMAIN(strDomain);
        addRow.setUSER_ID(strUserId);
        addRow.setPASSCODE(strPasscode);
        addRow.setPERMISSION(strPermission);
        // START_DATE is the time of this request; userManagementData later shows it as createDate.
        addRow.setSTART_DATE(new Date());

        try {
            // There are three outcomes. An existing row with the same type and key gives Fail with
            // Reason DUPLICATE. j_confirm_duplicate equal to "false" inserts the row. Any other
            // value, including an absent one, inserts nothing and answers Pass with Reason
            // DUPLICATE.
            SecuThruRow existRow = secuThruDB.select(addRow.getLOGINTYPE(), addRow.getKEY());
            if (existRow != null) {
                jobjResult.put("ReturnCode", "Fail");
                jobjResult.put("Reason", "DUPLICATE");
            } else if ("false".equals(strDuplicate)) {
                final int insertCount = this.secuThruDB.insert(addRow);
                // An insert count of zero is turned into an exception so that it lands in the same
                // Fail/UNKNOWN reply as a database error.
                if (insertCount == 0) {
                    throw new Exception("Return value of insert is 0.");
                }
            } else {
                jobjResult.put("Reason", "DUPLICATE");
            }
        } catch(Exception e) { 
            e.printStackTrace();
            jobjResult.put("ReturnCode", "Fail");
            jobjResult.put("Reason", "UNKNOWN");          
        }
        ModelAndView mv = new ModelAndView(new SecuThruControllerUtil.JsonView());
        mv.addObject("jobj", jobjResult);
        Logging.printv(30000, "[addUser] jobjResult : " + jobjResult.toString());
        return mv;
    }

    /**
     * Builds one grid row for each login entry of every type and sorts the rows by the sidx column
     * in sord direction. When submit_type is "search", it also filters them by a search term. The
     * model is a map keyed by row number.
     */
    @RequestMapping("/userManagementData.sws")
    public ModelAndView userManagementData(final HttpServletRequest request,final HttpServletResponse response)
            throws Exception {
        ModelAndView denyView = SecuThruControllerUtil.checkAuthority(secuThruMIBService, aaManager);
        if (denyView != null) {
            return denyView;
        }
		// sidx names the sort column and sord the direction; both reach sortObjectList as given,
		// even when empty.
		String sidx = request.getParameter("sidx") == null ? "" : request.getParameter("sidx");
        String sord = request.getParameter("sord") == null ? "" : request.getParameter("sord");
        
        HashMap<Object, Object>userList = new HashMap<Object, Object>();
        HashMap<Object, Object>userListinDB = new HashMap<Object, Object>();

        // Rows are keyed by Integer from 1 to n, matching the 1-based loop that reads the sorted
        // map back during search.
        List<SecuThruRow> card_userList = this.secuThruDB.getList(LoginScreenType.ALL);
        for (int i = 1; i <= card_userList.size() ; i ++)
        {
            SecuThruRow card_userData = card_userList.get(i-1);
            HashMap<Object, Object>userData = new HashMap<Object, Object>();
            userData.put("domain", card_userData.getDOMAIN());
            userData.put("userId", card_userData.getUSER_ID()); 
            // Each start date is stored as display text here and as the Date object under
            // createDateObj; a missing date becomes an empty string in both.
            userData.put("createDate", card_userData.getSTART_DATE()==null?"":card_userData.getSTART_DATE().toString());
            userData.put("createDateObj", card_userData.getSTART_DATE()==null?"":card_userData.getSTART_DATE());
            userData.put("lastDate", card_userData.getEND_DATE()==null?"":card_userData.getEND_DATE().toString());
            userData.put("key", card_userData.getKEY());
            // typeCode carries the numeric key of the login type. The label below maps keys 1, 4,
            // 5 and 6 to the card, PIN, fingerprint and NFC/BLE messages, and any other key to the
            // generic others message.
            userData.put("typeCode", String.valueOf(card_userData.getLOGINTYPE().getKey()));
            
            if(1 == card_userData.getLOGINTYPE().getKey()){
                userData.put("type", IsvGetMessage.getISVMessage(request,"ISVCOMP_CARD"));
            }else if(4 == card_userData.getLOGINTYPE().getKey()){
                userData.put("type", IsvGetMessage.getISVMessage(request,"ISVCOMP_PIN"));
            }else if(5 == card_userData.getLOGINTYPE().getKey()){
                userData.put("type", IsvGetMessage.getISVMessage(request,"ISVCOMP_FINGER_PRINT"));
            }else if(6 == card_userData.getLOGINTYPE().getKey()){
                userData.put("type", IsvGetMessage.getISVMessage(request,"ISVCOMP_Z_NFCBLE"));
            }else{
                userData.put("type", IsvGetMessage.getISVMessage(request,"ISVCOMP_OTHERS"));
            }
            
            userListinDB.put(i, userData);
        }
        
        // Sorting is skipped for an empty database, leaving userList as the empty map created
        // above.
        if(userListinDB.size() > 0){
            userList = sortObjectList(userListinDB, sord, sidx);
        }
        
        // Search applies only when submit_type is exactly "search"; otherwise the full sorted map
        // is returned.
        if ((null != request.getParameter("submit_type"))
                && request.getParameter("submit_type")
                        .equals("search")) {
            HashMap<Object, Object>search_userList = new HashMap<Object, Object>();
            String searchKey = request.getParameter("searchValue");
            String searchCartegory = request.getParameter("searchCat");
            Logging.printv(30000, "[userManagementData] searchCartegory : " + searchCartegory);
            Logging.printv(30000, "[userManagementData] searchKey       : " + searchKey);

            int num = 1;
            // The sorted map is read by the keys 1 to size, so this loop relies on sortList
            // returning entries keyed by consecutive Integers from 1.
            for (int s = 1; s <= userList.size(); s++) {
                HashMap<Object, Object>search_userData = (HashMap<Object, Object>) userList.get(s);
                // searchCat names one of the row fields built above, such as userId or domain. A
                // field missing from the row, or a missing searchValue, leaves the row out.
                String check = (String) search_userData.get(searchCartegory);
                
                if (check != null && searchKey != null) {
                    // Matching is a case-insensitive substring test with the search term trimmed,
                    // so "Adm " matches a userId of "sysadmin". Matches are renumbered from 1, so
                    // the result keeps the same keying as the full list.
                    if (check.toLowerCase(Locale.US).contains(
                        searchKey.toLowerCase(Locale.US).trim())) {
                        search_userList.put(num++, search_userData);
                    }
                }
            }
            return new ModelAndView("/login/responseUserList", "userListData",search_userList);
        }
        return new ModelAndView("/login/responseUserList", "userListData",userList);
    }
    
    /**
     * The parameter order differs from UserCompare's: direction comes second here but colName goes
     * first to UserCompare. userManagementData passes sord as direction and sidx as colName.
     */
    @SuppressWarnings("unchecked")
	public HashMap<Object, Object> sortObjectList ( HashMap<Object, Object>userList , 
            String direction, String colName )
	{
	    Logging.printv(30000, "************** direction   : "+direction);
	    Logging.printv(30000, "************** colName     : "+colName);
	    Logging.printv(30000, "************** list size   : "+userList.size());
	    return SecuThruControllerUtil.sortList(userList, new UserCompare(colName, direction));
	}
    
	/**
	 * Takes the export password from the authorization parameter, URL-decodes it, and encrypts it
	 * with a key made of the device model name followed by the serial number. The result goes into
	 * the export page model, and exportUserList decrypts it with the same device-derived key.
	 */
	@RequestMapping("/exportPopUpUserList.sws")
    public ModelAndView exportPopUPUserList(final HttpServletRequest request, final HttpServletResponse response) throws Exception {
        ModelAndView denyView = SecuThruControllerUtil.checkAuthority(secuThruMIBService, aaManager);
        if (denyView != null) {
            return denyView;
        }
        // An absent parameter becomes "", which still goes through decoding and encryption.
        String key = request.getParameter("authorization") == null ? "" : request.getParameter("authorization");
        key = URLDecoder.decode(key, "UTF-8");
        key =  userListInterface.encrypt(key, SecuThruControllerUtil.getDeviceModelName(configuration)+SecuThruControllerUtil.getDeviceSerialNo(configuration));
        
        ModelAndView ma = new ModelAndView("/login/exportUserList", "", "");
        ma.addObject("authorization", key);
        return ma;
    }
	
	/**
	 * Carries the staged import state (before_button, save_file_name, import_policy) through to
	 * the key entry page and adds next_action "input_key"; absent values become empty strings.
	 */
	@RequestMapping("/inputKeyValuePopup.sws")
    public ModelAndView inputKeyValuePopup(final HttpServletRequest request, final HttpServletResponse response)
            throws Exception {
        Logging.printv(30000, "Start inputKeyValue popup");
        ModelAndView denyView = SecuThruControllerUtil.checkAuthority(secuThruMIBService, aaManager);
        if (denyView != null) {
            return denyView;
        }
        HashMap<String, String> returnMap = new HashMap<String, String>();
        String before_button = request.getParameter("before_button") == null ? "" : request.getParameter("before_button");
        String save_file_name = request.getParameter("save_file_name") == null ? "" : request.getParameter("save_file_name");
        String import_policy = request.getParameter("import_policy") == null ? "" : request.getParameter("import_policy");
        returnMap.put("before_button" , before_button);
        returnMap.put("save_file_name", save_file_name);
        returnMap.put("import_policy" , import_policy);
        returnMap.put("next_action", "input_key");
        Logging.printv(30000, "[inputKeyValuePopup] before_button   : " + before_button);
        Logging.printv(30000, "[inputKeyValuePopup] save_file_name  : " + save_file_name);
        Logging.printv(30000, "[inputKeyValuePopup] import_policy   : " + import_policy);
        return new ModelAndView("/login/inputKeyValue", "return_data", returnMap);
    }
	
	/**
	 * Streams a CSV template, built by UserListInterface from three sample rows, as an attachment.
	 * Returning null tells Spring MVC the response has already been written, so no view is
	 * rendered.
	 */
	@RequestMapping("/saveTemplateCSVFile.sws")
    public ModelAndView exportListTemplate(final HttpServletRequest request, final HttpServletResponse response)
            throws Exception {
        Boolean checkAuthority = true;
        if (checkAuthority) {
            String filename = "UserListTemplate.csv";
            byte[] contents = null;

            List<String> al = new ArrayList<String>();
            // Each sample row has eight comma-separated columns, the last four empty, and ends
            // with its own newline; there is one row each for the CARD, PIN and NFC/BLE types.
            String tmpUser1 = "CARD,1234567890a,john,LOCAL,,,,\n";
            String tmpUser2 = "PIN,1111,jane,LOCAL,,,,\n";
            String tmpUser3 = "NFC/BLE,30:a8:db:c5:d0:22,user1,LOCAL,,,,\n";
            al.add(tmpUser1);
            al.add(tmpUser2);
            al.add(tmpUser3);
            contents = userListInterface.exportUserListTemplate(al);
            ServletOutputStream output = response.getOutputStream();
            response.setContentType("application/csv");
            response.setHeader("Content-Disposition", "attachment; filename=" + filename);
            // A null result leaves the attachment empty while the content type and disposition
            // headers are still set.
            if (contents != null) {
                output.write(contents);
            }
        }
        return null;
    }
	
    /**
     * Decrypts the authorization value produced by exportPopUPUserList with the same
     * model-plus-serial key and passes it to UserListInterface.exportUserList. The returned bytes
     * are streamed as UserList.csv.
     */
    @RequestMapping("/exportUserList.sws")
    public ModelAndView exportUserList(final HttpServletRequest request, final HttpServletResponse response)
            throws Exception {
        ModelAndView denyView = SecuThruControllerUtil.checkAuthority(secuThruMIBService, aaManager);
        if (denyView != null) {
            return denyView;
        }
        String key = request.getParameter("authorization") == null ? "" : request.getParameter("authorization");
        String exportTo = request.getParameter("export_to_str") == null ? "" : request.getParameter("export_to_str");
        // Unlike exportPopUPUserList, this handler does not URL-decode the value, so it must
        // arrive exactly as the popup emitted it.
        key =  userListInterface.decrypt(key, SecuThruControllerUtil.getDeviceModelName(configuration)+SecuThruControllerUtil.getDeviceSerialNo(configuration));
        exportTo="2";
    	Logging.printv(30000, "[exportUserList] exportTo : " + exportTo);
      
        Boolean checkAuthority = true;
        if (checkAuthority) {
            String filename = "UserList.csv";

            byte[] contents = null;
            if("1".equals(exportTo)){
            	response.setContentType("application/csv");
            	response.setHeader("Content-Disposition", "attachment; filename="+"FingerPrintUserList.dat");
            	userListInterface.exportList_FP( response.getOutputStream(), key);
                return null;
            }else{
            	contents = userListInterface.exportUserList(key);  
            }
            
            ServletOutputStream output = response.getOutputStream();
            response.setContentType("application/csv");
            response.setHeader("Content-Disposition", "attachment; filename=" + filename);
            if (contents != null) {
                output.write(contents);
            }
        }
        return null;
    }

    /**
     * Opens the import page with next_page set to "this_page"; importUserListStoreFile returns the
     * same view with "input_key_value" once a file is stored.
     */
    @RequestMapping("/importPopUpUserList.sws")
    public ModelAndView importPopUPUserList(final HttpServletRequest request, final HttpServletResponse response)
            throws Exception {
        ModelAndView denyView = SecuThruControllerUtil.checkAuthority(secuThruMIBService, aaManager);
        if (denyView != null) {
            return denyView;
        }
        HashMap<String, String> returnMap = new HashMap<String, String>();
        returnMap.put("next_page", "this_page");
        return new ModelAndView("/login/importUserList", "return_data", returnMap);
    }
    
    /**
     * Stores the uploaded CSV in the tmpdir-SecuUserList directory under the card image storage
     * path. It then returns the import view with the stored path and the translated policy for the
     * next step.
     */
    @RequestMapping("/importUserListStoreFile.sws")
    public ModelAndView importUserListStoreFile(final HttpServletRequest request, final HttpServletResponse response) throws Exception {
        ModelAndView denyView = SecuThruControllerUtil.checkAuthority(secuThruMIBService, aaManager);
        if (denyView != null) {
            return denyView;
        }
        Logging.printv(30000, "[importUserListStoreFile] start method.");
        String import_policy = request.getParameter("import_policy") == null ? "" : request.getParameter("import_policy");
        // The save_file_name parameter is only a fallback: it is replaced by the stored path when
        // saving succeeds.
        String save_file_name = request.getParameter("save_file_name") == null ? "" : request.getParameter("save_file_name");
        if(import_policy != null){
            // The page sends policy codes: "2" becomes "update" and "1" becomes "skip". Any other
            // value, including the empty default, passes through unchanged to the later import.
            if("2".equals(import_policy)) {
                import_policy = "update";
            } else if("1".equals(import_policy)) {
                import_policy = "skip";
            }
        }
        Logging.printv(30000,"Import Policy : " + import_policy);
        try {
            // saveUploadedFile returns the stored path, or the marker "fileSizeExceed" when the
            // upload is too large, which switches to the file-size view.
            save_file_name = SecuThruControllerUtil.saveUploadedFile(request, this.cardImageStorage.getCardImageStorage()+"tmpdir-SecuUserList");
            if(save_file_name.equalsIgnoreCase("fileSizeExceed")) {
                return new ModelAndView("/login/fileSize", "", "");
            }
        } catch (FileNotFoundException fnfe) {
            fnfe.printStackTrace();
        } catch (Exception e) {
            // If saving throws, save_file_name still holds the request parameter, so the cleanup
            // deletes that path only when it canonically resolves inside the upload directory. The
            // method then carries on and returns the normal next-step view.
            e.printStackTrace();
            File tempFile = new File(save_file_name);
            if(tempFile != null) {
                if(tempFile.exists() && isInsideUploadDir(save_file_name)) {
                    try {
                        tempFile.delete();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        Logging.printv(30000, "[importUserListStoreFile] save_file_name : " + save_file_name);
        Logging.printv(30000, "[importUserListStoreFile] import_policy  : " + import_policy);
        HashMap<String, String> returnMap = new HashMap<String, String>();
        returnMap.put("next_page", "input_key_value");
        returnMap.put("import_policy", import_policy);
        returnMap.put("save_file_name", save_file_name);
        
        return new ModelAndView("/login/importUserList", "return_data", returnMap);
    }
    
    /**
     * Imports a previously stored file. It reopens save_file_name and feeds it to
     * UserListInterface with the URL-decoded authorization key, then maps the outcome onto boolean
     * flags that the importUserListError view renders for both success and failure.
     */
    @RequestMapping("/importUserList.sws")
    public ModelAndView importUserList(final HttpServletRequest request, final HttpServletResponse response)
        throws Exception {
        ModelAndView denyView = SecuThruControllerUtil.checkAuthority(secuThruMIBService, aaManager);
        if (denyView != null) {
            return denyView;
        }
        String key = request.getParameter("authorization") == null ? "" : request.getParameter("authorization");
        key = URLDecoder.decode(key,"UTF-8");
        String import_policy = request.getParameter("import_policy") == null ? "" : request.getParameter("import_policy");
        String save_file_name = request.getParameter("save_file_name") == null ? "" : request.getParameter("save_file_name");
        String import_to = request.getParameter("import_to") == null ? "" : request.getParameter("import_to");
        Logging.printv(30000, "[importUserList] start importUserList()");
        Logging.printv(30000, "[importUserList] import_policy   : " + import_policy);
        Logging.printv(30000, "[importUserList] save_file_name  : " + save_file_name);
        Logging.printv(30000, "[importUserList] import_to       : " + import_to);
            
        // Every flag starts false and errorLine at -1, so the view gets the full set of keys
        // whichever path returns.
        HashMap<Object,Object> dto = new HashMap<Object, Object>();
        dto.put("successImport" , false);
        dto.put("fullData",false);
        dto.put("invalidSpeed",false);
        dto.put("rowOver",false);
        dto.put("badKey",false);
        dto.put("bothCardPIN",false);
        dto.put("numberFomatPIN",false);
        dto.put("tooLongID",false);
        dto.put("LoginIDCanInclude",false);
        dto.put("duplicationEnrty", false);
        dto.put("PINEnter412DigitNumber", false);
        dto.put("entertype", false);
        dto.put("enterkey",false);
        dto.put("enterdomain", false);
        dto.put("typeused", false);
        dto.put("errorLine",-1);
        InputStream is = null;
        try{
            // The stored path comes back from the browser, so it is checked against the upload
            // directory, and a path outside it is treated like a missing file.
            if (!isInsideUploadDir(save_file_name)) {
                throw new FileNotFoundException(save_file_name);
            }
            is  = new FileInputStream(save_file_name);
        } catch (FileNotFoundException fe) {
            Logging.printv(40000, "file is null : "+save_file_name);
            dto.put("successImport" , false);
            return new ModelAndView("/login/importUserListError", "invalidData",dto);
        }
        
        try{
        	// import_to "1" selects the fingerprint importer, which is given no policy; any other
        	// value uses the regular importer with the policy from the store step.
        	if ("1".equals(import_to))
        		 userListInterface.importList_FP(is, key);
        	else
        		userListInterface.importUserList(is, import_policy, key);
            if(is != null) {
                is.close();
            }
        } catch(ImportUserListException ie) {
            Logging.printv(40000, "Exception : "+ ie.getMessage());                
            // The importer reports errors by message text, so each message prefix selects one
            // flag. The two format messages and any unknown message all set invalidSpeed, and
            // changing a message in the importer changes which flag is set.
            if(ie.getMessage().startsWith("Incorrect")){
                dto.put("invalidSpeed",true);
            } else if(ie.getMessage().startsWith("CSV file is not correct")) {
                dto.put("invalidSpeed",true);
            } else if(ie.getMessage().startsWith("Select CSV file which has not more than 1200 entries")) {
                dto.put("fullData",true);
            } else if(ie.getMessage().startsWith("Both of Card ID and PIN cannot be entered in the same entry")) {
                dto.put("bothCardPIN",true);
            } else if(ie.getMessage().startsWith("Only numbers are allowed for PIN")) {
                dto.put("numberFomatPIN",true);
            } else if(ie.getMessage().startsWith("Encryption key is incorrect")) {
                dto.put("badKey",true);
            } else if(ie.getMessage().startsWith("Too long ID - enter below the maximum 63 characters")) {
                dto.put("tooLongID", true);
            } else if(ie.getMessage().startsWith("User ID can include alphanumeric, underscore, period(.)")){
                dto.put("LoginIDCanInclude", true);
            } else if(ie.getMessage().startsWith("Duplicate entry is not allowed")) {
                dto.put("duplicationEnrty", true);
            } else if(ie.getMessage().startsWith("Enter a 4 to 12 digit number for PIN")) {
                dto.put("PINEnter412DigitNumber", true);
            } else if(ie.getMessage().startsWith("Please enter a login type")) {
                dto.put("entertype", true);
            } else if(ie.getMessage().startsWith("Please enter a key")) {
                dto.put("enterkey",true);
            } else if(ie.getMessage().startsWith("Please enter a domain")){
                dto.put("enterdomain", true);
            } else if(ie.getMessage().startsWith("The login type is not supported.")) {
                dto.put("typeused", true);
                // For this message the importer can append ":value". Splitting "The login type is
                // not supported.:FOO" gives two parts and exposes "FOO" as typeVal, while no colon
                // or more than one colon adds no typeVal.
                String[] val = ie.getMessage().split(":");
                if(val.length == 2){
                    dto.put("typeVal", val[1]);
                }
            } else {
                dto.put("invalidSpeed",true);
            }
            
            // errorLine is copied only when the importer supplies a value other than -1, keeping
            // the -1 default otherwise.
            int errorLine = ie.getErrorLine();
            if( errorLine != -1 ){
                dto.put("errorLine", errorLine);
            }
            ie.printStackTrace();
            return new ModelAndView("/login/importUserListError", "invalidData",dto);
        } catch (Exception e) {
            e.printStackTrace();
            return new ModelAndView("/login/importUserListError", "invalidData",dto);
        } finally {
            if(is != null) {
                is.close();
            }
        }
        // Success uses the same view as the failures and is distinguished only by successImport
        // being true.
        dto.put("successImport" , true);
        return new ModelAndView("/login/importUserListError", "invalidData",dto);
    }
    
    /**
     * Serves and saves the login settings page. It first decides which menus may be edited from
     * the active authentication provider and global policy. When f_submit_type is "apply" or
     * "restart", it writes the settings or restarts the device. Finally it reloads the stored
     * settings, so the page shows saved values rather than the submitted ones.
     */
    @RequestMapping("/loginSettings.sws")
    public ModelAndView loginSettings(final HttpServletRequest request, final HttpServletResponse response)
            throws Exception {
        ModelAndView denyView = SecuThruControllerUtil.checkAuthority(secuThruMIBService, aaManager, this.menuList);
        if (denyView != null) {
            return denyView;
        }
        HashMap<String, Object> returnMap = new HashMap<String, Object>();
        String passcode_mode = "2";
        String logindefault_mode = "1";
        String default_screen = "1";
        String loginDefaultUrl = "";
        Boolean card_login_check = true;
        Boolean pin_login_check = true;
        Boolean id_pass_login_check = true;
        Boolean menu_enable_two_factor_authentication = true;
        Boolean menu_enable_login_default_method = true;
        Boolean menu_enable_initial_screen_after_login = true;
        Boolean isXOAWebEnabler = false;
        boolean use_pss_home = false;
        String currentProviderName = "";
        String restart_mode = "";
        String errorMsg = "";
        String uiType = this.screenProperty.getUIType().name();
        String width = Integer.toString(this.screenProperty.getScreenWidth());
        // The height given to the view excludes the status bar; for example, a screen height of
        // 800 and a status height of 48 give "752".
        String height = Integer.toString(this.screenProperty.getScreenHeight() - this.screenProperty.getStatusHeight());
        
        // aaManager null
        if(this.aaManager.getCurrentAaProvider() == null) {
            Logging.printv(40000, "[loginSettings][ERROR@@] "
                    + "aaManager.getCurrentAaProvider() is null -> currentProviderName not set");
        } else {
            // currentProviderName stays empty when there is no current provider, so none of the
            // provider-specific branches below match.
            currentProviderName = this.aaManager.getCurrentAaProvider().getName();
            Logging.printv(30000, "[loginSettings] currentProviderName : "+ currentProviderName);
        }
        
        // custom provider 번들이 있을 때 ACHS 사용 여부 확인
        if(SecuThruControllerUtil.getBundleExistYN("secuthrulite.provider.custom",bundleContext) && 
                                                                this.secuThruAgentService != null) {
            Logging.printv(30000, "[loginSettings] getACHSUsageStatus : " + 
                                                 this.secuThruAgentService.getACHSUsageStatus());
            // The usage status is read only when the custom provider bundle is present and the
            // agent service is injected; otherwise use_pss_home stays false.
            use_pss_home = this.secuThruAgentService.getACHSUsageStatus();
        } else {
            Logging.printv(40000, "[loginSettings][ERROR@@] Not available secuThruAgentService");
        }
        
        // scard && not use_pss_home
        if("ScardAaProvider".equals(currentProviderName) && !use_pss_home) {
            // For providers other than ScardAaProvider, the initial-screen menu keeps its true
            // default.
            Logging.printv (30000, "[loginSettings] " + 
                    "ScardAaProvider -> initial screen after login menu enable");
            menu_enable_initial_screen_after_login = true;
        // scard && use_pss_home
        } else if ("ScardAaProvider".equals(currentProviderName) && use_pss_home){
            Logging.printv (30000, "[loginSettings] " + 
                    "ScardAaProvider && use pss home -> initial screen after login menu disable");
            menu_enable_initial_screen_after_login = false;
        }
        
        // sldap card search mode 일시 two factor 해제
        if ("SLDAPAaProvider".equals(currentProviderName) && 
                            this.secuThruMIBService.getLdapCardAuthMode() == 2) {
            // LDAP card auth mode 2 is the only mode value that turns off two-factor for
            // SLDAPAaProvider.
            Logging.printv(30000, "[loginSettings][ERROR@@] sldap card search mode -> two factor disable");
            menu_enable_two_factor_authentication = false;
        // scard 사용 시 two factor 해제
        } else if ("ScardAaProvider".equals(currentProviderName)) { 
            Logging.printv(30000, "[loginSettings][ERROR@@] scardAaProvider -> two factor disable");
            menu_enable_two_factor_authentication = false;
        // 그외 two factor 지원
        } else {
            Logging.printv(30000, "[loginSettings] two factor enable");
            menu_enable_two_factor_authentication = true;
        }
        
        // secuThruAgentService -> null 체크
        if (this.secuThruAgentService == null) {
            Logging.printv(30000, "[loginSettings][ERROR@@] secuThruAgentService is null");
        // custom provider
        } else if (SecuThruControllerUtil.getBundleExistYN("secuthrulite.provider.custom", bundleContext)
        			&& ("ScardAaProvider".equals(currentProviderName))) {
            // With the custom provider bundle and the card provider, each attribute present in the
            // global policy locks a menu: DefaultLoginScreen or LoginMethod lock the login method
            // menu, and InitialScreenAfterLogin locks the initial screen menu.
            Set<String> externalServerAttributeSet = 
                    SecuThruControllerUtil.getGlobalPolicyAttribute(this.secuThruAgentService);
            if (externalServerAttributeSet.contains("DefaultLoginScreen")) {
                menu_enable_login_default_method = false; 
            }
            if (externalServerAttributeSet.contains("LoginMethod")) {
                menu_enable_login_default_method = false;
            }
            if (externalServerAttributeSet.contains("InitialScreenAfterLogin")) {
                menu_enable_initial_screen_after_login = false;
            }
            
        } 
        
        Logging.printv(30000, 
                "[loginSettings][apply] menu_enable_two_factor_authentication  : "+
                menu_enable_two_factor_authentication);	
        Logging.printv(30000, 
                "[loginSettings][apply] menu_enable_login_default_method       : "+
                menu_enable_login_default_method);	
        Logging.printv(30000, 
                "[loginSettings][apply] menu_enable_initial_screen_after_login : "+
                menu_enable_initial_screen_after_login);	
        
        // apply -> login setting 
        if ((null != request.getParameter("f_submit_type"))
                && request.getParameter("f_submit_type").equals("apply")) {
            // Submitted values replace the defaults. Boolean.valueOf reads any text other than
            // "true" (ignoring case) as false, so a missing checkbox parameter counts as
            // unchecked.
            passcode_mode = request.getParameter("f_passcode_mode");
            restart_mode = request.getParameter("f_restart_mode");
            default_screen = request.getParameter("f_default_screen");
            card_login_check = Boolean.valueOf(request.getParameter("f_card_login_check"));
            pin_login_check = Boolean.valueOf(request.getParameter("f_pin_login_check"));
            id_pass_login_check = Boolean.valueOf(request.getParameter("f_id_pass_login_check"));
            logindefault_mode = request.getParameter("f_logindefault_mode");

            Logging.printv(30000, "[loginSettings][apply] passcode_mode       : "+passcode_mode);	
            Logging.printv(30000, "[loginSettings][apply] restart_mode        : "+restart_mode);	
            Logging.printv(30000, "[loginSettings][apply] default_screen      : "+default_screen);	
            Logging.printv(30000, "[loginSettings][apply] card_login_check    : "+card_login_check);	
            Logging.printv(30000, "[loginSettings][apply] pin_login_check     : "+pin_login_check);	
            Logging.printv(30000, "[loginSettings][apply] id_pass_login_check : "+id_pass_login_check);	
            Logging.printv(30000, "[loginSettings][apply] logindefault_mode   : "+logindefault_mode);	

	         
	        errorMsg = "success";
	        try {	
                // Each write is gated by its menu flag, so a locked menu is not written even if
                // the form sent a value; a missing parameter also skips its write.
                if(menu_enable_initial_screen_after_login && logindefault_mode != null) {
                    this.secuThruMIBService.setDefaultPageAfterLogin(logindefault_mode);
                }
                // scard, ldap card search 사용시 two factor 해제
                if(menu_enable_two_factor_authentication 
                									&& passcode_mode != null) {
                    this.secuThruMIBService.setTwoFactorAuthentication(passcode_mode);
                }

                if(menu_enable_login_default_method 
                        && default_screen != null) {
                    // new Integer throws NumberFormatException for non-numeric text. The catch
                    // below then reports failure, although writes earlier in this block have
                    // already been applied.
                    this.secuThruMIBService.setMainLoginScreen(new Integer(default_screen));
                }
                
                // Login methods are stored as one number: all three enabled is stored as 1;
                // otherwise card adds 1000, PIN 100 and ID/password 10. For example, card plus
                // ID/password gives 1010, and none gives 0.
                if(menu_enable_login_default_method 
                        && true == card_login_check 
                        && true == pin_login_check 
                        && true == id_pass_login_check){
                    this.secuThruMIBService.setUseLoginScreen(1);
                } else if(menu_enable_login_default_method
                            && card_login_check != null
                            && pin_login_check != null
                            && id_pass_login_check != null){
                    int loginInt = 0;
                    if(true == card_login_check) loginInt += 1000;
                    if(true == pin_login_check) loginInt+=100;
                    if(true == id_pass_login_check) loginInt+=10;
                    this.secuThruMIBService.setUseLoginScreen(loginInt);
                }
            } catch(Exception exception) {
                Logging.printv(10000, "%s", new Object[] { "Exception=="+exception.getMessage() });
                errorMsg = "failure";
            }
        // reboot -> system restart
        } else if ((null != request.getParameter("f_submit_type"))
                && request.getParameter("f_submit_type").equals("restart")) {

            // Restart first fires the callPowerOff event on status_bundle and then runs the reset
            // script. If the event throws, the script is not run, and either failure sets errorMsg
            // to "failure".
            Logging.printv(20000, "%s" ,"System is rebooted through RUI");
            errorMsg = "success";
            returnMap.put("errorMsg", "success");	
            try {	
                this.eventManager.getEventProcessor().processEvent("status_bundle", "callPowerOff", "obj");
                Runtime runtime = Runtime.getRuntime();
                runtime.exec("/etc/everest/config/system/reset/reset.sh");
            } catch(Exception exception) {
                Logging.printv(10000, "%s", new Object[] { "Exception=="+exception.getMessage() });
                returnMap.put("errorMsg", "failure");
                errorMsg = "failure";
            }
        }
        
        // 현재 설정값 load 
	   	default_screen = String.valueOf(this.secuThruMIBService.getMainLoginScreen());
        	// The stored number is decoded by the same scheme used for writing: 1 means all three
        	// are enabled, otherwise each place value is tested and subtracted. For example, 1010
        	// gives card true leaving 10, then 10 < 100 so PIN false, then 10 ≥ 10 so ID/password
        	// true.
        	int tmpUseLogin = Integer.valueOf(this.secuThruMIBService.getUseLoginScreen());
 
        if(tmpUseLogin == 1){
            card_login_check = true;
            pin_login_check = true;
            id_pass_login_check = true;
        } else {
            if(tmpUseLogin-1000 >= 0) {
                card_login_check = true;
                tmpUseLogin -= 1000;
            } else {
                card_login_check = false;
            }
            if(tmpUseLogin-100 >= 0) {
                pin_login_check = true;
                tmpUseLogin -= 100;
            } else {
                pin_login_check = false;
            }
            if(tmpUseLogin-10 >= 0) {
                id_pass_login_check = true;
                tmpUseLogin -= 10;
            } else {
                id_pass_login_check = false;
            }
        }
               
        // The two-factor mode and default page URL are read back as stored strings, replacing
        // whatever was submitted.
        passcode_mode = this.secuThruMIBService.getTwoFactorAuthenticationStr();
        loginDefaultUrl = this.secuThruMIBService.getDefaultPageAfterLoginStr();
        int i = 0;
        String loginMoveScreenIndex = null;		
        boolean isAbleToStwf = false;
        // Option 0 of the after-login list is the device default with an empty URL; i counts the
        // options, and each enabled application below takes the next index.
        returnMap.put("logindefault_mode" + Integer.toString(i), IsvGetMessage.getISVMessage(request,"ISVCOMP_DEVICE_DEFAULT"));
        returnMap.put("logindefault_url" + Integer.toString(i++), "");
        
        List<Application> application = xoaAppContainer.getAllApplications();
    	String secuThruName = null;
    	String smarThruName = null;
	    // Three application IDs are handled: 10000_69 and 10000_46 add an option with their fixed
	    // URL when enabled, and 10000_67 only sets isXOAWebEnabler when enabled. With both option
	    // applications enabled, indices 0 to 2 are used and login_move_screen_index becomes "3".
	    for(Application l : application){
	    	Logging.printv(20000,"ID : " +  l.getMetaInfo(EAppKey.ID) + " / name : " + l.getMetaInfo(EAppKey.NAME) + " / State : " + l.getState());
	    	if(l.getMetaInfo(EAppKey.ID).equals("10000_69") ){
	    		Logging.printv(30000,"Detect : " +  l.getMetaInfo(EAppKey.NAME));
	    		if(EAppState.ENABLED == l.getState()) {
	    			secuThruName = l.getMetaInfo(EAppKey.NAME).toString();
				
	    			returnMap.put("logindefault_mode" + String.valueOf(i), l.getMetaInfo(EAppKey.NAME));
	    			returnMap.put("logindefault_url" + String.valueOf(i++), "/securerelease/jobMainController.xoa");
	    		}
	    	}else if(l.getMetaInfo(EAppKey.ID).equals("10000_46")){
	    		Logging.printv(30000,"Detect : " +  l.getMetaInfo(EAppKey.NAME));
	    		if(EAppState.ENABLED == l.getState()) {
	    			smarThruName = l.getMetaInfo(EAppKey.NAME).toString();

	    			returnMap.put("logindefault_mode" + String.valueOf(i), l.getMetaInfo(EAppKey.NAME));
	    			returnMap.put("logindefault_url" + String.valueOf(i++), "/stwf/login.xoa");
	    			isAbleToStwf = true;
	    		}
	    	} else if(l.getMetaInfo(EAppKey.ID).equals("10000_67")) {
                Logging.printv(30000,"Detect : " +  l.getMetaInfo(EAppKey.NAME));
                if(EAppState.ENABLED == l.getState()) {
                    isXOAWebEnabler = true;
                } else {
                    Logging.printv(40000,"[ERROR@@] State is not enabled : "+ l.getState());
                }
	    	}
	   	}
	    	
		// A stored default of /stwf/login.xoa is cleared and written back empty when that
		// application is not enabled, so the stored setting no longer names it.
		if(!isAbleToStwf && loginDefaultUrl.equals("/stwf/login.xoa")) {
			loginDefaultUrl = "";
			this.secuThruMIBService.setDefaultPageAfterLogin(loginDefaultUrl);	
		}
	   	
    	// The selected label follows the stored URL. Any URL other than the two known ones is
    	// shown as "Default" with an empty URL, and the stored value is left unchanged.
    	if(loginDefaultUrl.equals("/securerelease/jobMainController.xoa")) {
    		logindefault_mode = secuThruName;
    	} else if(loginDefaultUrl.equals("/stwf/login.xoa")) {
    		logindefault_mode = smarThruName;
    	} else {
    		logindefault_mode = "Default";
			loginDefaultUrl = "";
    	}

        returnMap.put("logindefault_mode", logindefault_mode);	
    	returnMap.put("logindefault_url", loginDefaultUrl);	
        
		// Equals the number of options added above, counting the device default.
		loginMoveScreenIndex = Integer.toString(i);
    	returnMap.put("login_move_screen_index",loginMoveScreenIndex);  
        
		returnMap.put("default_screen", default_screen);
		returnMap.put("card_login_check", card_login_check);
		returnMap.put("pin_login_check", pin_login_check);
		returnMap.put("id_pass_login_check", id_pass_login_check);
		returnMap.put("passcode_mode", passcode_mode);
		returnMap.put("restart_mode", restart_mode);
		returnMap.put("errorMsg", errorMsg);
		returnMap.put("ui_type", uiType);
		returnMap.put("ui_width", width);
		returnMap.put("ui_heigth", height);
		returnMap.put("menu_enable_two_factor_authentication", menu_enable_two_factor_authentication);
        returnMap.put("menu_enable_login_default_method", menu_enable_login_default_method);
		returnMap.put("menu_enable_initial_screen_after_login", menu_enable_initial_screen_after_login);
		returnMap.put("isXOAWebEnabler", isXOAWebEnabler);
		
		Logging.printv(30000, "[loginSettings][get] logindefault_mode   : "+logindefault_mode);	
		Logging.printv(30000, "[loginSettings][get] logindefault_url    : "+loginDefaultUrl);	
		Logging.printv(30000, "[loginSettings][get] passcode_mode       : "+passcode_mode);	
		Logging.printv(30000, "[loginSettings][get] default_screen      : "+default_screen);	
		Logging.printv(30000, "[loginSettings][get] card_login_check    : "+card_login_check);	
		Logging.printv(30000, "[loginSettings][get] pin_login_check     : "+pin_login_check);	
		Logging.printv(30000, "[loginSettings][get] id_pass_login_check : "+id_pass_login_check);	
		Logging.printv(30000, "[loginSettings][get] errorMsg            : "+errorMsg);	
		Logging.printv(30000, "[loginSettings][get] restart_mode        : "+restart_mode);	
		Logging.printv(30000, "[loginSettings][get] loginMoveScreenIndex: "+loginMoveScreenIndex);	
		Logging.printv(30000, "[loginSettings][get] UI type             : "+uiType);	
		Logging.printv(30000, "[loginSettings][get] UI width            : "+width);	
		Logging.printv(30000, "[loginSettings][get] UI heigth           : "+height);	
		Logging.printv(30000, "[loginSettings][get] isXOAWebEnabler   : "+isXOAWebEnabler);	
        Logging.printv(30000, "[loginSettings][get] menu_enable_two_factor_authentication : " + 
                                                            menu_enable_two_factor_authentication);
        Logging.printv(30000,"[loginSettings][get] menu_enable_login_default_method       : " + 
                                                            menu_enable_login_default_method);
		Logging.printv(30000,"[loginSettings][get] menu_enable_initial_screen_after_login  : "+
																	menu_enable_initial_screen_after_login);
        return new ModelAndView("/login/loginSettings", "loginsettings" , returnMap);
    }
    
    /**
     * Shows the image upload popup with no model; imageUpload later returns the same view carrying
     * its result.
     */
    @RequestMapping(value = "/imageUploadPopup.sws")
    public ModelAndView imageUploadPopup(final HttpServletRequest request, final HttpServletResponse response)
            throws Exception {
        ModelAndView denyView = SecuThruControllerUtil.checkAuthority(secuThruMIBService, aaManager);
        if (denyView != null) {
            return denyView;
        }
        return new ModelAndView("/login/imageUploadPopup","","");
    }
    
    /**
     * Accepts up to two login images, in the multipart parts imgFile and imgFileXoaWeb, and stores
     * each part that has content through CardImageStorage. It replies with strMsg "restart" when
     * no exception occurs, or "failChangeBackgroundImage" when one does.
     */
    @RequestMapping(value = "/imageUpload.sws")
    public ModelAndView imageUpload(final HttpServletRequest request, final HttpServletResponse response) throws Exception{
        ModelAndView denyView = SecuThruControllerUtil.checkAuthority(secuThruMIBService, aaManager);
        if (denyView != null) {
            return denyView;
        }
        HashMap<String, String> returnMap = new HashMap<String, String>();
        String strMsg = "failChangeBackgroundImage";
        try {
            // The limit is 1 MiB, that is 1048576 bytes, and both parts are checked before
            // anything is saved. A 1048577-byte file in either part rejects the whole upload with
            // the "1MB" size view.
            long size = 1024*1024;
            long imageFileSize = checkFileSize(request, "imgFile");
            long imageFileSizeXOAWeb = checkFileSize(request, "imgFileXoaWeb");
            if(imageFileSize > size || imageFileSizeXOAWeb > size) {
                ModelAndView ma = new ModelAndView("/login/fileSize");
                ma.addObject("fileSize", "1MB");
                return ma;
            }
            // checkFileSize returns -1 for a missing part and 0 for an empty one, so only parts
            // with content are stored. strMsg still becomes "restart" when neither part had
            // content.
            if (imageFileSize > 0){
                saveUploadedImageUsingCardImageStorage(request, "imgFile",  TargetType.E);
            } else {
                Logging.printv(30000,"[imageUpload][ERRPOR@@] imageFileSize is not valid. : " + imageFileSize);
            }
            if (imageFileSizeXOAWeb > 0){
                saveUploadedImageUsingCardImageStorage(request, "imgFileXoaWeb", TargetType.WEB);
            } else {
                Logging.printv(30000,"[imageUpload][ERRPOR@@] imageFileSizeXOAWeb is not valid. : " + imageFileSizeXOAWeb);
            }
            strMsg = "restart";
        } catch (FileNotFoundException fnfe) {
            fnfe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        returnMap.put("strMsg", strMsg);
        return new ModelAndView("/login/imageUploadPopup", "returnMap", returnMap);
    }
    
    /**
     * Resolves both the upload directory and the given path with getCanonicalPath, which removes
     * "." and ".." segments and follows symbolic links, then tests that the path starts with the
     * directory's path. getCanonicalPath can throw IOException, which propagates to the caller.
     */
    private boolean isInsideUploadDir(String fileName) throws IOException {
        String base = new File(this.cardImageStorage.getCardImageStorage() + "tmpdir-SecuUserList").getCanonicalPath();
        String target = new File(fileName).getCanonicalPath();
        return target.startsWith(base);
    }
    
    /**
     * Returns the size in bytes of the named multipart part, -1 when the part is missing and 0
     * when it is empty. The request must be a MultipartHttpServletRequest, or the cast throws
     * ClassCastException.
     */
    private long checkFileSize(HttpServletRequest request, String getFileName) {
        Logging.printv(30000, "[checkFileSize] getFileName : " + getFileName);
        MultipartHttpServletRequest multipartRequest = (MultipartHttpServletRequest) request;
        MultipartFile mfile = multipartRequest.getFile(getFileName);
        if (mfile == null) {
            Logging.printv(40000, "[checkFileSize][ERROR@@] mfile is null.");
            return -1;
        } else if (mfile.getSize() == 0) {
            Logging.printv(40000, "[checkFileSize][ERROR@@] file size is 0.");
            return 0;
        }
        Logging.printv(30000, "[checkFileSize] fileSize : " + mfile.getSize());
        return mfile.getSize();
    }
    
    /**
     * Passes the named part's stream to CardImageStorage.changeImage for the given target. A
     * missing or empty part is only logged, so callers check the size first.
     */
    private void saveUploadedImageUsingCardImageStorage(HttpServletRequest request, String getFileName, TargetType targetType) throws Exception{
        InputStream  is = null;
        Logging.printv(30000, "[saveUploadedImageFile] getFileName      : " + getFileName);
        MultipartHttpServletRequest multipartRequest = (MultipartHttpServletRequest) request;
        MultipartFile mfile = multipartRequest.getFile(getFileName);
        if(mfile == null || mfile.getSize() == 0) {
            Logging.printv(40000, "[saveUploadedImageFile][ERROR@@] file is null or Size is 0."); 
        } else {
            is = mfile.getInputStream();
            this.cardImageStorage.changeImage(is , targetType);
        }
    }
    
    /**
     * Must be injected before the first request, since the list, add, delete and reset paths call
     * the database directly.
     */
    public void setSecuThruDB(SecuThruDB secuThruDB) {
        this.secuThruDB = secuThruDB;
    }
    
    public void setUserListInterface(UserListInterface userListInterface) {
        this.userListInterface = userListInterface;
    }
    
    public EventManager getEventManager() {
        return this.eventManager;
    }
    
    public void setEventManager(EventManager eventManager) {
        this.eventManager = eventManager;
    }

    public AaManager getAaManager() {
        return this.aaManager;
    }
    
    /**
     * Used by every checkAuthority call and by loginSettings for each read and write of the login
     * settings.
     */
    public void setSecuThruMIBService(SecuThruMIBService secuThruMIBService) {
        this.secuThruMIBService = secuThruMIBService;
    }
    
    /**
     * Supplies both the image targets and the base path of the import upload directory used by
     * isInsideUploadDir and importUserListStoreFile.
     */
    public void setCardImageStorage(CardImageStorage cardImageStorage) {
        this.cardImageStorage = cardImageStorage;
    }
    
    public void setXoaAppContainer(XOAAppContainer xoaAppContainer) {
        this.xoaAppContainer = xoaAppContainer;
    }
    
    /**
     * May stay unset: loginSettings checks for null and then keeps its defaults for the
     * agent-dependent menus.
     */
    public void setSecuThruAgentService(SecuThruAgent secuThruAgentService) {
        this.secuThruAgentService = secuThruAgentService;
    }
    
    public void setScreenProperty(ScreenProperty screenProperty) {
        this.screenProperty = screenProperty;
    }
    
    public void setConfiguration(Configuration configuration){ this.configuration = configuration;}
    
    public void setAaManager(AaManager aaManager){ this.aaManager = aaManager;}
    
    public void setMenuList(RemoteUIPortal menuList) {
        this.menuList = menuList;
    }
    

}
