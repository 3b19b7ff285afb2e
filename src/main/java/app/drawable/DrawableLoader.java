package app.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

/**
 * Utility that loads drawables through AppCompat while it is available and falls back
 * to the compat resource APIs otherwise.
 */
public abstract class DrawableLoader {
    /**
     * Cleared for good the first time the AppCompat classes are missing, so later calls go
     * straight to ResourcesCompat. It is volatile so that other threads see the change.
     */
    public static volatile boolean appCompatEnabled = true;

    /**
     * Loads a drawable with AppCompat if it is present; otherwise it falls back to
     * {@link ResourcesCompat}. A failing AppCompat lookup for another package is retried
     * with {@link ContextCompat}.
     */
    public static Drawable getDrawable(Context context, Context packageContext, int id, Resources.Theme theme1) {
        try {
            if (appCompatEnabled) {
                // Wrapping in a ContextThemeWrapper makes AppCompat resolve theme attributes
                // against the caller's theme instead of the package context's own theme.
                Context basicContext = theme1 != null ? new ContextThemeWrapper(packageContext, theme1) : packageContext;
                return AppCompatResources.getDrawable(basicContext, id);
            }
        } catch (NoClassDefFoundError e) {
            appCompatEnabled = false;
        } catch (IllegalStateException e) {
            // Only a lookup in another package gets the ContextCompat retry. For this app's own
            // package the exception is rethrown.
            if (context.getPackageName().equals(packageContext.getPackageName())) {
                throw e;
            }
            return ContextCompat.getDrawable(packageContext, id);
        } catch (Resources.NotFoundException e) {
            // Fall back to normal APIs below.
        }

        // With no theme given, the package context's theme is used. This path is reached when
        // AppCompat is disabled, missing, or reports the resource as not found.
        Resources.Theme theme = theme1 == null ? packageContext.getTheme() : theme1;
        return ResourcesCompat.getDrawable(packageContext.getResources(), id, theme);
    }
}
