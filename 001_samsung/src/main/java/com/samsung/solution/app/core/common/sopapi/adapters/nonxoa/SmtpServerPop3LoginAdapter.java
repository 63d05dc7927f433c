/*
 * Reads and writes the login name of the POP3 row chosen by SmtpServerPop3AbstractAdapter. On
 * write it also updates a username parameter in that row's mailto URI.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.Pop3Server;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmtpServerPop3LoginAdapter extends SmtpServerPop3AbstractAdapter<String, String> {
	/**
	 * Only the username-parameter form is recognised here. A URI without that parameter, or with
	 * an empty name, makes configureUserName return null.
	 */
	private static Pattern cosmosPattern = Pattern
			.compile("^(mailto:.+&username=)([^&]+)(.*)$");


	public SmtpServerPop3LoginAdapter() {
		super(IDeviceConfigurationParameters.SmtpServerPop3LoginName,
				"loginName");
	}


	@Override
	public String getXoaValueField(Pop3Server pop3Server) {
		if (pop3Server != null) {
			return pop3Server.getLoginName();
		} else {
			return null;
		}
	}

	@Override
	public void setSopApiValueField(Pop3Server pop3Server, Object unithruValue) {
		if (unithruValue instanceof String) {
			String xoaValue = (String)unithruValue;
			if (pop3Server != null) {
				pop3Server.setLoginName(xoaValue);
				// When the URI is not rewritten, the login name is still stored, so the two can
				// differ.
				String configuredUri = configureUserName(pop3Server.getUri(), xoaValue);
				if (configuredUri != null) {
					pop3Server.setUri(configuredUri);
				}
			}
		}
	}


	private static String configureUserName(String uri,
			String newUserName) {
		if (uri != null) {
			Matcher matcher = cosmosPattern.matcher(uri);
			if (matcher.matches()) {
				// quoteReplacement stops any $ or backslash in the name from being taken as group
				// references.
				return matcher.replaceFirst("$1" + Matcher.quoteReplacement(newUserName) + "$3");
			}
		}
		return null;
	}
}
