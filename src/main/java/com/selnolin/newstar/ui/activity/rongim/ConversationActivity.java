/*
 * Hosts a chat conversation screen whose content comes from its layout; the code itself only wires
 * a back action and a title. The title is read from the "title" query parameter of the URI the
 * activity was started with, so callers must launch it with a data URI.
 */
package com.selnolin.newstar.ui.activity.rongim;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolin.newstar.R;

/**
 * 会话
 */
public class ConversationActivity extends FragmentActivity {

    private LinearLayout llTitle;
    private TextView tv_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rong_conversation);
        llTitle= (LinearLayout) findViewById(R.id.ll_title);
        tv_title= (TextView) findViewById(R.id.tv_title);
        // Tapping the title bar area closes the screen.
        llTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Reads the title from the query string of the launching intent's data URI.
        String title = getIntent().getData().getQueryParameter("title");
        tv_title.setText(title);

    }
}
