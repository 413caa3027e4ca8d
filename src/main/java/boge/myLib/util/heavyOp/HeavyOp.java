/*
 * Runs an Executable on a fresh thread, calling the listener before and after exec on that same
 * thread.
 */
package boge.myLib.util.heavyOp;

public class HeavyOp {
	
	
	public static <T extends Executable> void execute(final T t, final HeavyOpListener<T> listener){
		Thread thread = new Thread(new Runnable(){
			public void run(){
				listener.onOperationStart(t);
					// If exec throws, onOperationDone is not called.
					t.exec();
				listener.onOperationDone(t);
			}
		});
		thread.start();
	}
}
