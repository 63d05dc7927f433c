package net.obsalio.solutionplatform.remoteui;

import java.util.Collection;

import net.obsalio.ext.event.IEventable;
import net.obsalio.ext.ui.remote.view.IRemoteUiViewItem;

/**
 * Event carrying remote UI views that were added or removed. The topic tells which of the two
 * happened.
 */
public interface IRemoteUiChangeEvent extends IEventable {

    /**
     * Example: add events use the topic BaseTopic + "/ADDED", so a subscriber can match either
     * operation under the base topic.
     */
    interface IRemoteUiChangeEventKeys {
        /** The base topic for these events */
        String BaseTopic          = "com/samsung/dpd/xoah/api/internal/remote/ui";
        /** The base topic for add operations */
        String AddTopic           = BaseTopic + "/ADDED";
        /** The base topic for remove operations */
        String RemoveTopic        = BaseTopic + "/DELETED";
    }

    /**
     * @return a collection of the views to be added/removed
     */
    Collection<IRemoteUiViewItem> getUiViewItems();

}
