package com.velterex.app.kapanlaginew;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * android-all ships a few old org.apache.http.* classes (e.g. AllowAllHostnameVerifier without INSTANCE) and
 * Robolectric's sandbox loads org.apache.http.* from android-all first, so httpclient 4.5 breaks with
 * NoSuchFieldError: INSTANCE. Letting the normal classpath own org.apache.http.* fixes that.
 */
public class HttpClientFriendlyTestRunner extends RobolectricTestRunner {
    /**
     * Test classes whose code reaches httpclient use this runner. Others can keep
     * RobolectricTestRunner.
     */
    public HttpClientFriendlyTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Builds on the default configuration, so all other instrumentation stays as it is. The
        // trailing dot limits the match to that package and its subpackages.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.")
                .build();
    }
}
