package com.samsung.solution.app.base.central.business.notification.email;

import static org.junit.Assert.*;

import com.samsung.solution.app.base.central.localapi.notification.email.IEMailNotificationRepository;
import com.samsung.solution.app.base.central.localapi.notification.email.model.EmailNotificationSettings;
import java.io.*;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.provider.IProvider;
import net.obsalio.scheduler.CompletedTaskStateEnum;
import net.obsalio.spi.provider.IProviderManagerSpiService;
import org.junit.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;
import testkit.Fakes;

/**
 * Job 31: a scheduled e-mail notification task finds the EMAIL notification service and sends the
 * message through the saved SMTP settings to a small SMTP listener on 127.0.0.1.
 */
public class EMAILNotificationTaskImplTest {

    @Test
    public void theTaskSendsTheMessageThroughTheSavedSmtpServer() throws Exception {
        try (ServerSocket smtp = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            List<String> received = Collections.synchronizedList(new ArrayList<>());
            Thread server = new Thread(() -> serve(smtp, received));
            server.start();

            AtomicReference<EmailNotificationSettings> saved = new AtomicReference<>();
            EMAILNotificationServiceConfiguration configuration = new EMAILNotificationServiceConfiguration(Fakes.of(IEMailNotificationRepository.class,
                    "getEmailNotificationSettings", (Function<Object[], Object>) a -> saved.get(),
                    "saveEmailNotificationSettings", (Function<Object[], Object>) a -> { saved.set((EmailNotificationSettings) a[0]); return null; }), null, null);
            Properties settings = new Properties();
            settings.setProperty("smtp.host", "127.0.0.1");
            settings.setProperty("smtp.port", String.valueOf(smtp.getLocalPort()));
            settings.setProperty("smtp.auth", "false");
            settings.setProperty("smtp.login", ""); // the settings page always sends these
            settings.setProperty("smtp.password", "");
            settings.setProperty("smtp.timeout", "5000");
            settings.setProperty("address.from", "fleet@central.test");
            configuration.setEmailNotificationSettings(settings);

            EMAILNotificationServiceImpl email = new EMAILNotificationServiceImpl(null, null, null, configuration, Fakes.of(LogService.class), null);
            EMAILNotificationParameter message = (EMAILNotificationParameter) email.instanceIParameter(true);
            message.addParameter(new PropertyImpl(IEMAILNotificationParameters.SmtpToAddress.getId()).createPropertyWithValue("ann@site.test,bob@site.test"));
            message.addParameter(new PropertyImpl(IEMAILNotificationParameters.SmtpMessageSubject.getId()).createPropertyWithValue("Toner low"));
            message.addParameter(new PropertyImpl(IEMAILNotificationParameters.SmtpMessageText.getId()).createPropertyWithValue("Printer 3F: black toner at 5%"));

            IProvider provider = Fakes.of(IProvider.class, "getServices", Collections.singletonList(email));
            Bundle bundle = Fakes.of(Bundle.class, "getHeaders", new Hashtable<String, String>());
            EMAILNotificationTaskImpl task = new EMAILNotificationTaskImpl(Fakes.of(BundleContext.class, "getBundle", bundle), Fakes.of(EventAdmin.class),
                    "Samsung.UniThru", Fakes.of(IProviderManagerSpiService.class, "getProviders", Collections.singletonList(provider)),
                    new EMAILNotificationTaskPropertiesImpl(message, "Samsung.UniThru", "email"));
            task.run();
            server.join(5000);

            assertEquals(task.getCompletedTaskDetails(), CompletedTaskStateEnum.CompletedNoErrors, task.getCompletedTaskState());
            assertTrue(received.contains("MAIL FROM:<fleet@central.test>"));
            assertTrue(received.contains("RCPT TO:<ann@site.test>"));
            assertTrue(received.contains("RCPT TO:<bob@site.test>"));
            assertTrue(received.contains("Subject: Toner low"));
            assertTrue(received.contains("Printer 3F: black toner at 5%"));
        }
    }

    /** One SMTP conversation: every line the client sends is kept. */
    private static void serve(ServerSocket smtp, List<String> received) {
        try (Socket s = smtp.accept()) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII));
            Writer out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.US_ASCII);
            out.write("220 test SMTP\r\n");
            out.flush();
            boolean data = false;
            for (String line; (line = in.readLine()) != null; ) {
                received.add(line);
                String reply = null;
                if (data) {
                    if (line.equals(".")) { data = false; reply = "250 queued"; }
                } else if (line.startsWith("DATA")) {
                    data = true;
                    reply = "354 go on";
                } else {
                    reply = line.startsWith("QUIT") ? "221 bye" : "250 OK";
                }
                if (reply != null) {
                    out.write(reply + "\r\n");
                    out.flush();
                }
                if (line.startsWith("QUIT")) break;
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
