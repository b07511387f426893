/*
 * Stand-in for the Cocos2d-x Lua bridge (there is no Lua VM here): in place of calling the Lua
 * function it logs the handle and the value under the tag "Cocos2dxLuaJavaBridge".
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
    public static final String TAG = "Cocos2dxLuaJavaBridge";

    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        Log.i(TAG, luaFunctionId + ":" + value);
        return 0;
    }
}
