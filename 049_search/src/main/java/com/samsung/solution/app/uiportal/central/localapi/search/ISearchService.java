/*
 * Declares a search contract where perspectives and menus are indexed, perspectives can be
 * removed, and queries return SearchResult lists with a size parameter.
 */
package com.samsung.solution.app.uiportal.central.localapi.search;

import java.util.List;

import net.obsalio.ext.ui.remote.view.IMenu;
import net.obsalio.ext.ui.remote.view.IRemoteUiPerspective;

public interface ISearchService {
	
	void index(IRemoteUiPerspective perspective);
	
	void index(IMenu menu);
	
	void remove(IRemoteUiPerspective perspective);
	
	List<SearchResult> search(final String query, int maxResults);

}
