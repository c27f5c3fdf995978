package com.calnedor.meshvizxlm.mapping;

import static com.calnedor.meshvizxlm.mapping.ColorMappingTest.scalars;
import static com.calnedor.meshvizxlm.mapping.MeshSurfaceTest.apply;
import static com.calnedor.meshvizxlm.mapping.MeshSurfaceTest.cells;
import static com.calnedor.meshvizxlm.mapping.MeshSurfaceTest.coords;
import static com.calnedor.meshvizxlm.mapping.MeshSurfaceTest.faceColors;
import static com.calnedor.meshvizxlm.mapping.MeshSurfaceTest.show;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.calnedor.internal.TestLicense;
import com.calnedor.inventor.SbColor;
import com.calnedor.inventor.nodes.SoDrawStyle;
import com.calnedor.inventor.nodes.SoSeparator;
import com.calnedor.meshvizxlm.TestMeshes;
import com.calnedor.meshvizxlm.mapping.nodes.MoCellFilter;
import com.calnedor.meshvizxlm.mapping.nodes.MoCellRanges;
import com.calnedor.meshvizxlm.mapping.nodes.MoDataBinding;
import com.calnedor.meshvizxlm.mapping.nodes.MoDrawStyle;
import com.calnedor.meshvizxlm.mapping.nodes.MoMaterial;
import com.calnedor.meshvizxlm.mapping.nodes.MoMesh;
import com.calnedor.meshvizxlm.mapping.nodes.MoMeshSkin;
import com.calnedor.meshvizxlm.mapping.nodes.MoPredefinedColorMapping;
import com.calnedor.meshvizxlm.mapping.nodes.MoScalarSetI;
import com.calnedor.meshvizxlm.mapping.nodes.MoSurfaceMesh;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;

import org.junit.jupiter.api.Test;

/**
 * The attribute nodes change what MoSurfaceMesh shows.
 */
class AttributeNodesTest
{
	static
	{
		// Must run before any node of this class is built.
		TestLicense.grant();
	}

	@Test
	void cellFilterLeavesOutRejectedCells()
	{
		MoCellFilter filter = new MoCellFilter();
		// Only cell 1, the triangle 1-4-2, passes. Its nodes are renumbered 0, 1, 2, so the
		// coordinates are those of input nodes 1, 4 and 2.
		filter.setCellFilter(TestMeshes.filter(id -> id == 1));
		MoSurfaceMesh shown = show(filter);
		assertArrayEquals(new long[][] { { 0, 1, 2 } }, cells(shown.mesh));
		assertArrayEquals(new double[] { 1, 0, 0, 2, 0.5, 0, 1, 1, 0 }, coords(shown.mesh));
	}

	@Test
	void cellRangesLimitTheCells()
	{
		MoCellRanges ranges = new MoCellRanges();
		// With min and max both 0, only cell 0, the quadrangle, is kept.
		ranges.min.setValues(0, new long[] { 0 });
		ranges.max.setValues(0, new long[] { 0 });
		assertArrayEquals(new long[][] { { 0, 1, 2, 3 } }, cells(show(ranges).mesh));
	}

	/**
	 * On the skin of two hexahedra, PER_CELL colours from the cell values 0 and 1 (blue, magenta),
	 * PER_NODE from the node values, all 2 (red).
	 */
	@Test
	void dataBindingChoosesTheColoringSet()
	{
		MoMesh mesh = new MoMesh();
		mesh.setMesh(TestMeshes.hexahedronIjk(2, 1, 1));
		MoScalarSetI nodeValues = new MoScalarSetI();
		// hexahedronIjk(2, 1, 1) has 3 * 2 * 2 = 12 nodes.
		nodeValues.setScalarSet(new TestMeshes.Scalars(DataBinding.PER_NODE, new double[] { 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2 }));
		MoDataBinding binding = new MoDataBinding();
		binding.value = MoDataBinding.DataBinding.PER_CELL;
		MoMeshSkin skin = new MoMeshSkin();
		apply(mesh, SkinTest.blueRed(), SkinTest.cellI(), nodeValues, binding, skin);
		assertEquals(SkinTest.BLUE, faceColors(skin.surfaceMesh)[0]);
		assertEquals(SkinTest.MAGENTA, faceColors(skin.surfaceMesh)[9]);
		binding.value = MoDataBinding.DataBinding.PER_NODE;
		// value is set as a plain field, so touch() is what marks the node changed before the
		// second traversal.
		binding.touch();
		apply(mesh, SkinTest.blueRed(), SkinTest.cellI(), nodeValues, binding, skin);
		assertEquals(SkinTest.RED, faceColors(skin.surfaceMesh)[0]);
	}

	@Test
	void drawStyleShowsOrHidesFaces()
	{
		MoDrawStyle style = new MoDrawStyle();
		assertEquals(SoDrawStyle.Styles.FILLED, faceStyle(show(style)));
		style.displayFaces.setValue(false);
		assertEquals(SoDrawStyle.Styles.INVISIBLE, faceStyle(show(style)));
	}

	/**
	 * COLOR shows the flat green face color, CONTOURING the blue-red colors of the cell values 2
	 * and 0.5 over [0, 2].
	 */
	@Test
	void materialChoosesColorOrContouring()
	{
		MoPredefinedColorMapping mapping = new MoPredefinedColorMapping();
		mapping.predefColorMap = MoPredefinedColorMapping.PredefColorMapping.BLUE_RED;
		mapping.maxValue = 2;
		MoMaterial material = new MoMaterial();
		material.faceColoring = MoMaterial.ColoringType.COLOR;
		material.faceColor = new SbColor(0, 1, 0);
		// 0x00FF00FF is (0,1,0) opaque, as 0xRRGGBBAA; COLOR ignores the scalar values.
		assertArrayEquals(new int[] { 0x00FF00FF }, faceColors(show(mapping, scalars(DataBinding.PER_CELL, 2, 0.5), material)));
		material.faceColoring = MoMaterial.ColoringType.CONTOURING;
		// 2 maps to red, and 0.5 maps to (0.5, 0, 1), which is 0x80 for red.
		assertArrayEquals(new int[] { 0xFF0000FF, 0x8000FFFF }, faceColors(show(mapping, scalars(DataBinding.PER_CELL, 2, 0.5), material)));
	}

	static SoDrawStyle.Styles faceStyle(MoSurfaceMesh mesh)
	{
		// This path depends on the child order inside MoSurfaceMesh: separator child 2, then child
		// 0 (the face graph), then child 1 (the draw style).
		SoSeparator faceGraph = (SoSeparator) ((SoSeparator) mesh.separator.getChild(2)).getChild(0);
		return ((SoDrawStyle) faceGraph.getChild(1)).style.getValue(SoDrawStyle.Styles.class);
	}
}
