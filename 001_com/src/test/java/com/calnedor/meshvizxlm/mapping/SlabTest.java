package com.calnedor.meshvizxlm.mapping;

import static com.calnedor.meshvizxlm.mapping.MeshSurfaceTest.apply;
import static com.calnedor.meshvizxlm.mapping.MeshSurfaceTest.faceColors;
import static com.calnedor.meshvizxlm.mapping.SkinTest.BLUE;
import static com.calnedor.meshvizxlm.mapping.SkinTest.MAGENTA;
import static com.calnedor.meshvizxlm.mapping.SkinTest.blueRed;
import static com.calnedor.meshvizxlm.mapping.SkinTest.cellI;
import static com.calnedor.meshvizxlm.mapping.SkinTest.inputCells;
import static com.calnedor.meshvizxlm.mapping.SkinTest.points;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.calnedor.internal.TestLicense;
import com.calnedor.meshvizxlm.TestMeshes;
import com.calnedor.meshvizxlm.mapping.nodes.MoDataBinding;
import com.calnedor.meshvizxlm.mapping.nodes.MoMesh;
import com.calnedor.meshvizxlm.mapping.nodes.MoMeshSlab;
import com.calnedor.meshvizxlm.mesh.Dimension;

import java.util.Arrays;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

/**
 * MoMeshSlab shows the surface bounding a block of layers of an IJK mesh.
 */
class SlabTest
{
	static
	{
		TestLicense.grant();
	}

	static MoMeshSlab slabK(int index)
	{
		MoMeshSlab slab = new MoMeshSlab();
		slab.dimension.setValue(Dimension.K);
		slab.index.setValue(index);
		return slab;
	}

	/**
	 * Layer k = 1 of 2x2x3 unit cubes (cells 4 to 7): 4 quads at z = 1, 4 at z = 2 and 8 around,
	 * each cell giving its faces not shared with the others; cells with i = 1 are magenta.
	 */
	@Test
	void slabBoundsTheLayerBlock()
	{
		MoMesh hexahedra = new MoMesh();
		hexahedra.setMesh(TestMeshes.hexahedronIjk(2, 2, 3));
		MoDataBinding perCell = new MoDataBinding();
		perCell.value = MoDataBinding.DataBinding.PER_CELL;
		MoMeshSlab slab = slabK(1);
		apply(hexahedra, perCell, blueRed(), cellI(), slab);
		double[][] hex = points(slab.surfaceMesh.mesh);
		assertArrayEquals(new long[] { 4, 4, 4, 4, 5, 5, 5, 5, 6, 6, 6, 6, 7, 7, 7, 7 }, inputCells(slab.surfaceMesh.mesh));
		assertArrayEquals(new double[] { 0, 0, 1, 0, 1, 1, 1, 1, 1, 1, 0, 1 }, hex[0]);
		assertArrayEquals(new double[] { 0, 0, 2, 1, 0, 2, 1, 1, 2, 0, 1, 2 }, hex[1]);
		double[] xyz = Arrays.stream(hex).flatMapToDouble(Arrays::stream).toArray();
		assertArrayEquals(new double[] { 1, 2 }, IntStream.range(0, xyz.length / 3).mapToDouble(n -> xyz[3 * n + 2]).distinct().sorted().toArray());
		int[] colors = faceColors(slab.surfaceMesh);
		assertArrayEquals(new int[] { BLUE, BLUE, BLUE, BLUE, MAGENTA, MAGENTA, MAGENTA, MAGENTA }, Arrays.copyOf(colors, 8));

		MoMesh vertexHexahedra = new MoMesh();
		vertexHexahedra.setMesh(TestMeshes.vertexHexahedronIjk(2, 2, 3));
		slab = slabK(1);
		apply(vertexHexahedra, blueRed(), cellI(), slab);
		assertArrayEquals(hex, points(slab.surfaceMesh.mesh));
		assertArrayEquals(colors, faceColors(slab.surfaceMesh));
	}

	/**
	 * The top layer of the mesh is bounded by 16 quads; the layer above it, outside the mesh, by none.
	 */
	@Test
	void indexBeyondTheMeshGivesAnEmptySlab()
	{
		MoMesh vertexHexahedra = new MoMesh();
		vertexHexahedra.setMesh(TestMeshes.vertexHexahedronIjk(2, 2, 3));
		MoMeshSlab slab = slabK(2);
		apply(vertexHexahedra, slab);
		assertEquals(16, slab.surfaceMesh.mesh.getTopology().getNumCells());
		slab.index.setValue(3);
		apply(vertexHexahedra, slab);
		assertEquals(0, slab.surfaceMesh.mesh.getTopology().getNumCells());
	}
}
