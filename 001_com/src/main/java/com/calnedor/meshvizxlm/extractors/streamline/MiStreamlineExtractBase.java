package com.calnedor.meshvizxlm.extractors.streamline;

/**
 * The integration parameters of a streamline extractor. A line is integrated with steps of the
 * step length factor times the size of the cell it is in, and stops when it leaves the cells kept,
 * when the speed is at most the minimum speed, or before a step that would pass the maximum step
 * number, life time (integration time) or length.
 */
public interface MiStreamlineExtractBase
{
	void setMaxLifeTime(double time);

	void setMaxLength(double length);

	/**
	 * Speed is never negative, so a minimum of 0 stops a line only where the field vanishes.
	 */
	void setMinSpeed(double speed);

	/**
	 * The step is relative to cell size: a factor of 0.3 in a cell of size 2 gives steps of 0.6.
	 */
	void setIntegrationStepLengthFactor(double factor);

	void setIntegrationMaxStepNumber(int number);

	void setIntegrationDirection(IntegrationDirection direction);
}
