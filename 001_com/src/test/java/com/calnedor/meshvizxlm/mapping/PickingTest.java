package com.calnedor.meshvizxlm.mapping;

import static com.calnedor.meshvizxlm.mapping.ColorMappingTest.scalars;
import static com.calnedor.meshvizxlm.mapping.SkinTest.blueRed;
import static com.calnedor.meshvizxlm.mapping.SkinTest.cellI;
import static com.calnedor.meshvizxlm.mapping.SkinTest.twoTetrahedra;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.calnedor.internal.TestLicense;
import com.calnedor.inventor.SbVec3f;
import com.calnedor.inventor.SoPickedPoint;
import com.calnedor.inventor.actions.SoRayPickAction;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.inventor.nodes.SoSeparator;
import com.calnedor.meshvizxlm.TestMeshes;
import com.calnedor.meshvizxlm.TestMeshes.Scalars;
import com.calnedor.meshvizxlm.mapping.details.MoFaceDetailI;
import com.calnedor.meshvizxlm.mapping.details.MoFaceDetailIj;
import com.calnedor.meshvizxlm.mapping.details.MoFaceDetailIjk;
import com.calnedor.meshvizxlm.mapping.details.MoLineDetailI;
import com.calnedor.meshvizxlm.mapping.details.MoLineDetailIjk;
import com.calnedor.meshvizxlm.mapping.nodes.MoDataBinding;
import com.calnedor.meshvizxlm.mapping.nodes.MoDrawStyle;
import com.calnedor.meshvizxlm.mapping.nodes.MoMesh;
import com.calnedor.meshvizxlm.mapping.nodes.MoMeshOutline;
import com.calnedor.meshvizxlm.mapping.nodes.MoMeshSkin;
import com.calnedor.meshvizxlm.mapping.nodes.MoMeshSurface;
import com.calnedor.meshvizxlm.mapping.nodes.MoScalarSetI;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;

import org.junit.jupiter.api.Test;

/**
 * A ray pick on a representation gives mesh details with the input cell and the
 * data value at the picked point.
 */
class PickingTest
{
	static
	{
		TestLicense.grant();
	}

	/**
	 * Applies a ray pick action from start along direction to a separator holding the nodes, and
	 * returns its first picked point.
	 */
	static SoPickedPoint pick(float[] start, float[] direction, SoNode... nodes)
	{
		// The nodes are applied in order under one separator, so earlier ones set the state for
		// later ones.
		SoSeparator root = new SoSeparator();
		for (SoNode node : nodes)
			root.addChild(node);
		SoRayPickAction action = new SoRayPickAction();
		action.setRay(new SbVec3f(start[0], start[1], start[2]), new SbVec3f(direction[0], direction[1], direction[2]));
		action.apply(root);
		// Index 0 of the unsorted hits is returned. With no hit this is null, as the ray past the
		// cubes asserts.
		return action.getUnsortedPickedPoint(0);
	}

	/**
	 * From inside tetrahedron 0 down Y, the ray hits its face y = 0 at (0.25, 0, 0.25), where
	 * nodes (0,0,0), (1,0,0), (0,0,1) of values 0, 0.5, 2 weigh 0.5, 0.25, 0.25: 0.625. From
	 * inside IJK cell (1,0,0) along X it hits the face x = 2, whose per-cell value is i = 1. Down
	 * through (1.5, 0.5) it hits cell (1,0) of the curvilinear surface.
	 */
	@Test
	void pickingASkinGivesTheCellAndTheValue()
	{
		MoScalarSetI scalars = new MoScalarSetI();
		// The values are per node: 0, 0.5, 1, 2, 2.
		scalars.setScalarSet(new Scalars(DataBinding.PER_NODE, 0, 0.5, 1, 2, 2));
		// The ray starts inside tetrahedron 0 (x + y + z = 0.75 < 1), so going down Y it meets
		// only the face y = 0.
		SoPickedPoint picked = pick(new float[] { 0.25f, 0.25f, 0.25f }, new float[] { 0, -1, 0 }, twoTetrahedra(), blueRed(), scalars, new MoMeshSkin());
		assertArrayEquals(new float[] { 0.25f, 0, 0.25f }, picked.getPoint().getValue());
		MoFaceDetailI face = (MoFaceDetailI) picked.getDetail();
		assertEquals(0, face.getCellIndex());
		// The result is 0.5 * 0 + 0.25 * 0.5 + 0.25 * 2 = 0.625.
		assertEquals(0.625, face.getValue(picked.getPoint()), 1e-6);

		MoMesh hexahedra = new MoMesh();
		hexahedra.setMesh(TestMeshes.hexahedronIjk(2, 1, 1));
		// The ray starts at cell (1,0,0)'s centre going +X, so it leaves through x = 2.
		picked = pick(new float[] { 1.5f, 0.5f, 0.5f }, new float[] { 1, 0, 0 }, hexahedra, blueRed(), cellI(), new MoMeshSkin());
		MoFaceDetailIjk hexFace = (MoFaceDetailIjk) picked.getDetail();
		assertArrayEquals(new long[] { 1, 0, 0 }, new long[] { hexFace.getCellIndexI(), hexFace.getCellIndexJ(), hexFace.getCellIndexK() });
		// A per-cell value is not interpolated. Every point of the face gives i = 1.
		assertEquals(1, hexFace.getValue(picked.getPoint()));

		MoMesh curvilinear = new MoMesh();
		curvilinear.setMesh(TestMeshes.curvilinear(2, 1));
		// The ray starts at z = 5, above the raised nodes at z = 1 and 2, and goes down.
		MoFaceDetailIj quad = (MoFaceDetailIj) pick(new float[] { 1.5f, 0.5f, 5 }, new float[] { 0, 0, -1 }, curvilinear, new MoMeshSurface()).getDetail();
		assertArrayEquals(new long[] { 1, 0 }, new long[] { quad.getCellIndexI(), quad.getCellIndexJ() });
	}

	/**
	 * The ray through (1.25, 0, 0) hits the outline of two cubes along X on its edge of cell
	 * (1,0,0), where the node values x give 1.25; on vertex-hexahedra its per-cell value is i = 1. A
	 * ray past the cubes picks nothing. The isoline z = 0.25 of the unit cube's tetrahedra is the
	 * closed polyline of each polygon of the isosurface; down through (0.5, 0.5) the ray hits the
	 * polyline of tetrahedron 0 on the diagonal x = y, not its first segment, where the values 10y
	 * give 5.
	 */
	@Test
	void pickingAnOutlineOrIsolineGivesTheCellAndTheValue()
	{
		MoMesh mesh = new MoMesh();
		mesh.setMesh(TestMeshes.hexahedronIjk(2, 1, 1));
		MoDataBinding perNode = new MoDataBinding();
		perNode.value = MoDataBinding.DataBinding.PER_NODE;
		// At t = 1 the ray reaches (1.25,0,0), on the edge y = z = 0 between x = 1 and 2, which
		// belongs to cell (1,0,0).
		float[] start = { 1.25f, -1, -2 }, direction = { 0, 1, 2 };
		SoNode[] scene = { mesh, perNode, blueRed(), scalars(DataBinding.PER_NODE, 0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2), new MoMeshOutline() };
		SoPickedPoint picked = pick(start, direction, scene);
		// The hit point is computed along the ray, so a tolerance is allowed.
		assertArrayEquals(new float[] { 1.25f, 0, 0 }, picked.getPoint().getValue(), 1e-6f);
		assertLine(1.25, picked);
		MoMesh vertexHexahedra = new MoMesh();
		vertexHexahedra.setMesh(TestMeshes.vertexHexahedronIjk(2, 1, 1));
		// The same ray on vertex hexahedra reads the per-cell value i of cell 1.
		assertLine(1, pick(start, direction, vertexHexahedra, blueRed(), cellI(), new MoMeshOutline()));
		// At x = 3 the ray passes beyond the cubes, which end at x = 2.
		assertNull(pick(new float[] { 3, 0, 0 }, direction, scene));

		MoDrawStyle edges = new MoDrawStyle();
		// With faces off and edges on, the isosurface is drawn as polylines, which is why a line
		// detail is expected.
		edges.displayFaces.setValue(false);
		edges.displayEdges.setValue(true);
		MoMesh cube = new MoMesh();
		cube.setMesh(IsosurfaceTest.TETRAHEDRA);
		picked = pick(new float[] { 0.5f, 0.5f, 1 }, new float[] { 0, 0, -1 }, cube, edges, blueRed(), scalars(DataBinding.PER_NODE, 0, 0, 0, 0, 1, 1, 1, 1),
				scalars(DataBinding.PER_NODE, 0, 0, 10, 10, 0, 0, 10, 10), IsosurfaceTest.isosurface(0.25));
		MoLineDetailI isoline = (MoLineDetailI) picked.getDetail();
		assertEquals(0, isoline.getCellIndex());
		// At (0.5, 0.5) y is 0.5, and the values 10y give 5.
		assertEquals(5, isoline.getValue(picked.getPoint()), 1e-6);
	}

	/**
	 * Both outline picks are expected in cell (1,0,0). Only the value differs.
	 */
	static void assertLine(double value, SoPickedPoint picked)
	{
		MoLineDetailIjk line = (MoLineDetailIjk) picked.getDetail();
		assertArrayEquals(new long[] { 1, 0, 0 }, new long[] { line.getCellIndexI(), line.getCellIndexJ(), line.getCellIndexK() });
		assertEquals(value, line.getValue(picked.getPoint()), 1e-6);
	}
}
