/*
 * Holds fixed arrays of integer attribute resource ids, one public static final array per widget
 * kind, from one entry up to twenty-eight entries. Nothing in this class computes or changes them,
 * and every reader shares the same array objects.
 */
package com.zalmevex.apblib;

// Styleable attribute id arrays
public abstract class AttributeIds {
    public static final int[] toolbarAttrs = {2130969008, 2130969846, 2130969847, 2130969848, 2130969849};
    public static final int[] buttonAttrs = {2130968964, 2130968965, 2130968966, 2130968967, 2130968968, 2130968969,
            2130968970, 2130968971, 2130968972, 2130968973, 2130968974, 2130968975, 2130968976, 2130968977};
    public static final int[] inputAttrs = {2130968978, 2130968979, 2130968980, 2130968981, 2130968982, 2130968983,
            2130968984, 2130968985, 2130968986, 2130968987, 2130968988, 2130968989, 2130968990, 2130968991, 2130968992,
            2130968993, 2130968994, 2130968995, 2130968996, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001,
            2130969002, 2130969003, 2130969004, 2130969005};
    public static final int[] spinnerAttrs = {2130969457, 2130969458};
    public static final int[] dialogAttrs = {2130969091, 2130969909, 2130969953};
    public static final int[] cardAttrs = {2130969214};
    public static final int[] tabAttrs = {2130969692};
    public static final int[] listAttrs = {2130969586, 2130969587, 2130969588, 2130969589, 2130969590, 2130969591,
            2130969592, 2130969593, 2130969594, 2130969595, 2130969596, 2130969597, 2130969598, 2130969599, 2130969600,
            2130969601, 2130969602, 2130969603, 2130969604};
    public static final int[] chipAttrs = {2130969994};
    public static final int[] badgeAttrs = {2130969972};
    /**
     * Unlike the literal ids above, this entry is read from the generated R class, so its value
     * follows whatever id the resource build assigns to barRadius.
     */
    public static final int[] RoundedBarChart = {com.pridelor.merchant.R.attr.barRadius};
}
