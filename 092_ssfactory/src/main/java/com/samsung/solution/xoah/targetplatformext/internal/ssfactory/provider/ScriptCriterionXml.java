/*
 * Every constructor and method throws IllegalStateException with REASON, so an attempt to build or
 * use a script criterion fails at once with that message instead of working.
 */
package com.samsung.solution.xoah.targetplatformext.internal.ssfactory.provider;

import java.util.Collection;

import javax.xml.bind.annotation.XmlElement;

import net.obsalio.ext.types.IProperty;
import net.obsalio.provider.ICriterion;

import org.apache.log4j.Logger;

/**
 * Placeholder class for backward compatibility to
 * deprecated elements <code>&lt;script&gt;</code>.
 * 
 */
public class ScriptCriterionXml implements ICriterion {

	private static final Logger logger = Logger.getLogger(ScriptCriterionXml.class);


    /**
     * Shared message for all four throws, so each failure explains itself the same way.
     */
    public static final String REASON = "Scripting Criterion is no longer supported. Instead, you may use OSGi Service Criterion.";
	public ScriptCriterionXml() {
        throw new IllegalStateException(REASON);
	}

    @Override
    public boolean evaluate(Object resource, Collection<IProperty<?>> properties) {
        throw new IllegalStateException(REASON);
	}

	/**
	 * JAXB would first need the constructor, which already throws.
	 */
	@XmlElement(name="script", namespace="http://www.samsung.com/schema/xoa-s/provider")
	public void setScript(String script) {
        throw new IllegalStateException(REASON);
	}

	public String getScript() {
        throw new IllegalStateException(REASON);
	}

}
