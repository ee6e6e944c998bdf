/*
 * Bridges script and Java through JsbBridge using reflection. Script messages arrive through the
 * callback set in init and go to onAnyStaticMethod. On the UI thread it finds a method by class
 * name, method name and argument count, invokes it statically or on the registered SDK handle, and
 * sends a JSON status back on the game thread. callJs, callJsCb and callJsCbOnly send Java-side
 * events the other way. ObjStack keeps objects between calls, so the field accessors and
 * onAnyStaticMethodEx can chain reflective access by stack index.
 */
package com.jalrazo;

import com.cocos.game.AppActivity;
import com.cocos.lib.CocosHelper;
import com.cocos.lib.JsbBridge;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReflectionHelper {

    static private String Tag = "ReflectionHelper";
    /**
     * Holds objects across reflective calls. onGetAnyVal and onAnyStaticMethodEx push to it when
     * bPush is true, and entries leave only through popStack or clearStack. Index 0 is the oldest
     * entry. Negative object indexes count back from the top, so with three entries -1 addresses
     * index 2.
     */
    static private Stack<Object> ObjStack = new Stack<Object>();
    /**
     * The SDK instance used when a script call starts with "sdk"; SdkHelper.init assigns it. While
     * it is null, such calls invoke with a null receiver, which works only for static methods.
     */
    static public ISdkHelper handle = null;
    /**
     * Stays false until onAnyStaticMethod first finds a method to invoke. Until then, callJsCb and
     * callJsCbOnly drop their messages without sending anything.
     */
    static private boolean IsYetJsCall = false;
    /**
     * Registers the JsbBridge callback that routes every incoming script message to
     * onAnyStaticMethod, so script calls cannot reach Java until this runs.
     */
    public static void init() {
        JsbBridge.setCallback(new JsbBridge.ICallback() {
            @Override
            public void onScript(String jsonName, String jsonParam) {
                onAnyStaticMethod(jsonName, jsonParam);
            }
        });

        android.util.Log.d(Tag, "ReflectionHelper name:"+ReflectionHelper.class.getName());
    }

    /**
     * Sends an event named methodname to script with args packed into a JSON array; for example,
     * callJs("evt", 1, "ok") sends [1,"ok"]. The array is built on the caller's thread and the
     * send is posted to the game thread. Any failure is only printed.
     */
    public static void callJs(final String methodname, Object... args){
        try {
            JSONArray jArry = new JSONArray();
            for (Object str : args)
                jArry.put(str);
            final String jsonStr = jArry.toString();
            android.util.Log.d(Tag, "callJs:" + methodname + "()" + jsonStr);
            CocosHelper.runOnGameThread(new Runnable() {
                @Override
                public void run() {
                    JsbBridge.sendToScript(methodname, jsonStr);
                }
            });
        }catch(Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Replies to a script callback by putting the callback id first in the array, so callJsCb(5,
     * "hello x") sends [5,"hello x"] as on_native_call_cb. Nothing is sent before the first
     * reflective call has run.
     */
    public static void callJsCb(int nCallback, Object... args){
        if(IsYetJsCall) {
            try {
                JSONArray jArry = new JSONArray();
                jArry.put(nCallback);
                for (Object str : args)
                    jArry.put(str);
                final String jsonStr = jArry.toString();
                android.util.Log.d(Tag, "callJsCb:on_native_call_cb()" + jsonStr);
                CocosHelper.runOnGameThread(new Runnable() {
                    @Override
                    public void run() {
                        JsbBridge.sendToScript("on_native_call_cb", jsonStr);
                    }
                });
            }catch(Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the same packing and the same IsYetJsCall gate as callJsCb, but sends under the event
     * name on_native_call_cb_only.
     */
    public static void callJsCbOnly(int nCallback, Object... args){
        if(IsYetJsCall) {
            try {
                JSONArray jArry = new JSONArray();
                jArry.put(nCallback);
                for (Object str : args)
                    jArry.put(str);
                final String jsonStr = jArry.toString();
                android.util.Log.d(Tag, "callJsCbOnly:on_native_call_cb_only()" + jsonStr);
                CocosHelper.runOnGameThread(new Runnable() {
                    @Override
                    public void run() {
                        JsbBridge.sendToScript("on_native_call_cb_only", jsonStr);
                    }
                });
            }catch(Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Matches by method name alone, so it can return true for an overload whose argument count
     * onAnyStaticMethod would not accept. Only methods declared on that class count, not inherited
     * ones. A missing key throws JSONException and an unknown class throws ClassNotFoundException;
     * neither case returns false.
     */
    public static boolean onAnyStaticMethodIsExist( final String jsonName ) throws JSONException, ClassNotFoundException
    {
        Class<?> classType = null;
        boolean runIt = false;

        JSONObject json = new JSONObject(jsonName);

        String classname = json.getString("className");
        String methodName = json.getString("method");

        // Class names may arrive slash-separated, so com/jalrazo/SdkHelper becomes
        // com.jalrazo.SdkHelper before Class.forName.
        final String classname2 = classname.replace("/", ".");
        android.util.Log.d(Tag, "onAnyStaticMethodIsExist classname:"+classname2+" methodName:"+methodName);


        Method method = null;
        classType = Class.forName(classname2);
        Method[] methods = classType.getDeclaredMethods();
        for (Method item : methods) {
            if (item.getName().equals(methodName)){
                method = item;
                break;
            }
        }
        if( method != null){
            runIt = true;
        }else{
            runIt = false;
        }

        return runIt;
    }

    /**
     * Handles one script request and always answers with native_call_return. For example,
     * {"className":"com/jalrazo/SdkHelper","method":"pay"} with ["{}","x"] finds the two-parameter
     * static SdkHelper.pay, invokes it, and replies {"isSuc":true}. A non-null return value is
     * added under ret, and failures set msg in place of isSuc.
     */
    public static void onAnyStaticMethod( final String jsonName, final String jsonParam ){

        // The lookup and the invocation both run on the UI thread, not on the caller's thread. The
        // reply is then posted back to the game thread.
        AppActivity.getAppActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonBack = new JSONObject();
                try {
                    JSONObject json = new JSONObject(jsonName);
                    JSONArray jArry =  new JSONArray(jsonParam);
                    String classname = json.getString("className");
                    String methodName = json.getString("method");

                    final String classname2 = classname.replace("/", ".");
                    android.util.Log.d(Tag, "onAnyStaticMethod classname:"+classname2+" methodName:"+methodName+" jsonParam:"+jsonParam);
                    Class<?> classType = Class.forName(classname2);
                    int nParamLen = jArry.length();
                    // A leading "sdk" parameter calls the method on the registered SDK handle instead of statically
                    ISdkHelper buildHelper = null;
                    try {
                        // The marker is removed before method matching, so ["sdk","a"] looks for a
                        // one-parameter method and calls it on handle. The class named by
                        // className must declare that method and handle must be an instance of it;
                        // otherwise invoke throws IllegalArgumentException, which is reported in
                        // msg.
                        if ((nParamLen > 0) && jArry.optString(0).equals("sdk")) {
                            buildHelper = handle;
                            jArry.remove(0);
                            nParamLen = jArry.length();
                            android.util.Log.d(Tag, "call native sdk:" + methodName);
                        }
                    }catch(Throwable e) {

                    }

                    Method method = null;

                    Method[] methods = classType.getDeclaredMethods();
                    for (Method item : methods) {
                        // The first declared method with the right name and argument count wins.
                        // Parameter types are not compared, so among overloads with the same count
                        // the choice depends on getDeclaredMethods order, which Java does not
                        // specify.
                        if (item.getName().equals(methodName) && item.getParameterTypes().length == nParamLen) {
                            method = item;
                            break;
                        }
                    }

                    Object ret = null;
                    if (method != null) {
                        // Set before invoking, so a callJsCb made by the invoked method during
                        // this very first call is already delivered.
                        IsYetJsCall = true;
                        switch (nParamLen) {
                            case 0:
                                ret = method.invoke(buildHelper, null);
                                break;
                            case 1:
                                // Arguments are the raw org.json values, so the Java parameter
                                // types must accept them after unboxing. A JSON 2.5 arrives as a
                                // Double, and passing it to an int parameter fails with
                                // IllegalArgumentException.
                                ret = method.invoke(buildHelper, jArry.get(0));
                                break;
                            case 2:
                                ret = method.invoke(buildHelper, jArry.get(0), jArry.get(1));
                                break;
                            case 3:
                                ret = method.invoke(buildHelper, jArry.get(0), jArry.get(1), jArry.get(2));
                                break;
                            case 4:
                                ret = method.invoke(buildHelper, jArry.get(0), jArry.get(1), jArry.get(2), jArry.get(3));
                                break;
                            case 5:
                                ret = method.invoke(buildHelper, jArry.get(0), jArry.get(1), jArry.get(2), jArry.get(3), jArry.get(4));
                                break;
                            case 6:
                                ret = method.invoke(buildHelper, jArry.get(0), jArry.get(1), jArry.get(2), jArry.get(3), jArry.get(4), jArry.get(5));
                                break;
                            case 7:
                                ret = method.invoke(buildHelper, jArry.get(0), jArry.get(1), jArry.get(2), jArry.get(3), jArry.get(4), jArry.get(5), jArry.get(6));
                                break;
                            case 8:
                                ret = method.invoke(buildHelper, jArry.get(0), jArry.get(1), jArry.get(2), jArry.get(3), jArry.get(4), jArry.get(5), jArry.get(6), jArry.get(7));
                                break;
                            case 9:
                                ret = method.invoke(buildHelper, jArry.get(0), jArry.get(1), jArry.get(2), jArry.get(3), jArry.get(4), jArry.get(5), jArry.get(6), jArry.get(7), jArry.get(8));
                                break;
                            case 10:
                                ret = method.invoke(buildHelper, jArry.get(0), jArry.get(1), jArry.get(2), jArry.get(3), jArry.get(4), jArry.get(5), jArry.get(6), jArry.get(7), jArry.get(8), jArry.get(9));
                                break;
                            default:
                                // Calls with more than ten arguments are never invoked; msg2 is
                                // set and isSuc is left out of the reply.
                                jsonBack.put("msg2", "param is too length.");
                                break;
                        }
                        if (!jsonBack.has("msg2"))
                            jsonBack.put("isSuc", true);
                        if (ret != null) {
                            jsonBack.putOpt("ret", ret);
                        }
                    } else {
                        jsonBack.put("msg", "NoSuchMethodException");
                    }
                }catch (ClassNotFoundException e) {
                    try {
                        jsonBack.put("msg", "ClassNotFoundException");
                        e.printStackTrace();
                    }catch (JSONException e2) {

                    }
                }catch (IllegalAccessException e) {
                    try {
                        jsonBack.put("msg", "IllegalAccessException");
                        e.printStackTrace();
                    }catch (JSONException e2) {

                    }

                }catch (IllegalArgumentException e) {
                    try {
                        jsonBack.put("msg", "IllegalArgumentException");
                        e.printStackTrace();
                    }catch (JSONException e2) {

                    }

                }catch (InvocationTargetException e) {
                    // The invoked method itself threw. Only the wrapper's class name goes into
                    // msg; the cause appears in the printed stack trace.
                    try {
                        jsonBack.put("msg", "InvocationTargetException");
                        e.printStackTrace();
                    }catch (JSONException e2) {

                    }
                }catch (Throwable e) {
                    // Catches everything else, with the exception text in msg. This includes
                    // JSONException from malformed jsonName or jsonParam, and NullPointerException
                    // from calling an instance method while handle is null.
                    try {
                        jsonBack.put("msg", "Throwable " + e.toString());
                        e.printStackTrace();
                    }catch (JSONException e2) {

                    }
                }
                // The reply is serialized to a string, and that string is wrapped in a one-element
                // array. Script therefore receives an array holding the reply as a string and must
                // parse that string again.
                final JSONArray jArry2 = new JSONArray();
                final String strJson = jsonBack.toString();
                jArry2.put(strJson);
                android.util.Log.d(Tag, strJson);

                CocosHelper.runOnGameThread(new Runnable() {
                    @Override
                    public void run() {
                        JsbBridge.sendToScript("native_call_return", jArry2.toString());
                    }
                });
            }
        });

    }

    /**
     * getStackSize, popStack and clearStack let callers manage ObjStack between chained calls.
     * popStack on an empty stack throws EmptyStackException.
     */
    static public int getStackSize()
    {
        return ObjStack.size();
    }

    public static void popStack()
    {
        ObjStack.pop();
    }

    public static void clearStack()
    {
        ObjStack.clear();
    }

    // An object index of 100 means no instance (static access); negative indices count from the top of the stack
    public static Object onGetAnyVal( final String classname, final String fieldName, int object, boolean bPush ) throws Throwable
    {
        // Reads a field declared on classname itself, of any visibility but not inherited, from
        // the instance chosen by object. Example: object -1 with bPush true reads the field of the
        // newest entry and pushes the value, even if it is null, so it becomes the new top.
        final String classname2 = classname.replace("/", ".");
        Class<?> classType = Class.forName(classname2);
        Field field = classType.getDeclaredField(fieldName);
        field.setAccessible(true);
        Object objInstance = null;
        // All getters and setters share this index rule. 100 gives a null receiver, which Field
        // accepts only for static fields. An index outside the stack throws
        // ArrayIndexOutOfBoundsException, and -size is the lowest negative index that can be
        // reached.
        if(object != 100) {
            if (object >= 0)
                objInstance = ObjStack.get(object);
            else if(object < 0 )
                objInstance = ObjStack.get(ObjStack.size()+object);
        }
        Object retVal = field.get(objInstance);
        if(bPush)
            ObjStack.push(retVal);
        return retVal;
    }

    /**
     * The typed setters differ only in the value they assign. The receiver is chosen as in
     * onGetAnyVal, and setAccessible lets private fields be written, but static final fields still
     * reject the write.
     */
    public static void onSetAnyValStr( final String classname, final String fieldName, String val, int object) throws Throwable
    {
        final String classname2 = classname.replace("/", ".");
        Class<?> classType = Class.forName(classname2);
        Field field = classType.getDeclaredField(fieldName);
        field.setAccessible(true);
        Object objInstance = null;
        if(object != 100) {
            if (object >= 0)
                objInstance = ObjStack.get(object);
            else if(object < 0 )
                objInstance = ObjStack.get(ObjStack.size()+object);
        }
        field.set(objInstance, val);
    }

    public static void onSetAnyValInt( final String classname, final String fieldName, int val, int object) throws Throwable
    {
        final String classname2 = classname.replace("/", ".");
        Class<?> classType = Class.forName(classname2);
        Field field = classType.getDeclaredField(fieldName);
        field.setAccessible(true);
        Object objInstance = null;
        if(object != 100) {
            if (object >= 0)
                objInstance = ObjStack.get(object);
            else if(object < 0 )
                objInstance = ObjStack.get(ObjStack.size()+object);
        }
        // val is boxed to Integer, and Field.set unboxes it with widening allowed. An int can
        // therefore go into a long, float or double field, but not into a byte or short field.
        field.set(objInstance, val);
    }

    public static void onSetAnyValBool( final String classname, final String fieldName, boolean val, int object) throws Throwable
    {
        final String classname2 = classname.replace("/", ".");
        Class<?> classType = Class.forName(classname2);
        Field field = classType.getDeclaredField(fieldName);
        field.setAccessible(true);
        Object objInstance = null;
        if(object != 100) {
            if (object >= 0)
                objInstance = ObjStack.get(object);
            else if(object < 0 )
                objInstance = ObjStack.get(ObjStack.size()+object);
        }
        field.set(objInstance, val);
    }

    /**
     * Copies a stack entry into the field. obj selects the value and object selects the receiver,
     * both by the same index rule, and obj 100 writes null. Example: obj 0 and object -1 store the
     * oldest entry into the field of the newest.
     */
    public static void onSetAnyValStack( final String classname, final String fieldName, int obj, int object) throws Throwable
    {
        final String classname2 = classname.replace("/", ".");
        Class<?> classType = Class.forName(classname2);
        Field field = classType.getDeclaredField(fieldName);
        field.setAccessible(true);
        Object objInstance = null;
        if(object != 100) {
            if (object >= 0)
                objInstance = ObjStack.get(object);
            else if(object < 0 )
                objInstance = ObjStack.get(ObjStack.size()+object);
        }
        Object objSource = null;
        if(obj != 100) {
            if (obj >= 0)
                objSource = ObjStack.get(obj);
            else if(obj < 0 )
                objSource = ObjStack.get(ObjStack.size()+obj);
        }
        field.set(objInstance, objSource);
    }

    /**
     * Picks the first declared method of classname whose name and argument count match the JSON
     * array str1. It resolves stack references in the arguments, invokes on the receiver chosen by
     * object, and returns the result, pushing it when bPush is true. Unlike onAnyStaticMethod,
     * errors propagate to the caller, and when no method matches it returns null and pushes
     * nothing.
     */
    public static Object onAnyStaticMethodEx( final String classname, final String methodName, final String str1, int object, boolean bPush) throws Throwable {
        JSONArray jArry = new JSONArray(str1);
        Class<?> classType = null;
        Object retVal = null;

        final String classname2 = classname.replace("/", ".");
        Method method = null;
        classType = Class.forName(classname2);
        int nParamLen = jArry.length();
        Method[] methods = classType.getDeclaredMethods();
        for (Method item : methods) {
            if (item.getName().equals(methodName) && item.getParameterTypes().length == nParamLen) {
                method = item;
                break;
            }
        }

        // String parameters of the form "stack_idx_N" are replaced by the object at stack index N
        Stack<Object> paramArr = new Stack<Object>();
        String param;
        for(int n = 0; n < nParamLen; n++) {
            Object param2 = jArry.get(n);
            if( param2 instanceof String){
                param = jArry.getString(n);
                // The marker may appear anywhere in the string. The text after it must parse as an
                // int, or NumberFormatException is thrown, and it indexes ObjStack from the bottom
                // only. "stack_idx_1" passes the second-oldest entry, while "stack_idx_-1" makes
                // Vector.get throw.
                int nTar = param.indexOf("stack_idx_");
                if( nTar >= 0 ) {
                    String strIdx = param.substring(nTar+10);
                    int nStakIdx = Integer.parseInt(strIdx);
                    paramArr.push(ObjStack.get(nStakIdx));
                }else{
                    paramArr.push(jArry.get(n));
                }
            }else {
                paramArr.push(jArry.get(n));
            }
        }

        // Arguments and receiver are resolved before the method check, so a bad stack index throws
        // even when no method matches.
        Object objInstance = null;
        if(object != 100) {
            if (object >= 0)
                objInstance = ObjStack.get(object);
            else if(object < 0 )
                objInstance = ObjStack.get(ObjStack.size()+object);
        }
        if (method != null) {
            switch (nParamLen) {
                case 0:
                    retVal = method.invoke(objInstance, null);
                    break;
                case 1:
                    retVal = method.invoke(objInstance, paramArr.get(0));
                    break;
                case 2:
                    retVal = method.invoke(objInstance, paramArr.get(0), paramArr.get(1));
                    break;
                case 3:
                    retVal = method.invoke(objInstance, paramArr.get(0), paramArr.get(1), paramArr.get(2));
                    break;
                case 4:
                    retVal = method.invoke(objInstance, paramArr.get(0), paramArr.get(1), paramArr.get(2), paramArr.get(3));
                    break;
                case 5:
                    retVal = method.invoke(objInstance, paramArr.get(0), paramArr.get(1), paramArr.get(2), paramArr.get(3), paramArr.get(4));
                    break;
                case 6:
                    retVal = method.invoke(objInstance, paramArr.get(0), paramArr.get(1), paramArr.get(2), paramArr.get(3), paramArr.get(4), paramArr.get(5));
                    break;
                case 7:
                    retVal = method.invoke(objInstance, paramArr.get(0), paramArr.get(1), paramArr.get(2), paramArr.get(3), paramArr.get(4), paramArr.get(5), paramArr.get(6));
                    break;
                case 8:
                    retVal = method.invoke(objInstance, paramArr.get(0), paramArr.get(1), paramArr.get(2), paramArr.get(3), paramArr.get(4), paramArr.get(5), paramArr.get(6), paramArr.get(7));
                    break;
                case 9:
                    retVal = method.invoke(objInstance, paramArr.get(0), paramArr.get(1), paramArr.get(2), paramArr.get(3), paramArr.get(4), paramArr.get(5), paramArr.get(6), paramArr.get(7), paramArr.get(8));
                    break;
                case 10:
                    retVal = method.invoke(objInstance, paramArr.get(0), paramArr.get(1), paramArr.get(2), paramArr.get(3), paramArr.get(4), paramArr.get(5), paramArr.get(6), paramArr.get(7), paramArr.get(8), paramArr.get(9));
                    break;
                default:
                    throw new IllegalArgumentException("param is too length.");
            }
            // A null result is pushed as well, so every successful call with bPush adds exactly
            // one entry.
            if(bPush)
                ObjStack.push(retVal);
        }
        return retVal;
    }


}
