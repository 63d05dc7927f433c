/*
 * Builds device print jobs. Both overloads take the printer's default attribute set, add the login
 * ID, job name and print data URL, and have the printer create a job from that set. The longer
 * overload also sets the copy count and collation.
 */
package com.samsung.solution.bcps.secuthrulite.print.lui.job;

import java.net.URL;

import net.obsalio.dcw.attribute.print.PrintJobAttributeSet;
import net.obsalio.dcw.attribute.standard.Collated;
import net.obsalio.dcw.attribute.standard.JobName;
import net.obsalio.dcw.attribute.standard.LoginID;
import net.obsalio.dcw.attribute.standard.NumberOfCopy;
import net.obsalio.dcw.attribute.standard.PrintDataInputStreamURL;
import net.obsalio.dcw.common.JobWrapper;
import net.obsalio.dcw.exception.InvalidAttributeException;
import net.obsalio.dcw.print.Printer;

public class PrintJobFactory {
    private PrintJobFactory() {}

    /**
     * The copies value is passed to NumberOfCopy without any range check here.
     */
    public static final JobWrapper getJobWrapper (String userName, String inJobName, Printer printer, URL filePath, int copies, String strCollated) throws InvalidAttributeException {
        JobWrapper job = null;
        PrintJobAttributeSet attributeSet = printer.getDefaultAttributeSet();
        PrintDataInputStreamURL printDataInputStreamURL = null;
        NumberOfCopy newNumberOfCopy = null;
        LoginID loginId = new LoginID(userName);
        JobName jobName = new JobName(inJobName);

        printDataInputStreamURL = new PrintDataInputStreamURL(filePath);
        newNumberOfCopy = new NumberOfCopy(copies);

        // Only the exact string "true" selects collated output. "TRUE", "false" or any other value
        // gives uncollated, and a null value throws NullPointerException.
        if (strCollated.equals("true")) {
            attributeSet.add(Collated.Collated);
        } else {
            attributeSet.add(Collated.Uncollated);
        }
        attributeSet.add(loginId);
        attributeSet.add(jobName);
        attributeSet.add(printDataInputStreamURL);
        attributeSet.add(newNumberOfCopy);

        // The job is created but not started; callers call start on the returned wrapper.
        job = printer.createJob(attributeSet);

        return job;
    }

    /**
     * Copies and collation stay at whatever the default attribute set holds.
     */
    public static final JobWrapper getJobWrapper (String userName, String inJobName, Printer printer, URL filePath) throws InvalidAttributeException {
        JobWrapper job = null;
        PrintJobAttributeSet attributeSet = printer.getDefaultAttributeSet();
        PrintDataInputStreamURL printDataInputStreamURL = null;
        LoginID loginId = new LoginID(userName);
        JobName jobName = new JobName(inJobName);

        printDataInputStreamURL = new PrintDataInputStreamURL(filePath);

        attributeSet.add(loginId);
        attributeSet.add(jobName);
        attributeSet.add(printDataInputStreamURL);

        job = printer.createJob(attributeSet);

        return job;
    }
}
