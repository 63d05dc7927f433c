package net.obsalio.solutionplatform.utils;

import java.io.IOException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;

import org.osgi.framework.Bundle;

/**
 * Class loader that loads classes and resources through an OSGi bundle, for APIs that take a
 * ClassLoader (for example ResourceBundle.getBundle).
 */
public class BundleProxyClassLoader extends ClassLoader
{
	private final Bundle bundle;

	public BundleProxyClassLoader(Bundle bundle)
	{
		super(null);
		this.bundle = bundle;
	}

	@Override
	protected Class<?> findClass(String name) throws ClassNotFoundException
	{
		return bundle.loadClass(name);
	}

	/**
	 * The bundle's own entry first: the host's bundles take their class path's resources first (boot
	 * delegation), where the parts' files of the same name (META-INF/xoa/XOA.properties) are one.
	 */
	@Override
	protected URL findResource(String name)
	{
		URL entry = bundle.getEntry(name);
		return entry != null ? entry : bundle.getResource(name);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected Enumeration<URL> findResources(String name) throws IOException
	{
		Enumeration<URL> resources = bundle.getResources(name);
		return resources != null ? resources : Collections.<URL>emptyEnumeration();
	}

	@Override
	public String toString()
	{
		return "BundleProxyClassLoader[" + bundle.getSymbolicName() + "]";
	}
}
