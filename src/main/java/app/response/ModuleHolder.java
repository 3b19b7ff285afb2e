package app.response;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Each holder creates its own CompositeDisposable, exposed through the final settings field.
 */
public final class ModuleHolder {
    public final CompositeDisposable settings = new CompositeDisposable();
}
