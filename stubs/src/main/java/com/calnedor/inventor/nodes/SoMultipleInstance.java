// Stand-in for the scene-graph toolkit: replaces its group that draws its children once per instance.
package com.calnedor.inventor.nodes;

import static com.calnedor.inventor.fields.SoField.FieldTypes.EXPOSED_FIELD;

import com.calnedor.inventor.fields.SoMField;
import com.calnedor.inventor.fields.SoSFInt32;

/**
 * A group drawn numInstances times, each instance with its own parameters (translation, ...).
 */
public class SoMultipleInstance extends SoGroup
{
	public SoMField<SoInstanceParameter> parameters = new SoMField<>(this, "parameters", EXPOSED_FIELD);
	public SoSFInt32 numInstances = new SoSFInt32(this, "numInstances", EXPOSED_FIELD, 1);
}
