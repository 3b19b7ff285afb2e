package app.dialogs;

/**
 * Receives the list position of a beneficiary after its deletion succeeds, so the caller can drop
 * that row.
 */
public interface ItemRemovedListener {
   void onItemRemoved(int position);
}
