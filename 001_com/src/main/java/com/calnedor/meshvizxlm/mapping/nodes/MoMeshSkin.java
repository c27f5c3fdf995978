/*
 * Builds the outer surface of the mesh found in the traversal state and shows it in the
 * surfaceMesh child. Each traversal reads the mesh info, creates an MxSkinExtractorManager when
 * none exists, and then extracts the skin. Extraction runs on the calling thread, or through an
 * MxExtractionThread when useThreads is set and the mesh is not unstructured. The surface is
 * colored with the scalar set chosen by sourceNode or colorScalarSetId. The deprecated
 * minCellRanges and maxCellRanges fields limit the cells used, through two field sensors and again
 * on each extraction.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.actions.SoAction;
import com.calnedor.inventor.fields.SoField;
import com.calnedor.inventor.fields.SoMFInt64;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.sensors.SoFieldSensor;
import com.calnedor.meshvizxlm.extractors.skin.MiSkinExtractHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.skin.MiSkinExtractIjk;
import com.calnedor.meshvizxlm.extractors.skin.MiSkinExtractUnstructured;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mapping.elements.MoDrawStyleElement;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import unnamed.CellDetail;
import unnamed.ElementEnabler;

/**
 * Representation node that extracts and renders the skin of a mesh.
 */
public class MoMeshSkin extends MoMeshRepresentation {
    
    /* Public Members */
    
    @Deprecated
    public SoMFInt64 minCellRanges = new SoMFInt64(this, ElementEnabler.unmaskString(""), SoField.FieldTypes.EXPOSED_FIELD);
    /**
     * Upper cell bounds paired with minCellRanges; a change to either field runs updateCellRanges
     * through its sensor.
     */
    @Deprecated
    public SoMFInt64 maxCellRanges = new SoMFInt64(this, MoMeshVizDataMapping.unmaskString(""), SoField.FieldTypes.EXPOSED_FIELD);
    
    /**
     * Wires the range sensors and adds the two child meshes. The worker thread is created only
     * when useThreads is set; otherwise extractionThread stays null and the threaded path is never
     * taken.
     */
    public MoMeshSkin() {
        minRangeSensor = new SoFieldSensor(new Runnable() {               
            @Override
            public void run() {
                updateCellRanges();                
            }
        });
        // Priority 0 makes the sensor run updateCellRanges at once on each field change instead of
        // waiting in the delay queue.
        minRangeSensor.setPriority(0);
        minRangeSensor.attach(minCellRanges);
        maxRangeSensor = new SoFieldSensor(new Runnable() {               
            @Override
            public void run() {
                updateCellRanges();                
            }
        });
        maxRangeSensor.setPriority(0);
        maxRangeSensor.attach(maxCellRanges);
        surfaceMesh = new MoSurfaceMesh();
        // Inserted at index 0 so the surface comes before any child the separator already holds;
        // the line mesh is appended after all of them.
        separator.insertChild(surfaceMesh, 0);
        lineMesh = new MoLineMesh();
        separator.addChild(lineMesh);
        skinExtractor = null;
        if (useThreads) {
                extractionThread = new MxExtractionThread<MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI>>() {

                @Override
                public void updateNode() {
                    // Touching the node schedules a new traversal, in which extractSkinThreaded
                    // can collect the thread's result.
                    MoMeshSkin.this.touch();
                    
                }
 
                @Override
                public MxExtractionThread<MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI>>.ExtractionResults launchExtraction(ProgressIndicator progress, MiCellFilter filter, MiDataSet dataSet, long[] begin, long[] end) throws Exception {
                    // Worker-side entry point; runExtraction does the actual skin extraction with
                    // the inputs captured when the work was requested.
                    return MoMeshSkin.this.runExtraction(progress, filter, dataSet, begin, end);
                }
 
                @Override
                public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> cloneExtractedMesh() {
                        // Hands back the extractor's current skin surface mesh.
                        return MoMeshSkin.this.skinExtractor.getSkinSurfaceMesh();
                }                
            };
        } else {
            extractionThread = null;
        }
    }

    @Override
    public MiMesh getMesh() {
        if (surfaceMesh == null) {
            return null;
        }
        return surfaceMesh.getMesh();
    }
    
    // Gets the Hexahedron extractor used for skin extraction
    public MiSkinExtractHexahedronIjk getHexahedronIjkExtractor() {
        // Null until traverseAction has built an extractor for a supported mesh, and null again
        // after any reset.
        if (skinExtractor == null) {
            return null;
        }
        return skinExtractor.getSkinExtractorHexahedronIjk();
    }
    
    // Gets the Unstructured extractor specialized for skin extraction
    public MiSkinExtractUnstructured getUnstructuredExtractor() {
        if (skinExtractor == null) {
            return null;
        }
        return skinExtractor.getSkinExtractorUnstructured();
    }
    
    // Gets the Ijk extractor specialized for skin extraction
    public MiSkinExtractIjk getIjkExtractor() {
        if (skinExtractor == null) {
            return null;
        }
        return skinExtractor.getSkinExtractorIjk();
    }
    
    /**
     * Created lazily in traverseAction for the current mesh and set back to null by every reset,
     * which forces a rebuild on the next traversal.
     */
    public MxSkinExtractorManager skinExtractor;
    
    private SoFieldSensor minRangeSensor;

    private SoFieldSensor maxRangeSensor;
    
    public MoSurfaceMesh surfaceMesh;

    public MoLineMesh lineMesh;
    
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
        skinExtractor = null;
        surfaceMesh.resetRepresentation();
        lineMesh.resetRepresentation();
    }
    
    @Override
    public void traverseAction(SoAction action)  {
        SoState state = action.getState();
        MxAttributesManager.Mesh mesh = attributes.getMeshInfo(state);
        if (mesh.newMesh) {
            // On the threaded path only the thread, the base state and the extractor are reset.
            // The child meshes keep their last surface until the thread delivers a new one,
            // whereas the direct path clears them at once.
            if (useThreads) {
                extractionThread.reset();
                super.resetRepresentation();
                skinExtractor = null;
            } else {
                resetRepresentation();
            }
            meshContext = CellDetail.create(mesh.mesh,mesh.meshType);
        }
        if (mesh.mesh != null) {
            // A null extractor here means a new mesh, a reset, or an earlier failure; after
            // building it, updateCellRanges pushes the current range fields into it.
            if (skinExtractor == null) {
                try {
                  skinExtractor = new MxSkinExtractorManager(mesh.mesh, mesh.meshType);
                  updateCellRanges();
                } catch (UnsupportedOperationException e) {
                    System.err.println(ElementEnabler.unmaskString(""));
                    resetRepresentation();
                }
          }
          if (skinExtractor != null) {
              extractSkin(state,mesh);
          }
        }
        else {
            // No mesh in the state, so everything is cleared, the children included.
            resetRepresentation();
        }
    }
  

    /**
     * Unstructured meshes are always extracted on the calling thread, even when useThreads is set;
     * other mesh types go to the worker thread if there is one. Before each direct extraction the
     * callback and the range fields are pushed to the extractor.
     */
    public void extractSkin(SoState state,MxAttributesManager.Mesh mesh) {
        boolean separateMesh = false;
        if (skinExtractor.isUnstructured()) {
            skinExtractor.setExtractorCallback(extractorCallback);
            skinExtractor.updateSkinRange(mesh, minCellRanges, maxCellRanges);
            MoDrawStyleElement.DrawStyle style = MoDrawStyleElement.getDrawStyle(state);
            
            if (style.displaySolid || !separateMesh) {           
                extractSkinDirect(state,mesh.meshType);
            }
            if ((style.displayEdges) && separateMesh) {
                MeXLineMeshUnstructured skinLineMesh = skinExtractor.getSkinLineMesh(state);
                if (skinLineMesh != null) {
                    lineMesh.setUnstructuredMesh(skinLineMesh,null,meshContext);
                    surfaceMesh.setSuppressed(true);
                }
            } else {
                lineMesh.resetRepresentation();
            }
        } else {
            if (useThreads) {
                extractSkinThreaded(state, mesh);
            } else {
                skinExtractor.setExtractorCallback(extractorCallback);
                skinExtractor.updateSkinRange(mesh, minCellRanges, maxCellRanges);
                extractSkinDirect(state,mesh.meshType);
            }
            lineMesh.resetRepresentation();
        }
    }
    
    /**
     * Works in two guarded stages: first the surface is fetched from the state, then the scalar
     * set used for coloring. A failure in the first stage resets the node and leaves skinMesh
     * null, so the second stage is skipped.
     */
    private void extractSkinDirect(SoState state,MoMeshVizDataMapping.MeshType meshType) {
        MeXSurfaceMeshUnstructured skinMesh = null;    
        try {
            skinMesh = skinExtractor.getSkinSurfaceFromState(state);                        
        } catch (Exception e) {
            System.err.println("MoMeshSkin.extractSkin\n" + e.getMessage());
            e.printStackTrace();
            resetRepresentation();
        }
        if (skinMesh != null) {
            try {
                MeXScalardSetI scalarSet = skinExtractor.getSkinScalarSet(state,sourceNode.getValue(),colorScalarSetId.getValue(), meshContext);
                surfaceMesh.setSurfaceMesh(skinMesh, scalarSet,meshContext);
                // Clears any suppression set on the surface child so the new surface is shown.
                surfaceMesh.setSuppressed(false);
            } catch (Exception e) {
                System.err.println("MoMeshSkin.extractSkin\n" + e.getMessage());
                e.printStackTrace();
                resetRepresentation();
            }
        }        
    }
    
    /*  Threads */
    
    private MxExtractionThread<MeXSurfaceMeshUnstructured<MeXSurfaceCell,MeXSurfaceTopologyExplicitI<MeXSurfaceCell>,MeXGeometryI>> extractionThread;
    
    private void extractSkinThreaded(SoState state,MxAttributesManager.Mesh mesh){
        try {
            // Filter, data set and callback are read from the current state here, before the work
            // is handed to the thread.
            MxExtractionThread.ExtractionInputs inputs = extractionThread.new ExtractionInputs();
            inputs.filter = skinExtractor.getSkinCellFilter(state); 
            inputs.dataSet = skinExtractor.getSkinDataSet(state,sourceNode.getValue(),colorScalarSetId.getValue(), meshContext);
            inputs.callback = extractorCallback; 
            // A pending sensor change counts as a range change. Begin and end cells are filled in
            // only then; otherwise they stay unset and run is told the range did not change.
            boolean rangeChanged = isSensorDirty() || skinExtractor.needsCellRangeUpdate(mesh);
            if (rangeChanged ) {
                inputs.beginRange = skinExtractor.getBeginCells(mesh,minCellRanges);
                inputs.endRange = skinExtractor.getEndCells(mesh,maxCellRanges);
            }
        // run may return null, or a result without a mesh; the displayed surface is replaced only
        // when a mesh comes back.
        MxExtractionThread.ExtractionResults results = extractionThread.run(inputs,rangeChanged); 
        if (results != null && results.mesh != null ) {
            surfaceMesh.setSurfaceMesh((MeXSurfaceMeshUnstructured) results.mesh, results.scalarSet, meshContext);
            surfaceMesh.setSuppressed(false);
        } 
        } catch (Exception e) {
            System.err.println("MoMeshSkin.extractSkin\n" + e.getMessage());
            e.printStackTrace();
            resetRepresentation();
        }
    }
    
    /**
     * With threads, ranges are pushed only when the manager has an unstructured extractor, since
     * the other types get their ranges in runExtraction; without threads, they are pushed whenever
     * an extractor exists.
     */
    private void updateCellRanges() {
        if (skinExtractor != null && (useThreads && skinExtractor.getSkinExtractorUnstructured() != null || !useThreads)) {
            skinExtractor.setCellRanges(minCellRanges,maxCellRanges);
        }
    }
    
    /**
     * Called for the extraction thread: the progress indicator replaces the user callback, the
     * captured ranges are applied, and the scalar set is computed only when a surface was
     * produced, so a null mesh gives a null scalar set.
     */
    private MxExtractionThread<MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI>>.ExtractionResults runExtraction(MxExtractionThread<?>.ProgressIndicator progress,MiCellFilter cellFilter,MiDataSet dataSet,long[] startCells,long[] stopCells) throws Exception{
        skinExtractor.setExtractorCallback(progress);
        skinExtractor.setCellRanges(startCells,stopCells);
        MxExtractionThread.ExtractionResults results = extractionThread.new ExtractionResults();
        results.mesh = skinExtractor.getSkinSurface(cellFilter);
        if (results.mesh != null) {
            results.scalarSet = skinExtractor.getSkinScalarSetFromData(dataSet);
        } else {
            results.scalarSet = null;
        }
        return results;
    }

}
