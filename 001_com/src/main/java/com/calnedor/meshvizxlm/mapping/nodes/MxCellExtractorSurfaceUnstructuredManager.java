/*
 * Builds the cell-extraction manager for unstructured surface meshes: the constructor casts the
 * mesh to a surface mesh and creates an unstructured cell extractor from it.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.meshvizxlm.extractors.cell.MiCellExtractUnstructured;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;

public class MxCellExtractorSurfaceUnstructuredManager<CellT extends MiSurfaceCell, TopologyT extends MiSurfaceTopologyExplicitI<CellT>, GeometryT extends MiGeometryI>
extends MxCellExtractorUnstructuredManager<CellT, TopologyT, GeometryT>
{
	public MxCellExtractorSurfaceUnstructuredManager(MiMesh mesh)
	{
		super(mesh);
		MiSurfaceMeshUnstructured surfaceMesh = (MiSurfaceMeshUnstructured)mesh;

		// One extractor instance fills both inherited fields, so generic and unstructured-specific
		// code use the same extractor.
		unstructuredExtractor = extractor = MiCellExtractUnstructured.getNewInstance(surfaceMesh);
	}
}
