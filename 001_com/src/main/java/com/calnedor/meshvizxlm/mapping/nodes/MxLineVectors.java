package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.SbRotationd;
import com.calnedor.inventor.SbVec3d;
import com.calnedor.inventor.nodes.SoLineSet;
import com.calnedor.inventor.nodes.SoSeparator;
import com.calnedor.inventor.nodes.SoVertexProperty;
import com.calnedor.meshvizxlm.internal.ColorUtils;
import com.calnedor.meshvizxlm.mapping.MiColorMapping;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

import java.awt.Color;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import unnamed.IndexRange;

public class MxLineVectors extends MxVectors {

    private SoSeparator root;

    private int verticesPerLine = -1;
    private SoVertexProperty vertexProperty;

    private static final SbVec3d[] shapePoints = {new SbVec3d(0.0, 0.0, 0.0), new SbVec3d(0.0, -0.5, 0.0), new SbVec3d(1.0, 0.0, 0.0), new SbVec3d(0.0, 0.5, 0.0), new SbVec3d(0.0, 0.0, 0.0)};
    
    private SoLineSet lineSet = new SoLineSet();
    private static final int ARROW_POINT_COUNT = 5;

    /**
     * Returns the Inventor root node for the line vectors
     * @return the Inventor root node for the line vectors
     */
    public SoSeparator getSeparator() {
        return root;
    }

    /**
     * Updates the per point/cell colors based on scalar values. <br>
     * If colorMapping is not null and dataValues is not null, colors
     * from the colorMapping will be sampled based on the value from dataValues. <br>
     * Warning: to have per point colors, colors must be updated after
     * a call to updateGeometry
     * @param colorMapping   the colorMapping (can be null)
     * @param indices        indices of the values to sample
     * @param dataValues     values to sample
     */
    @Override
    public void applyColors(MiColorMapping<Double,Color> colorMapping, IndexRange indices, MiScalardSetI dataValues) {
        if (dataValues == null || colorMapping == null)
            return;
        long nbVertices = indices.size();        
        int[] colorValues = new int[(int)nbVertices * verticesPerLine];
        int vCount = 0;
        for (int i=0; i<nbVertices; i++) {
        	Color color = colorMapping.getColor(dataValues.get(indices.get(i)));
        	for (int j=0; j<verticesPerLine; j++) {
                colorValues[vCount++] = ColorUtils.getPackedValueRGBA(color);
            }
        }
        vertexProperty.orderedRGBA.setValues(0, colorValues);
        vertexProperty.materialBinding.setValue(SoVertexProperty.Bindings.PER_VERTEX);
    }

    /**
     * Updates the line vectors geometry from geometric coordinates and vectors  <br>
     * One line will be drawn per geometry/vector couple. <br>
     * If drawArrows is set to true, each line will contain a triangle at
     * the extremity to represent the vector arrow.
     * @param geometry    the geometry
     * @param indices     indices of the values to use
     * @param vectors     the vectors
     * @param drawArrows  should we draw arrows or not
     * @param scale       the scale factor applied to the vectors 
     * @param shift       the shift of the line start along the scaled vector
     */
    @Override
    public void buildVectors(MiGeometryI geometry, IndexRange indices, MiVec3dSetI vectors, boolean drawArrows, float scale, float shift) {
        if (drawArrows) {
            buildArrowGeometry(geometry, indices, vectors, scale, shift);
        } else {
            buildLineGeometry(geometry, indices, vectors, scale, shift);
        }
    }

    /**
     * Reset the line vectors geometry
     *
     */
    @Override
    public void clear() {
        verticesPerLine = -1;
        lineSet.numVertices.setNum(0);
        vertexProperty.orderedRGBA.setNum(0);
        vertexProperty.materialBinding.setValue(SoVertexProperty.Bindings.OVERALL);
        vertexProperty.vertex.setNum(0);
    }

    private void buildArrowGeometry(MiGeometryI geometry, IndexRange indices, MiVec3dSetI vectors, float scale, float shift) {
        verticesPerLine = ARROW_POINT_COUNT + 1;
        double maxLineSize = MAX_LINE_SIZE;
        double maxArrowSize = MAX_ARROW_SIZE * getReferenceLength(indices, vectors);
        if (maxArrowSize == 0)
            return;
        long nbVertices = indices.size();
        SbRotationd rotation = new SbRotationd();
        SbVec3d vDef = new SbVec3d(1.0, 0.0, 0.0);
        SbVec3d vDir = new SbVec3d();
        SbVec3d unitVector = new SbVec3d();
        double scaledShift = shift * scale;
        lineSet.numVertices.setNum((int)nbVertices);
        IntBuffer numVertices = lineSet.numVertices.startEditing();
        vertexProperty.vertex.setNum((int)nbVertices * verticesPerLine);
        FloatBuffer vertex = vertexProperty.vertex.startEditing();
        for (long i=0; i<nbVertices; i++) {
            long idxVec = indices.get(i);
            double[] coord = geometry.getCoord(idxVec);
            double[] vector = vectors.get(idxVec);
            double s0x = coord[0] + scaledShift * vector[0];
            double s0y = coord[1] + scaledShift * vector[1];
            double s0z = coord[2] + scaledShift * vector[2];
            vertex.put((float)s0x);
            vertex.put((float)s0y);
            vertex.put((float)s0z);
            
            vDir.setValue(vector[0], vector[1], vector[2]);
            rotation.setValue(vDef, vDir);

            unitVector.setValue(vector);
            double vectorNorm = unitVector.normalize();
            double arrowFactor;
            if (maxArrowSize / maxLineSize > vectorNorm) {
                arrowFactor = scale * maxLineSize * vectorNorm;
            } else {
                arrowFactor = scale * maxArrowSize;
            }
            double mul = scale * vectorNorm - arrowFactor;
            double s1x = s0x + mul * unitVector.array[0];
            double s1y = s0y + mul * unitVector.array[1];
            double s1z = s0z + mul * unitVector.array[2];
            for (int j=0; j<ARROW_POINT_COUNT; j++) {
                vDir = rotation.multVec(shapePoints[j]);
                vertex.put((float)(s1x + arrowFactor * vDir.array[0]));
                vertex.put((float)(s1y + arrowFactor * vDir.array[1]));
                vertex.put((float)(s1z + arrowFactor * vDir.array[2]));
            }
            numVertices.put(verticesPerLine);
        }
        vertexProperty.vertex.finishEditing();
        lineSet.numVertices.finishEditing();
    }

    private void buildLineGeometry(MiGeometryI geometry, IndexRange indices, MiVec3dSetI vectors, float scale, float shift) {
        verticesPerLine = 2;
        long nbVertices = indices.size();
        double scaledShift = shift * scale;
        lineSet.numVertices.setNum((int)nbVertices);
        IntBuffer numVertices = lineSet.numVertices.startEditing();
        vertexProperty.vertex.setNum((int)nbVertices * verticesPerLine);
        FloatBuffer coords = vertexProperty.vertex.startEditing();
        for (long i=0; i<nbVertices; i++) {
            long idxVec = indices.get(i); 
            double[] coord = geometry.getCoord(idxVec);
            double[] vector = vectors.get(idxVec);
            double s0x = coord[0] + scaledShift * vector[0];
            double s0y = coord[1] + scaledShift * vector[1];
            double s0z = coord[2] + scaledShift * vector[2];            
            coords.put((float)s0x);
            coords.put((float)s0y);
            coords.put((float)s0z);
            double s1x = s0x + scale * vector[0];
            double s1y = s0y + scale * vector[1];
            double s1z = s0z + scale * vector[2];            
            coords.put((float)s1x);
            coords.put((float)s1y);
            coords.put((float)s1z);
            numVertices.put(verticesPerLine);
        }
        vertexProperty.vertex.finishEditing();
        lineSet.numVertices.finishEditing();
    }

    /**
     * Creates a new instance of MxLineVectors
     */
    public MxLineVectors() {
        vertexProperty = new SoVertexProperty();
        lineSet.vertexProperty.setValue(vertexProperty);
        root = new SoSeparator();
        root.addChild(lineSet);
    }
}
