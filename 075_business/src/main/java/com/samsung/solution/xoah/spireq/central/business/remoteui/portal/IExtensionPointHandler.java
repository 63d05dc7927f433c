package com.samsung.solution.xoah.spireq.central.business.remoteui.portal;

import com.samsung.solution.xoah.spireq.central.business.extender.ui.UiEntryXml;

import net.obsalio.ext.ui.remote.view.IRemoteUiViewItem;
import net.obsalio.ui.remote.view.WrongPidPathException;

import org.osgi.framework.Bundle;

/**
 * Handles the UI items contributed to one extension point of the remote UI portal.
 */
public interface IExtensionPointHandler {

    void addUiItem(IRemoteUiViewItem uiViewItem) throws WrongPidPathException;

    void deleteUiItem(IRemoteUiViewItem uiViewItem) throws WrongPidPathException;

    IRemoteUiViewItem instance(Bundle bundle, UiEntryXml uiEntryXml);
}
