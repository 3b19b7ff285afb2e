package app.volley;

import app.base.BaseController;
import app.request.FetchRequest;

public final class FetchController extends BaseController {
        public boolean busy;
        // Set when a request starts; cleared again only if it fails
        public boolean requested;
        // The training flags by product; empty until they are loaded
        public java.util.HashMap<String, Object> trainingHashMap = new java.util.HashMap<>();

        public FetchController(){
                this.busy = false;
                this.requested = false;
        }

        /**
         * Sends at most one request. A success leaves requested set, so every later call does
         * nothing.
         */
        public final void startFetch() {
                if (!this.requested) {
                        this.requested = true;
                        new FetchRequest(new VolleyCallback(this, 0)).execute();
                    }
            }
}
