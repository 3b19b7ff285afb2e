/*
 * Callback that keeps the MyEarningsFragment it was built with as its repository.
 */
package app.earnings;

import callback.Callback;

public final class RepositoryHolder implements Callback {
    public final MyEarningsFragment repository;

    public RepositoryHolder(MyEarningsFragment myEarningsFragment) {
        this.repository = myEarningsFragment;
    }
}
