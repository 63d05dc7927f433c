/*
 * Models a resource layout read from XML by JAXB, with three view entries set through the
 * annotated setters, and presents it as an IUiLayout. getUiLayoutTargets builds one target per
 * view in the fixed order main, resource, sub-menu. Each target carries its view's URI and the
 * view's rectangle, or null when the entry has no dimension. toString calls getUiLayoutTargets, so
 * printing the object rebuilds the targets.
 */
package com.samsung.solution.xoah.spireq.central.business.extender.ui;

import com.samsung.solution.xoah.spireq.central.business.remoteui.view.UiLayoutEnum;
import com.samsung.solution.xoah.spireq.central.business.remoteui.view.UiLayoutTargetEnum;

import java.awt.Rectangle;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.xml.bind.annotation.XmlElement;

import net.obsalio.ext.ui.remote.view.IUiLayout;
import net.obsalio.ext.ui.remote.view.IUiLayoutTarget;

public class ResourceLayoutXml implements IUiLayout {
    
    /**
     * These are set only through the JAXB setters below. All three must be present before
     * getUiLayoutTargets runs, because it dereferences each one without a null check.
     */
    private LayoutEntryXml resourceViewLayoutEntry;
    private LayoutEntryXml subMenuViewLayoutEntry;
    private LayoutEntryXml mainViewLayoutEntry;
    
   public ResourceLayoutXml() {
    }
    
    @XmlElement(name = "mainView", type=LayoutEntryXml.class, namespace = "http://www.samsung.com/schema/xoa-s/remoteui")
    public void setMainViewLayoutEntry(LayoutEntryXml mainViewLayoutEntry) {
        this.mainViewLayoutEntry = mainViewLayoutEntry;
    }

    @XmlElement(name = "resourceView", type=LayoutEntryXml.class, namespace = "http://www.samsung.com/schema/xoa-s/remoteui")
    public void setResourceViewLayoutEntry(LayoutEntryXml resourceViewLayoutEntry) {
        this.resourceViewLayoutEntry = resourceViewLayoutEntry;
    }

    @XmlElement(name = "subMenuView", type=LayoutEntryXml.class, namespace = "http://www.samsung.com/schema/xoa-s/remoteui")
    public void setSubMenuViewLayoutEntry(LayoutEntryXml subMenuViewLayoutEntry) {
        this.subMenuViewLayoutEntry = subMenuViewLayoutEntry;
    }
    
    @Override
    public String getLayoutType() {
        // The layout type is always the name of the Resource constant, whatever was parsed.
        return UiLayoutEnum.Resource.name();
    }

    @Override
    public Collection<IUiLayoutTarget> getUiLayoutTargets() { 
        // A new Vector is built on each call, so changing the returned collection does not affect
        // later calls.
        List<IUiLayoutTarget> targets = new Vector<IUiLayoutTarget>();
        IUiLayoutTarget uiLayoutTarget = null;
        Rectangle dimension = null;
        // The entry's dimension may be absent. Only when it is present is its Rectangle taken;
        // otherwise the target gets null.
        if(mainViewLayoutEntry.getDimension() != null ){
            dimension = mainViewLayoutEntry.getDimension().getDimension();
        }
        // The target name is the enum constant's name, for example "MainPanel", paired with the
        // main view's URI.
        uiLayoutTarget = new UiLayoutTargetImpl(UiLayoutTargetEnum.MainPanel.name(), 
                mainViewLayoutEntry.getUri(),
                                                dimension);
        targets.add(uiLayoutTarget);    
        
        // dimension is reset between panels, so a view with no dimension gets null
        // rather than the previous panel's rectangle.
        dimension = null;
        if(resourceViewLayoutEntry.getDimension() != null ){
            dimension = resourceViewLayoutEntry.getDimension().getDimension();
        }
        uiLayoutTarget = new UiLayoutTargetImpl(UiLayoutTargetEnum.ResourcePanel.name(), 
                resourceViewLayoutEntry.getUri(),
                                                dimension);
        targets.add(uiLayoutTarget);
        
        // The same reset applies here: with no dimension of its own, the sub-menu view gets null
        // rather than the resource or main view's rectangle.
        dimension = null;
        if(subMenuViewLayoutEntry.getDimension() != null ){
            dimension = subMenuViewLayoutEntry.getDimension().getDimension();
        }
        uiLayoutTarget = new UiLayoutTargetImpl(UiLayoutTargetEnum.SubMenuPanel.name(), 
                subMenuViewLayoutEntry.getUri(),
                                                dimension);
        targets.add(uiLayoutTarget);
        return targets;
    }
    
    @Override
    public String toString() {
    	 StringBuffer sb = new StringBuffer();
         sb.append(" layoutType: " + getLayoutType() + "\n");
         sb.append(" uiLayoutTargets: "  + "\n");
         // Each target's own toString is appended with no separator, so the output format depends
         // on the target class.
         for(IUiLayoutTarget target: getUiLayoutTargets()){
        	 sb.append(target);
         }
         return sb.toString();
    }

}
