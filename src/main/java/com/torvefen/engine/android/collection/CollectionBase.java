package com.torvefen.engine.android.collection;

import com.torvefen.engine.android.sdk.SDKBase;

/**
 * Base of the collection module named by COLLECTION_PATH. Hooks a module leaves alone do nothing.
 */
public class CollectionBase extends SDKBase {

    public boolean thirdFunction(int flag, String paramJson) {
        return false;
    }

    public void sendCollection(String paramJson) {
    }

    public void initLua(String paramJson) {
    }
}
