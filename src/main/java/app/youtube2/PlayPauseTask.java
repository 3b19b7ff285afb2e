/*
 * Runs a JavaScript player call in the web view: type 0 calls pauseVideo, and any other type calls
 * playVideo. Callers post it to the view's handler.
 */
package app.youtube2;

public final class PlayPauseTask implements Runnable {
   public final int type;
   public final YouTubeWebView webView;

   public PlayPauseTask(YouTubeWebView webView, int type) {
      this.type = type;
      this.webView = webView;
   }

   @Override
   public final void run() {
      switch(this.type) {
      case 0:
         this.webView.loadUrl("javascript:pauseVideo()");
         return;
      default:
         this.webView.loadUrl("javascript:playVideo()");
         return;
      }
   }
}
