package com.calnedor.meshvizxlm.mapping;

import static com.calnedor.meshvizxlm.mapping.ColorMappingTest.scalars;
import static com.calnedor.meshvizxlm.mapping.MeshSurfaceTest.XYZ;
import static com.calnedor.meshvizxlm.mapping.MeshSurfaceTest.apply;
import static com.calnedor.meshvizxlm.mapping.MeshSurfaceTest.quadAndTriangle;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.calnedor.internal.TestLicense;
import com.calnedor.inventor.nodes.SoIndexedLineSet;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.inventor.nodes.SoSeparator;
import com.calnedor.inventor.nodes.SoVertexProperty;
import com.calnedor.meshvizxlm.TestMeshes;
import com.calnedor.meshvizxlm.mapping.nodes.MoCellFilter;
import com.calnedor.meshvizxlm.mapping.nodes.MoCellRanges;
import com.calnedor.meshvizxlm.mapping.nodes.MoDataBinding;
import com.calnedor.meshvizxlm.mapping.nodes.MoMesh;
import com.calnedor.meshvizxlm.mapping.nodes.MoMeshOutline;
import com.calnedor.meshvizxlm.mapping.nodes.MoPredefinedColorMapping;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

/**
 * MoMeshOutline: the edges of the box of an IJK mesh, and the boundary and feature edges of
 * unstructured meshes.
 */
class OutlineTest
{
	static
	{
		TestLicense.grant();
	}

	/**
	 * Nodes of two unit cubes side by side along x: node x + 3y + 6z at (x, y, z).
	 */
	static final double[] TWO_CUBES = new double[36];

	static
	{
		// Node n = x + 3y + 6z. For example, n = 10 gives x = 1, y = 3 % 2 = 1 and z = 1.
		for (int n = 0; n < 12; n++)
		{
			TWO_CUBES[3 * n] = n % 3;
			TWO_CUBES[3 * n + 1] = n / 3 % 2;
			TWO_CUBES[3 * n + 2] = n / 6;
		}
	}

	/**
	 * The 12 edges of the box of the two cubes: the 4 along x, each drawn as two segments (one per
	 * cube, so per-cell data can colour it), the 4 along y and the 4 along z.
	 */
	static final Set<String> BOX = Set.of("0-1", "1-2", "3-4", "4-5", "6-7", "7-8", "9-10", "10-11",
			"0-3", "2-5", "6-9", "8-11",
			"0-6", "2-8", "3-9", "5-11");

	static SoIndexedLineSet lineSet(MoMeshOutline outline)
	{
		// The line set is child 1 of child 1 of the line mesh's separator.
		return (SoIndexedLineSet) ((SoSeparator) outline.lineMesh.separator.getChild(1)).getChild(1);
	}

	static SoVertexProperty vertices(MoMeshOutline outline)
	{
		return (SoVertexProperty) lineSet(outline).vertexProperty.getValue();
	}

	/**
	 * The drawn segments, each as "a-b" with a < b the input nodes at its ends, found by their
	 * coordinates in xyz.
	 */
	static Set<String> segments(MoMeshOutline outline, double[] xyz)
	{
		// The outline makes its own vertices, so they are mapped back to input nodes by
		// coordinates.
		float[] vertex = vertices(outline).vertex.getValues(0);
		int[] index = lineSet(outline).coordIndex.getValues(0);
		Set<String> segments = new TreeSet<>();
		// coordIndex holds one segment per triple: two vertex indices, then -1.
		for (int i = 0; i < index.length; i += 3)
		{
			// Floats are compared exactly with doubles. This holds here because every coordinate
			// is an integer or a half, exact in float.
			int a = inputNode(vertex, index[i], xyz), b = inputNode(vertex, index[i + 1], xyz);
			assertEquals(-1, index[i + 2]);
			segments.add(Math.min(a, b) + "-" + Math.max(a, b));
		}
		// A drawn segment repeated would shrink the set below the triple count and fail this
		// check.
		assertEquals(index.length / 3, segments.size());
		return segments;
	}

	static int inputNode(float[] vertex, int v, double[] xyz)
	{
		for (int n = 0; n < xyz.length / 3; n++)
			if (vertex[3 * v] == xyz[3 * n] && vertex[3 * v + 1] == xyz[3 * n + 1] && vertex[3 * v + 2] == xyz[3 * n + 2])
				return n;
		// A vertex that sits on no input node fails the test.
		throw new AssertionError();
	}

	/**
	 * Applies an action to the nodes followed by a new outline.
	 */
	static MoMeshOutline outline(SoNode... nodes)
	{
		MoMeshOutline outline = new MoMeshOutline();
		// The outline goes last, so it is applied after every node before it.
		SoNode[] all = Arrays.copyOf(nodes, nodes.length + 1);
		all[nodes.length] = outline;
		apply(all);
		return outline;
	}

	/**
	 * A node value equal to its x is colored by the blue-red map over [0, 2]: blue at x = 0,
	 * magenta at 1, red at 2. The cell range i = 1 leaves the box of the second cube.
	 */
	@Test
	void hexahedronIjkOutlineIsTheBoxColoredByData()
	{
		MoMesh mesh = new MoMesh();
		mesh.setMesh(TestMeshes.hexahedronIjk(2, 1, 1));
		MoDataBinding binding = new MoDataBinding();
		binding.value = MoDataBinding.DataBinding.PER_NODE;
		MoPredefinedColorMapping mapping = new MoPredefinedColorMapping();
		mapping.predefColorMap = MoPredefinedColorMapping.PredefColorMapping.BLUE_RED;
		mapping.maxValue = 2;
		// Node n has the value n % 3, which equals its x.
		MoMeshOutline outline = outline(mesh, binding, mapping, scalars(DataBinding.PER_NODE, 0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2));
		assertEquals(BOX, segments(outline, TWO_CUBES));
		float[] vertex = vertices(outline).vertex.getValues(0);
		int[] colors = new int[vertex.length / 3];
		for (int v = 0; v < colors.length; v++)
			colors[v] = new int[] { 0x0000FFFF, 0xFF00FFFF, 0xFF0000FF }[(int) vertex[3 * v]];
		assertArrayEquals(colors, vertices(outline).orderedRGBA.getValues(0));

		MoCellRanges ranges = new MoCellRanges();
		// With i kept from 1 to 1, only the second cube is outlined. Its box uses the nodes with x
		// of 1 or 2.
		ranges.min.setValues(0, new long[] { 1, 0, 0 });
		ranges.max.setValues(0, new long[] { 1, 0, 0 });
		assertEquals(Set.of("1-2", "4-5", "7-8", "10-11", "1-4", "2-5", "7-10", "8-11", "1-7", "2-8", "4-10", "5-11"),
				segments(outline(mesh, binding, ranges), TWO_CUBES));
	}

	/**
	 * The quadrangle 0-1-2-3 and the triangle 1-4-2 share the edge 1-2, which is not on the
	 * boundary; a filter rejecting the triangle leaves the quadrangle's four edges. In the 2x1
	 * curvilinear surface node (i,j) is input node i + 3j. The skin of two unstructured cubes is
	 * flat across x = 1, so its feature edges are the edges of their box.
	 */
	@Test
	void unstructuredOutlineIsTheBoundaryOrTheFeatureEdges()
	{
		// The shared edge 1-2 lies inside, so only the five boundary edges are drawn.
		assertEquals(Set.of("0-1", "2-3", "0-3", "1-4", "2-4"), segments(outline(quadAndTriangle()), XYZ));
		MoCellFilter filter = new MoCellFilter();
		// The filter accepts only cell 0, the quadrangle, which makes 1-2 a boundary edge again.
		filter.setCellFilter(TestMeshes.filter(cell -> cell == 0));
		assertEquals(Set.of("0-1", "1-2", "2-3", "0-3"), segments(outline(quadAndTriangle(), filter), XYZ));
		MoMesh curvilinear = new MoMesh();
		curvilinear.setMesh(TestMeshes.curvilinear(2, 1));
		assertEquals(Set.of("0-1", "1-2", "2-5", "4-5", "3-4", "0-3"),
				segments(outline(curvilinear), new double[] { 0, 0, 0, 1, 0, 0, 2, 0, 0, 0, 1, 0, 1, 1, 1, 2, 1, 2 }));
		MoMesh cubes = new MoMesh();
		// The cubes share the four nodes 1, 4, 7 and 10 of the face x = 1, which makes that face
		// inner.
		cubes.setMesh(TestMeshes.volume(TWO_CUBES, new long[] { 0, 1, 4, 3, 6, 7, 10, 9 }, new long[] { 1, 2, 5, 4, 7, 8, 11, 10 }));
		assertEquals(BOX, segments(outline(cubes), TWO_CUBES));
	}
}
