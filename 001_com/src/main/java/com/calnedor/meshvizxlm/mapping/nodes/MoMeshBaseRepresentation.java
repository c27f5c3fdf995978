package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.SoOutput;
import com.calnedor.inventor.actions.SoAction;
import com.calnedor.inventor.actions.SoWriteAction;
import com.calnedor.inventor.nodes.SoSeparator;

/**
 * Node base class of mesh representation actions.
 *
 * The sub nodes of a representation are traversed through an internal separator.
 */
public abstract class MoMeshBaseRepresentation extends MoActionNode {

    public MoMeshBaseRepresentation() {
        internalAddChild(separator);
        sensor = new MxNodeSensor(this);
    }

    /**
     * Does the action.
     */
    @Override
    public void doAction(SoAction action) {
        action.forwardTraversal(separator);
        sensor.reset();
    }

    /**
     * Returns false: the node does not affect the state.
     */
    public boolean affectsState() { return false; }

    /**
     * Writes the node in the input/output action.
     */
    @Override
    public void write(SoWriteAction action) {
        if (action.getOutput().getStage() == SoOutput.Stages.COUNT_REFS) {
            super.write(action);

            if (!hasMultipleWriteRefs())
                action.forwardTraversal(separator);
        }
        else
            action.forwardTraversal(separator);
    }

    /**
     * Returns a value of true if there is a pending change (which has not been applied yet).
     */
    public boolean hasPendingChange() { return sensor.hasFired(); }

    /**
     * Returns whether or not the sensor is dirty.
     */
    public boolean isSensorDirty() { return sensor.hasTrigger(); }

    /**
     * Resets the representation.
     */
    public void resetRepresentation() {}


    public SoSeparator   separator = new SoSeparator();  ///< The separator to traverse all mesh sub nodes.


    private MxNodeSensor    sensor;                 ///< The sensor to detect change.
}
