/*
 * One user's credentials as the token manager adds and lists them: principal id, name, e-mail,
 * authorities, and primary and accounting flags.
 */
package net.obsalio.ws.v1.tokenmgt;

import java.util.List;
import net.obsalio.ws.SensitiveStringWrapper;
import net.obsalio.ws.v1.SimpleAuthority;

/**
 * Credentials of a user.
 */
public class AuthCredInfo {

    public Boolean primaryPrincipal;

    public SensitiveStringWrapper principalId;

    public String userName;

    public Boolean accountingPrincipal;

    public String userEmail;

    public List<SimpleAuthority> principalAuthorities;
}
