package example;

import com.calnedor.inventor.actions.SoCallbackAction;
import com.calnedor.inventor.io.cad.SoCADFileFormat;
import com.calnedor.inventor.nodes.SoSeparator;
import com.calnedor.meshvizxlm.mapping.nodes.MoMesh;
import com.calnedor.meshvizxlm.mapping.nodes.MoMeshSurface;
import com.calnedor.meshvizxlm.mapping.nodes.MoPredefinedColorMapping;
import com.calnedor.meshvizxlm.mapping.nodes.MoScalarSetI;
import com.calnedor.meshvizxlm.mapping.nodes.MoSurfaceMesh;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;

/**
 * Does the host's part: shows a square of two triangles coloured by a scalar set through a
 * predefined colour map, and prints what the surface representation extracted.
 */
public class Example
{
	static final double[][] NODES = { { 0, 0, 0 }, { 1, 0, 0 }, { 1, 1, 0 }, { 0, 1, 0 } };
	static final long[][] CELLS = { { 0, 1, 2 }, { 0, 2, 3 } };
	static final double[] VALUES = { 0, 1, 2, 1 };

	record Cell(long[] nodes) implements MiSurfaceCell
	{
		public int getNumNodes() { return nodes.length; }
		public long getNodeIndex(int i) { return nodes[i]; }
	}

	record Topology() implements MiSurfaceTopologyExplicitI<Cell>
	{
		public Cell getCell(long id) { return new Cell(CELLS[(int) id]); }
		public long getBeginNodeId() { return 0; }
		public long getEndNodeId() { return NODES.length; }
		public boolean isDead(long id) { return false; }
		public long getNumCells() { return CELLS.length; }
		public boolean hasDeadCells() { return false; }
	}

	record Mesh(Topology getTopology, MiGeometryI getGeometry) implements MiSurfaceMeshUnstructured<Cell, Topology, MiGeometryI> {}

	record Scalars() implements MiScalardSetI
	{
		public double get(long i) { return VALUES[(int) i]; }
		public DataBinding getBinding() { return DataBinding.PER_NODE; }
		public String getName() { return "height"; }
		public long getTimeStamp() { return 1; }
	}

	@SuppressWarnings("deprecation")
	public static void main(String[] args)
	{
		System.out.println("CAD module: " + SoCADFileFormat.getProductName() + " " + SoCADFileFormat.getVersion());
		try
		{
			show();
		}
		catch (ExceptionInInitializerError e)
		{
			System.out.println("Stopped: " + e.getCause().getMessage());
		}
	}

	static void show()
	{
		MoMesh mesh = new MoMesh();
		mesh.setMesh(new Mesh(new Topology(), node -> NODES[(int) node]));
		MoPredefinedColorMapping colorMapping = new MoPredefinedColorMapping();
		colorMapping.predefColorMap = MoPredefinedColorMapping.PredefColorMapping.BLUE_RED;
		colorMapping.maxValue = 2;
		MoScalarSetI scalarSet = new MoScalarSetI();
		scalarSet.setScalarSet(new Scalars());
		MoMeshSurface surface = new MoMeshSurface();
		SoSeparator root = new SoSeparator();
		root.addChild(mesh);
		root.addChild(colorMapping);
		root.addChild(scalarSet);
		root.addChild(surface);
		new SoCallbackAction().apply(root);

		MoSurfaceMesh shown = surface.surfaceMesh;
		for (int c = 0; c < shown.mesh.getTopology().getNumCells(); c++)
		{
			MeXSurfaceCell cell = shown.mesh.getTopology().getCell(c);
			StringBuilder line = new StringBuilder("cell " + c + ":");
			for (int n = 0; n < cell.getNumNodes(); n++)
			{
				long node = cell.getNodeIndex(n);
				double[] xyz = shown.mesh.getGeometry().getCoord(node);
				line.append(String.format(" (%.1f %.1f %.1f) value %.1f", xyz[0], xyz[1], xyz[2], shown.scalarSet.get(node)));
			}
			System.out.println(line);
		}
		System.out.println("node colours (RGBA): " + java.util.Arrays.toString(
				java.util.Arrays.stream(shown.cellColors).mapToObj(Integer::toHexString).toArray()));
	}
}
