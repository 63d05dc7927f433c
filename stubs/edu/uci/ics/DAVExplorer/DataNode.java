/* Stand-in for DAVExplorer (edu.uci.ics.DAVExplorer), which no registry serves: one resource of a WebDAV listing. */
package edu.uci.ics.DAVExplorer;

import java.util.Date;
import java.util.Vector;

/**
 * One resource (file or collection) found by a PROPFIND; a collection keeps its files as sub nodes.
 */
public class DataNode
{
    private final boolean collection;
    private final String name;
    private final String href;
    private final long size;
    private final Date date;
    private final Vector<DataNode> subNodes = new Vector<DataNode>();

    public DataNode(boolean collection, String name, String href, long size, Date date)
    {
        this.collection = collection;
        this.name = name;
        this.href = href;
        this.size = size;
        this.date = date;
    }

    public boolean isCollection()
    {
        return collection;
    }

    public String getName()
    {
        return name;
    }

    /** Server path of the resource. */
    public String getHref()
    {
        return href;
    }

    public long getSize()
    {
        return size;
    }

    /** Last modification (or creation) date, or null when the server gave none. */
    public Date getDate()
    {
        return date;
    }

    /** The files of a collection. */
    public Vector<DataNode> getSubNodes()
    {
        return subNodes;
    }

    @Override
    public String toString()
    {
        return name;
    }
}
