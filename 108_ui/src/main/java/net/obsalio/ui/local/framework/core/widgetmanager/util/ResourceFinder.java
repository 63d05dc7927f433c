/*
 * Resolves resource names through Spring's PathMatchingResourcePatternResolver and hands the
 * result back as a Resource, an open stream, a decoded image or a URL. Each accessor goes through
 * getResource, which builds a fresh resolver per call, so calls share no state.
 */
package net.obsalio.ui.local.framework.core.widgetmanager.util;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

import org.springframework.core.io.Resource;
import org.springframework.core.io.ResourceLoader;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

public class ResourceFinder {

	public Resource getResource(String resourceName) {
		ResourceLoader resourceLoader = new PathMatchingResourcePatternResolver();
		Resource resource = resourceLoader.getResource(resourceName);
		resource.exists();
		return resource;
	}

	/**
	 * Returns null both when the resource is absent and when opening it fails, so callers must
	 * null-check; the caller must close the stream.
	 */
	public InputStream getInputStream(String resourceName) {
		InputStream is = null;
		Resource resource = getResource(resourceName);

		if (resource.exists()) {
			try {
				is = resource.getInputStream();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return is;
	}

	public BufferedImage getImage(String imageName) {
		BufferedImage image = null;
		// The stream is closed once ImageIO has decoded it; an I/O failure is printed and null is
		// returned.
		try (InputStream is = this.getInputStream(imageName)) {
			image = ImageIO.read(is);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return image;
	}

	/**
	 * Like getInputStream, returns null for a missing resource or an I/O failure.
	 */
	public URL getImageURL(String imageName) {
		URL imageURL = null;
		Resource resource = getResource(imageName);
		if (resource.exists()) {
			try {
				imageURL = resource.getURL();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return imageURL;
	}

}
