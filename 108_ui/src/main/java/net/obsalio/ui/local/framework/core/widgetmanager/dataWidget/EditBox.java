/*
 * Renders a themed single-line text or password box as HTML, a stylesheet, and a shared JavaScript
 * runtime for editing boxes on the page. getBody writes a per-box script that creates a global
 * client object named by the widget id. It then writes a three-cell table: the side cells show
 * theme images, and the middle cell holds the input, sized to the given width minus the two side
 * widths. getCss emits rules for both the normal class Editbox and the disabled class Editbox_d,
 * and getScript emits the EB_ functions and the EditBox client type, which share two global id
 * variables. setThemeManager must be called before any of the three, and on the client the table's
 * class alone records whether a box is disabled.
 */
package net.obsalio.ui.local.framework.core.widgetmanager.dataWidget;

import net.obsalio.ui.local.framework.core.widgetmanager.AbstractWidget;
import net.obsalio.ui.local.framework.core.widgetmanager.WidgetContext;
import net.obsalio.ui.local.framework.core.widgetmanager.util.ThemeManager;

/**
 * Fields are Strings written into HTML and JavaScript as given, except that getBody parses width
 * as an integer and may rewrite width and type.
 */
public class EditBox extends AbstractWidget {
	
	/**
	 * Hides the inherited themeManager, and setThemeManager fills both. getBody and getCss use it
	 * without a check, so calling them before it is set throws NullPointerException.
	 */
	private ThemeManager themeManager;
	
	/**
	 * Becomes a global JavaScript variable name, the target of eval calls, and the prefix of the
	 * element ids id_, id_text and id_blurArea, so it must be a valid JavaScript identifier.
	 */
	private String id;			//id
	/**
	 * Written into the table's inline style as left:<xpos>px, and ypos as top:<ypos>px, so both
	 * are expected as bare numbers.
	 */
	private String xpos;		//데이터영역의 X 좌표
	private String ypos;		//데이터영역의 Y 좌표
	/**
	 * Total box width in pixels, parsed with Integer.parseInt in getBody. Empty or null means 297
	 * there, and a non-numeric value throws NumberFormatException.
	 */
	private String width;		//Width
	private String max;			//max
	/**
	 * Initial text; getBody escapes its double quotes one way for the script string and another
	 * way for the HTML attribute.
	 */
	private String defaultValue;//default
	/**
	 * JavaScript statements inserted verbatim as the body of the client object's callback, which
	 * onclick runs while the box is enabled.
	 */
	private String onmousedown;	//onmousedown
	/**
	 * Empty, null or text gives a text input; getBody rewrites any other value to password.
	 */
	private String type;		//type
	/**
	 * Only the exact value disable selects the disabled theme widths and the Editbox_d class; any
	 * other value, null included, renders the normal look.
	 */
	private String state;
	/**
	 * Statements inserted verbatim as the body of callbackDisable, which onclick runs while the
	 * box is disabled before blurring the input.
	 */
	private String ondisable;
	
	/**
	 * 생성자
	 */
	public EditBox(WidgetContext widgetContext) {
		// Every string starts empty rather than null, so getBody can append and call replace on
		// them without null checks; state starts as normal.
		super(widgetContext);
		xpos = "";
		ypos = "";
		id = "";
		width = "";
		max = "";
		defaultValue = "";
		onmousedown = "";
		type = "";
		state = "normal";
		ondisable = "";
	}

	/**
	 * getBody
	 */
	@Override
	protected String getBody() {

		int sideW = 0;
		int centerW = 0;
		// These stay empty unless the theme width ends in a px or pt unit. An empty string makes
		// Integer.parseInt throw NumberFormatException, so every side width in the theme needs one
		// of the two units.
		String LeftW = "";
		String RightW = "";
		
		// ThemeManager 에서  width 얻어오기
		if(this.getState() != null && this.getState().equals("disable")) {
			
			// 이미지 width 값에 px 또는 pt 단위가 붙어 있으면 단위를 제외하고 계산
			if(themeManager.getMessage("EditBox.D.L.W").contains("px")) {
				// Cuts at the last px: for 12px, lastIndexOf gives 2 and substring(0, 2) gives 12.
				LeftW = themeManager.getMessage("EditBox.D.L.W").substring(0, themeManager.getMessage("EditBox.D.L.W").lastIndexOf("px"));
			} else if(themeManager.getMessage("EditBox.D.L.W").contains("pt")) {
				LeftW = themeManager.getMessage("EditBox.D.L.W").substring(0, themeManager.getMessage("EditBox.D.L.W").lastIndexOf("pt"));
			}
			
			if(themeManager.getMessage("EditBox.D.R.W").contains("px")) {
				RightW = themeManager.getMessage("EditBox.D.R.W").substring( 0, themeManager.getMessage("EditBox.D.R.W").lastIndexOf("px"));
			} else if(themeManager.getMessage("EditBox.D.R.W").contains("pt")) {
				RightW = themeManager.getMessage("EditBox.D.R.W").substring( 0, themeManager.getMessage("EditBox.D.R.W").lastIndexOf("pt"));
			}
			
			// The D keys are read only in the disable state. Example: left 20px and right 20px
			// give sideW 40.
			sideW = Integer.parseInt(LeftW) + Integer.parseInt(RightW);
		} else {
			
			// 이미지 width 값에 px 또는 pt 단위가 붙어 있으면 단위를 제외하고 계산
			if(themeManager.getMessage("EditBox.N.L.W").contains("px")) {
				LeftW = themeManager.getMessage("EditBox.N.L.W").substring(0, themeManager.getMessage("EditBox.N.L.W").lastIndexOf("px"));
			} else if(themeManager.getMessage("EditBox.N.L.W").contains("pt")) {
				LeftW = themeManager.getMessage("EditBox.N.L.W").substring(0, themeManager.getMessage("EditBox.N.L.W").lastIndexOf("pt"));
			}
			
			if(themeManager.getMessage("EditBox.N.R.W").contains("px")) {
				RightW = themeManager.getMessage("EditBox.N.R.W").substring(0, themeManager.getMessage("EditBox.N.R.W").lastIndexOf("px"));
			} else if(themeManager.getMessage("EditBox.N.R.W").contains("pt")) {
				RightW = themeManager.getMessage("EditBox.N.R.W").substring(0, themeManager.getMessage("EditBox.N.R.W").lastIndexOf("pt"));
			}
			
			sideW = Integer.parseInt(LeftW) + Integer.parseInt(RightW);
		}
		
		// The field itself is changed, so the table width attribute below and later getWidth calls
		// also see 297.
		if(this.getWidth() == null || this.getWidth().length() == 0) {
			this.width = "297";
		}
		
		// Middle cell width: with width 297 and sides of 20px each, centerW is 297 - 40 = 257. A
		// width smaller than sideW gives a negative number, which is written as is.
		centerW = Integer.parseInt(this.getWidth()) - sideW;
		
		StringBuilder contents = new StringBuilder();

		// The field is rewritten so that the script and the input's type attribute both get text
		// or password. A value such as pw becomes password.
		if(getType() == null || getType().length() == 0 || getType().equals("text")) {
			this.type = "text";
		} else {
			this.type = "password";
		}
		
		// This script is written before the elements it refers to, which is why the client object
		// looks up its input and blur area lazily instead of in its constructor.
		contents.append("<script>\n");
		// Assigns the global client object named by the id. The default value sits inside a
		// double-quoted JavaScript string, so each double quote becomes a backslash-escaped quote.
		contents.append("\t").append(getId()).append(" = new EditBox('").append(getId()).append("',\"")
			.append(getDefaultValue().replace("\"", "\\\"")).append("\",'").append(getType()).append("');\n");
		// Empty onmousedown text still gives a function, so onclick's test for a callback always
		// finds one on objects built here.
		contents.append("\t").append(getId()).append(".callback = function () { ").append(getOnmousedown()).append("  };\n");
		contents.append("\t").append(getId()).append(".callbackDisable = function () { ").append(getOndisable()).append(" };\n");
		contents.append("</script>\n");
		
		// Hidden element that the client blur method focuses in order to take focus away from the
		// input.
		contents.append( "<input type='hidden' id='").append(getId()).append("_blurArea'>");
		// The client show, hide, disable, enable and isDisabled methods all find the table by the
		// id plus an underscore, and isDisabled reads only its class.
		contents.append("<table id='").append(getId()).append("_' class='Editbox");
		// With Editbox_d here, the client reports isDisabled() as y from the start, and every edit
		// method ignores input until enable is called.
		if(getState() != null && getState().equals("disable")) {
			contents.append("_d");
		}
		contents.append("'\n");
		// Height comes straight from the theme key EditBox.H, with whatever unit the theme gives.
		contents.append("\t\twidth='").append(getWidth()).append("' height='").append(themeManager.getMessage("EditBox.H")).append("'\n");
		// With a fixed table layout, column widths follow the width attributes and CSS rules
		// rather than the cell contents.
		contents.append("\t\tstyle='position:absolute;top:").append(getYpos()).append("px; left:").append(getXpos()).append("px;table-layout:fixed;'\n");
		contents.append("\t\tcellspacing='0' cellpadding='0'>\n");
		contents.append("\t<tr>\n");
		// The side cells carry no width attribute; their widths and images come from the .left and
		// .right rules in getCss.
		contents.append("\t\t<td class='left'></td>\n");
		// The side rules use the same theme widths that were subtracted to get centerW, so the
		// three cells add up to the table width.
		contents.append("\t \t<td class='center' width='").append(centerW).append("'>\n");
		// The input id is the widget id plus "_text". EB_ShowCursorObj recovers the widget id by
		// splitting on "_" and taking the first part, so the widget id must not contain "_".
		// Double quotes in the value become &#34; because the attribute is double-quoted.
		contents.append("\t \t\t<input  id='").append(getId()).append("_text' type='").append(getType())
			.append("' class='text' value=\"").append(getDefaultValue().replace("\"", "&#34;")).append("\" style='width:")
			.append(centerW).append("px; height:35px;'").append(" noEmbedKbd='true'").append(" onfocus='EB_ShowCursorObj(this)'")
			.append(" onblur='EB_HideCursor()'").append(" onclick='").append(getId()).append(".onclick()'>\n");
		contents.append("\t \t</td>\n");
		contents.append("\t \t<td class='right'></td>\n");
		contents.append("\t </tr>\n");
		contents.append("</table>\n");
		
		return contents.toString();
	}
	
	/**
	 * getCss
	 */
	@Override
	protected String getCss() {
		// Both rule sets are always written, so the client can switch a box between normal and
		// disabled by changing only the table class.
		StringBuilder style = new StringBuilder();
		
		// This rule has no class prefix, so it applies to every td on the page, not only to edit
		// boxes.
		style.append("td { overflow: hidden; text-overflow: ellipsis; }\n");
		style.append(".Editbox .left {" + "\n");
		style.append("" + "\n");
		// The theme width is written with its unit, which is the same string getBody parses, so
		// this cell matches the width subtracted there.
		style.append("\twidth: ").append(themeManager.getMessage("EditBox.N.L.W")).append(";\n");
		style.append("\tbackground-image: url('").append(themeManager.getMessage("EditBox.N.L")).append("');\n");
		style.append("\tbackground-repeat: no-repeat;" + "\n");
		style.append("" + "\n");
		style.append("}" + "\n");
		style.append("" + "\n");
		style.append(".Editbox .center {" + "\n");
		style.append("" + "\n");
		style.append("\tbackground-image: url('").append(themeManager.getMessage("EditBox.N.C")).append("');\n");
		style.append("\tbackground-repeat: repeat-x;\n");
		style.append("\t}" + "\n");
		style.append("" + "\n");
		style.append(".Editbox .right {" + "\n");
		style.append("" + "\n");
		style.append("\twidth: ").append(themeManager.getMessage("EditBox.N.R.W")).append(";\n");
		style.append("\tbackground-image: url('").append(themeManager.getMessage("EditBox.N.R")).append("');\n");
		style.append("\tbackground-repeat: no-repeat; background-position:right;\n");
		style.append("" + "\n");
		style.append("}\n");
		style.append(".Editbox .text {\n");
		style.append("\tbackground-color: ").append(themeManager.getMessage("EditBox.N.BKC")).append(";\n");
		style.append("\tborder-width: 0px;" + "\n");
		style.append("\toverflow: hidden;" + "\n");
		style.append("\ttext-overflow: ellipsis;" + "\n");
		style.append("\tcolor: ").append(themeManager.getMessage("EditBox.N.FC")).append(";\n");
		// A px unit is appended here, so the theme font size must be a bare number.
		style.append("\tfont-size: ").append(themeManager.getMessage("EditBox.N.FS")).append("px;\n");
		style.append("\tpadding-left:17px;" + "\n");
		style.append("\tpadding-right:17px;" + "\n");
		style.append("\ttext-align: left;" + "\n");
		style.append("\tfont-weight: normal;" + "\n");
		style.append("\t}" + "\n");
		style.append("" + "\n");
		// The disabled rules mirror the normal ones, using the D keys that getBody reads when
		// state is disable.
		style.append(".Editbox_d .left {" + "\n");
		style.append("" + "\n");
		style.append("\twidth: ").append(themeManager.getMessage("EditBox.D.L.W")).append(";\n");
		style.append("\tbackground-image: url('").append(themeManager.getMessage("EditBox.D.L")).append("');\n");
		style.append("\tbackground-repeat: no-repeat;" + "\n");
		style.append("" + "\n");
		style.append("}" + "\n");
		style.append("" + "\n");
		style.append(".Editbox_d .center {" + "\n");
		style.append("" + "\n");
		style.append("\tbackground-image: url('").append(themeManager.getMessage("EditBox.D.C")).append("');\n");
		style.append("\tbackground-repeat: repeat-x;\n");
		style.append("\t}" + "\n");
		style.append("" + "\n");
		style.append(".Editbox_d .right {" + "\n");
		style.append("" + "\n");
		style.append("\twidth: ").append(themeManager.getMessage("EditBox.D.R.W")).append(";\n");
		style.append("\tbackground-image: url('").append(themeManager.getMessage("EditBox.D.R")).append("');\n");
		style.append("\tbackground-repeat: no-repeat; background-position:right;\n");
		style.append("" + "\n");
		style.append("}" + "\n");
		style.append(".Editbox_d .text {" + "\n");
		style.append("" + "\n");
		style.append("\tbackground-color: ").append(themeManager.getMessage("EditBox.D.BKC")).append(";\n");
		style.append("\tborder-width: 0px;" + "\n");
		style.append("\toverflow: hidden;" + "\n");
		style.append("\ttext-overflow: ellipsis;" + "\n");
		style.append("\tcolor: ").append(themeManager.getMessage("EditBox.D.FC")).append(";\n");
		style.append("\tfont-size: ").append(themeManager.getMessage("EditBox.D.FS")).append("px;\n");
		style.append("\tpadding-left:17px;" + "\n");
		style.append("\tpadding-right:17px;" + "\n");
		style.append("\ttext-align: left;" + "\n");
		style.append("\tfont-weight: normal;" + "\n");
		style.append("}" + "\n");
		style.append("" + "\n");
										
		return style.toString();
	}

	/**
	 * getScript
	 */
	@Override
	protected String getScript() {
		// The runtime reads no field, so its text is identical for every instance. Its page-wide
		// state lives in the two globals below.
		StringBuilder script = new StringBuilder();
		
		// Id of the box whose input holds the edit cursor, or null; EB_HideCursor clears it.
		script.append(" var EB_curEditableObjId = null; ").append("\n ");
		// Id of the last box to go through EB_HideCursor. EB_AddChar through EB_Space act on this
		// box, and EB_ShowCursor decides from it whether to restore the stored index or jump to
		// the end.
		script.append(" var EB_preEditableObjId = null; ").append("\n ");
		
		// Returns the strings y or n, the same convention the client isDisabled method uses.
		script.append(" function EB_isFocus(id){ ").append("\n ");
		script.append(" \tif(eval(id+\".hasfocus()\")) return 'y'; ").append("\n ");
		script.append(" \treturn 'n'; ").append("\n ");
		script.append("\t} ").append("\n");
		
		// Runs as each input's onfocus handler. If this box was the last one blurred, the caret
		// returns to its stored index; otherwise it goes to the end of the text, so for abc it
		// lands at 3.
		script.append(" function EB_ShowCursorObj(obj) ").append("\n ");
		script.append(" { ").append("\n ");
		script.append(" \tvar id = obj.id.split(\"_\")[0]; ").append("\n ");
		// Returns at once if the client object already counts as focused, so the stored caret
		// position is not reset.
		script.append(" \tif(eval(id+\".hasfocus()\")) { return; } ").append("\n ");
		// A disabled box gives up the focus it just received.
		script.append(" \tif(eval(id+\".isDisabled()\")=='y') { document.getElementById(id+'_text').blur(); return; } ").append("\n ");
		script.append(" \tEB_curEditableObjId = id; ").append("\n ");
		script.append(" \tdocument.getElementById(EB_curEditableObjId+'_text').focus(); ").append("\n ");
		script.append(" \teval(EB_curEditableObjId+\".setfocus(true)\"); ").append("\n ");
		script.append(" \tif(EB_preEditableObjId == id) { ").append("\n ");
		// getCursorIdx reads the stored index and setCursorIdx applies it to the element's
		// selection, so the caret lands where the last edit left it.
		script.append(" \t\tvar CaretPos = eval(id+\".getCursorIdx();\");; ").append("\n ");
		script.append(" \t\teval(id+\".setCursorIdx(\"+CaretPos+\");\"); ").append("\n ");
		script.append(" \t} else { ").append("\n ");
		script.append(" \t\tvar textLen = document.getElementById(id+'_text').value.length; ").append("\n ");
		script.append(" \t\teval(id+\".setCursorIdx(\"+textLen+\");\"); ").append("\n ");
		script.append(" \t} ").append("\n ");
		script.append(" } ").append("\n ");
		
		// Same steps as EB_ShowCursorObj, but it takes the widget id directly. The EB_ edit
		// functions call it after changing the text, so the caret follows the new stored index.
		script.append(" function EB_ShowCursor(id) ").append("\n ");
		script.append(" { ").append("\n ");
		script.append(" \tif(eval(id+\".hasfocus()\")) { return; } ").append("\n ");
		script.append(" \tif(eval(id+\".isDisabled()\")=='y') { document.getElementById(id+'_text').blur(); return; } ").append("\n ");
		script.append(" \tEB_curEditableObjId = id; ").append("\n ");
		script.append(" \tdocument.getElementById(EB_curEditableObjId+'_text').focus(); ").append("\n ");
		script.append(" \teval(EB_curEditableObjId+\".setfocus(true)\"); ").append("\n ");
		script.append(" \tif(EB_preEditableObjId == id) { ").append("\n ");
		script.append(" \t\tvar CaretPos = eval(id+\".getCursorIdx();\");; ").append("\n ");
		script.append(" \t\teval(id+\".setCursorIdx(\"+CaretPos+\");\"); ").append("\n ");
		script.append(" \t} else { ").append("\n ");
		script.append(" \t\tvar textLen = document.getElementById(id+'_text').value.length; ").append("\n ");
		script.append(" \t\teval(id+\".setCursorIdx(\"+textLen+\");\"); ").append("\n ");
		script.append(" \t} ").append("\n ");
		script.append(" } ").append("\n ");

		// Runs as each input's onblur handler, and from the client hide and disable methods.
		script.append(" function EB_HideCursor() ").append("\n ");
		script.append(" { ").append("\n ");
		script.append(" \tif(EB_curEditableObjId==null) return; ").append("\n ");
		script.append(" ").append("\n ");
		// Clears the client focus flag, so the next EB_ShowCursor or EB_ShowCursorObj call does
		// its full work.
		script.append(" \teval(EB_curEditableObjId+\".setfocus(false)\"); ").append("\n ");
		// Builds and evaluates a call such as box1.setText(box1.getText()), writing the input's
		// current value back to itself; setText skips disabled boxes.
		script.append(" \teval(EB_curEditableObjId+\".setText(\"+EB_curEditableObjId+\".getText())\"); ").append("\n ");
		script.append(" \tdocument.getElementById(EB_curEditableObjId+'_text').blur(); ").append("\n ");
		// pre is copied before cur is cleared, so after focus leaves the input the edit functions
		// below still know which box to change.
		script.append(" \tEB_preEditableObjId = EB_curEditableObjId; ").append("\n ");
		script.append(" \tEB_curEditableObjId = null; ").append("\n ");
		script.append(" } ").append("\n ");

		// With text ac and stored index 1, adding b gives abc with index 2. EB_ShowCursor then
		// finds this box as pre and puts the caret at 2.
		script.append(" function EB_AddChar(ch) ").append("\n ");
		script.append(" { ").append("\n ");
		script.append(" \tif(EB_preEditableObjId==null) return; ").append("\n ");
		// The character is passed as a value to the widget object found by eval of its id.
		script.append(" \teval(EB_preEditableObjId).addChar(ch); ").append("\n ");
		script.append(" \tEB_curEditableObjId = EB_preEditableObjId; ").append("\n ");
		script.append(" \tEB_ShowCursor(EB_curEditableObjId); ").append("\n ");
		script.append(" } ").append("\n ");

		// The text and the stored index are reset, so EB_ShowCursor puts the caret at position 0.
		script.append(" function EB_Clear() ").append("\n ");
		script.append(" { ").append("\n ");
		script.append(" \tif(EB_preEditableObjId==null) return; ").append("\n ");
		script.append(" \teval(EB_preEditableObjId+\".clear()\"); ").append("\n ");
		script.append(" \tEB_curEditableObjId = EB_preEditableObjId; ").append("\n ");
		script.append(" \tEB_ShowCursor(EB_curEditableObjId); ").append("\n ");
		script.append(" } ").append("\n ");

		// Moves the stored index left by one without going below 0: index 3 becomes 2, and index 0
		// stays 0.
		script.append(" function EB_CursorToLeft() ").append("\n ");
		script.append(" { ").append("\n ");
		script.append(" \tif(EB_preEditableObjId==null) return; ").append("\n ");
		script.append(" \tvar _cursorIdx = eval(EB_preEditableObjId+\".getCursorIdx()\"); ").append("\n ");
		script.append(" \tif(_cursorIdx == 0) { ").append("\n ");
		script.append(" \t\teval(EB_preEditableObjId+\".setCursorIdx(\"+_cursorIdx+\")\"); ").append("\n ");
		script.append(" \t} ").append("\n ");
		script.append(" \telse { ").append("\n ");
		script.append(" \t\t_cursorIdx -= 1; ").append("\n ");
		script.append(" \t\teval(EB_preEditableObjId+\".setCursorIdx(\"+_cursorIdx+\")\"); ").append("\n ");
		script.append(" \t} ").append("\n ");
		script.append(" \tEB_curEditableObjId = EB_preEditableObjId; ").append("\n ");
		script.append(" \tEB_ShowCursor(EB_curEditableObjId); ").append("\n ");
		script.append(" } ").append("\n ");

		// Moves the stored index right by one, up to the text length. With abc, index 1 becomes 2,
		// index 3 stays 3, and index 0 becomes 1.
		script.append(" function EB_CursorToRight() ").append("\n ");
		script.append(" { ").append("\n ");
		script.append(" \tif(EB_preEditableObjId==null) return; ").append("\n ");
		script.append(" \tvar elem = document.getElementById(EB_preEditableObjId+'_text'); ").append("\n ");
		script.append(" \tvar _cursorIdx = eval(EB_preEditableObjId+\".getCursorIdx()\"); ").append("\n ");
		script.append(" \tif(_cursorIdx == 0){ ").append("\n ");
		script.append(" \t\teval(EB_preEditableObjId+\".setCursorIdx(1)\"); ").append("\n ");
		script.append(" \t\t++_cursorIdx; ").append("\n ");
		script.append(" \t\teval(EB_preEditableObjId+\".changeCursorIdx(\"+_cursorIdx+\")\"); ").append("\n ");
		script.append(" \t} else if(_cursorIdx == elem.value.length) { ").append("\n ");
		script.append(" \t\teval(EB_preEditableObjId+\".setCursorIdx(\"+_cursorIdx+\")\"); ").append("\n ");
		script.append(" \t} else { ").append("\n ");
		script.append(" \t\t_cursorIdx += 1; ").append("\n ");
		script.append(" \t\teval(EB_preEditableObjId+\".setCursorIdx(\"+_cursorIdx+\")\"); ").append("\n ");
		script.append(" \t} ").append("\n ");
		script.append(" \tEB_curEditableObjId = EB_preEditableObjId; ").append("\n ");
		script.append(" \tEB_ShowCursor(EB_curEditableObjId); ").append("\n ");
		script.append(" } ").append("\n ");

		// backSpace removes the character before the index and moves the index back one.
		script.append(" function EB_BackSpace() ").append("\n ");
		script.append(" { ").append("\n ");
		script.append(" \tif(EB_preEditableObjId==null) return; ").append("\n ");
		script.append(" \teval(EB_preEditableObjId+\".backSpace()\"); ").append("\n ");
		script.append(" \tEB_curEditableObjId = EB_preEditableObjId; ").append("\n ");
		script.append(" \tEB_ShowCursor(EB_curEditableObjId); ").append("\n ");
		script.append(" } ").append("\n ");

		// delChar removes the character at the index and leaves the index where it is.
		script.append(" function EB_Delete() ").append("\n ");
		script.append(" { ").append("\n ");
		script.append(" \tif(EB_preEditableObjId==null) return; ").append("\n ");
		script.append(" \teval(EB_preEditableObjId+\".delChar()\"); ").append("\n ");
		script.append(" \tEB_curEditableObjId = EB_preEditableObjId; ").append("\n ");
		script.append(" \tEB_ShowCursor(EB_curEditableObjId); ").append("\n ");
		script.append(" } ").append("\n ");

		// Inserts a single space through addChar. The character is fixed, so the call is written
		// directly into the eval string.
		script.append(" function EB_Space() ").append("\n ");
		script.append(" { ").append("\n ");
		script.append(" \tif(EB_preEditableObjId==null) return; ").append("\n ");
		script.append(" \teval(EB_preEditableObjId+\".addChar(' ')\"); ").append("\n ");
		script.append(" \tEB_curEditableObjId = EB_preEditableObjId; ").append("\n ");
		script.append(" \tEB_ShowCursor(EB_curEditableObjId); ").append("\n ");
		script.append(" } ").append("\n ");

		// Client object for one box. It keeps only the id, the type, a focus flag and the caret
		// index; the text itself always lives in the input element's value.
		script.append(" window.EditBox = function(id, value, type) { ").append("\n ");
		script.append(" \tthis.id = id; ").append("\n ");
		script.append(" \tthis.type = type; ").append("\n ");
		script.append(" \tthis.focus = false; ").append("\n ");
		// The caret starts after the initial text, so a default of abc gives index 3.
		script.append(" \tthis.cursorIdx = value.length; ").append("\n ");
		// These bare statements leave both fields undefined. The == null checks below also match
		// undefined, so the first getter call does the DOM lookup.
		script.append(" \tthis.widgetBody; ").append("\n ");
		script.append(" \tthis.blurArea; ").append("\n ");
		
		// Looked up on first use and cached, because the constructor runs from a script written
		// before the input element exists.
		script.append(" \tthis.getWidgetBody = function(){ ").append("\n ");
		script.append(" \t\tif(this.widgetBody == null) this.widgetBody = document.getElementById(this.id+'_text'); ").append("\n ");
		script.append(" \t\treturn this.widgetBody; ").append("\n ");
		script.append(" \t}; ").append("\n ");
		
		script.append(" \tthis.getBlurArea = function(){ ").append("\n ");
		script.append(" \t\tif(this.blurArea == null) this.blurArea = document.getElementById(this.id+'_blurArea'); ").append("\n ");
		script.append(" \t\treturn this.blurArea; ").append("\n ");
		script.append(" \t}; ").append("\n ");

		// Bound to the input's onclick. The blur after callbackDisable happens only when
		// callbackDisable is set.
		script.append(" \tthis.onclick = function() { ").append("\n ");
		script.append(" \t if(this.isDisabled()=='y') { ").append("\n ");
		script.append(" \t \tif(this.callbackDisable) { ").append("\n ");
		script.append(" \t \t\tthis.callbackDisable(); ").append("\n ");
		script.append(" \t \t\tthis.getWidgetBody().blur(); ").append("\n ");
		script.append(" \t \t} ").append("\n ");
		script.append(" \t } else { ").append("\n ");
		script.append(" \t \tif(this.callback) this.callback(); ").append("\n ");
		script.append(" \t } ").append("\n ");
		script.append(" \t}; ").append("\n ");
		
		// Applies the same clamping as EB_CursorToLeft, but to this object's own index.
		script.append(" \tthis.caretLeft = function() { ").append("\n ");
		script.append(" \t\tif(this.cursorIdx == 0) { ").append("\n ");
		script.append(" \t\t\tthis.setCursorIdx(this.cursorIdx); ").append("\n ");
		script.append(" \t\t} ").append("\n ");
		script.append(" \t\telse { ").append("\n ");
		script.append(" \t\t\tthis.setCursorIdx(--this.cursorIdx); ").append("\n ");
		script.append(" \t\t} ").append("\n ");
		script.append(" \t}; ").append("\n ");

		script.append(" \tthis.caretRight = function() { ").append("\n ");
		script.append(" \t\tvar elem = document.getElementById(this.id+'_text'); ").append("\n ");
		// From 0 the element cursor is set to 1 and the stored index is kept at 1, as in
		// EB_CursorToRight.
		script.append(" \t\tif(this.cursorIdx == 0){ ").append("\n ");
		script.append(" \t\t\tthis.setCursorIdx(1); ").append("\n ");
		script.append(" \t\t\tthis.changeCursorIdx(1); ").append("\n ");
		script.append(" \t\t} else if(this.cursorIdx == elem.value.length) { ").append("\n ");
		script.append(" \t\t\tthis.setCursorIdx(this.cursorIdx); ").append("\n ");
		script.append(" \t\t} else { ").append("\n ");
		script.append(" \t\t\tthis.setCursorIdx(++this.cursorIdx); ").append("\n ");
		script.append(" \t\t} ").append("\n ");
		script.append(" \t}; ").append("\n ");

		// Uses the older TextRange API when the element has createTextRange; otherwise it focuses
		// the element and collapses the selection to caretPos with setSelectionRange. The stored
		// index is updated even when the element is missing.
		script.append(" \tthis.setCursorIdx = function(caretPos) { ").append("\n ");
		script.append(" \t\tvar elem = this.getWidgetBody(); ").append("\n ");
		script.append(" \t\tif(elem != null) { ").append("\n ");
		script.append(" \t\t\tif(elem.createTextRange) { ").append("\n ");
		script.append(" \t\t\t\tvar range = elem.createTextRange(); ").append("\n ");
		script.append(" \t\t\t\trange.move('character', caretPos); ").append("\n ");
		script.append(" \t\t\t\trange.select(); ").append("\n ");
		script.append(" \t\t\t} ").append("\n ");
		script.append(" \t\t\telse { ").append("\n ");
		script.append(" \t\t\t\telem.focus(); ").append("\n ");
		script.append(" \t\t\t\telem.setSelectionRange(caretPos, caretPos); ").append("\n ");
		script.append(" \t\t\t} ").append("\n ");
		script.append(" \t\t} ").append("\n ");
		script.append(" \t\tthis.cursorIdx = caretPos; ").append("\n ");
		script.append(" \t}; ").append("\n ");

		// Sets the stored index without moving the element's caret.
		script.append(" \tthis.changeCursorIdx = function(caretPos) {\t\t//private ").append("\n ");
		script.append(" \t\tthis.cursorIdx = caretPos; ").append("\n ");
		script.append(" \t}; ").append("\n ");

		script.append(" \tthis.getCursorIdx = function() { ").append("\n ");
		script.append(" \t\treturn this.cursorIdx; ").append("\n ");
		script.append(" \t}; ").append("\n ");
		
		script.append(" \tthis.hasfocus = function () { ").append("\n ");
		script.append(" \t\treturn this.focus; ").append("\n ");
		script.append(" \t}; ").append("\n ");
		
		// For both true and false this focuses the input; only the flag differs.
		script.append(" \tthis.setfocus = function (focus) { ").append("\n ");
		script.append(" \t\tthis.focus = focus; ").append("\n ");
		script.append(" \t\tthis.getWidgetBody().focus(); ").append("\n ");
		script.append(" \t}; ").append("\n ");

		script.append(" \tthis.show = function () { ").append("\n ");
		script.append(" \t\tdocument.getElementById(this.id+'_').style.visibility = 'visible'; ").append("\n ");
		script.append(" \t}; ").append("\n ");
		
		// If this box holds focus, EB_HideCursor runs first, so the current id is cleared before
		// the table is hidden.
		script.append(" \tthis.hide = function () { ").append("\n ");
		script.append(" \t\tif(this.hasfocus()) { EB_HideCursor(); } ").append("\n ");
		script.append(" \t\tdocument.getElementById(this.id+'_').style.visibility = 'hidden'; ").append("\n ");
		script.append(" \t}; ").append("\n ");

		// The Editbox_d class is the whole disabled state: isDisabled reads it, the edit methods
		// check it, and getCss styles it.
		script.append(" \tthis.disable = function () { ").append("\n ");
		script.append(" \t\tif(this.hasfocus()) { EB_HideCursor(); } ").append("\n ");
		script.append(" \t\tdocument.getElementById(this.id+'_').className = 'Editbox_d'; ").append("\n ");
		script.append(" \t}; ").append("\n ");
		
		script.append(" \tthis.enable = function () { ").append("\n ");
		script.append(" \t\tdocument.getElementById(this.id+'_').className = 'Editbox'; ").append("\n ");
		script.append(" \t}; ").append("\n ");

		// Returns the strings y or n rather than booleans, and callers compare the result with
		// 'y'.
		script.append(" \tthis.isDisabled = function () { ").append("\n ");
		script.append(" \t\tif(document.getElementById(this.id+'_').className == 'Editbox_d') { return 'y'; } ").append("\n ");
		script.append(" \t\telse { return 'n';} ").append("\n ");
		script.append(" \t}; ").append("\n ");

		script.append(" \tthis.getText = function() { ").append("\n ");
		script.append(" \t\treturn this.getWidgetBody().value; ").append("\n ");
		script.append(" \t}; ").append("\n ");
		
		script.append(" \tthis.getType = function() { ").append("\n ");
		script.append(" \t\treturn this.type; ").append("\n ");
		script.append(" \t}; ").append("\n ");
		
		// Only pw selects a password input, and any other value gives text. After this, getType
		// returns pw or text, while getBody starts the object with text or password.
		script.append(" \tthis.setType = function(type) { ").append("\n ");
		script.append(" \t\tif(type=='pw') { ").append("\n ");
		script.append(" \t\t\tthis.type='pw'; ").append("\n ");
		script.append(" \t\t\tthis.getWidgetBody().type = 'password'; ").append("\n ");
		script.append(" \t\t} else { ").append("\n ");
		script.append(" \t\t\tthis.type='text'; ").append("\n ");
		script.append(" \t\t\tthis.getWidgetBody().type = 'text'; ").append("\n ");
		script.append(" \t\t} ").append("\n ");
		script.append(" \t}; ").append("\n ");
		
		// Each editing method returns early for a disabled box. It refocuses the input only when
		// this box is the last one blurred.
		script.append(" \tthis.setText = function(text) { ").append("\n ");
		script.append(" \t\tif(this.isDisabled()=='y') { return; } ").append("\n ");
		script.append(" \t\tthis.getWidgetBody().value = text; ").append("\n ");
		script.append(" \t\tif(EB_preEditableObjId==this.id) { this.getWidgetBody().focus(); } ").append("\n ");
		script.append(" \t}; ").append("\n ");

		// Resetting the index to 0 makes the next insert go at the front.
		script.append(" \tthis.clear = function() { ").append("\n ");
		script.append(" \t\tif(this.isDisabled()=='y') { return; } ").append("\n ");
		script.append(" \t\tthis.getWidgetBody().value = ''; ").append("\n ");
		script.append(" \t\tthis.cursorIdx = 0; ").append("\n ");
		script.append(" \t\tif(EB_preEditableObjId==this.id) { this.getWidgetBody().focus(); } ").append("\n ");
		script.append(" \t}; ").append("\n ");

		// Inserts ch at the stored index and advances it: abd with index 2 and ch c gives abcd
		// with index 3.
		script.append(" \tthis.addChar = function(ch) { ").append("\n ");
		script.append(" \t\tif(this.isDisabled()=='y') { return; } ").append("\n ");
		script.append(" \t\tvar elemVal = this.getWidgetBody().value; ").append("\n ");
		script.append(" \t\tvar newVal = elemVal.slice(0, this.cursorIdx) + ch + elemVal.slice(this.cursorIdx, elemVal.length); ").append("\n ");
		script.append(" \t\tthis.getWidgetBody().value = newVal; ").append("\n ");
		script.append(" \t\t++this.cursorIdx; ").append("\n ");
		script.append(" \t\tif(EB_preEditableObjId==this.id) { this.getWidgetBody().focus(); } ").append("\n ");
		script.append(" \t}; ").append("\n ");

		// Removes the character after the caret without moving the index: abc at index 1 becomes
		// ac, still at 1. At the end of the text, both slices cover the whole value, so nothing
		// changes.
		script.append(" \tthis.delChar = function() { ").append("\n ");
		script.append(" \t\tif(this.isDisabled()=='y') { return; } ").append("\n ");
		script.append(" \t\tvar elemVal = this.getWidgetBody().value; ").append("\n ");
		script.append(" \t\tvar newVal = elemVal.slice(0, this.cursorIdx) + elemVal.slice(this.cursorIdx+1, elemVal.length); ").append("\n ");
		script.append(" \t\tthis.getWidgetBody().value = newVal; ").append("\n ");
		script.append(" \t\tif(EB_preEditableObjId==this.id) { this.getWidgetBody().focus(); } ").append("\n ");
		script.append(" \t}; ").append("\n ");

		script.append(" \tthis.backSpace = function() { ").append("\n ");
		script.append(" \t\tif(this.isDisabled()=='y') { return; } ").append("\n ");
		script.append(" \t\tvar elemVal = this.getWidgetBody().value; ").append("\n ");
		// This removes the character before the cursor and moves the index back one. At index 1 of
		// "abc" it gives "bc" with index 0. At index 0 there is nothing to remove.
		script.append(" \t\tif(this.cursorIdx <= 0) { return; } ").append("\n ");
		script.append(" \t\tvar newVal = elemVal.slice(0, this.cursorIdx-1) + elemVal.slice(this.cursorIdx, elemVal.length); ").append("\n ");
		script.append(" \t\tthis.getWidgetBody().value = newVal; ").append("\n ");
		script.append(" \t\t--this.cursorIdx; ").append("\n ");
		script.append(" \t\tif(EB_preEditableObjId==this.id) { this.getWidgetBody().focus(); } ").append("\n ");
		script.append(" \t}; ").append("\n ");
		
		// Takes focus away from the input by focusing the hidden element with the id plus
		// _blurArea.
		script.append(" \tthis.blur = function () { ").append("\n ");
		script.append(" \t\tthis.getBlurArea().focus(); ").append("\n ");
		script.append(" \t}; ").append("\n ");

		script.append(" } ").append("\n ");

		return script.toString();
	}
	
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

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	/**
	 * After getBody has run, an empty width reads back as 297.
	 */
	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}
	
	/**
	 * After getBody has run, this returns only text or password.
	 */
	public String getType() {
		return type;
	}
	
	public void setType(String type) {
		this.type = type;
	}

	public String getOnmousedown() {
		return onmousedown;
	}

	public void setOnmousedown(String onmousedown) {
		this.onmousedown = onmousedown;
	}
	
	public void setBody(String body) {
		// EditBox 는 getBody() 만 지원한다.
		// 정의되어 있는 값으로 Body 를 만들기 때문에 세팅을 해도 사용하지 않는다.
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
	
	public String getMax() {
		return max;
	}

	public void setMax(String max) {
		this.max = max;
	}

	@Override
	public ThemeManager getThemeManager() {
		return themeManager;
	}

	/**
	 * Sets this class's field, which hides the inherited one, and the inherited field as well, so
	 * code in either class reading themeManager sees the same manager.
	 */
	@Override
	public void setThemeManager(ThemeManager themeManager) {
		this.themeManager = themeManager;
		super.themeManager = themeManager;
	}
	
	public String getOndisable() {
		return ondisable;
	}

	public void setOndisable(String ondisable) {
		this.ondisable = ondisable;
	}

}
