package com.calnedor.meshvizxlm.extractors;

/**
 * An extractor of a mesh of cell ids.
 */
public interface MiExtractorUnstructured extends MiBaseExtractor
{
	/**
	 * Drops every range set by addCellRange.
	 */
	void clearCellRanges();

	/**
	 * Limits the extraction to the cells from begin (included) to end (excluded); -1 leaves that
	 * side open.
	 */
	void addCellRange(long begin, long end);
}
