package unnamed;

import java.util.ArrayList;
import java.util.List;

import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.mesh.MiMeshUnstructuredI;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

/**
 * Base of the volume mesh extractors. It reads the cells of an unstructured, a hexahedron IJK or a
 * vertex-hexahedron IJK mesh through one flat numbering (cell i + j*NI + k*NI*NJ of an IJK mesh), keeps
 * the cell ranges and the extractor callback, and tells which cells the ranges and a cell filter keep.
 * A vertex-hexahedron cell has nodes of its own: node v of cell c has the id c*8 + v.
 */
public abstract class VolumeExtractor
{
	/** Faces of a cell of 4, 5, 6 and 8 nodes, by node count, as local node lists turning outward. */
	public static final int[][][] FACES = new int[9][][];

	/** Tetrahedra that fill a cell of 4, 5, 6 and 8 nodes, by node count. */
	public static final int[][][] TETRAHEDRA = new int[9][][];

	/**
	 * Slots 0 to 3 and 7 stay null, so a cell with another node count has no entry. The
	 * tetrahedron sets split the pyramid in 2, the prism in 3 and the hexahedron in 6 around the
	 * diagonal 0-6.
	 */
	static
	{
		FACES[4] = new int[][] { { 0, 2, 1 }, { 0, 1, 3 }, { 1, 2, 3 }, { 2, 0, 3 } };
		FACES[5] = new int[][] { { 0, 3, 2, 1 }, { 0, 1, 4 }, { 1, 2, 4 }, { 2, 3, 4 }, { 3, 0, 4 } };
		FACES[6] = new int[][] { { 0, 2, 1 }, { 3, 4, 5 }, { 0, 1, 4, 3 }, { 1, 2, 5, 4 }, { 2, 0, 3, 5 } };
		FACES[8] = new int[][] { { 0, 3, 2, 1 }, { 4, 5, 6, 7 }, { 0, 1, 5, 4 }, { 1, 2, 6, 5 }, { 2, 3, 7, 6 },
				{ 3, 0, 4, 7 } };
		TETRAHEDRA[4] = new int[][] { { 0, 1, 2, 3 } };
		TETRAHEDRA[5] = new int[][] { { 0, 1, 2, 4 }, { 0, 2, 3, 4 } };
		TETRAHEDRA[6] = new int[][] { { 0, 1, 2, 5 }, { 0, 1, 5, 4 }, { 0, 4, 5, 3 } };
		TETRAHEDRA[8] = new int[][] { { 0, 1, 2, 6 }, { 0, 2, 3, 6 }, { 0, 3, 7, 6 }, { 0, 7, 4, 6 },
				{ 0, 4, 5, 6 }, { 0, 5, 1, 6 } };
	}

	protected MiExtractorCallback extractorCallback;

	private final List<long[]> cellRanges = new ArrayList<>();

	public void setExtractorCallback(MiExtractorCallback callback)
	{
		extractorCallback = callback;
	}

	public void clearCellRanges()
	{
		cellRanges.clear();
	}

	/** Adds cells begin to end-1 of an unstructured mesh; -1 leaves a bound open. */
	public void addCellRange(long begin, long end)
	{
		// An unstructured range is stored in the six-slot form with J and K open. isKept reads
		// slot 0 as the flat cell id.
		cellRanges.add(new long[] { begin, -1, -1, end, -1, -1 });
	}

	/** Adds the block of cells (beginI,beginJ,beginK) to (endI-1,endJ-1,endK-1); -1 leaves a bound open. */
	public void addCellRange(int beginI, int beginJ, int beginK, int endI, int endJ, int endK)
	{
		cellRanges.add(new long[] { beginI, beginJ, beginK, endI, endJ, endK });
	}

	public abstract long getNumCells();

	/** Puts the node ids of the cell in nodes, in MiVolumeCell order, and returns their number: 0 for a dead cell. */
	public abstract int getCellNodes(long cell, long[] nodes);

	public abstract double[] getCoord(long node);

	/** Returns i, j and k of the cell: the cell id and -1, -1 in an unstructured mesh. */
	public abstract int[] getIjk(long cell);

	/** True if the cell lies in the cell ranges (in all when there are none) and the filter, if any, accepts it. */
	public boolean isKept(long cell, MiCellFilter filter)
	{
		int[] ijk = getIjk(cell);
		// An unstructured cell (j = -1) is matched by its flat id, and an IJK cell by its i, j and
		// k.
		long[] index = ijk[1] < 0 ? new long[] { cell, -1, -1 } : new long[] { ijk[0], ijk[1], ijk[2] };
		// With no ranges every cell is in range. Otherwise a cell is kept if any one range holds
		// it.
		boolean inRange = cellRanges.isEmpty();
		for (int r = 0; r < cellRanges.size() && !inRange; r++)
		{
			long[] range = cellRanges.get(r);
			inRange = true;
			for (int d = 0; d < 3; d++)
				inRange &= (range[d] < 0 || index[d] >= range[d]) && (range[d + 3] < 0 || index[d] < range[d + 3]);
		}
		if ( !inRange || filter == null )
			return inRange;
		// The filter is asked only for cells in range, and its type picks the accept call.
		if ( filter instanceof MiCellFilterIjk )
			return ((MiCellFilterIjk) filter).acceptCell(ijk[0], ijk[1], ijk[2]);
		return ((MiCellFilterI) filter).acceptCell(cell);
	}

	/** Value of a per-node or per-cell scalar set (MiScalardSetI or MiScalardSetIjk) at a node of a cell. */
	public double getScalar(Object set, long cell, long node)
	{
		if ( set instanceof MiScalardSetI )
		{
			MiScalardSetI setI = (MiScalardSetI) set;
			// Per-node sets are read at the node and all others at the cell id.
			return setI.get(setI.getBinding() == DataBinding.PER_NODE ? node : cell);
		}
		// IJK sets are read at the cell's (i,j,k), whatever the node.
		int[] ijk = getIjk(cell);
		return ((MiScalardSetIjk) set).get(ijk[0], ijk[1], ijk[2]);
	}

	/** Vector of a per-node or per-cell vec3 set (MiVec3dSetI or MiVec3dSetIjk) at a node of a cell. */
	public double[] getVec3(Object set, long cell, long node)
	{
		if ( set instanceof MiVec3dSetI )
		{
			MiVec3dSetI setI = (MiVec3dSetI) set;
			return setI.get(setI.getBinding() == DataBinding.PER_NODE ? node : cell);
		}
		int[] ijk = getIjk(cell);
		return ((MiVec3dSetIjk) set).get(ijk[0], ijk[1], ijk[2]);
	}

	/** Cells of an unstructured mesh: volume cells, or the polygons or lines of a surface or line mesh. */
	public static class Unstructured extends VolumeExtractor
	{
		protected final MiMeshUnstructuredI<?, ?, ?> mesh;

		public Unstructured(MiMeshUnstructuredI<?, ?, ?> mesh)
		{
			this.mesh = mesh;
		}

		@Override
		public long getNumCells()
		{
			return mesh.getTopology().getNumCells();
		}

		@Override
		public int getCellNodes(long cell, long[] nodes)
		{
			// isDead is asked only when the topology has dead cells. A dead cell gives 0 nodes.
			if ( mesh.getTopology().hasDeadCells() && mesh.getTopology().isDead(cell) )
				return 0;
			MiCell c = mesh.getTopology().getCell(cell);
			// nodes must have room for every node of the cell.
			for (int n = 0; n < c.getNumNodes(); n++)
				nodes[n] = c.getNodeIndex(n);
			return c.getNumNodes();
		}

		@Override
		public double[] getCoord(long node)
		{
			return mesh.getGeometry().getCoord(node);
		}

		@Override
		public int[] getIjk(long cell)
		{
			return new int[] { (int) cell, -1, -1 };
		}
	}

	/** Cells of an IJK mesh, hexahedron or vertex-hexahedron. */
	public static class Ijk extends VolumeExtractor
	{
		protected final MiVolumeMeshHexahedronIjk<?, ?> hexMesh;
		protected final MiVolumeMeshVertexHexahedronIjk<?, ?> vertexMesh;
		protected final MiTopologyIjk topology;

		public Ijk(MiVolumeMeshHexahedronIjk<?, ?> mesh)
		{
			hexMesh = mesh;
			vertexMesh = null;
			topology = mesh.getTopology();
		}

		public Ijk(MiVolumeMeshVertexHexahedronIjk<?, ?> mesh)
		{
			hexMesh = null;
			vertexMesh = mesh;
			topology = mesh.getTopology();
		}

		@Override
		public long getNumCells()
		{
			// Casting to long first keeps the product from overflowing int. For example, 2000^3
			// cells is 8e9.
			return (long) topology.getNumCellsI() * topology.getNumCellsJ() * topology.getNumCellsK();
		}

		@Override
		public int getCellNodes(long cell, long[] nodes)
		{
			int[] ijk = getIjk(cell);
			for (int v = 0; v < 8; v++)
				nodes[v] = hexMesh != null ? hexMesh.getTopology().getNodeIndex(ijk[0], ijk[1], ijk[2], v) : cell * 8 + v;
			return 8;
		}

		@Override
		public double[] getCoord(long node)
		{
			if ( hexMesh != null )
				return hexMesh.getGeometry().getCoord(node);
			// This undoes c*8 + v. For example, node 27 is vertex 3 of cell 3.
			int[] ijk = getIjk(node / 8);
			return vertexMesh.getGeometry().getCoord(ijk[0], ijk[1], ijk[2], (int) (node % 8));
		}

		@Override
		public int[] getIjk(long cell)
		{
			int ni = topology.getNumCellsI(), nj = topology.getNumCellsJ();
			return new int[] { (int) (cell % ni), (int) (cell / ni % nj), (int) (cell / ni / nj) };
		}
	}
}
