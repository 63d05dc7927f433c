/*
 * Reads device data from a Windows host and prints test pages on it, through JScript helpers run
 * by cscript; the data covers status, colour levels, counters and alerts, and the XML it comes
 * back in is turned into LocalDevice objects. At class load, the helper scripts and an installer
 * package are copied from the classpath into one temp folder, which is the working directory of
 * every process started. Each public operation runs rm_perform.js through performCommand. When the
 * error code shows the provider is missing, installProvider runs rm_install.js and the command is
 * retried exactly once. Script, host, I/O and XML failures reach the caller as ConnectException.
 */
package com.samsung.dpd.sopapi.wmi;

import com.samsung.dpd.sopapi.snmp.plugin.legacy.PropertyInfo;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.PropertyInfoDb;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.sasl.AuthenticationException;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Instances hold no state; every method works from its arguments plus the static temp folder and
 * property database.
 */
public class LocalDeviceConnector {

    /**
     * Error codes that rm_perform.js can write to stderr, compared after Integer.decode in
     * performCommand. OBJECT_NOT_FOUND and INVALID_CLASS become ProviderNotInstalledException; any
     * other code becomes a ConnectException.
     */
    private static final int NETWORK_NAME_CANNOT_BE_FOUND = -2147024829;
    private static final int AUTHENTICATION_ERROR         = -2147023570; // Incorrect Login or password
    private static final int ACCESS_DENIED                = -2147024891;
    private static final int ACCESS_DENIED_2              = -2146823281;
    private static final int SESSION_CLOSED               = -2147023584; // Remote session lost
    private static final int OBJECT_NOT_FOUND             = -2147217406; // There is no WMI provider for this device
    private static final int INVALID_CLASS                = -2147217392; // There is no WMI provider for this device

    /**
     * Loaded once from /snmp/properties.xml; getDevices asks it for the counters and alerts
     * entries, whose fields map the integer codes in the XML to enum constant names.
     */
    private static final PropertyInfoDb propertiesInfoDb = new PropertyInfoDb(Arrays.asList("/snmp/properties.xml"));
    /**
     * Internal signal from performCommand that the helper found no provider. Both public methods
     * catch it, install the provider and retry once; it never leaves the class.
     */
    private static class ProviderNotInstalledException extends Exception {
    }

    private static final Logger log = Logger.getLogger(LocalDeviceConnector.class.getName());
    /**
     * Set in the static block and shared by every instance; it is the working directory for
     * cscript, so the relative script names resolve inside it.
     */
    private static File tempFolder;

    static {
        // Runs before any use of the class, so the scripts exist before the first command; a
        // failure here fails class initialisation.
        copyFilesToTempFolder();
    }

    /**
     * The constant's name, GET or PRINT_TEST_PAGE, is passed as the first script argument.
     */
    private static enum SupportedCommand {
        GET,
        PRINT_TEST_PAGE
    }

    /**
     * JAXB mapping of the GET output: a devices root with repeated device elements, each with
     * attributes and optional counters/counter and alerts/alert lists. The public fields are bound
     * by JAXB's default access, so the field names are the XML names.
     */
    @XmlRootElement(name = "devices")
    private static class WmiDevices {
        /**
         * One usage counter; every attribute is an integer code translated through the counters
         * property info, except value, which is copied as a number.
         */
        public static class Counter {
            @XmlAttribute
            public Integer jobType;
            @XmlAttribute
            public Integer mediaSize;
            @XmlAttribute
            public Integer unit;
            @XmlAttribute
            public Integer duplex;
            @XmlAttribute
            public Integer color;
            @XmlAttribute
            public Integer value;
        }
        /**
         * One alert; code, group, severityLevel and trainingLevel are codes translated through the
         * alerts property info, and the other attributes are copied directly.
         */
        public static class Alert {
            @XmlAttribute
            public Integer code;
            @XmlAttribute
            public Integer group;
            @XmlAttribute
            public Integer groupIndex;
            @XmlAttribute
            public Integer severityLevel;
            @XmlAttribute
            public Integer trainingLevel;
            @XmlAttribute
            public String description;
            @XmlAttribute
            public Integer location;
            @XmlAttribute
            public Integer time;
            @XmlAttribute
            public Integer index;
        }
        public static class Device {
            @XmlAttribute
            public String serial;
            @XmlAttribute
            public String model;
            @XmlAttribute
            public String manufacturer;
            @XmlAttribute
            public String status;
            @XmlAttribute
            public Integer black;
            @XmlAttribute
            public Integer cyan;
            @XmlAttribute
            public Integer magenta;
            @XmlAttribute
            public Integer yellow;
            @XmlAttribute
            public Integer lifeCount;
            @XmlAttribute
            public Integer powerOnCount;
            @XmlElementWrapper(name = "counters")
            @XmlElement(name = "counter")
            public List<Counter> counters;
            @XmlElementWrapper(name = "alerts")
            @XmlElement(name = "alert")
            public List<Alert> alerts;
        }
        /**
         * Repeated device elements directly under the root; null when the output has none, which
         * yields an empty result.
         */
        public List<Device> device;
    }


    /**
     * Sends PRINT_TEST_PAGE for the given serial number and retries once after installing the
     * provider if it is missing. A second missing-provider result, an unknown host or an I/O
     * failure becomes ConnectException; on interrupt the flag is restored and the method returns
     * normally.
     */
    public void printTestPage(String host, String serialNumber, String user, String password) throws AuthenticationException, ConnectException {
        // The catch clauses run from subclass to superclass: UnknownHostException,
        // AuthenticationException and ConnectException all extend IOException, so catching
        // IOException first would not compile. ConnectException is rethrown as is to keep its
        // message.
        try {
            try {
                performCommand(SupportedCommand.PRINT_TEST_PAGE, host, user, password, serialNumber);
            } catch (ProviderNotInstalledException e) {
                // If the install fails, its ConnectException propagates and the retry is never
                // attempted.
                installProvider(host, user, password);
                try{
                    performCommand(SupportedCommand.PRINT_TEST_PAGE, host, user, password, serialNumber);
                }catch(ProviderNotInstalledException ex){
                    throw new ConnectException();
                }
            }
        } catch (UnknownHostException e) {
            throw new ConnectException(e.getMessage());
        } catch (AuthenticationException e) {
            throw e;
        } catch (ConnectException e) {
            throw e;
        } catch (IOException e) {
            throw new ConnectException(e.getMessage());
        } catch (InterruptedException e) {
            // The method returns normally after this, so callers must check the thread's interrupt
            // flag to notice the interruption.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Runs GET on the host and turns each device element into a LocalDevice, in XML order. Returns
     * an empty list when the XML has no devices or the thread is interrupted; other failures
     * become ConnectException.
     */
    public List<LocalDevice> getDevices(String host, String user, String password) throws AuthenticationException, ConnectException {
        List<LocalDevice> result = new ArrayList<>();
        try {
            String data;
            try {
                // GET needs no serial number, so an empty string fills that script argument.
                data = performCommand(SupportedCommand.GET, host, user, password, "");
            } catch (ProviderNotInstalledException e) {
                installProvider(host, user, password);
                // Retry once after installing the provider
                try{
                    data = performCommand(SupportedCommand.GET, host, user, password, "");
                }catch(ProviderNotInstalledException ex){
                    throw new ConnectException();
                }
            }

            // The JAXB context is built on every call and parses the captured stdout text.
            JAXBContext jc = JAXBContext.newInstance(WmiDevices.class);
            Unmarshaller unmarshaller = jc.createUnmarshaller();
            WmiDevices res = (WmiDevices) unmarshaller.unmarshal(new StringReader(data));
            if (res.device != null) {
                for (WmiDevices.Device wmiDevice : res.device) {
                    LocalDevice localDevice = new LocalDevice();
                    localDevice.setSerialNumber(wmiDevice.serial);
                    localDevice.setModel(wmiDevice.model);
                    localDevice.setManufacturer(wmiDevice.manufacturer);
                    localDevice.setStatus(wmiDevice.status);
                    localDevice.setBlack(wmiDevice.black);
                    localDevice.setCyan(wmiDevice.cyan);
                    localDevice.setMagenta(wmiDevice.magenta);
                    localDevice.setYellow(wmiDevice.yellow);
                    localDevice.setLifeCount(wmiDevice.lifeCount);
                    localDevice.setPowerOnCount(wmiDevice.powerOnCount);
                    // The counters list is created only when the device has at least one counter.
                    if (wmiDevice.counters != null && wmiDevice.counters.size() > 0) {
                        PropertyInfo propertyInfo = propertiesInfoDb.getPropertyInfo("counters"); // TODO: get rid of hardcoded values
                        localDevice.setCounters(new ArrayList<com.samsung.dpd.sopapi.attributes.Counter>());
                        for (WmiDevices.Counter wmiCounter : wmiDevice.counters) {
                            com.samsung.dpd.sopapi.attributes.Counter counter = new com.samsung.dpd.sopapi.attributes.Counter();
                            // Each code is matched by comparing its decimal string with the
                            // property value keys; jobType 2 matches the value keyed "2", whose
                            // value must be an exact JobType constant name. A name that is not a
                            // constant makes valueOf throw IllegalArgumentException, which none of
                            // the catches here handle; an unmatched code leaves the field null.
                            for (PropertyInfo.Value value : propertyInfo.getField("jobType").getValues()) {     // TODO: get rid of hardcoded values
                                if (value.getKey().equals(wmiCounter.jobType.toString())) {
                                    counter.setJobType(com.samsung.dpd.sopapi.attributes.Counter.JobType.valueOf(value.getValue()));
                                }
                            }
                            for (PropertyInfo.Value value : propertyInfo.getField("mediaSize").getValues()) { // TODO: get rid of hardcoded values
                                if (value.getKey().equals(wmiCounter.mediaSize.toString())) {
                                    counter.setMediaSize(com.samsung.dpd.sopapi.attributes.Counter.MediaSize.valueOf(value.getValue()));
                                }
                            }
                            for (PropertyInfo.Value value : propertyInfo.getField("unit").getValues()) {  // TODO: get rid of hardcoded values
                                if (value.getKey().equals(wmiCounter.unit.toString())) {
                                    counter.setUnit(com.samsung.dpd.sopapi.attributes.Counter.Unit.valueOf(value.getValue()));
                                }
                            }
                            for (PropertyInfo.Value value : propertyInfo.getField("duplex").getValues()) { // TODO: get rid of hardcoded values
                                if (value.getKey().equals(wmiCounter.duplex.toString())) {
                                    counter.setDuplex(com.samsung.dpd.sopapi.attributes.Counter.Duplex.valueOf(value.getValue()));
                                }
                            }
                            for (PropertyInfo.Value value : propertyInfo.getField("color").getValues()) {  // TODO: get rid of hardcoded values
                                if (value.getKey().equals(wmiCounter.color.toString())) {
                                    counter.setColor(com.samsung.dpd.sopapi.attributes.Counter.Color.valueOf(value.getValue()));
                                }
                            }
                            // The value is copied as a long whatever the code lookups found.
                            counter.setValue(wmiCounter.value.longValue());
                            // Counters whose job type or colour found no match are dropped; an
                            // unmatched media size, unit or duplex still keeps the counter.
                            if (counter.getJobType() != null && counter.getColor() != null) {
                                localDevice.getCounters().add(counter);
                            }
                        }
                    }
                    if (wmiDevice.alerts != null && wmiDevice.alerts.size() > 0) {
                        PropertyInfo propertyInfo = propertiesInfoDb.getPropertyInfo("alerts");   // TODO: get rid of hardcoded values
                        localDevice.setAlerts(new ArrayList<com.samsung.dpd.sopapi.attributes.Alert>());
                        // Unlike counters, every alert is kept even when none of its codes
                        // matched.
                        for (WmiDevices.Alert wmiAlert : wmiDevice.alerts) {
                            com.samsung.dpd.sopapi.attributes.Alert alert = new com.samsung.dpd.sopapi.attributes.Alert();
                            for (PropertyInfo.Value value : propertyInfo.getField("severityLevel").getValues()) {   // TODO: get rid of hardcoded values
                                if (value.getKey().equals(wmiAlert.severityLevel.toString())) {
                                    alert.setSeverityLevel(com.samsung.dpd.sopapi.attributes.Alert.SeverityLevel.valueOf(value.getValue()));
                                }
                            }
                            for (PropertyInfo.Value value : propertyInfo.getField("trainingLevel").getValues()) {  // TODO: get rid of hardcoded values
                                if (value.getKey().equals(wmiAlert.trainingLevel.toString())) {
                                    alert.setTrainingLevel(com.samsung.dpd.sopapi.attributes.Alert.TrainingLevel.valueOf(value.getValue()));
                                }
                            }
                            for (PropertyInfo.Value value : propertyInfo.getField("group").getValues()) { // TODO: get rid of hardcoded values
                                if (value.getKey().equals(wmiAlert.group.toString())) {
                                    alert.setGroup(com.samsung.dpd.sopapi.attributes.Alert.Group.valueOf(value.getValue()));
                                }
                            }
                            for (PropertyInfo.Value value : propertyInfo.getField("group").getValues()) {  // TODO: get rid of hardcoded values
                                if (value.getKey().equals(wmiAlert.group.toString())) {
                                    alert.setGroup(com.samsung.dpd.sopapi.attributes.Alert.Group.valueOf(value.getValue()));
                                }
                            }
                            // groupIndex and location are copied as raw integers, with no lookup.
                            alert.setGroupIndex(wmiAlert.groupIndex);
                            alert.setLocation(wmiAlert.location);
                            for (PropertyInfo.Value value : propertyInfo.getField("code").getValues()) {  // TODO: get rid of hardcoded values
                                if (value.getKey().equals(wmiAlert.code.toString())) {
                                    alert.setCode(com.samsung.dpd.sopapi.attributes.Alert.Code.valueOf(value.getValue()));
                                }
                            }
                            alert.setDescription(wmiAlert.description);
                            // The time is widened from Integer to long.
                            alert.setTime(wmiAlert.time.longValue());
                            localDevice.getAlerts().add(alert);
                        }
                    }
                    result.add(localDevice);
                }
            }
        } catch (UnknownHostException e) {
            throw new ConnectException(e.getMessage());
        } catch (AuthenticationException e) {
            throw e;
        } catch (ConnectException e) {
            throw e;
        } catch (IOException e) {
            throw new ConnectException(e.getMessage());
        } catch (InterruptedException e) {
            // An interrupt can only come while a script runs, before any parsing, so the list
            // returned here is empty.
            Thread.currentThread().interrupt();
        } catch (JAXBException e) {
            // Malformed or unexpected XML is reported as ConnectException carrying the JAXB
            // message.
            throw new ConnectException(e.getMessage());
        }
        return result;
    }

    /**
     * Runs rm_install.js from the temp folder with the host, user and password. Success needs exit
     * code 0 and a stderr that is empty or exactly "0"; anything else is logged and thrown as
     * ConnectException carrying stdout and stderr.
     */
    private void installProvider(String host, String user, String password) throws ConnectException, AuthenticationException, InterruptedException {
        try {
            Process installProcess = Runtime.getRuntime().exec(new String[]{"cscript", "//Nologo", "//E:jscript", "rm_install.js", host, user, password}, null, tempFolder);
            // Stdout is read to its end before stderr, and only then does waitFor collect the exit
            // code.
            String installResult = StringUtils.join(IOUtils.readLines(installProcess.getInputStream()).toArray(), '\n');
            String installErrors = StringUtils.join(IOUtils.readLines(installProcess.getErrorStream()).toArray(), '\n');
            int installExecResult = installProcess.waitFor();
            if (installExecResult != 0 || !(installErrors.equals("") || installErrors.equals("0"))) {  //Check for errors
                log.warning("Execution error (rm_install), host: " + host + ", user: " + user + ", result:" + installResult + ", error: " + installErrors);
                throw new ConnectException("WMI error: " + installResult + "WMI code:" + installErrors);
            }
        } catch (AuthenticationException e) {
            // AuthenticationException is itself an IOException, so this clause comes first to keep
            // its type instead of becoming a bare ConnectException.
            throw e;
        } catch (IOException e) {
            // A failure to start the process or read its output becomes a ConnectException with no
            // message.
            throw new ConnectException();
        }

    }

    /**
     * Runs rm_perform.js with the command name, host, credentials and serial number. It returns
     * the full stdout when the exit code is 0 and stderr is empty or "0". Otherwise stderr is
     * parsed as an integer error code that separates a missing provider from a plain failure.
     */
    private String performCommand(SupportedCommand command, String host, String user, String password, String serialNumber) throws IOException, InterruptedException, ProviderNotInstalledException {
        Process getProcess = Runtime.getRuntime().exec(new String[]{"cscript", "//Nologo", "//E:jscript", "rm_perform.js", command.toString(), host, user, password, serialNumber}, null, tempFolder);
        // Lines are read until end of stream and rejoined with \n, so the final line break is
        // dropped.
        String getResult = StringUtils.join(IOUtils.readLines(getProcess.getInputStream()).toArray(), '\n');
        String getErrors = StringUtils.join(IOUtils.readLines(getProcess.getErrorStream()).toArray(), '\n');
        int getExecResult = getProcess.waitFor();
        if (getExecResult == 0 && (getErrors.equals("") || getErrors.equals("0"))) {  //Check for errors
            return getResult;
        }
        int code;
        try {
            // Integer.decode accepts signed decimal and 0x hex, so a stderr of -2147217406 decodes
            // to OBJECT_NOT_FOUND. Extra text or whitespace fails, and so does an empty stderr
            // with a nonzero exit code, which lands in the ConnectException below.
            code = Integer.decode(getErrors);
        } catch (NumberFormatException e) {
            // no WMI code, e.g. the script's own error message
            throw new ConnectException("WMI error: " + getResult + "WMI code:" + getErrors);
        }
        // Missing-provider codes are not logged because the caller recovers from them by
        // installing.
        if (code!=OBJECT_NOT_FOUND && code!=INVALID_CLASS) {
            log.warning("Execution error (rm_perform), host: " + host + ", user: " + user + ", result:" + getResult + ", error: " + getErrors);
        }
        switch (code) {
            case OBJECT_NOT_FOUND: throw new ProviderNotInstalledException();
            case INVALID_CLASS: throw new ProviderNotInstalledException();
            default: throw new ConnectException("WMI error: " + getResult + "WMI code:" + getErrors);
        }
    }

    /**
     * Creates a fresh temp directory with the prefix wmi and copies the installer and both scripts
     * into it; any I/O failure is logged as severe and rethrown unchecked.
     */
    protected static void copyFilesToTempFolder() {
        try {
            // Each call points tempFolder at a new directory, so later copies and script runs use
            // the folder created last.
            tempFolder = Files.createTempDirectory("wmi").toFile();
            copyFileToTempFolder("LDSamsungWMIProvSetup.msi");
            copyFileToTempFolder("rm_perform.js");
            copyFileToTempFolder("rm_install.js");
        } catch (IOException e) {
            log.log(Level.SEVERE, "Error copying files", e);
            throw new RuntimeException(e);
        }
    }

    protected static void copyFileToTempFolder(String file) throws IOException {
        InputStream sourceStream = null;
        OutputStream targetStream = null;
        try {
            sourceStream = LocalDeviceConnector.class.getClassLoader().getResourceAsStream("WMI/" + file);
            targetStream = new FileOutputStream(new File(tempFolder, file));
            IOUtils.copy(sourceStream, targetStream);
        } finally {
            // The nested finally blocks close the source even when closing the target throws.
            try {
                if (targetStream != null) {
                    targetStream.close();
                }
            } finally {
                if (sourceStream != null) {
                    sourceStream.close();
                }
            }
        }
    }

}
