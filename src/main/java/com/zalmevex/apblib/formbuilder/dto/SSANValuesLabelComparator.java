/*
 * Orders SSANData.SSANValues by label with String.compareTo, so sorting is lexicographic and
 * case-sensitive, with uppercase letters ahead of lowercase.
 */
package com.zalmevex.apblib.formbuilder.dto;

import java.util.Comparator;

public final class SSANValuesLabelComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        SSANData.SSANValues ssanValues = (SSANData.SSANValues) first;
        SSANData.SSANValues ssanValues1 = (SSANData.SSANValues) second;
        return ssanValues.getLabel().compareTo(ssanValues1.getLabel());
    }
}
