/*
 * Tag handler for a tab panel. In doEndTag it takes the trimmed tag body as the sub tab
 * definitions, then empties the body. It reuses or creates the page's shared widget context and
 * builds a TabPanel from the tag attributes. It registers the panel only for template requests and
 * prints the panel's contents in place of the tag.
 */
package net.obsalio.ui.local.framework.core.widgetmanager.panel;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

import net.obsalio.ui.local.framework.core.widgetmanager.WidgetContext;

public class TabPanelTag extends BodyTagSupport {

	private static final long serialVersionUID = 8493235849402629361L;

	//탭 패널 아이디.
	private String id;
	
	private int xpos;
	private int ypos;
	private String body;
	private int allTabWidth;
	private int defualtTabIndex;
	
	@Override
	public int doEndTag() throws JspException {
		JspWriter out = pageContext.getOut();
		BodyContent myBodyContent = getBodyContent();
		HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();

		// 태그 본문(서브 탭 정의)을 body로 보관하고 본문은 비운다.
		if (myBodyContent != null) {
			// Output written by nested tags lands in this buffered body, so it becomes the sub tab
			// list handed to TabPanel.
			body = myBodyContent.getString().trim();
			myBodyContent.clearBody();
		} else {
			// Resetting to null keeps a reused handler from carrying over an earlier page's body;
			// TabPanel then renders its placeholder tab.
			body = null;
		}
		
		try {
			WidgetContext widgetContext = null; 
			// Shared with other widget tags through the page attribute "widgetContext"; the first
			// tag on a page creates it.
			if(pageContext.getAttribute("widgetContext") != null) {
				widgetContext = (WidgetContext) pageContext.getAttribute("widgetContext");
			} else {
				widgetContext = new WidgetContext();
				pageContext.setAttribute("widgetContext", widgetContext);
			}

			TabPanel tabPanel = new TabPanel(widgetContext);
			
			// Registration happens only when the request parameter useTemplate equals "Y".
			if("Y".equals(req.getParameter("useTemplate"))){
				widgetContext.registerWidget(tabPanel);
			}
			
			tabPanel.setId(getId());
			tabPanel.setBody(body);
			tabPanel.setXpos(getXpos());
			tabPanel.setYpos(getYpos());
			// A zero width is passed through unchanged, and TabPanel turns it into 170.
			tabPanel.setAllTabWidth(allTabWidth);
			tabPanel.setDefualtTabIndex(defualtTabIndex);
			
			out.print(tabPanel.getWidgetContents());
		} catch (IOException e) {
			// The IOException is rethrown as a JspException that carries only its message.
			throw new JspException(e.getMessage());
		}

		// The rest of the page is evaluated after this tag.
		return EVAL_PAGE;

	}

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

	public int getAllTabWidth() {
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
