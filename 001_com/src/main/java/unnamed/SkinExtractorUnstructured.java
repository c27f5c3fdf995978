package unnamed;

import com.calnedor.meshvizxlm.extractors.skin.MiSkinExtractUnstructured;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

/**
 * The skin extractor of an unstructured volume mesh.
 */
public class SkinExtractorUnstructured extends SkinExtract implements MiSkinExtractUnstructured
{
	public SkinExtractorUnstructured(MiVolumeMeshUnstructured<?, ?, ?> mesh)
	{
		// An unstructured volume, so faces match by node ids.
		super(new VolumeExtractor.Unstructured(mesh));
	}

	@Override
	public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> extractLineSkin(MiCellFilterI filter)
	{
		// Built from the surface skin, which also becomes the last extracted skin.
		return new ExtractedLineMesh(extractSkin(filter));
	}
}
