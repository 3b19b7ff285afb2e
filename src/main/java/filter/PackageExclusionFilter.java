/*
 * PackageFilter built from a list of package names. It excludes only when that list contains
 * com.itextpdf.
 */
package filter;

import java.util.HashSet;
import java.util.List;

public final class PackageExclusionFilter implements PackageFilter {
    public final HashSet packages;

    public PackageExclusionFilter(List <String> packageList) {
        packages = new HashSet();
        // addAll copies the list into a HashSet, so duplicates collapse and later changes to the
        // list are not seen.
        packages.addAll(packageList);
    }

    @Override
    public final boolean isExcluded() {
        boolean flag;
        // The check is an exact string match, so a subpackage name such as com.itextpdf.kernel
        // alone does not count.
        if (packages.contains("com.itextpdf"))
            flag = true;
        else
            flag = false;
        return flag;
    }
}
