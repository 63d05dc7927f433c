package com.samsung.solution.xoah.spireq.central.dao.repository.impl;

/**
 * Properties of a repository entry that its listing can order and filter by.
 */
public enum OrderPropertyEnum {
	id, repositoryId, name, type, uri, fileVersion
}
