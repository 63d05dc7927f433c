/*
 * Renders a horizontal page-indicator scroll bar as HTML, CSS and a browser-side script. getCss
 * turns theme images and sizes into button, marker and track classes. getScript defines the
 * scrollDummy_H_Handler constructor, and getBody emits a script line that creates one such handler
 * under the widget id, plus the nested divs that the handler manipulates. The server computes the
 * first marker width and the right-button position from width and maxPage. After that the browser
 * object tracks the current page index and swaps CSS class names to show normal, pressed or
 * disabled buttons.
 */
package net.obsalio.ui.local.framework.core.widgetmanager.button;

import net.obsalio.ui.local.framework.core.widgetmanager.AbstractWidget;
import net.obsalio.ui.local.framework.core.widgetmanager.WidgetContext;

public class ScrollDummyH extends AbstractWidget{

	/**
	 * Default image paths and sizes; loadTheme overwrites every one of them from the theme
	 * manager, so these defaults hold only until it runs.
	 */
	private String theme_LButtonImg_Normal					=	"/framework/_luifwWidgetImages/img_cut/scl_left_nor.gif";
	private String theme_LButtonImg_Press					=	"/framework/_luifwWidgetImages/img_cut/scl_left_press.gif";
	private String theme_LButtonImg_Disable					=	"/framework/_luifwWidgetImages/img_cut/scl_left_dis.gif";
	private String theme_RButtonImg_Normal					=	"/framework/_luifwWidgetImages/img_cut/scl_right_nor.gif";
	private String theme_RButtonImg_Press					=	"/framework/_luifwWidgetImages/img_cut/scl_right_press.gif";
	private String theme_RButtonImg_Disable					=	"/framework/_luifwWidgetImages/img_cut/scl_right_dis.gif";
	private String theme_TrackImg							=	"/framework/_luifwWidgetImages/img_cut/scl_hor_bg.gif";
	private String theme_MarkerLImg							=	"/framework/_luifwWidgetImages/img_cut/scl_bar_04_nor.gif";
	private String theme_MarkerMidImg						=	"/framework/_luifwWidgetImages/img_cut/scl_bar_05_nor.gif";
	private String theme_MarkerRImg							=	"/framework/_luifwWidgetImages/img_cut/scl_bar_06_nor.gif";
	/**
	 * Sizes are kept as strings because they are written straight into CSS and markup; getBody
	 * parses the button width only where it needs arithmetic.
	 */
	private String theme_ButtonHeight						=	"57";
	private String theme_MarkerHeight						=	"57";
	private String theme_TrackHeight						=	"57";
	private String theme_ButtonWidth						=	"49";
	/**
	 * This value is the minimum marker width, used both in the generated script and by the
	 * server-side marker width in getBody.
	 */
	private int theme_marker_min_width						=	12;
	
	/**
	 * Values copied from the tag. getBody parses width and maxPage with Integer.parseInt, so both
	 * must hold decimal integers. The id becomes a global script variable name and is part of
	 * every element id the body emits.
	 */
	private String id =null;
	private String xpos = null;
	private String ypos = null;
	private String width =null;
	private String maxPage =null;
	private String tagBody = null;

	public ScrollDummyH(WidgetContext widgetContext) {
		super(widgetContext);
	}

	/**
	 * Needs themeManager set first. All three heights come from the same key, and a non-numeric
	 * minimum marker width makes parseInt throw NumberFormatException.
	 */
	public void loadTheme(){
		theme_LButtonImg_Normal					=	themeManager.getMessage("scrollDummyH.button.I.N.L");
		theme_LButtonImg_Press					=	themeManager.getMessage("scrollDummyH.button.I.P.L");
		theme_LButtonImg_Disable				=	themeManager.getMessage("scrollDummyH.button.I.D.L");
		theme_RButtonImg_Normal					=	themeManager.getMessage("scrollDummyH.button.I.N.R");
		theme_RButtonImg_Press					=	themeManager.getMessage("scrollDummyH.button.I.P.R");
		theme_RButtonImg_Disable				=	themeManager.getMessage("scrollDummyH.button.I.D.R");
		theme_TrackImg							=	themeManager.getMessage("scrollDummyH.track.I");
		theme_MarkerLImg						=	themeManager.getMessage("scrollDummyH.marker.I.L");
		theme_MarkerMidImg						=	themeManager.getMessage("scrollDummyH.marker.I.C");
		theme_MarkerRImg						=	themeManager.getMessage("scrollDummyH.marker.I.R");
		theme_ButtonHeight						=	themeManager.getMessage("scrollDummyH.H");
		theme_MarkerHeight						=	themeManager.getMessage("scrollDummyH.H");
		theme_TrackHeight						=	themeManager.getMessage("scrollDummyH.H");
		theme_ButtonWidth						=	themeManager.getMessage("scrollDummyH.button.W");
		theme_marker_min_width					=	Integer.parseInt(themeManager.getMessage("scrollDummyH.marker.min.width"));
	}	
	
	/**
	 * Script fragments spliced verbatim into the onmousedown handlers. isDisable is checked after
	 * moveLeft or moveRight, so a press that moves the marker leaves the button in its pressed
	 * class and runs the click fragment. A press at the end of the range, where the button already
	 * has its disabled class, runs the disable fragment instead.
	 */
	private String onClickLeft = "";
	private String onClickRight = "";
	
	private String onDisableLeft = "";
	private String onDisableRight = "";
	
	@Override
	protected String getBody() {
		StringBuilder scroll = new StringBuilder();
		//マーカー幅はトラック幅をページ数で割った値（最小値はtheme_marker_min_width）
		Integer RightButtonLeft = Integer.parseInt(this.width)-Integer.parseInt(theme_ButtonWidth);
		Integer trackWidth = Integer.parseInt(this.width)- Integer.parseInt(theme_ButtonWidth)*2;
		// A maxPage of zero or less counts as one page, which keeps the division below from
		// dividing by zero and makes the marker span the whole track.
		Integer maxPageNum = Integer.parseInt(this.maxPage);
		if(maxPageNum <= 0){
			maxPageNum =1;
		}
		// Integer division: with width 500 and button width 49, trackWidth is 402, so 5 pages give
		// 80 (402/5 = 80.4 truncated). 100 pages give 4, which the next line raises to the minimum
		// (12 by default).
		Integer markerWidth = (trackWidth)/maxPageNum;
		if(markerWidth < theme_marker_min_width)markerWidth = theme_marker_min_width;
		String rightBtnClass = "";
		String markerVisibility = "";
		// With one page or fewer, the right button starts disabled and the marker is hidden. The
		// left button is always emitted with its disabled class because the browser-side index
		// starts at 0.
		if(Integer.parseInt(this.maxPage)>1){
			rightBtnClass = "scrollh_right_n";
			markerVisibility = "";
		}else{
			rightBtnClass = "scrollh_right_d";
			markerVisibility = "visibility:hidden;";
		}
		
		// Assigns a global handler named by id, passing outer width, page count, button width and
		// the server-computed marker width; scrollDummy_H_Handler from getScript has to exist when
		// this runs.
		scroll.append("<script>\n");
		scroll.append(this.id).append(" = new scrollDummy_H_Handler(\"").append(this.id).append("\", ")
		.append(this.width).append(", ").append(this.maxPage).append(", ").append(theme_ButtonWidth).append(", ").append(markerWidth).append(");\n");
		scroll.append("</script>\n");
		
		// The outer div places the widget absolutely at xpos and ypos; the inner _bar div is what
		// the handler's show and hide toggle.
		scroll.append("<div id=\"_").append(this.id).append("\" style=\"position:absolute; top:").append(this.ypos).append("px; left:").append(this.xpos).append("px;\">\n");
		scroll.append("<div id=\"").append(this.id).append("_bar\" style=\"position:absolute; top:0px; left:0px;\">\n");
		// Pressing anywhere on the track steps one page right, exactly like the right button.
		scroll.append("\t<div id=\"").append(this.id).append("_track\"\n");
		scroll.append("\t\tonmousedown=\"if(!").append(this.id).append(".isPressed('right')){").append(this.id).append(".moveRight(); if(!").append(this.id).append(".isDisable('right')){").append(this.onClickRight).append("}else{").append(this.onDisableRight).append("}}\"\n");
		scroll.append("\t\tclass=\"scrollh_track\"\n");
		scroll.append("\t\tstyle=\"position:absolute; top:0px; left:").append(theme_ButtonWidth).append("px; width:").append(trackWidth).append("px;\">\n");
		// The marker is a child of the track, so its left offset is measured from the track start.
		// Its middle comes from the scrollh_marker background and the two images cap its ends.
		scroll.append("\t\t<div id=\"").append(this.id).append("_marker\"\n");
		scroll.append("\t\t\tclass=\"scrollh_marker\"\n");
		scroll.append("\t\t\tstyle=\"position:absolute; top:0px; left:0px; width:").append(markerWidth).append("px;").append(markerVisibility).append("\">\n");
		scroll.append("\t\t\t<img style='position:absolute; left:0px;'  src='").append(theme_MarkerLImg).append("'>\n");
		scroll.append("\t\t\t<img style='position:absolute; right:0px;' src='").append(theme_MarkerRImg).append("'>\n");
		scroll.append("\t\t</div>\n");
		scroll.append("\t</div>\n");
		// The left button is emitted after the track, so it paints over it. It reaches from the
		// bar's left edge to the marker's centre (49 + 80/2 = 89 in the example), so clicks left
		// of the marker's centre go to it rather than to the track. moveMarker widens it as the
		// marker moves.
		scroll.append("\t<div id=\"").append(this.id).append("_left\"\n");
		scroll.append("\t\tonmousedown=\"if(!").append(this.id).append(".isPressed('left')){").append(this.id).append(".moveLeft(); if(!").append(this.id).append(".isDisable('left')){").append(this.onClickLeft).append("}else{").append(this.onDisableLeft).append("}}\"\n");
		scroll.append("\t\tclass=\"scrollh_left_d\"\n");
		scroll.append("\t\tstyle=\"position:absolute; top:0px; left:0px; width:").append(Integer.parseInt(theme_ButtonWidth)+(markerWidth/2)).append("px;\"></div>\n");
		// Placed at width minus button width (451 in the example). Its width comes from its CSS
		// class, whereas the left-button classes set only a height.
		scroll.append("\t<div id=\"").append(this.id).append("_right\"\n");
		scroll.append("\t\tonmousedown=\"if(!").append(this.id).append(".isPressed('right')){").append(this.id).append(".moveRight(); if(!").append(this.id).append(".isDisable('right')){").append(this.onClickRight).append("}else{").append(this.onDisableRight).append("}}\"\n");
		scroll.append("\t\tclass=\"").append(rightBtnClass).append("\"\n");
		scroll.append("\t\tstyle=\"position:absolute; top:0px; left:").append(RightButtonLeft).append("px;\"></div>\n");
		scroll.append("</div>\n");
		scroll.append("</div>\n");
		return scroll.toString() ;
	}

	@Override
	protected String getCss() {
		this.loadTheme();
		StringBuilder style = new StringBuilder();
		style.append(".scrollh_left_n   {background-repeat:no-repeat;background-image:url(").append(theme_LButtonImg_Normal).append("); height:").append(theme_ButtonHeight).append("px;}\n");
		style.append(".scrollh_left_p   {background-repeat:no-repeat;background-image:url(").append(theme_LButtonImg_Press).append("); height:").append(theme_ButtonHeight).append("px;}\n");
		style.append(".scrollh_left_d   {background-repeat:no-repeat;background-image:url(").append(theme_LButtonImg_Disable).append("); height:").append(theme_ButtonHeight).append("px;}\n");
		style.append(".scrollh_right_n  {background-repeat:no-repeat;background-image:url(").append(theme_RButtonImg_Normal).append("); width:").append(theme_ButtonWidth).append("px; height:").append(theme_ButtonHeight).append("px;}\n");
		style.append(".scrollh_right_p  {background-repeat:no-repeat;background-image:url(").append(theme_RButtonImg_Press).append("); width:").append(theme_ButtonWidth).append("px; height:").append(theme_ButtonHeight).append("px;}\n");
		style.append(".scrollh_right_d\t{background-repeat:no-repeat;background-image:url(").append(theme_RButtonImg_Disable).append("); width:").append(theme_ButtonWidth).append("px; height:").append(theme_ButtonHeight).append("px;}\n");
		style.append(".scrollh_marker\t{background-image:url(").append(theme_MarkerMidImg).append("); height:").append(theme_MarkerHeight).append("px;}\n");
		style.append(".scrollh_track\t{background-image:url(").append(theme_TrackImg).append("); height:").append(theme_TrackHeight).append("px;}\n");
		return style.toString();
	}

	@Override
	protected String getScript() {
		StringBuilder script = new StringBuilder();
		script.append("window.scrollDummy_H_Handler = function(id, outer_width, max_page, button_width, marker_width) {\n");
		script.append(" var marker_width_limit = ").append(theme_marker_min_width).append("; \n ");
		script.append(" var id = id;\n");
		script.append(" var idx = 0;\n");
		script.append(" var outer_width  = outer_width;\n");
		script.append(" var button_width = button_width;\n");
		script.append(" var marker_width = marker_width;\n");
		// track_width here is the distance the marker's left edge can travel, which is the drawn
		// track minus the marker. With the example numbers it is 500 - 98 - 80 = 322, and with 5
		// pages maxIdx is 4, so each step is 80.5 px.
		script.append(" var track_width = outer_width - (button_width * 2) - marker_width;\n");
		script.append(" var maxIdx       = max_page - 1;\n");
		script.append(" var moveAmount   = track_width / maxIdx;\n");
		script.append(" \n");
		script.append(" this.marketz;\n");
		script.append(" this.right;\n");
		script.append(" this.left;\n");
		script.append(" \n");
		// Lazy lookups of the marker and the two buttons via $ by element id, cached on the
		// handler after the first call.
		script.append(" this.getmarket = function(){\n");
		script.append("     if(this.marketz == null) return this.marketz =  $(id + \"_marker\");\n");
		script.append("     else return this.marketz;\n");
		script.append(" };\n");
		script.append(" this.getright = function(){\n");
		script.append("     if(this.right == null) return this.right = $(id + \"_right\");\n");
		script.append("     else return this.right; \n");
		script.append(" };\n");
		script.append(" this.getleft = function(){\n");
		script.append("     if(this.left == null) return this.left = $(id + \"_left\");\n");
		script.append("     else return this.left;\n");
		script.append(" };\n");
		// Interior pages use the floored step, so page 2 gives floor(80.5 * 2) = 161 and the left
		// button becomes 49 + 161 + 40 = 250 px wide. The first and last pages snap exactly to 0
		// and track_width, so rounding never leaves a gap at the ends.
		script.append(" this.moveMarker = function(idx) {\n");
		script.append("     var newMarkerLeft;\n");
		script.append("     var marker;\n");
		script.append("     var leftbtn;\n");
		script.append("     if((idx < maxIdx) && (idx > 0)) {\n");
		script.append("         newMarkerLeft = Math.floor(moveAmount   * idx);\n");
		script.append("     } else if(idx == 0) {\n");
		script.append("         newMarkerLeft = 0;\n");
		script.append("     } else if(idx == maxIdx) {\n");
		script.append("         newMarkerLeft = track_width;\n");
		script.append("     }\n");
		script.append("     marker  = this.getmarket();\n");
		script.append("     marker.style.left = newMarkerLeft + \"px\";\n");
		script.append("     leftbtn = this.getleft();");
		script.append("     leftbtn.style.width = (button_width + newMarkerLeft + Math.floor(marker_width / 2)) + 'px';\n"); //left ボタンの長さを調節
		script.append(" }\n");
		// Both isPressed and isDisable read state from the button's current class rather than a
		// flag. When the class doesn't match they return undefined, which the onmousedown
		// conditions treat as false.
		script.append(" this.isPressed = function(dir) {\n");
		script.append("     if(dir == 'right') {\n");
		script.append("         var r = this.getright();\n");
		script.append("         if(r.className == \"scrollh_right_p\") {\n");
		script.append("             return true;\n");
		script.append("         }\n");
		script.append("     } else {\n");
		script.append("         var l = this.getleft();\n");
		script.append("         if(l.className == \"scrollh_left_p\") {\n");
		script.append("             return true;\n");
		script.append("         }\n");
		script.append("     }\n");
		script.append(" }\n");
		script.append(" this.isDisable = function(dir) {\n");
		script.append("     if(dir == 'right') {\n");
		script.append("         var r = this.getright();\n");
		script.append("         if(r.className == \"scrollh_right_d\") {\n");
		script.append("             return true;\n");
		script.append("         }\n");
		script.append("     } else {\n");
		script.append("         var l = this.getleft();\n");
		script.append("         if(l.className == \"scrollh_left_d\") {\n");
		script.append("             return true;\n");
		script.append("         }\n");
		script.append("     }\n");
		script.append(" }\n");
		// Does nothing when the right button is disabled or idx is already maxIdx. Otherwise it
		// shows the pressed class, advances idx and moves the marker; resetBtn then puts back the
		// class for the new position 100 ms later.
		script.append(" this.moveRight = function() {\n");
		script.append("     var r = this.getright();\n");
		script.append("     if((r.className != \"scrollh_right_d\") && (idx < maxIdx)) {\n");
		script.append("         this.pressRight();\n");
		script.append("         idx ++;\n");
		script.append("         this.moveMarker(idx);\n");
		script.append("         setTimeout(this.resetBtn, 100);\n");        //押された状態を一瞬表示してから戻す
		script.append("     }\n");
		script.append(" }\n");
		script.append(" this.moveLeft = function() {\n");
		script.append("     var l = this.getleft();\n");
		script.append("     if((l.className != \"scrollh_left_d\") && (idx > 0)) {\n");
		script.append("         this.pressLeft();\n");
		script.append("         idx --;\n");
		script.append("         this.moveMarker(idx);\n");
		script.append("         setTimeout(this.resetBtn, 100);\n");        //押された状態を一瞬表示してから戻す
		script.append("     }\n");
		script.append(" }\n");
		// Runs from setTimeout without the handler as this, so it reaches the handler through the
		// global variable named by id. A single page disables both buttons. Index 0 disables only
		// left, the last index disables only right, and anything between enables both.
		script.append(" this.resetBtn = function() {\n");
		script.append("     if(maxIdx == 0) {\n");
		script.append("         eval(id + \".disableLeft();\");\n");
		script.append("         eval(id + \".disableRight();\");\n");
		script.append("     } else {\n");
		script.append("         if(idx == 0) {\n");
		script.append("             eval(id + \".disableLeft();\");\n");
		script.append("             eval(id + \".enableRight();\");\n");
		script.append("         } else if((idx > 0) && (idx < maxIdx)) {\n");
		script.append("             eval(id + \".enableLeft();\");\n");
		script.append("             eval(id + \".enableRight();\");\n");
		script.append("         } else if (idx == maxIdx) {\n");
		script.append("             eval(id + \".enableLeft();\");\n");
		script.append("             eval(id + \".disableRight();\");\n");
		script.append("         }\n");
		script.append("     }\n");
		script.append(" }\n");
		// The pressed class is set before the isDisable check. playNoSound and playGeneralSound
		// are globals the page has to provide.
		script.append(" this.pressRight = function() {\n");
		script.append("     var r = this.getright();\n");
		script.append("     r.className = \"scrollh_right_p\";\n");
		script.append("\t\tif(this.isDisable('right')){playNoSound();}else{playGeneralSound();} ");
		script.append(" }\n");
		script.append(" this.pressLeft = function() {\n");
		script.append("     var l = this.getleft();\n");
		script.append("     l.className = \"scrollh_left_p\";\n");
		script.append("\t\tif(this.isDisable('left')){playNoSound();}else{playGeneralSound();} ");
		script.append(" }\n");
		script.append(" this.disableRight = function() {\n");
		script.append("     var r = this.getright();\n");
		script.append("     r.className = \"scrollh_right_d\";\n");
		script.append(" }\n");
		script.append(" this.disableLeft = function() {\n");
		script.append("     var l = this.getleft();\n");
		script.append("     l.className = \"scrollh_left_d\";\n");
		script.append(" }\n");
		script.append(" this.enableRight = function() {\n");
		script.append("     var r = this.getright();\n");
		script.append("     r.className = \"scrollh_right_n\";\n");
		script.append(" }\n");
		script.append(" this.enableLeft = function() {\n");
		script.append("     var l = this.getleft();\n");
		script.append("     l.className = \"scrollh_left_n\";\n");
		script.append(" }\n");
		// show and hide toggle the whole bar and the marker. enable recomputes the button classes
		// from idx, while disable forces both buttons to their disabled classes, so clicks then
		// run only the onDisable fragments.
		script.append(" this.show = function() {\n");
		script.append("     var scrollBar = $(id + \"_bar\");\n");
		script.append("     scrollBar.style.visibility = \"visible\";\n");
		script.append("     var marker = this.getmarket();\n");
		script.append("     marker.style.visibility = \"visible\";\n");
		script.append(" }\n");
		script.append(" this.hide = function() {\n");
		script.append("     var scrollBar = $(id + \"_bar\");\n");
		script.append("     scrollBar.style.visibility = \"hidden\";\n");
		script.append("     var marker = this.getmarket();\n");
		script.append("     marker.style.visibility = \"hidden\";\n");
		script.append(" }\n");
		script.append(" this.enable = function() {\n");
		script.append("     this.resetBtn();\n");
		script.append("     var marker = this.getmarket();\n");
		script.append("     marker.style.visibility = \"visible\";\n");
		script.append(" }\n");
		script.append(" this.disable = function() {\n");
		script.append("     this.disableLeft();\n");
		script.append("     this.disableRight();\n");
		script.append("     var marker = this.getmarket();\n");
		script.append("     marker.style.visibility = \"hidden\";\n");
		script.append(" }\n");
		// Ignores indices outside 0..maxIdx. Otherwise it jumps straight there and refreshes the
		// button classes at once, with no pressed flash or sound.
		script.append(" this.setIdx = function(newIdx) {\n");
		script.append("     if((newIdx <= maxIdx) && (newIdx >= 0)) {\n");
		script.append("         idx = newIdx;\n");
		script.append("         this.moveMarker(newIdx);\n");
		script.append("         this.resetBtn();\n");
		script.append("     }\n");
		script.append(" }\n");
		script.append(" this.getIdx = function() {\n");
		script.append("     return idx;\n");
		script.append(" }\n");
		// The full drawn track (track_width + marker_width) is divided by the new page count and
		// clamped to marker_width_limit, then travel and step are recomputed. For example, 402 px
		// and 3 pages give a 134 px marker, 268 px of travel and a 134 px step. idx is clamped to
		// the new last page before the marker and buttons are redrawn.
		script.append(" this.setMaxPage = function(maxPage) {\n");
		script.append("     if(maxPage <= 1) {\n");
		script.append("     \tmaxPage = 1;\n");
		script.append("         eval(id + \".disable();\");\n");
		script.append("     } else {\n");
		script.append("         eval(id + \".enable();\");\n");
		script.append("     }      ");
		script.append("     maxIdx = maxPage - 1;\n");
		script.append("     marker_width = (track_width + marker_width) / maxPage;\n");
		script.append("     if(marker_width < marker_width_limit) marker_width = marker_width_limit;\n");
		script.append("     track_width = outer_width - (button_width * 2) - marker_width;\n");
		script.append("     moveAmount = track_width / maxIdx;\n");
		script.append("     this.getmarket().style.width = marker_width + \"px\";\n");
		script.append("     if(idx >= maxIdx) { idx = maxIdx; }\n");
		script.append("     this.moveMarker(idx);\n");
		script.append("     this.resetBtn();\n");
		script.append(" }\n");
		script.append("}\n");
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

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getMaxPage() {
		return maxPage;
	}

	public void setMaxPage(String maxPage) {
		this.maxPage = maxPage;
	}

	public String getTagBody() {
		return tagBody;
	}

	public void setTagBody(String tagBody) {
		this.tagBody = tagBody;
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
