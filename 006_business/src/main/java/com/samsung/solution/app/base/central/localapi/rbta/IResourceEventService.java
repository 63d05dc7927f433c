/*
 * Supplies the rule editor's choices: the event tree as ResourceEventDTO nodes, the conditions or
 * actions chosen by ResourceType for one or several resource class names, and the ColumnModel for
 * given classes.
 */
package com.samsung.solution.app.base.central.localapi.rbta;

import java.util.List;
import net.obsalio.rbta.RbtaException;

public interface IResourceEventService {

    /** Kind of rule component offered for a resource. */
    enum ResourceType {
        Conditions, Actions
    }

    List<ResourceEventDTO> getResourceEvents() throws RbtaException;

    List<RuleComponentDTO> getRuleComponentsForResources(List<String> resourceClassNames, ResourceType resourceType) throws RbtaException;

    List<RuleComponentDTO> getRuleComponents(String resourceClassName, ResourceType resourceType) throws RbtaException;

    ColumnModel getColumns(List<String> resourceClassNames);
}
