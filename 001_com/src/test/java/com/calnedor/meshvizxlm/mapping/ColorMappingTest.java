package com.calnedor.meshvizxlm.mapping;

import static com.calnedor.meshvizxlm.mapping.MeshSurfaceTest.faceColors;
import static com.calnedor.meshvizxlm.mapping.MeshSurfaceTest.show;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import com.calnedor.internal.TestLicense;
import com.calnedor.meshvizxlm.TestMeshes.Scalars;
import com.calnedor.meshvizxlm.mapping.nodes.MoPredefinedColorMapping;
import com.calnedor.meshvizxlm.mapping.nodes.MoScalarSetI;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;

import org.junit.jupiter.api.Test;

/**
 * The displayed colors are those of the predefined map at the data values.
 */
class ColorMappingTest
{
	static
	{
		// Must run before any node of this class is built.
		TestLicense.grant();
	}

	/**
	 * Also used by the other test classes to add a scalar set node.
	 */
	static MoScalarSetI scalars(DataBinding binding, double... values)
	{
		MoScalarSetI node = new MoScalarSetI();
		node.setScalarSet(new Scalars(binding, values));
		return node;
	}

	/**
	 * Blue-red over [0, 2] maps v to (v, 0, 1) up to 1 and to (1, 0, 2 - v) above, as 0xRRGGBBAA.
	 */
	@Test
	void predefinedMapColorsNodesAndCells()
	{
		MoPredefinedColorMapping mapping = new MoPredefinedColorMapping();
		mapping.predefColorMap = MoPredefinedColorMapping.PredefColorMapping.BLUE_RED;
		mapping.maxValue = 2;
		// One value for each of the five nodes in XYZ: 0.5 gives 0x80 red, 1 gives magenta, and 2
		// stays red.
		assertArrayEquals(new int[] { 0x0000FFFF, 0x8000FFFF, 0xFF00FFFF, 0xFF0000FF, 0xFF0000FF },
				faceColors(show(mapping, scalars(DataBinding.PER_NODE, 0, 0.5, 1, 2, 2))));
		// Per-cell values give one color per face: the quadrangle is red and the triangle has 0x80
		// red.
		assertArrayEquals(new int[] { 0xFF0000FF, 0x8000FFFF }, faceColors(show(mapping, scalars(DataBinding.PER_CELL, 2, 0.5))));
	}
}
