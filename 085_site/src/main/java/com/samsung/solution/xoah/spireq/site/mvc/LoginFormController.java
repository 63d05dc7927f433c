/*
 * Builds the model for the "login" view. A fixed error code is added only when an "error" request
 * parameter is present, whatever its value. A fixed server name and the language part of the
 * request locale, such as "en" for en_US, are always added.
 */
package com.samsung.solution.xoah.spireq.site.mvc;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractController;
import org.springframework.web.servlet.support.RequestContextUtils;

public class LoginFormController extends AbstractController {
    protected ModelAndView handleRequestInternal(HttpServletRequest request, HttpServletResponse response) throws Exception {
        ModelAndView mav = new ModelAndView("login");
        if (request.getParameter("error") != null) {
            mav.addObject("errorCode", "E0504U4011");
        }
        mav.addObject("serverName", "CounThru3 Site Manager");
        mav.addObject("locale", RequestContextUtils.getLocale(request).getLanguage());
        return mav;
    }
}
