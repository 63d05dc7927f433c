package com.samsung.solution.app.base.central.web.commonsettings.service;

import static org.junit.Assert.*;

import com.samsung.solution.app.base.central.business.commonsettings.workingtime.components.impl.HolidayManagerBcImpl;
import com.samsung.solution.app.base.central.business.commonsettings.workingtime.components.impl.WorkingTimeManagerBcImpl;
import com.samsung.solution.app.base.central.dao.commonsettings.workingtime.impl.HolidayManagerDaoImpl;
import com.samsung.solution.app.base.central.dao.commonsettings.workingtime.impl.WorkingTimeManagerDaoImpl;
import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.HolidayDTO;
import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.HolidayListSettings;
import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.IHolidayManagerDao;
import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.IWorkingTime;
import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.IWorkingTimeManagerDao;
import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.impl.BeHoliday;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.Function;
import net.obsalio.ext.log.IEventLogEntry;
import net.obsalio.ext.log.IEventLogService;
import org.hibernate.SessionFactory;
import org.junit.Test;
import org.osgi.service.log.LogService;
import org.springframework.aop.framework.ProxyFactory;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.orm.hibernate3.HibernateTransactionManager;
import org.springframework.orm.hibernate3.LocalSessionFactoryBean;
import org.springframework.transaction.annotation.AnnotationTransactionAttributeSource;
import org.springframework.transaction.interceptor.TransactionInterceptor;
import testkit.Fakes;

/**
 * Job 17 (the working time the SLA reports count in): a customer group without working time gets
 * one with no working days; the days saved later are read back from H2 (007's DAO), each change in the event log.
 * Holidays (006's mapping) are saved per customer group and read back; a second one of the same name is refused.
 */
public class WorkingTimeServiceTest {

    @Test
    public void workingDaysAreStoredPerCustomerGroup() throws Exception {
        LocalSessionFactoryBean factory = new LocalSessionFactoryBean();
        factory.setDataSource(new DriverManagerDataSource("jdbc:h2:mem:workingtime;DB_CLOSE_DELAY=-1;INIT=CREATE SCHEMA IF NOT EXISTS commonsettings", "sa", ""));
        factory.setMappingResources("com/samsung/solution/app/base/central/web/commonsettings/service/workingtime.hbm.xml",
                "com/samsung/solution/app/base/central/localapi/commonsettings/holidays-nonproxies-ldapservers.hbm.xml");
        factory.getHibernateProperties().setProperty("hibernate.dialect", "org.hibernate.dialect.H2Dialect");
        factory.getHibernateProperties().setProperty("hibernate.hbm2ddl.auto", "create");
        factory.getHibernateProperties().setProperty("javax.persistence.validation.mode", "none");
        factory.afterPropertiesSet();
        SessionFactory sessionFactory = factory.getObject();
        try {
            LogService log = Fakes.of(LogService.class);
            ProxyFactory dao = new ProxyFactory(new WorkingTimeManagerDaoImpl(sessionFactory, log));
            dao.addAdvice(new TransactionInterceptor(new HibernateTransactionManager(sessionFactory), new AnnotationTransactionAttributeSource()));
            List<String> events = new ArrayList<>();
            IEventLogService eventLog = Fakes.of(IEventLogService.class,
                    "instance", (Function<Object[], Object>) a -> Fakes.of(IEventLogEntry.class, "getDescription", a[3]),
                    "addEvent", (Function<Object[], Object>) a -> events.add(((IEventLogEntry) a[1]).getDescription()));
            WorkingTimeManagerBcImpl bc = new WorkingTimeManagerBcImpl(log, eventLog);
            bc.setWorkingTimeManagerDao((IWorkingTimeManagerDao) dao.getProxy());
            WorkingTimeService service = new WorkingTimeService(log);
            service.setWorkingTimeManagerBc(bc);

            IWorkingTime first = service.loadWorkingTime(3);
            assertEquals(3, first.getCustomerId());
            assertFalse(first.isMon() || first.isTue() || first.isWed() || first.isThu() || first.isFri() || first.isSat() || first.isSun());

            first.setMon(true);
            first.setFri(true);
            assertTrue(service.saveWorkingTime(first));
            IWorkingTime stored = (IWorkingTime) service.getWorkingTime(3).getData();
            assertTrue(stored.isMon() && stored.isFri());
            assertFalse(stored.isTue() || stored.isSat());
            assertNull(service.getWorkingTime(4).getData());
            assertEquals(Arrays.asList("WorkingTime is setup : Group Number 3", "WorkingTime is setup : Group Number 3"), events);

            ProxyFactory holidayDao = new ProxyFactory(new HolidayManagerDaoImpl(sessionFactory, log));
            holidayDao.addAdvice(new TransactionInterceptor(new HibernateTransactionManager(sessionFactory), new AnnotationTransactionAttributeSource()));
            HolidayManagerBcImpl holidays = new HolidayManagerBcImpl(log, eventLog);
            holidays.setHolidayManagerDao((IHolidayManagerDao) holidayDao.getProxy());
            service.setHolidayManagerBc(holidays);
            BeHoliday newYear = new BeHoliday();
            newYear.setName("New Year");
            newYear.setCustomerId(3);
            newYear.setStartHoliday(new Date(1735689600000L));
            newYear.setEndHoliday(new Date(1735776000000L));
            newYear.setRepeat(true);
            assertTrue(service.saveHoliday(newYear));
            BeHoliday again = new BeHoliday();
            again.setName("New Year");
            again.setCustomerId(3);
            assertFalse(service.saveHoliday(again));
            HolidayListSettings group3 = new HolidayListSettings();
            group3.setCustomerId(3);
            HolidayDTO stored3 = service.loadHolidays(group3).getList().get(0);
            assertEquals("New Year", stored3.getName());
            assertEquals(1735776000000L, stored3.getEndHoliday().getTime());
            assertTrue(stored3.isRepeat());
            assertEquals(Arrays.asList(stored3.getId()), service.loadIds(group3));
        } finally {
            sessionFactory.close();
        }
    }
}
