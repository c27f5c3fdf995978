package unnamed;

/**
 * The unmask call of the outline manager's messages; it returns them unchanged.
 */
public class StringMask
{
	/**
	 * Returns masked as given.
	 */
	public static String unmask(String masked) { return masked; }
}
