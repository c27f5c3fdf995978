/*
 * Extracts a slab surface from the mesh in the traversal state, shaped by the index, thickness and
 * dimension fields, and shows it in the surfaceMesh child. traverseAction builds an
 * MxSlabExtractorManager lazily for each new mesh, and updateSlab then extracts on the calling
 * thread. When useThreads is set it instead goes through an MxExtractionThread, whose callbacks
 * run runExtraction and touch the node through updateNode. Coloring uses the scalar set chosen by
 * sourceNode or colorScalarSetId, and any extraction failure resets the whole representation.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.actions.SoAction;
import com.calnedor.inventor.fields.SoField;
import com.calnedor.inventor.fields.SoSFEnum;
import com.calnedor.inventor.fields.SoSFInt32;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.meshvizxlm.extractors.slab.MiSlabExtractHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.slab.MiSlabExtractIjk;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mapping.details.MoMeshDetail;
import com.calnedor.meshvizxlm.mesh.Dimension;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import unnamed.CellDetail;

public class MoMeshSlab extends MoMeshRepresentation {

    /**
     * Slab position, thickness (default 1) and dimension (default I) are read afresh at each
     * extraction, direct or threaded.
     */
    public SoSFInt32 index = new SoSFInt32(this,MoMeshDetail.unmaskString(""), SoField.FieldTypes.EXPOSED_FIELD , 0);
    public SoSFInt32 thickness = new SoSFInt32(this,MoMeshDetail.unmaskString(""), SoField.FieldTypes.EXPOSED_FIELD , 1);
    public SoSFEnum<Dimension> dimension = new SoSFEnum<Dimension>(this,MoMeshDetail.unmaskString(""),SoField.FieldTypes.EXPOSED_FIELD,Dimension.class,Dimension.I); 

    /**
     * Built in traverseAction for the current mesh; any reset sets it to null, so the next
     * traversal rebuilds it.
     */
    public MxSlabExtractorManager slabExtractor;
    
    public MoSurfaceMesh surfaceMesh;

    /**
     * The worker thread exists only when useThreads is set; otherwise extractionThread stays null
     * and updateSlab always extracts directly.
     */
    public MoMeshSlab() {
        surfaceMesh = new MoSurfaceMesh();
        // The surface child goes first in the separator, ahead of any child it already holds.
        separator.insertChild(surfaceMesh, 0);
        slabExtractor = null;
        if (useThreads) {
            extractionThread = new MxExtractionThread<MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI>>() {
                @Override
                public MxExtractionThread<MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI>>.ExtractionResults launchExtraction(ProgressIndicator progress, MiCellFilter filter, MiDataSet dataSet, long[] beginCells, long[] endCells) throws Exception {
                    return MoMeshSlab.this.runExtraction(progress, filter, dataSet, beginCells, endCells);
                }

                @Override
                public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> cloneExtractedMesh() {
                    return MoMeshSlab.this.slabExtractor.getSurfaceMesh();
                }

                @Override
                public void updateNode() {
                    // Touching the node triggers a new traversal, in which extractSlabThreaded can
                    // collect the thread's result.
                    MoMeshSlab.this.touch();                    
                }
            };
        } else {
            extractionThread = null;
        }
    }

    // Get the current surface mesh of the slab
    @Override
    public MiMesh getMesh() {
        if (surfaceMesh == null) {
            return null;
            
        }
        return surfaceMesh.getMesh();
    }

    
    // Gets the Hexahedron extractor
    public MiSlabExtractHexahedronIjk getHexahedronIjkExtractor() {
        if (slabExtractor == null) {
            return null;
            
        }
        return slabExtractor.getSlabExtractorHexahedronIjk();
    }
    
    // Gets the Ijk extractor specialized for slab extraction
    public MiSlabExtractIjk getIjkExtractor() {
        if (slabExtractor == null) {
            return null;
            
        }
        return slabExtractor.getSlabExtractorIjk();
    }
    
    @Override
    public MoMeshVizDataMapping.MeshType getMeshType() {
        if (surfaceMesh == null) {
            return MoMeshVizDataMapping.MeshType.UNDEFINED_MESH;
        }
        return surfaceMesh.getMeshType();
    }    

    @Override
    public void resetRepresentation() {
        super.resetRepresentation();
        slabExtractor = null;
        surfaceMesh.resetRepresentation();
    }

    
    
    @Override
    public void traverseAction(SoAction action)  {
        SoState state = action.getState();
        MxAttributesManager.Mesh mesh = attributes.getMeshInfo(state);
        if (mesh.newMesh) {
            // On the threaded path only the thread, the base state and the extractor are reset;
            // surfaceMesh keeps its last surface until a new result arrives.
            if (useThreads) {
                extractionThread.reset();
                super.resetRepresentation();
                slabExtractor = null;
            } else {
                resetRepresentation();
            }
            meshContext = CellDetail.create(mesh.mesh,mesh.meshType);
        }
        if (mesh.mesh != null) {
            if (slabExtractor == null) {
                try {
                      slabExtractor = new MxSlabExtractorManager(mesh.mesh, mesh.meshType);
                  } catch (UnsupportedOperationException e) {
                      System.err.println(MoMeshDetail.unmaskString(""));
                      resetRepresentation();
                  }
            }
            if (slabExtractor != null) {
                updateSlab(state,mesh);
            }
            
        } else {
           resetRepresentation();
        }
    }
  

    /**
     * Direct extraction first gives the extractor the callback and lets it refresh its cell range
     * from the mesh info; the threaded path passes both through the inputs instead.
     */
    public void updateSlab(SoState state,MxAttributesManager.Mesh mesh) {
        if (useThreads) {
            extractSlabThreaded(state, mesh);
        } else {
            slabExtractor.setExtractorCallback(extractorCallback);
            slabExtractor.updateCellRange(mesh);
            extractSlabDirect(state,mesh.meshType);
        }
    }
    
    /**
     * A failure in extractSlabFromState resets the node and leaves slabMesh null, so no coloring
     * is tried; a failure while fetching the scalar set or setting the surface also resets.
     */
    private void extractSlabDirect(SoState state,MoMeshVizDataMapping.MeshType meshType) {
        MeXSurfaceMeshUnstructured slabMesh = null;
        try {
            slabMesh = slabExtractor.extractSlabFromState(index.getValue(), thickness.getValue(), dimension.getValue(Dimension.class),state);
        } catch (Exception e) {
            System.err.println("MoMeshSlab.extract\n" + e.getMessage());
            e.printStackTrace();
            resetRepresentation();            
        }
        if (slabMesh != null) {
            try {
               MeXScalardSetI scalarSet =slabExtractor.getScalarSetFromState(state, sourceNode.getValue(), colorScalarSetId.getValue(), meshContext);
               surfaceMesh.setSurfaceMesh(slabMesh, scalarSet, meshContext);
            } catch (Exception e) {
                System.err.println("MoMeshSlab.extract\n" + e.getMessage());
                e.printStackTrace();
                resetRepresentation();                
            }
        }        
    }
    
    private MxExtractionThread<MeXSurfaceMeshUnstructured<MeXSurfaceCell,MeXSurfaceTopologyExplicitI<MeXSurfaceCell>,MeXGeometryI>> extractionThread;
    
    private void extractSlabThreaded(SoState state,MxAttributesManager.Mesh mesh){
        try {
            MxExtractionThread.ExtractionInputs inputs = extractionThread.new ExtractionInputs();
            inputs.filter = slabExtractor.getCellFilter(state); 
            inputs.dataSet = slabExtractor.getDataSet(state,sourceNode.getValue(),colorScalarSetId.getValue(), meshContext);
            inputs.callback = extractorCallback; 
            // Begin and end cells from the mesh info are sent only when the range changed; a
            // pending sensor change also restarts the extraction, but with the range left unset.
            boolean rangeChanged = slabExtractor.needsCellRangeUpdate(mesh);
            if (rangeChanged ) {
                inputs.beginRange = mesh.begin;
                inputs.endRange = mesh.end;
            }
            boolean restart = isSensorDirty() || rangeChanged;
        MxExtractionThread.ExtractionResults results = extractionThread.run(inputs,restart); 
        // The surface is replaced only when the thread returns a mesh; otherwise the previous one
        // stays shown.
        if (results != null && results.mesh != null ) {
            surfaceMesh.setSurfaceMesh((MeXSurfaceMeshUnstructured) results.mesh, results.scalarSet, meshContext);
        } 
        } catch (Exception e) {
            System.err.println("MoMeshSlab.extract\n" + e.getMessage());
            e.printStackTrace();
            resetRepresentation();
        }
    }

    
    /**
     * Worker-side extraction: the progress indicator replaces the callback and the given ranges
     * are applied. The slab is then extracted with the current field values and the captured
     * filter, and a null mesh gives a null scalar set.
     */
    private MxExtractionThread<MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI>>.ExtractionResults runExtraction(MxExtractionThread<?>.ProgressIndicator progress,MiCellFilter cellFilter,MiDataSet dataSet,long[] startCells,long[] stopCells) throws Exception{
        slabExtractor.setExtractorCallback(progress);
        slabExtractor.setCellRanges(startCells,stopCells);
        MxExtractionThread.ExtractionResults result = extractionThread.new ExtractionResults();
        result.mesh = slabExtractor.extractSlab(index.getValue(), thickness.getValue(), dimension.getValue(Dimension.class),cellFilter);
        if (result.mesh != null) {
            result.scalarSet = slabExtractor.getScalarSet(dataSet);
        } else {
            result.scalarSet=null;
        }
        return result;
    }
    
 }
