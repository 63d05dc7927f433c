/*
 * Builds a copy of an OSGi event on the same topic, adding a caller-given instance id and the
 * sending bundle's symbolic name and version under the keys defined here.
 */
package net.obsalio.solutionplatform.clusterevents;

import java.util.Hashtable;
import java.util.Map;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.service.event.Event;

public final class ClusterEventConstant {

	/** Instance id attached to the event */
	public static final String DISTRIBUTABLE_SOURCE_INSTANCE = "com.samsung.solutions.cluster.events.SourceInstance";

	public static final String DISTRIBUTABLE_SOURCE_BUNDLE = "com.samsung.solutions.cluster.events.SourceBundleSymbolicName";
	public static final String DISTRIBUTABLE_SOURCE_BUNDLE_VERSION = "com.samsung.solutions.cluster.events.SourceBundleVersion";

	private ClusterEventConstant() {
	}

	public static Event makeDistributable(Event event, String instanceId, BundleContext ctx) {

		Hashtable<String, Object> props = new Hashtable<String, Object>();
		// Existing properties are copied before the source keys are written, so those keys replace
		// any same-named values from the event.
		for (String propName : event.getPropertyNames()) {
			props.put(propName, event.getProperty(propName));
		}
		Bundle bundle = ctx.getBundle();

		props.put(ClusterEventConstant.DISTRIBUTABLE_SOURCE_INSTANCE, instanceId);
		props.put(ClusterEventConstant.DISTRIBUTABLE_SOURCE_BUNDLE, bundle.getSymbolicName());
		String version = bundle.getHeaders().get(org.osgi.framework.Constants.BUNDLE_VERSION);
		// Hashtable rejects null values, so a bundle with no version header is stored with an
		// empty string.
		props.put(ClusterEventConstant.DISTRIBUTABLE_SOURCE_BUNDLE_VERSION, version != null ? version : "");

		// The caller's event is not changed; a new event is built from the copied properties.
		return new Event(event.getTopic(), props);
	}

}
