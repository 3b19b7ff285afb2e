/*
 * Creates Hermes-based JavaScript executors and controls the Hermes sampling profiler.
 * startSamplingProfiler enables sampling. stopSamplingProfiler first writes the collected trace to
 * the given path, then disables sampling.
 */
package react.hermes;

import com.facebook.hermes.instrumentation.HermesSamplingProfiler;
import com.facebook.hermes.reactexecutor.HermesExecutor;
import com.facebook.react.bridge.JavaScriptExecutor;
import com.facebook.react.bridge.JavaScriptExecutorFactory;

public final class HermesExecutorFactory implements JavaScriptExecutorFactory {

    @Override
    public final JavaScriptExecutor create() {
        return new HermesExecutor(true, "");
    }

    @Override
    public final void startSamplingProfiler() {
        HermesSamplingProfiler.enable();
    }

    @Override
    public final void stopSamplingProfiler(String str) {
        HermesSamplingProfiler.dumpSampledTraceToFile(str);
        HermesSamplingProfiler.disable();
    }

    @Override
    public final String toString() {
        return "JSIExecutor+HermesRuntime";
    }
}
