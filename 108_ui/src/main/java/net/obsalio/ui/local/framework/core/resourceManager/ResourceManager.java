/*
 * Wraps one commons-configuration PropertiesConfiguration holding UI messages. It is loaded from a
 * Spring resource location plus a base name and ".properties", or from a URL string or URI. Every
 * constructor attaches a file-change reloading strategy and a ResourceFileChangeListener. Lookups
 * delegate to the configuration; overrideResource merges another file over it, changeResource and
 * setLocale replace it, and setMessage writes through to disk. Static helpers resolve a location
 * to a URL or File.
 */
package net.obsalio.ui.local.framework.core.resourceManager;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.configuration.AbstractConfiguration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.configuration.reloading.FileChangedReloadingStrategy;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.core.io.Resource;
import org.springframework.core.io.ResourceLoader;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

/**
 * <p>ResourceManager take care for the basic services available for establishing
 * ResourceManager in the 'Local UI Framework' context.</p>
 */
public class ResourceManager {
	private static final String PROPERTIES_EXTENSION = ".properties";
	/**
	 * Stays null if the constructor's load fails, which is only printed, and any later lookup then
	 * throws NullPointerException.
	 */
	private PropertiesConfiguration config = null;
	/**
	 * sourceLocation and resourceLoader are set only by the first two constructors;
	 * overrideResource and changeResource resolve names against them, so they need one of those.
	 */
	private String sourceLocation = null;
	private ResourceLoader resourceLoader;
	
	static {
		// Runs once at class load and makes '^' the list delimiter for configurations created
		// afterwards, so commas in messages are not split into lists.
		AbstractConfiguration.setDefaultListDelimiter( '^' );
	}

	public ResourceManager() {
	}

	public ResourceManager(
			final String sourceLocation,
			final String defaultResourceName,
			final ResourceLoader resourceLoader ) {
		try {
			
			this.resourceLoader = resourceLoader;
			
            this.sourceLocation = sourceLocation;
			// The location is plain concatenation, e.g. "classpath:a/b/" plus "Message_en" gives
			// "classpath:a/b/Message_en.properties", so sourceLocation needs its trailing
			// separator.
			final Resource resource = this.resourceLoader.getResource( sourceLocation + defaultResourceName + PROPERTIES_EXTENSION );
			this.config = new PropertiesConfiguration( resource.getURL() );
			config.setReloadingStrategy(new FileChangedReloadingStrategy());
			config.addConfigurationListener(new ResourceFileChangeListener());
			
		} catch ( ConfigurationException ce ) {
			ce.printStackTrace();
		} catch ( IOException ioe ) {
			ioe.printStackTrace();
		}

	}

    public ResourceManager( 
            final String sourceLocation,
            final String defaultResourceName) {
        try {
        	
    		// Unlike the constructor above, uses a PathMatchingResourcePatternResolver, which
    		// handles "classpath:" and file-system locations itself.
    		resourceLoader = new PathMatchingResourcePatternResolver();
    		
            this.sourceLocation = sourceLocation;
            final Resource resource = resourceLoader.getResource( sourceLocation + defaultResourceName + PROPERTIES_EXTENSION );
            this.config = new PropertiesConfiguration( resource.getURL() );
            config.setReloadingStrategy(new FileChangedReloadingStrategy());
			config.addConfigurationListener(new ResourceFileChangeListener());
            
        } catch ( ConfigurationException ce ) {
            ce.printStackTrace();
        } catch ( IOException ioe ) {
            ioe.printStackTrace();
        }
    }
	
	public ResourceManager(final String url) {
		try {
			// The string goes to PropertiesConfiguration's own lookup; resourceLoader and
			// sourceLocation stay null.
			this.config = new PropertiesConfiguration( url );
			config.setReloadingStrategy(new FileChangedReloadingStrategy());
			config.addConfigurationListener(new ResourceFileChangeListener());
			
		} catch ( ConfigurationException ce ) {
			ce.printStackTrace();
		}
	}

	public ResourceManager(final URI uri) {
		try {
			this.config = new PropertiesConfiguration( uri.toURL() );
			config.setReloadingStrategy(new FileChangedReloadingStrategy());
			config.addConfigurationListener(new ResourceFileChangeListener());
			
		} catch ( ConfigurationException ce ) {
			ce.printStackTrace();
		} catch ( MalformedURLException mue ) {
			mue.printStackTrace();
		}
	}

	public String getMessage(final String key) {
		return this.config.getString( key );
	}
	
	/**
	 * Replaces the first and last bracketed placeholders in msg with the values of key1 and key2.
	 * For "Copy [a] to [b]." with values "X" and "Y", the parts "Copy ", " to " and "." give "Copy
	 * X to Y.". msg needs two bracket pairs, or substring throws.
	 */
	public String getMultiMessge(final String msg, final String key1,
			final String key2) {
		final String concat1 = this.config.getString(key1);
		final String concat2 = this.config.getString(key2);

		final String split1 = msg.substring(0, msg.indexOf("["));
		final String split2 = msg.substring(msg.indexOf("]") + 1, msg
				.lastIndexOf("["));
		final String split3 = msg.substring(msg.lastIndexOf("]") + 1);

		return split1 + concat1 + split2 + concat2 + split3;
	}

	public String getMessage(final String key, final String defaultValue) {
		return this.config.getString( key, defaultValue );
	}

	@SuppressWarnings("unchecked")
	public List<?> getList(final String key) {
		return this.config.getList( key );
	}

	public String[] getStringArray(final String key) {
		return this.config.getStringArray(key);
	}

	@SuppressWarnings("unchecked")
	public Iterator<String> getKeys() {
		return staticGetKeysUnchecked( this.config );
	}

	@SuppressWarnings("unchecked")
	private static Iterator<String> staticGetKeysUnchecked(PropertiesConfiguration config) {
		return config.getKeys();
	}

	@SuppressWarnings("unchecked")
	public Iterator<String> getKeys(String prefix) {
		return staticGetKeysUncheckedWithPrefix( this.config, prefix );
	}

	@SuppressWarnings("unchecked")
	private static Iterator<String> staticGetKeysUncheckedWithPrefix(PropertiesConfiguration config, String prefix) {
		return config.getKeys( prefix );
	}

	/**
	 * Copies every key of the named file into the current configuration, overwriting matching keys
	 * and keeping the rest; unlike setMessage, no save is called.
	 */
	@SuppressWarnings("unchecked")
	public void overrideResource(String resourceName) {
		try {
			final Resource r = this.resourceLoader.getResource( sourceLocation + resourceName + PROPERTIES_EXTENSION );
			final PropertiesConfiguration c = new PropertiesConfiguration( r.getURL() );
			final java.util.Iterator<String> i = staticGetKeysUnchecked(c);
			String key;

			while( i.hasNext() ) {
				key = i.next();
				config.setProperty( key, c.getString( key ) );
			}
			
		} catch ( ConfigurationException ce ) {
			ce.printStackTrace();
		} catch ( IOException ioe ) {
			ioe.printStackTrace();
		}
	}
	
	/**
	 * Discards the current configuration, including anything merged by overrideResource, and loads
	 * the named file from sourceLocation with the same reloading setup and an explicit '^'
	 * delimiter.
	 */
	public void changeResource(String resourceName) {
        try {
            final Resource resource = resourceLoader.getResource( sourceLocation + resourceName + PROPERTIES_EXTENSION );
            this.config = new PropertiesConfiguration( resource.getURL() );
            config.setReloadingStrategy(new FileChangedReloadingStrategy());
			config.addConfigurationListener(new ResourceFileChangeListener());
            config.setListDelimiter( '^' );
            
        } catch ( ConfigurationException ce ) {
            ce.printStackTrace();
        } catch ( IOException ioe ) {
            ioe.printStackTrace();
        }
	}

	/**
	 * Loads "Message_<locale>.properties" by bare name through PropertiesConfiguration rather than
	 * resourceLoader, and attaches no reloading strategy or listener; if loading throws, the
	 * previous configuration is kept.
	 */
	public void setLocale(final String locale) {
		try {
			this.config = new PropertiesConfiguration("Message_"
					+ locale + PROPERTIES_EXTENSION);
		} catch (ConfigurationException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Saves the whole configuration back to its file on every call; a save failure surfaces as
	 * IllegalStateException rather than being printed.
	 */
	public void setMessage(final String key, final String value) {
		try {
			this.config.setProperty(key, value);
			this.config.save();
		} catch (ConfigurationException e) {
			throw new IllegalStateException("Could not save configuration", e);
		}
	}

	/**
	 * Returns null, after printing the error, when the location cannot be resolved to a URL.
	 */
	public static URL getURL(final String propertyFileLocation) {
		final ResourceLoader resourceLoader = new PathMatchingResourcePatternResolver();
		final Resource resource = resourceLoader.getResource(propertyFileLocation);
		URL url = null;
		try {
			url = resource.getURL();
		} catch( IOException e ) {
			e.printStackTrace();
		}
		
		return url;
	}

	/**
	 * Resolves plain paths against the file system, relative ones against the working directory,
	 * and returns null when the resource is not a file.
	 */
	public static File getFile(String url) {
		final ResourceLoader resourceLoader = new FileSystemResourceLoader();
		final Resource resource = resourceLoader.getResource(url);
		File file = null;
		
		try {
			file = resource.getFile();
		} catch( IOException e ) {
			e.printStackTrace();
		}
		
		return file;
	}
}
