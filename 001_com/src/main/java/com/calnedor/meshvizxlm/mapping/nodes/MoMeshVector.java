package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.actions.SoAction;
import com.calnedor.inventor.fields.SoField;
import com.calnedor.inventor.fields.SoSFBool;
import com.calnedor.inventor.fields.SoSFFloat;
import com.calnedor.inventor.fields.SoSFInt32;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoSwitch;
import com.calnedor.meshvizxlm.mapping.MiColorMapping;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mapping.details.MoMeshDetail;
import com.calnedor.meshvizxlm.mapping.elements.MoColorMappingElement;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

import unnamed.IndexRange;
import unnamed.VectorResult;

/**
 * A nodekit wrapping the vector extractor rendering.
 */
public class MoMeshVector extends MoMeshRepresentation {

	/**
	 * field
	 * Scale factor of the vectors.
	 * Initialized to 1.
	 */
	public SoSFFloat scaleFactor;
	/**
	 * field
	 * Shift factor of the vectors.
	 * Initialized to 0.0f.
	 */
	public SoSFFloat shiftFactor;
	/**
	 * field
	 * Thickness factor of the vector representation.
	 * A positive value selects the fancy vectors representation.
	 * Initialized to 0.0f (i.e. line vectors).
	 */
	public SoSFFloat thicknessFactor;
	/** field
	 * The vector set to represent.
	 * Initialized to 0.
	 */
	public SoSFInt32 vectorSetId;
	/** field
	 * Enable or disable the arrow representation on the vector extremity.
	 * Initialized to true.
	 */
	public SoSFBool arrow;
	
	/**
	 * The last generated vector set time stamp.
	 */
	public long vectorStamp;
	
	/**
	 * The last generated scalar set time stamp.
	 */
	public long scalarStamp;
	
	/**
	 * The vector geometry time stamp.
	 */
	public long geometryStamp;
	
	/**
	 * The last generated color mapping element time stamp.
	 */
	public long colorMappingStamp;
	
	/**
	 * The vector extractor.
	 */
	private MxVectorExtractorManager vectorExtractor;	
	
	/**
	 * The line vectors representation.
	 */
	private MxLineVectors lineVectors;
	/**
	 * The fancy vectors representation.
	 */
	private MxFancyVectors fancyVectors;
	/**
	 * The switch used to display the line vectors or the fancy vectors.
	 */
	private SoSwitch vectorSwitch;
	/**
	 * The active vectors representation. May be either 
	 * line or fancy vectors, depending on the state of the switch node.
	 */
	private MxVectors activeVectors;
	
	/**
	 * The last time used scale factor value.
	 */
	public float scaleValue;
	/**
	 * The last time used shift factor value.
	 */
	public float shiftValue;
	/**
	 * The last time used arrows activation value.
	 */
	public boolean arrowEnabled;
	
	@Override
	public void traverseAction(SoAction action) {
		final SoState state = action.getState();
		final MxAttributesManager.Mesh meshData = updateMesh(state);
		
		if (meshData.mesh != null && vectorExtractor == null) {
			try {
				vectorExtractor = new MxVectorExtractorManager(meshData.mesh, meshData.meshType);
			} catch (UnsupportedOperationException e) {
				System.err.println("" + meshData.meshType);
			}
		}
		
		if (vectorExtractor != null) {
			vectorExtractor.updateCellRange(meshData);
			updateVectors(state);
		}

	}
	
	/**
	 * Apply the new calculated vectors geometry and relative scalar values, into the
	 * scene graph structure.
	 * @param state
	 * @param geom
	 * @param vectorSet 
	 * @param scalarSet 
	 */
	private void applyVectors(SoState state, VectorResult geom, MiVec3dSetI vectorSet, MiScalardSetI scalarSet) {
		final MiGeometryI geometry = geom.getGeometry();
		final IndexRange indexRange = geom.getIndexRange();
		
		if ( scaleValue == 0 || indexRange.size() == 0 || thicknessFactor.getValue() < 0) {
			// nothing to display: clear the vectors
			resetRepresentation();
			return;
		}
		
		activeVectors.clear();
		
		if ( thicknessFactor.getValue() > 0) {
			// fancy vectors representation
			vectorSwitch.whichChild.setValue(1);
			activeVectors = fancyVectors;
		} else {
			// line representation
			vectorSwitch.whichChild.setValue(0);
			activeVectors = lineVectors;
		}
		
		activeVectors.buildVectors(geometry, indexRange, vectorSet, arrowEnabled, scaleValue, shiftValue);
		final MiColorMapping colorMapping = MoColorMappingElement.getColorMapping(state);
		activeVectors.applyColors(colorMapping, indexRange, scalarSet);
	}
	
	/**
	 * Compares the given time stamps and the field values with the last used ones,
	 * and stores the new ones.
	 * @param vectorTimeStamp 
	 * @param state 
	 * @param scalars 
	 * @return true if the vectors need to be regenerated.
	 */
	private boolean hasChanged(long vectorTimeStamp, SoState state, MiDataSet scalars) {		
		boolean datasetHasChanged = false;
		if (vectorTimeStamp != vectorStamp) {
			datasetHasChanged = true;
			vectorStamp = vectorTimeStamp;
		}
		
		// Check values
		float val = scaleFactor.getValue();
		if ( scaleValue != val) {
			datasetHasChanged = true;
			scaleValue = val;
		}
		val = shiftFactor.getValue();
		if ( shiftValue != val) {
			datasetHasChanged = true;
			shiftValue = val;
		}
		val = thicknessFactor.getValue();
		if ( val > 0) {
			if ( fancyVectors.setCylinderRadius(val) || activeVectors == lineVectors)
				datasetHasChanged = true;
		} else if ( activeVectors == fancyVectors)
			datasetHasChanged = true;
		boolean aVal = arrow.getValue();
		if ( arrowEnabled != aVal) {
			datasetHasChanged = true;
			arrowEnabled = aVal;
		}
		
		// Retrieve the last scalar data set stamp
		long scalarTimeStamp;
		if ( scalars == null)
			scalarTimeStamp = -1;
		else 
			scalarTimeStamp = scalars.getTimeStamp();
		if ( scalarTimeStamp != scalarStamp) {
			datasetHasChanged = true;
			scalarStamp = scalarTimeStamp;
		}
		
		// In case of Scalar set, need to check whether the color mapping element has changed too.
		if ( scalars != null) {
			final MiColorMapping colorMapping = MoColorMappingElement.getColorMapping(state);
			long mappingStamp;
			if ( colorMapping == null)
				mappingStamp = -1;
			else
				mappingStamp = colorMapping.getTimeStamp();
			
			if ( colorMappingStamp != mappingStamp) {
				datasetHasChanged = true;
				colorMappingStamp = mappingStamp;
			}				
		}
		
		return datasetHasChanged;
	}
	
	/**
	 * Constructor.
	 */
	public MoMeshVector() {
		super();
		
		// fields creation
		scaleFactor = new SoSFFloat(this, MoMeshDetail.decode(""), SoField.FieldTypes.EXPOSED_FIELD, 1f);
		vectorSetId = new SoSFInt32(this, MoMeshVizDataMapping.decode(""), SoField.FieldTypes.EXPOSED_FIELD, 0);
		arrow = new SoSFBool(this, MoMeshDetail.decode(""), SoField.FieldTypes.EXPOSED_FIELD, true);
		shiftFactor = new SoSFFloat(this, MoMeshVizDataMapping.decode(""), SoField.FieldTypes.EXPOSED_FIELD, 0f);
		thicknessFactor = new SoSFFloat(this, MoMeshDetail.decode(""), SoField.FieldTypes.EXPOSED_FIELD, 0f);
				
		geometryStamp = -1;
		scalarStamp = -1;
		vectorStamp = -1;
		colorMappingStamp = -1;
		
		scaleValue = 0f;
		shiftValue = 0f;
		
		vectorExtractor = null;
		
		
		lineVectors = new MxLineVectors();
		fancyVectors = new MxFancyVectors();
		
		vectorSwitch = new SoSwitch();
		vectorSwitch.addChild(lineVectors.getSeparator());
		vectorSwitch.addChild(fancyVectors.getSeparator());
		separator.insertChild(vectorSwitch,0);
		
		// set the active vectors node to the line vectors node by default.
		activeVectors = lineVectors; 
		vectorSwitch.whichChild.setValue(0);
	}
	
	@Override
	public MoMeshVizDataMapping.MeshType getMeshType() {
		return MoMeshVizDataMapping.MeshType.UNDEFINED_MESH;
	}
	
	/**
	 * Update the scene graph if the vectors computes to different values than the last time evaluated.
	 * @param state
	 */
	private void updateVectors(SoState state) {

		VectorResult vectors = null;
		try {
			vectors = vectorExtractor.extractVectors(state, vectorSetId.getValue(), colorScalarSetId.getValue());
		} catch (Exception e) {
			System.err.println("" + e.getMessage());
			e.printStackTrace();
			resetRepresentation();
		}
		
		if (vectors != null) {
			
			boolean dataHasChanged = false;
			if ( geometryStamp != vectors.getTimeStamp()) {
				dataHasChanged = true;
				geometryStamp = vectors.getTimeStamp();
			}
			
			final MiVec3dSetI vectorField = vectorExtractor.getVectorSet(state, vectorSetId.getValue());
			final MiScalardSetI scalarFieldFloat = vectorExtractor.getScalarSet(state, colorScalarSetId.getValue());
			final boolean setsHaveChanged = hasChanged( vectorField.getTimeStamp(), state, scalarFieldFloat);
						
			if ( dataHasChanged || setsHaveChanged)
				applyVectors(state, vectors, vectorField, scalarFieldFloat);
					
		}
		
	}
	
	@Override
	public void resetRepresentation() {
		// Call super
		super.resetRepresentation();
		
		try {
			lineVectors.clear();
			fancyVectors.clear();
			
			colorMappingStamp = -1;
			scalarStamp = -1;
			geometryStamp = -1;
			vectorStamp = -1;
			
			vectorExtractor = null;
		} catch (Exception e) {
		}
		
	}

	@Override
	public MiMesh getMesh() {
		return null;
	}
	
}
