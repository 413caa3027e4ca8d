package boge.astronomy.global.enums;

/**
 *Enum for translate direction
 */
public enum TranslateDirection
{
	/**
	 * Direction of the slide-in motion; Toolbar pins itself to the edge it enters from.
	 */
	UP, DOWN, LEFT, RIGHT
}
