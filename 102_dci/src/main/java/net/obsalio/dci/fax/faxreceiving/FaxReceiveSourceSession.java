/*
 * Receive source that identifies an existing session by its object identity, held in one final
 * field that the constructor sets.
 */
package net.obsalio.dci.fax.faxreceiving;

import net.obsalio.types.ObjectIdentity;

public final class FaxReceiveSourceSession extends FaxReceiveSource
{
    public FaxReceiveSourceSession(
           ObjectIdentity session_p)
    {
        assert session_p != null : "session is not optional";
        this.session = session_p;
    }

    public final ObjectIdentity session;

    private static final long serialVersionUID = 986354374428517280L;

}
