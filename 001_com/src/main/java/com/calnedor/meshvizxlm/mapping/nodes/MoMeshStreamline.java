package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.SbVec3f;
import com.calnedor.inventor.actions.SoAction;
import com.calnedor.inventor.fields.SoField;
import com.calnedor.inventor.fields.SoMFVec3f;
import com.calnedor.inventor.fields.SoSFEnum;
import com.calnedor.inventor.fields.SoSFFloat;
import com.calnedor.inventor.fields.SoSFInt32;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mapping.details.MoMeshDetail;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshCurvilinear;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

import java.util.ArrayList;
import java.util.List;

/**
 *  MoMeshStreamline shows the streamlines of a vector set from seed points, one MoLineMesh per line,
 *  coloured by the scalar set colorScalarSetId.
 */
public class MoMeshStreamline extends MoMeshRepresentation
{
	/** Which way the lines are integrated from the seed points. */
	public enum IntegrationDirection
	{
		/**
		 * This enum has the same constants as the extractor's enum. It is passed to the manager
		 * through integrationDirection.
		 */
		FORWARD,
		BACKWARD,
		BOTH
	}

	/** The seed points, one line each; a seed outside the mesh gives no line. */
	public SoMFVec3f seedPoints = new SoMFVec3f(this, MoMeshDetail.unmaskString(""), SoField.FieldTypes.EXPOSED_FIELD);

	/** Set Id of the vector set integrated */
	public SoSFInt32 vec3SetId = new SoSFInt32(this, MoMeshDetail.unmaskString(""), SoField.FieldTypes.EXPOSED_FIELD, 0);

	/** Integration time after which a line stops. */
	public SoSFFloat maxLifetime = new SoSFFloat(this, MoMeshDetail.unmaskString(""), SoField.FieldTypes.EXPOSED_FIELD, Float.MAX_VALUE);

	/** Length after which a line stops. */
	public SoSFFloat maxLength = new SoSFFloat(this, MoMeshDetail.unmaskString(""), SoField.FieldTypes.EXPOSED_FIELD, Float.MAX_VALUE);

	/** Speed at or below which a line stops. */
	public SoSFFloat minSpeed = new SoSFFloat(this, MoMeshDetail.unmaskString(""), SoField.FieldTypes.EXPOSED_FIELD, 0);

	/** Length of an integration step, relative to the size of the cell the line is in. */
	public SoSFFloat integrationStepLengthFactor = new SoSFFloat(this, MoMeshDetail.unmaskString(""), SoField.FieldTypes.EXPOSED_FIELD, 0.3f);

	/** Number of integration steps after which a line stops, in each direction. */
	public SoSFInt32 integrationMaxStepNumber = new SoSFInt32(this, MoMeshDetail.unmaskString(""), SoField.FieldTypes.EXPOSED_FIELD, 1000);

	/**
	 * FORWARD traces only along the field from each seed.
	 */
	public SoSFEnum<IntegrationDirection> integrationDirection = new SoSFEnum<IntegrationDirection>(this, MoMeshDetail.unmaskString(""), SoField.FieldTypes.EXPOSED_FIELD, IntegrationDirection.class, IntegrationDirection.FORWARD);

	/** The line meshes showing the lines of the last extraction, then empty ones. */
	public List<MoLineMesh> lineMeshes = new ArrayList<MoLineMesh>();

	/**
	 * The manager is built on the first traversal that finds a mesh. Setting it to null makes the
	 * next traversal build it again.
	 */
	public MxStreamlineExtractorManager streamlineExtractorManager = null;

	/** returns the mesh type of the first line */
	@Override
	public MoMeshVizDataMapping.MeshType getMeshType()
	{
		// Only the first line is consulted. With no lines the type is undefined.
		return lineMeshes.isEmpty() ? MoMeshVizDataMapping.MeshType.UNDEFINED_MESH : lineMeshes.get(0).getMeshType();
	}

	/** Gets the mesh of the first line */
	@Override
	public MiMesh getMesh()
	{
		return lineMeshes.isEmpty() ? null : lineMeshes.get(0).getMesh();
	}

	/** Reset Representation */
	@Override
	public void resetRepresentation()
	{
		super.resetRepresentation();
		// Dropping the manager forces it to be rebuilt for the current mesh on the next traversal.
		streamlineExtractorManager = null;
		for (MoLineMesh lineMesh : lineMeshes)
			lineMesh.resetRepresentation();
	}

	/** MxNode traverse action */
	@Override
	public void traverseAction(SoAction action)
	{
		SoState state = action.getState();
		MxAttributesManager.Mesh meshInfos = updateMesh(state);
		// Without a mesh nothing is extracted, and the line meshes keep what they last showed.
		if (meshInfos.mesh == null)
			return;
		if (streamlineExtractorManager == null)
		{
			try
			{
				streamlineExtractorManager = new MxStreamlineExtractorManager(meshInfos.mesh, meshInfos.meshType);
				streamlineExtractorManager.setExtractorCallback(extractorCallback);
			}
			catch (java.lang.UnsupportedOperationException e)
			{
				// The manager stays null, so every traversal tries again with the same mesh type.
				System.err.println(MoMeshDetail.unmaskString(""));
				return;
			}
		}
		// Cell ranges are refreshed every traversal, before extraction, because seeds count only
		// in the cells the ranges keep.
		streamlineExtractorManager.updateCellRange(meshInfos);
		float[] xyz = seedPoints.getValues(0);
		// Trailing values that do not make a full point are dropped: 7 floats give 2 seeds.
		SbVec3f[] seeds = new SbVec3f[xyz.length / 3];
		for (int i = 0; i < seeds.length; i++)
			seeds[i] = new SbVec3f(xyz[3 * i], xyz[3 * i + 1], xyz[3 * i + 2]);
		try
		{
			// All parameters are set again before each extraction, so a field edit takes effect on
			// the next traversal.
			streamlineExtractorManager.extractStreamlinesWithParams(maxLifetime.getValue(), maxLength.getValue(), minSpeed.getValue(),
					integrationStepLengthFactor.getValue(), integrationMaxStepNumber.getValue(), integrationDirection.getValue(IntegrationDirection.class));
			List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>> lines = streamlineExtractorManager.extractStreamlines(state, vec3SetId.getValue(), seeds);
			// This is called after extractStreamlines so that its sets belong to these lines, with
			// index i matching line i.
			List<MeXScalardSetI> scalarSets = streamlineExtractorManager.getScalarSetsByNode(state, sourceNode.getValue(), colorScalarSetId.getValue(), meshContext);
			// Line meshes only grow. With 5 meshes and 3 lines, 2 are reset and stay as children;
			// with 3 meshes and 5 lines, 2 are added.
			for (int i = 0; i < Math.max(lines.size(), lineMeshes.size()); i++)
			{
				// i reaches the size only one step at a time, so each added mesh lands at index i.
				if (i == lineMeshes.size())
				{
					lineMeshes.add(new MoLineMesh());
					separator.addChild(lineMeshes.get(i));
				}
				// Seeds outside the mesh give no line, so line i need not come from seed i.
				if (i < lines.size())
					lineMeshes.get(i).setCurvilinearMesh(lines.get(i), (scalarSets == null) ? null : scalarSets.get(i), meshContext);
				else
					lineMeshes.get(i).resetRepresentation();
			}
		}
		catch (Exception e)
		{
			System.err.println(e.getMessage());
			e.printStackTrace();
			// Any failure clears every line mesh and drops the manager, so the next traversal
			// starts over.
			resetRepresentation();
		}
	}
}
