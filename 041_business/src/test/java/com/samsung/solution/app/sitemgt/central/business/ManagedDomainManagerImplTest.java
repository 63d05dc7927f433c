/*
 * Runs the managed domain manager and DAO against an in-memory H2 database built from a test
 * Hibernate mapping. Each is wrapped in a proxy that applies @Transactional the way
 * annotation-driven configuration would. A fake EventAdmin records each event as its topic plus
 * the domain name, so the first test checks the order of add, update and delete events along with
 * the stored rows. The second test puts a signed-in user into the Spring Security context and
 * checks which domains ManagedDomainPermissionService offers. The two static helpers are also used
 * by SiteManagerConfigurationServiceImplTest.
 */
package com.samsung.solution.app.sitemgt.central.business;

import static org.junit.Assert.*;

import com.samsung.solution.app.sitemgt.central.dao.impl.ManagedDomainDaoImpl;
import com.samsung.solution.app.sitemgt.central.localapi.mdmanagement.IManagedDomainManager;
import com.samsung.solution.app.sitemgt.central.localapi.mdmanagement.ManagedDomain;
import com.samsung.solution.app.sitemgt.central.localapi.mdmanagement.dao.IManagedDomainDao;
import com.samsung.solution.app.usermgt.central.localapi.IUserManagementService;
import com.samsung.solution.app.usermgt.central.localapi.model.LocalUser;
import com.samsung.solution.app.usermgt.central.web.ext.md.ManagedDomainPermissionService;
import com.samsung.solution.app.usermgt.central.web.ext.md.MdSettingsDto;
import java.util.*;
import java.util.function.Function;
import net.obsalio.ext.event.IEventable;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.manageddomain.IManagedDomain;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.solutionplatform.transaction.exception.MessageCodeException;
import org.hibernate.SessionFactory;
import org.junit.*;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;
import org.springframework.aop.framework.ProxyFactory;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.orm.hibernate3.HibernateTransactionManager;
import org.springframework.orm.hibernate3.LocalSessionFactoryBean;
import org.springframework.security.GrantedAuthority;
import org.springframework.security.context.SecurityContextHolder;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.AnnotationTransactionAttributeSource;
import org.springframework.transaction.interceptor.TransactionInterceptor;
import testkit.Fakes;

/** Job 4: managed domains are added, renamed and deleted in the database (events after commit) and offered by a user's permissions. */
public class ManagedDomainManagerImplTest {
    private SessionFactory sessionFactory;
    private IManagedDomainDao dao;
    private IManagedDomainManager manager;
    /**
     * Filled by the fake EventAdmin with one "topic name" string per sendEvent call, in call
     * order.
     */
    private final List<String> events = new ArrayList<>();

    /** H2 in memory with the site management's tables (test mapping), as 092 gives the bundles one SessionFactory. */
    static SessionFactory sessionFactory(String db) throws Exception {
        LocalSessionFactoryBean factory = new LocalSessionFactoryBean();
        // DB_CLOSE_DELAY=-1 keeps the named in-memory database alive after its last connection
        // closes. The db argument keeps each caller's database separate.
        factory.setDataSource(new DriverManagerDataSource("jdbc:h2:mem:" + db + ";DB_CLOSE_DELAY=-1", "sa", ""));
        factory.setMappingResources("com/samsung/solution/app/sitemgt/central/business/sitemgt-test.hbm.xml");
        factory.getHibernateProperties().setProperty("hibernate.dialect", "org.hibernate.dialect.H2Dialect");
        // "create" drops and rebuilds the mapped tables every time a factory is built. Each test
        // therefore starts with empty tables, even though the named database outlives the previous
        // test's factory.
        factory.getHibernateProperties().setProperty("hibernate.hbm2ddl.auto", "create");
        // Turns off bean validation, so Hibernate does not look for a validation provider.
        factory.getHibernateProperties().setProperty("javax.persistence.validation.mode", "none");
        // afterPropertiesSet builds the factory and getObject only returns it, so this call has to
        // come first.
        factory.afterPropertiesSet();
        return factory.getObject();
    }

    /** The target behind a proxy that runs its @Transactional methods, as tx:annotation-driven does. */
    @SuppressWarnings("unchecked")
    static <T> T transactional(Object target, PlatformTransactionManager tm) {
        // The proxy implements the target's interfaces, so T must be one of those interfaces. A
        // cast to the concrete class fails.
        ProxyFactory proxy = new ProxyFactory(target);
        // The interceptor reads @Transactional from the target's methods and begins, commits or
        // rolls back through tm around each proxied call.
        proxy.addAdvice(new TransactionInterceptor(tm, new AnnotationTransactionAttributeSource()));
        return (T) proxy.getProxy();
    }

    @Before
    public void setUp() throws Exception {
        sessionFactory = sessionFactory("md");
        HibernateTransactionManager tm = new HibernateTransactionManager(sessionFactory);
        // Each sendEvent call is logged as its topic and the name of the IManagedDomain stored
        // under the resource key.
        EventAdmin eventAdmin = Fakes.of(EventAdmin.class, "sendEvent", (Function<Object[], Object>) a -> events.add(
                ((Event) a[0]).getTopic() + " " + ((IManagedDomain) ((Event) a[0]).getProperty(IEventable.ResourceKey)).getName()));
        // The DAO and the manager share one transaction manager, so a manager method's transaction
        // also covers the DAO calls it makes.
        dao = transactional(new ManagedDomainDaoImpl(Fakes.of(LogService.class), sessionFactory, tm), tm);
        manager = transactional(new ManagedDomainManagerImpl(dao, eventAdmin, tm, Fakes.of(IMessageCodeManagerService.class)), tm);
    }

    @After
    public void tearDown() {
        // Closing the factory ends this test's sessions. The H2 database itself remains because of
        // DB_CLOSE_DELAY.
        sessionFactory.close();
        // The security context holder is thread-bound by default. Without this, the user signed in
        // by the permission test would remain for later tests on the same thread.
        SecurityContextHolder.clearContext();
    }

    @SuppressWarnings("unchecked")
    private List<IManagedDomain> stored() {
        // Reads the stored rows through the DAO's listing interface, which the proxy also
        // implements.
        return ((IListingService<IManagedDomain>) dao).getListing();
    }

    @Test
    public void addsRenamesAndDeletesDomainsAndRefusesADuplicateName() {
        ManagedDomain berlin = new ManagedDomain("Berlin", "HQ");
        // Adding assigns the resource id on the object passed in, and that id is used below for
        // the update and the delete.
        manager.addManagedDomain(berlin);
        ManagedDomain munich = new ManagedDomain("Munich", null);
        manager.addManagedDomain(munich);
        try {
            // A second domain named Berlin must be refused with MessageCodeException even though
            // its second field differs. The table still holds only the first two rows afterwards.
            manager.addManagedDomain(new ManagedDomain("Berlin", "again"));
            fail("a second Berlin was stored");
        } catch (MessageCodeException expected) {
        }
        assertEquals(2, stored().size());

        // Changing the object affects only memory until updateManagedDomain stores it.
        munich.setName("Hamburg");
        munich.setPhone("040 1234");
        manager.updateManagedDomain(munich);
        manager.deleteManagedDomainById(berlin.getResourceId());

        // The refused duplicate sends no event. Events carry the name at send time, so the rename
        // shows up as UPDATED Hamburg.
        assertEquals(Arrays.asList("net/obsalio/manageddomain/ADDED Berlin", "net/obsalio/manageddomain/ADDED Munich",
                "net/obsalio/manageddomain/UPDATED Hamburg", "net/obsalio/manageddomain/DELETED Berlin"), events);
        List<IManagedDomain> left = stored();
        assertEquals(1, left.size());
        ManagedDomain hamburg = (ManagedDomain) left.get(0);
        // The remaining row keeps Munich's id with the new name and phone, which shows that the
        // update changed the existing row instead of inserting a new one.
        assertEquals(Arrays.asList(munich.getResourceId(), "Hamburg", "040 1234"),
                Arrays.asList(hamburg.getResourceId(), hamburg.getName(), hamburg.getPhone()));
    }

    @Test
    public void offersOnlyTheDomainsTheSignedInUserManages() throws Exception {
        // Three domains are stored, and their ids are kept in insertion order for the checks
        // below.
        List<Long> ids = new ArrayList<>();
        for (String name : Arrays.asList("Berlin", "Munich", "Hamburg")) {
            ManagedDomain md = new ManagedDomain(name, null);
            manager.addManagedDomain(md);
            ids.add(md.getResourceId());
        }
        // The user gets resource id 7 and manages the first and third domains. The first
        // constructor argument is the first domain's id.
        LocalUser ann = new LocalUser(ids.get(0), "ann", "Ann", Calendar.getInstance());
        ann.setResourceId(7L);
        ann.setManagedDomainIds(new HashSet<>(Arrays.asList(ids.get(0), ids.get(2))));
        // The user becomes the principal of the security context before the service is asked. The
        // fake user service also returns this same object for any getUser call.
        SecurityContextHolder.getContext().setAuthentication(new UsernamePasswordAuthenticationToken(ann, null, new GrantedAuthority[0]));
        ManagedDomainPermissionService permissions = new ManagedDomainPermissionService(
                Fakes.of(IListingManagerService.class, "getService", dao), Fakes.of(IUserManagementService.class, "getUser", ann));
        MdSettingsDto editing = new MdSettingsDto();
        editing.setMdId(ids.get(0)); // the domain being edited is never offered

        // Of the user's two domains, the one being edited is dropped, which leaves only Hamburg.
        // loadIds yields that same domain as an id.
        List<Map<String, Object>> offered = permissions.getManagedDomainPermisssionList(editing);
        assertEquals(1, offered.size());
        assertEquals("Hamburg", offered.get(0).get("name"));
        assertEquals(Collections.singletonList(ids.get(2)), permissions.loadIds(editing));

        // With the all-domains flag set, loadIds returns every stored domain except the edited
        // one, in insertion order. That includes Munich, which is not in the user's set. The
        // change shows up because the fakes return this same object.
        ann.setManagesAllManagedDomains(true);
        assertEquals(Arrays.asList(ids.get(1), ids.get(2)), permissions.loadIds(editing));
    }
}
