package unnamed;

import com.calnedor.meshvizxlm.extractors.outline.MiOutlineExtractIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;

import java.util.List;

/**
 * Outline of an IJK mesh: the edges of the block of cells that bounds the kept cells, one segment
 * per cell along each edge. The skin's core gives the kept cells and data; the outline's segments
 * are extracted as the skin, so its data extraction applies to them.
 */
public class IjkOutlineLineAdapter extends SkinExtract implements MiOutlineExtractIjk
{
	/**
	 * Offsets (i,j,k) of hexahedron nodes 0 to 7 from node 0, in the order of MiVolumeCell.
	 */
	private static final int[][] CORNERS = { { 0, 0, 0 }, { 1, 0, 0 }, { 1, 1, 0 }, { 0, 1, 0 }, { 0, 0, 1 }, { 1, 0, 1 }, { 1, 1, 1 }, { 0, 1, 1 } };

	private ExtractedLineMesh lines;

	public IjkOutlineLineAdapter(VolumeExtractor.Ijk volume)
	{
		super(volume);
	}

	@Override
	public ExtractedLineMesh extractOutline(MiCellFilterIjk filter)
	{
		// The outline is built on the skin's polygons and kept while the skin returns the same
		// surface.
		return lines = ExtractedLineMesh.of(lines, extractSkin(filter));
	}

	/**
	 * Returns the last extracted outline.
	 */
	public ExtractedLineMesh getLineMesh()
	{
		return lines;
	}

	@Override
	protected void addCells(MiCellFilter filter, List<long[]> segments, List<Long> segmentCells)
	{
		// If no cell is kept, min stays above max and the edge loops below add nothing.
		int[] min = { Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE };
		int[] max = { -1, -1, -1 };
		for (long c = 0; c < volume.getNumCells(); c++)
			if (volume.isKept(c, filter))
			{
				int[] ijk = volume.getIjk(c);
				for (int d = 0; d < 3; d++)
				{
					min[d] = Math.min(min[d], ijk[d]);
					max[d] = Math.max(max[d], ijk[d]);
				}
			}
		// The constructor only takes an Ijk volume, so this cast holds.
		long numI = ((VolumeExtractor.Ijk) volume).topology.getNumCellsI();
		long numJ = ((VolumeExtractor.Ijk) volume).topology.getNumCellsJ();
		long[] nodes = new long[8];
		for (int a = 0; a < 8; a++)
			for (int b = a + 1; b < 8; b++)
			{
				// nodes a and b end an edge of the hexahedron if they differ along one axis only
				int axis = -1, numAxes = 0;
				int[] ijk = new int[3];
				for (int d = 0; d < 3; d++)
				{
					// Off the edge axis, corner a of the block takes min where its offset is 0 and
					// max where it is 1.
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
						// Same layout as IjkCellIndexer: numI 4, numJ 3 and (1,1,2) give 1 + (1 +
						// 2*3)*4 = 29.
						long cell = ijk[0] + (ijk[1] + ijk[2] * numJ) * numI;
						volume.getCellNodes(cell, nodes);
						// Each cell along the edge adds its own nodes a and b, so the edge is
						// split at cell boundaries.
						segments.add(new long[] { nodes[a], nodes[b] });
						segmentCells.add(cell);
					}
			}
	}
}
