/*
 * Serves the admin web pages for LDAP server settings, offline-authentication and auto-logout
 * settings, and the role table that stores print, copy, scan, fax and color permissions per role.
 * Each request handler first checks the AUTHORITY_ADMIN_SETTING authority through aaManager. A
 * caller without it gets the access-denied view or, for the table feed, HTTP 403. Setting values
 * are read from and written to the MIB service, role rows go through the auth DB service, and
 * connection tests go through the LDAP agent, all injected through setters before requests arrive.
 * Outcomes travel as short string flags, either in the model of a named view or as JSON written by
 * the nested JsonView. The add and edit popups share the doAddEditPopup view, told apart by
 * before_button and resultFlag.
 */
package com.samsung.solution.bcps.secuthrulite.provider.sldap.rui.setting.sws;

import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruLDAP;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruAuthDB;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService;
import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonUtil;
import com.springsource.json.writer.JSONObject;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.naming.CommunicationException;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.ServiceUnavailableException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.aa.AaManager;
import net.obsalio.app.XOAAppContainer;
import net.obsalio.app.application.Application;
import net.obsalio.app.application.EAppKey;
import net.obsalio.app.application.EAppState;
import net.obsalio.ca.utility.MachineDetails;
import net.obsalio.ce.logging.Logging;
import net.obsalio.ui.local.settings.TimerControl;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.springframework.osgi.context.BundleContextAware;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.AbstractView;

/**
 * SLDAP 서버 설정을 하기 위한 클레스
 */
@Controller
public class SLDAPServerSettingController implements BundleContextAware{

    /**
     * Authority checker behind every handler's guard, and also the store for the auto-logout
     * on/off flag and its timeout seconds, which basicSettingController shows and
     * basicSettingApplyController writes.
     */
    private AaManager aaManager;
    /**
     * Settings store for LDAP connection, field mapping, offline auth and authority-mapping
     * values; view handlers only read it, apply handlers write through it and then read back so
     * the response shows what was actually stored.
     */
    private SecuThruMIBService secuThruMibService;
    /**
     * Used only to reset the auto-logout timer after basicSettingApplyController stores new
     * auto-logout values.
     */
    private TimerControl timeControl;

    /**
     * Source of role rows, maps keyed by upper-case column names such as ROLE_ID, ROLE_NAME,
     * AUTH01 to AUTH06 and DEFAULTYN, for the add, edit, delete, duplicate-name, row-limit and
     * table-feed code.
     */
    private SecuThruAuthDB secuThruAuthDBService;
    /**
     * Performs both connection tests: the short form in doTestController and the form with
     * credentials and search settings in testPopupApplyController.
     */
    private SecuThruLDAP secuThruLDAPAgent;

    /**
     * Set by the OSGi Spring container through BundleContextAware; getBundleExistYN treats a null
     * context as "bundle absent", so saving still works without it but skips the home-directory
     * attribute.
     */
    private BundleContext bundleContext;
    
    /**
     * Queried only by getApplicationExistYN; it is dereferenced there without a null check, so it
     * must be injected before basicSettingController runs.
     */
    private XOAAppContainer xoaAppContainer;
    public void setXoaAppContainer(XOAAppContainer xoaAppContainer) {
        this.xoaAppContainer = xoaAppContainer;
    }

    /**
     * Called by the container when the controller is created inside a bundle; the context is kept
     * for the bundle lookup in basicSettingApplyController.
     */
    @Override
    public void setBundleContext(BundleContext bundleContext) {
        this.bundleContext = bundleContext;        
    }

    /**
     * Injection setter; the log line marks when the agent is wired, which has to happen before any
     * test request can reach it.
     */
    public void setSecuThruLDAPAgent(SecuThruLDAP secuThruLDAPAgent)
    {
        Logging.printv(30000, "[setSecuThruLDAPAgent] Start()");
        this.secuThruLDAPAgent = secuThruLDAPAgent;
    }

    public void setSecuThruAuthDBService(SecuThruAuthDB secuThruAuthDBService)
    {
        this.secuThruAuthDBService = secuThruAuthDBService;
    }

    /**
     * Entry page of the settings area; after the guard it only names the optionsView view and adds
     * no model data.
     */
    @RequestMapping(value="/secuThruServer/secuThruServerSetting.sws")
    public ModelAndView sLdapServerSettingView(HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Guard shared by every handler here: without AUTHORITY_ADMIN_SETTING the request gets the
        // /accessDenine view and nothing is read or changed, which is why it comes before any
        // service call.
        if(!aaManager.getAuthorityChecker().checkAuthority("AUTHORITY_ADMIN_SETTING")) {
            Logging.printv(30000, "Denine : aaManager.getAuthorityChecker().checkAuthority(AaAuthority.AUTHORITY_ADMIN_SETTING)");
            return new ModelAndView("/accessDenine");
        }

        Logging.printv(30000, "[sLdapServerSettingView] Start()");

        ModelAndView mav = new ModelAndView();
        mav.setViewName("optionsView");

        return mav;
    }

    /**
     * Opens the shared popup in add mode: before_button "addBt" tells the doAddEditPopup view
     * which mode it is in, and resultFlag "none" marks that nothing has been submitted yet, unlike
     * the flags set by addPopupApplyController.
     */
    @RequestMapping(value="/secuThruServer/doAddPopup.sws")
    public ModelAndView addPopupController(HttpServletRequest request, HttpServletResponse response) throws Exception {

        if(!aaManager.getAuthorityChecker().checkAuthority("AUTHORITY_ADMIN_SETTING")) {
            Logging.printv(30000, "Denine : aaManager.getAuthorityChecker().checkAuthority(AaAuthority.AUTHORITY_ADMIN_SETTING)");
            return new ModelAndView("/accessDenine");
        }

        Logging.printv(30000, "[addPopupController] Start doAddPopup()");
        // Passed as the string "true" or "false" so the view compares it as text; on mono devices
        // the color permission is not offered, matching the forced "false" in
        // addPopupApplyController.
        String isMono = String.valueOf(MachineDetails.isMono());
        Logging.printv(30000, "[addPopupController] is mono : " + isMono);

        ModelAndView mav = new ModelAndView();
        mav.setViewName("doAddEditPopup");
            mav.addObject("isMono", isMono);
        mav.addObject("before_button", "addBt");
        mav.addObject("resultFlag", "none");

        return mav;
    }

    @RequestMapping(value="/secuThruServer/doTest.sws")
    public ModelAndView doTestController(@RequestParam String ipAddrVal, String portVal, String timeOutVal, String ssVal, String referralVal) throws Exception {
        if(!aaManager.getAuthorityChecker().checkAuthority("AUTHORITY_ADMIN_SETTING")) {
            Logging.printv(30000, "Denine : aaManager.getAuthorityChecker().checkAuthority(AaAuthority.AUTHORITY_ADMIN_SETTING)");
            return new ModelAndView("/accessDenine");
        }

        Logging.printv(30000, "[doTestController] ipAddrVal  : " + ipAddrVal);
        Logging.printv(30000, "[doTestController] portVal    : " + portVal);
        Logging.printv(30000, "[doTestController] timeOutVal : " + timeOutVal);
        Logging.printv(30000, "[doTestController] ssVal      : " + ssVal);
        Logging.printv(30000, "[doTestController] referralVal: " + referralVal);

        // Starts as success and switches to "Ntest" only if the agent reports failure; the JSON
        // always carries success true, so the client must read resultFlag for the outcome.
        String resultFlag = "Ytest";


        // Boolean.parseBoolean yields true only for "true" in any letter case, so a missing or
        // malformed ssl or referral value tests without SSL or referral.
        if(!secuThruLDAPAgent.testLDAPConnection(ipAddrVal, portVal, timeOutVal, Boolean.parseBoolean(ssVal), Boolean.parseBoolean(referralVal)))
        {
            resultFlag = "Ntest";
        }
        JSONObject jsonObject = new JSONObject();
                Logging.printv(30000, "[doTestController] Result Flag : " + resultFlag);
                jsonObject.put("resultFlag", resultFlag);
                jsonObject.put("success", true);
                ModelAndView mv = new ModelAndView(new JsonView());
                mv.addObject("jobj", jsonObject);
                return mv;
    }

    /**
     * Only prepares the test popup: each connection field from the form is echoed back, absent
     * ones as "", so the popup opens prefilled, and no connection is attempted until
     * doTestPopupApply.sws is posted.
     */
    @RequestMapping(value = "/secuThruServer/doTestPopup.sws")
    public ModelAndView testPopupController(HttpServletRequest request, HttpServletResponse response) throws Exception {

        Logging.printv(30000, "[testPopupController] Start doTestPopup()");


        if(!aaManager.getAuthorityChecker().checkAuthority("AUTHORITY_ADMIN_SETTING")) {
            Logging.printv(30000, "Denine : aaManager.getAuthorityChecker().checkAuthority(AaAuthority.AUTHORITY_ADMIN_SETTING)");
            return new ModelAndView("/accessDenine");
        }


        String ip = (request.getParameter("ip") == null ? "" : request.getParameter("ip"));
        String port = (request.getParameter("port") == null ? "" : request.getParameter("port"));
        String timeout = (request.getParameter("timeout") == null ? "" : request.getParameter("timeout"));
        String ssl = (request.getParameter("ssl") == null ? "" : request.getParameter("ssl"));
        String append = (request.getParameter("append") == null ? "" : request.getParameter("append"));
        String referral = (request.getParameter("referral") == null ? "" : request.getParameter("referral"));
        String baseDN = (request.getParameter("baseDN") == null ? "" : request.getParameter("baseDN"));
        String match = (request.getParameter("match") == null ? "" : request.getParameter("match"));
        String domain = (request.getParameter("domain") == null ? "" : request.getParameter("domain"));

        Logging.printv(30000, "[testPopupApplyController] ip      : " + ip);
        Logging.printv(30000, "[testPopupApplyController] port    : " + port);
        Logging.printv(30000, "[testPopupApplyController] timeout : " + timeout);
        Logging.printv(30000, "[testPopupApplyController] ssl     : " + ssl);
        Logging.printv(30000, "[testPopupApplyController] append  : " + append);
        Logging.printv(30000, "[testPopupApplyController] referral: " + referral);
        Logging.printv(30000, "[testPopupApplyController] baseDN  : " + baseDN);
        Logging.printv(30000, "[testPopupApplyController] match   : " + match);
        Logging.printv(30000, "[testPopupApplyController] domain   : " + domain);

        ModelAndView mav = new ModelAndView();
        mav.setViewName("doTestPopup");
        mav.addObject("ip", ip);
        mav.addObject("port", port);
        mav.addObject("timeout", timeout);
        mav.addObject("ssl", ssl);
        mav.addObject("append", append);
        mav.addObject("referral", referral);
        mav.addObject("baseDN", baseDN);
        mav.addObject("match", match);
        mav.addObject("domain", domain);
        mav.addObject("resultFlag", "none");

        return mav;
    }

       /**
        * Runs the full connection test with bind credentials, domain, base DN and match mode, then
        * redisplays the same popup with the outcome in resultFlag as "true" or "false".
        */
       @RequestMapping(value="/secuThruServer/doTestPopupApply.sws")
       public ModelAndView testPopupApplyController(HttpServletRequest request, HttpServletResponse response) throws Exception {

           Logging.printv(30000, "[testPopupController] Start doTestPopupApply()");

           ModelAndView mav = new ModelAndView();
           if(!aaManager.getAuthorityChecker().checkAuthority("AUTHORITY_ADMIN_SETTING")) {
                  Logging.printv(30000, "Denine : aaManager.getAuthorityChecker().checkAuthority(AaAuthority.AUTHORITY_ADMIN_SETTING)");
                  return new ModelAndView("/accessDenine");
           }

           // Parameters carry a "_value" suffix here, unlike the plain names read by
           // testPopupController, because this request is posted by the popup's own form.
           String ipAddress = (request.getParameter("ip_value") == null ? "" : request.getParameter("ip_value"));
           String port = (request.getParameter("port_value") == null ? "" : request.getParameter("port_value"));
           String userID = (request.getParameter("userID_value") == null ? "" : request.getParameter("userID_value"));
           String password = (request.getParameter("password_value") == null ? "" : request.getParameter("password_value"));
           String timeout = (request.getParameter("timeout_value") == null ? "" : request.getParameter("timeout_value"));
           String ssl = (request.getParameter("ssl_value") == null ? "" : request.getParameter("ssl_value"));
           String append = (request.getParameter("append_value") == null ? "" : request.getParameter("append_value"));
           String referral = (request.getParameter("referral_value") == null ? "" : request.getParameter("referral_value"));
           String baseDN = (request.getParameter("baseDN_value") == null ? "" : request.getParameter("baseDN_value"));
           String match = (request.getParameter("match_value") == null ? "" : request.getParameter("match_value"));
           String domain = (request.getParameter("domain_value") == null ? "" : request.getParameter("domain_value"));

           Logging.printv(30000, "[testPopupApplyController] ipAddress : " + ipAddress);
           Logging.printv(30000, "[testPopupApplyController] port      : " + port);
           Logging.printv(30000, "[testPopupApplyController] userID    : " + CommonUtil.obfuscateEncrypt(userID));
           Logging.printv(30000, "[testPopupApplyController] timeout   : " + timeout);
           Logging.printv(30000, "[testPopupApplyController] ssl       : " + ssl);
           Logging.printv(30000, "[testPopupApplyController] append    : " + append);
           Logging.printv(30000, "[testPopupApplyController] referral  : " + referral);
           Logging.printv(30000, "[testPopupApplyController] baseDN    : " + baseDN);
           Logging.printv(30000, "[testPopupApplyController] match     : " + match);
           Logging.printv(30000, "[testPopupApplyController] domain    : " + domain);

           // match must parse as an int: an empty or non-numeric match_value makes
           // Integer.parseInt throw NumberFormatException, which leaves this handler uncaught. The
           // three boolean flags follow parseBoolean, so anything except "true" in any case counts
           // as false.
           Boolean resultFlag = secuThruLDAPAgent.testLDAPConnection(ipAddress, port, userID, password
                                                                              , domain, timeout, Boolean.parseBoolean(ssl), Boolean.parseBoolean(append)
                                                                              , Boolean.parseBoolean(referral), baseDN, Integer.parseInt(match));

           Logging.printv(30000, "[testPopupApplyController] resultFlag: " + resultFlag);

           // The model echoes the connection fields but neither userID nor password, so the
           // re-rendered popup never carries the credentials back to the page.
           mav.setViewName("doTestPopup");
           mav.addObject("ip", ipAddress);
           mav.addObject("port", port);
           mav.addObject("timeout", timeout);
           mav.addObject("ssl", ssl);
           mav.addObject("append", append);
           mav.addObject("referral", referral);
           mav.addObject("baseDN", baseDN);
           mav.addObject("match", match);
           mav.addObject("domain", domain);
           mav.addObject("resultFlag", String.valueOf(resultFlag));

           Logging.printv(30000, "[addPopupApplyController] resultFlag : " + resultFlag);

           return mav;
       }

    /**
     * Creates a role in a fixed order of steps: read permission flags, force color off on mono
     * devices, trim the name, reject a name already in use, reject when the table is full, and
     * only then insert. Each outcome is a flag for the doAddEditPopup view: "NaddUsedName",
     * "NaddMaxRow", "Yadd" or "Nadd".
     */
    @RequestMapping(value = "/secuThruServer/doAddPopupApply.sws")
    public ModelAndView addPopupApplyController(HttpServletRequest request, HttpServletResponse response) throws Exception {

        if(!aaManager.getAuthorityChecker().checkAuthority("AUTHORITY_ADMIN_SETTING")) {
            Logging.printv(30000, "Denine : aaManager.getAuthorityChecker().checkAuthority(AaAuthority.AUTHORITY_ADMIN_SETTING)");
            return new ModelAndView("/accessDenine");
        }

        String resultFlag = null;
        int resultFlagInt = 0;
        Map checkMap = null;
        Logging.printv(30000, "[addPopupApplyController] Start doAddPopupApply()");

        String role_name          = (request.getParameter("role_name_value")              == null ? "" : request.getParameter("role_name_value"));
        String print_auth          = (request.getParameter("print_auth_value")              == null ? "" : request.getParameter("print_auth_value"));
        String copy_auth         = (request.getParameter("copy_auth_value")                  == null ? "" : request.getParameter("copy_auth_value"));
        String scan_auth         = (request.getParameter("scan_auth_value")                  == null ? "" : request.getParameter("scan_auth_value"));
        String faxtx_auth         = (request.getParameter("faxtx_auth_value")                  == null ? "" : request.getParameter("faxtx_auth_value"));
        String color_auth         = null;

        boolean isMono = MachineDetails.isMono();
        Logging.printv(30000, "[addPopupApplyController] is mono : " + isMono);
        // On color devices the flag comes from the form; on mono devices it is fixed to "false",
        // so the stored color permission is 0 whatever was submitted.
        if(!isMono)
        {
            color_auth         = (request.getParameter("color_auth_value")                  == null ? "" : request.getParameter("color_auth_value"));
        }else{
            color_auth = "false"; // MONO 장비일 경우, false 처리
        }

        Logging.printv(30000, "[addPopupApplyController] Reserve Data ************");
        Logging.printv(30000, "[addPopupApplyController] role_name : " + role_name);
        Logging.printv(30000, "[addPopupApplyController] Print     : " + print_auth);
        Logging.printv(30000, "[addPopupApplyController] Copy      : " + copy_auth);
        Logging.printv(30000, "[addPopupApplyController] Scan      : " + scan_auth);
        Logging.printv(30000, "[addPopupApplyController] Faxtx     : " + faxtx_auth);
        Logging.printv(30000, "[addPopupApplyController] Color     : " + color_auth);
        Logging.printv(30000, "[addPopupApplyController] *************************");

        // Missing parameters were already replaced by "", so role_name is non-null here and the
        // name lookup runs even for an empty name; trimming first makes "Sales " and "Sales" count
        // as the same name.
        if(role_name != null)
        {
            role_name = role_name.trim();
            checkMap =  secuThruAuthDBService.selectAuthRole_USE_NAME(role_name);
        }


        // 해당 인증 그룹명 존재 유무를 체크한다.
        if(checkMap != null)
        {
            // Any non-null row from the name lookup means the name is taken; this test comes
            // before the row limit, so a duplicate name on a full table reports "NaddUsedName".
            resultFlag = "NaddUsedName";
            Logging.printv(40000, "[addPopupApplyController][@@ERROR] Insert Error : Exist RoleName");
        }else if(checkMakRow()){
            // checkMakRow is true from 50 rows on: with 49 rows the insert goes ahead and makes
            // 50, and the next add gets "NaddMaxRow".
            resultFlag = "NaddMaxRow";
            Logging.printv(40000, "[addPopupApplyController][@@ERROR] Insert Error : Max row");
        }else{
            // Only the exact lower-case string "true" maps to 1; "TRUE", "on" or "" store 0. The
            // name and five flags are followed by fixed positional values, zeros and a final 1,
            // that this controller never varies, so the argument order must match the parameter
            // order of insertAuthRole.
            resultFlagInt
            = secuThruAuthDBService.insertAuthRole(
                                                                    role_name,
                                                                    ((print_auth.equals("true")) ? 1 : 0),
                                                                    ((copy_auth.equals("true")) ? 1 : 0),
                                                                    ((scan_auth.equals("true")) ? 1 : 0),
                                                                    ((faxtx_auth.equals("true")) ? 1 : 0),
                                                                    ((color_auth.equals("true")) ? 1 : 0),
                                                                    0,
                                                                    0,
                                                                    0,
                                                                    0,
                                                                    0,
                                                                    0,
                                                                    0,
                                                                    0,
                                                                    0,
                                                                    0,
                                                                    0,
                                                                    1
                                                                      );

            // insertAuthRole reports the affected row count; exactly 1 is success, and any other
            // value, including 0, becomes "Nadd".
            if(resultFlagInt == 1)
            {
                resultFlag = "Yadd";
                Logging.printv(30000, "[addPopupApplyController] Insert Success");
            }else{
                resultFlag = "Nadd";
                Logging.printv(40000, "[addPopupApplyController][@@ERROR] Insert Error : SQL Error");
            }
        }


        // Only resultFlag goes into the model, so the popup re-renders without the submitted
        // values and uses the flag alone to show the result.
        ModelAndView mav = new ModelAndView();
        mav.addObject("resultFlag", resultFlag);
        mav.setViewName("doAddEditPopup");

        Logging.printv(30000, "[addPopupApplyController] resultFlag : " + resultFlag);
        return mav;
    }

    /**
     * Enroll된 권한정보 중 DefaultYN이 1로 set된 데이터가 이미 존재하는지 여부를 체크한다.
     */
    public boolean checkUsedDefault(String roleName)
    {
        // Returns true as soon as a role whose name differs from roleName has DEFAULTYN equal to
        // 1, so a role never conflicts with its own default flag. Example: rows A with DEFAULTYN 1
        // and B with 0 give false for "A" and true for "B". A null roleName gives false. DEFAULTYN
        // is cast to Integer, so each row must carry that column as an Integer.
        Logging.printv(30000, "[checkUsedDefault] Start checkUsedDefault()");
        List checkList = null;
        boolean returnValue = false;
        checkList = secuThruAuthDBService.selectAuthRoleList();

        if(roleName == null)
        {
            Logging.printv(40000, "[checkUsedDefault][@ERROR] roleName is null");
            return false;
        }

        for(Iterator itr = checkList.iterator(); itr.hasNext();)
        {
            Map tmpMap = (Map)itr.next();
            Logging.printv(20000, "[checkUsedDefault] tmpMap() : " + tmpMap.toString());

            String nameValue = (String)tmpMap.get("ROLE_NAME");
            int defaultValue = ((Integer)tmpMap.get("DEFAULTYN")).intValue();
            Logging.printv(30000, nameValue + " : " + defaultValue);
            if(!roleName.equals(nameValue) && defaultValue == 1)
            {
                Logging.printv(30000, "[checkUsedDefault] Found Default");
                return true;
            }
        }
        return returnValue;
    }

    /**
     * Enroll된 인증그룹 정보에 해당 이름이 존재하는지 여부를 체크한다.
     */
    public boolean checkUsedRoleNameForUpdate(String roleId, String roleName)
    {
        // Returns true only when another role already uses roleName under a different ID, which
        // lets editPopupApplyController keep a role's own name. Example: rows (1,"Sales") and
        // (2,"Admin"); ("1","Sales") gives false, ("2","Sales") gives true. A null argument
        // returns false, meaning no conflict is reported.
        Logging.printv(30000, "[checkUsedRoleNameForUpdate] Start checkUsedRoleNameForUpdate()");
        List roleNameList = null;
        roleNameList = secuThruAuthDBService.selectAuthRoleList();
        if(roleName == null || roleId == null)
        {
            Logging.printv(40000, "[checkUsedRoleNameForUpdate][@@ERROR] roleName or roleId is null");
            return false;
        }else{
            Logging.printv(30000, "[checkUsedRoleNameForUpdate] Param ID   : " + roleId);
            Logging.printv(30000, "[checkUsedRoleNameForUpdate] Param Name : " + roleName);

            for(Iterator itr = roleNameList.iterator(); itr.hasNext();)
            {
                Map tmpMap = (Map)itr.next();
                Logging.printv(20000, "[checkUsedRoleNameForUpdate] tmpMap() : " + tmpMap.toString());

                String roleNameValue = (String)tmpMap.get("ROLE_NAME");
                Integer roleIdValue = (Integer)tmpMap.get("ROLE_ID");
                Logging.printv(30000, "[checkUsedRoleNameForUpdate] Name : " + roleNameValue);
                Logging.printv(30000, "[checkUsedRoleNameForUpdate] ID : " + roleIdValue);

                // The name comparison runs first, so roleId is parsed only when a name matches; a
                // non-numeric roleId then throws NumberFormatException but passes unnoticed when
                // no name matches. The comparison is exact and case-sensitive, so "sales" does not
                // conflict with "Sales".
                if(roleName.equals(roleNameValue) && (Integer.parseInt(roleId) != roleIdValue.intValue()))
                {
                    Logging.printv(30000, "[checkUsedRoleNameForUpdate] Found Same Name and not same id");
                    return true;
                }
            }
            Logging.printv(40000, "[checkUsedRoleNameForUpdate][@@ERROR] Not Found Same Name and not same id");
        }
        return false;
    }

    public boolean checkMakRow()
    {
        // Enforces the 50-role cap used by addPopupApplyController; the count comes from the full
        // list query, so it covers every stored row rather than one page.
        Logging.printv(30000, "[checkMakRow] Start checkMakRow()");
        List checkList = null;
        checkList = secuThruAuthDBService.selectAuthRoleList();
        Logging.printv(30000, "[checkMakRow] Data Row(s) : " + checkList.size());
        if(checkList.size() >= 50)
        {
            return true;
        }else{
            return false;
        }
    }

    /**
     * Deletes roles whose IDs arrive joined by hyphens, for example "3-7-12" deletes 3, then 7,
     * then 12, and answers JSON with "Ydelete" or "Ndelete".
     */
    @RequestMapping(value = "/secuThruServer/doDelete.sws")
    public ModelAndView deleteController(@RequestParam String ids) throws Exception {

        if(!aaManager.getAuthorityChecker().checkAuthority("AUTHORITY_ADMIN_SETTING")) {
            Logging.printv(30000, "Denine : aaManager.getAuthorityChecker().checkAuthority(AaAuthority.AUTHORITY_ADMIN_SETTING)");
            return new ModelAndView("/accessDenine");
        }

        Logging.printv(30000, "[deleteController] Start doDelete() : " + ids);
        List<String> deleteList = Arrays.asList(ids.split("-"));
        Iterator<String> itr = deleteList.iterator();
        String resultFlag = "Ydelete";

        // All deletes share one try: the first failing ID stops the loop, earlier deletions stay
        // done, and the flag becomes "Ndelete". For "3-x-12", role 3 is deleted, "x" fails to
        // parse and 12 is left. An empty ids string splits into one empty element, so it also
        // yields "Ndelete".
        try{
            while(itr.hasNext())
            {
                String deleteRoleId = itr.next();
                secuThruAuthDBService.deleteAuthRole(Integer.parseInt(deleteRoleId));
            }
        }catch(Exception e){
            resultFlag = "Ndelete";
        }

        JSONObject jsonObject = new JSONObject();
        Logging.printv(30000, "[deleteController] Result Flag : " + resultFlag);
        jsonObject.put("resultFlag", resultFlag);
        jsonObject.put("success", true);
        ModelAndView mv = new ModelAndView(new JsonView());
        mv.addObject("jobj", jsonObject);
        return mv;
    }

    /**
     * Opens the popup in edit mode ("editBt") filled from the stored role. AUTH01 to AUTH05 feed
     * print, copy, scan, faxtx and color in that order, the same order in which the add and edit
     * apply handlers write them.
     */
    @RequestMapping(value="/secuThruServer/doEditPopup.sws")
    public ModelAndView editPopupController(HttpServletRequest request, HttpServletResponse response) throws Exception {

        if(!aaManager.getAuthorityChecker().checkAuthority("AUTHORITY_ADMIN_SETTING")) {
            Logging.printv(30000, "Denine : aaManager.getAuthorityChecker().checkAuthority(AaAuthority.AUTHORITY_ADMIN_SETTING)");
            return new ModelAndView("/accessDenine");
        }

        ModelAndView mav = new ModelAndView();
        String roleId = (request.getParameter("roleId")                    == null ? "" : request.getParameter("roleId"));
        Logging.printv(30000, "[editPopupController] Start doEditPopup() : " + roleId);
        String isMono = String.valueOf(MachineDetails.isMono());
        Logging.printv(30000, "[editPopupController] is mono : " + isMono);

        // Only NumberFormatException is caught: an empty or non-numeric roleId still opens the
        // popup, but without role fields or resultFlag. Any other failure, such as a field missing
        // from the returned map, leaves the handler.
        try{
            Map roleMap = secuThruAuthDBService.selectAuthRole_USE_ID(Integer.parseInt(roleId));
            mav.addObject("role_id", roleId);
            mav.addObject("role_name", roleMap.get("ROLE_NAME").toString());
            mav.addObject("print_auth", roleMap.get("AUTH01").toString());
            mav.addObject("copy_auth", roleMap.get("AUTH02").toString());
            mav.addObject("scan_auth", roleMap.get("AUTH03").toString());
            mav.addObject("faxtx_auth", roleMap.get("AUTH04").toString());
            mav.addObject("color_auth", roleMap.get("AUTH05").toString());
            mav.addObject("resultFlag", "none");
        }catch(NumberFormatException ne){
            ne.printStackTrace();
        }
            mav.addObject("isMono", isMono);
        mav.addObject("before_button", "editBt");
        mav.setViewName("doAddEditPopup");


        return mav;
    }

    /**
     * Updates a role: the trimmed name is checked against other IDs, then the row is rewritten
     * with updateAuthRole; the flags are "NeditUsedName", "Yedit" or "Nedit". Unlike the add path,
     * color_auth is read from the request on every device type and no row-count limit applies.
     */
    @RequestMapping(value = "/secuThruServer/doEditPopupApply.sws")
    public ModelAndView editPopupApplyController(HttpServletRequest request, HttpServletResponse response) throws Exception {

        if(!aaManager.getAuthorityChecker().checkAuthority("AUTHORITY_ADMIN_SETTING")) {
            Logging.printv(30000, "Denine : aaManager.getAuthorityChecker().checkAuthority(AaAuthority.AUTHORITY_ADMIN_SETTING)");
            return new ModelAndView("/accessDenine");
        }

        String resultFlag = null;
        int resultFlagInt = 0;
        Logging.printv(30000, "[editPopupApplyController] Start doEditPopupApply()");

        String role_id          = (request.getParameter("role_id_value")            == null ? "" : request.getParameter("role_id_value"));
        String role_name         = (request.getParameter("role_name_value")          == null ? "" : request.getParameter("role_name_value"));
        String print_auth      = (request.getParameter("print_auth_value")             == null ? "" : request.getParameter("print_auth_value"));
        String copy_auth         = (request.getParameter("copy_auth_value")              == null ? "" : request.getParameter("copy_auth_value"));
        String scan_auth         = (request.getParameter("scan_auth_value")              == null ? "" : request.getParameter("scan_auth_value"));
        String faxtx_auth         = (request.getParameter("faxtx_auth_value")              == null ? "" : request.getParameter("faxtx_auth_value"));
        String color_auth         = (request.getParameter("color_auth_value")              == null ? "" : request.getParameter("color_auth_value"));

        Logging.printv(30000, "role_id : " + role_id);
        Logging.printv(30000, "role_name : " + role_name);
        Logging.printv(30000, "Print : " + print_auth);
        Logging.printv(30000, "Copy : " + copy_auth);
        Logging.printv(30000, "Scan : " + scan_auth);
        Logging.printv(30000, "Faxtx : " + faxtx_auth);
        Logging.printv(30000, "Color : " + color_auth);

        // Trimmed before the duplicate check so the compared name and the stored name are
        // identical.
        role_name = role_name.trim();
        // 해당 인증 그룹명 존재 유무를 체크한다.(서로 다른 ID를 갖으면서, 동일한 그룹명을 갖고 있는것에 대해)
        if(checkUsedRoleNameForUpdate(role_id, role_name))
        {
            resultFlag = "NeditUsedName";
            Logging.printv(40000, "[editPopupApplyController][@@ERROR] Update Error : Exist RoleName");
        }else{
            // role_id must be numeric here: an empty value passes the duplicate check, which
            // parses it only on a name match, and then makes Integer.parseInt throw out of the
            // handler. Permission strings map to 1 only when exactly "true", as in the add path.
            resultFlagInt = secuThruAuthDBService.updateAuthRole(
                                                                        Integer.parseInt(role_id),
                                                                        role_name,
                                                                        ((print_auth.equals("true")) ? 1 : 0),
                                                                        ((copy_auth.equals("true")) ? 1 : 0),
                                                                        ((scan_auth.equals("true")) ? 1 : 0),
                                                                        ((faxtx_auth.equals("true")) ? 1 : 0),
                                                                        ((color_auth.equals("true")) ? 1 : 0),
                                                                        0,
                                                                        0,
                                                                        0,
                                                                        0,
                                                                        0,
                                                                        0,
                                                                        0,
                                                                        0,
                                                                        0,
                                                                        0,
                                                                        1
                                                                          );
            // One affected row means the ID existed and was updated; 0, as for an ID deleted in
            // the meantime, gives "Nedit".
            if(resultFlagInt == 1)
            {
                resultFlag = "Yedit";
                Logging.printv(30000, "[editPopupApplyController] Update Success");
            }else{
                resultFlag = "Nedit";
                Logging.printv(30000, "[editPopupApplyController][@@ERROR] Update Error : SQL Error");
            }
        }

        ModelAndView mav = new ModelAndView();
            mav.addObject("resultFlag", resultFlag);
        mav.setViewName("doAddEditPopup");

        Logging.printv(30000, "[editPopupApplyController] resultFlag : " + resultFlag);
        return mav;
    }


    /**
     * Builds the basic settings page from stored values only; basicSettingApplyController also
     * calls it after saving, so this page shows what was stored rather than what was submitted.
     */
    @RequestMapping(value = "/secuThruServer/basicSetting.sws")
    public ModelAndView basicSettingController(HttpServletRequest request, HttpServletResponse response) throws Exception {
        if(!aaManager.getAuthorityChecker().checkAuthority("AUTHORITY_ADMIN_SETTING")) {
            Logging.printv(30000, "Denine : aaManager.getAuthorityChecker().checkAuthority(AaAuthority.AUTHORITY_ADMIN_SETTING)");
            return new ModelAndView("/accessDenine");
        }

        // Read again after the guard and handed to the view as checkAuthority.
        Boolean checkAuthority = aaManager.getAuthorityChecker().checkAuthority("AUTHORITY_ADMIN_SETTING");

        // Every value comes straight from the MIB service. Some are turned into strings with
        // String.valueOf before entering the model, while the port, the booleans and the
        // authentication method keep their own types, which the view must expect.
        String ldapServerIp = secuThruMibService.getSecuThruLdapServerIp();
        int ldapServerPort = secuThruMibService.getSecuThruLdapServerPort();
        String ldapServerBaseSearch = secuThruMibService.getSecuThruLdapServerBaseSearch();

        int ldapCardAuthMode = secuThruMibService.getLdapCardAuthMode();
        String ldapFieldForCard = secuThruMibService.getMappingLdapFieldForCard();
        String ldapFieldForPIN = secuThruMibService.getMappingLdapFieldForPIN();
        String ldapFieldForTemp = secuThruMibService.getMappingLdapFieldForTemp();

        int matchIdForLdapField = secuThruMibService.getMatchIdForLdapField();

        int ldapSearchTimeOut = secuThruMibService.getLdapSearchTimeOut();
        String ldapLoginId = secuThruMibService.getLdapLoginId();
        String ldapLoginPassword = secuThruMibService.getLdapLoginPassword();
        String ldapFieldForHome = secuThruMibService.getHomeDirectoryMappingAttribute();
        Boolean ldapSslEnable = secuThruMibService.getLdapSslEnable(); // true/false
        Boolean appendRootToBaseDNEnable = secuThruMibService.getAppendRootToBaseDN(); // true/false

        Boolean ldapReferralEnable = secuThruMibService.getLDAPReferral();
        Integer ldapAuthentivationMethod = secuThruMibService.getLdapAuthenticationMethod();
        String ldapDomain = secuThruMibService.getSecuThruLdapDomain();

        Boolean ldapIdOnlyEnable = secuThruMibService.getLdapIdOnlyEnable();

        Boolean menu_ldap_field_for_home_enable = false;
        // The home-directory field is offered when either application ID "10000_71" or
        // "10000_9903" is installed and ENABLED, as decided by getApplicationExistYN.
        if(getApplicationExistYN("10000_71") || getApplicationExistYN("10000_9903")){
            menu_ldap_field_for_home_enable = true;
        }

        int authMode = secuThruMibService.getOfflineAuthticationMode();
        int cachingPeriod = secuThruMibService.getCachingPeriod();


        ModelAndView mav = new ModelAndView();

        mav.addObject("ldapIP", ldapServerIp);
        mav.addObject("ldapPort", ldapServerPort);
        mav.addObject("ldapSearch", ldapServerBaseSearch);
        mav.addObject("ldapCardAuthMode", String.valueOf(ldapCardAuthMode));

        mav.addObject("ldapFieldForCard", ldapFieldForCard);
        mav.addObject("ldapFieldForPIN", ldapFieldForPIN);
        mav.addObject("ldapFieldForHome", ldapFieldForHome);
        mav.addObject("menu_ldap_field_for_home_enable", menu_ldap_field_for_home_enable);
        mav.addObject("ldapFieldForTemp", ldapFieldForTemp);
        mav.addObject("matchIdForLdapField", String.valueOf(matchIdForLdapField));
        mav.addObject("ldapSearchTimeOut", String.valueOf(ldapSearchTimeOut));

        // The stored password is placed in the model for the form but is not among the values
        // written to the log.
        mav.addObject("ldapLoginId", ldapLoginId);
        mav.addObject("ldapLoginPassword", ldapLoginPassword);

        mav.addObject("ldapSslEnable", ldapSslEnable);
        mav.addObject("appendRootToBaseDNEnable", appendRootToBaseDNEnable);

        mav.addObject("ldapReferralEnable", ldapReferralEnable);
        mav.addObject("ldapAuthentivationMethod", ldapAuthentivationMethod);
        mav.addObject("ldapDomain", ldapDomain);

        mav.addObject("ldapIdOnlyEnable", ldapIdOnlyEnable);

        Logging.printv(30000, "[basicSettingController] ldapPrimServer     : " + ldapServerIp);
        Logging.printv(30000, "[basicSettingController] ldapPrimServerPort : " + ldapServerPort);
        Logging.printv(30000, "[basicSettingController] ldapSslEnable      : " + ldapSslEnable);
        Logging.printv(30000, "[basicSettingController] matchIdForLdapField: " + matchIdForLdapField);
        Logging.printv(30000, "[basicSettingController] ldapBaseSearch     : " + ldapServerBaseSearch);
        Logging.printv(30000, "[basicSettingController] ldapSearTimeOut    : " + ldapSearchTimeOut);

        Logging.printv(30000, "[basicSettingController] ldapCardAuthMode   : " + ldapCardAuthMode);
        Logging.printv(30000, "[basicSettingController] ldapFieldForCard   : " + ldapFieldForCard);
        Logging.printv(30000, "[basicSettingController] ldapFieldForPIN    : " + ldapFieldForPIN);
        Logging.printv(30000, "[basicSettingController] ldapFieldForTemp   : " + ldapFieldForTemp);
        Logging.printv(30000, "[basicSettingController] ldapFieldForHome   : " + ldapFieldForHome);

        Logging.printv(30000, "[basicSettingController] ldapLoginId        : " + CommonUtil.obfuscateEncrypt(ldapLoginId));

        Logging.printv(30000, "[basicSettingController] menu_ldap_field_for_home_enable   : " + menu_ldap_field_for_home_enable);
        Logging.printv(30000, "[basicSettingController] appendRootToBaseDNEnable          : " + appendRootToBaseDNEnable);
        Logging.printv(30000, "[basicSettingController] ldapReferralEnable                : " + ldapReferralEnable);
        Logging.printv(30000, "[basicSettingController] ldapAuthentivationMethod          : " + ldapAuthentivationMethod);
        Logging.printv(30000, "[basicSettingController] ldapDomain                        : " + ldapDomain);

        Logging.printv(30000, "[basicSettingController] ldapIdOnlyEnable      : " + ldapIdOnlyEnable);

        mav.addObject("authMode", String.valueOf(authMode));
        mav.addObject("cachingPeriod", String.valueOf(cachingPeriod));
        // Auto-logout values come from aaManager, not from the MIB service, and
        // basicSettingApplyController writes them back separately.
        mav.addObject("autoLogoutTime",String.valueOf(aaManager.getAutoLogoutTimeSecond()));
        mav.addObject("autoLogout",String.valueOf(aaManager.getAutoLogout()));
        mav.addObject("checkAuthority",checkAuthority);

        mav.setViewName("basicSettingView");

        return mav;
    }

    /**
     * Saves the basic settings. LDAP fields are trimmed when read, while auth mode, caching
     * period, auto-logout, append-root, referral, method and domain values are used as sent. The
     * LDAP and offline-auth writes share one try, the auto-logout writes follow outside it, and
     * the page is then rebuilt from stored values with resultFlag "Y" or "N".
     */
    @RequestMapping(value = "/secuThruServer/basicSettingApply.sws")
    public ModelAndView basicSettingApplyController(HttpServletRequest request, HttpServletResponse response) throws Exception {

      if(!aaManager.getAuthorityChecker().checkAuthority("AUTHORITY_ADMIN_SETTING")) {
          Logging.printv(30000, "Denine : aaManager.getAuthorityChecker().checkAuthority(AaAuthority.AUTHORITY_ADMIN_SETTING)");
          return new ModelAndView("/accessDenine");
      }

      String resultFlag = "Y";

      String ldapIPValue = (request.getParameter("ldap_ip_value") == null ? "" : request.getParameter("ldap_ip_value").trim());
      String ldapPortValue = (request.getParameter("ldap_port_value") == null ? "" : request.getParameter("ldap_port_value").trim());
      String ldapSearchValue = (request.getParameter("ldap_search_value") == null ? "" : request.getParameter("ldap_search_value").trim());

      String ldapCardAuthModeValue = (request.getParameter("ldap_card_auth_mode_value") == null ? "" : request.getParameter("ldap_card_auth_mode_value").trim());
      String ldapFieldForCardValue = (request.getParameter("ldap_field_for_card_value") == null ? "" : request.getParameter("ldap_field_for_card_value").trim());
      String ldapFieldForPINValue = (request.getParameter("ldap_field_for_pin_value") == null ? "" : request.getParameter("ldap_field_for_pin_value").trim());
      String ldapFieldForTempValue = (request.getParameter("ldap_field_for_temp_value") == null ? "" : request.getParameter("ldap_field_for_temp_value").trim());
      String ldapFieldForHomeValue = (request.getParameter("ldap_field_for_home_value") == null ? "" : request.getParameter("ldap_field_for_home_value").trim());
      String matchIdForLdapFieldValue = (request.getParameter("ldap_match_id_for_ldap_field_value") == null ? "" : request.getParameter("ldap_match_id_for_ldap_field_value").trim());

      String ldapSearchTimeOutValue = (request.getParameter("ldap_search_timeout_value") == null ? "" : request.getParameter("ldap_search_timeout_value").trim());
      String ldapLoginIdValue = (request.getParameter("ldap_login_id_value") == null ? "" : request.getParameter("ldap_login_id_value").trim());
      String ldapLoginPasswordValue = (request.getParameter("ldap_login_password_value") == null ? "" : request.getParameter("ldap_login_password_value").trim());
      String ldapSslEnableValue = (request.getParameter("ldap_ssl_enable_value") == null ? "" : request.getParameter("ldap_ssl_enable_value").trim());

      String authModeValue = (request.getParameter("auth_mode_value") == null ? "" : request.getParameter("auth_mode_value"));
      String cachingPeriodValue = (request.getParameter("caching_period_value") == null ? "" : request.getParameter("caching_period_value"));

      String autoLogoutTimeValue = (request.getParameter("autoLogoutTime") == null ? "" : request.getParameter("autoLogoutTime"));
      String autoLogoutValue = (request.getParameter("autoLogout") == null ? "" : request.getParameter("autoLogout"));
      String appendRootToBaseDNEnableValue = (request.getParameter("append_root_to_base_dn_enable_value") == null ? "" : request.getParameter("append_root_to_base_dn_enable_value"));

      String ldapReferralEnableValue = (request.getParameter("ldap_referral_enable_value") == null ? "" : request.getParameter("ldap_referral_enable_value"));
      String ldapAuthentivationMethod = (request.getParameter("ldap_authentication_method_value") == null ? "" : request.getParameter("ldap_authentication_method_value"));
      String ldapDomain = (request.getParameter("ldap_domain_value") == null ? "" : request.getParameter("ldap_domain_value"));

      String ldapIdOnlyEnableValue = (request.getParameter("ldap_idonly_enable_value") == null ? "" : request.getParameter("ldap_idonly_enable_value").trim());

      Logging.printv(30000, "[basicSettingApplyController] ldapIPValue     : " + ldapIPValue);
      Logging.printv(30000, "[basicSettingApplyController] ldapPortValue   : " + ldapPortValue);
      Logging.printv(30000, "[basicSettingApplyController] ldapSearchValue : " + ldapSearchValue);

      Logging.printv(30000, "[basicSettingApplyController] ldapCardAuthModeValue    : " + ldapCardAuthModeValue);
      Logging.printv(30000, "[basicSettingApplyController] ldapFieldForCardValue    : " + ldapFieldForCardValue);
      Logging.printv(30000, "[basicSettingApplyController] ldapFieldForPINValue     : " + ldapFieldForPINValue);
      Logging.printv(30000, "[basicSettingApplyController] ldapFieldForTempValue    : " + ldapFieldForTempValue);
      Logging.printv(30000, "[basicSettingApplyController] ldapFieldForHomeValue    : " + ldapFieldForHomeValue);
      Logging.printv(30000, "[basicSettingApplyController] matchIdForLdapFieldValue : " + matchIdForLdapFieldValue);

      Logging.printv(30000, "[basicSettingApplyController] ldapSearchTimeOutValue   : " + ldapSearchTimeOutValue);
      Logging.printv(30000, "[basicSettingApplyController] ldapLoginIdValue         : " + CommonUtil.obfuscateEncrypt(ldapLoginIdValue));
      Logging.printv(30000, "[basicSettingApplyController] ldapSslEnableValue       : " + ldapSslEnableValue);

      Logging.printv(30000, "[basicSettingApplyController] authModeValue      : " + authModeValue);
      Logging.printv(30000, "[basicSettingApplyController] cachingPeriodValue : " + cachingPeriodValue);

      Logging.printv(30000, "[basicSettingApplyController] autoLogoutTimeValue: " + autoLogoutTimeValue);
      Logging.printv(30000, "[basicSettingApplyController] autoLogoutValue    : " + autoLogoutValue);

      Logging.printv(30000, "[basicSettingApplyController] appendRootToBaseDNEnableValue: " + appendRootToBaseDNEnableValue);

      Logging.printv(30000, "[basicSettingApplyController] ldapReferralEnableValue      : " + ldapReferralEnableValue);
      Logging.printv(30000, "[basicSettingApplyController] ldapAuthentivationMethod     : " + ldapAuthentivationMethod);
      Logging.printv(30000, "[basicSettingApplyController] ldapDomain                   : " + ldapDomain);

      Logging.printv(30000, "[basicSettingApplyController] ldapIdOnlyEnableValue       : " + ldapIdOnlyEnableValue);

      // 설정 값 저장
      try{
          // Writes run one by one, so a parse failure stops at that point with earlier values
          // already stored. Example: with a valid IP and ldap_port_value "", the IP is saved,
          // Integer.parseInt("") throws, the base search and everything after it keep their old
          // values, and resultFlag becomes "N".
          secuThruMibService.setSecuThruLdapServerIp(ldapIPValue);
          secuThruMibService.setSecuThruLdapServerPort(Integer.parseInt(ldapPortValue));
          secuThruMibService.setSecuThruLdapServerBaseSearch(ldapSearchValue);
          secuThruMibService.setLdapSslEnable(Boolean.parseBoolean(ldapSslEnableValue));
          secuThruMibService.setMappingLdapFieldForTemp(ldapFieldForTempValue);
          secuThruMibService.setMatchIdForLdapField(Integer.parseInt(matchIdForLdapFieldValue));
          secuThruMibService.setLdapSearchTimeOut(Integer.parseInt(ldapSearchTimeOutValue));
          secuThruMibService.setLdapCardAuthMode(Integer.parseInt(ldapCardAuthModeValue));
          secuThruMibService.setMappingLdapFieldForCard(ldapFieldForCardValue);
          secuThruMibService.setMappingLdapFieldForPIN(ldapFieldForPINValue);
        secuThruMibService.setLdapLoginId(ldapLoginIdValue);
        secuThruMibService.setLdapLoginPassword(ldapLoginPasswordValue);
        secuThruMibService.setOfflineAuthticationMode(Integer.parseInt(authModeValue));
        secuThruMibService.setCachingPeriod(Integer.parseInt(cachingPeriodValue));
        // The domain is stored only when the match ID, read back after the write above, is 4 or 5;
        // for other modes the previous domain stays in place.
        if(secuThruMibService.getMatchIdForLdapField() == 4 || secuThruMibService.getMatchIdForLdapField() == 5) { // set domain
            secuThruMibService.setSecuThruLdapDomain(ldapDomain);
        }
          // parseBoolean of an empty string is false, so an absent id-only parameter stores false
          // here.
          secuThruMibService.setLdapIdOnlyEnable(Boolean.parseBoolean(ldapIdOnlyEnableValue));


          // An empty value means the form did not send it; these settings are then left unchanged
          // instead of being reset, unlike the unguarded writes above.
          if(!"".equals(appendRootToBaseDNEnableValue)){
              secuThruMibService.setAppendRootToBaseDN(Boolean.parseBoolean(appendRootToBaseDNEnableValue));
          }

          if(!"".equals(ldapReferralEnableValue)){
              secuThruMibService.setLDAPReferral(Boolean.parseBoolean(ldapReferralEnableValue));
          }
          if(!"".equals(ldapAuthentivationMethod)){
              secuThruMibService.setLdapAuthenticationMethod(Integer.parseInt(ldapAuthentivationMethod));
          }

        if(!"".equals(ldapIdOnlyEnableValue)){
            secuThruMibService.setLdapIdOnlyEnable(Boolean.parseBoolean(ldapIdOnlyEnableValue));
        }

        // The home-directory attribute is written only when a bundle named CP_ScanToHomeRUI,
        // matched ignoring case, is installed and ACTIVE; otherwise the submitted value is dropped
        // with a log line and the result stays "Y".
        if(getBundleExistYN("CP_ScanToHomeRUI",bundleContext))
        {
            secuThruMibService.setHomeDirectoryMappingAttribute(ldapFieldForHomeValue);// CP_ScanToHome 존재 하는 경우에만 Home Directory Mapping Attribute를 설정
        }
        else
        {
            Logging.printv(40000, "[basicSettingApplyController][ERROR@@] Not set HomeDirectory : CP_ScanToHomeRUI bundle not exist.");
        }

      } catch (Exception e) {
          // Any exception from the writes above, typically NumberFormatException from a blank
          // numeric field, lands here and turns the result into "N".
          e.printStackTrace();
          resultFlag = "N";
      }

      // Auto logout 설정 값 저장
      aaManager.setAutoLogout(new Boolean(autoLogoutValue));
      // setAutoLogout above uses new Boolean(String), which is true for "true" in any letter case,
      // but the timeout is parsed only for the exact lower-case "true": "TRUE" enables auto logout
      // and keeps the old time. This block sits outside the try, so it runs even after a failed
      // save, and a non-numeric time throws out of the handler.
      if("true".equals(autoLogoutValue)){
            aaManager.setAutoLogoutTimeSecond(Integer.parseInt(autoLogoutTimeValue));
      }
      // Reset only after both auto-logout values are stored, so the timer starts from the new
      // state.
      timeControl.resetAutoLogOutTimer();

      // The page is rebuilt by calling the view handler, which repeats the guard and reloads every
      // value from the services before the result flag is added.
      ModelAndView mav = basicSettingController(request, response);
      mav.addObject("resultFlag", resultFlag);

      Logging.printv(30000, "[basicSettingApplyController] Result Flag : " + resultFlag);
      return mav;
  }

    /**
     * Authority-mapping page: shows the stored custom LDAP field and mapping mode, offers only
     * "cn" and "dn" as field choices, and starts with no action result and a row limit of "5" for
     * the view.
     */
    @RequestMapping(value = "/secuThruServer/authSetting.sws")
    public ModelAndView authSettingController(HttpServletRequest request, HttpServletResponse response) throws Exception {

        if(!aaManager.getAuthorityChecker().checkAuthority("AUTHORITY_ADMIN_SETTING")) {
            Logging.printv(30000, "Denine : aaManager.getAuthorityChecker().checkAuthority(AaAuthority.AUTHORITY_ADMIN_SETTING)");
            return new ModelAndView("/accessDenine");
        }

        Boolean checkAuthority = aaManager.getAuthorityChecker().checkAuthority("AUTHORITY_ADMIN_SETTING");
        Logging.printv(30000, "[authSettingController] Start authSettingController()");
        ModelAndView mav = new ModelAndView();
        String ldapCustomField = secuThruMibService.getLdapCustomField();
        int autnenzationSetting = secuThruMibService.getAuthoritySettingEnable();
        String isMono = String.valueOf(MachineDetails.isMono());
        Logging.printv(30000, "[addPopupController] is mono : " + isMono);
        mav.addObject("isMono", isMono);
        mav.addObject("ldapIP", secuThruMibService.getSecuThruLdapServerIp());
        mav.addObject("ldapCustomField", ldapCustomField);
        mav.addObject("ldapFieldList", new String[]{"cn","dn"});
        mav.addObject("autnenzationSetting", Integer.toString(autnenzationSetting));
        mav.addObject("checkAuthority",checkAuthority);

        mav.addObject("actionType", "none");
        mav.addObject("actionResult", "none");
        mav.addObject("rowLimit", "5");

        mav.setViewName("authSettingView");

        return mav;
    }

    @RequestMapping(value = "/secuThruServer/authSettingApply.sws")
    public ModelAndView authSettingApplyController(@RequestParam String mapping, @RequestParam String field
                                                   ) throws Exception{

        if(!aaManager.getAuthorityChecker().checkAuthority("AUTHORITY_ADMIN_SETTING")) {
            Logging.printv(30000, "Denine : aaManager.getAuthorityChecker().checkAuthority(AaAuthority.AUTHORITY_ADMIN_SETTING)");
            return new ModelAndView("/accessDenine");
        }

        String resultFlag = "Y";

        Logging.printv(30000, "[authSettingApplyController] ldapCustomField : " + field);
        Logging.printv(30000, "[authSettingApplyController] autnenzationSetting : " + mapping);

        field = field.trim();
        try{
            if(field != null){
                secuThruMibService.setLdapCustomField(field);
            }
            // Only "1" and "2" are accepted; any other mapping is logged and the stored mode is
            // kept, yet resultFlag stays "Y". Example: mapping "3" returns "Y" with the previous
            // mode in the reply.
            if("1".equals(mapping)){
                secuThruMibService.setAuthoritySettingEnable(new Integer(mapping));
            }else if("2".equals(mapping)) {
                secuThruMibService.setAuthoritySettingEnable(new Integer(mapping));
            }else{
                Logging.printv(40000, "[authSettingApplyController][@ERROR] autnenzationSetting is arg error : " + mapping);
            }
        }catch(Exception e){
            e.printStackTrace();
            resultFlag = "N";
        }

          // mapping and field are read back from the MIB service rather than echoed, so the client
          // sees the values actually stored, including after a rejected mode or a failed write.
          JSONObject jsonObject = new JSONObject();
          Logging.printv(30000, "[authSettingApplyController] resultFlag : " + resultFlag);
          jsonObject.put("resultFlag", resultFlag);
          jsonObject.put("mapping", String.valueOf(secuThruMibService.getAuthoritySettingEnable()));
          jsonObject.put("field",  secuThruMibService.getLdapCustomField());
          jsonObject.put("success", true);
          ModelAndView mv = new ModelAndView(new JsonView());
          mv.addObject("jobj", jsonObject);
          return mv;
    }


  /*
   * Role table Data Controller
   */
  @RequestMapping(value = "/secuThruServer/roleTableDCW.sws")
  public void roleTableDataDCW(HttpServletRequest request, HttpServletResponse response) throws Exception {
          // Feeds the role table: reads all roles, turns permission numbers into "Y"/"N", sorts by
          // the requested column and direction, cuts out one page and writes JSON straight to the
          // response with total, page, records and rows, each row a "cell" list.
          Logging.printv(30000, "roleTableDataDCW() : Start");
        // This is a data call rather than a page, so denial is an HTTP 403 instead of the
        // access-denied view.
        if(!aaManager.getAuthorityChecker().checkAuthority("AUTHORITY_ADMIN_SETTING")) {
            Logging.printv(30000, "Denine : aaManager.getAuthorityChecker().checkAuthority(AaAuthority.AUTHORITY_ADMIN_SETTING)");
            response.sendError(HttpServletResponse.SC_FORBIDDEN);
            return;
        }

        String strPageNum = (request.getParameter("page") == null ? "" : request.getParameter("page"));
        String strLimit = (request.getParameter("rows") == null ? "" : request.getParameter("rows"));
        String sidx = (request.getParameter("sidx") == null ? "" : request.getParameter("sidx"));
        String sord = (request.getParameter("sord") == null ? "" : request.getParameter("sord"));

        Logging.printv(30000, "[roleTableDataDCW] strPageNum : " + strPageNum);
        Logging.printv(30000, "[roleTableDataDCW] strLimit : " + strLimit);
        Logging.printv(30000, "[roleTableDataDCW] sidx : " + sidx);
        Logging.printv(30000, "[roleTableDataDCW] sord : " + sord);


        // A null list ends the request with nothing written to the response body.
        List<HashMap> roleTableData = secuThruAuthDBService.selectAuthRoleList();
       HashMap<Object, Object> returnTableData = new HashMap<Object, Object>();

        // 정상 조회가 아닐경우 메시지 출력은 추후 구현.
        if(roleTableData ==  null)
        {
                return;
        }

        // Rows are keyed 1..n in the order returned, which sortObjectList relies on. Any AUTH
        // value above 0 shows as "Y"; each AUTH column must hold an Integer because of the casts.
        int i = 1;
        for(Iterator itr = roleTableData.iterator(); itr.hasNext();)
        {
            Map tmpMap = (Map)itr.next();
            HashMap<Object, Object> stringMap = new HashMap<Object, Object>();
            stringMap.put("roleId", tmpMap.get("ROLE_ID"));
            stringMap.put("roleName", tmpMap.get("ROLE_NAME"));
            stringMap.put("rolePrint", ((Integer)tmpMap.get("AUTH01")).intValue() > 0 ? "Y" : "N");
            stringMap.put("roleCopy", ((Integer)tmpMap.get("AUTH02")).intValue() > 0 ? "Y" : "N");
            stringMap.put("roleScan", ((Integer)tmpMap.get("AUTH03")).intValue() > 0 ? "Y" : "N");
            stringMap.put("roleFaxTx", ((Integer)tmpMap.get("AUTH04")).intValue() > 0 ? "Y" : "N");
            stringMap.put("roleColor", ((Integer)tmpMap.get("AUTH05")).intValue() > 0 ? "Y" : "N");
            stringMap.put("roleSimplex", ((Integer)tmpMap.get("AUTH06")).intValue() > 0 ? "Y" : "N");

            returnTableData.put(i++, stringMap);
        }


        //기존의 roleTableData(HashMap 타입)을 정렬된 returnTableData(HashMap 타입)으로 변환한다.
        returnTableData = sortObjectList(returnTableData, sord, sidx);

        // Counted after sorting; sortObjectList yields one entry per row, so this equals the
        // number of roles.
        int totalSize = returnTableData.size();

        try{
            ArrayList alist = new ArrayList();
              JSONObject jsonObject1 = new JSONObject();
            // page and rows must be integers; otherwise parsing throws, the outer catch only logs,
            // and no response body is written.
            int limit = Integer.valueOf(strLimit).intValue();
            int pagenum = Integer.valueOf(strPageNum).intValue();
            // When all rows fit on one page the requested page is ignored: 3 rows with rows=10 and
            // page=2 give page 1. The total is ceil(records / rows) as a double, so 12 rows at 5
            // per page give 3.0.
            if(totalSize < limit) pagenum = 1;
              jsonObject1.put("total",
            Math.ceil(Double.valueOf(totalSize).doubleValue() / Double.valueOf(strLimit).doubleValue()));
              jsonObject1.put("page", pagenum);
              jsonObject1.put("records", totalSize);

                // Page p covers 0-based positions from (p-1)*limit for limit rows, clipped to the
                // record count. Example: 12 rows, limit 5, page 3 gives positions 10 to 11, the
                // last two rows; page 4 starts at 15 and returns an empty rows list.
                int startNo = (pagenum - 1) * limit;
                int endNo = startNo + limit;
                if(endNo > totalSize) endNo = totalSize;

                try{
                    for(int index=startNo; index < endNo; index++)
                    {
                        ArrayList subar = new ArrayList();
                        Map joblist = new HashMap();
                        // The sorted map is keyed from 1, hence index+1.
                        HashMap hashMap = (HashMap) returnTableData.get(index+1);
                        subar.add((String)hashMap.get("roleName"));
                        subar.add((String)hashMap.get("rolePrint"));
                        subar.add((String)hashMap.get("roleCopy"));
                        subar.add((String)hashMap.get("roleScan"));
                        subar.add((String)hashMap.get("roleFaxTx"));
                        subar.add((String)hashMap.get("roleColor"));
                        subar.add((String)hashMap.get("roleSimplex"));
                       //role id 을 같이 넘긴다.
                        subar.add(hashMap.get("roleId").toString());
                        joblist.put("cell",subar);
                        alist.add(joblist);
                    }
                }catch(IndexOutOfBoundsException e){
                        Logging.printv(40000, "[roleTableDataDCW][@@ERROR] " + e.toString());
                        e.printStackTrace();
                }
                jsonObject1.put("rows", alist);
                response.setContentType("text/xml;charset=UTF-8");
                // no-cache keeps the browser from reusing an earlier page of the table after an
                // add, edit or delete.
                response.setHeader("Cache-Control", "no-cache");
                response.getWriter().println(jsonObject1.toString());
                response.getWriter().close();
        }catch(Exception pe){
                Logging.printv(40000, "[roleTableDataDCW][@@ERROR] " + pe.toString());
        }
  }

  /*
   * sort 문제를 해결하기 위한 메소드
   */
  @SuppressWarnings("rawtypes")
    public HashMap<Object, Object> sortObjectList(HashMap<Object, Object> jobList, String direction, String colName)
  {
      // Returns a new map keyed 1..n holding copies of the rows in sorted order; jobList must be
      // keyed by Integer 1..size, as roleTableDataDCW builds it. Sorting is on text, the column
      // value followed by the role ID, in TreeMap's natural String order; "desc" reverses the slot
      // numbers and any other direction sorts ascending.
      HashMap<Object, Object> tmpList = null;
      HashMap<Object, Object> indexList = new HashMap<Object, Object>();
              HashMap<Object, Object> sortJobList = new HashMap<Object, Object>();
      int num = 1;
      for(int i=1;i <= jobList.size(); i++)
      {
          tmpList = (HashMap) jobList.get(i);
          // Appending roleId keeps keys unique when column values repeat and breaks ties by ID as
          // text. Example by rolePrint: keys "Y3", "N1", "N10" sort to "N1", "N10", "Y3", so role
          // 10 precedes role 3. An unknown column gives keys like "null1", "null2", and the order
          // falls back to role IDs as text.
          indexList.put((String) tmpList.get(colName) + tmpList.get("roleId"), tmpList.get("roleId"));   // 정렬 기준 컬럼값과 roleId를 키로, roleId를 값으로 넣어준다.
      }

      TreeMap tMap = new TreeMap(indexList);

      // For each sorted key the matching row is found by scanning all rows for the same roleId, so
      // the work grows with the square of the row count.
      for(Iterator iter = tMap.keySet().iterator(); iter.hasNext();)
      {
          String key = iter.next().toString();
          String value = indexList.get(key).toString();
          for(int i=1;i <= jobList.size(); i++)
          {
              tmpList = (HashMap) jobList.get(i);
              if(value.equals(tmpList.get("roleId").toString()))
              {
                  HashMap<Object, Object> stringList = new HashMap<Object, Object>();
                  stringList.put("roleId", tmpList.get("roleId"));
                  stringList.put("roleName", tmpList.get("roleName"));
                  stringList.put("rolePrint", tmpList.get("rolePrint"));
                  stringList.put("roleCopy", tmpList.get("roleCopy"));
                  stringList.put("roleScan", tmpList.get("roleScan"));
                  stringList.put("roleColor", tmpList.get("roleColor"));
                  stringList.put("roleFaxTx", tmpList.get("roleFaxTx"));
                  stringList.put("roleSimplex", tmpList.get("roleSimplex"));
                  if(direction.equals("desc"))
                  {
                      // Descending fills slots from the end: with 3 rows the first key goes to
                      // slot 3 and the last to slot 1. Example by roleName with rows 1 "B" and 2
                      // "A": keys "B1" and "A2" sort to "A2", "B1"; ascending gives 1 = A, 2 = B,
                      // descending gives 1 = B, 2 = A.
                      sortJobList.put(jobList.size()+1 - num, stringList);
                  }else{
                      sortJobList.put(num, stringList);
                  }
                  num++;
              }
          }
      }

      return sortJobList;
  }


    /**
     * 해당 ldap 서버가 정상적으로 작동하는지를 체크한다.
     */
    public boolean testServer(String ip, String port, String searchKey)
    {
        // Checks whether an LDAP server answers: binds with simple authentication and empty
        // principal and credentials, then runs a subtree search using searchKey both as base and
        // as filter, asking only for cn, sn and mail.
        boolean result = true;

        String[] returnAttributes = { "cn", "sn", "mail" };
        Hashtable<String, Object> env = new Hashtable<String, Object>();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
        env.put(Context.PROVIDER_URL, "ldap://" + ip + ":" + port);
        env.put(Context.URL_PKG_PREFIXES, "com.sun.jndi.url");
        env.put(Context.SECURITY_AUTHENTICATION, "simple");
        // Referrals are ignored so the test answer comes only from the addressed server.
        env.put(Context.REFERRAL, "ignore");
        env.put(Context.SECURITY_PRINCIPAL, "");
        env.put(Context.SECURITY_CREDENTIALS, "");
        env.put("com.sun.jndi.ldap.connect.timeout", "5000");        // LDAP 서버에 접속을 시도하고, 응답을 받을때까지의 시간 5초대기
        env.put("com.sun.jndi.ldap.read.timeout", "10000");            // LDAP 데이터를 보내고, 응답을 받을때까지의 시간 10초대기

        DirContext ctx = null;
        try {
            Logging.printv(30000, "[testServer] ldap://" + ip + ":" + port);

              ctx = new InitialDirContext(env);
              SearchControls constraints = new SearchControls();
              constraints.setSearchScope(SearchControls.SUBTREE_SCOPE);
              constraints.setReturningAttributes(returnAttributes);
              ctx.search(searchKey, searchKey, constraints);

        } catch(Exception e) {
            // CommunicationException is itself a NamingException, so it has to be tested first to
            // count as failure.
            if(e instanceof CommunicationException)
            {
                result = false;
                Logging.printv(40000, "[testServer][@@ERROR] CommunicationException");
                e.printStackTrace();
                return result;
            }else if(e instanceof NamingException){
                // Among naming errors only an unavailable service or a read timeout count as
                // failure; any other, such as an unknown base or a rejected bind, shows the server
                // answered and returns true. Any non-naming exception returns false.
                if(e instanceof ServiceUnavailableException)
                {
                    result = false;
                    Logging.printv(40000, "[testServer][@@ERROR] ServiceUnavailableException");
                }
                if(e != null && e.getMessage() != null){
                    if(e.getMessage().startsWith("LDAP response read timed out")) {
                        result = false;
                        Logging.printv(40000, "[testServer][@@ERROR] LDAP response read timed out");
                    }
                }
                Logging.printv(40000, "[testServer][@@ERROR] NamingException");
                e.printStackTrace();
                return result;
            }else{
                result = false;
                Logging.printv(40000, "[testServer][@@ERROR] otherException");
                e.printStackTrace();
                return result;
            }
        }finally{
            // A failure while closing is only logged, so it cannot change the result already
            // decided.
            if( ctx != null ) try { ctx.close(); } catch ( NamingException ne ) { Logging.printv(40000, "[testServer][@@ERROR] NamingException)"); ne.printStackTrace(); }
        }

        return result;
    }


    public void setSecuThruMibService(SecuThruMIBService secuThruMibService) {
        this.secuThruMibService = secuThruMibService;
    }


    public void setAaManager(AaManager aaManager) {
        this.aaManager = aaManager;
    }

    public void setTimeControl(TimerControl timeControl) {
        this.timeControl = timeControl;
    }
    /**
     * Looks up an application by its ID metadata; the argument is compared with EAppKey.ID. The
     * first application with that ID decides: true if ENABLED, otherwise the loop stops and false
     * is returned even if a later one with the same ID is enabled.
     */
    public boolean getApplicationExistYN(String bundleID) {

        List<Application> application = xoaAppContainer.getAllApplications();

        for(Application app : application){
            Logging.printv(20000, "ID : " + app.getMetaInfo(EAppKey.ID) + " / name : "  + app.getMetaInfo(EAppKey.NAME) + " / State : " + app.getState());
            if(app.getMetaInfo(EAppKey.ID).equals(bundleID)){
                Logging.printv(30000, "[getApplicationExistYN] Detect(" + bundleID + ") : " + app.getMetaInfo(EAppKey.NAME));
                if (app.getState() == EAppState.ENABLED) {
                    return true;
                }else{
                    Logging.printv(40000, "[getApplicationExistYN][ERROR@@] Not enabled the application : " + bundleID);
                    break;
                }
            }
        }

        Logging.printv(30000, "[getApplicationExistYN] Not detected the application : " + bundleID);
        return false;
    }

    /**
     * True only when the first bundle whose symbolic name matches, ignoring case, is ACTIVE; a
     * matching bundle in any other state, no match, or a null context give false.
     */
    public static boolean getBundleExistYN (String bundleName,  BundleContext bundleContext) {
        boolean result = false;
        if(bundleContext == null)
        {
            Logging.printv(40000, "[getBundleExistYN] bundleContext is null.");
            return result;
        }
        Bundle[] bundles = bundleContext.getBundles();
        for(int i = 0; i < bundles.length; i++) {
            if(bundleName.equalsIgnoreCase(bundles[i].getSymbolicName())) {
                if(bundles[i].getState() == Bundle.ACTIVE) {
                    result = true;
                }
                break;
            }
        }
        return result;
    }


    /* 모델의 jobj 값을 JSON으로 출력하는 View */
   private static class JsonView extends AbstractView {

       /**
        * The content type is set here for Spring's view handling and set again on the response in
        * renderMergedOutputModel.
        */
       public JsonView() {
           setContentType("application/json; charset=UTF-8");
       }

       /**
        * Writes the JSONObject stored under "jobj" as the whole body, which is why every JSON
        * handler here puts its result under that key; no-cache stops a browser from showing a
        * stale test or delete result.
        */
       @SuppressWarnings("rawtypes")
       @Override
       protected void renderMergedOutputModel(Map model,
               HttpServletRequest request, HttpServletResponse response)
               throws Exception {
           JSONObject jobj = (JSONObject) model.get("jobj");

           response.setContentType("application/json; charset=UTF-8");
           response.setHeader( "Cache-Control", "no-cache");
           PrintWriter out = response.getWriter();
           out.write(jobj.toString());
           out.flush();
       }

   }
}
