package app.denomination;

import java.util.List;

/**
 * The cash denomination row that its note and coin lists report to: a list that changes a count
 * hands its totals or its updated items back, and the row recomputes the grand totals.
 */
public interface DenominationCallback {
    void updateHigher(int higherTotal, int higherNotesTotal, List updatedHigherNotes);

    void updateLower(List updatedLowerNotes);

    void updateLowerCoins(List coinsList);
}
