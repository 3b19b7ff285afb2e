/*
 * Orders DropdownData.DropDownValue objects by label with case-sensitive String.compareTo, so
 * "Zeta" sorts before "apple".
 */
package com.zalmevex.apblib.formbuilder.dto;

import java.util.Comparator;

public final class DropDownValueLabelComparator implements Comparator{

    public final int compare(Object obj, Object obj1) {
        return ((DropdownData.DropDownValue)obj).getLabel().compareTo(((DropdownData.DropDownValue)obj1).getLabel());
    }
}
