/*
 * Flips whether one list position is marked expanded in a FaqQuestionAdapter, by adding it to or
 * removing it from the adapter's shared expandedPositions set.
 */
package app.faq;

import base.ExpandCallback;

import java.util.HashSet;

public final class SelectionToggle implements ExpandCallback {
   public final FaqQuestionAdapter faqAdapter2;
    public final int position;

    public SelectionToggle(FaqQuestionAdapter faqAdapter2, int position) {
        this.faqAdapter2 = faqAdapter2;
        this.position = position;
    }

    public final void toggle() {
        FaqQuestionAdapter adapter = this.faqAdapter2;
        HashSet<Integer> expandedPositions = adapter.expandedPositions;
        // The int is boxed to Integer, so contains, add and remove match by value, and two toggles
        // restore the original state.
        if (expandedPositions.contains(position)) {
            expandedPositions.remove(position);
        } else {
            expandedPositions.add(position);
        }
    }
}
