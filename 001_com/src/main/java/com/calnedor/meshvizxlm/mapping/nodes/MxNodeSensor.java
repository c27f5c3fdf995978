/*
 * Watches a node and records, each time its task runs, that it fired and whether a trigger field
 * was reported; reset clears both flags so the next notification can be seen.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.sensors.SoNodeSensor;

public class MxNodeSensor extends SoNodeSensor {

    private boolean hasTrigger;
    private boolean fired = false;

    public boolean hasTrigger() {
        return hasTrigger;
    }

    public void reset() {
        this.fired = false;
        this.hasTrigger = false;
    }

    public MxNodeSensor(MoActionNode sensedNode) {
        hasTrigger = false;
        setPriority(0);
        attach(sensedNode);
        this.setTask(new Runnable() {
            @Override
            public void run() {
                fired = true;
                // True only when this run reported a trigger field, so an earlier trigger is
                // overwritten.
                hasTrigger = getTriggerField() != null;
            }
        });
    }

    public boolean hasFired() {
        return fired;
    }

}
