/*
 * Holds up to three extractors and forwards cell ranges and the progress callback to one of them.
 * setCellRanges picks the first non-null of ijk, ij and unstructured, while setExtractorCallback
 * checks unstructured first, then ijk, then ij. updateCellRange pushes the mesh's range on the
 * first call and afterwards only when the mesh marks a new cell range.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.MiExtractorIj;
import com.calnedor.meshvizxlm.extractors.MiExtractorIjk;
import com.calnedor.meshvizxlm.extractors.MiExtractorUnstructured;

public class MxExtractorManager {

    public MiExtractorUnstructured unstructuredExtractor = null;
    public MiExtractorIj ijExtractor = null;
    public MiExtractorIjk ijkExtractor = null;

    public void updateCellRange(MxAttributesManager.Mesh content)
    {
        if(needsCellRangeUpdate(content))
            setCellRanges(content.begin,content.end);
    }

    public void setCellRanges(long[] begin, long[] end){

        // Nothing changes when either bound is missing; the extractor keeps its previous ranges.
        if(begin == null || end == null)
            return;

        if (ijkExtractor != null) {

                // Ranges are replaced, not added to: clearing first leaves exactly the one range
                // given.
                ijkExtractor.clearCellRanges();
                // ijk indices are narrowed to int; for example begin {2, 3, 4} and end {10, 10,
                // 10} become one box range.
                ijkExtractor.addCellRange((int) begin[0], (int) begin[1], (int) begin[2], (int) end[0], (int) end[1], (int) end[2]);

            } else if (ijExtractor != null) {

                ijExtractor.clearCellRanges();
                ijExtractor.addCellRange(begin[0], begin[1], end[0], end[1]);

            } else if( unstructuredExtractor != null) {

                unstructuredExtractor.clearCellRanges();
                // Unstructured meshes use only the first element of each bound array.
                unstructuredExtractor.addCellRange(begin[0], end[0]);
            }

    }

    public void setExtractorCallback(MiExtractorCallback callback){

        if (unstructuredExtractor != null) {
            unstructuredExtractor.setExtractorCallback(callback);

        } else if (ijkExtractor != null) {
            ijkExtractor.setExtractorCallback(callback);

        } else if (ijExtractor != null) {
            ijExtractor.setExtractorCallback(callback);
        }
    }

    public boolean needsCellRangeUpdate(MxAttributesManager.Mesh content){

        // True on the very first call whatever the mesh says, then only when newCellRange is set;
        // the call itself marks the manager initialized.
        boolean ret = content.newCellRange || !initialized;
        initialized = true;

        return ret;
    }

    private boolean initialized = false;

}
