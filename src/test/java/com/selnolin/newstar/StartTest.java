package com.selnolin.newstar;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.selnolin.newstar.ui.activity.main.MainActivity;
import com.selnolin.newstar.ui.activity.splash.GuangGaoActivity;
import com.selnolin.newstar.ui.activity.splash.SplashActivity;
import com.selnolin.newstar.ui.activity.work.WorkInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    @Test
    public void s1_splashShowsTheAdAndATapFollowsItsLink() {
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = c.get();
        until("the ad", () -> splash.findViewById(R.id.iv_splash).getVisibility() == android.view.View.VISIBLE
                && splash.findViewById(R.id.iv_splash).hasOnClickListeners());
        splash.findViewById(R.id.iv_splash).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("linkId"));
        assertEquals(2, next.getIntExtra("linkType", 0));
        assertTrue(splash.isFinishing());
        // Tapped within the ad's first second: the page is gone before its countdown would start.
        c.pause().stop().destroy();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void s1_withoutAnAdTheSplashGoesStraightOn() {
        backend.db.table("ads").removeIf(r -> "start".equals(r.get("Place")));
        SplashActivity splash = open(SplashActivity.class);
        until("main screen", () -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return splash.isFinishing();
        });
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void s1_skipCountsDownAndOpensTheMainScreen() {
        SplashActivity splash = open(SplashActivity.class);
        TextView go = splash.findViewById(R.id.tv_go);
        until("countdown", () -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return splash.isFinishing();
        });
        assertEquals("跳过 0S", go.getText().toString());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void s2_fullScreenAdCountsDownThenOpensTheMainScreen() {
        Intent i = new Intent().putExtra("imagePath", "http://" + backend.host() + "/logo.png");
        GuangGaoActivity ad = open(GuangGaoActivity.class, i);
        assertEquals("3S", text(ad, R.id.tv_djs));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(ad).getNextStartedActivity());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("0S", text(ad, R.id.tv_djs));
        assertEquals(MainActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());

        GuangGaoActivity skipped = open(GuangGaoActivity.class, i);
        click(skipped, R.id.ll_tg);
        assertTrue(skipped.isFinishing());
    }

    @Test
    public void s3_mainScreenListsJobsAndFollowsTheSplashLink() {
        Intent i = new Intent().putExtra("linkId", "1").putExtra("linkType", 2);
        MainActivity main = open(MainActivity.class, i);
        RecyclerView jobs = main.findViewById(R.id.rv_info);
        until("the job list", () -> jobs.getAdapter() != null && jobs.getAdapter().getItemCount() > 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WorkInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getExtras().get("PositionId").toString());
        click(main, R.id.rb_person);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("person").isVisible());
        assertTrue(!main.getSupportFragmentManager().findFragmentByTag("work").isVisible());
    }
}
