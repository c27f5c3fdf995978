/*
 * Registers an element class with nine traversal action types. Also provides string helpers, one
 * of which reverses a per-character XOR mask.
 */
package unnamed;

import com.calnedor.inventor.actions.SoCallbackAction;
import com.calnedor.inventor.actions.SoGLRenderAction;
import com.calnedor.inventor.actions.SoGetBoundingBoxAction;
import com.calnedor.inventor.actions.SoGetMatrixAction;
import com.calnedor.inventor.actions.SoGetPrimitiveCountAction;
import com.calnedor.inventor.actions.SoHandleEventAction;
import com.calnedor.inventor.actions.SoPickAction;
import com.calnedor.inventor.actions.SoSearchAction;
import com.calnedor.inventor.actions.SoWriteAction;
import com.calnedor.inventor.elements.SoElement;

public class ElementEnabler {
    /**
     * The stack index is looked up once and passed to each listed action's enableElement.
     */
    public static <E extends SoElement> void enable(Class<E> cls) {
        int stackIndex = SoElement.getClassStackIndex(cls);
        SoCallbackAction.enableElement(cls, stackIndex);
        SoGLRenderAction.enableElement(cls, stackIndex);
        SoGetMatrixAction.enableElement(cls, stackIndex);
        SoSearchAction.enableElement(cls, stackIndex);
        SoGetBoundingBoxAction.enableElement(cls, stackIndex);
        SoWriteAction.enableElement(cls, stackIndex);
        SoHandleEventAction.enableElement(cls, stackIndex);
        SoPickAction.enableElement(cls, stackIndex);
        SoGetPrimitiveCountAction.enableElement(cls, stackIndex);
    }

    /**
     * Data must be a String, or the cast throws. The result has the same length. The last
     * character is XORed with y, the one before it with x, and so on. So the first character uses
     * y when the length is odd and x when it is even.
     */
    public static String unmask(Object data) {
        String masked = (String) data;
        int x = 2;
        x = x ^ 5;
        x = x << 3;
        int y = 2;
        y = y ^ 3;
        y = y << 3;
        y = y ^ 3;
        int len = masked.length();
        char[] rtn = new char[len];
        // decode from the last character, alternating between the two keys
        for (int index = len - 1; index >= 0; ) {
            rtn[index] = (char) (masked.charAt(index) ^ y);
            index--;
            if (index < 0) {
                break;
            }
            rtn[index] = (char) (masked.charAt(index) ^ x);
            index--;
        }
        return new String(rtn);

    }

    /**
     * Returns its argument unchanged, as decode and toMessage below also do.
     */
    public static String unmaskString(String masked) { return masked; }

    public static String decode(String masked) { return masked; }

    public static String toMessage(String masked) { return masked; }
}
