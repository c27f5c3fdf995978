package unnamed;

import com.calnedor.meshvizxlm.mesh.MiLineMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.cell.MiLineCell;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiLineTopologyExplicitI;
import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyExplicitI;

/**
 * The reference size of a mesh: the mean length of the edges of its live cells.
 */
public class MeshMetrics
{
	private final float referenceSize;

	/**
	 * closedCells is true for surface cells, which are closed polygons whose last node joins node
	 * 0. It is false for line cells, which are open polylines: a triangle gives 3 edges, a 3-node
	 * line cell 2.
	 */
	private MeshMetrics(MiTopologyExplicitI<?> topology, MiGeometryI geometry, boolean closedCells)
	{
		double sum = 0;
		long edges = 0;
		for (long id = 0; id < topology.getNumCells(); id++)
		{
			// isDead is only asked when the topology reports dead cells at all.
			if (topology.hasDeadCells() && topology.isDead(id))
				continue;
			MiCell cell = topology.getCell(id);
			int n = cell.getNumNodes();
			for (int i = 0; i < (closedCells ? n : n - 1); i++)
			{
				double[] a = geometry.getCoord(cell.getNodeIndex(i));
				// For closed cells, (i + 1) % n pairs the last node with node 0. For open cells, i
				// stops at n - 2, so the modulo never wraps.
				double[] b = geometry.getCoord(cell.getNodeIndex((i + 1) % n));
				sum += Math.sqrt((a[0] - b[0]) * (a[0] - b[0]) + (a[1] - b[1]) * (a[1] - b[1]) + (a[2] - b[2]) * (a[2] - b[2]));
				edges++;
			}
		}
		// No live edge (no cells, or all dead) gives 0 rather than the NaN of 0 / 0.
		referenceSize = edges == 0 ? 0 : (float) (sum / edges);
	}

	public static <C extends MiSurfaceCell, T extends MiSurfaceTopologyExplicitI<C>, G extends MiGeometryI> MeshMetrics compute(MiSurfaceMeshUnstructured<C, T, G> mesh)
	{
		return new MeshMetrics(mesh.getTopology(), mesh.getGeometry(), true);
	}

	public static <C extends MiLineCell, T extends MiLineTopologyExplicitI<C>, G extends MiGeometryI> MeshMetrics compute(MiLineMeshUnstructured<C, T, G> mesh)
	{
		return new MeshMetrics(mesh.getTopology(), mesh.getGeometry(), false);
	}

	public float getReferenceSize()
	{
		return referenceSize;
	}
}
