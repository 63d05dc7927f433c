package com.samsung.solution.app.uiportal.help;

import java.util.List;

/**
 * Full-text search in the help pages.
 */
public interface IHelpSearchService {

	/**
	 * Indexes the help pages.
	 */
	void index();

	/**
	 * @return the help pages that match the phrase, at most topNHits of them, best first.
	 */
	List<SearchResultDto> search(String phrase, int topNHits);
}
