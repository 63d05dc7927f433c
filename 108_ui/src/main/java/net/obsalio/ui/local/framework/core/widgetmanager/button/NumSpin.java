/*
 * Renders a numeric spinner widget as an absolutely positioned HTML table, a set of CSS state
 * classes and the browser-side script that drives it. getBody and getCss both call loadTheme
 * first, which replaces the default sizes and image paths with values from the theme manager, so
 * setThemeManager must have been called before rendering. A type of "w" produces a horizontal
 * left/right layout, and any other type produces a vertical up/down layout that the script calls
 * 'h'. In the browser, each button's enabled, pressed or disabled state is kept only in its cell's
 * class name. A single global NS_focusedId marks the one spinner whose text is being edited digit
 * by digit.
 */
package net.obsalio.ui.local.framework.core.widgetmanager.button;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import net.obsalio.ui.local.framework.core.widgetmanager.AbstractWidget;
import net.obsalio.ui.local.framework.core.widgetmanager.WidgetContext;
import net.obsalio.ui.local.framework.core.widgetmanager.util.ThemeManager;

public class NumSpin extends AbstractWidget {
	//属性定义
	private ThemeManager themeManager;
	/**
	 * Prefixed with "numspin_" to form every element id of this widget. It is also emitted as the
	 * name of a global JavaScript variable that holds the client object, so it must be a valid
	 * JavaScript identifier.
	 */
	private String  id;
	/**
	 * Emitted as the CSS left offset in pixels, so it should be a bare number such as "120".
	 */
	private String  xpos;
	private String  ypos;
	/**
	 * Only the exact string "w" selects the horizontal layout; null or any other value selects the
	 * vertical one.
	 */
	private String  type;
	/**
	 * Together with min, value and interval, this is pasted unquoted into the generated script as
	 * a numeric literal, so each must be a valid JavaScript number.
	 */
	private String  max;
	private String  min;
	/**
	 * Parsed with Float.parseFloat for the initial text, so a null or non-numeric string makes
	 * getBody throw.
	 */
	private String  value;
	/**
	 * Step added or subtracted per press; the default "1" becomes the literal 1 in the client
	 * constructor call.
	 */
	private String  interval = "1";
	private String  deState = "";
	private String  inState = "";

	/**
	 * These handler snippets are inserted into onmousedown attributes that are delimited by double
	 * quotes, so a double quote inside them would end the attribute early.
	 */
	private String  onclickDecrease = "";
	private String  onclickIncrease = "";
	private String  inputErrorFunc = "";
	private String  onclickBody = "";
	private String  ondisableIncrease = "";
	private String  ondisableDecrease = "";
	
	//number of digits shown after the decimal point
	private Integer numOfAfterPoint = 0;
	
	public NumSpin(WidgetContext widgetContext) {
        super(widgetContext);
	}

	/**
	 * Builds the markup from three parts: the formatted initial value, a table of button and field
	 * cells sized from the theme, and an inline script that creates and registers the client
	 * object. The client object must be created after the table, because its constructor looks up
	 * the text span by id.
	 */
	@Override
	protected String getBody() {
		
		// Every width and height below comes from the theme fields, so the theme has to be loaded
		// before any size is computed.
		loadTheme();//need for render 
		StringBuilder contents = new StringBuilder();
		
		// The pattern fixes the number of fraction digits: 0 digits gives "#0", and 2 digits gives
		// "#0.00".
		String format_str = "#0";
		if(numOfAfterPoint > 0 ) {
			format_str += ".";
		}
		for(int i = 0; i < numOfAfterPoint; i++) {
			format_str += "0";
		}
		// Locale.ROOT symbols keep '.' as the decimal separator under any default locale, so the
		// rendered text can be read back by JavaScript parseFloat. With 1 digit, a value of "7"
		// renders as "7.0".
		DecimalFormat formatter = new DecimalFormat(format_str, DecimalFormatSymbols.getInstance(Locale.ROOT));
		String valStr = formatter.format(Float.parseFloat(value));
		
		contents.append("<!-- NumSpin (start) -->\n");
		
		// Horizontal layout: decrease button on the left, value field in the middle and increase
		// button on the right.
		if( "w".equals(type) ) {
			
			// All ids share the "numspin_" + id prefix, which is how whichElement maps a clicked
			// element back to its spinner.
			String numspin_main_id                 = "numspin_" + id ;
			String numspin_left_button_id          = "numspin_" + id + "_left" ;
			String numspin_right_button_id         = "numspin_" + id + "_right" ;
			String numspin_center_id_1             = "numspin_" + id + "_body1" ;
			String numspin_center_id_2             = "numspin_" + id + "_body2" ;
			String numspin_center_id_3             = "numspin_" + id + "_body3" ;
			String numspin_txt_id                  = "numspin_" + id + "_txt" ;
			
			// The disabled check reads the button's class name. When the button is enabled, the
			// handler plays a sound, steps the value and then runs the caller's snippet; when it
			// is disabled, only the ondisable snippet runs.
			String numspin_left_button_onmousedown = "if( !" + id + ".isDisableDecrease_tf() ) { playGeneralSound(); " + id + ".pressDecrease(); " + onclickDecrease + "; } else { " + ondisableDecrease + "; }";
			String numspin_right_button_onmousedown = "if( !" + id + ".isDisableIncrease_tf() ) { playGeneralSound(); " + id + ".pressIncrease(); " + onclickIncrease + "; } else { " + ondisableIncrease + "; }";
			
			// With the default theme this is 56 * 3 + 6 * 2 = 180 pixels: two buttons, a middle
			// cell as wide as a button, and two border cells.
			int numspin_total_width = theme_ltrt_btn_w * 3 + theme_field_border_w * 2;
			
			contents.append( "<table id='" + numspin_main_id + "' width='" + numspin_total_width + "' height='" + theme_ltrt_btn_h + "'\n");
			contents.append( "	style='position:absolute; top:" + ypos + "px; left:" + xpos + "px;' cellspacing='0' cellpadding='0' class='NumSpin'>\n");
			
			contents.append( "	<tr height='" + theme_ltrt_btn_h + "'>\n");
			contents.append( "		<td id='" + numspin_left_button_id + "' class='left_n' width='" + theme_ltrt_btn_w + "' onmousedown=\"" + numspin_left_button_onmousedown + "\"></td>\n");
			contents.append( "		<td id='" + numspin_center_id_1 + "' width='" + theme_field_border_w + "' class='center1_n'></td>\n");
			contents.append( "		<td id='" + numspin_center_id_2 + "' width='" + theme_ltrt_btn_w + "' class='center2_n' align='center'>\n");
			// This span is the only place the displayed value lives. The editing functions rewrite
			// its innerHTML and read it back with parseFloat.
			contents.append( "			<span id='" + numspin_txt_id + "' style='color:black; font-size:" + theme_text_size + "px;'>" + valStr + "</span>\n");
			contents.append( "		</td>\n");
			contents.append( "		<td id='" + numspin_center_id_3 + "' width='" + theme_field_border_w + "' class='center3_n'></td>\n");
			contents.append( "		<td id='" + numspin_right_button_id + "' class='right_n' width='" + theme_ltrt_btn_w + "' onmousedown=\"" + numspin_right_button_onmousedown + "\"></td>\n");
			contents.append( "	</tr>\n");
			contents.append( "</table>\n");
			contents.append("<script>\n" );
			// Assigns the client object to a global named by id. The inline handlers and the eval
			// calls in the shared script reach the object through that name.
			contents.append( "	" + id + "= new NumSpin('" + id + "', " + value + ", " + max + ", " + min + ", " + interval + ", 'w', " + numOfAfterPoint + ");\n");
			// Without registration, whichElement would ignore clicks on this widget, so it could
			// never receive the editing cursor.
			contents.append( "	registerNumspinId('" + id + "'); \n");
			// Clears any focus left over from earlier markup, so no spinner starts out in editing
			// mode.
			contents.append( "	NS_focusedId = null; \n" );
			contents.append("</script>\n" );
		} else {
			
			// Vertical layout: increase row on top, value field in the middle and decrease row at
			// the bottom.
			String numspin_main_id                 = "numspin_" + id ;
			String numspin_up_button_id            = "numspin_" + id + "_up" ;
			String numspin_down_button_id          = "numspin_" + id + "_down" ;
			String numspin_center_id_1             = "numspin_" + id + "_body1" ;
			String numspin_center_id_2             = "numspin_" + id + "_body2" ;
			String numspin_center_id_3             = "numspin_" + id + "_body3" ;
			String numspin_txt_id                  = "numspin_" + id + "_txt" ;
			
			String numspin_up_button_onmousedown = "if( !" + id + ".isDisableIncrease_tf() ) { playGeneralSound(); " + id + ".pressIncrease(); " + onclickIncrease + "; } else { " + ondisableIncrease + "; }";
			String numspin_down_button_onmousedown = "if( !" + id + ".isDisableDecrease_tf() ) { playGeneralSound(); " + id + ".pressDecrease(); " + onclickDecrease + "; } else { " + ondisableDecrease + "; }";
			
			// With the default theme, the width is 56 + 6 * 2 = 68 and the height is 50 * 2 + 50 =
			// 150 pixels.
			int numspin_total_width = theme_updn_btn_w + theme_field_border_w * 2;
			int numspin_total_height = theme_updn_btn_h * 2 + theme_field_h;
			
			contents.append( "<table id='" + numspin_main_id + "' width='" + numspin_total_width + "' height='" + numspin_total_height + "'\n" + "\n");
			contents.append( "	style='position:absolute; top:" + ypos + "px; left:" + xpos + "px;' cellspacing='0' cellpadding='0' class='NumSpin'>\n");
			
			// The handler sits on the whole row, so a press on the blank border cells beside the
			// button also steps the value.
			contents.append( "	<tr height='" + theme_updn_btn_h + "' onmousedown=\"" + numspin_up_button_onmousedown + "\">\n");			
			contents.append( "		<td width='" + theme_field_border_w + "'></td>\n");
			contents.append( "		<td id='" + numspin_up_button_id + "' class='up_n' width='" + theme_updn_btn_w + "'></td>\n");
			contents.append( "		<td width='" + theme_field_border_w + "'></td>\n");
			contents.append( "	</tr>\n");
			
			contents.append( "	<tr height='" + theme_field_h + "'>\n");
			contents.append( "		<td id='" + numspin_center_id_1 + "' width='" + theme_field_border_w + "' class='center1_n'></td>\n");
			contents.append( "		<td id='" + numspin_center_id_2 + "' class='center2_n' align='center'>\n");
			contents.append( "			<span id='" + numspin_txt_id + "' style='color:black; font-size:" + theme_text_size + "px;'>" + valStr + "</span>\n");
			contents.append( "		</td>\n");
			contents.append( "		<td id='" + numspin_center_id_3 + "' width='" + theme_field_border_w + "' class='center3_n'></td>\n");
			contents.append( "	</tr>\n");
			
			contents.append( "	<tr height='" + theme_updn_btn_h + "' onmousedown=\"" + numspin_down_button_onmousedown + "\">\n");
			contents.append( "		<td width='" + theme_field_border_w + "'></td>\n");
			contents.append( "		<td id='" + numspin_down_button_id + "' class='down_n' width='" + theme_updn_btn_w + "'></td>\n");
			contents.append( "		<td width='" + theme_field_border_w + "'></td>\n");
			contents.append( "	</tr>\n");
			
			contents.append( "</table>\n");
			contents.append("<script>\n" );
			// The type is passed as 'h' here for every non-"w" type, and the client methods test
			// only for 'h'.
			contents.append( "	" + id + "= new NumSpin('" + id + "', " + value + ", " + max + ", " + min + ", " + interval + ", 'h', " + numOfAfterPoint + ");\n");
			contents.append( "	registerNumspinId('" + id + "');\n");
			contents.append( "	NS_focusedId = null; \n" );
			contents.append("</script>\n" );
		}
		contents.append("<!-- NumSpin (end) -->\n");
		return contents.toString();
	}
	
	//theme values define (default values)
	private int theme_updn_btn_w = 56;	
	private int theme_updn_btn_h = 50; 	
	private int theme_ltrt_btn_w = 56;	
	private int theme_ltrt_btn_h = 50;	
	private int theme_text_size  = 20;	
	private int theme_field_h  = 50;
	/**
	 * Width of each side border cell of the value field; it is counted twice in the total width.
	 */
	private int theme_field_border_w  = 6;
	
	/**
	 * Each button has a normal, pressed and disabled image; loadTheme overwrites all of these
	 * defaults.
	 */
	private String theme_up_n_img = "/framework/_luifwWidgetImages/img_cut/btn_up_01_nor.gif";
	private String theme_up_p_img = "/framework/_luifwWidgetImages/img_cut/btn_up_01_press.gif";
	private String theme_up_d_img = "/framework/_luifwWidgetImages/img_cut/btn_up_01_dis.gif";
	private String theme_dn_n_img = "/framework/_luifwWidgetImages/img_cut/btn_down_01_nor.gif";
	private String theme_dn_p_img = "/framework/_luifwWidgetImages/img_cut/btn_down_01_press.gif";
	private String theme_dn_d_img = "/framework/_luifwWidgetImages/img_cut/btn_down_01_dis.gif";
	private String theme_lt_n_img = "/framework/_luifwWidgetImages/img_cut/btn_down_03_nor.gif";
	private String theme_lt_p_img = "/framework/_luifwWidgetImages/img_cut/btn_down_03_press.gif";
	private String theme_lt_d_img = "/framework/_luifwWidgetImages/img_cut/btn_down_03_dis.gif";
	private String theme_rt_n_img = "/framework/_luifwWidgetImages/img_cut/btn_up_03_nor.gif";
	private String theme_rt_p_img = "/framework/_luifwWidgetImages/img_cut/btn_up_03_press.gif";
	private String theme_rt_d_img = "/framework/_luifwWidgetImages/img_cut/btn_up_03_dis.gif";
	private String theme_field_n_1_img = "/framework/_luifwWidgetImages/img_cut/field_text_04_nor.gif";
	private String theme_field_n_2_img = "/framework/_luifwWidgetImages/img_cut/field_text_05_nor.gif";
	private String theme_field_n_3_img = "/framework/_luifwWidgetImages/img_cut/field_text_06_nor.gif";
	private String theme_field_d_1_img = "/framework/_luifwWidgetImages/img_cut/field_text_04_nor.gif";
	private String theme_field_d_2_img = "/framework/_luifwWidgetImages/img_cut/field_text_05_nor.gif";
	private String theme_field_d_3_img = "/framework/_luifwWidgetImages/img_cut/field_text_06_nor.gif";
	
	//theme values load from the theme manager
	public void loadTheme() {
		// Each size key must hold an integer string, otherwise Integer.parseInt throws. A null
		// themeManager fails here too.
		theme_updn_btn_w = Integer.parseInt(themeManager.getMessage("NumSpin.btn.updn.W"));
		theme_updn_btn_h = Integer.parseInt(themeManager.getMessage("NumSpin.btn.updn.H"));
		theme_ltrt_btn_w = Integer.parseInt(themeManager.getMessage("NumSpin.btn.ltrt.W"));
		theme_ltrt_btn_h = Integer.parseInt(themeManager.getMessage("NumSpin.btn.ltrt.H"));
		theme_text_size  = Integer.parseInt(themeManager.getMessage("NumSpin.text.size"));
		theme_field_h  = Integer.parseInt(themeManager.getMessage("NumSpin.text.field.height"));
		theme_field_border_w  = Integer.parseInt(themeManager.getMessage("NumSpin.text.field.I.W"));
		
		// Image paths are stored unchanged and later placed inside url('...') in the CSS.
		theme_up_n_img = themeManager.getMessage("NumSpin.btn.up.I.N");
		theme_up_p_img = themeManager.getMessage("NumSpin.btn.up.I.P");
		theme_up_d_img = themeManager.getMessage("NumSpin.btn.up.I.D");
		
		theme_dn_n_img = themeManager.getMessage("NumSpin.btn.dn.I.N");
		theme_dn_p_img = themeManager.getMessage("NumSpin.btn.dn.I.P");
		theme_dn_d_img = themeManager.getMessage("NumSpin.btn.dn.I.D");
		
		theme_lt_n_img = themeManager.getMessage("NumSpin.btn.lt.I.N");
		theme_lt_p_img = themeManager.getMessage("NumSpin.btn.lt.I.P");
		theme_lt_d_img = themeManager.getMessage("NumSpin.btn.lt.I.D");
		
		theme_rt_n_img = themeManager.getMessage("NumSpin.btn.rt.I.N");
		theme_rt_p_img = themeManager.getMessage("NumSpin.btn.rt.I.P");
		theme_rt_d_img = themeManager.getMessage("NumSpin.btn.rt.I.D");
		
		theme_field_n_1_img = themeManager.getMessage("NumSpin.text.field.L.I.N");
		theme_field_n_2_img = themeManager.getMessage("NumSpin.text.field.C.I.N");
		theme_field_n_3_img = themeManager.getMessage("NumSpin.text.field.R.I.N");
		theme_field_d_1_img = themeManager.getMessage("NumSpin.text.field.L.I.D");
		theme_field_d_2_img = themeManager.getMessage("NumSpin.text.field.C.I.D");
		theme_field_d_3_img = themeManager.getMessage("NumSpin.text.field.R.I.D");
	}
	
	/**
	 * Emits one rule per state class: the _n suffix is normal, _p is pressed and _d is disabled.
	 * The client script switches a cell's className among these, so each class name here must
	 * match the strings used in the script.
	 */
	@Override
	protected String getCss() {
		loadTheme();
		
		StringBuilder css_str = new StringBuilder();
		css_str.append("\n");
		
		// Every rule is scoped under the table's NumSpin class, so these short class names do not
		// style elements outside the widget.
		css_str.append(".NumSpin .left_n {\n");
		css_str.append("	background-image: url('" + theme_lt_n_img + "');\n");
		css_str.append("	background-repeat: no-repeat;\n");
		css_str.append("}\n");
		css_str.append(".NumSpin .left_p {\n");
		css_str.append("	background-image: url('" + theme_lt_p_img + "');\n");
		css_str.append("	background-repeat: no-repeat;\n");
		css_str.append("}\n");
		css_str.append(".NumSpin .left_d {\n");
		css_str.append("	background-image: url('" + theme_lt_d_img + "');\n");
		css_str.append("	background-repeat: no-repeat;\n");
		css_str.append("}\n");
		
		css_str.append(".NumSpin .right_n {\n");
		css_str.append("	background-image: url('" + theme_rt_n_img + "');\n");
		css_str.append("	background-repeat: no-repeat;\n");
		css_str.append("}\n");
		css_str.append(".NumSpin .right_p {\n");
		css_str.append("	background-image: url('" + theme_rt_p_img + "');\n");
		css_str.append("	background-repeat: no-repeat;\n");
		css_str.append("}\n");
		css_str.append(".NumSpin .right_d {\n");
		css_str.append("	background-image: url('" + theme_rt_d_img + "');\n");
		css_str.append("	background-repeat: no-repeat;\n");
		css_str.append("}\n");
		
		css_str.append(".NumSpin .up_n {\n");
		css_str.append("	background-image: url('" + theme_up_n_img + "');\n");
		css_str.append("	background-repeat: no-repeat;\n");
		css_str.append("}\n");
		css_str.append(".NumSpin .up_p {\n");
		css_str.append("	background-image: url('" + theme_up_p_img + "');\n");
		css_str.append("	background-repeat: no-repeat;\n");
		css_str.append("}\n");
		css_str.append(".NumSpin .up_d {\n");
		css_str.append("	background-image: url('" + theme_up_d_img + "');\n");
		css_str.append("	background-repeat: no-repeat;\n");
		css_str.append("}\n");
		
		css_str.append(".NumSpin .down_n {\n");
		css_str.append("	background-image: url('" + theme_dn_n_img + "');\n");
		css_str.append("	background-repeat: no-repeat;\n");
		css_str.append("}\n");
		css_str.append(".NumSpin .down_p {\n");
		css_str.append("	background-image: url('" + theme_dn_p_img + "');\n");
		css_str.append("	background-repeat: no-repeat;\n");
		css_str.append("}\n");
		css_str.append(".NumSpin .down_d {\n");
		css_str.append("	background-image: url('" + theme_dn_d_img + "');\n");
		css_str.append("	background-repeat: no-repeat;\n");
		css_str.append("}\n");
		
		css_str.append(".NumSpin .center1_n {\n");
		css_str.append("	background-image: url('" + theme_field_n_1_img + "');\n");
		css_str.append("	background-repeat: no-repeat;\n");
		css_str.append("}\n");
		css_str.append(".NumSpin .center1_d {\n");
		css_str.append("	background-image: url('" + theme_field_d_1_img + "');\n");
		css_str.append("	background-repeat: no-repeat;\n");
		css_str.append("}\n");
		
		// Only the middle field image repeats horizontally, so it fills the cell at any width
		// while the two edge images stay unrepeated.
		css_str.append(".NumSpin .center2_n {\n");
		css_str.append("	background-image: url('" + theme_field_n_2_img + "');\n");
		css_str.append("	background-repeat: repeat-x;\n");
		css_str.append("}\n");
		css_str.append(".NumSpin .center2_d {\n");
		css_str.append("	background-image: url('" + theme_field_d_2_img + "');\n");
		css_str.append("	background-repeat: repeat-x;\n");
		css_str.append("}\n");
		
		css_str.append(".NumSpin .center3_n {\n");
		css_str.append("	background-image: url('" + theme_field_n_3_img + "');\n");
		css_str.append("	background-repeat: no-repeat;\n");
		css_str.append("}\n");
		css_str.append(".NumSpin .center3_d {\n");
		css_str.append("	background-image: url('" + theme_field_d_3_img + "');\n");
		css_str.append("	background-repeat: no-repeat;\n");
		css_str.append("}\n");
		return css_str.toString();
	}

	/**
	 * Appends the shared helper functions first and then the client constructor. Neither part
	 * reads instance fields, so the output is the same for every instance.
	 */
	@Override
	protected String getScript() {
		StringBuilder scripts = new StringBuilder();
		scripts.append("\n");
		scripts.append( getScript_NS() );
		scripts.append( getScript_numspin() );
		
		return scripts.toString();
	}
	
	private String getScript_NS() {
		StringBuilder scripts = new StringBuilder();
		// These globals are only reset to null and are not read anywhere in the emitted script.
		scripts.append( "/** deprecated variables(start)**/");
		scripts.append( "editableNumSpinId=null;\n" );
		scripts.append( "editableNumSpinState=null;\n" );
		scripts.append( "numSpinTimer=null;\n" );
		scripts.append( "/** deprecated variables  (end)**/\n");
		
		// The registry list is created only if it does not exist yet, so ids registered by earlier
		// spinners survive when this script is included again.
		scripts.append( "if(typeof arrayOfNumspinId == 'undefined') { arrayOfNumspinId = []; }\n");
		scripts.append( "function registerNumspinId(numspinId) {\n");
		scripts.append( "	arrayOfNumspinId[arrayOfNumspinId.length] = numspinId;\n");
		scripts.append( "}\n");
		
		// Resolves the event target, moves from a text node to its parent, and tests whether its
		// id starts with "numspin_" plus a registered id. For example, a press on
		// "numspin_vol_txt" with "vol" registered calls NS_ShowCursor('vol'). Non-matching entries
		// checked before a match call NS_HideCursor, which commits and drops any current edit.
		scripts.append( "function whichElement(e) {\n");
		scripts.append( "	var targ;\n");
		scripts.append( "	if(!e) {\n");
		scripts.append( "		var e = window.event;\n");
		scripts.append( "	}\n");
		scripts.append( "	if(e.target) {\n");
		scripts.append( "		targ = e.target;\n");
		scripts.append( "	} else if (e.srcElement) {\n");
		scripts.append( "		targ = e.srcElement;\n");
		scripts.append( "	}\n");
		scripts.append( "	if(targ.nodeType == 3) {\n");
		scripts.append( "		targ = targ.parentNode; \n");
		scripts.append( "	}\n");
		scripts.append( "	var selectedElementId = targ.id; \n");
		scripts.append( "	for(i = 0; i < arrayOfNumspinId.length; i++){\n");
		scripts.append( "		var numspinId = 'numspin_' + arrayOfNumspinId[i];\n");
		scripts.append( "		if(selectedElementId.indexOf(numspinId) == 0) {\n");
		scripts.append( "			NS_ShowCursor(arrayOfNumspinId[i]);\n");
		scripts.append( "			break;\n");
		scripts.append( "		} else {\n");
		scripts.append( "			NS_HideCursor();\n");
		scripts.append( "		}\n");
		scripts.append( "	}\n");
		scripts.append( "}\n");
		// Installing this as the window mousedown handler replaces any handler previously assigned
		// to window.onmousedown.
		scripts.append( "window.onmousedown = whichElement;\n");
		scripts.append( "NS_focusedId = null;\n");
		// The 'y'/'n' string form and the boolean _tf form give the same answer in two shapes, a
		// pattern the client object repeats for its disabled checks.
		scripts.append( "function NS_isFocus(id) {\n");
		scripts.append( "	if( (NS_focusedId != null) && (NS_focusedId == id) ) { return 'y'; } else { return 'n'; }\n");
		scripts.append( "}\n");
		scripts.append( "function NS_isFocus_tf(id) {\n");
		scripts.append( "	if( (NS_focusedId != null) && (NS_focusedId == id) ) { return true; } else { return false; }\n");
		scripts.append( "}\n");
		
		// Refuses focus on a disabled spinner. It first hides the previous cursor, which commits
		// that spinner's edit, and then shows the black-background, white-text "whole text
		// selected" look that NS_AddNum checks for.
		scripts.append( "function NS_ShowCursor(id) {\n");
		scripts.append( "	if(eval(id + '.isDisable()')) {return;}\n");
		scripts.append( "	if(NS_focusedId != null) { NS_HideCursor(); }\n");
		scripts.append( "	var txt = document.getElementById('numspin_' + id + '_txt');\n");
		scripts.append( "	txt.style.borderRight= '2px solid black';\n");
		scripts.append( "	txt.style.backgroundColor = 'black';\n");
		scripts.append( "	txt.style.color = 'white';\n");
		scripts.append( "	NS_focusedId = id;\n");
		scripts.append( "}\n");
		
		// Commits the edit: the text is parsed, clamped by setVal and reformatted by
		// sync_val2view. If the text does not parse, setVal is skipped and the previous value is
		// shown again.
		scripts.append( "function NS_HideCursor() {\n");
		scripts.append( "	if(NS_focusedId == null) { return null; }\n");
		scripts.append( "	var txt = document.getElementById('numspin_' + NS_focusedId + '_txt');\n");
		scripts.append( "	txt.style.borderRight= '0px solid black';\n");
		scripts.append( "	txt.style.backgroundColor = '';\n");
		scripts.append( "	txt.style.color = 'black';\n");
		scripts.append( "	var str = txt.innerHTML;\n");
		scripts.append( "	var num = parseFloat(str);\n");
		scripts.append( "	if(!isNaN(num)) {\n");
		scripts.append( "		eval(NS_focusedId + '.setVal(' + num + ');');\n");
		scripts.append( "	}\n");
		scripts.append( "	eval(NS_focusedId + '.sync_val2view();');\n");
		scripts.append( "	NS_focusedId = null;\n");
		scripts.append( "}\n");
		
		// Typing into a highlighted field replaces the text with the digit. Otherwise the digit is
		// appended, with a '.' inserted once the integer part reaches the digit count of max.
		// Example with max 100 and 1 fraction digit: "1", "12", "123", then "123.4", which reaches
		// the length 5 and turns highlighted again, so the next digit starts over.
		scripts.append( "function NS_AddNum(i) {\n");
		scripts.append( "	if(NS_focusedId == null) { return null; }\n");
		scripts.append( "	var ns = eval(NS_focusedId);\n");
		scripts.append( "	var txt = document.getElementById('numspin_' + NS_focusedId + '_txt');\n");
		// The allowed integer width comes from the rounded max, so a max of 100 allows 3 integer
		// digits.
		scripts.append( "	var point_left_num = ns.getMax().toFixed(0).length;\n");
		scripts.append( "	var max_str_len = point_left_num + ns.numOfAfterPoint;\n");
		scripts.append( "	if(ns.numOfAfterPoint > 0) {\n");
		scripts.append( "		max_str_len += 1;\n");
		scripts.append( "	}\n");
		scripts.append( "	if(txt.style.backgroundColor == 'black') {\n");
		scripts.append( "		txt.innerHTML = i;\n");
		scripts.append( "		txt.style.borderRight= '2px solid black';\n");
		scripts.append( "		txt.style.backgroundColor = '';\n");
		scripts.append( "		txt.style.color = 'black';\n");
		scripts.append( "	} else {\n");
		scripts.append( "		if(txt.innerHTML.length == point_left_num) {\n");
		scripts.append( "			txt.innerHTML +=  '.';\n");
		scripts.append( "		}\n");
		scripts.append( "		txt.innerHTML += i;\n");
		scripts.append( "		if(txt.innerHTML.length == max_str_len) {\n");
		scripts.append( "			txt.style.backgroundColor = 'black';\n");
		scripts.append( "			txt.style.color = 'white';\n");
		scripts.append( "		}\n");
		scripts.append( "	}\n");
		scripts.append( "}\n");
		
		// Leaves the field empty but highlighted, so the next digit typed starts a new number.
		scripts.append( "function NS_Clear() {\n");
		scripts.append( "	if(NS_focusedId == null) { return null; }\n");
		scripts.append( "	var txt = document.getElementById('numspin_' + NS_focusedId + '_txt');\n");
		scripts.append( "	txt.innerHTML = '';\n");
		scripts.append( "	txt.style.borderRight= '2px solid black';\n");
		scripts.append( "	txt.style.backgroundColor = 'black';\n");
		scripts.append( "	txt.style.color = 'white';\n");
		scripts.append( "}\n");
		
		// Returns NaN while the field is empty, for example right after NS_Clear.
		scripts.append( "function NS_getEditingVal() {\n");
		scripts.append( "	if(NS_focusedId == null) { return null; }\n");
		scripts.append( "	var txt = document.getElementById('numspin_' + NS_focusedId + '_txt');\n");
		scripts.append( "	return parseFloat(txt.innerHTML);\n");
		scripts.append( "}\n");
		
		// If the character before the last one is '.', both are removed together, so "12.5"
		// becomes "12" and the point is never left dangling.
		scripts.append( "function NS_BackSpace() {\n");
		scripts.append( "	if(NS_focusedId == null) { return null; }\n");
		scripts.append( "	var txt_elem = document.getElementById('numspin_' + NS_focusedId + '_txt');\n");
		scripts.append( "	var oldTxt = txt_elem.innerHTML; \n");
		scripts.append( "	var oldTxt_len = oldTxt.length;\n");
		scripts.append( "	var newTxt = '';\n");
		scripts.append( "	if((oldTxt[oldTxt_len - 2] == '.')) {\n");
		scripts.append( "		newTxt = oldTxt.substr(0, oldTxt_len - 2);\n");
		scripts.append( "	} else {\n");
		scripts.append( "		newTxt = oldTxt.substr(0, oldTxt_len - 1);\n");
		scripts.append( "	}\n");
		scripts.append( "	txt_elem.innerHTML = newTxt;\n");
		scripts.append( "}\n");
		return scripts.toString();
	}

	/**
	 * Defines the client constructor on window, so the inline scripts can call new NumSpin(...)
	 * after this script has loaded.
	 */
	private String getScript_numspin() {
		StringBuilder  scripts = new StringBuilder();
		scripts.append( "window.NumSpin = function(id_, val_, max_, min_, interval_, type_, numOfAfterPoint_) {\n" );
		scripts.append( "	/** attribute **/\n");
		scripts.append( "	this.type = type_;\n" );
		scripts.append( "	this.id  = id_;\n" );
		scripts.append( "	this.max = max_;\n" );
		scripts.append( "	this.min = min_;\n" );
		scripts.append( "	this.val = val_;\n" );
		scripts.append( "	this.interval = interval_;\n" );
		scripts.append( "	this.numOfAfterPoint = numOfAfterPoint_;\n" );
		// Cached once, so the markup with this id must already exist when the constructor runs.
		scripts.append( "	this.numTxtElem = document.getElementById('numspin_' + this.id + '_txt');\n" );
		// These are strings evaluated later because setTimeout calls normalIncreaseButton without
		// this bound to the object. The code therefore reaches the object through its global name.
		scripts.append( "	var incNorFunc = 'if(!' + this.id + '.isDisableIncrease_tf()) { ' + this.id + '.enableIncrease(); }';\n" );
		scripts.append( "	var decNorFunc = 'if(!' + this.id + '.isDisableDecrease_tf()) { ' + this.id + '.enableDecrease(); }';\n" );
		
		scripts.append( "	/** public opreation **/\n" );
		// Clamps and redisplays the value, then gives the spinner the editing cursor.
		scripts.append( "	this.setValue = function(v) {\n" );
		scripts.append( "		this.setVal(parseFloat(v));\n" );
		scripts.append( "		this.sync_val2view();\n" );
		scripts.append( "		NS_ShowCursor(this.id);\n" );
		scripts.append( "	};\n" );
		// While this spinner is being edited, the typed text is committed first, so callers see
		// what is on screen rather than the last committed value.
		scripts.append( "	this.getValue = function() {\n" );
		scripts.append( "		if(NS_isFocus_tf(this.id)) {\n" );
		scripts.append( "			var str = this.numTxtElem.innerHTML;\n" );
		scripts.append( "			var num = parseFloat(str);\n" );
		scripts.append( "			if(!isNaN(num)) {\n" );
		scripts.append( "				this.setVal(num);\n" );
		scripts.append( "			}\n" );
		scripts.append( "		}\n" );
		scripts.append( "		return this.val\n" );
		scripts.append( "	};\n" );
		scripts.append( "	this.setInterval = function(v) {\n" );
		scripts.append( "		this.interval = parseFloat(v);\n" );
		scripts.append( "	};\n" );
		scripts.append( "	this.getInterval = function() {\n" );
		scripts.append( "		return this.interval;\n" );
		scripts.append( "	};\n" );
		// Lowering max also pulls the current value down to it and redisplays it; raising max
		// leaves the value alone.
		scripts.append( "	this.setMax = function(v) {\n" );
		scripts.append( "		this.max = parseFloat(v);\n" );
		scripts.append( "		if(this.val > this.max) {\n" );
		scripts.append( "			this.val = this.max;\n" );
		scripts.append( "			this.sync_val2view();\n" );
		scripts.append( "		}\n" );
		scripts.append( "	};\n" );
		scripts.append( "	this.getMax = function() {\n" );
		scripts.append( "		return this.max;\n" );
		scripts.append( "	};\n" );
		scripts.append( "	this.setMin = function(v) {\n" );
		scripts.append( "		this.min = parseFloat(v);\n" );
		scripts.append( "		if(this.val < this.min) {\n" );
		scripts.append( "			this.val = this.min;\n" );
		scripts.append( "			this.sync_val2view();\n" );
		scripts.append( "		}\n" );
		scripts.append( "	};\n" );
		scripts.append( "	this.getMin = function() {\n" );
		scripts.append( "		return this.min;\n" );
		scripts.append( "	};\n" );
		
		// 'inherit' lets the widget follow its parent's visibility instead of forcing it visible.
		scripts.append( "	this.show = function() {\n" );
		scripts.append( "		 var el = document.getElementById('numspin_' + this.id);\n" );
		scripts.append( "		 el.style.visibility = 'inherit';\n");
		scripts.append( "	};\n" );
		scripts.append( "	this.hide = function() {\n" );
		scripts.append( "		var el = document.getElementById('numspin_' + this.id);\n" );
		scripts.append( "		el.style.visibility = 'hidden';\n");
		// Hiding the focused spinner commits its edit and clears the focus, so digit input cannot
		// reach an invisible field.
		scripts.append( "		if(NS_focusedId == this.id) {\n" );
		scripts.append( "			NS_HideCursor()\n" );
		scripts.append( "		}\n" );
		scripts.append( "	};\n" );
		// Only the class name changes. The isDisable*_tf checks read that class back, which makes
		// the class the sole record of the disabled state.
		scripts.append( "	this.disableIncrease = function() {\n" );
		scripts.append( "		if(this.type == 'h') {\n" );
		scripts.append( "			document.getElementById('numspin_' + this.id + '_up').className = 'up_d';\n" );
		scripts.append( "		} else {\n" );
		scripts.append( "			document.getElementById('numspin_' + this.id + '_right').className = 'right_d';\n" );
		scripts.append( "		}\n" );
		scripts.append( "	};\n" );
		scripts.append( "	this.disableDecrease = function() {\n" );
		scripts.append( "		if(this.type == 'h') {\n" );
		scripts.append( "			document.getElementById('numspin_' + this.id + '_down').className = 'down_d';\n" );
		scripts.append( "		} else {\n" );	
		scripts.append( "			document.getElementById('numspin_' + this.id + '_left').className = 'left_d';\n" );
		scripts.append( "		}\n" );
		scripts.append( "	};\n" );
		// Also greys the text and switches the three field cells to their _d classes; isDisable
		// later reads the middle cell's class.
		scripts.append( "	this.disable = function() {\n" );
		scripts.append( "		this.disableIncrease();\n" );
		scripts.append( "		this.disableDecrease();\n" );
		scripts.append( "		this.numTxtElem.style.color = 'grey';\n" );
		scripts.append( "		document.getElementById('numspin_' + this.id + '_body1').className = 'center1_d';\n" );
		scripts.append( "		document.getElementById('numspin_' + this.id + '_body2').className = 'center2_d';\n" );
		scripts.append( "		document.getElementById('numspin_' + this.id + '_body3').className = 'center3_d';\n" );
		scripts.append( "		if(NS_focusedId == this.id) {\n" );
		scripts.append( "			NS_HideCursor()\n" );
		scripts.append( "		}\n" );
		scripts.append( "	};\n" );
		scripts.append( "	this.enableIncrease = function() {\n" );
		scripts.append( "		if(this.type == 'h') {\n" );
		scripts.append( "			document.getElementById('numspin_' + this.id + '_up').className = 'up_n';\n" );
		scripts.append( "		} else {\n" );
		scripts.append( "			document.getElementById('numspin_' + this.id + '_right').className = 'right_n';\n" );
		scripts.append( "		}\n" );
		scripts.append( "	};\n" );
		scripts.append( "	this.enableDecrease = function() {\n" );
		scripts.append( "		if(this.type == 'h') {\n" );
		scripts.append( "			document.getElementById('numspin_' + this.id + '_down').className = 'down_n';\n" );
		scripts.append( "		} else {\n" );
		scripts.append( "			document.getElementById('numspin_' + this.id + '_left').className = 'left_n';\n" );
		scripts.append( "		}\n" );
		scripts.append( "	};\n" );
		// Sets the buttons back to their normal classes unconditionally, so a button that is
		// pressed or disabled at that moment also becomes normal.
		scripts.append( "	this.enable = function() {\n" );
		scripts.append( "		this.numTxtElem.style.color = 'black';\n" );
		scripts.append( "		this.enableIncrease();\n" );
		scripts.append( "		this.enableDecrease();\n" );
		scripts.append( "		document.getElementById('numspin_' + this.id + '_body1').className = 'center1_n';\n" );
		scripts.append( "		document.getElementById('numspin_' + this.id + '_body2').className = 'center2_n';\n" );
		scripts.append( "		document.getElementById('numspin_' + this.id + '_body3').className = 'center3_n';\n" );
		scripts.append( "	};\n" );
		scripts.append( "	this.isDisableDecrease = function() {\n" );
		scripts.append( "		if(this.isDisableDecrease_tf()) { return 'y'; } else { return 'n' };\n" );
		scripts.append( "	};\n" );
		scripts.append( "	this.isDisableIncrease = function() {\n" );
		scripts.append( "		if(this.isDisableIncrease_tf()) { return 'y'; } else { return 'n' };\n" );
		scripts.append( "	};\n" );
		// A pressed class such as 'left_p' is not a disabled class, so a button still showing its
		// pressed image counts as enabled.
		scripts.append( "	this.isDisableDecrease_tf = function() {\n" );
		scripts.append( "  		var classname = null;\n" );
		scripts.append( "		if(this.type == 'h') {\n" );
		scripts.append( "			classname = document.getElementById('numspin_' + this.id + '_down').className;\n" );
		scripts.append( "		} else {\n" );
		scripts.append( "			classname = document.getElementById('numspin_' + this.id + '_left').className;\n" );
		scripts.append( "		}\n" );
		scripts.append( "		if((classname == 'down_d')||(classname == 'left_d')) { return true; } else { return false; }\n" );
		scripts.append( "	};\n" );
		scripts.append( "	this.isDisableIncrease_tf = function()	{\n" );
		scripts.append( "  		var classname = null;\n" );
		scripts.append( "		if(this.type == 'h') {\n" );
		scripts.append( "			classname = document.getElementById('numspin_' + this.id + '_up').className;\n" );
		scripts.append( "		} else {\n" );
		scripts.append( "			classname = document.getElementById('numspin_' + this.id + '_right').className;\n" );
		scripts.append( "		}\n" );
		scripts.append( "		if((classname == 'up_d')||(classname == 'right_d')) { return true; } else { return false; }\n" );
		scripts.append( "	};\n" );
		// The disabled state is taken from the middle field cell alone; NS_ShowCursor uses it to
		// refuse focus.
		scripts.append( "	this.isDisable = function()	{\n" );
		scripts.append( "  		var classname = document.getElementById('numspin_' + this.id + '_body2').className;\n" );
		scripts.append( "  		if(classname == 'center2_d') { return true; } else { return false; }\n" );
		scripts.append( "	};\n" );
		
		// Redisplays at once, so changing from 2 to 0 digits turns "2.50" into "3" (toFixed
		// rounds).
		scripts.append( "	this.setNumOfAfterPoint = function(n) {\n" );
		scripts.append( "		this.numOfAfterPoint = parseFloat(n);\n" );
		scripts.append( "		this.sync_val2view();\n" );
		scripts.append( "	};\n" );
		
		scripts.append( "	/** private operation**/\n" );
		// Formats with toFixed; for example, val 2.5 with 2 digits shows "2.50".
		scripts.append( "	this.sync_val2view = function() {\n" );
		scripts.append( "		var v1 = this.val;\n" );
		scripts.append( "		var v2 = v1.toFixed(this.numOfAfterPoint);\n" );
		scripts.append( "		this.numTxtElem.innerHTML = v2;\n" );
		scripts.append( "	};\n" );
		// Text that does not parse, such as the empty field after NS_Clear, falls back to min
		// before clamping.
		scripts.append( "	this.sync_view2val = function() {\n" );
		scripts.append( "		var v = parseFloat(this.numTxtElem.innerHTML);\n" );
		scripts.append( "        if(isNaN(v)) { v = this.min; }\n" );
		scripts.append( "		this.setVal(v);\n" );
		scripts.append( "	};\n" );
		// Clamps into [min, max]. With min 0 and max 10: -3 becomes 0, 12 becomes 10 and 4.5 stays
		// 4.5. A NaN argument fails both comparisons and is stored as is.
		scripts.append( "	this.setVal = function(v) {\n" );
		scripts.append( "		var newV = parseFloat(v);\n" );
		scripts.append( "		if(newV < this.min) {\n" );
		scripts.append( "			this.val = this.min;\n" );
		scripts.append( "		} else if(newV > this.max) {\n" );
		scripts.append( "			this.val = this.max;\n" );
		scripts.append( "		} else {\n" );
		scripts.append( "			this.val = newV;\n" );
		scripts.append( "		}\n" );
		scripts.append( "	};\n" );
		scripts.append( "	this.pressIncreaseButton = function() {\n" );
		scripts.append( "		if(this.type == 'h') {\n" );
		scripts.append( "			document.getElementById('numspin_' + this.id + '_up').className = 'up_p';\n" );
		scripts.append( "		} else {\n" );
		scripts.append( "			document.getElementById('numspin_' + this.id + '_right').className = 'right_p';\n" );
		scripts.append( "		}\n" );
		scripts.append( "	};\n" );
		scripts.append( "	this.pressDecreaseButton = function() {\n" );
		scripts.append( "		if(this.type == 'h') {\n" );	
		scripts.append( "			document.getElementById('numspin_' + this.id + '_down').className = 'down_p';\n" );
		scripts.append( "		} else {\n" );
		scripts.append( "			document.getElementById('numspin_' + this.id + '_left').className = 'left_p';\n" );
		scripts.append( "		}\n" );
		scripts.append( "	};\n" );
		// Returns the button to its normal image unless something disabled it while the pressed
		// image was showing.
		scripts.append( "	this.normalIncreaseButton = function() {\n" );
		scripts.append( "		eval(incNorFunc);\n" );
		scripts.append( "	};\n" );
		scripts.append( "	this.normalDecreaseButton = function() {\n" );
		scripts.append( "		eval(decNorFunc);\n" );
		scripts.append( "	};\n" );
		// There is one timer per direction, so presses on one button do not cancel the other
		// button's image reset.
		scripts.append( "	this.incTimer = null; \n" );
		scripts.append( "	this.decTimer = null; \n" );
		// Commits any typed text first, then steps by interval and wraps to the opposite bound
		// instead of clamping. With min 0, max 10, interval 3 and val 9, the result 12 exceeds max
		// and becomes 0.
		scripts.append( "	this.pressIncrease = function() {\n" );
		scripts.append( "		this.sync_view2val();\n" );
		scripts.append( "		var v = this.val + this.interval;\n" );
		scripts.append( "		if(v < this.min) {\n" );
		scripts.append( "			v = this.max;\n" );
		scripts.append( "		} else if(v > this.max) {\n" );
		scripts.append( "			v = this.min\n" );
		scripts.append( "		}\n" );
		scripts.append( "		this.val = v;\n" );
		scripts.append( "		this.sync_val2view();\n" );
		scripts.append( "		this.pressIncreaseButton();\n" );
		// The pressed image is held for 500 ms after the last press, restarting the timer each
		// time, and then reset to normal unless the button has been disabled meanwhile.
		scripts.append( "		clearTimeout(this.incTimer); \n" );
		scripts.append( "		this.incTimer = setTimeout(this.normalIncreaseButton, 500);\n" );
		scripts.append( "	};\n" );
		// The mirror of pressIncrease: with min 0, max 10, interval 3 and val 1, the result -2
		// falls below min and wraps to 10.
		scripts.append( "	this.pressDecrease = function() {\n" );
		scripts.append( "		this.sync_view2val();\n" );
		scripts.append( "		var v = this.val - this.interval;\n" );
		scripts.append( "		if(v < this.min) {\n" );
		scripts.append( "			v = this.max;\n" );
		scripts.append( "		} else if(v > this.max) {\n" );
		scripts.append( "			v = this.min\n" );
		scripts.append( "		}\n" );
		scripts.append( "		this.val = v;\n" );
		scripts.append( "		this.sync_val2view();\n" );
		scripts.append( "		this.pressDecreaseButton();\n" );
		scripts.append( "		clearTimeout(this.decTimer); \n" );
		scripts.append( "		this.decTimer = setTimeout(this.normalDecreaseButton, 500);\n" );
		scripts.append( "	};\n" );
		scripts.append( "}\n" );
		return scripts.toString();
	}
	
	public String getId() {
		return id;
	}

	public void setId( String id ) {
		this.id = id;
	}

	public String getXpos() {
		return xpos;
	}

	public void setXpos( String xpos ) {
		this.xpos = xpos;
	}

	public String getYpos() {
		return ypos;
	}

	public void setYpos( String ypos ) {
		this.ypos = ypos;
	}

	public String getType() {
		return type;
	}

	/**
	 * "w" gives the horizontal layout; any other value, including null, gives the vertical one.
	 */
	public void setType( String type ) {
		this.type = type;
	}

	
	public String getMax() {
		return max;
	}

	public void setMax( String max ) {
		this.max = max;
	}

	public String getMin() {
		return min;
	}

	public void setMin( String min ) {
		this.min = min;
	}	
	
	public String getValue() {
		return value;
	}

	/**
	 * The value is parsed as a float when rendering, so it must be a numeric string.
	 */
	public void setValue( String value ) {
		this.value = value;
	}
	
	public String getDeState() {
		return deState;
	}

	public void setDeState( String deState ) {
		this.deState = deState;
	}
	
	public String getInState() {
		return inState;
	}

	public void setInState( String inState ) {
		this.inState = inState;
	}
	
	public String getOnclickDecrease() {
		return onclickDecrease;
	}

	public void setOnclickDecrease( String onclickDecrease ) {
		this.onclickDecrease = onclickDecrease;
	}
	
	public String getOnclickIncrease() {
		return onclickIncrease;
	}

	public void setOnclickIncrease( String onclickIncrease ) {
		this.onclickIncrease = onclickIncrease;
	}
	
	public String getInterval() {
		return interval;
	}

	/**
	 * The interval is emitted unquoted into the script, so "0.5" works but a non-numeric string
	 * breaks the generated code.
	 */
	public void setInterval( String interval ) {
		this.interval = interval;
	}
	
	public String getInputErrorFunc() {
		return inputErrorFunc;
	}

	public void setInputErrorFunc( String inputErrorFunc ) {
		this.inputErrorFunc = inputErrorFunc;
	}
	
	public String getOnclickBody() {
		return onclickBody;
	}

	public void setOnclickBody( String onclickBody ) {
		this.onclickBody = onclickBody;
	}

	@Override
	public ThemeManager getThemeManager() {
		return themeManager;
	}

	/**
	 * Sets both this class's field, which loadTheme reads, and the inherited one. It must be
	 * called before getBody or getCss.
	 */
	@Override
	public void setThemeManager( ThemeManager themeManager ) {
		this.themeManager = themeManager;
		super.themeManager = themeManager;
	}

	public String getOndisableIncrease() {
		return ondisableIncrease;
	}

	public void setOndisableIncrease( String ondisableIncrease ) {
		this.ondisableIncrease = ondisableIncrease;
	}

	public String getOndisableDecrease() {
		return ondisableDecrease;
	}

	public void setOndisableDecrease( String ondisableDecrease ) {
		this.ondisableDecrease = ondisableDecrease;
	}

	public Integer getNumOfAfterPoint() {
		return numOfAfterPoint;
	}

	/**
	 * A null value would fail when unboxed by the digit-count test in getBody.
	 */
	public void setNumOfAfterPoint( Integer numOfAfterPoint ) {
		this.numOfAfterPoint = numOfAfterPoint;
	}
}
