/*
 * Gathers static one-line wrappers over Optional, StringJoiner, StreamSupport and
 * CompletableFuture.
 */
package retrofit.support;

import java.util.Optional;
import java.util.Spliterator;
import java.util.StringJoiner;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import retrofit2.HttpException;

public abstract class RetrofitCompat {
    public static Object unwrapOptional(Optional<?> optional) {
        // An empty Optional gives null.
        return optional.orElse(null);
    }

    public static StringJoiner newOneOfJoiner() {
        // Joining a and b gives "(one of: a, b)"; with nothing added the joiner gives "(one of:
        // )".
        return new StringJoiner(", ", "(one of: ", ")");
    }

    public static Stream<?> toStream(Spliterator<?> spliterator) {
        // Passing false makes the stream sequential.
        return StreamSupport.stream(spliterator, false);
    }

    public static void addJoinerElement(StringJoiner joiner, String value) {
        joiner.add(value);
    }

    public static void completeFuture(CompletableFuture future, Object value) {
        // Has no effect if the future is already complete.
        future.complete(value);
    }

    public static void completeExceptionally(CompletableFuture future, Throwable error) {
        future.completeExceptionally(error);
    }

    public static void completeWithHttpException(CompletableFuture future, HttpException httpException) {
        // Same as completeExceptionally, narrowed to an HttpException.
        future.completeExceptionally(httpException);
    }
}
