/*
 * PackageFilter that never excludes. It has no state, so its single shared instance can be reused.
 */
package filter;

public final class NoExclusionFilter implements PackageFilter {
    public static final NoExclusionFilter instance = new NoExclusionFilter();

    @Override
    public final boolean isExcluded() {
        return false;
    }
}
