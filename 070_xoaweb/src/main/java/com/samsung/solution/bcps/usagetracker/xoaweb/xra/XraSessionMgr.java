/*
 * Builds a client session for an XRA server from the connection and credential values in an
 * XraClientInfo, through one static factory method. createSession validates its argument and
 * defaults the signing mode. It then passes host, port, SSL flag, signing mode, client key, secret
 * and UI-session flag to a JerseySessionOptions builder, logs the settings, and hands the options
 * to JerseySession.create. The class holds only static constants, so each call works solely from
 * the XraClientInfo it is given.
 */
package com.samsung.solution.bcps.usagetracker.xoaweb.xra;

import java.security.InvalidParameterException;

import net.obsalio.ce.logging.Logging;
import net.obsalio.xra.javaclient.XraSession;
import net.obsalio.xra.javaclient.jersey.JerseySession;
import net.obsalio.xra.javaclient.jersey.JerseySessionOptions;

public final class XraSessionMgr {

    private static final Integer DEFAULT_CONNECT_TIMEOUT = 60000;
    private static final Integer DEFAULT_READ_TIMEOUT = 180000;

    /**
     * Private, so the class is never instantiated and is used only through its static method.
     */
    private XraSessionMgr() {
       
    }

    /**
     * A null XraClientInfo is rejected with InvalidParameterException before any getter is called.
     * The returned session is whatever JerseySession.create produces from the assembled options.
     */
    public static XraSession createSession(XraClientInfo xraClientInfo) {
        Logging.printv(10000, "[UT-Web]-----------------------------------------------------------");
        Logging.printv(10000, "[UT-Web]-------- XraSessionMgr.createSession() START!!");
        Logging.printv(10000, "[UT-Web]-----------------------------------------------------------");

        if (xraClientInfo == null) {
            throw new InvalidParameterException("xraSessionInfo can not be null");
        }

        // A missing signing mode falls back to SIGN_AS_IF_UNSECURE. Every other value, including a
        // null host or credential, goes to the builder unchanged.
        XraSession.SigningMode signingMode = xraClientInfo.getSigningMode();
        if (signingMode == null) {
            signingMode = XraSession.SigningMode.SIGN_AS_IF_UNSECURE;
        }
        JerseySessionOptions jso = new JerseySessionOptions.Builder()
                .sessionHost(xraClientInfo.getHost())
                .sessionPort(xraClientInfo.getPort())
                .sessionUseSsl(xraClientInfo.isUseSsl())
                .signingMode(signingMode)
                .clientToken(xraClientInfo.getClientKey())
                .clientSecret(xraClientInfo.getClientSecret())
                .useUiSession(xraClientInfo.isUiSession())
                .build();
        
        // These lines read values back from xraClientInfo and the local signingMode rather than
        // from jso, so the logged signing mode is the defaulted one.
        Logging.printv(10000, "[UT-Web]--- JerseySessionOptions");
        Logging.printv(10000, "%s", "[UT-Web]--- JerseySessionOptions.sessionHost() : " + xraClientInfo.getHost());
        Logging.printv(10000, "%s", "[UT-Web]--- JerseySessionOptions.sessionPort() : " + xraClientInfo.getPort());
        Logging.printv(10000, "%s", "[UT-Web]--- JerseySessionOptions.sessionUseSsl() : " + xraClientInfo.isUseSsl());
        Logging.printv(10000, "%s", "[UT-Web]--- JerseySessionOptions.signingMode() : " + signingMode);
        Logging.printv(10000, "%s", "[UT-Web]--- JerseySessionOptions.clientToken() : " + xraClientInfo.getClientKey());
        // the secret itself is never written to the log
        Logging.printv(10000, "%s", "[UT-Web]--- JerseySessionOptions.clientSecret() : "
                + (xraClientInfo.getClientSecret() == null ? "null" : "****"));
        Logging.printv(10000, "%s", "[UT-Web]--- JerseySessionOptions.useUiSession() : " + xraClientInfo.isUiSession());
        Logging.printv(10000, "[UT-Web]-----------------------------------------------------------");
        Logging.printv(10000, "[UT-Web]-------- XraSessionMgr.createSession() END!!");
        Logging.printv(10000, "[UT-Web]-----------------------------------------------------------");
        
        // The END marker is logged before this call, so a failure inside JerseySession.create
        // surfaces after the END line has already appeared.
        return JerseySession.create(jso);
    }

}
