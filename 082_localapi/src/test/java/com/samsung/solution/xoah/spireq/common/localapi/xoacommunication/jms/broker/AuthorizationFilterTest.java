/*
 * Starts a named, non-persistent broker with an AuthorizationFilter plugin that holds central's
 * key "k3y" and a site authenticator. Each check opens a connection, creates a consumer on
 * "requests" with a selector, then closes everything. A refusal shows up as a JMSException.
 */
package com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms.broker;

import static org.junit.Assert.*;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.Session;
import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerPlugin;
import org.apache.activemq.broker.BrokerService;
import org.junit.*;
import org.osgi.service.log.LogService;
import testkit.Fakes;

/** Job 49: the broker lets central in only with its key, and a site reads only its own messages. */
public class AuthorizationFilterTest {
    private BrokerService broker;
    /**
     * With create=false the factory only connects to the broker started in start() and never
     * creates a second broker without the plugin.
     */
    private final ActiveMQConnectionFactory factory = new ActiveMQConnectionFactory("vm://authtest?create=false");

    @Before
    public void start() throws Exception {
        broker = new BrokerService();
        broker.setBrokerName("authtest");
        broker.setPersistent(false);
        broker.setUseJmx(false);
        broker.addConnector("vm://authtest");
        // This authenticator refuses every site id and key pair.
        ISiteManagerAuthenticator sites = (id, key) -> false;
        broker.setPlugins(new BrokerPlugin[] {b -> new AuthorizationFilter(b, "k3y", sites, Fakes.of(LogService.class))});
        broker.start();
        // Waiting here keeps the first connect from racing the broker start-up.
        broker.waitUntilStarted();
    }

    @After
    public void stop() throws Exception { broker.stop(); }

    /**
     * The finally block closes the connection even when the consumer is refused, so no connection
     * is left open between checks.
     */
    private void connect(String user, String password, String selector) throws JMSException {
        Connection c = factory.createConnection(user, password);
        try {
            c.start();
            Session s = c.createSession(false, Session.AUTO_ACKNOWLEDGE);
            s.createConsumer(s.createQueue("requests"), selector).close();
        } finally {
            c.close();
        }
    }

    @Test
    public void centralNeedsItsKey() throws Exception {
        connect("central", "k3y", null);
        try { connect("central", "guess", null); fail("a wrong central key must be refused"); } catch (JMSException expected) { }
    }

    @Test
    public void aSiteConsumesOnlyWithItsOwnSelector() throws Exception {
        // The same site is accepted with a selector naming itself, and refused with another site's
        // selector or with no selector at all.
        connect("site-7", null, "unithru_destination = 'site-7'");
        try { connect("site-7", null, "unithru_destination = 'site-8'"); fail("another site's messages must be refused"); } catch (JMSException expected) { }
        try { connect("site-7", null, null); fail("all messages must be refused"); } catch (JMSException expected) { }
    }
}
