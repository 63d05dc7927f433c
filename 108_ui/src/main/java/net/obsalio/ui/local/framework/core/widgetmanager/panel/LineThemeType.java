package net.obsalio.ui.local.framework.core.widgetmanager.panel;

import net.obsalio.ui.local.framework.core.widgetmanager.AbstractWidget;
import net.obsalio.ui.local.framework.core.widgetmanager.WidgetContext;
import net.obsalio.ui.local.framework.core.widgetmanager.util.ThemeManager;

/**
 * width and height gets auto-set to '3', if the line is vertical or horizontal.
 * 
 * example: 
 * 	vertical line => width = '3' and hight = '100'(or whatever you set with length param)
 * 	horizontal line => height = '3' and width = '100'(or whatever you set with length param)
 * 
 */
public class LineThemeType extends AbstractWidget {

	/**
	 * Line Id value
	 */
	private String id;
	
	/**
	 * Line xpos value
	 */
	private String xpos;
	
	/**
	 * Line ypos value
	 */
	private String ypos;
	
	/**
	 * Line direction value
	 */
	private String direction;
	
	/**
	 * Line length value
	 */
	private String length;
	
	/**
	 * Line visibility value
	 */
	private String visibility;
	
	/**
	 * Line type (T1 to T5), selects the theme message key LINE.Tn.LI for the line image
	 */
	private String lineType;
	
	//Property for theme manager for line images dependent on theme
	private ThemeManager themeManager;
	
	/**
	 * Constructor for LineThemeType
	 * @param widgetContext
	 */
	public LineThemeType(WidgetContext widgetContext) {
		super(widgetContext);
	}

	/**
	 * Like Line7Inch, but the image URL comes from the theme manager under key LINE.Tn.LI, so the
	 * image follows the active theme.
	 */
	@Override
	protected String getBody() {
		
		StringBuffer stringBuffer = new StringBuffer();
		String lineURL = "";
		// Requires a theme manager; rendering before setThemeManager fails with a
		// NullPointerException.
		if("T2".equals(this.getLineType())){
			lineURL = themeManager.getMessage("LINE.T2.LI");
		}else if("T3".equals(this.getLineType())){
			lineURL = themeManager.getMessage("LINE.T3.LI");
		}else if("T4".equals(this.getLineType())){
			lineURL = themeManager.getMessage("LINE.T4.LI");
		}else if("T5".equals(this.getLineType())){
			lineURL = themeManager.getMessage("LINE.T5.LI");
		}else{
			// Null or unknown line types use the T1 key.
			lineURL = themeManager.getMessage("LINE.T1.LI");
		}
		// The thin side is fixed at 3 and the length goes to height for T4 and T5, otherwise to
		// width; a null length is written as "null".
		String lineWidth = "3";
		String lineHeight = "3";
		if("T4".equals(this.getLineType()) || "T5".equals(this.getLineType()))
			lineHeight = getLength();
		else
			lineWidth= getLength();
		
		stringBuffer.append(" <script> \n");
		stringBuffer.append(this.getId()).append(" = new LineThemeType('").append(this.getId()).append("'); \n");
		stringBuffer.append(" </script> \n");
		stringBuffer.append(" <img id='").append(this.getId()).append("_linebody'").append(" style='position: absolute; left: ").append(this.getXpos()).append("px; top: ").append(this.getYpos()).append("px; \n");
		// Visibility is written from the visibility property, defaulting to visible when it is not set.
		stringBuffer.append(" \tvisibility:").append(this.getVisibility() != null ? this.getVisibility() : "visible").append("' src='").append(lineURL).append("' ").append(" \n");
		stringBuffer.append(" \theight='").append(lineHeight).append("' width='").append(lineWidth).append("' /> \n");
		return stringBuffer.toString();
	}

	@Override
	protected String getCss() {
		return "";
	}

	@Override
	protected String getScript() {
		StringBuilder script = new StringBuilder();
		// Defines a global constructor named like the class, which getBody instantiates per id.
		script.append(" window.LineThemeType = function(id) {  \n ");
		script.append(" \tthis.id = id;  \n ");
		script.append("  \tthis.widgetBody; \n ");
		script.append(" \tthis.getWidgetBody = function(){  \n ");
		script.append(" \t\tif(this.widgetBody == null) { \n ");
		script.append(" \t\t\tthis.widgetBody = document.getElementById(id+'_linebody');  \n ");
		script.append(" \t\t} \n ");
		script.append(" \t\treturn this.widgetBody;\t  \n ");
		script.append(" \t}; \t\t\t\t \n ");
		script.append(" \tthis.show = function() {  \n ");
		script.append(" \t\tthis.getWidgetBody().style.visibility = 'visible';  \n ");
		script.append(" \t};  \n ");
		script.append(" \tthis.hide = function() { \n ");
		script.append(" \t\tthis.getWidgetBody().style.visibility = 'hidden';  \n ");
		script.append(" \t}  \n ");
		script.append(" }  \n ");
		return script.toString();
	}

	/**
	 * Get id associated with line
	 * @return
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getXpos() {
		return xpos;
	}

	public void setXpos(String xpos) {
		this.xpos = xpos;
	}

	public String getYpos() {
		return ypos;
	}

	public void setYpos(String ypos) {
		this.ypos = ypos;
	}

	/**
	 * Get direction associated with line
	 * @return
	 */
	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	/**
	 * Get length associated with line
	 * @return
	 */
	public String getLength() {
		return length;
	}

	public void setLength(String length) {
		this.length = length;
	}

	/**
	 * Get visibility associated with line
	 * @return
	 */
	public String getVisibility() {
		return visibility;
	}

	public void setVisibility(String visibility) {
		this.visibility = visibility;
	}
	
	/**
	 * Get lineType associated with line
	 * @return
	 */
	public String getLineType() {
		return lineType;
	}

	public void setLineType(String lineType) {
		this.lineType = lineType;
	}
	
	/**
	 * Getting Theme
	 */
	@Override
	public ThemeManager getThemeManager(){
		return themeManager;
	}
	
	/**
	 * Setting Theme
	 */
	@Override
	public void setThemeManager(ThemeManager themeManager){
		this.themeManager = themeManager;
		super.themeManager = themeManager;
	}

}
