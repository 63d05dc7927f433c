package com.samsung.solution.app.base.central.business.dashboard;

import static org.junit.Assert.*;

import com.samsung.solution.app.base.central.dao.dashboard.DashboardDao;
import com.samsung.solution.app.base.central.localapi.dashboard.DashboardWidgetDto;
import com.samsung.solution.app.base.central.localapi.dashboard.IDashboardDao;
import com.samsung.solution.app.base.central.web.dashboard.DashboardServiceImpl;
import java.util.Arrays;
import java.util.List;
import net.obsalio.ext.aa.IXoaUserDetails;
import org.hibernate.SessionFactory;
import org.junit.After;
import org.junit.Test;
import org.springframework.aop.framework.ProxyFactory;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.orm.hibernate3.HibernateTransactionManager;
import org.springframework.orm.hibernate3.LocalSessionFactoryBean;
import org.springframework.security.context.SecurityContextHolder;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;
import org.springframework.transaction.annotation.AnnotationTransactionAttributeSource;
import org.springframework.transaction.interceptor.TransactionInterceptor;
import testkit.Fakes;

/**
 * Job 7: the signed-in user's dashboard widgets are stored in order (H2, through 007's DashboardDao),
 * two widgets swap places, and the view mode defaults to 8 until the user saves one.
 */
public class DashboardTest {
    private SessionFactory sessionFactory;

    @Test
    public void widgetsKeepTheirOrderPerUserAndTheViewModeIsSaved() throws Exception {
        LocalSessionFactoryBean factory = new LocalSessionFactoryBean();
        factory.setDataSource(new DriverManagerDataSource("jdbc:h2:mem:dashboard;DB_CLOSE_DELAY=-1", "sa", ""));
        factory.setMappingResources("com/samsung/solution/app/base/central/business/dashboard/dashboard.hbm.xml");
        factory.getHibernateProperties().setProperty("hibernate.dialect", "org.hibernate.dialect.H2Dialect");
        factory.getHibernateProperties().setProperty("hibernate.hbm2ddl.auto", "create");
        factory.getHibernateProperties().setProperty("javax.persistence.validation.mode", "none");
        factory.afterPropertiesSet();
        sessionFactory = factory.getObject();
        HibernateTransactionManager tm = new HibernateTransactionManager(sessionFactory);
        ProxyFactory proxy = new ProxyFactory(new DashboardDao(sessionFactory));
        proxy.addAdvice(new TransactionInterceptor(tm, new AnnotationTransactionAttributeSource()));
        DashboardServiceImpl service = new DashboardServiceImpl(new DashboardManager((IDashboardDao) proxy.getProxy(), null));

        signIn("bob");
        Long bobs = service.saveState(widget("toner"));
        signIn("ann");
        Long status = service.saveState(widget("status"));
        service.saveState(widget("errors"));
        Long usage = service.saveState(widget("usage"));
        assertEquals(Arrays.asList("status", "errors", "usage"), widgetIds(service.getStates(5L)));

        service.changeIndex(status, 0, usage, 2);
        assertEquals(Arrays.asList("usage", "errors", "status"), widgetIds(service.getStates(5L)));

        service.deleteUnusedWidgets(Arrays.asList("usage"));
        assertEquals(Arrays.asList("usage"), widgetIds(service.getStates(5L)));
        signIn("bob");
        assertEquals(bobs, service.getStates(5L).get(0).getId());

        assertEquals(Integer.valueOf(8), service.getViewMode());
        service.saveViewMode(4);
        service.saveViewMode(2);
        assertEquals(Integer.valueOf(2), service.getViewMode());
        signIn("ann");
        assertEquals(Integer.valueOf(8), service.getViewMode());
    }

    @After
    public void close() {
        SecurityContextHolder.clearContext();
        if (sessionFactory != null) sessionFactory.close();
    }

    private static DashboardWidgetDto widget(String widgetId) {
        DashboardWidgetDto w = new DashboardWidgetDto();
        w.setWidgetId(widgetId);
        w.setManagedDomainResourceId(5L);
        return w;
    }

    private static List<String> widgetIds(List<DashboardWidgetDto> widgets) {
        return Arrays.asList(widgets.stream().map(DashboardWidgetDto::getWidgetId).toArray(String[]::new));
    }

    private static void signIn(String user) {
        SecurityContextHolder.getContext().setAuthentication(
                new UsernamePasswordAuthenticationToken(Fakes.of(IXoaUserDetails.class, "getUsername", user), null));
    }
}
