package com.samsung.solution.app.joblogmgt.central.web.ro.analysis;

import static org.junit.Assert.*;

import com.samsung.solution.app.base.central.business.reportgenerator.model.ChartModelFactory;
import com.samsung.solution.app.joblogmgt.central.business.analysis.JlmAnalysisCommonManager;
import com.samsung.solution.app.joblogmgt.central.dao.analysis.AnalysisDao;
import com.samsung.solution.app.joblogmgt.central.dao.analysis.HibernateAnalysisDao;
import com.samsung.solution.app.joblogmgt.common.localapi.joblog.model.JlmPrintJobsReport;
import com.samsung.solution.app.joblogmgt.common.localapi.joblog.model.JoblogInfo;
import com.samsung.solution.app.joblogmgt.common.localapi.report.JobTypeEnum;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.reportgenerator.analysis.ListDTO;
import java.util.*;
import java.util.function.Function;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IProperty;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IRestrictionFactory;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.junit.Test;
import org.springframework.aop.framework.ProxyFactory;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.orm.hibernate3.HibernateTransactionManager;
import org.springframework.orm.hibernate3.LocalSessionFactoryBean;
import org.springframework.transaction.annotation.AnnotationTransactionAttributeSource;
import org.springframework.transaction.interceptor.TransactionInterceptor;
import testkit.Fakes;

/**
 * Job 27: print usage of a device group from the collected job logs (H2, through 033's
 * HibernateAnalysisDao and 032's JlmAnalysisCommonManager): per-device sums in a period for the
 * grid, and the group's totals for the chart; copies, other devices and older jobs don't count.
 */
public class AnalysisPrintUsageCommonManagerTest {
    private static final long DAY = 24L * 3600 * 1000;

    @Test
    public void printUsageOfTheGroupIsSummedPerDeviceAndForTheChart() throws Exception {
        LocalSessionFactoryBean factory = new LocalSessionFactoryBean();
        factory.setDataSource(new DriverManagerDataSource("jdbc:h2:mem:joblog;DB_CLOSE_DELAY=-1", "sa", ""));
        factory.setMappingResources("com/samsung/solution/app/joblogmgt/central/dao/joblog.hbm.xml");
        factory.getHibernateProperties().setProperty("hibernate.dialect", "org.hibernate.dialect.H2Dialect");
        factory.getHibernateProperties().setProperty("hibernate.hbm2ddl.auto", "create");
        factory.getHibernateProperties().setProperty("javax.persistence.validation.mode", "none");
        factory.afterPropertiesSet();
        SessionFactory sessionFactory = factory.getObject();
        try {
            long now = System.currentTimeMillis();
            Session s = sessionFactory.openSession();
            try {
                s.beginTransaction();
                s.save(joblog("SN-A", "aa:01", JobTypeEnum.Print, now - DAY, 10, 4));
                s.save(joblog("SN-A", "aa:01", JobTypeEnum.Print, now - 2 * DAY, 5, 2));
                s.save(joblog("SN-B", "bb:02", JobTypeEnum.Print, now - DAY, 7, 0));
                s.save(joblog("SN-A", "aa:01", JobTypeEnum.Copy, now - DAY, 100, 100));  // a copy job
                s.save(joblog("SN-C", "cc:03", JobTypeEnum.Print, now - DAY, 100, 100)); // a device of another group
                s.save(joblog("SN-B", "bb:02", JobTypeEnum.Print, now - 30 * DAY, 3, 3)); // before the period of the grid
                s.getTransaction().commit();
            } finally {
                s.close();
            }
            // the devices of group 9, as the device listing of the central server gives them
            List<IDevice> group = Arrays.asList(device("SN-A", "aa:01"), device("SN-B", "bb:02"));
            IListingService<?> devices = Fakes.of(IListingService.class,
                    "getRestrictionFactory", Fakes.of(IRestrictionFactory.class), "getListing", group);
            HibernateAnalysisDao dao = new HibernateAnalysisDao();
            dao.setSessionFactory(sessionFactory);
            dao.setListingManagerService(Fakes.of(IListingManagerService.class, "getService", devices));
            ProxyFactory tx = new ProxyFactory(dao);
            tx.addAdvice(new TransactionInterceptor(new HibernateTransactionManager(sessionFactory), new AnnotationTransactionAttributeSource()));
            AnalysisPrintUsageCommonManager print = new AnalysisPrintUsageCommonManager(new ChartModelFactory(), new JlmAnalysisCommonManager((AnalysisDao) tx.getProxy()));

            Map<String, Object> params = new HashMap<>();
            params.put("groupId", "9");
            params.put("period", new HashMap<>(Map.of("from", String.valueOf(now - 7 * DAY), "to", String.valueOf(now))));
            ListDTO grid = print.getPagedData(params);
            List<Map<String, String>> rows = (List<Map<String, String>>) grid.getData();
            assertEquals(2, rows.size());
            assertEquals(Arrays.asList("SN-A", "15", "6", "21"), Arrays.asList(rows.get(0).get("DeviceSerialNumber"),
                    rows.get(0).get("SimplexMonoSmall"), rows.get(0).get("DuplexMonoSmall"), rows.get(0).get("GrandTotal")));
            assertEquals(Arrays.asList("SN-B", "7", "0", "7"), Arrays.asList(rows.get(1).get("DeviceSerialNumber"),
                    rows.get(1).get("SimplexMonoSmall"), rows.get(1).get("DuplexMonoSmall"), rows.get(1).get("GrandTotal")));

            String chart = print.getChartData(Collections.singletonMap("groupId", "9")).toContentString();
            // the chart has no period: all the group's print jobs
            assertTrue(chart, chart.contains("{\"column\":\"SimplexMonoSmall\",\"row\":\"\",\"value\":\"25\"}"));
            assertTrue(chart, chart.contains("{\"column\":\"GrandTotal\",\"row\":\"\",\"value\":\"34\"}"));
        } finally {
            sessionFactory.close();
        }
    }

    private static JoblogInfo joblog(String serial, String mac, JobTypeEnum type, long end, int simplex, int duplex) {
        JlmPrintJobsReport counts = new JlmPrintJobsReport();
        counts.setSimplexMonoSmall(simplex);
        counts.setDuplexMonoSmall(duplex);
        counts.setgrandTotal(simplex + duplex);
        JoblogInfo log = new JoblogInfo();
        log.setSerial(serial);
        log.setMac(mac);
        log.setJobType(type);
        log.setEndTime(new Date(end));
        log.setPrintJobsReport(counts);
        return log;
    }

    private static IDevice device(String serial, String mac) {
        return Fakes.of(IDevice.class, "getPropertyValue", (Function<Object[], Object>) a ->
                ((IProperty<?>) a[0]).getId().equals("DeviceSerialNumber") ? serial : mac);
    }
}
