/*
 * Builds an indented, collapsible tree from a tag body of JSON objects, each with optional depth,
 * title and onclick keys, listed in display order. getBody turns the nodes into one absolutely
 * positioned container of per-node divs plus a script that creates a staticTree object in a global
 * variable named after id; getScript supplies the staticTree constructor and getCss the icon and
 * indentation classes. Node order carries the structure: a node's children are the deeper nodes
 * that directly follow it. Icon sizes and image paths keep the constructor defaults unless
 * loadTheme, which needs the theme manager set first, overrides them.
 */
package net.obsalio.ui.local.framework.core.widgetmanager.button;

import com.springsource.json.writer.JSONArray;
import com.springsource.json.writer.JSONObject;

import net.obsalio.ui.local.framework.core.widgetmanager.AbstractWidget;
import net.obsalio.ui.local.framework.core.widgetmanager.WidgetContext;

public class StaticTree extends AbstractWidget{
    private int buttonWidth;
    private int buttonHeight;
    private String buttonPlusImg;
    private String buttonMinusImg;
    private String buttonContentImg;

    /**
     * Values from the theme replace the constructor defaults; a width or height message that is
     * not an integer string makes parseInt throw NumberFormatException.
     */
    public void loadTheme(){
        buttonWidth = Integer.parseInt(themeManager.getMessage("StaticTree.Button.width"));
        buttonHeight = Integer.parseInt(themeManager.getMessage("StaticTree.Button.height"));
        buttonPlusImg = themeManager.getMessage("StaticTree.Button.plusImg");
        buttonMinusImg = themeManager.getMessage("StaticTree.Button.minusImg");
        buttonContentImg = themeManager.getMessage("StaticTree.Button.contentImg");
    }

    /**
     * These defaults apply whenever loadTheme is never called.
     */
    public StaticTree(WidgetContext widgetContext){
        super(widgetContext);
        buttonWidth = 50;
        buttonHeight = 45;
        buttonPlusImg = "/framework/_luifwWidgetImages/etc/tree_close.gif";
        buttonMinusImg = "/framework/_luifwWidgetImages/etc/tree_open.gif";
        buttonContentImg = "/framework/_luifwWidgetImages/etc/tree_none.gif";
    }

    @Override
    protected String getBody() {
        StringBuilder contents = new StringBuilder();
        // Wrapping in brackets means the body must be a comma-separated run of JSON objects such
        // as {"depth":0,"title":"A"},{"depth":1,"title":"B"}; an empty body gives an empty array
        // and a tree with no nodes.
        tagBody = "[" + tagBody + "]";
        JSONArray tree_node_list = new JSONArray(tagBody);
        int len = tree_node_list.length();

        // Only depth and title go into the client data array, which stays index-aligned with the
        // node divs; onclick stays in the markup.
        JSONArray js_tree_data_list = new JSONArray();

        contents.append("<div id='__").append(id).append("' style='position:absolute; top:").append(ypos).append("px; left:").append(xpos).append("px;'>\n");
        for(int i = 0; i < len; i++) {
            JSONObject tree_node_obj = tree_node_list.getJSONObject(i);
            JSONObject js_tree_data = new JSONObject();

            int node_depth = 0;
            String node_title = "";
            String node_onclick = "";

            // A missing depth means 0 in the markup but no depth property at all in the client
            // data.
            if(tree_node_obj.has("depth")) {
                node_depth = tree_node_obj.getInt("depth");
                js_tree_data.put("depth", node_depth);
            }

            if(tree_node_obj.has("title")) {
                node_title = tree_node_obj.getString("title");
                js_tree_data.put("title", node_title);
            }

            if(tree_node_obj.has("onclick")) node_onclick = tree_node_obj.getString("onclick");

            js_tree_data_list.put(js_tree_data);

            boolean hasChild = false;
            // A node has children only when the very next node is deeper; a next node without a
            // depth key counts as depth 0.
            if(i + 1 < len) {
                JSONObject jo = tree_node_list.getJSONObject(i + 1);
                int next_depth = jo.has("depth") ? jo.getInt("depth") : 0;
                if(next_depth > node_depth) hasChild = true;
            }

            // Only the first node starts visible; every other node, later depth-0 nodes included,
            // starts hidden until toggle shows it.
            if(i == 0) {
                // The node's onclick runs after toggle inside a double-quoted onmousedown
                // attribute, so it must not contain an unescaped double quote; element ids follow
                // __id_i_suffix, the same pattern the script builds from in_id.
                contents.append("\t<div id='__").append(id).append("_").append(i).append("_div'")
                        .append(" class='tree_depth_").append(node_depth).append("'")
                        .append(" style='display:block' onmousedown=\"").append(id).append(".toggle(").append(i).append(");")
                        .append(node_onclick)
                        .append("\">\n");
            } else {
                contents.append("\t<div id='__").append(id).append("_").append(i).append("_div'")
                        .append(" class='tree_depth_").append(node_depth).append("'")
                        .append(" style='display:none'  onmousedown=\"").append(id).append(".toggle(").append(i).append(");")
                        .append(node_onclick)
                        .append("\">\n");
            }
            contents.append("\t\t<table cellspacing='5' cellpadding='0'>\n");

            // With depths 0,1,1, node 0 gets tree_close and both depth-1 nodes get tree_none;
            // extend later switches tree_close to tree_open.
            if(hasChild) {
                contents.append("\t\t<td id='__").append(id).append("_").append(i).append("_img'")
                        .append(" class='tree_close'>")
                        .append("</td>\n");
            } else {
                contents.append("\t\t<td id='__").append(id).append("_").append(i).append("_img'")
                        .append(" class='tree_none'>")
                        .append("</td>\n");
            }

            // The title is placed into the HTML unescaped, and toggle recolors this cell to mark
            // the last clicked node.
            contents.append("\t\t<td id='__").append(id).append("_").append(i).append("_title'")
                    .append(" >")
                    .append(node_title)
                    .append("</td>\n");
            contents.append("</table></div>\n");
        }
        contents.append("</div>\n");

        StringBuilder result = new StringBuilder();
        result.append("<script>\n");
        // The object is assigned to a global named by id, which is what the onmousedown handlers
        // call; in_id is '__' plus id, the container's element id.
        result.append(id).append(" = new staticTree('__").append(id).append("',").append(js_tree_data_list.toString()).append(");\n");
        result.append("</script>\n");
        result.append(contents);

        return result.toString();
    }

    @Override
    protected String getCss() {
        StringBuilder style = new StringBuilder();
        // All three icon classes share the themed width and height and differ only in the
        // background image.
        style.append(new StringBuilder(".tree_close{width:").append(buttonWidth).append("px; height:").append(buttonHeight).append("px; background-image:url(").append(buttonPlusImg).append("); background-repeat:no-repeat;}\n").toString());
        style.append(new StringBuilder(".tree_open {width:").append(buttonWidth).append("px; height:").append(buttonHeight).append("px; background-image:url(").append(buttonMinusImg).append("); background-repeat:no-repeat;}\n").toString());
        style.append(new StringBuilder(".tree_none {width:").append(buttonWidth).append("px; height:").append(buttonHeight).append("px; background-image:url(").append(buttonContentImg).append("); background-repeat:no-repeat;}\n").toString());

        // Indentation grows by 22px per level, so depth 3 gets 66px; a depth above 9 or below 0
        // matches no class and gets no indentation.
        style.append(".tree_depth_0 {position:relative; font-size:16px; padding-left:0px;}\n");
        style.append(".tree_depth_1 {position:relative; font-size:16px; padding-left:22px;}\n");
        style.append(".tree_depth_2 {position:relative; font-size:16px; padding-left:44px;}\n");
        style.append(".tree_depth_3 {position:relative; font-size:16px; padding-left:66px;}\n");
        style.append(".tree_depth_4 {position:relative; font-size:16px; padding-left:88px;}\n");
        style.append(".tree_depth_5 {position:relative; font-size:16px; padding-left:110px;}\n");
        style.append(".tree_depth_6 {position:relative; font-size:16px; padding-left:132px;}\n");
        style.append(".tree_depth_7 {position:relative; font-size:16px; padding-left:154px;}\n");
        style.append(".tree_depth_8 {position:relative; font-size:16px; padding-left:176px;}\n");
        style.append(".tree_depth_9 {position:relative; font-size:16px; padding-left:198px;}\n");

        return style.toString();
    }

    @Override
    protected String getScript() {
        StringBuilder script = new StringBuilder();
        // Each instance keeps its own id, data and visible-node count in closure variables; the
        // tree_nodes indexes assume the container holds exactly one div per node, in data order.
        script.append("var staticTree = function(in_id, in_data){\n");

        script.append("\tvar id = in_id;\n");
        script.append("\tvar data = in_data;\n");
        script.append("\tvar widgetBody;\n");
        // extendCount tracks visible nodes, starting at 1 for the first node, and getHeight
        // multiplies it by 55.
        script.append(" var extendCount = 1;\n");

        script.append("\t\n");
        script.append("\tvar getWidgetBody = function(){ \n");
        script.append("\t\tif(widgetBody == null) widgetBody = document.getElementById(id); \n");
        script.append("\t\treturn widgetBody; \n");
        script.append("\t} \n");

        script.append("\tvar getParentIdx = function(idx) {\n");
        script.append("\t\tvar my_depth = data[idx].depth;\n");
        script.append("\t\tvar start_idx = idx - 1;\n");
        script.append("\t\tvar result = -1;\n");
        script.append("\t\tfor(var i = start_idx; i >= 0; i--) {\n");
        script.append("\t\t\tif(tree_data[i].depth == (my_depth - 1)) {\n");
        script.append("\t\t\t\tresult = i;\n");
        script.append("\t\t\t\tbreak;\n");
        script.append("\t\t\t}\n");
        script.append("\t\t}\n");
        script.append("\t\treturn result;\n");
        script.append("\t};\n");
        script.append("\t\n");

        // Collects the nodes after idx that are deeper by at most depth levels, stopping at the
        // first node at or above idx's depth: with depths 0,1,2,1,0, getChildIdxList(0,1) gives
        // [1,3] and getChildIdxList(0,9999) gives [1,2,3].
        script.append("\tvar getChildIdxList = function(idx, depth) {\n");
        script.append("\t\tvar my_depth = data[idx].depth;\n");
        script.append("\t\tvar search_depth = my_depth + depth;\n");
        script.append("\t\tvar start_idx = idx + 1;\n");
        script.append("\t\tvar result = [];\n");
        script.append("\t\tfor(var i = start_idx; i < data.length; i++) {\n");
        script.append("\t\t\tif(data[i].depth <= my_depth) {\n");
        script.append("\t\t\t\tbreak;\n");
        script.append("\t\t\t} else if((data[i].depth > my_depth) && (data[i].depth <= search_depth)){\n");
        script.append("\t\t\t\tresult.push(i);\n");
        script.append("\t\t\t}\n");
        script.append("\t\t}\n");
        script.append("\t\treturn result;\n");
        script.append("\t};\n");
        script.append("\t\n");

        /* 확장 / 축소 관련 함수 */
        script.append("\tvar extend = function(idx) {\n");
        script.append("\t\tvar node_idx_lst = getChildIdxList(idx, 1);\n");
        script.append("\t\tvar tree = getWidgetBody();\n");
        script.append("\t\tvar tree_nodes = tree.getElementsByTagName('div');\n");
        script.append("\t\tfor(i = 0; i < node_idx_lst.length; i++) {\n");
        script.append("\t\t\tvar cur_idx = node_idx_lst[i];\n");
        script.append("\t\t\ttree_nodes[cur_idx].style.display = 'block';\n");
        script.append("         extendCount = extendCount + 1;\n");
        script.append("\t\t}\n");
        script.append("\t\tvar img = document.getElementById(id + '_' + idx + '_img');\n");
        script.append("\t\tif(img.className == 'tree_close') {\n");
        script.append("\t\t\timg.className = 'tree_open';\n");
        script.append("\t\t}\n");
        script.append("\t}\n");
        script.append("\t\n");

        // Hides every descendant, not just the direct children, so reopening shows one level
        // again; descendant icons go back to tree_close, and extendCount drops once per node that
        // was visible but never goes below 1.
        script.append("\tvar reduce = function(idx) {\n");
        script.append("\t\tvar node_idx_lst = getChildIdxList(idx, 9999);\n");
        script.append("\t\tvar tree = getWidgetBody();\n");
        script.append("\t\tvar tree_nodes = tree.getElementsByTagName('div');\n");
        script.append("\t\tfor(i = 0; i < node_idx_lst.length; i++) {\n");
        script.append("\t\t\tvar cur_idx = node_idx_lst[i];\n");
        script.append("\t\t\tif(tree_nodes[cur_idx].style.display == 'block') extendCount = extendCount - 1;\n");
        script.append("\t\t\ttree_nodes[cur_idx].style.display = 'none';\n");
        script.append("\t\t\t\n");
        script.append("\t\t\tvar img = document.getElementById(id + '_' + cur_idx + '_img');\n");
        script.append("\t\t\tif(img.className == 'tree_open') {\n");
        script.append("\t\t\t\timg.className = 'tree_close';\n");
        script.append("\t\t\t}\n");
        script.append("\t\t}\n");
        script.append("\t\tvar img = document.getElementById(id + '_' + idx + '_img');\n");
        script.append("\t\tif(img.className == 'tree_open') {\n");
        script.append("\t\t\timg.className = 'tree_close';\n");
        script.append("\t\t}\n");
        script.append("     if(extendCount < 1) extendCount = 1;\n");
        script.append("\t}\n");
        script.append("\t\n");

        script.append("\tvar lastClickedIdx = -1;");
        // The click state is read from the first direct child: visible means collapse, hidden
        // means expand, and a leaf is only highlighted. The previous title returns to black and
        // the clicked one turns blue. It first calls playGeneralSound, a page-level function this
        // script does not define.
        script.append("\tthis.toggle = function(idx) {\n");
        script.append("\t\tplayGeneralSound(); \n ");
        script.append("\t\tvar tree = getWidgetBody();\n");
        script.append("\t\tvar tree_nodes = tree.getElementsByTagName('div');\n");
        script.append("\t\tvar node_idx_lst = getChildIdxList(idx, 1);\n");
        script.append("\t\tif(lastClickedIdx < 0){} else {\n");
        script.append("\t\t\tdocument.getElementById(id + '_' + lastClickedIdx + '_title').style.color = 'black';\n");
        script.append("\t\t}\n");
        script.append("\t\tlastClickedIdx = idx;\n");
        script.append("\t\tdocument.getElementById(id + '_' + idx + '_title').style.color = '#0033FF';\n");
        script.append("\t\tif(node_idx_lst.length != 0) {\n");
        script.append("\t\t\tif(tree_nodes[node_idx_lst[0]].style.display == 'block') {\n");
        script.append("\t\t\t\treduce(idx);\n");
        script.append("\t\t\t} else {\n");
        script.append("\t\t\t\textend(idx);\n");
        script.append("\t\t\t}\n");
        script.append("\t\t} else { /* nothing */ }\n");
        script.append("\t}\n");

        // After a root with two children is expanded, extendCount is 3, so getHeight returns 165.
        script.append(" this.getHeight = function() {\n");
        script.append("   return extendCount * 55;\n");
        script.append(" }\n");

        script.append("};\n");
        return script.toString();
    }

    /************** setter / getter **************/
    private String tagBody;
    private String id;
    private String xpos;
    private String ypos;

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
}
