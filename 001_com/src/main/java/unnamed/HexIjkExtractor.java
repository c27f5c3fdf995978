package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;

/**
 * The vector extractor of hexahedron IJK meshes: per-cell sets as in a vertex-hexahedron mesh, and
 * per-node sets on the shared nodes.
 */
public class HexIjkExtractor extends VertexHexIjkExtractor
{
	/**
	 * Instances come only from create.
	 */
	private HexIjkExtractor(MiVolumeMeshHexahedronIjk<?, ?> mesh)
	{
		super(mesh);
	}

	public static HexIjkExtractor create(MiVolumeMeshHexahedronIjk<?, ?> mesh)
	{
		return new HexIjkExtractor(mesh);
	}

	/**
	 * Anchors the vectors on the nodes of the kept cells.
	 */
	public VectorResult extract(MiVec3dSetI vectors, MiCellFilterIjk filter)
	{
		// The result is kept and handed back to VectorResult.extract on the next call.
		return result = VectorResult.extract(this, false, filter, result);
	}
}
