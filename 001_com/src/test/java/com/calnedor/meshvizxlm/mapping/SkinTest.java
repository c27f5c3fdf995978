package com.calnedor.meshvizxlm.mapping;

import static com.calnedor.meshvizxlm.mapping.MeshSurfaceTest.apply;
import static com.calnedor.meshvizxlm.mapping.MeshSurfaceTest.cells;
import static com.calnedor.meshvizxlm.mapping.MeshSurfaceTest.coords;
import static com.calnedor.meshvizxlm.mapping.MeshSurfaceTest.faceColors;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.calnedor.internal.TestLicense;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.meshvizxlm.TestMeshes;
import com.calnedor.meshvizxlm.TestMeshes.Scalars;
import com.calnedor.meshvizxlm.mapping.nodes.MoCellFilter;
import com.calnedor.meshvizxlm.mapping.nodes.MoCellRanges;
import com.calnedor.meshvizxlm.mapping.nodes.MoMesh;
import com.calnedor.meshvizxlm.mapping.nodes.MoMeshSkin;
import com.calnedor.meshvizxlm.mapping.nodes.MoMeshSurface;
import com.calnedor.meshvizxlm.mapping.nodes.MoPredefinedColorMapping;
import com.calnedor.meshvizxlm.mapping.nodes.MoScalarSetI;
import com.calnedor.meshvizxlm.mapping.nodes.MoScalarSetIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import java.util.Arrays;
import java.util.stream.LongStream;

import org.junit.jupiter.api.Test;

/**
 * MoMeshSkin shows the faces of the kept cells that no other kept cell shares.
 */
class SkinTest
{
	static
	{
		TestLicense.grant();
	}

	/**
	 * The colours are packed RGBA, with alpha in the low byte.
	 */
	static final int BLUE = 0x0000FFFF, MAGENTA = 0xFF00FFFF, RED = 0xFF0000FF;

	/**
	 * Scalars of IJK cells: cell (i,j,k) has the value i.
	 */
	static MoScalarSetIjk cellI()
	{
		MoScalarSetIjk node = new MoScalarSetIjk();
		node.setScalarSet(new MiScalardSetIjk()
		{
			public double get(int i, int j, int k) { return i; }
			public String getName() { return "i"; }
			public DataBinding getBinding() { return DataBinding.PER_CELL; }
			// A constant time stamp is enough because the values never change.
			public long getTimeStamp() { return 1; }
		});
		return node;
	}

	/**
	 * Blue-red over [0, 2]: 0 is blue, 0.5 is 0x8000FF, 1 is magenta, 2 is red.
	 */
	static MoPredefinedColorMapping blueRed()
	{
		MoPredefinedColorMapping mapping = new MoPredefinedColorMapping();
		mapping.predefColorMap = MoPredefinedColorMapping.PredefColorMapping.BLUE_RED;
		mapping.maxValue = 2;
		return mapping;
	}

	static MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> skin(MoMeshSkin skin, SoNode... nodes)
	{
		SoNode[] all = Arrays.copyOf(nodes, nodes.length + 1);
		all[nodes.length] = skin;
		apply(all);
		return skin.surfaceMesh.mesh;
	}

	static long[] inputCells(MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> mesh)
	{
		// This maps each skin face to the input cell it came from.
		return LongStream.range(0, mesh.getTopology().getNumCells()).map(mesh.getTopology()::getInputCellIdI).toArray();
	}

	/**
	 * The coordinates of the nodes of each face.
	 */
	static double[][] points(MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> mesh)
	{
		// Each face's node ids become its flattened xyz coordinates.
		return Arrays.stream(cells(mesh)).map(face -> Arrays.stream(face).mapToObj(mesh.getGeometry()::getCoord).flatMapToDouble(Arrays::stream).toArray()).toArray(double[][]::new);
	}

	/**
	 * Tetrahedra 0-1-2-3 and 0-2-1-4 share the face 0-1-2: the skin is their six other faces, with
	 * the nodes numbered as first met (0, 1, 3, 2, 4), coloured from per-node data.
	 */
	static final double[] TETS = { 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, -1 };

	static MoMesh twoTetrahedra()
	{
		MoMesh mesh = new MoMesh();
		// The second tetrahedron lists 0-2-1, the reverse of the first, on their shared face.
		mesh.setMesh(TestMeshes.volume(TETS, new long[] { 0, 1, 2, 3 }, new long[] { 0, 2, 1, 4 }));
		return mesh;
	}

	@Test
	void skinOfEachVolumeMeshKind()
	{
		MoMeshSkin skin = new MoMeshSkin();
		MoScalarSetI scalars = new MoScalarSetI();
		scalars.setScalarSet(new Scalars(DataBinding.PER_NODE, 0, 0.5, 1, 2, 2));
		var tets = skin(skin, twoTetrahedra(), blueRed(), scalars);
		// These are output node numbers. Output 2 is input node 3 and output 3 is input node 2.
		assertArrayEquals(new long[][] { { 0, 1, 2 }, { 1, 3, 2 }, { 3, 0, 2 }, { 0, 3, 4 }, { 3, 1, 4 }, { 1, 0, 4 } }, cells(tets));
		assertArrayEquals(new long[] { 0, 0, 0, 1, 1, 1 }, inputCells(tets));
		assertArrayEquals(new double[] { 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 1, 0, 0, 0, -1 }, coords(tets));
		// The colours follow the values of input nodes 0, 1, 3, 2, 4: 0, 0.5, 2, 1, 2.
		assertArrayEquals(new int[] { BLUE, 0x8000FFFF, RED, MAGENTA, RED }, faceColors(skin.surfaceMesh));

		// Two unit cubes along I: 10 faces, 5 from each; cell 0's face toward I+ and cell 1's
		// toward I- are gone. The hexahedra share their 12 nodes, the vertex hexahedra have 16.
		MoMesh hexahedra = new MoMesh();
		hexahedra.setMesh(TestMeshes.hexahedronIjk(2, 1, 1));
		var hex = skin(new MoMeshSkin(), hexahedra);
		assertArrayEquals(new long[] { 0, 0, 0, 0, 0, 1, 1, 1, 1, 1 }, inputCells(hex));
		assertEquals(12, hex.getGeometry().getSize());
		// Face 0 of cell 0 is its z = 0 face.
		assertArrayEquals(new double[] { 0, 0, 0, 0, 1, 0, 1, 1, 0, 1, 0, 0 }, points(hex)[0]);
		// Face 9, the last one, is cell 1's y = 1 face.
		assertArrayEquals(new double[] { 2, 1, 0, 1, 1, 0, 1, 1, 1, 2, 1, 1 }, points(hex)[9]);
		MoMesh vertexHexahedra = new MoMesh();
		vertexHexahedra.setMesh(TestMeshes.vertexHexahedronIjk(2, 1, 1));
		skin = new MoMeshSkin();
		var vertexHex = skin(skin, vertexHexahedra, blueRed(), cellI());
		assertArrayEquals(inputCells(hex), inputCells(vertexHex));
		assertArrayEquals(points(hex), points(vertexHex));
		// The 16 nodes are the 8 corners of each cell, with none merged between the two cells.
		assertEquals(16, vertexHex.getGeometry().getSize());
		// Per-cell value i: cell 0 is blue (0) and cell 1 is magenta (1).
		assertArrayEquals(new int[] { BLUE, BLUE, BLUE, BLUE, BLUE, MAGENTA, MAGENTA, MAGENTA, MAGENTA, MAGENTA }, faceColors(skin.surfaceMesh));
	}

	/**
	 * Three unit cubes along I: the skin fields, a MoCellRanges node and a MoCellFilter choose the
	 * cells whose faces make the skin.
	 */
	@Test
	void rangesAndFilterChooseTheCells()
	{
		MoMesh mesh = new MoMesh();
		mesh.setMesh(TestMeshes.hexahedronIjk(3, 1, 1));
		MoMeshSkin skin = new MoMeshSkin();
		skin.minCellRanges.setValues(0, new long[] { 1, 0, 0 });
		skin.maxCellRanges.setValues(0, new long[] { 1, 0, 0 });
		// Only cell 1 is kept, so all six of its faces show.
		assertArrayEquals(new long[] { 1, 1, 1, 1, 1, 1 }, inputCells(skin(skin, mesh)));
		skin.maxCellRanges.setValues(0, new long[] { 2, 0, 0 });
		// With cells 1 and 2 kept, their shared face is dropped, which leaves ten faces.
		assertArrayEquals(new long[] { 1, 1, 1, 1, 1, 2, 2, 2, 2, 2 }, inputCells(skin(skin, mesh)));
		MoMeshSkin tetSkin = new MoMeshSkin();
		// On an unstructured mesh the range holds one index, the cell id.
		tetSkin.minCellRanges.setValues(0, new long[] { 1 });
		tetSkin.maxCellRanges.setValues(0, new long[] { 1 });
		assertArrayEquals(new long[] { 1, 1, 1, 1 }, inputCells(skin(tetSkin, twoTetrahedra())));

		MoCellRanges ranges = new MoCellRanges();
		ranges.min.setValues(0, new long[] { 0, 0, 0 });
		ranges.max.setValues(0, new long[] { 1, 0, 0 });
		assertArrayEquals(new long[] { 0, 0, 0, 0, 0, 1, 1, 1, 1, 1 }, inputCells(skin(new MoMeshSkin(), mesh, ranges)));

		MoCellFilter filter = new MoCellFilter();
		filter.setCellFilter(new MiCellFilterIjk()
		{
			public boolean acceptCell(int i, int j, int k) { return i != 1; }
			public long getTimeStamp() { return 1; }
		});
		// Rejecting cell 1 separates cells 0 and 2, so each shows all six faces.
		assertArrayEquals(new long[] { 0, 0, 0, 0, 0, 0, 2, 2, 2, 2, 2, 2 }, inputCells(skin(new MoMeshSkin(), mesh, filter)));
	}

	/**
	 * A MoMesh connected to the skin gives the skin's six triangles to a MoMeshSurface.
	 */
	@Test
	void skinIsTheMeshOfAConnectedMoMesh()
	{
		MoMeshSkin skin = new MoMeshSkin();
		MoMesh connected = new MoMesh();
		// The connected MoMesh takes the skin's output mesh as its mesh.
		connected.connectFrom(skin);
		MoMeshSurface surface = new MoMeshSurface();
		// The skin comes before the connected mesh and the surface, so it is applied before they
		// read it.
		apply(twoTetrahedra(), skin, connected, surface);
		assertEquals(6, surface.surfaceMesh.mesh.getTopology().getNumCells());
		assertArrayEquals(points(skin.surfaceMesh.mesh), points(surface.surfaceMesh.mesh));
	}
}
