package net.obsalio.devicemanagement.types;

import java.util.Collection;

import net.obsalio.ext.event.IEventable;
import net.obsalio.ext.types.IResource;

/**
 * A {@link IDeviceGroup} is a collection of {@link IDevice}s.
 *
 */
public interface IDeviceGroup extends IEventable, IResource {

    /**
     * Returns true if this group is a 'discovered' auto group, false otherwise.
     * @return a boolean
     */
    boolean isDynamicAutoGroup();

    /**
     * Returns true if this group is a custom group, false otherwise. A custom group is the one that
     * is not auto-group.
     * @return a boolean
     */
    boolean isCustomGroup();

    /**
     * Returns the user-friendly name for this group.
     * @return a string
     */
    String getName();

    /**
     * Returns the parent {@link IDeviceGroup}
     * @return the parent {@link IDeviceGroup}
     */
    IDeviceGroup getParent();

    /**
     * Return the children of the {@link IDeviceGroup}
     * @return a collection of children {@link IDeviceGroup}s
     */
    Collection<IDeviceGroup> getChildren();

    /**
     * Display description of the {@link IDeviceGroup}
     */
    String getDisplayDescription();

    /**
     * Event topics for device group changes. There is no discovered topic here, unlike the device
     * topics.
     */
    interface IDeviceGroupEventKeys {
        /**
         * Kept separate from the device base topic so group and device subscribers do not receive
         * each other's events.
         */
        String BaseTopic = "net/obsalio/devicemanagement/devicegroup";
        String AddTopic = BaseTopic + "/ADDED";
        String RemoveTopic = BaseTopic + "/DELETED";
        String UpdateTopic = BaseTopic + "/UPDATED";
    }
}
