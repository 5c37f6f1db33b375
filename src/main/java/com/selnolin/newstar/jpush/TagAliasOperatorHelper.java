package com.selnolin.newstar.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * Sets or deletes the push alias (action 2 set, 3 delete).
 */
public class TagAliasOperatorHelper {
    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;
    private static TagAliasOperatorHelper instance;

    public static class TagAliasBean {
        public int action;
        public String alias;
        public boolean isAliasAction;
    }

    public static synchronized TagAliasOperatorHelper getInstance() {
        if (instance == null) {
            instance = new TagAliasOperatorHelper();
        }
        return instance;
    }

    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        if (tagAliasBean == null || !tagAliasBean.isAliasAction) return;
        if (tagAliasBean.action == ACTION_SET) {
            JPushInterface.setAlias(context, sequence, tagAliasBean.alias);
        } else if (tagAliasBean.action == ACTION_DELETE) {
            JPushInterface.deleteAlias(context, sequence);
        }
    }
}
