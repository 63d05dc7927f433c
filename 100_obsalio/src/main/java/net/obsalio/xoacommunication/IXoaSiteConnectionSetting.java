/*
 * XoA site connection settings, adding no members; senders, requesters, handlers and repliers
 * receive it.
 */
package net.obsalio.xoacommunication;

import net.obsalio.ext.types.IConnectionSetting;

public interface IXoaSiteConnectionSetting extends IConnectionSetting {
}
