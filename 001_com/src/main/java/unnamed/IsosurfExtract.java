package unnamed;

import com.calnedor.meshvizxlm.extractors.isosurf.MiIsosurfExtractHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.isosurf.MiIsosurfExtractUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Extracts isosurfaces: the zero level of the scalar set minus the isovalue. Per-cell values are
 * first averaged to the nodes: over the cells using each node, or in IJK meshes over the cells
 * around each grid corner.
 */
public class IsosurfExtract extends LevelExtract implements MiIsosurfExtractUnstructured, MiIsosurfExtractHexahedronIjk
{
	private MiDataSet scalarSet;
	private double isoValue;
	private Map<Object, double[]> sums;

	public IsosurfExtract(VolumeExtractor cells)
	{
		super(cells);
	}

	@Override
	public ExtractedSurfaceMesh extractIsovalue(double isoValue, MiScalardSetI scalarSet, MiCellFilterI filter)
	{
		return isosurface(isoValue, scalarSet, filter);
	}

	@Override
	public ExtractedSurfaceMesh extractIsovalue(double isoValue, MiScalardSetIjk scalarSet, MiCellFilterIjk filter)
	{
		return isosurface(isoValue, scalarSet, filter);
	}

	@Override
	public ExtractedSurfaceMesh extractIsovalue(double isoValue, MiScalardSetI scalarSet, MiCellFilterIjk filter)
	{
		return isosurface(isoValue, scalarSet, filter);
	}

	@Override
	public ExtractedLineMesh extractLineIsovalue(double isoValue, MiScalardSetI scalarSet, MiCellFilterI filter)
	{
		return edges(isosurface(isoValue, scalarSet, filter));
	}

	private ExtractedSurfaceMesh isosurface(double isoValue, MiDataSet scalarSet, MiCellFilter filter)
	{
		this.isoValue = isoValue;
		this.scalarSet = scalarSet;
		// The node averages belong to one set and isovalue, so they are rebuilt on the next value
		// call.
		sums = null;
		return extract(filter, isoValue, scalarSet, scalarSet.getTimeStamp());
	}

	@Override
	protected double value(long cell, int v, long node)
	{
		// Only a per-node MiScalardSetI is read directly; per-cell and IJK sets go through the
		// averages.
		if (scalarSet instanceof MiScalardSetI && scalarSet.getBinding() == DataBinding.PER_NODE)
			return cells.getScalar(scalarSet, cell, node) - isoValue;
		if (sums == null)
		{
			sums = new HashMap<>();
			long[] nodes = new long[8];
			// Every cell adds to the sums, whether the filter keeps it or not, so an average does
			// not depend on the filter.
			for (long c = 0; c < cells.getNumCells(); c++)
				for (int n = 0, num = cells.getCellNodes(c, nodes); n < num; n++)
				{
					// sum[0] totals the values at a node or corner, and sum[1] counts them.
					double[] sum = sums.computeIfAbsent(corner(c, n, nodes[n]), k -> new double[2]);
					sum[0] += cells.getScalar(scalarSet, c, nodes[n]);
					sum[1]++;
				}
		}
		double[] sum = sums.get(corner(cell, v, node));
		// Values 2 and 4 at a corner with isovalue 1 give 3 - 1 = 2.
		return sum[0] / sum[1] - isoValue;
	}

	/**
	 * Returns what the cells around node v of a cell share: the node id, or in an IJK mesh the
	 * grid corner (i,j,k) of the node, node v being at (i + (v^v>>1)&1, j + (v>>1)&1, k + v>>2).
	 */
	private Object corner(long cell, int v, long node)
	{
		int[] ijk = cells.getIjk(cell);
		// A negative j marks a cell with no (i,j,k), keyed by node id. The offsets follow CORNERS
		// of IjkOutlineLineAdapter: node 6 is corner (i+1, j+1, k+1), so the cells meeting at a
		// corner add to one sum.
		return ijk[1] < 0 ? (Object) node : Arrays.asList(ijk[0] + ((v ^ v >> 1) & 1), ijk[1] + (v >> 1 & 1), ijk[2] + (v >> 2));
	}
}
