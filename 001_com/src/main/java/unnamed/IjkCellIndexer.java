package unnamed;

/**
 * Converts the flat id i + j*numCellsI + k*numCellsI*numCellsJ of an IJK cell to i, j and k.
 */
public class IjkCellIndexer
{
	private final long numCellsI;
	private final long numCellsJ;

	public IjkCellIndexer(long numCellsI, long numCellsJ)
	{
		this.numCellsI = numCellsI;
		this.numCellsJ = numCellsJ;
	}

	public void getIjk(long id, int[] ijk)
	{
		// With numCellsI 4 and numCellsJ 3, id 29 gives (1, 1, 2), as 1 + 1*4 + 2*12 = 29. The
		// results are narrowed to int.
		ijk[0] = (int) (id % numCellsI);
		ijk[1] = (int) (id / numCellsI % numCellsJ);
		ijk[2] = (int) (id / numCellsI / numCellsJ);
	}

	/**
	 * Fills ijk, or a new array if ijk is null, and returns it.
	 */
	public long[] getIjk(long id, long[] ijk)
	{
		if (ijk == null)
			ijk = new long[3];
		ijk[0] = id % numCellsI;
		ijk[1] = id / numCellsI % numCellsJ;
		ijk[2] = id / numCellsI / numCellsJ;
		return ijk;
	}
}
