/*
 * Runnable that, when run, sends one named event to a WebViewHost, chosen by eventType.
 */
package unnamed;

public final class FrameEventTask implements Runnable {
   public final int eventType;
   public final WebViewHost listener;

   public FrameEventTask(WebViewHost listener, int eventType)
   { this.eventType = eventType;
     this.listener = listener; }

   @Override
   public final void run() {
	   switch (eventType) {
	   case 0:
		   listener.sendEvent("firstFrameRendered");
		   break;
	   case 1:
		   listener.sendEvent("surfaceCreated");
		   break;
	   // Any code other than 0 or 1, such as 2 or -1, sends surfaceDestroyed.
	   default:
		   listener.sendEvent("surfaceDestroyed");
	   }
   }
}
