/*
 * Turns a JSON list of column definitions into an absolutely positioned row of table headers,
 * together with the CSS and client script that go with it. getBody parses the body, then
 * totalWidth sizes the box and drawBackground and drawContentsTable emit the markup.
 * drawContentsTable and totalWidth both read the headerList field that getBody fills. getCss
 * reloads the theme before it writes the three cell classes. getScript defines a client
 * constructor whose setTxt and getTxt reach a header's text cell by counting td elements, three
 * per column.
 */
package net.obsalio.ui.local.framework.core.widgetmanager.button;

import com.springsource.json.writer.JSONArray;
import com.springsource.json.writer.JSONObject;

import net.obsalio.ui.local.framework.core.widgetmanager.AbstractWidget;
import net.obsalio.ui.local.framework.core.widgetmanager.WidgetContext;

/**
 * <table>태그의 UI를 제어하는 객체
 */
public class TableHeader extends AbstractWidget {
	
	/**
	 * Used twice: as the name of the global script variable that holds the controller, and with a
	 * leading underscore as the DOM id of the header container.
	 */
	private String id;
	private int    xpos;
	private int    ypos;
	private int    rowHeight;
	/**
	 * Hex colour without '#', which drawBackground adds itself; the literal value "no-bg" leaves
	 * out the whole rounded background.
	 */
	private String bgColor  = "95aac5";
	/**
	 * Comma-separated JSON objects with no surrounding brackets, each with "text" and "width" and
	 * an optional "onclick".
	 */
	private String body     = "";
	
    /**
     * Filled anew on every getBody call; totalWidth and drawContentsTable read it, so they only
     * work after getBody has parsed the body.
     */
    private JSONArray headerList;
    
    // 테이블 타이틀 디자인 변수
	private int    tableCornerW     = 4;
	private int    tableHeaderH     = 50;
    private int    tableHeaderFontSize;
    private String tableHeaderL;
    private String tableHeaderC;
    private String tableHeaderR;
    
	/**
	 * These defaults hold only until loadTheme runs, which both the tag and getCss call.
	 */
	public TableHeader(WidgetContext widgetContext) {
		super(widgetContext);
		tableCornerW         = 4;
		tableHeaderH         = 50;
		tableHeaderFontSize  = 20;
	    tableHeaderL         = "/framework/_luifwWidgetImages/img_cut/table_title_01.gif";
	    tableHeaderC         = "/framework/_luifwWidgetImages/img_cut/table_title_02.gif";
	    tableHeaderR         = "/framework/_luifwWidgetImages/img_cut/table_title_03.gif";
	}
    
    /**
     * Needs the theme manager to be set first. Integer.parseInt throws NumberFormatException on a
     * missing or non-numeric entry, and any fields assigned before that point keep their new
     * values.
     */
    public void loadTheme() {
    	tableCornerW    = Integer.parseInt( themeManager.getMessage("tableHeader.I.W") );
    	tableHeaderH    = Integer.parseInt( themeManager.getMessage("tableHeader.I.H") );
        tableHeaderL    = themeManager.getMessage("tableHeader.I.L");
        tableHeaderC    = themeManager.getMessage("tableHeader.I.C");
        tableHeaderR    = themeManager.getMessage("tableHeader.I.R");
        tableHeaderFontSize  = Integer.parseInt( themeManager.getMessage("tableHeader.fontsize") );
    }
	
	protected String getBody() {
	    // Wrapping in brackets turns the comma-separated body into one array; an empty body gives
	    // zero columns.
	    headerList = new JSONArray("["+body+"]");
	    
	    int total_w = totalWidth();
	    int total_h = totalHeight();
	    
		StringBuilder buffer = new StringBuilder();
		// Outer box at xpos/ypos, sized to the computed totals and clipping anything that
		// overflows.
		buffer.append("<div style=\"position:absolute; overflow:hidden; left:").append(xpos).append("px; top:").append(ypos).append("px; width:").append(total_w).append("px; height:").append(total_h).append("px;\">\n" );
		
		buffer.append( drawBackground(total_w,total_h) );
		
		buffer.append( drawContentsTable(total_w,total_h) );
        buffer.append("</div>\n" );

        // 클라이언트 스크립트 코드
        buffer.append("<script>\n");
        // ================== 클라이언트 스크립트 코드 TableHeader 부분 작성 구간  ================== 
        buffer.append( id ).append(" = new table_header_controller(\"_").append(id).append("\");\n");
        // ================== 클라이언트 스크립트 코드 TableHeader 부분 작성 구간  ================== 
        buffer.append("</script>\n");
		return buffer.toString();
	}
	
	/**
	 * Sum of column widths plus 2 px per column and one extra, plus 2 more; e.g. widths 100 and
	 * 150 give 250 + 3*2 + 2 = 258.
	 */
	private int totalWidth() {
        int total_w=0;
        int numOfCol = headerList.length();
        for( int i=0; i<headerList.length(); i++ ) {
            JSONObject col = headerList.getJSONObject(i);
            total_w += col.getInt("width");
        }
        total_w += (numOfCol+1)*2 + 2;
		return total_w;
	}
	
	private int totalHeight() {
		// Header image height plus 5 px, so 55 with the default height of 50.
		int total_h = tableHeaderH +5;
		return total_h;
	}
	
	private String drawBackground(int total_w,int total_h) {
        StringBuilder buffer = new StringBuilder();
		if( !"no-bg".equals(this.bgColor) ) {
		   buffer.append("<div style='position:absolute;top:0px;left:0px;width:"+total_w+"px;height:"+total_h+"px;'>");
	       // Four 6x6 corner images, two side strips of height total_h-12 between them, and a
	       // full-height centre strip total_w-12 wide; for 258x55 that is sides 43 tall and centre
	       // 246 wide.
	       buffer.append("<div style='position:absolute;top:0px;left:0px;width:6px;height:6px;background-image:url(/framework/_luifwWidgetImages/img_cut/table_bg_top_left.gif)'></div>");
	       buffer.append("<div style='position:absolute;top:0px;right:0px;width:6px;height:6px;background-image:url(/framework/_luifwWidgetImages/img_cut/table_bg_top_right.gif)'></div>");
	       buffer.append("<div style='position:absolute;bottom:0px;left:0px;width:6px;height:6px;background-image:url(/framework/_luifwWidgetImages/img_cut/table_bg_bottom_left.gif)'></div>");
	       buffer.append("<div style='position:absolute;bottom:0px;right:0px;width:6px;height:6px;background-image:url(/framework/_luifwWidgetImages/img_cut/table_bg_bottom_right.gif)'></div>");
	       buffer.append("<div style='position:absolute;top:6px;left:0px;width:6px;height:"+(total_h-12)+"px;background-color:#"+this.bgColor+"'></div>");
	       buffer.append("<div style='position:absolute;top:6px;right:0px;width:6px;height:"+(total_h-12)+"px;background-color:#"+this.bgColor+"'></div>");
	       buffer.append("<div style='position:absolute;top:0px;left:6px;width:"+(total_w-12)+"px;height:"+total_h+"px;background-color:#"+this.bgColor+"'></div>");
	       buffer.append("</div>");
		}
		return buffer.toString();
	}
	
	private String drawContentsTable(int total_w,int total_h) {
	    StringBuilder buffer = new StringBuilder();
        int numOfCol = headerList.length();
        
        int pos_left = 0;
        // The "_" + id here is the element the client controller looks up by id.
        buffer.append("	<div id=\"_").append(id).append("\" style=\"position:absolute; left:").append(pos_left).append("px; top:").append(0).append("px; width:").append(total_w).append("px; height:").append(total_h).append("px; padding:2px;\">\n");
        
        int img_w = tableCornerW;
        for( int i=0; i<numOfCol; i++ ) {
            JSONObject col = headerList.getJSONObject(i);
            String txt     = col.getString("text");
            String onclick = "";
            // Without an "onclick" entry the attribute is written empty.
            if( col.has("onclick") ) onclick = col.getString("onclick");
        	int width      = col.getInt("width");
        	
        	int img_h = tableHeaderH;
        	// Text cell width is what remains after both caps; e.g. width 100 with caps of 4 gives
        	// 92.
        	int ext_w = width - (tableCornerW*2);
            // Tables float left so the columns sit side by side; the 1 px margin on each side is
            // what the 2 px per column in totalWidth allows for.
            buffer.append("		<table height=\"").append(img_h).append("\" width=\"").append(width).append("\" style=\"float:left; table-layout:fixed; margin:1px;\" onclick=\"").append(onclick).append("\" cellspacing=\"0\" cellpadding=\"0\">\n" );
            buffer.append("			<tr>\n");
            buffer.append("				<td class=\"table_header_1\" width=\"").append(img_w).append("\"  height=\"").append(img_h).append("\"></td>\n");
            // Middle of three cells holds the text; setTxt and getTxt depend on this exact
            // three-cell layout.
            buffer.append("				<td class=\"table_header_2\" width=\"").append(ext_w).append("\"  height=\"").append(img_h).append("\">").append(txt).append("</td>\n");
            buffer.append("				<td class=\"table_header_3\" width=\"").append(img_w).append("\"  height=\"").append(img_h).append("\"></td>\n");
            buffer.append("			</tr>\n");
            buffer.append("		</table>\n");
        }
        
        buffer.append("	</div>\n");
		return buffer.toString();
	}
	
	protected String getCss() {
	    // Reloads the theme here so the image URLs and font size reflect the theme manager, not
	    // the constructor defaults.
	    loadTheme();
		StringBuilder style = new StringBuilder();
        // Class names match the td classes written by drawContentsTable.
        style.append(".table_header_1 {background-image:url(").append(tableHeaderL).append(")}\n");
        style.append(".table_header_2 {background-image:url(").append(tableHeaderC).append("); text-align:center; font-size:").append(tableHeaderFontSize).append("px; overflow:hidden;}\n");
        style.append(".table_header_3 {background-image:url(").append(tableHeaderR).append(")}\n");
		return style.toString();
	}
	
	
	protected String getScript() {
		StringBuilder buffer = new StringBuilder();
		// Defined on window so the script emitted by getBody can construct it by name.
		buffer.append("window.table_header_controller = function(id) { \n");
		buffer.append("	this.id = id; \n");
		
		// ================== 클라이언트 스크립트 코드 TABLE HEADER 부분 작성 구간  ================== 
		buffer.append("	this.setTxt = function(idx, text) { \n");
		buffer.append("		var table = document.getElementById(this.id); \n");
		buffer.append("		var tdList = table.getElementsByTagName('td'); \n");
		// Each column contributes three td elements, so column idx's text cell is number idx*3+1;
		// e.g. idx 2 gives td 7. idx must be below the column count.
		buffer.append("		tdList[(idx * 3) + 1].innerHTML = text; \n");
		buffer.append("	} \n");
		buffer.append("	this.getTxt = function(idx) { \n");
        buffer.append("		var table = document.getElementById(this.id); \n");
		buffer.append("		var tdList = table.getElementsByTagName('td'); \n");
        buffer.append("		var result = tdList[(idx * 3) + 1].innerHTML;\n");
        buffer.append("		return result;\n");
        buffer.append("	} \n");		
		// ================== 클라이언트 스크립트 코드 TABLE HEADER 부분 작성 구간  ================== 
		
		buffer.append("} \n");
		return buffer.toString();
	}

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }

	public int getXpos() { return xpos; }
	public void setXpos(int xxpos) { this.xpos = xxpos; }

	public int getYpos() { return ypos; }
	public void setYpos(int yypos) { this.ypos = yypos; }

	public int getRowHeight() { return rowHeight; }
	public void setRowHeight(int rowHeight) { this.rowHeight = rowHeight; }

	/**
	 * Stored raw; it is only parsed when getBody runs.
	 */
	public void setBody(String body) { this.body = body; }

    public String getBgColor() { return bgColor; }
    public void setBgColor(String bgColor) { this.bgColor = bgColor; }
}
