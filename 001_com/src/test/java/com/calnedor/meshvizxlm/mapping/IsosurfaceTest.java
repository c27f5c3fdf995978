package com.calnedor.meshvizxlm.mapping;

import static com.calnedor.meshvizxlm.mapping.ColorMappingTest.scalars;
import static com.calnedor.meshvizxlm.mapping.MeshSurfaceTest.apply;
import static com.calnedor.meshvizxlm.mapping.SliceTest.assertLevel;
import static com.calnedor.meshvizxlm.mapping.SliceTest.mesh;
import static com.calnedor.meshvizxlm.mapping.SliceTest.perNode;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.calnedor.internal.TestLicense;
import com.calnedor.meshvizxlm.TestMeshes;
import com.calnedor.meshvizxlm.mapping.nodes.MoMeshIsosurface;
import com.calnedor.meshvizxlm.mapping.nodes.MoScalarSetIjk;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;

import org.junit.jupiter.api.Test;

/**
 * Isosurfaces of scalar set 0, coloured by scalar set 1 (per node 10z + x).
 */
class IsosurfaceTest
{
	static
	{
		// Must run before any node of this class is built.
		TestLicense.grant();
	}

	/**
	 * The unit cube, node i + 2j + 4k at (i,j,k), cut into six tetrahedra around the diagonal 0-7.
	 */
	static final TestMeshes.Volume TETRAHEDRA = TestMeshes.volume(new double[] { 0, 0, 0, 1, 0, 0, 0, 1, 0, 1, 1, 0, 0, 0, 1, 1, 0, 1, 0, 1, 1, 1, 1, 1 },
			new long[] { 0, 1, 3, 7 }, new long[] { 0, 3, 2, 7 }, new long[] { 0, 2, 6, 7 }, new long[] { 0, 6, 4, 7 }, new long[] { 0, 4, 5, 7 },
			new long[] { 0, 5, 1, 7 });

	static MoMeshIsosurface isosurface(double value)
	{
		MoMeshIsosurface isosurface = new MoMeshIsosurface();
		isosurface.isoValue.setValue((float) value);
		// The isovalue is read from scalar set 0, and the color from set 1.
		isosurface.colorScalarSetId.setValue(1);
		return isosurface;
	}

	static MoScalarSetIjk cellScalars(double... values)
	{
		MoScalarSetIjk node = new MoScalarSetIjk();
		node.setScalarSet(new TestMeshes.CellScalars(1, 1, values));
		return node;
	}

	/**
	 * Node values z (per cell 0 and 1 in a column of two vertex hexahedra, so 0.5 at z = 1): the
	 * isosurface 0.25 is at z = 0.25 (z = 0.5 in the column, in cell 0 of color value 7).
	 */
	@Test
	void isosurfaceCutsEachMeshKind()
	{
		MoMeshIsosurface isosurface = isosurface(0.25);
		// With node i + 2j + 4k, the values 0,0,0,0,1,1,1,1 equal z. The color set is 10z + x.
		apply(mesh(m -> m.setMesh(TestMeshes.hexahedronIjk(1, 1, 1))), perNode(), scalars(DataBinding.PER_NODE, 0, 0, 0, 0, 1, 1, 1, 1),
				scalars(DataBinding.PER_NODE, 0, 1, 0, 1, 10, 11, 10, 11), isosurface);
		assertLevel(isosurface.surfaceMesh, 0.25, -1);
		isosurface = isosurface(0.25);
		apply(mesh(m -> m.setMesh(TETRAHEDRA)), scalars(DataBinding.PER_NODE, 0, 0, 0, 0, 1, 1, 1, 1),
				scalars(DataBinding.PER_NODE, 0, 1, 0, 1, 10, 11, 10, 11), isosurface);
		assertLevel(isosurface.surfaceMesh, 0.25, -1);
		isosurface = isosurface(0.25);
		// Cell values 0 and 1 for the column, with color 7 for cell 0.
		apply(mesh(m -> m.setMesh(TestMeshes.vertexHexahedronIjk(1, 1, 2))), cellScalars(0, 1), cellScalars(7, 8), isosurface);
		assertLevel(isosurface.surfaceMesh, 0.5, 7);
	}

	@Test
	void isovalueOutOfRangeIsEmpty()
	{
		// 5 lies above every node value, which are all 0 or 1.
		MoMeshIsosurface isosurface = isosurface(5);
		apply(mesh(m -> m.setMesh(TETRAHEDRA)), scalars(DataBinding.PER_NODE, 0, 0, 0, 0, 1, 1, 1, 1), isosurface);
		assertEquals(0, isosurface.surfaceMesh.mesh.getTopology().getNumCells());
	}

	/**
	 * The manager reports the missing set by an exception the node catches and prints.
	 */
	@Test
	void missingScalarSetLeavesTheIsosurfaceEmpty()
	{
		MoMeshIsosurface isosurface = isosurface(0.25);
		// With no scalar set at all, the extracted mesh is never set.
		apply(mesh(m -> m.setMesh(TETRAHEDRA)), isosurface);
		assertNull(isosurface.surfaceMesh.mesh);
	}
}
