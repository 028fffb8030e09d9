package io.zego;

import com.facebook.FacebookSdk;

import org.example.keystore.AndroidKeyStoreStandIn;

/**
 * The app as tests run it: Facebook's SDK gets an executor that runs nothing, so that no test sends
 * its Graph requests off this machine.
 */
public class TestMainApplication extends MainApplication {
    @Override
    public void onCreate() {
        FacebookSdk.setExecutor(command -> { });
        AndroidKeyStoreStandIn.install();
        super.onCreate();
    }
}
