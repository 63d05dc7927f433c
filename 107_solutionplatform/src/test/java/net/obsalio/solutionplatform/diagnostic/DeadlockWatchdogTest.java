package net.obsalio.solutionplatform.diagnostic;

import static org.junit.Assert.*;

import java.io.StringWriter;
import java.lang.management.ManagementFactory;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Function;
import net.obsalio.solutionplatform.site.debug.logging.ILogFileAppenderBuilder;
import org.apache.log4j.FileAppender;
import org.apache.log4j.PatternLayout;
import org.junit.Test;
import testkit.Fakes;

/** Job 52: the watchdog reports a deadlock once, with a thread dump, in its diagnostic log. */
public class DeadlockWatchdogTest {

    @Test
    public void reportsANewDeadlockOnceWithAThreadDump() throws Exception {
        StringWriter log = new StringWriter();
        FileAppender appender = new FileAppender();
        appender.setLayout(new PatternLayout("%p %m%n"));
        appender.setWriter(log);
        DeadlockWatchdog watchdog = new DeadlockWatchdog(Fakes.of(ILogFileAppenderBuilder.class,
                "registerCustomLogger", (Function<Object[], Object>) a -> { ((Runnable) a[1]).run(); return null; },
                "createFileAppender", appender));
        watchdog.init();
        watchdog.detect();
        assertEquals("", log.toString());

        ReentrantLock a = new ReentrantLock(), b = new ReentrantLock();
        CountDownLatch bothHold = new CountDownLatch(2);
        Thread t1 = locker(a, b, bothHold), t2 = locker(b, a, bothHold);
        try {
            for (int i = 0; i < 100 && ManagementFactory.getThreadMXBean().findDeadlockedThreads() == null; i++) Thread.sleep(50);
            watchdog.detect();
            String report = log.toString();
            assertTrue(report, report.startsWith("FATAL Deadlock detected"));
            assertTrue(report.contains(t1.getName()));
            watchdog.detect();
            assertEquals(report, log.toString());
        } finally {
            t1.interrupt();
            t2.interrupt();
            watchdog.destroy();
        }
    }

    private static Thread locker(ReentrantLock first, ReentrantLock second, CountDownLatch bothHold) {
        Thread t = new Thread(() -> {
            first.lock();
            try {
                bothHold.countDown();
                bothHold.await();
                second.lockInterruptibly();
            } catch (InterruptedException end) {
                // the test is over
            } finally {
                first.unlock();
            }
        }, "deadlocked-" + first.hashCode());
        t.setDaemon(true);
        t.start();
        return t;
    }
}
