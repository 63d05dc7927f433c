/*
 * Serves a web context's static files straight from an OSGi bundle as a read-only JNDI directory
 * context for Tomcat. The constructor walks the bundle's jars for TLD files under META-INF and
 * records which jar and entry holds each one. It also reads an optional system property that names
 * a file-system folder. A lookup normalizes the name, then tries in turn a TLD inside a scanned
 * jar, that folder, and finally the bundle entry itself. Listings merge the bundle's entry paths
 * with the recorded TLD names under WEB-INF, and every mutating or search operation throws
 * NamingException.
 */
package org.springframework.osgi.web.deployer.tomcat;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import org.apache.naming.NamingContextBindingsEnumeration;
import org.apache.naming.NamingEntry;
import org.apache.naming.resources.BaseDirContext;
import org.apache.naming.resources.Resource;
import org.apache.naming.resources.ResourceAttributes;
import org.osgi.framework.Bundle;

/**
 * Directory context for static resources (JSP files, images, styles, ...).
 *
 */
public class StaticResourceDirContext extends BaseDirContext {

	private static final Logger logger = Logger.getLogger(StaticResourceDirContext.class.getName());

	private Bundle bundle;

	/**
	 * Maps a TLD file name with no path to the bundle path of the jar holding it; a later jar with
	 * the same file name overwrites an earlier one.
	 */
	private Map<String, String> tldInJars = new HashMap<String, String>();

	/**
	 * Maps a TLD file name (no path) to its full entry name inside the jar recorded in tldInJars.
	 */
	private Map<String, String> tldEntriesInJars = new HashMap<String, String>();

    /**
     * Folder prefix read from "debug.ui.path.<symbolic name>"; when set, it is joined directly to
     * the normalized name, which starts with "/", so it should not end with a separator.
     */
    private String debugPathToUiFiles = null;

	public StaticResourceDirContext(Bundle bundle) {
		this.bundle = bundle;
		// The scan needs the bundle field, so the assignment above must come first.
		this.scanJarsForTld("/");

        String bundleName = bundle.getSymbolicName();
        debugPathToUiFiles = System.getProperty("debug.ui.path." + bundleName);
        if (debugPathToUiFiles != null) {
            logger.info("Debugging mode for bundle " + bundleName + " is enabled with path " + debugPathToUiFiles);
        }

	}

    /**
     * Depth-first walk of the bundle's entry paths from path: each ".jar" entry is read as a
     * stream and each entry ending in ".tld" under META-INF/ is recorded, while entries ending in
     * "/" are recursed into. An IOException on one jar is printed and the walk goes on.
     */
    private void scanJarsForTld(String path) {
		@SuppressWarnings("rawtypes")
		Enumeration paths = bundle.getEntryPaths(path);

		// getEntryPaths gives null when path has no entries, which also ends the recursion.
		if (paths != null) {
			while (paths.hasMoreElements()) {
				String resname = (String) paths.nextElement();
				if (resname.endsWith(".jar")) {
					JarInputStream jarStream = null;
					try {
						URL resource = bundle.getEntry(resname);
						jarStream = new JarInputStream(resource.openStream());

						JarEntry entry;
						while ((entry = jarStream.getNextJarEntry()) != null) {
							String entryName = entry.getName();
							if (entryName.endsWith(".tld") && entryName.startsWith("META-INF/")) {
								// Keeps only the file name, e.g. "META-INF/tags/c.tld" becomes
								// "c.tld", so TLDs in subfolders share one namespace.
								String tldName = entryName.substring(entryName.lastIndexOf("/") + 1);
								tldInJars.put(tldName, resname);
								tldEntriesInJars.put(tldName, entryName);
							}

						}
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						if (jarStream != null) {
							try {
								jarStream.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}

					}
				} else if (resname.endsWith("/")) {
					scanJarsForTld(resname);
				}
			}
		}

	}

    /**
     * Returns null for a missing file so the caller falls back to the bundle.
     */
    private URL getDebugUiFileEntry(String name) throws MalformedURLException {
        String path = debugPathToUiFiles + name;
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        return file.toURI().toURL();
    }

	/**
	 * Returns null only when normalize rejects the name; otherwise it returns a URL or throws.
	 */
	private URL connectToResource(String name) throws NamingException {
		name = normalize(name);
		URL resource = null;

		// Some configurations expect .tld files in META-INF folder of JAR files - link these entries
		if (name != null) {
			if (name.endsWith(".tld")) {
				// The TLD is matched by file name alone, so "/WEB-INF/c.tld" and "/x/c.tld" both
				// resolve to the same jar entry.
				String tldName = name.substring(name.lastIndexOf("/") + 1);

				String jarFile = tldInJars.get(tldName);

				if (jarFile != null) {
					try {
						// Builds a jar URL into the bundle entry, e.g. "jar:<entry
						// URL>!/META-INF/c.tld". A TLD found in a subfolder of META-INF is
						// addressed by its full entry path.
						resource = new URL("jar:" + bundle.getEntry(jarFile).toString() + "!/" + tldEntriesInJars.get(tldName));
					} catch (MalformedURLException e) {
					}
				}
			}

            // Debugging mode - load front-end resources from file-system
            if (resource == null && debugPathToUiFiles != null) {
                // Reached only when no jar TLD matched; a malformed file URL is logged and the
                // bundle entry is tried next.
                try {
                    resource = getDebugUiFileEntry(name);
                } catch (MalformedURLException ex) {
                    logger.log(Level.SEVERE, "Wrong url provided", ex);
                }
            }
                          
			if (resource == null) {
				resource = bundle.getEntry(name);
			}
			
			if (resource == null) {
				throw new NamingException("File not found: " + name); 
			}
		}

		return resource;
	}

	/**
	 * url is null here only for a name normalize rejected, such as one starting "/../".
	 */
	public Object lookup(String name) throws NamingException {
		URL url = connectToResource(name);
		if (url == null) {
			logger.warning("File not found: " + name);
			throw new NamingException("File not found: " + name);
		}

		return new FileResource(url);
	}

	/**
	 * A content length of zero is taken as a collection; an unknown length, reported as -1, is
	 * not.
	 */
	public Attributes getAttributes(String name, String[] attrIds) throws NamingException {
		try {
			URLConnection connection = connectToResource(name).openConnection();
			if (connection == null) {
				logger.warning("File not found: " + name);
				throw new NamingException("File not found: " + name);
			}

			long contentLength = connection.getContentLength();
			ResourceAttributes attributes = new ResourceAttributes();
			attributes.setCollection(contentLength == 0);
			attributes.setContentLength(contentLength);
			attributes.setLastModified(connection.getLastModified());
			try {
				// Opens and closes the connection's stream so its underlying resource is released;
				// a failure here is ignored because the attributes are already gathered.
				connection.getInputStream().close();
			} catch (IOException e) {
			}
			return attributes;
		} catch (IOException e) {
			throw new NamingException("Error opening file: " + name);
		}
	}

	/**
	 * Both listing methods yield the same NamingEntry list.
	 */
	public NamingEnumeration<NameClassPair> list(String name) throws NamingException {
		return listBindings(name);
	}

	public NamingEnumeration listBindings(String name) throws NamingException {
		List<NamingEntry> result = new ArrayList<NamingEntry>();
		name = normalize(name);

		if (name != null) {
			@SuppressWarnings("rawtypes")
			Enumeration files = bundle.getEntryPaths(name);

			// A name with no entry paths, such as a missing folder or a plain file, is an error
			// rather than an empty listing.
			if (files == null) {
				throw new NamingException();
			}

			while (files.hasMoreElements()) {
				String fullFileName = (String) files.nextElement();
				// Strips the directory prefix; e.g. name "/WEB-INF" and entry "WEB-INF/web.xml"
				// give "/WEB-INF/web.xml", then "/web.xml", then "web.xml". The directory itself
				// yields "" and is skipped.
				String relativeFileName = normalize(fullFileName).substring(name.length());
				if (!relativeFileName.equals("") && relativeFileName.startsWith("/")) {
					relativeFileName = relativeFileName.substring(1);
				}
				
				if (!relativeFileName.equals("")) {
					result.add(new NamingEntry(relativeFileName, relativeFileName, NamingEntry.ENTRY));
				}
			}
			
			// Add links to Tld in META-INF folder of JAR files
			if (name.equals("/WEB-INF") || name.equals("/WEB-INF/")) {
				Set<String> tldFiles = tldInJars.keySet();
				for (String tldFile : tldFiles) {
					result.add(new NamingEntry(tldFile, tldFile, NamingEntry.ENTRY));
				}
			}
		}

		// A rejected name leaves result empty, giving an empty enumeration.
		return new NamingContextBindingsEnumeration(result.iterator(), this);
	}

	/**
	 * The context is read-only: this and each method below throw a NamingException with no
	 * message.
	 */
	public void unbind(String name) throws NamingException {
		throw new NamingException();
	}

	public void rename(String oldName, String newName) throws NamingException {
		throw new NamingException();
	}

	public void destroySubcontext(String name) throws NamingException {
		throw new NamingException();
	}

	public Object lookupLink(String name) throws NamingException {
		throw new NamingException();
	}

	public String getNameInNamespace() throws NamingException {
		throw new NamingException();
	}

	public void modifyAttributes(String name, int mod_op, Attributes attrs) throws NamingException {
		throw new NamingException();
	}

	public void modifyAttributes(String name, ModificationItem[] mods) throws NamingException {
		throw new NamingException();
	}

	public void bind(String name, Object obj, Attributes attrs) throws NamingException {
		throw new NamingException();
	}

	public void rebind(String name, Object obj, Attributes attrs) throws NamingException {
		throw new NamingException();
	}

	public DirContext createSubcontext(String name, Attributes attrs) throws NamingException {
		throw new NamingException();
	}

	public DirContext getSchema(String name) throws NamingException {
		throw new NamingException();
	}

	public DirContext getSchemaClassDefinition(String name) throws NamingException {
		throw new NamingException();
	}

	public NamingEnumeration<SearchResult> search(String name, Attributes matchingAttributes, String[] attributesToReturn) throws NamingException {
		throw new NamingException();
	}

	public NamingEnumeration<SearchResult> search(String name, Attributes matchingAttributes) throws NamingException {
		throw new NamingException();
	}

	public NamingEnumeration<SearchResult> search(String name, String filter, SearchControls cons) throws NamingException {
		throw new NamingException();
	}

	public NamingEnumeration<SearchResult> search(String name, String filterExpr, Object[] filterArgs, SearchControls cons) throws NamingException {
		throw new NamingException();
	}

	/**
	 * Turns backslashes into slashes only where the platform separator is a backslash, forces a
	 * leading "/", collapses "//", drops "/./" and folds "/x/../" away. Trace "a//b/./c/../d": it
	 * becomes "/a//b/./c/../d", then "/a/b/./c/../d", then "/a/b/c/../d"; there "/../" is at 6,
	 * the previous "/" is at 4, and the result is "/a/b" + "/d" = "/a/b/d".
	 */
	protected String normalize(String path) {
		String normalized = path;

		// Normalize the slashes and add leading slash if necessary
		if (File.separatorChar == '\\') {
			if (normalized.indexOf('\\') >= 0) {
				normalized = normalized.replace('\\', '/');
			}
		}

		if (!normalized.startsWith("/")) {
			normalized = "/" + normalized;
        }

		// Resolve occurrences of "//" in path
		while (true) {
			int index = normalized.indexOf("//");
			if (index < 0)
				break;
			// Drops one slash and rescans, so runs such as "///" shrink one step at a time.
			normalized = normalized.substring(0, index) + normalized.substring(index + 1);
		}

		// Resolve occurrences of "/./" in path
		while (true) {
			int index = normalized.indexOf("/./");
			if (index < 0)
				break;
			normalized = normalized.substring(0, index) + normalized.substring(index + 2);
		}

		// Resolve occurrences of "/../" in path
		while (true) {
			int index = normalized.indexOf("/../");
			if (index < 0)
				break;
			// A leading "/../" has no parent segment to remove, so the name is rejected with null.
			if (index == 0)
				return (null); // Trying to go outside our context
			int index2 = normalized.lastIndexOf('/', index - 1);
			normalized = normalized.substring(0, index2) + normalized.substring(index + 3);
		}

		return normalized;
	}

	/**
	 * Wraps the resolved URL; each streamContent call opens a fresh buffered stream that the
	 * caller must close.
	 */
	static class FileResource extends Resource { 
		URL url;

		public FileResource(URL url) {
			this.url = url;
		}

		public InputStream streamContent() throws IOException {
			return new BufferedInputStream(url.openStream());
		}

	}
}
