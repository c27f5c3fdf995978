package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * What the surface extractors share: the callback, and the last extracted surface and data,
 * kept while the filter, the cell ranges and the data set are unchanged.
 */
public abstract class SurfaceExtract
{
	private MiExtractorCallback callback;
	private ExtractedSurfaceMesh surface;
	private MiCellFilter filter;
	private long filterStamp;
	private ScalarBuffer scalars;
	private ExtractedSurfaceMesh scalarsSurface;
	private MiDataSet dataSet;
	private long dataStamp;

	/**
	 * Set when the cell ranges change, so the next extraction is redone.
	 */
	protected boolean rangesChanged = true;

	public void setExtractorCallback(MiExtractorCallback callback)
	{
		this.callback = callback;
	}

	/**
	 * Adds to polygons the input nodes of each accepted cell in the ranges, and its id to cells.
	 */
	protected abstract void addCells(MiCellFilter filter, List<long[]> polygons, List<Long> cells);

	protected abstract double[] getCoord(long inputNode);

	/**
	 * Returns the value of the data set at an input cell or node, as its binding says.
	 */
	protected abstract double getValue(MiDataSet dataSet, long inputId);

	protected ExtractedSurfaceMesh extract(MiCellFilter filter)
	{
		// Without a filter, -1 stands for its stamp.
		long stamp = filter == null ? -1 : filter.getTimeStamp();
		// The same filter object with a new stamp counts as a change.
		if (surface == null || rangesChanged || filter != this.filter || stamp != filterStamp)
		{
			begin(true, false);
			List<long[]> polygons = new ArrayList<>();
			List<Long> cells = new ArrayList<>();
			addCells(filter, polygons, cells);
			// Coordinates are read through getCoord from the input mesh.
			surface = new ExtractedSurfaceMesh(polygons, cells.stream().mapToLong(Long::longValue).toArray(), this::getCoord);
			this.filter = filter;
			filterStamp = stamp;
			rangesChanged = false;
			end(true, false);
		}
		return surface;
	}

	/**
	 * Returns the data set on the last extracted surface, per cell or per node like the data set.
	 */
	protected ScalarBuffer extractData(MiDataSet dataSet)
	{
		// A new surface also forces new data, since the sizes and ids follow it. extract must have
		// run first.
		if (scalars == null || dataSet != this.dataSet || dataSet.getTimeStamp() != dataStamp || surface != scalarsSurface)
		{
			begin(false, true);
			boolean perCell = dataSet.getBinding() == DataBinding.PER_CELL;
			int size = (int) (perCell ? surface.getTopology().getNumCells() : surface.inputNodes.length);
			scalars = new ScalarBuffer(dataSet.getName(), dataSet.getBinding());
			scalars.allocate(size);
			for (int i = 0; i < size; i++)
				scalars.setValue(i, getValue(dataSet, perCell ? surface.getTopology().getInputCellIdI(i) : surface.inputNodes[i]));
			scalarsSurface = surface;
			this.dataSet = dataSet;
			dataStamp = dataSet.getTimeStamp();
			end(false, true);
		}
		return scalars;
	}

	private void begin(boolean meshChanged, boolean dataChanged)
	{
		if (callback != null)
			callback.beginCallback(meshChanged, meshChanged, dataChanged);
	}

	private void end(boolean meshChanged, boolean dataChanged)
	{
		if (callback != null)
			callback.endCallback(meshChanged, meshChanged, dataChanged);
	}
}
