/*
 * Base type for a unit of work run by calling exec.
 */
package boge.myLib.util.heavyOp;

public abstract class Executable {

	public abstract void exec();
	
	
	
	
}
