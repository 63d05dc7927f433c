package com.samsung.solution.app.mobile.central.web.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.samsung.solution.app.mobile.central.web.dashboard.controller.MobileDashboardController;
import com.samsung.solution.app.mobile.central.web.dashboard.manager.MobileDashboardLoginManager;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.obsalio.aa.AaManager;
import net.obsalio.aa.AaProvider;
import net.obsalio.ext.log.IEventLogService;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.solutionplatform.aa.IAaManagerSpiService;

import org.junit.After;
import org.junit.Test;
import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;
import org.springframework.security.AuthenticationManager;
import org.springframework.security.BadCredentialsException;
import org.springframework.security.GrantedAuthority;
import org.springframework.security.GrantedAuthorityImpl;
import org.springframework.security.context.SecurityContextHolder;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;

/** Job 40: mobile dashboard login with the local provider; the client sends the password AES-encoded. */
public class MobileDashboardLocalLoginTest {

	/** Interface fake answering the named methods with fixed values, everything else with null. */
	@SuppressWarnings("unchecked")
	private static <T> T fake(Class<T> type, Map<String, Object> answers) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
				(proxy, method, args) -> answers.get(method.getName()));
	}

	private static String clientEncode(String password) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(
				"AES_KEY_PLACEHOLDER_0123456789AB".getBytes(StandardCharsets.UTF_8), "AES"));
		return Base64.getEncoder().encodeToString(cipher.doFinal(password.getBytes(StandardCharsets.UTF_8)));
	}

	@After
	public void clear() {
		SecurityContextHolder.clearContext();
	}

	@Test
	public void localLoginChecksDecodedPassword() throws Exception {
		AuthenticationManager users = request -> {
			if ("admin".equals(request.getPrincipal()) && "s3cret".equals(request.getCredentials())) {
				return new UsernamePasswordAuthenticationToken(request.getPrincipal(), request.getCredentials(),
						new GrantedAuthority[] { new GrantedAuthorityImpl("ROLE_USER") });
			}
			throw new BadCredentialsException("bad credentials");
		};
		IAaManagerSpiService aa = fake(IAaManagerSpiService.class, Map.of(
				"getAuthenticationMode", AaManager.AaMode.DEVICE,
				"getCurrentAaProvider", fake(AaProvider.class, Map.of("getName", "SYNCTHRU_LOCAL_AUTH_PROVIDER"))));
		IMessageCode badCredentials = fake(IMessageCode.class, Map.of(
				"getId", "mobile.exceptions.BadCredentialsException",
				"getMessageFormat", new MessageFormat("Invalid username or password"),
				"serialize", new byte[] { 'm' }));
		IMessageCodeManagerService messageCodes = fake(IMessageCodeManagerService.class,
				Map.of("instance", badCredentials));
		MobileDashboardLoginManager manager = new MobileDashboardLoginManager(users, aa, messageCodes, null,
				fake(LogService.class, Map.of()), fake(IEventLogService.class, Map.of()));
		MobileDashboardController controller = new MobileDashboardController(manager,
				fake(BundleContext.class, Map.of()));

		assertEquals("redirect:/index.html?errMsg=mobile.exceptions.BadCredentialsException&errCode=m",
				controller.login("admin", clientEncode("wrong"), null, null).getViewName());
		assertFalse(manager.isAuthenticated());

		assertEquals("redirect:/widget.html", controller.login("admin", clientEncode("s3cret"), null, null).getViewName());
		assertTrue(manager.isAuthenticated());
		assertEquals("admin", SecurityContextHolder.getContext().getAuthentication().getName());

		controller.logout(null, null);
		assertFalse(manager.isAuthenticated());
	}
}
