/*
 * Runnable that, when run under GuardedRunnable's guard, pushes a fixed width and height for one
 * shadow node to the React UI manager module.
 */
package app.screen;

import com.facebook.react.bridge.GuardedRunnable;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerModule;

public final class NodeSizeUpdateTask extends GuardedRunnable {
  public final ReactContext reactContext;
    public final ShadowViewNode node;
    public final int width;
    public final int height;

  public NodeSizeUpdateTask(ReactContext reactContext, ShadowViewNode node, int width, int height) {
    super(reactContext);

    this.reactContext = reactContext;
    this.node = node;
    this.width = width;
    this.height = height;
  }

  @Override
  public void runGuarded() {
    // The module is looked up on each run rather than stored, using the context captured at
    // construction.
    UIManagerModule mUIManagerModule = reactContext.getNativeModule(UIManagerModule.class);
    // With no UIManagerModule available, the size update is skipped without error.
    if (mUIManagerModule != null) {
      mUIManagerModule.updateNodeSize(node.getId(), width, height);
    }
  }
}
