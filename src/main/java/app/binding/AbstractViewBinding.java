/*
 * Abstract ViewBinding type with no members; subclasses must supply getRoot.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;

public abstract class AbstractViewBinding implements ViewBinding {
}
