package unnamed;

/**
 * Converts the flat id i + j*numCellsI of an IJ cell to i and j.
 */
public class IjCellIndexer
{
	private final long numCellsI;

	public IjCellIndexer(long numCellsI)
	{
		this.numCellsI = numCellsI;
	}

	public long getI(long id)
	{
		// With numCellsI 4, id 9 gives i 1 and j 2; numCellsI must not be 0.
		return id % numCellsI;
	}

	public long getJ(long id)
	{
		return id / numCellsI;
	}
}
