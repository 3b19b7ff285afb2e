package app.partnerlist;

/**
 * The screen that a partner list's row clicks reach (ItemClickListener kind 0): the insurance
 * partner list of the personal accident cover.
 */
public interface RetailerClickListener {
}
