package unnamed;

import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.streamline.IntegrationDirection;
import com.calnedor.meshvizxlm.extractors.streamline.MiStreamlineExtractHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.streamline.MiStreamlineExtractUnstructured;
import com.calnedor.meshvizxlm.internal.MathUtils;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshCurvilinear;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The streamline extractor of the unstructured and IJK volume meshes. Lines are integrated with the
 * second-order Runge-Kutta (midpoint) scheme, locating each point with PointLocation; a line
 * leaving the kept cells ends on their boundary. The data along a line are per node: the values of
 * the set at its points. The parameters are set by the manager before each extraction.
 */
public class StreamlineExtractor implements MiStreamlineExtractUnstructured, MiStreamlineExtractHexahedronIjk
{
	/** Bisections made to find where a line leaves the kept cells. */
	private static final int EXIT_BISECTIONS = 20;

	private final VolumeExtractor cells;
	/**
	 * The paths are kept so the data sets give, per line and in line order, the values at the
	 * points of the last extraction.
	 */
	private final List<List<PointLocation>> paths = new ArrayList<>();
	private final List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>> lines = new ArrayList<>();
	private double maxLifeTime;
	private double maxLength;
	private double minSpeed;
	private double stepLengthFactor;
	private int maxStepNumber;
	private IntegrationDirection direction;

	public StreamlineExtractor(VolumeExtractor cells)
	{
		this.cells = cells;
	}

	@Override
	public void setExtractorCallback(MiExtractorCallback callback)
	{
		cells.setExtractorCallback(callback);
	}

	@Override
	public void clearCellRanges()
	{
		cells.clearCellRanges();
	}

	@Override
	public void addCellRange(long begin, long end)
	{
		cells.addCellRange(begin, end);
	}

	@Override
	public void addCellRange(int beginI, int beginJ, int beginK, int endI, int endJ, int endK)
	{
		cells.addCellRange(beginI, beginJ, beginK, endI, endJ, endK);
	}

	@Override
	public void setMaxLifeTime(double time)
	{
		maxLifeTime = time;
	}

	@Override
	public void setMaxLength(double length)
	{
		maxLength = length;
	}

	@Override
	public void setMinSpeed(double speed)
	{
		minSpeed = speed;
	}

	@Override
	public void setIntegrationStepLengthFactor(double factor)
	{
		stepLengthFactor = factor;
	}

	@Override
	public void setIntegrationMaxStepNumber(int number)
	{
		maxStepNumber = number;
	}

	@Override
	public void setIntegrationDirection(IntegrationDirection direction)
	{
		this.direction = direction;
	}

	@Override
	public List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>> extractStreamlines(MiVec3dSetI velocity, MiCellFilterI filter, double[][] seeds)
	{
		return extract(velocity, filter, seeds);
	}

	@Override
	public List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>> extractStreamlines(MiVec3dSetIjk velocity, MiCellFilterIjk filter, double[][] seeds)
	{
		return extract(velocity, filter, seeds);
	}

	@Override
	public List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>> extractStreamlines(MiVec3dSetI velocity, MiCellFilterIjk filter, double[][] seeds)
	{
		return extract(velocity, filter, seeds);
	}

	@Override
	public List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>> getExtract()
	{
		return lines;
	}

	@Override
	public List<MeXScalardSetI> extractScalarSet(MiScalardSetI set)
	{
		return scalars(set);
	}

	@Override
	public List<MeXScalardSetI> extractScalarSet(MiScalardSetIjk set)
	{
		return scalars(set);
	}

	@Override
	public List<MeXVec3dSetI> extractVec3Set(MiVec3dSetI set)
	{
		return vectors(set);
	}

	@Override
	public List<MeXVec3dSetI> extractVec3Set(MiVec3dSetIjk set)
	{
		return vectors(set);
	}

	/** One line per seed in a kept cell; a seed elsewhere gives none. */
	private List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>> extract(MiDataSet velocity, MiCellFilter filter, double[][] seeds)
	{
		if ( cells.extractorCallback != null )
			cells.extractorCallback.beginCallback(true, true, false);
		paths.clear();
		lines.clear();
		for (double[] seed : seeds)
		{
			// Each seed is searched over all cells from cell 0.
			PointLocation start = PointLocation.locate(cells, seed, 0, filter);
			if ( start == null )
				continue;
			// The backward points are reversed so the line runs from its backward end through the
			// seed and on forward. The seed is held once.
			List<PointLocation> path = direction == IntegrationDirection.FORWARD ? new ArrayList<>() : integrate(start, -1, velocity, filter);
			Collections.reverse(path);
			path.add(start);
			// Any direction but BACKWARD integrates forward.
			if ( direction != IntegrationDirection.BACKWARD )
				path.addAll(integrate(start, 1, velocity, filter));
			paths.add(path);
			lines.add(new Line(path));
		}
		if ( cells.extractorCallback != null )
			cells.extractorCallback.endCallback(true, true, false);
		return lines;
	}

	/** The points of the line after start, going along the velocity (sign 1) or against it (sign -1). */
	private List<PointLocation> integrate(PointLocation start, double sign, MiDataSet velocity, MiCellFilter filter)
	{
		List<PointLocation> path = new ArrayList<>();
		PointLocation at = start;
		double time = 0, length = 0;
		// maxStepNumber caps the points added in each direction; zero or less adds none.
		for (int step = 0; step < maxStepNumber; step++)
		{
			double[] v = at.getVec3(velocity);
			double speed = MathUtils.getVectorLength(v[0], v[1], v[2]);
			// The step follows the mesh: factor 0.5 in a cell of size 2 gives ds = 1.
			double ds = stepLengthFactor * at.size;
			// The speed test comes first, so ds / speed is never taken at a speed of minSpeed or
			// less. Time and length count the step before it is taken: with maxLength 10 and ds 3,
			// three steps are made.
			if ( speed <= minSpeed || (time += ds / speed) > maxLifeTime || (length += ds) > maxLength )
				break;
			// dt makes the displacement about ds long, its sign giving the direction.
			double dt = sign * ds / speed;
			// Midpoint scheme: the velocity at p + v dt / 2 drives the full step. Each search
			// starts at the last cell found.
			PointLocation middle = PointLocation.locate(cells, along(at.point, v, dt / 2), at.cell, filter);
			PointLocation next = middle == null ? null : PointLocation.locate(cells, along(at.point, middle.getVec3(velocity), dt), middle.cell, filter);
			if ( next == null )
			{
				// the step leaves the kept cells: end at the last point of the Euler step still in them
				double inside = 0, outside = 1;
				for (int i = 0; i < EXIT_BISECTIONS; i++)
				{
					PointLocation exit = PointLocation.locate(cells, along(at.point, v, dt * (inside + outside) / 2), at.cell, filter);
					if ( exit == null )
						outside = (inside + outside) / 2;
					else
					{
						inside = (inside + outside) / 2;
						next = exit;
					}
				}
				if ( next != null )
					path.add(next);
				// A line ends at its exit point.
				break;
			}
			path.add(next);
			at = next;
		}
		return path;
	}

	private static double[] along(double[] p, double[] v, double t)
	{
		return new double[] { p[0] + t * v[0], p[1] + t * v[1], p[2] + t * v[2] };
	}

	private List<MeXScalardSetI> scalars(MiDataSet set)
	{
		List<MeXScalardSetI> sets = new ArrayList<>();
		for (List<PointLocation> path : paths)
		{
			ScalarBuffer values = new ScalarBuffer(set.getName(), DataBinding.PER_NODE);
			values.allocate(path.size());
			for (int n = 0; n < path.size(); n++)
				values.setValue(n, path.get(n).getScalar(set));
			sets.add(values);
		}
		return sets;
	}

	private List<MeXVec3dSetI> vectors(MiDataSet set)
	{
		List<MeXVec3dSetI> sets = new ArrayList<>();
		for (List<PointLocation> path : paths)
		{
			Vec3Buffer values = new Vec3Buffer();
			values.allocate(path.size());
			for (int n = 0; n < path.size(); n++)
				values.setVector(n, path.get(n).getVec3(set));
			sets.add(values);
		}
		return sets;
	}

	/** A streamline: segment i joins points i and i+1 and comes from the input cell of point i. */
	private static class Line extends ExtractedTopology implements MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>
	{
		private final VertexGeometry geometry;

		Line(List<PointLocation> path)
		{
			// Each point's cell is recorded. Segment i uses point i's cell, so the last point's
			// cell goes unused.
			super(path.stream().mapToLong(p -> p.cell).toArray(), MxTimeStamp.getTimeStamp());
			// The geometry reads the points of the path.
			geometry = new VertexGeometry(path.size(), n -> path.get(n).point);
		}

		@Override
		public MeXTopologyI getTopology()
		{
			return this;
		}

		@Override
		public MeXGeometryI getGeometry()
		{
			return geometry;
		}

		@Override
		public long getNumCells()
		{
			// n points give n - 1 segments; a lone seed gives none.
			return inputCells.length - 1;
		}
	}
}
