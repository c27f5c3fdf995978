package com.calnedor.meshvizxlm.mapping;

/**
 * Maps a value of type V to a color of type C, over a range given by getMin and getMax.
 */
public interface MiColorMapping
		<V, C> {
	
	C getColor( V v );

	V getMin();

	V getMax();
	
	/**
	 * Changes whenever the mapping changes, so callers can tell when cached colors are out of
	 * date.
	 */
	long getTimeStamp();
}
