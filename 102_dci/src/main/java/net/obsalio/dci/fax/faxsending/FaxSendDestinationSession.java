package net.obsalio.dci.fax.faxsending;

import net.obsalio.types.ObjectIdentity;

/**
 * Fax send destination referring to a session by its identity.
 */
public final class FaxSendDestinationSession extends FaxSendDestination
{
    public FaxSendDestinationSession(
           ObjectIdentity session_p)
    {
        // Only checked when assertions are enabled; otherwise a null identity is kept.
        assert session_p != null : "session is not optional";
        this.session = session_p;
    }

    public final ObjectIdentity session;

    private static final long serialVersionUID = 3896865120705957653L;
}
