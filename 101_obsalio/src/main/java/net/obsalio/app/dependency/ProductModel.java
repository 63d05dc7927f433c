/*
 * Mutable dependency attribute holding one model name, which stays null until setModelName is
 * called.
 */
package net.obsalio.app.dependency;

public class ProductModel implements DependencyAttribute {
    private String modelName  = null;

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

}
