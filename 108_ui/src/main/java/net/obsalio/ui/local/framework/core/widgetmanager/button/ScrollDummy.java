/*
 * Renders a vertical paging scrollbar as HTML, CSS and a browser-side handler. getCss loads theme
 * images and sizes into the fields and emits the button, marker and track classes. getBody lays
 * out the track, marker and up and down areas from height and maxPage, starts at page 1, and
 * creates the handler under the widget's id. getScript defines the handler constructor, which
 * moves the marker one page at a time and swaps button classes. Only loadTheme reads the theme,
 * and only getCss calls it, so getBody and getScript use the field defaults unless getCss has run
 * first.
 */
package net.obsalio.ui.local.framework.core.widgetmanager.button;

import net.obsalio.ui.local.framework.core.widgetmanager.AbstractWidget;
import net.obsalio.ui.local.framework.core.widgetmanager.WidgetContext;

/**
 *   スクロールダミーのWidget
 *
 */
public class ScrollDummy extends AbstractWidget {
    
    /**
     * Default theme image paths. loadTheme replaces each one with the theme's value under a
     * scrollDummy key, so these apply only until it runs.
     */
    private String theme_UpButtonImg_Normal = "/framework/_luifwWidgetImages/img_cut/scl_up_nor.gif";
    private String theme_UpButtonImg_Disable = "/framework/_luifwWidgetImages/img_cut/scl_up_dis.gif";
    private String theme_UpButtonImg_Press  = "/framework/_luifwWidgetImages/img_cut/scl_up_press.gif";
    private String theme_DnButtonImg_Normal = "/framework/_luifwWidgetImages/img_cut/scl_down_nor.gif";
    private String theme_DnButtonImg_Disable = "/framework/_luifwWidgetImages/img_cut/scl_down_dis.gif";
    private String theme_DnButtonImg_Press  = "/framework/_luifwWidgetImages/img_cut/scl_down_press.gif";
    /**
     * Sizes are kept as strings because they are appended directly into style text. getBody parses
     * theme_ButtonHeight with Integer.parseInt, so it must hold a plain integer.
     */
    private String theme_ButtonHeight       = "49";
    private String theme_MarkerTopImg       = "/framework/_luifwWidgetImages/img_cut/scl_bar_01_nor.gif";
    private String theme_MarkerMidImg       = "/framework/_luifwWidgetImages/img_cut/scl_bar_02_nor.gif";
    private String theme_MarkerBottomImg    = "/framework/_luifwWidgetImages/img_cut/scl_bar_03_nor.gif";
    private String theme_TrackImg           = "/framework/_luifwWidgetImages/img_cut/scl_ver_bg.gif";
    private String theme_MarkerWidth        = "57";
    private String theme_ButtonWidth        = "57";
    private String theme_TrackWidth         = "57";
    /**
     * Font size in pixels of the page index text. A marker taller than this gets the text centered
     * at this size; otherwise the text shrinks to the marker height.
     */
    private int theme_idx_txt_size          = 22 ;
    /**
     * Smallest marker height in pixels, applied both in getBody and in the script, so a large page
     * count still leaves a visible marker.
     */
    private int theme_marker_min_height  = 12;
    
    /**
     * Serves both as the name of a global script variable holding the handler and as the prefix of
     * every element id (_id, id_bar, id_track, id_marker, id_idxTxt, id_up, id_dn), so it must be
     * a usable script identifier.
     */
    private String id;
    /**
     * Position and size values are pixel counts as strings. height and maxPage are parsed in
     * getBody, so a null or non-numeric value raises NumberFormatException there.
     */
    private String xpos;
    private String ypos;
    private String height;
    private String maxPage;
    private String tagBody;

	 /**
	  * コンストラクタ
	  * @param widgetContext WidgetContext
	  */
    public ScrollDummy(WidgetContext widgetContext) {
        super(widgetContext);
    }
    
    /**
     * Copies theme values into the fields, and one width key feeds the button, marker and track
     * widths. Integer.parseInt on the two numeric keys throws NumberFormatException if the theme
     * value is missing or not an integer.
     */
    public void loadTheme() {
        this.theme_UpButtonImg_Normal     = themeManager.getMessage("scrollDummy.button.I.N.UP");
        this.theme_UpButtonImg_Press      = themeManager.getMessage("scrollDummy.button.I.P.UP");
        this.theme_UpButtonImg_Disable    = themeManager.getMessage("scrollDummy.button.I.D.UP");
        this.theme_DnButtonImg_Normal     = themeManager.getMessage("scrollDummy.button.I.N.DN");
        this.theme_DnButtonImg_Press      = themeManager.getMessage("scrollDummy.button.I.P.DN");
        this.theme_DnButtonImg_Disable    = themeManager.getMessage("scrollDummy.button.I.D.DN");
        this.theme_ButtonHeight           = themeManager.getMessage("scrollDummy.button.H");
        this.theme_MarkerTopImg           = themeManager.getMessage("scrollDummy.marker.I.T");
        this.theme_MarkerMidImg           = themeManager.getMessage("scrollDummy.marker.I.M");
        this.theme_MarkerBottomImg        = themeManager.getMessage("scrollDummy.marker.I.B");
        this.theme_TrackImg               = themeManager.getMessage("scrollDummy.track.I");
        this.theme_ButtonWidth            = themeManager.getMessage("scrollDummy.W");
        this.theme_MarkerWidth            = themeManager.getMessage("scrollDummy.W");
        this.theme_TrackWidth             = themeManager.getMessage("scrollDummy.W");
        this.theme_idx_txt_size           = Integer.parseInt(themeManager.getMessage("scrollDummy.marker.idx.txt"));
        this.theme_marker_min_height      = Integer.parseInt(themeManager.getMessage("scrollDummy.marker.min.height"));
    }
    
    /*
     * 「↑」ボタンを押した際の動作をセットします。
     */
    private String onClickUp = "";
    /*
     * 「↓」ボタンを押した際の動作をセットします。
     */
    private String onClickDn = "";
    /*
     * 使用不可の「↑」ボタンを押した際の動作をセットします。
     */
    private String onDisableUp = "";
    /*
     * 使用不可の「↓」ボタンを押した際の動作をセットします。
     */
    private String onDisableDn = "";

      

    /**
     * Returns only the markup. The style rules and the scrollDummyHandler constructor that the
     * markup calls come from getCss and getScript.
     */
    public String draw() {
        return getBody();
    }
    @Override
    protected  String getBody() {
        StringBuilder scroll = new StringBuilder();
        // The down button sits at the bottom. For height 500 and button height 49 its top is 451,
        // and the track between the two buttons is 500 - 98 = 402 pixels.
        Integer dnButtonTop = Integer.parseInt(height) - Integer.parseInt(theme_ButtonHeight);
        Integer trackHeight = Integer.parseInt(height) - Integer.parseInt(theme_ButtonHeight) * 2;
        Integer maxPageNum = Integer.parseInt(maxPage);
        // A page count of zero or less counts as one only for this division. The raw maxPage
        // string is still passed to the handler and printed in the index text.
        if(maxPageNum <= 0) maxPageNum = 1;
        // Integer division: 402 over 5 pages gives an 80-pixel marker, while 402 over 100 gives 4,
        // which the floor below raises to 12 by default.
        Integer markerHeight = trackHeight / maxPageNum;
        // This floor is theme_marker_min_height, the same minimum setMaxPage applies in the
        // browser.
        if(markerHeight < theme_marker_min_height) markerHeight = theme_marker_min_height;        
        String dnBtnClass = "";
        
        // With one page or fewer, the down button starts disabled and the marker hidden; with
        // more, down starts enabled. The up button is rendered disabled in every case because the
        // index starts at 0.
        String markerVisibility = "";
        if(Integer.parseInt(maxPage) > 1) {
            dnBtnClass = "scrolld_dn_n";
            markerVisibility = "";
        } else {
            dnBtnClass = "scrolld_dn_d";
            markerVisibility = "visibility:hidden;";
        }
        
        scroll.append("<script>\n");
        // Creates the handler as a global variable named by id. It passes the outer height, page
        // count, button height and the marker height computed here, so the script and the markup
        // start with matching geometry.
        scroll.append(id).append(" = new scrollDummyHandler(\"").append(id).append("\", ").append(height).append(", ").append(maxPage).append(", ").append(theme_ButtonHeight).append(", ").append(markerHeight).append(");\n");
        scroll.append("</script>\n");
        // The outer div is offset by xpos and ypos. The bar inside it is the element that the
        // handler's show and hide toggle.
        scroll.append("<div id=\"").append("_").append(id).append("\" style=\"position:absolute; top:").append(ypos).append("px; left:").append(xpos).append("px;\">\n");
        scroll.append("\t<div id=\"").append(id).append("_bar\" style=\"position:absolute; top:0px; left:0px;\">\n");
        scroll.append("\t\t<div id=\"").append(id).append("_track\"\n");
        // A mousedown on the track steps down. The up area declared later overlays the track down
        // to the marker's middle, so only clicks below that point reach this handler. A press is
        // ignored while the down button still has its pressed class. After the step, onDisableDn
        // runs only if the down button kept its disabled class; otherwise onClickDn runs.
        scroll.append("\t\t\tonmousedown=\"if(!").append(id).append(".isPressed('dn')){").append(id).append(".moveDn(); if(!").append(id).append(".isDisable('dn')){").append(this.onClickDn).append("}else{").append(this.onDisableDn).append("}}\"\n");
        scroll.append("\t\t\tclass=\"scrolld_track\"\n");
        // The track starts just below the up button and spans the height between the buttons. The
        // marker moves inside it.
        scroll.append("\t\t\tstyle=\"position:absolute; top:").append(theme_ButtonHeight).append("px; left:0px; height:").append(trackHeight).append("px;\">\n");
        scroll.append("\t\t\t<div id=\"").append(id).append("_marker\"\n");
        scroll.append("\t\t\t\tclass=\"scrolld_marker\"\n");
        // The marker's middle image is its class background, and the top and bottom cap images are
        // pinned to its edges, so any marker height renders.
        scroll.append("\t\t\t\tstyle=\"position:absolute; top:0px; left:0px; height:").append(markerHeight).append("px;").append(markerVisibility).append("\">");
        scroll.append("\t\t\t\t<img style='position:absolute; top:0px;' src='").append(theme_MarkerTopImg).append("'>");
        scroll.append("\t\t\t\t<img style='position:absolute; bottom:0px;' src='").append(theme_MarkerBottomImg).append("'>");
        // The index text starts as 1/maxPage. With an 80-pixel marker and 22-pixel text, its top
        // is 40 - 11 = 29, which centers it.
        if(markerHeight > this.theme_idx_txt_size){
            Integer indexTxtTop = 0;
            indexTxtTop = markerHeight/2 - this.theme_idx_txt_size/2 ;
            scroll.append("				<span id='").append(id).append("_idxTxt'").append(" style='position:absolute; top:").append(indexTxtTop+ "px;").append(" left:0px; width:").append(theme_MarkerWidth).append("px; text-align:center; font-size:").append(this.theme_idx_txt_size + "px;").append("'>");
            scroll.append("1/").append(maxPage.toString()).append("</span>\n");
        } else {
            // A marker no taller than the text gets the text set 1 pixel from its top, with the
            // marker's own height as the font size. The script's setMaxPage applies the same
            // shrink to a marker shorter than the text.
            Integer indexTxtTop = 1;     
            scroll.append("				<span id='").append(id).append("_idxTxt'").append(" style='position:absolute; top:").append(indexTxtTop+ "px;").append(" left:0px; width:").append(theme_MarkerWidth).append("px; text-align:center; font-size:").append(markerHeight  + "px;").append("'>");
            scroll.append("1/").append(maxPage.toString()).append("</span>\n");

        }
        scroll.append("\t\t\t</div>\n");
        scroll.append("\t\t</div>\n");
        scroll.append("\t\t<div id=\"").append(id).append("_up\"\n");
        scroll.append("\t\t\tonmousedown=\"if(!").append(id).append(".isPressed('up')){").append(id).append(".moveUp(); if(!").append(id).append(".isDisable('up')){").append(this.onClickUp).append("}else{").append(this.onDisableUp).append("}}\"\n");
        // The up area starts with the disabled class because the first page is shown. resetBtn
        // switches it later.
        scroll.append("\t\t\tclass=\"scrolld_up_d\"\n");
        // The up area reaches from the top down to the marker's middle: 49 + 40 = 89 pixels for an
        // 80-pixel marker at page 1. moveMarker regrows it as the marker moves. The up classes set
        // no height, so this inline height is the only one.
        scroll.append("\t\t\tstyle=\"position:absolute; top:0px; left:0px; height:").append(Integer.parseInt(theme_ButtonHeight) + (markerHeight / 2)).append("px;\"></div>\n");
        scroll.append("\t\t<div id=\"").append(id).append("_dn\"\n");
        scroll.append("\t\t\tonmousedown=\"if(!").append(id).append(".isPressed('dn')){").append(id).append(".moveDn(); if(!").append(id).append(".isDisable('dn')){").append(this.onClickDn).append("}else{").append(this.onDisableDn).append("}}\"\n");
        // The down button's class rules carry the button height, so unlike the up area it needs
        // only a top offset.
        scroll.append("\t\t\tclass=\"").append(dnBtnClass).append("\"\n");
        scroll.append("\t\t\tstyle=\"position:absolute; top:").append(dnButtonTop.toString()).append("px; left:0px;\"></div>\n");
        scroll.append("\t</div>\n");
        scroll.append("</div>\n");
        return scroll.toString();
    }

    @Override
    protected String getCss() {
        // The theme is loaded here, so the fields read by getBody and getScript hold theme values
        // only if this method has run before them.
        loadTheme();
        StringBuilder style = new StringBuilder();
        // Each button has normal (_n), pressed (_p) and disabled (_d) classes. The handler changes
        // button state only by swapping these class names, and isPressed and isDisable read them
        // back.
        style.append(".scrolld_up_n  {background-repeat:no-repeat;background-image:url(").append(theme_UpButtonImg_Normal).append("); width:").append(theme_ButtonWidth).append("px;}\n");
        style.append(".scrolld_up_p  {background-repeat:no-repeat;background-image:url(").append(theme_UpButtonImg_Press).append("); width:").append(theme_ButtonWidth).append("px;}\n");
        style.append(".scrolld_up_d  {background-repeat:no-repeat;background-image:url(").append(theme_UpButtonImg_Disable).append("); width:").append(theme_ButtonWidth).append("px;}\n");
        style.append(".scrolld_dn_n  {background-repeat:no-repeat;background-image:url(").append(theme_DnButtonImg_Normal).append("); width:").append(theme_ButtonWidth).append("px; height:").append(theme_ButtonHeight).append("px;}\n");
        style.append(".scrolld_dn_p  {background-repeat:no-repeat;background-image:url(").append(theme_DnButtonImg_Press).append("); width:").append(theme_ButtonWidth).append("px; height:").append(theme_ButtonHeight).append("px;}\n");
        style.append(".scrolld_dn_d  {background-repeat:no-repeat;background-image:url(").append(theme_DnButtonImg_Disable).append("); width:").append(theme_ButtonWidth).append("px; height:").append(theme_ButtonHeight).append("px;}\n");
        style.append(".scrolld_marker{background-image:url(").append(theme_MarkerMidImg).append("); width:").append(theme_MarkerWidth).append("px;}\n");
        style.append(".scrolld_track {background-image:url(").append(theme_TrackImg).append("); width:").append(theme_TrackWidth).append("px;}\n");
        return style.toString();
    }

    /**
     * Emits one constructor. Each widget instance gets its own closure over id, idx and the
     * geometry, so every scrollbar on a page keeps separate state.
     */
    @Override
    protected String getScript() {
        StringBuilder script = new StringBuilder();
        
        script.append("	window.scrollDummyHandler = function(id, outer_height, max_page, button_height, marker_height) {\n");
        script.append("		var id = id;\n");
        script.append("		var idx = 0;\n");
        script.append("   	var idx_txt_size  = ").append(this.theme_idx_txt_size).append("; \n ");
        script.append("   	var marker_height_limit = ").append(this.theme_marker_min_height).append("; \n ");
        script.append("		var outer_height  = outer_height;\n");
        script.append("		var button_height = button_height;\n");
        script.append("		var marker_height = marker_height;\n");
        // Here track_height is the marker's travel range rather than the visible track: the track
        // minus one marker height. With outer height 500, buttons of 49 and a marker of 80, it is
        // 322.
        script.append("		var track_height = outer_height - (button_height * 2) - marker_height;\n");
        script.append("		var maxIdx       = max_page - 1;\n");
        // Pixels per page step: 322 / 4 = 80.5 for five pages.
        script.append("		var moveAmount   = track_height / maxIdx;\n");
        script.append("		var markerBody; \n");
        script.append("		var upbtn; \n");
        // The element lookups are cached on first use, so the elements must exist by the first
        // call.
        script.append("		this.getUpBody = function(){ \n");
        script.append("			if(upbtn == null) upbtn = document.getElementById(id + '_up'); \n");
        script.append("			return upbtn; \n");
        script.append("		} \n");
        script.append("		this.getMarkerBody = function(){ \n");
        script.append("			if(markerBody == null) markerBody = document.getElementById(id + '_marker'); \n");
        script.append("			return markerBody; \n");
        script.append("		} \n");
        script.append("		var idxTxt; \n");
        script.append("		this.getIdxTxtBody = function(){ \n");
        script.append("			if(idxTxt == null) idxTxt = document.getElementById(id + '_idxTxt'); \n");
        script.append("			return idxTxt; \n");
        script.append("		} \n");
        
        script.append("		this.moveMarker = function(idx) {\n");
        script.append("			var marker = this.getMarkerBody();\n");
        script.append("			var upbtn = this.getUpBody();\n");
        script.append("			var newMarkerTop;\n");
        // Interior pages are floored: with a step of 80.5, index 1 gives 80 and index 3 gives 241.
        // The last page is pinned to track_height (322), so rounding never leaves a gap at the
        // bottom.
        script.append("			if((idx < maxIdx) && (idx > 0)) {\n");
        script.append("				newMarkerTop = Math.floor(moveAmount * idx);\n");
        script.append("			} else if(idx == 0) {\n");
        script.append("				newMarkerTop = 0;\n");
        script.append("			} else if(idx == maxIdx) {\n");
        script.append("				newMarkerTop = track_height;\n");
        script.append("			}\n");
        script.append("			marker.style.top = newMarkerTop + \"px\";\n");
        // Keeps the up area ending at the marker's middle. Clicks above the middle page up, and
        // clicks below it, on the track, page down.
        script.append("			upbtn.style.height = (button_height + newMarkerTop + Math.floor(marker_height / 2)) + \"px\";\n");
        script.append("			var idxTxt = this.getIdxTxtBody();\n");
        // The displayed index is one-based, so idx 0 shows 1/5.
        script.append("			if(idxTxt != null) { idxTxt.innerHTML = (idx + 1) + '/' + (maxIdx + 1); }\n");
        script.append("		}\n");
        
        // Both checks return true on a match and undefined otherwise, which callers treat as
        // false.
        script.append("		this.isPressed = function(dir) {\n");
        script.append("			if(dir == 'dn') {\n");
        script.append("				var dn = $(id + \"_dn\");\n");
        script.append("				if(dn.className == \"scrolld_dn_p\") {\n");
        script.append("			 		return true;\n");
        script.append("				}\n");
        script.append("			} else {\n");
        script.append("				var up = $(id + \"_up\");\n");
        script.append("				if(up.className == \"scrolld_up_p\") {\n");
        script.append("					return true;\n");
        script.append("				}\n");
        script.append("			}\n");
        script.append("		}\n");
        
        script.append("		this.isDisable = function(dir) {\n");
        script.append("			if(dir == 'dn') {\n");
        script.append("				var dn = $(id + \"_dn\");\n");
        script.append("				if(dn.className == \"scrolld_dn_d\") {\n");
        script.append("			 		return true;\n");
        script.append("				}\n");
        script.append("			} else {\n");
        script.append("				var up = $(id + \"_up\");\n");
        script.append("				if(up.className == \"scrolld_up_d\") {\n");
        script.append("					return true;\n");
        script.append("				}\n");
        script.append("			}\n");
        script.append("		}\n");
        
        // Steps only when down is not disabled and a next page exists. The pressed class then
        // blocks repeat presses through isPressed until resetBtn runs 100 ms later.
        script.append("		this.moveDn = function() {\n");
        script.append("			var dn = $(id + \"_dn\");\n");
        script.append("			if((dn.className != \"scrolld_dn_d\") && (idx < maxIdx)) {\n");
        script.append("			 	this.pressDn();\n");
        script.append("				idx ++;\n");
        script.append("				this.moveMarker(idx);\n");
        script.append("				setTimeout(this.resetBtn, 100);\n");
        script.append("			}\n");
        script.append("		}\n");
        
        script.append("		this.moveUp = function() {\n");
        script.append("			var up = $(id + \"_up\");\n");
        script.append("			if((up.className != \"scrolld_up_d\") && (idx > 0)) {\n");
        script.append("				this.pressUp();\n");
        script.append("				idx --;\n");
        script.append("				this.moveMarker(idx);\n");
        script.append("				setTimeout(this.resetBtn, 100);\n");
        script.append("			}\n");
        script.append("		}\n");
        
        // Uses no this and reaches the handler through the global id name, so it works when
        // setTimeout calls it without a receiver. It derives both button classes from idx: the
        // first page disables up, the last disables down, and a single page disables both.
        script.append("		this.resetBtn = function() {\n");
        script.append("			if(maxIdx == 0) {\n");
        script.append("				eval(id + \".disableUp();\");\n");
        script.append("				eval(id + \".disableDn();\");\n");
        script.append("			} else {\n");
        script.append("				if(idx == 0) {\n");
        script.append("					eval(id + \".disableUp();\");\n");
        script.append("					eval(id + \".enableDn();\");\n");
        script.append("				} else if((idx > 0) && (idx < maxIdx)) {\n");
        script.append("					eval(id + \".enableUp();\");\n");
        script.append("					eval(id + \".enableDn();\");\n");
        script.append("				} else if (idx == maxIdx) {\n");
        script.append("					eval(id + \".enableUp();\");\n");
        script.append("					eval(id + \".disableDn();\");\n");
        script.append("				}\n");
        script.append("			}\n");
        script.append("		}\n");
        
        script.append("		this.pressDn = function() {\n");
        script.append("			var dn = $(id + \"_dn\");\n");
        script.append("			dn.className = \"scrolld_dn_p\";\n");
        script.append("			if(this.isDisable('dn')){playNoSound();}else{playGeneralSound();} ");
        script.append("		}\n");
        
        script.append("		this.pressUp = function() {\n");
        script.append("			var up = $(id + \"_up\");\n");
        script.append("			up.className = \"scrolld_up_p\";\n");
        script.append("			if(this.isDisable('up')){playNoSound();}else{playGeneralSound();} ");
        script.append("		}\n");
        
        // The enable and disable helpers only set class names. The images come from the class
        // rules that getCss emits.
        script.append("		this.disableDn = function() {\n");
        script.append("			var dn = $(id + \"_dn\");\n");
        script.append("			dn.className = \"scrolld_dn_d\";\n");
        script.append("		}\n");
        
        script.append("		this.disableUp = function() {\n");
        script.append("			var up = $(id + \"_up\");\n");
        script.append("			up.className = \"scrolld_up_d\";\n");
        script.append("		}\n");
        
        script.append("		this.enableDn = function() {\n");
        script.append("			var dn = $(id + \"_dn\");\n");
        script.append("			dn.className = \"scrolld_dn_n\";\n");
        script.append("		}\n");
        
        script.append("		this.enableUp = function() {\n");
        script.append("			var up = $(id + \"_up\");\n");
        script.append("			up.className = \"scrolld_up_n\";\n");
        script.append("		}\n");
        
        // show and hide toggle the bar and the marker together. The marker needs its own setting
        // because getBody may have rendered it hidden.
        script.append("		this.show = function() {\n");
        script.append("			var scrollBar = $(id + \"_bar\");\n");
        script.append("			scrollBar.style.visibility = \"visible\";\n");
        script.append("			var marker = this.getMarkerBody();\n");
        script.append("			marker.style.visibility = \"visible\";\n");
        script.append("		}\n");
        
        script.append("		this.hide = function() {\n");
        script.append("			var scrollBar = $(id + \"_bar\");\n");
        script.append("			scrollBar.style.visibility = \"hidden\";\n");
        script.append("			var marker = this.getMarkerBody();\n");
        script.append("			marker.style.visibility = \"hidden\";\n");
        script.append("		}\n");
        
        // enable restores the button classes from the current index rather than enabling both
        // buttons. disable greys both buttons and hides the marker without changing idx.
        script.append("		this.enable = function() {\n");
        script.append("			this.resetBtn();\n");
        script.append("			var marker = this.getMarkerBody();\n");
        script.append("			marker.style.visibility = \"visible\";\n");
        script.append("		}\n");
        
        script.append("		this.disable = function() {\n");
        script.append("			this.disableUp();\n");
        script.append("			this.disableDn();\n");
        script.append("			var marker = this.getMarkerBody();\n");
        script.append("			marker.style.visibility = \"hidden\";\n");
        script.append("		}\n");
        
        // Out-of-range indexes are ignored. A valid index moves the marker and refreshes the
        // buttons without the pressed class or the 100 ms delay.
        script.append("		this.setIdx = function(newIdx) {\n");
        script.append("			if((newIdx <= maxIdx) && (newIdx >= 0)) {\n");
        script.append("				idx = newIdx;\n");
        script.append("				this.moveMarker(newIdx);\n");
        script.append("				this.resetBtn();\n");
        script.append("			}\n");
        script.append("		}\n");
        
        script.append("		this.getIdx = function() {\n");
        script.append("			return idx;\n");
        script.append("		}\n");
        
        // Recomputes the geometry in place for a new page count. A count of 1 or less becomes 1
        // and disables the bar; a larger count re-enables it.
        script.append("   	this.setMaxPage = function(maxPage) { \n ");
        script.append("   		if(maxPage <= 1) { \n ");
        script.append("   			maxPage = 1;\n ");
        script.append("   			eval(id + '.disable();'); \n ");
        script.append("   		} else { \n ");
        script.append("   			eval(id + '.enable();'); \n ");
        script.append("   		}"); 
        script.append("			maxIdx = maxPage - 1; \n ");
        // track_height + marker_height is the full track between the buttons, so the new marker
        // height is that divided by the page count. 402 over 2 pages gives 201, which leaves 201
        // pixels of travel and a 201-pixel step.
        script.append("   		marker_height = (track_height + marker_height) / maxPage; \n ");
        script.append("   		if(marker_height < marker_height_limit) marker_height = marker_height_limit; \n ");
        script.append("   		track_height = outer_height - (button_height * 2) - marker_height; \n ");
        script.append("   		moveAmount = track_height / maxIdx; \n ");
        script.append("   		this.getMarkerBody().style.height = marker_height + 'px'; \n ");
        // If the page count shrank below the current page, the index moves to the new last page
        // before the marker and buttons are redrawn.
        script.append("   		if(idx >= maxIdx) { idx = maxIdx; } \n ");
        script.append("   		this.moveMarker(idx); \n ");
        script.append("   		this.resetBtn(); \n ");
        script.append("			var idxTxt = this.getIdxTxtBody();\n");
        script.append("			if(idxTxt != null) {\n");
        script.append("				var newTop = 0;\n");
        script.append("				if(marker_height < idx_txt_size) {\n");
        script.append("					newTop = 1;\n");
        script.append("					idxTxt.style.fontSize = marker_height + 'px';\n");
        script.append("				} else {\n");
        // Uses the same centering as getBody: a 201-pixel marker with 22-pixel text gets
        // parseInt(100.5 - 11) = 89.
        script.append("					newTop = parseInt((marker_height / 2) - (idx_txt_size / 2));\n");
        script.append("					idxTxt.style.fontSize = idx_txt_size + 'px';\n");
        script.append("				}\n");
        script.append("				idxTxt.style.top = newTop + 'px';\n");
        script.append("			}\n");
        script.append("		}\n");
        
        script.append("	}\n");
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

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getMaxPage() {
        return maxPage;
    }

    /**
     * Sets only the page count used by the next render. A live scrollbar changes its page count
     * through the handler's own setMaxPage.
     */
    public void setMaxPage(String maxPage) {
        this.maxPage = maxPage;
    }

    public String getTagBody() {
        return tagBody;
    }

    public void setTagBody(String tagBody) {
        this.tagBody = tagBody;
    }

    public String getOnClickUp() {
        return onClickUp;
    }

    /**
     * The four click strings are inserted verbatim as script into double-quoted mousedown
     * attributes, so each must be valid script that fits inside such an attribute.
     */
    public void setOnClickUp(String onClickUp) {
        this.onClickUp = onClickUp;
    }

    public String getOnClickDn() {
        return onClickDn;
    }

    public void setOnClickDn(String onClickDn) {
        this.onClickDn = onClickDn;
    }

    public String getOnDisableUp() {
        return onDisableUp;
    }

    public void setOnDisableUp(String onDisableUp) {
        this.onDisableUp = onDisableUp;
    }

    public String getOnDisableDn() {
        return onDisableDn;
    }

    public void setOnDisableDn(String onDisableDn) {
        this.onDisableDn = onDisableDn;
    }

}
