/*
 * JSP tag handler that builds a Table widget when the tag closes and prints its output. Like the
 * header tag, it takes the trimmed body and shares one WidgetContext per page through page scope.
 * It registers the widget only for template requests. It then hands over the position, size,
 * selection, click, type and colour attributes. bgColor is passed only when it is non-empty.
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
 * <table>태그의 TagLib 객체
 */
public class TableTag extends BodyTagSupport {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Fetched from the servlet context attribute "luifwThemeManager" each time the tag ends.
	 */
	private ThemeManager themeManager;
	
	private String id;
	private int    xpos;
	private int    ypos;
	private int    numOfCol;
	private int    numOfRow;
	private int    selectable;
	private String onclick  = "";
	private String body     = "";
	private String type     = "";
	/**
	 * Empty means no colour was given, so setBgColor is skipped and Table keeps its own value.
	 */
	private String bgColor  = "";
	
	@Override
	public int doEndTag() throws JspException {		
		
		// 테마 매니저 초기화
		themeManager = (ThemeManager)pageContext.getServletContext().getAttribute("luifwThemeManager");

    	JspWriter out = pageContext.getOut();
    	BodyContent myBodyContent = getBodyContent();
    	HttpServletRequest req = (HttpServletRequest)pageContext.getRequest();
    	
    	// A null body content leaves body at its attribute value or last assigned value.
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
	    	
    		Table table = new Table(widgetContext);
    
    		// Registers only when the useTemplate request parameter equals "Y".
    		if ("Y".equals(req.getParameter("useTemplate"))) {    			
    			widgetContext.registerWidget( table );
    		}
    		
    		// Theme manager is set before loadTheme, which depends on it.
    		table.setThemeManager(themeManager);
    		table.loadTheme();
    		table.setBody(getBody());
    		// Reset so a pooled handler does not reuse this body next time.
    		if(myBodyContent != null) body = "";
			table.setId( getId() );
			table.setXpos( getXpos() );
			table.setYpos( getYpos() );
			table.setNumOfCol( getNumOfCol() );
			table.setNumOfRow( getNumOfRow() );
			table.setSelectable( getSelectable() );
			table.setOnclick( getOnclick() );
			table.setType(getType());
			if( bgColor.length() != 0 ) table.setBgColor( getBgColor() );
			
			out.print( table.getWidgetContents() );
			
    	} catch (IOException e) {
    		// The IOException's message is kept; the exception itself is not attached.
    		throw new JspException(e.getMessage());
    	}

        // EVAL_PAGE lets the rest of the JSP page continue to render.
        return EVAL_PAGE;
	}

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }

	public int getXpos() { return xpos; }
	public void setXpos(int xpos) { this.xpos = xpos; }

	public int getYpos() { return ypos; }
	public void setYpos(int ypos) { this.ypos = ypos; }

	public String getBody() { return body; }
	public void setBody(String body) { this.body = body; }

	public int getNumOfCol() {
		return this.numOfCol;
	}
	public void setNumOfCol(int numOfCol) {
		this.numOfCol = numOfCol;
	}

	public int getNumOfRow() {
		return this.numOfRow;
	}
	public void setNumOfRow(int numOfRow) {
		this.numOfRow = numOfRow;
	}

	public int getSelectable() {
		return this.selectable;
	}
	public void setSelectable(int selectable) {
		this.selectable = selectable;
	}

	public void setOnclick(String onclick) {
		this.onclick = onclick;
	}
	public String getOnclick() {
		return this.onclick;
	}
	
    public String getBgColor() {
		return bgColor;
	}
    public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}
    
    public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}
