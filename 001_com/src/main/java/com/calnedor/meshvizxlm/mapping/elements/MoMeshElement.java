/*
 * Carries the current mesh through traversal as a replaced element, along with its mesh type, a
 * caller-supplied time stamp and the mesh representation it is connected to. set writes all four
 * fields. getMesh and getConnectedRepresentation return small snapshots of the fields a reader
 * needs, and get exposes the element itself. matches compares mesh and representation by identity
 * plus type and time stamp, so a new time stamp from set breaks the match even for the same mesh
 * object.
 */
package com.calnedor.meshvizxlm.mapping.elements;

import com.calnedor.inventor.elements.SoElement;
import com.calnedor.inventor.elements.SoReplacedElement;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping.MeshType;
import com.calnedor.meshvizxlm.mapping.nodes.MoMeshRepresentation;
import com.calnedor.meshvizxlm.mesh.MiMesh;

/**
 * Stores the mesh in the Open Inventor traversal state.
 *
 */
public class MoMeshElement extends SoReplacedElement
{
	/**
	 * Snapshot from getMesh; the mesh itself is shared, not copied.
	 */
	static public class Mesh
	{
		public MiMesh mesh;
		public long timeStamp;
		public MeshType meshType;
	}
	/**
	 * Snapshot from getConnectedRepresentation, holding the representation reference and the mesh
	 * type.
	 */
	static public class ConnectedRepresentation
	{
		public MoMeshRepresentation connectedRep;
		public MeshType meshType;
	}
	
	public MiMesh mesh = null;
	public MeshType meshType = MeshType.UNDEFINED_MESH;
	/**
	 * Minus one until set runs; after that it is whatever time stamp the caller passed, not one
	 * read from the mesh.
	 */
	public long timeStamp;
	public MoMeshRepresentation connectedRep;

	/**
	 *  Public methods
	 *  
	 */
	public static Mesh getMesh(SoState state)
	{
		MoMeshElement elem = (MoMeshElement) getConstElement(state, MoMeshElement.class);
		
		if (elem == null) return null;
		
		Mesh ret = new Mesh();
		
		ret.mesh = elem.mesh;
		ret.meshType = elem.meshType;
		// The time stamp comes from the element, as given to set, not from the mesh object.
		ret.timeStamp = elem.getTimeStamp();
		
		return ret;
	}
	
	/**
	 * A null mesh or representation is stored as is; matches compares these by reference, so null
	 * only matches null.
	 */
	public static void set(SoState state, SoNode node, MeshType meshType, MiMesh value, MoMeshRepresentation connectedRep, long timeStamp)
	{
		MoMeshElement elem = (MoMeshElement) getElement(state, MoMeshElement.class, node);
		if (elem != null)
		{
			elem.mesh = value;
			elem.meshType = meshType;
			elem.connectedRep = connectedRep;
			elem.timeStamp = timeStamp;
		}
	}
	
	public static ConnectedRepresentation getConnectedRepresentation(SoState state)
	{
		MoMeshElement elem = (MoMeshElement) getConstElement(state, MoMeshElement.class);
		if (elem == null) return null;
		ConnectedRepresentation ret = new ConnectedRepresentation();
		ret.meshType = elem.meshType;
		ret.connectedRep = elem.connectedRep;
		return ret;
	}
	
	public MoMeshElement()
	{
		this.connectedRep = null;
		this.timeStamp = -1;
	}
	
	@Override
	public boolean matches(SoElement element)
	{
		try
		{
			final MoMeshElement val = (MoMeshElement) element;
			
			return ( super.matches(element) &&
					(this.mesh == val.mesh) &&
					(this.meshType == val.meshType) &&
					(this.timeStamp == val.timeStamp) &&
					(this.connectedRep == val.connectedRep));			
		}
		catch (ClassCastException e)
		{
		}
		return false;
	}

	@Override
	public SoElement copyMatchInfo()
	{
		MoMeshElement ret = (MoMeshElement) super.copyMatchInfo();
		ret.mesh = mesh;
		ret.meshType = meshType;
		ret.timeStamp = timeStamp;
		ret.connectedRep = connectedRep;
		
		return ret;		
	}
	
	public long getTimeStamp()
	{
		return this.timeStamp;
	}
	
	/**
	 * Returns the element found by getConstElement, or null, for callers that need fields beyond
	 * the snapshots, such as connectedRep together with the mesh.
	 */
	public static MoMeshElement get(SoState state)
	{
		return (MoMeshElement)getConstElement(state, MoMeshElement.class);
	}
}
