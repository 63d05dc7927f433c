/*
 * Watches the JVM for deadlocked threads on a Spring schedule and writes a thread dump to its own
 * diagnostic log when a deadlock involves a thread that was not reported before. detect compares
 * the ids reported by the platform ThreadMXBean with the ids kept from the previous run in a
 * static set. init hands the logger setup to the appender builder, and destroy empties the kept
 * ids.
 */
package net.obsalio.solutionplatform.diagnostic;

import com.google.common.primitives.Longs;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadMXBean;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.management.JMX;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import net.obsalio.solutionplatform.site.debug.logging.ILogFileAppenderBuilder;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.springframework.scheduling.annotation.Scheduled;

/**
 * Checks periodically if threads deadlock has occurred.
 */
public class DeadlockWatchdog {

    private static final Logger logger = Logger.getLogger(DeadlockWatchdog.class);

    /**
     * Values are in milliseconds: the first run comes after 600000 and later runs every 3600000.
     */
    private static final long AFTER_TEN_MINUTES = 10 * 60L * 1000L;
    private static final long EVERY_HOUR = 60 * 60L * 1000L;

    private static final String LOG_FILENAME = "SolutionDiagnostic.log";
    private static final String LOG_APPENDER = "DIAG";
    private static final long MAX_ROLLING_FILE_SIZE = 100L * 1024 * 1024;
    private static final int FILE_COUNT_IN_ARCHIVE = 1;
    private static final int ARCHIVES_FILE_COUNT = 0;
    private static final String LAYOUT = "[%d{dd MMM yyyy HH:mm:ss}][%-5p]%45.45c - %m%n";

    /** Contains last detected deadlocked threads ids. */
    private static final Set<Long> DEADLOCKED_THREADS = Collections.synchronizedSet(new HashSet<Long>());

    private static final ThreadMXBean THREAD_MXBEAN = ManagementFactory.getThreadMXBean();

    /**
     * Calls the threadPrint operation of the com.sun.management:type=DiagnosticCommand MBean
     * through a JMX proxy, which returns a text dump of all thread stacks.
     */
    private static final ThreadDumpProvider THREAD_DUMP_PROVIDER = new ThreadDumpProvider() {

        @Override
        public String threadPrint(String... args) {
            try {
                MBeanServer server = ManagementFactory.getPlatformMBeanServer();
                ObjectName name = new ObjectName("com.sun.management", "type", "DiagnosticCommand");
                return JMX.newMBeanProxy(server, name, ThreadDumpProvider.class).threadPrint(args);
            }
            catch (MalformedObjectNameException e) {
                throw new IllegalArgumentException(e);
            }
        }
    };

    private final ILogFileAppenderBuilder logFileAppenderBuilder;


    public DeadlockWatchdog(ILogFileAppenderBuilder logFileAppenderBuilder) {
        this.logFileAppenderBuilder = logFileAppenderBuilder;
    }

    public void init() {
        logFileAppenderBuilder.registerCustomLogger(logger, new Runnable() {

            public void run() {
                // Removing the appenders first stops a repeated setup from attaching a second file
                // appender, and additivity false keeps these entries out of the parent loggers.
                logger.removeAllAppenders();

                logger.setLevel(Level.ERROR);
                logger.setAdditivity(false);

                logger.addAppender(logFileAppenderBuilder.createFileAppender(LOG_APPENDER, LOG_FILENAME, Level.ALL,
                        new PatternLayout(LAYOUT), MAX_ROLLING_FILE_SIZE, FILE_COUNT_IN_ARCHIVE, ARCHIVES_FILE_COUNT));
            };
        });
    }

    public void destroy() {
        DEADLOCKED_THREADS.clear();
    }

    @Scheduled(initialDelay = AFTER_TEN_MINUTES, fixedRate = EVERY_HOUR)
    public void detect() {
        final List<Long> deadlockedThreads = findDeadlockedThreads();
        // Example: kept {5,7} and found [5,7] only logs info, while found [5,9] has the new id 9,
        // so 9 is kept and a FATAL dump is written. An empty result always takes the info branch.
        if (DEADLOCKED_THREADS.containsAll(deadlockedThreads)) {
            logger.info("No new deadlocked threads detected since the previous check.");
        }
        else {
            DEADLOCKED_THREADS.addAll(deadlockedThreads);
            logger.fatal("Deadlock detected, requesting a thread dump for analysis.\n\n" + THREAD_DUMP_PROVIDER.threadPrint());
        }
        // Keeping only the current ids leaves {5,9} in the example, so a later deadlock of a
        // forgotten id is reported again.
        DEADLOCKED_THREADS.retainAll(deadlockedThreads);
    }

    /**
     * @return deadlocked threads ids or empty list if no deadlock was detected.
     */
    private List<Long> findDeadlockedThreads() {
        final long[] deadlockedThreads = THREAD_MXBEAN.findDeadlockedThreads();
        // The MXBean returns null, not an empty array, when no thread is deadlocked.
        return deadlockedThreads != null ? Longs.asList(deadlockedThreads) : Collections.<Long> emptyList();
    }

    public interface ThreadDumpProvider {

        String threadPrint(String... options);
    }
}
