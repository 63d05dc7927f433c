package net.obsalio.ui.local.framework.core.widgetmanager.button;

import net.obsalio.ui.local.framework.core.widgetmanager.AbstractWidget;
import net.obsalio.ui.local.framework.core.widgetmanager.WidgetContext;

/**
 * The Class ScrollBox.
 */
public class ScrollBox extends AbstractWidget {

	/** The id. */
	private String id;
	
	/** The xpos. */
	private String xpos;
	
	/** The ypos. */
	private String ypos;
	
	/** The inner width. */
	private String innerWidth;
	
	/** The inner height. */
	private String innerHeight;
	
	/** The outer width. */
	private String outerWidth;
	
	/** The outer height. */
	private String outerHeight;
	
	/** The tag body. */
	private String tagBody;
	
	/**
	 * Instantiates a new scroll box.
	 */
	public ScrollBox(WidgetContext widgetContext)
	{
		super(widgetContext);
	}
	
	/* (non-Javadoc)
	 * @see net.obsalio.ui.local.framework.core.widgetmanager.AbstractWidget#getBody()
	 */
	protected String getBody()
	{
		StringBuilder scrollbox = new StringBuilder();
		
		// Emits an outer clipping div and an inner div whose left/top the client script moves;
		// both ids are "__" + id + "_outter" or "_inner", which the script relies on.
		scrollbox.append("<div id='__").append(id).append("_outter'\n");
		// Each size is appended with "px", so the attribute must be a bare number; "10px" would
		// produce "10pxpx". A null value prints as "null".
		scrollbox.append("	style='position:absolute; top:").append(ypos).append("px; left:").append(xpos).append("px; width:").append(outerWidth).append("px; height:").append(outerHeight).append("px; overflow:hidden;'>\n");
		scrollbox.append("<div id='__").append(id).append("_inner'\n");
		// The inner div starts at 0,0; scroll() reads its left/top with parseInt, so these inline
		// styles must stay in px form.
		scrollbox.append("	style='position:absolute; top:0px; left:0px; width:").append(innerWidth).append("px; height:").append(innerHeight).append("px; overflow:hidden;'>\n");
		// tagBody is inserted as raw markup without escaping.
		scrollbox.append(tagBody);
		scrollbox.append("</div></div>\n");
		
		// Creates a global JS variable named by the id, so the id must be a valid JavaScript
		// identifier and unique on the page; a duplicate id overwrites the earlier instance.
		scrollbox.append("<script>").append(id).append(" = new ScrollBox('").append(id).append("');</script>\n");
		
		
		return scrollbox.toString();
	}
	
	/* (non-Javadoc)
	 * @see net.obsalio.ui.local.framework.core.widgetmanager.AbstractWidget#getCss()
	 */
	protected String getCss()
	{
		// ScrollBox needs no CSS of its own; all styling is inline in getBody.
		StringBuilder css = new StringBuilder();
		
		return css.toString();
	}
	
	/* (non-Javadoc)
	 * @see net.obsalio.ui.local.framework.core.widgetmanager.AbstractWidget#getScript()
	 */

	protected String getScript()
	{
		StringBuilder script = new StringBuilder();
		// Defines the ScrollBox constructor as a window global; this script must be loaded before
		// the body's inline script runs the constructor.
		script.append("window.ScrollBox = function(box_id){\n");
		// Matches the "__" prefix used for element ids in getBody.
		script.append(" var id = '__' + box_id;\n");
		script.append(" this.inner;\n");
		script.append(" this.getinner = function(){ \n");
		// The inner element is looked up lazily on first use and then cached.
		script.append("     if(this.inner == null) return this.inner = document.getElementById(id + '_inner'); \n");
		script.append("     else return this.inner; \n");
		script.append(" }; \n");
		// dir is 'l', 'r', 'u' or 'd' and amount is in pixels. Example: left 0, scroll('l', 20)
		// gives left -20px. Any other dir moves the box to 0,0, since new_x and new_y stay 0.
		script.append(" this.scroll = function(dir, amount){\n");
		script.append("     var inner = this.getinner();\n");
		script.append("     var x = parseInt(inner.style.left);\n");
		script.append("     var y = parseInt(inner.style.top);\n");
		script.append("     var new_x = 0;\n");
		script.append("     var new_y = 0;\n");

		script.append("     if(dir == 'l') {\n");
		script.append("         new_x = x - amount;\n");
		script.append("         new_y = y;\n");
		script.append("     } else if(dir == 'r') {\n");
		script.append("         new_x = x + amount;\n");
		script.append("         new_y = y;\n");
		script.append("     } else if(dir == 'u') {\n");
		script.append("         new_x = x;\n");
		script.append("         new_y = y - amount;\n");
		script.append("     } else if(dir == 'd') {\n");
		script.append("         new_x = x;\n");
		script.append("         new_y = y + amount;\n");
		script.append("     }\n");

		script.append("     inner.style.left = new_x + 'px';\n");
		script.append("     inner.style.top  = new_y + 'px';\n");
		script.append(" };\n");
		script.append(" this.setInnerPos = function(x, y){\n");
		script.append("     var inner = this.getinner();\n");
		// Values are assigned as given, so callers must include units such as "10px".
		script.append("     inner.style.left = x;\n");
		script.append("     inner.style.top = y;\n");
		script.append(" };\n");
		script.append(" this.getInnerXpos = function(){\n");
		script.append("     var inner = this.getinner();\n");
		script.append("     var x = this.getinner().style.left;\n");
		script.append("     return parseInt(x);\n");
		script.append(" };\n");
		script.append(" this.getInnerYpos = function(){\n");
		script.append("     var inner = this.getinner();\n");
		script.append("     var y = this.getinner().style.top;\n");
		script.append("     return parseInt(y);\n");
		script.append(" };\n");
		script.append(" this.setInnerWidth = function(width){\n");
		script.append("     var inner = this.getinner();\n");
		// Width and height also need units, because getInnerWidth/Height parse them back with
		// parseInt.
		script.append("     inner.style.width  = width;\n");
		script.append(" };\n");
		script.append(" this.setInnerHeight = function(height){\n");
		script.append("     var inner = this.getinner();\n");
		script.append("     inner.style.height = height;\n");
		script.append(" };\n");
		script.append(" this.getInnerWidth = function(){\n");
		script.append("     var inner = this.getinner();\n");
		script.append("     return parseInt(inner.style.width);\n");
		script.append(" };\n");
		script.append(" this.getInnerHeight = function(){\n");
		script.append("     var inner = this.getinner();\n");
		script.append("     return parseInt(inner.style.height);\n");
		script.append(" };\n");
		script.append("}\n");
		
		return script.toString();
	}
	
	public String getId() {
		return id;
	}

	/**
	 * Sets the id.
	 * 
	 * @param id
	 *            the new id
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Gets the xpos.
	 * 
	 * @return the xpos
	 */
	public String getXpos() {
		return xpos;
	}

	/**
	 * Sets the xpos.
	 * 
	 * @param xpos
	 *            the new xpos
	 */
	public void setXpos(String xpos) {
		this.xpos = xpos;
	}

	/**
	 * Gets the ypos.
	 * 
	 * @return the ypos
	 */
	public String getYpos() {
		return ypos;
	}

	/**
	 * Sets the ypos.
	 * 
	 * @param ypos
	 *            the new ypos
	 */
	public void setYpos(String ypos) {
		this.ypos = ypos;
	}

	/**
	 * Gets the inner width.
	 * 
	 * @return the inner width
	 */
	public String getInnerWidth() {
		return innerWidth;
	}

	/**
	 * Sets the inner width.
	 * 
	 * @param innerWidth
	 *            the new inner width
	 */
	public void setInnerWidth(String innerWidth) {
		this.innerWidth = innerWidth;
	}

	/**
	 * Gets the inner height.
	 * 
	 * @return the inner height
	 */
	public String getInnerHeight() {
		return innerHeight;
	}

	/**
	 * Sets the inner height.
	 * 
	 * @param innerHeight
	 *            the new inner height
	 */
	public void setInnerHeight(String innerHeight) {
		this.innerHeight = innerHeight;
	}

	/**
	 * Gets the outer width.
	 * 
	 * @return the outer width
	 */
	public String getOuterWidth() {
		return outerWidth;
	}

	/**
	 * Sets the outer width.
	 * 
	 * @param outerWidth
	 *            the new outer width
	 */
	public void setOuterWidth(String outerWidth) {
		this.outerWidth = outerWidth;
	}

	/**
	 * Gets the outer height.
	 * 
	 * @return the outer height
	 */
	public String getOuterHeight() {
		return outerHeight;
	}

	/**
	 * Sets the outer height.
	 * 
	 * @param outerHeight
	 *            the new outer height
	 */
	public void setOuterHeight(String outerHeight) {
		this.outerHeight = outerHeight;
	}

	/**
	 * Gets the tag body.
	 * 
	 * @return the tag body
	 */
	public String getTagBody() {
		return tagBody;
	}

	/**
	 * Sets the tag body.
	 * 
	 * @param tagBody
	 *            the new tag body
	 */
	public void setTagBody(String tagBody) {
		this.tagBody = tagBody;
	}

}
