/*
 * Implements a configuration listener whose callback does nothing. ResourceManager attaches one
 * whenever it builds a configuration from a location, URL string or URI, so change events are
 * received and ignored.
 */
package net.obsalio.ui.local.framework.core.resourceManager;

import org.apache.commons.configuration.event.ConfigurationEvent;
import org.apache.commons.configuration.event.ConfigurationListener;

@Deprecated
public class ResourceFileChangeListener implements ConfigurationListener {
	
	/**
	 * @see org.apache.commons.configuration.event.ConfigurationListener#configurationChanged(org.apache.commons.configuration.event.ConfigurationEvent)
	 */
	@Override
	public void configurationChanged(final ConfigurationEvent e) {
	}
}
