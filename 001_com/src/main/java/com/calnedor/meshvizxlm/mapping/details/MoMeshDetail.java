package com.calnedor.meshvizxlm.mapping.details;

import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;

/**
 * Stores a mesh, its mesh type and the color scalar set of a picked shape.
 */
public class MoMeshDetail
	implements Cloneable
{
	/**
	 * Returns the mesh.
	 */
	public MiMesh getMesh() { return mesh; }
	
	/**
	 * Returns the color scalar set.
	 */
	public MiDataSet getColorScalarSet() { return colorScalarSet; }

    /**
     * Clones this MoMeshDetail object.
     */
    @Override
    public MoMeshDetail clone() { return new MoMeshDetail( this ); }
    
    /**
	 * Creates an empty MoMeshDetail with an undefined mesh type.
	 */
	public MoMeshDetail() { 
		// UNDEFINED_MESH and null fields mark a detail that is not tied to any mesh.
		meshType = MoMeshVizDataMapping.MeshType.UNDEFINED_MESH; 
		mesh = null; 
		colorScalarSet = null;
	}
	
	public MoMeshVizDataMapping.MeshType getMeshType() {
		return meshType;
	}

	/**
	 * Creates a MoMeshDetail from a mesh, its type and a color scalar set.
	 */
	public MoMeshDetail(	MiMesh mesh,
	                        MoMeshVizDataMapping.MeshType meshType,
							MiDataSet colorScalarSet ) { 
		// References are stored as given. Null values are accepted and are not checked.
		this.mesh = mesh; 
		this.meshType = meshType;
		this.colorScalarSet = colorScalarSet; 
	}
	
    /**
     * A shallow copy: mesh and colorScalarSet are shared, so clones of a detail point at the same
     * mesh and data set.
     */
    public MoMeshDetail(	MoMeshDetail detail ) {
    	this( detail.mesh, detail.meshType, detail.colorScalarSet );
    }

    // XORs the characters from the end, alternating between two keys.
    public static String unmaskString(Object obj) {
        // The character at position n-1 uses key1, the one before it key2, and so on. So each key
        // is chosen by its parity counted from the end. Empty input gives an empty string.
        int key1 = ((3^5)<<4)^(1<<1);
        int key2 = (5<<3)^(4);
        // Throws ClassCastException for a non-String argument and NullPointerException on the next
        // line for null.
        String s = (String) obj;
        int n = s.length();
        char[] r = new char[n];
        // The index moves down by one after each character is read. The inner check stops a second
        // read past the start when the length is odd.
        for(int i=n-1; i>=0; ) {
            r[i] = (char) (s.charAt(i--) ^ key1);
            if (i >= 0)
                r[i] = (char) (s.charAt(i--) ^ key2);
        }
        return new String(r);
    }

    public static String A(String masked) { return masked; }

    public static String decode(String masked) { return masked; }

	/**
	 * Public and writable. These fields are shared, not copied, by the copy constructor and clone.
	 */
	public MoMeshVizDataMapping.MeshType meshType;
	public MiMesh mesh;
	public MiDataSet colorScalarSet;
}
