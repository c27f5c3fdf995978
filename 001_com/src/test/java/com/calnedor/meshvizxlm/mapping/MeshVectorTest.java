package com.calnedor.meshvizxlm.mapping;

import static com.calnedor.meshvizxlm.mapping.ColorMappingTest.scalars;
import static com.calnedor.meshvizxlm.mapping.MeshSurfaceTest.apply;
import static com.calnedor.meshvizxlm.mapping.MeshSurfaceTest.quadAndTriangle;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import com.calnedor.internal.TestLicense;
import com.calnedor.inventor.devices.SoBufferObject;
import com.calnedor.inventor.devices.SoCpuBufferObject;
import com.calnedor.inventor.nodes.SoGroup;
import com.calnedor.inventor.nodes.SoLineSet;
import com.calnedor.inventor.nodes.SoMultipleInstance;
import com.calnedor.inventor.nodes.SoVertexProperty;
import com.calnedor.meshvizxlm.TestMeshes;
import com.calnedor.meshvizxlm.mapping.nodes.MoCellRanges;
import com.calnedor.meshvizxlm.mapping.nodes.MoMesh;
import com.calnedor.meshvizxlm.mapping.nodes.MoMeshVector;
import com.calnedor.meshvizxlm.mapping.nodes.MoPredefinedColorMapping;
import com.calnedor.meshvizxlm.mapping.nodes.MoVec3SetI;
import com.calnedor.meshvizxlm.mapping.nodes.MoVec3SetIjk;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;

import java.nio.FloatBuffer;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * MoMeshVector draws line vectors, or fancy (instanced) vectors when thicknessFactor is positive.
 */
class MeshVectorTest
{
	/**
	 * The license is granted once, when the class loads, before any test creates a node.
	 */
	static
	{
		TestLicense.grant();
	}

	/**
	 * One line per node of the quadrangle and the triangle, from the node to node + 2 * vector,
	 * coloured blue-red over [0, 2] by the node values 0, 0.5, 1, 2, 2.
	 */
	@Test
	void lineVectorsStartAtNodes()
	{
		MoVec3SetI vectors = new MoVec3SetI();
		// Per-node vectors for the five nodes: (1,0,0), (0,1,0), (0,0,1), (1,1,0) and (0,0,-1).
		vectors.setVec3Set(new TestMeshes.Vectors(DataBinding.PER_NODE, 1, 0, 0, 0, 1, 0, 0, 0, 1, 1, 1, 0, 0, 0, -1));
		MoPredefinedColorMapping mapping = new MoPredefinedColorMapping();
		mapping.predefColorMap = MoPredefinedColorMapping.PredefColorMapping.BLUE_RED;
		mapping.maxValue = 2;
		MoMeshVector vector = new MoMeshVector();
		// Each segment runs from the node to node + 2 * vector. Node 3 at (0,1,0) with (1,1,0)
		// ends at (2,3,0).
		vector.scaleFactor.setValue(2);
		// Without arrow heads each vector is one segment of two vertices, so five nodes give ten
		// vertices.
		vector.arrow.setValue(false);
		apply(quadAndTriangle(), vectors, mapping, scalars(DataBinding.PER_NODE, 0, 0.5, 1, 2, 2), vector);
		// The line set is the first child of the first group under the first child of the
		// separator.
		SoLineSet lines = (SoLineSet) ((SoGroup) ((SoGroup) vector.separator.getChild(0)).getChild(0)).getChild(0);
		SoVertexProperty vertices = (SoVertexProperty) lines.vertexProperty.getValue();
		// Vertices come in pairs, start then end. Node 4 goes from (2,0.5,0) to (2,0.5,-2).
		assertArrayEquals(new float[] { 0, 0, 0, 2, 0, 0, 1, 0, 0, 1, 2, 0, 1, 1, 0, 1, 1, 2, 0, 1, 0, 2, 3, 0, 2, 0.5f, 0, 2, 0.5f, -2 },
				vertices.vertex.getValues(0));
		// Both ends of a segment take the colour of its node's value. The value 0.5 gives
		// 0x8000FFFF.
		assertArrayEquals(new int[] { 0x0000FFFF, 0x0000FFFF, 0x8000FFFF, 0x8000FFFF, 0xFF00FFFF, 0xFF00FFFF, 0xFF0000FF, 0xFF0000FF, 0xFF0000FF,
				0xFF0000FF }, vertices.orderedRGBA.getValues(0));
	}

	/**
	 * On cells 1 and 2 of a 3x1x1 grid of unit cubes (kept by the ranges), the shafts are
	 * centred half a vector past the cell centres (1.5, 0.5, 0.5) and (2.5, 0.5, 0.5).
	 */
	@Test
	void fancyVectorsStartAtCellCentres()
	{
		MoMesh mesh = new MoMesh();
		mesh.setMesh(TestMeshes.hexahedronIjk(3, 1, 1));
		MoCellRanges ranges = new MoCellRanges();
		// The range keeps i from 1 to 2, so cell 0 draws no vector.
		ranges.min.setValues(0, new long[] { 1, 0, 0 });
		ranges.max.setValues(0, new long[] { 2, 0, 0 });
		// Cell 1 (0,2,0): (1.5,0.5,0.5) + (0,1,0) = (1.5,1.5,0.5). Cell 2 (0,0,2): (2.5,0.5,0.5) +
		// (0,0,1) = (2.5,0.5,1.5).
		assertArrayEquals(new float[] { 1.5f, 1.5f, 0.5f, 2.5f, 0.5f, 1.5f }, shaftCentres(mesh, ranges, false, 1, 0, 0, 0, 2, 0, 0, 0, 2));
		// with arrow heads, the zero vector of cell 1 keeps its shaft at the cell centre
		assertArrayEquals(new float[] { 1.5f, 0.5f, 0.5f }, Arrays.copyOf(shaftCentres(mesh, ranges, true, 1, 0, 0, 0, 0, 0, 0, 0, 2), 3));
	}

	/**
	 * Applies fancy vectors (thickness 0.5) of the per-cell xyz to the mesh within the ranges, and
	 * returns the centres of their shafts.
	 */
	static float[] shaftCentres(MoMesh mesh, MoCellRanges ranges, boolean arrow, double... xyz)
	{
		MoVec3SetIjk vectors = new MoVec3SetIjk();
		vectors.setVec3Set(new TestMeshes.Vectors(DataBinding.PER_CELL, xyz));
		MoMeshVector vector = new MoMeshVector();
		vector.thicknessFactor.setValue(0.5f);
		vector.arrow.setValue(arrow);
		apply(mesh, ranges, vectors, vector);
		// The shafts are the first child of the second group, after the line vectors' group.
		SoMultipleInstance shafts = (SoMultipleInstance) ((SoGroup) ((SoGroup) vector.separator.getChild(0)).getChild(1)).getChild(0);
		// Instance parameter 0 holds one xyz translation per shaft, which is the shaft's centre.
		FloatBuffer translations = ((SoCpuBufferObject) shafts.parameters.getValueAt(0).value.getValue()).map(SoBufferObject.AccessModes.SET).asFloatBuffer();
		// There are three floats per instance, so the two kept cells give six.
		float[] centres = new float[3 * shafts.numInstances.getValue()];
		translations.get(centres);
		return centres;
	}
}
