/*
 * Callbacks HeavyOp invokes on its worker thread around each operation's exec.
 */
package boge.myLib.util.heavyOp;

public interface HeavyOpListener<T> {
	void onOperationStart(T t);
	void onOperationDone(T t);
}
