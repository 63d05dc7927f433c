/*
 * Combines several matchers with OR logic, asking them in list order and stopping at the first one
 * that matches.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.app.utils;

import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;

import java.util.Iterator;
import java.util.List;

import net.obsalio.app.application.Application;

/**
 * 
 * Class provides matching of application against several matchers; the
 * application matches if any of them matches it.
 * 
 */

public class MultiMatcher implements IApplicationMatcher {

	private List<IApplicationMatcher> matchers;

	public MultiMatcher(List<IApplicationMatcher> matchers) {
		this.matchers = matchers;
	}

	@Override
	public Boolean doesMatch(Application application, ApplicationIdentificator appId) {
		boolean result = false;
		Iterator<IApplicationMatcher> matcherIterator = matchers.iterator();
		while (matcherIterator.hasNext()) {
			IApplicationMatcher matcher = matcherIterator.next();
			// The assignment keeps each matcher's answer in result, so the loop ends at the first
			// true. An empty list, or no match at all, leaves false.
			if (result = matcher.doesMatch(application, appId)) {
				break;
			}
		}
		return result;
	}
}
