/*
 * Event reporting changed doc tree CS attribute sets, raised from an Observable source and holding
 * the sets in a public final XOABag.
 */
package net.obsalio.dci.doctreestream;

import java.util.Collection;

import net.obsalio.dci.events.Observable;
import net.obsalio.types.collections.XOABag;

/**
 * Event carrying changed doc tree CS attributes
 */
public final class DocTreeAttributeChangeEv extends DocTreeCSAttributeEvent
{
    private static final long serialVersionUID = 3214956700506880579L;
    
    public final XOABag<DocTreeCSAttributes> changedAttributes;

    public DocTreeAttributeChangeEv(Observable source_p, Collection<DocTreeCSAttributes> changedAttributes_p)
    {
        super(source_p);
        // Checked only when assertions are enabled.
        assert changedAttributes_p != null : "changedAttributes is not optional";
        // Passes 1 as the lower bound argument where DocTreeCSAttributesBag passes 0.
        this.changedAttributes = new XOABag<DocTreeCSAttributes>(changedAttributes_p, 1, Integer.MAX_VALUE);
    }
}
