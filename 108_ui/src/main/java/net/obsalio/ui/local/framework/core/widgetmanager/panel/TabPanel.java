/*
 * Builds a tab strip widget as HTML, CSS and JavaScript strings. getBody parses the sub tab
 * literals held in body into a JSON array and emits one clickable table per entry, plus an empty
 * content area. It ends with a script that selects the default tab. getCss supplies the tab_p
 * (pressed) and tab_n (normal) classes that the script swaps, and getScript defines the
 * client-side Tab constructor that fetches a tab's url into the content area. The id must be set
 * before rendering, because it names every DOM element and the global Tab instance.
 */
package net.obsalio.ui.local.framework.core.widgetmanager.panel;

import com.springsource.json.writer.JSONArray;
import com.springsource.json.writer.JSONObject;

import net.obsalio.ui.local.framework.core.widgetmanager.AbstractWidget;
import net.obsalio.ui.local.framework.core.widgetmanager.WidgetContext;

public class TabPanel extends AbstractWidget {

	/**
	 * Prefix for all generated element ids and the name of the window-level Tab object; the
	 * onclick handlers call it by this name.
	 */
	private String id;
	/**
	 * Comma-separated object literals, each with title, url and width, that are wrapped in
	 * brackets to form the sub tab array.
	 */
	private String body;
	private int xpos;
	private int ypos;
	/**
	 * Zero means unset; getAllTabWidth then substitutes 170.
	 */
	private int allTabWidth;
	/**
	 * Zero-based row index passed to selectTab after the markup is written; zero selects the first
	 * tab.
	 */
	private int defualtTabIndex;
	
	public TabPanel(WidgetContext widgetContext) {
		super(widgetContext);
	}

	@Override
	protected String getBody() {
		StringBuilder contents = new StringBuilder();
		
		contents.append(" <script> \n ");
		
		// With no sub tabs, the page gets an alert and a single placeholder tab; the placeholder
		// is also stored in body, so a later call renders it without the alert.
		if(body==null||"".equals(body)) {
			contents.append(" alert('You must define subtab at least one!!!. See the document!!');");
			body = "{title:'Define subtab!!',url:'UNKNOWN',width:'170'}";
		}
		
		// For example, a body of "{title:'A',url:'/a',width:'0'},{title:'B',url:'/b',width:'200'}"
		// becomes a two-element array.
		JSONArray jsonArray = new JSONArray(new StringBuilder().append("[").append(body).append("]").toString());
		String contentAreaId = new StringBuilder().append(getId()).append("_contentArea").toString();
		
		contents.append(" 	var subTabs = ").append(jsonArray.toString()).append("; \n ");
		// The Tab object must exist on window before the markup below, because each row's onclick
		// and the closing selectTab call reach it by id.
		contents.append(" 	window.").append(getId()).append(" = new Tab('").append(getId()).append("', subTabs, '").append(contentAreaId).append("'); \n ");
		contents.append(" </script> \n ");
		// Absolute placement comes from xpos and ypos in pixels.
		contents.append(" <div style='position:absolute; top:").append(getYpos()).append("px; left:").append(xpos).append("px; width:100%'> \n ");
		contents.append(" 	<ul id='").append(getId()).append("_tabpanel' class='tab' style='position:relative; top:0px; left:0px'> \n ");
		
		for(int i=0;i<jsonArray.length();i++) {
			JSONObject jsObject = (JSONObject) jsonArray.get(i);
			
			// Every tab starts at the shared width, and an entry's nonzero width replaces it: with
			// allTabWidth 0 and entry widths 0 and 200, the tabs are 170px and 200px.
			int tabWidth = getAllTabWidth();
			int marginLeft = 0;
			
			// Only the first tab is pushed 30px in from the strip's left edge.
			if(i==0) {
				marginLeft = 30;
			}
			
			if(jsObject.getInt("width")!=0) {
				tabWidth = jsObject.getInt("width");
			}
			
			contents.append(" 		<li style='margin-left:").append(marginLeft).append("px'> \n ");
			contents.append(" 			<table cellpadding='0' cellspacing='0' border='0' width='").append(tabWidth).append("px'> \n ");
			// Row ids are id_tr_i with a zero-based i; pressTab reads i back as the third
			// '_'-separated part, so the index resolves only when id itself contains no
			// underscore, e.g. "main_tr_1" gives 1.
			contents.append(" 				<tr id='").append(getId()).append("_tr_").append(i).append("' onclick='").append(getId()).append(".pressTab(this)' class='tab_n'> \n ");
			contents.append(" 					<td class='tab_1'></td> \n ");
			// Title cells are numbered from 1 (i+1), which is why changeSubTab adds one to its
			// zero-based index before calling changeTabTitle.
			contents.append(" 					<td class='tab_2' id='").append(getId()).append("_title").append(i+1).append("'>").append(jsObject.getString("title")).append("</td> \n ");
			contents.append(" 					<td class='tab_3'></td> \n ");
			contents.append(" 				</tr> \n ");
			contents.append(" 			</table> \n ");
			contents.append(" 		</li> \n ");
		}
		
		contents.append(" 	</ul> \n ");
		// Empty container whose innerHTML the script replaces with each fetched tab page.
		contents.append(" 	<div class='tabBody' id='").append(getId()).append("_contentArea'> \n ");
		contents.append(" 	</div> \n ");
		contents.append(" </div> \n ");
		contents.append(" <script> \n ");
		// Runs after the rows exist, since selectTab looks the rows up by position.
		contents.append(" 	").append(getId()).append(".selectTab('").append(getDefualtTabIndex()).append("'); \n");
		contents.append(" </script> \n ");

		return contents.toString();
	}
	
	@Override
	protected String getCss() {
		StringBuilder style = new StringBuilder();
		
		// The rules below style the generated strip: tab_p marks the pressed row and tab_n every
		// other row, and pressTab switches a row between them.
		style.append(" .tab { \n ");
		style.append(" 	float: left; \n ");
		style.append(" 	width: 100%; \n ");
		style.append(" 	margin: 0; \n ");
		style.append(" 	padding: 0 0 0 0px; \n ");
		style.append(" 	list-style: none; \n ");
		style.append(" 	background: #F9E9A9 url(/framework/_luifwWidgetImages/XOA_Tab/tabAreaBg.gif) repeat-x top left; \n ");
		style.append(" 	height: 58px; \n ");
		style.append(" 	width:  100%; \n ");
		style.append(" } \n ");
		
		style.append(" .tab li { \n ");
		style.append(" 	float: left; \n ");
		style.append(" 	margin: 0; \n ");
		style.append(" 	padding: 0; \n ");
		style.append(" } \n ");
		
		style.append(" .tab span { \n ");
		style.append(" 	float: left; \n ");
		style.append(" 	display: block; \n ");
		style.append(" 	margin: 0px; \n ");
		style.append(" 	padding: 0px; \n ");
		style.append(" 	background: #F9E9A9 url(/framework/_luifwWidgetImages/XOA_Tab/tab2.gif) repeat-x top left; \n ");
		style.append(" 	width: 170px; \n ");
		style.append(" 	height: 62px; \n ");
		style.append(" } \n ");
		
		style.append(" .tab_p .tab_1 { \n ");
		style.append(" 	background-image: url(/framework/_luifwWidgetImages/XOA_Tab/tab1.gif); \n ");
		style.append(" 	width: 3px; \n ");
		style.append(" 	color: black; \n ");
		style.append(" } \n ");
		
		style.append(" .tab_p .tab_2 { \n ");
		style.append(" 	background-image: url(/framework/_luifwWidgetImages/XOA_Tab/tab2.gif); \n ");
		style.append(" 	width: 168px; \n ");
		style.append(" 	text-align: center; \n ");
		style.append(" 	color: black; \n ");
		style.append(" 	font-weight: bolder; \n ");
		style.append(" } \n ");
		
		style.append(" .tab_p .tab_3 { \n ");
		style.append(" 	background-image: url(/framework/_luifwWidgetImages/XOA_Tab/tab3.gif); \n ");
		style.append(" 	width: 3px; \n ");
		style.append(" 	color: black; \n ");
		style.append(" } \n ");
		
		style.append(" .tab_n .tab_1 { \n ");
		style.append(" 	background-image: url(/framework/_luifwWidgetImages/XOA_Tab/tab1.gif); \n ");
		style.append(" 	width: 3px; \n ");
		style.append(" 	color: white; \n ");
		style.append(" } \n ");
		
		style.append(" .tab_n .tab_2 { \n ");
		style.append(" 	background-image: url(/framework/_luifwWidgetImages/XOA_Tab/tabAreaBg.gif); \n ");
		style.append(" 	width: 168px; \n ");
		style.append(" 	text-align: center; \n ");
		style.append(" 	color: white; \n ");
		style.append(" 	font-weight: bolder; \n ");
		style.append(" } \n ");
		
		style.append(" .tab_n .tab_3 { \n ");
		style.append(" 	background-image: url(/framework/_luifwWidgetImages/XOA_Tab/tab3.gif); \n ");
		style.append(" 	width: 3px; \n ");
		style.append(" 	color: white; \n ");
		style.append(" } \n ");
		
		style.append(" .tab table { \n ");
		style.append(" 	border-collapse: collapse; \n ");
		style.append(" 	padding: 0; \n ");
		style.append(" 	margin: 0; \n ");
		style.append(" 	height: 58px; \n ");
		style.append(" } \n ");
		
		// Fixed-height panel below the strip that holds the loaded tab content.
		style.append(" .tabBody { \n ");
		style.append(" 	clear: both; \n ");
		style.append(" 	background-color: rgb(218,221,228); \n ");
		style.append(" 	position:relative; \n ");
		style.append(" 	top:0px; \n ");
		style.append(" 	left:0px; \n ");
		style.append(" 	width:100%; \n ");
		style.append(" 	height:364px; \n ");
		style.append(" } \n ");
		
		return style.toString();
	}

	@Override
	protected String getScript() {
		
		StringBuilder script = new StringBuilder();
		
		// The constructor keeps id, subTabs and contentAreaId in closure scope, so the private
		// helpers and public methods below all work on one panel's data.
		script.append(" function Tab(id, subTabs, contentAreaId) { \n ");
		script.append(" 	var id = id; \n ");
		script.append(" 	var subTabs = subTabs; \n ");
		script.append(" 	var contentAreaId = contentAreaId; \n ");
	
		//XMLHttpRequest factory
		script.append(" 	getXMLHttpRequest = function(){ \n ");
		// The ActiveX objects are tried first, then the standard XMLHttpRequest; null is returned
		// when neither exists.
		script.append(" 		if(window.ActiveXObject){ \n ");
		script.append(" 			try{ \n ");
		script.append(" 				return new ActiveXObject('Msxml2.XMLHTTP'); \n ");
		script.append(" 			}catch(ex){ \n ");
		script.append(" 				try{ \n ");
		script.append(" 					return new ActiveXObject('Microsoft.XMLHTTP'); \n ");
		script.append(" 				}catch(ex1){ \n ");
		script.append(" 					return null; \n ");
		script.append(" 				} \n ");
		script.append(" 			} \n ");
		script.append(" 		} else if(window.XMLHttpRequest){ \n ");
		script.append(" 			return new XMLHttpRequest(); \n ");
		script.append(" 		} else { \n ");
		script.append(" 			return null; \n ");
		script.append(" 		} \n ");
		script.append(" 	}; \n ");

		script.append(" 	var updateBody = function(url) { \n ");
		script.append(" 		getContents(url); \n ");
		script.append(" 	}; \n ");
		
		// One request object is created per Tab and reused for every load, so all content fetches
		// for this panel go through it.
		script.append(" 	var contentsRequest = getXMLHttpRequest(); \n ");
		script.append(" 	var getContents = function(url) { \n ");
		script.append(" 		contentsRequest.open('get', url); \n ");
		script.append("    		contentsRequest.onreadystatechange = processContentsResponse; \n ");
		script.append("    		contentsRequest.send(null); \n ");
		script.append(" 	}; \n ");
		
		// Content is written only when the request completes (readyState 4) with status 200; other
		// statuses leave the area unchanged.
		script.append(" 	var processContentsResponse = function() { \n ");
		script.append(" 		if(contentsRequest.readyState == 4)	{ \n ");
		script.append(" 			if(contentsRequest.status == 200) { \n ");
		script.append(" 				if(contentsRequest.responseText != null) { \n ");
		script.append(" 	    			document.getElementById(contentAreaId).innerHTML = contentsRequest.responseText; \n ");
		// Scripts inserted through innerHTML do not run on their own, so each loaded script
		// element is evaluated here in document order.
		script.append(" 	    			evalScript(contentAreaId); \n ");
		script.append(" 	    		} \n ");
		script.append(" 	    	} \n ");
		script.append(" 	    	else { \n ");
		script.append(" 	    		//alert(contentsRequest.responseText); \n ");
		script.append(" 	    	} \n ");
		script.append(" 	   	} \n ");
		script.append(" 	}; \n ");
		
		script.append(" 	var evalScript = function(id) { \n ");
		script.append(" 		var scripts = document.getElementById(id).getElementsByTagName('script'); \n ");
		script.append(" 		var scripts_length = scripts.length; \n ");
		script.append("    		for(var i = 0; i < scripts_length; i++) { \n ");
		script.append("    			eval(scripts[i].innerHTML); \n ");
		script.append("    		} \n ");
		script.append(" 	}; \n ");
		
		//목적 : 서브 탭 타이틀 변경을 위해 필요.
		script.append(" 	this.changeTabTitle = function(index, title) { \n ");
		script.append(" 		document.getElementById(id+'_title'+index).innerHTML = title; \n ");
		script.append(" 	}; \n ");
		
		//목적 : 눌려진 서브 탭을 표시하고 해당 URL의 내용을 불러온다.
		script.append(" 	this.pressTab = function(obj) { \n ");
		// Every row of this panel is reset to normal before the clicked row is marked pressed, so
		// at most one tab appears selected.
		script.append(" 		var tabs = document.getElementById(id+'_tabpanel').getElementsByTagName('tr'); \n ");
		script.append(" 		for(var i in tabs) { \n ");
		script.append(" 			tabs[i].className = 'tab_n'; \n ");
		script.append(" 		} \n ");
		script.append(" 		obj.className = 'tab_p'; \n ");
		script.append(" 		for(var i=0; i<3; i++) { \n ");
		script.append(" 			updateBody(subTabs[obj.id.split('_')[2]].url); \n ");
		script.append(" 		} \n ");
		script.append(" 	}; \n ");
		
		//목적 : 인덱스로 서브 탭을 선택한다.
		script.append(" 	this.selectTab = function(index) { \n ");
		// Each tab's table holds exactly one row, so the row at position index is the tab at that
		// index.
		script.append(" 		var selectedTab = document.getElementById(id+'_tabpanel').getElementsByTagName('tr')[index]; \n ");
		script.append(" 		this.pressTab(selectedTab); \n ");
		script.append(" 	}; \n ");
		
		
		//목적 : 서브탭을 구성하는 타이틀과 URL 변경. {title:'', url:'', width:''}
		script.append(" 	this.changeSubTab = function(index, subTab) { \n ");
		// The new literal replaces the stored entry, so later clicks on this tab load the new url.
		script.append(" 		subTabs[index] = subTab; \n ");
		script.append(" 		this.changeTabTitle(Number(index) + 1, subTabs[index].title); \n ");
		script.append(" 		updateBody(subTabs[index].url); \n ");
		
		// The index here counts table elements, one per tab, and a plain numeric width from the
		// sub tab literal is taken as pixels.
		script.append(" 		var selectedTab = document.getElementById(id+'_tabpanel').getElementsByTagName('table')[index]; \n ");
		script.append(" 		var width = String(subTabs[index].width); \n ");
		script.append(" 		selectedTab.style.width = /^[0-9.]+$/.test(width) ? width + 'px' : width; \n ");
		script.append(" 	}; \n ");
		script.append(" } \n ");
		
		return script.toString();
	}

	/**
	 * Read by getBody for every generated id and for the JavaScript object name.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getXpos() {
		return xpos;
	}

	public void setXpos(int xpos) {
		this.xpos = xpos;
	}

	public int getYpos() {
		return ypos;
	}

	public void setYpos(int ypos) {
		this.ypos = ypos;
	}

	public void setBody(String body) {
		this.body = body;
	}

	/**
	 * A stored zero is replaced by 170 and kept, so later calls return 170 too.
	 */
	public int getAllTabWidth() {
		if(allTabWidth==0) {
			allTabWidth = 170;
		}
		return allTabWidth;
	}

	public void setAllTabWidth(int allTabWidth) {
		this.allTabWidth = allTabWidth;
	}

	public int getDefualtTabIndex() {
		return defualtTabIndex;
	}

	public void setDefualtTabIndex(int defualtTabIndex) {
		this.defualtTabIndex = defualtTabIndex;
	}

}
