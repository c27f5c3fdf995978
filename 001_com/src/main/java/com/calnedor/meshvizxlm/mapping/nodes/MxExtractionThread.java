/*
 * Runs a mesh extraction on a thread pool and hands its results back on a later call. run() starts
 * an ExtractTask when none exists. On later calls it takes the results of a finished task, then
 * cancels and restarts when the filter's timestamp differs from the one recorded at start or
 * forceUpdate is set. ExtractionCallable holds the instance lock around the subclass's
 * launchExtraction and copies out mesh and scalars only when its ProgressIndicator saw changes.
 * When a task completes with changes, done() schedules the one-shot sensor, so updateNode() runs
 * from the sensor rather than from the pool thread.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.sensors.SoOneShotSensor;
import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import unnamed.ThreadPool;
import unnamed.ScalarBuffer;

public abstract class MxExtractionThread<T> {

    /**
     * Wraps updateNode() so a finished task can request a node update through schedule() instead
     * of calling it directly.
     */
    private SoOneShotSensor sensor;

    public MxExtractionThread() {

        Runnable r =
            ()-> updateNode();

        sensor = new SoOneShotSensor(r);
    }

    /**
     * Called by ExtractionCallable only while the lock is held and only when geometry or topology
     * changed; its return becomes results.mesh.
     */
    abstract public T cloneExtractedMesh();
    /**
     * Invoked through the sensor after a task that reported changes completes.
     */
    abstract public void updateNode();

    // perform extraction, cancel the running process if necessary
    public ExtractionResults run(ExtractionInputs inputs, boolean forceUpdate) throws Exception {

        // Stays null unless a finished task is collected on this call, so callers get null while
        // an extraction is still running.
        ExtractionResults results = null;

        if (task == null) {

            startExtraction(inputs);

        } else {

            // A task still running is left alone here; only the timestamp test below can cancel
            // it.
            if (task.isDone()) {

                try {
                    // get() rethrows a failure of the callable as ExecutionException and a
                    // cancelled task as CancellationException; either propagates to the caller.
                    results = task.get();
                } catch (Exception e) {
                    throw e;
                } finally {
                    // Cleared even when get() throws, so a collected or failed task is never read
                    // twice; with task null, a later run() takes the first branch and starts anew.
                    task = null;
                }
            }

            //refine if timeStamp changed or forceUpdate
            long inputTimeStamp = inputs.filter!= null?inputs.filter.getTimeStamp():-1;
            // A null filter counts as timestamp -1 on both sides, so without a filter only
            // forceUpdate restarts. Example: started at filter timestamp 5, the filter now reports
            // 7, so the running task is cancelled and a new one starts at 7.
            if(inputTimeStamp != timeStamp || forceUpdate)
            {

                // task is null here if it was just collected, so only a still-running task is
                // cancelled; cancel(true) interrupts the pool thread.
                if(task != null)
                    task.cancel(true);

                startExtraction(inputs);
            }
        }

        return results;
    }

    /**
     * Cancels any running task and sets the timestamp to -1, so the next run() starts a new
     * extraction.
     */
    public void reset(){
        if (task != null)
            task.cancel(true);
        task = null;
        timeStamp = -1;
    }

    public void scheduleUpdateSensor(){
        sensor.schedule();
    }

    // start future task
    private void startExtraction(ExtractionInputs inputs) {

        // Recorded before submission; run() compares later filter timestamps against it.
        timeStamp = inputs.filter!= null?inputs.filter.getTimeStamp():-1;
        final ExtractionCallable callable = new ExtractionCallable(inputs);
        task = new ExtractTask(callable);

        // The task goes to the shared pool; its results are read only through run().
        ThreadPool.executor.submit(task);
    }

    private MxExtractionThread<T>.ExtractTask task = null;

    /**
     * Shared by every callable of this instance, so a cancelled extraction and its replacement
     * never run launchExtraction or the clone steps at the same time.
     */
    private Lock lock = new ReentrantLock();

    /**
     * -1 means no extraction started, or one started without a filter.
     */
    private long timeStamp = -1;



    // callable performing the extraction
    class ExtractionCallable implements Callable<ExtractionResults> {

        public ExtractionCallable(ExtractionInputs extractionInputs) {
            inputs = extractionInputs;
            // Each extraction gets a fresh indicator, so change flags never carry over from a
            // previous run.
            indicator = new ProgressIndicator(extractionInputs.callback);
        }

        private ProgressIndicator indicator;
        private ExtractionInputs inputs;

        @Override
        public ExtractionResults call() throws Exception {
            ExtractionResults results = null;

            try {
                // Held across the extraction and the clone steps, so cloneExtractedMesh and the
                // ScalarBuffer construction both see one finished extraction.
                lock.lock();

                results = launchExtraction(indicator,inputs.filter,inputs.dataSet, inputs.beginRange, inputs.endRange);

                //create clones, while the lock is locked
                if(indicator.geometryChanged)
                    results.mesh = cloneExtractedMesh();
                else
                    results.mesh = null;

                // The ScalarBuffer is built from the extractor's set while the lock is held; the
                // cast requires that set to be a ScalarBuffer. Unchanged data leaves scalarSet
                // null.
                if(indicator.dataChanged)
                    results.scalarSet = new ScalarBuffer((ScalarBuffer)results.scalarSet);
                else
                    results.scalarSet = null;

            } catch (CancellationException e) {
                // A cancelled extraction reports no change, so done() does not schedule an update;
                // results stay null because launchExtraction did not return.
                indicator.geometryChanged = false;
                indicator.dataChanged = false;

            } finally {
                lock.unlock();
            }

            return results;
        }

        // return true if geometry or data has changed
        public boolean isUpdateNeeded() {
            // Read by ExtractTask.done() after call() finishes or is cancelled.
            return indicator.geometryChanged || indicator.dataChanged;
        }
    }

    // cancelable task
    // schedule node update if task performs update
    private class ExtractTask extends FutureTask<ExtractionResults> {

        public ExtractTask(ExtractionCallable c) {
            super(c);
            callable = c;
        }

        @Override
        public void done() {
            // done() runs on completion, failure or cancellation; the sensor is scheduled only
            // when the indicator recorded a geometry, topology or data change.
            if (callable.isUpdateNeeded())
                scheduleUpdateSensor();
        }

        private ExtractionCallable callable;
    }

    /**
     * Forwards extractor callbacks to the caller's optional callback while recording whether
     * geometry or data changed; during one extraction the flags only go from false to true.
     */
    class ProgressIndicator implements MiExtractorCallback {

        public ProgressIndicator(MiExtractorCallback extractorCallback) {
            callback = extractorCallback;
            geometryChanged = false;
            dataChanged = false;
        }

        @Override
        public void beginCallback(boolean isGeometryChanged, boolean isTopologyChanged, boolean isDataChanged) {
            // Topology changes count as geometry changes, since either one makes the call clone
            // the mesh.
            if (isGeometryChanged || isTopologyChanged) {
                geometryChanged = true;
            }
            if (isDataChanged) {
                dataChanged = true;
            }
            if (callback != null)
                callback.beginCallback(isGeometryChanged, isTopologyChanged, isDataChanged);
        }

        @Override
        public void endCallback(boolean isGeometryChanged, boolean isTopologyChanged, boolean isDataChanged) {
            if (callback != null)
                callback.endCallback(isGeometryChanged, isTopologyChanged, isDataChanged);
        }

        public boolean geometryChanged;
        public boolean dataChanged;
        private MiExtractorCallback callback;
    }

    /**
     * Everything one extraction needs; the range arrays are passed to launchExtraction unchanged.
     */
    class ExtractionInputs {

        public MiDataSet dataSet = null;
        public MiCellFilter filter = null;
        public MiExtractorCallback callback = null;

        public long[] beginRange = null;
        public long[] endRange = null;
    }

    /**
     * Fields stay null for parts that did not change.
     */
    class ExtractionResults {

        public T mesh = null;
        public MeXScalardSetI scalarSet = null;
    }

    /**
     * Runs on a pool thread with the lock held; it reports changes through the given indicator,
     * whose flags alone decide what is copied and whether the node update is scheduled.
     */
    public abstract ExtractionResults launchExtraction(ProgressIndicator indicator, MiCellFilter filter, MiDataSet dataSet, long[] beginRange, long[] endRange) throws Exception;


}
