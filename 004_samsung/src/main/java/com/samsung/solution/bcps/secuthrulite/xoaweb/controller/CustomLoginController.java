/*
 * Runs the login side of a device web UI, covering card, ID/password, PIN and passcode sign-in,
 * card and passcode registration, password change, logout and a hop to the device home portal.
 * Most entry points decrypt AES-encrypted form fields and find the user's stored mapping through
 * customLoginManager. They then call procLoginAuth and, on success, hand off to procLoginSuccess,
 * which binds the user to the device session and redirects. Failures become a j_errormsg message
 * key on one of a few named views. The HTTP session carries "userID", "cardRegPageYN" and, during
 * card registration, the typed ID/password fields between requests.
 */
package com.samsung.solution.bcps.secuthrulite.xoaweb.controller;

import com.google.gson.Gson;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruRow;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruRowInfo;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.login.LoginScreenType;
import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonCode;
import com.samsung.solution.bcps.secuthrulite.xoaweb.exception.ConnectionFailException;
import com.samsung.solution.bcps.secuthrulite.xoaweb.exception.NotMatchPasswordException;
import com.samsung.solution.bcps.secuthrulite.xoaweb.exception.NotRegisteredCardException;
import com.samsung.solution.bcps.secuthrulite.xoaweb.exception.NotSupportedProviderException;
import com.samsung.solution.bcps.secuthrulite.xoaweb.exception.NullPasswordException;
import com.samsung.solution.bcps.secuthrulite.xoaweb.manager.AppManager;
import com.samsung.solution.bcps.secuthrulite.xoaweb.manager.CustomLoginManager;
import com.samsung.solution.bcps.secuthrulite.xoaweb.model.LoginInfo;
import com.samsung.solution.bcps.secuthrulite.xoaweb.util.AESUtil;
import com.samsung.solution.bcps.secuthrulite.xoaweb.util.ConfigUtil;
import com.samsung.solution.bcps.secuthrulite.xoaweb.util.CustomLoginUtil;
import com.samsung.solution.bcps.secuthrulite.xoaweb.util.JsonUtil;
import com.samsung.solution.bcps.secuthrulite.xoaweb.util.MessageUtil;
import com.samsung.solution.bcps.secuthrulite.xoaweb.xra.DeviceSession;
import com.samsung.solution.bcps.secuthrulite.xoaweb.xra.DeviceSessionMgr;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
import org.springframework.security.userdetails.UserDetails;
import org.springframework.security.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.View;
import org.springframework.web.servlet.view.RedirectView;

/**
 * 커스텀한 로그인 처리를 제어하는 Controller .
 */
@Controller
public class CustomLoginController {

    /** CustomLoginManager */
    private CustomLoginManager customLoginManager;

    /**
     * CustomLoginManager 를 얻어온다.
     * @return CustomLoginManager 인스턴스
     */
    public CustomLoginManager getCustomLoginManager()
    {
        // Returns the same instance that setCustomLoginManager stored; the endpoints below read
        // the field directly rather than through this getter.
        return customLoginManager;
    }

    /**
     * CustomLoginManager 를 설정한다.
     * @param customLoginManager CustomLoginManager 인스턴스
     */
    public void setCustomLoginManager(CustomLoginManager customLoginManager)
    {
        // Injection point for the manager; until it is called the field is null, so the endpoints
        // that dereference customLoginManager must not run before the container has wired it.
        this.customLoginManager = customLoginManager;
    }

    /**
     * Home Portal 로 이동한다.
     *
     * @param request
     * @param response
     * @throws Exception
     */
    @RequestMapping(value = "/moveToHomePortal.xoa")
    public void moveToHomePortal(HttpServletRequest request, HttpServletResponse response) throws Exception {

        // Sends the device straight to its home portal by pushing a redirect widget; nothing is
        // authenticated here and no view or model is built by this method.
        Logging.printv(30000, "-------------------------------------------------------------");
        Logging.printv(30000, "---------- CustomLoginController.moveToHomePortal() START!!");
        Logging.printv(30000, "-------------------------------------------------------------");

        // The flag is true here, as in customLogin, procLoginSuccess and customLogOut, while the
        // pre-authentication checks elsewhere in this controller pass false; the returned session
        // is the one whose web-services handle redirectWidget uses.
        DeviceSession uiSession = DeviceSessionMgr.getDeviceSession(request, response, true);

        String url = null;
        url = "APP://HOME";
        Logging.printv(30000, "-----> [moveToHomePortal] url : "+url);

        // redirect home portal
        this.redirectWidget(uiSession, url);
    }

    /**
     * 커스텀한 로그인 처리를 제어한다.
     *
     * @param request
     * @param response
     * @throws Exception
     */
    @RequestMapping(value = "/customLogin.xoa")
    public ModelAndView customLogin(HttpServletRequest request, HttpServletResponse response) throws Exception {

        // Decides the first screen for a visitor: it refreshes login settings, fetches web
        // providers and the auth mode for this device session, then either shows the login view or
        // redirects to the job list. In device auth mode the decision rests on whether a principal
        // is already bound to the device session.
        Logging.printv(30000, "-------------------------------------------------------------");
        Logging.printv(30000, "---------- CustomLoginController.customLogin() START!!");
        Logging.printv(30000, "-------------------------------------------------------------");

        // device ip
        String webDeviceIp = request.getRemoteAddr();
        Logging.printv(30000, "-----> [customLogin] XOAWeb Device IP : "+webDeviceIp);

        // User Info 설정
        this.customLoginManager.setLoginInfo();

        // Clearing the flag here makes a later cardLoginHidden call take the plain card-login
        // path. Only moveToCardRegTapPage sets it to "Y", which switches cardLoginHidden to card
        // registration instead.
        request.getSession().setAttribute("cardRegPageYN", "N");

        // One device session object is reused for getWebProviders, getAuthMode and getPrincipalID,
        // so all three calls see the same device-side state for this request.
        DeviceSession uiSession = DeviceSessionMgr.getDeviceSession(request, response, true);

        // get web providers
        this.customLoginManager.getWebProviders(uiSession, webDeviceIp);

        // get auth mode
        AuthMode authMode = this.customLoginManager.getAuthMode(uiSession, webDeviceIp);
        // check whether auth mode is AM_DEVICE or not : if not, don't need UserID and UserMail Address
        if(authMode.equals(AuthMode.AM_DEVICE)) {
            // get UserID by the session ID
            String strUserName = this.customLoginManager.getPrincipalID(uiSession);

            // UserID가 없으면 로그인 화면으로 이동한다.
            if (StringUtils.isBlank(strUserName)) {
                // A blank principal in device mode means nobody is signed in on the device, so the
                // login view is returned with only the default screen type from CustomLoginUtil
                // and no error message, and the HTTP session's userID is left untouched.
                String strLoginScreenType = CustomLoginUtil.getLoginScreenType();
                Logging.printv(30000, "-----> [customLogin] strLoginScreenType : "+strLoginScreenType);

                ModelAndView mv = new ModelAndView("login");
                mv.addObject("j_loginscreentype", strLoginScreenType);

                return mv;
            }
            // The principal is stored under the same "userID" key that procLoginSuccess writes, so
            // an already-signed-in device user and a freshly authenticated one leave the session
            // in the same shape before the job list loads.
            request.getSession().setAttribute("userID", strUserName);
        } else {
            // Outside device mode no principal lookup is made; the fixed ID "SYSTEM" is recorded
            // instead and the flow goes on to the job list without showing any login screen.
            request.getSession().setAttribute("userID", "SYSTEM");
        }

        // The literal "/secuthruxoaweb/jobListByUser.xoa" also appears in procLoginSuccess and is
        // matched exactly in customCardLoginAuthForAjax, so changing the path here means changing
        // it in those places too.
        RedirectView rv = new RedirectView("/secuthruxoaweb/jobListByUser.xoa");
        return new ModelAndView(rv);
    }

    /**
     * 지정된 로그인 화면으로 이동한다.
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    @RequestMapping(value = "/moveToLoginPage.xoa")
    public ModelAndView moveToLoginPage(HttpServletRequest request, HttpServletResponse response) throws Exception {

        // Renders the login view for a requested screen type, falling back to the configured
        // default type when that login method is switched off. It is the target that
        // customCardLoginAuthForAjax gives Ajax callers after a failure on the "login" view.
        Logging.printv(10000, "-------------------------------------------------------------");
        Logging.printv(10000, "---------- CustomLoginController.moveToLoginPage() START!!");
        Logging.printv(10000, "-------------------------------------------------------------");

        // User Info 설정
        this.customLoginManager.setLoginInfo();

        // Both values come as plain request parameters and are not decrypted. The screen type is
        // validated against the enabled methods below, while the error text is passed back to the
        // view exactly as received, null included.
        String strLoginScreenType = request.getParameter("j_loginscreentype");
        Logging.printv(30000, "-----> [moveToLoginPage] strLoginScreenType : "+strLoginScreenType);

        String strErrorMsg = request.getParameter("j_errormsg");
        Logging.printv(30000, "-----> [moveToLoginPage] strErrorMsg : "+strErrorMsg);

        ModelAndView mv = new ModelAndView("login");
        String[] arrUseLoginMethod = LoginInfo.getArrUseLoginMethod();

        // The screen type maps to a slot in the enabled-methods array: CARD to 0, IDPW to 1 and
        // PIN to 2. These are the same slots that moveToCardRegPage, customIDLoginAuth and
        // pinLoginAuth check. A missing or unrecognised type keeps the initial 0 and is tested
        // against the card slot.
        int iLoginMethod = 0;
        if(LoginScreenType.CARD.toString().equals(strLoginScreenType)) {
            iLoginMethod = 0;
        } else if(LoginScreenType.IDPW.toString().equals(strLoginScreenType)) {
            iLoginMethod = 1;
        } else if(LoginScreenType.PIN.toString().equals(strLoginScreenType)) {
            iLoginMethod = 2;
        }

        // With {"Y","N","Y"}, a PIN request checks slot 2, finds "Y" and keeps PIN. An IDPW
        // request checks slot 1, finds "N" and gets CustomLoginUtil's default instead. A null
        // array always takes the default.
        if(arrUseLoginMethod != null && "Y".equals(arrUseLoginMethod[iLoginMethod])) {
            mv.addObject("j_loginscreentype", strLoginScreenType);
        } else {
            mv.addObject("j_loginscreentype", CustomLoginUtil.getLoginScreenType());
        }
        // The message is added even when the request carried none, so the view receives a null
        // j_errormsg in that case.
        mv.addObject("j_errormsg", strErrorMsg);

        return mv;
    }

    /**
     * ID/PW Login 인증을 처리한다.
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    @SuppressWarnings("unused")
    @RequestMapping(value = "/customIDLoginAuth.xoa")
    public ModelAndView customIDLoginAuth(HttpServletRequest request, HttpServletResponse response) throws Exception {

        // Authenticates a user by domain, user ID and password. It first checks that ID/password
        // login is enabled, then runs the license, app-installation and device-registration
        // checks, then calls procLoginAuth. Each failure leaves the user on the login view with a
        // message chosen from the exception type.
        Logging.printv(30000, "-------------------------------------------------------------");
        Logging.printv(30000, "---------- CustomLoginController.customIDLoginAuth() START!!");
        Logging.printv(30000, "-------------------------------------------------------------");

        // device ip
        String webDeviceIp = request.getRemoteAddr();
        Logging.printv(30000, "-----> [customIDLoginAuth] XOAWeb Device IP : "+webDeviceIp);

        // User Info 설정
        this.customLoginManager.setLoginInfo();

        // This single "login" view is reused by every failure branch below; they only add
        // j_errormsg, so the ID/password screen type set just after the gate is what each error
        // page shows.
        ModelAndView mv = new ModelAndView("login");
        String[] arrUseLoginMethod = LoginInfo.getArrUseLoginMethod();

        // Slot 1 of the enabled-methods array is the ID/password switch. When it is off, or the
        // array is null, the else branch at the end answers with the default screen type and a
        // prompt to change tab, without trying to authenticate.
        if(arrUseLoginMethod != null && "Y".equals(arrUseLoginMethod[1])) {
            mv.addObject("j_loginscreentype", LoginScreenType.IDPW.toString());

            // check the license
            if(!this.customLoginManager.checkLicense()) {
                mv.addObject("j_errormsg", MessageUtil.getMessage("d_LicenseStatus"));
                return mv;
            }

            // AppStore 에 설치된 App들을 조회하여 이 App이 설치되었는지 확인한다.
            if(!AppManager.isAppInstallation(ConfigUtil.getConsumerKey())) {
                mv.addObject("j_errormsg", MessageUtil.getMessage("d_SearchModeConnectionFail"));
                return mv;
            }

            // XDM에 이 웹이 Registered 인가 확인
            DeviceSession deviceSession = DeviceSessionMgr.getDeviceSession(request, response, false);
            // Here the device session is fetched with the flag false and used only for
            // checkDevice. The session procLoginSuccess later binds credentials to is fetched
            // again there with the flag true.
            if(!this.customLoginManager.checkDevice(deviceSession)) {
                mv.addObject("j_errormsg", MessageUtil.getMessage("d_NotRegisterBcpsWebDevice"));
                return mv;
            }

            // get parameters
            String strDomain = request.getParameter("j_domain");
            // Only the user ID and password are AES-encrypted by the page and decrypted below;
            // j_domain and j_permission arrive and are passed on as plain text.
            String strUserID = request.getParameter("j_userid");
            String strPasswd = request.getParameter("j_password");
            String strPermission = request.getParameter("j_permission");

            Logging.printv(30000, "-----> [customIDLoginAuth] strDomain : "+strDomain);
            Logging.printv(30000, "-----> [customIDLoginAuth] strUserID : "+strUserID);

            // AES Decript
            strUserID = AESUtil.decrypt(strUserID);
            // Once decrypted, the password is never logged. Only its length is written, and a null
            // password is logged as "0".
            strPasswd = AESUtil.decrypt(strPasswd);

            Logging.printv(30000, "-----> [customIDLoginAuth] strPasswd(length) : "+(strPasswd == null ? "0" : strPasswd.length()));
            Logging.printv(30000, "-----> [customIDLoginAuth] strPermission : "+strPermission);

            // The provider name from LoginInfo selects the provider procLoginAuth uses and is
            // passed on to procLoginSuccess. There, the pair "SLDAP"/"SLDAP" changes how the
            // principal string is built.
            String strProviderName = LoginInfo.getProviderName();

            // Login 인증 처리
            try {
                // The screen type is fixed to IDPW here, whereas the card and passcode paths pass
                // the auth type their form supplies, which is sometimes CARD or PIN.
                Authentication authResult = this.customLoginManager.procLoginAuth(strProviderName, LoginScreenType.IDPW.toString(), strDomain, strUserID, strPasswd, strPermission);
                // A null result, or a result that reports not authenticated without throwing, gets
                // the generic d_CommonLoginFailed message rather than a specific one.
                if(authResult != null && authResult.isAuthenticated()) {
                    // The auth key is null and the type is IDPW, so procLoginSuccess skips its
                    // last-accessed-time update for this login.
                    return this.procLoginSuccess(request, response, strProviderName, strDomain, strUserID, authResult, LoginScreenType.IDPW, null);
                }

                Logging.printv(30000, "-----> [customIDLoginAuth] forwarding page[IDPW] : login");

                mv.addObject("j_errormsg", MessageUtil.getMessage("d_CommonLoginFailed"));

                return mv;
            } catch (Exception e) {

                // Exception branches are tested in order and the first instanceof match wins, so
                // reordering them can change which message a subclass of an earlier-listed type
                // receives.
                Logging.printv(40000, "-----> [customIDLoginAuth] Exception occurred.");
                e.printStackTrace();

                if(e instanceof LockedException) {

                    // The lock text joins the user ID, message d_LockAuth, a literal " 3 " and
                    // message d_MinAuth2. For user "user1" that gives "user1 <d_LockAuth> 3
                    // <d_MinAuth2>". The 3 is fixed text, not read from any setting.
                    String strMsg = strUserID+" "+MessageUtil.getMessage("d_LockAuth")+" 3 "+MessageUtil.getMessage("d_MinAuth2");

                    mv.addObject("j_errormsg", strMsg);

                    return mv;

                } else if(e instanceof NotSupportedProviderException) {

                    // An unsupported provider gets the same generic text as an unknown failure;
                    // only a missing provider gets the distinct d_InvalidDomain message.
                    mv.addObject("j_errormsg", MessageUtil.getMessage("d_CommonLoginFailed"));

                    return mv;

                } else if(e instanceof ProviderNotFoundException) {

                    mv.addObject("j_errormsg", MessageUtil.getMessage("d_InvalidDomain"));

                    return mv;

                } else if(e instanceof UsernameNotFoundException) {

                    mv.addObject("j_errormsg", MessageUtil.getMessage("d_IdNotFound"));

                    return mv;

                } else if(e instanceof BadCredentialsException) {

                    mv.addObject("j_errormsg", MessageUtil.getMessage("d_WrongPassword"));

                    return mv;

                } else if(e instanceof NetworkAuthenticationException) {

                    // Error Code 별로 오류메시지를 구분한다.
                    int iErrorCode = ((NetworkAuthenticationException)e).getErrorCode();

                    // Only network error codes 37, 6 and 23 have their own message keys. Any other
                    // code falls through to d_CommonLoginFailed, so supporting a new code means
                    // adding a branch here and in the matching blocks of the other login methods.
                    if(iErrorCode == 37) {

                        mv.addObject("j_errormsg", MessageUtil.getMessage("d_KerTimeMismatch"));

                        return mv;

                    } else if(iErrorCode == 6) {

                        mv.addObject("j_errormsg", MessageUtil.getMessage("d_InvalidUserName"));

                        return mv;

                    } else if(iErrorCode == 23) {

                        mv.addObject("j_errormsg", MessageUtil.getMessage("d_PwdExpired"));

                        return mv;

                    } else {

                        mv.addObject("j_errormsg", MessageUtil.getMessage("d_CommonLoginFailed"));

                        return mv;
                    }
                } else if(e instanceof ConnectionFailException) {

                    // The failure is chosen by a string tag on the exception, not by its type.
                    // Because equals is called on the literals, a null tag safely falls through to
                    // the generic message.
                    String errorMessage = ((ConnectionFailException)e).getErrorMessage();

                    if("SERVER_CONNECTION".equals(errorMessage)) {

                        mv.addObject("j_errormsg", MessageUtil.getMessage("d_ServerConnectionFail"));

                        return mv;

                    } else if("SEARCHMODE_CONNECTION".equals(errorMessage)) {

                        mv.addObject("j_errormsg", MessageUtil.getMessage("d_SearchModeConnectionFail"));

                        return mv;

                    } else {

                        mv.addObject("j_errormsg", MessageUtil.getMessage("d_CommonLoginFailed"));

                        return mv;
                    }
                } else {

                    // Any other exception, checked or runtime, ends on the login view with the
                    // generic message, so this method does not rethrow authentication errors to
                    // the framework.
                    mv.addObject("j_errormsg", MessageUtil.getMessage("d_CommonLoginFailed"));

                    return mv;
                }
            }
        } else {

            // The disabled-method answer uses CustomLoginUtil's default screen type, so the page
            // switches to an enabled tab along with the d_ChangeTabInfoNoti prompt.
            mv.addObject("j_loginscreentype", CustomLoginUtil.getLoginScreenType());
            mv.addObject("j_errormsg", MessageUtil.getMessage("d_ChangeTabInfoNoti"));

            return mv;
        }
    }



    /**
     * Card 인증 처리 후 결과를 JSON 형태로 Reutrn 한다.
     * @param request
     * @param response
     * @throws Exception
     */
    @RequestMapping(value = "/customCardLoginAuthForAjax.xoa")
    public void customCardLoginAuthForAjax(HttpServletRequest request, HttpServletResponse response) throws Exception {

        // Serves card login to an Ajax caller. It runs the full customCardLoginAuth handler
        // in-process and turns the ModelAndView it returns into a small JSON object. The JSON
        // names the page to go to next and carries any error and form fields.
        Logging.printv(30000, "-------------------------------------------------------------");
        Logging.printv(30000, "---------- CustomLoginController.customCardLoginAuthForAjax() START!!");
        Logging.printv(30000, "-------------------------------------------------------------");

        // device ip
        String webDeviceIp = request.getRemoteAddr();
        Logging.printv(30000, "-----> [customCardLoginAuthForAjax] XOAWeb Device IP : "+webDeviceIp);

        // The direct call performs every side effect of the card login, including session userID,
        // device credentials and any mapping copy. A null result means procLoginSuccess already
        // redirected the device through a widget.
        ModelAndView mv = this.customCardLoginAuth(request, response);

        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<String, Object>();

        // The j_redirectpage key is put first with a null value; each branch below overwrites it
        // only when it recognises the outcome, otherwise it stays null in the response map.
        map.put("j_redirectpage", null);

        // A null view is the widget-redirect success case, so only the null j_redirectpage entry
        // is in the map.
        if(mv == null) {
            Logging.printv(30000, "-----> [customCardLoginAuthForAjax] mv is null. success to login.");
        } else {
            if(mv.hasView()) {
                // Redirect 된 경우에 해당
                View view = mv.getView();
                // Only a redirect to the job list is passed on; any other redirect URL leaves
                // j_redirectpage null. The compared literal must stay equal to the one
                // procLoginSuccess builds.
                if(view instanceof RedirectView) {
                    RedirectView rv = (RedirectView)view;
                    String redirectUrl = rv.getUrl();
                    Logging.printv(30000, "-----> [customCardLoginAuthForAjax] RedirectView url : "+redirectUrl);

                    if(redirectUrl.equals("/secuthruxoaweb/jobListByUser.xoa")) {
                        map.put("j_redirectpage", "/secuthruxoaweb/jobListByUser.xoa");
                    }
                } else {
                    // A named view is read through its model. Fields are copied only when
                    // j_errormsg is non-blank. "login" points the caller at moveToLoginPage.
                    // "passwordChange", as when a null or bad password on a card login gives that
                    // view, points at moveToPasswordChange and also passes the already-encrypted
                    // j_cardno, j_userid and j_authloginscreentype. Any other view name keeps the
                    // error text but leaves j_redirectpage null.
                    String strViewName = mv.getViewName();
                    Logging.printv(30000, "-----> [customCardLoginAuthForAjax] strViewName : "+strViewName);

                    ModelMap modelMap = mv.getModelMap();

                    if(modelMap != null) {
                        String strErrorMsg = (String)modelMap.get("j_errormsg");

                        if(!StringUtils.isBlank(strErrorMsg)) {
                            map.put("j_loginscreentype", (String)modelMap.get("j_loginscreentype"));
                            map.put("j_errormsg", strErrorMsg);

                            if("login".equals(strViewName)) {
                                map.put("j_redirectpage", "/secuthruxoaweb/moveToLoginPage.xoa");
                            } else if("passwordChange".equals(strViewName)) {
                                map.put("j_redirectpage", "/secuthruxoaweb/moveToPasswordChange.xoa");
                                map.put("j_cardno", (String)modelMap.get("j_cardno"));
                                map.put("j_authloginscreentype", (String)modelMap.get("j_authloginscreentype"));
                                map.put("j_userid", (String)modelMap.get("j_userid"));
                            }
                        }
                    }
                }
            }
        }

        // JSON 응답
        JsonUtil.jsonData(response, gson.toJson(map));

        Logging.printv(30000, "-------------------------------------------------------------");
        Logging.printv(30000, "---------- CustomLoginController.customCardLoginAuthForAjax() END!!");
        Logging.printv(30000, "-------------------------------------------------------------");
    }


    /**
     * Card 인증을 처리한다.
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    @RequestMapping(value = "/customCardLoginAuth.xoa")
    public ModelAndView customCardLoginAuth(HttpServletRequest request, HttpServletResponse response) throws Exception {

        // Authenticates a card login using the mapping fields the card page submits, which are the
        // card number, stored user ID, password, passcode, domain and permission. It can also save
        // a mapping fetched from a peer device, and on success it finishes through
        // procLoginSuccess with the card number as auth key.
        Logging.printv(30000, "-------------------------------------------------------------");
        Logging.printv(30000, "---------- CustomLoginController.customCardLoginAuth() START!!");
        Logging.printv(30000, "-------------------------------------------------------------");

        // device ip
        String webDeviceIp = request.getRemoteAddr();
        Logging.printv(30000, "-----> [customCardLoginAuth] XOAWeb Device IP : "+webDeviceIp);

        // Failures reuse this "login" view with the CARD screen type. The exception is password
        // trouble, which switches to the passwordChange view so the user can supply a password.
        ModelAndView mv = new ModelAndView("login");
        mv.addObject("j_loginscreentype", LoginScreenType.CARD.toString());

        // check the license
        if(!this.customLoginManager.checkLicense()) {
            mv.addObject("j_errormsg", MessageUtil.getMessage("d_LicenseStatus"));
            return mv;
        }

        // AppStore 에 설치된 App들을 조회하여 이 App이 설치되었는지 확인한다.
        if(!AppManager.isAppInstallation(ConfigUtil.getConsumerKey())) {
            mv.addObject("j_errormsg", MessageUtil.getMessage("d_SearchModeConnectionFail"));
            return mv;
        }

        // XDM에 이 웹이 Registered 인가 확인
        DeviceSession deviceSession = DeviceSessionMgr.getDeviceSession(request, response, false);
        if(!this.customLoginManager.checkDevice(deviceSession)) {
            mv.addObject("j_errormsg", MessageUtil.getMessage("d_NotRegisterBcpsWebDevice"));
            return mv;
        }

        // get parameters
        String strCardNo = request.getParameter("j_cardno");
        // The card number, user ID, password and passcode are encrypted and decrypted below.
        // Domain, permission, auth screen type and the copy flag are plain. The names match the
        // fields cardLoginHidden places on its view and the keys
        // getUserMappingInfoOfPeerDeviceAjax returns.
        String strDomain = request.getParameter("j_domain");
        String strUserID = request.getParameter("j_userid");
        String strPasswd = request.getParameter("j_password");
        String strPasscode = request.getParameter("j_passcode");
        String strPermission = request.getParameter("j_permission");
        // The auth screen type selects how procLoginAuth authenticates. cardLoginHidden supplies
        // IDPW for mappings read from the store and CARD when the card number itself serves as the
        // LDAP user ID.
        String strAuthLoginScreenType = request.getParameter("j_authloginscreentype");
        String strMappingInfoCopyFlag = request.getParameter("j_mappinginfocopyflag");

        Logging.printv(30000, "-----> [customCardLoginAuth] strCardNo : "+strCardNo);
        Logging.printv(30000, "-----> [customCardLoginAuth] strUserID : "+strUserID);

        // AES Decript
        strCardNo = AESUtil.decrypt(strCardNo);
        strUserID = AESUtil.decrypt(strUserID);
        strPasswd = AESUtil.decrypt(strPasswd);
        strPasscode = AESUtil.decrypt(strPasscode);

        Logging.printv(30000, "-----> [customCardLoginAuth] strDomain : "+strDomain);
        Logging.printv(30000, "-----> [customCardLoginAuth] strPasswd(length) : "+(strPasswd == null ? "0" : strPasswd.length()));
        Logging.printv(30000, "-----> [customCardLoginAuth] strPasscode(length) : "+(strPasscode == null ? "0" : strPasscode.length()));
        Logging.printv(30000, "-----> [customCardLoginAuth] strPermission : "+strPermission);
        Logging.printv(30000, "-----> [customCardLoginAuth] strAuthLoginScreenType : "+strAuthLoginScreenType);
        Logging.printv(30000, "-----> [customCardLoginAuth] strMappingInfoCopyFlag : "+strMappingInfoCopyFlag);

        String strProviderName = LoginInfo.getProviderName();
        Logging.printv(30000, "-----> [customCardLoginAuth] provider name : "+strProviderName);

        // Login 인증 처리
        try {
            // The credentials come from the submitted mapping, not from anything the user typed,
            // so a stale stored password surfaces as a password exception that leads to the
            // passwordChange view.
            Authentication authResult = this.customLoginManager.procLoginAuth(strProviderName, strAuthLoginScreenType, strDomain, strUserID, strPasswd, strPermission);
            if(authResult != null && authResult.isAuthenticated()) {
                // user mapping copy flag 가 true 이면 다른 Device에서의 사용자 정보를 copy
                if(Boolean.TRUE.toString().equals(strMappingInfoCopyFlag)) {
                    // The copy runs only when the flag is exactly "true", the value
                    // getUserMappingInfoOfPeerDeviceAjax sends, and only after authentication
                    // succeeded. A peer device's mapping is therefore saved locally only once it
                    // has proven valid here.
                    SecuThruRowInfo secuThruRowInfo = new SecuThruRowInfo();
                    secuThruRowInfo.setLOGINTYPE(LoginScreenType.CARD);
                    secuThruRowInfo.setKEY(strCardNo);
                    secuThruRowInfo.setDOMAIN(strDomain);
                    secuThruRowInfo.setUSER_ID(strUserID);
                    secuThruRowInfo.setUSER_PWD(strPasswd);
                    secuThruRowInfo.setPASSCODE(strPasscode);

                    this.customLoginManager.copyUserMappingInfo(secuThruRowInfo);
                }

                // Passing the decrypted card number as auth key with the CARD type makes
                // procLoginSuccess update that card's last-accessed time.
                return this.procLoginSuccess(request, response, strProviderName, strDomain, strUserID, authResult, LoginScreenType.CARD, strCardNo);
            }

            mv.addObject("j_errormsg", MessageUtil.getMessage("d_CommonLoginFailed"));

            return mv;
        } catch (Exception e) {
            Logging.printv(40000, "-----> [customCardLoginAuth] Exception occurred.");
            e.printStackTrace();

            // passwordChange 화면에서 사용하기 위해 암호화된 값을 만들어 둔다.
            String strEncCardNo = AESUtil.encrypt(strCardNo);
            // The copies are encrypted from the decrypted values, so the passwordChange form gets
            // fields in the same encrypted form the login pages send, and passwordChange decrypts
            // them again.
            String strEncUserID = AESUtil.encrypt(strUserID);

            if(e instanceof LockedException) {

                String strMsg = strUserID+" "+MessageUtil.getMessage("d_LockAuth")+" 3 "+MessageUtil.getMessage("d_MinAuth2");

                mv.addObject("j_errormsg", strMsg);

                return mv;

            } else if(e instanceof NotSupportedProviderException) {

                mv.addObject("j_errormsg", MessageUtil.getMessage("d_CommonLoginFailed"));

                return mv;

            } else if(e instanceof ProviderNotFoundException) {

                mv.addObject("j_errormsg", MessageUtil.getMessage("d_InvalidDomain"));

                return mv;

            } else if(e instanceof UsernameNotFoundException) {

                mv.addObject("j_errormsg", MessageUtil.getMessage("d_IdNotFound"));

                return mv;

            } else if(e instanceof NotRegisteredCardException) {

                // Only the card login maps NotRegisteredCardException to its own message; in the
                // other login methods this type falls into the generic branch.
                mv.addObject("j_errormsg", MessageUtil.getMessage("d_NotRegisterCardNoti"));

                return mv;

            } else if(e instanceof NullPasswordException || e instanceof BadCredentialsException) {

                // Here, unlike the ID/password login, a bad or missing password leads to the
                // password form rather than a wrong-password message. No j_pincode is set, so
                // passwordChange keys its lookup on the card number because j_loginscreentype is
                // CARD.
                ModelAndView mvPW = new ModelAndView("passwordChange");

                mvPW.addObject("j_cardno", strEncCardNo);
                mvPW.addObject("j_authloginscreentype", strAuthLoginScreenType);
                mvPW.addObject("j_loginscreentype", LoginScreenType.CARD.toString());
                mvPW.addObject("j_userid", strEncUserID);
                mvPW.addObject("j_errormsg", MessageUtil.getMessage("d_NeedPasswordNoti"));
                return mvPW;

            } else if(e instanceof NetworkAuthenticationException) {

                // Error Code 별로 오류메시지를 구분한다.
                int iErrorCode = ((NetworkAuthenticationException)e).getErrorCode();

                // Same code-to-message mapping as customIDLoginAuth. Codes 37, 6 and 23 have
                // dedicated keys, and everything else is generic.
                if(iErrorCode == 37) {

                    mv.addObject("j_errormsg", MessageUtil.getMessage("d_KerTimeMismatch"));

                    return mv;

                } else if(iErrorCode == 6) {

                    mv.addObject("j_errormsg", MessageUtil.getMessage("d_InvalidUserName"));

                    return mv;

                } else if(iErrorCode == 23) {

                    mv.addObject("j_errormsg", MessageUtil.getMessage("d_PwdExpired"));

                    return mv;

                } else {

                    mv.addObject("j_errormsg", MessageUtil.getMessage("d_CommonLoginFailed"));

                    return mv;
                }
            } else if(e instanceof ConnectionFailException) {

                // Same tag-to-message mapping as customIDLoginAuth, so the card and ID/password
                // tabs report connection failures identically.
                String errorMessage = ((ConnectionFailException)e).getErrorMessage();

                if("SERVER_CONNECTION".equals(errorMessage)) {

                    mv.addObject("j_errormsg", MessageUtil.getMessage("d_ServerConnectionFail"));

                    return mv;

                } else if("SEARCHMODE_CONNECTION".equals(errorMessage)) {

                    mv.addObject("j_errormsg", MessageUtil.getMessage("d_SearchModeConnectionFail"));

                    return mv;

                } else {

                    mv.addObject("j_errormsg", MessageUtil.getMessage("d_CommonLoginFailed"));

                    return mv;
                }
            } else {

                mv.addObject("j_errormsg", MessageUtil.getMessage("d_CommonLoginFailed"));

                return mv;
            }
        }
    }


    /**
     * 이 method는 최초 Card Login 화면 표시를 위한 process 다.
     *
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    @SuppressWarnings("unused")
    @RequestMapping(value = "/cardLoginHidden.xoa")
    public ModelAndView cardLoginHidden(HttpServletRequest request, HttpServletResponse response) throws Exception {

        // Handles a card read in one of two modes, chosen by the session flag cardRegPageYN. With
        // "Y" it authenticates the ID/password stored by moveToCardRegTapPage and registers the
        // card to that user. Otherwise it looks up the user mapped to the card and returns a
        // hidden form that submits the mapped credentials to customCardLoginAuth.
        Logging.printv(30000, "-------------------------------------------------------------");
        Logging.printv(30000, "---------- CustomLoginController.cardLoginHidden() START!!");
        Logging.printv(30000, "-------------------------------------------------------------");

        // The flag is set to "Y" only by moveToCardRegTapPage. customLogin, cardRegTapCancel and
        // the finally block below reset it to "N", and a missing attribute reads as null, which
        // also takes the login path.
        String cardRegYN = (String)request.getSession().getAttribute("cardRegPageYN");
        Logging.printv(30000, "-----> [cardLoginHidden] cardRegYN : "+cardRegYN);

        String strProviderName = LoginInfo.getProviderName();

        if("Y".equals(cardRegYN)) {
            // These values were stored by moveToCardRegTapPage straight from its request
            // parameters. The user ID and password are therefore still encrypted and are decrypted
            // below, while domain and permission are plain.
            String strDomain = (String)request.getSession().getAttribute("j_domain");
            String strUserID = (String)request.getSession().getAttribute("j_userid");
            String strPasswd = (String)request.getSession().getAttribute("j_password");
            String strPermission = (String)request.getSession().getAttribute("j_permission");
            // The card is registered with an empty passcode; the passcode-verify setting is read
            // only for logging here.
            String strPassCode = "";
            String strPassCodeVerifyYN = LoginInfo.getPassCodeVerifyYN();
            // The card number is URL-decoded before AES decryption, unlike the j_-prefixed
            // parameters elsewhere, which are passed to decrypt as received.
            String strCardNo = URLDecoder.decode(request.getParameter("cardNo"), "UTF-8");

            Logging.printv(30000, "-----> [cardLoginHidden] strDomain : "+strDomain);
            Logging.printv(30000, "-----> [cardLoginHidden] strUserID : "+strUserID);
            Logging.printv(30000, "-----> [cardLoginHidden] strCardNo : "+strCardNo);

            // AES Decript
            strUserID = AESUtil.decrypt(strUserID);
            strPasswd = AESUtil.decrypt(strPasswd);
            strCardNo = AESUtil.decrypt(strCardNo);

            Logging.printv(30000, "-----> [cardLoginHidden] strPasswd(length) : "+(strPasswd == null ? "0" : strPasswd.length()));
            Logging.printv(30000, "-----> [cardLoginHidden] strPermission : "+strPermission);
            Logging.printv(30000, "-----> [cardLoginHidden] strPassCode(length) : "+strPassCode.length());
            Logging.printv(30000, "-----> [cardLoginHidden] strPassCodeVerifyYN : "+strPassCodeVerifyYN);

            // 미인증 상태이므로 Password 인증을 한다.
            try {
                // The card is not yet registered, so the typed password is checked with IDPW
                // authentication before anything is written.
                Authentication authResult = this.customLoginManager.procLoginAuth(strProviderName, LoginScreenType.IDPW.toString(), strDomain, strUserID, strPasswd, strPermission);
                // Registration happens only after this check passes. The login is then finished
                // with the CARD type and the new card number, so procLoginSuccess also updates
                // that card's last-accessed time.
                if(authResult != null && authResult.isAuthenticated()) {
                    // 카드정보를 등록한다.
                    this.customLoginManager.procCardRegistration(strCardNo, strDomain, strUserID, strPasswd, strPassCode, strPermission);

                    // Home으로 이동한다.
                    ModelAndView mvSuccess = this.procLoginSuccess(request, response, strProviderName, strDomain, strUserID, authResult, LoginScreenType.CARD, strCardNo);
                    // The finally block resets the flag on every exit from the try as well,
                    // including all the error returns below.
                    request.getSession().setAttribute("cardRegPageYN", "N");

                    return mvSuccess;
                }

                // Failures on this path return to the cardRegistration view rather than login, so
                // the user stays in the registration flow.
                return new ModelAndView("cardRegistration", "j_errormsg", MessageUtil.getMessage("d_CommonLoginFailed"));
            } catch (Exception e) {
                Logging.printv(40000, "-----> [cardLoginHidden] Exception occurred.");
                e.printStackTrace();

                // The encrypted user ID is used only by the bad-credentials branch, so the
                // registration form can be refilled with the ID the user had typed.
                String strEncUserID = AESUtil.encrypt(strUserID);

                if(e instanceof LockedException) {

                    String strMsg = strUserID+" "+MessageUtil.getMessage("d_LockAuth")+" 3 "+MessageUtil.getMessage("d_MinAuth2");

                    return new ModelAndView("cardRegistration", "j_errormsg", strMsg);

                } else if(e instanceof NotSupportedProviderException) {

                    return new ModelAndView("cardRegistration", "j_errormsg", MessageUtil.getMessage("d_CommonLoginFailed"));

                } else if(e instanceof ProviderNotFoundException) {

                    return new ModelAndView("cardRegistration", "j_errormsg", MessageUtil.getMessage("d_InvalidDomain"));

                } else if(e instanceof UsernameNotFoundException) {

                    return new ModelAndView("cardRegistration", "j_errormsg", MessageUtil.getMessage("d_IdNotFound"));

                } else if(e instanceof BadCredentialsException) {
                    // A wrong password keeps the user ID on the form, while every other failure
                    // sends only the message.
                    ModelAndView mv2 = new ModelAndView("cardRegistration");

                    mv2.addObject("j_errormsg", MessageUtil.getMessage("d_WrongPassword"));
                    mv2.addObject("j_userid", strEncUserID);
                    return mv2;

                } else if(e instanceof NetworkAuthenticationException) {

                    // Error Code 별로 오류메시지를 구분한다.
                    int iErrorCode = ((NetworkAuthenticationException)e).getErrorCode();

                    if(iErrorCode == 37) {

                        return new ModelAndView("cardRegistration", "j_errormsg", MessageUtil.getMessage("d_KerTimeMismatch"));

                    } else if(iErrorCode == 6) {

                        return new ModelAndView("cardRegistration", "j_errormsg", MessageUtil.getMessage("d_InvalidUserName"));

                    } else if(iErrorCode == 23) {

                        return new ModelAndView("cardRegistration", "j_errormsg", MessageUtil.getMessage("d_PwdExpired"));

                    } else {

                        return new ModelAndView("cardRegistration", "j_errormsg", MessageUtil.getMessage("d_CommonLoginFailed"));
                    }
                } else if(e instanceof ConnectionFailException) {

                    String errorMessage = ((ConnectionFailException)e).getErrorMessage();

                    if("SERVER_CONNECTION".equals(errorMessage)) {

                        return new ModelAndView("cardRegistration", "j_errormsg", MessageUtil.getMessage("d_ServerConnectionFail"));

                    } else if("SEARCHMODE_CONNECTION".equals(errorMessage)) {

                        return new ModelAndView("cardRegistration", "j_errormsg", MessageUtil.getMessage("d_SearchModeConnectionFail"));

                    } else {

                        return new ModelAndView("cardRegistration", "j_errormsg", MessageUtil.getMessage("d_CommonLoginFailed"));
                    }
                } else {

                    return new ModelAndView("cardRegistration", "j_errormsg", MessageUtil.getMessage("d_CommonLoginFailed"));
                }
            } finally {
                // Because the flag is cleared on success and failure alike, a new attempt needs
                // moveToCardRegTapPage to run again and store fresh fields.
                request.getSession().setAttribute("cardRegPageYN", "N");
            }
        }

        // Plain card-login path: this view with the CARD type is the error page for the checks
        // below.
        ModelAndView mv = new ModelAndView("login");
        mv.addObject("j_loginscreentype", LoginScreenType.CARD.toString());

        Logging.printv(30000, "-----> 4 START!!");
        // The session fetched with the flag true is the one checked for an existing principal.
        DeviceSession uiSession = DeviceSessionMgr.getDeviceSession(request, response, true);
        Logging.printv(30000, "-----> 4 END!!");

        // 이미 로그인된 사용자가 있으면 로그아웃 처리한다.
        Logging.printv(30000, "-----> 5 START!!");
        String strUserName = this.customLoginManager.getPrincipalID(uiSession);
        Logging.printv(30000, "-----> 5 END!!");
        // If someone is already signed in on the device, their ID is put in the session and the
        // request is turned into a logout. customLogOut invalidates the HTTP session, and the card
        // just read is not processed in this request.
        if(!StringUtils.isBlank(strUserName)){
            request.getSession().setAttribute("userID", strUserName);

            return this.customLogOut(request, response);
        }

        // 카드정보를 복호화 한다.
        String strCardNo = URLDecoder.decode(request.getParameter("cardNo"), "UTF-8");
        Logging.printv(30000, "-----> [cardLoginHidden] strCardNo : "+strCardNo);

        // The card number is URL-decoded and then decrypted, the same order as on the registration
        // path.
        strCardNo = AESUtil.decrypt(strCardNo);

        String strDomain = LoginInfo.getDomain();
        Logging.printv(30000, "-----> [cardLoginHidden] strDomain : "+strDomain);

        String[] userInfo = null;
        boolean bGetSecuThruDB = false;
        boolean bUsingPeerDevice = false;
        // Three cases are handled. Provider and domain both "SLDAP" with LDAP card mode 2 use the
        // card number directly as the LDAP user ID, with no store lookup. "SLDAP"/"SLDAP" in any
        // other mode does a store lookup and allows peer devices. Any other provider does a store
        // lookup and allows peers only when neither provider nor domain is "SCARD"; for example,
        // provider "LOCAL" with domain "SCARD" gets no peer offer.
        if("SLDAP".equals(strProviderName) && "SLDAP".equals(strDomain)) {
            // 카드번호 인증 모드이면 SecuThruDB 처리는 안함.
            if(LoginInfo.getLdapCardAuthMode() == 2) {
                // Card mode 2 needs the LDAP attribute for card IDs to be configured; when it is
                // blank the login stops here with d_LdapCardFieldBlankNoti.
                if(StringUtils.isBlank(LoginInfo.getLdapMappingFieldForCard())) {
                    Logging.printv(40000, "-----> [cardLoginHidden] LDAP attribute for Card ID is empty.");

                    mv.addObject("j_errormsg", MessageUtil.getMessage("d_LdapCardFieldBlankNoti"));

                    return mv;
                }

                // Five slots are used: domain, user ID, password, passcode and permission. The
                // other methods read the store lookup results with the same indexes. Here only
                // domain and user ID, the card number, are filled.
                userInfo = new String[5];

                userInfo[0] = strDomain;    // Domain
                userInfo[1] = strCardNo;    // User ID
                userInfo[2] = null;         // User Password
                userInfo[3] = null;         // Pass Code
                userInfo[4] = null;         // Permission

            } else {
                bGetSecuThruDB = true;
                bUsingPeerDevice = true;
            }
        } else {
            bGetSecuThruDB = true;
            if(!"SCARD".equals(strProviderName) && !"SCARD".equals(strDomain)) {
                bUsingPeerDevice = true;
            }
        }

        if(bGetSecuThruDB) {
            // Card Number로 SecuThruDB의 User 정보를 얻어온다.
            userInfo = this.customLoginManager.getSecuThruDBInfo(LoginScreenType.CARD, strCardNo);

            // A null lookup means the card has no mapping on this device.
            if(userInfo == null) {
                // Peer Device가 있으면 Peer Device를 이용한 인증 여부를 확인한다.
                int iPeerDeviceCnt = this.customLoginManager.getPeerDeviceCnt();
                Logging.printv(30000, "-----> [cardLoginHidden] Count of peer device : "+iPeerDeviceCnt);

                // The peer offer needs at least one peer device and the peer-allowed case from
                // above. The view is marked CONFIRM and carries the re-encrypted card number with
                // the IDPW auth type, ready for getUserMappingInfoOfPeerDeviceAjax.
                if(iPeerDeviceCnt > 0 && bUsingPeerDevice) {
                    Logging.printv(40000, "-----> [cardLoginHidden] This card is not registered.");

                    mv.addObject("j_msgtype", "CONFIRM");
                    mv.addObject("j_errormsg", MessageUtil.getMessage("d_ConfirmAuthcUsingPeer"));
                    mv.addObject("j_cardno", AESUtil.encrypt(strCardNo));
                    mv.addObject("j_authloginscreentype", LoginScreenType.IDPW.toString());

                    return mv;
                }

                Logging.printv(40000, "-----> [cardLoginHidden] This card is not registered.");

                mv.addObject("j_errormsg", MessageUtil.getMessage("d_NotRegisterCardNoti"));

                return mv;
            }
        }

        // AES Encript
        String strEncCardNo = AESUtil.encrypt(strCardNo);
        // Every mapped value sent to the page is re-encrypted. In LDAP card mode, slots 2 and 3
        // are null and are still passed to encrypt.
        String strEncUserID = AESUtil.encrypt(userInfo[1]);
        String strEncPassword = AESUtil.encrypt(userInfo[2]);
        String strEncPasscode = AESUtil.encrypt(userInfo[3]);

        // The cardLoginHidden view carries fields whose names match the parameters
        // customCardLoginAuth reads, so that handler receives this mapping back.
        ModelAndView mv2 = new ModelAndView("cardLoginHidden");

        mv2.addObject("j_cardno", strEncCardNo);
        mv2.addObject("j_domain", userInfo[0]);
        mv2.addObject("j_userid", strEncUserID);
        mv2.addObject("j_password", strEncPassword);
        mv2.addObject("j_passcode", strEncPasscode);
        mv2.addObject("j_permission", userInfo[4]);
        // IDPW is set when credentials came from the store and CARD when the card number is the
        // LDAP user ID, which is how customCardLoginAuth picks its authentication.
        if(bGetSecuThruDB) {
            mv2.addObject("j_authloginscreentype", LoginScreenType.IDPW.toString());
        } else {
            mv2.addObject("j_authloginscreentype", LoginScreenType.CARD.toString());
        }

        return mv2;
    }


    /**
     * 카드등록 화면으로 이동한다.
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    @RequestMapping(value = "/moveToCardRegPage.xoa")
    public ModelAndView moveToCardRegPage(HttpServletRequest request, HttpServletResponse response) throws Exception {

        // User Info 설정
        this.customLoginManager.setLoginInfo();

        // Opens the card registration form only when card login is enabled (slot 0 of the
        // enabled-methods array) and the license, app and device checks pass; otherwise it stays
        // on login with the reason.
        ModelAndView mv = new ModelAndView("login");
        String[] arrUseLoginMethod = LoginInfo.getArrUseLoginMethod();

        if(arrUseLoginMethod != null && "Y".equals(arrUseLoginMethod[0])) {
            mv.addObject("j_loginscreentype", LoginScreenType.CARD.toString());

            // check the license
            if(!this.customLoginManager.checkLicense()) {
                mv.addObject("j_errormsg", MessageUtil.getMessage("d_LicenseStatus"));
                return mv;
            }

            // AppStore 에 설치된 App들을 조회하여 이 App이 설치되었는지 확인한다.
            if(!AppManager.isAppInstallation(ConfigUtil.getConsumerKey())) {
                mv.addObject("j_errormsg", MessageUtil.getMessage("d_SearchModeConnectionFail"));
                return mv;
            }

            // XDM에 이 웹이 Registered 인가 확인
            DeviceSession deviceSession = DeviceSessionMgr.getDeviceSession(request, response, false);
            if(!this.customLoginManager.checkDevice(deviceSession)) {
                mv.addObject("j_errormsg", MessageUtil.getMessage("d_NotRegisterBcpsWebDevice"));
                return mv;
            }

            // A fresh cardRegistration view with an empty model is returned, so the form starts
            // blank; the CARD-type login view built above is dropped.
            return new ModelAndView("cardRegistration");
        } else {
            // Card login switched off: the default tab is shown with the change-tab prompt, as in
            // the other gated entry points.
            mv.addObject("j_loginscreentype", CustomLoginUtil.getLoginScreenType());
            mv.addObject("j_errormsg", MessageUtil.getMessage("d_ChangeTabInfoNoti"));

            return mv;
        }
    }

    /**
     * 카드등록 Tab 화면으로 이동한다.
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    @RequestMapping(value = "/moveToCardRegTapPage.xoa")
    public ModelAndView moveToCardRegTapPage(HttpServletRequest request, HttpServletResponse response) throws Exception {

        // Arms card registration. The typed domain, user ID, password and permission are stored in
        // the HTTP session, and cardRegPageYN is set to "Y" so the next cardLoginHidden call
        // authenticates them and registers the card read.
        Logging.printv(30000, "-------------------------------------------------------------");
        Logging.printv(30000, "---------- CustomLoginController.moveToCardRegTapPage() START!!");
        Logging.printv(30000, "-------------------------------------------------------------");

        // device ip
        String webDeviceIp = request.getRemoteAddr();
        Logging.printv(30000, "-----> [moveToCardRegTapPage] XOAWeb Device IP : "+webDeviceIp);

        // get parameters
        String strDomain = request.getParameter("j_domain");
        String strUserID = request.getParameter("j_userid");
        String strPasswd = request.getParameter("j_password");
        String strPermission = request.getParameter("j_permission");

        // The values are stored exactly as submitted, with user ID and password still encrypted;
        // cardLoginHidden decrypts them when it reads them back.
        request.getSession().setAttribute("j_domain", strDomain);
        request.getSession().setAttribute("j_userid", strUserID);
        request.getSession().setAttribute("j_password", strPasswd);
        request.getSession().setAttribute("j_permission", strPermission);
        request.getSession().setAttribute("cardRegPageYN", "Y");

        Logging.printv(30000, "-------------------------------------------------------------");
        Logging.printv(30000, "---------- CustomLoginController.moveToCardRegTapPage() END!!");
        Logging.printv(30000, "-------------------------------------------------------------");

        // The tab view gets no model; until cardLoginHidden or cardRegTapCancel runs, the
        // registration state lives only in the session.
        return new ModelAndView("cardRegTap");
    }


    /**
     * Card 등록탭의 Cancel 버튼 클릭시 카드등록 화면으로 이동한다.
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    @RequestMapping(value = "/cardRegTapCancel.xoa")
    public ModelAndView cardRegTapCancel(HttpServletRequest request, HttpServletResponse response) throws Exception {

        // Undoes moveToCardRegTapPage. It drops the stored fields and clears the flag, then
        // returns to the registration form refilled from this request's parameters, not from the
        // session copy.
        Logging.printv(30000, "-------------------------------------------------------------");
        Logging.printv(30000, "---------- CustomLoginController.cardRegTapCancel() START!!");
        Logging.printv(30000, "-------------------------------------------------------------");

        // get parameters
        String strDomain = request.getParameter("j_domain");
        String strUserID = request.getParameter("j_userid");
        String strPasswd = request.getParameter("j_password");
        String strPermission = request.getParameter("j_permission");

        // Under the Servlet API, setting an attribute to null is the same as removing it, so these
        // four keys are gone from the session after this call.
        request.getSession().setAttribute("j_domain", null);
        request.getSession().setAttribute("j_userid", null);
        request.getSession().setAttribute("j_password", null);
        request.getSession().setAttribute("j_permission", null);
        request.getSession().setAttribute("cardRegPageYN", "N");

        Logging.printv(30000, "-------------------------------------------------------------");
        Logging.printv(30000, "---------- CustomLoginController.cardRegTapCancel() END!!");
        Logging.printv(30000, "-------------------------------------------------------------");

        ModelAndView mv1 = new ModelAndView("cardRegistration");

        mv1.addObject("j_domain", strDomain);
        mv1.addObject("j_userid", strUserID);
        mv1.addObject("j_password", strPasswd);
        mv1.addObject("j_permission", strPermission);

        return mv1;
    }


    /**
     * Passcode를 사용하는 로그인 화면으로 이동한다.
     *
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    @RequestMapping(value = "/moveToPassCodeLogin.xoa")
    public ModelAndView moveToPassCodeLogin(HttpServletRequest request, HttpServletResponse response) throws Exception {

        // Leads a card or PIN user to the passcode step. It runs the three prechecks, works out
        // the auth type when none was given, and looks up the mapping. It then shows either
        // passcode registration, when no passcode is stored, or the passcode login form.
        Logging.printv(30000, "-------------------------------------------------------------");
        Logging.printv(30000, "---------- CustomLoginController.moveToPassCodeLogin() START!!");
        Logging.printv(30000, "-------------------------------------------------------------");

        // get parameters
        String strCardNo = request.getParameter("j_cardno");
        String strPinCode = request.getParameter("j_pincode");
        String strAuthLoginScreenType = request.getParameter("j_authloginscreentype");
        String strLoginScreenType = request.getParameter("j_loginscreentype");

        Logging.printv(30000, "-----> [moveToPassCodeLogin] strCardNo              : "+strCardNo);
        Logging.printv(30000, "-----> [moveToPassCodeLogin] strPinCode             : "+strPinCode);
        Logging.printv(30000, "-----> [moveToPassCodeLogin] strAuthLoginScreenType : "+strAuthLoginScreenType);
        Logging.printv(30000, "-----> [moveToPassCodeLogin] strLoginScreenType     : "+strLoginScreenType);

        // AES Decript
        strCardNo = AESUtil.decrypt(strCardNo);
        // Only the card number and PIN arrive encrypted here; the two screen-type values are
        // plain.
        strPinCode = AESUtil.decrypt(strPinCode);

        // One login view is shared by the precheck failures; the license and app checks add the
        // incoming screen type to it before returning.
        ModelAndView mv = new ModelAndView("login");

        // check the license
        if(!this.customLoginManager.checkLicense()) {
            mv.addObject("j_loginscreentype", strLoginScreenType);
            mv.addObject("j_errormsg", MessageUtil.getMessage("d_LicenseStatus"));
            return mv;
        }

        // AppStore 에 설치된 App들을 조회하여 이 App이 설치되었는지 확인한다.
        if(!AppManager.isAppInstallation(ConfigUtil.getConsumerKey())) {
            mv.addObject("j_loginscreentype", strLoginScreenType);
            mv.addObject("j_errormsg", MessageUtil.getMessage("d_SearchModeConnectionFail"));
            return mv;
        }

        // XDM에 이 웹이 Registered 인가 확인
        DeviceSession deviceSession = DeviceSessionMgr.getDeviceSession(request, response, false);
        if(!this.customLoginManager.checkDevice(deviceSession)) {
            mv.addObject("j_errormsg", MessageUtil.getMessage("d_NotRegisterBcpsWebDevice"));
            return mv;
        }

        // 이 화면이 Card/PinCode 선택으로 호출될 경우 인증방법이 SecuThruDB 인지 LDAP 인지 처리해야 한다.
        if(StringUtils.isBlank(strAuthLoginScreenType)) {

            // With no auth type given, the screen type is used. The only override is provider and
            // domain both "SLDAP" with an LDAP card mode other than 2, which forces IDPW. A CARD
            // screen under "SLDAP"/"SLDAP" thus gets IDPW in mode 1 and stays CARD in mode 2, and
            // any other provider keeps CARD.
            String strProviderName = LoginInfo.getProviderName();
            Logging.printv(30000, "-----> [moveToPassCodeLogin] provider name : "+strProviderName);

            String strDomain = LoginInfo.getDomain();
            Logging.printv(30000, "-----> [moveToPassCodeLogin] strDomain : "+strDomain);

            strAuthLoginScreenType = strLoginScreenType;

            if("SLDAP".equals(strProviderName) && "SLDAP".equals(strDomain)) {
                // 카드번호 인증 모드가 아니면 ID/PW 인증을 사용한다.
                if(LoginInfo.getLdapCardAuthMode() != 2) {
                    strAuthLoginScreenType = LoginScreenType.IDPW.toString();
                }
            }
            Logging.printv(30000, "-----> [moveToPassCodeLogin] strAuthLoginScreenType : "+strAuthLoginScreenType);
        }

        String[] userInfo = null;

        // The CARD screen type looks up by card number; any other value, including null, looks up
        // by PIN.
        if(LoginScreenType.CARD.toString().equals(strLoginScreenType)) {
            // Card Number로 SecuThruDB의 User 정보를 얻어온다.
            userInfo = this.customLoginManager.getSecuThruDBInfo(LoginScreenType.CARD, strCardNo);
        } else {
            // PinCode로 SecuThruDB의 User 정보를 얻어온다.
            userInfo = this.customLoginManager.getSecuThruDBInfo(LoginScreenType.PIN, strPinCode);
        }

        if(userInfo == null) {

            // The screen type is echoed so the login page reopens on the same tab with the
            // not-registered message for card or PIN.
            mv.addObject("j_loginscreentype", strLoginScreenType);
            if(strLoginScreenType.equals(LoginScreenType.CARD.toString())) {
                mv.addObject("j_errormsg", MessageUtil.getMessage("d_NotRegisterCardNoti"));
            } else {
                mv.addObject("j_errormsg", MessageUtil.getMessage("d_NotRegisterPinNoti"));
            }

            return mv;
        }

        // AES Encript
        String strEncCardNo = AESUtil.encrypt(strCardNo);
        String strEncPinCode = AESUtil.encrypt(strPinCode);
        String strEncUserID = AESUtil.encrypt(userInfo[1]);

        // 등록된 사용자인데 Pass Code 정보가 없을 경우
        if(userInfo[3] == null || userInfo[3].length() == 0) {
            // A stored mapping with a null or empty passcode slot sends the user to passcode
            // registration. The encrypted keys and user ID go with it, and passCodeRegistration
            // looks the user up again from the key.
            ModelAndView mv1 = new ModelAndView("passCodeRegistration");

            mv1.addObject("j_cardno", strEncCardNo);
            mv1.addObject("j_pincode", strEncPinCode);
            mv1.addObject("j_authloginscreentype", strAuthLoginScreenType);
            mv1.addObject("j_loginscreentype", strLoginScreenType);
            mv1.addObject("j_userid", strEncUserID);
            if(strLoginScreenType.equals(LoginScreenType.CARD.toString())) {
                mv1.addObject("j_errormsg", MessageUtil.getMessage("d_PasscodeRegisterCardNoti"));
            } else {
                mv1.addObject("j_errormsg", MessageUtil.getMessage("d_PasscodeRegisterPinNoti"));
            }

            return mv1;
        }

        // 등록된 사용자이면 Pass Code Login 화면으로 이동한다.
        ModelAndView mv1 = new ModelAndView("passCodeLogin");

        // The passcode login form carries no user ID; passCodeLoginAuth re-reads the mapping from
        // the card or PIN key when the passcode is submitted.
        mv1.addObject("j_cardno", strEncCardNo);
        mv1.addObject("j_pincode", strEncPinCode);
        mv1.addObject("j_authloginscreentype", strAuthLoginScreenType);
        mv1.addObject("j_loginscreentype", strLoginScreenType);

        return mv1;
    }


    /**
     * Pass Code 로그인 인증을 처리한다.
     *
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    @RequestMapping(value = "/passCodeLoginAuth.xoa")
    public ModelAndView passCodeLoginAuth(HttpServletRequest request, HttpServletResponse response) throws Exception {

        // Checks a submitted passcode against the stored mapping, counting failures per key and
        // refusing blocked keys. It then authenticates with the stored credentials and finishes
        // through procLoginSuccess.
        Logging.printv(30000, "-------------------------------------------------------------");
        Logging.printv(30000, "---------- CustomLoginController.passCodeLoginAuth() START!!");
        Logging.printv(30000, "-------------------------------------------------------------");

        // device ip
        String webDeviceIp = request.getRemoteAddr();
        Logging.printv(30000, "-----> XOAWeb Device IP : "+webDeviceIp);

        // get parameters
        String strCardNo = request.getParameter("j_cardno");
        String strPinCode = request.getParameter("j_pincode");
        String strAuthLoginScreenType = request.getParameter("j_authloginscreentype");
        String strLoginScreenType = request.getParameter("j_loginscreentype");
        String strPassCode = request.getParameter("j_passcode");

        Logging.printv(30000, "-----> [passCodeLoginAuth] strCardNo              : "+strCardNo);
        Logging.printv(30000, "-----> [passCodeLoginAuth] strPinCode             : "+strPinCode);
        Logging.printv(30000, "-----> [passCodeLoginAuth] strAuthLoginScreenType : "+strAuthLoginScreenType);
        Logging.printv(30000, "-----> [passCodeLoginAuth] strLoginScreenType     : "+strLoginScreenType);

        // AES Decript
        strCardNo = AESUtil.decrypt(strCardNo);
        strPinCode = AESUtil.decrypt(strPinCode);
        // The card number, PIN and passcode are decrypted. Only the passcode's length is logged,
        // and a null passcode is logged as "0".
        strPassCode = AESUtil.decrypt(strPassCode);

        Logging.printv(30000, "-----> [passCodeLoginAuth] strPassCode(length)    : "+(strPassCode == null ? "0" : strPassCode.length()));

        // Failures here return to login on the same screen type the request named.
        ModelAndView mv = new ModelAndView("login");
        mv.addObject("j_loginscreentype", strLoginScreenType);

        String strProviderName = LoginInfo.getProviderName();
        Logging.printv(30000, "-----> [passCodeLoginAuth] provider name : "+strProviderName);

        // Pass Code Retry count update
        String strPassCodeBlock = "";
        LoginScreenType loginScreenType = null;
        String strAuthKey = "";

        if(LoginScreenType.CARD.toString().equals(strLoginScreenType)) {
            // The retry key is "<key>:<type key>", for example card "1234" gives "1234:" followed
            // by CARD.getKey(). passCodeChange builds the same key, so failed attempts on either
            // screen count toward the same block.
            strPassCodeBlock = strCardNo+":"+LoginScreenType.CARD.getKey();
            loginScreenType = LoginScreenType.CARD;
            strAuthKey = strCardNo;
        } else {
            strPassCodeBlock = strPinCode+":"+LoginScreenType.PIN.getKey();
            loginScreenType = LoginScreenType.PIN;
            strAuthKey = strPinCode;
        }

        // The block is checked before the store lookup and the comparison, so a blocked key is
        // refused without testing the passcode.
        if(this.customLoginManager.isPasscodeBlocked(strPassCodeBlock)) {
            mv.addObject("j_errormsg", MessageUtil.getMessage("d_PasscodeBlocked"));
            return mv;
        }

        // User 확인
        String[] userInfo = this.customLoginManager.getSecuThruDBInfo(loginScreenType, strAuthKey);
        // No mapping for this key: the login page shows the card or PIN not-registered message.
        if(userInfo == null) {

            if(LoginScreenType.CARD.toString().equals(strLoginScreenType)) {
                mv.addObject("j_errormsg", MessageUtil.getMessage("d_NotRegisterCardNoti"));
            } else {
                mv.addObject("j_errormsg", MessageUtil.getMessage("d_NotRegisterPinNoti"));
            }

            return mv;
        }

        // AES Encript
        String strEncCardNo = AESUtil.encrypt(strCardNo);
        String strEncPinCode = AESUtil.encrypt(strPinCode);
        String strEncUserID = AESUtil.encrypt(userInfo[1]);

        // Pass Code 비교
        if(strPassCode == null || !strPassCode.equals(userInfo[3])) {
            // Pass Code Retry count를 증가 시킨다.
            this.customLoginManager.increasePasscodeRetry(strPassCodeBlock);

            // The block is re-checked right after the increment, so the attempt that reaches the
            // limit reports d_PasscodeBlocked instead of a plain mismatch. A null passcode counts
            // as a wrong one.
            if(this.customLoginManager.isPasscodeBlocked(strPassCodeBlock)) {
                mv.addObject("j_errormsg", MessageUtil.getMessage("d_PasscodeBlocked"));
                return mv;
            }
            // 불일치 한다면 Error를 Return 한다.
            ModelAndView mv1 = new ModelAndView("passCodeLogin");

            // A mismatch returns to the passcode form with the keys re-encrypted, so the user can
            // retry.
            mv1.addObject("j_cardno", strEncCardNo);
            mv1.addObject("j_pincode", strEncPinCode);
            mv1.addObject("j_authloginscreentype", strAuthLoginScreenType);
            mv1.addObject("j_loginscreentype", strLoginScreenType);
            mv1.addObject("j_errormsg", MessageUtil.getMessage("d_PasscodeError"));

            return mv1;
        }

        // Pass Code Retry count를 초기화 시킨다.
        this.customLoginManager.resetPasscodeRetry(strPassCodeBlock);

        // 일치한다면 인증처리를 한다.
        try {
            // The counter is reset as soon as the passcode matches and before authentication, so a
            // later authentication failure does not restore it. Slots 0, 1, 2 and 4 supply domain,
            // user ID, password and permission.
            Authentication authResult = this.customLoginManager.procLoginAuth(strProviderName, strAuthLoginScreenType, userInfo[0], userInfo[1], userInfo[2], userInfo[4]);
            if(authResult != null && authResult.isAuthenticated()) {
                // The card number or PIN is passed as auth key with its matching type, so
                // procLoginSuccess updates that key's last-accessed time.
                return this.procLoginSuccess(request, response, strProviderName, userInfo[0], userInfo[1], authResult, loginScreenType, strAuthKey);
            }

            mv.addObject("j_errormsg", MessageUtil.getMessage("d_CommonLoginFailed"));

            return mv;
        } catch (Exception e) {
            Logging.printv(40000, "-----> [passCodeLoginAuth] Exception occurred.");
            e.printStackTrace();

            if(e instanceof LockedException) {

                // The lock text uses the stored user ID from the mapping, as the login is made
                // with that ID rather than anything typed.
                String strMsg = userInfo[1]+" "+MessageUtil.getMessage("d_LockAuth")+" 3 "+MessageUtil.getMessage("d_MinAuth2");

                mv.addObject("j_errormsg", strMsg);

                return mv;

            } else if(e instanceof NotSupportedProviderException) {

                mv.addObject("j_errormsg", MessageUtil.getMessage("d_CommonLoginFailed"));

                return mv;

            } else if(e instanceof ProviderNotFoundException) {

                mv.addObject("j_errormsg", MessageUtil.getMessage("d_InvalidDomain"));

                return mv;

            } else if(e instanceof NullPasswordException || e instanceof BadCredentialsException) {

                // A null or rejected stored password leads to the password form, which carries
                // both keys so passwordChange can find the mapping by card or PIN.
                ModelAndView mvPW = new ModelAndView("passwordChange");

                mvPW.addObject("j_cardno", strEncCardNo);
                mvPW.addObject("j_pincode", strEncPinCode);
                mvPW.addObject("j_authloginscreentype", strAuthLoginScreenType);
                mvPW.addObject("j_loginscreentype", strLoginScreenType);
                mvPW.addObject("j_userid", strEncUserID);
                mvPW.addObject("j_errormsg", MessageUtil.getMessage("d_NeedPasswordNoti"));
                return mvPW;
            } else {

                mv.addObject("j_errormsg", MessageUtil.getMessage("d_CommonLoginFailed"));

                return mv;
            }
        }
    }


    /**
     * Pass Code 변경 화면으로 이동한다.
     *
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    @RequestMapping(value = "/moveToPassCodeChange.xoa")
    public ModelAndView moveToPassCodeChange(HttpServletRequest request, HttpServletResponse response) throws Exception {

        // Only opens the change form. The four parameters are forwarded still encrypted, and no
        // license, device or block check runs until passCodeChange is submitted.
        Logging.printv(30000, "-------------------------------------------------------------");
        Logging.printv(30000, "---------- CustomLoginController.moveToPassCodeChange() START!!");
        Logging.printv(30000, "-------------------------------------------------------------");

        // get parameters
        String strCardNo = request.getParameter("j_cardno");
        String strPinCode = request.getParameter("j_pincode");
        String strAuthLoginScreenType = request.getParameter("j_authloginscreentype");
        String strLoginScreenType = request.getParameter("j_loginscreentype");

        ModelAndView mv = new ModelAndView("passCodeChange");

        mv.addObject("j_cardno", strCardNo);
        mv.addObject("j_pincode", strPinCode);
        mv.addObject("j_authloginscreentype", strAuthLoginScreenType);
        mv.addObject("j_loginscreentype", strLoginScreenType);

        return mv;
    }


    /**
     * Pass Code 변경 처리 - 기존 Pass Code가 일치하면 새로운 Pass Code로 변경한다.
     *
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    @RequestMapping(value = "/passCodeChange.xoa")
    public ModelAndView passCodeChange(HttpServletRequest request, HttpServletResponse response) throws Exception {

        Logging.printv(30000, "-------------------------------------------------------------");
        Logging.printv(30000, "---------- CustomLoginController.passCodeChange() START!!");
        Logging.printv(30000, "-------------------------------------------------------------");

        // get parameters
        String strCardNo = request.getParameter("j_cardno");
        String strPinCode = request.getParameter("j_pincode");
        String strAuthLoginScreenType = request.getParameter("j_authloginscreentype");
        String strLoginScreenType = request.getParameter("j_loginscreentype");

        String strOldPassCode = request.getParameter("j_oldpasscode");
        // The new passcode comes in j_passcode and the current one in j_oldpasscode; both are
        // decrypted below.
        String strNewPassCode = request.getParameter("j_passcode");

        Logging.printv(30000, "-----> [passCodeChange] strCardNo              : "+strCardNo);
        Logging.printv(30000, "-----> [passCodeChange] strPinCode             : "+strPinCode);
        Logging.printv(30000, "-----> [passCodeChange] strAuthLoginScreenType : "+strAuthLoginScreenType);
        Logging.printv(30000, "-----> [passCodeChange] strLoginScreenType     : "+strLoginScreenType);

        // AES Decript
        strCardNo = AESUtil.decrypt(strCardNo);
        strPinCode = AESUtil.decrypt(strPinCode);
        strOldPassCode = AESUtil.decrypt(strOldPassCode);
        strNewPassCode = AESUtil.decrypt(strNewPassCode);

        // Only the lengths of the old and new passcodes are logged; null is logged as "0".
        Logging.printv(30000, "-----> [passCodeChange] strOldPassCode(length) : "+(strOldPassCode == null ? "0" : strOldPassCode.length()));
        Logging.printv(30000, "-----> [passCodeChange] strNewPassCode(length) : "+(strNewPassCode == null ? "0" : strNewPassCode.length()));

        ModelAndView mv = new ModelAndView("login");
        mv.addObject("j_loginscreentype", strLoginScreenType);

        String strPassCodeBlock = "";
        LoginScreenType loginScreenType = null;
        String strAuthKey = "";

        if(LoginScreenType.CARD.toString().equals(strLoginScreenType)) {
            // The block key has the same "<key>:<type key>" format as passCodeLoginAuth, so a
            // block raised on either screen stops the other.
            strPassCodeBlock = strCardNo+":"+LoginScreenType.CARD.getKey();
            loginScreenType = LoginScreenType.CARD;
            strAuthKey = strCardNo;
        } else {
            strPassCodeBlock = strPinCode+":"+LoginScreenType.PIN.getKey();
            loginScreenType = LoginScreenType.PIN;
            strAuthKey = strPinCode;
        }

        if(this.customLoginManager.isPasscodeBlocked(strPassCodeBlock)) {
            mv.addObject("j_errormsg", MessageUtil.getMessage("d_PasscodeBlocked"));
            return mv;
        }

        // User 확인
        String[] userInfo = this.customLoginManager.getSecuThruDBInfo(loginScreenType, strAuthKey);
        if(userInfo == null) {

            if(LoginScreenType.CARD.toString().equals(strLoginScreenType)) {
                mv.addObject("j_errormsg", MessageUtil.getMessage("d_NotRegisterCardNoti"));
            } else {
                mv.addObject("j_errormsg", MessageUtil.getMessage("d_NotRegisterPinNoti"));
            }

            return mv;
        }

        // AES Encript
        String strEncCardNo = AESUtil.encrypt(strCardNo);
        String strEncPinCode = AESUtil.encrypt(strPinCode);

        // Pass Code 비교
        int iCnt = 0;

        // 불일치 한다면 Error를 Return 한다.
        if(strOldPassCode == null || !strOldPassCode.equals(userInfo[3])) {
            // Pass Code Retry count를 증가 시킨다.
            this.customLoginManager.increasePasscodeRetry(strPassCodeBlock);

            // A wrong old passcode counts as a failed attempt, and the same re-check turns the
            // attempt that reaches the limit into a blocked response.
            if(this.customLoginManager.isPasscodeBlocked(strPassCodeBlock)) {
                mv.addObject("j_errormsg", MessageUtil.getMessage("d_PasscodeBlocked"));
                return mv;
            }

            ModelAndView mv1 = new ModelAndView("passCodeChange");

            mv1.addObject("j_cardno", strEncCardNo);
            mv1.addObject("j_pincode", strEncPinCode);
            mv1.addObject("j_authloginscreentype", strAuthLoginScreenType);
            mv1.addObject("j_loginscreentype", strLoginScreenType);
            mv1.addObject("j_errormsg", MessageUtil.getMessage("d_PasscodeError"));
            return mv1;
        }

        // Pass Code Retry count를 초기화 시킨다.
        this.customLoginManager.resetPasscodeRetry(strPassCodeBlock);

        // 새로운 Pass Code 정보를 Update 처리
        iCnt = this.customLoginManager.updatePasscode(loginScreenType, strNewPassCode, strAuthKey);

        // Update 결과 처리
        if(iCnt == 1) {

            // Only an update count of exactly 1 is success; the login view then carries the
            // success text in j_errormsg, the key used for both errors and notices. A count of 0
            // or above 1 gives the change-error form. The retry counter was already reset either
            // way.
            mv.addObject("j_errormsg", MessageUtil.getMessage("d_PasscodeChangeSuccess"));

            return mv;
        }

        ModelAndView mv1 = new ModelAndView("passCodeLogin");

        mv1.addObject("j_cardno", strEncCardNo);
        mv1.addObject("j_pincode", strEncPinCode);
        mv1.addObject("j_authloginscreentype", strAuthLoginScreenType);
        mv1.addObject("j_loginscreentype", strLoginScreenType);
        mv1.addObject("j_errormsg", MessageUtil.getMessage("d_PasscodeChangeError"));

        return mv1;
    }

    /**
     * Pass Code 등록을 위해 인증을 처리한다.
     *
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    @RequestMapping(value = "/passCodeRegistration.xoa")
    public ModelAndView passCodeRegistration(HttpServletRequest request, HttpServletResponse response) throws Exception {

        // Stores a first passcode for a card or PIN mapping. It authenticates with the stored
        // credentials before writing, and on success logs the user in through procLoginSuccess.
        Logging.printv(30000, "-------------------------------------------------------------");
        Logging.printv(30000, "---------- CustomLoginController.passCodeRegistration() START!!");
        Logging.printv(30000, "-------------------------------------------------------------");

        // get parameters
        String strCardNo = request.getParameter("j_cardno");
        String strPinCode = request.getParameter("j_pincode");
        String strAuthLoginScreenType = request.getParameter("j_authloginscreentype");
        String strLoginScreenType = request.getParameter("j_loginscreentype");
        String strPassCode = request.getParameter("j_passcode");

        Logging.printv(30000, "-----> [passCodeRegistration] strCardNo              : "+strCardNo);
        Logging.printv(30000, "-----> [passCodeRegistration] strPinCode             : "+strPinCode);
        Logging.printv(30000, "-----> [passCodeRegistration] strAuthLoginScreenType : "+strAuthLoginScreenType);
        Logging.printv(30000, "-----> [passCodeRegistration] strLoginScreenType     : "+strLoginScreenType);

        // AES Decript
        strCardNo = AESUtil.decrypt(strCardNo);
        strPinCode = AESUtil.decrypt(strPinCode);
        strPassCode = AESUtil.decrypt(strPassCode);

        Logging.printv(30000, "-----> [passCodeRegistration] strPassCode(length)    : "+(strPassCode == null ? "0" : strPassCode.length()));

        ModelAndView mv = new ModelAndView("login");
        mv.addObject("j_loginscreentype", strLoginScreenType);

        LoginScreenType loginScreenType = null;
        String strAuthKey = "";

        // The CARD screen type keys on the card number; any other value keys on the PIN.
        if(LoginScreenType.CARD.toString().equals(strLoginScreenType)) {
            loginScreenType = LoginScreenType.CARD;
            strAuthKey = strCardNo;
        } else {
            loginScreenType = LoginScreenType.PIN;
            strAuthKey = strPinCode;
        }

        // User 확인
        String[] userInfo = this.customLoginManager.getSecuThruDBInfo(loginScreenType, strAuthKey);

        // AES Encript
        String strEncCardNo = AESUtil.encrypt(strCardNo);
        String strEncPinCode = AESUtil.encrypt(strPinCode);
        // The encrypted passcode is needed only by the passwordChange branch below, which carries
        // it forward so the passcode can be saved once the password is fixed.
        String strEncPasscode = AESUtil.encrypt(strPassCode);
        String strEncUserID = "";

        // User 확인에서 오류나면 SecuThruDB Table에 데이터가 등록되지 않은 상태이다. 따라서 여기서 error 처리해야 한다.
        if(userInfo == null) {

            // With no mapping the user stays on the registration form with a not-registered
            // message, not on login.
            ModelAndView mv1 = new ModelAndView("passCodeRegistration");

            mv1.addObject("j_cardno", strEncCardNo);
            mv1.addObject("j_pincode", strEncPinCode);
            mv1.addObject("j_authloginscreentype", strAuthLoginScreenType);
            mv1.addObject("j_loginscreentype", strLoginScreenType);

            if(LoginScreenType.CARD.toString().equals(strLoginScreenType)) {
                mv1.addObject("j_errormsg", MessageUtil.getMessage("d_NotRegisterCardNoti"));
            } else {
                mv1.addObject("j_errormsg", MessageUtil.getMessage("d_NotRegisterPinNoti"));
            }

            return mv1;
        }

        // AES Encript
        strEncUserID = AESUtil.encrypt(userInfo[1]);

        String strProviderName = LoginInfo.getProviderName();
        Logging.printv(30000, "-----> [passCodeRegistration] provider name : "+strProviderName);

        // 인증 후 Pass Code 등록 처리
        try {
            // The passcode is written only after the stored credentials authenticate, so it never
            // lands on a mapping whose password is rejected.
            Authentication authResult = this.customLoginManager.procLoginAuth(strProviderName, strAuthLoginScreenType, userInfo[0], userInfo[1], userInfo[2], userInfo[4]);
            if(authResult != null && authResult.isAuthenticated()) {
                int iCnt = this.customLoginManager.updatePasscode(loginScreenType, strPassCode, strAuthKey);

                // Pass Code Registration 오류처리
                if(iCnt == 0) {
                    // Any positive update count counts as success here, while passCodeChange
                    // requires exactly one row.
                    ModelAndView mv1 = new ModelAndView("passCodeRegistration");

                    mv1.addObject("j_cardno", strEncCardNo);
                    mv1.addObject("j_pincode", strEncPinCode);
                    mv1.addObject("j_authloginscreentype", strAuthLoginScreenType);
                    mv1.addObject("j_loginscreentype", strLoginScreenType);
                    mv1.addObject("j_userid", strEncUserID);
                    mv1.addObject("j_errormsg", MessageUtil.getMessage("d_PasscodeRegisterError"));

                    return mv1;
                }

                // 정상처리하면 Login Success
                return this.procLoginSuccess(request, response, strProviderName, userInfo[0], userInfo[1], authResult, loginScreenType, strAuthKey);
            }

            // An authentication result that is not authenticated also returns to the registration
            // form with the register-error message.
            ModelAndView mv1 = new ModelAndView("passCodeRegistration");

            mv1.addObject("j_cardno", strEncCardNo);
            mv1.addObject("j_pincode", strEncPinCode);
            mv1.addObject("j_authloginscreentype", strAuthLoginScreenType);
            mv1.addObject("j_loginscreentype", strLoginScreenType);
            mv1.addObject("j_userid", strEncUserID);
            mv1.addObject("j_errormsg", MessageUtil.getMessage("d_PasscodeRegisterError"));

            return mv1;
        } catch (Exception e) {
            Logging.printv(40000, "-----> [passCodeRegistration] Exception occurred.");
            e.printStackTrace();

            // Here NotMatchPasswordException, not BadCredentialsException, leads to the password
            // form; a BadCredentialsException falls to the last branch with the register-error
            // message.
            if(e instanceof NotSupportedProviderException) {

                mv.addObject("j_errormsg", MessageUtil.getMessage("d_CommonLoginFailed"));

                return mv;

            } else if(e instanceof ProviderNotFoundException) {

                mv.addObject("j_errormsg", MessageUtil.getMessage("d_InvalidDomain"));

                return mv;

            } else if(e instanceof NullPasswordException || e instanceof NotMatchPasswordException) {

                ModelAndView mvPW = new ModelAndView("passwordChange");

                mvPW.addObject("j_cardno", strEncCardNo);
                mvPW.addObject("j_pincode", strEncPinCode);
                // Because j_passcode travels to passwordChange, that handler writes this passcode
                // when it finds the field non-blank after the password is updated.
                mvPW.addObject("j_passcode", strEncPasscode);
                mvPW.addObject("j_authloginscreentype", strAuthLoginScreenType);
                mvPW.addObject("j_loginscreentype", strLoginScreenType);
                mvPW.addObject("j_userid", strEncUserID);
                mvPW.addObject("j_errormsg", MessageUtil.getMessage("d_NeedPasswordNoti"));
                return mvPW;
            } else {

                ModelAndView mv1 = new ModelAndView("passCodeRegistration");

                mv1.addObject("j_cardno", strEncCardNo);
                mv1.addObject("j_pincode", strEncPinCode);
                mv1.addObject("j_authloginscreentype", strAuthLoginScreenType);
                mv1.addObject("j_loginscreentype", strLoginScreenType);
                mv1.addObject("j_userid", strEncUserID);
                mv1.addObject("j_errormsg", MessageUtil.getMessage("d_PasscodeRegisterError"));

                return mv1;
            }
        }
    }

    /**
     * PinCode 로그인 인증을 처리한다.
     *
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    @SuppressWarnings("unused")
    @RequestMapping(value = "/pinLoginAuth.xoa")
    public ModelAndView pinLoginAuth(HttpServletRequest request, HttpServletResponse response) throws Exception {

        // Authenticates a PIN login. It checks that PIN login is enabled and runs the prechecks,
        // then authenticates in one of three ways: the PIN as an LDAP user ID, the stored mapping
        // for the PIN, or, for the "LOCAL" domain, the PIN on its own.
        Logging.printv(30000, "-------------------------------------------------------------");
        Logging.printv(30000, "---------- CustomLoginController.pinLoginAuth() START!!");
        Logging.printv(30000, "-------------------------------------------------------------");

        // device ip
        String webDeviceIp = request.getRemoteAddr();
        Logging.printv(30000, "-----> [pinLoginAuth] XOAWeb Device IP : "+webDeviceIp);

        // User Info 설정
        this.customLoginManager.setLoginInfo();

        ModelAndView mv = new ModelAndView("login");
        String[] arrUseLoginMethod = LoginInfo.getArrUseLoginMethod();

        // Slot 2 of the enabled-methods array gates PIN login; a null array or any value other
        // than "Y" shows the change-tab prompt.
        if(arrUseLoginMethod != null && "Y".equals(arrUseLoginMethod[2])) {
            mv.addObject("j_loginscreentype", LoginScreenType.PIN.toString());

            // check the license
            if(!this.customLoginManager.checkLicense()) {
                mv.addObject("j_errormsg", MessageUtil.getMessage("d_LicenseStatus"));
                return mv;
            }

            // AppStore 에 설치된 App들을 조회하여 이 App이 설치되었는지 확인한다.
            if(!AppManager.isAppInstallation(ConfigUtil.getConsumerKey())) {
                mv.addObject("j_errormsg", MessageUtil.getMessage("d_SearchModeConnectionFail"));
                return mv;
            }

            // XDM에 이 웹이 Registered 인가 확인
            DeviceSession deviceSession = DeviceSessionMgr.getDeviceSession(request, response, false);
            if(!this.customLoginManager.checkDevice(deviceSession)) {
                mv.addObject("j_errormsg", MessageUtil.getMessage("d_NotRegisterBcpsWebDevice"));
                return mv;
            }

            // get parameters
            String strPinCode = request.getParameter("j_pincode");

            // Only the PIN parameter is read; it arrives encrypted and is decrypted below.
            Logging.printv(30000, "-----> [pinLoginAuth] strPinCode : "+strPinCode);

            // AES Decript
            strPinCode = AESUtil.decrypt(strPinCode);

            String strProviderName = LoginInfo.getProviderName();
            Logging.printv(30000, "-----> [pinLoginAuth] provider name : "+strProviderName);

            // 인증을 위한 Domain 정보
            String strDomain = LoginInfo.getDomain();
            Logging.printv(30000, "-----> [pinLoginAuth] strDomain : "+strDomain);

            String[] userInfo = null;
            boolean bGetSecuThruDB = false;
            // Provider and domain both "SLDAP" with LDAP mode 2 use the PIN directly as the LDAP
            // user ID and need the LDAP PIN attribute configured. Every other setup looks the PIN
            // up in the mapping store.
            if("SLDAP".equals(strProviderName) && "SLDAP".equals(strDomain)) {
                // PIN 인증 모드이면 SecuThruDB 처리는 안함.
                if(LoginInfo.getLdapCardAuthMode() == 2) {
                    if(StringUtils.isBlank(LoginInfo.getLdapMappingFieldForPIN())) {
                        mv.addObject("j_errormsg", MessageUtil.getMessage("d_LdapPinFieldBlankNoti"));

                        return mv;
                    }

                    userInfo = new String[5];

                    userInfo[0] = strDomain;    // Domain
                    userInfo[1] = strPinCode;   // User ID
                    userInfo[2] = null;         // User Password
                    userInfo[3] = null;         // Pass Code
                    userInfo[4] = null;         // Permission
                } else {
                    bGetSecuThruDB = true;
                }
            } else {
                bGetSecuThruDB = true;
            }

            String strAuthLoginScreenType = null;
            if(bGetSecuThruDB) {
                // Pin Code로 SecuThruDB의 User 정보를 얻어온다.
                userInfo = this.customLoginManager.getSecuThruDBInfo(LoginScreenType.PIN, strPinCode);
                // An unmapped PIN fails unless the domain is "LOCAL". Then it is authenticated on
                // its own under the placeholder domain "PINCODE" with the PIN screen type.
                if(userInfo == null) {
                    if(!"LOCAL".equals(strDomain)) {
                        mv.addObject("j_errormsg", MessageUtil.getMessage("d_NotRegisterPinNoti"));

                        return mv;
                    }

                    userInfo = new String[5];

                    userInfo[0] = "PINCODE";    // Domain
                    userInfo[1] = strPinCode;   // User ID
                    userInfo[2] = null;         // User Password
                    userInfo[3] = null;         // Pass Code
                    userInfo[4] = null;         // Permission

                    strAuthLoginScreenType = LoginScreenType.PIN.toString();
                } else {
                    // A stored mapping is authenticated as ID/password with the mapped
                    // credentials.
                    strAuthLoginScreenType = LoginScreenType.IDPW.toString();
                }
            } else {
                strAuthLoginScreenType = LoginScreenType.PIN.toString();
            }

            // Login 인증 처리
            try {
                Authentication authResult = this.customLoginManager.procLoginAuth(strProviderName, strAuthLoginScreenType, userInfo[0], userInfo[1], userInfo[2], userInfo[4]);
                if(authResult != null && authResult.isAuthenticated()) {
                    // PinCode 인증 모드이면 인증 결과의 Principal로 사용자 정보를 덮어 씌운다.
                    if("PINCODE".equals(userInfo[0])) {
                        // After a PIN-only login the real user is taken from the result: the
                        // UserDetails username, else the principal's toString, else the login ID
                        // from the manager's authority checker.
                        String user = null;
                        Object userObj = authResult.getPrincipal();
                        if(userObj instanceof UserDetails) {
                            user = ((UserDetails)userObj).getUsername();
                        } else if(userObj != null) {
                            user = userObj.toString();
                        } else {
                            user = this.customLoginManager.getAaManager().getAuthorityChecker().getLoginId();
                        }

                        // The placeholder domain is replaced by the configured domain; in the
                        // "LOCAL" fallback that is "LOCAL".
                        userInfo[0] = strDomain;
                        if(user != null) userInfo[1] = user.substring(user.indexOf("\\") + 1);
                        Logging.printv(30000, "-----> [pinLoginAuth] strPinCode(length) : "+(strPinCode == null ? "0" : strPinCode.length()));
                        Logging.printv(30000, "-----> [pinLoginAuth] userID : "+userInfo[1]);
                    }

                    return this.procLoginSuccess(request, response, strProviderName, userInfo[0], userInfo[1], authResult, LoginScreenType.PIN, strPinCode);
                }

                mv.addObject("j_errormsg", MessageUtil.getMessage("d_CommonLoginFailed"));

                return mv;
            } catch (Exception e) {
                Logging.printv(40000, "-----> [pinLoginAuth] Exception occurred.");
                e.printStackTrace();

                // PW 인증을 위해 PW 입력하는 화면의 Object를 만들어 둔다.
                String strEncPinCode = AESUtil.encrypt(strPinCode);
                // The encrypted copies serve only the password branch, which sends them to the
                // passwordChange form.
                String strEncUserID = AESUtil.encrypt(userInfo[1]);

                if(e instanceof LockedException) {

                    String strMsg = userInfo[1]+" "+MessageUtil.getMessage("d_LockAuth")+" 3 "+MessageUtil.getMessage("d_MinAuth2");

                    mv.addObject("j_errormsg", strMsg);

                    return mv;

                } else if(e instanceof NotSupportedProviderException) {

                    mv.addObject("j_errormsg", MessageUtil.getMessage("d_CommonLoginFailed"));

                    return mv;

                } else if(e instanceof ProviderNotFoundException) {

                    mv.addObject("j_errormsg", MessageUtil.getMessage("d_InvalidDomain"));

                    return mv;

                } else if(e instanceof UsernameNotFoundException) {

                    mv.addObject("j_errormsg", MessageUtil.getMessage("d_IdNotFound"));

                    return mv;

                } else if(e instanceof NullPasswordException || e instanceof BadCredentialsException || e instanceof NotMatchPasswordException) {

                    // The PIN path sends all three password exceptions to the password form, which
                    // carries the PIN but no card number.
                    ModelAndView mvPW = new ModelAndView("passwordChange");

                    mvPW.addObject("j_pincode", strEncPinCode);
                    mvPW.addObject("j_authloginscreentype", strAuthLoginScreenType);
                    mvPW.addObject("j_loginscreentype", LoginScreenType.PIN.toString());
                    mvPW.addObject("j_userid", strEncUserID);
                    mvPW.addObject("j_errormsg", MessageUtil.getMessage("d_NeedPasswordNoti"));
                    return mvPW;
                } else if(e instanceof NetworkAuthenticationException) {

                    // Error Code 별로 오류메시지를 구분한다.
                    int iErrorCode = ((NetworkAuthenticationException)e).getErrorCode();

                    if(iErrorCode == 37) {

                        mv.addObject("j_errormsg", MessageUtil.getMessage("d_KerTimeMismatch"));

                        return mv;

                    } else if(iErrorCode == 6) {

                        mv.addObject("j_errormsg", MessageUtil.getMessage("d_InvalidUserName"));

                        return mv;

                    } else if(iErrorCode == 23) {

                        mv.addObject("j_errormsg", MessageUtil.getMessage("d_PwdExpired"));

                        return mv;

                    } else {

                        mv.addObject("j_errormsg", MessageUtil.getMessage("d_CommonLoginFailed"));

                        return mv;
                    }
                } else if(e instanceof ConnectionFailException) {

                    String errorMessage = ((ConnectionFailException)e).getErrorMessage();

                    if("SERVER_CONNECTION".equals(errorMessage)) {

                        mv.addObject("j_errormsg", MessageUtil.getMessage("d_ServerConnectionFail"));

                        return mv;

                    } else if("SEARCHMODE_CONNECTION".equals(errorMessage)) {

                        mv.addObject("j_errormsg", MessageUtil.getMessage("d_SearchModeConnectionFail"));

                        return mv;

                    } else {

                        mv.addObject("j_errormsg", MessageUtil.getMessage("d_CommonLoginFailed"));

                        return mv;
                    }
                } else {

                    mv.addObject("j_errormsg", MessageUtil.getMessage("d_CommonLoginFailed"));

                    return mv;
                }
            }
        } else {
            mv.addObject("j_loginscreentype", CustomLoginUtil.getLoginScreenType());
            mv.addObject("j_errormsg", MessageUtil.getMessage("d_ChangeTabInfoNoti"));

            return mv;
        }
    }


    /**
     * Password Change 화면으로 이동한다.
     *
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    @RequestMapping(value = "/moveToPasswordChange.xoa")
    public ModelAndView moveToPasswordChange(HttpServletRequest request, HttpServletResponse response) throws Exception {

        // Opens the password form from request parameters, as customCardLoginAuthForAjax directs.
        // Only the five fields below are forwarded, and j_pincode and j_passcode are not among
        // them.
        Logging.printv(30000, "-------------------------------------------------------------");
        Logging.printv(30000, "---------- CustomLoginController.moveToPasswordChange() START!!");
        Logging.printv(30000, "-------------------------------------------------------------");

        // get parameters
        String strCardNo = request.getParameter("j_cardno");
        String strAuthLoginScreenType = request.getParameter("j_authloginscreentype");
        String strLoginScreenType = request.getParameter("j_loginscreentype");
        String strUserID = request.getParameter("j_userid");
        String strErrorMsg = request.getParameter("j_errormsg");

        ModelAndView mv = new ModelAndView("passwordChange");

        mv.addObject("j_cardno", strCardNo);
        mv.addObject("j_authloginscreentype", strAuthLoginScreenType);
        mv.addObject("j_loginscreentype", strLoginScreenType);
        mv.addObject("j_userid", strUserID);
        mv.addObject("j_errormsg", strErrorMsg);

        return mv;
    }


    /**
     * Password Change 처리를 한다. Password를 변경하기 전에 인증을 처리한다.
     *
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    @RequestMapping(value = "/passwordChange.xoa")
    public ModelAndView passwordChange(HttpServletRequest request, HttpServletResponse response) throws Exception {

        // Authenticates with a newly typed password and writes it to every mapping row of that
        // user. It optionally stores a passcode for the login key, then signs the user in.
        Logging.printv(30000, "-------------------------------------------------------------");
        Logging.printv(30000, "---------- CustomLoginController.passwordChange() START!!");
        Logging.printv(30000, "-------------------------------------------------------------");

        // get parameters
        String strCardNo = request.getParameter("j_cardno");
        String strPinCode = request.getParameter("j_pincode");
        String strPassCode = request.getParameter("j_passcode");
        String strPassword = request.getParameter("j_password");
        String strAuthLoginScreenType = request.getParameter("j_authloginscreentype");
        String strLoginScreenType = request.getParameter("j_loginscreentype");

        Logging.printv(30000, "-----> [passwordChange] strCardNo : "+strCardNo);
        Logging.printv(30000, "-----> [passwordChange] strPinCode : "+strPinCode);

        // AES Decript
        strCardNo = AESUtil.decrypt(strCardNo);
        strPinCode = AESUtil.decrypt(strPinCode);
        strPassCode = AESUtil.decrypt(strPassCode);
        strPassword = AESUtil.decrypt(strPassword);

        Logging.printv(30000, "-----> [passwordChange] strPassCode(length) : "+(strPassCode == null ? "0" : strPassCode.length()));
        Logging.printv(30000, "-----> [passwordChange] strPassword(length) : "+(strPassword == null ? "0" : strPassword.length()));
        Logging.printv(30000, "-----> [passwordChange] strAuthLoginScreenType : "+strAuthLoginScreenType);
        Logging.printv(30000, "-----> [passwordChange] strLoginScreenType : "+strLoginScreenType);

        ModelAndView mv = new ModelAndView("login");
        // Failures before and during authentication return to login on the ID/password tab,
        // whatever screen the user came from.
        mv.addObject("j_loginscreentype", LoginScreenType.IDPW.toString());

        String strProviderName = LoginInfo.getProviderName();
        Logging.printv(30000, "-----> [passwordChange] provider name : "+strProviderName);

        LoginScreenType loginScreenType = null;
        String strAuthKey = "";
        String errorMsg = "";
        // A CARD screen looks up by card number; anything else by PIN. The not-registered message
        // is chosen here so the null-mapping check below can use it directly.
        if(LoginScreenType.CARD.toString().equals(strLoginScreenType)) {
            loginScreenType = LoginScreenType.CARD;
            strAuthKey = strCardNo;
            errorMsg = MessageUtil.getMessage("d_NotRegisterCardNoti");
        } else {
            loginScreenType = LoginScreenType.PIN;
            strAuthKey = strPinCode;
            errorMsg = MessageUtil.getMessage("d_NotRegisterPinNoti");
        }

        // User 확인
        String[] userInfo = this.customLoginManager.getSecuThruDBInfo(loginScreenType, strAuthKey);

        // User 확인에서 오류나면 SecuThruDB Table에 데이터가 등록되지 않은 상태이다. 따라서 여기서 error 처리해야 한다.
        if(userInfo == null) {

            mv.addObject("j_errormsg", errorMsg);

            return mv;
        }

        // AES Encript
        String strEncCardNo = AESUtil.encrypt(strCardNo);
        String strEncPinCode = AESUtil.encrypt(strPinCode);
        String strEncPassCode = AESUtil.encrypt(strPassCode);
        // The values are re-encrypted so each error form below can be resubmitted with the same
        // fields.
        String strEncUserID = AESUtil.encrypt(userInfo[1]);

        // Password 인증
        try {
            // The typed password replaces the stored one in the authentication call, so the
            // provider must accept the new password before anything is written.
            Authentication authResult = this.customLoginManager.procLoginAuth(strProviderName, strAuthLoginScreenType, userInfo[0], userInfo[1], strPassword, userInfo[4]);
            if(authResult != null && authResult.isAuthenticated()) {
                // Password를 변경한다. User ID가 같은 모든 Data를 변경한다.
                List<SecuThruRow> secuThruDBUserList = this.customLoginManager.getSecuThruDBInfoList(loginScreenType, userInfo[1]);
                // The password is written row by row for every mapping with the same user ID and
                // the counts are summed; two cards mapped to "user1" that each update one row give
                // 2. No rows, or a null list, leave 0 and the error form.
                int iCnt = 0;

                if(secuThruDBUserList != null && secuThruDBUserList.size() > 0) {
                    Logging.printv(30000, "-----> [passwordChange] secuThruDBUserList size : "+secuThruDBUserList.size());
                    for(SecuThruRow row: secuThruDBUserList) {
                        String strRowKey = row.getKEY();
                        Logging.printv(30000, "-----> [passwordChange] strRowKey : "+strRowKey);

                        // Each row is addressed by its own key, so all card or PIN entries of the
                        // user get the new password, not only the one used to sign in.
                        iCnt += this.customLoginManager.updatePassword(loginScreenType, strPassword, strRowKey);
                    }
                }

                // Password Update 오류처리
                if(iCnt == 0) {

                    ModelAndView mv1 = new ModelAndView("passwordChange");

                    mv1.addObject("j_cardno", strEncCardNo);
                    mv1.addObject("j_pincode", strEncPinCode);
                    mv1.addObject("j_passcode", strEncPassCode);
                    mv1.addObject("j_authloginscreentype", strAuthLoginScreenType);
                    mv1.addObject("j_loginscreentype", strLoginScreenType);
                    mv1.addObject("j_userid", strEncUserID);
                    mv1.addObject("j_errormsg", MessageUtil.getMessage("d_PasswordChangeError"));

                    return mv1;
                }

                // Pass Code가 입력되었으면 함께 등록한다.
                if(!StringUtils.isBlank(strPassCode)) {

                    // Pass Code를 UPDATE 한다.
                    if(LoginScreenType.CARD.toString().equals(strLoginScreenType)) {
                        // The passcode is written only for the key used on this screen, unlike the
                        // password, and the result replaces the earlier count.
                        iCnt = this.customLoginManager.updatePasscode(LoginScreenType.CARD, strPassCode, strCardNo);
                    } else {
                        iCnt = this.customLoginManager.updatePasscode(LoginScreenType.PIN, strPassCode, strPinCode);
                    }

                    // Pass Code Update 오류처리
                    if(iCnt == 0) {

                        ModelAndView mv1 = new ModelAndView("passwordChange");

                        mv1.addObject("j_cardno", strEncCardNo);
                        mv1.addObject("j_pincode", strEncPinCode);
                        mv1.addObject("j_passcode", strEncPassCode);
                        mv1.addObject("j_authloginscreentype", strAuthLoginScreenType);
                        mv1.addObject("j_loginscreentype", strLoginScreenType);
                        mv1.addObject("j_userid", strEncUserID);
                        mv1.addObject("j_errormsg", MessageUtil.getMessage("d_PasswordChangeError"));

                        return mv1;
                    }
                }

                // 정상처리하면 Login Success
                return this.procLoginSuccess(request, response, strProviderName, userInfo[0], userInfo[1], authResult, loginScreenType, strAuthKey);
            }

            // An authentication result that is not authenticated returns the generic failure on
            // the ID/password tab.
            mv.addObject("j_errormsg", MessageUtil.getMessage("d_CommonLoginFailed"));

            return mv;
        } catch (Exception e) {
            Logging.printv(40000, "-----> [passwordChange] Exception occurred.");
            e.printStackTrace();

            if(e instanceof LockedException) {

                String strMsg = userInfo[1]+" "+MessageUtil.getMessage("d_LockAuth")+" 3 "+MessageUtil.getMessage("d_MinAuth2");

                mv.addObject("j_errormsg", strMsg);

                return mv;

            } else if(e instanceof NotSupportedProviderException) {

                mv.addObject("j_errormsg", MessageUtil.getMessage("d_CommonLoginFailed"));

                return mv;

            } else if(e instanceof ProviderNotFoundException) {

                mv.addObject("j_errormsg", MessageUtil.getMessage("d_InvalidDomain"));

                return mv;

            } else if(e instanceof BadCredentialsException || e instanceof NotMatchPasswordException) {

                // A rejected new password reopens the same form with every field, so the user can
                // type another password.
                ModelAndView mvPW = new ModelAndView("passwordChange");

                mvPW.addObject("j_cardno", strEncCardNo);
                mvPW.addObject("j_pincode", strEncPinCode);
                mvPW.addObject("j_passcode", strEncPassCode);
                mvPW.addObject("j_authloginscreentype", strAuthLoginScreenType);
                mvPW.addObject("j_loginscreentype", strLoginScreenType);
                mvPW.addObject("j_userid", strEncUserID);
                mvPW.addObject("j_errormsg", MessageUtil.getMessage("d_NeedPasswordNoti"));
                return mvPW;
            } else {

                mv.addObject("j_errormsg", MessageUtil.getMessage("d_CommonLoginFailed"));

                return mv;
            }
        }
    }


    /**
     * Login 성공 후 처리
     * @param request
     * @param response
     * @param strProviderName
     * @param strDomain
     * @param strUserID
     * @param authResult
     * @param loginScreenType
     * @param strAuthKey
     * @return
     * @throws Exception
     */
    private ModelAndView procLoginSuccess(HttpServletRequest request, HttpServletResponse response,
            String strProviderName, String strDomain, String strUserID, Authentication authResult, LoginScreenType loginScreenType, String strAuthKey) throws Exception {

        // Finishes every successful login. It builds the principal string, stores it in the
        // session, binds it with e-mail and authorities to the device session, and updates the
        // key's last-accessed time. It then returns a redirect, or null after a device widget
        // redirect.
        Logging.printv(30000, "-------------------------------------------------------------");
        Logging.printv(30000, "---------- CustomLoginController.procLoginSuccess() START!!");
        Logging.printv(30000, "-------------------------------------------------------------");

        // device ip
        String webDeviceIp = request.getRemoteAddr();
        Logging.printv(30000, "-----> [procLoginSuccess] XOAWeb Device IP : "+webDeviceIp);

        String strPrincipal = null;

        // LDAP 인증의 경우 Principal 데이터를 그대로 사용한다.
        if("SLDAP".equals(strProviderName) && "SLDAP".equals(strDomain)) {
            strPrincipal = (String)authResult.getPrincipal();
        } else {
            strPrincipal = strDomain+"\\"+strUserID;
        }

        // The e-mail from the details property "EmailAddress" and the authority list both come
        // from the authentication result and go to setDeviceCredentials with the principal.
        String strEmail = CustomLoginUtil.getPropertyOfDetails(authResult, "EmailAddress");

        List<SimpleAuthority> listSimpleAuthority = CustomLoginUtil.getSimpleAuthList(authResult);

        // UserID를 Session에 저장한다.
        request.getSession().setAttribute("userID", strPrincipal);

        // setDeviceCredentials
        Logging.printv(30000, "-----> 6 START!!");
        DeviceSession uiSession = DeviceSessionMgr.getDeviceSession(request, response, true);
        Logging.printv(30000, "-----> 6 END!!");
        Logging.printv(30000, "-----> 7 START!!");
        // After the credentials are set, the last-accessed time is updated only for non-IDPW
        // logins with a non-blank key. An ID/password login passes IDPW and null, so it is
        // skipped.
        this.customLoginManager.setDeviceCredentials(uiSession, strPrincipal, strEmail, listSimpleAuthority);
        Logging.printv(30000, "-----> 7 END!!");

        // ID/PW 인증의 경우에는 Last Accessed Time 업데이트 하지 않는다.
        if(loginScreenType != LoginScreenType.IDPW && !StringUtils.isBlank(strAuthKey)) {

            // Last Accessed Time 을 Update 한다.
            this.customLoginManager.updateLastAccessedTime(loginScreenType, strAuthKey);
        }

        // get auth mode
        AuthMode authMode = this.customLoginManager.getAuthMode(uiSession, webDeviceIp);
        // The auth mode read after the credentials were set decides between a widget redirect and
        // an HTTP redirect.
        RedirectView rv = null;

        // check whether auth mode is AM_DEVICE or not : if not, don't need returning to jobListByUser.xoa page
        if(authMode.equals(AuthMode.AM_DEVICE)) {

            // In device mode only the exact value "/securerelease/jobMainController.xoa" leads to
            // the job list; any other value, null included, goes to the home portal through a
            // widget. Even then the redirect target is the fixed job list path, not the configured
            // page.
            String initialPageAfterLogin = LoginInfo.getInitialPageAfterLogin();

            // 로그인 후 초기 화면이 Job Main 화면이 아니면 Home Portal 로 이동한다.
            if(!"/securerelease/jobMainController.xoa".equals(initialPageAfterLogin)) {
                String url = "APP://HOME";

                Logging.printv(30000, "-----> [procLoginSuccess] url : "+url);

                // redirect home portal
                this.redirectWidget(uiSession, url);

                // A null return tells callers the device was already redirected;
                // customCardLoginAuthForAjax reads null as success.
                return null;
            }

            rv = new RedirectView("/secuthruxoaweb/jobListByUser.xoa");
            Logging.printv(30000, "-----> [procLoginSuccess] redirect page : "+initialPageAfterLogin);
        } else {
            // Outside device mode the job list is the target regardless of the configured initial
            // page.
            rv = new RedirectView("/secuthruxoaweb/jobListByUser.xoa");
            Logging.printv(30000, "-----> [procLoginSuccess] redirect page : /secuthruxoaweb/jobListByUser.xoa");
        }

        ModelAndView mv = new ModelAndView(rv);

        Logging.printv(30000, "-------------------------------------------------------------");
        Logging.printv(30000, "---------- CustomLoginController.procLoginSuccess() END!!");
        Logging.printv(30000, "-------------------------------------------------------------");

        return mv;
    }


    /**
     * 로그아웃 처리
     * @param request
     * @param response
     * @return
     */
    @RequestMapping(value = "/customLogOut.xoa")
    public ModelAndView customLogOut(HttpServletRequest request, HttpServletResponse response) {

        // Logs the user out. In device mode every principal of the device session is logged out;
        // the HTTP session is then invalidated, and unless a non-default provider is in use in
        // device mode, the result redirects to the home portal.
        Logging.printv(30000, "-------------------------------------------------------------");
        Logging.printv(30000, "---------- CustomLoginController.customLogOut() START!!");
        Logging.printv(30000, "-------------------------------------------------------------");

        // device ip
        String webDeviceIp = request.getRemoteAddr();
        Logging.printv(30000, "-----> [customLogOut] XOAWeb Device IP : "+webDeviceIp);

        // Declared before the try so the code after finally can read them. If the session or auth
        // mode lookup throws, authMode stays null, the device-mode test below is false, and the
        // home-portal redirect still happens.
        DeviceSession uiSession = null;
        AuthMode authMode = null;
        String strWebProviderName = "";

        try {
            Logging.printv(30000, "-----> 6 START!!");
            uiSession = DeviceSessionMgr.getDeviceSession(request, response, true);
            Logging.printv(30000, "-----> 6 END!!");

            // get auth mode
            authMode = this.customLoginManager.getAuthMode(uiSession, webDeviceIp);

            // XRA Session을 로그아웃 처리한다.
            if(AuthMode.AM_DEVICE.equals(authMode)) {
                // A false result is turned into an exception to skip the provider lookup, leaving
                // strWebProviderName as "".
                boolean bLogout = this.customLoginManager.procLogOut(uiSession, this.customLoginManager.getPrincipalIDAll(uiSession));
                if(!bLogout) throw(new Exception("procLogOut() failed."));
            }

            // get provider name for web login
            strWebProviderName = this.customLoginManager.getProviderName(uiSession, webDeviceIp);
        } catch (Exception e) {
            // Errors are logged and swallowed. The finally invalidates the HTTP session on every
            // path, dropping userID, cardRegPageYN and any stored registration fields.
            Logging.printv(40000, "-----> [customLogOut] Exception occurred.");
            e.printStackTrace();
        } finally {
            // Session을 초기화 한다.
            request.getSession().invalidate();
        }

        Logging.printv(30000, "-------------------------------------------------------------");
        Logging.printv(30000, "---------- CustomLoginController.customLogOut() END!!");
        Logging.printv(30000, "-------------------------------------------------------------");

        // 기본 provider가 아니면 이동하지 않는다.
        if(AuthMode.AM_DEVICE.equals(authMode) && !CustomLoginUtil.isDefaultProvider(strWebProviderName)) {
            // A null return leaves navigation to the device when it is in device mode with a
            // non-default web provider.
            return null;
        }

        // home portal 로 이동한다.
        RedirectView rv = new RedirectView("/secuthruxoaweb/moveToHomePortal.xoa");

        // cardLoginHidden returns this same result when it finds a user already signed in.
        return new ModelAndView(rv);
    }


    /**
     * Local User 기능 활성화시 peer device에 동종 로그인타입의 인증정보가 있을 경우 해당 인증정보를 조회한다.
     *
     * @param request
     * @param response
     * @throws Exception
     */
    @RequestMapping(value = "/getUserMappingInfoOfPeerDeviceAjax.xoa")
    public void getUserMappingInfoOfPeerDeviceAjax(HttpServletRequest request, HttpServletResponse response) throws Exception {

        // Fetches a card's mapping from a peer device for Ajax. On success the JSON holds every
        // field customCardLoginAuth reads plus the copy flag, and on failure it holds a message
        // chosen from the status code.
        Logging.printv(30000, "-------------------------------------------------------------");
        Logging.printv(30000, "---------- CustomLoginController.getUserMappingInfoOfPeerDeviceAjax() START!!");
        Logging.printv(30000, "-------------------------------------------------------------");

        // device ip
        String webDeviceIp = request.getRemoteAddr();
        Logging.printv(30000, "-----> [getUserMappingInfoOfPeerDeviceAjax] XOAWeb Device IP : "+webDeviceIp);

        // get parameters
        String strCardNo = request.getParameter("j_cardno");
        // The card number arrives encrypted, while the two screen-type values are plain and go
        // back unchanged in the reply.
        String strAuthLoginScreenType = request.getParameter("j_authloginscreentype");
        String strLoginScreenType = request.getParameter("j_loginscreentype");

        Logging.printv(30000, "-----> [getUserMappingInfoOfPeerDeviceAjax] strCardNo : "+strCardNo);

        // AES Decript
        strCardNo = AESUtil.decrypt(strCardNo);

        SecuThruRowInfo secuThruRowInfo = null;
        // Any exception is logged and leaves the result null, which produces the
        // d_ErrorRetrieveUserPeer message.
        try {
            secuThruRowInfo = customLoginManager.getUserMappingInfoOfPeerDevice(webDeviceIp, strLoginScreenType, strCardNo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<String, Object>();

        if(secuThruRowInfo == null) {
            map.put("j_errormsg", MessageUtil.getMessage("d_ErrorRetrieveUserPeer"));
        } else {
            String strReturnCode = secuThruRowInfo.getCode();
            Logging.printv(30000, "-----> [getUserMappingInfoOfPeerDeviceAjax] strReturnCode : "+strReturnCode);

            // Status codes are compared as strings against CommonCode values; a code matching none
            // of them gets the generic retrieve error.
            if(CommonCode.STATUS_SUCCESS.toString().equals(strReturnCode)) {
                // The reply points at customCardLoginAuthForAjax and re-encrypts the card, user
                // ID, password and passcode. j_mappinginfocopyflag is "true", so a successful
                // login there copies this mapping locally. j_errormsg is an empty string, not
                // absent.
                map.put("j_redirectpage", "/secuthruxoaweb/customCardLoginAuthForAjax.xoa");

                map.put("j_cardno", AESUtil.encrypt(strCardNo));
                map.put("j_domain", secuThruRowInfo.getDOMAIN());
                map.put("j_userid", AESUtil.encrypt(secuThruRowInfo.getUSER_ID()));
                map.put("j_password", AESUtil.encrypt(secuThruRowInfo.getUSER_PWD()));
                map.put("j_passcode", AESUtil.encrypt(secuThruRowInfo.getPASSCODE()));
                map.put("j_permission", secuThruRowInfo.getPERMISSION());
                map.put("j_authloginscreentype", strAuthLoginScreenType);
                map.put("j_loginscreentype", strLoginScreenType);
                map.put("j_mappinginfocopyflag", Boolean.TRUE.toString());

                map.put("j_errormsg", "");
            } else if(CommonCode.STATUS_NOPEERDEVICE.toString().equals(strReturnCode)) {
                map.put("j_errormsg", MessageUtil.getMessage("d_NotRegisterDevice"));
            } else if(CommonCode.STATUS_NOTREGISTEREDKEY.toString().equals(strReturnCode)) {
                map.put("j_errormsg", MessageUtil.getMessage("d_NotRegisterKeyPeer"));
            } else if(CommonCode.STATUS_NOTMATCHUSER.toString().equals(strReturnCode)) {
                map.put("j_errormsg", MessageUtil.getMessage("d_NotMatchUserPeer"));
            } else {
                map.put("j_errormsg", MessageUtil.getMessage("d_ErrorRetrieveUserPeer"));
            }
        }
        System.out.println(" -----> [getUserMappingInfoOfPeerDeviceAjax] map : "+map.toString());

        // JSON 응답
        JsonUtil.jsonData(response, gson.toJson(map));

        Logging.printv(30000, "-------------------------------------------------------------");
        Logging.printv(30000, "---------- CustomLoginController.getUserMappingInfoOfPeerDeviceAjax() END!!");
        Logging.printv(30000, "-------------------------------------------------------------");
    }

    /**
     * 각 URL로 Redirect 시킨다.
     *
     * @param uiSession DeviceSession
     * @param url URL
     */
    public void redirectWidget(DeviceSession uiSession, String url) {

        // Points the device UI at a URL by creating or updating one enabled redirect widget in the
        // device session's widget set. Any failure is turned into an unchecked exception.
        Logging.printv(10000, "-------------------------------------------------------------");
        Logging.printv(10000, "---------- CustomLoginController.redirectWidget() START!!");
        Logging.printv(10000, "-------------------------------------------------------------");

        try {
            LocalizedUrl localizedUrl = new LocalizedUrl();
            localizedUrl.url = url;

            // The widget API handle comes from the device session passed in, so the redirect
            // applies to that device session's UI.
            IWidgets widgets = uiSession.getXraSession().getWs().v1().device().localUiDev().widgets();
            RedirectWidget redirectWidget = new RedirectWidget();
            redirectWidget.redirectUrl = localizedUrl;

            Widget widget = null;
            // The fixed ID is this class's canonical name followed by
            // "_HomePortal_RedirectWidget", so repeated calls target one widget instead of adding
            // new ones.
            String widgetId = CustomLoginController.class.getCanonicalName()+"_HomePortal_RedirectWidget";

            GetWidgetsParams getWidgetsParams = new GetWidgetsParams();
            getWidgetsParams.selectWidgetId = widgetId;

            Widgets searchWidgets = widgets.get(getWidgetsParams, Integer.MAX_VALUE, 1, null);

            Logging.printv(30000, "-----> [redirectWidget] searchWidgets.responseCount : "+searchWidgets.responseCount);
            // No widget with that ID gives a new enabled widget. Otherwise the first returned ID
            // is updated with the new URL and re-enabled.
            if(searchWidgets.responseCount.intValue() == 0) {
                CreateWidgetParams parameters = new CreateWidgetParams();
                parameters.details = redirectWidget;
                parameters.enabled = Boolean.TRUE;
                parameters.widgetId = widgetId;

                Logging.printv(10000, "-----> [redirectWidget] create the redirectWidget!! url : "+url);
                widget = widgets.create(parameters, null);
            } else {
                UpdateWidgetParams updateWidgetParams = new UpdateWidgetParams();
                updateWidgetParams.details = redirectWidget;
                updateWidgetParams.enabled = Boolean.TRUE;

                Logging.printv(10000, "-----> [redirectWidget] update the redirectWidget!! url : "+url);
                widget = widgets.widget(searchWidgets.getWidgetIds().get(0)).update(updateWidgetParams, null);
            }

            // A null widget from create or update is treated as a failure and goes through the
            // same wrapping below.
            if(widget == null) throw(new Exception("Widget is null."));
        } catch (RequestException e) {
            // Request errors and all other exceptions become IllegalStateException, so
            // moveToHomePortal and procLoginSuccess fail instead of continuing as if the redirect
            // had worked.
            e.printStackTrace();
            throw new IllegalStateException(e);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }

        Logging.printv(10000, "-------------------------------------------------------------");
        Logging.printv(10000, "---------- CustomLoginController.redirectWidget() END!!");
        Logging.printv(10000, "-------------------------------------------------------------");
    }
}
