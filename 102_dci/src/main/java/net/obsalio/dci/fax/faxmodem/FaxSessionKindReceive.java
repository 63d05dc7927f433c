package net.obsalio.dci.fax.faxmodem;

/**
 * Session is from remote fax machine to local fax machine.
 * The local MFP password can be provided to restrict access if the remote fax allows supplying sub-addresses.
 */
public final class FaxSessionKindReceive
    extends FaxSessionKind 
{
    /**
     * The password will be used as value of subaddress if it is nonempty. Can be null.
     */
    public final String password;

    /**
     * @param password_p password
     */
    public FaxSessionKindReceive(String password_p)
    {
        // Null and empty are both stored as given; per the field rule, only a nonempty value
        // becomes a subaddress.
        this.password = password_p;
    }

    private static final long serialVersionUID = 6621955440463937467L;

}
