/*
 * Renders a level slider widget as HTML, CSS and a browser-side JavaScript controller: a left
 * button, a track of level boxes with a marker, and a right button. getCss reloads three image and
 * size sets from the theme manager and emits CSS classes for the slider, plusslider and
 * smallslider styles. getBody picks one set by type and lays out absolutely positioned divs whose
 * class names come from those families. getScript defines slider_Handler, which moves the marker
 * and swaps button classes. id, numOfLevel, widthPerLevel and idx feed both the markup and the
 * handler's constructor arguments, and getBody reads the theme fields without loading them, so it
 * sees the field defaults unless loadTheme or getCss ran first on this instance.
 */
package net.obsalio.ui.local.framework.core.widgetmanager.button;

import net.obsalio.ui.local.framework.core.widgetmanager.AbstractWidget;
import net.obsalio.ui.local.framework.core.widgetmanager.WidgetContext;

public class Slider extends AbstractWidget {

  /**
   * Default image paths and sizes for the plain style; loadTheme overwrites each of them, so these
   * defaults matter only when getBody runs before any theme load.
   */
  private String theme_LButtonImg_Normal = "/framework/_luifwWidgetImages/img_cut/btn_left_nor.gif";
  private String theme_LButtonImg_Disable = "/framework/_luifwWidgetImages/img_cut/btn_left_dis.gif";
  private String theme_LButtonImg_Press = "/framework/_luifwWidgetImages/img_cut/btn_left_press.gif";
  private String theme_RButtonImg_Normal = "/framework/_luifwWidgetImages/img_cut/btn_right_nor.gif";
  private String theme_RButtonImg_Disable = "/framework/_luifwWidgetImages/img_cut/btn_right_dis.gif";
  private String theme_RButtonImg_Press = "/framework/_luifwWidgetImages/img_cut/btn_right_press.gif";
  private String theme_MarkerImg = "/framework/_luifwWidgetImages/img_cut/level_marker.gif";
  /**
   * Used for the CSS button and track heights and, in getBody, as the base for each level box
   * height (this value minus 9).
   */
  private int theme_Height = 50;
  private int theme_ButtonWidth = 60;
  /**
   * Vertical offset of the marker div inside the track; a negative value lifts it above the
   * track's top edge.
   */
  private int theme_MarkerTop = -9;

  /**
   * Image and size set for the plus style, chosen in getBody when type is "plus"; each field has
   * the same role as its plain counterpart.
   */
  private String theme_plus_LButtonImg_Normal = "/framework/_luifwWidgetImages/img_cut/btn_low_nor.gif";
  private String theme_plus_LButtonImg_Disable = "/framework/_luifwWidgetImages/img_cut/btn_low_dis.gif";
  private String theme_plus_LButtonImg_Press = "/framework/_luifwWidgetImages/img_cut/btn_low_press.gif";
  private String theme_plus_RButtonImg_Normal = "/framework/_luifwWidgetImages/img_cut/btn_high_nor.gif";
  private String theme_plus_RButtonImg_Disable = "/framework/_luifwWidgetImages/img_cut/btn_high_dis.gif";
  private String theme_plus_RButtonImg_Press = "/framework/_luifwWidgetImages/img_cut/btn_high_press.gif";
  private String theme_plus_MarkerImg = "/framework/_luifwWidgetImages/img_cut/level_marker.gif";
  private int theme_plus_Height = 50;
  private int theme_plus_ButtonWidth = 60;
  private int theme_plus_MarkerTop = -9;

  /**
   * Image and size set for the small style, chosen when type is "small".
   */
  private String theme_small_LButtonImg_Normal = "/framework/_luifwWidgetImages/img_cut/btn_left_small_nor.gif";
  private String theme_small_LButtonImg_Disable = "/framework/_luifwWidgetImages/img_cut/btn_left_small_dis.gif";
  private String theme_small_LButtonImg_Press = "/framework/_luifwWidgetImages/img_cut/btn_left_small_press.gif";
  private String theme_small_RButtonImg_Normal = "/framework/_luifwWidgetImages/img_cut/btn_right_small_nor.gif";
  private String theme_small_RButtonImg_Disable = "/framework/_luifwWidgetImages/img_cut/btn_right_small_dis.gif";
  private String theme_small_RButtonImg_Press = "/framework/_luifwWidgetImages/img_cut/btn_right_small_press.gif";
  private String theme_small_MarkerImg = "/framework/_luifwWidgetImages/img_cut/level_marker_small.gif";
  private int theme_small_Height = 36;
  private int theme_small_ButtonWidth = 42;
  private int theme_small_MarkerTop = -9;

  public Slider(WidgetContext widgetContext) {
    super(widgetContext);
  }

  /**
   * Replaces all thirty theme fields with values from the inherited themeManager, keyed by the
   * slider, slider_plus and slider_small prefixes. The width, marker-top and height entries go
   * through Integer.parseInt, so a non-numeric value throws NumberFormatException, and any fields
   * assigned before that point keep their new values.
   */
  public void loadTheme() {
    theme_LButtonImg_Normal = themeManager.getMessage("slider.button.I.N.L");
    theme_LButtonImg_Disable = themeManager.getMessage("slider.button.I.D.L");
    theme_LButtonImg_Press = themeManager.getMessage("slider.button.I.P.L");
    theme_RButtonImg_Normal = themeManager.getMessage("slider.button.I.N.R");
    theme_RButtonImg_Disable = themeManager.getMessage("slider.button.I.D.R");
    theme_RButtonImg_Press = themeManager.getMessage("slider.button.I.P.R");
    theme_ButtonWidth = Integer.parseInt(themeManager.getMessage("slider.button.W"));
    theme_MarkerImg = themeManager.getMessage("slider.marker.I");
    theme_MarkerTop = Integer.parseInt(themeManager.getMessage("slider.marker.T"));
    theme_Height = Integer.parseInt(themeManager.getMessage("slider.H"));

    theme_plus_LButtonImg_Normal = themeManager.getMessage("slider_plus.button.I.N.L");
    theme_plus_LButtonImg_Disable = themeManager.getMessage("slider_plus.button.I.D.L");
    theme_plus_LButtonImg_Press = themeManager.getMessage("slider_plus.button.I.P.L");
    theme_plus_RButtonImg_Normal = themeManager.getMessage("slider_plus.button.I.N.R");
    theme_plus_RButtonImg_Disable = themeManager.getMessage("slider_plus.button.I.D.R");
    theme_plus_RButtonImg_Press = themeManager.getMessage("slider_plus.button.I.P.R");
    theme_plus_ButtonWidth = Integer.parseInt(themeManager.getMessage("slider_plus.button.W"));
    theme_plus_MarkerImg = themeManager.getMessage("slider_plus.marker.I");
    theme_plus_MarkerTop = Integer.parseInt(themeManager.getMessage("slider_plus.marker.T"));
    theme_plus_Height = Integer.parseInt(themeManager.getMessage("slider_plus.H"));

    theme_small_LButtonImg_Normal = themeManager.getMessage("slider_small.button.I.N.L");
    theme_small_LButtonImg_Disable = themeManager.getMessage("slider_small.button.I.D.L");
    theme_small_LButtonImg_Press = themeManager.getMessage("slider_small.button.I.P.L");
    theme_small_RButtonImg_Normal = themeManager.getMessage("slider_small.button.I.N.R");
    theme_small_RButtonImg_Disable = themeManager.getMessage("slider_small.button.I.D.R");
    theme_small_RButtonImg_Press = themeManager.getMessage("slider_small.button.I.P.R");
    theme_small_ButtonWidth = Integer.parseInt(themeManager.getMessage("slider_small.button.W"));
    theme_small_MarkerImg = themeManager.getMessage("slider_small.marker.I");
    theme_small_MarkerTop = Integer.parseInt(themeManager.getMessage("slider_small.marker.T"));
    theme_small_Height = Integer.parseInt(themeManager.getMessage("slider_small.H"));
  }

  /**
   * JavaScript snippets run from the buttons' onmousedown after a permitted move; they are pasted
   * verbatim inside a double-quoted HTML attribute, so they must not contain an unescaped double
   * quote.
   */
  private String onClickLeft = "";
  private String onClickRight = "";

  /**
   * Selects the theme set in getBody: "small", "plus", or anything else, including null, for the
   * plain slider.
   */
  private String type;
  /**
   * Custom track markup; while it stays empty, getBody draws one grey box per level instead.
   */
  private String tagBody = "";

  /**
   * Snippets run in place of onClickLeft or onClickRight when that button carries its disabled
   * class at click time.
   */
  private String onDisableLeft = "";
  private String onDisableRight = "";

  public String getTagBody()
  {
    return tagBody;
  }

  public void setTagBody(String tagBody)
  {
    this.tagBody = tagBody;
  }

  /**
   * Builds one slider: an inline script that creates the handler, then an outer div at xpos/ypos
   * holding the bar with the left button, the track and the right button. Example, plain style
   * with widthPerLevel 40, numOfLevel 5, idx 2 and button width 60: the track is 200px wide at
   * left 60, the marker is 40px wide at left 80, the right button sits at left 260, and both
   * buttons get the normal classes.
   */
  protected String getBody() {
    StringBuilder scroll = new StringBuilder();

    String style = "";
    int markerTop = 0;
    String markerImage = "";
    int buttonWidth = 0;
    int buttonHeight = 0;

    // Clamps an index at or past the end to the last level and stores it back into the field. With
    // numOfLevel 0, any idx of 0 or more becomes -1, and the zero-level branch below hides the
    // marker.
    if(idx >= numOfLevel) {
      idx = numOfLevel - 1;
    }

    // Comparisons put the constant first, so a null type falls through to the plain branch.
    if("small".equals(type)) {
      style = "smallslider";
      markerTop = theme_small_MarkerTop;
      markerImage = theme_small_MarkerImg;
      buttonWidth = theme_small_ButtonWidth;
      buttonHeight = theme_small_Height;
    } else if("plus".equals(type)) {
      style = "plusslider";
      markerTop = theme_plus_MarkerTop;
      markerImage = theme_plus_MarkerImg;
      buttonWidth = theme_plus_ButtonWidth;
      buttonHeight = theme_plus_Height;
    } else {
      style = "slider";
      markerTop = theme_MarkerTop;
      markerImage = theme_MarkerImg;
      buttonWidth = theme_ButtonWidth;
      buttonHeight = theme_Height;
    }

    // The track begins one button width from the left, so the right button starts at the track
    // width plus one button width.
    Integer rightButtonLeft = (widthPerLevel * numOfLevel) + buttonWidth;
    Integer trackWidth = widthPerLevel * numOfLevel;
    Integer markerWidth  = widthPerLevel;
    Integer markerLeft = widthPerLevel * idx;
    String leftBtnClass = "";
    String rightBtnClass = "";
    String markerVisibility = "";

    // Right, Left button
    if((idx > 0) && (idx < (numOfLevel - 1))) {
      leftBtnClass = style + "_left_n";
      rightBtnClass = style + "_right_n";
    } else {
      if(idx <= 0) {
        leftBtnClass = style + "_left_d";
      } else {
        leftBtnClass = style + "_left_n";
      }

      if(idx >= (numOfLevel - 1)) {
        rightBtnClass = style + "_right_d";
      } else {
        rightBtnClass = style + "_right_n";
      }
    }

    // If 0 Level, disable button
    if(numOfLevel < 1) {
      markerVisibility = "visibility:hidden;";
      leftBtnClass = style + "_left_d";
      rightBtnClass = style + "_right_d";
    }

    scroll.append("<script>\n");
    // The handler goes into a global named by id, and the mouse handlers and resetBtn reach it by
    // that name, so id must be a valid JavaScript identifier and unique on the page. The script
    // from getScript must already have run, because this line calls slider_Handler at once.
    scroll.append(id + " = new slider_Handler(\"" + id + "\", " + widthPerLevel + ", " + numOfLevel + ", " +
        buttonWidth + ", " + markerWidth + ", " + idx + ", \"" + style + "\");" + "\n");
    scroll.append("</script>\n");

    // Margin, ID
    scroll.append("<div id=\"_" + id + "\" style=\"position:absolute; " + "top:" + ypos + "px; left:" + xpos + "px;\">\n");

    // Scroll All
    scroll.append( "<div id=\"" + id + "_bar\" style=\"position:absolute; top:0px; left:0px;\">\n");

    // Left Button
    scroll.append("\t<div id=\"" + id + "_left\"\n");
    // moveLeft runs before the check, so isDisable sees the class after the press. A real move
    // leaves the pressed class and runs onClickLeft, while a click on an already disabled button
    // keeps the disabled class and runs onDisableLeft.
    scroll.append("\t\tonmousedown=\"" + id + ".moveLeft(); if(!" + id + ".isDisable('left')){" + onClickLeft + "}else{" + onDisableLeft + "}" +
        "\"\n");  // IF 무음 처리 1
    scroll.append("\t\tclass=\"" + leftBtnClass + "\"\n");
    scroll.append("\t\tstyle=\"position:absolute; top:0px; left:0px;\"></div>\n");

    // Track
    scroll.append("\t<div id=\"" + id + "_track\"\n");
    scroll.append("\t\tclass=\"" + style +"_track\"\n");
    // The track starts after the left button and is one widthPerLevel wide per level.
    scroll.append("\t\tstyle=\"position:absolute; top:0px; left:" + buttonWidth + "px; width:" + trackWidth + "px;\">\n");

    // A non-empty tagBody replaces the generated level boxes entirely; the marker is still
    // appended after it inside the track.
    if("".equals(tagBody))
    {
      for(int i=0; i<numOfLevel; i++) {
        // Each box is inset a fifth of a level and spans three fifths. The integer division
        // happens before the multiply, so widthPerLevel 42 gives an inset of 8 and a width of 24
        // rather than 25. A theme height of 50 gives a box 41px high.
        int x_position = i*widthPerLevel + widthPerLevel/5;
        int width = widthPerLevel/5*3;
        int height = buttonHeight -9;

        scroll.append("<div style='position:absolute; left:" + x_position + "px;  top:" + 4 + "px; width:" + width + "px; height:" + height + "px; "
                + "background-color:#EAEAEA; border-top:1px solid #B2B2B2; border-left:1px solid #B2B2B2; border-bottom:1px solid #868686; border-right:1px solid #868686;" +
        "'></div>");

      }
    }
    else
    {
      scroll.append(tagBody);
    }

    // Marker
    scroll.append("\t\t<div id=\"" + id + "_marker\"\n");
    scroll.append("\t\t\tclass=\"" + style + "_marker\"\n");
    // The marker is one level wide and centres its image; its left here equals what moveMarker
    // computes for the same index, so the first render and later moves line up.
    scroll.append("\t\t\tstyle=\"position:absolute; top:" + markerTop + "px; left:" + markerLeft + "px; width:" + markerWidth + "px;" + markerVisibility + "text-align:center;\">\n");
    scroll.append("\t\t\t<img src='" + markerImage + "'>\n");
    scroll.append("\t\t</div>\n");

    scroll.append("\t</div>\n");	// Track End

    // Right Button
    scroll.append("\t<div id=\"" + id + "_right\"\n");
    // Same press-then-check order as the left button, with the right-side snippets.
    scroll.append("\t\t" + "onmousedown=\"" + id + ".moveRight(); if(!" + id + ".isDisable('right')){" + onClickRight + "}else{" + onDisableRight + "}" + "\"\n"); // IF 무음 처리 2
    scroll.append("\t\tclass=\"" + rightBtnClass + "\"\n");
    scroll.append("\t\tstyle=\"position:absolute; top:0px; left:" + rightButtonLeft + "px;\"></div>\n");

    scroll.append("</div>\n");
    scroll.append("</div>\n");

    return scroll.toString();
  }

  /**
   * Reloads the theme first, so the CSS reflects current theme values and also refreshes the
   * fields that a later getBody reads. Emits normal, pressed and disabled classes for both buttons
   * of all three style families, plus marker and track heights. These class names must match the
   * prefix and the _left_/_right_ plus n/p/d suffixes built in getBody and in the script.
   */
  protected String getCss() {
    loadTheme();

    StringBuilder style = new StringBuilder();
    style.append(".slider_left_n	{background-repeat:no-repeat; background-image:url(" +
        theme_LButtonImg_Normal +
        "); width:" + theme_ButtonWidth + "px; height:" + theme_Height + "px;}"	+ "\n");

    style.append(".slider_left_p	{background-repeat:no-repeat; background-image:url(" +
        theme_LButtonImg_Press +
        "); width:" + theme_ButtonWidth + "px; height:" + theme_Height + "px;}" + "\n");

    style.append(".slider_left_d	{background-repeat:no-repeat; background-image:url(" +
        theme_LButtonImg_Disable +
        "); width:" + theme_ButtonWidth + "px; height:" + theme_Height + "px;}"	+ "\n");

    // Right button images are anchored to the right edge of their box.
    style.append(".slider_right_n	{background-position:right; background-repeat:no-repeat; background-image:url(" +
        theme_RButtonImg_Normal +
        "); width:" + theme_ButtonWidth + "px; height:" + theme_Height + "px;}" + "\n");

    style.append(".slider_right_p	{background-position:right; background-repeat:no-repeat; background-image:url(" +
        theme_RButtonImg_Press +
        "); width:" + theme_ButtonWidth + "px; height:" + theme_Height + "px;}" + "\n");

    style.append(".slider_right_d	{background-position:right; background-repeat:no-repeat; background-image:url(" +
        theme_RButtonImg_Disable +
        "); width:" + theme_ButtonWidth + "px; height:" + theme_Height + "px;}"	+ "\n");

    style.append(".slider_marker	{height:" + theme_Height + "px;}"	+ "\n");
    style.append(".slider_track		{height:" + theme_Height + "px;}"	+ "\n");

    style.append(".plusslider_left_n	{background-repeat:no-repeat; background-image:url(" +
        theme_plus_LButtonImg_Normal +
        "); width:" + theme_plus_ButtonWidth + "px; height:" + theme_plus_Height + "px;}"	+ "\n");

    style.append(".plusslider_left_p	{background-repeat:no-repeat; background-image:url(" +
        theme_plus_LButtonImg_Press +
        "); width:" + theme_plus_ButtonWidth + "px; height:" + theme_plus_Height + "px;}" + "\n");

    style.append(".plusslider_left_d	{background-repeat:no-repeat; background-image:url(" +
        theme_plus_LButtonImg_Disable +
        "); width:" + theme_plus_ButtonWidth + "px; height:" + theme_plus_Height + "px;}"	+ "\n");

    style.append(".plusslider_right_n	{background-position:right; background-repeat:no-repeat; background-image:url(" +
        theme_plus_RButtonImg_Normal +
        "); width:" + theme_plus_ButtonWidth + "px; height:" + theme_plus_Height + "px;}" + "\n");

    style.append(".plusslider_right_p	{background-position:right; background-repeat:no-repeat; background-image:url(" +
        theme_plus_RButtonImg_Press +
        "); width:" + theme_plus_ButtonWidth + "px; height:" + theme_plus_Height + "px;}" + "\n");

    style.append(".plusslider_right_d	{background-position:right; background-repeat:no-repeat; background-image:url(" +
        theme_plus_RButtonImg_Disable +
        "); width:" + theme_plus_ButtonWidth + "px; height:" + theme_plus_Height + "px;}"	+ "\n");

    style.append(".plusslider_marker	{height:" + theme_plus_Height + "px;}"	+ "\n");
    style.append(".plusslider_track		{height:" + theme_plus_Height + "px;}"	+ "\n");

    style.append(".smallslider_left_n	{background-repeat:no-repeat; background-image:url(" +
        theme_small_LButtonImg_Normal +
        "); width:" + theme_small_ButtonWidth + "px; height:" + theme_small_Height + "px;}"	+ "\n");

    style.append(".smallslider_left_p	{background-repeat:no-repeat; background-image:url(" +
        theme_small_LButtonImg_Press +
        "); width:" + theme_small_ButtonWidth + "px; height:" + theme_small_Height + "px;}" + "\n");

    style.append(".smallslider_left_d	{background-repeat:no-repeat; background-image:url(" +
        theme_small_LButtonImg_Disable +
        "); width:" + theme_small_ButtonWidth + "px; height:" + theme_small_Height + "px;}"	+ "\n");

    style.append(".smallslider_right_n	{background-position:right; background-repeat:no-repeat; background-image:url(" +
        theme_small_RButtonImg_Normal +
        "); width:" + theme_small_ButtonWidth + "px; height:" + theme_small_Height + "px;}" + "\n");

    style.append(".smallslider_right_p	{background-position:right; background-repeat:no-repeat; background-image:url(" +
        theme_small_RButtonImg_Press +
        "); width:" + theme_small_ButtonWidth + "px; height:" + theme_small_Height + "px;}" + "\n");

    style.append(".smallslider_right_d	{background-position:right; background-repeat:no-repeat; background-image:url(" +
        theme_small_RButtonImg_Disable +
        "); width:" + theme_small_ButtonWidth + "px; height:" + theme_small_Height + "px;}"	+ "\n");

    style.append(".smallslider_marker	{height:" + theme_small_Height + "px;}"	+ "\n");
    style.append(".smallslider_track	{height:" + theme_small_Height + "px;}"	+ "\n");

    return style.toString();
  }

  /**
   * Returns the shared definition of window.slider_Handler, a constructor whose state lives in
   * closure variables, so each slider instance keeps its own index and cached elements. Button
   * state exists only as the elements' className values, which isDisable, moveLeft and moveRight
   * read back.
   */
  protected String getScript() {
    StringBuilder script = new StringBuilder();

    script.append("window.slider_Handler = function(id, width_per_level, num_of_level, button_width, marker_width, idx, style) {\n");
    script.append("	var id = id;\n"); // Slider id
    script.append("	var idx = idx;\n"); // 현재 마커 위치 인덱스 0:1:2:...
    script.append("	var style = style;\n"); // 스타일 이름
    script.append("	var button_width = button_width;\n");	// 버튼 크기
    script.append("	var marker_width = marker_width;\n"); 	// 마커 이미지 크기
    // Uses num_of_level - 1, so this is the marker's left at the last index; 40 per level and 5
    // levels gives 160.
    script.append("	var track_width  = width_per_level * (num_of_level - 1);\n"); 	// 레벨 크기 *(전체레벨-1) => 트랙 크기
    script.append("	var maxIdx       = num_of_level - 1;\n"); 	// 전체레벨-1 => 최대 idx
    script.append("	var moveAmount   = width_per_level;\n");  	// 레벨 크기 => 버튼 클릭시 움직이는 크기

    script.append("\tvar markerBody; \n"); // 마커 div
    script.append("\tvar leftBody; \n"); // 좌 버튼 div
    script.append("\tvar rightBody \n"); // 우 버튼 div

    // Elements are looked up on first use and then cached, so the slider's markup must be in the
    // document before any handler method touches them.
    script.append("	this.getMarkerBody = function(){ \n");
    script.append("		if(markerBody == null) markerBody = document.getElementById(id + '_marker'); \n");
    script.append("		return markerBody; \n");
    script.append("	} \n");

    script.append("	this.getLeftBody = function(){ \n");
    script.append("		if(leftBody == null) leftBody = document.getElementById(id + '_left'); \n");
    script.append("		return leftBody; \n");
    script.append("	} \n");

    script.append("	this.getRightBody = function(){ \n");
    script.append("		if(rightBody == null) rightBody = document.getElementById(id + '_right'); \n");
    script.append("		return rightBody; \n");
    script.append("	} \n");

    // 마커를 이동
    script.append("	this.moveMarker  = function(idx) {\n");
    // An index outside 0..maxIdx matches no branch and leaves the marker where it is. Both edge
    // branches give the same position as moveAmount * idx.
    script.append("		if((idx < maxIdx) && (idx > 0)) {\n");
    script.append("			var newMarkerLeft = (moveAmount   * idx);"+"\n");
    script.append("			var marker       = this.getMarkerBody();\n");
    script.append("			marker.style.left = newMarkerLeft + \"px\";\n");
    script.append("		} else if(idx == 0) {"+"\n");
    script.append("			var newMarkerLeft = 0;"+"\n");
    script.append("			var marker       = this.getMarkerBody();\n");
    script.append("			marker.style.left = newMarkerLeft + \"px\";\n");
    script.append("		} else if(idx == maxIdx) {"+"\n");
    script.append("			var newMarkerLeft = track_width;"+"\n");
    script.append("			var marker       = this.getMarkerBody();\n");
    script.append("			marker.style.left = newMarkerLeft + \"px\";\n");
    script.append("		}\n");
    script.append("	}\n");

    // Returns true for the disabled class and otherwise ends without a return value, giving
    // undefined, which the callers' tests treat as false.
    script.append("	this.isDisable = function(dir) {\n"); // 좌/우 버튼 비활성 상태 체크
    script.append("		if(dir == 'right') {\n");
    script.append("			var r = this.getRightBody();\n");
    script.append("			if(r.className == style + \"_right_d\") {\n");
    script.append("\t\t \t\treturn true;\n");
    script.append("			}\n");
    script.append("		} else {\n");
    script.append("			var l = this.getLeftBody();\n");
    script.append("			if(l.className == style + \"_left_d\") {\n");
    script.append("				return true;\n");
    script.append("			}\n");
    script.append("		}\n");
    script.append("	}\n");

    // 우 버튼 클릭시
    script.append("	this.moveRight = function() {\n");
    script.append("		var r = this.getRightBody();\n");

    // The sound is chosen before any move, from the class as it stands at the click; playNoSound
    // and playGeneralSound are page-level functions this code assumes exist.
    script.append("		if(this.isDisable('right')){playNoSound();}else{playGeneralSound();} ");// 유사시 무음 처리 1


    // Both the class and the index must allow the move, so a disabled slider does not move even at
    // an inner index. The pressed class shows for 100ms, and then resetBtn recomputes both buttons
    // from the new index.
    script.append("		if((r.className != style + \"_right_d\") && (idx < maxIdx)) {\n");
    script.append("		 	this.pressRight();\n");
    script.append("			idx ++;\n");
    script.append("			this.moveMarker(idx);\n");
    // resetBtn is handed to setTimeout unbound; it uses only closure variables and calls through
    // the global named by id, so it works without this.
    script.append("			setTimeout(this.resetBtn, 100);\n");
    script.append("		}\n");
    script.append("	}\n");

    // 좌 버튼 클릭시
    script.append("	this.moveLeft = function() {\n");
    script.append("		var l = this.getLeftBody();\n");


    script.append("		if(this.isDisable('left')){playNoSound();}else{playGeneralSound();} ");// 유사시 무음 처리 2


    // Mirror of moveRight. From idx 1, the index becomes 0 and the marker moves to 0px; after the
    // timeout the left button is disabled and the right one enabled.
    script.append("		if((l.className != style + \"_left_d\") && (idx > 0)) {\n");
    script.append("			this.pressLeft();\n");
    script.append("			idx --;\n");
    script.append("			this.moveMarker(idx);\n");
    script.append("			setTimeout(this.resetBtn, 100);\n");
    script.append("		}\n");
    script.append("	}\n");

    // 버튼 이미지 되돌림
    script.append("	this.resetBtn = function() {\n");
    // With exactly one level, both buttons end disabled; otherwise the index picks the classes by
    // the same rule getBody uses for the first render.
    script.append("		if(maxIdx == 0) {\n");
    script.append("			eval(id + \".disableLeft();\");\n");
    script.append("			eval(id + \".disableRight();\");\n");
    script.append("		} else {\n");
    script.append("			if(idx == 0) {\n");
    script.append("				eval(id + \".disableLeft();\");\n");
    script.append("				eval(id + \".enableRight();\");\n");
    script.append("			} else if((idx > 0) && (idx < maxIdx)) {\n");
    script.append("				eval(id + \".enableLeft();\");\n");
    script.append("				eval(id + \".enableRight();\");\n");
    script.append("			} else if (idx == maxIdx) {\n");
    script.append("				eval(id + \".enableLeft();\");\n");
    script.append("				eval(id + \".disableRight();\");\n");
    script.append("			}\n");
    script.append("		}\n");
    script.append("	}\n");

    // 우 버튼 눌림
    script.append("	this.pressRight = function() {\n");
    script.append("		var r = this.getRightBody();\n");
    script.append("		r.className = style + \"_right_p\";\n");
    script.append("	}\n");

    // 좌 버튼 눌림
    script.append("	this.pressLeft = function() {\n");
    script.append("		var l = this.getLeftBody();\n");
    script.append("		l.className = style + \"_left_p\";\n");
    script.append("	}\n");

    // 우 버튼 비활성
    script.append("	this.disableRight = function() {\n");
    script.append("		var r = this.getRightBody();\n");
    script.append("		r.className = style + \"_right_d\";\n");
    script.append("	}\n");

    // 좌 버튼 비활성
    script.append("	this.disableLeft = function() {\n");
    script.append("		var l = this.getLeftBody();\n");
    script.append("		l.className = style + \"_left_d\";\n");
    script.append("	}\n");

    // 우 버튼 활성
    script.append("	this.enableRight = function() {\n");
    script.append("		var r = this.getRightBody();\n");
    script.append("		r.className = style + \"_right_n\";\n");
    script.append("	}\n");

    // 좌 화살표 활성
    script.append("	this.enableLeft = function() {\n");
    script.append("		var l = this.getLeftBody();\n");
    script.append("		l.className = style + \"_left_n\";\n");
    script.append("	}\n");

    // 슬라이더 표시
    script.append("	this.show = function() {\n");
    // Calls a global $ function that the page must provide; show and hide toggle the whole bar and
    // the marker together.
    script.append("		var scrollBar = $(id + \"_bar\");\n");
    script.append("		scrollBar.style.visibility = \"visible\";\n");
    script.append("		var marker = this.getMarkerBody();\n");
    script.append("		marker.style.visibility = \"visible\";\n");
    script.append("	}\n");

    // 슬라이더 감춤
    script.append("	this.hide = function() {\n");
    script.append("		var scrollBar = $(id + \"_bar\");\n");
    script.append("		scrollBar.style.visibility = \"hidden\";\n");
    script.append("		var marker = this.getMarkerBody();\n");
    script.append("		marker.style.visibility = \"hidden\";\n");
    script.append("	}\n");

    // 슬라이더 활성
    script.append("	this.enable = function() {\n");
    // Restores the button classes from the current index instead of forcing both to normal, so an
    // end position keeps its disabled side.
    script.append("		this.resetBtn();\n");
    script.append("		var marker = this.getMarkerBody();\n");
    script.append("		marker.style.visibility = \"visible\";\n");
    script.append("	}\n");

    // 슬라이더 비활성
    script.append("	this.disable = function() {\n");
    // After this, both buttons carry the disabled class, so clicks take the no-sound path and run
    // the onDisable snippets without moving.
    script.append("		this.disableLeft();\n");
    script.append("		this.disableRight();\n");
    script.append("		var marker = this.getMarkerBody();\n");
    script.append("		marker.style.visibility = \"hidden\";\n");
    script.append("	}\n");

    // 마커 위치 설정
    script.append("	this.setIdx = function(newIdx) {\n");
    // Out-of-range values are ignored. An accepted value moves the marker and resets both buttons
    // at once, with no pressed state and no click snippets.
    script.append("		if((newIdx <= maxIdx) && (newIdx >= 0)) {\n");
    script.append("			idx = newIdx;\n");
    script.append("			this.moveMarker(newIdx);\n");
    script.append("			this.resetBtn();\n");
    script.append("		}\n");
    script.append("	}\n");

    // 마커 위치 얻기
    script.append("	this.getIdx = function() {\n");
    script.append("		return idx;\n");
    script.append("	}\n");

    script.append("}\n");

    return script.toString();
  }

  // Setter, Getter
  private String id;
  /**
   * Pixel position of the outer div, written as top and left.
   */
  private int xpos, ypos;
  /**
   * Pixel width of one level; it sets the track width, the marker width and the distance of each
   * step.
   */
  private int widthPerLevel;
  private int idx;
  /**
   * Number of levels; below 1 the slider renders with both buttons disabled and the marker hidden.
   */
  private int numOfLevel;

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

  /**
   * Sets only the starting position. getBody lowers values at or above numOfLevel to the last
   * level, but negative values pass through unchanged and start with the left button disabled.
   */
  public void setIdx(int idx) {
    this.idx = idx;
  }

  public int getNumOfLevel() {
    return numOfLevel;
  }

  /**
   * Changing this after setIdx matters, because getBody clamps idx against the value present when
   * it runs.
   */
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

  public String getOnDisableLeft() {
    return onDisableLeft;
  }

  public void setOnDisableLeft(String onDisableLeft) {
    this.onDisableLeft = onDisableLeft;
  }

  public String getOnDisableRight() {
    return onDisableRight;
  }

  public void setOnDisableRight(String onDisableRight) {
    this.onDisableRight = onDisableRight;
  }
}
