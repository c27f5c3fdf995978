package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;

/**
 * The vector extractor of vertex-hexahedron IJK meshes, whose sets are per cell (i,j,k); it shows
 * them as sets indexed by flat cell id.
 */
public class VertexHexIjkExtractor extends VolumeExtractor.Ijk implements MiExtractorIjk
{
	/**
	 * This is the last result, reused by VectorResult.extract when the kept cells are unchanged.
	 */
	VectorResult result;

	/**
	 * This takes a plain hexahedron IJK mesh. create is for vertex-hexahedron meshes only.
	 */
	VertexHexIjkExtractor(MiVolumeMeshHexahedronIjk<?, ?> mesh)
	{
		super(mesh);
	}

	private VertexHexIjkExtractor(MiVolumeMeshVertexHexahedronIjk<?, ?> mesh)
	{
		super(mesh);
	}

	public static VertexHexIjkExtractor create(MiVolumeMeshVertexHexahedronIjk<?, ?> mesh)
	{
		return new VertexHexIjkExtractor(mesh);
	}

	/**
	 * Anchors the vectors on the centres of the kept cells.
	 */
	public VectorResult extract(MiVec3dSetIjk vectors, MiCellFilterIjk filter)
	{
		// Anchors are always cell centres, whatever the set's binding says.
		return result = VectorResult.extract(this, true, filter, result);
	}

	public MiScalardSetI getScalarSet(MiScalardSetIjk set)
	{
		class Scalars extends FlatSet implements MiScalardSetI
		{
			Scalars()
			{
				super(set);
			}

			@Override
			public double get(long cell)
			{
				// The set is IJK, so the flat cell id is turned into (i,j,k) and the node argument
				// is not used. For example, with NI = 4 and NJ = 3, cell 17 reads (1,1,1).
				return getScalar(set, cell, cell);
			}
		}
		// A null set gives null.
		return set == null ? null : new Scalars();
	}

	public MiVec3dSetI getVec3dSet(MiVec3dSetIjk set)
	{
		class Vectors extends FlatSet implements MiVec3dSetI
		{
			Vectors()
			{
				super(set);
			}

			@Override
			public double[] get(long cell)
			{
				return getVec3(set, cell, cell);
			}
		}
		return set == null ? null : new Vectors();
	}

	/**
	 * A per-cell IJK set read by flat cell id: its name, binding and stamp are the set's.
	 */
	private abstract static class FlatSet implements MiDataSet
	{
		private final MiDataSet set;

		FlatSet(MiDataSet set)
		{
			this.set = set;
		}

		@Override
		public String getName()
		{
			return set.getName();
		}

		@Override
		public DataBinding getBinding()
		{
			return set.getBinding();
		}

		@Override
		public long getTimeStamp()
		{
			return set.getTimeStamp();
		}
	}
}
