package net.obsalio.dci.devices;

import net.obsalio.types.CommonFailureEx;

/**
 * Revision of DeviceModule that adds platform detectability and manual control over whether the
 * module counts as installed.
 */
public interface DeviceModule_01 extends DeviceModule
{
    /**
     * @return whether or not the given device module is automatically detectable by the platform.
     */
    boolean detectable();

    /**
     * Sets the presence state of the given device module.
     *
     * @param removed_p
     *            <code>true</code> to mark the module as removed, <code>false</code> to mark it as installed.
     * @throws CommonFailureEx
     *             common failure reasons of the high-level operation
     */
    void setRemoved(final boolean removed_p) throws CommonFailureEx;
}
