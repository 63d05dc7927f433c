package com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration;

import java.util.ArrayList;
import java.util.List;

/**
 * Class representing device configuration category
 *
 */
public class DeviceConfigurationCategory {
	
	private final String name;
    
    private final String id;
    
    private final Integer priority;
    
    /**
     * Category id for hidden categories - 'hidden-internal'
     */
    public static final String HIDDEN = "hidden-internal";
    
    private List<DeviceConfigurationCategory> children;
    
    private DeviceConfigurationCategory parent;
    
    private List<IDeviceConfigurationItemDescriptor> configurationDescriptors;
    
    /**
     * Copies only name, priority and id. The copy has no parent, children or descriptors.
     */
    protected DeviceConfigurationCategory(final DeviceConfigurationCategory configurationCategory){
    	this.name = configurationCategory.getName();
    	this.priority = configurationCategory.getPriority();
    	this.id = configurationCategory.getId();
    }

    /**
     * Constructor
     * @param name category name
     * @param id category id
     * @param priority category priority
     */
	public DeviceConfigurationCategory(final String name, final String id, 
			final Integer priority){
    	this.name = name;
    	this.priority = priority;
    	this.id = id;
    }
	
	/**
	 * Constructor
	 * @param name category name
     * @param id category id
	 */
	public DeviceConfigurationCategory(final String name, final String id){
		this(name, id, null);
	}
    
    /**
     * Get category name
     * @return category name
     */
    public String getName() {
        return name;
    }

    /**
     * Get category id
     * @return category id
     */
    public String getId() {
        return id;
    }
    
    /**
     * Get category priority
     * @return category priority
     */
    public Integer getPriority() {
    	return priority;
    }

    /**
     * Get category children
     * @return category children list
     */
    public List<DeviceConfigurationCategory> getChildren() {
        return children;
    }

    /**
     * Set category children
     * @param children - new children list
     */
    public void setChildren( List<DeviceConfigurationCategory> children) {
    	if(children != null){
    		List<DeviceConfigurationCategory> snapshot = new ArrayList<DeviceConfigurationCategory>(children);
    		this.children = children;
    		for(DeviceConfigurationCategory child : snapshot){
    			if(child.parent != null && child.parent != this && child.parent.children == children){
    				child.parent.children = new ArrayList<DeviceConfigurationCategory>();
    			}
    			child.setParent(this);
    		}
    	}else{
    		this.children = null;
    	}
    }
    
    /**
     * Add category child to this
     * @param child new child
     */
    public void addChild(final DeviceConfigurationCategory child){
    	if(child != null){
    		if(child.parent != null){
    			if(child.parent.children != null){
    				child.parent.children.remove(child);
    			}
    		}
	    	if(children != null){
	    		if(!children.contains(child))
	    			children.add(child);
	    	}else{
	    		children = new ArrayList<DeviceConfigurationCategory>();
	    		children.add(child);
	    	}
	    	checkChildren(child);
	    	child.parent = this;
    	}
    }
  
    /**
     * Removes this category from the children of the given child and of all its descendants
     * @param child examined child
     */
    private void checkChildren(final DeviceConfigurationCategory child){
        if(child.children != null){
            if(child.children.contains(this)){
                child.children.remove(this);
            }
            for(DeviceConfigurationCategory grandchild : child.children){
                checkChildren(grandchild);
            }
        }
    }

    /**
     * Add new configuration item descriptor
     * @param descriptor - new descriptor
     */
    public void addDescriptor(IDeviceConfigurationItemDescriptor descriptor){
    	if(descriptor != null){
	    	if(configurationDescriptors != null){
	    		configurationDescriptors.add(descriptor);
	    	}else{
	    		configurationDescriptors = new ArrayList<IDeviceConfigurationItemDescriptor>();
	    		configurationDescriptors.add(descriptor);
	    	}
    	}
    }
    
    /**
     * Get parent category
     * @return parent category
     */
    public DeviceConfigurationCategory getParent(){
    	return parent;
    }
    
    /**
     * Set new parent category
     * @param parent new parent
     */
    public void setParent(DeviceConfigurationCategory parent){
    	if(parent != null){
    		parent.addChild(this);
    	}else{
    		if(this.parent != null){
    			if(this.parent.children != null){
    				this.parent.children.remove(this);
    			}
    		}
    		this.parent = null;
    	}
    }

    /**
     * Get Configuration descriptors for this category
     * @return configuration descriptors list
     */
    public List<IDeviceConfigurationItemDescriptor> getConfigurationDescriptors(){
    	return configurationDescriptors;
    }
    
    /**
     * Set configuration descriptors for this category
     */
    public void setConfigurationDescriptors(List<IDeviceConfigurationItemDescriptor> configurationDescriptors){
    	this.configurationDescriptors = configurationDescriptors;
    }
    
	/**
	 * Equality and hash use only id, so two categories with the same id are equal regardless of
	 * name, priority or tree position. A null id equals only another null id.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DeviceConfigurationCategory other = (DeviceConfigurationCategory) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}
	
	@Override
	public String toString() {
		String childrenString;
		if(children == null)
			childrenString = "children absent";
		else
			childrenString = "have " + children.size() + " children"; 
		String descriptorsString;
		if(configurationDescriptors == null)
			descriptorsString = "descriptors absent";
		else
			descriptorsString = "have " + configurationDescriptors.size() + " descriptors";
		return "DeviceConfigurationCategory [id=" + id + ", priority=" + priority + ", "
				+ childrenString + ", " + descriptorsString + "]";
	}
	
	/**
	 * Make copy of this category
	 * @return copy of this category
	 */
	public DeviceConfigurationCategory makeCopy(){
		return new DeviceConfigurationCategory(this);
	}
    
}
