/*
 * Encoder that turns an IpAddress variable into its string form and a String back into an
 * IpAddress; null or any other syntax encodes to null.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder;

import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.Variable;

public class IpAddressEncoder implements Encoder {

    @Override
    public Object encode(Variable var) {
        if (var != null && var.getSyntax() == SMIConstants.SYNTAX_IPADDRESS) {
            IpAddress ipAddressValue = (IpAddress) var;
            return ipAddressValue.toString();
        }

        return null;
    }

    @Override
    public Variable decode(Object value) {
        return new IpAddress((String) value);
    }
}
