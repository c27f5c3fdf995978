/*
 * Builds a GLSL shader program that fades mesh edges and points whose cells look small on screen.
 * The vertex shader projects a square of the reference edge length centered on each vertex,
 * compares its screen diagonal with a pixel length, and scales vertex alpha by the result. The
 * fragment shader writes color through depth peeling. Both set() overloads read the draw style on
 * each call to update the threshold and switch the shaders on or off. They compute the mesh's
 * reference size only once, until reset() puts the -1 marker back.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoShaderObject;
import com.calnedor.inventor.nodes.SoShaderParameter1f;
import com.calnedor.inventor.nodes.SoShaderProgram;
import com.calnedor.inventor.nodes.SoVertexShader;
import com.calnedor.meshvizxlm.mapping.elements.MoDrawStyleElement;
import com.calnedor.meshvizxlm.mesh.MiLineMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiLineCell;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiLineTopologyExplicitI;
import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;

import unnamed.ElementEnabler;
import unnamed.MeshMetrics;

public class MxFadingShader {

    public SoShaderProgram getProgram() {
        return program;
    }

    /**
     * Its shader objects are enabled or disabled as a group by updateFromDrawStyle.
     */
    private SoShaderProgram program;
    /**
     * Mirrors the draw style's fading threshold on every set() call; 0 after reset.
     */
    private SoShaderParameter1f thresholdParameter;
    /**
     * -1 marks that no size has been computed yet; set() replaces it with the mesh's reference
     * size once.
     */
    private SoShaderParameter1f sizeParameter;

    // set shader size parameter from the surface mesh
    public <C extends MiSurfaceCell, T extends MiSurfaceTopologyExplicitI<C>, G extends MiGeometryI> void set(MiSurfaceMeshUnstructured<C, T, G> mesh,
                     SoState state) {

        final boolean fade = updateFromDrawStyle(state);

        // Size is computed only when fading is on and still unset, so a disabled fade never calls
        // MeshMetrics and a later mesh keeps the old size until reset().
        if (fade && sizeParameter.value.getValue() == -1) {

            MeshMetrics metrics = MeshMetrics.compute(mesh);
            sizeParameter.value.setValue(metrics.getReferenceSize());
        }
    }

    // set shader size parameter from the line mesh
    public <C extends MiLineCell, T extends MiLineTopologyExplicitI<C>, G extends MiGeometryI> void set(MiLineMeshUnstructured<C, T, G> mesh,
                                                                                                           SoState state) {

        // Same steps as the surface overload, with the line mesh giving the reference size.
        final boolean fade = updateFromDrawStyle(state);

        if (fade && sizeParameter.value.getValue() == -1) {

            MeshMetrics metrics = MeshMetrics.compute(mesh);
            sizeParameter.value.setValue(metrics.getReferenceSize());
        }
    }

    public MxFadingShader() {

        program = new SoShaderProgram();
        // Lets the alpha written by the vertex shader take effect as transparency.
        program.generateTransparency.setValue(true);

        program.setName(ElementEnabler.decode(""));

        // Vertex shader at slot 0; both uniforms are attached to it.
        SoVertexShader vertexShader = program.setVertexShader(0, vertexSource, SoShaderObject.SourceTypes.GLSL_PROGRAM);

        thresholdParameter = new SoShaderParameter1f();
        thresholdParameter.name.setValue(ElementEnabler.decode(""));
        thresholdParameter.value.setValue(0.f);
        vertexShader.parameter.addShaderParameter(thresholdParameter);


        sizeParameter = new SoShaderParameter1f();
        sizeParameter.name.setValue(ElementEnabler.decode(""));
        sizeParameter.value.setValue(-1);
        vertexShader.parameter.addShaderParameter(sizeParameter);

        // Fragment shader at slot 1 writes color only for fragments that pass the depth-peeling
        // test and discards the rest.
        program.setFragmentShader(1, fragmentSource, SoShaderObject.SourceTypes.GLSL_PROGRAM);
    }

    private boolean updateFromDrawStyle(SoState state)
    {

        MoDrawStyleElement.DrawStyle style = MoDrawStyleElement.getDrawStyle(state);

        // Written even when fading ends up inactive, so the uniform always matches the current
        // style.
        thresholdParameter.value.setValue(style.fadingThreshold);

        // Fading needs a positive threshold and visible edges or points; for example threshold 0
        // with edges shown turns the shaders off, and set() then skips the size.
        boolean activate = style.fadingThreshold > 0.f && (style.displayEdges || style.displayPoints);

        int n  = program.shaderObject.getNum();

        // Toggles every shader object, so the vertex and fragment shaders are always on or off
        // together.
        for (int i = 0; i < n; i += 1){

            SoShaderObject shaderObject = program.shaderObject.getValueAt(i);
            shaderObject.isActive.setValue(activate);
        }

        return activate;
    }

    /**
     * Restores the constructor values, so the next set() with fading on recomputes the size from
     * its mesh.
     */
    public void reset(){

        thresholdParameter.value.setValue(0.f);
        sizeParameter.value.setValue(-1);


    }

    /**
     * The squared screen diagonal of the projected reference square divided by the squared pixel
     * length gives d, and alpha is multiplied by exp2(-2/d). Example: d = 1 gives 0.25, d = 4
     * about 0.71, d = 1/4 gives 1/256. Clip distances are written here so enabled clip planes
     * still clip.
     */
    private static String vertexSource =
        ""+
            "//!oiv_include <Inventor/oivShapeAttribute.h>\n"+
            "//!oiv_include <Inventor/oivShaderState.h>\n"+
            "//!oiv_include <Inventor/oivShaderVariables.h>\n"+

            "out float gl_ClipDistance[8];\n"+

            "uniform float edgeLengthReference;\n" +
            "uniform float fadingEdgePixelLength;\n" +
            "void main() {\n" +

            "  gl_Position = OivModelViewProjectionMatrix() * OivVertexPosition();\n"+
            "  vec4 viewSpaceVertex = OivModelViewMatrix() * OivVertexPosition(); \n"+

            "  for (int i = 0; i < OivMaxClipPlanes(); i++)\n"+
            "  {\n"+
            "   if (OivClipPlaneEnabled(i))\n"+
            "     gl_ClipDistance[i] = dot (viewSpaceVertex, OivClipPlane(i));\n"+
            "  }\n"+

            "  vec2 cellSizeReference = vec2(edgeLengthReference,edgeLengthReference);\n"+

            "  // computes the screen space size of an average cell centered oround this vertex.\n"+
            "  vec4 transformedCellCenter = viewSpaceVertex;\n" +
            "  vec4 m = OivProjectionMatrix() * (transformedCellCenter - vec4(cellSizeReference, 0., 0.) / 2.);\n" +
            "  vec4 M = OivProjectionMatrix() * (transformedCellCenter + vec4(cellSizeReference, 0., 0.) / 2.);\n" +
            "  vec2 m2 = OivViewportSize() * (m.xy/m.w + 1.) * 0.5;\n" +
            "  vec2 M2 = OivViewportSize() * (M.xy/M.w + 1.) * 0.5;\n" +

            "  // fades out if projection size is less than a square cell made of edges of the given pixel length\n" +
            "  float d = dot(M2 - m2, M2 - m2) / (fadingEdgePixelLength * fadingEdgePixelLength);\n" +

            "  // If d is ever less than 6.0e-39, then the exp2 expression could\n" +
            "  // overflow, but that doesn't seem worth worrying about. the alpha\n" +
            "  // value will be less than 1/256 if d < 1/4.\n" +
            "  vec4 frontColor = OivVertexColor() * vec4(1., 1., 1., exp2(-2./d));\n"+

            "  OivSetFrontColor(frontColor);\n"+
            "  OivSetBackColor(frontColor);\n"+

            "}"
            ;


    private static String fragmentSource =
            "//!oiv_include <Inventor/oivDepthPeeling_frag.h>\n" +
            "//!oiv_include <Inventor/oivShaderVariables.h>\n" +
            "void main()\n" +
            "{\n" +
            "  if (OivDepthPeel(gl_FragCoord.xyz))\n" +
            "    OivDepthPeelingOutputColor( OivFragmentColor() );\n" +
            "  else\n" +
            "    discard;\n" +
            "}"
            ;

}
