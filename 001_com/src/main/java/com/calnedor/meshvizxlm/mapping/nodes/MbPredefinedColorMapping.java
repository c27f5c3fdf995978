/*
 * Turns scalar values into colors for display, both on the CPU and as GPU shader input. setRange
 * stores the bounds min and max and a positive span, normalize uses them to clamp any value into
 * 0..1, and each static factory returns an anonymous subclass whose getColor maps that fraction to
 * an AWT Color with its own formula. getShaderObject sends the same min and max, as floats, to a
 * fragment shader whose source each factory passes in. The timestamp is renewed when setRange
 * changes a bound. allMappings builds one fresh instance of each factory and keys it by its enum
 * constant.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.nodes.SoFragmentShader;
import com.calnedor.inventor.nodes.SoShaderObject;
import com.calnedor.inventor.nodes.SoShaderParameter1f;
import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.mapping.details.MoMeshDetail;

import java.awt.Color;
import java.util.HashMap;

import unnamed.ElementEnabler;

/**
 * Subclasses only need to supply getColor; the bounds, normalization, timestamp and shader
 * building are shared, and every subclass starts with the range 0..1.
 */
public abstract class MbPredefinedColorMapping implements MbColorMapping {

    /**
     * Lower bound: values at or below it normalize to 0. Writing this field directly leaves range
     * and timeStamp unchanged, so normalize keeps the old span until setRange is called.
     */
    public double min = 0.;
    /**
     * Upper bound: normalize does not read it, but getMax and getShaderObject report it.
     */
    public double max = 1.;

    /**
     * Divisor used by normalize. setRange keeps it positive: the absolute difference of the
     * bounds, or 1 when they are equal.
     */
    public double range = 1.;

    /**
     * Set once at construction and renewed by setRange only when a bound actually changes.
     */
    public long timeStamp = MxTimeStamp.getTimeStamp();

    /**
     * Lets callers compare this value with a stored one to tell whether the range was changed
     * since they last looked.
     */
    @Override
    public long getTimeStamp() {
        return this.timeStamp;
    }

    /**
     * The double field is boxed to Double on return.
     */
    @Override
    public Double getMin() {
        return this.min;
    }

    @Override
    public Double getMax() {
        return this.max;
    }

    /**
     * Clamps to 0..1 as (value - min) / range. With min 10 and max 20 (range 10): 15 gives 0.5, 5
     * gives 0 and 25 gives 1. When getColor passes a null Double, unboxing throws
     * NullPointerException.
     */
    public float normalize(double value) {
        // Tested first, so any value at or below min returns exactly 0 without dividing. The
        // seismic mapping relies on this exact 0.
        if (value <= this.min) {
            return 0;
        }
        // The division is done in double and only the result is narrowed to float.
        float normalizedValue = (float)((value - this.min) / this.range);
        // Caps the result at 1 for values past the span; with min == max the span is 1, so min +
        // 0.5 gives 0.5.
        if (normalizedValue >= 1) {
            return 1f;
        }
        return normalizedValue;
    }

    /**
     * The only method that keeps min, max, range and timeStamp consistent with one another.
     */
    public void setRange(double min, double max) {
        // Compares with the old bounds before they are overwritten, so calling again with the same
        // bounds keeps the timestamp.
        if (this.min != min || this.max != max) {
            this.timeStamp = MxTimeStamp.getTimeStamp();
        }
        this.min = min;
        this.max = max;
        // Example: setRange(5, 5) gives range 1, and setRange(0, 200) gives range 200.
        this.range = (min == max) ? 1 : Math.abs(max - min);
    }

    /**
     * Builds a new fragment shader on each call and does not cache it, so later setRange calls do
     * not reach shaders built before them.
     */
    @Override
    public SoShaderObject getShaderObject() {
        // A null or empty source means there is no GPU version, and the method returns null. The
        // no-argument constructor gives this case.
        if (this.shaderSource == null || this.shaderSource.isEmpty()) {
            return null;
        }
        // The source string set here is the one the factory passed to the constructor.
        SoShaderObject shader = new SoFragmentShader();
        shader.sourceProgram.setValue(this.shaderSource);
        // Two float uniforms follow. The name of each comes from an unmaskString call, and its
        // value is the bound cast to float, so very large doubles lose precision here.
        SoShaderParameter1f minShaderParam = new SoShaderParameter1f();
        minShaderParam.name.setValue(ElementEnabler.unmaskString(""));
        minShaderParam.value.setValue((float) this.min);
        // Slot 0 holds the min parameter and slot 1 the max parameter.
        shader.parameter.set1Value(0, minShaderParam);
        SoShaderParameter1f maxShaderParam = new SoShaderParameter1f();
        maxShaderParam.name.setValue(MoMeshDetail.unmaskString(""));
        maxShaderParam.value.setValue((float) this.max);
        // The narrowed max is stored in the second parameter slot.
        shader.parameter.set1Value(1, maxShaderParam);
        return shader;
    }

    /**
     * GLSL fragment program text. It is public and may be replaced after construction, and
     * getShaderObject reads it on each call.
     */
    public String shaderSource;

    /**
     * Passes an empty source, so getShaderObject returns null for instances built this way.
     */
    public MbPredefinedColorMapping() {
        this("");
    }

    /**
     * Keeps the given string as the fragment program; min, max and range keep their defaults of 0,
     * 1 and 1.
     */
    public MbPredefinedColorMapping(String shaderSource) {
        super();
        this.shaderSource = shaderSource;
    }

    /**
     * Each factory call returns a new, independent instance, so setRange on one mapping has no
     * effect on the others.
     */
    public static MbPredefinedColorMapping grey() {
        return new MbPredefinedColorMapping(ElementEnabler.unmaskString("")) {
            @Override
            public Color getColor(Double value) {
                // Always white, fading by alpha: 0 is opaque, 0.25 gives alpha 0.75 and 1 is fully
                // transparent.
                return new Color(1.f, 1.f, 1.f, 1 - normalize(value));
            }
        };
    }

    /**
     * Runs from blue (0,0,1) through magenta (1,0,1) at 0.5 to red (1,0,0), with green kept at 0.
     */
    public static MbPredefinedColorMapping blueRed() {
        return new MbPredefinedColorMapping(ElementEnabler.unmaskString("")) {
            @Override
            public Color getColor(Double value) {
                float normalizedVal = normalize(value);
                float r,g,b;
                // Below the midpoint red rises as 2n, so 0.25 gives (0.5,0,1). Above it blue falls
                // as 2(1-n), so 0.75 gives (1,0,0.5).
                if (normalizedVal < 0.5) {
                    g = 0.f;
                    r = normalizedVal * 2;
                    b = 1.f;
                }
                else {
                    g = 0.f;
                    r = 1.f;
                    b = (1 - normalizedVal) * 2;
                }
                return new Color(r,g,b);
            }
        };
    }

    /**
     * Builds an HSB ramp in three bands, with brightness fixed at 1.
     */
    public static MbPredefinedColorMapping temperature() {
        return new MbPredefinedColorMapping(ElementEnabler.unmaskString("")) {
            @Override
            public Color getColor(Double property) {
                float normalizedVal = normalize(property);
                // Hue stays at 0.666 while saturation rises as 3n, from 0 at n = 0 to 0.75 at n =
                // 0.25, which matches the next band.
                if (normalizedVal <= 0.25) {
                    return Color.getHSBColor(0.666f, normalizedVal * 3,1.f);
                }
                else if (normalizedVal <= 0.80) {
                    // Hue rises from 0.666 at n = 0.25 to about 0.999 at n = 0.8; for n = 0.5 it
                    // is 0.666 + 0.606 × 0.25 = 0.8175.
                    return Color.getHSBColor((float)(0.666 + (0.606 * (normalizedVal - 0.25))), 0.75f, 1.f);
                }
                else {
                    // Hue starts again at 0 for n just above 0.8 and reaches about 0.167 at n = 1.
                    return Color.getHSBColor((float)(0.833 * (normalizedVal - 0.8)),0.75f,1.f);
                }
            }
        };
    }

    /**
     * Full saturation throughout. A brightness ramp at one hue is followed by a hue sweep at fixed
     * brightness.
     */
    public static MbPredefinedColorMapping physics() {
        return new MbPredefinedColorMapping(MoMeshDetail.unmaskString("")) {
            @Override
            public Color getColor(Double property) {
                float normalizedVal = normalize(property);
                // Up to 0.2 the hue stays at 0.666 and brightness grows from 0.4 to 0.9. Past 0.2
                // the brightness stays at 0.9 and the hue falls, reaching 0.666 − 0.8325 × 0.8 = 0
                // at n = 1.
                if (normalizedVal <= 0.2) return Color.getHSBColor(0.666f, 1, (float)(0.4 + 2.5*normalizedVal));
                else return Color.getHSBColor((float)(0.666 - 0.8325 * (normalizedVal - 0.2)),1,0.9f);
            }
        };
    }

    /**
     * A single linear hue sweep at full saturation and brightness.
     */
    public static MbPredefinedColorMapping standard() {
        return new MbPredefinedColorMapping(ElementEnabler.unmaskString("")) {
            @Override
            public Color getColor(Double property) {
                float normalizedVal = normalize(property);
                // Hue is 0.916n, so 0 maps to hue 0 and 1 to hue 0.916; the two ends stay apart
                // instead of wrapping onto the same hue.
                return Color.getHSBColor((float)(0.916*normalizedVal), 1.f, 1.f);
            }
        };
    }

    /**
     * Grey level equal to the normalized value: 0 is black, 0.5 is (0.5,0.5,0.5) and 1 is white.
     */
    public static MbPredefinedColorMapping intensity() {
        return new MbPredefinedColorMapping(MoMeshDetail.unmaskString("")) {
            @Override
            public Color getColor(Double property) {
                float normalizedVal = normalize(property);
                return new Color(normalizedVal, normalizedVal, normalizedVal);
            }
        };
    }

    /**
     * Runs from blue through white at the midpoint to red.
     */
    public static MbPredefinedColorMapping blueWhiteRed() {
        return new MbPredefinedColorMapping(ElementEnabler.unmaskString("")) {
            @Override
            public Color getColor(Double property) {
                float b, g, r;
                float normalizedVal = normalize(property);
                // Red and green rise together as 2n up to white at 0.5. After that blue and green
                // fall as 2(1-n), so 0.75 gives (1,0.5,0.5).
                if (normalizedVal < 0.5) {
                    r = 2 * normalizedVal;
                    g = r;
                    b = 1;
                }
                else {
                    b = 2* (1 - normalizedVal);
                    g = b;
                    r = 1;
                }
                return new Color(r, g, b);
            }
        };
    }

    /**
     * Uses trigonometric channels and alpha bands. Values at or below min become fully
     * transparent.
     */
    public static MbPredefinedColorMapping seismic() {
        return new MbPredefinedColorMapping(MoMeshDetail.unmaskString("")) {
            @Override
            public Color getColor(Double property) {
                float b;
                float g;
                float r;
                float a;
                float normalizedVal = normalize(property);
                // Exact zero happens whenever the value is at or below min, because normalize
                // returns 0 there before dividing.
                if (normalizedVal == 0) {
                    r = 0;
                    g = 0;
                    b = 0;
                    a = 0;
                }
                else {
                    // Red rises as sin(πn/2), from 0 toward 1 at n = 1.
                    r =(float)Math.sin(Math.PI * normalizedVal / 2);
                    // The green peak is computed on a 0..255 scale; at n = 0.5, sin(π/2) gives 200
                    // before capping.
                    g = (float)(200 * Math.sin(Math.PI * normalizedVal));
                    // The cap at 175 is applied before dividing by 255, so green never exceeds
                    // about 0.686.
                    if (g > 175) g = 175;
                    g /= 255;
                    // Blue falls as cos(πn/2). At n = 0.5 this gives (0.707, 0.686, 0.707) for
                    // red, green and blue.
                    b = (float)Math.abs(Math.cos(Math.PI * normalizedVal / 2));
                    // Values strictly between 0.333 and 0.666 get alpha 0.1; all other nonzero
                    // values get 0.97.
                    if (0.333 < normalizedVal && normalizedVal < 0.666) a = 0.1f;
                    else a = 0.97f;
                }
                return new Color(r,g,b,a);
            }
        };
    }

    /**
     * Two bands. The first is dark to bright red; the second moves the hue toward yellow, lowers
     * saturation and raises brightness.
     */
    public static MbPredefinedColorMapping glow() {
        return new MbPredefinedColorMapping(MoMeshDetail.unmaskString("")) {
            @Override
            public Color getColor(Double property) {
                float normalizedVal = normalize(property);
                // Brightness is 2.4024n, which reaches 0.8 at n = 0.333, the value the second band
                // starts from. For d = n − 0.333, n = 0.666 gives d = 0.333, hue 0.125, saturation
                // 0.5 and brightness 0.9.
                if (normalizedVal <= 0.333) return Color.getHSBColor(0f, 1f, (float)(normalizedVal * 2.4024024024024024));
                else return Color.getHSBColor((float)(0.37537537537537535 * (normalizedVal - 0.333)), (float)(1-(normalizedVal - 0.333)/0.666), (float)( 0.8 + (normalizedVal - 0.333) * 0.3003003003003003));
            }
        };
    }

    /**
     * Reads colors from the palette table and blends neighbouring rows linearly.
     */
    public static MbPredefinedColorMapping rainbowTurbo() {
        return new MbPredefinedColorMapping(MoMeshDetail.unmaskString("")) {
            @Override
            public Color getColor(Double property) {
                float normalizedVal = normalize(property);
                // Truncates n × 255 to get the lower row: n = 0.5 gives 127.5, so index 127.
                int index = (int)(normalizedVal * 255.0);
                // Clamps the upper row so that n = 1, where index is 255, reuses row 255 instead
                // of reading past it.
                int nextIndex = Math.min(255, index + 1);
                // linear interpolation between two neighbouring palette entries
                float t = (float)(normalizedVal * 255.0 - index);
                // The fractional part t weights the upper row: at n = 0.5, t = 0.5, so each
                // channel is the midpoint of rows 127 and 128.
                float r = palette[index][0] + (palette[nextIndex][0] - palette[index][0]) * t;
                float g = palette[index][1] + (palette[nextIndex][1] - palette[index][1]) * t;
                float b = palette[index][2] + (palette[nextIndex][2] - palette[index][2]) * t;
                return new Color(r, g, b);
            }
        };
    }

    /**
     * Builds a new map on each call, with one fresh instance per key for ten distinct keys.
     * Callers can change the range of any entry without affecting other maps.
     */
    public static HashMap<MoPredefinedColorMapping.PredefColorMapping, MbPredefinedColorMapping> allMappings() {
        HashMap<MoPredefinedColorMapping.PredefColorMapping, MbPredefinedColorMapping> res = new HashMap<>();
        res.put(MoPredefinedColorMapping.PredefColorMapping.GREY, grey());
        res.put(MoPredefinedColorMapping.PredefColorMapping.INTENSITY, intensity());
        res.put(MoPredefinedColorMapping.PredefColorMapping.TEMPERATURE, temperature());
        res.put(MoPredefinedColorMapping.PredefColorMapping.PHYSICS, physics());
        res.put(MoPredefinedColorMapping.PredefColorMapping.STANDARD, standard());
        res.put(MoPredefinedColorMapping.PredefColorMapping.GLOW, glow());
        res.put(MoPredefinedColorMapping.PredefColorMapping.BLUE_RED, blueRed());
        res.put(MoPredefinedColorMapping.PredefColorMapping.SEISMIC, seismic());
        res.put(MoPredefinedColorMapping.PredefColorMapping.BLUE_WHITE_RED, blueWhiteRed());
        res.put(MoPredefinedColorMapping.PredefColorMapping.RAINBOW_TURBO, rainbowTurbo());
        return res;
    }

    /**
     * Rows of red, green and blue fractions in 0..1, indexed by rainbowTurbo from 0 up to 255.
     */
    private static final float[][] palette = {
            {0.18995f,0.07176f,0.23217f},
            {0.19483f,0.08339f,0.26149f},
            {0.19956f,0.09498f,0.29024f},
            {0.20415f,0.10652f,0.31844f},
            {0.20860f,0.11802f,0.34607f},
            {0.21291f,0.12947f,0.37314f},
            {0.21708f,0.14087f,0.39964f},
            {0.22111f,0.15223f,0.42558f},
            {0.22500f,0.16354f,0.45096f},
            {0.22875f,0.17481f,0.47578f},
            {0.23236f,0.18603f,0.50004f},
            {0.23582f,0.19720f,0.52373f},
            {0.23915f,0.20833f,0.54686f},
            {0.24234f,0.21941f,0.56942f},
            {0.24539f,0.23044f,0.59142f},
            {0.24830f,0.24143f,0.61286f},
            {0.25107f,0.25237f,0.63374f},
            {0.25369f,0.26327f,0.65406f},
            {0.25618f,0.27412f,0.67381f},
            {0.25853f,0.28492f,0.69300f},
            {0.26074f,0.29568f,0.71162f},
            {0.26280f,0.30639f,0.72968f},
            {0.26473f,0.31706f,0.74718f},
            {0.26652f,0.32768f,0.76412f},
            {0.26816f,0.33825f,0.78050f},
            {0.26967f,0.34878f,0.79631f},
            {0.27103f,0.35926f,0.81156f},
            {0.27226f,0.36970f,0.82624f},
            {0.27334f,0.38008f,0.84037f},
            {0.27429f,0.39043f,0.85393f},
            {0.27509f,0.40072f,0.86692f},
            {0.27576f,0.41097f,0.87936f},
            {0.27628f,0.42118f,0.89123f},
            {0.27667f,0.43134f,0.90254f},
            {0.27691f,0.44145f,0.91328f},
            {0.27701f,0.45152f,0.92347f},
            {0.27698f,0.46153f,0.93309f},
            {0.27680f,0.47151f,0.94214f},
            {0.27648f,0.48144f,0.95064f},
            {0.27603f,0.49132f,0.95857f},
            {0.27543f,0.50115f,0.96594f},
            {0.27469f,0.51094f,0.97275f},
            {0.27381f,0.52069f,0.97899f},
            {0.27273f,0.53040f,0.98461f},
            {0.27106f,0.54015f,0.98930f},
            {0.26878f,0.54995f,0.99303f},
            {0.26592f,0.55979f,0.99583f},
            {0.26252f,0.56967f,0.99773f},
            {0.25862f,0.57958f,0.99876f},
            {0.25425f,0.58950f,0.99896f},
            {0.24946f,0.59943f,0.99835f},
            {0.24427f,0.60937f,0.99697f},
            {0.23874f,0.61931f,0.99485f},
            {0.23288f,0.62923f,0.99202f},
            {0.22676f,0.63913f,0.98851f},
            {0.22039f,0.64901f,0.98436f},
            {0.21382f,0.65886f,0.97959f},
            {0.20708f,0.66866f,0.97423f},
            {0.20021f,0.67842f,0.96833f},
            {0.19326f,0.68812f,0.96190f},
            {0.18625f,0.69775f,0.95498f},
            {0.17923f,0.70732f,0.94761f},
            {0.17223f,0.71680f,0.93981f},
            {0.16529f,0.72620f,0.93161f},
            {0.15844f,0.73551f,0.92305f},
            {0.15173f,0.74472f,0.91416f},
            {0.14519f,0.75381f,0.90496f},
            {0.13886f,0.76279f,0.89550f},
            {0.13278f,0.77165f,0.88580f},
            {0.12698f,0.78037f,0.87590f},
            {0.12151f,0.78896f,0.86581f},
            {0.11639f,0.79740f,0.85559f},
            {0.11167f,0.80569f,0.84525f},
            {0.10738f,0.81381f,0.83484f},
            {0.10357f,0.82177f,0.82437f},
            {0.10026f,0.82955f,0.81389f},
            {0.09750f,0.83714f,0.80342f},
            {0.09532f,0.84455f,0.79299f},
            {0.09377f,0.85175f,0.78264f},
            {0.09287f,0.85875f,0.77240f},
            {0.09267f,0.86554f,0.76230f},
            {0.09320f,0.87211f,0.75237f},
            {0.09451f,0.87844f,0.74265f},
            {0.09662f,0.88454f,0.73316f},
            {0.09958f,0.89040f,0.72393f},
            {0.10342f,0.89600f,0.71500f},
            {0.10815f,0.90142f,0.70599f},
            {0.11374f,0.90673f,0.69651f},
            {0.12014f,0.91193f,0.68660f},
            {0.12733f,0.91701f,0.67627f},
            {0.13526f,0.92197f,0.66556f},
            {0.14391f,0.92680f,0.65448f},
            {0.15323f,0.93151f,0.64308f},
            {0.16319f,0.93609f,0.63137f},
            {0.17377f,0.94053f,0.61938f},
            {0.18491f,0.94484f,0.60713f},
            {0.19659f,0.94901f,0.59466f},
            {0.20877f,0.95304f,0.58199f},
            {0.22142f,0.95692f,0.56914f},
            {0.23449f,0.96065f,0.55614f},
            {0.24797f,0.96423f,0.54303f},
            {0.26180f,0.96765f,0.52981f},
            {0.27597f,0.97092f,0.51653f},
            {0.29042f,0.97403f,0.50321f},
            {0.30513f,0.97697f,0.48987f},
            {0.32006f,0.97974f,0.47654f},
            {0.33517f,0.98234f,0.46325f},
            {0.35043f,0.98477f,0.45002f},
            {0.36581f,0.98702f,0.43688f},
            {0.38127f,0.98909f,0.42386f},
            {0.39678f,0.99098f,0.41098f},
            {0.41229f,0.99268f,0.39826f},
            {0.42778f,0.99419f,0.38575f},
            {0.44321f,0.99551f,0.37345f},
            {0.45854f,0.99663f,0.36140f},
            {0.47375f,0.99755f,0.34963f},
            {0.48879f,0.99828f,0.33816f},
            {0.50362f,0.99879f,0.32701f},
            {0.51822f,0.99910f,0.31622f},
            {0.53255f,0.99919f,0.30581f},
            {0.54658f,0.99907f,0.29581f},
            {0.56026f,0.99873f,0.28623f},
            {0.57357f,0.99817f,0.27712f},
            {0.58646f,0.99739f,0.26849f},
            {0.59891f,0.99638f,0.26038f},
            {0.61088f,0.99514f,0.25280f},
            {0.62233f,0.99366f,0.24579f},
            {0.63323f,0.99195f,0.23937f},
            {0.64362f,0.98999f,0.23356f},
            {0.65394f,0.98775f,0.22835f},
            {0.66428f,0.98524f,0.22370f},
            {0.67462f,0.98246f,0.21960f},
            {0.68494f,0.97941f,0.21602f},
            {0.69525f,0.97610f,0.21294f},
            {0.70553f,0.97255f,0.21032f},
            {0.71577f,0.96875f,0.20815f},
            {0.72596f,0.96470f,0.20640f},
            {0.73610f,0.96043f,0.20504f},
            {0.74617f,0.95593f,0.20406f},
            {0.75617f,0.95121f,0.20343f},
            {0.76608f,0.94627f,0.20311f},
            {0.77591f,0.94113f,0.20310f},
            {0.78563f,0.93579f,0.20336f},
            {0.79524f,0.93025f,0.20386f},
            {0.80473f,0.92452f,0.20459f},
            {0.81410f,0.91861f,0.20552f},
            {0.82333f,0.91253f,0.20663f},
            {0.83241f,0.90627f,0.20788f},
            {0.84133f,0.89986f,0.20926f},
            {0.85010f,0.89328f,0.21074f},
            {0.85868f,0.88655f,0.21230f},
            {0.86709f,0.87968f,0.21391f},
            {0.87530f,0.87267f,0.21555f},
            {0.88331f,0.86553f,0.21719f},
            {0.89112f,0.85826f,0.21880f},
            {0.89870f,0.85087f,0.22038f},
            {0.90605f,0.84337f,0.22188f},
            {0.91317f,0.83576f,0.22328f},
            {0.92004f,0.82806f,0.22456f},
            {0.92666f,0.82025f,0.22570f},
            {0.93301f,0.81236f,0.22667f},
            {0.93909f,0.80439f,0.22744f},
            {0.94489f,0.79634f,0.22800f},
            {0.95039f,0.78823f,0.22831f},
            {0.95560f,0.78005f,0.22836f},
            {0.96049f,0.77181f,0.22811f},
            {0.96507f,0.76352f,0.22754f},
            {0.96931f,0.75519f,0.22663f},
            {0.97323f,0.74682f,0.22536f},
            {0.97679f,0.73842f,0.22369f},
            {0.98000f,0.73000f,0.22161f},
            {0.98289f,0.72140f,0.21918f},
            {0.98549f,0.71250f,0.21650f},
            {0.98781f,0.70330f,0.21358f},
            {0.98986f,0.69382f,0.21043f},
            {0.99163f,0.68408f,0.20706f},
            {0.99314f,0.67408f,0.20348f},
            {0.99438f,0.66386f,0.19971f},
            {0.99535f,0.65341f,0.19577f},
            {0.99607f,0.64277f,0.19165f},
            {0.99654f,0.63193f,0.18738f},
            {0.99675f,0.62093f,0.18297f},
            {0.99672f,0.60977f,0.17842f},
            {0.99644f,0.59846f,0.17376f},
            {0.99593f,0.58703f,0.16899f},
            {0.99517f,0.57549f,0.16412f},
            {0.99419f,0.56386f,0.15918f},
            {0.99297f,0.55214f,0.15417f},
            {0.99153f,0.54036f,0.14910f},
            {0.98987f,0.52854f,0.14398f},
            {0.98799f,0.51667f,0.13883f},
            {0.98590f,0.50479f,0.13367f},
            {0.98360f,0.49291f,0.12849f},
            {0.98108f,0.48104f,0.12332f},
            {0.97837f,0.46920f,0.11817f},
            {0.97545f,0.45740f,0.11305f},
            {0.97234f,0.44565f,0.10797f},
            {0.96904f,0.43399f,0.10294f},
            {0.96555f,0.42241f,0.09798f},
            {0.96187f,0.41093f,0.09310f},
            {0.95801f,0.39958f,0.08831f},
            {0.95398f,0.38836f,0.08362f},
            {0.94977f,0.37729f,0.07905f},
            {0.94538f,0.36638f,0.07461f},
            {0.94084f,0.35566f,0.07031f},
            {0.93612f,0.34513f,0.06616f},
            {0.93125f,0.33482f,0.06218f},
            {0.92623f,0.32473f,0.05837f},
            {0.92105f,0.31489f,0.05475f},
            {0.91572f,0.30530f,0.05134f},
            {0.91024f,0.29599f,0.04814f},
            {0.90463f,0.28696f,0.04516f},
            {0.89888f,0.27824f,0.04243f},
            {0.89298f,0.26981f,0.03993f},
            {0.88691f,0.26152f,0.03753f},
            {0.88066f,0.25334f,0.03521f},
            {0.87422f,0.24526f,0.03297f},
            {0.86760f,0.23730f,0.03082f},
            {0.86079f,0.22945f,0.02875f},
            {0.85380f,0.22170f,0.02677f},
            {0.84662f,0.21407f,0.02487f},
            {0.83926f,0.20654f,0.02305f},
            {0.83172f,0.19912f,0.02131f},
            {0.82399f,0.19182f,0.01966f},
            {0.81608f,0.18462f,0.01809f},
            {0.80799f,0.17753f,0.01660f},
            {0.79971f,0.17055f,0.01520f},
            {0.79125f,0.16368f,0.01387f},
            {0.78260f,0.15693f,0.01264f},
            {0.77377f,0.15028f,0.01148f},
            {0.76476f,0.14374f,0.01041f},
            {0.75556f,0.13731f,0.00942f},
            {0.74617f,0.13098f,0.00851f},
            {0.73661f,0.12477f,0.00769f},
            {0.72686f,0.11867f,0.00695f},
            {0.71692f,0.11268f,0.00629f},
            {0.70680f,0.10680f,0.00571f},
            {0.69650f,0.10102f,0.00522f},
            {0.68602f,0.09536f,0.00481f},
            {0.67535f,0.08980f,0.00449f},
            {0.66449f,0.08436f,0.00424f},
            {0.65345f,0.07902f,0.00408f},
            {0.64223f,0.07380f,0.00401f},
            {0.63082f,0.06868f,0.00401f},
            {0.61923f,0.06367f,0.00410f},
            {0.60746f,0.05878f,0.00427f},
            {0.59550f,0.05399f,0.00453f},
            {0.58336f,0.04931f,0.00486f},
            {0.57103f,0.04474f,0.00529f},
            {0.55852f,0.04028f,0.00579f},
            {0.54583f,0.03593f,0.00638f},
            {0.53295f,0.03169f,0.00705f},
            {0.51989f,0.02756f,0.00780f},
            {0.50664f,0.02354f,0.00863f},
            {0.49321f,0.01963f,0.00955f},
            {0.47960f,0.01583f,0.01055f}
    };
}
