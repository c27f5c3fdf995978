package com.calnedor.meshvizxlm.mapping;

import static com.calnedor.meshvizxlm.mapping.ColorMappingTest.scalars;
import static com.calnedor.meshvizxlm.mapping.MeshSurfaceTest.apply;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnedor.internal.TestLicense;
import com.calnedor.inventor.SbPlane;
import com.calnedor.inventor.SbVec3f;
import com.calnedor.meshvizxlm.TestMeshes;
import com.calnedor.meshvizxlm.mapping.nodes.MoCellRanges;
import com.calnedor.meshvizxlm.mapping.nodes.MoDataBinding;
import com.calnedor.meshvizxlm.mapping.nodes.MoDrawStyle;
import com.calnedor.meshvizxlm.mapping.nodes.MoMesh;
import com.calnedor.meshvizxlm.mapping.nodes.MoMeshCylinderSlice;
import com.calnedor.meshvizxlm.mapping.nodes.MoMeshPlaneSlice;
import com.calnedor.meshvizxlm.mapping.nodes.MoMeshSphereSlice;
import com.calnedor.meshvizxlm.mapping.nodes.MoScalarSetIjk;
import com.calnedor.meshvizxlm.mapping.nodes.MoSurfaceMesh;
import com.calnedor.meshvizxlm.mapping.nodes.MoVec3SetI;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

/**
 * Plane, cylinder and sphere slices of volume meshes. In the meshes here node (i,j,k) of
 * a unit grid has per-node value 10k + i, so a plane z = 0.5 has the values 5 + x.
 */
class SliceTest
{
	static
	{
		TestLicense.grant();
	}

	/**
	 * The corners of a 2 by 1 by 1 grid, node i + 3j + 6k at (i,j,k), and their values 10k + i.
	 */
	static final double[] XYZ = { 0, 0, 0, 1, 0, 0, 2, 0, 0, 0, 1, 0, 1, 1, 0, 2, 1, 0, 0, 0, 1, 1, 0, 1, 2, 0, 1, 0, 1, 1, 1, 1, 1, 2, 1, 1 };
	static final double[] VALUES = { 0, 1, 2, 0, 1, 2, 10, 11, 12, 10, 11, 12 };

	static MoMesh mesh(Consumer<MoMesh> setMesh)
	{
		MoMesh moMesh = new MoMesh();
		setMesh.accept(moMesh);
		return moMesh;
	}

	static MoDataBinding perNode()
	{
		MoDataBinding binding = new MoDataBinding();
		binding.value = MoDataBinding.DataBinding.PER_NODE;
		return binding;
	}

	static MoMeshPlaneSlice planeSlice(float z)
	{
		MoMeshPlaneSlice slice = new MoMeshPlaneSlice();
		slice.plane.setValue(new SbPlane(new SbVec3f(0, 0, 1), z));
		return slice;
	}

	/**
	 * The sum of the edge cross products of polygon c: twice its area, along its counterclockwise normal.
	 */
	static double[] normal(MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> mesh, long c)
	{
		MeXSurfaceCell cell = mesh.getTopology().getCell(c);
		double[] sum = new double[3];
		for (int n = 0; n < cell.getNumNodes(); n++)
		{
			double[] p = mesh.getGeometry().getCoord(cell.getNodeIndex(n));
			double[] q = mesh.getGeometry().getCoord(cell.getNodeIndex((n + 1) % cell.getNumNodes()));
			for (int i = 0; i < 3; i++)
				sum[i] += p[(i + 1) % 3] * q[(i + 2) % 3] - p[(i + 2) % 3] * q[(i + 1) % 3];
		}
		return sum;
	}

	/**
	 * Sum of the polygon areas.
	 */
	static double area(MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> mesh)
	{
		double area = 0;
		for (long c = 0; c < mesh.getTopology().getNumCells(); c++)
		{
			double[] sum = normal(mesh, c);
			area += Math.sqrt(sum[0] * sum[0] + sum[1] * sum[1] + sum[2] * sum[2]) / 2;
		}
		return area;
	}

	/**
	 * Checks a surface of area 1 at height z whose values are 10z + x per node, or cellValue per
	 * cell.
	 */
	static void assertLevel(MoSurfaceMesh shown, double z, double cellValue)
	{
		assertEquals(1, area(shown.mesh), 1e-6);
		for (long n = 0; n < shown.mesh.getGeometry().getSize(); n++)
		{
			double[] p = shown.mesh.getGeometry().getCoord(n);
			assertEquals(z, p[2], 1e-6);
			if (shown.scalarSet.getBinding() == DataBinding.PER_NODE)
				assertEquals(10 * z + p[0], shown.scalarSet.get(n), 1e-6);
		}
		for (long c = 0; cellValue >= 0 && c < shown.mesh.getTopology().getNumCells(); c++)
			assertEquals(cellValue, shown.scalarSet.get(c));
	}

	@Test
	void planeSliceCutsEachMeshKind()
	{
		MoMeshPlaneSlice slice = planeSlice(0.5f);
		apply(mesh(m -> m.setMesh(TestMeshes.hexahedronIjk(1, 1, 1))), perNode(), scalars(DataBinding.PER_NODE, 0, 1, 0, 1, 10, 11, 10, 11), slice);
		assertLevel(slice.surfaceMesh, 0.5, -1);
		slice = planeSlice(0.5f);
		apply(mesh(m -> m.setMesh(TestMeshes.volume(XYZ, new long[] { 0, 1, 4, 3, 6, 7, 10, 9 }))), scalars(DataBinding.PER_NODE, VALUES), slice);
		assertLevel(slice.surfaceMesh, 0.5, -1);
		MoScalarSetIjk cellValues = new MoScalarSetIjk();
		cellValues.setScalarSet(new TestMeshes.CellScalars(1, 1, 7));
		slice = planeSlice(0.5f);
		apply(mesh(m -> m.setMesh(TestMeshes.vertexHexahedronIjk(1, 1, 1))), cellValues, slice);
		assertEquals(DataBinding.PER_CELL, slice.surfaceMesh.scalarSet.getBinding());
		assertLevel(slice.surfaceMesh, 0.5, 7);
	}

	/**
	 * The node coordinates as a per-node vec3 set are interpolated to the coordinates of the slice nodes.
	 */
	@Test
	void planeSliceInterpolatesVectors()
	{
		MoVec3SetI vectors = new MoVec3SetI();
		vectors.setVec3Set(new TestMeshes.Vectors(DataBinding.PER_NODE, XYZ));
		MoMeshPlaneSlice slice = planeSlice(0.5f);
		MeshSurfaceTest.Probe probe = new MeshSurfaceTest.Probe(state -> slice.getVectorSet(state, 0));
		apply(mesh(m -> m.setMesh(TestMeshes.volume(XYZ, new long[] { 0, 1, 4, 3, 6, 7, 10, 9 }))), vectors, slice, probe);
		for (long n = 0; n < slice.surfaceMesh.mesh.getGeometry().getSize(); n++)
			assertArrayEquals(slice.surfaceMesh.mesh.getGeometry().getCoord(n), ((MiVec3dSetI) probe.value).get(n), 1e-6);
	}

	/**
	 * With edges shown, the line mesh goes round each polygon of the slice.
	 */
	@Test
	void planeSliceEdgesCloseEachPolygon()
	{
		MoDrawStyle style = new MoDrawStyle();
		style.displayEdges.setValue(true);
		MoMeshPlaneSlice slice = planeSlice(0.5f);
		apply(mesh(m -> m.setMesh(TestMeshes.volume(XYZ, new long[] { 0, 1, 4, 3, 6, 7, 10, 9 }))), style, slice);
		MeXLineMeshUnstructured<MeXLineCell, ?, MeXGeometryI> edges = slice.lineMesh.unstructuredMesh;
		assertEquals(slice.surfaceMesh.mesh.getTopology().getNumCells(), edges.getTopology().getNumCells());
		MeXSurfaceCell polygon = slice.surfaceMesh.mesh.getTopology().getCell(0);
		MeXLineCell line = edges.getTopology().getCell(0);
		assertEquals(polygon.getNumNodes() + 1, line.getNumNodes());
		assertEquals(polygon.getNodeIndex(0), line.getNodeIndex(polygon.getNumNodes()));
	}

	/**
	 * The plane x + y + z = 1 passes through nodes 1, 3 and 4 of a unit cube with a wedge on its
	 * x = 1 face: every polygon of nonzero area goes counterclockwise seen from its positive side,
	 * the side of the origin.
	 */
	@Test
	void planeSliceThroughNodesFacesThePositiveSide()
	{
		double[] xyz = { 0, 0, 0, 1, 0, 0, 1, 1, 0, 0, 1, 0, 0, 0, 1, 1, 0, 1, 1, 1, 1, 0, 1, 1, 2, 0, .5, 2, 1, .5 };
		MoMeshPlaneSlice slice = new MoMeshPlaneSlice();
		slice.plane.setValue(new SbPlane(new SbVec3f(-1, -1, -1), (float) (-1 / Math.sqrt(3))));
		apply(mesh(m -> m.setMesh(TestMeshes.volume(xyz, new long[] { 0, 1, 2, 3, 4, 5, 6, 7 }, new long[] { 1, 5, 8, 2, 6, 9 }))), slice);
		MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> shown = slice.surfaceMesh.mesh;
		assertEquals(Math.sqrt(3) / 2, area(shown), 1e-6);
		for (long c = 0; c < shown.getTopology().getNumCells(); c++)
		{
			double[] normal = normal(shown, c);
			assertTrue(normal[0] + normal[1] + normal[2] < 1e-9, "polygon " + c);
		}
	}

	static void assertRadius(MoSurfaceMesh shown, double[] center, double[] axis, double radius)
	{
		assertTrue(shown.mesh.getGeometry().getSize() > 0);
		for (long n = 0; n < shown.mesh.getGeometry().getSize(); n++)
		{
			double[] p = shown.mesh.getGeometry().getCoord(n);
			double along = 0, squared = 0;
			for (int i = 0; i < 3; i++)
				along += (p[i] - center[i]) * axis[i];
			for (int i = 0; i < 3; i++)
			{
				squared += Math.pow(p[i] - center[i] - along * axis[i], 2);
				assertTrue(p[i] >= 0 && p[i] <= 2);
			}
			assertEquals(radius, Math.sqrt(squared), 1e-6);
		}
	}

	@Test
	void cylinderAndSphereSlicesLieAtTheirRadius()
	{
		MoMeshCylinderSlice cylinder = new MoMeshCylinderSlice();
		cylinder.center.setValue(new SbVec3f(0.9f, 1.1f, 0));
		cylinder.direction.setValue(new SbVec3f(0, 0, 2));
		cylinder.radius.setValue(0.8f);
		MoMeshSphereSlice sphere = new MoMeshSphereSlice();
		sphere.center.setValue(new SbVec3f(0.9f, 1.1f, 1.05f));
		sphere.radius.setValue(0.9f);
		apply(mesh(m -> m.setMesh(TestMeshes.hexahedronIjk(2, 2, 2))), perNode(), cylinder, sphere);
		assertRadius((MoSurfaceMesh) cylinder.separator.getChild(1), new double[] { 0.9f, 1.1f, 0 }, new double[] { 0, 0, 1 }, 0.8f);
		assertRadius((MoSurfaceMesh) sphere.separator.getChild(1), new double[] { 0.9f, 1.1f, 1.05f }, new double[3], 0.9f);
	}

	@Test
	void sliceMissingTheMeshIsEmpty()
	{
		MoMeshPlaneSlice slice = planeSlice(5);
		apply(mesh(m -> m.setMesh(TestMeshes.hexahedronIjk(1, 1, 1))), perNode(), slice);
		assertEquals(0, slice.surfaceMesh.mesh.getTopology().getNumCells());
	}

	/**
	 * Cell ranges reach the extractor of an unstructured mesh: of two cells only cell 1 is cut.
	 */
	@Test
	void cellRangesLimitTheSlicedCells()
	{
		MoCellRanges ranges = new MoCellRanges();
		ranges.min.setValues(0, new long[] { 1 });
		ranges.max.setValues(0, new long[] { 1 });
		MoMeshPlaneSlice slice = planeSlice(0.5f);
		apply(mesh(m -> m.setMesh(TestMeshes.volume(XYZ, new long[] { 0, 1, 4, 3, 6, 7, 10, 9 }, new long[] { 1, 2, 5, 4, 7, 8, 11, 10 }))), ranges, slice);
		assertEquals(1, area(slice.surfaceMesh.mesh), 1e-6);
		for (long c = 0; c < slice.surfaceMesh.mesh.getTopology().getNumCells(); c++)
			assertEquals(1, slice.surfaceMesh.mesh.getTopology().getInputCellIdI(c));
	}
}
