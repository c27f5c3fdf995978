package unnamed;

import com.calnedor.meshvizxlm.extractors.skin.MiSkinExtractUnstructured;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

/**
 * The skin extractor of an unstructured volume mesh.
 */
public class SkinExtractorUnstructured extends SkinExtract implements MiSkinExtractUnstructured
{
	public SkinExtractorUnstructured(MiVolumeMeshUnstructured<?, ?, ?> mesh)
	{
		super(new VolumeExtractor.Unstructured(mesh));
	}

	/**
	 * A line mesh of the given cells over the given nodes.
	 */
	record Lines(MeXLineTopologyExplicitI<MeXLineCell> getTopology, MeXGeometryI getGeometry)
		implements MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI>
	{
	}

	@Override
	public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> extractLineSkin(MiCellFilterI filter)
	{
		ExtractedSurfaceMesh skin = extractSkin(filter);
		IndexedSurfaceTopology faces = skin.getTopology();
		return new Lines(new MeXLineTopologyExplicitI<MeXLineCell>()
		{
			@Override
			public MeXLineCell getCell(long id)
			{
				MeXSurfaceCell face = faces.getCell(id);
				return new MeXLineCell()
				{
					@Override
					public int getNumNodes()
					{
						return face.getNumNodes() + 1;
					}

					@Override
					public long getNodeIndex(int i)
					{
						return face.getNodeIndex(i % face.getNumNodes());
					}
				};
			}

			@Override
			public long getBeginNodeId()
			{
				return 0;
			}

			@Override
			public long getEndNodeId()
			{
				return faces.getEndNodeId();
			}

			@Override
			public boolean isDead(long id)
			{
				return false;
			}

			@Override
			public long getNumCells()
			{
				return faces.getNumCells();
			}

			@Override
			public boolean hasDeadCells()
			{
				return false;
			}

			@Override
			public boolean hasInputCellMapping()
			{
				return true;
			}

			@Override
			public long getInputCellIdI(long id)
			{
				return faces.getInputCellIdI(id);
			}

			@Override
			public long getTimeStamp()
			{
				return faces.getTimeStamp();
			}
		}, skin.getGeometry());
	}
}
