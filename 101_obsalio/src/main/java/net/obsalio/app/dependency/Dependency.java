/*
 * Exposes a dependency as a list of attribute objects of varying kinds.
 */
package net.obsalio.app.dependency;

import java.util.List;

public interface Dependency {
    public List<DependencyAttribute> getDependencyAttributes();
}
