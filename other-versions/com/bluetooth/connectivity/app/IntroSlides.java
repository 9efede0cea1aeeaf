package com.bluetooth.connectivity.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import b.b.c.e_2;

import core.common.ads.base.util.PrefsHelper;

import java.util.ArrayList;

/**
 * Intro pager with a dot indicator. Skip and the final Next both store isFirstTime as true, open
 * PrivacyPoliecy and finish, so Back cannot return to the slides.
 */
public class IntroSlides extends e_2 {
    public static final int INITIAL_PAGE = 0;
    public Button nextButton;
    /**
     * Holds the slide layout ids. Its length sets the page count, the number of dots and the
     * last-page index.
     */
    public int[] dotLayoutColors;
    public LinearLayout dotsLayout;
    public TextView[] dots;
    public PrefsHelper prefs;
    public SlidePagerAdapter pagerAdapter;
    public Button skipButton;
    public ViewPager viewPager;
    public ViewPager.h pageChangeListener = new ViewPager.h() {
        @Override
        public void b(int i) {
        }

        @Override
        public void a(int i, float f, int i2) {
        }

        @Override
        public void c(int i) {
            IntroSlides.this.updateDots(i);
            // c receives a page index. On the last index, Next reads start and Skip is hidden. Any
            // other index restores both.
            if (i == IntroSlides.this.dotLayoutColors.length - 1) {
                IntroSlides.this.nextButton.setText(IntroSlides.this.getString(R.string.start));
                IntroSlides.this.skipButton.setVisibility(8);
            } else {
                IntroSlides.this.nextButton.setText(IntroSlides.this.getString(R.string.next));
                IntroSlides.this.skipButton.setVisibility(0);
            }
        }
    };

    /**
     * The page count is the number of slide layout ids; each page inflates its slide layout.
     */
    public class SlidePagerAdapter extends b.z.a.a_2 {
        public LayoutInflater inflater;

        @Override
        public int a() {
            return IntroSlides.this.dotLayoutColors.length;
        }

        // instantiateItem
        @Override
        public Object a(ViewGroup container, int position) {
            this.inflater = LayoutInflater.from(IntroSlides.this);
            View view = this.inflater.inflate(IntroSlides.this.dotLayoutColors[position], container, false);
            container.addView(view);
            return view;
        }

        // isViewFromObject
        @Override
        public boolean a(View view, Object object) {
            return view == object;
        }

        // destroyItem
        @Override
        public void a(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.prefs = new PrefsHelper(getApplicationContext());
        getWindow().getDecorView().setSystemUiVisibility(1280);
        setContentView(R.layout.activity_intro_slides);
        this.viewPager = (ViewPager) findViewById(R.id.view_pager);
        this.dotsLayout = (LinearLayout) findViewById(R.id.layoutDots);
        this.skipButton = (Button) findViewById(R.id.btn_skip);
        this.nextButton = (Button) findViewById(R.id.btn_next);
        this.dotLayoutColors = new int[]{R.layout.welcome_slide1, R.layout.welcome_slide2, R.layout.welcome_slide3};
        // This must run after dotLayoutColors is assigned, because updateDots sizes the dot array
        // from it.
        updateDots(0);
        Window window = getWindow();
        window.addFlags(Integer.MIN_VALUE);
        window.setStatusBarColor(0);
        this.pagerAdapter = new SlidePagerAdapter();
        this.viewPager.setAdapter(this.pagerAdapter);
        // Register the page change listener on the pager's listener list
        if (this.viewPager.e0 == null) {
            // The list may still be null at this point. Creating it first keeps the add below from
            // throwing.
            this.viewPager.e0 = new ArrayList<>();
        }
        this.viewPager.e0.add(this.pageChangeListener);
        this.skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntroSlides.this.prefs.putBoolean("isFirstTime", true);
                Intent intent = new Intent(IntroSlides.this, PrivacyPoliecy.class);
                IntroSlides.this.startActivity(intent);
                IntroSlides.this.finish();
            }
        });
        this.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Advances one page. Pressing it on the last page (index 2 of 3 gives 3, which is
                // not below 3) ends the intro.
                int currentItem = IntroSlides.this.viewPager.getCurrentItem() + 1;
                if (currentItem < IntroSlides.this.dotLayoutColors.length) {
                    IntroSlides.this.viewPager.setCurrentItem(currentItem);
                } else {
                    IntroSlides.this.prefs.putBoolean("isFirstTime", true);
                    Intent intent = new Intent(IntroSlides.this, PrivacyPoliecy.class);
                    IntroSlides.this.startActivity(intent);
                    IntroSlides.this.finish();
                }
            }
        });
    }

    public final void updateDots(int i) {
        // All dots are rebuilt on every call. Both color arrays are indexed by page number, so
        // each needs at least as many entries as there are pages.
        this.dots = new TextView[this.dotLayoutColors.length];
        int[] intArray = getResources().getIntArray(R.array.array_dot_active);
        int[] intArray2 = getResources().getIntArray(R.array.array_dot_inactive);
        this.dotsLayout.removeAllViews();
        for (int i2 = 0; i2 < this.dots.length; i2++) {
            this.dots[i2] = new TextView(this);
            this.dots[i2].setText(Html.fromHtml("&#8226;"));
            this.dots[i2].setTextSize(35.0f);
            this.dots[i2].setTextColor(intArray2[i]);
            this.dotsLayout.addView(this.dots[i2]);
        }
        TextView[] textViewArr = this.dots;
        // The guard covers an empty page list. Otherwise index i must be below the dot count.
        if (textViewArr.length > 0) {
            textViewArr[i].setTextColor(intArray[i]);
        }
    }
}
