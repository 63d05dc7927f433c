/*
 * Converts POP3 server table rows between the host property's Pop3Server type and the sopapi
 * Pop3Server attribute class, for the TableSopapiAdapter base class. Both directions copy the same
 * five values: index, URI, port, login name and login password. A row that is read and then
 * written back therefore keeps all five. Null rows map to null, and any other row class raises
 * IncorrectReturnedValueException.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import java.util.List;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.properties.types.Pop3Server;
import net.obsalio.ext.types.IProperty;

public class Pop3ServersTableAdapter extends TableSopapiAdapter<Pop3Server, com.samsung.dpd.sopapi.attributes.Pop3Server> {

    public Pop3ServersTableAdapter(IProperty<List<Pop3Server>> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName);
    }

    @Override
    protected Pop3Server getUntithruPropertyTableItem(Object tableItem) throws IncorrectReturnedValueException {
        if (tableItem != null) {
            if (tableItem instanceof com.samsung.dpd.sopapi.attributes.Pop3Server) {
                com.samsung.dpd.sopapi.attributes.Pop3Server pop3ServerTableItem = (com.samsung.dpd.sopapi.attributes.Pop3Server) tableItem;
                Integer index = pop3ServerTableItem.getIndex();
                String uri = pop3ServerTableItem.getUri();
                Integer port = pop3ServerTableItem.getPort();
                String loginName = pop3ServerTableItem.getLoginName();
                String loginPassword = pop3ServerTableItem.getLoginPassword();
                return new Pop3Server(index, uri, port, loginName, loginPassword);
            }
            throw new IncorrectReturnedValueException("The returned value doesn't contain Storage objects (" + getSopapiAttributeName() + ")");
        }
        // A null row reaches this point and yields null rather than an error.
        return null;
    }

    @Override
    protected com.samsung.dpd.sopapi.attributes.Pop3Server getSopApiPropertyTableItem(Object tableItem) throws DeviceManagementException {
        if (tableItem != null) {
            if (tableItem instanceof Pop3Server) {
                Pop3Server pop3ServerTableItem = (Pop3Server) tableItem;
                Integer index = pop3ServerTableItem.getIndex();
                String uri = pop3ServerTableItem.getUri();
                Integer port = pop3ServerTableItem.getPort();
                String loginName = pop3ServerTableItem.getLoginName();
                String loginPassword = pop3ServerTableItem.getLoginPassword();
                // The sopapi object starts empty and is filled through named setters, so the order
                // of the setter calls does not matter. Each call returns a new object.
                com.samsung.dpd.sopapi.attributes.Pop3Server pop3Server = new com.samsung.dpd.sopapi.attributes.Pop3Server();
                pop3Server.setIndex(index);
                pop3Server.setLoginName(loginName);
                pop3Server.setLoginPassword(loginPassword);
                pop3Server.setPort(port);
                pop3Server.setUri(uri);
                return pop3Server;
            }
            throw new IncorrectReturnedValueException("The returned value doesn't contain Storage objects (" + getSopapiAttributeName() + ")");
        }
        return null;
    }

}
