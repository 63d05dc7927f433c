package com.samsung.solution.bcps.secuthrulite.provider.custom.aa.provider;

import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruAaUserDetails;
import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruAaUserDetails.LoginType;
import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruAuthenticationException;
import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruWOWPolicy;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService;
import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonUtil;
import com.samsung.solution.bcps.secuthrulite.provider.custom.aa.agent.SecuThruAgentCore;
import com.samsung.solution.bcps.secuthrulite.provider.custom.aa.agent.SecuThruCachedUserManager;
import com.springsource.json.writer.JSONObject;

import java.util.Calendar;

import net.obsalio.aa.AaAuthenticationProvider;
import net.obsalio.aa.AaUserDetails;
import net.obsalio.ce.logging.Logging;

import org.springframework.security.Authentication;
import org.springframework.security.AuthenticationException;
import org.springframework.security.BadCredentialsException;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;

/**
 * The SCARD domain's login: the user's card, PIN or ID/password (and the passcode steps of the two-factor
 * login) is sent to the SecuThru server by SecuThruAgentCore; a "Pass" answer gives a token for
 * "SCARD\\" + the session user's ID with the authorities of the session's Authorization and the policy
 * in its details, and is kept by SecuThruCachedUserManager; a "Fail" answer is thrown with its Reason as
 * the error code, which the login screens act on. When the server cannot be reached (SYS_999) and the
 * offline authentication mode is 2 (cache), the user kept by the last login is used.
 */
public class SecuThruAaAuthenticationProvider implements AaAuthenticationProvider {

    private SecuThruAaProvider wowAaProvider;
    private SecuThruCachedUserManager secuThruCachedUserManager;

    public void setWowAaProvider(SecuThruAaProvider wowAaProvider) {
        this.wowAaProvider = wowAaProvider;
    }

    public void setSecuThruCachedUserManager(SecuThruCachedUserManager secuThruCachedUserManager) {
        this.secuThruCachedUserManager = secuThruCachedUserManager;
    }

    public Authentication authenticate(Authentication authentication) throws AuthenticationException {
        String userName = (String) authentication.getPrincipal();
        int separatorPosition = userName == null ? -1 : userName.indexOf("\\");
        if (separatorPosition <= 0 || !Define.DOMAIN_NAME.equals(userName.substring(0, separatorPosition))) {
            return null;
        }
        String uid = userName.substring(separatorPosition + 1);
        if (uid.length() == 0) {
            throw new BadCredentialsException("SCARD user is empty");
        }
        String password = (String) authentication.getCredentials();
        LoginType loginType = LoginType.IDPW;
        String newPassCode = null;
        if (authentication.getDetails() instanceof AaUserDetails) {
            AaUserDetails details = (AaUserDetails) authentication.getDetails();
            if (details.getProperty(SecuThruAaUserDetails.KEY_LOGIN_TYPE) instanceof String) {
                loginType = LoginType.valueOf((String) details.getProperty(SecuThruAaUserDetails.KEY_LOGIN_TYPE));
            }
            newPassCode = (String) details.getProperty(SecuThruAaUserDetails.KEY_NEW_PASSCODE);
        }
        Logging.printv(30000, "[authenticate] %s login of %s", new Object[] {loginType, CommonUtil.obfuscateEncrypt(uid)});
        if (loginType == LoginType.IDPW && (password == null || password.length() == 0)) {
            throw new BadCredentialsException("SCARD password is empty");
        }

        SecuThruAgentCore agent = wowAaProvider.getWowAgentCore();
        JSONObject returned;
        try {
            switch (loginType) {
            case CARD:
                returned = agent.loginCard(uid);
                break;
            case PIN:
                returned = agent.loginPIN(uid);
                break;
            case RECHECK:
                returned = agent.loginRecheck(uid, password);
                break;
            case PINRECHECK:
                returned = agent.loginRecheckPIN(uid, password);
                break;
            case CHANGEPC:
                returned = agent.loginChangePC(uid, password, newPassCode);
                break;
            case PINCHANGEPC:
                returned = agent.loginChangePINPC(uid, password, newPassCode);
                break;
            default:
                returned = agent.loginIDPW(uid, password);
            }
        } catch (SecuThruAuthenticationException e) {
            SecuThruMIBService secuThruMIBService = wowAaProvider.getSecuThruMIB();
            if ("SYS_999".equals(e.getErrorCode()) && secuThruMIBService != null
                    && secuThruMIBService.getOfflineAuthticationMode() == 2) {
                Authentication cached = secuThruCachedUserManager.getUserAuthentication(loginType.name(), uid, password);
                if (cached != null) {
                    Logging.printv(30000, "%s", new Object[] {"[authenticate] Cached user authentication success"});
                    return cached;
                }
                Logging.printv(40000, "%s", new Object[] {"[authenticate] Server not reached and no cached user"});
            }
            throw e;
        }
        if (returned == null || !returned.has("ReturnCode")) {
            throw new SecuThruAuthenticationException("server answered no result", "SYS_999");
        }
        if (!"Pass".equals(returned.getString("ReturnCode"))) {
            String reason = returned.has("Reason") ? returned.getString("Reason") : "SYS_999";
            Logging.printv(40000, "[authenticate] login refused: %s", new Object[] {reason});
            throw new SecuThruAuthenticationException("SecuThru login refused", reason);
        }
        if (loginType == LoginType.CHANGEPC || loginType == LoginType.PINCHANGEPC) {
            throw new SecuThruAuthenticationException("Passcode changed", "SYS_777");
        }

        JSONObject policy = returned.getJSONObject(SecuThruWOWPolicy.LV0_POLICY);
        JSONObject session = policy.getJSONObject(SecuThruWOWPolicy.LV1_SESSION_POLICY);
        JSONObject user = session.getJSONObject(SecuThruWOWPolicy.LV2_SESSION_USER);
        String userId = user.getString(SecuThruWOWPolicy.LV3_USER_ID);

        UsernamePasswordAuthenticationToken token = new UsernamePasswordAuthenticationToken(
                Define.DOMAIN_NAME + "\\" + userId, password, secuThruCachedUserManager.getUserAuthorities(session));
        SecuThruAaUserDetails details = new SecuThruAaUserDetails(userId);
        JSONObject exception = session.has(SecuThruWOWPolicy.LV2_SESSION_EXCPETION)
                ? session.getJSONObject(SecuThruWOWPolicy.LV2_SESSION_EXCPETION) : new JSONObject();
        details.putProperty(SecuThruAaUserDetails.KEY_EXCEPTION_COPY_STAMP,
                exception.has(SecuThruWOWPolicy.LV3_EXCEPTION_COPY_STAMP) && exception.getBoolean(SecuThruWOWPolicy.LV3_EXCEPTION_COPY_STAMP));
        details.putProperty(SecuThruAaUserDetails.KEY_EXCEPTION_COPY_WATERMARK,
                exception.has(SecuThruWOWPolicy.LV3_EXCEPTION_COPY_WATERMARK) && exception.getBoolean(SecuThruWOWPolicy.LV3_EXCEPTION_COPY_WATERMARK));
        details.putProperty(SecuThruAaUserDetails.KEY_EXCEPTION_COPY_FORMOVERLAY,
                exception.has(SecuThruWOWPolicy.LV3_EXCEPTION_COPY_FORMOVERLAY) && exception.getBoolean(SecuThruWOWPolicy.LV3_EXCEPTION_COPY_FORMOVERLAY));
        if (user.has(SecuThruWOWPolicy.LV3_USER_EMAIL)) {
            details.putProperty("EmailAddress", user.getString(SecuThruWOWPolicy.LV3_USER_EMAIL));
        }
        details.putProperty(SecuThruAaUserDetails.KEY_POLICY, policy.toString());
        details.putProperty(SecuThruAaUserDetails.KEY_LOGIN_TYPE, loginType.name());
        details.putProperty(SecuThruAaUserDetails.KEY_LOGIN_TIME, Long.valueOf(Calendar.getInstance().getTimeInMillis()));
        token.setDetails(details);

        agent.setOffline(false);
        agent.setCardId(loginType == LoginType.CARD ? uid : "");
        secuThruCachedUserManager.saveUserAuthentication(loginType.name(), uid, password, session);
        return token;
    }

    @SuppressWarnings("rawtypes")
    public boolean supports(Class authentication) {
        return UsernamePasswordAuthenticationToken.class.isAssignableFrom(authentication);
    }

    public Class<?> getProcessingAuthentication() {
        return UsernamePasswordAuthenticationToken.class;
    }

    public String[] getDomains() {
        return new String[] {Define.DOMAIN_NAME};
    }

    public String getName() {
        return Define.AUTHENTICATION_NAME;
    }
}
