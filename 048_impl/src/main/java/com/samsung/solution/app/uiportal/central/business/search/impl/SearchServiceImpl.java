/*
 * Keeps one Indexer per supported locale and serves portal search over their indexes. Whole menu
 * trees are indexed on a single background thread by IndexerThread, and single perspectives on the
 * caller's thread. Both paths go through indexPerspective, which uses the indexedPages map keyed
 * by fqId to index each perspective once for every locale. search picks the index matching the
 * current Spring locale, runs the keywords against the text field, and maps hits back to live
 * menus and perspectives with highlighted fragments. remove deletes a perspective's documents from
 * the index of the locale found in its target URL and clears its indexedPages entry.
 */
package com.samsung.solution.app.uiportal.central.business.search.impl;

import com.samsung.solution.app.uiportal.central.localapi.search.ISearchService;
import com.samsung.solution.app.uiportal.central.localapi.search.SearchResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.ext.ui.remote.view.IMenu;
import net.obsalio.ext.ui.remote.view.IRemoteUiPerspective;
import net.obsalio.ext.ui.remote.view.IUiLayoutTarget;
import net.obsalio.webserver.IWebServerService;

import org.apache.lucene.analysis.SimpleAnalyzer;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.document.Document;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.queryParser.QueryParser;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.TopDocs;
import org.apache.lucene.search.highlight.Formatter;
import org.apache.lucene.search.highlight.Highlighter;
import org.apache.lucene.search.highlight.QueryScorer;
import org.apache.lucene.search.highlight.SimpleHTMLFormatter;
import org.apache.lucene.search.highlight.TextFragment;
import org.apache.lucene.search.highlight.TokenSources;
import org.apache.lucene.store.Directory;
import org.apache.lucene.util.Version;
import org.osgi.service.log.LogService;
import org.springframework.context.i18n.LocaleContextHolder;

public class SearchServiceImpl implements ISearchService {

    private LogService logService;

    private IRemoteUiPortalService remoteUiPortalService;
    private Map<String, Indexer> indexerMap;
    /**
     * Holds the fqId of each perspective that at least one locale indexed successfully; it guards
     * against re-indexing and is cleared by remove.
     */
    private Map<String, IRemoteUiPerspective> indexedPages;
    private List<String> supportedLocaleList;
    private IWebServerService webServerService;
    private ExecutorService executorService;
    /**
     * Last submitted menu-indexing task; lets index(IMenu) skip submissions while one is still
     * running.
     */
    private Future<Boolean> futureTask;

    public SearchServiceImpl(LogService logService,
                             IRemoteUiPortalService remoteUiPortalService,
                             IWebServerService webServerService,
                             List<String> supportedLocaleList) {
        this.logService     = logService;
        this.indexedPages   = new ConcurrentHashMap<>();
        this.remoteUiPortalService = remoteUiPortalService;
        this.webServerService = webServerService;
        this.supportedLocaleList = supportedLocaleList;
        this.indexerMap = new ConcurrentHashMap<>();

        // One worker thread, so menu indexing runs off the caller's thread and never in parallel
        // with another menu task.
        executorService = Executors.newSingleThreadExecutor();

        /* create indexMap */
        for(String supportedLocale: supportedLocaleList) {
            // Locales are fixed at construction; a locale absent here has no index, so search and
            // remove do nothing for it.
            indexerMap.put(supportedLocale, new Indexer(logService, webServerService, supportedLocale));
        }
    }

	/**
	 * Walks a menu tree on the executor thread; it holds the service's own maps, so the pages it
	 * indexes are visible to search and remove.
	 */
	class IndexerThread implements Callable<Boolean> {
		private LogService logService;
		private IMenu menu;
		private List<String> supportedLocaleList;
		private Map<String, IRemoteUiPerspective> indexedPages;
		private Map<String, Indexer> indexerMap;

		public IndexerThread(LogService logService, IMenu menu,
				List<String> supportedLocaleList, Map<String, IRemoteUiPerspective> indexedPages, Map<String, Indexer> indexerMap) {
			this.logService = logService;
			this.menu = menu;
			this.supportedLocaleList = supportedLocaleList;
			this.indexedPages = indexedPages;
			this.indexerMap = indexerMap;
		}
		/**
		 * Always yields true; failures inside indexPerspective are logged there and do not surface
		 * through the Future.
		 */
		public Boolean call() throws Exception {
			Boolean retVal = true;
            index(menu);
            return retVal;
		}

		/**
		 * Depth-first: a menu's own perspectives are indexed before recursing into each child
		 * menu.
		 */
		private void index(IMenu menu) {
			List<IRemoteUiPerspective> perspectiveList = menu.getPerspectives();
			for(IRemoteUiPerspective perspective:perspectiveList) {
				indexPerspective(perspective, logService, supportedLocaleList, indexedPages, indexerMap);
			}
			List<IMenu> childMenuList = menu.getChildMenus();
			for(IMenu childMenu:childMenuList) {
				index(childMenu);
			}
		}
	}

	@Override
	public void remove(IRemoteUiPerspective perspective) {
		IndexReader reader = null;
		// The locale comes from the third segment of the perspective's target URL. If it is
		// missing, or no indexer exists for it, nothing is removed and indexedPages is left
		// untouched.
		String locale = getLocaleFromPerpective(perspective);
		logService.log(LogService.LOG_DEBUG,
				"SearchService(remove): locale: " + locale + " perspective: "
						+ perspective.getId());
		try {
			if (locale != null) {
				Indexer localeIndexer = indexerMap.get(locale);
				if (localeIndexer != null) {
					Directory directory = localeIndexer.getDirectory();
					String fqId = perspective.getFqId();
					if (fqId != null) {
						// Opened writable (readOnly false) so documents can be deleted; the
						// deletions are committed when the reader is closed in finally.
						reader = IndexReader.open(directory, false);
						if (reader != null) {
							int numDeletedDocs = reader.numDeletedDocs();
							// Live plus deleted documents equals the full id range, so every slot
							// is visited and already-deleted slots are skipped. Example: 5 live
							// and 2 deleted gives ids 0 to 6.
							int numDocs = reader.numDocs() + numDeletedDocs;
							for (int i = 0; i < numDocs; i++) {
								if (reader.isDeleted(i)) {
									continue;
								}
								Document document = reader.document(i);
								String documentFqId = document.get("fqId");
								// Every document with this fqId is deleted, so a perspective
								// indexed more than once loses all its copies.
								if (fqId.equals(documentFqId)) {
									logService.log(LogService.LOG_DEBUG,
											"remove Document: " + document + " fqId: " + fqId);

                    /* mark document as deleted */
									reader.deleteDocument(i);
								}
							}

              /* remove from index check table */
              indexedPages.remove(fqId);
						}
					}
				}
			}
		} catch (Exception e) {
			// Any failure is printed and logged, never rethrown to the caller.
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, "SearchServiceImpl(remote): e.msg: "
					+ e.getMessage(), e);
		} finally {
			if (reader != null) {
				try {
					int numDocs = reader.numDocs();
					System.out.println("numDocs: " + numDocs);
					reader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

    @Override
    public void index(IMenu menu) {
		Callable<Boolean> indexerThread = new IndexerThread(logService, menu, supportedLocaleList, indexedPages, indexerMap);
		// If a menu task is still running, this request is dropped rather than queued, since only
		// an idle or absent task lets a new one be submitted.
		if(futureTask == null || futureTask.isDone()) {
			futureTask = executorService.submit(indexerThread);
		}
    }

    @Override
    public void index(IRemoteUiPerspective perspective) {
		// Runs on the caller's thread, unlike menu indexing.
		indexPerspective(perspective, logService, supportedLocaleList, indexedPages, indexerMap);
    }

    @Override
    public List<SearchResult> search(String keyWords, int topNHits) {

        List<SearchResult> searchResultList = new ArrayList<SearchResult>();

		IndexSearcher searcher = null;
		try {

			/* select index based on Spring Locale */
			Locale locale = LocaleContextHolder.getLocale();
			// Locale.toString gives forms like de_DE or en, which must equal a supported-locale
			// key exactly; otherwise the result list stays empty.
			String localeLanguage = locale.toString();
			logService.log(LogService.LOG_DEBUG, "SearchService(search): locale: " + locale);

			Indexer localeIndexer = indexerMap.get(localeLanguage);
			if (localeIndexer != null) {
				Directory directory = localeIndexer.getDirectory();

				searcher = new IndexSearcher(directory);
				SimpleAnalyzer simpleAnalyzer = new SimpleAnalyzer(Version.LUCENE_31);
				QueryParser queryParser = new QueryParser(Version.LUCENE_31,"text", simpleAnalyzer);
				// Unparsable keywords throw here and are caught below, giving an empty list.
				Query query = queryParser.parse(keyWords);
				BooleanQuery booleanQuery = new BooleanQuery();
				booleanQuery.add(query, BooleanClause.Occur.MUST);
				// Returns at most topNHits hits, with no filter.
				TopDocs topDocs = searcher.search(booleanQuery, null, topNHits);

				logService.log(LogService.LOG_DEBUG, "totalHits: " + topDocs.totalHits);

				if (topDocs.totalHits > 0) {
		            Formatter formatter = new SimpleHTMLFormatter();
		            // SimpleHTMLFormatter wraps matched terms in bold tags by default.
		            Highlighter highlighter = new Highlighter(formatter, new QueryScorer(booleanQuery));

					for (int i = 0; i < topDocs.scoreDocs.length; i++) {
						int docId = topDocs.scoreDocs[i].doc;
						Document doc = searcher.doc(docId);
						String text = doc.get("text");
						String perspectivePidPath = doc.get("pidPath");
						String perspectiveFqId = doc.get("fqId");

	                    // Gets a token stream over the stored text so the highlighter can locate
	                    // matches; up to 10 unmerged fragments are kept per hit.
	                    TokenStream tokenStream =  TokenSources.getAnyTokenStream(searcher.getIndexReader(), docId, "text", simpleAnalyzer);
	                    TextFragment[] fragList = highlighter.getBestTextFragments(tokenStream, text, false, 10);

	                    // Hits whose menu or perspective can no longer be found are skipped, so
	                    // fewer than topNHits results may come back.
	                    IMenu menu = remoteUiPortalService.getMenu(perspectivePidPath);
	                    if(menu != null) {
	                    	IRemoteUiPerspective perspective = getPerspective(menu, perspectiveFqId);
	                    	if(perspective != null) {
	        	                SearchResult searchResult = new SearchResult(menu, perspective, fragList);
	        	                searchResultList.add(searchResult);
	                    	}
	                    }
					}
				}
			}
		} catch (Exception e) {
			// Errors are printed, and whatever results were collected so far are returned.
			e.printStackTrace();
		} finally {
			if (searcher != null) {
				try {
					searcher.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return searchResultList;
	}

    /**
     * Index perspective. Index perspectives if not already done.
     */
    private static void indexPerspective(IRemoteUiPerspective perspective,
    									 LogService logService,
    									 List<String> supportedLocaleList,
    									 Map<String, IRemoteUiPerspective> indexedPages,
    									 Map<String, Indexer> indexerMap) {
	    try {

			// The indexedPages check happens once, before the locale loop, so one call tries every
			// locale; the entry is set if any locale succeeds, even when others fail.
			String fqId = perspective.getFqId();
			IRemoteUiPerspective indexedPerspective = indexedPages.get(fqId);

			if(indexedPerspective == null) {
				for(String supportedLocale: supportedLocaleList) {
					Indexer localeIndexer = indexerMap.get(supportedLocale);
					if(localeIndexer != null) {
						boolean indexed = localeIndexer.index(perspective);
						if(indexed) {
							logService.log(LogService.LOG_DEBUG, "SearchServiceImpl(index): index fqId: " + fqId + " locale: " + supportedLocale);
							indexedPages.put(fqId, perspective);
						} else {
							logService.log(LogService.LOG_WARNING, "SearchService(index): failed to index: " + perspective);
						}
					}
				}
			} else {
				logService.log(LogService.LOG_DEBUG, "SearchServiceImpl(index): fqId: " + fqId + " already indexed");
			}
	    } catch(Exception e) {
			// An exception stops the remaining locales for this perspective and is only logged.
			logService.log(LogService.LOG_ERROR, "SearchServiceImpl(index) failed for : "
					+ perspective + " msg: " + e.getMessage(), e);
			e.printStackTrace();
			}
    }

    /**
     * helper to extract locale from perspective
     *
     */
    private String getLocaleFromPerpective(IRemoteUiPerspective perspective) {
	    String locale = null;

	    // Example: target /a/b/en/c gives en; a URL with fewer than three non-empty segments, or
	    // no single target, gives null.
	    String url = getUrlFromPerspective(perspective);
	    if(url != null) {
			/* the locale is the third path segment of the target URL */
			int index = 0;
			StringTokenizer stringTokenizer = new StringTokenizer(url, "/");
			while(stringTokenizer.hasMoreTokens()) {
				String token = stringTokenizer.nextToken();
				if(index == 2) {
					locale = token;
					break;
				}
				index++;
			}
	    }
	    return locale;
    }

    /**
     * Returns the target URI only when the layout has exactly one target; no layout, no targets or
     * several targets give null.
     */
    static String getUrlFromPerspective(IRemoteUiPerspective perspective) {
		String url = null;
		
		if(perspective.getUiLayout() != null) {
			Collection<IUiLayoutTarget> layoutList = perspective.getUiLayout().getUiLayoutTargets();
			if(layoutList.size() == 1) {
			    Iterator<IUiLayoutTarget> iterator = layoutList.iterator();
			    IUiLayoutTarget layout = iterator.next();
			    url = layout.getTargetUri();
			}
		}
		return url;
	}

    /**
     * Linear scan of the menu's direct perspectives; the first whose fqId equals the id wins, and
     * null means no match.
     */
    private IRemoteUiPerspective getPerspective(IMenu menu, String perspectiveId) {
    	IRemoteUiPerspective perspective = null;
    	List<IRemoteUiPerspective> perspectiveList = menu.getPerspectives();
    	for(IRemoteUiPerspective iterator:perspectiveList) {
    		if(iterator.getFqId().equals(perspectiveId)) {
    			perspective = iterator;
    			break;
    		}
    	}
    	return perspective;
    }
}
