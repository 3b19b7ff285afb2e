package z50;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

/**
 * A single turned into a completable: the value goes through function to the completable that
 * takes over (flatMapCompletable). The documents upload (DocAdapter) builds it with kind 1.
 */
public final class d_2 extends Completable {

    private final SingleSource<?> source;
    private final Function<?, ?> function;
    private final int kind;

    public d_2(SingleSource<?> source, Function<?, ?> function, int kind) {
        this.source = source;
        this.function = function;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void subscribeActual(CompletableObserver observer) {
        Single.wrap((SingleSource<Object>) source)
                .flatMapCompletable((Function<Object, CompletableSource>) function)
                .subscribe(observer);
    }

    /** Subscribes observer. */
    public final void b(CompletableObserver observer) {
        subscribe(observer);
    }
}
