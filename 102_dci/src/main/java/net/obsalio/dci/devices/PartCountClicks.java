/*
 * A countable item for click counting, identified by a PartClickCharacteristics that wraps the
 * tag-to-value map, e.g. PART_CLICK_PART_CHAR mapped to a PartDescription.
 */
package net.obsalio.dci.devices;

/**
 * Click countable item of a part with given characteristics.
 * 
 **/
public final class PartCountClicks extends PartCountableItem {
    
    private static final long serialVersionUID = -6562869588164510260L;

    public final PartClickCharacteristics characteristics;

    public PartCountClicks(
        PartClickCharacteristics characteristics_p) {
        
        assert characteristics_p != null : "characteristics is not optional";
        characteristics = characteristics_p;
    }
}
