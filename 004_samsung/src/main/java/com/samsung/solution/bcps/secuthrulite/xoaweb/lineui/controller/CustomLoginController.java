/*
 * Drives the device's line-UI login, logout and home-portal redirect through HTTP endpoints. A
 * card swipe posted to cardLoginHiddenLineUI is decrypted and resolved to user details, either
 * directly or from a database lookup. When the lookup finds nothing, the user may be offered a
 * peer-device lookup through a confirm page. Both routes end in customCardLoginAuthLineUI, which
 * runs gate checks and then authenticates through CustomLoginManager. On success,
 * procLoginSuccessLineUI stores the principal in the HTTP session, sets device credentials, starts
 * a pull-printing thread and redirects to moveToHomePortalLineUI, which points one named redirect
 * widget at the home URL. Handled failures render lineui/errorPage with a message in j_errormsg,
 * and logout always invalidates the HTTP session.
 */
package com.samsung.solution.bcps.secuthrulite.xoaweb.lineui.controller;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruRowInfo;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.login.LoginScreenType;
import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonCode;
import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonUtil;
import com.samsung.solution.bcps.secuthrulite.xoaweb.exception.ConnectionFailException;
import com.samsung.solution.bcps.secuthrulite.xoaweb.exception.NotRegisteredCardException;
import com.samsung.solution.bcps.secuthrulite.xoaweb.exception.NotSupportedProviderException;
import com.samsung.solution.bcps.secuthrulite.xoaweb.exception.NullPasswordException;
import com.samsung.solution.bcps.secuthrulite.xoaweb.lineui.manager.CustomLoginManager;
import com.samsung.solution.bcps.secuthrulite.xoaweb.lineui.manager.PullPrintingManager;
import com.samsung.solution.bcps.secuthrulite.xoaweb.lineui.printing.PullPrintingThread;
import com.samsung.solution.bcps.secuthrulite.xoaweb.manager.AppManager;
import com.samsung.solution.bcps.secuthrulite.xoaweb.model.LoginInfo;
import com.samsung.solution.bcps.secuthrulite.xoaweb.util.AESUtil;
import com.samsung.solution.bcps.secuthrulite.xoaweb.util.ConfigUtil;
import com.samsung.solution.bcps.secuthrulite.xoaweb.util.CustomLoginUtil;
import com.samsung.solution.bcps.secuthrulite.xoaweb.util.MessageUtil;
import com.samsung.solution.bcps.secuthrulite.xoaweb.xra.DeviceSession;
import com.samsung.solution.bcps.secuthrulite.xoaweb.xra.DeviceSessionMgr;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.ca.network.auth.NetworkAuthenticationException;
import net.obsalio.ce.logging.Logging;
import net.obsalio.ws.RequestException;
import net.obsalio.ws.v1.LocalizedUrl;
import net.obsalio.ws.v1.SimpleAuthority;
import net.obsalio.ws.v1.authc.providers.AuthMode;
import net.obsalio.ws.v1.device.localuidev.widgets.CreateWidgetParams;
import net.obsalio.ws.v1.device.localuidev.widgets.GetWidgetsParams;
import net.obsalio.ws.v1.device.localuidev.widgets.IWidgets;
import net.obsalio.ws.v1.device.localuidev.widgets.RedirectWidget;
import net.obsalio.ws.v1.device.localuidev.widgets.Widget;
import net.obsalio.ws.v1.device.localuidev.widgets.Widgets;
import net.obsalio.ws.v1.device.localuidev.widgets.widget.UpdateWidgetParams;

import org.apache.commons.lang.StringUtils;
import org.springframework.security.Authentication;
import org.springframework.security.BadCredentialsException;
import org.springframework.security.LockedException;
import org.springframework.security.providers.ProviderNotFoundException;
import org.springframework.security.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.RedirectView;

@Controller
public class CustomLoginController
{
    
    /**
     * Set through setter injection and used by every login and logout handler for principal
     * lookup, gate checks, authentication and logout; no handler checks it for null.
     */
    private CustomLoginManager customLoginManager;
    
    /**
     * Holds pull-printing state keyed by the client IP from request.getRemoteAddr();
     * procPullPrinting writes its error-message map and pause flag before starting each thread.
     */
    private PullPrintingManager pullPrintingManager;
    
    public CustomLoginManager getCustomLoginManager()
    {
        return customLoginManager;
    }

    /**
     * Setter injection point; the handlers dereference the field directly, so it must be set
     * before the first request arrives.
     */
    public void setCustomLoginManager(CustomLoginManager customLoginManager)
    {
        this.customLoginManager = customLoginManager;
    }

    public void setPullPrintingManager(PullPrintingManager pullPrintingManager)
    {
        this.pullPrintingManager = pullPrintingManager;
    }
    
    @RequestMapping("/moveToHomePortalLineUI.xoa")
    public void moveToHomePortalLineUI(HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        Logging.printv(30000, "-------------------------------------------------------------");
        Logging.printv(30000, "---------- CustomLoginController.moveToHomePortalLineUI() START!!");
        Logging.printv(30000, "-------------------------------------------------------------");
        
        DeviceSession uiSession = null;
        
        // Get a device session.
        uiSession = DeviceSessionMgr.getDeviceSession(request, response, true);
        
        String url = null;
        url = "APP://HOME";
        
        Logging.printv(30000, "-----> [moveToHomePortalLineUI] url : " + url);
        
        redirectWidgetLineUI(uiSession, url);
    }
    
    /**
     * Entry endpoint for the login screen. A blank principal on the device session means nobody is
     * logged in, so the card login view is rendered with the configured screen type. Otherwise the
     * user is treated as already logged in: the ID goes into the HTTP session, pull printing is
     * started again for this client IP, and the browser is redirected home.
     */
    @RequestMapping("/customLoginLineUI.xoa")
    public ModelAndView customLoginLineUI(HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        Logging.printv(30000, "-------------------------------------------------------------");
        Logging.printv(30000, "---------- CustomLoginController.customLoginLineUI() START!!");
        Logging.printv(30000, "-------------------------------------------------------------");
        
        String webDeviceIp = request.getRemoteAddr();
        Logging.printv(30000, "-----> [customLoginLineUI] XOAWeb Device IP : " + webDeviceIp);
        
        customLoginManager.setLoginInfo();
        
        DeviceSession uiSession = null;
        
        // Get a device session.
        uiSession = DeviceSessionMgr.getDeviceSession(request, response, true);
        
        // Check add-in authentication mode.
        AuthMode authMode = AuthMode.AM_DEVICE;
        
        // authMode is assigned the device mode on the line above, so the principal-lookup branch
        // is the one that runs.
        if (authMode.equals(AuthMode.AM_DEVICE))
        {
            String strUserName = customLoginManager.getPrincipalID(uiSession);
            // isBlank treats null, empty and whitespace-only principals alike, so any of them
            // shows the login screen.
            if (StringUtils.isBlank(strUserName))
            {
                String strLoginScreenType = CustomLoginUtil.getLoginScreenType();
                Logging.printv(30000, "-----> [customLoginLineUI] strLoginScreenType : " + strLoginScreenType);
                
                ModelAndView mv = new ModelAndView("lineui/cardLogin");
                mv.addObject("j_loginscreentype", strLoginScreenType);
                return mv;
            }

            // Same "userID" key that procLoginSuccessLineUI and cardLoginHiddenLineUI set; logout
            // drops it by invalidating the whole session.
            request.getSession().setAttribute("userID", strUserName);
            
            /* Start Pull Printing thread. */
            procPullPrinting(request, response, webDeviceIp, strUserName);
        }
        else
        {
            request.getSession().setAttribute("userID", "SYSTEM");
        }
        
        // Redirect to Home Portal.
        RedirectView rv = new RedirectView("/secuthruxoaweb/moveToHomePortalLineUI.xoa");
        return new ModelAndView(rv);
    }
    
    /**
     * Receives a card swipe. If a principal is already bound to the device session, the swipe logs
     * that user out instead. Otherwise it decides how to resolve user details and how credentials
     * will be checked (see the flags below), and then delegates to customCardLoginAuthLineUI with
     * copy flag "false".
     */
    @RequestMapping("/cardLoginHiddenLineUI.xoa")
    public ModelAndView cardLoginHiddenLineUI(HttpServletRequest request, HttpServletResponse response)
            throws Exception
    {
        Logging.printv(30000, "-------------------------------------------------------------");
        Logging.printv(30000, "---------- CustomLoginController.cardLoginHiddenLineUI() START!!");
        Logging.printv(30000, "-------------------------------------------------------------");
        
        String strProviderName = LoginInfo.getProviderName();
        // Built once and reused by every error return in this handler; j_loginscreentype CARD
        // sends the user back to the card screen.
        ModelAndView mvError = new ModelAndView("lineui/errorPage");
        mvError.addObject("j_loginscreentype", LoginScreenType.CARD.toString());
        
        Logging.printv(30000, "-----> 4 START!!");
        DeviceSession uiSession = DeviceSessionMgr.getDeviceSession(request, response, true);
        Logging.printv(30000, "-----> 4 END!!");
        
        Logging.printv(30000, "-----> 5 START!!");
        String strUserName = customLoginManager.getPrincipalID(uiSession);
        Logging.printv(30000, "-----> 5 END!!");
        // A swipe while logged in acts as a logout toggle; the attribute is stored just before
        // customLogOutLineUI runs and invalidates the session.
        if (! StringUtils.isBlank(strUserName))
        {
            request.getSession().setAttribute("userID", strUserName);
            
            /* Perform Logout */
            return customLogOutLineUI(request, response);
        }
        
        // The parameter is URL-decoded first and then decrypted with AESUtil, so the value logged
        // on the next line is still the encrypted form.
        String strCardNo = URLDecoder.decode(request.getParameter("cardNo"), "UTF-8");
        Logging.printv(30000, "-----> [cardLoginHiddenLineUI] strCardNo : " + strCardNo);
        strCardNo = AESUtil.decrypt(strCardNo);
        
        String strDomain = LoginInfo.getDomain();
        Logging.printv(30000, "-----> [cardLoginHiddenLineUI] strDomain : " + strDomain);
        
        String[] userInfo = null;

        // Worked cases: with provider and domain both "SLDAP" and card auth mode 2, both flags
        // stay false and the card number is used directly as the user ID. With "SLDAP" and any
        // other mode, both become true. With any other provider or domain, the database lookup is
        // used, and the peer fallback is allowed only when neither the provider nor the domain is
        // "SCARD".
        boolean bGetSecuThruDB = false;
        boolean bUsingPeerDevice = false;
        
        if ("SLDAP".equals(strProviderName) && "SLDAP".equals(strDomain))
        {
            if (LoginInfo.getLdapCardAuthMode() == 2) // Not using S-LDAP database.
            {
                // Direct mode needs a configured LDAP attribute for the card ID; when it is blank,
                // the handler stops with an error before any lookup.
                if (StringUtils.isBlank(LoginInfo.getLdapMappingFieldForCard()))
                {
                    Logging.printv(40000, "-----> [cardLoginHiddenLineUI] LDAP attribute for Card ID is empty.");
                    mvError.addObject("j_errormsg", MessageUtil.getMessage("d_LdapCardFieldBlankNoti_LineUI"));
                    return mvError;
                }
                
                // Five slots, in the order later passed to customCardLoginAuthLineUI: domain, user
                // ID, password, passcode, permission. Here the card number stands in the user-ID
                // slot and the other three are null.
                userInfo = new String[5];
                userInfo[0] = strDomain;    // strDomain
                userInfo[1] = strCardNo;    // strUserID
                userInfo[2] = null;         // strPasswd
                userInfo[3] = null;         // strPasscode
                userInfo[4] = null;         // strPermission
            }
            else // Using S-LDAP database.
            {
                bGetSecuThruDB = true;
                bUsingPeerDevice = true;
            }
        }
        else
        {
            bGetSecuThruDB = true;
            
            if (!"SCARD".equals(strProviderName) && !"SCARD".equals(strDomain))
            {
                bUsingPeerDevice = true;
            }
        }
        
        if (bGetSecuThruDB)
        {
            // Get user info from secuthru database.
            userInfo = customLoginManager.getSecuThruDBInfo(LoginScreenType.CARD, strCardNo);
            // A null result is treated as an unregistered card. The peer-device confirm page is
            // offered only when at least one peer device is counted and bUsingPeerDevice is set;
            // otherwise a plain error is shown. For example, with zero peers, or with domain
            // "SCARD", the user sees d_NotRegisterCardNoti.
            if (userInfo == null)
            {
                int iPeerDeviceCnt = customLoginManager.getPeerDeviceCnt();
                Logging.printv(30000, "-----> [cardLoginHidden] Count of peer device : " + iPeerDeviceCnt);
                
                if ((iPeerDeviceCnt > 0) && bUsingPeerDevice)
                {
                    ModelAndView mvConfirm = new ModelAndView("lineui/confirmPage");
                    
                    Logging.printv(40000, "-----> [cardLoginHiddenLineUI] This card is not registered.");
                    
                    mvConfirm.addObject("j_errormsg", MessageUtil.getMessage("d_ConfirmAuthcUsingPeer_LineUI"));
                    // The card number is re-encrypted for the page.
                    // customCardLoginAuthUsingPeerDeviceLineUI decrypts it and reads the IDPW auth
                    // screen type and CARD screen type back from the posted form.
                    mvConfirm.addObject("j_cardno", AESUtil.encrypt(strCardNo));
                    mvConfirm.addObject("j_authloginscreentype", LoginScreenType.IDPW.toString());
                    mvConfirm.addObject("j_loginscreentype", LoginScreenType.CARD.toString());
                    
                    return mvConfirm;
                }
                else
                {
                    Logging.printv(40000, "-----> [cardLoginHiddenLineUI] This card is not registered.");
                    mvError.addObject("j_errormsg", MessageUtil.getMessage("d_NotRegisterCardNoti"));
                    return mvError;
                }
            }
        }
        
        // Sent to procLoginAuth as the screen type: users resolved from the database are
        // authenticated as IDPW, and direct LDAP card mode as CARD.
        String strAuthLoginScreenType = "";
        if (bGetSecuThruDB)
        {
            strAuthLoginScreenType = LoginScreenType.IDPW.toString();
        }
        else
        {
            strAuthLoginScreenType = LoginScreenType.CARD.toString();
        }
        
        /* Custom card login authentication */
        ModelAndView mv = customCardLoginAuthLineUI(request, response, strCardNo, userInfo[0], userInfo[1],
                userInfo[2], userInfo[3], userInfo[4], strAuthLoginScreenType, Boolean.FALSE.toString());
        
        Logging.printv(30000, "-------------------------------------------------------------");
        Logging.printv(30000, "---------- CustomLoginController.cardLoginHiddenLineUI() END!!");
        Logging.printv(30000, "-------------------------------------------------------------");
        
        return mv;
    }
    
    /**
     * Shared authentication step for the hidden card login and the peer-device login. It runs
     * three gate checks in order: license, app installation for the configured consumer key, and
     * registration of the client device; the first failure returns the error page. It then calls
     * procLoginAuth. An authenticated result optionally copies the card mapping and continues to
     * procLoginSuccessLineUI, and a thrown exception is turned into an error message by type.
     */
    public ModelAndView customCardLoginAuthLineUI(HttpServletRequest request, HttpServletResponse response,
            String strCardNo, String strDomain, String strUserID, String strPasswd, String strPasscode, String strPermission, String strAuthLoginScreenType, String strMappingInfoCopyFlag)
            throws Exception
    {
        Logging.printv(30000, "-------------------------------------------------------------");
        Logging.printv(30000, "---------- CustomLoginController.customCardLoginAuthLineUI() START!!");
        Logging.printv(30000, "-------------------------------------------------------------");
        
        // The card number and user ID are logged only through encryptForLog, and the password and
        // passcode only as lengths; a null password logs "0".
        Logging.printv(30000, "-----> strCardNo : " + AESUtil.encryptForLog(strCardNo));
        Logging.printv(30000, "-----> strDomain : " + strDomain);
        Logging.printv(30000, "-----> strUserID : " + AESUtil.encryptForLog(strUserID));
        Logging.printv(30000, "-----> strPasswd(length) : " + ((strPasswd == null) ? "0" : strPasswd.length()));
        Logging.printv(30000, "-----> strPasscode(length) : " + ((strPasscode == null) ? "0" : strPasscode.length()));
        Logging.printv(30000, "-----> strPermission : " + strPermission);
        Logging.printv(30000, "-----> strAuthLoginScreenType : " + strAuthLoginScreenType);
        Logging.printv(30000, "-----> strMappingInfoCopyFlag : " + strMappingInfoCopyFlag);
        
        ModelAndView mvError = new ModelAndView("lineui/errorPage");
        mvError.addObject("j_loginscreentype", LoginScreenType.CARD.toString());
        
        // Check whether license key is activated or not.
        if (customLoginManager.checkLicense() == false)
        {
            mvError.addObject("j_errormsg", MessageUtil.getMessage("d_LicenseStatus_LineUI"));
            return mvError;
        }
                
        // These gate checks sit outside the try block below, so exceptions thrown by them
        // propagate to the caller and are not mapped to messages.
        if(!AppManager.isAppInstallation(ConfigUtil.getConsumerKey()))
        {
            // Same message key that the SEARCHMODE_CONNECTION branch of ConnectionFailException
            // uses further down.
            mvError.addObject("j_errormsg", MessageUtil.getMessage("d_SearchModeConnectionFail_LineUI"));
            return mvError;
        }
        
        // Check whether client device is registered.
        DeviceSession deviceSession = DeviceSessionMgr.getDeviceSession(request, response, false);
        if (customLoginManager.checkDevice(deviceSession) == false)
        {
            mvError.addObject("j_errormsg", MessageUtil.getMessage("d_NotRegisterBcpsWebDevice_LineUI"));
            return mvError;
        }
        
        String strProviderName = LoginInfo.getProviderName();
        Logging.printv(30000, "-----> [customCardLoginAuthLineUI] provider name : " + strProviderName);
        
        // procLoginAuth
        try
        {
            Authentication authResult = customLoginManager.procLoginAuth(strProviderName, strAuthLoginScreenType, strDomain, strUserID, strPasswd, strPermission);
            // A null result and an unauthenticated result both give the common failure message
            // without any exception.
            if ((authResult != null) && authResult.isAuthenticated())
            {
                // Only "true" as spelled by Boolean.TRUE.toString() triggers the copy. The row is
                // saved with login type CARD, the card number as key and the credentials that just
                // authenticated.
                if (Boolean.TRUE.toString().equals(strMappingInfoCopyFlag))
                {
                    SecuThruRowInfo secuThruRowInfo = new SecuThruRowInfo();
                    secuThruRowInfo.setLOGINTYPE(LoginScreenType.CARD);
                    secuThruRowInfo.setKEY(strCardNo);
                    secuThruRowInfo.setDOMAIN(strDomain);
                    secuThruRowInfo.setUSER_ID(strUserID);
                    secuThruRowInfo.setUSER_PWD(strPasswd);
                    secuThruRowInfo.setPASSCODE(strPasscode);
                    
                    customLoginManager.copyUserMappingInfo(secuThruRowInfo);
                }
                
                return procLoginSuccessLineUI(request, response, strProviderName, strDomain, strUserID, authResult, LoginScreenType.CARD, strCardNo);
            }
            else
            {
                mvError.addObject("j_errormsg", MessageUtil.getMessage("d_CommonLoginFailed_LineUI"));
                return mvError;
            }
        }
        catch (Exception e)
        {
            // The chain is tested top to bottom and the first matching type wins. Any type not
            // listed gets the common login-failure message, and the stack trace is printed in
            // every case.
            Logging.printv(40000, "-----> [customCardLoginAuthLineUI] Exception occurred.");
            e.printStackTrace();
            
            if (e instanceof LockedException)  
            {
                // Built by concatenation, for example "user01 <lock message> 3 <second message>",
                // with the user ID placed first.
                String strMsg = strUserID + " " + MessageUtil.getMessage("d_LockAuth_LineUI") + " 3 " + MessageUtil.getMessage("d_MinAuth2_LineUI");
                mvError.addObject("j_errormsg", strMsg);
                return mvError;
            }
            else if (e instanceof NotSupportedProviderException)
            {
                mvError.addObject("j_errormsg", MessageUtil.getMessage("d_CommonLoginFailed_LineUI"));
                return mvError;
            }
            else if (e instanceof ProviderNotFoundException)
            {
                mvError.addObject("j_errormsg", MessageUtil.getMessage("d_InvalidDomain_LineUI"));
                return mvError;
            }
            else if (e instanceof UsernameNotFoundException)
            {
                mvError.addObject("j_errormsg", MessageUtil.getMessage("d_IdNotFound_LineUI"));
                return mvError;
            }
            else if (e instanceof NotRegisteredCardException)
            {
                mvError.addObject("j_errormsg", MessageUtil.getMessage("d_NotRegisterCardNoti_LineUI"));
                return mvError;
            }
            else if ((e instanceof NullPasswordException) || (e instanceof BadCredentialsException))
            {
                mvError.addObject("j_errormsg", MessageUtil.getMessage("d_WrongPassword_LineUI"));
                return mvError;
            }
            else if (e instanceof NetworkAuthenticationException)
            {   
                // Three specific error codes each select their own message key; any other code
                // falls back to the common failure message.
                int iErrorCode = ((NetworkAuthenticationException)e).getErrorCode();
                if(iErrorCode == 37)
                {
                    mvError.addObject("j_errormsg", MessageUtil.getMessage("d_KerTimeMismatch_LineUI"));
                    return mvError;
                }
                else if(iErrorCode == 6)
                {
                    mvError.addObject("j_errormsg", MessageUtil.getMessage("d_InvalidUserName_LineUI"));
                    return mvError;
                }
                else if(iErrorCode == 23)
                {
                    mvError.addObject("j_errormsg", MessageUtil.getMessage("d_PwdExpired_LineUI"));
                    return mvError;
                }
                else
                {
                    mvError.addObject("j_errormsg", MessageUtil.getMessage("d_CommonLoginFailed_LineUI"));
                    return mvError;
                }
                
            }
            else if (e instanceof ConnectionFailException)
            {
                // Compared with equals on the literal, so a null or differently cased error
                // message falls to the common failure branch.
                String errorMessage = ((ConnectionFailException)e).getErrorMessage();
                if("SERVER_CONNECTION".equals(errorMessage))
                {
                    mvError.addObject("j_errormsg", MessageUtil.getMessage("d_ServerConnectionFail_LineUI"));
                    return mvError;
                }
                else if("SEARCHMODE_CONNECTION".equals(errorMessage))
                {
                    mvError.addObject("j_errormsg", MessageUtil.getMessage("d_SearchModeConnectionFail_LineUI"));
                    return mvError;
                }
                else
                {
                    mvError.addObject("j_errormsg", MessageUtil.getMessage("d_CommonLoginFailed_LineUI"));
                    return mvError;
                }
            }
            else
            {
                mvError.addObject("j_errormsg", MessageUtil.getMessage("d_CommonLoginFailed_LineUI"));
                return mvError;
            }
        }
    }
    
    private ModelAndView procLoginSuccessLineUI(HttpServletRequest request, HttpServletResponse response, String strProviderName, String strDomain, String strUserID,
            Authentication authResult, LoginScreenType loginScreenType, String strAuthKey) throws Exception
    {
        Logging.printv(30000, "-------------------------------------------------------------");
        Logging.printv(30000, "---------- CustomLoginController.procLoginSuccessLineUI() START!!");
        Logging.printv(30000, "-------------------------------------------------------------");
        
        String webDeviceIp = request.getRemoteAddr();
        Logging.printv(30000, "-----> [procLoginSuccessLineUI] XOAWeb Device IP : " + webDeviceIp);
        
        String strPrincipal = null;
        
        if ("SLDAP".equals(strProviderName) && "SLDAP".equals(strDomain))
        {
            strPrincipal = (String) authResult.getPrincipal();
        }
        else
        {
            strPrincipal = strDomain + "\\" + strUserID;
        }
        
        // The e-mail property and the authority list both come from the authentication result and
        // are handed to setDeviceCredentials below.
        String strEmail = CustomLoginUtil.getPropertyOfDetails(authResult, "EmailAddress");
        List<SimpleAuthority> listSimpleAuthority = CustomLoginUtil.getSimpleAuthList(authResult);
        
        request.getSession().setAttribute("userID", strPrincipal);
        
        Logging.printv(30000, "-----> 6 START!!");
        DeviceSession uiSession = DeviceSessionMgr.getDeviceSession(request, response, true);
        Logging.printv(30000, "-----> 6 END!!");
        
        ModelAndView mv = null;
        // SA_PRINT is required. Only with it are the device credentials set, the last-access time
        // updated and pull printing started. Without it, the error page with d_NoAuthority_LineUI
        // is returned and no device credentials are set.
        if ((!listSimpleAuthority.isEmpty()) && listSimpleAuthority.contains(SimpleAuthority.SA_PRINT))
        {
            Logging.printv(30000, "-----> 7 START!!");
            customLoginManager.setDeviceCredentials(uiSession, strPrincipal, strEmail, listSimpleAuthority);
            Logging.printv(30000, "-----> 7 END!!");
            
            // The last-access time is skipped for IDPW logins and for a blank key. The card path
            // always passes CARD with the card number, so it updates whenever the card number is
            // non-blank.
            if (loginScreenType != LoginScreenType.IDPW)
            {
                if (!StringUtils.isBlank(strAuthKey))
                {
                    customLoginManager.updateLastAccessedTime(loginScreenType, strAuthKey);
                }                
            }
            
            /* Start Pull Printing thread. */
            procPullPrinting(request, response, webDeviceIp, strPrincipal);
            
            RedirectView rv = null;
            rv = new RedirectView("/secuthruxoaweb/moveToHomePortalLineUI.xoa");
            Logging.printv(30000, "-----> [procLoginSuccessLineUI] redirect page : " + "/secuthruxoaweb/moveToHomePortalLineUI.xoa");

            mv = new ModelAndView(rv);
        }
        else
        {
            mv = new ModelAndView("lineui/errorPage");
            mv.addObject("j_loginscreentype", LoginScreenType.CARD.toString());
            mv.addObject("j_errormsg", MessageUtil.getMessage("d_NoAuthority_LineUI"));
            Logging.printv(30000, "-----> [procLoginSuccessLineUI] You can't use this device because you don't have the authority for printing. Please contact administrator.");
        }
        
        Logging.printv(30000, "-------------------------------------------------------------");
        Logging.printv(30000, "---------- CustomLoginController.procLoginSuccessLineUI() END!!");
        Logging.printv(30000, "-------------------------------------------------------------");
        
        return mv;
    }
    
    /**
     * Prepares shared state for the client IP and starts a pull-printing thread. It first ensures
     * an error-message list exists under the IP key, then sets the pause flag for that IP to TRUE,
     * then starts a new thread with the manager, request, response and principal. Exceptions are
     * only printed, so the caller's login flow continues either way. Each call starts a fresh
     * thread; nothing here stops an earlier one for the same IP.
     */
    private void procPullPrinting(HttpServletRequest request, HttpServletResponse response, String strWebDeviceIp, 
            String strPrincipal)
    {
        Logging.printv(30000, "-------------------------------------------------------------");
        Logging.printv(30000, "---------- CustomLoginController.procPullPrinting() START!!");
        Logging.printv(30000, "-------------------------------------------------------------");
        
        /* Start Pull Printing thread. */
        try
        {
            // When CommonUtil.isEmpty reports the entry empty, a new empty list is put under the
            // IP, so the thread below always finds a list for its IP.
            if (CommonUtil.isEmpty(pullPrintingManager.getReturnErrorMessage().get(strWebDeviceIp)))
            {
                pullPrintingManager.getReturnErrorMessage().put(strWebDeviceIp, new ArrayList<>());
            }

            Logging.printv(30000, "=====> [procPullPrinting][" + strWebDeviceIp + "] set onPauseFlag to TRUE!");
            pullPrintingManager.setOnPauseFlag(strWebDeviceIp, Boolean.TRUE);

            PullPrintingThread pullPrintingThread = new PullPrintingThread(pullPrintingManager, request, response, strPrincipal);

            Thread th = new Thread(pullPrintingThread);
            th.start();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
         
        Logging.printv(30000, "-------------------------------------------------------------");
        Logging.printv(30000, "---------- CustomLoginController.procPullPrinting() END!!");
        Logging.printv(30000, "-------------------------------------------------------------");
    }
    
    /**
     * Logs out the current device user. procLogOut is given every principal returned by
     * getPrincipalIDAll. Failures are logged, the finally block invalidates the HTTP session in
     * all cases, and the browser is always redirected to the home portal.
     */
    @RequestMapping("/customLogOutLineUI.xoa")
    public ModelAndView customLogOutLineUI(HttpServletRequest request, HttpServletResponse response)
    {
        Logging.printv(30000, "-------------------------------------------------------------");
        Logging.printv(30000, "---------- CustomLoginController.customLogOutLineUI() START!!");
        Logging.printv(30000, "-------------------------------------------------------------");
        
        String webDeviceIp = request.getRemoteAddr();
        Logging.printv(30000, "-----> [customLogOutLineUI] XOAWeb Device IP : " + webDeviceIp);
        
        DeviceSession uiSession = null;
        AuthMode authMode = null;
        
        try
        {
            Logging.printv(30000, "-----> 6 START!!");
            uiSession = DeviceSessionMgr.getDeviceSession(request, response, true);
            Logging.printv(30000, "-----> 6 END!!");
            
            authMode = AuthMode.AM_DEVICE;
            if (AuthMode.AM_DEVICE.equals(authMode))
            {
                // procLogOut
                if (customLoginManager.procLogOut(uiSession, customLoginManager.getPrincipalIDAll(uiSession)) == false)
                {
                    // Thrown only to reach the shared log path in the catch; the user still gets
                    // the normal home redirect.
                    throw new Exception("procLogOut() failed.");
                }
            }
        }
        catch (Exception e)
        {
            Logging.printv(40000, "-----> [customLogOutLineUI] Exception occurred.");
            e.printStackTrace();
        }
        finally
        {
            // Runs on success and on failure, so "userID" and any other session attributes are
            // dropped either way.
            request.getSession().invalidate();
        }
        
        Logging.printv(30000, "-------------------------------------------------------------");
        Logging.printv(30000, "---------- CustomLoginController.customLogOutLineUI() END!!");
        Logging.printv(30000, "-------------------------------------------------------------");
        
        // Redirect to Home Portal.
        RedirectView rv = new RedirectView("/secuthruxoaweb/moveToHomePortalLineUI.xoa");
        return new ModelAndView(rv);
    }
    
    /**
     * Receives the answer from the peer-device confirm page. Exactly "NO" returns to the card
     * login screen with the posted screen type. Any other value, null included, decrypts the card
     * number and asks peer devices for the user mapping of this card. A SUCCESS status resumes
     * authentication with the peer's credentials; every other outcome returns the error page with
     * a message matched to the status.
     */
    @RequestMapping("/customCardLoginAuthUsingPeerDeviceLineUI.xoa")
    public ModelAndView customCardLoginAuthUsingPeerDeviceLineUI(HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        Logging.printv(30000, "-------------------------------------------------------------");
        Logging.printv(30000, "---------- CustomLoginController.customCardLoginAuthUsingPeerDeviceLineUI() START!!");
        Logging.printv(30000, "-------------------------------------------------------------");
        
        String webDeviceIp = request.getRemoteAddr();
        Logging.printv(30000, "-----> [customCardLoginAuthUsingPeerDeviceLineUI] XOAWeb Device IP : " + webDeviceIp);
        
        String strCardNo = request.getParameter("j_cardno");
        String strAuthLoginScreenType = request.getParameter("j_authloginscreentype");
        String strLoginScreenType = request.getParameter("j_loginscreentype");
        String strConfirmValue = request.getParameter("j_confirmvalue");
        if ("NO".equals(strConfirmValue))
        {
            ModelAndView mv = new ModelAndView("lineui/cardLogin");
            mv.addObject("j_loginscreentype", strLoginScreenType);
            return mv;
        }
        
        Logging.printv(30000, "-----> [customCardLoginAuthUsingPeerDeviceLineUI] strCardNo : " + strCardNo);
        Logging.printv(30000, "-----> [customCardLoginAuthUsingPeerDeviceLineUI] strConfirmValue : " + strConfirmValue);
        
        // j_cardno was produced by AESUtil.encrypt in cardLoginHiddenLineUI; unlike cardNo there,
        // it is decrypted here without a URL-decode step.
        strCardNo = AESUtil.decrypt(strCardNo);
        
        SecuThruRowInfo secuThruRowInfo = null;
        try
        {
            // A thrown exception is only printed and leaves the row null, which leads to the
            // generic peer-retrieval error below.
            secuThruRowInfo = customLoginManager.getUserMappingInfoOfPeerDevice(webDeviceIp, strLoginScreenType, strCardNo);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        ModelAndView mvError = new ModelAndView("lineui/errorPage");
        mvError.addObject("j_loginscreentype", LoginScreenType.CARD.toString());
        
        if (secuThruRowInfo == null)
        {
            mvError.addObject("j_errormsg", MessageUtil.getMessage("d_ErrorRetrieveUserPeer"));
        }
        else
        {
            String strReturnCode = secuThruRowInfo.getCode();
            Logging.printv(30000, "-----> [customCardLoginAuthUsingPeerDeviceLineUI] strReturnCode : " + strReturnCode);
            
            // Status codes are compared as strings from CommonCode. On SUCCESS, the peer's domain,
            // user ID, password, passcode and permission are passed on with copy flag "true", so
            // the mapping is saved locally once authentication succeeds.
            if (CommonCode.STATUS_SUCCESS.toString().equals(strReturnCode))
            {
                return customCardLoginAuthLineUI(request, response, strCardNo, secuThruRowInfo.getDOMAIN(), secuThruRowInfo.getUSER_ID(), secuThruRowInfo.getUSER_PWD(), 
                        secuThruRowInfo.getPASSCODE(), secuThruRowInfo.getPERMISSION(), strAuthLoginScreenType, Boolean.TRUE.toString());
            }
            else if (CommonCode.STATUS_NOPEERDEVICE.toString().equals(strReturnCode))
            {
                mvError.addObject("j_errormsg", MessageUtil.getMessage("d_NotRegisterDevice"));
            }
            else if (CommonCode.STATUS_NOTREGISTEREDKEY.toString().equals(strReturnCode))
            {
                mvError.addObject("j_errormsg", MessageUtil.getMessage("d_NotRegisterKeyPeer"));
            }
            else if (CommonCode.STATUS_NOTMATCHUSER.toString().equals(strReturnCode))
            {
                mvError.addObject("j_errormsg", MessageUtil.getMessage("d_NotMatchUserPeer"));
            }
            else
            {
                mvError.addObject("j_errormsg", MessageUtil.getMessage("d_ErrorRetrieveUserPeer"));
            }
        }
        Logging.printv(30000, "-------------------------------------------------------------");
        Logging.printv(30000, "---------- CustomLoginController.customCardLoginAuthUsingPeerDeviceLineUI() END!!");
        Logging.printv(30000, "-------------------------------------------------------------");
        
        // Only non-success outcomes reach this point, each with exactly one j_errormsg set above.
        return mvError;
    }
    
    /**
     * Points one device redirect widget at the given URL. The widget ID is the controller's
     * canonical class name plus "_HomePortal_RedirectWidget", and the widget is looked up by that
     * ID: if none is found, an enabled widget is created; otherwise the first ID returned is
     * updated with the new URL. A null widget is turned into an exception, and every exception is
     * only printed, so callers finish normally even if the device rejects the change.
     */
    public void redirectWidgetLineUI(DeviceSession uiSession, String url)
    {
        Logging.printv(10000, "-------------------------------------------------------------");
        Logging.printv(10000, "---------- CustomLoginController.redirectWidgetLineUI() START!!");
        Logging.printv(10000, "-------------------------------------------------------------");
        
        try
        {
            LocalizedUrl localizedUrl = new LocalizedUrl();
            localizedUrl.url = url;
            
            // The widget API is reached through uiSession.getXraSession().getWs(); a null session
            // or any failure along this chain ends in the catch blocks below.
            final IWidgets widgets = uiSession.getXraSession().getWs().v1().device().localUiDev().widgets();
            final RedirectWidget redirectWidget = new RedirectWidget();
            redirectWidget.redirectUrl = localizedUrl;
            Widget widget = null;
            
            // Search widgets by widget ID.
            String widgetId = CustomLoginController.class.getCanonicalName()+"_HomePortal_RedirectWidget";
            GetWidgetsParams getWidgetsParams = new GetWidgetsParams();
            getWidgetsParams.selectWidgetId = widgetId;
            // Only responseCount and the first widget ID of this result are used below.
            Widgets searchWidgets = widgets.get(getWidgetsParams, Integer.MAX_VALUE, 1, null);
            Logging.printv(30000, "-----> [redirectWidgetLineUI] searchWidgets.responseCount : " + searchWidgets.responseCount);
            
            // Create a new widget.
            if(searchWidgets.responseCount == 0)
            {
                CreateWidgetParams parameters = new CreateWidgetParams();
                parameters.details = redirectWidget;
                parameters.enabled = Boolean.TRUE;
                parameters.widgetId = widgetId;
                
                Logging.printv(10000, "-----> [redirectWidgetLineUI] create the redirectWidget!! url : " + url);
                widget = widgets.create(parameters, null);
                
            }
            // Update existed-widget.
            else
            {
                UpdateWidgetParams updateWidgetParams = new UpdateWidgetParams();
                updateWidgetParams.details = redirectWidget;
                updateWidgetParams.enabled = Boolean.TRUE;

                Logging.printv(10000, "-----> [redirectWidgetLineUI] update the redirectWidget!! url : " + url);
                // Updates only the first ID the search returned, replacing its details with the
                // new redirect URL and enabling it.
                widget = widgets.widget(searchWidgets.getWidgetIds().get(0)).update(updateWidgetParams, null);
            }
            
            if(widget == null)
            {
                throw new Exception("Widget is null.");
            }
        }
        catch (RequestException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        Logging.printv(10000, "-------------------------------------------------------------");
        Logging.printv(10000, "---------- CustomLoginController.redirectWidgetLineUI() END!!");
        Logging.printv(10000, "-------------------------------------------------------------");
    }
}
