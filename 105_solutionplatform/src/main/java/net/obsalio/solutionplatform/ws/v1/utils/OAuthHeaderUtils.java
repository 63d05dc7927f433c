package net.obsalio.solutionplatform.ws.v1.utils;

import java.util.StringTokenizer;

public abstract class OAuthHeaderUtils {

	// search the property value in the oauth header
	public static String getOAuthProperty(String oauthHeader_p, String property_p) {
		String oauthToken = null;
		if (oauthHeader_p == null) { // no Authorization header: no property, as for a header without it
			return null;
		}
		// If the header lacks "OAuth", it carries no OAuth property.
		int indexOf = oauthHeader_p.indexOf("OAuth");
		if (indexOf < 0) {
			return null;
		}
		indexOf += "OAuth".length();
		oauthHeader_p = oauthHeader_p.substring(indexOf);
		oauthHeader_p = oauthHeader_p.trim();
		
		// valid request
		if (oauthHeader_p != null) {
			StringTokenizer st = new StringTokenizer(oauthHeader_p, ",");
			while (st.hasMoreElements()) {
				// Values are not trimmed, so quotes and trailing spaces stay; a key seen twice
				// yields its first value.
				String element = (String) st.nextElement();
				String elementKey = null;
				String elementValue = null;
				indexOf = element.indexOf("=");
				if (indexOf > 0) {
					elementKey = element.substring(0,indexOf).trim();
					elementValue = element.substring(indexOf + 1);
				}
				if (elementKey != null && elementKey.equals(property_p)) { // response needed key
					oauthToken = elementValue;
					break;
				}
			}
		}			

		return oauthToken;
	}

}
