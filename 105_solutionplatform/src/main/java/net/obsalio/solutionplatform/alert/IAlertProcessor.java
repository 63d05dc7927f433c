/*
 * Declares alert processing, either from an OSGi event or from a device id paired with that
 * device's updated alerts.
 */
package net.obsalio.solutionplatform.alert;

import java.util.Collection;

import net.obsalio.devicemanagement.properties.types.IAlert;

import org.osgi.service.event.Event;

/**
 * Interface for Alert processing
 *
 */
public interface IAlertProcessor {
    void process(Event event);

    /**
     * Process updated alerts.
     */
    void process(Long deviceId, Collection<IAlert> alerts);
}
