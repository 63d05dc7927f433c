/*
 * Builds a Jersey-backed XraSession from the host, port, SSL flag, signing mode, client key,
 * secret and UI-session flag held in an XraClientInfo. The client port is compared with the
 * configured HTTP port: a match gets plain options, and any other port also gets an SSLContext set
 * on the builder. The options are logged before JerseySession.create opens the session, and any
 * exception along the way is printed and yields null instead of a session.
 */
package com.samsung.solution.bcps.secuthrulite.xoaweb.xra;

import com.samsung.solution.bcps.secuthrulite.xoaweb.util.AESUtil;
import com.samsung.solution.bcps.secuthrulite.xoaweb.util.ConfigUtil;

import java.security.InvalidParameterException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;

import net.obsalio.ce.logging.Logging;
import net.obsalio.xra.javaclient.XraSession;
import net.obsalio.xra.javaclient.jersey.JerseySession;
import net.obsalio.xra.javaclient.jersey.JerseySessionOptions;

public final class XraSessionMgr {
	private static final Integer DEFAULT_CONNECT_TIMEOUT = 60000; // 60 seconds
	private static final Integer DEFAULT_READ_TIMEOUT = 180000; // 3 minutes
	
	/**
	 * Private so the class is used only through its static method.
	 */
	private XraSessionMgr() {
	}
	
	/**
	 * Callers must check for null, because a session is returned only when building the options
	 * and JerseySession.create both finish without throwing.
	 */
	public static XraSession createSession(XraClientInfo xraClientInfo) {
		Logging.printv(10000, "-------------------------------------------------------------", new Object[0]);
		Logging.printv(10000, "---------- XraSessionMgr.createSession() START!!", new Object[0]);
		Logging.printv(10000, "-------------------------------------------------------------", new Object[0]);
		if (xraClientInfo == null) {
			throw new InvalidParameterException("xraSessionInfo can not be null");
		}
		XraSession.SigningMode signingMode = xraClientInfo.getSigningMode();
		// A missing signing mode falls back to SIGN_AS_IF_UNSECURE instead of reaching the builder
		// as null.
		if (signingMode == null) {
			signingMode = XraSession.SigningMode.SIGN_AS_IF_UNSECURE;
		}
		
		// Create XraSession
		try {
			final JerseySessionOptions jso;
			
			// A null port from getPort would throw NullPointerException here, which the generic
			// catch turns into a null return. For example, if both ports are 8080 the first branch
			// runs and no SSLContext is given to the builder.
			if (xraClientInfo.getPort().equals(ConfigUtil.getHttpPort())) {
				jso = new JerseySessionOptions.Builder().sessionHost(xraClientInfo.getHost())
						.sessionPort(xraClientInfo.getPort()).sessionUseSsl(xraClientInfo.isUseSsl())
						.signingMode(signingMode).clientToken(xraClientInfo.getClientKey())
						.clientSecret(xraClientInfo.getClientSecret()).useUiSession(xraClientInfo.isUiSession())
						.build();
			} else {
				// SSL Context
				SSLContext sc = SSLContext.getInstance("SSL");
				// Null key and trust managers make JSSE use its default ones; this context is then
				// passed through the sessionUseSsl(SSLContext) overload alongside the boolean
				// flag.
				sc.init(null, null, new SecureRandom());
				
				jso = new JerseySessionOptions.Builder().sessionHost(xraClientInfo.getHost())
						.sessionPort(xraClientInfo.getPort()).sessionUseSsl(xraClientInfo.isUseSsl())
						.signingMode(signingMode).sessionUseSsl(sc).clientToken(xraClientInfo.getClientKey())
						.clientSecret(xraClientInfo.getClientSecret()).useUiSession(xraClientInfo.isUiSession())
						.build();
			}
			
			Logging.printv(10000, "----- JerseySessionOptions", new Object[0]);
			Logging.printv(10000, "----- JerseySessionOptions.sessionHost() : " + xraClientInfo.getHost(), new Object[0]);
			Logging.printv(10000, "----- JerseySessionOptions.sessionPort() : " + xraClientInfo.getPort(), new Object[0]);
			Logging.printv(10000, "----- JerseySessionOptions.sessionUseSsl() : " + xraClientInfo.isUseSsl(), new Object[0]);
			Logging.printv(10000, "----- JerseySessionOptions.signingMode() : " + signingMode, new Object[0]);
			Logging.printv(10000, "----- JerseySessionOptions.clientToken() : " + AESUtil.encryptForLog(xraClientInfo.getClientKey()), new Object[0]);
			Logging.printv(10000, "----- JerseySessionOptions.clientSecret() : " + AESUtil.encryptForLog(xraClientInfo.getClientSecret()), new Object[0]);
			Logging.printv(10000, "----- JerseySessionOptions.useUiSession() : " + xraClientInfo.isUiSession(), new Object[0]); 
			Logging.printv(10000, "-------------------------------------------------------------", new Object[0]);
			Logging.printv(10000, "---------- XraSessionMgr.createSession() END!!", new Object[0]);
			Logging.printv(10000, "-------------------------------------------------------------", new Object[0]);
			
			// Logging runs before create, so the END markers appear even when create then throws.
			return JerseySession.create(jso);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Reached only after one of the catch blocks above has printed its stack trace.
		return null;
	}
}
