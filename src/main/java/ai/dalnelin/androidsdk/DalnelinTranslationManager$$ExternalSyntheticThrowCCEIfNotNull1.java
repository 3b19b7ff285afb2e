package ai.dalnelin.androidsdk;

public abstract class DalnelinTranslationManager$$ExternalSyntheticThrowCCEIfNotNull1 {
    /**
     * Returns normally only for null; any non-null argument throws ClassCastException.
     */
    public static void m(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }
}
