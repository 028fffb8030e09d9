/*
 * Application entry point. It builds the React Native host, whose packages are the core package,
 * an adapter over the unimodules registry built from BasePackageList, and SFChatPackage. On create
 * it initialises the Facebook SDK. The registry provider is a field set before the host, so
 * getPackages can hand it to the adapter.
 */
package io.zego;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;

import org.unimodules.adapters.react.ModuleRegistryAdapter;
import org.unimodules.adapters.react.ReactModuleRegistryProvider;

import io.zego.generated.BasePackageList;
import io.zego.sf.SFChatPackage;

import java.util.Arrays;
import java.util.List;

/**
 * The app: React Native's host, with the unimodules of BasePackageList and the SFChat package.
 */
public class MainApplication extends Application implements ReactApplication {

    private final ReactModuleRegistryProvider moduleRegistryProvider =
            new ReactModuleRegistryProvider(new BasePackageList().getPackageList(), null);

    private final ReactNativeHost reactNativeHost = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            // With developer support off, the JS bundle comes from the app rather than a
            // development server.
            return false;
        }

        @Override
        public List<ReactPackage> getPackages() {
            return Arrays.<ReactPackage>asList(
                    new MainReactPackage(),
                    new ModuleRegistryAdapter(moduleRegistryProvider),
                    new SFChatPackage());
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The app id comes from the manifest's com.facebook.sdk.ApplicationId.
        FacebookSdk.sdkInitialize(this);
    }
}
