package net.obsalio.dci.fax.faxmodem;

/**
 * Session is from local fax machine to remote fax machine.
 * The local MFP password can be provided to restrict access if the remote fax allows supplying sub-addresses.
 */
public final class FaxSessionKindSend
    extends FaxSessionKind 
{
    /**
     * The password will be used as value of subaddress if it is nonempty. Can be null.
     */
    public final String password;

    /**
     * @param password_p password
     */
    public FaxSessionKindSend(String password_p)
    {
        // Null and empty are stored unchanged; only a nonempty password is used as subaddress.
        this.password = password_p;
    }

    private static final long serialVersionUID = 8488750151176044472L;

}
