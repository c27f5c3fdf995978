package com.calnedor.meshvizxlm.extractors;

/**
 * Called by an extractor around each extraction, telling what changed in its result.
 */
public interface MiExtractorCallback
{
	/**
	 * Called as an extraction begins.
	 */
	void beginCallback(boolean geometryChanged, boolean topologyChanged, boolean dataChanged);

	/**
	 * Called as that extraction ends.
	 */
	void endCallback(boolean geometryChanged, boolean topologyChanged, boolean dataChanged);
}
