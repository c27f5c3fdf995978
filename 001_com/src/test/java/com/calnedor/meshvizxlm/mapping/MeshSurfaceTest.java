package com.calnedor.meshvizxlm.mapping;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.calnedor.internal.TestLicense;
import com.calnedor.inventor.actions.SoAction;
import com.calnedor.inventor.actions.SoCallbackAction;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.inventor.nodes.SoSeparator;
import com.calnedor.inventor.nodes.SoVertexProperty;
import com.calnedor.inventor.nodes.internal._IndexedFaceSetOutline;
import com.calnedor.meshvizxlm.TestMeshes;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping.MeshType;
import com.calnedor.meshvizxlm.mapping.elements.MoMeshElement;
import com.calnedor.meshvizxlm.mapping.nodes.MoActionNode;
import com.calnedor.meshvizxlm.mapping.nodes.MoMesh;
import com.calnedor.meshvizxlm.mapping.nodes.MoMeshSurface;
import com.calnedor.meshvizxlm.mapping.nodes.MoSurfaceMesh;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import java.util.function.Function;

import org.junit.jupiter.api.Test;

/**
 * MoMesh puts each mesh kind in the state, and MoMeshSurface displays surfaces.
 */
class MeshSurfaceTest
{
	static
	{
		// Must run before any node of this class is built.
		TestLicense.grant();
	}

	/**
	 * Nodes 0 to 3 are the unit square. Node 4 at (2, 0.5, 0) lies right of the edge 1-2.
	 */
	static final double[] XYZ = { 0, 0, 0, 1, 0, 0, 1, 1, 0, 0, 1, 0, 2, 0.5, 0 };

	/**
	 * A quadrangle (cell 0) and a triangle (cell 1) sharing the edge 1-2.
	 */
	static MoMesh quadAndTriangle()
	{
		MoMesh mesh = new MoMesh();
		mesh.setMesh(TestMeshes.surface(XYZ, new long[] { 0, 1, 2, 3 }, new long[] { 1, 4, 2 }));
		return mesh;
	}

	/**
	 * A node that keeps what read gives from the state when it is traversed.
	 */
	static class Probe extends MoActionNode
	{
		final Function<SoState, Object> read;
		/**
		 * Stays null until the node is traversed.
		 */
		Object value;

		Probe(Function<SoState, Object> read)
		{
			this.read = read;
		}

		@Override
		public void doAction(SoAction action)
		{
			value = read.apply(action.getState());
		}
	}

	/**
	 * Applies a callback action to a separator holding the nodes.
	 */
	static void apply(SoNode... nodes)
	{
		SoSeparator root = new SoSeparator();
		// Children run in order, so attribute nodes must be given before the node that uses them.
		for (SoNode node : nodes)
			root.addChild(node);
		// The callback action traverses the graph without rendering.
		new SoCallbackAction().apply(root);
	}

	/**
	 * Displays the quadrangle and the triangle under the given attribute nodes.
	 */
	static MoSurfaceMesh show(SoNode... attributes)
	{
		MoMeshSurface surface = new MoMeshSurface();
		SoSeparator root = new SoSeparator();
		root.addChild(quadAndTriangle());
		for (SoNode node : attributes)
			root.addChild(node);
		// Added last, so it sees the mesh and every attribute before it.
		root.addChild(surface);
		new SoCallbackAction().apply(root);
		return surface.surfaceMesh;
	}

	static long[][] cells(MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> mesh)
	{
		long[][] cells = new long[(int) mesh.getTopology().getNumCells()][];
		for (int c = 0; c < cells.length; c++)
		{
			MeXSurfaceCell cell = mesh.getTopology().getCell(c);
			cells[c] = new long[cell.getNumNodes()];
			for (int n = 0; n < cells[c].length; n++)
				cells[c][n] = cell.getNodeIndex(n);
		}
		return cells;
	}

	static double[] coords(MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> mesh)
	{
		// getSize() is the node count, with three doubles per node.
		double[] xyz = new double[3 * (int) mesh.getGeometry().getSize()];
		for (int n = 0; n < xyz.length / 3; n++)
			System.arraycopy(mesh.getGeometry().getCoord(n), 0, xyz, 3 * n, 3);
		return xyz;
	}

	/**
	 * The shape drawing the faces: in the separator of MoSurfaceMesh, the face separator, then the
	 * third child of the face graph.
	 */
	static _IndexedFaceSetOutline faceShape(MoSurfaceMesh mesh)
	{
		// Same path as faceStyle, but child 2 of the face graph is the shape.
		return (_IndexedFaceSetOutline) ((SoSeparator) ((SoSeparator) mesh.separator.getChild(2)).getChild(0)).getChild(2);
	}

	static int[] faceColors(MoSurfaceMesh mesh)
	{
		// Colors are packed as 0xRRGGBBAA.
		return ((SoVertexProperty) faceShape(mesh).vertexProperty.getValue()).orderedRGBA.getValues(0);
	}

	void assertInState(MoMesh moMesh, MiMesh mesh, MeshType type)
	{
		Probe probe = new Probe(MoMeshElement::getMesh);
		apply(moMesh, probe);
		// assertSame: the state must hold the very mesh object that was given to MoMesh.
		assertSame(mesh, ((MoMeshElement.Mesh) probe.value).mesh);
		assertEquals(type, ((MoMeshElement.Mesh) probe.value).meshType);
	}

	@Test
	void everyMeshKindReachesTheState()
	{
		MoMesh moMesh = new MoMesh();
		TestMeshes.Volume volume = TestMeshes.volume(XYZ, new long[] { 0, 1, 3, 4 });
		moMesh.setMesh(volume);
		assertInState(moMesh, volume, MeshType.VOLUME_MESH_UNSTRUCTURED);
		TestMeshes.Surface surface = TestMeshes.surface(XYZ, new long[] { 0, 1, 2 });
		moMesh.setMesh(surface);
		assertInState(moMesh, surface, MeshType.SURFACE_MESH_UNSTRUCTURED);
		TestMeshes.Curvilinear curvilinear = TestMeshes.curvilinear(2, 1);
		moMesh.setMesh(curvilinear);
		assertInState(moMesh, curvilinear, MeshType.SURFACE_MESH_CURVILINEAR);
		TestMeshes.HexahedronIjk hexahedra = TestMeshes.hexahedronIjk(1, 1, 1);
		moMesh.setMesh(hexahedra);
		assertInState(moMesh, hexahedra, MeshType.VOLUME_MESH_HEXAHEDRON_IJK);
		TestMeshes.VertexHexahedronIjk vertexHexahedra = TestMeshes.vertexHexahedronIjk(1, 1, 1);
		moMesh.setMesh(vertexHexahedra);
		assertInState(moMesh, vertexHexahedra, MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK);
	}

	@Test
	void unstructuredSurfaceIsDisplayed()
	{
		MoSurfaceMesh shown = show();
		assertArrayEquals(new long[][] { { 0, 1, 2, 3 }, { 1, 4, 2 } }, cells(shown.mesh));
		assertArrayEquals(XYZ, coords(shown.mesh));
		// -1 ends each face in coordIndex.
		assertArrayEquals(new int[] { 0, 1, 2, 3, -1, 1, 4, 2, -1 }, faceShape(shown).coordIndex.getValues(0));
	}

	/**
	 * Curvilinear cells (0,0) and (1,0); nodes are numbered in the order the cells first use them,
	 * so input node (2,0) becomes node 4.
	 */
	@Test
	void curvilinearSurfaceIsDisplayed()
	{
		MoMesh moMesh = new MoMesh();
		moMesh.setMesh(TestMeshes.curvilinear(2, 1));
		MoMeshSurface surface = new MoMeshSurface();
		apply(moMesh, surface);
		MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> mesh = surface.surfaceMesh.mesh;
		// The second cell uses the new nodes (2,0) and (2,1), so they become nodes 4 and 5. Node 5
		// is at (2, 1, 2).
		assertArrayEquals(new long[][] { { 0, 1, 2, 3 }, { 1, 4, 5, 2 } }, cells(mesh));
		assertArrayEquals(new double[] { 0, 0, 0, 1, 0, 0, 1, 1, 1, 0, 1, 0, 2, 0, 0, 2, 1, 2 }, coords(mesh));
		// Extracted cell 1 maps back to input cell 1, which is (1,0).
		assertEquals(1, mesh.getTopology().getInputCellIdI(1));
	}
}
