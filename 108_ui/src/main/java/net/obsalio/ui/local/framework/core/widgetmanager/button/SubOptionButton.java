/*
 * Renders a row of up to four option buttons with a panel beneath them, as HTML, CSS and a
 * browser-side JavaScript controller. getBody emits the markup for one of three layouts chosen by
 * type. getCss emits the classes that markup and the script switch between. getScript defines the
 * window.subOptionBtn constructor that each rendered instance calls. Inside the generated markup
 * the controller is created first under the name held in id, then per-button callbacks are
 * attached to it, and selectBtn runs last, so that order must be kept. The theme manager supplies
 * the sizes, font settings and image URLs, so it must be set before any of the three methods run.
 */
package net.obsalio.ui.local.framework.core.widgetmanager.button;

import com.springsource.json.writer.JSONArray;
import com.springsource.json.writer.JSONObject;

import net.obsalio.ui.local.framework.core.widgetmanager.AbstractWidget;
import net.obsalio.ui.local.framework.core.widgetmanager.WidgetContext;
import net.obsalio.ui.local.framework.core.widgetmanager.util.ThemeManager;

/**
 * Settings live in plain fields filled through setters, and the rendering methods read them at
 * call time, so the setters must run before rendering.
 */
public class SubOptionButton extends AbstractWidget {

	/**
	 * This is its own copy of the theme manager. setThemeManager also stores it in the inherited
	 * field, but getBody and getCss read only this one.
	 */
	private ThemeManager themeManager;

	/**
	 * The id has three uses: the JavaScript variable the controller is assigned to, the prefix of
	 * every generated element id, and the first constructor argument. It must therefore work as an
	 * assignment target in JavaScript, such as a plain identifier.
	 */
	private String id = "";
	/**
	 * These are the left and top of the button row, written into the style attributes as bare
	 * numbers with no unit appended.
	 */
	private int xpos, ypos;
	/**
	 * The body holds comma-separated JSON objects without the enclosing brackets, and getBody
	 * wraps it in [ ] before parsing. Each object is read for img, name, value and onmousedown,
	 * and in the small layout also for an optional subType.
	 */
	private String body = "";
	/**
	 * This is the initially selected index, as text. For types other than 2 it goes through
	 * Integer.parseInt, so the empty default throws NumberFormatException there. It is also pasted
	 * unquoted into the generated JavaScript.
	 */
	private String defaultIdx = "";
	/**
	 * "2" selects the two-tier layout and "3" the large buttons. Any other value, including the
	 * empty default, selects the small buttons.
	 */
	private String type = "";
	/**
	 * This is the left of the lower panel in the two-tier layout only, written into the style as
	 * text.
	 */
	private String lowerXpos = "";

	public SubOptionButton(WidgetContext widgetContext) {
		super(widgetContext);
	}

	@Override
	protected String getBody() {
		StringBuilder contents = new StringBuilder();

		if (!type.equals("2")) { // 기존
			if (type.equals("3")) { // 큰버튼

				// 2. body
				// 2.1 body - parsing
				JSONArray jsonArray = new JSONArray("[" + body + "]");

				// There are four slots. A body with more than four objects indexes past these
				// arrays and throws ArrayIndexOutOfBoundsException, while slots beyond the body's
				// length stay empty strings and are never read.
				String[] img_list = { "", "", "", "" };
				String[] name_list = { "", "", "", "" };
				String[] value_list = { "", "", "", "" };
				String[] onmousedown_list = { "", "", "", "" };

				int len = jsonArray.length();
				// The gap between buttons is the sub1_big panel width minus four pressed-button
				// widths, split over three gaps. For example, a width of 400 and a button width of
				// 85 give (400 - 340) / 3 = 20, so buttons start at xpos, xpos+105, xpos+210 and
				// xpos+315, and the last ends at xpos+400. Integer division drops any remainder.
				int gab = Integer.parseInt(themeManager.getMessage("SubOptionBtn.B.D.W")) - (4 * Integer.parseInt(themeManager.getMessage("SubOptionBtn.B.P.U.W")));
				gab /= 3;

				// Each array element is turned back into text and reparsed as a JSONObject. The
				// String casts require img, name, value and onmousedown to be string values or
				// null.
				for (int i = 0; i < len; i++) {
					String r_str = jsonArray.get(i).toString();
					JSONObject r_obj = new JSONObject(r_str);

					img_list[i] = (String) r_obj.get("img");
					name_list[i] = (String) r_obj.get("name");
					value_list[i] = (String) r_obj.get("value");
					onmousedown_list[i] = (String) r_obj.get("onmousedown");
				}

				contents.append("<script>\n");
				// The whole parsed array is also handed to the browser, where the constructor
				// keeps it as subOption.
				contents.append("	var subOption = ").append(jsonArray.toString()).append(";\n");
				// This creates the controller before any callback script below assigns to it. The
				// third argument names the lower panel div, which is where fetched content is
				// later written.
				contents.append("	").append(id).append(" = new subOptionBtn('").append(id).append("',subOption,'").append(id).append(
						"_sub'," + defaultIdx + ");\n");

				contents.append("</script>\n");

				contents.append("\n");

				// 2.2 body - button
				for (int index = 0; index < len; index++) {
					// callback 함수
					contents.append("<script>\n");
					// A callback line is written only when the entry's onmousedown is non-null.
					// pressBigBtn calls callback0 to callback3 only, and only when they are set.
					if (onmousedown_list[index] != null)
						contents.append("	").append(getId()).append(".callback").append(index).append(" = function () { ")
								.append(onmousedown_list[index]).append("};\n");
					contents.append("</script>\n");

					// The table id ends in _index, so pressBigBtn can recover the index by
					// splitting the id on underscores and taking the last part, even when id
					// itself contains underscores.
					contents.append("<table id ='").append(id).append("_").append(index).append("' title='").append(id).append("_")
							.append(index).append("' class='");
					// The default button starts as subOptionBtn_big_p and the others as
					// subOptionBtn_big_n. selectBtn relies on one of these two class names to
					// route the press to pressBigBtn rather than pressBtn.
					if (Integer.parseInt(defaultIdx) == index)
						contents.append("subOptionBtn_big_p");
					else
						contents.append("subOptionBtn_big_n");
					// Left is xpos plus index times (button width plus gap), as in the spacing
					// example above. z-index 2 keeps the buttons above the panel div at z-index 1.
					contents.append(
							"' style='visibility: visible; font-size: " + themeManager.getMessage("SubOptionBtn.FS")
									+ "px; font-weight: normal; position:absolute; left:")
							.append(
									(xpos + index * (Integer.parseInt(themeManager.getMessage("SubOptionBtn.B.P.U.W")) + gab))).append("; top:")
							.append(ypos).append("; z-index:2;' onmousedown='").append(id).append(
									".pressBigBtn(this);' cellspacing='0' cellpadding='0'>\n");
					// The image row height is 60 percent of the theme height. The product is a
					// double, so a height of 50 is written as 30.0.
					contents.append("	<tr height='").append((Integer.parseInt(themeManager.getMessage("SubOptionBtn.B.N.U.H")) * 0.6))
							.append("'>\n");
					contents.append("		<td align='center' valign='bottom'>\n");
					// Ids here are id + index + suffix with no underscore, for example opt1_img.
					// This is the form getValue, setValue and getval look up.
					contents.append("			<img id='").append(id).append("").append(index).append("_img' style='top:20px;left:60px;'")
							.append(" src='").append(img_list[index]).append("'>\n");
					contents.append("		</td>\n");
					contents.append("	</tr>\n");
					contents.append("	<tr>\n");
					contents.append("		<td id='").append(id).append("").append(index).append("_name' align='center' valign='middle'\n");
					contents.append("			style='top: 100px; width: ").append(themeManager.getMessage("SubOptionBtn.B.P.U.W"))
							.append("; color: " + themeManager.getMessage("SubOptionBtn.FC") + ";'>\n");
					contents.append("			").append(name_list[index]).append("\n");
					contents.append("		</td>\n");
					contents.append("	</tr>\n");
					contents.append("	<tr>\n");
					contents.append("		<td id='").append(id).append("").append(index).append("_value' align='center' valign='middle'\n");
					contents.append("			style='top: 115px; width: ").append(themeManager.getMessage("SubOptionBtn.B.P.U.W"))
							.append("; color: ");
					// The value cell colour matches what pressBigBtn sets: orange for the selected
					// index and blue for the rest.
					if (Integer.parseInt(defaultIdx) == index)
						contents.append("orange;'>\n");
					else
						contents.append("blue;'>\n");
					contents.append("			").append(value_list[index]).append("\n");
					contents.append("		</td>\n");
					contents.append("	</tr>\n");
					contents.append("</table>\n");
					contents.append("\n");
				}

				// The panel top is ypos plus the pressed big-button height minus 1, and its class
				// sub1_big takes the same width the spacing was computed from.
				contents.append("<div id ='").append(id).append("_sub'").append(" class='sub1_big' style='position:absolute;left:")
						.append(xpos).append(";top:")
						.append((ypos + Integer.parseInt(themeManager.getMessage("SubOptionBtn.B.P.U.H")) - 1))
						.append("; z-index:1;'>\n");
				contents.append("</div>\n");
				contents.append("\n");

				// This runs after every table and callback exists, so pressing the default button
				// fires its callback once as soon as this markup is run.
				contents.append("<script>\n");
				contents.append("	").append(id).append(".selectBtn(").append(defaultIdx).append(");\n");
				contents.append("</script>\n");
			}

			else { // 기존 작은 버튼

				// 2. body
				// 2.1 body - parsing
				JSONArray jsonArray = new JSONArray("[" + body + "]");

				// Parsing matches the large layout, plus a fifth array for the optional subType. A
				// missing subType leaves its slot as an empty string, so the equals check below
				// never meets null.
				String[] img_list = { "", "", "", "" };
				String[] name_list = { "", "", "", "" };
				String[] value_list = { "", "", "", "" };
				String[] subType_list = { "", "", "", "" };
				String[] onmousedown_list = { "", "", "", "" };

				int len = jsonArray.length();
				// The spacing arithmetic matches the large layout but uses the sub1 panel width
				// and the small pressed-button width.
				int gab = Integer.parseInt(themeManager.getMessage("SubOptionBtn.D.W")) - (4 * Integer.parseInt(themeManager.getMessage("SubOptionBtn.P.U.W")));
				gab /= 3;

				for (int i = 0; i < len; i++) {
					String r_str = jsonArray.get(i).toString();
					JSONObject r_obj = new JSONObject(r_str);

					img_list[i] = (String) r_obj.get("img");
					name_list[i] = (String) r_obj.get("name");
					value_list[i] = (String) r_obj.get("value");
					onmousedown_list[i] = (String) r_obj.get("onmousedown");
					if (r_obj.has("subType"))
						subType_list[i] = (String) r_obj.get("subType");
				}

				contents.append("<script>\n");
				contents.append("	var subOption = ").append(jsonArray.toString()).append(";\n");
				contents.append("	").append(id).append(" = new subOptionBtn('").append(id).append("',subOption,'").append(id).append(
						"_sub'," + defaultIdx + ");\n");
				contents.append("</script>\n");

				contents.append("\n");

				// 2.2 body - button
				for (int index = 0; index < len; index++) {

					// callback 함수
					contents.append("<script>\n");
					if (onmousedown_list[index] != null)
						contents.append("	").append(getId()).append(".callback").append(index).append(" = function () { ")
								.append(onmousedown_list[index]).append("};\n");
					contents.append("</script>\n");

					contents.append("<table id ='").append(id).append("_").append(index).append("' title='").append(id);
					// An entry with subType 2 gets _type2 inserted before the index in its title,
					// giving for example opt_type2_1. pressBtn reads the second-to-last underscore
					// part of the title and then switches the panel to sub3_d.
					if (subType_list[index].equals("2"))
						contents.append("_type2");
					contents.append("_").append(index).append("' class='");
					if (Integer.parseInt(defaultIdx) == index)
						contents.append("subOptionBtn_p");
					else
						contents.append("subOptionBtn_n");
					contents.append(
							"' style='visibility: visible; font-size: " + themeManager.getMessage("SubOptionBtn.FS")
									+ "px; font-weight: normal; position:absolute; left:")
							.append(
									(xpos + index * (Integer.parseInt(themeManager.getMessage("SubOptionBtn.P.U.W")) + gab))).append("; top:")
							.append(ypos).append("; z-index:2;' onmousedown='").append(id).append(
									".pressBtn(this);' cellspacing='0' cellpadding='0'>\n");
					// The rows and cells mirror the large layout but take their sizes from the
					// small theme values.
					contents.append("	<tr height='").append((Integer.parseInt(themeManager.getMessage("SubOptionBtn.N.U.H")) * 0.6))
							.append("'>\n");
					contents.append("		<td align='center' valign='bottom'>\n");
					contents.append("			<img id='").append(id).append("").append(index).append("_img' style='top:20px;left:60px;'")
							.append(" src='").append(img_list[index]).append("'>\n");
					contents.append("		</td>\n");
					contents.append("	</tr>\n");
					contents.append("	<tr>\n");
					contents.append("		<td id='").append(id).append("").append(index).append("_name' align='center' valign='middle'\n");
					contents.append("			style='top: 100px; width: ").append(themeManager.getMessage("SubOptionBtn.P.U.W"))
							.append("; color: " + themeManager.getMessage("SubOptionBtn.FC") + ";'>\n");
					contents.append("			").append(name_list[index]).append("\n");
					contents.append("		</td>\n");
					contents.append("	</tr>\n");
					contents.append("	<tr>\n");
					contents.append("		<td id='").append(id).append("").append(index).append("_value' align='center' valign='middle'\n");
					contents.append("			style='top: 115px; width: ").append(themeManager.getMessage("SubOptionBtn.P.U.W"))
							.append("; color: ");
					if (Integer.parseInt(defaultIdx) == index)
						contents.append("orange;'>\n");
					else
						contents.append("blue;'>\n");
					contents.append("			").append(value_list[index]).append("\n");
					contents.append("		</td>\n");
					contents.append("	</tr>\n");
					contents.append("</table>\n");
					contents.append("\n");
				}

				// The panel top is ypos plus the small pressed height minus 1. The panel starts as
				// sub1, and the selectBtn call below then sets the class for the default index.
				contents.append("<div id ='").append(id).append("_sub'").append(" class='sub1' style='position:absolute;left:")
						.append(xpos).append(";top:")
						.append((ypos + Integer.parseInt(themeManager.getMessage("SubOptionBtn.P.U.H")) - 1)).append("; z-index:1;'>\n");
				contents.append("</div>\n");
				contents.append("\n");

				contents.append("<script>\n");
				contents.append("	").append(id).append(".selectBtn(").append(defaultIdx).append(");\n");
				contents.append("</script>\n");

			}
		}

		else { // 2단

			// In the two-tier layout the controller gets an empty subOption and defaultIdx and no
			// buttons are rendered. It is driven through show, hide, setTop, setBottom and
			// changeSubArea rather than by button presses.
			contents.append("<script>\n");
			contents.append("	").append(id).append(" = new subOptionBtn('").append(id).append("','','").append(id).append("_sub', '');\n");
			contents.append("</script>\n");

			// The wrapper starts hidden. show sets its display to block after requesting content,
			// and hide sets it back to none.
			contents.append("<div id ='").append(id).append("_type2' style='position:absolute; display:none;'>\n");
			// The lower panel is offset by lowerXpos instead of xpos, at ypos plus the top bar's
			// theme height minus 2. Fetched content and setBottom text land here.
			contents.append("	<div id ='").append(id).append("_sub' class='sub_type2' style='position:absolute; left:").append(lowerXpos)
					.append("; top:").append((ypos + Integer.parseInt(themeManager.getMessage("SubOptionBtn.2.U.H")) - 2)).append(";'>\n");
			contents.append("	</div>\n");
			// The top bar sits at xpos, ypos, and setTop replaces its contents.
			contents.append("	<div id ='").append(id).append("_super'")
					.append(" class='subOptionBtn_type2' style='position:absolute; left:").append(xpos).append("; top:").append(ypos)
					.append(";'>\n");
			contents.append("	</div>\n");
			contents.append("</div>\n");

		}
		return contents.toString();
	}

	@Override
	protected String getCss() {
		// Each class pairs a theme image with a width and height. Class names must stay in step
		// with the strings the script assigns, such as subOptionBtn_p, sub2_big and sub3_d.
		StringBuilder style = new StringBuilder();

		style.append(".subOptionBtn_n {\n");
		style.append("	background-image: url('").append(themeManager.getMessage("SubOptionBtn.N.U")).append("');\n"); // 일반크기
		style.append("	background-repeat: no-repeat;\n");
		style.append("	width:").append(themeManager.getMessage("SubOptionBtn.N.U.W")).append(";\n");
		style.append("	height:").append(themeManager.getMessage("SubOptionBtn.N.U.H")).append(";\n");
		style.append("}\n");
		style.append(".subOptionBtn_p {\n");
		style.append("	background-image: url('").append(themeManager.getMessage("SubOptionBtn.P.U")).append("');\n");
		style.append("	background-repeat: no-repeat;\n");
		style.append("	width:").append(themeManager.getMessage("SubOptionBtn.P.U.W")).append(";\n");
		style.append("	height:").append(themeManager.getMessage("SubOptionBtn.P.U.H")).append(";\n");
		style.append("}\n");
		// subOptionBtn_d reuses the pressed button's width and height, and setSubInteractionMode
		// puts it on the selected button.
		style.append(".subOptionBtn_d {\n");
		style.append("	background-image: url('").append(themeManager.getMessage("SubOptionBtn.D.U")).append("');\n");
		style.append("	background-repeat: no-repeat;\n");
		style.append("	width:").append(themeManager.getMessage("SubOptionBtn.P.U.W")).append(";\n");
		style.append("	height:").append(themeManager.getMessage("SubOptionBtn.P.U.H")).append(";\n");
		style.append("}\n");
		// sub1, sub2 and sub3 share one width and height and differ only in image. pressBtn gives
		// sub1 to index 0, sub2 to indexes 1 and 2, and sub3 to index 3.
		style.append(".sub1 {\n");
		style.append("	background-image: url('").append(themeManager.getMessage("SubOptionBtn.N.D.L")).append("');\n");
		style.append("	background-repeat: no-repeat;\n");
		style.append("	width:").append(themeManager.getMessage("SubOptionBtn.D.W")).append(";\n");
		style.append("	height:").append(themeManager.getMessage("SubOptionBtn.N.D.H")).append(";\n");
		style.append("}\n");
		style.append(".sub2 {\n");
		style.append("	background-image: url('").append(themeManager.getMessage("SubOptionBtn.N.D.M")).append("');\n");
		style.append("	background-repeat: no-repeat;\n");
		style.append("	width:").append(themeManager.getMessage("SubOptionBtn.D.W")).append(";\n");
		style.append("	height:").append(themeManager.getMessage("SubOptionBtn.N.D.H")).append(";\n");
		style.append("}\n");
		style.append(".sub3{\n");
		style.append("	background-image: url('").append(themeManager.getMessage("SubOptionBtn.N.D.R")).append("');\n");
		style.append("	background-repeat: no-repeat;\n");
		style.append("	width:").append(themeManager.getMessage("SubOptionBtn.D.W")).append(";\n");
		style.append("	height:").append(themeManager.getMessage("SubOptionBtn.N.D.H")).append(";\n");
		style.append("}\n");
		// sub3_d has its own theme height and is applied for type2 buttons and by
		// setSubInteractionMode. The d after its underscore is what the mode functions test.
		style.append(".sub3_d{\n");
		style.append("	background-image: url('").append(themeManager.getMessage("SubOptionBtn.D.D")).append("');\n");
		style.append("	background-repeat: no-repeat;\n");
		style.append("	width:").append(themeManager.getMessage("SubOptionBtn.D.W")).append(";\n");
		style.append("	height:").append(themeManager.getMessage("SubOptionBtn.D.D.H")).append(";\n");
		style.append("}\n");
		// The _big classes mirror the small ones using the large theme values. pressBigBtn assigns
		// only these, never sub3_d.
		style.append(".subOptionBtn_big_n {\n");
		style.append("	background-image: url('").append(themeManager.getMessage("SubOptionBtn.B.N.U")).append("');\n"); // 큰 크기
		style.append("	background-repeat: no-repeat;\n");
		style.append("	width:").append(themeManager.getMessage("SubOptionBtn.B.N.U.W")).append(";\n");
		style.append("	height:").append(themeManager.getMessage("SubOptionBtn.B.N.U.H")).append(";\n");
		style.append("}\n");
		style.append(".subOptionBtn_big_p {\n");
		style.append("	background-image: url('").append(themeManager.getMessage("SubOptionBtn.B.P.U")).append("');\n");
		style.append("	background-repeat: no-repeat;\n");
		style.append("	width:").append(themeManager.getMessage("SubOptionBtn.B.P.U.W")).append(";\n");
		style.append("	height:").append(themeManager.getMessage("SubOptionBtn.B.P.U.H")).append(";\n");
		style.append("}\n");
		style.append(".sub1_big {\n");
		style.append("	background-image: url('").append(themeManager.getMessage("SubOptionBtn.B.N.D.L")).append("');\n");
		style.append("	background-repeat: no-repeat;\n");
		style.append("	width:").append(themeManager.getMessage("SubOptionBtn.B.D.W")).append(";\n");
		style.append("	height:").append(themeManager.getMessage("SubOptionBtn.B.N.D.H")).append(";\n");
		style.append("}\n");
		style.append(".sub2_big {\n");
		style.append("	background-image: url('").append(themeManager.getMessage("SubOptionBtn.B.N.D.M")).append("');\n");
		style.append("	background-repeat: no-repeat;\n");
		style.append("	width:").append(themeManager.getMessage("SubOptionBtn.B.D.W")).append(";\n");
		style.append("	height:").append(themeManager.getMessage("SubOptionBtn.B.N.D.H")).append(";\n");
		style.append("}\n");
		style.append(".sub3_big{\n");
		style.append("	background-image: url('").append(themeManager.getMessage("SubOptionBtn.B.N.D.R")).append("');\n");
		style.append("	background-repeat: no-repeat;\n");
		style.append("	width:").append(themeManager.getMessage("SubOptionBtn.B.D.W")).append(";\n");
		style.append("	height:").append(themeManager.getMessage("SubOptionBtn.B.N.D.H")).append(";\n");
		style.append("}\n");
		// Only the two-tier layout uses this class and sub_type2 below.
		style.append(".subOptionBtn_type2 {\n");
		style.append("	background-image: url('").append(themeManager.getMessage("SubOptionBtn.2.U")).append("');\n"); // 2단
		style.append("	background-repeat: no-repeat;\n");
		style.append("	width:").append(themeManager.getMessage("SubOptionBtn.2.U.W")).append(";\n");
		style.append("	height:").append(themeManager.getMessage("SubOptionBtn.2.U.H")).append(";\n");
		style.append("}\n");
		style.append(".sub_type2 {\n");
		style.append("	background-image: url('").append(themeManager.getMessage("SubOptionBtn.2.D")).append("');\n"); // 2단
		style.append("	background-repeat: no-repeat;\n");
		style.append("	width:").append(themeManager.getMessage("SubOptionBtn.2.D.W")).append(";\n");
		style.append("	height:").append(themeManager.getMessage("SubOptionBtn.2.D.H")).append(";\n");
		style.append("}\n");
		return style.toString();
	}

	@Override
	protected String getScript() {
		// A single constructor serves every instance. Per-instance state lives in closure
		// variables, and each getter caches the element it finds.
		StringBuilder script = new StringBuilder();
		// Parameters are copied into closure variables, so methods read id and contentAreaId
		// without this and keep working when invoked as handlers.
		script.append("window.subOptionBtn = function(id, subOption, contentAreaId, defaultIdx) {\n"); // 생성자
		script.append("     var id = id;\n");
		script.append("     var subOption = subOption;\n");
		script.append("     var contentAreaId = contentAreaId;\n");
		// preSelect holds the current selection. The press functions restyle the node it names
		// before overwriting it, so it must still hold the old index when they start. It starts as
		// the raw defaultIdx and after each press becomes a string taken from an element id.
		script.append("     var preSelect = defaultIdx;\n");
		script.append("\n");
		script.append("     this.sub;\n"); // 하단
		script.append("     this.val;\n"); // 선택된 버튼 글씨
		script.append("     this.su;\n");
		script.append("     this.type2;\n"); // 2단
		script.append("     this.preselected;\n");
		script.append("     this.Cid;\n");
		script.append("     \n");
		script.append("     this.getsub = function(){\n");
		// Each element lookup is cached on first use. Later calls return the same node, except
		// that the selected button and value nodes are looked up again after the selection changes.
		script.append("         if(this.sub == null) return this.sub = document.getElementById(id+'_sub');\n");
		script.append("         else return this.sub;\n");
		script.append("     };\n");
		script.append("     this.getval = function(){\n");
		// Because the selection moves, this getter and getpreselected compare the cached node's id
		// with the one built from preSelect and look the element up again on a mismatch. For
		// example, after a move from 0 to 2 the cached opt0_value no longer matches opt2_value.
		script.append("         if(this.val == null || this.val.id != id+preSelect+'_value') return this.val = document.getElementById(id+preSelect+'_value');\n");
		script.append("         else return this.val;\n");
		script.append("     };\n");
		script.append("     this.getsu = function(){\n");
		script.append("         if(this.su == null) return this.su = document.getElementById(id+'_super');\n");
		script.append("         else return this.su;\n");
		script.append("     };\n");
		script.append("     this.gettype2 = function(){\n");
		script.append("         if(this.type2 == null) return this.type2 = document.getElementById(id+'_type2');\n");
		script.append("         else return this.type2;\n");
		script.append("     }\n");
		script.append("     this.getpreselected = function(){\n");
		script.append("         if(this.preselected == null || this.preselected.id != id+'_'+preSelect) return this.preselected = document.getElementById(id+'_'+preSelect);\n");
		script.append("         else return this.preselected;\n");
		script.append("     }\n");
		script.append("\n");
		script.append("     \n");
		// The two ActiveX names are tried first, then the standard XMLHttpRequest. If neither
		// exists, null is returned.
		script.append("     this.getXMLHttpRequest = function(){\n");
		script.append("         if(window.ActiveXObject){\n");
		script.append("             try{\n");
		script.append("                 return new ActiveXObject('Msxml2.XMLHTTP');\n");
		script.append("             }catch(ex){\n");
		script.append("                 try{\n");
		script.append("                     return new ActiveXObject('Microsoft.XMLHTTP');\n");
		script.append("                 }catch(ex1){\n");
		script.append("                     return null;\n");
		script.append("                 }\n");
		script.append("             }\n");
		script.append("         } else if(window.XMLHttpRequest){\n");
		script.append("             return new XMLHttpRequest();\n");
		script.append("         } else {\n");
		script.append("             return null;\n");
		script.append("         }\n");
		script.append("     };\n");
		// useTemplate=Y is added with ? or &, depending on whether the URL already has a query.
		// getContents adds it again the same way, so 'page' is requested as
		// 'page?useTemplate=Y&useTemplate=Y'.
		script.append("     this.updateBody = function(url) {\n");
		script.append("         if(url.indexOf('?') == -1)\n"); // useTemplate : true로 넘기기 위
		script.append("             this.getContents(url + '?useTemplate=Y');\n");
		script.append("         else\n");
		script.append("             this.getContents(url + '&useTemplate=Y');\n");
		script.append("     };\n");
		// There is one request object per controller, created at construction. Every fetch reuses
		// it, so starting a fetch while another is pending reopens the same object.
		script.append("     var contentsRequest = this.getXMLHttpRequest();\n");
		script.append("     this.getContents = function(url) {\n");
		script.append("         if(url.indexOf('?') == -1)\n"); // useTemplate : true로 넘기기 위
		script.append("             url = url + '?useTemplate=Y';\n");
		script.append("         else\n");
		script.append("             url = url + '&useTemplate=Y';\n");
		script.append("         contentsRequest.open('get', url, true);\n");
		// processContentsResponse reads contentsRequest from the closure rather than from this,
		// which is why it works when the request invokes it as its handler.
		script.append("         contentsRequest.onreadystatechange = this.processContentsResponse;\n");
		script.append("         contentsRequest.send(null);\n");
		script.append("     };\n");
		script.append("     this.processContentsResponse = function() {\n");
		script.append("         if(contentsRequest.readyState == 4) {\n");
		script.append("             if(contentsRequest.status == 200) {\n");
		script.append("                 if(contentsRequest.responseText != null) {\n");
		// Only a completed 200 response with text replaces the panel. Any other status leaves the
		// panel unchanged.
		script.append("                     document.getElementById(contentAreaId).innerHTML = contentsRequest.responseText;\n");
		script.append("                     evalScriptSub(contentAreaId);\n");
		script.append("                 }\n");
		script.append("             }\n");
		script.append("             else {\n");
		script.append("                 //alert(contentsRequest.responseText);\n");
		script.append("             }\n");
		script.append("         }\n");
		script.append("     };\n");
		// evalScriptSub is assigned without var, so it becomes a global shared by all controllers,
		// and each construction replaces it with the same function. Scripts inserted through
		// innerHTML are not executed by the browser, so this function runs each one by hand.
		script.append("     evalScriptSub = function(id) {\n");
		script.append("         var scripts = document.getElementById(id).getElementsByTagName('script');\n");
		script.append("         var scripts_length = scripts.length;\n");
		script.append("             for(var i = 0; i < scripts_length; i++) {\n");
		// The script text is unescaped for &lt;, &gt; and &amp; before eval. &amp; is replaced
		// last, so &amp;lt; becomes &lt; rather than <. An error in one script is swallowed and
		// the loop moves on.
		script.append(
				"                 try { eval(scripts[i].innerHTML.replace(/&lt;/g, '<').replace(/&gt;/g, '>').replace(/&amp;/g, '&'));}catch(e){}\n");
		script.append("             }\n");
		script.append("     };\n");
		script.append("     this.pressBtn = function(obj) {\n"); // 작은 버튼
		script.append("			playGeneralSound(); ");
		// The index is the last underscore-separated part of the table id and is a string, which
		// is why the switch cases are quoted.
		script.append("         var idxSet = obj.id.split('_');\n");
		script.append("         var idx = idxSet[idxSet.length-1];\n");
		// The old selection is cleared through preSelect before the new one is styled. When the
		// same button is pressed again, both steps hit the same node and it ends pressed.
		script.append("         this.getpreselected().className = 'subOptionBtn_n';\n");
		script.append("         this.getval().style.color = 'blue';\n");
		script.append("         document.getElementById(id+'_'+idx).className = 'subOptionBtn_p';\n");
		script.append("         document.getElementById(id+idx+'_value').style.color = 'orange';\n");
		script.append("         //this.updateBody(subOption[idx].url);\n");
		// Indexes 1 and 2 both get sub2. An index above 3 matches no case, so the panel keeps its
		// class and no callback runs.
		script.append("         switch(idx) {\n");
		script.append("             case '0':\n");
		script.append("                 this.getsub().className = 'sub1';\n");
		script.append("                 if(this.callback0) this.callback0();\n");
		script.append("                 break;\n");
		script.append("             case '1':\n");
		script.append("                 this.getsub().className = 'sub2';\n");
		script.append("                 if(this.callback1) this.callback1();\n");
		script.append("                 break;\n");
		script.append("             case '2':\n");
		script.append("                 this.getsub().className = 'sub2';\n");
		script.append("                 if(this.callback2) this.callback2();\n");
		script.append("                 break;\n");
		script.append("             case '3':\n");
		script.append("                 this.getsub().className = 'sub3';\n");
		script.append("                 if(this.callback3) this.callback3();\n");
		script.append("                 break;\n");
		script.append("         }\n");
		// A type2 button overrides the panel class the switch just set, and this happens after its
		// callback has already run.
		script.append("         if(obj.title.split('_')[(obj.title.split('_').length)-2] == 'type2')\n");
		script.append("             this.getsub().className = 'sub3_d';\n");
		// preSelect is updated last, so the getters used above still returned the previous
		// selection.
		script.append("         preSelect = idx;\n");
		script.append("     };\n");
		// The flow is the same as pressBtn but with the _big classes, and there is no type2 title
		// check.
		script.append("     this.pressBigBtn = function(obj) {\n"); // 큰 버튼
		script.append("			playGeneralSound(); ");
		script.append("         var idxSet = obj.id.split('_');\n");
		script.append("         var idx = idxSet[idxSet.length-1];\n");
		script.append("         this.getpreselected().className = 'subOptionBtn_big_n';\n");
		script.append("         this.getval().style.color = 'blue';\n");
		script.append("         document.getElementById(id+'_'+idx).className = 'subOptionBtn_big_p';\n");
		script.append("         document.getElementById(id+idx+'_value').style.color = 'orange';\n");
		script.append("         //this.updateBody(subOption[idx].url);\n");
		script.append("         switch(idx) {\n");
		script.append("             case '0':\n");
		script.append("                 this.getsub().className = 'sub1_big';\n");
		script.append("                 if(this.callback0) this.callback0();\n");
		script.append("                 break;\n");
		script.append("             case '1':\n");
		script.append("                 this.getsub().className = 'sub2_big';\n");
		script.append("                 if(this.callback1) this.callback1();\n");
		script.append("                 break;\n");
		script.append("             case '2':\n");
		script.append("                 this.getsub().className = 'sub2_big';\n");
		script.append("                 if(this.callback2) this.callback2();\n");
		script.append("                 break;\n");
		script.append("             case '3':\n");
		script.append("                 this.getsub().className = 'sub3_big';\n");
		script.append("                 if(this.callback3) this.callback3();\n");
		script.append("                 break;\n");
		script.append("         }\n");
		script.append("         preSelect = idx;\n");
		script.append("     };\n");
		script.append("     this.setSubInteractionMode = function() {\n");
		// The state is the text after the first underscore of the panel class. Only sub3_d gives
		// 'd': sub1_big gives 'big' and sub1 gives undefined. A repeated call therefore does
		// nothing once the panel is in the d state.
		script.append("         var state = this.getsub().className.split('_')[1];\n");
		script.append("         if(state=='d') return;\n");
		script.append("         this.getpreselected().className = 'subOptionBtn_d';\n");
		script.append("         this.getsub().className = 'sub3_d';\n");
		script.append("     };\n");
		// This returns unless the panel is in the d state. It then marks the selected button
		// subOptionBtn_p and sets the panel to sub3, whatever index is selected.
		script.append("     this.setOriginalMode = function() {\n");
		script.append("         var state = this.getsub().className.split('_')[1];\n");
		script.append("         if(state!='d') return;\n");
		script.append("         this.getpreselected().className = 'subOptionBtn_p';\n");
		script.append("         this.getsub().className = 'sub3';\n");
		script.append("     };\n");
		// The button's current class picks the handler: the two _big classes go to pressBigBtn and
		// anything else to pressBtn. Either way, that index's callback runs when one is set.
		script.append("     this.selectBtn = function(index) {\n");
		script.append("         var selectedBtn = document.getElementById(id+'_'+index);\n");
		script.append(
				"         if(selectedBtn.className == 'subOptionBtn_big_p' || selectedBtn.className == 'subOptionBtn_big_n')\n");
		script.append("             this.pressBigBtn(selectedBtn);\n");
		script.append("         else\n");
		script.append("             this.pressBtn(selectedBtn);\n");
		script.append("     };\n");
		// getValue and setValue use id+index+'_value' and id+index+'_img', the ids getBody
		// generates.
		script.append("     this.getValue = function(idx) {\n");
		script.append("         return document.getElementById(id+idx+'_value').innerHTML;\n");
		script.append("     };\n");
		script.append("     this.setValue = function(index,value,imgURL) {\n");
		script.append("         document.getElementById(id+index+'_value').innerHTML = value;\n");
		script.append("         document.getElementById(id+index+'_img').src = imgURL;\n");
		script.append("     };\n");
		// setTop and setBottom replace the contents of the _super top bar and the _sub panel. The
		// _sub panel also exists in the button layouts, where it is the panel under the buttons.
		script.append("     this.setTop = function(text) {\n");
		script.append("         this.getsu().innerHTML = text;\n");
		script.append("     };\n");
		script.append("     this.setBottom = function(text) {\n");
		script.append("         this.getsub().innerHTML = text;\n");
		script.append("     };\n");
		script.append("     this.changeSubArea = function(url) {\n");
		script.append("         this.updateBody(url);\n");
		script.append("     };\n");
		// show requests the content before unhiding the wrapper. The response arrives later and
		// fills the lower panel.
		script.append("     this.show = function(url) {\n"); // 2단
		script.append("         this.updateBody(url);\n");
		script.append("         this.gettype2().style.display = 'block';\n");
		script.append("     };\n");
		script.append("     this.hide = function() {\n");
		script.append("         this.gettype2().style.display = 'none';\n");
		script.append("     };\n");
		script.append("  };\n");
		return script.toString();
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

	public String getDefaultIdx() {
		return defaultIdx;
	}

	public void setDefaultIdx(String defaultIdx) {
		this.defaultIdx = defaultIdx;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLowerXpos() {
		return lowerXpos;
	}

	public void setLowerXpos(String lowerXpos) {
		this.lowerXpos = lowerXpos;
	}

	@Override
	public ThemeManager getThemeManager() {
		return themeManager;
	}

	@Override
	public void setThemeManager(ThemeManager themeManager) {
		this.themeManager = themeManager;
		// This keeps the inherited field in step with this class's own copy, which is the one
		// getBody and getCss read.
		super.themeManager = themeManager;
	}
}
