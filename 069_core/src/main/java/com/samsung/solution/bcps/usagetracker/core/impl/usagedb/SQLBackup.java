/*
 * A serializable record holding a class number, a query string and any object, all set through the
 * constructor and exposed as public fields.
 */
package com.samsung.solution.bcps.usagetracker.core.impl.usagedb;

import java.io.Serializable;

public class SQLBackup implements Serializable
{
	private static final long serialVersionUID = -3288793340440709307L;
	public Integer classNumber;
	public String query;
	public Object object;

	public SQLBackup(int classNumber, String query, Object object)
	{
		this.classNumber = classNumber;
		this.query = query;
		this.object = object;
	}
}
