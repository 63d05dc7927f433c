/*
 * Adapts the generic search service to help content. index() fetches the portal menu with id
 * "HELP" and hands the whole menu to the search service for indexing. search() passes the phrase
 * and hit limit straight through and wraps each result in a SearchResultDto. The class holds only
 * its three services and no other state.
 */
package com.samsung.solution.app.uiportal.help.impl;

import com.samsung.solution.app.uiportal.central.localapi.search.ISearchService;
import com.samsung.solution.app.uiportal.central.localapi.search.SearchResult;
import com.samsung.solution.app.uiportal.help.IHelpSearchService;
import com.samsung.solution.app.uiportal.help.SearchResultDto;

import java.util.ArrayList;
import java.util.List;

import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.ext.ui.remote.view.IMenu;

import org.osgi.service.log.LogService;

public class HelpSearchServiceImpl implements IHelpSearchService {
	private LogService logService;
	private ISearchService searchService;
	private IRemoteUiPortalService remoteUiPortalService;
	
	public HelpSearchServiceImpl(LogService logService,
			ISearchService searchService,
			IRemoteUiPortalService remoteUiPortalService) {
		this.logService = logService;
		this.searchService = searchService;
		this.remoteUiPortalService = remoteUiPortalService;
	}
	
	@Override
	public void index() {
		logService.log(LogService.LOG_DEBUG, "HelpSearchServiceImpl(index)");
		
		
		IMenu helpMenu = remoteUiPortalService.getMenu("HELP");
		
		// If the portal has no "HELP" menu, indexing is skipped silently and only the debug line
		// above is logged.
		if (helpMenu != null) {
			searchService.index(helpMenu);
		}
	}
	
	@Override
	public List<SearchResultDto> search(String phrase, int topNHits) {
		logService.log(LogService.LOG_DEBUG, "HelpSearchServiceImpl(search): phrase: " + phrase + " topNHits: " + topNHits);
		List<SearchResultDto> returnList = new ArrayList<>();
		
		
		// topNHits is passed unchanged. The controller calls this with 10.
		List<SearchResult> searchResultList = searchService.search(phrase, topNHits);
		
		// Results keep the order the search service returns them in. An empty result gives an
		// empty list, never null.
		for (SearchResult searchResult : searchResultList) {
			SearchResultDto searchResultDto = new SearchResultDto(searchResult);
			returnList.add(searchResultDto);
		}
		return returnList;
	}

}
