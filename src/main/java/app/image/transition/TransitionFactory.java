package app.image.transition;

import com.bumptech.glide.load.DataSource;

/**
 * A returned instance may be shared, because CrossFadeTransitionFactory reuses one.
 */
public interface TransitionFactory {

    /**
     * Build returns a Transition object for the given DataSource.
     */
    Transition build(DataSource dataSource);
}
