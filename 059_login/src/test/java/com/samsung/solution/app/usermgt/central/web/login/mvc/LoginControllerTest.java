/*
 * Drives a LoginController built from stubbed collaborators and checks the JSON model it returns
 * when authentication fails with a login-limit refusal. The helper controller wires a manager that
 * records each user name and throws the given refusal, a message-code service that knows only the
 * limit exception, and preferences that store presets into a map. The test then checks the
 * formatted message, the serialized code, an empty security context and that no preference was
 * written.
 */
package com.samsung.solution.app.usermgt.central.web.login.mvc;

import static org.junit.Assert.*;

import com.samsung.solution.app.usermgt.central.localapi.model.LocalUser;
import java.text.MessageFormat;
import java.util.*;
import java.util.function.Function;
import javax.servlet.http.HttpServletRequest;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.preferences.Preferences;
import net.obsalio.preferences.Preset;
import net.obsalio.preferences.UserPreferences;
import net.obsalio.solutionplatform.aa.exception.LoginLimitExceededException;
import org.junit.After;
import org.junit.Test;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.security.Authentication;
import org.springframework.security.AuthenticationManager;
import org.springframework.security.GrantedAuthority;
import org.springframework.security.context.SecurityContextHolder;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;
import org.springframework.web.servlet.ModelAndView;
import testkit.Fakes;

/** Job 1: a refused login says why (UserManagementJobsTest logs in with a locale through the started program). */
public class LoginControllerTest {
    /**
     * Records every preset put made through the stub Preset; the limit test expects it to stay
     * empty.
     */
    private final Map<String, String> saved = new HashMap<>();
    /**
     * Records the user name of each authentication request passed to the stub manager.
     */
    private final List<String> names = new ArrayList<>();

    @After
    public void clear() {
        // SecurityContextHolder and LocaleContextHolder keep their state per thread by default, so
        // both are reset to keep one test's login from leaking into the next.
        SecurityContextHolder.clearContext();
        LocaleContextHolder.resetLocaleContext();
    }

    private LoginController controller(RuntimeException refusal) {
        // Resource id 7 matches the "7" that the preferences stub answers for.
        LocalUser ann = new LocalUser(1L, "ann", "Ann", Calendar.getInstance());
        ann.setResourceId(7L);
        AuthenticationManager manager = Fakes.of(AuthenticationManager.class, "authenticate", (Function<Object[], Object>) a -> {
            Authentication req = (Authentication) a[0];
            names.add(req.getName());
            // With a refusal given, authenticate throws it; otherwise it returns a token whose
            // principal is ann, with no authorities.
            if (refusal != null) throw refusal;
            return new UsernamePasswordAuthenticationToken(ann, req.getCredentials(), new GrantedAuthority[0]);
        });
        // The assertion on "code" expects these serialized bytes back as the text LIMIT.
        IMessageCode limit = Fakes.of(IMessageCode.class, "getMessageFormat", new MessageFormat("Try again in {0} minutes"),
                "serialize", "LIMIT".getBytes());
        IMessageCodeManagerService codes = Fakes.of(IMessageCodeManagerService.class, "instance",
                (Function<Object[], Object>) a -> "usermanagement.exceptions.LoginLimitExceededException".equals(a[2]) ? limit : null);
        // The answer is true only when the key had no earlier value.
        Preset preset = Fakes.of(Preset.class, "put", (Function<Object[], Object>) a -> saved.put((String) a[0], (String) a[1]) == null);
        UserPreferences prefs = Fakes.of(UserPreferences.class, "getPreset", preset);
        Preferences preferences = Fakes.of(Preferences.class, "getUserPreference",
                (Function<Object[], Object>) a -> "7".equals(a[1]) ? prefs : null);
        return new LoginController(manager, codes, preferences);
    }

    private static HttpServletRequest form(String user, String password, String locale) {
        Map<String, String> p = new HashMap<>();
        p.put("j_username", user);
        p.put("j_password", password);
        p.put("j_locale", locale);
        // Parameters other than these three read as null, as does a null value passed in.
        return Fakes.of(HttpServletRequest.class, "getParameter", (Function<Object[], Object>) a -> p.get(a[0]));
    }

    @Test
    public void aLockedLoginSaysWhenToTryAgain() throws Exception {
        // The argument 5 fills {0}, so "Try again in {0} minutes" formats to "Try again in 5
        // minutes".
        LoginLimitExceededException locked = new LoginLimitExceededException("Login limit exceeded", new Object[] {5});
        ModelAndView mav = controller(locked).handleRequestInternal(form("ann", "secret", null), null);
        assertEquals(Boolean.FALSE, mav.getModel().get("success"));
        assertEquals("Try again in 5 minutes", mav.getModel().get("message"));
        assertEquals("LIMIT", mav.getModel().get("code"));
        // A refused login must leave no authentication in the context.
        assertNull(SecurityContextHolder.getContext().getAuthentication());
        assertTrue(saved.isEmpty());
    }
}
