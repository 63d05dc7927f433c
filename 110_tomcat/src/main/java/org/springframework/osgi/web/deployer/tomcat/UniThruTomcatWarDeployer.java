/*
 * Deploys an OSGi bundle as a Tomcat web context whose classes come from a chain of server,
 * JSP-engine and bundle classloaders, and whose static files come from StaticResourceDirContext.
 * createDeployment builds and configures the StandardContext and sets sessionManagerName.
 * startDeployment lets the superclass start the deployment, then creates the session manager class
 * reflectively, passes it that name and installs it on the context. Undeploying removes the
 * context from its parent and deletes its doc base folder.
 */
package org.springframework.osgi.web.deployer.tomcat;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;

import org.apache.catalina.Context;
import org.apache.catalina.Manager;
import org.apache.catalina.core.StandardContext;
import org.apache.catalina.core.StandardService;
import org.apache.catalina.startup.ContextConfig;
import org.apache.catalina.startup.ExpandWar;
import org.osgi.framework.Bundle;
import org.springframework.osgi.util.BundleDelegatingClassLoader;
import org.springframework.osgi.web.deployer.OsgiWarDeploymentException;
import org.springframework.osgi.web.deployer.WarDeployment;
import org.springframework.osgi.web.deployer.internal.util.ChainedClassLoader;
import org.springframework.osgi.web.deployer.internal.util.JasperUtils;
import org.springframework.osgi.web.deployer.internal.util.Utils;
import org.springframework.util.Assert;
import org.springframework.util.ClassUtils;

public class UniThruTomcatWarDeployer extends TomcatWarDeployer 
{
	/**
	 * Manifest header whose value "true", trimmed and in any case, selects the JasperUtils
	 * classloader.
	 */
	private static final String UNITHRU_NEED_JSP = "Unithru-NeedJsp";
	/**
	 * Written by createDeployment and read by startDeployment, so on this deployer instance
	 * createDeployment must run first; it holds MANAGER_CLASS_NAME.
	 */
	private String sessionManagerName;

	public static final String MANAGER_CLASS_NAME = "org.apache.catalina.session.UniThruWebSessionManager";
	public static final String SESSION_MANAGER_NAME = "Session-Map-Name";
	
	static final String JASPER_CLASS = "org.apache.jasper.servlet.JspServlet";

	/**
	 * Finds a viable classloader given a type (name) and a parent classloader.
	 */
	private static ClassLoader findClassLoaderFor(String className, ClassLoader classLoader) {
		// Returns the loader that actually defined the class, which may be an ancestor of
		// classLoader; any failure, including class not found, yields null.
		try {
			Class clazz = ClassUtils.forName(className, classLoader);
			return clazz.getClassLoader();
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Returns a chained classloader for the given server class.
	 * Will scan the server classloader and fallback to the utils
	 * one for determining the web-loader (used for jsp.)
	 * 
	 * If no web loader can be found, the server classloader is returned.
	 */
	public static ClassLoader chainedWebClassLoaders(Class serverClass) {
		Assert.notNull(serverClass);
		// first, check the server classloader
		ClassLoader serverLoader = serverClass.getClassLoader();
		// The JSP servlet is sought first through the server's loader, then through the loader of
		// the Utils class.
		ClassLoader jasperLoader = findClassLoaderFor(JASPER_CLASS, serverLoader);

		if (jasperLoader == null)
			jasperLoader = findClassLoaderFor(JASPER_CLASS, Utils.class.getClassLoader());

		if (jasperLoader == null) {
			return serverLoader;
		}

		// The server loader is listed first in the chain, ahead of the Jasper loader.
		return new ChainedClassLoader(new ClassLoader[] { serverLoader, jasperLoader });
	}

	/**
	 * Returns the webtier WebAppClassLoader.
	 * The given parent will be the parent of this classloader.
	 */
	public static URLClassLoader createJasperClassLoader(Bundle bundle, ClassLoader parent) {
		URL[] tldJars = null;

		// With no URLs, every class and resource request goes to parent.
		tldJars = new URL[0];

		URLClassLoader urlClassLoader = URLClassLoader.newInstance(tldJars, parent);

		return urlClassLoader;
	}

	/**
	 * Returns a viable classloader for the given bundle, loading resources from
	 * Tomcat class.
	 */
	public static URLClassLoader createWebAppClassLoader(Bundle bundle, Class serverClass) {

		ClassLoader serverClassLoader = UniThruTomcatWarDeployer.chainedWebClassLoaders(serverClass);

		// The bundle loader is given the server/Jasper chain as its parent for whatever the bundle
		// does not supply.
		ClassLoader classLoader = BundleDelegatingClassLoader.createBundleClassLoaderFor(bundle, serverClassLoader);
		
		// bundles declaring the JSP header get the jasper classloader
		String needJsp = bundle.getHeaders().get(UNITHRU_NEED_JSP);

		URLClassLoader urlClassLoader = null;

		if (needJsp != null && needJsp.trim().equalsIgnoreCase("true")) {
			urlClassLoader = JasperUtils.createJasperClassLoader(bundle, classLoader);
		} else {
			urlClassLoader = createJasperClassLoader(bundle, classLoader);
		}

		return urlClassLoader;
	}


	@Override
	protected WarDeployment createDeployment(Bundle bundle, String contextPath) throws Exception {
		sessionManagerName = MANAGER_CLASS_NAME;

		StandardContext catalinaContext = new StandardContext();
		catalinaContext.setCrossContext(true);
		// Resources come from the bundle-backed directory context set below, not from a folder.
		catalinaContext.setDocBase("");
		catalinaContext.setPath(contextPath);

		ContextConfig config = new ContextConfig();
		catalinaContext.addLifecycleListener(config);

		OsgiCatalinaLoader loader = new OsgiCatalinaLoader();
		// StandardService only anchors the chain at Tomcat's own classloader.
		loader.setClassLoader(createWebAppClassLoader(bundle, StandardService.class));

		catalinaContext.setLoader(loader);

		catalinaContext.setPrivileged(false);

		catalinaContext.setReloadable(false);

		StaticResourceDirContext dirContext = new StaticResourceDirContext(bundle);
		catalinaContext.setResources(dirContext);

		// Undeploying this deployment routes to stopCatalinaContext.
		TomcatWarDeployment deployment = new TomcatWarDeployment(new TomcatContextUndeployer() {
			public void undeploy(Context catalinaContext) throws OsgiWarDeploymentException {
				stopCatalinaContext(catalinaContext);
			}
		}, bundle, catalinaContext);

		return deployment;
	}

	/**
	 * removes a context.
	 */
	private void removeContext(Context context) {
		context.getParent().removeChild(context);
	}

	private void stopCatalinaContext(Context catalinaContext) throws OsgiWarDeploymentException {

		String docBase = catalinaContext.getDocBase();
		String contextPath = catalinaContext.getPath();
		String messageEnding = "context [" + contextPath + "] from server " + getServerInfo();

		log.info("About to undeploy " + messageEnding);

		try {
			// The doc base folder is deleted in the finally block whether or not removal succeeds,
			// and a removal failure is rethrown wrapped.
			removeContext(catalinaContext);
			log.info("Context [" + contextPath + "] undeployed successfully from server " + getServerInfo());
		} catch (Exception ex) {
			throw new OsgiWarDeploymentException("Cannot undeploy " + messageEnding, ex);
		} finally {
			if (log.isDebugEnabled())
				log.debug("Cleaning unpacked folder " + docBase);
			// delete the uncompressed folder
			ExpandWar.delete(new File(docBase));
		}

	}
	
	@Override
	protected void startDeployment(WarDeployment deployment) throws Exception {
		// The superclass starts the deployment first; the manager is set only afterwards.
		super.startDeployment(deployment);
		
        Class<?> clsManager=null;
        Context context = ((TomcatWarDeployment) deployment).getCatalinaContext();
		
        // A null or empty name skips the custom manager, leaving the context's current one.
        if ((sessionManagerName==null) || (sessionManagerName.equals("")) ) {
        	return;
        }
        
        try {
                // The manager class is named only, so it is loaded through this class's loader and
                // configured via its setSessionManagerName(String) method found by reflection. Any
                // failure is printed and the context keeps its current manager.
                clsManager = Class.forName(MANAGER_CLASS_NAME);

                Manager manager = (Manager) clsManager.newInstance();
                Method method = clsManager.getMethod("setSessionManagerName", new Class[] {String.class});
                method.invoke(manager, sessionManagerName);
                
                context.setManager(manager);
                System.out.println("UniThruTomcatWarDeployer.startDeployment() Starting deployement for Context path: " +
                		context.getEncodedPath());
                } catch (Exception ex) {
                	ex.printStackTrace();
                }
        
        
   }   //startDeployment

}
