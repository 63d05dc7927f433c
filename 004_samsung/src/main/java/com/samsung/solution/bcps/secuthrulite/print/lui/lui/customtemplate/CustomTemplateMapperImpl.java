/*
 * Turns a requested page URL into a JavaScript snippet that activates a template frame, fills in
 * tab, submenu or mode data, and then calls getContents to fetch the page. setBundleContext must
 * be called before init. init loads template-mapping.xml, or the UI_TYPE_3 variant, from the
 * bundle's WEB-INF. It then drops tabElement and submenuElement entries whose model attribute
 * differs from the color-mode in common.prop, and indexes mainpage, largepage, page and
 * submenuElement elements by url in nodeTable. Each request looks up its url, and
 * getTemplateUpdater chooses a template from the element's name and its parent's name, delegating
 * to getTabJS, getSubmenuJS and getModeJS.
 */
package com.samsung.solution.bcps.secuthrulite.print.lui.lui.customtemplate;

import com.samsung.solution.bcps.secuthrulite.print.lui.lui.ScreenPropertyWrapper;
import com.springsource.json.writer.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;
import java.util.Random;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import net.obsalio.ce.logging.Logging;
import net.obsalio.ui.local.definition.controller.view.TextView;
import net.obsalio.ui.local.definition.templatemanager.TemplateMapper;
import net.obsalio.ui.local.framework.core.templatemanager.element.Mode;
import net.obsalio.ui.local.framework.core.templatemanager.element.Submenu;
import net.obsalio.ui.local.framework.core.templatemanager.element.Tab;
import net.obsalio.ui.local.framework.core.uiDeviceHandler.UIDeviceHandlerLog;
import net.obsalio.ui.message.Message;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.springframework.osgi.context.BundleContextAware;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractController;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The DOM tree and url index built by init are shared by every request; request handling only
 * reads them.
 */
public class CustomTemplateMapperImpl extends AbstractController implements
		BundleContextAware, TemplateMapper {
	/**
	 * Injected through setBundleContext; init dereferences it, so it must be set first.
	 */
	private BundleContext bundleContext = null;
	/**
	 * Value of the bundle's Web-ContextPath manifest header, used as a prefix in error log
	 * messages.
	 */
	private String webContext;
	private Document doc;
	/**
	 * Maps each url attribute value to its element; filled by insertUrlToHashTable and read by
	 * findNode with an exact string match.
	 */
	private HashMap<String, Node> nodeTable;
	/**
	 * color-mode from common.prop, or null when the file or key is missing; compared against each
	 * model attribute when pruning the tree.
	 */
	private String model;

	private static final String TYPE_APPLICATION = "application";
	private static final String TYPE_TAB = "tab";
	private static final String TYPE_TABELEMENT = "tabElement";
	private static final String TYPE_MAINPAGE = "mainpage";
	private static final String TYPE_LARGEPAGE = "largepage";
	private static final String TYPE_PAGE = "page";
	private static final String TYPE_SUBMENU = "submenu";
	private static final String TYPE_SUBMENUELEMENT = "submenuElement";

	/**
	 * Frame names placed into frames['...'] by getTemplateActivator.
	 */
	private static final String EMPTYTEMPLATE = "emptyTemplate";
	private static final String TABTEMPLATE = "tabTemplate";
	private static final String TABSUBMENUTEMPLATE = "tabSubmenuTemplate";
	private static final String MODETEMPLATE = "modeTemplate";

	/**
	 * Static, so shared by all instances: only the first request handled after class loading can
	 * send the UI ready message.
	 */
	private static boolean readyFlag = false;

	protected ModelAndView handleRequestInternal(HttpServletRequest req,
			HttpServletResponse res) throws Exception {
		// measure the time
		long st = System.currentTimeMillis();

		// The cmd parameter is a JSON object whose url and params strings drive the whole
		// response.
		JSONObject cmd = new JSONObject(req.getParameter("cmd"));
		String url = cmd.getString("url");
		String reqURL = url;
		String params = cmd.getString("params");
		// Read from the unmodified url before the parameter is stripped below; "0" when absent.
		String submenupage = getSubmenuPageNumber(reqURL);

		// submenupage 파라미터를 url에서 제거
		if (url.indexOf("submenupage") != -1) {
			// Each pattern matches exactly one character after '=', so "/a/list.do?submenupage=1"
			// becomes "/a/list.do", the key later looked up in nodeTable.
			url = url.replaceAll("&submenupage=.", "");
			url = url.replaceAll("\\?submenupage=.", "");
		}
		// reqURL keeps submenupage and gets params appended, e.g. "/a/b.do" with params "x=2"
		// becomes "/a/b.do?&x=2".
		if (reqURL.indexOf("?") == -1) {
			reqURL = reqURL + "?";
		}
		reqURL = reqURL + "&" + params;

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("url", url);
		map.put("reqURL", reqURL);
		map.put("submenupage", submenupage);

		// JS 렌더링
		String ret = getTemplateUpdater(map);

		// View model 설정
		ModelAndView mav = new ModelAndView();
		mav.setView(new TextView(ret));

		// The ready message is skipped when the user-agent contains "maple"; either way the flag
		// is set, so the check happens only once.
		if (!readyFlag) {
			readyFlag = true;
			String agent = req.getHeader("user-agent").toLowerCase();
			if (!agent.contains("maple")) {
				UIDeviceHandlerLog.getOsgiServiceMonitor().sendUIReadyMessage();
			}
		}

		long et = System.currentTimeMillis();
		// Logs the stripped url and the elapsed milliseconds at level 20000.
		Logging.printv(20000, " %s", "RequestedURI(TemplateMapper): " + url
				+ ", Duration : " + (et - st) + " ms");

		return mav;
	}

	/**
	 * submenupage 파라미터 번호 추출
	 * 
	 * @param reqURL
	 * @return
	 */
	private String getSubmenuPageNumber(String reqURL) {

		// Without '?' the index is -1, so substring(0) scans the whole string;
		// "/a.do?x=1&submenupage=2" yields "2".
		int index = reqURL.indexOf("?");

		// 리퀘스트의 파라미터들을 추출
		String args = reqURL.substring(index + 1);
		String[] arr = args.split("&");

		String submenupage = "0";

		for (int i = 0; i < arr.length; i++) {
			// The first piece containing "submenupage=" wins; the value is the text between its
			// first and second '='.
			if (arr[i].contains("submenupage=")) {
				submenupage = arr[i].split("=")[1];

				break;
			}
		}
		return submenupage;
	}

	/*
	 * template-mapping.xml을 로딩하고 파싱한다.
	 */
	public void init() throws Exception {

		// Must run before parsing because removeUncompatibleNode compares model attributes against
		// this value.
		this.model = getModel();

		Bundle bundle = bundleContext.getBundle();
		this.webContext = bundle.getHeaders().get("Web-ContextPath");
		String templateMapperFile = "template-mapping.xml";

		// View type UI_TYPE_3 selects its own mapping file; every other view type uses
		// template-mapping.xml.
		if ("UI_TYPE_3".equals(ScreenPropertyWrapper
				.getViewType())) {
			templateMapperFile = "template-mapping-UITYPE3.xml";
		}

		Logging.printv(20000, " %s", "templateMapperFile : " + templateMapperFile + " loaded...");

		// Searches WEB-INF and its subdirectories; only the first match is used.
		Enumeration<?> eu = bundle.findEntries("WEB-INF", templateMapperFile,
				true);

		URLConnection connection = null;

		try {
			// A null or empty enumeration throws here, is logged and rethrown, so init fails when
			// the file is missing.
			URL url = (URL) eu.nextElement();
			connection = url.openConnection();
		} catch (Exception e) {
			Logging.printv(
					40000,
					" %s",
					this.webContext
							+ " : template-mapping.xml file is not found in WEB-INF directory or error in reading !!");
			throw e;
		}

		if (connection != null) {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			factory.setValidating(false);
			factory.setNamespaceAware(false);

			InputStream is = connection.getInputStream();
			try {
				// 파싱작업
				DocumentBuilder builder = factory.newDocumentBuilder();
				this.doc = builder.parse(is);

				// Pruning runs before indexing so removed entries never reach nodeTable and their
				// urls cannot collide with kept ones.
				removeUncompatibleNode();

				// 파싱된 노드트리의 각 조각들을 hashtable에 넣기 위한 작업. 나중에 활용하게 됨
				nodeTable = new HashMap<String, Node>();

				/**
				 * 부모 element를 최상위 노드로부터 다 이어져 있기 때문에 오래걸림, 필요한 노드들로만
				 * nodeTable에 넣음.
				 * Application/tab/tabElement/mainpage,largepage/page 과
				 * Application/tab/tabElement/submenu/submenuElement/mainpage
				 * 로부터 각각의 url속성을 가진 element가 있는지에 대해서 id로 적용되는 url이 중복되는 지 검사한 후
				 * HashTable 구조로 만든다.
				 */
				insertUrlToHashTable(this.doc.getDocumentElement()
						.getElementsByTagName(TYPE_MAINPAGE));

				// Lookups go by url alone, so one url on two elements of these four kinds, for
				// instance a mainpage and a page, makes insertUrlToHashTable throw and init fail.
				insertUrlToHashTable(this.doc.getDocumentElement()
						.getElementsByTagName(TYPE_LARGEPAGE));

				insertUrlToHashTable(this.doc.getDocumentElement()
						.getElementsByTagName(TYPE_PAGE));

				insertUrlToHashTable(this.doc.getDocumentElement()
						.getElementsByTagName(TYPE_SUBMENUELEMENT));

			} catch (Exception e) {
				Logging.printv(40000, " %s", this.webContext
					+ " : error in parsing template-mapping.xml!!");
				e.printStackTrace();
				// Rethrown after logging so the caller sees init fail; the finally block still
				// closes the stream.
				throw e;
			} finally {
				try {
					if (is != null)
						is.close();
				} catch (IOException ie) {
					ie.printStackTrace();
				}
			}
		} else {
			Logging.printv(40000, " %s", this.webContext
					+ " : template-mapping.xml file is not found in WEB-INF directory or error in reading !!");
		}
	}

	/**
	 * 특정 엔트리들만 url 속성으로 HashTable에 넣는 작업
	 * 
	 * @param nodeList
	 * @throws Exception
	 */
	private void insertUrlToHashTable(NodeList nodeList) throws Exception {
		// Elements without a url attribute are skipped and cannot be found by lookup.
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node node = nodeList.item(i).getAttributes().getNamedItem("url");
			if (node != null) {
				// A second element with an already indexed url is logged, and a bare Exception
				// aborts the load.
				if (nodeTable.containsKey(node.getTextContent())) {
					Logging.printv(
							40000,
							" %s",
							this.webContext
									+ " : error in parsing template-mapping.xml!! Url is ID");
					throw new Exception();
				}
				nodeTable.put(node.getTextContent(), nodeList.item(i));
			}
		}
	}

	/**
	 * main로직 JS를 렌더링하기 위한 최상위 함수
	 * 
	 * @param params
	 *            url, reqURL, submenupage 값을 담은 맵
	 * @return
	 */
	private String getTemplateUpdater(HashMap<String, String> params) {
		// url is the lookup key without submenupage; reqURL is the address getContents actually
		// fetches.
		String url = params.get("url");
		String reqURL = params.get("reqURL");

		StringBuffer contents = new StringBuffer();
		Node node = findNode(url);
		// element type 별로 다른 조작들을 수행함

		// 0. 파라미터로 넘오온 url에 부합하는 노드를 못 찾은 경우 빈 템플릿을 넣고, 콘텐츠만 불러오게 함
		if (node == null) {
			// With no match the page is still loaded, in the empty template frame, with
			// useTemplate=Y appended.
			if (reqURL.indexOf("?") == -1)
				reqURL = reqURL + "?" + "useTemplate=Y";
			else
				reqURL = reqURL + "&" + "useTemplate=Y";

			return getTemplateActivator(EMPTYTEMPLATE)
					+ "getContents('" + escapeJsString(reqURL) + "');";
		}

		// 1. DELAY TIME 설정 : 노드에 설정된 delay ms를 이용하여 delay 함
		Node delay = node.getAttributes().getNamedItem("delay");
		if (delay != null) {
			try {
				// delay="500" gives nextLong() % 500 in -499..499, divided by 10 gives -49..49, so
				// the thread sleeps 451 to 549 ms. A delay of 0 makes the modulo throw
				// ArithmeticException and non-numeric text throws NumberFormatException; both are
				// caught below and no sleep happens.
				long delayTime = (new Integer(delay.getTextContent()))
						.intValue();
				delayTime += new Random(new Date().getTime()).nextLong()
						% delayTime / 10;

				// Blocks the request thread for the whole delay before any script is built.
				Thread.sleep(delayTime);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// CUSTOM TEMPLATE 고려
		Node customTemplate = node.getAttributes().getNamedItem(
				"customTemplate");
		// A customTemplate attribute overrides type-based selection: the named frame becomes
		// active and reqURL is fetched without useTemplate=Y.
		if (customTemplate != null) {
			// example) itc_list1 : innerHTML 수정할 타겟 프레임
			// 타겟 프레임 설정
			contents.append("activeTemplate=frames['")
					.append(customTemplate.getTextContent())
					.append("'].frameElement;");
			// 실제 컨텐츠를 렌더링해주도록 JavaScript 호출부분
			contents.append("getContents('").append(escapeJsString(reqURL)).append("');");
			// JS 렌더링
			return contents.toString();
		}

		// 2. 확인한 노드의 타입에 따른 템플릿 그리기
		if (node.getNodeName().equals(TYPE_SUBMENUELEMENT)) {
			// Parent is the submenu element and grandparent the tabElement owning it.
			Node tabElementNode = node.getParentNode().getParentNode();
			// 탭 서브메뉴 템플릿
			contents.append(getTemplateActivator(TABSUBMENUTEMPLATE));
			// 탭 JS 렌더링
			contents.append(getTabJS(tabElementNode, TABSUBMENUTEMPLATE));
			// 서브 메뉴 JS 렌더링
			contents.append(getSubmenuJS(node, TABSUBMENUTEMPLATE, params));
		} else if (node.getNodeName().equals(TYPE_MAINPAGE)) {
			// The template depends on where the mainpage sits: directly under application, under a
			// tabElement, or inside a submenuElement.
			if (node.getParentNode().getNodeName().equals(TYPE_APPLICATION)) {
				// 빈템플릿
				contents.append(getTemplateActivator(EMPTYTEMPLATE));
			} else if (node.getParentNode().getNodeName().equals(TYPE_TABELEMENT)) {
				// mainpage가 있는데 submenu가 있다면
				if (!this.getChildNodesByNodeName(node.getParentNode(), TYPE_SUBMENU)
						.isEmpty()) {
					Node tabElementNode = node.getParentNode();
					// 탭 서브메뉴 템플릿
					contents.append(getTemplateActivator(TABSUBMENUTEMPLATE));
					// 탭 JS 렌더링
					contents.append(getTabJS(tabElementNode, TABSUBMENUTEMPLATE));
					// 서브 메뉴 JS 렌더링
					contents.append(getSubmenuJS(node, TABSUBMENUTEMPLATE, params));
				} 
				// mainpage 그 자체가 존재한다면
				else {
					Node tabElementNode = node.getParentNode();
					// 탭 템플릿
					contents.append(getTemplateActivator(TABTEMPLATE));
					contents.append(getTabJS(tabElementNode, TABTEMPLATE));
				}
			} else if (node.getParentNode().getNodeName().equals(TYPE_SUBMENUELEMENT)) {
				// submenuElement, then submenu, then tabElement: three levels up.
				Node tabElementNode = node.getParentNode().getParentNode().getParentNode();
				Node submenuElementNode = node.getParentNode();
				// 탭 서브메뉴 템플릿
				contents.append(getTemplateActivator(TABSUBMENUTEMPLATE));
				contents.append(getTabJS(tabElementNode, TABSUBMENUTEMPLATE));
				contents.append(getSubmenuJS(submenuElementNode,TABSUBMENUTEMPLATE, params));
			}
		} else if (node.getNodeName().equals(TYPE_PAGE)) {
			// A page under application gets the empty template; under tab or tabElement it gets
			// the mode template.
			if (node.getParentNode().getNodeName().equals(TYPE_APPLICATION)) {
				// 빈템플릿
				contents.append(getTemplateActivator(EMPTYTEMPLATE));
			} else if (node.getParentNode().getNodeName().equals(TYPE_TAB) 
					|| node.getParentNode().getNodeName().equals(TYPE_TABELEMENT)) {
				// 모드 템플릿
				contents.append(getTemplateActivator(MODETEMPLATE));
				contents.append(getModeJS(node, MODETEMPLATE));
			} else if (node.getParentNode().getNodeName().equals(TYPE_SUBMENUELEMENT)) {
				Node tabElementNode = node.getParentNode().getParentNode().getParentNode();
				Node submenuElementNode = node.getParentNode();
				// 탭 서브메뉴 템플릿
				contents.append(getTemplateActivator(TABSUBMENUTEMPLATE));
				contents.append(getTabJS(tabElementNode, TABSUBMENUTEMPLATE));
				contents.append(getSubmenuJS(submenuElementNode,TABSUBMENUTEMPLATE, params));
			}
		} else if (node.getNodeName().equals(TYPE_LARGEPAGE)) {
			// Passing true makes getTabJS send the tab's mainpage url instead of its largepage
			// url.
			if (node.getParentNode().getNodeName().equals(TYPE_TABELEMENT)) {
				Node tabElementNode = node.getParentNode();
				// 탭 템플릿 설정
				contents.append(getTemplateActivator(TABTEMPLATE));
				// 탭 JS 렌더링
				contents.append(getTabJS(tabElementNode, TABTEMPLATE, true));
			}
		} else {
			// Node names other than the four indexed kinds produce an empty script.
			return "";
		}

		// Every type-based branch ends here, including a combination that appended nothing, such
		// as a largepage outside a tabElement.
		if (reqURL.indexOf("?") == -1)
			reqURL = reqURL + "?" + "useTemplate=Y";
		else
			reqURL = reqURL + "&" + "useTemplate=Y";

		// The escaped url goes inside a single-quoted JavaScript string literal.
		contents.append("getContents('").append(escapeJsString(reqURL)).append("');");

		return contents.toString();
	}

	/**
	 * JavaScript 문자열 리터럴 안에 들어갈 값을 이스케이프
	 * 
	 * @param value
	 * @return
	 */
	private static String escapeJsString(String value) {
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c < 0x20 || c == 0x2028 || c == 0x2029
					|| "'\"\\<>&/".indexOf(c) != -1) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * 그려지는 템플릿을 초기화하기 위한 코드 카피
	 * 
	 * @param templateId
	 * @return
	 */
	private String getTemplateActivator(String templateId) {
		// Produces a statement making the named frame's element the activeTemplate; callers pass
		// template constants or a customTemplate value.
		return "activeTemplate=frames['" + templateId + "'].frameElement;";
	}

	/**
	 * 넘어 온 url에 부합하는 노드들을 아까 만든 hashtable에서 찾습니다.
	 * 
	 * @param url
	 * @return
	 */
	private Node findNode(String url) {
		// The url must equal the attribute text exactly, including any query string; null when not
		// indexed.
		return nodeTable.get(url);
	}

	/**
	 * 노드의 주어진 이름에 부합하는 태그명을 가진 자식 노드들을 리스트로 전달
	 * 
	 * @param node
	 * @param nodeName
	 * @return
	 */
	private ArrayList<Node> getChildNodesByNodeName(Node node, String nodeName) {
		ArrayList<Node> arr = new ArrayList<Node>();
		NodeList childNodes = node.getChildNodes();

		// Only direct children are checked; text nodes never match because their node name is
		// "#text".
		for (int i = 0; i < childNodes.getLength(); i++) {
			Node child = childNodes.item(i);
			if (child.getNodeName().equals(nodeName)) {
				arr.add(child);
			}
		}
		return arr;
	}

	/**
	 * Tab 입력 렌더링
	 * 
	 * @param node
	 * @param templateId
	 * @return
	 */
	private String getTabJS(Node node, String templateId) {
		return getTabJS(node, templateId, false);
	}

	/**
	 * Builds the tab bar from every tabElement sibling of node in document order and marks node's
	 * position as selected.
	 */
	private String getTabJS(Node node, String templateId, Boolean isLargepage) {
		if (!node.getNodeName().equals(TYPE_TABELEMENT)) {
			return null;
		}
		AttributeList urlList = new AttributeList();
		int selectedIndex = 0;
		int tabElementCounter = 0;

		NodeList tabNodes = node.getParentNode().getChildNodes();

		for (int i = 0; i < tabNodes.getLength(); i++) {
			Node child = tabNodes.item(i);
			if (child.getNodeName().equals(TYPE_TABELEMENT)) {

				// 해당 노드의 title을 리소스에서 가져옴 IR입력을 위해
				String title = null;
				// A title-key is resolved through Message; the plain title attribute is the
				// fallback when there is no key or no string for it.
				if (child.getAttributes().getNamedItem("title-key") == null)
					title = child.getAttributes().getNamedItem("title")
							.getTextContent();
				else {
					title = Message.getMessage(child.getAttributes()
							.getNamedItem("title-key").getTextContent());

					if (title == null) {
						Logging.printv(
								40000,
								"There is no string for \"%s\" in properties",
								child.getAttributes()
										.getNamedItem("title-key")
										.getTextContent());
						title = child.getAttributes().getNamedItem("title")
								.getTextContent();
					}
				}
				// Takes the url of the child node at index 1; in an indented file index 0 is the
				// whitespace text before the first child element, making this that element's url.
				String url = child.getChildNodes().item(1).getAttributes()
						.getNamedItem("url").getTextContent();
				urlList.add(new Attribute(title, url));
				// The counter advances only for tabs before node, so selectedIndex ends as node's
				// zero-based position, e.g. 2 for the third tab.
				if (child.equals(node))
					selectedIndex = tabElementCounter;
				else
					tabElementCounter++;
			}
		}

		ArrayList<Node> largepageNode = this.getChildNodesByNodeName(node, TYPE_LARGEPAGE);
		ArrayList<Node> mainpageNode = this.getChildNodesByNodeName(node, TYPE_MAINPAGE);

		String largepageURL = null;
		String mainpageURL = null;

		// Without a largepage both urls stay null; otherwise exactly one is set: largepageURL for
		// a normal tab request, mainpageURL when the largepage itself was requested.
		if (largepageNode.isEmpty()) {
			// 노드에 largepage가 존재하지 않음
		} else {
			// 노드에 largepage가 존재함
			if (!isLargepage) {
				// largepage가 보여야 하는 상황임
				largepageURL = largepageNode.get(0).getAttributes()
						.getNamedItem("url").getTextContent();
			} else {
				// largepage가 보여서는 안되는 상황임
				mainpageURL = mainpageNode.get(0).getAttributes()
						.getNamedItem("url").getTextContent();
			}
		}

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("urlList", urlList);
		map.put("selectedIndex", selectedIndex);
		map.put("templateId", templateId);
		map.put("largepageURL", largepageURL);
		map.put("mainpageURL", mainpageURL);

		// Tab turns the collected values into the init script appended to the response.
		return new Tab().getInitFunction(map);
	}

	/**
	 * 단순히 네비게이션인지 탭만 있는 것인지 탭/서브메뉴에 대한 경우에 따른 처리를 판단 해서 입력 렌더링
	 * 
	 * @param node
	 * @param templateId
	 * @param params
	 * @return
	 */
	private String getSubmenuJS(Node node, String templateId,
			HashMap<String, String> params) {
		// Submenus show five entries per page, with zero-based page numbers.
		boolean isLastPage = false;

		// 1. submenuElement 타입의 리퀘스트가 왔을 때
		if (node.getNodeName().equals(TYPE_SUBMENUELEMENT)) {
			AttributeList urlList = new AttributeList();
			int page = 0;
			int selectedIndex = 0;

			ArrayList<Node> submenuElementList = this.getChildNodesByNodeName(
					node.getParentNode(), TYPE_SUBMENUELEMENT);

			// element indexing
			while (selectedIndex < submenuElementList.size()) {
				// node is a child of the same parent, so the scan stops at its position.
				if (submenuElementList.get(selectedIndex).equals(node))
					break;
				selectedIndex++;
			}

			// 페이지 번호 설정 (페이지당 5개)
			page = selectedIndex / 5;
			// With 12 entries and node at index 7, page is 1 and selectedIndex 2, so entries 5 to
			// 9 are listed.
			selectedIndex = selectedIndex % 5;

			for (int i = 0; i < 5; i++) {
				if ((page * 5 + i) >= submenuElementList.size())
					break;

				Node submenuElement = submenuElementList.get(page * 5 + i);

				// 해당 노드의 title 지정 -> IR 입력을 위해
				String title = null;
				if (submenuElement.getAttributes().getNamedItem("title-key") == null)
					title = submenuElement.getAttributes()
							.getNamedItem("title").getTextContent();
				else {
					title = Message.getMessage(submenuElement.getAttributes()
							.getNamedItem("title-key").getTextContent());
					if (title == null) {
						Logging.printv(
								40000,
								"There is no string for \"%s\" in properties",
								submenuElement.getAttributes()
										.getNamedItem("title-key")
										.getTextContent());
						title = submenuElement.getAttributes()
								.getNamedItem("title").getTextContent();
					}
				}

				String url;
				// A submenuElement without its own url uses the url of its first mainpage child.
				if (submenuElement.getAttributes().getNamedItem("url") != null)
					url = submenuElement.getAttributes().getNamedItem("url")
							.getTextContent();
				else
					url = this
							.getChildNodesByNodeName(submenuElement,
									TYPE_MAINPAGE).get(0).getAttributes()
							.getNamedItem("url").getTextContent();
				urlList.add(new Attribute(title, url));
			}
			// For the 12-entry example 1*5+5=10 is not 12, so isLastPage is false; on page 2,
			// 2*5+2=12 makes it true.
			if (page * 5 + urlList.size() == submenuElementList.size())
				isLastPage = true;

			// The submenu url sent to the script is the url of the tabElement's first mainpage.
			Node tabElementNode = node.getParentNode().getParentNode();
			String submenuURL = this.getChildNodesByNodeName(tabElementNode, TYPE_MAINPAGE)
					.get(0).getAttributes().getNamedItem("url").getTextContent();

			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("urlList", urlList);
			map.put("selectedIndex", selectedIndex);
			map.put("templateId", templateId);
			map.put("isLastPage", isLastPage);
			map.put("url", submenuURL);
			map.put("currentPage", page);
			// Index of the last page rather than a count: 12 entries give 2, 5 entries give 0.
			map.put("totalPage", (submenuElementList.size() - 1) / 5);

			return new Submenu().getInitFunction(map);

		}
		// 2. mainpage 타입의 리퀘스트가 왔을 때
		else if (node.getNodeName().equals(TYPE_MAINPAGE)) {
			AttributeList urlList = new AttributeList();
			// The page comes from the submenupage request parameter, "0" by default; this branch
			// marks no entry as selected.
			int page = (new Integer(params.get("submenupage"))).intValue();

			// The first submenu among the mainpage's siblings supplies the entries.
			Node submenu = this.getChildNodesByNodeName(node
					.getParentNode(), TYPE_SUBMENU).get(0);

			ArrayList<Node> submenuElementList = this.getChildNodesByNodeName(
					submenu, TYPE_SUBMENUELEMENT);

			for (int i = 0; i < 5; i++) {
				if ((page * 5 + i) >= submenuElementList.size())
					break;

				Node submenuElement = submenuElementList.get(page * 5 + i);
				String title = null;

				// 해당 노드의 title을 리소스에서 가져옴 IR입력을 위해
				if (submenuElement.getAttributes().getNamedItem("title-key") == null)
					title = submenuElement.getAttributes()
							.getNamedItem("title").getTextContent();
				else {
					title = Message.getMessage(submenuElement.getAttributes()
							.getNamedItem("title-key").getTextContent());
					if (title == null) {
						Logging.printv(
								40000,
								"There is no string for \"%s\" in properties",
								submenuElement.getAttributes()
										.getNamedItem("title-key")
										.getTextContent());
						title = submenuElement.getAttributes()
								.getNamedItem("title").getTextContent();
					}
				}

				String url;
				if (submenuElement.getAttributes().getNamedItem("url") != null)
					url = submenuElement.getAttributes().getNamedItem("url")
							.getTextContent();
				else
					url = this
							.getChildNodesByNodeName(submenuElement,
									TYPE_MAINPAGE).get(0).getAttributes()
							.getNamedItem("url").getTextContent();
				urlList.add(new Attribute(title, url));
			}

			if (page * 5 + urlList.size() == submenuElementList.size())
				isLastPage = true;

			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("urlList", urlList);
			map.put("templateId", templateId);
			map.put("isLastPage", isLastPage);
			// The stripped request url, which identified this mainpage in nodeTable.
			map.put("url", params.get("url"));
			map.put("currentPage", page);
			map.put("totalPage", (submenuElementList.size() - 1) / 5);

			return new Submenu().getInitFunction(map);
		}
		// Any other node kind yields null.
		return null;
	}

	/**
	 * Mode 템플릿에 대한 렌더링 입력
	 * 
	 * @param node
	 * @param templateId
	 * @return
	 */
	private String getModeJS(Node node, String templateId) {

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("templateId", templateId);

		// node is not consulted; the mode script depends only on templateId.
		return new Mode().getInitFunction(map);
	}

	/**
	 *  template-mapping.xml 로드를 위한 번들컨텍스트 설정
	 */
	public void setBundleContext(BundleContext bundleContext) {
		this.bundleContext = bundleContext;
	}

	/**
	 * common.prop 파일에서 color-mode 값 추출
	 * 
	 * @return
	 */
	private String getModel() {
		Properties prop = new Properties();
		InputStream istream = null;

		try {
			// Relative path, resolved against the process's working directory.
			File file = new File("common.prop");
			URL url = file.toURL();
			istream = url.openStream();
			prop.load(istream);
		} catch (IOException ex) {
			// A missing or unreadable file is only printed; prop stays empty and null is returned.
			ex.printStackTrace();
		} finally {
			try {
				if (istream != null)
					istream.close();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		// With no color-mode the result is null, and pruning then removes every element that has a
		// model attribute.
		if (prop.containsKey("color-mode")) {
			return prop.getProperty("color-mode");
		}

		return null;
	}

	/**
	 * 정책에 맞지 않는 태그 제거
	 */
	private void removeUncompatibleNode() {
		// tabElements are pruned first; removing one also removes its nested submenuElements, so
		// the second pass does not find them.
		removeUncompatibleNodeWithTagName(TYPE_TABELEMENT);
		removeUncompatibleNodeWithTagName(TYPE_SUBMENUELEMENT);
	}

	private void removeUncompatibleNodeWithTagName(String tagName) {
		NodeList childNodes = doc.getDocumentElement()
				.getElementsByTagName(tagName);
		int length = childNodes.getLength();
		Node node;
		// the NodeList is live, so walk it backwards while removing
		for (int i = length - 1; i >= 0; i--) {
			node = childNodes.item(i);
			if (node != null) {
				Node modelNode = node.getAttributes().getNamedItem("model");
				// Elements without a model attribute are kept; those with one survive only when it
				// equals model exactly.
				if (modelNode != null
						&& !modelNode.getTextContent().equals(model))
					node.getParentNode().removeChild(node);
			}
		}
	}
}
