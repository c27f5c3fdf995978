package unnamed;

import com.calnedor.meshvizxlm.extractors.outline.MiOutlineExtractUnstructured;
import com.calnedor.meshvizxlm.internal.MathUtils;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;

import java.util.ArrayList;
import java.util.List;

/**
 * Outline of an unstructured volume mesh: the edges of its skin that are not shared by two
 * coplanar skin faces. The skin's core gives the kept cells, their faces and data; the outline's
 * segments are extracted as the skin, so its data extraction applies to them.
 */
public class VolumeOutline extends SkinExtract implements MiOutlineExtractUnstructured
{
	private ExtractedLineMesh lines;

	public VolumeOutline(MiVolumeMeshUnstructured<?, ?, ?> mesh)
	{
		super(new VolumeExtractor.Unstructured(mesh));
	}

	@Override
	public ExtractedLineMesh extractOutline(MiCellFilterI filter)
	{
		return lines = ExtractedLineMesh.of(lines, extractSkin(filter));
	}

	@Override
	protected void addCells(MiCellFilter filter, List<long[]> segments, List<Long> segmentCells)
	{
		List<long[]> faces = new ArrayList<>();
		List<Long> faceCells = new ArrayList<>();
		// The skin gives its faces together with the cell each face comes from.
		super.addCells(filter, faces, faceCells);
		// An edge is kept unless exactly two skin faces share it and they are coplanar. Edges on
		// one face or on three or more faces always stay.
		ExtractedLineMesh.addEdges(faces, faceCells, shared -> shared.size() != 2 || !coplanar(shared.get(0), shared.get(1)), segments, segmentCells);
	}

	/**
	 * True if the two faces, which share an edge, turn the same way.
	 */
	private boolean coplanar(long[] face, long[] other)
	{
		double[] n = MathUtils.getPolygonNormal(face, this::getCoord), m = MathUtils.getPolygonNormal(other, this::getCoord);
		double nn = 0, mm = 0, nm = 0;
		for (int d = 0; d < 3; d++)
		{
			nn += n[d] * n[d];
			mm += m[d] * m[d];
			nm += n[d] * m[d];
		}
		// The normals need not be unit length, so the squared cosine is compared through products.
		// This allows about 3e-5 rad between them. Opposite normals fail nm > 0. A face with a
		// zero normal is never coplanar, so its edges stay.
		return nm > 0 && nm * nm >= nn * mm * (1 - 1e-9);
	}
}
