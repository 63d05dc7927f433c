/*
 * Exercises a data provisioning manager service through its create and update calls for scheduled
 * provisioning, with positive tests and with negative tests for null or empty input. The services
 * come in through the two-argument constructor and are kept in static fields, so instances built
 * later with the no-argument constructor still reach them, and setUp fails every test if that
 * constructor never ran. Two private helpers build the inputs, one with a start and end time and
 * one with a cron expression, both of the Cleanup kind. Positive tests log and fail on any
 * exception, while negative tests pass only when the call throws DataProvisioningException or
 * NullPointerException.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.dataprovisioning;

import com.microdoc.efitnesse.junit.framework.TestCase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

import net.obsalio.provisioning.DataProvisionInfo;
import net.obsalio.provisioning.DataProvisioningEnum;
import net.obsalio.provisioning.DataProvisioningException;
import net.obsalio.provisioning.IDataProvisioningManagerService;
import net.obsalio.scheduler.IScheduledTaskInfo;

import org.osgi.service.log.LogService;

/**
 * Test cases for IDataProvisioningManagerService
 */
public class DataProvisioningManagerServiceTestCase extends TestCase {

    /**
     * Static so that the values set by the service-taking constructor stay visible to instances
     * created later with no arguments; both are checked in setUp.
     */
    private static LogService logService;
    private static IDataProvisioningManagerService dpms;

    /**
     * Leaves the static services as they are, so it relies on the other constructor having been
     * called earlier.
     */
    public DataProvisioningManagerServiceTestCase() {

    }

    /**
     * Overwrites the shared static services, which affects every instance of this class and not
     * only the one being built.
     */
    public DataProvisioningManagerServiceTestCase(LogService log,
                                                  IDataProvisioningManagerService dataProvisioningManagerService) {
        logService = log;
        dpms = dataProvisioningManagerService;
    }

    /**
     * Runs before each test method, so a null service fails the test before any service call is
     * made.
     */
    protected void setUp() throws Exception {
        assertNotNull(logService);
        assertNotNull(dpms);
    }

    /**
     * Test IDataProvisioningManagerService.createSchedulableProvision
     * positive
     */
    public void testCreateSchedulableProvision() {

        try {
            // Both provision shapes go through the single-item overload, first the start/end-time
            // form and then the cron form, and each call must return a non-null task info.
            DataProvisionInfo dataProvisionInfo = this.generateDataProvisionInfoStartEndTime();
            IScheduledTaskInfo scheduledTaskInfo = dpms.createSchedulableProvision(dataProvisionInfo);
            assertNotNull(scheduledTaskInfo);
            dataProvisionInfo = null;
            scheduledTaskInfo = null;
            dataProvisionInfo = this.generateDataProvisionInfoCronExp();
            scheduledTaskInfo = dpms.createSchedulableProvision(dataProvisionInfo);
            assertNotNull(scheduledTaskInfo);
        } catch (DataProvisioningException e) {
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR,
                    "Could not create a DataProvisionInfo. exception: " + e.getMessage(), e);
            fail("Could not create a DataProvisionInfo. exception: " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR, "Exception: " + e.getMessage(), e);
            fail(e.getClass().getName() + ": " + e.getMessage());
        }
    }

    /**
     * Test IDataProvisioningManagerService.createSchedulableProvision
     * negative
     */
    public void testCreateSchedulableProvisionNullFailure() {

        // The variable has a declared type so the call binds to the single-item overload, because
        // a bare null literal would be ambiguous between the two overloads.
        DataProvisionInfo dataProvisionInfo = null;

        try {
            // Either DataProvisioningException or NullPointerException counts as rejecting the
            // null. A normal return fails the test, and any other exception type propagates out of
            // the method.
            dpms.createSchedulableProvision(dataProvisionInfo);
            logService.log(LogService.LOG_ERROR, "Did not throw DataProvisioningException when passing " +
                    "null param.");
            fail("Did not throw DataProvisioningException when passing null param.");
        } catch (DataProvisioningException e) {
        } catch (NullPointerException e) {
        }
    }

    /**
     * Test IDataProvisioningManagerService.createSchedulableProvision
     * positive
     */
    public void testCreateSchedulableProvisionCollection() {

        // Both helper outputs go into one collection, so the collection overload receives mixed
        // start/end-time and cron entries and must return a single task info.
        Collection<DataProvisionInfo> collection = new ArrayList<DataProvisionInfo>();

        try {
            DataProvisionInfo dataProvisionInfo1 = this.generateDataProvisionInfoStartEndTime();
            DataProvisionInfo dataProvisionInfo2 = this.generateDataProvisionInfoCronExp();

            collection.add(dataProvisionInfo1);
            collection.add(dataProvisionInfo2);

            IScheduledTaskInfo scheduledTaskInfo = dpms.createSchedulableProvision(collection);
            assertNotNull(scheduledTaskInfo);
        } catch (DataProvisioningException e) {
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR,
                    "Could not create a DataProvisionInfo. exception: " + e.getMessage(), e);
            fail("Could not create a DataProvisionInfo. exception: " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR, "Exception: " + e.getMessage(), e);
            fail(e.getClass().getName() + ": " + e.getMessage());
        }
    }

    /**
     * Test IDataProvisioningManagerService.createSchedulableProvision
     * negative
     */
    public void testCreateSchedulableProvisionNullCollectionFailure() {

        // The Collection type makes the call bind to the collection overload and not the single
        // DataProvisionInfo one.
        Collection<DataProvisionInfo> c = null;

        try {
            dpms.createSchedulableProvision(c);
            logService.log(LogService.LOG_ERROR, "Did not throw DataProvisioningException when passing " +
                    "null param.");
            fail("Did not throw DataProvisioningException when passing null param.");
        } catch (DataProvisioningException e) {
        } catch (NullPointerException e) {
        }
    }

    /**
     * Generate a DataProvisionInfo object starting now and ending two days later
     *
     * @return DataProvisionInfo
     */
    private DataProvisionInfo generateDataProvisionInfoStartEndTime() {

        // Both calendars start from the current time in the default time zone. Adding 2 to
        // Calendar.DATE moves the end two calendar days ahead, so a start at 10:00 on the 5th
        // gives an end at 10:00 on the 7th, plus the few milliseconds between the two getInstance
        // calls.
        Calendar startTime = Calendar.getInstance();
        Calendar endTime = Calendar.getInstance();
        endTime.add(Calendar.DATE, 2);

        // Every info built in this class uses Cleanup as its provisioning kind, and both helpers
        // pass the same fixed trailing string.
        DataProvisionInfo dataProvisionInfo = new DataProvisionInfo(startTime, endTime,
                DataProvisioningEnum.Cleanup, "DataProvisioningManagerService");

        return dataProvisionInfo;
    }

    /**
     * Generate a DataProvisionInfo object using a cron expression
     *
     * @return DataProvisionInfo
     */
    private DataProvisionInfo generateDataProvisionInfoCronExp() {

        String cronExpression = "0 0 * * 0"; // every sunday at midnight
        // Uses the constructor that takes a cron string instead of start and end calendars; the
        // kind and the trailing string match the start/end-time helper.
        DataProvisionInfo dataProvisionInfo = new DataProvisionInfo(cronExpression,
                DataProvisioningEnum.Cleanup, "DataProvisioningManagerService");

        return dataProvisionInfo;
    }

    /**
     * Test IDataProvisioningManagerService.updateSchedulableProvision
     * positive
     */
    public void testUpdateSchedulableProvision() {

        try {
            // The task info returned by create is the handle passed to update, so the update runs
            // against a task that exists, with a cron provision in place of the start/end-time one
            // it was created from.
            DataProvisionInfo dataProvisionInfo = this.generateDataProvisionInfoStartEndTime();
            IScheduledTaskInfo scheduledTaskInfo = dpms.createSchedulableProvision(dataProvisionInfo);
            assertNotNull(scheduledTaskInfo);

            dataProvisionInfo = null;
            dataProvisionInfo = this.generateDataProvisionInfoCronExp();
            scheduledTaskInfo = dpms.updateSchedulableProvision(scheduledTaskInfo, dataProvisionInfo);
            assertNotNull(scheduledTaskInfo);
        } catch (DataProvisioningException e) {
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR,
                    "Could not update a DataProvisionInfo. exception: " + e.getMessage(), e);
            fail("Could not update a DataProvisionInfo. exception: " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR, "Exception: " + e.getMessage(), e);
            fail(e.getClass().getName() + ": " + e.getMessage());
        }
    }

    /**
     * Test IDataProvisioningManagerService.updateSchedulableProvision
     * negative
     */
    public void testUpdateSchedulableProvisionNullSchedulledTaskFailure() {

        try {
            DataProvisionInfo dataProvisionInfo = this.generateDataProvisionInfoStartEndTime();
            // Only the task argument is null and the provision is valid, so the null task is the
            // single input under test.
            dpms.updateSchedulableProvision(null, dataProvisionInfo);
            logService.log(LogService.LOG_ERROR, "Did not throw DataProvisioningException when passing " +
                    "null param as IScheduledTask.");
            fail("Did not throw DataProvisioningException when passing null param as IScheduledTask.");
        } catch (DataProvisioningException e) {
        } catch (NullPointerException e) {
        }
    }

    /**
     * Test IDataProvisioningManagerService.updateSchedulableProvision
     * negative
     */
    public void testUpdateSchedulableProvisionNullDataProvision() {

        try {
            DataProvisionInfo dataProvisionInfo = this.generateDataProvisionInfoStartEndTime();
            // The create call is inside the same try, so a DataProvisioningException or
            // NullPointerException thrown by it also ends the test without failing.
            IScheduledTaskInfo scheduledTaskInfo = dpms.createSchedulableProvision(dataProvisionInfo);
            dataProvisionInfo = null;
            dpms.updateSchedulableProvision(scheduledTaskInfo, dataProvisionInfo);
            logService.log(LogService.LOG_ERROR, "Did not throw DataProvisioningException when passing " +
                    "null param as DataProvisionInfo.");
            fail("Did not throw DataProvisioningException when passing null param as DataProvisionInfo.");
        } catch (DataProvisioningException e) {
        } catch (NullPointerException e) {
        }
    }

    /**
     * Test IDataProvisioningManagerService.updateSchedulableProvision
     * positive
     */
    public void testUpdateSchedulableProvisionCollection() {

        Collection<DataProvisionInfo> collection = new ArrayList<DataProvisionInfo>();

        try {
            DataProvisionInfo dataProvisionInfo1 = this.generateDataProvisionInfoStartEndTime();
            DataProvisionInfo dataProvisionInfo2 = this.generateDataProvisionInfoCronExp();

            collection.add(dataProvisionInfo1);
            collection.add(dataProvisionInfo2);
            // Only the first info is created as a task. The update then gets the two-entry
            // collection, which holds that same first info plus the cron info.
            IScheduledTaskInfo scheduledTaskInfo = dpms.createSchedulableProvision(dataProvisionInfo1);
            assertNotNull(scheduledTaskInfo);
            scheduledTaskInfo = dpms.updateSchedulableProvision(scheduledTaskInfo, collection);
            assertNotNull(scheduledTaskInfo);
        } catch (DataProvisioningException e) {
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR,
                    "Could not update a DataProvisionInfo. exception: " + e.getMessage(), e);
            fail("Could not update a DataProvisionInfo. exception: " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR, "Exception: " + e.getMessage(), e);
            fail(e.getClass().getName() + ": " + e.getMessage());
        }
    }

    /**
     * Test IDataProvisioningManagerService.updateSchedulableProvision
     * negative
     */
    public void testUpdateSchedulableProvisionEmptyCollectionFailure() {

        // The collection stays empty. A task is first created from a valid info, so the empty
        // collection is the one input under test.
        Collection<DataProvisionInfo> collection = new ArrayList<DataProvisionInfo>();

        try {
            DataProvisionInfo dataProvisionInfo1 = this.generateDataProvisionInfoStartEndTime();

            IScheduledTaskInfo scheduledTaskInfo = dpms.createSchedulableProvision(dataProvisionInfo1);
            assertNotNull(scheduledTaskInfo);
            dpms.updateSchedulableProvision(scheduledTaskInfo, collection);
            logService.log(LogService.LOG_ERROR, "Did not throw DataProvisioningException when " +
                    "passing an empty collection.");
            fail("Did not throw DataProvisioningException when passing an empty collection.");
        } catch (DataProvisioningException e) {
        } catch (NullPointerException e) {
        }
    }

    /**
     * Test IDataProvisioningManagerService.updateSchedulableProvision
     * negative
     */
    public void testUpdateSchedulableProvisionNullCollectionFailure() {

        // Null rather than empty; the declared collection type decides which update overload is
        // called.
        Collection<DataProvisionInfo> collection = null;

        try {
            DataProvisionInfo dataProvisionInfo1 = this.generateDataProvisionInfoStartEndTime();

            IScheduledTaskInfo scheduledTaskInfo = dpms.createSchedulableProvision(dataProvisionInfo1);
            assertNotNull(scheduledTaskInfo);
            dpms.updateSchedulableProvision(scheduledTaskInfo, collection);
            logService.log(LogService.LOG_ERROR, "Did not throw DataProvisioningException when " +
                    "passing an empty collection.");
            fail("Did not throw DataProvisioningException when passing an empty collection.");
        } catch (DataProvisioningException e) {
        } catch (NullPointerException e) {
        }
    }
}
