/*
 * Reads and writes the SMTP login password. On write it also mirrors the password into a password
 * query parameter of the row's mailto URI.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.SmtpServer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmtpServerPasswordAdapter extends SmtpServerAbstractAdapter<String, String> {
	/**
	 * Group 2 is the current password, one or more characters up to the next ampersand. An empty
	 * password parameter does not match, so such a URI is kept as it was.
	 */
	private static Pattern cosmosPattern = Pattern
			.compile("^(mailto:.+&password=)([^&]+)(.*)$");

	public SmtpServerPasswordAdapter() {
		super(IDeviceConfigurationParameters.SmtpServerLoginPassword,
				"loginPassword");
	}

	@Override
	public String getXoaValueField(SmtpServer smtpServer) {
		if (smtpServer != null) {
			return smtpServer.getLoginPassword();
		} else {
			return null;
		}
	}

	@Override
	public void setSopApiValueField(SmtpServer smtpServer, Object unithruValue) {
		if (unithruValue instanceof String) {
			String xoaValue = (String)unithruValue;
			if (smtpServer != null) {
				smtpServer.setLoginPassword(xoaValue);
				// The password field is set even when the URI cannot be rewritten, so the two may
				// differ afterwards.
				String configuredUri = configurePassword(smtpServer.getUri(), xoaValue);
				if (configuredUri != null) {
					smtpServer.setUri(configuredUri);
				}
			}
		}
	}

	private static String configurePassword(String uri, String password)	{
		if (uri != null)	{
			Matcher matcher = cosmosPattern.matcher(uri);
			if (matcher.matches())	{
				return matcher.replaceFirst("$1" + Matcher.quoteReplacement(password) + "$3");
			}
		}
		return null;
	}

}
