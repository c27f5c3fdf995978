/*
 * Builds vector results for a mesh by picking one extractor per mesh type, then looking up vector
 * sets, scalar sets and cell filters from the traversal state. The constructor fills exactly one
 * of the two typed extractor fields, or throws. The three lookup and extract methods branch on
 * which field is set. Unstructured meshes read index-based sets and vertex-hexahedron meshes read
 * IJK sets. Hexahedron meshes let the binding element choose between per-cell IJK sets and
 * per-node index-based sets, and AUTO tries per-cell first.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.misc.SoState;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mapping.details.MoMeshDetail;
import com.calnedor.meshvizxlm.mapping.details.MoMeshRepresentationDetail;
import com.calnedor.meshvizxlm.mapping.elements.MoDataBindingElement;
import com.calnedor.meshvizxlm.mapping.elements.MoVec3SetElementIjk;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.MiMeshUnstructuredI;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;

import unnamed.HexIjkExtractor;
import unnamed.UnstructuredExtractor;
import unnamed.VectorResult;
import unnamed.VertexHexIjkExtractor;

public class MxVectorExtractorManager extends MxExtractorManager 
{
	/**
	 * Unstructured meshes return the index-based set as is, while IJK sets go through the IJK
	 * extractor first. Under PER_CELL with no IJK set, or under any other binding value, the
	 * result is null.
	 */
	public MiScalardSetI getScalarSet(SoState state, int index)
	{
		if(unstructuredVectorExtractor != null)
			return MxAttributesManager.getScalarSetI(state, index);
		if(ijkVectorExtractor != null){
			// Vertex-hexahedron meshes ignore the binding element and pass the IJK set to the
			// extractor even when it is null.
			if(meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK){
				MiScalardSetIjk scalarSet = MxAttributesManager.getScalarSetIjk(state, index);
				return ijkVectorExtractor.getScalarSet(scalarSet);
			}
			final MoDataBinding.DataBinding binding = MoDataBindingElement.getDataBinding(state);
			// AUTO enters this block and the next one, so a per-cell IJK set wins and the
			// index-based set is only the fallback.
			if(binding == MoDataBinding.DataBinding.PER_CELL || binding == MoDataBinding.DataBinding.AUTO){
				MiScalardSetIjk scalarSet = MxAttributesManager.getScalarSetIjk(state, index);
				if(scalarSet != null)
					return ijkVectorExtractor.getScalarSet(scalarSet);
			}
			if(binding == MoDataBinding.DataBinding.PER_NODE || binding == MoDataBinding.DataBinding.AUTO)
				return MxAttributesManager.getScalarSetI(state, index);
			
		}
		return null;
	}
	/**
	 * Follows the same precedence as getScalarSet, but for vector sets.
	 */
	public MiVec3dSetI getVectorSet(SoState state, int index)
	{
		if(unstructuredVectorExtractor != null)
			return MxAttributesManager.getVec3dSet(state, index);
		if(ijkVectorExtractor != null){
			if(meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK){
				MiVec3dSetIjk vec3dSet = MoVec3SetElementIjk.get(state, index);
				return ijkVectorExtractor.getVec3dSet(vec3dSet);
			}
			final MoDataBinding.DataBinding binding = MoDataBindingElement.getDataBinding(state);
			if(binding == MoDataBinding.DataBinding.PER_CELL || binding == MoDataBinding.DataBinding.AUTO){
				MiVec3dSetIjk vec3dSet = MoVec3SetElementIjk.get(state, index);
				if(vec3dSet != null)
					return ijkVectorExtractor.getVec3dSet(vec3dSet);
			}
			if(binding == MoDataBinding.DataBinding.PER_NODE || binding == MoDataBinding.DataBinding.AUTO)
				return MxAttributesManager.getVec3dSet(state, index);
			
		}
		return null;
	}
	/**
	 * The same extractor goes into the inherited field and the typed field, so base-class code and
	 * these methods share one instance. The casts throw ClassCastException when inputMesh does not
	 * match nativeType, and any other type is rejected.
	 */
	public MxVectorExtractorManager(MiMesh inputMesh, MoMeshVizDataMapping.MeshType nativeType) throws UnsupportedOperationException
	{		
		this.meshType = nativeType;
		switch(nativeType)
		{
			case LINE_MESH_UNSTRUCTURED:
			case SURFACE_MESH_UNSTRUCTURED:
			case VOLUME_MESH_UNSTRUCTURED:
				unstructuredExtractor = this.unstructuredVectorExtractor = UnstructuredExtractor.create((MiMeshUnstructuredI)inputMesh);
				break;
			case VOLUME_MESH_VERTEX_HEXAHEDRON_IJK:
				ijkExtractor = this.ijkVectorExtractor = VertexHexIjkExtractor.create((MiVolumeMeshVertexHexahedronIjk)inputMesh);
				break;
			case VOLUME_MESH_HEXAHEDRON_IJK:
				ijkExtractor = this.ijkVectorExtractor = HexIjkExtractor.create((MiVolumeMeshHexahedronIjk)inputMesh);
				break;
			default:
				throw new UnsupportedOperationException();
		}
	}

	/**
	 * Checks that the selected vector set exists and that any color scalar set has a matching
	 * binding, then extracts using the current cell filter. The color set is only checked and is
	 * never passed to extract. Returns null when neither extractor is set, or when the binding
	 * element is not PER_CELL, PER_NODE or AUTO.
	 */
	public VectorResult extractVectors(SoState state, int vectorSelectIndex, int colorSelectIndex) throws Exception {
		if(unstructuredVectorExtractor != null)
		{
			MiVec3dSetI vectorValueSet = MxAttributesManager.getVec3dSet(state, vectorSelectIndex);
			if(vectorValueSet == null)
				throw new Exception(MoMeshRepresentationDetail.A(""));
			
			MiScalardSetI scalarValueSet = MxAttributesManager.getScalarSetI(state, colorSelectIndex);
			// A null color set is allowed. Per-cell colors with per-node vectors throw.
			if(scalarValueSet != null && scalarValueSet.getBinding() != vectorValueSet.getBinding())
				throw new Exception(MoMeshDetail.A(""));
			
			// get the cell filter and run extraction
			MiCellFilterI cellFilter = MxAttributesManager.getCellFilterI(state);
			return unstructuredVectorExtractor.extract(vectorValueSet, cellFilter);	
		}			
		if(ijkVectorExtractor != null){
			if(meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK){
				MiVec3dSetIjk vec3dSet = MoVec3SetElementIjk.get(state, vectorSelectIndex);
				if(vec3dSet == null)
					throw new Exception(MoMeshRepresentationDetail.A(""));
				if(vec3dSet.getBinding() != DataBinding.PER_CELL)
					throw new Exception(MoMeshDetail.A(""));
				MiScalardSetIjk scalarSet = MxAttributesManager.getScalarSetIjk(state, colorSelectIndex);
				if(scalarSet != null && scalarSet.getBinding() != DataBinding.PER_CELL)
					throw new Exception(MoMeshRepresentationDetail.A(""));
				MiCellFilterIjk cellFilter = MxAttributesManager.getCellFilterIjk(state);
				return ijkVectorExtractor.extract(vec3dSet, cellFilter);
			}
			MoDataBinding.DataBinding binding = MoDataBindingElement.getDataBinding(state);
			MiVec3dSetIjk vec3dSet = null;
			if(binding == MoDataBinding.DataBinding.PER_CELL || binding == MoDataBinding.DataBinding.AUTO){
				vec3dSet = MoVec3SetElementIjk.get(state, vectorSelectIndex);
				// Under PER_CELL a missing IJK vector set is an error, but under AUTO the lookup
				// falls through to the per-node path below.
				if(vec3dSet == null && binding == MoDataBinding.DataBinding.PER_CELL)
					throw new Exception(MoMeshDetail.A(""));
				if(vec3dSet != null){
					if(binding == MoDataBinding.DataBinding.AUTO)
						System.out.println("" + vec3dSet.getName() + "");
					if(vec3dSet.getBinding() != DataBinding.PER_CELL)
						throw new Exception(MoMeshRepresentationDetail.A(""));
					MiScalardSetIjk scalarSet = MxAttributesManager.getScalarSetIjk(state, colorSelectIndex);
					if(scalarSet != null && scalarSet.getBinding() != DataBinding.PER_CELL)
						throw new Exception(MoMeshDetail.A(""));
					MiCellFilterIjk cellFilter = MxAttributesManager.getCellFilterIjk(state);
					return ijkVectorExtractor.extract(vec3dSet, cellFilter);
				}
			}
			// Reached under PER_NODE, or under AUTO with no IJK vector set, for example AUTO with
			// only an index-based per-node vector set.
			if(binding == MoDataBinding.DataBinding.PER_NODE || binding == MoDataBinding.DataBinding.AUTO){
				MiVec3dSetI vec3dSetI = MxAttributesManager.getVec3dSet(state, vectorSelectIndex);				
				if(vec3dSetI == null)
					throw new Exception(MoMeshRepresentationDetail.A(""));
				if(binding == MoDataBinding.DataBinding.AUTO)
					System.out.println("" + vec3dSetI.getName() + "");
				if(vec3dSetI.getBinding() != DataBinding.PER_NODE)
					throw new Exception(MoMeshDetail.A(""));
				MiScalardSetI scalarSet = MxAttributesManager.getScalarSetI(state, colorSelectIndex);
				if(scalarSet != null && scalarSet.getBinding() != DataBinding.PER_NODE)
					throw new Exception(MoMeshRepresentationDetail.A(""));
				MiCellFilterIjk cellFilter = MxAttributesManager.getCellFilterIjk(state);
				// Only hexahedron meshes get here, because vertex-hexahedron meshes return above.
				// The cast therefore relies on the field holding what HexIjkExtractor.create
				// returned.
				return ((HexIjkExtractor)ijkVectorExtractor).extract(vec3dSetI, cellFilter);
			}
		}
		return null;
	}
	/**
	 * Used to single out vertex-hexahedron meshes.
	 */
	private MoMeshVizDataMapping.MeshType meshType;
	/**
	 * Non-null only for the three unstructured types, and it selects the index-based path
	 * everywhere.
	 */
	private UnstructuredExtractor unstructuredVectorExtractor;
	private VertexHexIjkExtractor ijkVectorExtractor; // the same extractor as ijkExtractor, for IJK meshes
}
