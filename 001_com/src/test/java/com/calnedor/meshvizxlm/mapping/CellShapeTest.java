package com.calnedor.meshvizxlm.mapping;

import static com.calnedor.meshvizxlm.mapping.ColorMappingTest.scalars;
import static com.calnedor.meshvizxlm.mapping.MeshSurfaceTest.apply;
import static com.calnedor.meshvizxlm.mapping.MeshSurfaceTest.cells;
import static com.calnedor.meshvizxlm.mapping.MeshSurfaceTest.coords;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.calnedor.internal.TestLicense;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.inventor.nodes.SoSeparator;
import com.calnedor.inventor.nodes.SoText2;
import com.calnedor.inventor.nodes.SoTranslation;
import com.calnedor.meshvizxlm.TestMeshes;
import com.calnedor.meshvizxlm.mapping.MeshSurfaceTest.Probe;
import com.calnedor.meshvizxlm.mapping.nodes.MoCellRanges;
import com.calnedor.meshvizxlm.mapping.nodes.MoDataBinding;
import com.calnedor.meshvizxlm.mapping.nodes.MoMesh;
import com.calnedor.meshvizxlm.mapping.nodes.MoMeshCellShape;
import com.calnedor.meshvizxlm.mapping.nodes.MoStringSet;
import com.calnedor.meshvizxlm.mapping.nodes.MoSurfaceMesh;
import com.calnedor.meshvizxlm.mapping.nodes.MoVec3SetI;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiStringSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.LongStream;

import org.junit.jupiter.api.Test;

/**
 * MoMeshCellShape: the faces of the listed cells, or of all others, each cell scaled about its
 * centre by factor, and the names of the cells and their nodes.
 */
class CellShapeTest
{
	static
	{
		TestLicense.grant();
	}

	/**
	 * Two tetrahedra; cell 1 has its centre at (1,1,1).
	 */
	static final TestMeshes.Volume TETRAHEDRA = TestMeshes.volume(new double[] { 0, 0, 0, 2, 0, 0, 0, 2, 0, 0, 0, 2, 2, 2, 2 },
			new long[] { 0, 1, 2, 3 }, new long[] { 1, 2, 3, 4 });

	record Names(String prefix, DataBinding getBinding, long getTimeStamp) implements MiStringSetI
	{
		/**
		 * Name i is prefix followed by i. The binding and the time stamp come from the record, so
		 * a new stamp marks the set as changed.
		 */
		public String get(long i) { return prefix + i; }
	}

	/**
	 * A cell shape of the cells at factor 0.5.
	 */
	static MoMeshCellShape shape(boolean inclusive, long... cells)
	{
		MoMeshCellShape shape = new MoMeshCellShape();
		// Writes from index 0. When no cells are given, nothing is listed.
		shape.cellIndices.setValues(0, cells);
		shape.inclusiveList.setValue(inclusive);
		shape.factor.setValue(0.5F);
		return shape;
	}

	/**
	 * Applies an action to the mesh, the attributes and the shape, and returns what the shape displays.
	 */
	static MoSurfaceMesh show(MoMeshCellShape shape, MiMesh mesh, SoNode... attributes)
	{
		MoMesh moMesh = new MoMesh();
		// setMesh is chosen by static type, so each mesh kind is cast to its record. Any other
		// kind must be a Curvilinear, or the cast throws.
		if (mesh instanceof TestMeshes.Volume volume)
			moMesh.setMesh(volume);
		else if (mesh instanceof TestMeshes.Surface surface)
			moMesh.setMesh(surface);
		else if (mesh instanceof TestMeshes.HexahedronIjk hexahedra)
			moMesh.setMesh(hexahedra);
		else if (mesh instanceof TestMeshes.VertexHexahedronIjk vertexHexahedra)
			moMesh.setMesh(vertexHexahedra);
		else
			moMesh.setMesh((TestMeshes.Curvilinear) mesh);
		List<SoNode> nodes = new ArrayList<>(List.of(moMesh));
		nodes.addAll(List.of(attributes));
		nodes.add(shape);
		apply(nodes.toArray(new SoNode[0]));
		// The shape displays its faces in child 0 of its separator.
		return (MoSurfaceMesh) shape.separator.getChild(0);
	}

	static long[] inputCells(MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> mesh)
	{
		// Maps each extracted face back to the input cell it came from.
		return LongStream.range(0, mesh.getTopology().getNumCells()).map(mesh.getTopology()::getInputCellIdI).toArray();
	}

	static double[] values(MoSurfaceMesh mesh, int size)
	{
		return LongStream.range(0, size).mapToDouble(mesh.scalarSet::get).toArray();
	}

	/**
	 * The faces of a tetrahedron come as the local node lists (0,2,1), (0,1,3), (1,2,3), (2,0,3),
	 * so the nodes of cell 1 are numbered in the order 1, 3, 2, 4; shrunk by half towards (1,1,1).
	 * An IJK cell (i,j,k) is the unit cube at (i,j,k), and node (i,j) of the curvilinear surface is at
	 * (i, j, i*j).
	 */
	@Test
	void showsTheFacesOfTheListedCellsOrOfAllOthers()
	{
		MoSurfaceMesh tetrahedron = show(shape(true, 1), TETRAHEDRA, scalars(DataBinding.PER_NODE, 0, 10, 20, 30, 40));
		assertArrayEquals(new long[][] { { 0, 1, 2 }, { 0, 2, 3 }, { 2, 1, 3 }, { 1, 0, 3 } }, cells(tetrahedron.mesh));
		// Node 1 (2,0,0) moves halfway towards (1,1,1) and lands at (1.5, .5, .5). The other nodes
		// follow in the order 3, 2, 4.
		assertArrayEquals(new double[] { 1.5, .5, .5, .5, .5, 1.5, .5, 1.5, .5, 1.5, 1.5, 1.5 }, coords(tetrahedron.mesh), 1e-6);
		// These are the node values of input nodes 1, 3, 2 and 4.
		assertArrayEquals(new double[] { 10, 30, 20, 40 }, values(tetrahedron, 4));
		MoMeshCellShape others = shape(false, 1);
		MoVec3SetI vectors = new MoVec3SetI();
		vectors.setVec3Set(new TestMeshes.Vectors(DataBinding.PER_CELL, 1, 2, 3, 4, 5, 6));
		// Reads vector set 0 through the shape during the same traversal.
		Probe extractedVectors = new Probe(state -> others.getVectorSet(state, 0));
		MoMesh tetrahedra = new MoMesh();
		tetrahedra.setMesh(TETRAHEDRA);
		apply(tetrahedra, scalars(DataBinding.PER_CELL, 5, 7), vectors, others, extractedVectors);
		// Excluding cell 1 leaves cell 0, and all four of its faces come from it.
		assertArrayEquals(new long[] { 0, 0, 0, 0 }, inputCells(others.extractorManager.getExtractedMesh()));
		assertArrayEquals(new double[] { 5, 5, 5, 5 }, values((MoSurfaceMesh) others.separator.getChild(0), 4));
		assertEquals(DataBinding.PER_CELL, ((MiVec3dSetI) extractedVectors.value).getBinding());
		// Extracted face 3 carries the vector of input cell 0.
		assertArrayEquals(new double[] { 1, 2, 3 }, ((MiVec3dSetI) extractedVectors.value).get(3));
		MoCellRanges ranges = new MoCellRanges();
		ranges.min.setValues(0, new long[] { 1 });
		ranges.max.setValues(0, new long[] { 1 });
		// An empty exclusive list keeps every cell, so only the range 1..1 narrows the result.
		assertArrayEquals(new long[] { 1, 1, 1, 1 }, inputCells(show(shape(false), TETRAHEDRA, ranges).mesh));
		TestMeshes.Surface surface = TestMeshes.surface(MeshSurfaceTest.XYZ, new long[] { 0, 1, 2, 3 }, new long[] { 1, 4, 2 });
		// Surface cells come through as one face each.
		assertArrayEquals(new long[] { 1 }, inputCells(show(shape(true, 1), surface).mesh));
		assertArrayEquals(new long[] { 0 }, inputCells(show(shape(false, 1), surface).mesh));

		MoDataBinding perCell = new MoDataBinding();
		perCell.value = MoDataBinding.DataBinding.PER_CELL;
		for (MiMesh ijk : new MiMesh[] { TestMeshes.hexahedronIjk(3, 1, 1), TestMeshes.vertexHexahedronIjk(3, 1, 1) })
		{
			// An IJK cell is listed by its indices (1, 0, 0). Its unit cube at x 1..2 shrinks to
			// 1.25..1.75.
			MoSurfaceMesh cube = show(shape(true, 1, 0, 0), ijk, perCell);
			assertArrayEquals(new long[] { 1, 1, 1, 1, 1, 1 }, inputCells(cube.mesh));
			assertArrayEquals(new double[] { 1.25, .25, .25, 1.25, .75, .25, 1.75, .75, .25, 1.75, .25, .25, 1.25, .25, .75, 1.75, .25, .75,
					1.75, .75, .75, 1.25, .75, .75 }, coords(cube.mesh), 1e-6);
			// Excluding (1,0,0) leaves cells 0 and 2, with six faces each.
			assertArrayEquals(new long[] { 0, 0, 0, 0, 0, 0, 2, 2, 2, 2, 2, 2 }, inputCells(show(shape(false, 1, 0, 0), ijk, perCell).mesh));
			// A new shape lists no cells and shows nothing.
			assertArrayEquals(new long[0], inputCells(show(new MoMeshCellShape(), ijk, perCell).mesh));
		}

		// The corners (1,0,0), (2,0,0), (2,1,2) and (1,1,1) have their centre at (1.5, .5, .75).
		// Halving towards it gives, for example, (2,1,2) to (1.75, .75, 1.375).
		MoSurfaceMesh quadrangle = show(shape(true, 1, 0), TestMeshes.curvilinear(3, 1));
		assertArrayEquals(new long[][] { { 0, 1, 2, 3 } }, cells(quadrangle.mesh));
		assertArrayEquals(new double[] { 1.25, .25, .375, 1.75, .25, .375, 1.75, .75, 1.375, 1.25, .75, .875 }, coords(quadrangle.mesh), 1e-6);
		assertArrayEquals(new long[] { 0, 2 }, inputCells(show(shape(false, 1, 0), TestMeshes.curvilinear(3, 1)).mesh));
		assertArrayEquals(new long[0], inputCells(show(new MoMeshCellShape(), TestMeshes.curvilinear(3, 1)).mesh));
	}

	/**
	 * The labels of an annotation as "name x y z".
	 */
	static List<String> labels(SoSeparator annotation, int count)
	{
		List<String> labels = new ArrayList<>();
		for (int c = 0; c < count; c++)
		{
			// Each label is a separator with the translation as child 0 and the text as child 1.
			SoSeparator label = (SoSeparator) annotation.getChild(c);
			float[] p = ((SoTranslation) label.getChild(0)).translation.getValue().getValue();
			labels.add(((SoText2) label.getChild(1)).string.getValue() + " " + p[0] + " " + p[1] + " " + p[2]);
		}
		return labels;
	}

	/**
	 * Shows the cell names of the shape, and returns them as labels.
	 */
	static List<String> cellNames(MoMeshCellShape shape, MiMesh mesh, SoNode... attributes)
	{
		shape.showCellName.setValue(true);
		show(shape, mesh, attributes);
		return labels(shape.cellNameAnnotation, shape.cellNameLabels.size());
	}

	/**
	 * With no offset, the node names sit on the shrunk nodes. Without a string set, structured cells
	 * are named by their indices.
	 */
	@Test
	void namesTheCellAtItsCentreAndItsNodes()
	{
		MoStringSet cellNames = new MoStringSet();
		cellNames.setStringSet(new Names("cell", DataBinding.PER_CELL, 1));
		MoStringSet nodeNames = new MoStringSet();
		nodeNames.setStringSet(new Names("n", DataBinding.PER_NODE, 1));
		MoMeshCellShape shape = shape(true, 1);
		shape.showNodeName.setValue(true);
		// An offset of 0 places the node names exactly on the shrunk nodes.
		shape.offset.setValue(0F);
		assertEquals(List.of("cell1 1.0 1.0 1.0"), cellNames(shape, TETRAHEDRA, cellNames, nodeNames));
		// Node names use input node ids, but sit at the shrunk positions.
		assertEquals(List.of("n1 1.5 0.5 0.5", "n2 0.5 1.5 0.5", "n3 0.5 0.5 1.5", "n4 1.5 1.5 1.5"),
				labels(shape.nodeNameAnnotation, shape.nodeNameLabels.size()));

		MoDataBinding perCell = new MoDataBinding();
		perCell.value = MoDataBinding.DataBinding.PER_CELL;
		// Without a string set the name is "(i,j,k)". The centre of cube (1,0,0) is (1.5, .5, .5).
		assertEquals(List.of("(1,0,0) 1.5 0.5 0.5"), cellNames(shape(true, 1, 0, 0), TestMeshes.hexahedronIjk(3, 1, 1), perCell));
		assertEquals(List.of("(1,0,0) 1.5 0.5 0.5"), cellNames(shape(true, 1, 0, 0), TestMeshes.vertexHexahedronIjk(3, 1, 1), perCell));
		// The centre z is (0 + 0 + 2 + 1) / 4 = 0.75.
		assertEquals(List.of("(1,0) 1.5 0.5 0.75"), cellNames(shape(true, 1, 0), TestMeshes.curvilinear(3, 1)));
	}

	/**
	 * A traversal after only the node names changed keeps the cell names.
	 */
	@Test
	void newNodeNamesKeepTheCellNames()
	{
		MoStringSet cellNames = new MoStringSet();
		cellNames.setStringSet(new Names("cell", DataBinding.PER_CELL, 1));
		MoStringSet nodeNames = new MoStringSet();
		nodeNames.setStringSet(new Names("n", DataBinding.PER_NODE, 1));
		MoMeshCellShape shape = shape(true, 1);
		shape.showCellName.setValue(true);
		shape.showNodeName.setValue(true);
		MoMesh mesh = new MoMesh();
		mesh.setMesh(TETRAHEDRA);
		apply(mesh, cellNames, nodeNames, shape);
		// Time stamp 2 marks only the node names as changed.
		nodeNames.setStringSet(new Names("m", DataBinding.PER_NODE, 2));
		apply(mesh, cellNames, nodeNames, shape);
		assertEquals(1, shape.cellNameLabels.size());
	}

	/**
	 * A traversal after a new mesh (moved by 10 in x) keeps the listed cells.
	 */
	@Test
	void newMeshKeepsTheListedCells()
	{
		MoMeshCellShape shape = shape(true, 1);
		MoMesh mesh = new MoMesh();
		mesh.setMesh(TETRAHEDRA);
		apply(mesh, shape);
		// Shifts a copy by 10 in x; the points of TETRAHEDRA stay as they are.
		mesh.setMesh(new TestMeshes.Volume(TETRAHEDRA.getTopology(), id -> {
			double[] p = TETRAHEDRA.getGeometry().getCoord(id);
			p[0] += 10;
			return p;
		}));
		apply(mesh, shape);
		assertArrayEquals(new long[] { 1, 1, 1, 1 }, inputCells(shape.extractorManager.getExtractedMesh()));
	}

	/**
	 * The IJK manager refuses the AUTO binding; the nodes after the shape are still traversed.
	 */
	@Test
	void refusedBindingStopsOnlyTheShape()
	{
		// value stays null unless the probe is reached, so the assertion fails if traversal
		// stopped at the shape.
		Probe after = new Probe(state -> true);
		MoMesh mesh = new MoMesh();
		mesh.setMesh(TestMeshes.hexahedronIjk(3, 1, 1));
		// Unlike the other IJK cases, no MoDataBinding comes before the shape here.
		apply(mesh, shape(true, 1, 0, 0), after);
		assertEquals(true, after.value);
	}
}
