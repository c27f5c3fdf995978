package unnamed;

import com.calnedor.meshvizxlm.extractors.skin.MiSkinExtractHexahedronIjk;

/**
 * The skin extractor of a hexahedron IJK mesh.
 */
public class SkinExtractorHexahedronIjk extends SkinExtractorIjk implements MiSkinExtractHexahedronIjk
{
	public SkinExtractorHexahedronIjk(VolumeExtractor.Ijk volume)
	{
		// Only adds the hexahedron IJK interface to SkinExtractorIjk.
		super(volume);
	}
}
