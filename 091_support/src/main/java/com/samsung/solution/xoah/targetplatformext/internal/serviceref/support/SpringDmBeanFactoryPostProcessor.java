package com.samsung.solution.xoah.targetplatformext.internal.serviceref.support;

import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.InvalidSyntaxException;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.RootBeanDefinition;
import org.springframework.osgi.extender.OsgiBeanFactoryPostProcessor;

public class SpringDmBeanFactoryPostProcessor implements
		OsgiBeanFactoryPostProcessor {
	@Override
	public void postProcessBeanFactory(BundleContext bundleContext,
			ConfigurableListableBeanFactory beanFactory) throws BeansException,
			InvalidSyntaxException, BundleException {

		// Instantiates the bean through the factory so the Aware callbacks and afterPropertiesSet
		// run and the service gets registered; as a registered singleton it is destroyed with the context.
		String beanName = ApplicationContextBeanInfoImpl.class.getName();
		((BeanDefinitionRegistry) beanFactory).registerBeanDefinition(beanName,
				new RootBeanDefinition(ApplicationContextBeanInfoImpl.class));
		beanFactory.getBean(beanName);

	}
}
