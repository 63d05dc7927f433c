/*
 * Reads and writes the SMTP login name. On write it also rewrites the user part inside the row's
 * mailto URI so the field and the URI stay in step.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.SmtpServer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmtpServerLoginAdapter extends SmtpServerAbstractAdapter<String, String> {
	/**
	 * Matches a mailto URI that carries a username query parameter; group 2 is the current name,
	 * which must be non-empty, up to the next ampersand.
	 */
	private static Pattern cosmosPattern = Pattern
			.compile("^(mailto:.+&username=)([^&]+)(.*)$");
	/**
	 * Matches a plain mailto URI; group 2 is everything between mailto: and the first @.
	 */
	private static Pattern rfcPattern = Pattern
			.compile("^(mailto:)([^@]+)(@[^?]*\\??.*)$");


	public SmtpServerLoginAdapter() {
		super(IDeviceConfigurationParameters.SmtpServerLoginName,
				"loginName");
	}

	@Override
	public String getXoaValueField(SmtpServer smtpServer) {
		if (smtpServer != null) {
			return smtpServer.getLoginName();
		} else {
			return null;
		}
	}

	@Override
	public void setSopApiValueField(SmtpServer smtpServer, Object unithruValue) {
		if (unithruValue instanceof String) {
			String xoaValue = (String)unithruValue;
			if (smtpServer != null) {
				smtpServer.setLoginName(xoaValue);
				// A null result means the URI is missing or fits neither pattern; the URI is then
				// kept while the login name is still updated.
				String configuredUri = configureUserName(smtpServer.getUri(), xoaValue);
				if (configuredUri != null) {
					smtpServer.setUri(configuredUri);
				}
			}
		}
	}


	private static String configureUserName(String uri,
			String newUserName) {
		if (uri != null) {
			// The username-parameter form is tried first, so a URI that fits both patterns has
			// only its parameter changed. quoteReplacement keeps any $ or backslash in the new
			// name from being read as group references.
			Matcher matcher = cosmosPattern.matcher(uri);
			if (matcher.matches()) {
				return matcher.replaceFirst("$1" + Matcher.quoteReplacement(newUserName) + "$3");
			}
			matcher = rfcPattern.matcher(uri);
			if (matcher.matches()) {
				return matcher.replaceFirst("$1" + Matcher.quoteReplacement(newUserName) + "$3");
			}
		}
		return null;
	}
}
