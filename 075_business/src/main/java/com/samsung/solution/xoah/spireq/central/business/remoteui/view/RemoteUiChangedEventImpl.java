/*
 * Carries a snapshot of changed remote UI items and wraps itself in an OSGi Event, so subscribers
 * can read the items from the event's "EventResourceKey" property.
 */
package com.samsung.solution.xoah.spireq.central.business.remoteui.view;

import java.util.Collection;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Vector;

import net.obsalio.ext.ui.remote.view.IRemoteUiViewItem;
import net.obsalio.solutionplatform.remoteui.IRemoteUiChangeEvent;

import org.osgi.service.event.Event;

public class RemoteUiChangedEventImpl implements IRemoteUiChangeEvent {

    private Collection<IRemoteUiViewItem> uiViewItems;

    /**
     * Instantiates a new remote ui changed event impl.
     *
     * @param uiViewItems_p the ui view items_p
     */
    public RemoteUiChangedEventImpl(Collection<IRemoteUiViewItem> uiViewItems_p) {
        // Copies the collection into a Vector, so later changes to the caller's collection do not
        // show here; a null argument throws NullPointerException.
        uiViewItems = new Vector<IRemoteUiViewItem>(uiViewItems_p);
    }

    /**
     * Returns the internal Vector itself, so callers share it and can change it.
     */
    public Collection<IRemoteUiViewItem> getUiViewItems() {
        return uiViewItems;
    }

    /**
     * Only the topic is used; providerId_p and serviceId_p do not reach the event.
     */
    public Event toEvent(String topic_p, String providerId_p,
            String serviceId_p) {
        Dictionary<String, IRemoteUiChangeEvent> eventProperties = new Hashtable<String, IRemoteUiChangeEvent>();
        eventProperties.put("EventResourceKey", this);
        return new Event(topic_p, eventProperties);
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Lists the id, fqId and URI of each item in collection order.
        StringBuffer sb = new StringBuffer();
        sb.append("RemoteUiChangedEvent(toString)\n");
        for (IRemoteUiViewItem remoteUiViewItem : getUiViewItems()) {
            sb.append(" id: " + remoteUiViewItem.getId() + "\n");
            sb.append(" fqId: " + remoteUiViewItem.getFqId() + "\n");
            sb.append(" url: " + remoteUiViewItem.getUri() + "\n");
        }
        return sb.toString();
    }
}
