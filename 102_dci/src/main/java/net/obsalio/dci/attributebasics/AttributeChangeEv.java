/*
 * Event that reports changed attributes of an Observable, passing the source up to Event and
 * keeping the changed values in a final field.
 */
package net.obsalio.dci.attributebasics;

import net.obsalio.dci.events.Observable;

/**
 * An AttributeChangeEv describes that attributes of a Observable have been changed.
  */
public final class AttributeChangeEv extends AttributeEvent {
    private static final long serialVersionUID = -6329137793517967216L;

    public final AttributeValues changedAttributes;

    public AttributeChangeEv(Observable source_p, AttributeValues changedAttributes_p) {
        super(source_p);
        // With assertions disabled, a null map passes through.
        assert changedAttributes_p != null : "changedAttributes is not optional";
        changedAttributes = changedAttributes_p;
    }
}
