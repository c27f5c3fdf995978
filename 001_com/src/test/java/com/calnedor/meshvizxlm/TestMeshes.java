package com.calnedor.meshvizxlm;

import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshCurvilinear;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryIj;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIj;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;

import java.util.Arrays;
import java.util.function.LongPredicate;

/**
 * Tiny meshes, data sets and filters for the tests. In the IJK meshes cell (i,j,k) is the unit
 * cube at corner (i,j,k); in the curvilinear surface node (i,j) is at (i, j, i*j).
 */
public final class TestMeshes
{
	/** Corner offsets of hexahedron nodes 0 to 7, in the order of MiVolumeCell. */
	static final int[][] CORNERS = { { 0, 0, 0 }, { 1, 0, 0 }, { 1, 1, 0 }, { 0, 1, 0 }, { 0, 0, 1 }, { 1, 0, 1 }, { 1, 1, 1 }, { 0, 1, 1 } };

	/**
	 * One cell type serves both volume and surface topologies; getNodeIndex throws past the end of
	 * its node list.
	 */
	public record Cell(long... nodes) implements MiVolumeCell, MiSurfaceCell
	{
		public int getNumNodes() { return nodes.length; }
		public long getNodeIndex(int i) { return nodes[i]; }
	}

	/** Live cells over the nodes 0 to the largest node id they use. */
	public record Cells(long[]... cells) implements MiVolumeTopologyExplicitI<Cell>, MiSurfaceTopologyExplicitI<Cell>
	{
		public Cell getCell(long id) { return new Cell(cells[(int) id]); }
		public long getBeginNodeId() { return 0; }
		/**
		 * One past the largest node id any cell uses, so unused ids below it still count. With no
		 * cells max() is empty and -1 + 1 gives 0.
		 */
		public long getEndNodeId() { return Arrays.stream(cells).flatMapToLong(Arrays::stream).max().orElse(-1) + 1; }
		public boolean isDead(long id) { return false; }
		public long getNumCells() { return cells.length; }
		public boolean hasDeadCells() { return false; }
	}

	public record Volume(Cells getTopology, MiGeometryI getGeometry) implements MiVolumeMeshUnstructured<Cell, Cells, MiGeometryI> {}

	public record Surface(Cells getTopology, MiGeometryI getGeometry) implements MiSurfaceMeshUnstructured<Cell, Cells, MiGeometryI> {}

	public record Ij(long getNumCellsI, long getNumCellsJ) implements MiTopologyIj {}

	public record Curvilinear(Ij getTopology, MiGeometryIj getGeometry) implements MiSurfaceMeshCurvilinear<Ij, MiGeometryIj> {}

	public record Ijk(int getNumCellsI, int getNumCellsJ, int getNumCellsK) implements MiHexahedronTopologyExplicitIjk
	{
		public long getNodeIndex(int i, int j, int k, int node)
		{
			int[] c = CORNERS[node];
			// Flat node id with i varying fastest. For numI 2, numJ 1, cell (1,0,0), node 6
			// (offset 1,1,1): 2 + 1*3 + 1*3*2 = 11. The 1L makes the products long.
			return (i + c[0]) + (j + c[1]) * (getNumCellsI + 1L) + (k + c[2]) * (getNumCellsI + 1L) * (getNumCellsJ + 1L);
		}
	}

	public record HexahedronIjk(Ijk getTopology, MiGeometryI getGeometry) implements MiVolumeMeshHexahedronIjk<Ijk, MiGeometryI> {}

	public record VertexHexahedronIjk(Ijk getTopology, MiGeometryHexahedronIjk getGeometry) implements MiVolumeMeshVertexHexahedronIjk<MiTopologyIjk, MiGeometryHexahedronIjk> {}

	public record Scalars(DataBinding getBinding, double... values) implements MiScalardSetI
	{
		public double get(long i) { return values[(int) i]; }
		public String getName() { return "scalars"; }
		/**
		 * A constant time stamp, so the set never reports a change.
		 */
		public long getTimeStamp() { return 1; }
	}

	/** Vector n is (xyz[3n], xyz[3n+1], xyz[3n+2]); read by (i,j,k) it is vector i, for meshes one cell thick in J and K. */
	public record Vectors(DataBinding getBinding, double... xyz) implements MiVec3dSetI, MiVec3dSetIjk
	{
		/**
		 * copyOfRange returns a new array on each call, so a caller may change it without touching
		 * xyz.
		 */
		public double[] get(long i) { return Arrays.copyOfRange(xyz, 3 * (int) i, 3 * (int) i + 3); }
		/**
		 * j and k are ignored.
		 */
		public double[] get(int i, int j, int k) { return get(i); }
		public String getName() { return "vectors"; }
		public long getTimeStamp() { return 1; }
	}

	/** Per-cell scalars of an IJK mesh of numI by numJ cells in each layer, by flat cell id. */
	public record CellScalars(int numI, int numJ, double... values) implements MiScalardSetIjk
	{
		/**
		 * For numI 1 and numJ 1 the index is k, so cell (0,0,1) reads values[1].
		 */
		public double get(int i, int j, int k) { return values[i + numI * (j + numJ * k)]; }
		public DataBinding getBinding() { return DataBinding.PER_CELL; }
		public String getName() { return "cell scalars"; }
		public long getTimeStamp() { return 1; }
	}

	/** Node n at (xyz[3n], xyz[3n+1], xyz[3n+2]). */
	public static MiGeometryI coords(double... xyz)
	{
		// Each call copies, which lets a wrapping geometry shift a returned point in place.
		return id -> Arrays.copyOfRange(xyz, 3 * (int) id, 3 * (int) id + 3);
	}

	public static Volume volume(double[] xyz, long[]... cells)
	{
		return new Volume(new Cells(cells), coords(xyz));
	}

	public static Surface surface(double[] xyz, long[]... cells)
	{
		return new Surface(new Cells(cells), coords(xyz));
	}

	public static Curvilinear curvilinear(long numI, long numJ)
	{
		// z = i*j keeps the surface from being flat: node (2,1) is at (2, 1, 2).
		return new Curvilinear(new Ij(numI, numJ), (i, j) -> new double[] { i, j, i * j });
	}

	public static HexahedronIjk hexahedronIjk(int numI, int numJ, int numK)
	{
		// Inverts the node id of Ijk.getNodeIndex. For numI 2 and numJ 1, id 11 gives 11 % 3 = 2,
		// 11 / 3 % 2 = 1 and 11 / 3 / 2 = 1, so (2,1,1).
		return new HexahedronIjk(new Ijk(numI, numJ, numK), id -> new double[] { id % (numI + 1), id / (numI + 1) % (numJ + 1), id / (numI + 1) / (numJ + 1) });
	}

	public static VertexHexahedronIjk vertexHexahedronIjk(int numI, int numJ, int numK)
	{
		// Each cell corner is computed from the cell index and CORNERS, giving the same points as
		// hexahedronIjk without node ids.
		return new VertexHexahedronIjk(new Ijk(numI, numJ, numK), (i, j, k, v) -> new double[] { i + CORNERS[v][0], j + CORNERS[v][1], k + CORNERS[v][2] });
	}

	/** A filter accepting the cells accept says yes to. */
	public static MiCellFilterI filter(LongPredicate accept)
	{
		return new MiCellFilterI()
		{
			public boolean acceptCell(long id) { return accept.test(id); }
			// A constant time stamp, so a cached filter result is never marked as changed.
			public long getTimeStamp() { return 1; }
		};
	}
}
