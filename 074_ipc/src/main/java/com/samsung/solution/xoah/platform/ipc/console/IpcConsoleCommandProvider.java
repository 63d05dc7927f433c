package com.samsung.solution.xoah.platform.ipc.console;

import java.util.ArrayList;
import java.util.List;

import net.obsalio.app.XOAAppContainer;
import net.obsalio.app.application.Application;
import net.obsalio.app.application.EAppKey;

import org.eclipse.osgi.framework.console.CommandInterpreter;
import org.eclipse.osgi.framework.console.CommandProvider;

/**
 * OSGi console commands provider to illustrate possible
 * usage of XOA Container.
 *
 */
public class IpcConsoleCommandProvider implements CommandProvider {

    // List of supported commands
    private static final String HELP;
    static {
        // Built once when the class loads and returned unchanged by getHelp.
        final StringBuilder sb = new StringBuilder();
        sb.append("----- IPC commands: ------\n");
        sb.append("\t");
        sb.append("ipc_list - prints out applications installed in system. If appId is specified, prints only requested application info ");
        sb.append(" \n");
        sb.append("\t");
        sb.append("ipc_start appId - starts installed application identified by application Id");
        sb.append(" \n");
        sb.append("\t");
        sb.append("ipc_stop appId - stops installed application identified by application Id");
        sb.append(" \n");
        HELP = sb.toString();
    }

    // References for console command interpretation
    private final XOAAppContainer xoaAppContainer;

    public IpcConsoleCommandProvider(XOAAppContainer xoaAppContainer)
    {
        this.xoaAppContainer = xoaAppContainer;
    }

    /*
     * Gets {@link Application} having application Id given as input. Returns empty List if no {@link Application} found.
     * @param appId
     * @return List of {@link Application}
     */
    private List<Application> getAppById(String appId) {
        List<Application> appFound = new ArrayList<Application>();
        List<Application> applications = xoaAppContainer.getAllApplications();
        for (Application application : applications) {
            // Matching is by prefix, so one argument can select several applications.
            if (application.getMetaInfo(EAppKey.ID).startsWith(appId)) {
                appFound.add(application);
            }
        }
        return appFound;
    }


    /*
     * Lists apps in provided StringBuilder.
     */
    private void listAppInfo(StringBuilder sb, List<Application> applications) {
        for (Application application : applications) {
            sb.append("State: ").append(application.getState()).append(" ");
            sb.append(application.toString());
            sb.append("\n");
        }
    }

    /**
     * Implementation of the ipc_list command
     */
    public Object _ipc_list(CommandInterpreter interpreter)
    {
        StringBuilder sb = new StringBuilder();
        String appId = interpreter.nextArgument();
        List<Application> applications = xoaAppContainer.getAllApplications();
        // With no argument, every installed application is listed.
        if (appId == null) {
            listAppInfo(sb, applications);
        } else {
            // Replaces the full list fetched above with the prefix matches whenever an Id argument
            // is given.
            applications = getAppById(appId);
            if (applications.isEmpty()) {
                sb.append("Can't find application with Id: ").append(appId);
            } else {
                listAppInfo(sb, applications);
            }
        }
        interpreter.println(sb.toString());

        return null;
    }

    /**
     * Implementation of the ipc_start command
     */
    public Object _ipc_start(CommandInterpreter interpreter)
    {
        String appId = interpreter.nextArgument();
        if (appId == null) {
            interpreter.println("Application Id is required");
            return null;
        }
        Application application = null;
        List<Application> applications = getAppById(appId);
        // Start and stop act on the application whose Id equals the argument, otherwise only when the
        // prefix selects exactly one application; else "Can't find application" is reported.
        for (Application candidate : applications) {
            if (appId.equals(candidate.getMetaInfo(EAppKey.ID))) {
                application = candidate;
            }
        }
        if (application == null && applications.size() == 1) {
            application =  applications.get(0);
        }
        if (application != null) {
            application.enable();
        } else {
            interpreter.println("Can't find application with Id: " + appId);
        }

        return null;
    }

    /**
     * Implementation of the ipc_stop command
     */
    public Object _ipc_stop(CommandInterpreter interpreter)
    {
        String appId = interpreter.nextArgument();
        if (appId == null) {
            interpreter.println("Application Id is required");
            return null;
        }
        Application application = null;
        List<Application> applications = getAppById(appId);
        for (Application candidate : applications) {
            if (appId.equals(candidate.getMetaInfo(EAppKey.ID))) {
                application = candidate;
            }
        }
        if (application == null && applications.size() == 1) {
            application =  applications.get(0);
        }
        if (application != null) {
            application.disable();
        } else {
            interpreter.println("Can't find application with Id: " + appId);
        }

        return null;
    }


    /**
     * *IMPORTANT* Method is required by API
     */
    public String getHelp()
    {
        return HELP;
    }
}
