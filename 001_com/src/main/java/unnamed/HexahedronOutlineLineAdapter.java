package unnamed;

import com.calnedor.meshvizxlm.extractors.outline.MiOutlineExtractHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;

/**
 * Outline of a hexahedron IJK mesh; it also takes sets indexed by node or by flat cell id.
 */
public class HexahedronOutlineLineAdapter extends IjkOutlineLineAdapter implements MiOutlineExtractHexahedronIjk
{
	public HexahedronOutlineLineAdapter(VolumeExtractor.Ijk cells)
	{
		super(cells);
	}

	@Override
	public MeXScalardSetI extractScalarSet(MiScalardSetI scalarSet)
	{
		return extractData(scalarSet);
	}

	@Override
	public MeXVec3dSetI extractVec3Set(MiVec3dSetI vec3Set)
	{
		return extractVectors(vec3Set);
	}
}
