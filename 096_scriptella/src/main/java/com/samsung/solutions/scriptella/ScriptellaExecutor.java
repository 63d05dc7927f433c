/*
 * Command-line entry point that runs a migration from a master ETL XML file. The first argument is
 * the file path. The optional second is a version (default 5) that picks the log messages. The
 * optional third is a port (default 27015), passed with the path to EtlXmlUtils before
 * Scriptella's EtlExecutor runs the file. Exceptions are logged, not rethrown. Once the try is
 * entered, the finally block logs a completion message, flags the "A1" appender thread to
 * terminate and stops the EtlXmlUtils threads.
 */
package com.samsung.solutions.scriptella;

import com.samsung.solutions.migration.logging.LogAppenderImpl;
import com.samsung.solutions.scriptella.xml.utils.EtlXmlUtils;

import java.io.File;

import org.apache.log4j.Logger;

import scriptella.execution.EtlExecutor;

/**
 * Main class to call the Migration.
 *
 */
public class ScriptellaExecutor {

    private static Logger logger = Logger.getLogger(ScriptellaExecutor.class);

    /**
     * Executes migration using Scriptella.
     *
     * @param args arguments
     */
    public static void main(String[] args) {

        // A null or empty argument array prints usage and returns before the try, so none of the
        // cleanup in the finally block runs.
        if (args == null) {
            System.out.println("Usage java -jar scriptella-executor.jar <path-to-master-etl-xml>");
            return;
        }

        if (args.length == 0) {
            System.out.println("Usage java -jar scriptella-executor.jar <path-to-master-etl-xml>");
            return;
        }

        // If syncthru version is not set then default is 5.
        int version = 5;

        // if port is not set default is 27015
        int port = 27015;

        try {

            if (args.length > 1) {

                if (args[1] != null) {

                    try {

                        // A non-numeric value leaves version at 5. A number other than 5 or 6 is
                        // kept, but it logs no start message and makes the final completion
                        // message empty.
                        version = Integer.parseInt(args[1]);

                        if (version == 5) {

                            logger.info("SyncThru 5 Internal Data migration initialized");
                        }

                        if (version == 6) {

                            logger.info("SyncThru 5 to 6 Data migration initialized");
                        }

                    } catch (NumberFormatException e) {

                        logger.debug("Improper format of SyncThru version specified= " + args[1]);
                    }
                }

                if (args.length > 2 && args[2] != null && args[2].trim().length() > 0) {

                    // Unlike the version, a bad port is not caught here. Its NumberFormatException
                    // reaches the outer catch, so neither the ETL count nor the execution runs.
                    port = Integer.parseInt(args[2]);
                }
            }

            logger.info("Data migration started");

            StringBuilder masterEtl = new StringBuilder(args[0]);

            //to calculate total No.of Etls
            new EtlXmlUtils(masterEtl.toString(), port).calculateTotalEtlXmls();

            // Create Etl Executor for executing migrations.
            EtlExecutor.newExecutor(new File(masterEtl.toString())).execute();

        } catch (Exception e) {

            logger.error("Exception occurred while migrating data. Reason: " + e.getMessage());
            logger.debug("Exception occurred while migrating data. Reason: " + e.getMessage(), e);

        } finally {

            String message = "";

            if (version == 5) {

                message = "Internal migration completed";
            }

            if (version == 6) {

                message = "Data migration completed";
            }

            logger.info(message);

            final LogAppenderImpl fileAppender = (LogAppenderImpl) Logger.getRootLogger().getAppender("A1");
            if (fileAppender != null) {

                fileAppender.setTerminateAppenderThread(true);
            }

            //stopping all Running Threads
            EtlXmlUtils.terminateAllThreads();
        }
    }
}
