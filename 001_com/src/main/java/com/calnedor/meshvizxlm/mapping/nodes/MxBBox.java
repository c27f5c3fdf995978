/*
 * Sets the mode and box of an SoBBox from a mesh's topology and geometry. An empty mesh gets no
 * bounding box, and a mesh with dead cells, or one whose geometry cannot report its extent, gets a
 * disabled box. Any other mesh gets a user-defined box spanning the geometry's min and max
 * corners.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.nodes.SoBBox;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;

/**
 * This code implements bounding box evaluation for MeshViz XLM.
 */
public class MxBBox extends SoBBox {

    /**
     * Compute bounding box of a MxMesh.
     *
     * @param topology Topology.
     * @param geometry Geometry.
     */
    public void updateBoundingBox(MiTopologyI topology, MeXGeometryI geometry) {
        if (topology.getNumCells() == 0)
            mode.setValue(SoBBox.Modes.NO_BOUNDING_BOX);
        else
            if (!topology.hasDeadCells()) {
                mode.setValue(SoBBox.Modes.USER_DEFINED);
                // getMin and getMax may throw UnsupportedOperationException; the catch then
                // overrides the USER_DEFINED mode set just before with DISABLE. Corner coordinates
                // are narrowed to float for the box.
                try {
                    double[] minCorner = geometry.getMin();
                    double[] maxCorner = geometry.getMax();
                    boundingBox.setValue((float) minCorner[0], (float) minCorner[1], (float) minCorner[2],
                            (float) maxCorner[0], (float) maxCorner[1], (float) maxCorner[2]);
                }
                catch (UnsupportedOperationException e) {
                    mode.setValue(SoBBox.Modes.DISABLE);
                }

            }
            else
                mode.setValue(SoBBox.Modes.DISABLE);
    }
}
