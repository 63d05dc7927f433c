package com.samsung.solution.xoah.spireq.central.business.remoteui.customization;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlElement;

/**
 * The ui part of the customization file: rank and enable overrides of remote UI entries.
 */
public class CustomizationUiXml {

    private RemoteUiXml remoteUi;

    @XmlElement(name = "remoteUi", type = RemoteUiXml.class, namespace = "http://www.samsung.com/schema/xoa-s/customization")
    public void setRemoteUiXml(RemoteUiXml remoteUiXml) {
        this.remoteUi = remoteUiXml;
    }

    public RemoteUiXml getRemoteUiXml() {
        return this.remoteUi;
    }

    /**
     * The remote UI entries of the customization, looked up by their fully qualified id.
     */
    public static class RemoteUiXml {

        private List<CustomizationUiEntryXml> uiEntries = new ArrayList<CustomizationUiEntryXml>();

        @XmlElement(name = "uiEntry", type = CustomizationUiEntryXml.class, namespace = "http://www.samsung.com/schema/xoa-s/customization")
        public List<CustomizationUiEntryXml> getUiEntries() {
            return uiEntries;
        }

        /**
         * Entries without fqId are left out; of two entries with the same fqId the last one counts.
         */
        public Map<String, CustomizationUiEntryXml> getUiEntryMap() {
            Map<String, CustomizationUiEntryXml> uiEntryMap = new HashMap<String, CustomizationUiEntryXml>();
            for (CustomizationUiEntryXml uiEntry : uiEntries) {
                if (uiEntry.getFqId() != null) {
                    uiEntryMap.put(uiEntry.getFqId(), uiEntry);
                }
            }
            return uiEntryMap;
        }
    }
}
