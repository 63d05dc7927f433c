package com.samsung.solution.app.uiportal.help;

import java.util.ArrayList;
import java.util.List;

import com.samsung.solution.app.uiportal.central.localapi.search.SearchResult;

import org.apache.lucene.search.highlight.TextFragment;

/**
 * A help page that matches a search, as the help page shows it: where it is, its title and the
 * matching text with the words marked.
 */
public class SearchResultDto {

	private final String pidPath;
	private final String fqId;
	private final String title;
	private final List<String> fragments = new ArrayList<String>();

	public SearchResultDto(SearchResult searchResult) {
		this.pidPath = searchResult.getMenu().getPidPath();
		this.fqId = searchResult.getPerspective().getFqId();
		this.title = searchResult.getPerspective().getDisplayName();
		if (searchResult.getFragments() != null) {
			for (TextFragment fragment : searchResult.getFragments()) {
				if (fragment != null && fragment.getScore() > 0) {
					fragments.add(fragment.toString());
				}
			}
		}
	}

	public String getPidPath() {
		return pidPath;
	}

	public String getFqId() {
		return fqId;
	}

	public String getTitle() {
		return title;
	}

	public List<String> getFragments() {
		return fragments;
	}
}
