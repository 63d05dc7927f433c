/*
 * Maps the POP3 server port between the configuration parameter and a Pop3Server object. Reading
 * returns the object's port field. Writing sets that field, then rewrites the port inside the
 * object's mailto URI so that the two agree.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.Pop3Server;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmtpServerPop3PortAdapter extends SmtpServerPop3AbstractAdapter<Integer, Integer> {

    /**
     * Splits a URI into three groups: everything up to and including "&port=", the port value, and
     * the rest. For example, "mailto:host=pop.example&port=110&username=u" gives
     * "mailto:host=pop.example&port=", "110" and "&username=u".
     */
    private static Pattern cosmosPattern = Pattern.compile("^(mailto:.+&port=)([^&]+)(.*)$");

    public SmtpServerPop3PortAdapter() {
        super(IDeviceConfigurationParameters.SmtpServerPop3Port, "port");
    }

    /**
     * Get value of the XOA property.
     */
    @Override
    public Integer getXoaValueField(Pop3Server pop3Server) {
        if(pop3Server != null)
            return pop3Server.getPort();
        else
            return null;
    }

    /**
     * Set new value to the property of the host object.
     */
    @Override
    public void setSopApiValueField(Pop3Server pop3Server, Object unithruValue) {
        // Values that are not Integer, and a null object, are ignored without error.
        if(unithruValue instanceof Integer && pop3Server != null) {
            Integer port = (Integer) unithruValue;
            pop3Server.setPort(port);

            // in this case, we have to change port also in the uri
            String configuredUri = configurePort(pop3Server.getUri(), port);

            // Null means the URI was null or had no "&port=" part. The URI is then left as it was,
            // although the port field has already been set.
            if (configuredUri != null) {
                pop3Server.setUri(configuredUri);
            }
        }
    }


    private static String configurePort(String uri, Integer newPort) {
        if(uri != null) {
            Matcher matcher = cosmosPattern.matcher(uri);
            if(matcher.matches())
                return matcher.replaceFirst("$1" + newPort + "$3");
            else
                return null;
        } else
            return null;
    }
}
