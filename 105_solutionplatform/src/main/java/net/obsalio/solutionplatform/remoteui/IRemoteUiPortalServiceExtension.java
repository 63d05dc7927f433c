/*
 * Adds two message code lookups to the remote UI portal service, one by key and one by serialized
 * format.
 */
package net.obsalio.solutionplatform.remoteui;

import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.messagecode.IMessageCode;

public interface IRemoteUiPortalServiceExtension extends IRemoteUiPortalService
{
    IMessageCode getRegisteredMessageCode(String key);
    IMessageCode getRegisteredMessageCodeBySerializedFormat(String format);
}
