// Printer-platform stand-in (not product code): the print device (DCW Printer). It creates a job from
// the attributes an app sets, and a started job "prints": it reads the job's print data (its URL or
// stream) and keeps what it printed (user, job name, copies, the data as text), then tells the apps
// through EventAdmin, as the device's CP_DCW bundle does ("system/dcw/JobEvent/JobStateChangeEv", the
// job's id, state and sub-state): in progress, then complete (JCK_NORMAL). It renders nothing. A job
// takes a second to print, as the apps mark their spool job printing after they start it.
package printerstandin;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.print.attribute.Attribute;

import net.obsalio.dcw.attribute.print.PrintJobAttributeSet;
import net.obsalio.dcw.attribute.standard.JobName;
import net.obsalio.dcw.attribute.standard.LoginID;
import net.obsalio.dcw.attribute.standard.NumberOfCopy;
import net.obsalio.dcw.attribute.standard.PrintDataInputStream;
import net.obsalio.dcw.attribute.standard.PrintDataInputStreamURL;
import net.obsalio.dcw.common.JobWrapper;
import net.obsalio.dcw.event.JobEvent;
import net.obsalio.dcw.print.Printer;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;

final class StandInPrinter implements Printer {

    private final EventAdmin eventAdmin;
    private final AtomicInteger ids = new AtomicInteger();
    private final List<String> printed = new ArrayList<String>();

    StandInPrinter(EventAdmin eventAdmin) {
        this.eventAdmin = eventAdmin;
    }

    public PrintJobAttributeSet getDefaultAttributeSet() {
        return new PrintJobAttributeSet();
    }

    public JobWrapper createJob(final PrintJobAttributeSet attributeSet) {
        final String id = String.valueOf(ids.incrementAndGet());
        return new JobWrapper() {
            public void start() {
                new Thread(() -> print(id, attributeSet), "print job " + id).start();
            }

            public String getID() {
                return id;
            }
        };
    }

    /** The device cancels no job once started: it prints at once. */
    public boolean cancelJob(String jobId) {
        return false;
    }

    /** What it printed: "<user> <job name> x<copies>: <data>" each. */
    List<String> printed() {
        synchronized (printed) {
            return new ArrayList<String>(printed);
        }
    }

    private void print(String id, PrintJobAttributeSet attributes) {
        post(id, "JobInProgressState", "JIPK_PRINTING");
        String result = "JCK_NORMAL";
        try {
            Thread.sleep(1000);
            Attribute url = attributes.get(PrintDataInputStreamURL.class);
            Attribute stream = attributes.get(PrintDataInputStream.class);
            byte[] data;
            try (InputStream in = url != null ? ((PrintDataInputStreamURL) url).getValue().openStream()
                    : ((PrintDataInputStream) stream).getValue()) {
                data = in.readAllBytes();
            }
            Attribute user = attributes.get(LoginID.class);
            Attribute name = attributes.get(JobName.class);
            Attribute copies = attributes.get(NumberOfCopy.class);
            String job = (user == null ? "" : ((LoginID) user).getValue()) + " " + (name == null ? "" : ((JobName) name).getValue())
                    + " x" + (copies == null ? 1 : ((NumberOfCopy) copies).getValue()) + ": " + new String(data, StandardCharsets.UTF_8);
            synchronized (printed) {
                printed.add(job);
            }
            PrinterStandIn.log("printer: job " + id + " printed: " + job);
        } catch (Exception e) {
            result = "JCK_ABORTED";
            PrinterStandIn.log("printer: job " + id + " not printed: " + e);
        }
        post(id, "JobCompleteState", result);
    }

    private void post(String id, String state, String subState) {
        Hashtable<String, Object> properties = new Hashtable<String, Object>();
        properties.put("bundle.symbolicName", "CP_DCW");
        properties.put("jobID", id);
        properties.put("jobState", state);
        properties.put("jobSubState", subState);
        eventAdmin.postEvent(new Event("system/dcw/JobEvent/" + JobEvent.JobEventType.JobStateChangeEv, properties));
    }
}
