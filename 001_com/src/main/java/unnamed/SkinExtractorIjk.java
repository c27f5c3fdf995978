package unnamed;

import com.calnedor.meshvizxlm.extractors.skin.MiSkinExtractIjk;

/**
 * The skin extractor of a vertex-hexahedron IJK mesh.
 */
public class SkinExtractorIjk extends SkinExtract implements MiSkinExtractIjk
{
	public SkinExtractorIjk(VolumeExtractor.Ijk volume)
	{
		// The volume is IJK, so faces match by grid corners.
		super(volume);
	}
}
