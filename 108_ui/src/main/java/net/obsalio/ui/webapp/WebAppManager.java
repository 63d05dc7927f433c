package net.obsalio.ui.webapp;

import net.obsalio.types.support.ServiceInterface;
import net.obsalio.types.support.ServiceInterface.Cardinality;

import org.mortbay.jetty.servlet.Context;
import org.osgi.framework.Bundle;

/**
 * Interface used by web application providers to
 * declare and deploy new web applications provided by the application.
 * 
 * Provided by the platform only.
 *
 */
@ServiceInterface(cardinality=Cardinality.ONE,platformProvidedOnly=true)
public interface WebAppManager {

    /**
     * 
     * Create a web application with the given parameters.
     * 
     * @param resourceBase
     *            Instruct the webapp to serve data from this path
     * @param sessionsEnabled
     *            Whether session support is needed for the web app
     */
    public Context createWebApp(
            String uniqueWebAppId,
            Bundle resourceBundle,
            String contextPath,
            boolean sessionsEnabled,
            boolean securityEnabled,
            String resourceBase) throws Exception;;

    /**
     * Teardown a web application by id.
     */
    public Context deleteWebApp(String uniqueWebAppId) throws Exception;

}
