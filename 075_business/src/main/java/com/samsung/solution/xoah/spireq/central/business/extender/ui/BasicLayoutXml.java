/*
 * Describes the basic layout, which has a single main view. JAXB fills the mainView entry.
 * getUiLayoutTargets turns that entry into one MainPanel target that carries the entry's URI and
 * rectangle. getLayoutType returns the name of the Basic constant, which sets this layout apart
 * from the resource layout.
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

public class BasicLayoutXml implements IUiLayout {
    
    private LayoutEntryXml mainViewlayoutEntry;

    @XmlElement(name = "mainView", type=LayoutEntryXml.class, namespace = "http://www.samsung.com/schema/xoa-s/remoteui")
    public void setLayoutEntry( LayoutEntryXml layoutEntry) {
        this.mainViewlayoutEntry = layoutEntry;
    }
    
    public LayoutEntryXml getLayoutEntry() {
        return mainViewlayoutEntry;
    }

    @Override
    public String getLayoutType() {
        return UiLayoutEnum.Basic.name();
    }

    @Override
    public Collection<IUiLayoutTarget> getUiLayoutTargets() { 
        // A new list is built on every call, so a caller may change it without touching this
        // object.
        List<IUiLayoutTarget> targets = new Vector<IUiLayoutTarget>();
        IUiLayoutTarget uiLayoutTarget = null;
        Rectangle dimension = null;
        // mainView must have been set, or getLayoutEntry() returns null and this line throws
        // NullPointerException. With no dimension element, the target is built with a null
        // rectangle.
        if(getLayoutEntry().getDimension() != null ){
            dimension = getLayoutEntry().getDimension().getDimension();
        }
        uiLayoutTarget = new UiLayoutTargetImpl(UiLayoutTargetEnum.MainPanel.name(), 
                                                getLayoutEntry().getUri(),
                                                dimension);
        targets.add(uiLayoutTarget);
        return targets;
    }
    
    @Override
    public String toString() {
    	 StringBuffer sb = new StringBuffer();
         sb.append(" layoutType: " + getLayoutType() + "\n");
         sb.append(" getMainViewUri: " + getLayoutEntry() + "\n");
         sb.append(" UiLayoutTargets: " + "\n" );
         // The targets are rebuilt here, so toString has the same need for a set mainView.
         for(IUiLayoutTarget target : getUiLayoutTargets()){
        	 sb.append(target);
         }
         
         return sb.toString();
    }

}
