/* Stand-in for DAVExplorer (edu.uci.ics.DAVExplorer), which no registry serves: a collection in the WebDAV tree. */
package edu.uci.ics.DAVExplorer;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A collection of the server: its child tree nodes are the sub collections, the sub nodes of its
 * data node are the files. The content is loaded from the server on demand.
 */
public class WebDAVTreeNode extends DefaultMutableTreeNode
{
    private static final long serialVersionUID = 3106262271563742418L;

    private final transient WEBDAVClient client;
    private DataNode dataNode;
    private boolean loaded;

    public WebDAVTreeNode(WEBDAVClient client, DataNode dataNode)
    {
        super(dataNode.getName());
        this.client = client;
        this.dataNode = dataNode;
    }

    public DataNode getDataNode()
    {
        return dataNode;
    }

    void setDataNode(DataNode dataNode)
    {
        this.dataNode = dataNode;
        setUserObject(dataNode.getName());
    }

    /**
     * Loads the sub collections and files of this collection from the server unless already done.
     */
    public void finishLoadChildren()
    {
        if (!loaded && client != null)
        {
            client.loadNode(this);
        }
    }

    void setLoaded(boolean loaded)
    {
        this.loaded = loaded;
    }
}
