package unnamed;

import com.calnedor.meshvizxlm.extractors.cell.MiCellExtractHexahedronIjk;

/**
 * The cell extractor of a hexahedron IJK mesh, whose data may also be per node (see CellExtract).
 */
public class CellExtractHexahedronIjk extends CellExtractIjk implements MiCellExtractHexahedronIjk
{
	public CellExtractHexahedronIjk(VolumeExtractor.Ijk cells)
	{
		// Shares all behaviour with CellExtractIjk; only the implemented interface differs.
		super(cells);
	}
}
