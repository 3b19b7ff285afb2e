package tagging;

/**
 * The artifact flag is the only state, and it starts false.
 */
public final class ArtifactState {

    public boolean artifact;

    // the arguments are not kept
    public ArtifactState(final TagProvider tagProvider, final boolean isLayoutNode) {
    }
}
