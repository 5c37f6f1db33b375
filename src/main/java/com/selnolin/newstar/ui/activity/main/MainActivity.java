package com.selnolin.newstar.ui.activity.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.selnolin.newstar.R;
import com.selnolin.newstar.application.MyApp;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.bean.MessageEvent;
import com.selnolin.newstar.ui.fragment.CommunityFragment;
import com.selnolin.newstar.ui.fragment.PersonFragment;
import com.selnolin.newstar.ui.fragment.ResumeFragment;
import com.selnolin.newstar.ui.fragment.WorkFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The four tabs (工作, 简历, 社区, 我的), each added once and kept alive with show/hide. A splash ad
 * tap arrives as linkType/linkId and is followed by WorkFragment.bannerLink.
 */
public class MainActivity extends BaseActivity {
    private static final String[] TAGS = {"work", "resume", "community", "person"};
    private final Fragment[] fragments = new Fragment[4];
    private RadioGroup rgMain;
    private int current = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rgMain = findViewById(R.id.rg_main);
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < TAGS.length; i++) {
            fragments[i] = fm.findFragmentByTag(TAGS[i]);
        }
        rgMain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_work) {
                    showTab(0);
                } else if (checkedId == R.id.rb_resume) {
                    showTab(1);
                } else if (checkedId == R.id.rb_community) {
                    showTab(2);
                } else if (checkedId == R.id.rb_person) {
                    showTab(3);
                }
            }
        });
        rgMain.check(R.id.rb_work);
        showTab(0);
    }

    @Override
    public void initData() {
        if (getIntent().hasExtra("linkType")) {
            getSupportFragmentManager().executePendingTransactions();
            ((WorkFragment) fragments[0]).bannerLink(getIntent().getIntExtra("linkType", 0), getIntent().getStringExtra("linkId"));
        }
    }

    private void showTab(int index) {
        if (index == current) return;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i != index && fragments[i] != null) ft.hide(fragments[i]);
        }
        if (fragments[index] == null) {
            fragments[index] = newTab(index);
            ft.add(R.id.fl_content, fragments[index], TAGS[index]);
        } else {
            ft.show(fragments[index]);
        }
        ft.commit();
        current = index;
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 1:
                return new ResumeFragment();
            case 2:
                return new CommunityFragment();
            case 3:
                return new PersonFragment();
            default:
                return new WorkFragment();
        }
    }

    /** Event 0 follows a login (also a password change or a withdrawal): the IM connects with the stored token and the community feed reloads (event 1). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent<Integer> event) {
        if (event.getCode() == 0) {
            MyApp.getInstance().connectIM();
            EventBus.getDefault().post(new MessageEvent<>(1));
        }
    }

    @Override
    public void onClick(View view) {
    }
}
