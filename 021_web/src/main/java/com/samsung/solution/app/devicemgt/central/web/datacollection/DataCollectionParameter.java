package com.samsung.solution.app.devicemgt.central.web.datacollection;

import java.util.ArrayList;
import java.util.List;

import net.obsalio.ext.ui.remote.view.IMenu;

/**
 * A node of the data collection descriptor tree sent to the UI: the menu's id and display name
 * and its child nodes.
 */
public class DataCollectionParameter {

    private String id;

    private String displayName;

    private List<DataCollectionParameter> children = new ArrayList<DataCollectionParameter>();

    public DataCollectionParameter(IMenu menu) {
        this.id = menu.getId();
        this.displayName = menu.getDisplayName();
        if (menu.getChildMenus() != null) {
            for (IMenu child : menu.getChildMenus()) {
                children.add(new DataCollectionParameter(child));
            }
        }
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public List<DataCollectionParameter> getChildren() {
        return children;
    }
}
