/*
 * Defines how vector glyphs are built from geometry, a cell range and vector values, then colored
 * from scalars and cleared. It also provides a shared helper that gives a reference length for
 * scaling.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.meshvizxlm.internal.MathUtils;
import com.calnedor.meshvizxlm.mapping.MiColorMapping;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

import java.awt.Color;

import unnamed.IndexRange;

abstract public class MxVectors 
{	
	static public final float MAX_ARROW_SIZE = 0.1f;
	static public final float MAX_LINE_SIZE = 0.5f;
	
	abstract public void buildVectors(MiGeometryI geometry, 
			IndexRange 	cellRange, 
			MiVec3dSetI vectorValues,
			boolean normalize, 
			float scale, 
			float ratio);
	abstract public void applyColors(MiColorMapping<Double, Color> colorMapping, IndexRange cellRange, MiScalardSetI colorValues);	
	abstract public void clear();
	
	/**
	 * Compute the average magnitude of all vectors with non null length.  
	 * @return the average length
	 */
	static public double getReferenceLength(
		IndexRange 	cellRange, 
		MiVec3dSetI vectors )
	{
		// Zero-length vectors are skipped, so lengths 0, 2 and 4 average to 3 rather than 2.
		// Vectors are read by the cell ids in the range, not by position.
		double averageLengthResult = 0.f;
		int averageLengthNum       = 0;
		long ncells = cellRange.size();
		for(long i = 0; i < ncells; i++ ){					
			double [] vec = vectors.get(cellRange.get(i));
			double length = MathUtils.getVectorLength(vec[0], vec[1], vec[2]);
			if(length > 0.){
				averageLengthResult += length;
				averageLengthNum++;
			}
		}
		// An empty range, or one whose vectors are all zero, returns 0 instead of dividing by
		// zero.
		if(averageLengthNum == 0)
			return 0;
		averageLengthResult /= averageLengthNum;
		return averageLengthResult;
	}
}
