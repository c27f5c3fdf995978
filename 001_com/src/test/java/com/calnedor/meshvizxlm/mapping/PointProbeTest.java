package com.calnedor.meshvizxlm.mapping;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.calnedor.internal.TestLicense;
import com.calnedor.inventor.actions.SoCallbackAction;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.inventor.nodes.SoSeparator;
import com.calnedor.meshvizxlm.TestMeshes;
import com.calnedor.meshvizxlm.mapping.nodes.MoDataBinding;
import com.calnedor.meshvizxlm.mapping.nodes.MoMesh;
import com.calnedor.meshvizxlm.mapping.nodes.MoMeshPointProbe;
import com.calnedor.meshvizxlm.mapping.nodes.MoScalarSetI;
import com.calnedor.meshvizxlm.mapping.nodes.MoVec3SetI;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;

import org.junit.jupiter.api.Test;

/**
 * MoMeshPointProbe reports the cell holding its position and the data interpolated there.
 * The data are linear, so the interpolated values are those at the point: the scalar x + 2y + 3z
 * and the vector (y, z, x).
 */
class PointProbeTest
{
	static
	{
		TestLicense.grant();
	}

	/** The unit cube (cell 0) and the tetrahedron of its nodes 1, 2, 5 and node 8 at (2, 0, 0) (cell 1). */
	static final double[] XYZ = { 0, 0, 0, 1, 0, 0, 1, 1, 0, 0, 1, 0, 0, 0, 1, 1, 0, 1, 1, 1, 1, 0, 1, 1, 2, 0, 0 };

	/** The last cell (i, j, k, or id, -1, -1) and values the probe reported. */
	static class Report implements MoMeshPointProbe.MoProbeCallback
	{
		long[] cell;
		MeXScalardSetI scalars;
		MeXVec3dSetI vectors;

		/**
		 * Reports in this form are not recorded.
		 */
		public void motionCallback(long id, long cellFamilyId, MeXScalardSetI scalars, MeXVec3dSetI vectors) {}

		public void motionCallback(long i, long j, long k, MeXScalardSetI scalars, MeXVec3dSetI vectors)
		{
			cell = new long[] { i, j, k };
			this.scalars = scalars;
			this.vectors = vectors;
		}

		public void motionCallback(long id, MeXScalardSetI scalars, MeXVec3dSetI vectors)
		{
			// An unstructured id is stored as (id, -1, -1), so both mesh kinds compare through one
			// array.
			motionCallback(id, -1, -1, scalars, vectors);
		}
	}

	final Report report = new Report();
	final MoMeshPointProbe probe = new MoMeshPointProbe();
	final SoSeparator root = new SoSeparator();

	static MoMesh moMesh(TestMeshes.Volume volume)
	{
		MoMesh moMesh = new MoMesh();
		moMesh.setMesh(volume);
		return moMesh;
	}

	/** Puts the mesh, its per-node data, the nodes and the probe in the scene and applies it once. */
	void scene(MoMesh moMesh, MiGeometryI geometry, int numNodes, SoNode... nodes)
	{
		double[] scalars = new double[numNodes];
		double[] vectors = new double[3 * numNodes];
		for (int n = 0; n < numNodes; n++)
		{
			double[] p = geometry.getCoord(n);
			// The data are linear (scalar x + 2y + 3z, vector (y, z, x)), so interpolation in any
			// cell is exact.
			scalars[n] = p[0] + 2 * p[1] + 3 * p[2];
			System.arraycopy(new double[] { p[1], p[2], p[0] }, 0, vectors, 3 * n, 3);
		}
		MoScalarSetI scalarSet = new MoScalarSetI();
		scalarSet.setScalarSet(new TestMeshes.Scalars(DataBinding.PER_NODE, scalars));
		MoVec3SetI vec3Set = new MoVec3SetI();
		vec3Set.setVec3Set(new TestMeshes.Vectors(DataBinding.PER_NODE, vectors));
		root.addChild(moMesh);
		root.addChild(scalarSet);
		root.addChild(vec3Set);
		for (SoNode node : nodes)
			root.addChild(node);
		root.addChild(probe);
		// The callback is set before the first apply, so the first traversal already reports.
		probe.setProbeCallback(report);
		new SoCallbackAction().apply(root);
	}

	void moveTo(float x, float y, float z)
	{
		probe.position.setValue(x, y, z);
		new SoCallbackAction().apply(root);
	}

	void assertReport(long[] cell, double scalar, double... vector)
	{
		assertArrayEquals(cell, report.cell);
		assertEquals(scalar, report.scalars.get(0), 1e-9);
		assertArrayEquals(vector, report.vectors.get(0), 1e-9);
	}

	@Test
	void probeGivesTheCellAndInterpolatedValues()
	{
		TestMeshes.Volume volume = TestMeshes.volume(XYZ, new long[] { 0, 1, 2, 3, 4, 5, 6, 7 }, new long[] { 1, 2, 5, 8 });
		scene(moMesh(volume), volume.getGeometry(), 9);
		moveTo(1.25f, 0.25f, 0.25f);
		// At (1.25, 0.25, 0.25): 1.25 + 0.5 + 0.75 = 2.5. The point lies in cell 1 since 0.25 * 3
		// <= 1.
		assertReport(new long[] { 1, -1, -1 }, 2.5, 0.25, 0.25, 1.25);

		// A fresh instance gives the IJK case its own root, probe and report.
		PointProbeTest ijk = new PointProbeTest();
		MoDataBinding binding = new MoDataBinding();
		binding.value = MoDataBinding.DataBinding.PER_NODE;
		TestMeshes.HexahedronIjk hexahedra = TestMeshes.hexahedronIjk(2, 1, 1);
		MoMesh moMesh = new MoMesh();
		moMesh.setMesh(hexahedra);
		ijk.scene(moMesh, hexahedra.getGeometry(), 12, binding);
		ijk.moveTo(1.5f, 0.25f, 0.5f);
		// The result is 1.5 + 2 * 0.25 + 3 * 0.5 = 3.5, and x = 1.5 is in cell i = 1.
		ijk.assertReport(new long[] { 1, 0, 0 }, 3.5, 0.25, 0.5, 1.5);
	}

	@Test
	void movedProbeFollowsAndIsNotFoundOutside()
	{
		TestMeshes.Volume volume = TestMeshes.volume(XYZ, new long[] { 0, 1, 2, 3, 4, 5, 6, 7 }, new long[] { 1, 2, 5, 8 });
		scene(moMesh(volume), volume.getGeometry(), 9);
		moveTo(1.25f, 0.25f, 0.25f);
		// The second move overwrites the report from cell 1.
		moveTo(0.5f, 0.25f, 0.75f);
		// The result is 0.5 + 0.5 + 2.25 = 3.25.
		assertReport(new long[] { 0, -1, -1 }, 3.25, 0.25, 0.75, 0.5);
		moveTo(5, 5, 5);
		// Outside every cell the reported cell is -1 in all three places.
		assertArrayEquals(new long[] { -1, -1, -1 }, report.cell);
	}
}
