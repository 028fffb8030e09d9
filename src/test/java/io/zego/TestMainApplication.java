/*
 * Prepares the application for the test run before the app's own start-up; Robolectric uses it in
 * place of MainApplication because it sits in the same package with the Test prefix.
 */
package io.zego;

import com.facebook.FacebookSdk;

import org.example.keystore.AndroidKeyStoreStandIn;

/**
 * The app as tests run it: Facebook's SDK gets an executor that runs nothing, so that no test sends
 * its Graph requests off this machine, and the device's key store gets its stand-in. Robolectric
 * makes an application per test but keeps statics, so the SDK is made to initialise with each one.
 */
public class TestMainApplication extends MainApplication {
    @Override
    public void onCreate() {
        FacebookSdk.setExecutor(command -> { });
        AndroidKeyStoreStandIn.install();
        try {
            // The reset has to come before super.onCreate. If the private field is missing,
            // creating the application fails with IllegalStateException.
            java.lang.reflect.Field initialized = FacebookSdk.class.getDeclaredField("sdkInitialized");
            initialized.setAccessible(true);
            initialized.set(null, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
