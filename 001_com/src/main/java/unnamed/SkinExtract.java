package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The skin of the kept cells of a volume mesh: every face of a kept cell that no other kept cell
 * shares, turning outward, each mapped back to its cell. Two faces are the same when they have the
 * same corners: node ids in an unstructured mesh, grid corners in an IJK mesh (the cells of a
 * vertex-hexahedron mesh share no node ids). Per-node data sets go to the skin's nodes, per-cell
 * ones to the faces of their cells.
 */
public abstract class SkinExtract extends SurfaceExtract
{
	protected final VolumeExtractor volume;
	private ExtractedSurfaceMesh skin;

	protected SkinExtract(VolumeExtractor volume)
	{
		this.volume = volume;
	}

	public void clearCellRanges()
	{
		volume.clearCellRanges();
		// Forces the next extraction to be redone, even with the same filter.
		rangesChanged = true;
	}

	public void addCellRange(long begin, long end)
	{
		volume.addCellRange(begin, end);
		rangesChanged = true;
	}

	public void addCellRange(int beginI, int beginJ, int beginK, int endI, int endJ, int endK)
	{
		volume.addCellRange(beginI, beginJ, beginK, endI, endJ, endK);
		rangesChanged = true;
	}

	public ExtractedSurfaceMesh extractSkin(MiCellFilterI filter)
	{
		// The skin is kept for the data extractions and getExtractedSkin.
		return skin = extract(filter);
	}

	public ExtractedSurfaceMesh extractSkin(MiCellFilterIjk filter)
	{
		return skin = extract(filter);
	}

	/**
	 * Returns the last extracted skin.
	 */
	public ExtractedSurfaceMesh getExtractedSkin()
	{
		return skin;
	}

	public ScalarBuffer extractScalarSet(MiScalardSetI set)
	{
		return extractData(set);
	}

	public ScalarBuffer extractScalarSet(MiScalardSetIjk set)
	{
		return extractData(set);
	}

	public Vec3Buffer extractVec3Set(MiVec3dSetI set)
	{
		return extractVectors(set);
	}

	public Vec3Buffer extractVec3Set(MiVec3dSetIjk set)
	{
		return extractVectors(set);
	}

	private Vec3Buffer extractVectors(MiDataSet set)
	{
		boolean perCell = set.getBinding() == DataBinding.PER_CELL;
		// One value per skin face for per-cell sets, one per skin node for per-node sets.
		int size = (int) (perCell ? skin.getTopology().getNumCells() : skin.inputNodes.length);
		Vec3Buffer vectors = new Vec3Buffer(set.getName(), set.getBinding());
		vectors.allocate(size);
		for (int i = 0; i < size; i++)
		{
			long id = perCell ? skin.getTopology().getInputCellIdI(i) : skin.inputNodes[i];
			// id is a cell or a node as the binding says, so it goes in both places.
			vectors.setVector(i, volume.getVec3(set, id, id));
		}
		return vectors;
	}

	/**
	 * True if the cell lies in the cell ranges and the filter accepts it.
	 */
	protected boolean isKept(long cell, MiCellFilter filter)
	{
		return volume.isKept(cell, filter);
	}

	/**
	 * Counts the faces of the kept cells by their sorted corners: a face met twice is shared and
	 * dropped.
	 */
	@Override
	protected void addCells(MiCellFilter filter, List<long[]> polygons, List<Long> cells)
	{
		// A LinkedHashMap keeps the faces in the order first met, cell by cell.
		Map<List<Long>, long[]> faces = new LinkedHashMap<>();
		long[] nodes = new long[8];
		for (long cell = 0; cell < volume.getNumCells(); cell++)
		{
			int numNodes = volume.getCellNodes(cell, nodes);
			if (numNodes == 0 || !isKept(cell, filter))
				continue;
			// For an unstructured mesh corners is the nodes array itself, so the key holds node
			// ids.
			long[] corners = getCorners(cell, nodes);
			for (int[] face : VolumeExtractor.FACES[numNodes])
			{
				// The node order of the face is kept apart, since only the key is sorted, so the
				// face keeps its outward turn.
				long[] cellAndNodes = new long[face.length + 1];
				Long[] key = new Long[face.length];
				cellAndNodes[0] = cell;
				for (int v = 0; v < face.length; v++)
				{
					cellAndNodes[v + 1] = nodes[face[v]];
					key[v] = corners[face[v]];
				}
				Arrays.sort(key);
				// Lists compare by elements, unlike arrays, so the key matches any cell's face
				// with the same corners. Faces pair off: a face met an odd number of times stays.
				if (faces.remove(List.of(key)) == null)
					faces.put(List.of(key), cellAndNodes);
			}
		}
		for (long[] face : faces.values())
		{
			cells.add(face[0]);
			polygons.add(Arrays.copyOfRange(face, 1, face.length));
		}
	}

	/**
	 * Returns the ids of the corners of the cell that its neighbours share: its node ids, or in an
	 * IJK mesh the ids of its grid corners.
	 */
	private long[] getCorners(long cell, long[] nodes)
	{
		// Cells of an unstructured mesh share node ids directly.
		if ( !(volume instanceof VolumeExtractor.Ijk) )
			return nodes;
		MiTopologyIjk grid = ((VolumeExtractor.Ijk) volume).topology;
		// There is one more grid corner than cells along each axis.
		long numI = grid.getNumCellsI() + 1, numJ = grid.getNumCellsJ() + 1;
		int[] ijk = volume.getIjk(cell);
		long[] corners = new long[8];
		for (int v = 0; v < 8; v++)
			corners[v] = ijk[0] + ((v & 3) + 1 >> 1 & 1) + (ijk[1] + (v >> 1 & 1) + (ijk[2] + (v >> 2)) * numJ) * numI;
		return corners;
	}

	@Override
	protected double[] getCoord(long inputNode)
	{
		return volume.getCoord(inputNode);
	}

	@Override
	protected double getValue(MiDataSet dataSet, long inputId)
	{
		// inputId stands for a cell or a node, as the binding says.
		return volume.getScalar(dataSet, inputId, inputId);
	}
}
