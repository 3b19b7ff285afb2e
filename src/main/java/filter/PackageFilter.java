package filter;

/**
 * Decides exclusion without arguments, from state the implementation already holds.
 */
public interface PackageFilter {

    /**
     * returns true if package should be excluded
     */
    boolean isExcluded();
}
