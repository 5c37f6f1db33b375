// Stand-in for RongCloud's ConversationFragment: the chat pane of the conversation screen. No IM service is here,
// so it shows an empty message area, the input and the extension panel entries of the registered modules.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public class ConversationFragment extends Fragment {
    private String targetId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri uri = getActivity().getIntent().getData();
        targetId = uri == null ? null : uri.getQueryParameter("targetId");
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(new View(getContext()), new LinearLayout.LayoutParams(-1, 0, 1));
        root.addView(new EditText(getContext()));
        LinearLayout panel = new LinearLayout(getContext());
        for (IExtensionModule m : RongExtensionManager.getInstance().getExtensionModules())
            for (IPluginModule p : m.getPluginModules(Conversation.ConversationType.PRIVATE)) {
                TextView tv = new TextView(getContext());
                tv.setText(p.obtainTitle(getContext()));
                tv.setPadding(24, 24, 24, 24);
                panel.addView(tv);
            }
        root.addView(panel);
        return root;
    }

    public String getTargetId() {
        return targetId;
    }
}
