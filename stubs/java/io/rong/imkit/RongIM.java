// Stand-in for RongCloud's RongIM: no IM service here; keeps the user cache and opens the app's ConversationActivity for a chat.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private final Map<String, UserInfo> userCache = new HashMap<>();
    private boolean attachUserInfo;

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
    }

    /** The stand-in takes the token as the user's id and answers at once. */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        if (callback != null) callback.onSuccess(token);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        userCache.put(userInfo.getUserId(), userInfo);
    }

    public void setMessageAttachedUserInfo(boolean state) {
        attachUserInfo = state;
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon().appendPath("conversation")
                .appendPath(type.getName()).appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setClassName(context, "com.selnolin.newstar.ui.activity.rongim.ConversationActivity");
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void clearConversations() {
    }

    public void disconnect() {
    }

    public void logout() {
        userCache.clear();
    }
}
