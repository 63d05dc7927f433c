/*
 * Holds the application directory names listed under ApplicationList. Each name is bound to a
 * repeated ApplicationDirectory element, and the setter appends a name instead of replacing the
 * list.
 */
package net.obsalio.solutionplatform.ipc.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class ParApplicationListXml {

    private List<String> parApplicationList = new ArrayList<String>();

    @XmlElement(name = "ApplicationDirectory")
    public List<String> getParApplicationList() {
        return parApplicationList;
    }

    /**
     * @param applicationDirectory_p
     *            the applicationDirectory to set
     */
    public void setParApplicationList(String applicationDirectory_p) {
        // Appends, so the list grows by one per call and keeps duplicates.
        this.parApplicationList.add(applicationDirectory_p);
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        for (String applicationDirectory : getParApplicationList()) {
            // Entries run together on one line with no separator beyond the leading space.
            sb.append(" applicationDirectory: " + applicationDirectory);
        }
        return sb.toString();
    }

}
