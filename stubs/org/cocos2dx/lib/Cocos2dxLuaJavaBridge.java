/*
 * Stand-in for the Cocos2d-x Lua bridge: there is no Lua VM here, so each call is logged and
 * kept in order ("function id:value") for the start or a test to read what Lua received.
 */
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Cocos2dxLuaJavaBridge {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        calls.add(luaFunctionId + ":" + value);
        Log.i("Lua", "function " + luaFunctionId + " receives \"" + value + "\"");
        return 0;
    }

    public static int releaseLuaFunction(int luaFunctionId) {
        calls.add(luaFunctionId + ":released");
        Log.i("Lua", "function " + luaFunctionId + " released");
        return 0;
    }
}
