package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.SbVec3f;
import com.calnedor.inventor.actions.SoAction;
import com.calnedor.inventor.fields.SoField;
import com.calnedor.inventor.fields.SoMFInt32;
import com.calnedor.inventor.fields.SoSFVec3f;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.meshvizxlm.extractors.pointprobe.MiPointProbeHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.pointprobe.MiPointProbeIjk;
import com.calnedor.meshvizxlm.extractors.pointprobe.MiPointProbeUnstructured;
import com.calnedor.meshvizxlm.mapping.details.MoMeshDetail;
import com.calnedor.meshvizxlm.mapping.details.MoMeshRepresentationDetail;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;

/**
 * Node to interpolate at a specified position the values of fields attached to
 * a MiMesh. The result of interrogation is determined by the observer of the
 * scalar values : an instance of MoProbeCallback.
 * 
 * 
 * @see MoMeshPointProbe.MoProbeCallback
 */

public class MoMeshPointProbe extends MoActionNode {

	/**
	 * Interface receiving the scalar and vector sets interpolated at the probe
	 * position.
	 */
	public interface MoProbeCallback {

		/**
		 * Method called by MoMeshPointProbe when motion needs to get data from
		 * associated interpolator.
		 */
		public void motionCallback(long id, long cellFamilyId,
				MeXScalardSetI scalars, MeXVec3dSetI vectors);

		/**
		 * Method called by MoMeshPointProbe when motion needs to get data from
		 * associated interpolator.
		 */
		public void motionCallback(long index, long subIndex,
				long cellFamilyId, MeXScalardSetI scalars, MeXVec3dSetI vectors);

		/**
		 * Method called by MoMeshPointProbe when motion needs to get data from
		 * associated interpolator.
		 */
		public void motionCallback(long cellFamilyId, MeXScalardSetI scalars,
				MeXVec3dSetI vectors);
	}

	/**
	 * this attribute is the index of the scalar set to pick up the field of
	 * float values attached to the mesh.
	 */
	public SoMFInt32 scalarSetIds;

	/**
	 * this attribute is the position where the scalars are interpolated in the
	 * mesh. User can set the position before-hand.
	 */
	public SoSFVec3f position = new SoSFVec3f(this,
			MoMeshRepresentationDetail.unmaskString(""),
			SoField.FieldTypes.EXPOSED_FIELD, new SbVec3f(0.0f, 0.0f, 0.0f));

	/**
	 * this attribute is the index of the vector set to pick up the field of
	 * float values attached to the mesh.
	 */
	public SoMFInt32 vectorSetIds;

	/**
	 * create a MoMeshPointProbe, by default :<br>
	 * - No mesh probe active<br>
	 * - no probe callback
	 */
	public MoMeshPointProbe() {
		// create the 1rst field scalar
		scalarSetIds = new SoMFInt32(this, MoMeshDetail.unmaskString(""),
				SoField.FieldTypes.EXPOSED_FIELD);
		// create the 1rst field vector
		vectorSetIds = new SoMFInt32(this,
				MoMeshRepresentationDetail.unmaskString(""),
				SoField.FieldTypes.EXPOSED_FIELD);
		// update scalars
		scalarSetIds.setNum(0);
		scalarSetIds.setValue(0);
		vectorSetIds.setNum(0);
		vectorSetIds.setValue(0);
		// does not probe nothing for the moment
		probeCallback = null;
		// create the sensor
		nodeSensor = new MxNodeSensor(this);
		probeManager = null;
		// manager who provides the information for the mesh
		attributesManager = new MxAttributesManager();
	}

	/** trigger the probe to update the value of fields. */
	public void setProbeCallback(MoProbeCallback callback) {
		probeCallback = callback;
	}

	/**
	 * this attribute is motionListener to interpolate mesh values.
	 */
	private MoProbeCallback probeCallback;

	/**
	 * this attribute is the sensor to help detecting when a change occurs on
	 * the position/arguments and then updates the probe.
	 * 
	 * @see #applyAction(SoAction)
	 */
	private MxNodeSensor nodeSensor;

	private MxPointProbeManager probeManager;

	/** Manager to access the mesh information. */
	private MxAttributesManager attributesManager;

	/** Gets the current mesh and resets the probe when the mesh is new. */
	private MxAttributesManager.Mesh fetchMesh(SoState state) {
		MxAttributesManager.Mesh meshInfo = attributesManager.getMeshInfo(state);
		if (meshInfo.newMesh)
			resetProbe();
		return meshInfo;
	}

	/** update Probe since triggered. */
	private void updateProbe(SoState state) {
		if (nodeSensor.hasFired())
			// has a motion/manip listener
			if (probeCallback != null) {
				// trigger the motionCallback function on the probeCallback
				try {
					probeManager.updateProbe(state, position.getValue(),
							scalarSetIds.getValues(0),
							vectorSetIds.getValues(0), probeCallback);
				} catch (Exception e) {
					System.err.println(MoMeshRepresentationDetail.unmaskString(""));
					System.err.println(e.getMessage());
					e.printStackTrace();
					this.resetProbe();
				}
			}
	}

	/**
	 * Creates the probe manager for the current mesh if needed and updates
	 * the probe.
	 */
	public void applyAction(SoAction action) {
		// states
		SoState state = action.getState();
		MxAttributesManager.Mesh meshInfo = fetchMesh(state);
		if (meshInfo.mesh != null) {
			// must first activate resources for this action
			if (probeManager == null)
				try {
					probeManager = new MxPointProbeManager(meshInfo.mesh,
							meshInfo.meshType);
				} catch (UnsupportedOperationException e) {
					System.err
							.println(MoMeshDetail.unmaskString(""));
					this.resetProbe();
				}
			if (probeManager != null) {
				probeManager.updateCellRange(meshInfo);
				this.updateProbe(state);
			}
		}
	}

	/** do the action. */
	@Override
	public void doAction(SoAction action) {
		applyAction(action);
		// reset the sensor
		nodeSensor.reset();
	}

	/**
	 * remove the motion listener to interpolate mesh values.
	 */
	public void removeProbeCallback() {
		probeCallback = null;
	}

	/** reset the probe */
	private void resetProbe() {
		probeManager = null;
		position.setValue(+Float.MAX_VALUE, +Float.MAX_VALUE, +Float.MAX_VALUE);
	}

	/**
	 * Returns probe to interpolate fields using position in Ijk grids using
	 * Hexahedron.
	 * 
	 * @return may return null if not defined.
	 */
	public MiPointProbeHexahedronIjk getHexahedronIjkExtractor() {
		if (probeManager == null)
			return null;
		else
			return probeManager.getHexahedronProbe();
	}

	/**
	 * Returns probe to interpolate fields using position in Unstructured mesh.
	 * 
	 * @return may return null if not defined.
	 */
	public MiPointProbeUnstructured getUnstructuredExtractor() {
		if (probeManager == null)
			return null;
		else
			return probeManager.getUnstructuredProbe();
	}

	/**
	 * Returns probe to interpolate fields using position in Ijk grids.
	 * 
	 * @return may return null if not defined.
	 */
	public MiPointProbeIjk getIjkExtractor() {
		if (probeManager == null)
			return null;
		else
			return probeManager.getIjkProbe();
	}
}
