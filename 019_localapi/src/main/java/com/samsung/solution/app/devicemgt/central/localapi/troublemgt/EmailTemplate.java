/*
 * Holds one template record for a managed domain: a name, a subject and a message kept as byte
 * arrays, two resource class names, and create and modify dates. The arrays are copied on the way
 * in and on the way out, so callers never share the stored buffers, while the Calendar dates are
 * stored as given. A no-argument constructor with setters supports bean-style filling, and a full
 * constructor sets every field at once.
 */
package com.samsung.solution.app.devicemgt.central.localapi.troublemgt;

import java.util.Calendar;

public class EmailTemplate
{
	private Long id;
	private Long managedDomainResourceId;
	private String templateName;
	private String resourceClassName;
	private String foreignResourceClassName;
	private byte[] subject;
	private byte[] message;
	private Calendar createDate;
	private Calendar modifyDate;
	
	public EmailTemplate (){}
	
	/**
	 * Parameter order differs from field order: the name comes before the domain id, and subject
	 * and message come before the class names. Both arrays are cloned, so passing null for either
	 * throws NullPointerException.
	 */
	public EmailTemplate (
		Long id,
		String templateName,
		Long managedDomainResourceId,
		
		
		byte[] subject,
		byte[] message,
		
		String resourceClassName,
		String foreignResourceClassName,
		Calendar createDate,
		Calendar modifyDate)
	{
		super();

		this.id= id;
		this.templateName = templateName;
		this.managedDomainResourceId = managedDomainResourceId;
		this.subject = subject.clone();
		this.message = message.clone();
		this.resourceClassName = resourceClassName;
		this.foreignResourceClassName = foreignResourceClassName;
		this.createDate = createDate;
		this.modifyDate = modifyDate;
	}
	public Long getId()
	{
		return id;
	}
	public void setId(Long id)
	{
		this.id = id;
	}
	public String getTemplateName()
	{
		return templateName;
	}
	public void setTemplateName(String templateName)
	{
		this.templateName = templateName;
	}
	public Long getManagedDomainResourceId()
	{
		return managedDomainResourceId;
	}
	public void setManagedDomainResourceId(Long managedDomainResourceId)
	{
		this.managedDomainResourceId = managedDomainResourceId;
	}
	/**
	 * Returns a copy. After the no-argument constructor, this throws NullPointerException until
	 * setSubject has supplied an array.
	 */
	public byte[] getSubject()
	{
		return subject.clone();
	}
	public void setSubject(byte[] subject)
	{
		this.subject = subject.clone();
	}
	public byte[] getMessage()
	{
		return message.clone();
	}
	public void setMessage(byte[] message)
	{
		this.message = message.clone();
	}
	public String getResourceClassName()
	{
		return resourceClassName;
	}
	public void setResourceClassName(String resourceClassName)
	{
		this.resourceClassName = resourceClassName;
	}
	public String getForeignResourceClassName()
	{
		return foreignResourceClassName;
	}
	public void setForeignResourceClassName(String foreignResourceClassName)
	{
		this.foreignResourceClassName = foreignResourceClassName;
	}
	public Calendar getCreateDate()
	{
		return createDate;
	}
	public void setCreateDate(Calendar createDate)
	{
		this.createDate = createDate;
	}
	public Calendar getModifyDate()
	{
		return modifyDate;
	}
	public void setModifyDate(Calendar modifyDate)
	{
		this.modifyDate = modifyDate;
	}
}
