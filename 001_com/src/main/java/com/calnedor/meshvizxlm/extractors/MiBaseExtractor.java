package com.calnedor.meshvizxlm.extractors;

/**
 * Any extractor.
 */
public interface MiBaseExtractor
{
	/**
	 * The callback is called around each extraction; see MiExtractorCallback for the change flags.
	 */
	void setExtractorCallback(MiExtractorCallback callback);
}
