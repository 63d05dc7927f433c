package com.samsung.solution.app.usermgt.central.business;

import static org.junit.Assert.*;

import com.samsung.solution.app.usermgt.central.business.aa.BasicAaAuthenticationProvider;
import com.samsung.solution.app.usermgt.central.business.aa.local.LocalPreAuthenticationCheck;
import com.samsung.solution.app.usermgt.central.business.aa.local.RetryCounterHandler;
import com.samsung.solution.app.usermgt.central.business.aa.localldap.LocalLdapAuthenticationProvider;
import com.samsung.solution.app.usermgt.central.localapi.model.LocalUser;
import java.util.Calendar;
import java.util.function.Function;
import net.obsalio.solutionplatform.aa.exception.LoginLimitExceededException;
import org.junit.Before;
import org.junit.Test;
import org.springframework.security.Authentication;
import org.springframework.security.BadCredentialsException;
import org.springframework.security.GrantedAuthority;
import org.springframework.security.LockedException;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;
import org.springframework.security.userdetails.UserDetailsService;
import testkit.Fakes;

/** Job 1: a local user logs in; three wrong passwords lock the login for five minutes. */
public class LoginTest {
    private LocalUser ann;
    private AuthenticationHelper helper;
    private BasicAaAuthenticationProvider provider;

    @Before
    public void setUp() {
        ann = new LocalUser(1L, "ann", "Ann", Calendar.getInstance());
        ann.setResourceId(7L);
        ann.setActive(true);
        ann.setPasswordHash("secret");
        ann.setAuthorities(new GrantedAuthority[0]);
        helper = new AuthenticationHelper(null);
        InternalAuthenticationProvider local = Fakes.of(InternalAuthenticationProvider.class, "authenticate", (Function<Object[], Object>) a -> {
            if (!((LocalUser) a[0]).getPassword().equals(((Authentication) a[1]).getCredentials())) throw new BadCredentialsException("bad");
            return null;
        });
        provider = new BasicAaAuthenticationProvider("local", new String[] {"LOCAL"}, UsernamePasswordAuthenticationToken.class,
                Fakes.of(UserDetailsService.class, "loadUserByUsername", ann));
        provider.setInternalAuthenticationProvider(new LocalLdapAuthenticationProvider(local, Fakes.of(InternalAuthenticationProvider.class)));
        provider.setAuthenticationExceptionHandler(new RetryCounterHandler(helper));
        provider.setPreAuthenticationChecks(new LocalPreAuthenticationCheck(helper));
    }

    private Authentication login(String password) {
        return provider.authenticate(new UsernamePasswordAuthenticationToken("ann", password));
    }

    @Test
    public void threeWrongPasswordsLockTheLoginUntilReset() {
        assertSame(ann, login("secret").getPrincipal());
        for (int i = 0; i < 3; i++) {
            try { login("wrong"); fail(); } catch (BadCredentialsException expected) { }
        }
        try {
            login("secret");
            fail("the fourth login must be refused");
        } catch (LoginLimitExceededException expected) {
            assertEquals(5, ((Object[]) expected.getExtraInformation())[0]);
        }
        helper.resetLoginFailedCounter(7L);
        assertSame(ann, login("secret").getPrincipal());
    }

    @Test
    public void twoWrongPasswordsDoNotLock() {
        for (int i = 0; i < 2; i++) {
            try { login("wrong"); fail(); } catch (BadCredentialsException expected) { }
        }
        assertSame(ann, login("secret").getPrincipal());
    }

    @Test(expected = LockedException.class)
    public void aLockedAccountIsRefusedWithTheRightPassword() {
        ann.setLocked(true);
        login("secret");
    }

    @Test(expected = BadCredentialsException.class)
    public void aUserOfNeitherKindIsRefused() {
        new LocalLdapAuthenticationProvider(null, null).authenticate(null, null);
    }
}
