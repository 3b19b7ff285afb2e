/*
 * Builds a JavaScript player call from the video id, wrapped in single quotes, and the start time.
 * Type 0 cues the video, and any other type loads it. For example, id "x1" at 0.0F yields
 * javascript:cueVideo('x1', 0.0).
 */
package app.youtube2;

public final class VideoCueTask implements Runnable {
   public final int type;
   public final YouTubeWebView webView;
   public final String videoId;
   public final float startSeconds;

   public VideoCueTask(YouTubeWebView webView, String videoId, float startSeconds, int type) {
      this.type = type;
      this.webView = webView;
      this.videoId = videoId;
      this.startSeconds = startSeconds;
   }

   @Override
   public final void run() {
      int type = this.type;
      YouTubeWebView webView = this.webView;
      float startSeconds = this.startSeconds;
      String videoId = this.videoId;
      switch(type) {
      case 0:
         webView.loadUrl("javascript:cueVideo('" + videoId + "', " + startSeconds + ")");
         return;
      default:
         webView.loadUrl("javascript:loadVideo('" + videoId + "', " + startSeconds + ")");
         return;
      }
   }
}
