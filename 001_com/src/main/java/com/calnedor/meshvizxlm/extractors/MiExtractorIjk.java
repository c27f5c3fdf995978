package com.calnedor.meshvizxlm.extractors;

/**
 * An extractor of a mesh of (i,j,k) cells.
 */
public interface MiExtractorIjk extends MiBaseExtractor
{
	/**
	 * Drops every range set by addCellRange. Ranges here take int indices, unlike the long ones of
	 * the Ij and unstructured extractors.
	 */
	void clearCellRanges();

	/**
	 * Limits the extraction to the cells from begin (included) to end (excluded); -1 leaves that
	 * side open.
	 */
	void addCellRange(int beginI, int beginJ, int beginK, int endI, int endJ, int endK);
}
