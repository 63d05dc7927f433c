package com.samsung.solution.app.uiportal.central.localapi.search;

import net.obsalio.ext.ui.remote.view.IMenu;
import net.obsalio.ext.ui.remote.view.IRemoteUiPerspective;

import org.apache.lucene.search.highlight.TextFragment;

/**
 * A page of the UI that matches a search: its menu, its perspective and the matching text.
 */
public class SearchResult {

    private final IMenu menu;
    private final IRemoteUiPerspective perspective;
    private final TextFragment[] fragments;

    public SearchResult(IMenu menu, IRemoteUiPerspective perspective, TextFragment[] fragments) {
        this.menu = menu;
        this.perspective = perspective;
        this.fragments = fragments;
    }

    public IMenu getMenu() {
        return menu;
    }

    public IRemoteUiPerspective getPerspective() {
        return perspective;
    }

    public TextFragment[] getFragments() {
        return fragments;
    }
}
