/*
 * Specialises the unstructured cell extractor manager for volume meshes by building its
 * MiCellExtractUnstructured from the mesh cast to MiVolumeMeshUnstructured.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.meshvizxlm.extractors.cell.MiCellExtractUnstructured;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;

public class MxCellExtractorVolumeUnstructuredManager<CellT extends MiVolumeCell, TopologyT extends MiVolumeTopologyExplicitI<CellT>, GeometryT extends MiGeometryI>  
		extends MxCellExtractorUnstructuredManager<CellT, TopologyT, GeometryT> {

	public MxCellExtractorVolumeUnstructuredManager(MiMesh mesh) {
		super(mesh);
		// The same instance goes into both the extractor field that the parent's methods use and
		// the inherited unstructuredExtractor field.
		unstructuredExtractor = extractor =  MiCellExtractUnstructured.getNewInstance((MiVolumeMeshUnstructured)mesh);
	}
}
