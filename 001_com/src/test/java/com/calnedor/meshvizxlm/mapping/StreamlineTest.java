package com.calnedor.meshvizxlm.mapping;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.calnedor.internal.TestLicense;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.meshvizxlm.TestMeshes;
import com.calnedor.meshvizxlm.mapping.nodes.MoDataBinding;
import com.calnedor.meshvizxlm.mapping.nodes.MoLineMesh;
import com.calnedor.meshvizxlm.mapping.nodes.MoMesh;
import com.calnedor.meshvizxlm.mapping.nodes.MoMeshStreamline;
import com.calnedor.meshvizxlm.mapping.nodes.MoScalarSetI;
import com.calnedor.meshvizxlm.mapping.nodes.MoVec3SetI;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshCurvilinear;

import java.nio.FloatBuffer;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * MoMeshStreamline integrates the uniform vector (1, 0, 0) across two unit cubes side by
 * side along x, with steps of half a cell, and colours the lines by the per-node scalar x.
 */
class StreamlineTest
{
	static
	{
		TestLicense.grant();
	}

	static final TestMeshes.HexahedronIjk HEXAHEDRA = TestMeshes.hexahedronIjk(2, 1, 1);

	/** The points of a line running along x at y = z = 0.5 from x = 0 to 2. */
	static final double[] ACROSS = { 0, 0.5, 0.5, 0.5, 0.5, 0.5, 1, 0.5, 0.5, 1.5, 0.5, 0.5, 2, 0.5, 0.5 };

	/** The same cubes as unstructured cells. */
	static TestMeshes.Volume unstructured()
	{
		long[][] cells = new long[2][8];
		for (int i = 0; i < 2; i++)
			for (int v = 0; v < 8; v++)
				cells[i][v] = HEXAHEDRA.getTopology().getNodeIndex(i, 0, 0, v);
		double[] xyz = new double[36];
		for (int n = 0; n < 12; n++)
			System.arraycopy(HEXAHEDRA.getGeometry().getCoord(n), 0, xyz, 3 * n, 3);
		return TestMeshes.volume(xyz, cells);
	}

	/** Shows the streamlines of the seeds in the mesh of moMesh, under the given nodes. */
	static MoMeshStreamline streamlines(MoMesh moMesh, MoMeshStreamline.IntegrationDirection direction, float[] seeds, SoNode... nodes)
	{
		double[] x = new double[12];
		double[] vectors = new double[3 * 12];
		for (int n = 0; n < 12; n++)
		{
			x[n] = HEXAHEDRA.getGeometry().getCoord(n)[0];
			vectors[3 * n] = 1;
		}
		MoScalarSetI scalarSet = new MoScalarSetI();
		scalarSet.setScalarSet(new TestMeshes.Scalars(DataBinding.PER_NODE, x));
		MoVec3SetI vec3Set = new MoVec3SetI();
		vec3Set.setVec3Set(new TestMeshes.Vectors(DataBinding.PER_NODE, vectors));
		MoMeshStreamline streamline = new MoMeshStreamline();
		streamline.seedPoints.setValuesBuffer(FloatBuffer.wrap(seeds));
		streamline.integrationStepLengthFactor.setValue(0.5f);
		streamline.integrationDirection.setValue(direction);
		SoNode[] scene = Arrays.copyOf(new SoNode[] { moMesh, scalarSet, vec3Set }, 4 + nodes.length);
		System.arraycopy(nodes, 0, scene, 3, nodes.length);
		scene[scene.length - 1] = streamline;
		MeshSurfaceTest.apply(scene);
		return streamline;
	}

	static void assertAcross(MoLineMesh shown)
	{
		MeXLineMeshCurvilinear<?, ?> line = (MeXLineMeshCurvilinear<?, ?>) shown.getMesh();
		double[] xyz = new double[3 * (int) line.getGeometry().getSize()];
		for (int n = 0; n < xyz.length / 3; n++)
		{
			System.arraycopy(line.getGeometry().getCoord(n), 0, xyz, 3 * n, 3);
			assertEquals(xyz[3 * n], shown.scalarData.get(n), 1e-9);
		}
		assertArrayEquals(ACROSS, xyz, 1e-6);
	}

	@Test
	void lineRunsFromTheLeftFaceToTheRightFace()
	{
		MoMesh moMesh = new MoMesh();
		moMesh.setMesh(HEXAHEDRA);
		MoDataBinding binding = new MoDataBinding();
		binding.value = MoDataBinding.DataBinding.PER_NODE;
		MoMeshStreamline streamline = streamlines(moMesh, MoMeshStreamline.IntegrationDirection.FORWARD, new float[] { 0, 0.5f, 0.5f }, binding);
		assertAcross(streamline.lineMeshes.get(0));
		moMesh.setMesh(unstructured());
		streamline = streamlines(moMesh, MoMeshStreamline.IntegrationDirection.FORWARD, new float[] { 0, 0.5f, 0.5f });
		assertAcross(streamline.lineMeshes.get(0));
	}

	/** The seed outside gives no line; the one in the middle, integrated both ways, gives the whole line. */
	@Test
	void seedOutsideGivesNoLine()
	{
		MoMesh moMesh = new MoMesh();
		moMesh.setMesh(unstructured());
		MoMeshStreamline streamline = streamlines(moMesh, MoMeshStreamline.IntegrationDirection.BOTH, new float[] { 5, 5, 5, 1, 0.5f, 0.5f });
		assertEquals(1, streamline.lineMeshes.size());
		assertAcross(streamline.lineMeshes.get(0));
	}
}
