package com.zalmevex.apblib.recylerview.util;

import android.text.TextUtils;

/**
 * The row types of a form-builder list. A form item's type is the name of its row type; the
 * adapter works with the ids.
 */
public class ItemTypeHandler {

    public enum ItemViewType {
        NONE(-1),
        FORM_ITEM_EDIT_TEXT(0),
        FORM_BUILDER_EDITABLE(1),
        FORM_ITEM_DROP_DOWN(2),
        FORM_ITEM_CALENDER(3),
        FORM_ITEM_RADIO_BUTTON(4),
        FORM_BUILDER_SUBMIT(5),
        FORM_BUILDER_UNDERLINE(6),
        FORM_BUILDER_CHECKBOX(7),
        FORM_ITEM_CHECKBOX(8),
        FORM_ITEM_RADIO_GROUP(9),
        FORM_BUILDER_NON_EDITABLE(10),
        FORM_ITEM_EDIT_TEXT_2(11),
        FORM_ITEM_POST_BUTTON(12),
        FORM_DEMAIK_FETCH(13),
        FORM_ITEM_DENOMINATION_TABLE(14),
        FORM_ITEM_ITERATIVE_FETCH(15),
        FORM_ITEM_CHECKBOX_GROUP(16),
        FORM_ITEM_SEARCHABLE_DROPDOWN(17),
        FORM_ITEM_SAN(18),
        FORM_ITEM_CALCULATIVE_GROUP(19),
        FORM_ITEM_SSAN(20);

        final int id;

        ItemViewType(int id) {
            this.id = id;
        }

        /**
         * The id of the row type named type; a null, empty or unknown name gives NONE's id.
         */
        public static int getViewType(String type) {
            if (TextUtils.isEmpty(type)) {
                return NONE.id;
            }
            try {
                return valueOf(type).id;
            } catch (IllegalArgumentException e) {
                return NONE.id;
            }
        }

        /**
         * The row type with this id; an unknown id gives NONE, which the adapter shows as an empty
         * row.
         */
        public static ItemViewType getItemViewType(int id) {
            for (ItemViewType type : values()) {
                if (type.id == id) {
                    return type;
                }
            }
            return NONE;
        }
    }
}
