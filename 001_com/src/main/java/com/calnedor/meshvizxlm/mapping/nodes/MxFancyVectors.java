/*
 * Draws one arrow per index in a range as instanced primitives: a unit-height algebraic cylinder
 * for the shaft and a cone for the head, each under an SoMultipleInstance. buildVectors writes
 * per-instance translation, rotation and scale into CPU buffers, and shafts and cones share the
 * rotation buffer. applyColors fills color and transparency buffers that both instance nodes read
 * from slots 3 and 4, or detaches them. clear empties every buffer and sets both instance counts
 * to zero, and the cone switch hides the heads when buildVectors is asked for none.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.SbRotation;
import com.calnedor.inventor.SbVec3f;
import com.calnedor.inventor.devices.SoBufferObject;
import com.calnedor.inventor.devices.SoCpuBufferObject;
import com.calnedor.inventor.nodes.SoAlgebraicCone;
import com.calnedor.inventor.nodes.SoAlgebraicCylinder;
import com.calnedor.inventor.nodes.SoInstanceParameter;
import com.calnedor.inventor.nodes.SoMultipleInstance;
import com.calnedor.inventor.nodes.SoSeparator;
import com.calnedor.inventor.nodes.SoSwitch;
import com.calnedor.meshvizxlm.mapping.MiColorMapping;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

import java.awt.Color;
import java.nio.FloatBuffer;

import unnamed.IndexRange;

public class MxFancyVectors extends MxVectors {

    /**
     * Radius of the unit-height cone; the uniform cone scale makes the head's radius 0.4 times its
     * length.
     */
    private static final float CONE_RADIUS = 0.4f;
    /**
     * Shaft width as a fraction of the reference vector length; a length of 10 gives a width scale
     * of 0.5.
     */
    private static final float SHAFT_RATIO = 0.05f;
    private static final float UNUSED_SIZE = 0.28f;

    private SoMultipleInstance shaftInstances;
    private SoMultipleInstance coneInstances;
    private SoInstanceParameter rotationParameter;
    private SoInstanceParameter translationParameter;
    private SoSeparator root;
    private SoAlgebraicCylinder cylinder;
    private SoAlgebraicCone cone;
    private SoSwitch coneSwitch;
    private SoInstanceParameter coneScaleParameter;
    private SoInstanceParameter scaleParameter;
    private SoInstanceParameter colorParameter;
    private SoInstanceParameter transparencyParameter;
    private SoInstanceParameter coneTranslationParameter;



    /**
     * Each parameter owns one buffer created here; later calls fetch the buffers back from the
     * parameter values, resize them and refill them rather than replace them.
     */
    public MxFancyVectors() {
        
        // Rotation buffer
        SoCpuBufferObject rotationBuf = new SoCpuBufferObject();
        rotationParameter = SoInstanceParameter.createPredefinedParameter(
                SoInstanceParameter.PredefinedParameters.ROTATION,
                rotationBuf);

        // Color buffer
        SoCpuBufferObject colorBuf = new SoCpuBufferObject();
        colorParameter = SoInstanceParameter.createPredefinedParameter(
                SoInstanceParameter.PredefinedParameters.COLOR,
                colorBuf);

        // Transparency buffer
        SoCpuBufferObject transparencyBuf = new SoCpuBufferObject();
        transparencyParameter = SoInstanceParameter.createPredefinedParameter(
                SoInstanceParameter.PredefinedParameters.TRANSPARENCY,
                transparencyBuf);

        // Shaft
        cylinder = new SoAlgebraicCylinder();
        // With height 1, the y scale written in buildVectors equals the shaft length directly.
        cylinder.height.setValue(1.0f);
        shaftInstances = new SoMultipleInstance();
        shaftInstances.addChild(cylinder);

        // Shaft translation buffer
        SoCpuBufferObject translationBuf = new SoCpuBufferObject();
        translationParameter = SoInstanceParameter.createPredefinedParameter(
                SoInstanceParameter.PredefinedParameters.TRANSLATION,
                translationBuf);

        // Shaft scale buffer
        SoCpuBufferObject scaleBuf = new SoCpuBufferObject();
        scaleParameter = SoInstanceParameter.createPredefinedParameter(
                SoInstanceParameter.PredefinedParameters.SCALE,
                scaleBuf);

        // Shaft parameter array
        shaftInstances.parameters.set1Value(0, translationParameter);
        shaftInstances.parameters.set1Value(1, rotationParameter);
        shaftInstances.parameters.set1Value(2, scaleParameter);

        // Cone
        cone = new SoAlgebraicCone();
        cone.height.setValue(1.0f);
        cone.radius.setValue(CONE_RADIUS);

        // Cone instances
        coneInstances = new SoMultipleInstance();
        coneInstances.addChild(cone);
        coneSwitch = new SoSwitch();
        coneSwitch.whichChild.setValue(SoSwitch.SO_SWITCH_ALL); // all children
        coneSwitch.addChild(coneInstances);

        // Cone translation buffer
        SoCpuBufferObject coneTranslationBuf = new SoCpuBufferObject();
        coneTranslationParameter = SoInstanceParameter.createPredefinedParameter(
                SoInstanceParameter.PredefinedParameters.TRANSLATION,
                coneTranslationBuf);

        // Cone scale buffer
        SoCpuBufferObject coneScaleBuf = new SoCpuBufferObject();
        coneScaleParameter = SoInstanceParameter.createPredefinedParameter(
                SoInstanceParameter.PredefinedParameters.SCALE,
                coneScaleBuf);

        // Cone parameter array
        coneInstances.parameters.set1Value(0, coneTranslationParameter);
        // The cone reuses the shaft's rotation parameter, so the head and shaft of an arrow always
        // point the same way.
        coneInstances.parameters.set1Value(1, rotationParameter);
        coneInstances.parameters.set1Value(2, coneScaleParameter);
        
        // Shafts and the switch-controlled cones are siblings under one separator returned by
        // getSeparator().
        root = new SoSeparator();
        root.addChild(shaftInstances);
        root.addChild(coneSwitch);
    }

    // Public API
    public SoSeparator getSeparator() {
        return root;
    }


    @Override
    public void clear() {

        // Buffers
        SoCpuBufferObject translationBuf = (SoCpuBufferObject)translationParameter.value.getValue();
        SoCpuBufferObject rotationBuf = (SoCpuBufferObject)rotationParameter.value.getValue();
        SoCpuBufferObject scaleBuf = (SoCpuBufferObject)scaleParameter.value.getValue();
        SoCpuBufferObject colorBuf = (SoCpuBufferObject)colorParameter.value.getValue();
        SoCpuBufferObject transparencyBuf = (SoCpuBufferObject)transparencyParameter.value.getValue();

        SoCpuBufferObject coneTranslationBuf = (SoCpuBufferObject)coneTranslationParameter.value.getValue();
        SoCpuBufferObject coneScaleBuf = (SoCpuBufferObject)coneScaleParameter.value.getValue();

        // Number of instances
        shaftInstances.numInstances.setValue(0);
        coneInstances.numInstances.setValue(0);

        // Buffers
        translationBuf.setSize(0);
        rotationBuf.setSize(0);
        scaleBuf.setSize(0);
        colorBuf.setSize(0);
        transparencyBuf.setSize(0);

        coneTranslationBuf.setSize(0);
        coneScaleBuf.setSize(0);
    }

    /**
     * Returns true only when the new value differs exactly from the old one; buildVectors reads
     * this radius to size the cones.
     */
    public boolean setCylinderRadius(float radius) {
        float oldRadius = cylinder.radius.getValue();
        cylinder.radius.setValue(radius);
        return oldRadius != radius;
    }

    @Override
    public void buildVectors(MiGeometryI geom, IndexRange range, MiVec3dSetI vec,
                                           boolean generateArrowHeads, float vectorScale, float displacement) {

        // The reference length comes from the base class over the same range and vector set;
        // example: vectorScale 2 and reference 5 give length 10 and a shaft width of 0.5.
        float vectorLength = vectorScale * (float)getReferenceLength(range, vec);

        float fixedSize = vectorLength * SHAFT_RATIO;

        // Cone length starts at MAX_ARROW_SIZE of the vector length and is raised below to keep
        // pace with the shaft radius: with width 0.5 and radius 1 it is at least 0.5 / 0.112,
        // about 4.46.
        float coneSize = vectorLength * MAX_ARROW_SIZE;

        // adjust the cone dimension according to the current cylinder radius
        coneSize = Math.max(coneSize, Math.abs(fixedSize * cylinder.radius.getValue() / 0.112f));

        // A zero size returns before any instance count or buffer is touched, so the previous
        // arrows stay in place.
        if (coneSize == 0)
            return;

        // Num instances
        int numInstances = (int)range.size();
        // One shaft per range index; the cone count is set only when heads are drawn, otherwise
        // the switch hides the cones and their old count is left.
        shaftInstances.numInstances.setValue(numInstances);
        // -3: all children, -1: no child
        coneSwitch.whichChild.setValue(generateArrowHeads ? SoSwitch.SO_SWITCH_ALL : SoSwitch.SO_SWITCH_NONE);

        // Buffers
        SoCpuBufferObject translationBuf = (SoCpuBufferObject)translationParameter.value.getValue();
        SoCpuBufferObject rotationBuf = (SoCpuBufferObject)rotationParameter.value.getValue();
        SoCpuBufferObject scaleBuf = (SoCpuBufferObject)scaleParameter.value.getValue();

        SoCpuBufferObject coneTranslationBuf = null;
        SoCpuBufferObject coneScaleBuf = null;

        // Bytes per instance are 4 per float, so 12 for a translation or scale vector and 16 for a
        // rotation quaternion; 100 instances need 1200, 1600 and 1200 bytes.
        int floatBits = Float.SIZE;

        int primitiveCenterSize = (floatBits / 8) * 3;
        int orientationSize = (floatBits / 8) * 4;
        int scaleSize = (floatBits / 8) * 3;

        translationBuf.setSize(numInstances * primitiveCenterSize);
        rotationBuf.setSize(numInstances * orientationSize);
        scaleBuf.setSize(numInstances * scaleSize);

        // Data
        FloatBuffer trF = translationBuf.map(SoBufferObject.AccessModes.SET).asFloatBuffer();
        FloatBuffer rotF = rotationBuf.map(SoBufferObject.AccessModes.SET).asFloatBuffer();
        FloatBuffer sclF = scaleBuf.map(SoBufferObject.AccessModes.SET).asFloatBuffer();

        FloatBuffer coneTrF = null;
        FloatBuffer coneSclF = null;

        if (generateArrowHeads) {
            // Cone buffers are resized and mapped only when heads are drawn, so their put calls
            // below stay inside the same condition.
            coneInstances.numInstances.setValue(numInstances);
            coneTranslationBuf = (SoCpuBufferObject)coneTranslationParameter.value.getValue();
            coneScaleBuf = (SoCpuBufferObject)coneScaleParameter.value.getValue();
            coneTranslationBuf.setSize(numInstances * primitiveCenterSize);
            coneScaleBuf.setSize(numInstances * scaleSize);
            coneTrF = coneTranslationBuf.map(SoBufferObject.AccessModes.SET).asFloatBuffer();
            coneSclF = coneScaleBuf.map(SoBufferObject.AccessModes.SET).asFloatBuffer();
        }

        double[] coord;
        SbVec3f t = new SbVec3f();
        SbRotation r = new SbRotation();

        SbVec3f refVec = new SbVec3f(0, 1, 0);
        float coneFactor;

        // Feed data
        for (int i = 0; i < numInstances; ++i) {
            long pos = range.get(i);
            coord = geom.getCoord(pos);
            double[] v = vec.get(pos);
            // t is the scaled vector, and its length is the drawn arrow length.
            t.setValue((float)v[0] * vectorScale, (float)v[1] * vectorScale, (float)v[2] * vectorScale);

            float vLength = t.length();
            float currentFixedSize = fixedSize;

            float factor = 1;
            // The arrow base is moved from the point by displacement times t, so displacement 0
            // puts the base on the point and -1 puts the tip on it.
            float x = (float)coord[0] + displacement * t.array[0];
            float y = (float)coord[1] + displacement * t.array[1];
            float z = (float)coord[2] + displacement * t.array[2];

            if (generateArrowHeads) {
                // Heads are capped at MAX_LINE_SIZE of this arrow's length, so short arrows get
                // smaller heads.
                float currentConeSize = Math.min(coneSize, vLength * MAX_LINE_SIZE);

                // a zero vector keeps the factors of a vector without arrow head
                coneFactor = vLength == 0 ? 1 : 1.0f - 0.5f * currentConeSize / vLength;
                // Example with length 10 and head 2: coneFactor 0.9 centers the cone at 9, half a
                // head back from the tip, and factor 0.8 leaves a shaft of 8, so the head spans 8
                // to 10. The max keeps the factor at 0 when the head is longer than the vector.
                factor = vLength == 0 ? 1 : Math.max(0, (vLength - currentConeSize)) / vLength;

                // When the head was capped, the shaft thins in the same ratio; a head cut from 4
                // to 2 halves the width.
                currentFixedSize *= currentConeSize / coneSize;

                coneTrF.put(x + coneFactor * t.array[0]);
                coneTrF.put(y + coneFactor * t.array[1]);
                coneTrF.put(z + coneFactor * t.array[2]);

                coneSclF.put(currentConeSize);
                coneSclF.put(currentConeSize);
                coneSclF.put(currentConeSize);

            }

            // The shaft center sits halfway along the shortened shaft, at 4 in the example above.
            trF.put(x + 0.5f * factor * t.array[0]);
            trF.put(y + 0.5f * factor * t.array[1]);
            trF.put(z + 0.5f * factor * t.array[2]);

            // Turns the +Y reference axis, along which the length is scaled, onto t, and writes it
            // as a four-float quaternion.
            r.setValue(refVec, t);
            float[] rArr = r.getValue();
            rotF.put(rArr[0]);
            rotF.put(rArr[1]);
            rotF.put(rArr[2]);
            rotF.put(rArr[3]);

            // x and z set the shaft width, and y sets its length.
            sclF.put(currentFixedSize);
            sclF.put(factor * vLength); // height is 1
            sclF.put(currentFixedSize);
        }

        // Unmap
        translationBuf.unmap();
        rotationBuf.unmap();
        scaleBuf.unmap();

        if (generateArrowHeads) {
            coneTranslationBuf.unmap();
            coneScaleBuf.unmap();
        }
    }

    @Override
    public void applyColors(MiColorMapping<Double, Color> colorMapping, IndexRange range, MiScalardSetI scalars) {

        // Without scalars or a mapping, slots 3 and 4 are emptied on both nodes, and the instances
        // drop per-instance color and transparency.
        if (scalars == null || colorMapping == null) {
            shaftInstances.parameters.set1Value(3, null);
            shaftInstances.parameters.set1Value(4, null);
            coneInstances.parameters.set1Value(3, null);
            coneInstances.parameters.set1Value(4, null);
            return;
        }

        long n = range.size();

        // Both nodes share the same color and transparency parameters, so a head takes its shaft's
        // color.
        shaftInstances.parameters.set1Value(3, colorParameter);
        shaftInstances.parameters.set1Value(4, transparencyParameter);
        coneInstances.parameters.set1Value(3, colorParameter);
        coneInstances.parameters.set1Value(4, transparencyParameter);

        SoCpuBufferObject colorBuf = (SoCpuBufferObject)colorParameter.value.getValue();
        SoCpuBufferObject transparencyBuf = (SoCpuBufferObject)transparencyParameter.value.getValue();

        // Each index takes 12 bytes of RGB and 4 bytes of transparency; 100 indices need 1200 and
        // 400 bytes.
        colorBuf.setSize((long)Float.SIZE / 8 * 3 * n);
        transparencyBuf.setSize((long)Float.SIZE / 8 * n);

        FloatBuffer colors = colorBuf.map(SoBufferObject.AccessModes.SET).asFloatBuffer();
        FloatBuffer transparencies = transparencyBuf.map(SoBufferObject.AccessModes.SET).asFloatBuffer();

        float[] col = new float[4];
        float transparency;
        boolean generateTransparency = false;

        for (long i = 0; i < n; ++i) {

            // Entries follow range order, as in buildVectors, so instance i gets the color of
            // range.get(i).
            long pos = range.get(i);

            // getRGBComponents fills red, green, blue and alpha, each between 0 and 1.
            colorMapping.getColor(scalars.get(pos)).getRGBComponents(col);
            colors.put(col[0]);
            colors.put(col[1]);
            colors.put(col[2]);

            // instance transparency is the inverse of the color alpha
            transparency = 1f - col[3];
            // Any alpha below 1 turns on transparency for both shapes, while all-opaque colors
            // keep it off; for example alpha 0.25 gives transparency 0.75.
            if (transparency > 0) {
                generateTransparency = true;
            }
            transparencies.put(transparency);
        }

        cylinder.generateTransparency.setValue(generateTransparency);
        cone.generateTransparency.setValue(generateTransparency);

        colorBuf.unmap();
        transparencyBuf.unmap();
    }
}
