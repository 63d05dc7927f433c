/*
 * Renders a Slider widget from a JSP tag in the same way as the scroll tags. doEndTag loads the
 * theme manager from the servlet context, trims the tag body, reuses or creates the page-scope
 * WidgetContext, copies the tag's fields onto a new Slider and prints the widget's contents.
 * Position, widthPerLevel, idx and numOfLevel are ints rather than strings, and the handlers are
 * for left and right instead of up and down. Registration with the context still depends on the
 * request parameter useTemplate being exactly "Y".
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

public class SliderTag extends BodyTagSupport {
	private static final long serialVersionUID = 1L;

	/**
	 * Set from the servlet-context attribute "luifwThemeManager" at every doEndTag, so a value
	 * given through setThemeManager is replaced before the slider uses it.
	 */
	private ThemeManager themeManager;
	
	private String id;
	/**
	 * The int attributes default to 0 when the tag does not set them, so an omitted xpos, for
	 * example, reaches the slider as 0 rather than null.
	 */
	private int xpos;
	private int ypos;
	private int widthPerLevel;
	private int idx;
	private int numOfLevel;
	/**
	 * Left and right handlers default to "", while id and type stay null when unset.
	 */
	private String  onClickLeft = "", onClickRight ="";
	private String  onDisableLeft = "", onDisableRight ="";
	private String type;
	
	  public int doEndTag() throws JspException {
		  themeManager = (ThemeManager)pageContext.getServletContext().getAttribute("luifwThemeManager");
		    JspWriter out = pageContext.getOut();
		    BodyContent myBodyContent = getBodyContent();
		    String body = "";
		    HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();
		    // Without body content the slider gets "" as its tag body; otherwise it gets the body
		    // text trimmed of surrounding whitespace.
		    if (myBodyContent != null) {
		      body = myBodyContent.getString().trim();
		      myBodyContent.clearBody();
		    }
		    try {
		    	WidgetContext widgetContext = null;
					// The first widget tag on the page stores the context in page scope, and this
					// tag and later ones reuse that same instance.
					if (pageContext.getAttribute("widgetContext") != null) {
						widgetContext = (WidgetContext) pageContext.getAttribute("widgetContext");
					}else {
						widgetContext = new WidgetContext();
						pageContext.setAttribute("widgetContext", widgetContext);
					}
		      Slider slider = new Slider(widgetContext);
		      // Only the exact value "Y" registers the slider; an absent parameter is null, fails
		      // equals() without an exception, and the slider is still rendered.
		      if ("Y".equals(req.getParameter("useTemplate"))) {
		        widgetContext.registerWidget(slider);
		      }
		      slider.setThemeManager(themeManager);
		      slider.loadTheme();
		      slider.setId(id);
		      slider.setXpos(xpos);
		      slider.setYpos(ypos);
		      slider.setWidthPerLevel(widthPerLevel);
		      slider.setNumOfLevel(numOfLevel);
		      slider.setTagBody(body);
		      slider.setOnClickRight(onClickRight);
		      slider.setOnClickLeft(onClickLeft);
		      // idx and numOfLevel are copied as given, with no conversion or adjustment by this
		      // tag.
		      slider.setIdx(idx);
		      slider.setType(type);
		      slider.setOnDisableLeft(onDisableLeft);
		      slider.setOnDisableRight(onDisableRight);
		      out.print(slider.getWidgetContents());
		    }
		    catch (IOException e) {
		      // The JspException carries only the message of the IOException raised while
		      // printing.
		      throw new JspException(e.getMessage());
		    }
		    // EVAL_PAGE lets the container continue with the rest of the page after the slider
		    // markup.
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

	public int getWidthPerLevel() {
		return widthPerLevel;
	}

	public void setWidthPerLevel(int widthPerLevel) {
		this.widthPerLevel = widthPerLevel;
	}

	public int getIdx() {
		return idx;
	}

	public void setIdx(int idx) {
		this.idx = idx;
	}

	public int getNumOfLevel() {
		return numOfLevel;
	}

	public void setNumOfLevel(int numOfLevel) {
		this.numOfLevel = numOfLevel;
	}

	public String getOnClickLeft() {
		return onClickLeft;
	}

	public void setOnClickLeft(String onClickLeft) {
		this.onClickLeft = onClickLeft;
	}

	public String getOnClickRight() {
		return onClickRight;
	}

	public void setOnClickRight(String onClickRight) {
		this.onClickRight = onClickRight;
	}
	
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @return themeManager
	 */

	public ThemeManager getThemeManager() {
		// Returns the manager fetched in the latest doEndTag, or the value last passed to
		// setThemeManager if doEndTag has not run since.
		return themeManager;
	}

	/**
	 * @param theme_manager to set
	 */
	
	public void setThemeManager(ThemeManager theme_manager) {
		// Stored only until the next doEndTag, which reloads the field from the servlet context.
		this.themeManager = theme_manager;
	}

	/**
	 * @return onDisableLeft
	 */

	public String getOnDisableLeft() {
		return onDisableLeft;
	}

	/**
	 * @param on_disableLeft to set
	 */
	
	public void setOnDisableLeft(String on_disableLeft) {
		this.onDisableLeft = on_disableLeft;
	}

	/**
	 * @return onDisableRight
	 */

	public String getOnDisableRight() {
		return onDisableRight;
	}

	/**
	 * @param on_disableRight to set
	 */
	
	public void setOnDisableRight(String on_disableRight) {
		this.onDisableRight = on_disableRight;
	}

}
