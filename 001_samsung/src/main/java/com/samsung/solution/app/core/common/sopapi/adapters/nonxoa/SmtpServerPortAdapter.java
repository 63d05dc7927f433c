/*
 * Maps the SMTP server port between the configuration parameter and a SmtpServer object. Reading
 * returns the port field. Writing sets the port field and also updates the "&port=" value inside
 * the object's mailto URI when the URI has one.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.SmtpServer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmtpServerPortAdapter extends SmtpServerAbstractAdapter<Integer, Integer> {

    /**
     * Group 2 is the port value. For example, "mailto:host=smtp.example&port=25" becomes
     * "mailto:host=smtp.example&port=587" when newPort is 587.
     */
    private static Pattern cosmosPattern = Pattern.compile("^(mailto:.+&port=)([^&]+)(.*)$");

    public SmtpServerPortAdapter() {
        super(IDeviceConfigurationParameters.SmtpServerPort, "port");
    }

    /**
     * Get value of the XOA property.
     */
    @Override
    public Integer getXoaValueField(SmtpServer smtpServer) {
        if(smtpServer != null)
            return smtpServer.getPort();
        else
            return null;
    }

    /**
     * Set new value to the property of the host object.
     */
    @Override
    public void setSopApiValueField(SmtpServer smtpServer, Object unithruValue) {
        // Non-Integer values and a null SmtpServer change nothing.
        if(unithruValue instanceof Integer && smtpServer != null) {
            Integer port = (Integer) unithruValue;
            smtpServer.setPort(port);

            // in this case, we have to change port also in the uri
            String configuredUri = configurePort(smtpServer.getUri(), port);

            // A null URI, or one without "&port=", gives null here, so the URI is kept while the
            // port field still changes.
            if (configuredUri != null) {
                smtpServer.setUri(configuredUri);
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
