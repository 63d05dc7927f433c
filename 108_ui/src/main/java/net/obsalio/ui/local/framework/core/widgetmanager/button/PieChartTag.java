/*
 * Renders a pie chart from a JSP custom tag. Integer attributes set position, size and percent,
 * and doEndTag passes them to a new PieChart together with the application's real path and context
 * path, then prints the resulting markup. The WidgetContext is shared through the page attribute
 * widgetContext and is created here if it is absent.
 */
package net.obsalio.ui.local.framework.core.widgetmanager.button;

import java.io.IOException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

import net.obsalio.ui.local.framework.core.widgetmanager.WidgetContext;

public class PieChartTag extends BodyTagSupport {

	private static final long serialVersionUID = 1L;

	/**
	 * Integer attributes the page does not set stay 0, and a zero width or height reaches PieChart
	 * unchanged.
	 */
	private int width;
	private int height;
	private int xpos;
	private int ypos;
	private int percent;

	private String body = "";

	public int doEndTag() throws JspException {
		JspWriter out = pageContext.getOut();

		BodyContent myBodyContent = this.getBodyContent();
		
		HttpServletRequest req = (HttpServletRequest)pageContext.getRequest();  
				
		// Reset before reading because containers may reuse a tag instance; otherwise, when this
		// tag has no body, text from an earlier use would remain.
		this.setBody("");
		
		if (myBodyContent != null) {
			this.body = myBodyContent.getString().trim();
			myBodyContent.clearBody();
		}
		
		try {
			
			
			WidgetContext widgetContext = null;
			if (pageContext.getAttribute("widgetContext") != null ){
				widgetContext = (WidgetContext) pageContext.getAttribute("widgetContext");
			
			} else {
				widgetContext = new WidgetContext();
				pageContext.setAttribute("widgetContext", widgetContext);
			}
			
			PieChart pc = new PieChart(widgetContext);

			if ("Y".equals(req.getParameter("useTemplate"))){
				widgetContext.registerWidget(pc);
			}

			ServletContext sc = pageContext.getServletContext();			
			// getRealPath returns null when the container cannot map the application to a file
			// system path.
			String rootPath = sc.getRealPath("");
			String contextPath = sc.getContextPath();
			
			pc.setRootPath(rootPath);
			pc.setContextPath(contextPath);
			
			pc.setHeight(this.height);
			pc.setWidth(this.width);
			
			pc.setXpos(this.xpos);
			pc.setYpos(this.ypos);
			pc.setPercent(this.percent);
			
			out.print(pc.getWidgetContents());
		} catch (IOException e) {
			// Only the message of the IOException is carried into the JspException.
			throw new JspException(e.getMessage());
		}
		return EVAL_PAGE;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public int getWidth() {
		return this.width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return this.height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getXpos() {
		return this.xpos;
	}

	public void setXpos(int xpos) {
		this.xpos = xpos;
	}

	public int getYpos() {
		return this.ypos;
	}

	public void setYpos(int ypos) {
		this.ypos = ypos;
	}

	public int getPercent() {
		return this.percent;
	}

	public void setPercent(int percent) {
		this.percent = percent;
	}

}
