package unnamed;

import com.calnedor.meshvizxlm.extractors.outline.MiOutlineExtractHexahedronIjk;

/**
 * Outline of a hexahedron IJK mesh; it also takes sets indexed by node or by flat cell id.
 */
public class HexahedronOutlineLineAdapter extends IjkOutlineLineAdapter implements MiOutlineExtractHexahedronIjk
{
	/**
	 * All outline work is inherited; this class only adds the hexahedron interface.
	 */
	public HexahedronOutlineLineAdapter(VolumeExtractor.Ijk volume)
	{
		super(volume);
	}
}
