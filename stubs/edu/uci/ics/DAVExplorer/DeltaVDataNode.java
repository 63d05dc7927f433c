/* Stand-in for DAVExplorer (edu.uci.ics.DAVExplorer), which no registry serves: the data node of a (DeltaV capable) WebDAV server listing. */
package edu.uci.ics.DAVExplorer;

import java.util.Date;

/**
 * Data node as created from a server listing.
 */
public class DeltaVDataNode extends DataNode
{
    public DeltaVDataNode(boolean collection, String name, String href, long size, Date date)
    {
        super(collection, name, href, size, date);
    }
}
