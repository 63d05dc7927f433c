package net.obsalio.app.clone;

/**
 * Action to perform when restoring settings.
 */
public enum TargetAction
{
    /**
     * Clone settings on target machine
     */
    CLONE,

    /**
     * Restore a backup on target machine
     */
    RESTORE
}
