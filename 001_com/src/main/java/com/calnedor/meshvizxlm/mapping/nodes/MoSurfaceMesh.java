/*
 * Builds and maintains an Open Inventor scene graph that draws an extracted unstructured surface
 * mesh as filled faces, edges and point markers, colored from a scalar set through the current
 * color mapping. During traversal, doAction asks needsUpdate whether time stamps, the draw style
 * or the material have changed. If so, updateRendering writes coord indices, vertex coordinates
 * and colors into the face graph, and the edge and point graphs receive the same data through
 * field connections or shared buffers. Dirty flags and stamps record what must be rebuilt, so
 * setSurfaceMesh only marks work that the next traversal performs. Ray picking swaps face details
 * of the face shape for mesh details, which use liveCellIds to map rendered faces back to cells.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.SbColor;
import com.calnedor.inventor.SbVec2f;
import com.calnedor.inventor.SbVec3f;
import com.calnedor.inventor.SoGeneralPath;
import com.calnedor.inventor.SoPickedPoint;
import com.calnedor.inventor.SoPreferences;
import com.calnedor.inventor.actions.SoAction;
import com.calnedor.inventor.actions.SoRayPickAction;
import com.calnedor.inventor.details.SoDetail;
import com.calnedor.inventor.details.SoFaceDetail;
import com.calnedor.inventor.devices.SoBufferObject;
import com.calnedor.inventor.devices.SoCpuBufferObject;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoBBox;
import com.calnedor.inventor.nodes.SoDrawStyle;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.inventor.nodes.SoPickStyle;
import com.calnedor.inventor.nodes.SoPolygonOffset;
import com.calnedor.inventor.nodes.SoSeparator;
import com.calnedor.inventor.nodes.SoShaderObject;
import com.calnedor.inventor.nodes.SoShaderParameter1f;
import com.calnedor.inventor.nodes.SoSwitch;
import com.calnedor.inventor.nodes.SoVertexProperty;
import com.calnedor.inventor.nodes.internal._IndexedFaceSetOutline;
import com.calnedor.meshvizxlm.internal.ColorUtils;
import com.calnedor.meshvizxlm.mapping.MiColorMapping;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mapping.details.MoFaceDetail;
import com.calnedor.meshvizxlm.mapping.details.MoMeshDetail;
import com.calnedor.meshvizxlm.mapping.details.MoMeshRepresentationDetail;
import com.calnedor.meshvizxlm.mapping.details.MoSurfaceMeshDetail;
import com.calnedor.meshvizxlm.mapping.elements.MoColorMappingElement;
import com.calnedor.meshvizxlm.mapping.elements.MoDrawStyleElement;
import com.calnedor.meshvizxlm.mapping.elements.MoMaterialElement;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import java.awt.Color;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.CellDetail;
import unnamed.IntIndexBuffer;
import unnamed.VertexGeometry;
import unnamed.IndexedSurfaceTopology;
import unnamed.FaceDetailIjk;
import unnamed.FaceDetailIj;
import unnamed.FloatArrayBuffer;
import unnamed.FloatCoordBuffer;
import unnamed.IndexBuffer;
import unnamed.FaceDetailI;
import unnamed.SurfaceMeshDetail;

/**
 * Representation node that extends the base representation: it adds its bounding box, polygon
 * offset, face graph and edge/point switch to the inherited separator.
 */
public class MoSurfaceMesh extends MoMeshBaseRepresentation {

    /**
     * When null there is nothing to draw, and doAction resets the representation instead of
     * updating it.
     */
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> mesh;

    /**
     * Set by setSurfaceMesh and cleared by resetRepresentation. Its mesh type decides whether
     * single-pass rendering stays enabled and which face detail class picking creates.
     */
    private CellDetail meshInfo;
    /**
     * Filled only when a non-indexed topology has dead cells, so that rendered face k belongs to
     * cell liveCellIds.get(k). For example, with four cells of which cell 1 is dead, it holds [0,
     * 2, 3]. In every other case it stays empty.
     */
    private ArrayList<Long> liveCellIds;        // effective cell ID's, referenced by the picking
    public MoMeshVizDataMapping.MeshType meshType = MoMeshVizDataMapping.MeshType.UNDEFINED_MESH;
    public MeXScalardSetI scalarSet;
    public boolean colorsDirty;
    /**
     * -1 means no stamp recorded. A null scalar set also maps to -1 in isUpToDate, so a null set
     * seen after a reset is not treated as a change.
     */
    public long scalarStamp;
    public boolean geometryDirty;
    public boolean topologyDirty;
    public long topologyStamp;
    public long geometryStamp;
    public long colorMappingStamp;

    /**
     * Largest node count of any cell seen in the last non-indexed topology rebuild. It is reset to
     * 0 at the start of each rebuild.
     */
    public int maxCellNodes;

    // cell colors determined from scalars, always packed RGB + 8 bit alpha
    public int[] cellColors;
    /**
     * Read by updateVertexColors only when perNodeColors is true; updateCellColors nulls it when
     * contouring does not apply.
     */
    public SbVec2f[] texCoords;
    // these are set from the material, so they are up-to-date only after an update
    public boolean materialSet;
    /**
     * Stored as opacity, 1 minus the material transparency (material 0.25 gives 0.75), and
     * multiplied into every packed color alpha.
     */
    public float transparency;
    public boolean enabled;
    public boolean suppressed;
    /**
     * True whenever the draw-style element in the state is set. Surface display, edges and markers
     * all depend on it.
     */
    public boolean displaySurface;              // comes from the draw style
    public boolean perNodeColors;
    /**
     * One renderable layer. It is a separator holding a switch, a draw style and an outline shape,
     * and the shape reads its coordinates and colors from its own vertex property. The face, edge
     * and point layers are three instances of this class that differ only in draw style and
     * material.
     */
    private class MxSurfaceSceneGraph {

        // state
        public boolean displayed = false;       // comes from the draw style
        /**
         * Starts as COLOR and is replaced by updateMaterial from the state's material.
         */
        public MoMaterial.ColoringType coloring; // comes from the material
        public SbColor faceColor;   // comes from the material

        // scene graph
        public SoSeparator root;
        public SoSwitch switchNode;
        public SoVertexProperty vertexProperty;
        public _IndexedFaceSetOutline outlineShape;
        public SoDrawStyle drawStyle;

        public void enableGpuColormap(boolean on) {
            outlineShape.enableGpuColormap.setValue(on);
        }

        /**
         * The line color mode follows the passed coloring, but the face color mode follows this
         * graph's own coloring and faceColor fields, so those must be assigned before the call.
         * The transparency is handed to the shape unchanged.
         */
        public void updateSinglePassMaterial(SbColor color, MoMaterial.ColoringType coloring, float transparency) {
            // update material information for the edges
            outlineShape.lineColor.setValue(color);

            switch (coloring) {
                case CONTOURING:
                    outlineShape.lineColorMode.setValue(_IndexedFaceSetOutline.ColorModes.CONTOURING);
                    break;
                default:
                    outlineShape.lineColorMode.setValue(_IndexedFaceSetOutline.ColorModes.COLOR);
                    break;
            }

            // update material information for the representation
            outlineShape.faceColor.setValue(faceColor);

            switch (this.coloring) {
                case CONTOURING:
                    outlineShape.faceColorMode.setValue(_IndexedFaceSetOutline.ColorModes.CONTOURING);
                    break;
                default:
                    outlineShape.faceColorMode.setValue(_IndexedFaceSetOutline.ColorModes.COLOR);
                    break;
            }

            outlineShape.transparency.setValue(transparency);
        }

        /**
         * Delegates to the shape, which decides whether the current state allows the single-pass
         * outline.
         */
        public boolean isSinglePassCompatible(SoState state) {
            return outlineShape.isCompatibleWithState(state);
        }

        /**
         * Child order matters: the draw style must come before the shape so it affects it. The
         * switch starts with no child selected.
         */
        public MxSurfaceSceneGraph(String name) {
            coloring = MoMaterial.ColoringType.COLOR;
            faceColor = new SbColor(0, 0, 0);

            root = new SoSeparator();
            root.setName(name);

            switchNode = new SoSwitch();
            root.addChild(switchNode);
            switchNode.whichChild.setValue(SoSwitch.SO_SWITCH_NONE);

            drawStyle = new SoDrawStyle();
            // Ignored fields do not override inherited values, so only the style field, enabled
            // later by setDrawStyle, takes effect.
            drawStyle.pointSize.setIgnored(true);
            drawStyle.lineWidth.setIgnored(true);
            drawStyle.linePattern.setIgnored(true);
            drawStyle.linePatternScaleFactor.setIgnored(true);
            root.addChild(drawStyle);

            // Not added as a child; the shape reaches it through its vertexProperty field.
            vertexProperty = new SoVertexProperty();

            outlineShape = new _IndexedFaceSetOutline();
            outlineShape.outline.setValue(_IndexedFaceSetOutline.Outlines.DISABLED);
            outlineShape.vertexProperty.setValue(vertexProperty);
            root.addChild(outlineShape);

        }

        /**
         * An undisplayed layer gets INVISIBLE whatever style is requested. Un-ignoring the style
         * field makes it override the inherited draw style.
         */
        public void setDrawStyle(SoDrawStyle.Styles style) {
            drawStyle.style.setIgnored(false);
            drawStyle.style.setValue(displayed ? style : SoDrawStyle.Styles.INVISIBLE);
        }

        public void sendScalarSetToIFSO(SoShaderObject shaderObject, SoBufferObject scalarSetBuffer) {
            outlineShape.setGpuColormap(shaderObject, scalarSetBuffer);
        }

        /**
         * SCREENSPACE lets the face shape draw cell outlines itself in the same pass as the faces.
         */
        public void enableSinglePassOutline(boolean on) {
            outlineShape.outline.setValue(on ?
                    _IndexedFaceSetOutline.Outlines.SCREENSPACE :
                    _IndexedFaceSetOutline.Outlines.DISABLED);
        }

        public void enableSinglePassFading(boolean on) {
            outlineShape.enableFading.setValue(on);
        }

        /**
         * Callers use this to tell whether edges are currently drawn by the face shape rather than
         * by the edge graph.
         */
        public boolean isSinglePassOutlineDisplayed() {
            return outlineShape.outline.getValue(_IndexedFaceSetOutline.Outlines.class) != _IndexedFaceSetOutline.Outlines.DISABLED;
        }

        public void bypassOutlineRendering(boolean bypass) {
            outlineShape.bypassSinglePassOutline(bypass);
        }

        /**
         * Empties coordinates, colors, texture coordinates and indices and falls back to an
         * overall color binding. Field connections between the graphs are left in place.
         */
        public void clear() {
            vertexProperty.vertex.setNum(0);
            vertexProperty.orderedRGBA.setNum(0);
            vertexProperty.texCoord.setNum(0);
            vertexProperty.materialBinding.setValue(SoVertexProperty.Bindings.OVERALL);
            outlineShape.coordIndex.setNum(0);
            outlineShape.materialIndex.setNum(0);
            outlineShape.outline.setValue(_IndexedFaceSetOutline.Outlines.DISABLED);
        }
    }

    /**
     * The only pickable layer, and the only shape for which createFaceDetail builds mesh details.
     */
    public MxSurfaceSceneGraph faceGraph;      // representation
    /**
     * Receives coordinates and indices from the face graph through connections or a shared buffer,
     * and is switched off while the single-pass outline is active.
     */
    public MxSurfaceSceneGraph edgeGraph;      // edges
    public MxSurfaceSceneGraph pointGraph;     // markers

    /**
     * Inserted first in the separator. It stays in NO_BOUNDING_BOX mode until updateGeometry finds
     * nodes.
     */
    public MxBBox boundingBox;
    public MxFadingShader fadingShader;
    /**
     * Whole-switch visibility: NONE whenever the surface is suppressed or not displayed.
     */
    public SoSwitch meshSwitch;                // switch holding the edge and point graphs
    /**
     * Starts from a preference (default true), is kept or cleared by setSurfaceMesh depending on
     * the mesh type, and gates both the screen-space outline and GPU colormapping.
     */
    public boolean singlePassEnabled;
    public boolean gpuColormapAllowed;
    /**
     * Only stored and reset in this class.
     */
    public SbVec3f overallNormal;

    /**
     * Traversal entry point: it first brings the scene graph in line with the data and the
     * traversal state, then lets the base class traverse the result.
     */
    @Override
    public void doAction(SoAction action) {

        if (mesh == null) {
            resetRepresentation();
        } else {
            final SoState state = action.getState();

            // updating should make sure that the scene graph is in sync with the data
            enableNotify(false);
            if (needsUpdate(state)) {
                updateRendering(action);
            }
            if (!suppressed) {
                // Fading is only configured when edges and points are allowed to show; suppression
                // resets it elsewhere.
                fadingShader.set(mesh, state);
            }
            enableNotify(true);

            // Runs after the update so the base class traverses the refreshed children.
            super.doAction(action);
        }
    }

    public MoSurfaceMesh() {

        // initialize members
        mesh = null;
        meshInfo = null;
        liveCellIds = new ArrayList<>();
        scalarSet = null;
        colorsDirty = true;
        // -1 marks every stamp as not yet seen, and all dirty flags start true, so the first
        // update rebuilds everything.
        scalarStamp = -1;
        topologyDirty = true;
        geometryDirty = true;
        topologyStamp = -1;
        geometryStamp = -1;
        colorMappingStamp = -1;
        maxCellNodes = 0;
        cellColors = null;
        texCoords = null;    // texture coordinates
        materialSet = false;
        // 1 is full opacity, leaving packed alphas unchanged until a material is read.
        transparency = 1.0f;
        enabled = false;
        suppressed = false;
        displaySurface = false;
        perNodeColors = false;
        boundingBox = new MxBBox();
        // No bounding box is reported until geometry exists.
        boundingBox.mode.setValue(SoBBox.Modes.NO_BOUNDING_BOX);
        overallNormal = new SbVec3f(0, 0, 0);
        singlePassEnabled = SoPreferences.getBoolean(MoMeshDetail.unmaskString(""), true);
        gpuColormapAllowed = SoPreferences.getBoolean(MoMeshRepresentationDetail.unmaskString(""), true);

        // Pushes filled polygons slightly back in depth so edges and markers drawn on the same
        // surface are not hidden by the faces. Its on state comes from a preference that defaults
        // to true.
        SoPolygonOffset myOffset = new SoPolygonOffset();
        myOffset.styles.setValue(SoPolygonOffset.StyleType.FILLED);
        myOffset.factor.setValue(0.5f);
        myOffset.units.setValue(15.0f);
        myOffset.on.setValue(SoPreferences.getBoolean(MoMeshDetail.unmaskString(""), true));

        SoSeparator faceSeparator = new SoSeparator();
        faceGraph = new MxSurfaceSceneGraph(MoMeshRepresentationDetail.unmaskString(""));

        meshSwitch = new SoSwitch();
        meshSwitch.setName(MoMeshDetail.unmaskString(""));
        meshSwitch.whichChild.setValue(SoSwitch.SO_SWITCH_ALL);

        fadingShader = new MxFadingShader();

        edgeGraph = new MxSurfaceSceneGraph(MoMeshRepresentationDetail.unmaskString(""));
        pointGraph = new MxSurfaceSceneGraph(MoMeshDetail.unmaskString(""));

        // Placed inside meshSwitch ahead of the edge and point graphs, so only the face graph can
        // be hit by ray picks.
        SoPickStyle pickStyle = new SoPickStyle();
        pickStyle.style.setValue(SoPickStyle.Styles.UNPICKABLE);

        faceSeparator.addChild(faceGraph.root);
        meshSwitch.addChild(fadingShader.getProgram());
        meshSwitch.addChild(pickStyle);
        meshSwitch.addChild(edgeGraph.root);
        meshSwitch.addChild(pointGraph.root);

        // The final child order is bounding box, the inherited children, polygon offset, faces and
        // then the edge/point switch.
        separator.insertChild(boundingBox, 0);
        separator.addChild(myOffset);
        separator.addChild(faceSeparator);
        separator.addChild(meshSwitch);
    }

    /**
     * Not a pure query: it copies fresh topology, geometry and scalar stamps into the fields and
     * raises the matching dirty flags. It returns true when no stamp changed, and always returns
     * true when there is no mesh.
     */
    public boolean isUpToDate() {

        boolean upToDate = true;

        if (mesh != null) {
            // get stamps & check current configuration
            final long topologyStamp = mesh.getTopology().getTimeStamp();
            final long geometryStamp = mesh.getGeometry().getTimeStamp();

            if (topologyStamp != this.topologyStamp) {
                // A topology change also dirties the colors, since per-cell colors follow the cell
                // list and dead cells.
                topologyDirty = true;
                colorsDirty = true;
                upToDate = false;
                this.topologyStamp = topologyStamp;
            }

            if (geometryStamp != this.geometryStamp) {
                geometryDirty = true;
                upToDate = false;
                this.geometryStamp = geometryStamp;
            }

            long scalarStamp = (scalarSet == null) ? -1 : scalarSet.getTimeStamp();
            if (scalarStamp != this.scalarStamp) {
                colorsDirty = true;
                upToDate = false;
                this.scalarStamp = scalarStamp;
            }
        }

        return upToDate;
    }

    /**
     * Rebuilds coordIndex only when the topology is dirty. An empty mesh always clears it. An
     * indexed topology either shares its buffer with all three shapes or copies its indices into
     * the face shape. Any other topology is walked cell by cell. In the non-buffered cases the
     * edge and point shapes follow the face field through connections.
     */
    public void updateCoordIndex(long numCells, MiSurfaceTopologyExplicitI<MeXSurfaceCell> topology) {

        // no cells - no rendering
        if (numCells == 0) {
            liveCellIds.clear();
            // The connection is made before the face field is emptied, so the edge and point
            // shapes also see no indices.
            connectCoordIndex();
            faceGraph.outlineShape.coordIndex.setNum(0);
        } else if (topologyDirty) {
            liveCellIds.clear();
            topologyDirty = false;
            maxCellNodes = 0;

            final boolean indexedTopology = topology instanceof IndexedSurfaceTopology;

            if (indexedTopology) {

                final IndexedSurfaceTopology indexedSurfaceTopology = (IndexedSurfaceTopology) topology;
                final IndexBuffer indexBuffer = indexedSurfaceTopology.getIndexBuffer();

                if (indexBuffer.isBuffered()) {

                    // Connections are removed first because a connected field would take its
                    // values from the face field instead of the shared buffer.
                    edgeGraph.outlineShape.coordIndex.disconnect();
                    pointGraph.outlineShape.coordIndex.disconnect();

                    // The same buffer object is given to all three shapes, so they render
                    // identical indices without copying.
                    faceGraph.outlineShape.coordIndex.setValuesBuffer(((IntIndexBuffer) indexBuffer).getBuffer());
                    edgeGraph.outlineShape.coordIndex.setValuesBuffer(((IntIndexBuffer) indexBuffer).getBuffer());
                    pointGraph.outlineShape.coordIndex.setValuesBuffer(((IntIndexBuffer) indexBuffer).getBuffer());

                } else {
                    connectCoordIndex();
                    // Emptying before resizing keeps earlier indices from surviving in the resized
                    // field.
                    faceGraph.outlineShape.coordIndex.setNum(0);

                    // Copied in one bulk put between startEditing and finishEditing, which is
                    // required for the edit to be applied.
                    final int[] buffer = indexBuffer.toArray();
                    faceGraph.outlineShape.coordIndex.setNum(buffer.length);
                    IntBuffer field = faceGraph.outlineShape.coordIndex.startEditing();
                    field.put(buffer);
                    faceGraph.outlineShape.coordIndex.finishEditing();

                }

            } else {

                // resolve the cell connectivity
                ArrayList<Integer> indices = new ArrayList<>();
                final boolean hasDeadCells = topology.hasDeadCells();
                final long nodeBegin = topology.getBeginNodeId();

                // assume 0 <= cellID < numCells here
                if (hasDeadCells) {
                    for (long cellID = 0; cellID < numCells; cellID++) {
                        if (!topology.isDead(cellID)) {
                            MiSurfaceCell cell = topology.getCell(cellID);
                            appendCellIndices(cell, nodeBegin, indices);
                            liveCellIds.add(cellID);
                        }
                    }
                } else {
                    // With no dead cells the face order equals the cell ID order, and liveCellIds
                    // stays empty.
                    for (long cellID = 0; cellID < numCells; cellID++) {
                        MiSurfaceCell cell = topology.getCell(cellID);
                        appendCellIndices(cell, nodeBegin, indices);
                    }
                }

                connectCoordIndex();
                faceGraph.outlineShape.coordIndex.setNum(0);
                final int numIndices = indices.size();
                faceGraph.outlineShape.coordIndex.setNum(numIndices);

                IntBuffer field = faceGraph.outlineShape.coordIndex.startEditing();
                for (int i = 0; i < numIndices; i++) {
                    field.put(indices.get(i));
                }
                faceGraph.outlineShape.coordIndex.finishEditing();

                indices.clear();
            }
        }
    }

    /**
     * Mesh and scalar set are compared by identity: a new mesh object dirties topology and
     * geometry, and a new scalar set dirties the colors. The mesh type is always recorded as
     * unstructured, while newMeshInfo's type only controls single-pass rendering. newMeshInfo must
     * not be null, since its type is read at once.
     */
    public void setSurfaceMesh(MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> newMesh, MeXScalardSetI newScalarSet, CellDetail newMeshInfo) {

        if (newMesh == null) {
            resetRepresentation();
        } else {
            boolean hasChanged = false;

            // check if any topology data is changed
            if (mesh != newMesh) {
                hasChanged = true;
                mesh = newMesh;
                topologyDirty = true;
                geometryDirty = true;
            }

            if (scalarSet != newScalarSet) {
                hasChanged = true;
                scalarSet = newScalarSet;
                colorsDirty = true;
            }

            // mark as valid
            meshType = MoMeshVizDataMapping.MeshType.SURFACE_MESH_UNSTRUCTURED;
            meshInfo = newMeshInfo;
            // Curvilinear surfaces and IJK hexahedron volumes keep the current single-pass
            // setting. Every other type turns it off until resetRepresentation reads the
            // preference again.
            switch (meshInfo.getMeshType()) {
                case SURFACE_MESH_CURVILINEAR:
                case VOLUME_MESH_HEXAHEDRON_IJK:
                case VOLUME_MESH_VERTEX_HEXAHEDRON_IJK:
                    singlePassEnabled &= true;
                    break;
                default:
                    singlePassEnabled = false;
            }

            // isUpToDate is called first, so its stamp bookkeeping always runs. touch then marks
            // the node changed so a new traversal happens.
            if (!isUpToDate() || hasChanged) {
                touch();
            }
        }
    }

    /**
     * Returns at once if the representation is already undefined, so repeated resets cost nothing.
     * Otherwise it drops the mesh and empties all three graphs.
     */
    @Override
    public void resetRepresentation() {

        if (meshType == MoMeshVizDataMapping.MeshType.UNDEFINED_MESH) {
            return;
        }

        meshType = MoMeshVizDataMapping.MeshType.UNDEFINED_MESH;
        mesh = null;
        meshInfo = null;
        liveCellIds.clear();
        scalarStamp = -1;
        // Reset to -1 so the next mesh's stamps register as changes.
        topologyStamp = -1;
        geometryStamp = -1;
        colorMappingStamp = -1;
        faceGraph.clear();
        edgeGraph.clear();
        pointGraph.clear();
        boundingBox.mode.setValue(SoBBox.Modes.NO_BOUNDING_BOX);
        fadingShader.reset();
        overallNormal.setValue(0, 0, 0);

        // Restores single-pass rendering from a preference (default true), undoing any disabling
        // by setSurfaceMesh.
        singlePassEnabled = SoPreferences.getBoolean(MoMeshRepresentationDetail.unmaskString(""), true);
    }

    /**
     * Indices, geometry and cell colors are rebuilt only while at least one layer is displayed;
     * until then their dirty flags stay set. Vertex colors and the draw styles are then applied to
     * each layer, and colorsDirty is cleared last.
     */
    public void updateRendering(SoAction action) {

        if (mesh == null) {
            return;
        }

        final SoState state = action.getState();
        final MiSurfaceTopologyExplicitI<MeXSurfaceCell> topology = mesh.getTopology();
        final long numCells = topology.getNumCells();

        final MiColorMapping colorMapping = MoColorMappingElement.getColorMapping(state);

        if (faceGraph.displayed || edgeGraph.displayed || pointGraph.displayed) {
            updateCoordIndex(numCells, topology);
            updateGeometry(state);
            updateCellColors(state, numCells, topology, colorMapping);
        }

        final MoMaterial.ColoringType faceColoring;

        // setup the surface rendering
        if (faceGraph.isSinglePassOutlineDisplayed() && edgeGraph.coloring == MoMaterial.ColoringType.CONTOURING) {
            faceColoring = edgeGraph.coloring;
        } else {
            faceColoring = faceGraph.coloring;
        }

        updateVertexColors(faceColoring, faceGraph.faceColor, faceGraph.vertexProperty, colorMapping, faceGraph.switchNode);

        // Edge and point graphs are refreshed only when the surface is shown and not suppressed;
        // otherwise meshSwitch hides them and their colors are not recomputed.
        if (displaySurface && !suppressed) {
            meshSwitch.whichChild.setValue(SoSwitch.SO_SWITCH_ALL);
            faceGraph.setDrawStyle(SoDrawStyle.Styles.FILLED);

            edgeGraph.setDrawStyle(SoDrawStyle.Styles.LINES);
            updateVertexColors(edgeGraph.coloring, edgeGraph.faceColor, edgeGraph.vertexProperty, colorMapping, edgeGraph.switchNode);

            pointGraph.setDrawStyle(SoDrawStyle.Styles.POINTS);
            updateVertexColors(pointGraph.coloring, pointGraph.faceColor, pointGraph.vertexProperty, colorMapping, pointGraph.switchNode);

        } else {
            // If the surface is not displayed, its style field is ignored so the inherited draw
            // style applies. If it is displayed but suppressed, the style set earlier stays in
            // force.
            faceGraph.drawStyle.style.setIgnored(!displaySurface);
            meshSwitch.whichChild.setValue(SoSwitch.SO_SWITCH_NONE);
            fadingShader.reset();
        }

        // Cleared only after all updateVertexColors calls, since each of them returns early when
        // colorsDirty is false.
        colorsDirty = false;
    }

    /**
     * Combines data stamps with state-driven changes of color mapping, draw style and material,
     * and raises colorsDirty for any change that affects colors. Because of short-circuit
     * evaluation, isUpToDate runs only when no dirty flag is already set.
     */
    public boolean needsUpdate(SoState state) {
        // update mesh topology and geometry
        boolean updateNeeded = (geometryDirty || topologyDirty || colorsDirty || !isUpToDate());

        MiColorMapping<Double, java.awt.Color> colorMapping = MoColorMappingElement.getColorMapping(state);
        // A missing color mapping counts as stamp -1, so removing or adding a mapping is noticed.
        long colorMappingStamp = (colorMapping == null) ? -1 : colorMapping.getTimeStamp();
        if (this.colorMappingStamp != colorMappingStamp) {
            updateNeeded = true;
            this.colorMappingStamp = colorMappingStamp;
            colorsDirty = true;
        }

        // Called on every check, not only when something else changed, because it also records the
        // new display state.
        if (updateDrawStyle(state)) {
            updateNeeded = true;
            // make sure edge colors get updated when switching to contouring mode
            if (edgeGraph.coloring == MoMaterial.ColoringType.CONTOURING) {
                colorsDirty = true;
            }
        }

        if (updateMaterial(state)) {
            updateNeeded = true;
            colorsDirty = true;
        }

        return updateNeeded;
    }

    /**
     * Only runs when colorsDirty is set. It packs one color per live cell or per node into
     * cellColors, or nulls it when no scalar coloring applies. The face shape's color modes are
     * then switched to COLOR or CONTOURING to match what was computed.
     */
    public void updateCellColors(SoState state, long numCells, MiSurfaceTopologyExplicitI<MeXSurfaceCell> topology, MiColorMapping<Double, Color> colorMapping) {

        if (colorsDirty) {
            MiColorMapping textureColorMapping = null;

            // use scalar set only if contouring is active to save some
            // potentially massive computations
            if (isContouring() && scalarSet != null && colorMapping != null) {
                final DataBinding binding = scalarSet.getBinding();

                perNodeColors = (binding == DataBinding.PER_NODE) && (textureColorMapping != null);

                // per-vertex binding works only with texture coordinates
                if (!perNodeColors) {
                    int ind = 0;
                    // Colors are stored in cell order with dead cells skipped, matching the face
                    // order that updateCoordIndex produces.
                    if (binding == DataBinding.PER_CELL) {
                        final boolean hasDeadCells = topology.hasDeadCells();
                        allocateCellColors((int) numCells);
                        // assume that a cell ID lies within [0, numCells-1]
                        for (long cellID = 0; cellID < numCells; cellID++) {
                            if (!hasDeadCells || !topology.isDead(cellID)) {
                                Color color = colorMapping.getColor(scalarSet.get(cellID));
                                cellColors[ind++] = packRgbaWithAlpha(color);
                            }
                        }

                        // check for the empty rendering
                        if (ind == 0) {
                            cellColors = null;
                        } else if (ind != numCells) {
                            cellColors = Arrays.copyOf(cellColors, ind);
                        }
                        faceGraph.enableGpuColormap(false);
                    } else if (binding == DataBinding.PER_NODE) {
                        final long nodeBegin = mesh.getTopology().getBeginNodeId();
                        final long nodeEnd = mesh.getTopology().getEndNodeId();

                        int numDataPts = (int) (nodeEnd - nodeBegin);
                        allocateCellColors(numDataPts);
                        for (long point = nodeBegin; point < nodeEnd; point++) {
                            Color color = colorMapping.getColor(scalarSet.get(point));
                            cellColors[ind++] = packRgbaWithAlpha(color);
                        }
                        assert (numDataPts == ind);

                        // The GPU path requires the preference, a color mapping of the
                        // MbColorMapping type that supplies a shader, and single-pass rendering.
                        final SoShaderObject myShader = gpuColormapAllowed && (colorMapping instanceof MbColorMapping) && singlePassEnabled
                                ? ((MbColorMapping) colorMapping).getShaderObject() : null;
                        final boolean sendToGpu = myShader != null;

                        if (sendToGpu) {

                            // Passes the current opacity to the shader as a named float parameter.
                            SoShaderParameter1f transp = new SoShaderParameter1f();
                            transp.name.setValue(MoMeshRepresentationDetail.unmaskString(""));
                            transp.value.setValue(transparency);
                            myShader.parameter.addShaderParameter(transp);

                            SoCpuBufferObject scalarSetBuffer = new SoCpuBufferObject();
                            // Eight bytes per double scalar, so 1000 nodes need 8000 bytes. The
                            // values are written in node order by the advancing putDouble calls.
                            scalarSetBuffer.setSize(8 * numDataPts);
                            ByteBuffer mappedBuffer = scalarSetBuffer.map(SoBufferObject.AccessModes.SET);
                            for (long point = nodeBegin; point < nodeEnd; point++) {
                                mappedBuffer.putDouble(scalarSet.get(point));
                            }
                            // The buffer is unmapped before it is handed to the face shape.
                            scalarSetBuffer.unmap();
                            faceGraph.sendScalarSetToIFSO(myShader, scalarSetBuffer);
                        }
                        faceGraph.enableGpuColormap(sendToGpu);
                    } else {
                        cellColors = null;
                        faceGraph.enableGpuColormap(false);
                    }
                }
            } else {
                perNodeColors = false;
                cellColors = null;
                texCoords = null;
                faceGraph.enableGpuColormap(false);

            }

            // When no colors exist, contouring modes fall back to COLOR so the shape does not look
            // for missing colors. This only happens once a material has been read.
            if (cellColors == null) {
                if (materialSet && faceGraph.coloring == MoMaterial.ColoringType.CONTOURING)
                    faceGraph.outlineShape.faceColorMode.setValue(_IndexedFaceSetOutline.ColorModes.COLOR);

                if (materialSet && edgeGraph.coloring == MoMaterial.ColoringType.CONTOURING)
                    faceGraph.outlineShape.lineColorMode.setValue(_IndexedFaceSetOutline.ColorModes.COLOR);
            }else{
                if (faceGraph.coloring == MoMaterial.ColoringType.CONTOURING)
                    faceGraph.outlineShape.faceColorMode.setValue(_IndexedFaceSetOutline.ColorModes.CONTOURING);

                if (edgeGraph.coloring == MoMaterial.ColoringType.CONTOURING)
                    faceGraph.outlineShape.lineColorMode.setValue(_IndexedFaceSetOutline.ColorModes.CONTOURING);
            }
        }
    }

    /**
     * True if any of the three layers contours, which is the only case where updateCellColors maps
     * scalars.
     */
    public boolean isContouring() {

        return faceGraph.coloring == MoMaterial.ColoringType.CONTOURING
                || edgeGraph.coloring == MoMaterial.ColoringType.CONTOURING
                || pointGraph.coloring == MoMaterial.ColoringType.CONTOURING;
    }

    /**
     * Applies visibility at once, without waiting for a traversal; the next updateDrawStyle also
     * hides edges and points while suppressed.
     */
    public void setSuppressed(boolean on) {
        this.suppressed = on;
        if (!suppressed && displaySurface) {
            meshSwitch.whichChild.setValue(SoSwitch.SO_SWITCH_ALL);
        } else {
            meshSwitch.whichChild.setValue(SoSwitch.SO_SWITCH_NONE);
            fadingShader.reset();
        }
    }

    /**
     * Appends one cell's node indices, shifted so the first node of the topology becomes 0,
     * followed by a -1 terminator. For example, nodes 10, 11 and 12 with nodeBegin 10 add 0, 1, 2,
     * -1. Indices are narrowed to int.
     */
    private void appendCellIndices(MiSurfaceCell cell, long nodeBegin, ArrayList<Integer> indices) {
        final int numNodes = cell.getNumNodes();
        if (maxCellNodes < numNodes) {
            maxCellNodes = numNodes;
        }
        for (int ind = 0; ind < numNodes; ind++) {
            indices.add((int) (cell.getNodeIndex(ind) - nodeBegin));
        }
        indices.add(-1);
    }

    /**
     * After the base pick, each face detail produced on this node's face shape is replaced by a
     * mesh detail so callers get cell-level information.
     */
    @Override
    public void rayPick(SoRayPickAction action) {

        super.rayPick(action);

        // go through all picked points and replace face details with mesh details
        SoPickedPoint pickedPoint;
        // Walks the picked points by index until the action returns null.
        for (int i = 0; (pickedPoint = action.getUnsortedPickedPoint(i)) != null; i++) {
            SoDetail pickDetail = pickedPoint.getDetail();

            if (pickDetail instanceof SoFaceDetail) {
                // The tail of the full path is the shape that was hit; createFaceDetail checks it
                // against the face shape.
                SoGeneralPath path = pickedPoint.getPath().full;
                SoDetail meshDetail = createFaceDetail(path.getTail(), (SoFaceDetail) pickDetail);
                if (meshDetail != null) {
                    pickedPoint.setDetail(meshDetail, path.getTail());
                }
            }
        }
    }

    /**
     * Returns null for any node other than the face shape. A surface detail is attached only when
     * the topology maps back to input cells. The detail class depends on meshInfo's type, and
     * types not listed yield null.
     */
    public SoDetail createFaceDetail(SoNode node, SoFaceDetail faceDetail) {

        // create mesh detail only if this node is the face shape of the representation
        if (node == faceGraph.outlineShape) {
            MoSurfaceMeshDetail surfaceDetail = null;
            if (mesh != null) {
                final MeXSurfaceTopologyExplicitI<MeXSurfaceCell> topology = mesh.getTopology();
                if (topology.hasInputCellMapping()) {
                    surfaceDetail = new SurfaceMeshDetail(mesh, scalarSet);
                }
            }
            MoFaceDetail meshDetail = null;
            switch (meshInfo.getMeshType()) {
                case VOLUME_MESH_HEXAHEDRON_IJK:
                case VOLUME_MESH_VERTEX_HEXAHEDRON_IJK:
                    meshDetail = new FaceDetailIjk(faceDetail, meshInfo, liveCellIds, surfaceDetail);
                    break;
                case SURFACE_MESH_CURVILINEAR:
                    meshDetail = new FaceDetailIj(faceDetail, meshInfo, liveCellIds, surfaceDetail);
                    break;
                case VOLUME_MESH_UNSTRUCTURED:
                case SURFACE_MESH_UNSTRUCTURED:
                    meshDetail = new FaceDetailI(faceDetail, meshInfo, liveCellIds, surfaceDetail);
                    break;
            }
            return meshDetail;
        }
        return null;
    }

    /**
     * Returns the mesh only after setSurfaceMesh has recorded the unstructured type; after a reset
     * this is null.
     */
    public MiMesh getMesh() {
        switch (meshType) {
            case SURFACE_MESH_UNSTRUCTURED:
                return mesh;
            default:
                break;
        }
        return null;
    }

    public MoMeshVizDataMapping.MeshType getMeshType() {
        return meshType;
    }

    /**
     * Always allocates a fresh array; a non-positive count leaves cellColors null, which the color
     * code treats as no colors.
     */
    private void allocateCellColors(int numCells) {

        // recheck the color array
        if (numCells <= 0) {
            cellColors = null;
        } else {
            cellColors = new int[numCells];
        }
    }

    public void setOverallNormal(float xnorm, float ynorm, float znorm) {
        overallNormal.setValue(xnorm, ynorm, znorm);
    }

    /**
     * Every call passes alpha 1, so the packed transparency is 1 minus the opacity. A material
     * transparency of 0.25 gives an opacity of 0.75, which is packed as 0.25.
     */
    private int packColor(SbColor color, float alpha) {
        return color.getPackedValue(1 - alpha * transparency);
    }

    /**
     * Scales the given alpha by the material opacity: a fully opaque mapped color with opacity
     * 0.75 is packed with alpha 0.75.
     */
    private int packRgba(java.awt.Color color, float alpha) {
        return ColorUtils.getPackedValueRGBA(color, alpha * transparency);
    }

    /**
     * Converts the 0 to 255 AWT alpha to the 0 to 1 range before scaling.
     */
    private int packRgbaWithAlpha(java.awt.Color color) {
        return packRgba(color, color.getAlpha()/255.0f);
    }

    /**
     * Only the edge field's connections are checked, because the edge and point fields are always
     * connected and disconnected together.
     */
    private void connectCoordIndex() {
        if (edgeGraph.outlineShape.coordIndex.getNumConnections() == 0) {
            edgeGraph.outlineShape.coordIndex.connectFrom(faceGraph.outlineShape.coordIndex);
            pointGraph.outlineShape.coordIndex.connectFrom(faceGraph.outlineShape.coordIndex);
        }
    }

    /**
     * Same pairing rule as connectCoordIndex, applied to the vertex coordinates.
     */
    private void connectVertices() {
        if (edgeGraph.vertexProperty.vertex.getNumConnections() == 0) {
            edgeGraph.vertexProperty.vertex.connectFrom(faceGraph.vertexProperty.vertex);
            pointGraph.vertexProperty.vertex.connectFrom(faceGraph.vertexProperty.vertex);
        }
    }

    /**
     * Copies the draw-style element into the display flags of the three layers and picks between
     * the single-pass outline and the separate edge graph. Returns true when any displayed layer
     * changed.
     */
    public boolean updateDrawStyle(SoState state) {
        boolean hasChanged = false;

        final MoDrawStyleElement.DrawStyle data = MoDrawStyleElement.getDrawStyle(state);

        boolean displaySurface = data.isSet;
        boolean displayOpaque = data.displaySolid;
        boolean displayEdges = data.displayEdges && !suppressed;
        boolean displayPoints = data.displayPoints && !suppressed;

        // Edges count as shown if either the face shape draws the outline or the edge graph is
        // displayed, because in single-pass mode the edge graph is forced off.
        if (this.displaySurface != displaySurface
                || faceGraph.displayed != displayOpaque
                || (faceGraph.isSinglePassOutlineDisplayed() || edgeGraph.displayed) != displayEdges
                || pointGraph.displayed != displayPoints) {
            hasChanged = true;
            this.displaySurface = displaySurface;
            faceGraph.displayed = displayOpaque;
            edgeGraph.displayed = displayEdges;
            pointGraph.displayed = displayPoints;
        }

        // update graphics representation
        if (singlePassEnabled && displayOpaque && displayEdges && faceGraph.isSinglePassCompatible(state)) {
            faceGraph.enableSinglePassOutline(true);
            // Fading is enabled only for a positive fading threshold.
            faceGraph.enableSinglePassFading(data.fadingThreshold > 0.0f);
            faceGraph.bypassOutlineRendering(false);

            // The edge graph is turned off so edges are not drawn twice.
            if (edgeGraph.displayed) {
                // disable edges for the traditional multi-pass approach
                edgeGraph.displayed = false;
                hasChanged = true;
            }
        } else {
            faceGraph.enableSinglePassOutline(false);
            faceGraph.enableSinglePassFading(false);
            // With single-pass disabled entirely, the shape is told to skip outline rendering.
            faceGraph.bypassOutlineRendering(!singlePassEnabled);

            if (edgeGraph.displayed != displayEdges) {
                edgeGraph.displayed = displayEdges;
                hasChanged = true;
            }
        }
        return hasChanged;
    }

    /**
     * Copies the material element into the three layers and the opacity. Returns true when
     * anything differs; colors and the transparency are compared exactly.
     */
    public boolean updateMaterial(SoState state) {
        boolean hasChanged = false;

        // extract material information from the state
        final MoMaterialElement.Material material = MoMaterialElement.getMaterial(state);

        boolean materialSet = material.isSet;
        // Material transparency 0.25 becomes an opacity of 0.75.
        float transparency = 1.0f - material.transparency;
        SbColor color = material.color;
        SbColor edgeColor = material.lineColor;
        SbColor markerColor = material.markerColor;

        MoMaterial.ColoringType contouring = material.coloring;
        MoMaterial.ColoringType edgeContouring = material.lineColoring;
        MoMaterial.ColoringType markerContouring = material.markerColoring;

        // don't update colors if that's not necessary
        if (this.materialSet != materialSet
                || faceGraph.coloring != contouring
                || !faceGraph.faceColor.equals(color)
                || edgeGraph.coloring != edgeContouring
                || !edgeGraph.faceColor.equals(edgeColor)
                || pointGraph.coloring != markerContouring
                || !pointGraph.faceColor.equals(markerColor)
                || this.transparency != transparency) {
            hasChanged = true;

            this.materialSet = materialSet;
            faceGraph.coloring = contouring;
            faceGraph.faceColor = color;

            // Receives the raw material transparency, unlike the inverted value kept in
            // this.transparency.
            faceGraph.updateSinglePassMaterial(edgeColor, edgeContouring, material.transparency);

            edgeGraph.coloring = edgeContouring;
            edgeGraph.faceColor = edgeColor;

            pointGraph.coloring = markerContouring;
            pointGraph.faceColor = markerColor;

            this.transparency = transparency;
        }

        return hasChanged;
    }

    /**
     * Returns at once unless colorsDirty is set. It chooses one of three color setups for a layer:
     * a single material color for COLOR or missing data, texture coordinates for per-node colors,
     * or the packed cellColors bound per face or per vertex.
     */
    public void updateVertexColors(MoMaterial.ColoringType coloring, SbColor faceColor, SoVertexProperty vertexProperty, MiColorMapping<Double, Color> colorMapping, SoSwitch switchNode) {

        if (!colorsDirty) {
            return;
        }

        if (coloring == MoMaterial.ColoringType.COLOR || scalarSet == null || colorMapping == null) {

            switchNode.whichChild.setValue(SoSwitch.SO_SWITCH_NONE);
            vertexProperty.texCoord.setNum(0);
            vertexProperty.orderedRGBA.setNum(0);
            // Without a material the color list stays empty.
            if (materialSet) {
                vertexProperty.orderedRGBA.set1Value(0, packColor(faceColor, 1));
            }
            vertexProperty.materialBinding.setValue(SoVertexProperty.Bindings.OVERALL);

        } else if (perNodeColors) {
            // Child 0 of the layer's switch is selected only in the texture-coordinate case.
            switchNode.whichChild.setValue(0);
            vertexProperty.orderedRGBA.setNum(0);
            vertexProperty.materialBinding.setValue(SoVertexProperty.Bindings.OVERALL);
            if (texCoords != null && texCoords.length != 0) {
                vertexProperty.texCoord.setValues(0, texCoords);
            }
        } else {
            switchNode.whichChild.setValue(SoSwitch.SO_SWITCH_NONE);
            vertexProperty.texCoord.setNum(0);
            if (cellColors == null || cellColors.length == 0) {
                if (materialSet) {
                    vertexProperty.orderedRGBA.set1Value(0, packColor(faceColor, 1));
                }
                vertexProperty.materialBinding.setValue(SoVertexProperty.Bindings.OVERALL);
            } else {
                // The cellColors array is shared by all three layers.
                vertexProperty.orderedRGBA.setValues(0, cellColors);
                // Per-cell colors are bound per face, one per live cell. Otherwise the array holds
                // node colors, bound per vertex through the indices.
                if (scalarSet.getBinding() == DataBinding.PER_CELL) {
                    vertexProperty.materialBinding.setValue(SoVertexProperty.Bindings.PER_FACE);
                } else {
                    vertexProperty.materialBinding.setValue(SoVertexProperty.Bindings.PER_VERTEX_INDEXED);
                }
            }
        }
    }

    /**
     * Requires a non-null mesh, which updateRendering checks. A topology without nodes clears the
     * coordinates and bounding box. Otherwise, only when geometry is dirty, it recomputes the
     * bounding box, resets fading and either shares a buffered coordinate array or copies
     * coordinates into the face vertex field.
     */
    public void updateGeometry(SoState state) {
        final MeXGeometryI geometry = mesh.getGeometry();
        final MeXSurfaceTopologyExplicitI<MeXSurfaceCell> topology = mesh.getTopology();

        final long nodeBegin = topology.getBeginNodeId();
        final long nodeEnd = topology.getEndNodeId();
        final int numNodes = (int) (nodeEnd - nodeBegin);
        if (numNodes == 0) {
            connectVertices();
            faceGraph.vertexProperty.vertex.setNum(0);
            boundingBox.mode.setValue(SoBBox.Modes.NO_BOUNDING_BOX);
        } else {
            // populate vertex buffer
            if (geometryDirty) {
                // The bounding box and the fading shader are refreshed before the vertices are
                // written, since both depend on the new geometry.
                boundingBox.updateBoundingBox(topology, geometry);
                fadingShader.reset();
                geometryDirty = false;

                if (geometry instanceof VertexGeometry) {
                    final VertexGeometry vertexGeometry = (VertexGeometry) geometry;
                    final FloatCoordBuffer coordBuffer = vertexGeometry.getCoordBuffer();

                    // A buffered geometry must hold exactly one point per node in the topology's
                    // range, otherwise an IllegalArgumentException is thrown.
                    if (geometry.getSize() != numNodes) {
                        throw new IllegalArgumentException(MoMeshDetail.unmaskString(""));
                    }

                    // A buffered coordinate array is shared by all three vertex properties after
                    // their connections are removed, as is done for the indices.
                    if (coordBuffer.isBuffered()) {
                        edgeGraph.vertexProperty.vertex.disconnect();
                        pointGraph.vertexProperty.vertex.disconnect();
                        faceGraph.vertexProperty.vertex.setValuesBuffer(((FloatArrayBuffer) coordBuffer).getBuffer());
                        edgeGraph.vertexProperty.vertex.setValuesBuffer(((FloatArrayBuffer) coordBuffer).getBuffer());
                        pointGraph.vertexProperty.vertex.setValuesBuffer(((FloatArrayBuffer) coordBuffer).getBuffer());

                    } else {
                        connectVertices();
                        faceGraph.vertexProperty.vertex.setNum(0);
                        faceGraph.vertexProperty.vertex.setNum(numNodes);

                        final FloatBuffer field = faceGraph.vertexProperty.vertex.startEditing();
                        field.put(coordBuffer.toArray());
                        faceGraph.vertexProperty.vertex.finishEditing();
                    }
                } else {
                    // Coordinates are read one node at a time by absolute node ID and stored at
                    // index ID minus nodeBegin, narrowed from double to float, three floats per
                    // node.
                    connectVertices();
                    faceGraph.vertexProperty.vertex.setNum(0);
                    faceGraph.vertexProperty.vertex.setNum(numNodes);

                    final FloatBuffer field = faceGraph.vertexProperty.vertex.startEditing();
                    for (long ind = nodeBegin; ind < nodeEnd; ind++) {
                        final double[] xyz = geometry.getCoord(ind);
                        field.put((float) xyz[0]);
                        field.put((float) xyz[1]);
                        field.put((float) xyz[2]);
                    }
                    faceGraph.vertexProperty.vertex.finishEditing();
                }
            }
        }
    }
}
