/*
 * JSP tag handler that builds a TableHeader when the tag closes. It reads the tag body, reuses or
 * creates the page's shared WidgetContext and copies its attributes onto the widget. Then it
 * prints the widget's output to the page. The theme manager is set before loadTheme runs.
 */
package net.obsalio.ui.local.framework.core.widgetmanager.button;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

import net.obsalio.ui.local.framework.core.widgetmanager.WidgetContext;
import net.obsalio.ui.local.framework.core.widgetmanager.util.ThemeManager;

/**
 * <table header>태그의 TagLib 객체
 */
public class TableHeaderTag extends BodyTagSupport {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Looked up again on each doEndTag from the servlet context attribute "luifwThemeManager".
	 */
	private ThemeManager themeManager;
	
	private String id;
	private int    xpos;
	private int    ypos;
	private int    rowHeight;
	/**
	 * Empty means no colour was given; doEndTag then keeps TableHeader's own default.
	 */
	private String bgColor  = "";
	private String body     = "";	
	
	@Override
	public int doEndTag() throws JspException {		
		// 테마 매니저 초기화
		themeManager = (ThemeManager)pageContext.getServletContext().getAttribute("luifwThemeManager");

    	JspWriter out = pageContext.getOut();
    	BodyContent myBodyContent = getBodyContent();
    	HttpServletRequest req = (HttpServletRequest)pageContext.getRequest();
    	
    	// With no body content, body keeps whatever setBody last assigned.
    	if (myBodyContent != null)
    	{
    		body = myBodyContent.getString().trim();
    		myBodyContent.clearBody();
    	}

    	try {
    		
    		WidgetContext widgetContext = null;
	    	
	    	// 위젯 위치 관리용 콘텍스트 객체
	    	if (pageContext.getAttribute("widgetContext") != null) {
	    		widgetContext = (WidgetContext)pageContext.getAttribute("widgetContext");
	    	} else {
	    		widgetContext = new WidgetContext();
	    		pageContext.setAttribute("widgetContext", widgetContext);
	    	}
	    	
    		TableHeader tableH = new TableHeader(widgetContext);
    
    		// Registration happens only when the request parameter useTemplate is exactly "Y".
    		if ("Y".equals(req.getParameter("useTemplate"))) {    			
    			widgetContext.registerWidget( tableH );
    		}
    		
    		// The theme manager must be set before loadTheme, which reads from it.
    		tableH.setThemeManager(themeManager);
    		tableH.loadTheme();
    		tableH.setBody(getBody());
    		// Cleared so a reused handler instance does not carry this body into its next use.
    		if(myBodyContent != null) body = "";
			tableH.setId( getId() );
			tableH.setXpos( getXpos() );
			tableH.setYpos( getYpos() );
			tableH.setRowHeight( getRowHeight() );
			if( bgColor.length() != 0 ) tableH.setBgColor( getBgColor() );
			
			out.print( tableH.getWidgetContents() );
			
    	} catch (IOException e) {
    		// Only the message is carried into the JspException.
    		throw new JspException(e.getMessage());
    	}

        return EVAL_PAGE;
	}

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }

	public int getXpos() { return xpos; }
	public void setXpos(int xpos) { this.xpos = xpos; }

	public int getYpos() { return ypos; }
	public void setYpos(int ypos) { this.ypos = ypos; }

	public int getRowHeight() { return rowHeight; }
	public void setRowHeight(int rowHeight) { this.rowHeight = rowHeight; }

	public String getBody() { return body; }
	public void setBody(String body) { this.body = body; }

    public String getBgColor() { return bgColor; }
    public void setBgColor(String bgColor) { this.bgColor = bgColor; }
}
