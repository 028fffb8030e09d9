/*
 * Gives each React application context one new SFChatModule and no view managers.
 */
package io.zego.sf;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * Registers SFChatModule with React Native, so that JS reaches it as NativeModules.SFChat.
 */
public class SFChatPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // React calls this when it builds the bridge; every call makes a new module instance.
        return Collections.singletonList(new SFChatModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
