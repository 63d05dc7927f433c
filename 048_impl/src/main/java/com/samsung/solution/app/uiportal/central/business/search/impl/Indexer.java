/*
 * Builds an in-memory Lucene index of portal pages for one locale. A perspective's target path
 * gets this locale as its third segment and the local server address in front. The page is then
 * fetched as a WebPage, and a successful page becomes one document with the perspective's ids, URL
 * and text. Each page opens, optimizes and closes its own IndexWriter on the RAMDirectory that
 * getDirectory hands to readers.
 */
package com.samsung.solution.app.uiportal.central.business.search.impl;

import java.io.IOException;
import java.util.HashMap;
import java.util.StringTokenizer;

import net.obsalio.ext.ui.remote.view.IRemoteUiPerspective;
import net.obsalio.webserver.IWebServerService;
import net.obsalio.webserver.IWebServerSettings;

import org.apache.lucene.analysis.SimpleAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.RAMDirectory;
import org.apache.lucene.util.Version;
import org.osgi.service.log.LogService;

/**
 * Class to handle indexing of pages for one locale
 */
public class Indexer {

	private String locale;
	private LogService logService;
    private IWebServerService webServerService;
	/**
	 * Each fetched URL becomes a key; the values are always empty strings.
	 */
	private HashMap<String, String> visitedPages = new HashMap<String,String>();
	private long words = 0;
	/**
	 * Shared through getDirectory with the service's searcher and reader.
	 */
	private Directory directory;

	Indexer(LogService logService, IWebServerService webServerService, String locale) {
		this.logService = logService;
		this.webServerService = webServerService;
		this.locale = locale;
		initIndex();
	}

	boolean index(IRemoteUiPerspective perspective) throws IOException {
		boolean retVal = false;
		String relativeUrl = SearchServiceImpl.getUrlFromPerspective(perspective);
		String url = constructUrl(relativeUrl);
		if(url != null) {
			// Depth 0 passes the negative-depth guard, so only this URL is fetched.
			retVal = index(perspective, url, url, false, 0);
		}
		return retVal;
	}

	String getLocale() {
		return this.locale;
	}

	private boolean index(IRemoteUiPerspective perspective, String URL, String localURL, boolean crawlExternal, int depth) throws IOException {
		boolean retVal = false;
		if (depth<0) {
			return retVal;
		}
		IndexWriter writer = null;
		try {
			SimpleAnalyzer simpleAnalyzer = new SimpleAnalyzer(Version.LUCENE_31);
			IndexWriterConfig indexWriterConfig = new IndexWriterConfig(Version.LUCENE_31, simpleAnalyzer);
			// A fresh writer is opened per page; the default open mode appends to whatever the
			// directory already holds.
			writer = new IndexWriter(directory, indexWriterConfig);
			visitedPages.put(URL, "");
			depth--;
			WebPage page = new WebPage(logService, URL);
			retVal = page.process();
			// Failed pages are neither added nor counted in words, and false is returned.
			if(retVal) {
				addWebPage(writer, perspective, URL, page.getText());
				StringTokenizer parser = new StringTokenizer(page.getText());
				words+=parser.countTokens();
			}
		} finally {
			closeIndex(writer);
		}
		return retVal;
	}

	Directory getDirectory() {
		return directory;
	}

	private void initIndex() {
		directory = new RAMDirectory();
	}

	private void closeIndex(IndexWriter writer) {
		try {
			if (writer != null) {
				long time1 = startTiming();
				// Merges segments before closing; an IOException here is printed and swallowed.
				writer.optimize();
				writer.close();
				stopTiming("close index", time1);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	private void addWebPage(IndexWriter writer, IRemoteUiPerspective perspective, String URL, String text) throws IOException {
		Document document = new Document();
		// Ids and URL stay unanalyzed so remove can match fqId exactly and search can read pidPath
		// back; text is tokenized for queries and also stored for highlighting.
		document.add(new Field("fqId", perspective.getFqId(), Field.Store.YES, Field.Index.NOT_ANALYZED));
		document.add(new Field("pidPath", perspective.getPidPath(), Field.Store.YES, Field.Index.NOT_ANALYZED));
		document.add(new Field("url", URL, Field.Store.YES, Field.Index.NOT_ANALYZED));
		document.add(new Field("text", text, Field.Store.YES, Field.Index.ANALYZED));
		try {
			long time1 = startTiming();
			writer.addDocument(document);
			stopTiming("add document", time1);
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}

    private long startTiming() {
		return System.currentTimeMillis();
	}

	private void stopTiming(String text, long time1) {
		System.out.println("===Timing " + text + ": "
				+ (System.currentTimeMillis() - time1) + " ms");
	}

	private String constructUrl(String perspectiveUrl) {

		String url = null;
		if (perspectiveUrl == null) {
			return url;
		}
		/*
		 * Rebuild the path with the third segment replaced by this indexer's
		 * locale and prefix it with the local web server address.
		 */
		String relativePerspectiveUrl = "";
		int index = 0;
		StringTokenizer st = new StringTokenizer(perspectiveUrl, "/");
		while (st.hasMoreElements()) {
			String token = st.nextToken();
			if(index == 2) {
				relativePerspectiveUrl = relativePerspectiveUrl + "/" + this.getLocale();
			} else {
				relativePerspectiveUrl = relativePerspectiveUrl + "/" + token;
			}
			index++;
		}

	    IWebServerSettings webServerSettings = webServerService.getServerSettings();
	    if(webServerSettings != null) {
	    	// Without settings the address falls back to plain HTTP on port 8080.
	    	if(webServerSettings.isSslEnabled()) {
	    		url = "https://localhost:"+webServerSettings.getHttpsPort();
	    	} else {
	    		url = "http://localhost:"+webServerSettings.getHttpPort();
	    	}
	    } else {
	    	url = "http://localhost:8080";
		}
	    url = url + relativePerspectiveUrl;

	    return url;
	}
}
