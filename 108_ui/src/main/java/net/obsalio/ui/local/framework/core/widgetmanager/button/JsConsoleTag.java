/*
 * Renders a JavaScript console widget when the tag closes, using the trimmed tag body as its
 * content. doEndTag captures and clears the body and joins the page-scoped WidgetContext shared
 * with other widget tags. It then configures a JsConsole with the body and integer positions and
 * prints its markup.
 */
package net.obsalio.ui.local.framework.core.widgetmanager.button;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

import net.obsalio.ui.local.framework.core.widgetmanager.WidgetContext;

/**
 * Console Tag에 대한 Class
 *
 */
public class JsConsoleTag extends BodyTagSupport {

	private static final long serialVersionUID = 1L;

	/**
	 * Positions are ints, so attribute text is converted before the setters run; both are 0 when
	 * omitted.
	 */
	private int xpos;
	private int ypos;
	private String body = "";

	@Override
	public int doEndTag() throws JspException {
		
		JspWriter out = pageContext.getOut();
		BodyContent myBodyContent = this.getBodyContent();
		HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();
		if(myBodyContent != null) {
			// Trimmed, so surrounding whitespace from the JSP source does not reach the console;
			// for example, "  log  " becomes "log".
			body = myBodyContent.getString().trim();
			myBodyContent.clearBody();
		}

		try {
			WidgetContext widgetContext = null;
			if(pageContext.getAttribute("widgetContext") != null){
				widgetContext = (WidgetContext)pageContext.getAttribute("widgetContext");
			} else{
				widgetContext = new WidgetContext();
				pageContext.setAttribute("widgetContext", widgetContext);
			}
			JsConsole jc = new JsConsole(widgetContext);
			
			if ("Y".equals(req.getParameter("useTemplate"))) {
				widgetContext.registerWidget(jc);
			}
			
			jc.setBody(getBody());
			// Reset after use so that a pooled handler reused for the next tag does not carry this
			// body over.
			if(myBodyContent != null) body = "";
			jc.setXpos(getXpos());
			jc.setYpos(getYpos());
			
			out.print(jc.getWidgetContents());
			
		} catch (IOException e) {
			throw new JspException(e.getMessage());
		}
		
		// The rest of the page is evaluated after this tag.
		return EVAL_PAGE;
	}

	/**
	 * These use the id field inherited from TagSupport, since no id is declared in this class.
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

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

}
