/*
 * Reads and writes the SMTP server address inside a SmtpServer's mailto URI. The URI may be in the
 * host=...&port=... form or in an address form such as mailto:user@host?port=25. Both helpers try
 * the host= pattern first and the address pattern second, so they read and replace the same part.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.SmtpServer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmtpServerUriAdapter extends SmtpServerAbstractAdapter<String, String> {

    private static Pattern cosmosPattern = Pattern.compile("^(mailto:host=)([^&]*)((?:&port=([^&]*))?(?:&username=(([^&]*)))?(?:&password=(([^&]*)))?)$");
    // rfcPattern must match uris like mailto:the.address@mail.example and mailto:mail.example
    private static Pattern rfcPattern = Pattern.compile("^(mailto:(?:[^@]*@)?)([^?]+)?(\\\\??(?:&?[^&]+)*)$");

    public SmtpServerUriAdapter() {
        super(IDeviceConfigurationParameters.SmtpServerAddress, "uri");
    }

    @Override
    public String getXoaValueField(SmtpServer smtpServer) {
        if (smtpServer != null)
            return getAddress(smtpServer.getUri());
        else
            return null;
    }

    @Override
    public void setSopApiValueField(SmtpServer smtpServer, Object unithruValue) {
        // A null URI is left unchanged, because configureAddress needs a non-null URI.
        if (unithruValue instanceof String && smtpServer != null && smtpServer.getUri() != null) {
            smtpServer.setUri(configureAddress(smtpServer.getUri(), (String) unithruValue));
        }
    }

    private static String configureAddress(String uri, String newAddress) {
        Matcher matcher = cosmosPattern.matcher(uri);
        if(matcher.matches())
            return matcher.replaceFirst("$1" + newAddress + "$3");
        matcher = rfcPattern.matcher(uri);
        if(matcher.matches())
            return matcher.replaceFirst("$1" + newAddress + "$3");
        // Reached when neither pattern matches, for example a URI without "mailto:". The whole URI
        // becomes the new address.
        return newAddress;
    }

    private static String getAddress(String uri) {
        if(uri == null)
            return null;
        // uri is usually in the format like "mailto:host=smtp.example&port=25&username=xxx&password=yyy"
        // but sometimes not -> mailto:xxx@smtp.example?port=25
        Matcher matcher = cosmosPattern.matcher(uri);
        if(matcher.matches())
            return matcher.group(2);
        // The host= form must be tried first. The address pattern would also match
        // "mailto:host=smtp.example&port=25" and take "host=smtp.example&port=25" as the host.
        matcher = rfcPattern.matcher(uri);
        if(matcher.matches())
            return matcher.group(2);
        return uri;
    }
}
