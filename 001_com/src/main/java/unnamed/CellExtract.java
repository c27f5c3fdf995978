package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.IntStream;

/**
 * What the cell extractors share: the surface made of the faces of the kept cells, or of the
 * listed ones only, each cell scaled about its centre by a factor. Every cell has nodes of its
 * own: key k of the surface is node keys[k][1] of input cell keys[k][0]. The cells come from a
 * volume mesh (faces of VolumeExtractor.FACES) or from a surface mesh (the cell is its polygon).
 */
public abstract class CellExtract extends SurfaceExtract
{
	/**
	 * The cells of a volume mesh, or null.
	 */
	protected final VolumeExtractor volumeCells;

	/**
	 * The cells of a surface mesh, or null.
	 */
	protected final SurfaceExtract surfaceCells;

	private Set<Long> listed;
	private double factor = 1;
	private final List<long[]> keys = new ArrayList<>();
	private final List<double[]> coords = new ArrayList<>();
	private ExtractedSurfaceMesh last;

	protected CellExtract(VolumeExtractor volumeCells, SurfaceExtract surfaceCells)
	{
		this.volumeCells = volumeCells;
		this.surfaceCells = surfaceCells;
	}

	public ExtractedSurfaceMesh getExtract()
	{
		return last;
	}

	/**
	 * Extracts the cells of listed (all if null) that are in the ranges and that the filter accepts.
	 */
	protected ExtractedSurfaceMesh extractCells(Set<Long> listed, double factor, MiCellFilter filter)
	{
		// Objects.equals compares the sets by content, so a new set holding the same ids is no
		// change; |= keeps a change flagged earlier.
		rangesChanged |= !Objects.equals(listed, this.listed) || factor != this.factor;
		// Set before extract, since addCells reads listed and factor from these fields.
		this.listed = listed;
		this.factor = factor;
		return last = extract(filter);
	}

	@Override
	protected void addCells(MiCellFilter filter, List<long[]> polygons, List<Long> cells)
	{
		List<long[]> cellNodes = new ArrayList<>();
		List<Long> kept = new ArrayList<>();
		if (volumeCells == null)
			surfaceCells.addCells(filter, cellNodes, kept);
		else
		{
			// Eight entries fit the largest cell, a hexahedron.
			long[] nodes = new long[8];
			for (long c = 0; c < volumeCells.getNumCells(); c++)
			{
				// A rejected cell gets n = 0, and so does a cell with no nodes; both are skipped.
				int n = volumeCells.isKept(c, filter) ? volumeCells.getCellNodes(c, nodes) : 0;
				if (n > 0)
				{
					// Copied because nodes is overwritten for the next cell.
					cellNodes.add(Arrays.copyOf(nodes, n));
					kept.add(c);
				}
			}
		}
		// Rebuilt on every extraction; key k indexes both keys and coords.
		keys.clear();
		coords.clear();
		for (int c = 0; c < kept.size(); c++)
		{
			long cell = kept.get(c);
			long[] nodes = cellNodes.get(c);
			// The listed check comes after the ranges and filter, so a listed cell must pass both;
			// null lists every cell.
			if (listed != null && !listed.contains(cell))
				continue;
			double[][] p = new double[nodes.length][];
			double[] center = new double[3];
			for (int n = 0; n < nodes.length; n++)
			{
				// Cloned so that scaling in place below never writes into the array getCoord
				// returned.
				p[n] = (volumeCells == null ? surfaceCells.getCoord(nodes[n]) : volumeCells.getCoord(nodes[n])).clone();
				for (int d = 0; d < 3; d++)
					center[d] += p[n][d] / nodes.length;
			}
			// Key of this cell's node 0; face vertex v becomes key first + v.
			int first = keys.size();
			for (int n = 0; n < nodes.length; n++)
			{
				keys.add(new long[] { cell, nodes[n] });
				for (int d = 0; d < 3; d++)
					p[n][d] = center[d] + factor * (p[n][d] - center[d]);
				coords.add(p[n]);
			}
			// A surface cell gives one polygon of all its nodes in order; a volume cell gives the
			// faces listed for its node count.
			for (int[] face : volumeCells == null ? new int[][] { IntStream.range(0, nodes.length).toArray() } : VolumeExtractor.FACES[nodes.length])
			{
				polygons.add(Arrays.stream(face).mapToLong(v -> first + v).toArray());
				// One entry per polygon, so a hexahedron adds its cell id once per face.
				cells.add(cell);
			}
		}
	}

	/**
	 * Returns the set on the last extracted surface, per cell or per node like the set.
	 */
	public MeXScalardSetI extractScalarSet(MiScalardSetI scalarSet)
	{
		return extractData(scalarSet);
	}

	/**
	 * Returns the set on the last extracted surface, per cell or per node like the set.
	 */
	public MeXVec3dSetI extractVec3Set(MiVec3dSetI vec3Set)
	{
		return extractVec3(vec3Set);
	}

	@Override
	protected double[] getCoord(long key)
	{
		// key is below the number of stored coords, which fits an int index.
		return coords.get((int) key);
	}

	@Override
	protected double getValue(MiDataSet dataSet, long id)
	{
		long[] at = input(dataSet, id);
		// at[0] is the input cell and at[1] the cell or node to read; a surface only needs at[1].
		return volumeCells == null ? surfaceCells.getValue(dataSet, at[1]) : volumeCells.getScalar(dataSet, at[0], at[1]);
	}

	/**
	 * Returns the vectors of the data set on the last extracted surface, per cell or per node like
	 * the data set.
	 */
	protected Vec3Buffer extractVec3(MiDataSet dataSet)
	{
		boolean perCell = dataSet.getBinding() == DataBinding.PER_CELL;
		Vec3Buffer vectors = new Vec3Buffer(dataSet.getName(), dataSet.getBinding());
		// Needs an earlier extraction, since last is null until extractCells runs.
		int size = (int) (perCell ? last.getTopology().getNumCells() : last.inputNodes.length);
		vectors.allocate(size);
		for (int i = 0; i < size; i++)
		{
			// Per cell, extracted cell i maps back to its input cell; per node, inputNodes[i] is a
			// key into keys.
			long[] at = input(dataSet, perCell ? last.getTopology().getInputCellIdI(i) : last.inputNodes[i]);
			vectors.setVector(i, volumeCells == null ? getSurfaceVec3(dataSet, at[1]) : volumeCells.getVec3(dataSet, at[0], at[1]));
		}
		return vectors;
	}

	/**
	 * Returns the vector of a surface data set at an input cell or node, as its binding says.
	 */
	protected double[] getSurfaceVec3(MiDataSet dataSet, long inputId)
	{
		return ((MiVec3dSetI) dataSet).get(inputId);
	}

	/**
	 * Returns the input cell, and the input cell or node the data set's binding reads, of an
	 * extracted cell (per cell) or key (per node).
	 */
	private long[] input(MiDataSet dataSet, long id)
	{
		// Per cell the id serves as both the cell and the reading id; per node the key gives
		// [cell, node].
		return dataSet.getBinding() == DataBinding.PER_CELL ? new long[] { id, id } : keys.get((int) id);
	}
}
