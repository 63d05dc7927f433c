package com.samsung.solution.app.usermgt.central.dao;

import static org.junit.Assert.*;

import com.samsung.solution.app.usermgt.central.business.aa.local.LocalUserDetailsService;
import com.samsung.solution.app.usermgt.central.localapi.dao.IRoleDao;
import com.samsung.solution.app.usermgt.central.localapi.dao.IUserDao;
import com.samsung.solution.app.usermgt.central.localapi.model.LocalUser;
import com.samsung.solution.app.usermgt.central.localapi.model.Role;
import com.samsung.solution.xoah.targetplatformext.internal.ssfactory.db.impl.DatabaseVersioningBundleTracker;
import com.samsung.solution.xoah.targetplatformext.internal.ssfactory.db.liquibase.PostgresDatabaseIgnoreCase;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import liquibase.Liquibase;
import liquibase.database.DatabaseFactory;
import net.obsalio.aa.AaAuthority;
import net.obsalio.aa.AaAuthorityItem;
import net.obsalio.aa.AaManager;
import net.obsalio.ext.aa.IRole;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.manageddomain.IManagedDomain;
import org.hibernate.SessionFactory;
import org.junit.Test;
import org.osgi.service.log.LogService;
import org.springframework.aop.framework.ProxyFactory;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.orm.hibernate3.HibernateTransactionManager;
import org.springframework.orm.hibernate3.LocalSessionFactoryBean;
import org.springframework.security.userdetails.UserDetailsService;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.AnnotationTransactionAttributeSource;
import org.springframework.transaction.interceptor.TransactionInterceptor;
import testkit.Fakes;

/**
 * Jobs 1 and 2: 055's Liquibase change log makes the user tables in a throwaway PostgreSQL database,
 * its hbm.xml maps them; a local user with the root role is saved and found by name through the DAOs
 * and through the local login's user lookup.
 */
public class UserStoreTest {
    private static final String SERVER = "jdbc:postgresql://127.0.0.1:5432/";
    private static final String DB = "usermgt_test";

    @Test
    public void aLocalUserWithARoleIsSavedAndFoundByName() throws Exception {
        sql("postgres", "DROP DATABASE IF EXISTS " + DB, "CREATE DATABASE " + DB);
        try {
            // As 092's DatabaseVersioningBundleTracker: its initial.xml makes the schema, then the
            // bundle's change log runs with schema.name = DbSchema-Name.
            sql(DB, "CREATE SCHEMA usermgt");
            DatabaseFactory.getInstance().addDatabaseImplementation(new Postgres());
            try (Connection c = DriverManager.getConnection(SERVER + DB, "postgres", "")) {
                File changeLog = new File(getClass().getResource("/META-INF/liquibase/usermgt.xml").toURI());
                Liquibase liquibase = new Liquibase("usermgt/usermgt.xml", new DatabaseVersioningBundleTracker.FileInputStreamOpener(changeLog), c);
                liquibase.setChangeLogParameterValue("schema.name", "usermgt");
                liquibase.update(null);
            }

            LocalSessionFactoryBean factory = new LocalSessionFactoryBean();
            factory.setDataSource(new DriverManagerDataSource(SERVER + DB, "postgres", ""));
            factory.setMappingResources("com/samsung/solution/app/usermgt/central/localapi/model/usermgt.hbm.xml");
            factory.getHibernateProperties().setProperty("hibernate.dialect", "org.hibernate.dialect.PostgreSQLDialect");
            factory.getHibernateProperties().setProperty("javax.persistence.validation.mode", "none");
            factory.afterPropertiesSet();
            SessionFactory sessionFactory = factory.getObject();
            try {
                HibernateTransactionManager tm = new HibernateTransactionManager(sessionFactory);
                IRoleDao roleDao = transactional(new RoleDaoHibernateImpl(null, sessionFactory, tm, "usermgt", "roles"), tm);
                IUserDao userDao = transactional(new UserDaoHibernateImpl(null, sessionFactory, tm, "usermgt", "users"), tm);

                Role admin = new Role("Administrator");
                admin.setRoot(true);
                roleDao.save(admin);
                LocalUser ann = new LocalUser(1L, "ann", "Ann", Calendar.getInstance());
                ann.setRoles(new HashSet<IRole>(Collections.singleton(admin)));
                ann.setManagesAllManagedDomains(true);
                userDao.save(ann);

                LocalUser found = userDao.getLocalUser(1L, "ann");
                assertEquals(ann.getResourceId(), found.getResourceId());
                assertNull(userDao.getLocalUser(2L, "ann"));
                assertEquals("Administrator", userDao.getUser(found.getResourceId()).getRoles().iterator().next().getName());
                assertEquals(Collections.singleton(ann.getResourceId()), userDao.getAdminIds(1L, LocalUser.class));
                assertEquals(admin.getResourceId(), roleDao.getAdminRole(null).getResourceId());

                // the local login's lookup: "ann" in the default managed domain (id 1)
                AaAuthority users = Fakes.of(AaAuthority.class, "getAuthorityItem", Collections.singletonList(new AaAuthorityItem("Users", "UM_USERS")));
                AaManager aaManager = Fakes.of(AaManager.class, "getAaAuthorities", Collections.singleton(users));
                IManagedDomain md = Fakes.of(IManagedDomain.class, "getResourceId", 1L);
                IListingService<?> mds = Fakes.of(IListingService.class, "getListingByProperty", Collections.singletonList(md));
                UserDetailsService login = transactional(new LocalUserDetailsService(userDao,
                        Fakes.of(IListingManagerService.class, "getService", mds), Fakes.of(LogService.class), aaManager), tm);
                LocalUser loggedIn = (LocalUser) login.loadUserByUsername("ann");
                assertEquals("Ann", loggedIn.getName());
                assertTrue(loggedIn.isEnabled());
                assertEquals("UM_USERS", loggedIn.getAuthorities()[0].getAuthority()); // the root role holds every authority
            } finally {
                sessionFactory.close();
            }
        } finally {
            sql("postgres", "DROP DATABASE IF EXISTS " + DB);
        }
    }

    /** 092's Liquibase database type, asking for no catalog: the PostgreSQL driver matches a catalog against the database name (as 094's copy does). */
    public static class Postgres extends PostgresDatabaseIgnoreCase {
        @Override
        public String convertRequestedSchemaToCatalog(String requestedSchema) {
            return null;
        }
    }

    /** The target behind a proxy that runs its @Transactional methods, as tx:annotation-driven does. */
    @SuppressWarnings("unchecked")
    private static <T> T transactional(Object target, PlatformTransactionManager tm) {
        ProxyFactory proxy = new ProxyFactory(target);
        proxy.addAdvice(new TransactionInterceptor(tm, new AnnotationTransactionAttributeSource()));
        return (T) proxy.getProxy();
    }

    private static void sql(String db, String... statements) throws Exception {
        try (Connection c = DriverManager.getConnection(SERVER + db, "postgres", "")) {
            for (String s : statements) {
                c.createStatement().execute(s);
            }
        }
    }
}
