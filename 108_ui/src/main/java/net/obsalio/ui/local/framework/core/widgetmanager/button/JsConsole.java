/*
 * Builds an in-page console widget that lets the page run JavaScript. The body text is parsed as
 * the elements of a JSON array, and each element becomes one table row with a text input holding
 * the element and an execute button that evaluates the input's current value in the browser.
 * getBody returns all the markup, including a style block and the call_IF script, with the table
 * positioned absolutely at xpos and ypos pixels. getCss and getScript add nothing. The tag sets
 * the body and position before it requests the markup.
 */
package net.obsalio.ui.local.framework.core.widgetmanager.button;

import com.springsource.json.writer.JSONArray;

import net.obsalio.ui.local.framework.core.widgetmanager.AbstractWidget;
import net.obsalio.ui.local.framework.core.widgetmanager.WidgetContext;

/**
 * JsConsole Object
 * Javascript 로 작성된 IF를 Front-End에서 직접 실행시킬 수 있는 Console UI
 *
 */
public class JsConsole extends AbstractWidget {

	/**
	 * Pixel offsets written into the left and top of the table style; both default to 0.
	 */
	private int xpos;
	private int ypos;
	/**
	 * Comma-separated JSON values without brackets; the empty default gives an empty array and a
	 * table with no rows.
	 */
	private String body = "";

	public JsConsole(WidgetContext widgetContext) {
		super(widgetContext);
	}

	@Override
	protected String getBody() {
		StringBuilder buffer = new StringBuilder();

		// JSON Array가 구성되지 않고 scirpt만 나오면 에러남.
		JSONArray valueList = new JSONArray("[" + body + "]");
		
		buffer.append("<style>.f { width:450px; font-size:12pt; border:1px solid gray}.i tr td {font-size:12pt; border-bottom:1px solid gray;}</style>");
		// call_IF climbs two levels from the button, to the cell and then the row, and evaluates
		// the first input in that row, so it runs whatever the input holds at click time.
		buffer.append("<script>call_IF = function(obj) {eval(obj.parentNode.parentNode.getElementsByTagName('input')[0].value);}</script>");
		
		buffer.append("<table cellspacing='0' class='i' style='position:absolute; left:" + xpos + "px; top:" + ypos + "px;'>\n");
		for (int i=0; i<valueList.length(); i++) {
			buffer.append("<tr>\n");
			// Each element is read as text and escaped, so quotes or angle brackets in a command
			// cannot end the value attribute early; the row index i keeps the ids distinct within
			// one console.
			buffer.append("<td><input id=\"__js_console_command__" + i + "\" value=\"" + escapeAttribute(valueList.getString(i)) + "\" class='f' type='text' maxlength='1000'></input></td>\n");
			buffer.append("<td><input id=\"__js_console_excute___" + i + "\" onclick='call_IF(this)' type='button' value='execute'></input></td>\n");
			buffer.append("</tr>\n");
		}				
		buffer.append("</table>\n");

		return buffer.toString();
	}

	// HTML 속성값에 넣기 위한 escape
	private static String escapeAttribute(String value) {
		if (value == null) {
			return null;
		}
		// Ampersands are replaced first so the entities added by the later replacements are not
		// escaped a second time; for example, a"b becomes a&quot;b.
		return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
	}

	@Override
	protected String getCss() {
		// Empty because all styling is inlined in getBody.
		StringBuilder buffer = new StringBuilder();

		return buffer.toString();
	}

	@Override
	protected String getScript() {
		StringBuilder buffer = new StringBuilder();

		return buffer.toString();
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

	public void setBody(String body) {
		this.body = body;
	}

}
