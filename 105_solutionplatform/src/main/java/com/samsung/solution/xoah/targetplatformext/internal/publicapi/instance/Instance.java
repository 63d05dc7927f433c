package com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance;

/**
 * A running instance of the platform (central server or site manager) whose OSGi services can be
 * reached remotely.
 */
public interface Instance
{
}
