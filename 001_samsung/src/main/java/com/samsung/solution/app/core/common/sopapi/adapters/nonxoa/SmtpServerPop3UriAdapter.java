/*
 * Reads and writes the POP3 server address held in the host part of a Pop3Server's mailto URI.
 * Writing replaces only that host and keeps any port, username and password that follow it.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.Pop3Server;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmtpServerPop3UriAdapter extends SmtpServerPop3AbstractAdapter<String, String> {

    /**
     * Group 1 is "mailto:host=", group 2 is the host, and group 3 holds the optional "&port=",
     * "&username=" and "&password=" parts. These must appear in that order, so
     * "mailto:host=h&username=u&port=1" does not match.
     */
    private static Pattern cosmosPattern = Pattern.compile("^(mailto:host=)([^&]*)((?:&port=([^&]*))?(?:&username=(([^&]*)))?(?:&password=(([^&]*)))?)$");

    public SmtpServerPop3UriAdapter() {
        super(IDeviceConfigurationParameters.SmtpServerPop3Address, "uri");
    }

    @Override
    public String getXoaValueField(Pop3Server pop3Server) {
        if (pop3Server != null)
            return getAddress(pop3Server.getUri());
        else
            return null;
    }

    @Override
    public void setSopApiValueField(Pop3Server pop3Server, Object unithruValue) {
        if (unithruValue instanceof String && pop3Server != null) {
            pop3Server.setUri(configureAddress(pop3Server.getUri(), (String) unithruValue));
        }
    }

    /**
     * A URI not in the host= form is replaced whole by the new address. A null URI gives null,
     * which the caller stores.
     */
    private static String configureAddress(String uri, String newAddress) {
        if (uri != null) {
            Matcher matcher = cosmosPattern.matcher(uri);
            if(matcher.matches())
                return matcher.replaceFirst("$1" + newAddress + "$3");
            else
                return newAddress;
        } else
            return null;
    }

    /**
     * For "mailto:host=pop.example&port=110" this returns "pop.example". A URI in any other form
     * is returned whole.
     */
    private static String getAddress(String uri) {
        if(uri == null)
            return null;
        Matcher matcher = cosmosPattern.matcher(uri);
        if(matcher.matches())
            return matcher.group(2);
        else
            return uri;
    }
}
