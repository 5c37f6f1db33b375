/*
 * Turns a string response body into a typed result for subclasses. The body is checked for one of
 * two envelope shapes, then it is parsed with Gson into dataClass and handed to doWork, passed on
 * raw, or reported through onFinally. Bodies with ResultData succeed on ResultCode "1". Bodies
 * with msgcode show their msg as a toast when the code is "0" and otherwise go to doWork.
 */
package com.selnolin.newstar.nohttp;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.selnolin.newstar.application.MyApp;
import com.selnolin.newstar.utils.Logger;
import com.yolanda.nohttp.rest.Response;

import java.lang.reflect.Type;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CustomHttpListener<T> implements HttpListener<String> {
    /**
     * Null until a body is parsed, which the catch block uses to decide whether to send the "-1"
     * report; the finally block reads it too.
     */
    private JSONObject object;
    private boolean isGson;
    private Class<T> dataClass;

    public CustomHttpListener(boolean isGson, Class<T> dataClass) {
        this.isGson = isGson;
        this.dataClass = dataClass;
    }

    public CustomHttpListener(boolean isGson, Class<T> dataClass, boolean isArray) {
        this.isGson = isGson;
        this.dataClass = dataClass;
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            // Built for each response; the date adapter lets Date fields in dataClass be read from
            // the wrapped millisecond form handled by JsonDateDeserializer.
            Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new JsonDateDeserializer()).serializeNulls().create();
            // Responses with "ResultData" use ResultCode/ResultMsg, all others use msgcode/msg
            if (response.get().indexOf("ResultData") != -1) {
                object = new JSONObject(response.get());
                Logger.e(response.url() + "  onSucceed=== "
                        + "请求" + (object.optBoolean("Result") ? "成功" + "\n" : "失败" + "\n")
                        + response.url() + "\n" + "返回参数：" + response.get().toString());
                // getString throws when ResultCode is absent, which lands in the catch block; any
                // code other than "1" is reported with its ResultMsg instead of calling doWork.
                if (TextUtils.equals("1", object.getString("ResultCode"))) {
                    doWork(gson.fromJson(object.toString(), dataClass), object.getString("ResultCode"));
                } else {
                    onFinally(object, object.getString("ResultMsg"), true);
                }
            } else {
                if (response.get().indexOf("msgcode") == -1) {
                    // The cast is unchecked, so doWork receives the String body whatever T is; the
                    // finally block still runs after this return.
                    doWork((T) response.get(), "");
                    return;
                }
                try {
                    Logger.e(response.url() + "  onSucceed=== 请求成功：" + "\n" + "返回结果：" + JSON.parse(response.get()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                object = new JSONObject(response.get());
                // For example {"msgcode":"0","msg":"x"} shows x as a toast and calls doWork only
                // when Gson parsing is on and workOnZero returns true; a null dataClass takes this
                // branch for every code.
                if (dataClass == null || "0".equals(object.getString("msgcode"))) {
                    ToastUtil.showToast(MyApp.getInstance(), object.getString("msg"));
                    if (isGson && dataClass != null && workOnZero())
                        doWork(gson.fromJson(object.toString(), dataClass), "0");
                } else {
                    if (isGson && dataClass != null) {
                        // A null or absent data member skips doWork and reports the code through
                        // onFinally.
                        if (!object.isNull("data")) {
                            doWork(gson.fromJson(object.toString(), dataClass), object.getString("msgcode"));
                        } else
                            onFinally(object, object.getString("msgcode"), true);
                    } else {
                        doWork((T) object, object.getString("msgcode"));
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            try {
                Logger.e(response.url() + "  onSucceed=== 请求失败：" + ex.getMessage() + "\n" + "返回结果：" + JSON.parse(response.get()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // When a msgcode was read, the finally block reports it, so the "-1" failure is sent
            // only when there is none.
            if (object == null || !object.has("msgcode")) {
                onFinally(new JSONObject(), "-1", false);
            }
        } finally {
            try {
                // Runs after every branch, including the early return; getString throws
                // JSONException when msgcode is absent, as in ResultData bodies, and that
                // exception is swallowed below.
                if (object != null && object.getString("msgcode") != null) {
                    onFinally(object, object.getString("msgcode"), true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        Logger.e(url + "  onFailed=== 请求失败：" + "\n" + exception.getMessage());
        ToastUtil.showToast(MyApp.getInstance(), "网络请求数据失败");
        // Network failures reach subclasses as code "-1" with an empty object and isSuccess false,
        // after a fixed toast.
        onFinally(new JSONObject(), "-1", false);
    }

    public abstract void doWork(T t, String code);

    /** True where doWork acts on a "0" answer itself (its message is still shown here, once). */
    protected boolean workOnZero() {
        return false;
    }

    /**
     * No-op hook for subclasses; it can be called twice for one response, once from a branch and
     * again from the finally block.
     */
    public void onFinally(JSONObject t, String code, boolean isSuccess) {

    }

    static class JsonDateDeserializer implements JsonDeserializer<Date> {

        @Override
        public Date deserialize(JsonElement json, Type typeOFT, JsonDeserializationContext context) throws JsonParseException {
            String sDate = json.getAsJsonPrimitive().getAsString();
            // Strips six leading and two trailing characters and reads the rest as epoch
            // milliseconds: "/Date(1500)/" has length 12, so substring(6, 10) is "1500".
            return new Date(Long.parseLong(sDate.substring(6, sDate.length() - 2)));
        }
    }
}
