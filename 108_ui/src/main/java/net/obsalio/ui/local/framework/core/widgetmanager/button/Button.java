/*
 * Generates the HTML, CSS and client-side script for one themed button, reading every size, colour
 * and image from themeManager. getBody emits a script that builds a client-side Button object and
 * may register it in a shared ButtonGroup, then a three-cell table whose element ids that object
 * looks up later, then optional overlay text and a final disable call. getStyle and getCss turn
 * theme keys into styles, and getScript defines the Button and ButtonGroup constructors that swap
 * background positions and track values. setThemeManager must be called before rendering, and
 * several getters fill in a default value the first time they are read.
 */
package net.obsalio.ui.local.framework.core.widgetmanager.button;

import net.obsalio.ui.local.framework.core.widgetmanager.AbstractWidget;
import net.obsalio.ui.local.framework.core.widgetmanager.WidgetContext;
import net.obsalio.ui.local.framework.core.widgetmanager.util.ThemeManager;

/**
 * Rendering happens through the three overrides getBody, getCss and getScript. All three use the
 * same state letters: "n" for normal, "p" for pressed and "d" for disabled. They also use the same
 * numeric button type, which defaults to "1", so theme keys take the form Button.T<type>.<part>.
 */
public class Button extends AbstractWidget {
	
	private String id;
	private String xpos;
	private String ypos;
	/**
	 * Raw script text, pasted unchanged into the body of a client-side callback function that runs
	 * after each accepted press.
	 */
	private String onmousedown;
	private String width;
	private String height;
	private String text;
	/**
	 * A numeric type as a string, such as "1" or "2". It selects the theme key family, the CSS
	 * class prefix "type<btnType>_" and the branch taken in the client-side setNormal, setPress
	 * and setDisable.
	 */
	private String btnType;
	private String iconImageURL;
	/**
	 * One of "n", "p" or "d". It sets the starting look, the starting client value and whether
	 * disable() is emitted at the end of getBody.
	 */
	private String state;
	/**
	 * "N" makes a momentary button that springs back. Any other value makes the button stay
	 * pressed, either alone or through its group.
	 */
	private String toggle;
	/**
	 * normalVal and pressVal are the two values the client object reports through getBtnVal,
	 * depending on whether it was last set normal or pressed.
	 */
	private String normalVal;
	private String pressVal;
	/**
	 * Optional text drawn in an absolutely positioned div placed over the same area as the button
	 * table.
	 */
	private String textOnImage;
	/**
	 * Name of a global client-side ButtonGroup object. Buttons sharing it act like radio buttons,
	 * so at most one of them is pressed through the group.
	 */
	private String groupId;
	/**
	 * Set through setThemeManager. Every getMessage call in this class goes through this field, so
	 * it must be set before any rendering method runs.
	 */
	private ThemeManager themeManager;
	private int iconStartPosition;
	/**
	 * A positive value fixes the width of the icon cell. Zero, the int default, lets getBody
	 * choose a width from whether text is present.
	 */
	private int iconWidth;
	
	/**
	 * Holds constant icon paths for callers to pass to setIconImageURL. The private constructor
	 * keeps it from being instantiated.
	 */
	public final class IconImageURL{
		public static final String SAVE 	= "/framework/_luifwWidgetImages/etc/save.gif";
		public static final String COLLATED = "/framework/_luifwWidgetImages/etc/collated.gif";
		public static final String LEFTARROW = "/framework/_luifwWidgetImages/etc/leftarrow.gif";
		private IconImageURL(){}
	}

	//Constructor
    public Button(WidgetContext widgetContext) {
    	super(widgetContext);
    }

    @Override
	protected String getBody() {
    	
    	// These starting values are replaced by the theme lookups in the try block below. They
    	// only stand if those lookups return without assigning.
    	String innerWidth = "6";
    	String innerHeight = "50";
    	String iconImgTag = "";
    	String fontStyleForTwoLine = "";
    	
    	// init_val is the value the client object starts with. A disabled button starts with an
    	// empty value, a pressed one with pressVal, and every other state with normalVal.
    	String init_val = this.getNormalVal();
    	if("d".equals(this.getState())){ //Disabled
    		init_val = "";
    	} else if("p".equals(this.getState())) { //Pressed
    		init_val = this.getPressVal();
    	} 
    	
    	// Inner width and height are per-type theme values. If the lookup for this type throws,
    	// the type 1 values are used instead. A failure in the fallback itself is not caught.
    	try{
    		innerWidth = themeManager.getMessage("Button.T"+this.getBtnType()+".W.INNER");
    		innerHeight = themeManager.getMessage("Button.T"+this.getBtnType()+".H.INNER");
    	} catch(Exception e) { //set default value
    		innerWidth = themeManager.getMessage("Button.T"+"1"+".W.INNER");
    		innerHeight = themeManager.getMessage("Button.T"+"1"+".H.INNER");
    	}
    	
    	String useSubimg = "false";
    	useSubimg = "true";
    	
    	// The font size is read as a string and used in two ways: it is pasted into the inner
    	// table's style, and it is parsed to make the reduced size below.
    	String tmpFontSize = themeManager.getMessage("Button.T"+this.getBtnType()+".C.Fontsize");
    	// long text gets a smaller font so that it fits on two lines
    	if(this.getWidth() != null && this.getText() != null && (this.getText().length()*16) > Integer.parseInt(this.getWidth()) && tmpFontSize != null){
    		try{
    			// With a theme font size of 17 this yields "font-size:15px;". This string is
    			// appended to both the text cell style and the overlay div style. A size that does
    			// not parse leaves both unchanged.
    			fontStyleForTwoLine = "font-size:"+(Integer.parseInt(tmpFontSize)-2)+"px;"; 
    		} catch (NumberFormatException e) {
    			fontStyleForTwoLine = "";
    		}
    		    		
    	}
    	
		// The output order matters. The constructor script comes first, but the client object only
		// looks up its elements lazily, so the table can follow it. The closing disable() script
		// must come after the table, because it restyles those cells.
		StringBuilder contents = new StringBuilder();
		contents.append(" <script> \n ");
		// Creates a global variable named after the button id. A null group id is appended by
		// StringBuilder as the text "null". The client-side toggleImg tests for exactly that
		// string to tell a standalone button from a grouped one.
		contents.append("	").append(this.getId()).append(" = new Button('").append(this.getId()).append("', '").append(this.getBtnType()).append("', '").append(this.getToggle()).append("', '").append(this.getNormalVal()).append("', '").append(this.getPressVal()).append("', '").append(this.getGroupId()).append("','").append(init_val).append("','").append(useSubimg).append("'); \n ");
		// The callback is attached only when script text is present. buttonPress calls it only
		// after the press has been accepted and its sound played, so a disabled button never runs
		// it.
		if(this.getOnmousedown() != null && this.getOnmousedown().length() > 0)
			contents.append(" 	").append(this.getId()).append(".callback = function () { ").append(this.getOnmousedown()).append(" }; \n ");
		if(this.getGroupId()  != null){
			// The guard creates the group object only for the first button that names it. Later
			// buttons with the same groupId join that existing group instead of replacing it, so
			// rendering order does not matter.
			contents.append("	  	if(!window.").append(this.getGroupId()).append("){ \n ");
			contents.append("			window.").append(this.getGroupId()).append(" = new ButtonGroup('").append(this.getGroupId()).append("'); \n ");
			contents.append("	  	} \n ");
			contents.append("	  	window.").append(this.getGroupId()).append(".addButton(").append(this.getId()).append("); \n ");
			// A button that starts pressed also seeds the group's value, so getVal reports its
			// pressVal before any click. It does not change the look of other buttons already in
			// the group.
			if("p".equals(this.getState()))
				contents.append("	  	window.").append(this.getGroupId()).append(".setVal('").append(this.getPressVal()).append("'); \n ");
		}
		contents.append(" </script> \n ");
		contents.append(" \n ");
		// The "_tab" suffix is part of a contract. getTableObj looks the table up as id+'_tab',
		// and ButtonGroup.pressButton compares element ids against getId()+'_tab' to find which
		// button was pressed.
		contents.append(" <table id='").append(this.getId()).append("_tab' \n ");
		contents.append("	height='").append(innerHeight).append("' \n ");
		// Position comes from xpos and ypos as given. The width is the caller's value with "px"
		// stripped, or the theme's default width Button.T<type>.W when no width was set.
		contents.append(" 	style=\"position:absolute;top:").append(this.getYpos()).append("px; left:").append(this.getXpos()).append("px;");
		if(this.getWidth() != null)
			contents.append("width:").append(this.getWidth()).append("px;");
		else
			contents.append("width:").append(themeManager.getMessage("Button.T"+this.getBtnType()+".W")).append("px;");
		contents.append(" \" \n ");
		
		// The table element itself is passed to buttonPress. For grouped buttons that element
		// reaches ButtonGroup.pressButton, which identifies the pressed button by the element's
		// id.
		contents.append(" 	onmousedown='").append(this.getId()).append(".buttonPress(this)' \n ");
		contents.append(" 	cellspacing='0' cellpadding='0'> \n ");
		contents.append(" 	<tr> \n ");
		// The cell ids btnleft_, btncenter_, btnright_, btnicon_ and btntext_ plus the button id
		// must match the lookups in getScript. For type 1 in state n, getStyle(".type1_n",
		// ".left") places the sprite Button.T1.I at the position Button.T1.N.L.
		contents.append(" 		<td style=\"").append(getStyle(".type".concat(this.getBtnType()).concat("_").concat(this.getState()),".left")).append("\" width='").append(innerWidth).append("' id='btnleft_").append(this.getId()).append("'></td> \n ");
		contents.append("       <td id='btncenter_").append(this.getId()).append("' align='center' style=\"").append(getStyle(".type".concat(this.getBtnType()).concat("_").concat(this.getState()),".center")).append("\">\n");
		contents.append("		<table cellspacing='0' cellpadding='0' style='font-size:").append(tmpFontSize).append("px'><tr>\n");
		// getText never returns null, because the getter replaces null with "", so the length
		// checks here are safe. Extra right padding separates the icon from the text only when
		// there is text.
		if(this.getIconImageURL() != null && this.getText().length() > 0)
			iconImgTag = "<img src='" + this.getIconImageURL() + "' style='vertical-align: middle; padding-right:7px;'>";
		else
			iconImgTag = "<img src='" + this.getIconImageURL() + "' style='vertical-align: middle;'>";
		
		if(this.getIconImageURL() != null){
			// The icon cell width is chosen in this order: an explicit iconWidth, then 40 when
			// text follows, then no width at all.
			if(getIconWidth() > 0){
				contents.append("			<td id='btnicon_").append(this.getId()).append("' width='").append(getIconWidth()).append("'>");
			}else{
				if(this.getText().length() > 0)
					contents.append("			<td id='btnicon_").append(this.getId()).append("' width='40'>");
				else
					contents.append("			<td id='btnicon_").append(this.getId()).append("'>");
			}
			contents.append(iconImgTag).append("");
			contents.append("</td>\n");
		}
		// The text is trimmed on the server, and the client-side setText trims again, so leading
		// and trailing spaces never reach the cell.
		if(this.getText().length() > 0){
			contents.append("			<td id='btntext_").append(this.getId()).append("' style=\"line-height: 18px; text-align:center;");
			contents.append(getStyle(".type".concat(this.getBtnType()).concat("_").concat(this.getState()),".text")).append(fontStyleForTwoLine).append("\">");
			contents.append(this.getText().trim()).append("");
			contents.append("</td>\n");
		}
		contents.append("		</tr></table>\n");
		contents.append("		</td>\n");
		
		
		contents.append(" 		<td id='btnright_").append(this.getId()).append("' style=\"").append(getStyle(".type".concat(this.getBtnType()).concat("_").concat(this.getState()),".right")).append("\" width='").append(innerWidth).append("'></td> \n ");
		contents.append(" 	</tr> \n ");
		contents.append(" </table> \n ");
		
		if(this.getTextOnImage() != null && this.getTextOnImage().length() > 0){
			// Overlay sizes must be numeric strings or parseInt throws. textOnImageWidth starts at
			// 122, but both branches below replace it, using the caller's width or the theme width
			// Button.T<type>.W.
			int textOnImageHeight = Integer.parseInt(innerHeight);
			
			int textOnImageWidth = 122;
			if(getWidth() != null)
				textOnImageWidth = Integer.parseInt(getWidth());
			else
				textOnImageWidth = Integer.parseInt(themeManager.getMessage("Button.T"+this.getBtnType()+".W"));
			// This is a rough vertical centring. With an inner height of 50 the margin is 50 / 2 −
			// 6 = 19 px, and with 78 it is 33 px.
			int textOnImageMargin = (textOnImageHeight / 2 ) - 6;
			// The overlay lies on top of the table and would take its clicks. Its own onmousedown
			// forwards to buttonPressById, which presses using the table element, so clicks on the
			// text behave like clicks on the button.
			contents.append(" <div id='").append(this.getId()).append("_toi' style='position:absolute;top:").append(this.getYpos()).append("px; ").append(fontStyleForTwoLine).append("left:").append(this.getXpos()).append("px; width:").append(textOnImageWidth).append("px; height:").append(textOnImageHeight).append("px; margin-top: ").append(textOnImageMargin).append("px' onmousedown=").append(this.getId()).append(".buttonPressById('").append(this.getId()).append("')> \n ");
			contents.append(" 	<center>").append(this.getTextOnImage()).append("</center> \n ");
			contents.append(" </div> \n ");
		}
		
		contents.append(" <script> \n ");
		// disable() switches the cells to the disabled sprite positions and sets the flag that
		// makes later presses play the no-sound and return.
		if("d".equals(this.getState()))
			contents.append(" 	").append(this.getId()).append(".disable(); \n ");
		contents.append(" </script> \n ");
		
        return contents.toString();
    }

	@Override
	protected String getCss() {
		
		// Builds per-type, per-state classes named type<N>_<state> with .left, .icon, .center and
		// .right descendants. Type 1 reads its sizes, colours and images from the theme. Types 2
		// and 3 hard-code their sizes and text colours and take only their images from the theme.
		StringBuilder style = new StringBuilder();
		
		style.append("  .icon img  \n ");
		style.append("  { \n ");
		style.append("  	max-height: 50px; \n ");
		style.append("  } \n ");
		style.append("	.type1_n \n ");
		style.append("	{ \n ");
		style.append("		height:").append(themeManager.getMessage("Button.T1.H")).append("px; \n ");
		style.append("		width:").append(themeManager.getMessage("Button.T1.W")).append("px; \n ");
		style.append("	}	\n ");
		
		style.append("  .type1_n .left { \n ");
		style.append("  	background-image: url('").append(themeManager.getMessage("Button.T1.N.L")).append("'); \n ");
		style.append("  	background-repeat: repeat-x; \n ");
		style.append("  } \n ");
		style.append("  .type1_n .icon { \n ");
		style.append("  	background-image: url('").append(themeManager.getMessage("Button.T1.N.C")).append("'); \n ");
		style.append("  	background-repeat: repeat-x; \n ");
		style.append("  	vertical-align: middle; \n ");
		style.append("  	text-align: center; \n ");
		style.append("  } \n ");
		style.append("  .type1_n .center { \n ");
		style.append("  	background-image: url('").append(themeManager.getMessage("Button.T1.N.C")).append("'); \n ");
		style.append("  	background-repeat: repeat-x; \n ");
		style.append("  	color: ").append(themeManager.getMessage("Button.T1.C.N.Fontcolor")).append("; \n ");
		style.append("  	font-size: ").append(themeManager.getMessage("Button.T1.C.Fontsize")).append("px; \n ");
		style.append("  	text-align: center; \n ");
		style.append("  	font-weight: lighter; \n ");
		style.append("  	vertical-align: middle; \n ");
		style.append("  } \n ");
		style.append("  .type1_n .right { \n ");
		style.append("  	background-image: url('").append(themeManager.getMessage("Button.T1.N.R")).append("'); \n ");
		style.append("  	background-repeat: repeat-x; \n ");
		style.append("  } \n ");
		
		style.append("	.type1_p \n ");
		style.append("	{ \n ");
		style.append("		height:").append(themeManager.getMessage("Button.T1.H")).append("px; \n ");
		style.append("		width:").append(themeManager.getMessage("Button.T1.W")).append("px; \n ");
		style.append("	}	\n ");
		
		style.append("  .type1_p .left { \n ");
		style.append("  	background-image: url('").append(themeManager.getMessage("Button.T1.P.L")).append("'); \n ");
		style.append("  	background-repeat: repeat-x; \n ");
		style.append("  } \n ");
		style.append("  .type1_p .icon { \n ");
		style.append("  	background-image: url('").append(themeManager.getMessage("Button.T1.P.C")).append("'); \n ");
		style.append("  	background-repeat: repeat-x; \n ");
		style.append("  	vertical-align: middle; \n ");
		style.append("  	text-align: center; \n ");
		style.append("  } \n ");
		style.append("  .type1_p .center { \n ");
		style.append("  	background-image: url('").append(themeManager.getMessage("Button.T1.P.C")).append("'); \n ");
		style.append("  	background-repeat: repeat-x; \n ");
		style.append("  	color: ").append(themeManager.getMessage("Button.T1.C.P.Fontcolor")).append("; \n ");
		style.append("  	font-size: ").append(themeManager.getMessage("Button.T1.C.Fontsize")).append("px; \n ");
		style.append("  	text-align: center; \n ");
		style.append("  	font-weight: lighter; \n ");
		style.append("  	vertical-align: middle; \n ");
		style.append("  } \n ");
		style.append("  .type1_p .right { \n ");
		style.append("  	background-image: url('").append(themeManager.getMessage("Button.T1.P.R")).append("'); \n ");
		style.append("  	background-repeat: repeat-x; \n ");
		style.append("  } \n ");
		
		style.append("	.type1_d \n ");
		style.append("	{ \n ");
		style.append("		height:").append(themeManager.getMessage("Button.T1.H")).append("px; \n ");
		style.append("		width:").append(themeManager.getMessage("Button.T1.W")).append("px; \n ");
		style.append("	}	\n ");
		
		style.append("  .type1_d .left { \n ");
		style.append("  	background-image: url('").append(themeManager.getMessage("Button.T1.D.L")).append("'); \n ");
		style.append("  	background-repeat: repeat-x; \n ");
		style.append("  } \n ");
		style.append("  .type1_d .icon { \n ");
		style.append("  	background-image: url('").append(themeManager.getMessage("Button.T1.D.C")).append("'); \n ");
		style.append("  	background-repeat: repeat-x; \n ");
		style.append("  	vertical-align: middle; \n ");
		style.append("  	text-align: center; \n ");
		style.append("  } \n ");
		style.append("  .type1_d .center { \n ");
		style.append("  	background-image: url('").append(themeManager.getMessage("Button.T1.D.C")).append("'); \n ");
		style.append("  	background-repeat: repeat-x; \n ");
		style.append("  	color: ").append(themeManager.getMessage("Button.T1.C.D.Fontcolor")).append("; \n ");
		style.append("  	font-size: ").append(themeManager.getMessage("Button.T1.C.Fontsize")).append("px; \n ");
		style.append("  	text-align: center; \n ");
		style.append("  	font-weight: lighter; \n ");
		style.append("  	vertical-align: middle; \n ");
		style.append("  } \n ");
		style.append("  .type1_d .right { \n ");
		style.append("  	background-image: url('").append(themeManager.getMessage("Button.T1.D.R")).append("'); \n ");
		style.append("  	background-repeat: repeat-x; \n ");
		style.append("  } \n ");
		
		// Type 2 has a fixed 122 × 78 box and 17 px text. The text is black when normal, white
		// when pressed and grey when disabled.
		style.append("	.type2_n \n ");
		style.append("	{ \n ");
		style.append("		height: 78px; \n ");
		style.append("		width: 122px; \n ");
		style.append("	}	\n ");
		
		style.append("  .type2_n .left { \n ");
		style.append("  	background-image: url('").append(themeManager.getMessage("Button.T2.N.L")).append("'); \n ");
		style.append("  	background-repeat: repeat-x; \n ");
		style.append("  } \n ");
		style.append("  .type2_n .icon { \n ");
		style.append("  	background-image: url('").append(themeManager.getMessage("Button.T2.N.C")).append("'); \n ");
		style.append("  	background-repeat: repeat-x; \n ");
		style.append("  	vertical-align: middle; \n ");
		style.append("  	text-align: center; \n ");
		style.append("  } \n ");
		style.append("  .type2_n .center { \n ");
		style.append("  	background-image: url('").append(themeManager.getMessage("Button.T2.N.C")).append("'); \n ");
		style.append("  	background-repeat: repeat-x; \n ");
		style.append("  	color: #000000; \n ");
		style.append("  	font-size: 17px; \n ");
		style.append("  	text-align: center; \n ");
		style.append("  	font-weight: lighter; \n ");
		style.append("  	vertical-align: middle; \n ");
		style.append("  } \n ");
		style.append("  .type2_n .right { \n ");
		style.append("  	background-image: url('").append(themeManager.getMessage("Button.T2.N.R")).append("'); \n ");
		style.append("  	background-repeat: repeat-x; \n ");
		style.append("  } \n ");
		
		style.append("	.type2_p \n ");
		style.append("	{ \n ");
		style.append("		height: 78px; \n ");
		style.append("		width: 122px; \n ");
		style.append("	}	\n ");
		
		style.append("  .type2_p .left { \n ");
		style.append("  	background-image: url('").append(themeManager.getMessage("Button.T2.P.L")).append("'); \n ");
		style.append("  	background-repeat: repeat-x; \n ");
		style.append("  } \n ");
		style.append("  .type2_p .icon { \n ");
		style.append("  	background-image: url('").append(themeManager.getMessage("Button.T2.P.C")).append("'); \n ");
		style.append("  	background-repeat: repeat-x; \n ");
		style.append("  	vertical-align: middle; \n ");
		style.append("  	text-align: center; \n ");
		style.append("  } \n ");
		style.append("  .type2_p .center { \n ");
		style.append("  	background-image: url('").append(themeManager.getMessage("Button.T2.P.C")).append("'); \n ");
		style.append("  	background-repeat: repeat-x; \n ");
		style.append("  	color: #ffffff; \n ");
		style.append("  	font-size: 17px; \n ");
		style.append("  	text-align: center; \n ");
		style.append("  	font-weight: lighter; \n ");
		style.append("  	vertical-align: middle; \n ");
		style.append("  } \n ");
		style.append("  .type2_p .right { \n ");
		style.append("  	background-image: url('").append(themeManager.getMessage("Button.T2.P.R")).append("'); \n ");
		style.append("  	background-repeat: repeat-x; \n ");
		style.append("  } \n ");
		
		style.append("	.type2_d \n ");
		style.append("	{ \n ");
		style.append("		height: 78px; \n ");
		style.append("		width: 122px; \n ");
		style.append("	}	\n ");
		
		style.append("  .type2_d .left { \n ");
		style.append("  	background-image: url('").append(themeManager.getMessage("Button.T2.D.L")).append("'); \n ");
		style.append("  	background-repeat: repeat-x; \n ");
		style.append("  } \n ");
		style.append("  .type2_d .icon { \n ");
		style.append("  	background-image: url('").append(themeManager.getMessage("Button.T2.D.C")).append("'); \n ");
		style.append("  	background-repeat: repeat-x; \n ");
		style.append("  	vertical-align: middle; \n ");
		style.append("  	text-align: center; \n ");
		style.append("  } \n ");
		style.append("  .type2_d .center { \n ");
		style.append("  	background-image: url('").append(themeManager.getMessage("Button.T2.D.C")).append("'); \n ");
		style.append("  	background-repeat: repeat-x; \n ");
		style.append("  	color: #aaaaaa; \n ");
		style.append("  	font-size: 17px; \n ");
		style.append("  	text-align: center; \n ");
		style.append("  	font-weight: lighter; \n ");
		style.append("  	vertical-align: middle; \n ");
		style.append("  } \n ");
		style.append("  .type2_d .right { \n ");
		style.append("  	background-image: url('").append(themeManager.getMessage("Button.T2.D.R")).append("'); \n ");
		style.append("  	background-repeat: repeat-x; \n ");
		style.append("  } \n ");
		
		// Type 3 has a fixed 165 × 110 box and 16 px text, with the same colour pattern as type 2.
		style.append("	.type3_n \n ");
		style.append("	{ \n ");
		style.append("		height: 110px; \n ");
		style.append("		width: 165px; \n ");
		style.append("	}	\n ");
		
		style.append("  .type3_n .left { \n ");
		style.append("  	background-image: url('").append(themeManager.getMessage("Button.T3.N.L")).append("'); \n ");
		style.append("  	background-repeat: repeat-x; \n ");
		style.append("  } \n ");
		style.append("  .type3_n .icon { \n ");
		style.append("  	background-image: url('").append(themeManager.getMessage("Button.T3.N.C")).append("'); \n ");
		style.append("  	background-repeat: repeat-x; \n ");
		style.append("  	vertical-align: middle; \n ");
		style.append("  	text-align: center; \n ");
		style.append("  } \n ");
		style.append("  .type3_n .center { \n ");
		style.append("  	background-image: url('").append(themeManager.getMessage("Button.T3.N.C")).append("'); \n ");
		style.append("  	background-repeat: repeat-x; \n ");
		style.append("  	color: #000000; \n ");
		style.append("  	font-size: 16px; \n ");
		style.append("  	text-align: center; \n ");
		style.append("  	font-weight: lighter; \n ");
		style.append("  	vertical-align: middle; \n ");
		style.append("  } \n ");
		style.append("  .type3_n .right { \n ");
		style.append("  	background-image: url('").append(themeManager.getMessage("Button.T3.N.R")).append("'); \n ");
		style.append("  	background-repeat: repeat-x; \n ");
		style.append("  } \n ");
		
		style.append("	.type3_p \n ");
		style.append("	{ \n ");
		style.append("		height: 110px; \n ");
		style.append("		width: 165px; \n ");
		style.append("	}	\n ");
		
		style.append("  .type3_p .left { \n ");
		style.append("  	background-image: url('").append(themeManager.getMessage("Button.T3.P.L")).append("'); \n ");
		style.append("  	background-repeat: repeat-x; \n ");
		style.append("  } \n ");
		style.append("  .type3_p .icon { \n ");
		style.append("  	background-image: url('").append(themeManager.getMessage("Button.T3.P.C")).append("'); \n ");
		style.append("  	background-repeat: repeat-x; \n ");
		style.append("  	vertical-align: middle; \n ");
		style.append("  	text-align: center; \n ");
		style.append("  } \n ");
		style.append("  .type3_p .center { \n ");
		style.append("  	background-image: url('").append(themeManager.getMessage("Button.T3.P.C")).append("'); \n ");
		style.append("  	background-repeat: repeat-x; \n ");
		style.append("  	color: #ffffff; \n ");
		style.append("  	font-size: 16px; \n ");
		style.append("  	text-align: center; \n ");
		style.append("  	font-weight: lighter; \n ");
		style.append("  	vertical-align: middle; \n ");
		style.append("  } \n ");
		style.append("  .type3_p .right { \n ");
		style.append("  	background-image: url('").append(themeManager.getMessage("Button.T3.P.R")).append("'); \n ");
		style.append("  	background-repeat: repeat-x; \n ");
		style.append("  } \n ");
		
		style.append("	.type3_d \n ");
		style.append("	{ \n ");
		style.append("		height: 110px; \n ");
		style.append("		width: 165px; \n ");
		style.append("	}	\n ");
		
		style.append("  .type3_d .left { \n ");
		style.append("  	background-image: url('").append(themeManager.getMessage("Button.T3.D.L")).append("'); \n ");
		style.append("  	background-repeat: repeat-x; \n ");
		style.append("  } \n ");
		style.append("  .type3_d .icon { \n ");
		style.append("  	background-image: url('").append(themeManager.getMessage("Button.T3.D.C")).append("'); \n ");
		style.append("  	background-repeat: repeat-x; \n ");
		style.append("  	vertical-align: middle; \n ");
		style.append("  	text-align: center; \n ");
		style.append("  } \n ");
		style.append("  .type3_d .center { \n ");
		style.append("  	background-image: url('").append(themeManager.getMessage("Button.T3.D.C")).append("'); \n ");
		style.append("  	background-repeat: repeat-x; \n ");
		style.append("  	color: #aaaaaa; \n ");
		style.append("  	font-size: 16px; \n ");
		style.append("  	text-align: center; \n ");
		style.append("  	font-weight: lighter; \n ");
		style.append("  	vertical-align: middle; \n ");
		style.append("  } \n ");
		style.append("  .type3_d .right { \n ");
		style.append("  	background-image: url('").append(themeManager.getMessage("Button.T3.D.R")).append("'); \n ");
		style.append("  	background-repeat: repeat-x; \n ");
		style.append("  } \n ");
		
		return style.toString();
	}
	
	
	/**
	 * Turns a class-like selector plus a part name into an inline style string. For example,
	 * (".type2_d", ".right") gives the sprite Button.T2.I positioned at Button.T2.D.R. A single
	 * argument yields only a height rule.
	 */
	protected String getStyle(String... cls) {
		StringBuilder style = new StringBuilder();
		
		String typeChar = "";
		String stateChar = "";
		
		// The type is the first of type1 to type5 found in the first argument. If none is found,
		// typeChar stays empty, and the keys become "Button.T.H" and similar.
		if(cls[0].indexOf("type1") > -1)		typeChar = "1";
		else if(cls[0].indexOf("type2") > -1)	typeChar = "2";
		else if(cls[0].indexOf("type3") > -1)	typeChar = "3";
		else if(cls[0].indexOf("type4") > -1)	typeChar = "4";
		else if(cls[0].indexOf("type5") > -1)	typeChar = "5";
		
		// The state letters are tested in the order n, d, p. Every ".typeX_" prefix already
		// contains a "p", so any selector without an n or a d gets state P.
		if(cls[0].indexOf("n") > -1)			stateChar = "N";
		else if(cls[0].indexOf("d") > -1)		stateChar = "D";
		else if(cls[0].indexOf("p") > -1)		stateChar = "P";

		if(cls.length > 1 && cls[1].indexOf("left") > -1) {
				
		}else if(cls[0].indexOf("icon") > -1){
			
		}else if(cls[0].indexOf("center") > -1){
			
		}else if(cls[0].indexOf("right") > -1){}
		
		// For the pair (".icon", "img") the result limits the image height to 50 px, matching the
		// first rule in getCss.
		if(".icon".equals(cls[0])&&"img".equals(cls[1]))
			style.append("max-height: 50px;");
		
		// With one argument the only output is a height rule from Button.T<type>.H.
		if(cls.length==1)
			style.append("height:").append(themeManager.getMessage("Button.T"+typeChar+".H")).append("px;");
		
		if(cls.length>1){
			// All parts draw from one sprite image per type. Only the background position changes
			// between left, center and right and between states.
			String image = themeManager.getMessage("Button.T"+typeChar+".I");
			
			if(".left".equals(cls[1])) {
				style.append("background-image: url('").append(image).append("');");
				style.append("background-position: ").append(themeManager.getMessage("Button.T"+typeChar+"."+stateChar+".L")).append(";");
				
			}else if(".icon".equals(cls[1])) {
				style.append("background-image: url('").append(image).append("');");
				style.append("background-position: ").append(themeManager.getMessage("Button.T"+typeChar+"."+stateChar+".C")).append(";");
				style.append("vertical-align: middle;");
				style.append("text-align: center;");
			}else if(".text".equals(cls[1])) {
				style.append("color: ").append(themeManager.getMessage("Button.T"+typeChar+".C."+stateChar+".Fontcolor")).append(";");
				style.append("font-size: ").append(themeManager.getMessage("Button.T"+typeChar+".C.Fontsize")).append("px;");
				style.append("text-align: center;");
			}else if(".center".equals(cls[1])) {
					style.append("background-image: url('").append(image).append("');");
					style.append("background-position: ").append(themeManager.getMessage("Button.T"+typeChar+"."+stateChar+".C")).append(";");
			}else if(".right".equals(cls[1])) {
					style.append("background-image: url('").append(image).append("');");
					style.append("background-position: ").append(themeManager.getMessage("Button.T"+typeChar+"."+stateChar+".R")).append(";");
			}
			
		}
		
		return style.toString();
	}

    
	/**
	 * Returns the client-side constructor definitions. The theme positions for every type and
	 * state are written into setNormal, setPress and setDisable as literal strings, so theme
	 * values are fixed when the script is generated.
	 */
	@Override
	protected String getScript() {
		StringBuilder script = new StringBuilder();
		// The constructor is declared with seven parameters. Each instance keeps its state in
		// closure variables rather than on the object, so only the methods declared below can read
		// or change them.
		script.append(" window.Button = function(id, p_btnType, p_toggle, p_normalVal, p_pressVal, p_groupId, init_val ) {  \n ");
		script.append(" 	var btnVal = init_val; \n ");
		script.append("   	var isDisable = false; \n ");
		script.append("   	var id = id; \n ");
		script.append("     var tableObj; \n ");
		script.append("     var leftObj; \n ");
		script.append("     var centerObj; \n ");
		script.append("     var textObj; \n ");
		script.append("     var iconObj; \n ");
		script.append("     var rightObj; \n ");
		script.append("     var textOnImageObj; \n ");
		script.append("   	var btnType = p_btnType; \n ");
		script.append("   	var toggle = p_toggle; \n ");
		script.append("   	var normalVal = p_normalVal; \n ");
		script.append("   	var pressVal = p_pressVal; \n ");
		script.append("   	var groupId = p_groupId; \n ");
		// Each get...Obj call looks up its element by id on first use and caches it. A missing
		// element caches null, so the next call tries the lookup again.
		script.append("		this.getTableObj = function(){ \n ");
		script.append("			if(tableObj==null) tableObj = document.getElementById(id+'_tab'); \n ");
		script.append("				return tableObj; \n ");
		script.append("		}; \n ");
		script.append("     this.getLeftObj = function() { \n");
		script.append("     \tif(leftObj==null) leftObj = document.getElementById('btnleft_'+id); \n");
		script.append("     \treturn leftObj; \n");
		script.append("     } \n");
		script.append("     this.getRightObj = function() { \n");
		script.append("     \tif(rightObj==null) rightObj = document.getElementById('btnright_'+id); \n");
		script.append("     \treturn rightObj; \n");
		script.append("     } \n");
		script.append("     this.getCenterObj = function() { \n");
		script.append("     \tif(centerObj==null) centerObj = document.getElementById('btncenter_'+id); \n");
		script.append("     \treturn centerObj; \n");
		script.append("     } \n");
		script.append("     this.getTextObj = function() { \n");
		script.append("     \tif(textObj==null) textObj = document.getElementById('btntext_'+id); \n");
		script.append("     \treturn textObj; \n");
		script.append("     } \n");
		script.append("     this.getIconObj = function() { \n");
		script.append("     \tif(iconObj==null) iconObj = document.getElementById('btnicon_'+id); \n");
		script.append("     \treturn iconObj; \n");
		script.append("     } \n");
		script.append("     this.getTextOnImageObj = function() { \n");
		script.append("     \tif(textOnImageObj==null) textOnImageObj = document.getElementById(id+'_toi'); \n");
		script.append("     \treturn textOnImageObj; \n");
		script.append("     } \n");
		script.append("   	this.buttonPress = function(obj) { \n ");
		// A disabled button plays the no-sound and returns before any restyling or callback. The
		// flag is checked here as well as inside setNormal and setPress.
		script.append("   		if(isDisable) {playNoSound(); return;} \n ");
		script.append("   		this.toggleImg(obj, 'type'+btnType+'_n', 'type'+btnType+'_p') \n ");
		script.append("			playGeneralSound(); ");
		script.append("   		if(this.callback) { this.callback(); }\n ");
		script.append("   	}; \n ");
		// The id argument is ignored. The press always uses this button's own table element, which
		// keeps group matching by element id working for overlay clicks.
		script.append("   	this.buttonPressById = function(id) { \n ");
		script.append("   		this.buttonPress(this.getTableObj()); \n ");
		script.append("   	}; \n ");
		script.append(" 	this.toggleImg = function (obj, normalCss, pressedCss) { \n ");
		// A momentary button shows the pressed look, then restores the normal look after 100 ms
		// unless it has been disabled in the meantime. setPress sets btnVal to pressVal, and the
		// next line puts it straight back to normalVal, so a momentary button always reports
		// normalVal.
		script.append(" \t\tif(toggle=='N'){ \n ");
		script.append("				var tmpobj = this;");
		script.append(" 			this.setPress(); \n ");
		script.append("     		setTimeout(function() { \n ");
		script.append("   				if(!isDisable) tmpobj.setNormal(); \n ");
		script.append("     		}, 100); \n ");
		script.append("     		btnVal = normalVal; \n ");
		script.append("     \t}else{ \n ");
		// For a standalone toggle, the current value decides the direction. If it is not pressVal
		// the button presses, otherwise it returns to normal, so repeated clicks alternate.
		script.append(" 			if(groupId=='null'){ \n ");
		script.append("     			if(btnVal != pressVal) { \n ");
		script.append(" 					this.setPress(); \n ");
		script.append(" 					btnVal = pressVal; \n ");
		script.append("     			}else{ \n ");
		script.append(" 					this.setNormal(); \n ");
		script.append(" 					btnVal = normalVal; \n ");
		script.append("     			} \n ");
		script.append(" 			}else {	 \n ");
		// A grouped toggle leaves all restyling to the group. The group presses this button,
		// releases the others and records the value.
		script.append(" 	  			var groupObj = window[groupId]; \n ");
		script.append(" 	  			groupObj.pressButton(obj); \n ");
		script.append(" 			}	 \n ");
		script.append("     	} \n ");
		script.append(" 	}; \n ");

		script.append(" 	this.getBtnVal = function () { \n ");
		script.append(" 		return btnVal; \n ");
		script.append(" 	}; \n ");
		// This returns 'D' when disabled and 'E' otherwise. It does not report whether the button
		// is pressed. ButtonGroup uses it to skip disabled members.
		script.append(" 	this.getState = function () { \n ");
		script.append(" 		if(isDisable) { \n ");
		script.append(" 			return 'D'; \n ");
		script.append(" 		} else { \n ");
		script.append(" 			return 'E'; \n ");
		script.append(" 		} \n ");
		script.append(" 	}; \n ");
		script.append(" 	this.disable = function() { \n ");
		script.append(" 		this.setDisable(); \n ");
		script.append(" 		isDisable = true; \n ");
		script.append(" 	}; \n ");
		// The flag must be cleared before setNormal is called, because setNormal returns at once
		// while isDisable is true.
		script.append(" 	this.enable = function () { \n ");
		script.append(" 		isDisable = false; \n ");
		script.append(" 		this.setNormal(); \n ");
		script.append(" 	}; \n ");
		script.append(" 	this.hide = function () { \n ");
		script.append(" 		if(this.getTableObj()) this.getTableObj().style.visibility = 'hidden'; \n ");
		script.append(" 		if(this.getTextOnImageObj()) this.getTextOnImageObj().style.visibility = 'hidden'; \n ");
		script.append(" 	}; \n ");
		script.append(" 	this.show = function () { \n ");
		script.append(" 		if(this.getTableObj()) this.getTableObj().style.visibility = 'visible'; \n ");
		script.append(" 		if(this.getTextOnImageObj()) this.getTextOnImageObj().style.visibility = 'visible'; \n ");
		script.append(" 	}; \n ");
		// Changes only the text cell. A button rendered with empty text has no btntext_ cell, so
		// the call does nothing for it.
		script.append(" 	this.setText = function (text) { \n ");
		script.append("         if(this.getTextObj()) { \n");
		// These two patterns strip leading and trailing whitespace, matching the trim that getBody
		// applied to the initial text.
		script.append("			 	text = text.replace(/^\\s*/,'');\n");
		script.append("			 	text = text.replace(/\\s*$/,'');\n");
		script.append("				this.getTextObj().innerHTML = text; \n ");
		script.append("			} \n ");
		script.append(" 	}; \n ");
		// Replaces the source of the first img inside the button table. That image is the icon if
		// one was rendered, and nothing changes otherwise.
		script.append(" 	this.setIconImg = function (url) { \n ");
		script.append("			if(this.getTableObj() && this.getTableObj().getElementsByTagName('img')){ \n ");
		script.append("				if(this.getTableObj().getElementsByTagName('img').length>0) { \n ");
		script.append("\t\t\t\t\tthis.getTableObj().getElementsByTagName('img')[0].src = url; \n ");
		script.append("				} \n ");
		script.append("  		} \n ");
		script.append(" 	}; \n ");
		// Replaces the overlay content, wrapped in center as getBody does. The lookup is not
		// cached, and a button without overlay text is left alone.
		script.append(" 	this.setTextOnImg = function (text) { \n ");
		script.append(" 		var ttoi = document.getElementById(id+'_toi'); \n");
		script.append(" 		if(ttoi) \n ");
		script.append(" 			ttoi.innerHTML = '<center>'+text+'</center>'; \n ");
		script.append(" 	}; \n ");
		script.append(" 	this.setNormal = function() {  \n ");
		// A disabled button keeps its disabled look and value. enable() clears the flag first so
		// that this call can take effect.
		script.append("			if(isDisable) return; \n");
		script.append("			if(btnType==1) {  \n ");
		script.append("				if(this.getLeftObj()) this.getLeftObj().style.backgroundPosition = '").append(themeManager.getMessage("Button.T1.N.L")).append("';  \n");
		script.append("				if(this.getRightObj()) this.getRightObj().style.backgroundPosition = '").append(themeManager.getMessage("Button.T1.N.R")).append("';  \n");
		script.append("				if(this.getCenterObj()) this.getCenterObj().style.backgroundPosition = '").append(themeManager.getMessage("Button.T1.N.C")).append("';  \n");
		script.append("				if(this.getIconObj()) this.getIconObj().style.backgroundPosition = '").append(themeManager.getMessage("Button.T1.N.C")).append("';  \n");
		script.append("			}else if(btnType==2) {  \n ");
		script.append("				if(this.getLeftObj()) this.getLeftObj().style.backgroundPosition = '").append(themeManager.getMessage("Button.T2.N.L")).append("';  \n");
		script.append("				if(this.getRightObj()) this.getRightObj().style.backgroundPosition = '").append(themeManager.getMessage("Button.T2.N.R")).append("';  \n");
		script.append("				if(this.getCenterObj()) this.getCenterObj().style.backgroundPosition = '").append(themeManager.getMessage("Button.T2.N.C")).append("';  \n");
		script.append("				if(this.getIconObj()) this.getIconObj().style.backgroundPosition = '").append(themeManager.getMessage("Button.T2.N.C")).append("';  \n");
		script.append("			}else if(btnType==3) {  \n ");
		script.append("				if(this.getLeftObj()) this.getLeftObj().style.backgroundPosition = '").append(themeManager.getMessage("Button.T3.N.L")).append("';  \n");
		script.append("				if(this.getRightObj()) this.getRightObj().style.backgroundPosition = '").append(themeManager.getMessage("Button.T3.N.R")).append("';  \n");
		script.append("				if(this.getCenterObj()) this.getCenterObj().style.backgroundPosition = '").append(themeManager.getMessage("Button.T3.N.C")).append("';  \n");
		script.append("				if(this.getIconObj()) this.getIconObj().style.backgroundPosition = '").append(themeManager.getMessage("Button.T3.N.C")).append("';  \n");
		script.append("			}else if(btnType==4) {  \n ");
		script.append("				if(this.getLeftObj()) this.getLeftObj().style.backgroundPosition = '").append(themeManager.getMessage("Button.T4.N.L")).append("';  \n");
		script.append("				if(this.getRightObj()) this.getRightObj().style.backgroundPosition = '").append(themeManager.getMessage("Button.T4.N.R")).append("';  \n");
		script.append("				if(this.getCenterObj()) this.getCenterObj().style.backgroundPosition = '").append(themeManager.getMessage("Button.T4.N.C")).append("';  \n");
		script.append("				if(this.getIconObj()) this.getIconObj().style.backgroundPosition = '").append(themeManager.getMessage("Button.T4.N.C")).append("';  \n");
		script.append("			}  \n ");
		// Text colours are hard-coded here: black when normal, white when pressed and grey when
		// disabled. They do not follow the theme font colour keys used in getStyle.
		script.append("			if(this.getTextObj()) this.getTextObj().style.color = '#000000'; \n ");

		// Restyling and the value change together, so ButtonGroup.pressButton can read getBtnVal
		// right after calling setPress.
		script.append("			btnVal = normalVal;  \n ");

		script.append(" 	}; \n ");
		script.append(" 	this.setPress = function() {  \n ");

		script.append("			if(isDisable) return; \n");
		script.append("			if(btnType==1) {  \n ");
		script.append("				if(this.getLeftObj()) this.getLeftObj().style.backgroundPosition = '").append(themeManager.getMessage("Button.T1.P.L")).append("';  \n");
		script.append("				if(this.getRightObj()) this.getRightObj().style.backgroundPosition = '").append(themeManager.getMessage("Button.T1.P.R")).append("';  \n");
		script.append("				if(this.getCenterObj()) this.getCenterObj().style.backgroundPosition = '").append(themeManager.getMessage("Button.T1.P.C")).append("';  \n");
		script.append("				if(this.getIconObj()) this.getIconObj().style.backgroundPosition = '").append(themeManager.getMessage("Button.T1.P.C")).append("';  \n");
		script.append("			}else if(btnType==2) {  \n ");
		script.append("				if(this.getLeftObj()) this.getLeftObj().style.backgroundPosition = '").append(themeManager.getMessage("Button.T2.P.L")).append("';  \n");
		script.append("				if(this.getRightObj()) this.getRightObj().style.backgroundPosition = '").append(themeManager.getMessage("Button.T2.P.R")).append("';  \n");
		script.append("				if(this.getCenterObj()) this.getCenterObj().style.backgroundPosition = '").append(themeManager.getMessage("Button.T2.P.C")).append("';  \n");
		script.append("				if(this.getIconObj()) this.getIconObj().style.backgroundPosition = '").append(themeManager.getMessage("Button.T2.P.C")).append("';  \n");
		script.append("			}else if(btnType==3) {  \n ");
		script.append("				if(this.getLeftObj()) this.getLeftObj().style.backgroundPosition = '").append(themeManager.getMessage("Button.T3.P.L")).append("';  \n");
		script.append("				if(this.getRightObj()) this.getRightObj().style.backgroundPosition = '").append(themeManager.getMessage("Button.T3.P.R")).append("';  \n");
		script.append("				if(this.getCenterObj()) this.getCenterObj().style.backgroundPosition = '").append(themeManager.getMessage("Button.T3.P.C")).append("';  \n");
		script.append("				if(this.getIconObj()) this.getIconObj().style.backgroundPosition = '").append(themeManager.getMessage("Button.T3.P.C")).append("';  \n");
		script.append("			}else if(btnType==4) {  \n ");
		script.append("				if(this.getLeftObj()) this.getLeftObj().style.backgroundPosition = '").append(themeManager.getMessage("Button.T4.P.L")).append("';  \n");
		script.append("				if(this.getRightObj()) this.getRightObj().style.backgroundPosition = '").append(themeManager.getMessage("Button.T4.P.R")).append("';  \n");
		script.append("				if(this.getCenterObj()) this.getCenterObj().style.backgroundPosition = '").append(themeManager.getMessage("Button.T4.P.C")).append("';  \n");
		script.append("				if(this.getIconObj()) this.getIconObj().style.backgroundPosition = '").append(themeManager.getMessage("Button.T4.P.C")).append("';  \n");
		script.append("			}  \n ");
		script.append("			if(this.getTextObj()) this.getTextObj().style.color = '#ffffff'; \n ");

		script.append(" 		btnVal = pressVal;  \n ");
		script.append(" 	}; \n ");
		// Unlike setNormal and setPress, this does not check isDisable, so disable() can call it
		// before raising the flag. It also clears btnVal to '', matching the empty init_val used
		// on the server.
		script.append(" 	this.setDisable = function() {  \n ");
		script.append("			if(btnType==1) {  \n ");
		script.append("				if(this.getLeftObj()) this.getLeftObj().style.backgroundPosition = '").append(themeManager.getMessage("Button.T1.D.L")).append("';  \n");
		script.append("				if(this.getRightObj()) this.getRightObj().style.backgroundPosition = '").append(themeManager.getMessage("Button.T1.D.R")).append("';  \n");
		script.append("				if(this.getCenterObj()) this.getCenterObj().style.backgroundPosition = '").append(themeManager.getMessage("Button.T1.D.C")).append("';  \n");
		script.append("				if(this.getIconObj()) this.getIconObj().style.backgroundPosition = '").append(themeManager.getMessage("Button.T1.D.C")).append("';  \n");
		script.append("			}else if(btnType==2) {  \n ");
		script.append("				if(this.getLeftObj()) this.getLeftObj().style.backgroundPosition = '").append(themeManager.getMessage("Button.T2.D.L")).append("';  \n");
		script.append("				if(this.getRightObj()) this.getRightObj().style.backgroundPosition = '").append(themeManager.getMessage("Button.T2.D.R")).append("';  \n");
		script.append("				if(this.getCenterObj()) this.getCenterObj().style.backgroundPosition = '").append(themeManager.getMessage("Button.T2.D.C")).append("';  \n");
		script.append("				if(this.getIconObj()) this.getIconObj().style.backgroundPosition = '").append(themeManager.getMessage("Button.T2.D.C")).append("';  \n");
		script.append("			}else if(btnType==3) {  \n ");
		script.append("				if(this.getLeftObj()) this.getLeftObj().style.backgroundPosition = '").append(themeManager.getMessage("Button.T3.D.L")).append("';  \n");
		script.append("				if(this.getRightObj()) this.getRightObj().style.backgroundPosition = '").append(themeManager.getMessage("Button.T3.D.R")).append("';  \n");
		script.append("				if(this.getCenterObj()) this.getCenterObj().style.backgroundPosition = '").append(themeManager.getMessage("Button.T3.D.C")).append("';  \n");
		script.append("				if(this.getIconObj()) this.getIconObj().style.backgroundPosition = '").append(themeManager.getMessage("Button.T3.D.C")).append("';  \n");
		script.append("			}else if(btnType==4) {  \n ");
		script.append("				if(this.getLeftObj()) this.getLeftObj().style.backgroundPosition = '").append(themeManager.getMessage("Button.T4.D.L")).append("';  \n");
		script.append("				if(this.getRightObj()) this.getRightObj().style.backgroundPosition = '").append(themeManager.getMessage("Button.T4.D.R")).append("';  \n");
		script.append("				if(this.getCenterObj()) this.getCenterObj().style.backgroundPosition = '").append(themeManager.getMessage("Button.T4.D.C")).append("';  \n");
		script.append("				if(this.getIconObj()) this.getIconObj().style.backgroundPosition = '").append(themeManager.getMessage("Button.T4.D.C")).append("';  \n");
		script.append("			}  \n ");
		script.append("			if(this.getTextObj()) this.getTextObj().style.color = '#aaaaaa'; \n ");
		script.append(" 		btnVal = '';  \n ");
		script.append(" 	}; \n ");
		script.append(" 	this.getId = function() {  \n ");
		script.append(" 		return id;  \n ");
		script.append(" 	}; \n ");
		script.append(" } \n ");
		
		// The group holds its member buttons, the value of the last button pressed through it, and
		// its id. Buttons register themselves through the script that getBody emits.
		script.append(" window.ButtonGroup = function(id){ \n ");
		script.append(" 	var id = id; \n ");
		script.append(" 	var val = '' ; \n ");
		script.append(" 	var buttons = []; \n ");
		script.append(" 	this.getId = function() { \n ");
		script.append(" 		return id; \n ");
		script.append(" 	}; \n ");
		script.append(" 	this.getVal = function() { \n ");
		script.append(" 		return val; \n ");
		script.append(" 	}; \n ");
		script.append(" 	this.setVal = function(p_val) { \n ");
		script.append(" 		val = p_val; \n ");
		script.append(" 	}; \n ");
		// Membership is unique by button id. A button registered again, for example after the page
		// part is redrawn, replaces its old entry in place instead of being added twice.
		script.append(" 	this.addButton = function(button) { \n ");
		script.append("         var len = buttons.length; \n ");
		script.append("         for(var i = 0; i < len; i++) { \n ");
		script.append("             if(buttons[i].getId() == button.getId()) { \n ");
		script.append("                 buttons[i] = button; \n ");
		script.append("                 return; \n ");
		script.append("             } \n ");
		script.append("         } \n ");
		script.append("         buttons[len] = button; \n ");
		script.append(" 	}; \n ");
		script.append(" 	this.replaceButton = function(index, button) { \n ");
		script.append(" 		buttons[index] = button;	 \n ");
		script.append(" 	}; \n ");
		// Removes by position only, and the button argument is not read. Every later member moves
		// down one index, so callers holding indices must refresh them.
		script.append(" 	this.removeButton = function(index, button) { \n ");
		script.append(" 		var newButtons = []; \n ");
		script.append(" 		for(var i=0; i<buttons.length; i++){ \n ");
		script.append(" 			if(i!=index){ \n ");
		script.append(" 				newButtons[newButtons.length] = buttons[i]; \n ");
		script.append(" 			}	 \n ");
		script.append(" 		} \n ");
		script.append(" 		buttons = newButtons; \n ");
		script.append(" 	}; \n ");
		script.append(" 	this.pressButton = function(obj) { \n ");
		// The caller may pass either a client Button object or a table element. A Button object is
		// turned into its table element first, so the comparison below always works with element
		// ids.
		script.append(" 		if(obj.getId) { \n ");
		script.append(" 			obj = $(obj.getId()+'_tab'); \n ");
		script.append(" 		} \n ");
		script.append(" 		for(var i=0; i<buttons.length; i++){ \n ");
		script.append(" 			if(buttons[i]) { \n ");
		// Disabled members are skipped entirely. They keep their disabled look, and a disabled
		// target is never pressed, so val is left unchanged in that case.
		script.append("					if(buttons[i].getState()!='D'){ \n ");
		script.append(" 					if(obj.id != buttons[i].getId()+'_tab') { \n ");
		script.append(" \t\t\t\t\t\tbuttons[i].setNormal();  \t\t\t\t \n ");
		script.append(" 					}else { \n ");
		script.append(" 						buttons[i].setPress(); \n ");
		// val is read after setPress has run, so it holds the pressed member's pressVal.
		script.append(" \t\t\t\t\t\tval = buttons[i].getBtnVal();  \n ");
		script.append(" 					} \n ");
		script.append("					} \n ");
		script.append(" 			} \n ");
		script.append(" 		} \n ");
		script.append(" 	};	 \n ");
		// Returns every member to normal. setNormal ignores disabled members, and val keeps the
		// last pressed value.
		script.append(" 	this.release = function() { \n ");
		script.append(" 		for(var i=0; i<buttons.length; i++){ \n ");
		script.append(" 			if(buttons[i]) { \n ");
		script.append(" 				buttons[i].setNormal(); \n ");
		script.append(" 			} \n ");
		script.append(" 		} \n ");
		script.append(" 	};	 \n ");
		script.append(" } \n ");
		return script.toString();
	}

///--------------------get/set-----------------------------///
	
 	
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

	public String getOnmousedown() {
		return onmousedown;
	}

	public void setOnmousedown(String onmousedown) {
		this.onmousedown = onmousedown;
	}

	public String getWidth() {
		// Any "px" is stripped from the stored field on each read. A caller's "150px" becomes
		// "150", so getBody can parse it and append its own unit.
		if(this.width != null) this.width = this.width.replaceAll("px", "");
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		// The first read stores the default of "40" in the field, so later reads and any subclass
		// see "40" rather than null.
		if ( this.height == null ) {
			this.height = "40";
		}
		
		return this.height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getText() {
		// Turning null into "" here lets getBody call length() and trim() on the text without
		// separate null checks.
		if(this.text == null) this.text = "";
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getBtnType() {
		// An empty or missing type becomes "1". This matches the fallback in getBody's catch
		// block, so both paths resolve to type 1 theme keys.
		if(this.btnType == null || this.btnType.length()==0) this.btnType = "1";
		return btnType;
	}

	public void setBtnType(String btnType) {
		this.btnType = btnType;
	}

	public String getIconImageURL() {
		return iconImageURL;
	}

	public void setIconImageURL(String iconImageURL) {
		this.iconImageURL = iconImageURL;
	}

	public String getState() {
		// Only null is replaced with "n". An empty string is kept, and it matches neither "d" nor
		// "p" in getBody.
		if(this.state == null)	this.state = "n";
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getToggle() {
		// The default "N" makes a button momentary unless a caller sets another toggle value.
		if(this.toggle == null || this.toggle.length()==0) this.toggle = "N";
		return toggle;
	}

	public void setToggle(String toggle) {
		this.toggle = toggle;
	}

	public String getNormalVal() {
		// The defaults "NA_N" and "NA_P" keep the two values distinct and non-empty. This matters
		// for a standalone toggle, which compares btnVal with pressVal to decide which way to
		// flip.
		if(this.normalVal == null || this.normalVal.length()==0) this.normalVal = "NA_N";
		return normalVal;
	}

	public void setNormalVal(String normalVal) {
		this.normalVal = normalVal;
	}

	public String getPressVal() {
		if(this.pressVal == null || this.pressVal.length()==0) this.pressVal = "NA_P";
		return pressVal;
	}

	public void setPressVal(String pressVal) {
		this.pressVal = pressVal;
	}
	
	public String getTextOnImage() {
		return textOnImage;
	}

	public void setTextOnImage(String textOnImage){
		this.textOnImage = textOnImage;
	}
	
	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId){
		this.groupId = groupId;
	}

	@Override
	public ThemeManager getThemeManager() {
		return themeManager;
	}

	/**
	 * Java fields are not overridden. The field declared here hides the inherited one, so both are
	 * assigned, and whichever field a method reads refers to the same manager.
	 */
	@Override
	public void setThemeManager(ThemeManager themeManager) {
		this.themeManager = themeManager;
		super.themeManager = themeManager;
	}

	public int getIconStartPosition() {
		return iconStartPosition;
	}

	public void setIconStartPosition(int iconStartPosition) {
		this.iconStartPosition = iconStartPosition;
	}

	/**
	 * Only getBody reads this value, where any positive number becomes the icon cell's width
	 * attribute.
	 */
	public int getIconWidth() {
		return iconWidth;
	}

	public void setIconWidth(int iconWidth) {
		this.iconWidth = iconWidth;
	}
}
