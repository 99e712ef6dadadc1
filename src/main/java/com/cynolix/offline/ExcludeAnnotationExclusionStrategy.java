/*
 * Tells Gson to skip any field whose @Expose has serialize = false; fields without @Expose, and
 * all classes, are kept.
 */
package com.cynolix.offline;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.annotations.Expose;

public class ExcludeAnnotationExclusionStrategy implements ExclusionStrategy {

	@Override
	public boolean shouldSkipClass(Class<?> c) {
		return false;
	}

	@Override
	public boolean shouldSkipField(FieldAttributes f) {
		final Expose expose = f.getAnnotation(Expose.class);
		return expose != null && !expose.serialize();
	}

}
