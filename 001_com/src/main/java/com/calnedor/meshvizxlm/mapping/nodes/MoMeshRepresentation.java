/*
 * Abstract base for mesh representation nodes: each action first runs the subclass's
 * traverseAction and then the inherited doAction handling. Subclasses ask attributes, directly or
 * through updateMesh, whether the traversal state holds a new mesh. A new mesh resets the
 * representation, which also renews the time stamp, and meshContext is rebuilt from the mesh and
 * its type. The static resolve helpers pick the scalar set used for coloring and record it in a
 * cell detail. useThreads is read once from preferences when the node is built.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.SoPreferences;
import com.calnedor.inventor.actions.SoAction;
import com.calnedor.inventor.fields.SoField;
import com.calnedor.inventor.fields.SoSFInt32;
import com.calnedor.inventor.fields.SoSFNode;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mapping.details.MoMeshDetail;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIj;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;

import unnamed.CellDetail;

/**
 * Base class of the mesh representation nodes.
 */
public abstract class MoMeshRepresentation extends MoMeshBaseRepresentation {

	/* Public Members */
	
	public SoSFNode sourceNode;
	
	public SoSFInt32 colorScalarSetId = new SoSFInt32(this,MoMeshDetail.unmaskString(""), SoField.FieldTypes.EXPOSED_FIELD , 0);
	
	public MiExtractorCallback extractorCallback = null;
	
	/**
	 * Queried by updateMesh, and by subclasses directly, for the current mesh and whether it
	 * changed since the last traversal.
	 */
	public MxAttributesManager attributes = new MxAttributesManager();
	
	/**
	 * Cell detail for the current mesh and its type; null until a mesh has been seen, and rebuilt
	 * each time a new mesh arrives.
	 */
	public CellDetail meshContext = null;
	
	public MoMeshRepresentation() {
	    sourceNode = new SoSFNode(this,MoMeshVizDataMapping.unmaskString(""), SoField.FieldTypes.EXPOSED_FIELD,null);
	    // resetRepresentation takes a fresh stamp too, so getTimeStamp changes each time the
	    // representation is discarded.
	    timeStamp = MxTimeStamp.getTimeStamp();
	    meshContext = null;
	    // Read once with a default of false; because the field is final, a node stays threaded or
	    // direct for its whole life, and subclasses decide in their constructors whether to create
	    // a worker thread.
	    useThreads  = SoPreferences.getBoolean(MoMeshDetail.unmaskString(""), false);
	}
	
	@Override
	public void doAction(SoAction action) {
	    // The subclass traversal runs before the inherited handling, so the extracted geometry is
	    // brought up to date first.
	    traverseAction(action);
	    super.doAction(action);
	}
	
	@Override
	public void resetRepresentation() {
	    super.resetRepresentation();
	    timeStamp = MxTimeStamp.getTimeStamp();
	}
    public abstract MoMeshVizDataMapping.MeshType getMeshType();
	public void setExtractorCallback(MiExtractorCallback callback) {
	    extractorCallback = callback;
	}
    public abstract MiMesh getMesh();
    public long getTimeStamp() {
        return timeStamp;
    }
    
    
    
    
    /**
     * A MoScalarSetI source node takes priority over the id; only otherwise is the set looked up
     * by scalarSetId in the state. The result, null included, is stored in detail, so detail must
     * not be null.
     */
    public static MiScalardSetI resolveScalarSet(SoState state,
            SoNode scalarSetSource,
            int scalarSetId,
            CellDetail detail) {
        MiScalardSetI scalarSet = null;
    if (scalarSetSource != null && scalarSetSource instanceof MoScalarSetI) {
        scalarSet = ((MoScalarSetI)scalarSetSource).getScalarSet();
    } else {
        scalarSet = MxAttributesManager.getScalarSetI(state,  scalarSetId);
    }
    detail.setScalarSet(scalarSet);
    return scalarSet;
    }
    
    public MiScalardSetI getScalarSet(SoState state,int scalarSetId) {
        return null;
    }
    
    
    
    
    
    /**
     * Same choice as resolveScalarSet for IJ-indexed sets: a MoScalarSetIj source node first, else
     * a lookup by id in the state, with the result stored in detail.
     */
    public static MiScalardSetIj resolveScalarSetIj(SoState state,
            SoNode scalarSetSource,
            int scalarSetId,
            CellDetail detail) {
                MiScalardSetIj scalarSet = null;
    if (scalarSetSource != null && scalarSetSource instanceof MoScalarSetIj) {
        scalarSet = ((MoScalarSetIj)scalarSetSource).getScalarSet();
    } else {
        scalarSet = MxAttributesManager.getScalarSetIj(state,  scalarSetId);
    }
             detail.setScalarSet(scalarSet);
                return scalarSet;
    }

    /**
     * Same choice for IJK-indexed sets: a MoScalarSetIjk source node first, else a lookup by id,
     * with the result stored in detail.
     */
    public static MiScalardSetIjk resolveScalarSetIjk(SoState state,
            SoNode scalarSetSource,
            int scalarSetId,
            CellDetail detail) {
        MiScalardSetIjk scalarSet = null;
    if (scalarSetSource != null && scalarSetSource instanceof MoScalarSetIjk) {
        scalarSet = ((MoScalarSetIjk)scalarSetSource).getScalarSet();
    } else {
        scalarSet = MxAttributesManager.getScalarSetIjk(state,  scalarSetId);
    }
    detail.setScalarSet(scalarSet);
                return scalarSet;
    }

    public MiVec3dSetI getVectorSet(SoState state,int vectorId) {
        return null;
    }
    
    /**
     * Resets only when the state reports a new mesh, and then builds meshContext for it; the
     * returned info lets the caller check mesh.mesh for null before extracting.
     */
    public MxAttributesManager.Mesh updateMesh(SoState state) {
            MxAttributesManager.Mesh mesh = attributes.getMeshInfo(state);
            if (mesh.newMesh) {
                resetRepresentation();
                meshContext = CellDetail.create(mesh.mesh,mesh.meshType);
            }
            return mesh;
    }
    
    public final boolean useThreads;
    
    private long timeStamp;
    
    public abstract void traverseAction(SoAction action);
    
}
