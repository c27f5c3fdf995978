/*
 * Builds and keeps current a scene graph that draws an extracted line mesh twice: once as indexed
 * polylines and once as a point-style marker copy of the same lines. doAction calls needsUpdate,
 * which compares mesh, geometry and scalar timestamps, the color mapping and the material and
 * draw-style elements against cached values and raises dirty flags. updateRendering then rebuilds
 * coordinate indices, vertices and colors only where those flags ask for it. The marker graph
 * follows the line graph's coordIndex and vertex fields through field connections, except when a
 * shared buffer is set on both. Curvilinear meshes are wrapped and sent down the unstructured
 * path, and rayPick swaps picked line details for mesh-aware ones.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.SbColor;
import com.calnedor.inventor.SoGeneralPath;
import com.calnedor.inventor.SoPickedPoint;
import com.calnedor.inventor.actions.SoAction;
import com.calnedor.inventor.actions.SoRayPickAction;
import com.calnedor.inventor.details.SoDetail;
import com.calnedor.inventor.details.SoLineDetail;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoBBox;
import com.calnedor.inventor.nodes.SoDrawStyle;
import com.calnedor.inventor.nodes.SoIndexedLineSet;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.inventor.nodes.SoPickStyle;
import com.calnedor.inventor.nodes.SoSeparator;
import com.calnedor.inventor.nodes.SoSwitch;
import com.calnedor.inventor.nodes.SoVertexProperty;
import com.calnedor.meshvizxlm.internal.ColorUtils;
import com.calnedor.meshvizxlm.mapping.MiColorMapping;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mapping.details.MoLineDetail;
import com.calnedor.meshvizxlm.mapping.details.MoLineMeshDetail;
import com.calnedor.meshvizxlm.mapping.elements.MoColorMappingElement;
import com.calnedor.meshvizxlm.mapping.elements.MoDrawStyleElement;
import com.calnedor.meshvizxlm.mapping.elements.MoMaterialElement;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.cell.MiLineCell;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.topology.MiLineTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshCurvilinear;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

import java.awt.Color;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Iterator;

import unnamed.CellDetail;
import unnamed.IntIndexBuffer;
import unnamed.ContiguousLineTopology;
import unnamed.VertexGeometry;
import unnamed.LineDetail;
import unnamed.CurvilinearLineMesh;
import unnamed.FloatArrayBuffer;
import unnamed.FloatCoordBuffer;
import unnamed.IndexBuffer;
import unnamed.LineDetailIjk;
import unnamed.TwoNodeLineCell;
import unnamed.UnstructuredLineDetail;
import unnamed.IndexedLineTopology;

public class MoLineMesh extends MoMeshBaseRepresentation {
    /**
     * Owns the pickable polylines; its coordIndex and vertex fields are the ones written, and the
     * marker graph reads them through connections.
     */
    private MxLineSceneGraph lineGraph;
    public ByteBuffer tangentBuffer;
    /**
     * Marker copy of the lines, drawn with the POINTS style and placed under rootSwitch behind an
     * unpickable pick style.
     */
    private MxLineSceneGraph markerGraph;
    /**
     * Scratch array of packed RGBA colors, filled by updateColors and read by setColors; it is
     * non-null only during that hand-over.
     */
    public int[] packedColors;
    private boolean materialSet;
    public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> unstructuredMesh;
    private MxFadingShader fadingShader;
    /**
     * Set when the mesh object or its topology timestamp changes, and cleared by updateCoordIndex
     * once the indices are rebuilt.
     */
    public boolean topologyChanged;
    /**
     * Wrapper built by setCurvilinearMesh; it also becomes unstructuredMesh, so the rest of the
     * class sees only the unstructured form.
     */
    public CurvilinearLineMesh curvilinearMesh;
    public long geometryTimeStamp;
    public long colorTimeStamp;
    /**
     * Input cell ids of the kept cells, in polyline order, filled only when the topology has dead
     * cells; pick details use it to map a line back to its cell.
     */
    private ArrayList<Long> cellIds;
    public long topologyTimeStamp;
    /**
     * One minus the material transparency, multiplied into the alpha of the single overall line
     * color.
     */
    private float opacity;
    /**
     * Cell count of the last curvilinear mesh; setCurvilinearMesh compares against it to decide
     * whether the wrapper can be reused.
     */
    public long curvilinearCellCount;
    public MoMeshVizDataMapping.MeshType meshType;
    public MeXScalardSetI scalarData;
    public MxBBox bbox;
    /**
     * Describes the mesh the lines were extracted from; createDetail picks the detail class from
     * its mesh type.
     */
    private CellDetail meshDescriptor;
    public boolean drawStyleSet;
    public boolean geometryDirty;
    public boolean colorsDirty;
    /**
     * Shows all children (markers included) when a draw style is set, and none otherwise.
     */
    private SoSwitch rootSwitch;
    /**
     * Timestamp of the color mapping last seen, or -1 when the state holds no mapping.
     */
    public long colorMappingStamp;

    /**
     * Maps scalar values to packed colors and hands them to both graphs with a binding that
     * matches the data: PER_CELL gives one color per drawn polyline, PER_NODE one per vertex. In
     * every other case, including missing data, no mapping or no contouring graph, both graphs
     * fall back to a single overall color.
     */
    public void updateColors(SoState state, long cellCount, MiLineTopologyExplicitI<MeXLineCell> topol) {
        MiColorMapping colorMapping = MoColorMappingElement.getColorMapping(state);
        // Colors are computed when at least one of the two graphs is visible and set to
        // contouring.
        boolean contouringEnabled = this.lineGraph.isContouringEnabled() || this.markerGraph.isContouringEnabled();
        if(this.scalarData == null || colorMapping == null ||  !contouringEnabled) {
            this.packedColors = null;

            this.lineGraph.setColors(SoVertexProperty.Bindings.OVERALL);
            this.markerGraph.setColors(SoVertexProperty.Bindings.OVERALL);
        } else if(this.scalarData.getBinding() == DataBinding.PER_CELL) {
            // Dead cells are skipped here just as updateCoordIndex skips them, so color k belongs
            // to polyline k. For example, 4 cells with cell 2 dead give 3 colors for 3 drawn
            // lines.
            boolean hasDeadCells = topol.hasDeadCells();

            ArrayList<Integer> cellColors = new ArrayList((int)cellCount);

            int itemCount;
            for(long i = 0L; i < cellCount; ++i) {
                if (!hasDeadCells || !topol.isDead(i)) {
                    double cellValue = this.scalarData.get(i);

                    Color cellColor = (Color)colorMapping.getColor(cellValue);

                    int packedValue = ColorUtils.getPackedValueRGBA(cellColor);
                    cellColors.add(packedValue);
                }
            }

            // The list is copied into a plain int array because setColors reads packedColors.
            itemCount = cellColors.size();
            // A count of zero leaves packedColors null, and setColors then falls back to an
            // overall color.
            this.allocColors(itemCount);

            for(int i = 0; i < itemCount; ++i) {
                this.packedColors[i] = cellColors.get(i);
            }

            this.lineGraph.setColors(SoVertexProperty.Bindings.PER_FACE);
            this.markerGraph.setColors(SoVertexProperty.Bindings.PER_FACE);
            // The array has been passed to both graphs by now; clearing it keeps stale colors from
            // being reused on a later call.
            this.packedColors = null;
        } else if(this.scalarData.getBinding() == DataBinding.PER_NODE) {
            // Node values are read over the topology's node range. Index i - beginNodeId puts each
            // color at the same position as its vertex in updateVertices. For example, with begin
            // 10 and end 14, node 12 lands at index 2.
            long beginNodeId = this.unstructuredMesh.getTopology().getBeginNodeId();
            long endNodeId = this.unstructuredMesh.getTopology().getEndNodeId();
            int vertexCount = (int)(endNodeId - beginNodeId);
            this.allocColors(vertexCount);

            for(long i = beginNodeId; i < endNodeId; ++i) {
                double vertexValue = this.scalarData.get(i);

                Color vertexColor = (Color)colorMapping.getColor(vertexValue);

                this.packedColors[(int)(i - beginNodeId)] = ColorUtils.getPackedValueRGBA(vertexColor);
            }

            // PER_VERTEX_INDEXED lets the line set look colors up through the same coordIndex it
            // uses for vertices.
            this.lineGraph.setColors(SoVertexProperty.Bindings.PER_VERTEX_INDEXED);
            this.markerGraph.setColors(SoVertexProperty.Bindings.PER_VERTEX_INDEXED);
            this.packedColors = null;
        } else {
            this.packedColors = null;
            this.lineGraph.setColors(SoVertexProperty.Bindings.OVERALL);
            this.markerGraph.setColors(SoVertexProperty.Bindings.OVERALL);
        }

    }
    /**
     * Applies the current draw style, then rebuilds whatever the dirty flags call for. It is
     * reached from doAction only when needsUpdate returned true.
     */
    public void updateRendering(SoState state) {
        if (this.unstructuredMesh == null) {
            return;
        }

        // With no vertex property on the line graph there is nothing to write into.
        if (lineGraph.vertexProperty == null) {
            return;
        }

        // With a draw style set, lines use the LINES style and markers the POINTS style, each
        // shown only if its edgesVisible flag allows it.
        if(this.drawStyleSet) {
            this.rootSwitch.whichChild.setValue(SoSwitch.SO_SWITCH_ALL);
            this.lineGraph.setDrawStyle(SoDrawStyle.Styles.LINES);
            this.markerGraph.setDrawStyle(SoDrawStyle.Styles.POINTS);
        } else {
            // Ignoring the style field lets the line graph inherit the draw style from the
            // traversal state, and the switch hides the markers.
            this.lineGraph.drawStyle.style.setIgnored(true);
            this.rootSwitch.whichChild.setValue(SoSwitch.SO_SWITCH_NONE);
        }

        MiLineTopologyExplicitI topol = this.unstructuredMesh.getTopology();
        long cellCount = topol.getNumCells();
        // Both calls run on every update; each one checks its own flag (topologyChanged or
        // geometryDirty) and returns early if nothing changed.
        this.updateCoordIndex(cellCount, topol);
        this.updateVertices(state);
        // Colors go last because PER_NODE colors use the node range of the current topology.
        if(this.colorsDirty) {
            this.updateColors(state, cellCount, topol);
            this.colorsDirty = false;
        }
    }

    public MoMeshVizDataMapping.MeshType getMeshType() {
        return this.meshType;
    }

    /**
     * Copies material and draw-style values from the traversal state into the cached fields and
     * both graphs, and returns true if any of them differed. For example, a transparency of 0.25
     * stores an opacity of 0.75.
     */
    public boolean checkMaterialChanged(SoState state) {
        boolean stateChanged = false;
        MoMaterialElement.Material material = MoMaterialElement.getMaterial(state);
        boolean isSet = material.isSet;
        float opacity = 1.0F - material.transparency;
        SbColor lineColor = material.lineColor;
        SbColor markerColor = material.markerColor;
        if(this.materialSet != isSet || this.opacity != opacity) {
            stateChanged = true;
            this.materialSet = isSet;
            this.opacity = opacity;
        }

        if(this.lineGraph.coloringType != material.lineColoring || !this.lineGraph.lineColor.equals(lineColor) || this.markerGraph.coloringType != material.markerColoring || !this.markerGraph.lineColor.equals(markerColor)) {
            stateChanged = true;
            this.lineGraph.coloringType = material.lineColoring;
            this.lineGraph.lineColor = lineColor;
            this.markerGraph.coloringType = material.markerColoring;
            this.markerGraph.lineColor = markerColor;
        }

        MoDrawStyleElement.DrawStyle drawStyle = MoDrawStyleElement.getDrawStyle(state);
        boolean drawStyleSet = drawStyle.isSet;
        // Lines are visible when edges are displayed, or when no draw style is set and solid
        // display is on.
        boolean edgesVisible = drawStyle.displayEdges || !drawStyle.isSet && drawStyle.displaySolid;
        boolean isMarkerPlot = drawStyle.displayPoints;
        // Markers reuse edgesVisible on their own graph to mean that points are displayed.
        if(drawStyleSet != this.drawStyleSet || edgesVisible != this.lineGraph.edgesVisible || isMarkerPlot != this.markerGraph.edgesVisible) {
            stateChanged = true;
            this.drawStyleSet = drawStyleSet;
            this.lineGraph.edgesVisible = edgesVisible;
            this.markerGraph.edgesVisible = isMarkerPlot;
        }

        return stateChanged;
    }

    /**
     * Stores the tangent buffer for updateVertices to attach, and sets the tangent binding right
     * away on the line graph only.
     */
    public void setTangents(ByteBuffer buffer, SoVertexProperty.Bindings binding) {
        this.tangentBuffer = buffer;
        this.lineGraph.vertexProperty.tangentBinding.setValue(binding);
    }

    /**
     * A null mesh resets everything. Otherwise the mesh and scalar set are compared by identity,
     * so a new object raises dirty flags, while changes inside the same object are caught by their
     * timestamps.
     */
    public void setUnstructuredMesh(MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> mesh, MeXScalardSetI scalarData, CellDetail meshDescriptor) {
        if (mesh == null) {
            this.resetRepresentation();
        } else {
            boolean changed = false;
            if (this.unstructuredMesh != mesh) {
                changed = true;
                this.topologyChanged = true;
                this.geometryDirty = true;
                this.unstructuredMesh = mesh;
            }

            if (this.scalarData != scalarData) {
                changed = true;
                this.colorsDirty = true;
                this.scalarData = scalarData;
            }

            // checkTimeStamps returns false when something changed; in either case the node is
            // touched so it is traversed again.
            if (!this.checkTimeStamps() || changed) {
                this.touch();
            }

            // setCurvilinearMesh overwrites this type right after it calls this method.
            this.meshType = MoMeshVizDataMapping.MeshType.LINE_MESH_UNSTRUCTURED;
            this.meshDescriptor = meshDescriptor;
        }
    }

    public MoLineMesh() {
        this(false);
    }

    /**
     * Makes the marker line set follow the line graph's coordIndex. A connection is made only if
     * none exists, so repeated calls do not stack connections.
     */
    private void connectCoordIndex() {
        if (this.markerGraph.lineSet.coordIndex.getNumConnections() == 0) {
            this.markerGraph.lineSet.coordIndex.connectFrom(this.lineGraph.lineSet.coordIndex);
        }
    }

    /**
     * Attaches tangents with one value per vertex, looked up through coordIndex.
     */
    public void setTangentBuffer(ByteBuffer buffer) {
        this.setTangents(buffer, SoVertexProperty.Bindings.PER_VERTEX_INDEXED);
    }

    /**
     * Appends one polyline: each node index shifted by beginNodeId, then -1 to end the polyline.
     * For example, nodes 10, 11, 12 with begin 10 give 0, 1, 2, -1.
     */
    private void appendCellIndices(MiLineCell cell, long beginNodeId, ArrayList<Integer> coordIndex, boolean isTwoNode) {
        int nodeCount = cell.getNumNodes();
        int i;

        // Two-node cells are cast to TwoNodeLineCell and read only at positions 0 and 1.
        if (!isTwoNode) {
            for(i = 0; i < nodeCount; ++i) {
                coordIndex.add((int)(cell.getNodeIndex(i) - beginNodeId));
            }

            coordIndex.add(-1);
        } else {
            TwoNodeLineCell twoNodeCell = (TwoNodeLineCell)cell;

            coordIndex.add((int)(twoNodeCell.getNodeIndex(0) - beginNodeId));
            coordIndex.add((int)(twoNodeCell.getNodeIndex(1) - beginNodeId));
            coordIndex.add(-1);
        }
    }

    /**
     * Returns true when anything drawn may be stale. It also marks colors dirty when the color
     * mapping timestamp or the material changes, and updateRendering reads that flag.
     */
    public boolean needsUpdate(SoState state) {
        boolean isDirty = false;

        if (this.topologyChanged || this.geometryDirty || this.colorsDirty || !this.checkTimeStamps()) {
            isDirty = true;
        }

        MiColorMapping mapping = MoColorMappingElement.getColorMapping(state);
        // A missing mapping counts as -1, which matches the initial stamp, so no mapping at the
        // start does not trigger a color update.
        long timeStamp = mapping == null ? -1L : mapping.getTimeStamp();
        if (this.colorMappingStamp != timeStamp) {
            isDirty = true;
            this.colorMappingStamp = timeStamp;
            this.colorsDirty = true;
        }

        // This call always runs and updates the cached material, even when the mesh is already
        // known to be dirty.
        if (this.checkMaterialChanged(state)) {
            isDirty = true;
            this.colorsDirty = true;
        }

        return isDirty;
    }

    /**
     * For a curvilinear mesh, returns the original mesh inside the wrapper rather than the wrapper
     * itself.
     */
    public MiMesh getMesh() {
        switch(this.meshType) {
            case LINE_MESH_UNSTRUCTURED:
                return this.unstructuredMesh;
            case LINE_MESH_CURVILINEAR:
                return this.curvilinearMesh.getCurvilinearMesh();
            default:
                return null;
        }
    }

    /**
     * Rebuilds the line set's coordIndex only when topologyChanged is set. An empty topology
     * clears it.
     */
    public void updateCoordIndex(long cellCount, MiLineTopologyExplicitI<MeXLineCell> topol) {
        // cellIds is emptied whenever the indices are rebuilt or cleared, so it never describes
        // polylines that are no longer drawn.
        if (cellCount == 0L || this.topologyChanged)
            this.cellIds.clear();

        if (cellCount == 0L) {
            this.connectCoordIndex();
            this.lineGraph.lineSet.coordIndex.setNum(0);
        } else {
            if (this.topologyChanged) {
                this.topologyChanged = false;
                // The topology class decides the path taken: indexed topologies supply ready-made
                // coordIndex values, and all others are walked cell by cell.
                boolean isTwoNode = topol instanceof ContiguousLineTopology;
                boolean isIndexed = topol instanceof IndexedLineTopology;
                if (isIndexed) {
                    IndexedLineTopology indexedTopology = (IndexedLineTopology)topol;
                    IndexBuffer indexBuffer = indexedTopology.getIndexBuffer();
                    // A buffered index is set on both line sets. The marker connection is removed
                    // first so the explicit buffer is not overridden by the connection.
                    if (indexBuffer.isBuffered()) {
                        // Both line sets use the topology's buffer directly
                        this.markerGraph.lineSet.coordIndex.disconnect();
                        this.lineGraph.lineSet.coordIndex.setValuesBuffer(((IntIndexBuffer) indexBuffer).getBuffer());
                        this.markerGraph.lineSet.coordIndex.setValuesBuffer(((IntIndexBuffer) indexBuffer).getBuffer());
                    } else {
                        this.connectCoordIndex();
                        this.lineGraph.lineSet.coordIndex.setNum(0);
                        int[] coordIndex = indexBuffer.getValues();
                        // Values are copied as they are, with no beginNodeId shift and no
                        // dead-cell filtering.
                        this.lineGraph.lineSet.coordIndex.setNum(coordIndex.length);
                        IntBuffer iBuf = this.lineGraph.lineSet.coordIndex.startEditing();
                        iBuf.put(coordIndex);
                        this.lineGraph.lineSet.coordIndex.finishEditing();
                    }

                } else {
                    // Without dead cells, cellIds stays empty and polyline k is input cell k.
                    ArrayList<Integer> coordIndex = new ArrayList();
                    boolean hasDeadCells = topol.hasDeadCells();
                    long beginNodeId = topol.getBeginNodeId();
                    Iterator<Integer> indexIterator;
                    int index;
                    if (hasDeadCells) {
                        // Remember which input cells are kept so picked lines can be mapped back
                        for(long i = 0L; i < cellCount; ++i) {
                            if (!topol.isDead(i)) {
                                MiLineCell cell = topol.getCell(i);
                                this.appendCellIndices(cell, beginNodeId, coordIndex, isTwoNode);
                                this.cellIds.add(i);
                            }
                        }
                    } else {
                        for(long i = 0L; i < cellCount; ++i) {
                            MiLineCell cell = topol.getCell(i);
                            this.appendCellIndices(cell, beginNodeId, coordIndex, isTwoNode);
                        }
                    }

                    // Only the line graph field is written; the reconnected marker field follows
                    // it.
                    this.connectCoordIndex();
                    this.lineGraph.lineSet.coordIndex.setNum(0);
                    this.lineGraph.lineSet.coordIndex.setNum(coordIndex.size());
                    IntBuffer iBuf = this.lineGraph.lineSet.coordIndex.startEditing();
                    indexIterator = coordIndex.iterator();

                    while(indexIterator.hasNext()) {
                        index = indexIterator.next();
                        iBuf.put(index);
                    }

                    this.lineGraph.lineSet.coordIndex.finishEditing();
                }
            }
        }
    }

    /**
     * Returns a mesh-aware detail only for picks on the line graph's line set, choosing the detail
     * class from the source mesh type. Other nodes and other mesh types return null, and the
     * caller then keeps the original detail.
     */
    public SoDetail createDetail(SoNode pickedNode, SoLineDetail pickedDetail) {
        if (pickedNode == this.lineGraph.lineSet) {
            MoLineMeshDetail dataMappingDetail = null;
            // Data-mapping details are attached only when the topology can map extracted cells
            // back to input cells.
            if (this.unstructuredMesh != null && this.unstructuredMesh.getTopology().hasInputCellMapping()) {
                dataMappingDetail = new UnstructuredLineDetail(this.unstructuredMesh, this.scalarData);
            }

            MoLineDetail meshSubElementDetail;
            switch(this.meshDescriptor.getMeshType()) {
                case VOLUME_MESH_UNSTRUCTURED:
                case SURFACE_MESH_UNSTRUCTURED:
                    meshSubElementDetail = new LineDetail(pickedDetail, this.meshDescriptor, this.cellIds, dataMappingDetail);
                    break;
                case VOLUME_MESH_HEXAHEDRON_IJK:
                case VOLUME_MESH_VERTEX_HEXAHEDRON_IJK:
                    meshSubElementDetail = new LineDetailIjk(pickedDetail, this.meshDescriptor, this.cellIds, dataMappingDetail);
                    break;
                default:
                    meshSubElementDetail = null;
            }

            return meshSubElementDetail;
        } else {
            return null;
        }
    }

    /**
     * Builds the scene layout: the base separator holds the bounding box first, then the line
     * graph, then rootSwitch with the optional fading shader, an UNPICKABLE pick style and the
     * marker graph. All stamps start at -1 and all dirty flags at true, so the first traversal
     * rebuilds everything.
     */
    public MoLineMesh(boolean withParticles) {
        this.meshType = MoMeshVizDataMapping.MeshType.UNDEFINED_MESH;
        this.meshDescriptor = null;
        this.cellIds = new ArrayList();
        this.unstructuredMesh = null;
        this.curvilinearMesh = null;
        this.scalarData = null;
        this.tangentBuffer = null;
        this.topologyTimeStamp = -1L;
        this.geometryTimeStamp = -1L;
        this.colorTimeStamp = -1L;
        this.colorMappingStamp = -1L;
        this.geometryDirty = true;
        this.colorsDirty = true;
        this.topologyChanged = true;
        // The bounding box stays disabled until updateVertices computes one from real geometry.
        this.bbox = new MxBBox();
        this.bbox.mode.setValue(SoBBox.Modes.NO_BOUNDING_BOX);
        this.lineGraph = new MxLineSceneGraph(MoMeshVizDataMapping.A(""));
        this.markerGraph = new MxLineSceneGraph(MoMeshVizDataMapping.A(""));
        this.fadingShader = null;
        // The pick style sits inside the switch before the markers, so only markers become
        // unpickable; the line graph comes earlier and stays pickable.
        SoPickStyle pickStyle = new SoPickStyle();
        pickStyle.style.setValue(SoPickStyle.Styles.UNPICKABLE);
        this.rootSwitch = new SoSwitch();
        this.rootSwitch.setName(MoMeshVizDataMapping.A(""));
        this.rootSwitch.whichChild.setValue(SoSwitch.SO_SWITCH_ALL);
        this.curvilinearCellCount = 0L;
        // With particles, the fading shader program is placed first in the switch so it applies to
        // the markers.
        if (withParticles) {
            this.fadingShader = new MxFadingShader();
            this.rootSwitch.addChild(this.fadingShader.getProgram());
        }

        this.rootSwitch.addChild(pickStyle);
        this.rootSwitch.addChild(this.markerGraph.separator);
        // Inserted at index 0 so the bounding box comes before both line graphs.
        this.separator.insertChild(this.bbox, 0);
        this.separator.addChild(this.lineGraph.separator);
        this.separator.addChild(this.rootSwitch);
        this.materialSet = false;
        this.drawStyleSet = false;
        this.opacity = 1.0F;
    }

    /**
     * Wraps a curvilinear mesh as an unstructured one and reuses the previous wrapper only when
     * the last mesh was also curvilinear, had the same cell count and wraps this same mesh object.
     */
    public void setCurvilinearMesh(MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI> mesh, MeXScalardSetI scalarData, CellDetail meshDescriptor) {
        if(mesh == null) {
            this.resetRepresentation();
        } else {
            boolean recompute = false;
            // Drops a wrapper left from an earlier mesh of another type before the reuse test.
            if(this.meshType != MoMeshVizDataMapping.MeshType.LINE_MESH_CURVILINEAR) {
                this.curvilinearMesh = null;
            }

            if(this.meshType == MoMeshVizDataMapping.MeshType.LINE_MESH_CURVILINEAR && mesh.getTopology().getNumCells() == this.curvilinearCellCount) {
                if(this.curvilinearMesh != null) {
                    if(this.curvilinearMesh.getCurvilinearMesh() != mesh) {
                        recompute = true;
                    }
                } else {
                    recompute = true;
                }
            } else {
                recompute = true;
            }

            if(recompute) {
                this.curvilinearMesh = new CurvilinearLineMesh(mesh);
            }

            // Reuse keeps the same wrapper object, so setUnstructuredMesh sees no identity change
            // and relies on timestamps.
            this.setUnstructuredMesh((MeXLineMeshUnstructured)this.curvilinearMesh, scalarData, meshDescriptor);
            this.meshType = MoMeshVizDataMapping.MeshType.LINE_MESH_CURVILINEAR;
            // Recorded after the call so the next call compares against this mesh's cell count.
            this.curvilinearCellCount = mesh.getTopology().getNumCells();
        }
    }

    /**
     * Compares topology, geometry and scalar-data timestamps with cached ones, raises the matching
     * dirty flags and stores the new values. It returns true when nothing changed, and always true
     * when no mesh is set.
     */
    private boolean checkTimeStamps() {
        boolean isDirty = false;

        if (this.unstructuredMesh != null) {
            long topologyTimeStamp = this.unstructuredMesh.getTopology().getTimeStamp();
            long geometryTimeStamp = this.unstructuredMesh.getGeometry().getTimeStamp();
            if (topologyTimeStamp != this.topologyTimeStamp) {
                this.topologyChanged = true;
                this.colorsDirty = true;
                isDirty = true;
                this.topologyTimeStamp = topologyTimeStamp;
            }

            if (geometryTimeStamp != this.geometryTimeStamp) {
                this.geometryDirty = true;
                isDirty = true;
                this.geometryTimeStamp = geometryTimeStamp;
            }

            // Missing scalar data counts as -1, so removing the data also marks colors dirty.
            long scalarDataTS = this.scalarData == null ? -1L : this.scalarData.getTimeStamp();
            if (this.colorTimeStamp != scalarDataTS) {
                this.colorsDirty = true;
                isDirty = true;
                this.colorTimeStamp = scalarDataTS;
            }
        }

        return !isDirty;
    }

    /**
     * Runs the normal pick, then walks every picked point until the action returns null and
     * replaces each line detail for which createDetail returns one.
     */
    @Override
    public void rayPick(SoRayPickAction action) {
        super.rayPick(action);
        int pickIndex = 0;

        SoPickedPoint pp;
        SoDetail detail;
        // Replace line details picked on this node with mesh-aware details
        while((pp = action.getUnsortedPickedPoint(pickIndex++)) != null) {
            detail = pp.getDetail();
            if (detail instanceof SoLineDetail) {
                SoGeneralPath path = pp.getPath().full;
                // The tail of the full path is the node actually hit, which createDetail compares
                // with the line graph's line set.
                detail = this.createDetail(path.getTail(), (SoLineDetail)detail);
                if (detail != null) {
                    pp.setDetail(detail, path.getTail());
                }
            }
        }

    }

    /**
     * Makes the marker vertices follow the line graph's vertices, connecting only when no
     * connection exists yet.
     */
    private void connectVertex() {
        if (this.markerGraph.vertexProperty.vertex.getNumConnections() == 0) {
            this.markerGraph.vertexProperty.vertex.connectFrom(this.lineGraph.vertexProperty.vertex);
        }
    }

    /**
     * Zero or negative counts leave packedColors null, which setColors treats as no per-item
     * colors.
     */
    private void allocColors(int vertexCount) {
        if (vertexCount <= 0) {
            this.packedColors = null;
        } else {
            this.packedColors = new int[vertexCount];
        }
    }

    /**
     * Does nothing when no mesh is set. Otherwise it restores the constructed state and empties
     * the fields. Markers are reconnected first so clearing the line graph's vertex and index
     * fields clears theirs too; orderedRGBA is not connected, so it is cleared on both.
     */
    @Override
    public void resetRepresentation() {
        if (this.meshType != MoMeshVizDataMapping.MeshType.UNDEFINED_MESH) {
            this.meshType = MoMeshVizDataMapping.MeshType.UNDEFINED_MESH;
            this.meshDescriptor = null;
            this.cellIds.clear();
            this.unstructuredMesh = null;
            this.curvilinearMesh = null;
            this.scalarData = null;
            this.tangentBuffer = null;
            this.topologyTimeStamp = -1L;
            this.geometryTimeStamp = -1L;
            this.colorTimeStamp = -1L;
            this.colorMappingStamp = -1L;
            this.geometryDirty = true;
            this.colorsDirty = true;
            this.topologyChanged = true;
            this.connectCoordIndex();
            this.connectVertex();
            this.lineGraph.vertexProperty.vertex.setNum(0);
            this.lineGraph.vertexProperty.tangent.setNum(0);
            this.lineGraph.lineSet.coordIndex.setNum(0);
            this.lineGraph.vertexProperty.orderedRGBA.setNum(0);
            this.markerGraph.vertexProperty.orderedRGBA.setNum(0);
            this.lineGraph.vertexProperty.materialBinding.setValue(SoVertexProperty.Bindings.OVERALL);
            this.markerGraph.vertexProperty.materialBinding.setValue(SoVertexProperty.Bindings.OVERALL);
            this.bbox.mode.setValue(SoBBox.Modes.NO_BOUNDING_BOX);
            if (this.fadingShader != null) {
                this.fadingShader.reset();
            }

        }
    }

    /**
     * Skips traversal until a mesh is set. Otherwise it updates the scene graph only when needed,
     * then feeds the mesh to the fading shader on every traversal before the base class traverses
     * the children.
     */
    @Override
    public void doAction(SoAction action) {
        if (this.unstructuredMesh == null && this.curvilinearMesh == null) {
            return;
        }

        SoState state = action.getState();
        if (this.needsUpdate(state)) {
            this.updateRendering(state);
        }

        if (this.fadingShader != null) {
            this.fadingShader.set(this.unstructuredMesh, state);
        }

        super.doAction(action);
    }

    /**
     * Writes node coordinates into the line graph's vertex field and refreshes the bounding box,
     * but only when geometryDirty is set. An empty node range clears vertices and tangents and
     * disables the box.
     */
    public void updateVertices(SoState state) {
        MeXGeometryI geometry = this.unstructuredMesh.getGeometry();
        MeXLineTopologyExplicitI topol = this.unstructuredMesh.getTopology();
        boolean isTwoNode = topol instanceof ContiguousLineTopology;
        long beginNodeId = topol.getBeginNodeId();
        long endNodeId = topol.getEndNodeId();
        // Node count is the node range of the topology. For example, begin 10 and end 14 give 4
        // vertices.
        int nodeCount = (int)(endNodeId - beginNodeId);
        if (nodeCount == 0) {
            this.connectVertex();
            this.lineGraph.vertexProperty.vertex.setNum(0);
            this.lineGraph.vertexProperty.tangent.setNum(0);
            this.bbox.mode.setValue(SoBBox.Modes.NO_BOUNDING_BOX);
        } else {
            if (this.geometryDirty) {
                this.bbox.updateBoundingBox(topol, geometry);
                if (this.fadingShader != null) {
                    this.fadingShader.reset();
                }

                this.geometryDirty = false;
                // Vertex geometry can be used as a whole coordinate array, except with two-node
                // topologies, which go through the per-node loop.
                if (geometry instanceof VertexGeometry && !isTwoNode) {
                    VertexGeometry vertexGeometry = (VertexGeometry)geometry;
                    FloatCoordBuffer coords = vertexGeometry.getCoordBuffer();
                    // The coordinate array must hold exactly one entry per node in the range;
                    // otherwise vertex positions would not match coordIndex.
                    if (geometry.getSize() != nodeCount) {
                        throw new IllegalArgumentException(MoMeshVizDataMapping.A(""));
                    }

                    // A buffered array is set on both graphs after disconnecting the markers, as
                    // in updateCoordIndex.
                    if (coords.isBuffered()) {
                        this.markerGraph.vertexProperty.vertex.disconnect();
                        this.lineGraph.vertexProperty.vertex.setValuesBuffer(((FloatArrayBuffer) coords).getBuffer());
                        this.markerGraph.vertexProperty.vertex.setValuesBuffer(((FloatArrayBuffer) coords).getBuffer());
                    } else {
                        this.connectVertex();
                        this.lineGraph.vertexProperty.vertex.setNum(0);
                        this.lineGraph.vertexProperty.vertex.setNum(nodeCount);
                        FloatBuffer vBuf = this.lineGraph.vertexProperty.vertex.startEditing();
                        vBuf.put(coords.getValues());
                        this.lineGraph.vertexProperty.vertex.finishEditing();
                    }
                } else {
                    this.connectVertex();
                    this.lineGraph.vertexProperty.vertex.setNum(0);
                    this.lineGraph.vertexProperty.vertex.setNum(nodeCount);
                    FloatBuffer vBuf = this.lineGraph.vertexProperty.vertex.startEditing();

                    // Writes three floats per node in range order, so 4 nodes give 12 floats, at
                    // positions that match the node - beginNodeId indices.
                    for(long n = beginNodeId; n < endNodeId; ++n) {
                        double[] coord = geometry.getCoord(n);
                        vBuf.put((float)coord[0]);
                        vBuf.put((float)coord[1]);
                        vBuf.put((float)coord[2]);
                    }

                    this.lineGraph.vertexProperty.vertex.finishEditing();
                }

                // Tangents are attached only when geometry is rebuilt; a buffer given later waits
                // for the next geometry change.
                if (this.tangentBuffer != null) {
                    this.lineGraph.vertexProperty.tangent.setValuesBuffer(this.tangentBuffer);
                }
            }

        }
    }

    /**
     * One drawable: a separator holding a draw style and an indexed line set with its own vertex
     * property. Visibility is controlled through the draw style.
     */
    private class MxLineSceneGraph {
        public boolean edgesVisible = false;
        public MoMaterial.ColoringType coloringType = MoMaterial.ColoringType.COLOR;
        public SoDrawStyle drawStyle;
        public SoSeparator separator;
        public SoIndexedLineSet lineSet;
        public SbColor lineColor = new SbColor(0.0F, 0.0F, 0.0F);
        public SoVertexProperty vertexProperty;

        /**
         * In contouring mode with colors present, uploads packedColors with the given binding.
         * Otherwise it uses one overall color: the line color when a material is set, or no stored
         * color at all, leaving color to the inherited material.
         */
        public void setColors(SoVertexProperty.Bindings binding) {
            if (this.coloringType == MoMaterial.ColoringType.CONTOURING && MoLineMesh.this.packedColors != null && MoLineMesh.this.packedColors.length > 0) {
                this.vertexProperty.orderedRGBA.setValues(0, MoLineMesh.this.packedColors);
                this.vertexProperty.materialBinding.setValue(binding);
            } else {
                if (MoLineMesh.this.materialSet) {
                    this.vertexProperty.orderedRGBA.set1Value(0, this.packColor(this.lineColor, 1.0F));
                } else {
                    this.vertexProperty.orderedRGBA.setNum(0);
                }

                this.vertexProperty.materialBinding.setValue(SoVertexProperty.Bindings.OVERALL);
            }

        }

        public MxLineSceneGraph(String name) {
            this.drawStyle = new SoDrawStyle();
            // Only the style field stays active, so point size, line width and patterns are
            // inherited from the traversal state.
            this.drawStyle.pointSize.setIgnored(true);
            this.drawStyle.lineWidth.setIgnored(true);
            this.drawStyle.linePattern.setIgnored(true);
            this.drawStyle.linePatternScaleFactor.setIgnored(true);
            // Starts invisible until setDrawStyle is called with a visible graph.
            this.drawStyle.style.setValue(SoDrawStyle.Styles.INVISIBLE);
            this.lineSet = new SoIndexedLineSet();
            this.vertexProperty = new SoVertexProperty();
            this.lineSet.vertexProperty.setValue(this.vertexProperty);
            this.separator = new SoSeparator();
            this.separator.setName(name);
            this.separator.addChild(this.drawStyle);
            this.separator.addChild(this.lineSet);
        }

        /**
         * Turns the style field back on, because updateRendering may have set it to be ignored.
         */
        public void setDrawStyle(SoDrawStyle.Styles style) {
            this.drawStyle.style.setIgnored(false);
            this.drawStyle.style.setValue(this.edgesVisible ? style : SoDrawStyle.Styles.INVISIBLE);
        }

        /**
         * Scales the alpha by the mesh opacity and passes 1 - alpha as transparency. For example,
         * opacity 0.7 gives a transparency of 0.3.
         */
        private int packColor(SbColor color, float alpha) {
            alpha *= MoLineMesh.this.opacity;
            return color.getPackedValue(1.0F - alpha);
        }

        /**
         * Contouring counts only for a visible graph, which lets updateColors skip the work when
         * neither graph would show colors.
         */
        public boolean isContouringEnabled() {
            return this.edgesVisible && this.coloringType == MoMaterial.ColoringType.CONTOURING;
        }
    }
}
