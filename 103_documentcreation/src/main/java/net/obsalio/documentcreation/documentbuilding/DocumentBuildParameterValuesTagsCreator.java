/*
 * Editable set of DocumentBuildParameter tags that names parameters without values. add, remove
 * and containsTag take typed keys, and capture yields DocumentBuildParameterValuesTags, the form
 * DocumentBuildJoblet.removeSettings takes to drop every value with those tags.
 */
package net.obsalio.documentcreation.documentbuilding;

import net.obsalio.dci.jobs.parameters.TransformJobletParameterValuesTagsCreator;
import net.obsalio.types.support.ValueTagSetBase;

public abstract class DocumentBuildParameterValuesTagsCreator
                                                                 extends TransformJobletParameterValuesTagsCreator {

    public DocumentBuildParameterValuesTagsCreator() {
        super();
    }

    protected DocumentBuildParameterValuesTagsCreator(ValueTagSetBase other_p) {
        super(other_p);
    } 
    
    
    public <T, C> boolean containsTag(DocumentBuildParameter<T, C> key_p) {
        return super.containsTagUnchecked(key_p);
    }
    
    public <T, C> void add(DocumentBuildParameter<T, C> tag_p) {
        super.addUnsafe(tag_p);
    }
    
    /**
     * Returns the boolean that removeUnchecked reports for this tag.
     */
    public <T, C> boolean remove(DocumentBuildParameter<T, C> tag_p) {
        return super.removeUnchecked(tag_p);
    }

    @Override
    public abstract DocumentBuildParameterValuesTags capture();
    
    private static final long serialVersionUID = -5712053812569983204L;
}
