package com.samsung.solution.app.usermgt.central.business.aa.local;

import com.samsung.solution.app.usermgt.central.business.InternalAuthenticationProvider;
import com.samsung.solution.app.usermgt.central.localapi.model.LocalUser;

import org.springframework.security.Authentication;
import org.springframework.security.AuthenticationException;
import org.springframework.security.BadCredentialsException;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;
import org.springframework.security.providers.encoding.Md5PasswordEncoder;
import org.springframework.security.providers.encoding.PasswordEncoder;
import org.springframework.security.userdetails.UserDetails;

/**
 * The local users' password check (the "local" half of LocalLdapAuthenticationProvider): the
 * password given at login against the stored hash, as UserManagementServiceImpl stores and checks
 * it (salted hash of the password encoder; without a salt the legacy MD5 that
 * UserManagementServiceImpl.checkLocalUserPassword reads).
 */
public class LocalAuthenticationProvider implements InternalAuthenticationProvider {

    private final PasswordEncoder passwordEncoder;
    private final PasswordEncoder legacyPasswordEncoder = new Md5PasswordEncoder();

    public LocalAuthenticationProvider(PasswordEncoder passwordEncoder) {
        this.passwordEncoder = passwordEncoder;
    }

    public boolean supports(Class<?> authentication) {
        return UsernamePasswordAuthenticationToken.class.isAssignableFrom(authentication);
    }

    public void authenticate(UserDetails user, Authentication authentication) throws AuthenticationException {
        LocalUser localUser = (LocalUser) user;
        String password = String.valueOf(authentication.getCredentials());
        String salt = localUser.getPasswordSalt();
        boolean valid = salt == null
                ? legacyPasswordEncoder.isPasswordValid(localUser.getPasswordHash(), localUser.getAccountId() + ":SyncThru:" + password, null)
                : passwordEncoder.isPasswordValid(localUser.getPasswordHash(), password, salt);
        if (!valid) {
            throw new BadCredentialsException("Bad credentials");
        }
    }
}
