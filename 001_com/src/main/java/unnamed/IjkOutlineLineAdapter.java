package unnamed;

import com.calnedor.meshvizxlm.extractors.outline.MiOutlineExtractIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;

import java.util.List;

/**
 * Outline of an IJK mesh: the edges of the block of cells that bounds the kept cells, one segment
 * per cell along each edge.
 */
public class IjkOutlineLineAdapter extends VolumeOutline implements MiOutlineExtractIjk
{
	/**
	 * Offsets (i,j,k) of hexahedron nodes 0 to 7 from node 0, in the order of MiVolumeCell.
	 */
	private static final int[][] CORNERS = { { 0, 0, 0 }, { 1, 0, 0 }, { 1, 1, 0 }, { 0, 1, 0 }, { 0, 0, 1 }, { 1, 0, 1 }, { 1, 1, 1 }, { 0, 1, 1 } };

	public IjkOutlineLineAdapter(VolumeExtractor.Ijk cells)
	{
		super(cells);
	}

	@Override
	public ExtractedLineMesh extractOutline(MiCellFilterIjk filter)
	{
		return extractLines(filter);
	}

	@Override
	public MeXScalardSetI extractScalarSet(MiScalardSetIjk scalarSet)
	{
		return extractData(scalarSet);
	}

	@Override
	public MeXVec3dSetI extractVec3Set(MiVec3dSetIjk vec3Set)
	{
		return extractVectors(vec3Set);
	}

	@Override
	protected void addCells(MiCellFilter filter, List<long[]> segments, List<Long> segmentCells)
	{
		int[] min = { Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE };
		int[] max = { -1, -1, -1 };
		for (long c = 0; c < cells.getNumCells(); c++)
			if (cells.isKept(c, filter))
			{
				int[] ijk = cells.getIjk(c);
				for (int d = 0; d < 3; d++)
				{
					min[d] = Math.min(min[d], ijk[d]);
					max[d] = Math.max(max[d], ijk[d]);
				}
			}
		long numI = ((VolumeExtractor.Ijk) cells).topology.getNumCellsI();
		long numJ = ((VolumeExtractor.Ijk) cells).topology.getNumCellsJ();
		long[] nodes = new long[8];
		for (int a = 0; a < 8; a++)
			for (int b = a + 1; b < 8; b++)
			{
				// nodes a and b end an edge of the hexahedron if they differ along one axis only
				int axis = -1, numAxes = 0;
				int[] ijk = new int[3];
				for (int d = 0; d < 3; d++)
				{
					ijk[d] = CORNERS[a][d] == 0 ? min[d] : max[d];
					if (CORNERS[a][d] != CORNERS[b][d])
					{
						axis = d;
						numAxes++;
					}
				}
				if (numAxes == 1)
					for (ijk[axis] = min[axis]; ijk[axis] <= max[axis]; ijk[axis]++)
					{
						long cell = ijk[0] + (ijk[1] + ijk[2] * numJ) * numI;
						cells.getCellNodes(cell, nodes);
						segments.add(new long[] { nodes[a], nodes[b] });
						segmentCells.add(cell);
					}
			}
	}
}
