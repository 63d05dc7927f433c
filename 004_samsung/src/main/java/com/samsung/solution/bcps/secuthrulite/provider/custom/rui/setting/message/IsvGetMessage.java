/*
 * Looks up localized message text for a key through a static MessageSourceAccessor that all
 * instances share. The accessor is set by whichever instance receives setMessageSourceAccessor.
 * The language comes from the SWS_LANGUAGE session attribute, or else from the first two
 * characters of the request locale; for example, "fr_FR" gives "fr". A key with no entry returns
 * itself, because it is also passed as the default message. If the first lookup returns the key
 * unchanged, the lookup is retried in English.
 */
package com.samsung.solution.bcps.secuthrulite.provider.custom.rui.setting.message;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.context.NoSuchMessageException;
import org.springframework.context.support.MessageSourceAccessor;
import org.springframework.stereotype.Controller;

@Controller
public class IsvGetMessage {
    private static MessageSourceAccessor msAccIsv = null;
    private static IsvGetMessage isvGetMessage;

    public static IsvGetMessage getIsvGetMessage() {
        return isvGetMessage;
    }

    public static void setIsvGetMessage(IsvGetMessage isvGetMessage) {
        IsvGetMessage.isvGetMessage = isvGetMessage;
    }

    public void setMessageSourceAccessor(MessageSourceAccessor ma) throws NoSuchMessageException {
        msAccIsv = ma;
    }

    public static String getISVMessage(HttpServletRequest request, String key) {

        HttpSession se = request.getSession();
        String localeLanguage = "";

        if (se != null) {
            if (se.getAttribute("SWS_LANGUAGE") != null) {
                localeLanguage = se.getAttribute("SWS_LANGUAGE").toString();
            } else {
                localeLanguage = request.getLocale().toString().substring(0, 2);
            }
        } else {
            localeLanguage = request.getLocale().toString().substring(0, 2);
        }

        String result = "";
        Locale ruiLocale = null;
        ruiLocale = new Locale(localeLanguage);

        // A null key yields an empty string, but only after the language has already been
        // resolved.
        if (key == null)
            return "";

        try {
            result = msAccIsv.getMessage(key, key, ruiLocale);
            // An entry whose text equals its own key also triggers the English retry.
            if (key.equals(result)) {
                ruiLocale = new Locale("en");
                result = msAccIsv.getMessage(key, key, ruiLocale);
            }

        } catch (NoSuchMessageException ne) {
            return key;
        }
        return result;
    }

}
