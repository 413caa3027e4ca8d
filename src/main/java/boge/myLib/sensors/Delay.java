package boge.myLib.sensors;

/**
 * This defines different delays available for
 * the sensors
 */
public enum Delay {
	DELAY_NORMAL,
	DELAY_UI,
	DELAY_GAME,
	DELAY_FASTEST
}
