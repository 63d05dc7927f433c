/*
 * Renders a paged vertical scroll widget as HTML, CSS and an inline JavaScript controller. getBody
 * builds a clipping viewport of the given height around an inner div that is height times maxPage
 * tall and holds tagBody. Beside it, it builds a bar made of an up button, a track with a marker
 * and a down button, and it emits a script line that stores a new scrollHandler in a global named
 * by id. getCss calls loadTheme first, so getBody and getScript emit theme values instead of the
 * field defaults only when getCss has already run on the same instance. The generated controller
 * keeps the current page index in a closure and shifts the inner div by whole viewport heights.
 */
package net.obsalio.ui.local.framework.core.widgetmanager.button;

import net.obsalio.ui.local.framework.core.widgetmanager.AbstractWidget;
import net.obsalio.ui.local.framework.core.widgetmanager.WidgetContext;

/**
 * Keeps two groups of state: theme fields, which start with built-in defaults and are overwritten
 * by loadTheme, and page-supplied attributes set through the setters before rendering.
 */
public class Scroll extends AbstractWidget {
    /**
     * Sizes are kept as strings because most are appended straight into CSS and HTML; getBody
     * parses the one it needs for arithmetic.
     */
    private String theme_UpButtonImg_Normal   = "/framework/_luifwWidgetImages/img_cut/scl_up_nor.gif";//スクロールバーの上ボタンの画像　Normal
    private String theme_UpButtonImg_Disable  = "/framework/_luifwWidgetImages/img_cut/scl_up_dis.gif";//スクロールバーの上ボタンの画像　Disable
    private String theme_UpButtonImg_Press    = "/framework/_luifwWidgetImages/img_cut/scl_up_press.gif";//スクロールバーの上ボタンの画像　Press
    private String theme_DnButtonImg_Normal   = "/framework/_luifwWidgetImages/img_cut/scl_down_nor.gif";//スクロールバーの下ボタンの画像　Normal
    private String theme_DnButtonImg_Disable  = "/framework/_luifwWidgetImages/img_cut/scl_down_dis.gif";//スクロールバーの下ボタンの画像　Disable
    private String theme_DnButtonImg_Press    = "/framework/_luifwWidgetImages/img_cut/scl_down_press.gif";//スクロールバーの下ボタンの画像　Press
	/**
	 * Parsed as an integer in getBody, so it must stay a numeric string; it is also passed to the
	 * script as button_height.
	 */
	private String theme_ButtonHeight         =	"49";//スクロールバーの上下ボタンの高さ
	private String theme_MarkerTopImg         =	"/framework/_luifwWidgetImages/img_cut/scl_bar_01_nor.gif";//スクロールバーのバー画像の上部
	private String theme_MarkerMidImg         =	"/framework/_luifwWidgetImages/img_cut/scl_bar_02_nor.gif";//スクロールバーのバー画像の中部
	private String theme_MarkerBottomImg      =	"/framework/_luifwWidgetImages/img_cut/scl_bar_03_nor.gif";//スクロールバーのバー画像の下部
	private String theme_TrackImg             =	"/framework/_luifwWidgetImages/img_cut/scl_ver_bg.gif";//スクロールバーのトラック画像
	private String theme_MarkerWidth          =	"57";//スクロールバーのバー部分幅
	private String theme_ButtonWidth          =	"57";//スクロールバーの上下ボタン幅
	private String theme_TrackWidth           =	"57";//スクロールバーの背景の幅
	/**
	 * getBody and the script's setMaxPage compare the marker height against this to decide whether
	 * the page counter keeps this font size or shrinks to the marker height.
	 */
	private int    theme_idx_txt_size         =	22;//スクロールバーのページ表示の文字サイズ
    /**
     * Floor for the marker height, applied both in getBody and again in the script's setMaxPage,
     * so many pages never make the marker too small to see.
     */
    private int    theme_marker_min_height    = 12;//スクロールバー　マーカーの最小の高さ

	public Scroll(WidgetContext widgetContext) {
	    super(widgetContext);
    }

	/**
	 * Replaces every theme field with the theme manager's message for its key; the button, marker
	 * and track widths all read the same key. getCss calls this on every render.
	 */
	public void loadTheme(){
	    theme_UpButtonImg_Normal   = themeManager.getMessage("scroll.button.I.N.UP");
	    theme_UpButtonImg_Press    = themeManager.getMessage("scroll.button.I.P.UP");
        theme_UpButtonImg_Disable  = themeManager.getMessage("scroll.button.I.D.UP");
	    theme_DnButtonImg_Normal   = themeManager.getMessage("scroll.button.I.N.DN");
	    theme_DnButtonImg_Press    = themeManager.getMessage("scroll.button.I.P.DN");
        theme_DnButtonImg_Disable  = themeManager.getMessage("scroll.button.I.D.DN");
        theme_ButtonHeight         = themeManager.getMessage("scroll.button.H");
        theme_MarkerTopImg         = themeManager.getMessage("scroll.marker.I.T");
        theme_MarkerMidImg         = themeManager.getMessage("scroll.marker.I.M");
        theme_MarkerBottomImg      = themeManager.getMessage("scroll.marker.I.B");
        theme_TrackImg             = themeManager.getMessage("scroll.track.I");
        theme_ButtonWidth          = themeManager.getMessage("scroll.W");
        theme_MarkerWidth          = themeManager.getMessage("scroll.W");
        theme_TrackWidth           = themeManager.getMessage("scroll.W");
        // Integer.parseInt throws NumberFormatException if the theme text is missing a number, so
        // both integer keys must hold plain digits.
        theme_idx_txt_size         = Integer.parseInt(themeManager.getMessage("scroll.marker.idx.txt"));
        theme_marker_min_height    = Integer.parseInt(themeManager.getMessage("scroll.marker.min.height"));
	}
    /**
     * id is used both as the prefix of every generated DOM id and as the name of a global
     * JavaScript variable assigned in getBody and reached through eval in the script, so it must
     * be a valid JavaScript identifier.
     */
    private String id;
    private String xpos;
    private String ypos;
    private String width;
    /**
     * height and maxPage are parsed with Integer.parseInt in getBody, so a null or non-numeric
     * value makes rendering throw.
     */
    private String height;
    private String maxPage;
    private String tagBody;
    /**
     * These snippets are placed inside double-quoted onmousedown attributes, so a double quote in
     * them would end the attribute; empty means nothing extra runs.
     */
    private String onClickUp = "";
    private String onClickDn = "";
    private String onDisableUp = "";
    private String onDisableDn = "";

    @Override
    protected String getBody() {
        StringBuilder scroll = new StringBuilder();//バー全体
        // Total scrollable height, e.g. height 300 and maxPage 4 give 1200; this uses the raw
        // maxPage, so 0 pages yields an inner height of 0.
        Integer innerHeight = Integer.parseInt(height) * Integer.parseInt(maxPage);//innerの高さ
        // Down button sits flush with the bottom of the viewport: 300 - 49 = 251.
        Integer dnButtonTop = Integer.parseInt(height) - Integer.parseInt(theme_ButtonHeight);//下ボタンのTOP位置
        // Space between the two buttons: 300 - 2 * 49 = 202.
        Integer trackHeight = Integer.parseInt(height) - (Integer.parseInt(theme_ButtonHeight) * 2);//スクロールバーの背景サイズ
        Integer maxPageNum= Integer.parseInt(maxPage);//最大ページ数
        // Guards the division on the next line against zero or negative page counts; only this
        // local is clamped, and the raw maxPage string is still used elsewhere.
        if(maxPageNum <= 0) maxPageNum = 1;
        // Integer division, e.g. 202 / 4 = 50; with 20 pages it would be 10, which the next check
        // raises to the minimum of 12 by default.
        Integer markerHeight= trackHeight / maxPageNum;//スクロールバーのマーカーの高さ
        if(markerHeight < theme_marker_min_height) {
            markerHeight = theme_marker_min_height;
        }
        String dnBtnClass = "";//下ボタンのクラス名
        String markerVisibility = "";//マーカー部分を隠す
        // With one page or fewer, the down button starts disabled and the marker is hidden; the up
        // button always starts disabled because the index starts at 0.
        if(Integer.parseInt(maxPage) > 1) {
            dnBtnClass = "scroll_dn_n";
            markerVisibility = "";
        } else {
            dnBtnClass = "scroll_dn_d";
            markerVisibility = "visibility:hidden;";
        }

        scroll.append("<script>").append("\n");
        // Passes the already clamped marker height, so the script's own travel and step values are
        // derived from the same numbers used for the markup.
        scroll.append(id).append(" = new scrollHandler(\"").append(id).append("\", ").append(height).append(", ").append(maxPage).append(", ").append(theme_ButtonHeight).append(", ").append(markerHeight).append(");").append("\n");
        scroll.append("</script>\n");
        scroll.append("<div id=\"").append("_").append(id).append("\" style=\"position:absolute; top:").append(ypos).append("px; left:").append(xpos).append("px;\">\n");
            scroll.append("\t<div id=\"").append(id).append("_outer\"\n");
            // The outer div clips to the viewport size; the controller moves the inner div by
            // negative top offsets to show one page at a time.
            scroll.append("\t\tstyle=\"position:absolute; top:0px; left:0px; width:").append(width).append("px; height:").append(height).append("px; overflow:hidden;\">\n");
            scroll.append("\t\t<div id=\"").append(id).append("_inner\"\n");
            scroll.append("\t\t\tstyle=\"position:absolute; top:0px; left:0px; width:").append(width).append("px; height:").append(innerHeight).append("px;\">\n");
                // tagBody is appended as-is, so it must already be valid HTML.
                scroll.append(tagBody);
            scroll.append("\t\t</div>\n");//inner bodyの終わり
        scroll.append("\t</div>\n");//outer bodyの終わり

        //スクロールバー
        scroll.append("\t<div id=\"").append(id).append("_bar\" style=\"position:absolute; top:0px; left:").append(width).append("px;\">\n");
            //トラック部分の構築
            scroll.append("\t\t<div id=\"").append(id).append("_track\"\n");
            // Clicking anywhere in the track pages down only. The isPressed guard ignores clicks
            // while the down button still shows its pressed class, which lasts about 100 ms after
            // a move. Because moveDn switches to the pressed class before isDisable is checked,
            // onClickDn runs after a move and onDisableDn runs when the button was already
            // disabled.
            scroll.append("\t\t\tonmousedown=\"if(!").append(id).append(".isPressed('dn')){").append(id).append(".moveDn(); if(!").append(id).append(".isDisable('dn')){").append(onClickDn).append("}else{").append(onDisableDn).append("}}\"\n");
            scroll.append("\t\t\tclass=\"scroll_track\"\n");
            // The track begins right under the up button and fills the gap down to the down
            // button.
            scroll.append("\t\t\tstyle=\"position:absolute; top:").append(theme_ButtonHeight).append("px; left:0px; height:").append(trackHeight).append("px;\">\n");
                //マーカー付きバーの構築
                scroll.append("\t\t\t<div id=\"").append(id).append("_marker\"\n");
                scroll.append("\t\t\t\tclass=\"scroll_marker\"\n");
                // The marker starts at the top of the track; markerVisibility hides it when there
                // is only one page.
                scroll.append("\t\t\t\tstyle=\"position:absolute; top:0px; left:0px; height:").append(markerHeight).append("px;").append(markerVisibility).append("\">");
                    // Only the top and bottom caps are images here; the middle comes from the
                    // .scroll_marker background, which repeats by default to fill the space
                    // between them.
                    scroll.append("\t\t\t\t<img style='position:absolute; top:0px;' src='").append(theme_MarkerTopImg).append("'>");
                    scroll.append("\t\t\t\t<img style='position:absolute; bottom:0px;' src='").append(theme_MarkerBottomImg).append("'>");
                    // Example: markerHeight 50 with text size 22 centres the counter at top 25 -
                    // 11 = 14; a marker of 12 uses the else branch, with a 12px font at top 1.
                    if(markerHeight > theme_idx_txt_size) {//高さがフォントサイズより大きければ、合わせて表示する
                        Integer indexTxtTop = 0;
                        indexTxtTop = (markerHeight/2)-(theme_idx_txt_size/2);
                        scroll.append("\t\t\t\t<span id='").append(id).append("_idxTxt' style='position:absolute; top:").append(indexTxtTop).append("px; left:0px; width:").append(theme_MarkerWidth).append("px; text-align:center; font-size:").append(theme_idx_txt_size).append("px;'>");
                        // The counter always starts at page 1; the script rewrites it on each
                        // move.
                        scroll.append("1/").append(maxPage.toString()).append("</span>\n");
                    } else {//高さがフォントサイズより小さければ、高さに合わせて表示する
                        Integer indexTxtTop = 1;
                        scroll.append("\t\t\t\t<span id='").append(id).append("_idxTxt' style='position:absolute; top:").append(indexTxtTop).append("px; left:0px; width:").append(theme_MarkerWidth).append("px; text-align:center; font-size:").append(markerHeight).append("px;'>");
                        scroll.append("1/").append(maxPage.toString()).append("</span>\n");
                    }
                scroll.append("\t\t\t</div>\n");
            scroll.append("\t\t</div>\n");//トラック部分の終わり
            //上ボタンの構築
            scroll.append("\t\t<div id=\"").append(id).append("_up\"\n");
            scroll.append("\t\t\tonmousedown=\"if(!").append(id).append(".isPressed('up')){").append(id).append(".moveUp(); if(!").append(id).append(".isDisable('up')){").append(onClickUp).append("}else{").append(onDisableUp).append("}}\"\n");
            // The up button's height reaches past the top button area down to the marker's middle,
            // e.g. 49 + 50 / 2 = 74. Because it is drawn after the track, it covers the track
            // above the marker, so clicks there page up, while the rest of the track pages down.
            scroll.append("\t\t\tclass=\"scroll_up_d\"\n");
            scroll.append("\t\t\tstyle=\"position:absolute; top:0px; left:0px; height:").append(Integer.parseInt(theme_ButtonHeight) + (markerHeight/2)).append("px;\"></div>\n");
            //下ボタンの構築
            scroll.append("\t\t<div id=\"").append(id).append("_dn\"\n");
            scroll.append("\t\t\tonmousedown=\"if(!").append(id).append(".isPressed('dn')){").append(id).append(".moveDn(); if(!").append(id).append(".isDisable('dn')){").append(onClickDn).append("}else{").append(onDisableDn).append("}}\"\n");
            scroll.append("\t\t\tclass=\"").append(dnBtnClass).append("\"\n");
            // The down button's height comes from its CSS class rather than from an inline style.
            scroll.append("\t\t\tstyle=\"position:absolute; top:").append(dnButtonTop.toString()).append("px; left:0px;\"></div>\n");
        scroll.append("\t</div>\n");//バーの終わり
        scroll.append("</div>\n");//<div id="_(id)">の終わり
        return scroll.toString();
    }

    @Override
    protected String getCss() {
        // Loading the theme here also changes the fields that getBody and getScript read later on
        // the same instance.
        loadTheme();
        StringBuilder style = new StringBuilder();
        // The up classes set no height because the up button's height is inline and changes as the
        // marker moves; the down classes fix the height to the button height.
        style.append(".scroll_up_n  {background-repeat:no-repeat;background-image:url(").append(theme_UpButtonImg_Normal).append("); width:").append(theme_ButtonWidth).append("px;}\n");
        style.append(".scroll_up_p  {background-repeat:no-repeat;background-image:url(").append(theme_UpButtonImg_Press).append("); width:").append(theme_ButtonWidth).append("px;}\n");
        style.append(".scroll_up_d  {background-repeat:no-repeat;background-image:url(").append(theme_UpButtonImg_Disable).append("); width:").append(theme_ButtonWidth).append("px;}\n");
        style.append(".scroll_dn_n  {background-repeat:no-repeat;background-image:url(").append(theme_DnButtonImg_Normal).append("); width:").append(theme_ButtonWidth).append("px; height:").append(theme_ButtonHeight).append("px;}\n");
        style.append(".scroll_dn_p  {background-repeat:no-repeat;background-image:url(").append(theme_DnButtonImg_Press).append("); width:").append(theme_ButtonWidth).append("px; height:").append(theme_ButtonHeight).append("px;}\n");
        style.append(".scroll_dn_d  {background-repeat:no-repeat;background-image:url(").append(theme_DnButtonImg_Disable).append("); width:").append(theme_ButtonWidth).append("px; height:").append(theme_ButtonHeight).append("px;}\n");
        style.append(".scroll_marker{background-image:url(").append(theme_MarkerMidImg).append("); width:").append(theme_MarkerWidth).append("px;}\n");
        style.append(".scroll_track {background-image:url(").append(theme_TrackImg).append("); width:").append(theme_TrackWidth).append("px;}\n");

        return style.toString();
    }

    @Override
    protected String getScript() {
        StringBuilder script = new StringBuilder();
        // Controller constructor; all state lives in closure variables, and each instance is
        // stored in the global named by its id.
        script.append(" window.scrollHandler = function(id, outer_height, max_page, button_height, marker_height) { \n ");
        script.append("   \tvar id = id; \n ");//スクロールバーのＩＤ
        script.append("   \tvar idx = 0; \n ");//初期index
        // Java-side theme values are baked into the generated script as literals.
        script.append("   \tvar idx_txt_size  = ").append(theme_idx_txt_size).append("; \n ");//スクロールバーの１／ｘ表示のフォントサイズ
        script.append("   \tvar marker_height_limit = ").append(theme_marker_min_height).append("; \n ");//表示するマーカーの限界サイズ

        script.append("   \tvar outer_height  = outer_height; \n ");//表示領域の高さ
        script.append("   \tvar button_height = button_height; \n ");//上下ボタンの高さ
        script.append("   \tvar marker_height = marker_height; \n ");//表示する移動するマーカーの高さ
        // Distance the marker's top can travel, which excludes the marker itself: 300 - 98 - 50 =
        // 152.
        script.append("   \tvar track_height = outer_height - (button_height * 2) - marker_height; \n ");//マーカーの移動に使用できるトラックの高さ
        // With one page, maxIdx is 0, and moveMarker takes only the idx == 0 branch, so moveAmount
        // is not used.
        script.append("   \tvar maxIdx       = max_page - 1; \n ");//最大indexスクロールページ数 - 1
        // Step per page, e.g. 152 / 3 = 50.67; moveMarker floors the product.
        script.append("   \tvar moveAmount   = track_height / maxIdx; \n ");//一度のIndex増加で移動するマーカーの高さ (track_height / maxIdx)

        script.append("   \tvar markerBody; \n ");//移動するマーカーのＤＯＭ取得用
        script.append("   \tvar innerBody; \n ");//全てを格納するinner bodyのサイズ設定用
        script.append("   \tvar dnBody; \n ");//下ボタンを制御するためのＤＯＭ取得用
        script.append("   \tvar upBody; \n ");//上ボタンを制御するためのＤＯＭ取得用

        // DOM lookups are cached on first use, so these getters must only be called after the
        // markup from getBody is in the document.
        script.append("   \tthis.getMarkerBody = function() { \n ");
        script.append("   \t\tif(markerBody==null) markerBody = document.getElementById(id + '_marker'); \n ");
        script.append("   \t\treturn markerBody; \n ");
        script.append("   \t} \n ");

        script.append("   \tthis.getInnerBody = function() { \n ");
        script.append("   \t\tif(innerBody==null) innerBody = document.getElementById(id + '_inner'); \n ");
        script.append("   \t\treturn innerBody; \n ");
        script.append("   \t} \n ");

        script.append("   \tthis.getDnBody = function() { \n ");
        script.append("   \t\tif(dnBody==null) dnBody = document.getElementById(id + '_dn'); \n ");
        script.append("   \t\treturn dnBody; \n ");
        script.append("   \t} \n ");

        script.append("   \tthis.getUpBody = function() { \n ");
        script.append("   \t\tif(upBody==null) upBody = document.getElementById(id + '_up'); \n ");
        script.append("   \t\treturn upBody; \n ");
        script.append("   \t} \n ");

        script.append("\t\tvar idxTxt; \n");
        script.append("\t\tthis.getIdxTxtBody = function(){ \n");
        script.append("\t\t\tif(idxTxt == null) idxTxt = document.getElementById(id + '_idxTxt'); \n");
		script.append("\t\t\treturn idxTxt; \n");
        script.append("\t\t} \n");

        // Example with 4 pages of height 300: idx 2 puts the marker at floor(50.67 * 2) = 101 and
        // the inner div at -600. The last index pins the marker exactly to track_height instead of
        // using the floored product. Callers keep idx between 0 and maxIdx.
        script.append("   \tthis.moveMarker = function(idx) { \n ");
        script.append("   \t\tvar newMarkerTop; \n ");//移動時に変えるべき新しいマーカーの位置
        script.append("   \t\tvar newInnerTop; \n ");//移動時に変えるべき新しいinner bodyの位置
        script.append("   \t\tvar marker = this.getMarkerBody(); \n ");
        script.append("   \t\tvar inner  = this.getInnerBody(); \n ");
        script.append("   \t\tvar upbtn  = this.getUpBody(); \n ");

        script.append("   \t\tif((idx < maxIdx) && (idx > 0)) { \n ");
        script.append("   \t\t\tnewMarkerTop = Math.floor(moveAmount   * idx); \n ");
        script.append("   \t\t\tnewInnerTop  = (outer_height * idx * -1); \n ");
        script.append("   \t\t} else if(idx == 0) { \n ");
        script.append("   \t\t\tnewMarkerTop = 0; \n ");
        script.append("   \t\t\tnewInnerTop  = 0; \n ");
        script.append("   \t\t} else if(idx == maxIdx) { \n ");
        script.append("   \t\t\tnewMarkerTop = track_height; \n ");
        script.append("   \t\t\tnewInnerTop  = (outer_height * maxIdx * -1); \n ");
        script.append("   \t\t} \n ");
        script.append("   \t\tinner.style.top  = newInnerTop + 'px';\n ");//内部body位置ずらし
        script.append("   \t\tmarker.style.top = newMarkerTop + 'px'; \n ");//マーカー位置移動
        // Keeps the up button covering the track down to the marker's centre, e.g. 49 + 101 + 25 =
        // 175.
        script.append("   \t\tupbtn.style.height  = (button_height + newMarkerTop + Math.floor(marker_height / 2)) + 'px'; \n ");//上ボタンの長さ再調節　ボタンの大きさ＋バーの位置＋マーカーの大きさ

		script.append("\t\t\tvar idxTxt = this.getIdxTxtBody();\n");
		// Shows 1-based page numbers, e.g. idx 2 of maxIdx 3 gives "3/4".
		script.append("\t\t\tif(idxTxt != null) { idxTxt.innerHTML = (idx + 1) + '/' + (maxIdx + 1); }\n");

        script.append("   \t} \n ");

        // Returns true only for the pressed class and otherwise returns undefined, which the
        // inline handlers treat as false.
        script.append("   \tthis.isPressed = function(dir) { \n ");
        script.append("   \t\tif(dir == 'dn') { \n ");
        script.append("   \t\t\tvar dn = this.getDnBody(); \n ");
        script.append("   \t\t\tif(dn.className == 'scroll_dn_p') { \n ");
        script.append("   \t\t \t\treturn true; \n ");
        script.append("   \t\t\t} \n ");
        script.append("   \t\t} else { \n ");
        script.append("   \t\t\tvar up = this.getUpBody(); \n ");
        script.append("   \t\t\tif(up.className == 'scroll_up_p') { \n ");
        script.append("   \t\t\t\treturn true; \n ");
        script.append("   \t\t\t} \n ");
        script.append("   \t\t} \n ");
        script.append("   \t} \n ");

        script.append("   \tthis.isDisable = function(dir) { \n ");
        script.append("   \t\tif(dir == 'dn') { \n ");
        script.append("   \t\t\tvar dn = this.getDnBody(); \n ");
        script.append("   \t\t\tif(dn.className == 'scroll_dn_d') { \n ");
        script.append("   \t\t \t\treturn true; \n ");
        script.append("   \t\t\t} \n ");
        script.append("   \t\t} else { \n ");
        script.append("   \t\t\tvar up = this.getUpBody(); \n ");
        script.append("   \t\t\tif(up.className == 'scroll_up_d') { \n ");
        script.append("   \t\t\t\treturn true; \n ");
        script.append("   \t\t\t} \n ");
        script.append("   \t\t} \n ");
        script.append("   \t} \n ");

        // Pressing shows the pressed class right away; resetBtn then restores the proper classes
        // for the new index 100 ms later.
        script.append("   \tthis.moveDn = function() { \n ");
        script.append("   \t\tvar dn = this.getDnBody(); \n ");
        script.append("   \t\tif((dn.className != 'scroll_dn_d') && (idx < maxIdx)) { \n ");
        script.append("   \t\t \tthis.pressDn(); \n ");
        script.append("   \t\t\tidx ++; \n ");
        script.append("   \t\t\tthis.moveMarker(idx); \n ");
        // resetBtn reaches the buttons through the global named by id rather than through this,
        // which matters because setTimeout calls it detached from its object.
        script.append("   \t\t\tsetTimeout(this.resetBtn, 100); \n ");
        script.append("   \t\t} \n ");
        script.append("   \t} \n ");//ボタン状態の復帰は100msec後

        script.append("   \tthis.moveUp = function() { \n ");
        script.append("   \t\tvar up = this.getUpBody(); \n ");
        script.append("   \t\tif((up.className != 'scroll_up_d') && (idx > 0)) { \n ");
        script.append("   \t\t\tthis.pressUp(); \n ");
        script.append("   \t\t\tidx --; \n ");
        script.append("   \t\t\tthis.moveMarker(idx); \n ");
        script.append("   \t\t\tsetTimeout(this.resetBtn, 100); \n ");
        script.append("   \t\t} \n ");
        script.append("   \t} \n ");//ボタン状態の復帰は100msec後

        // Derives both button classes from idx alone: with one page both are disabled, at the
        // first page only down is enabled, in the middle both are enabled, and at the last page
        // only up is enabled.
        script.append("   \tthis.resetBtn = function() { \n ");
        script.append("   \t\tif(maxIdx == 0) { \n ");
        script.append("   \t\t\teval(id + '.disableUp();'); \n ");
        script.append("   \t\t\teval(id + '.disableDn();'); \n ");
        script.append("   \t\t} else { \n ");
        script.append("   \t\t\tif(idx == 0) { \n ");
        script.append("   \t\t\t\teval(id + '.disableUp();'); \n ");
        script.append("   \t\t\t\teval(id + '.enableDn();'); \n ");
        script.append("   \t\t\t} else if((idx > 0) && (idx < maxIdx)) { \n ");
        script.append("   \t\t\t\teval(id + '.enableUp();'); \n ");
        script.append("   \t\t\t\teval(id + '.enableDn();'); \n ");
        script.append("   \t\t\t} else if (idx == maxIdx) { \n ");
        script.append("   \t\t\t\teval(id + '.enableUp();'); \n ");
        script.append("   \t\t\t\teval(id + '.disableDn();'); \n ");
        script.append("   \t\t\t} \n ");
        script.append("   \t\t} \n ");
        script.append("   \t} \n ");

        script.append("   \tthis.pressDn = function() { \n ");
        script.append("   \t\tvar dn = this.getDnBody(); \n ");
        script.append("   \t\tdn.className = 'scroll_dn_p'; \n ");
        script.append("\t\t\tif(this.isDisable('dn')){playNoSound();}else{playGeneralSound();} ");
        script.append("   \t} \n ");

        script.append("   \tthis.pressUp = function() { \n ");
        script.append("   \t\tvar up = this.getUpBody(); \n ");
        script.append("   \t\tup.className = 'scroll_up_p'; \n ");
        script.append("\t\t\tif(this.isDisable('up')){playNoSound();}else{playGeneralSound();} ");
        script.append("   \t} \n ");


        script.append("   \tthis.disableDn = function() { \n ");
        script.append("   \t\tvar dn = this.getDnBody(); \n ");
        script.append("   \t\tdn.className = 'scroll_dn_d'; \n ");
        script.append("   \t} \n ");

        script.append("   \tthis.disableUp = function() { \n ");
        script.append("   \t\tvar up = this.getUpBody(); \n ");
        script.append("   \t\tup.className = 'scroll_up_d'; \n ");
        script.append("   \t} \n ");

        script.append("   \tthis.enableDn = function() { \n ");
        script.append("   \t\tvar dn = this.getDnBody(); \n ");
        script.append("   \t\tdn.className = 'scroll_dn_n'; \n ");
        script.append("   \t} \n ");

        script.append("   \tthis.enableUp = function() { \n ");
        script.append("   \t\tvar up = this.getUpBody(); \n ");
        script.append("   \t\tup.className = 'scroll_up_n'; \n ");
        script.append("   \t} \n ");

        script.append("   \tthis.show = function() { \n ");
        script.append("   \t\tvar scrollBar = $(id + '_bar'); \n ");
        script.append("   \t\tscrollBar.style.visibility = 'visible'; \n ");
        script.append("   \t\tvar marker = this.getMarkerBody(); \n ");
        script.append("   \t\tmarker.style.visibility = 'visible'; \n ");
        script.append("   \t} \n ");

        script.append("   \tthis.hide = function() { \n ");
        script.append("   \t\tvar scrollBar = $(id + '_bar'); \n ");
        script.append("   \t\tscrollBar.style.visibility = 'hidden'; \n ");
        script.append("   \t\tvar marker = this.getMarkerBody(); \n ");
        script.append("   \t\tmarker.style.visibility = 'hidden'; \n ");
        script.append("   \t} \n ");

        // Restores button classes from the current index and shows the marker; disable below
        // forces both buttons disabled and hides the marker, but leaves idx unchanged.
        script.append("   \tthis.enable = function() { \n ");
        script.append("   \t\tthis.resetBtn(); \n ");
        script.append("   \t\tvar marker = this.getMarkerBody(); \n ");
        script.append("   \t\tmarker.style.visibility = 'visible'; \n ");
        script.append("   \t} \n ");

        script.append("   \tthis.disable = function() { \n ");
        script.append("   \t\tthis.disableUp(); \n ");
        script.append("   \t\tthis.disableDn(); \n ");
        script.append("   \t\tvar marker = this.getMarkerBody(); \n ");
        script.append("   \t\tmarker.style.visibility = 'hidden'; \n ");
        script.append("   \t} \n ");

        // Ignores null and out-of-range values; unlike moveUp and moveDn it applies the button
        // state at once, with no pressed flash or sound.
        script.append("   \tthis.setIdx = function(newIdx) { \n ");
        script.append("   \t\tif((newIdx != null) && (newIdx <= maxIdx) && (newIdx >= 0)) { \n ");
        script.append("   \t\t\tidx = newIdx; \n ");//移動時に変えるべき新しいindexを設定
        script.append("   \t\t\tthis.moveMarker(newIdx); \n ");//移動
        script.append("   \t\t\tthis.resetBtn(); \n ");//ボタンの状態変更
        script.append("   \t\t} \n ");
        script.append("   \t} \n ");

        script.append("   \tthis.getIdx = function() { \n ");
        script.append("   \t\treturn idx; \n ");
        script.append("   \t} \n ");

        // Values of 1 or less are clamped to 1 and disable the bar; larger values enable it.
        // enable runs resetBtn with the old maxIdx, so the resetBtn call further down is what
        // brings the button classes in line with the new page count.
        script.append("   \tthis.setMaxPage = function(maxPage) { \n ");
        script.append("   \t\tif(maxPage <= 1) { \n ");
        script.append("   \t\t\tmaxPage = 1; \n ");
        script.append("   \t\t\teval(id + '.disable();'); \n ");
        script.append("   \t\t} else { \n ");
        script.append("   \t\t\teval(id + '.enable();'); \n ");
        script.append("   \t\t}\t\t\tmaxIdx = maxPage - 1; \n ");
        // track_height + marker_height is the whole space between the buttons, so with outer 300
        // and 10 new pages the marker becomes (152 + 50) / 10 = 20.2. This is a JavaScript float,
        // unlike the integer value from getBody.
        script.append("   \t\tmarker_height = (track_height + marker_height) / maxPage; \n ");//マーカーの高さを再設定
        script.append("   \t\tif(marker_height < marker_height_limit) marker_height = marker_height_limit; \n ");//マーカーの高さの設定限界
        // With that marker height, travel becomes 300 - 98 - 20.2 = 181.8 and the step becomes
        // 181.8 / 9 = 20.2.
        script.append("   \t\ttrack_height = outer_height - (button_height * 2) - marker_height; \n ");//設定中のマーカーの大きさにあわせてトラックの再設定
        script.append("   \t\tmoveAmount = track_height / maxIdx; \n ");//移動量の再調整
        script.append("   \t\tthis.getInnerBody().style.height = (maxPage * outer_height) + 'px'; \n ");//全体の高さ再設定
        script.append("   \t\tthis.getMarkerBody().style.height = marker_height + 'px'; \n ");//マーカーの再設定

        // Shrinking the page count pulls the current index back onto the new last page before the
        // marker is redrawn.
        script.append("   \t\tif(idx >= maxIdx) { idx = maxIdx; } \n ");//indexを最大indexに収める

        script.append("   \t\tthis.moveMarker(idx); \n ");//移動
        script.append("   \t\tthis.resetBtn(); \n ");//ボタンの状態変更

		//１／ｘ表示の再設定
		script.append("\t\t\tvar idxTxt = this.getIdxTxtBody();\n");
		script.append("\t\t\tif(idxTxt != null) {\n");
		script.append("\t\t\t\tvar newTop = 0;\n");
		// Uses the same rule as getBody: a marker shorter than the text size shrinks the font to
		// the marker height at top 1, and otherwise the counter is centred.
		script.append("\t\t\t\tif(marker_height < idx_txt_size) {\n");
		script.append("\t\t\t\t\tnewTop = 1;\n");
		script.append("\t\t\t\t\tidxTxt.style.fontSize = marker_height + 'px';\n");
		script.append("\t\t\t\t} else {\n");
		script.append("\t\t\t\t\tnewTop = parseInt((marker_height / 2) - (idx_txt_size / 2));\n");
		script.append("\t\t\t\t\tidxTxt.style.fontSize = idx_txt_size + 'px';\n");
		script.append("\t\t\t\t}\n");
		script.append("\t\t\t\tidxTxt.style.top = newTop + 'px';\n");
		script.append("\t\t\t}\n");

        script.append("   \t} \n ");
        script.append(" } \n ");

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
     * Kept as a string and parsed in getBody; it only sets the initial page count, and the client
     * controller's setMaxPage changes it later without touching this field.
     */
    public void setMaxPage(String maxPage) {
        this.maxPage = maxPage;
    }

    public String getTagBody() {
        return tagBody;
    }

    /**
     * Supplies the paged content placed inside the inner div; its total height should match height
     * times maxPage for the last page to line up.
     */
    public void setTagBody(String tagBody) {
        this.tagBody = tagBody;
    }

    public String getOnClickUp() {
        return onClickUp;
    }

    /**
     * Runs in the up button's onmousedown after the up move attempt, when the button is not in its
     * disabled class.
     */
    public void setOnClickUp(String onClickUp) {
        this.onClickUp = onClickUp;
    }

    public String getOnClickDn() {
        return onClickDn;
    }

    /**
     * Runs after a down move attempt from either the track or the down button.
     */
    public void setOnClickDn(String onClickDn) {
        this.onClickDn = onClickDn;
    }

    public String getOnDisableUp() {
        return onDisableUp;
    }

    /**
     * Runs instead of onClickUp when the up button was already disabled, e.g. when up is clicked
     * on the first page.
     */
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
