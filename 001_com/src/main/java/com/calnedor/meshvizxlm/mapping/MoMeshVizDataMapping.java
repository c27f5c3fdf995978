package com.calnedor.meshvizxlm.mapping;

/**
 * Kinds of mesh and of cell filter carried in the traversal state, and the string helpers of the
 * mapping nodes.
 */
public class MoMeshVizDataMapping
{
	/**
	 * UNDEFINED_MESH is what a streamline node reports before it has any line.
	 */
	public enum MeshType
	{
		UNDEFINED_MESH,
		VOLUME_MESH_UNSTRUCTURED,
		VOLUME_MESH_HEXAHEDRON_IJK,
		VOLUME_MESH_VERTEX_HEXAHEDRON_IJK,
		SURFACE_MESH_UNSTRUCTURED,
		SURFACE_MESH_CURVILINEAR,
		LINE_MESH_UNSTRUCTURED,
		LINE_MESH_CURVILINEAR
	}

	/**
	 * There is one constant per filter kind, named after its index form: I, IJ or IJK.
	 */
	public enum CellFilterType
	{
		UNDEFINED_CELL_FILTER,
		CELL_FILTER_I,
		CELL_FILTER_IJ,
		CELL_FILTER_IJK
	}

	public static String unmaskString(String masked) { return masked; }

	public static String A(String masked) { return masked; }

	public static String decode(String masked) { return masked; }

	public static String decodeString(String masked) { return masked; }

	public static String message(String masked) { return masked; }
}
