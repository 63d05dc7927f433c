/*
 * Reads and writes the login password of the POP3 row chosen by SmtpServerPop3AbstractAdapter. On
 * write it also copies the password into the password parameter of that row's mailto URI when such
 * a parameter is present.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.Pop3Server;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmtpServerPop3PasswordAdapter extends SmtpServerPop3AbstractAdapter<String, String> {
	/**
	 * Because .+ is greedy, group 1 runs up to the last &password= in the URI; group 3 keeps
	 * whatever follows the old value.
	 */
	private static Pattern cosmosPattern = Pattern
			.compile("^(mailto:.+&password=)([^&]+)(.*)$");

	public SmtpServerPop3PasswordAdapter() {
		super(IDeviceConfigurationParameters.SmtpServerPop3LoginPassword,
				"loginPassword");
	}

	@Override
	public String getXoaValueField(Pop3Server pop3Server) {
		if (pop3Server != null) {
			return pop3Server.getLoginPassword();
		} else {
			return null;
		}
	}

	@Override
	public void setSopApiValueField(Pop3Server pop3Server, Object unithruValue) {
		if (unithruValue instanceof String) {
			String xoaValue = (String)unithruValue;
			if (pop3Server != null) {
				pop3Server.setLoginPassword(xoaValue);
				String configuredUri = configurePassword(pop3Server.getUri(), xoaValue);
				if (configuredUri != null) {
					pop3Server.setUri(configuredUri);
				}
			}
		}
	}

	private static String configurePassword(String uri, String password)	{
		if (uri != null)	{
			Matcher matcher = cosmosPattern.matcher(uri);
			if (matcher.matches())	{
				// quoteReplacement keeps any $ or backslash in the password literal. The result is
				// the whole URI with only the old value swapped.
				return matcher.replaceFirst("$1" + Matcher.quoteReplacement(password) + "$3");
			}
		}
		return null;
	}

}
