/*
 * Presents the shared server connection fields as POP3 settings, and adds no fields or behaviour
 * of its own.
 */
package net.obsalio.devicemanagement.properties.types;

public class Pop3Server extends AbstractServerSettings {
    private static final long serialVersionUID = -1601008172324218902L;

    public Pop3Server(Integer index, String uri, Integer port, String loginName, String loginPassword) {
        super(index, uri, port, loginName, loginPassword);
    }

}
