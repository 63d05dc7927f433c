/*
 * Renders a radio-button group as absolutely positioned HTML tables, along with CSS for its three
 * visual variants and a browser-side handler object that tracks the selected value. getBody parses
 * the configured JSON entries, works out each option's pixel position from a grid coordinate, and
 * emits one table per option. Each option's mousedown handler calls the generated handler object,
 * whose variable name is the widget id. getCss calls loadTheme before writing its rules, so the
 * image paths and sizes in the CSS come from the theme. getBody uses whatever theme sizes are
 * current when it runs. The handler and the markup share two conventions: option ids of the form
 * id_index, and class names of the form prefix_state, where state is n, p or d.
 */
package net.obsalio.ui.local.framework.core.widgetmanager.button;

import com.springsource.json.writer.JSONArray;
import com.springsource.json.writer.JSONObject;

import net.obsalio.ui.local.framework.core.widgetmanager.AbstractWidget;
import net.obsalio.ui.local.framework.core.widgetmanager.WidgetContext;
import net.obsalio.ui.local.framework.core.widgetmanager.util.ThemeManager;

/**
 * Configured through setters (tag body, id, base position, type and layout spacing), then rendered
 * through the getBody, getCss and getScript overrides.
 */
public class JsonRadio extends AbstractWidget {

  /**
   * Source of every theme_* value that loadTheme reads. It must be set through setThemeManager
   * before getCss runs.
   */
  private ThemeManager themeManager;
  // control fields
  private String tagBody;

  /**
   * Becomes both the DOM id prefix of each option and the name of the script variable that holds
   * the handler, so it must also be a valid script identifier.
   */
  private String id;

  /**
   * Base pixel offsets, kept as integer strings. They are parsed for every entry, so they must
   * hold numbers before getBody runs unless every entry carries a "rebase". A null or non-numeric
   * value makes Integer.parseInt throw.
   */
  private String xpos;

  private String ypos;

  /**
   * "button" selects the three-cell command-bar layout and the button spacing. "small" selects the
   * radiosmall classes. Any other value, including the default, uses the plain radio layout.
   */
  private String type = "radio";

  // style fields
  private int radio_label_width = 185;

  /**
   * Vertical gap added to each row's height. With the default radio height of 60, rows are 60 + 45
   * = 105 px apart.
   */
  private int radio_y_interval = 45;

  /**
   * Horizontal gap added to each column's width. With the defaults, a plain radio column is 60 +
   * 185 + 0 = 245 px wide.
   */
  private int radio_x_interval = 0;

  // theme file for none button and none small radio;
  private String theme_radio_normal = "/framework/_luifwWidgetImages/img_cut/btn_radio_nor.gif";

  private String theme_radio_pressed = "/framework/_luifwWidgetImages/img_cut/btn_radio_press.gif";

  private String theme_radio_disable = "/framework/_luifwWidgetImages/img_cut/btn_radio_dis.gif";

  private int theme_radio_width = 60;

  private int theme_radio_height = 60;

  // theme file for suboption radio

  private String theme_subradio_normal = "/framework/_luifwWidgetImages/img_cut/btn_radio_nor.gif";

  private String theme_subradio_pressed = "/framework/_luifwWidgetImages/img_cut/btn_radio_press.gif";

  private String theme_subradio_disable = "/framework/_luifwWidgetImages/img_cut/btn_radio_dis.gif";

  private int theme_subradio_width = 60;

  private int theme_subradio_height = 60;

  // theme file for small radio
  private String theme_smallradio_normal = "/framework/_luifwWidgetImages/img_cut/btn_radio_nor_s.gif";

  private String theme_smallradio_pressed = "/framework/_luifwWidgetImages/img_cut/btn_radio_press_s.gif";

  private String theme_smallradio_disable = "/framework/_luifwWidgetImages/img_cut/btn_radio_dis_s.gif";

  private int theme_smallradio_width = 34;

  private int theme_smallradio_height = 34;

  // theme file for button type
  private String theme_btn_radio_l_normal = "/framework/_luifwWidgetImages/img_cut/btn_commend_01_nor.gif";

  private String theme_btn_radio_l_pressed = "/framework/_luifwWidgetImages/img_cut/btn_commend_01_press.gif";

  private String theme_btn_radio_l_disable = "/framework/_luifwWidgetImages/img_cut/btn_commend_01_dis.gif";

  private String theme_btn_radio_c_normal = "/framework/_luifwWidgetImages/img_cut/btn_commend_02_nor.gif";

  private String theme_btn_radio_c_pressed = "/framework/_luifwWidgetImages/img_cut/btn_commend_02_press.gif";

  private String theme_btn_radio_c_disable = "/framework/_luifwWidgetImages/img_cut/btn_commend_02_dis.gif";

  private String theme_btn_radio_r_normal = "/framework/_luifwWidgetImages/img_cut/btn_commend_03_nor.gif";

  private String theme_btn_radio_r_pressed = "/framework/_luifwWidgetImages/img_cut/btn_commend_03_press.gif";

  private String theme_btn_radio_r_disable = "/framework/_luifwWidgetImages/img_cut/btn_commend_03_dis.gif";

  /**
   * Applied to the label in both layouts, not only the button layout.
   */
  private String theme_btn_font_size = "20";
  
  /**
   * Width of each end cap in button mode. It is counted twice in the column step, so with the
   * defaults a button column is 6*2 + 185 + 0 = 197 px wide.
   */
  private int theme_btn_radio_width = 6;
  
  private int theme_btn_radio_height = 50;

  /**
   * Theme values stay at the field defaults until loadTheme runs.
   */
  public JsonRadio(WidgetContext widgetContext) {
    super(widgetContext);
  }

  /**
   * Overwrites every theme_* field from the theme manager. Each width, height or size key must
   * hold an integer string, or Integer.parseInt throws. The suboption width and height are read
   * from the same keys as the plain radio.
   */
  public void loadTheme() {
    theme_radio_normal = this.themeManager.getMessage("jsonRadio.button.I.N");
    theme_radio_pressed = this.themeManager.getMessage("jsonRadio.button.I.P");
    theme_radio_disable = this.themeManager.getMessage("jsonRadio.button.I.D");
    theme_radio_width = Integer.parseInt(this.themeManager.getMessage("jsonRadio.button.W"));
    theme_radio_height = Integer.parseInt(this.themeManager.getMessage("jsonRadio.button.H"));
    
    theme_subradio_normal = this.themeManager.getMessage("jsonRadio.button.sub.I.N");
    theme_subradio_pressed = this.themeManager.getMessage("jsonRadio.button.sub.I.P");
    theme_subradio_disable = this.themeManager.getMessage("jsonRadio.button.sub.I.D");
    theme_subradio_width = Integer.parseInt(this.themeManager.getMessage("jsonRadio.button.W"));
    theme_subradio_height = Integer.parseInt(this.themeManager.getMessage("jsonRadio.button.H"));
    
    theme_smallradio_normal = this.themeManager.getMessage("jsonRadio.button.small.I.N");
    theme_smallradio_pressed = this.themeManager.getMessage("jsonRadio.button.small.I.P");
    theme_smallradio_disable = this.themeManager.getMessage("jsonRadio.button.small.I.D");
    theme_smallradio_width = Integer.parseInt(this.themeManager.getMessage("jsonRadio.button.small.W"));
    theme_smallradio_height = Integer.parseInt(this.themeManager.getMessage("jsonRadio.button.small.H"));
    
    // Stored as a string and inserted directly into the label's font-size style, so the theme
    // value must be a bare number without a unit.
    theme_btn_font_size = this.themeManager.getMessage("jsonRadio_button.FS");
    
    theme_btn_radio_l_normal = this.themeManager.getMessage("jsonRadio_button.I.N.L");
    theme_btn_radio_l_pressed = this.themeManager.getMessage("jsonRadio_button.I.P.L");
    theme_btn_radio_l_disable = this.themeManager.getMessage("jsonRadio_button.I.D.L");
    theme_btn_radio_c_normal = this.themeManager.getMessage("jsonRadio_button.I.N.C");
    theme_btn_radio_c_pressed = this.themeManager.getMessage("jsonRadio_button.I.P.C");
    theme_btn_radio_c_disable = this.themeManager.getMessage("jsonRadio_button.I.D.C");
    theme_btn_radio_r_normal = this.themeManager.getMessage("jsonRadio_button.I.N.R");
    theme_btn_radio_r_pressed = this.themeManager.getMessage("jsonRadio_button.I.P.R");
    theme_btn_radio_r_disable = this.themeManager.getMessage("jsonRadio_button.I.D.R");
    theme_btn_radio_width = Integer.parseInt(this.themeManager.getMessage("jsonRadio_button.I.W"));
    theme_btn_radio_height = Integer.parseInt(this.themeManager.getMessage("jsonRadio_button.H"));
  }

  /**
   * Parses the tag body, lays out each option, and returns a script that creates the handler
   * followed by the option tables. The handler is created with the selected value and with an
   * array of [optionId, value] pairs, so the script can map between DOM ids and values.
   */
  @Override
  protected String getBody() {
    StringBuilder contents = new StringBuilder();
    JSONArray idValMap = new JSONArray();
    String radioValue = "";
    // The tag body holds comma-separated JSON objects without brackets. Wrapping them turns the
    // text into one JSON array. The bracketed text is written back into the tagBody field.
    tagBody = "[" + tagBody + "]";
    JSONArray r_list = new JSONArray(tagBody);
    int len = r_list.length();
    for (int i = 0; i < len; i++) {
      // Each element is turned back into text and parsed again as its own JSONObject. "cord",
      // "label" and "value" are read with get and cast to String, so each entry must have all
      // three as strings.
      String r_str = r_list.get(i).toString();
      JSONObject r_obj = new JSONObject(r_str);

      // "cord" is "column,row". Fewer than two comma-separated parts makes the index access throw,
      // and non-integer parts fail in parseInt below.
      String[] cord = ((String) r_obj.get("cord")).split(",");
      String xcord = cord[0];
      String ycord = cord[1];
      Integer left = 0;
      Integer top = 0;
      // A "rebase" of "x,y" replaces the base position held in the fields. The new base therefore
      // also applies to every later entry in the list, not only to this one.
      if (r_obj.has("rebase")) {
        String[] xy = ((String) r_obj.get("rebase")).split(",");
        xpos = xy[0];
        ypos = xy[1];
      }

      if (r_obj.has("rebase")) {
        String[] xy = ((String) r_obj.get("rebase")).split(",");
        xpos = xy[0];
        ypos = xy[1];
      }

      // Position = base + coordinate * step. For example, in button mode with default sizes, a
      // base of "100","50" and a cord of "2,1" give left = 100 + 2*197 = 494 and top = 50 + 1*(50
      // + 45) = 145.
      if ("button".equals(this.type)) {
        left = Integer.parseInt(xpos) + Integer.parseInt(xcord) * (this.theme_btn_radio_width * 2 + this.radio_label_width + this.radio_x_interval);
        top = Integer.parseInt(ypos) + Integer.parseInt(ycord) * (this.theme_btn_radio_height + this.radio_y_interval);
      } else {
        // Plain and small types both use the plain radio width and height here, even though the
        // small icons have their own size in the CSS. With the defaults, a cord of "1,2" from a
        // base of 0,0 gives left 245 and top 210.
        left = Integer.parseInt(xpos) + Integer.parseInt(xcord) * (this.theme_radio_width + this.radio_label_width + this.radio_x_interval);
        top = Integer.parseInt(ypos) + Integer.parseInt(ycord) * (this.theme_radio_height + this.radio_y_interval);
      }

      String label = (String) r_obj.get("label");

      String value = (String) r_obj.get("value");

      // The index suffix must match the ids in idValMap, which the script's lookups rely on.
      String radioId = this.id + "_" + i;

      String function = "";
      // The click handler runs these pieces in order: it selects the option, then runs the entry's
      // own onclick code, then redraws and plays the sound. Code in onclick can therefore already
      // read the new value, before the redraw repaints the classes.
      String select = this.id + ".select('" + radioId + "');";
      // Guarded so the markup still works if the handler object has no redraw_ member.
      String redraw = "if(" + this.id + ".redraw_ != null ) {" + this.id + ".redraw_('" + radioId + "');}";
      String onclick = "";
      String ondisable = "";
      // A semicolon is appended so the user code can be chained before the redraw statement. The
      // ondisable text is placed last in its branch, so it needs no separator.
      if (r_obj.has("onclick")) {
        onclick = (String) r_obj.get("onclick") + ";";
      }
      if (r_obj.has("ondisable")) {
        ondisable = (String) r_obj.get("ondisable");
      }
      // Decided in the browser at click time, so a disable made by script after rendering also
      // sends the click to the ondisable branch.
      function = "if(" + this.id + ".isDisabledWithId('" + radioId + "')==false){" + select + onclick + redraw + "playGeneralSound();" + "}else{" + ondisable + "}";

      // The button type keeps the "radio" prefix and tells its look apart through its left, center
      // and right cells. A "suboption" flag only has an effect when the type is neither button nor
      // small.
      String classNamePrefix = "radio";
      if ("button".equals(this.type) || "small".equals(this.type)) {
        // commend radio bar
        if ("small".equals(this.type)) {
          classNamePrefix = "radiosmall";
        }
      } else {
        if (r_obj.has("suboption")) {
          classNamePrefix = "radiosuboption";
        }
      }
      // The state suffix must stay after the only underscore, because the script's setState keeps
      // just the part before the first '_'.
      String className = classNamePrefix + "_n";
      boolean isHidden = false;
      // If several entries are marked "selected", the last one sets the initial value. If none is,
      // the handler starts with the empty string.
      if (r_obj.has("selected")) {
        className = classNamePrefix + "_p";
        radioValue = value;
      }
      // Checked after "selected", so an option that is both selected and disabled renders with the
      // disabled class. Its value still becomes the initial value.
      if (r_obj.has("disabled")) {
        className = classNamePrefix + "_d";
      }
      // Hidden options keep their position and id mapping. They only get visibility:hidden, so the
      // script's show function can reveal them later.
      if (r_obj.has("hidden")) {
        isHidden = true;
      }
      // Labels are written into the markup as they are, so any HTML in a label is rendered. The
      // inner div's id, radioId_label, is what the script's setLabel and getLabel look up.
      if ("button".equals(this.type)) {
        contents.append("<table class=\"" + className + "\" onmousedown=\"" + function + "\" id='" + radioId + "' border='0' cellspacing='0' cellpadding='0' style='position:absolute; top:"
            + top.toString() + "px; left:" + (left).toString() + "px;");
        if (isHidden) {
          contents.append(" visibility:hidden'>\n");
        } else {
          contents.append("'>\n");
        }
        contents.append("<tr>\n");
        contents.append("<td class='left'></td>\n");
        contents.append("<td width='" + this.radio_label_width + "' class='center'><div id='" + radioId + "_label' style='font-size:" + theme_btn_font_size + "px;text-align:center;'>" + label
            + "</div></td>\n");
        contents.append("<td class='right'></td>\n");
        contents.append("</tr>\n");
        contents.append("</table>\n");
      } else {
        // Plain and small layout: an icon cell styled by the prefix's ".radio" rule, followed by a
        // label cell.
        contents.append("<table class=\"" + className + "\" onmousedown=\"" + function + "\" id='" + radioId + "' border='0' cellspacing='0' cellpadding='0' style='position:absolute; top:"
            + top.toString() + "px; left:" + (left).toString() + "px;");
        if (isHidden) {
          contents.append(" visibility:hidden'>\n");
        } else {
          contents.append("'>\n");
        }
        contents.append("<tr>\n");
        contents.append("<td class='radio'></td>\n");
        contents.append("<td width='" + this.radio_label_width + "' class='label'><div id='" + radioId + "_label' style='padding-left:10px;font-size:" + theme_btn_font_size + "px;'>" + label
            + "</div></td>\n");
        contents.append("</tr>\n");
        contents.append("</table>\n");
      }
      // The pair order [id, value] matches the indexes [0] and [1] used by findIdByVal,
      // findValById and reDraw.
      JSONArray idValMapElem = new JSONArray();
      idValMapElem.put(radioId);
      idValMapElem.put(value);
      idValMap.put(idValMapElem);
    }
    StringBuilder result = new StringBuilder();
    result.append("<script>\n");
    // The map's JSON is placed inside single quotes, so the handler receives it as a string. A
    // quote in a value or label would end that literal early.
    result.append(this.id + " = new jsonRadioHandler(\"" + this.id + "\", \"" + radioValue + "\", '" + idValMap.toString() + "');\n");
    result.append("</script>\n");
    result.append(contents);
    return result.toString();
  }

  /**
   * Loads the theme first, so a theme manager must already be set. Rules are written for each
   * prefix and state combination that getBody can produce.
   */
  @Override
  protected String getCss() {
    this.loadTheme();
    StringBuilder style = new StringBuilder();
    style.append(".radio_n .radio {background-repeat:repeat-x;background-image:url(" + this.theme_radio_normal + "); width:" + this.theme_radio_width + "px; height:" + this.theme_radio_height
        + "px;}\n");
    style.append(".radio_p .radio {background-repeat:repeat-x;background-image:url(" + this.theme_radio_pressed + "); width:" + this.theme_radio_width + "px; height:" + this.theme_radio_height
        + "px;}\n");
    style.append(".radio_d .radio {background-repeat:repeat-x;background-image:url(" + this.theme_radio_disable + "); width:" + this.theme_radio_width + "px; height:" + this.theme_radio_height
        + "px;}\n");

    // Plain radio labels take the icon's height, so the text lines up with the icon. Only the
    // disabled state changes the text colour.
    style.append(".radio_n .label {background-repeat:repeat-x;height:" + this.theme_radio_height + "px; color:black;}\n");
    style.append(".radio_p .label {background-repeat:repeat-x;height:" + this.theme_radio_height + "px; color:black;}\n");
    style.append(".radio_d .label {background-repeat:repeat-x;height:" + this.theme_radio_height + "px; color:gray;}\n");

    style.append(".radiosuboption_n .radio {background-repeat:repeat-x;background-image:url(" + this.theme_subradio_normal + "); width:" + this.theme_subradio_width + "px; height:"
        + this.theme_subradio_height + "px;}\n");
    style.append(".radiosuboption_p .radio {background-repeat:repeat-x;background-image:url(" + this.theme_subradio_pressed + "); width:" + this.theme_subradio_width + "px; height:"
        + this.theme_subradio_height + "px;}\n");
    style.append(".radiosuboption_d .radio {background-repeat:repeat-x;background-image:url(" + this.theme_subradio_disable + "); width:" + this.theme_subradio_width + "px; height:"
        + this.theme_subradio_height + "px;}\n");

    style.append(".radiosuboption_n .label {background-repeat:repeat-x;height:" + this.theme_subradio_height + "px; color:black;}\n");
    style.append(".radiosuboption_p .label {background-repeat:repeat-x;height:" + this.theme_subradio_height + "px; color:black;}\n");
    style.append(".radiosuboption_d .label {background-repeat:repeat-x;height:" + this.theme_subradio_height + "px; color:gray;}\n");

    style.append(".radiosmall_n .radio {background-repeat:repeat-x;background-image:url(" + this.theme_smallradio_normal + "); width:" + this.theme_smallradio_width + "px; height:"
        + this.theme_smallradio_height + "px;}\n");
    style.append(".radiosmall_p .radio {background-repeat:repeat-x;background-image:url(" + this.theme_smallradio_pressed + "); width:" + this.theme_smallradio_width + "px; height:"
        + this.theme_smallradio_height + "px;}\n");
    style.append(".radiosmall_d .radio {background-repeat:repeat-x;background-image:url(" + this.theme_smallradio_disable + "); width:" + this.theme_smallradio_width + "px; height:"
        + this.theme_smallradio_height + "px;}\n");

    style.append(".radiosmall_n .label {background-repeat:repeat-x;height:" + this.theme_smallradio_height + "px; color:black;}\n");
    style.append(".radiosmall_p .label {background-repeat:repeat-x;height:" + this.theme_smallradio_height + "px; color:black;}\n");
    style.append(".radiosmall_d .label {background-repeat:repeat-x;height:" + this.theme_smallradio_height + "px; color:gray;}\n");

    // The left and right caps reuse the radio_* classes, but only button-mode tables contain cells
    // with these classes, so the plain layout is not affected.
    style.append(".radio_n .left   {background-repeat:repeat-x;background-image:url(" + this.theme_btn_radio_l_normal + "); width:" + this.theme_btn_radio_width + "px; height:" + this.theme_btn_radio_height
        + "px;}\n");
    style.append(".radio_p .left   {background-repeat:repeat-x;background-image:url(" + this.theme_btn_radio_l_pressed + "); width:" + this.theme_btn_radio_width + "px; height:" + this.theme_btn_radio_height
        + "px;}\n");
    style.append(".radio_d .left   {background-repeat:repeat-x;background-image:url(" + this.theme_btn_radio_l_disable + "); width:" + this.theme_btn_radio_width + "px; height:" + this.theme_btn_radio_height
        + "px;}\n");

    style.append(".radio_n .right  {background-repeat:repeat-x;background-image:url(" + this.theme_btn_radio_r_normal + "); width:" + this.theme_btn_radio_width + "px; height:" + this.theme_btn_radio_height
        + "px;}\n");
    style.append(".radio_p .right  {background-repeat:repeat-x;background-image:url(" + this.theme_btn_radio_r_pressed + "); width:" + this.theme_btn_radio_width + "px; height:" + this.theme_btn_radio_height
        + "px;}\n");
    style.append(".radio_d .right  {background-repeat:repeat-x;background-image:url(" + this.theme_btn_radio_r_disable + "); width:" + this.theme_btn_radio_width + "px; height:" + this.theme_btn_radio_height
        + "px;}\n");

    // Pressed button labels are white, unlike the black pressed labels of the plain layout.
    style.append(".radio_n .center {background-repeat:repeat-x;background-image:url(" + this.theme_btn_radio_c_normal + "); height:" + this.theme_btn_radio_height + "px; color:black;}\n");
    style.append(".radio_p .center {background-repeat:repeat-x;background-image:url(" + this.theme_btn_radio_c_pressed + "); height:" + this.theme_btn_radio_height + "px; color:white;}\n");
    style.append(".radio_d .center {background-repeat:repeat-x;background-image:url(" + this.theme_btn_radio_c_disable + "); height:" + this.theme_btn_radio_height + "px; color:gray; }\n");
    return style.toString();
  }

  /**
   * Defines jsonRadioHandler as a global constructor, shared by every radio group on the page.
   * Each group's object keeps its own value and id map.
   */
  @Override
  protected String getScript() {
    StringBuilder script = new StringBuilder();
    script.append("window.jsonRadioHandler = function(id, val, idValMapStr) {\n");
    script.append("\tthis.id = id;\n");
    script.append("\tthis.value = val;\n");
    // Turns the single-quoted JSON text passed by getBody back into an array of [id, value] pairs.
    script.append("\tthis.idValMap = eval(idValMapStr);\n");

    script.append("\tthis.getVal = function() {\n");
    script.append("\t\treturn this.value;\n");
    script.append("\t}\n");

    script.append("\tthis.setLabel = function(val, label) {\n");
    script.append("\t\tvar id = this.findIdByVal(val);\n");
    script.append("\t\tvar label_id = id + '_label';\n");
    script.append("\t\t$(label_id).innerHTML = label;\n");
    script.append("\t}\n");

    script.append("\tthis.getLabel = function(val) {\n");
    script.append("\t\tvar id = this.findIdByVal(val);\n");
    script.append("\t\tvar label_id = id + '_label';\n");
    script.append("\t\tvar label = $(label_id).innerHTML;\n");
    script.append("\t\treturn label;\n");
    script.append("\t}\n");

    // Returns the first id whose value matches, or null. Because the comparison uses ==, a numeric
    // argument matches its string value.
    script.append("\tthis.findIdByVal = function(val) {\n");
    script.append("\t\tvar id = null; \n");
    script.append("\t\tvar len = this.idValMap.length;\n");
    script.append("\t\tfor(var i = 0; i < len; i++) {\n");
    script.append("\t\t\tvar radio_id  = this.idValMap[i][0]; \n");
    script.append("\t\t\tvar radio_val = this.idValMap[i][1];\n");
    script.append("\t\t\tif(radio_val == val) {\n");
    script.append("\t\t\t\tid = radio_id;\n");
    script.append("\t\t\t\tbreak;\n");
    script.append("\t\t\t}\n");
    script.append("\t\t}\n");
    script.append("\t\treturn id;\n");
    script.append("\t}\n");

    script.append("\tthis.findValById = function(id) {\n");
    script.append("\t\tvar val = null;\n");
    script.append("\t\tvar len = this.idValMap.length;\n");
    script.append("\t\tfor(var i = 0; i < len; i++) {\n");
    script.append("\t\t\tvar radio_id  = this.idValMap[i][0];\n");
    script.append("\t\t\tvar radio_val = this.idValMap[i][1];\n");
    script.append("\t\t\tif(radio_id == id) {\n");
    script.append("\t\t\t\tval = radio_val;\n");
    script.append("\t\t\t\tbreak;\n");
    script.append("\t\t\t}\n");
    script.append("\t\t}\n");
    script.append("\t\treturn val;\n");
    script.append("\t}\n");

    // Replaces everything after the first underscore of a class name with the new state. For
    // example, "radiosmall_p" with 'n' becomes "radiosmall_n".
    script.append("\tvar setState = function(s, t) {\n");
    script.append("\t\tvar l = s.split('_');\n");
    script.append("\t\tvar r =  l[0] + '_' + t;\n");
    script.append("\t\treturn r;\n");
    script.append("\t}\n");

    // press and release change only the look. They leave this.value unchanged.
    script.append("\tthis.press = function(id) {\n");
    script.append("\t\tvar node = $(id);\n");
    script.append("\t\tif(node == null) return;");
    script.append("\t\tnode.className = setState(node.className, 'p');\n");
    script.append("\t}\n");

    script.append("\tthis.release = function(id) {\n");
    script.append("\t\tvar node = $(id);\n");
    script.append("\t\tif(node == null) return;");
    script.append("\t\tnode.className = setState(node.className, 'n');\n");
    script.append("\t}\n");

    script.append("\tthis.enable = function(val) {\n");
    script.append("\t\tvar id = this.findIdByVal(val);\n");
    script.append("\t\tif(id != null) {\n");
    script.append("\t\t\tvar node = $(id);\n");
    script.append("\t\t\tif(node == null) return;");
    script.append("\t\tnode.className = setState(node.className, 'n');\n");
    script.append("\t\t}\n");
    script.append("\t}\n");

    // Disabling the option that holds the current value clears the value to null, so getVal never
    // reports a disabled choice.
    script.append("\tthis.disable = function(val) {\n");
    script.append("\t\tvar id = this.findIdByVal(val);\n");
    script.append("\t\tif(id != null) {\n");
    script.append("\t\t\tvar node = $(id);\n");
    script.append("\t\t\tif(node == null) return;");
    script.append("\t\t\tnode.className = setState(node.className, 'd');\n");
    script.append("\t\t\tif(val == this.value) {\n");
    script.append("\t\t\t\tthis.value = null;\n");
    script.append("\t\t\t}\n");
    script.append("\t\t}\n");
    script.append("\t}\n");

    script.append("\tthis.show = function(val) {\n");
    script.append("\t\tvar id = this.findIdByVal(val);\n");
    script.append("\t\tif(id != null) {\n");
    script.append("\t\t\tvar node = $(id);\n");
    script.append("\t\t\tnode.style.visibility = \"visible\";\n");
    script.append("\t\t}\n");
    script.append("\t}\n");

    script.append("\tthis.hide = function(val) {\n");
    script.append("\t\tvar id = this.findIdByVal(val);\n");
    script.append("\t\tif(id != null) {\n");
    script.append("\t\t\tvar node = $(id);\n");
    script.append("\t\t\tnode.style.visibility = \"hidden\";\n");
    script.append("\t\t}\n");
    script.append("\t}\n");

    // Returns false for an unknown value, but true when the value is known and its node is
    // missing. The disabled test looks for "_d" anywhere in the class name.
    script.append("\tthis.isDisabled = function(val) {\n");
    script.append("\t\tvar id = this.findIdByVal(val);\n");
    script.append("\t\tif(id != null){\n");
    script.append("\t\t\tvar node = $(id);\n");
    script.append("\t\t\tif(node == null) return true;");
    script.append("\t\t\tif(node.className.indexOf(\"_d\") != -1) {\n");
    script.append("\t\t\t\treturn true;\n");
    script.append("\t\t\t} else {\n");
    script.append("\t\t\t\treturn false;\n");
    script.append("\t\t\t}\n");
    script.append("\t\t} else { return false; }\n");
    script.append("\t}\n");

    script.append("\tthis.isDisabledWithId = function(id) {\n");
    script.append("\t\tvar node = $(id);\n");
    script.append("\t\tif(node == null) return true;");
    script.append("\t\t\tif(node.className.indexOf(\"_d\") != -1) {\n");
    script.append("\t\t\treturn true;\n");
    script.append("\t\t} else {\n");
    script.append("\t\t\treturn false;\n");
    script.append("\t\t}\n");
    script.append("\t}\n");

    // Marks the option that holds the current value as pressed and releases the others. Disabled
    // options are skipped, so their _d class is never overwritten.
    script.append("\tthis.reDraw = function() {\n");
    script.append("\t\tvar len = this.idValMap.length;\n");
    script.append("\t\tfor(var i = 0; i < len; i++) {\n");
    script.append("\t\t\tvar radio_id = this.idValMap[i][0];\n");
    script.append("\t\t\tvar radio_val = this.idValMap[i][1];\n");
    // Without this check, press or release would swap a disabled option's _d for _p or _n and make
    // it clickable again.
    script.append("\t\t\tif(!this.isDisabledWithId(radio_id)) {\n");
    script.append("\t\t\t\tif(radio_val == this.value) {\n");
    script.append("\t\t\t\t\tthis.press(radio_id);\n");
    script.append("\t\t\t\t} else {\n");
    script.append("\t\t\t\t\tthis.release(radio_id);\n");
    script.append("\t\t\t\t}\n");
    script.append("\t\t\t}\n");
    script.append("\t\t}\n");
    script.append("\t}\n");

    // Ignores values that are not in the map or belong to a disabled option. Otherwise it stores
    // the value and repaints the group.
    script.append("\tthis.setVal = function(val) {\n");
    script.append("\t\tvar id = this.findIdByVal(val);\n");
    script.append("\t\tif(id != null) {\n");
    script.append("\t\t\tif(!this.isDisabledWithId(id)) {\n");
    script.append("\t\t\t\tthis.value = val;\n");
    script.append("\t\t\t\tthis.reDraw();\n");
    script.append("\t\t\t}\n");
    script.append("\t\t}\n");
    script.append("\t}\n");

    // Records the value only. The repaint is left to redraw_, which the click handler calls after
    // any onclick code.
    script.append("\tthis.select = function(id) {\n");
    script.append("\t\tif(!this.isDisabledWithId(id)) {\n");
    script.append("\t\t\tvar val = this.findValById(id);\n");
    script.append("\t\t\tif(val != null) {\n");
    script.append("\t\t\t\tthis.value = val;\n");
    script.append("\t\t\t}\n");
    script.append("\t\t}\n");
    script.append("\t}\n");

    // The name ends in an underscore and takes an id. It is the click-time counterpart of reDraw
    // and repaints only if the clicked option is enabled.
    script.append("\tthis.redraw_ = function(id) {\n");
    script.append("\t\tif(!this.isDisabledWithId(id)) {\n");
    script.append("\t\t\tthis.reDraw();\n");
    script.append("\t\t}\n");
    script.append("\t}\n");

    // After this, reDraw finds no option matching null, so every enabled option is released.
    script.append("\tthis.clearVal = function() {\n");
    script.append("\t\tthis.value = null;\n");
    script.append("\t\tthis.reDraw();\n");
    script.append("\t}\n");


    script.append("}\n");
    return script.toString();
  }

  public String getTagBody() {
    return tagBody;
  }

  public void setTagBody(String tagBody) {
    this.tagBody = tagBody;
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

  public String getType() {
    return type;
  }

  /**
   * Only "button" and "small" have a specific effect on layout and class names.
   */
  public void setType(String type) {
    this.type = type;
  }

  public int getRadio_label_width() {
    return radio_label_width;
  }

  public void setRadio_label_width(int radio_label_width) {
    this.radio_label_width = radio_label_width;
  }

  public int getRadio_y_interval() {
    return radio_y_interval;
  }

  public void setRadio_y_interval(int radio_y_interval) {
    this.radio_y_interval = radio_y_interval;
  }

  public int getRadio_x_interval() {
    return radio_x_interval;
  }

  public void setRadio_x_interval(int radio_x_interval) {
    this.radio_x_interval = radio_x_interval;
  }

  @Override
  public ThemeManager getThemeManager() {
    return themeManager;
  }

  /**
   * Sets the superclass's field as well, so the superclass and loadTheme both use the same theme
   * manager.
   */
  @Override
  public void setThemeManager(ThemeManager themeManager) {
    this.themeManager = themeManager;
    super.themeManager = themeManager;
  }

}
