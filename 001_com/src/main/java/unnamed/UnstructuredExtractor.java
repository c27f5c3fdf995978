package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorUnstructured;
import com.calnedor.meshvizxlm.mesh.MiMeshUnstructuredI;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;

/**
 * The vector extractor of unstructured volume, surface and line meshes.
 */
public class UnstructuredExtractor extends VolumeExtractor.Unstructured implements MiExtractorUnstructured
{
	/**
	 * This is the last result. It is handed back to VectorResult.extract, which returns it
	 * unchanged when the kept anchors are the same.
	 */
	private VectorResult result;

	private UnstructuredExtractor(MiMeshUnstructuredI<?, ?, ?> mesh)
	{
		super(mesh);
	}

	public static UnstructuredExtractor create(MiMeshUnstructuredI<?, ?, ?> mesh)
	{
		return new UnstructuredExtractor(mesh);
	}

	/**
	 * Anchors the vectors on the nodes or the centres of the kept cells, as the set's binding says.
	 */
	public VectorResult extract(MiVec3dSetI vectors, MiCellFilterI filter)
	{
		// The binding picks the anchors: per-cell sets use cell centres, and others use nodes.
		return result = VectorResult.extract(this, vectors.getBinding() == DataBinding.PER_CELL, filter, result);
	}
}
