package unnamed;

import com.calnedor.meshvizxlm.extractors.slab.MiSlabExtractHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.Dimension;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;

import java.util.Arrays;

/**
 * The slab extractor of both kinds of IJK meshes: the skin of the kept cells whose index along a
 * dimension lies in a block of layers.
 */
public class SlabExtractorIjk extends SkinExtract implements MiSlabExtractHexahedronIjk, SurfaceMeshAccessIjk
{
	/**
	 * The dimension, the first layer and the layer after the last.
	 */
	private int[] block = {};

	public SlabExtractorIjk(VolumeExtractor.Ijk volume)
	{
		super(volume);
	}

	@Override
	public ExtractedSurfaceMesh extractSlab(int index, int thickness, Dimension dimension, MiCellFilterIjk filter)
	{
		// Layers from index up to, but not including, index + thickness: index 3, thickness 2
		// keeps layers 3 and 4.
		int[] slab = { dimension.ordinal(), index, index + thickness };
		// Only a changed block forces a new extraction; |= keeps a range change still pending.
		rangesChanged |= !Arrays.equals(slab, block);
		block = slab;
		return extractSkin(filter);
	}

	@Override
	protected boolean isKept(long cell, MiCellFilter filter)
	{
		// block is set by extractSlab before the skin is extracted.
		int layer = volume.getIjk(cell)[block[0]];
		return layer >= block[1] && layer < block[2] && super.isKept(cell, filter);
	}

	@Override
	public ExtractedSurfaceMesh getSurfaceMesh()
	{
		return getExtractedSkin();
	}
}
