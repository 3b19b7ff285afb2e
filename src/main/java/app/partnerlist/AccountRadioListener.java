package app.partnerlist;

/**
 * The screen that a dashboard row's clicks reach (ItemClickListener kind 1): the insurance
 * products that the retailer's role may sell.
 */
public interface AccountRadioListener {
}
