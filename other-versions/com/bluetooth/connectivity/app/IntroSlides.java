/*
 * Shows three onboarding slides in a ViewPager with a row of dot indicators, then hands over to
 * PrivacyPoliecy. The slideLayouts array drives the screen: SlidePagerAdapter takes its page count
 * and layouts from it, and updateDots builds one dot per entry. The page listener compares the
 * selected page with the last index to switch the Next label and hide Skip. Skip, or Next on the
 * last slide, stores isFirstTime as true through PrefsHelper, starts PrivacyPoliecy and finishes
 * this activity.
 */
package com.bluetooth.connectivity.app;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import core.common.ads.base.util.PrefsHelper;

public class IntroSlides extends AppCompatActivity {
    public static final int INITIAL_PAGE = 0;
    public Button nextButton;
    public int[] slideLayouts;
    public LinearLayout dotsLayout;
    /**
     * Each updateDots call replaces this with a new array holding one dot per slide.
     */
    public TextView[] dots;
    public PrefsHelper prefs;
    public SlidePagerAdapter pagerAdapter;
    public Button skipButton;
    public ViewPager viewPager;
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            IntroSlides.this.updateDots(position);
            // On the last page, Next reads start and Skip is hidden. Any other page restores both.
            if (position == IntroSlides.this.slideLayouts.length - 1) {
                IntroSlides.this.nextButton.setText(IntroSlides.this.getString(R.string.start));
                IntroSlides.this.skipButton.setVisibility(View.GONE);
            } else {
                IntroSlides.this.nextButton.setText(IntroSlides.this.getString(R.string.next));
                IntroSlides.this.skipButton.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * The page count is the number of slide layout ids; each page inflates its slide layout.
     */
    public class SlidePagerAdapter extends PagerAdapter {
        public LayoutInflater inflater;

        @Override
        public int getCount() {
            return IntroSlides.this.slideLayouts.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            this.inflater = LayoutInflater.from(IntroSlides.this);
            // attachToRoot is false, so the next line adds the view to the container explicitly.
            View view = this.inflater.inflate(IntroSlides.this.slideLayouts[position], container, false);
            container.addView(view);
            // ViewPager stores the page view itself as the key. That is why isViewFromObject
            // compares identity and destroyItem casts the key back to a View to remove it.
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.prefs = new PrefsHelper(getApplicationContext());
        // With these flags the layout extends under the status bar, which the lines below make
        // transparent.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.activity_intro_slides);
        this.viewPager = findViewById(R.id.view_pager);
        this.dotsLayout = findViewById(R.id.layoutDots);
        this.skipButton = findViewById(R.id.btn_skip);
        this.nextButton = findViewById(R.id.btn_next);
        this.slideLayouts = new int[]{R.layout.welcome_slide1, R.layout.welcome_slide2, R.layout.welcome_slide3};
        // This must run after slideLayouts is assigned, because updateDots sizes the dot array
        // from it.
        updateDots(0);
        Window window = getWindow();
        // setStatusBarColor takes effect only while the window draws the system bar backgrounds,
        // so this flag has to be set as well.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        this.pagerAdapter = new SlidePagerAdapter();
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.addOnPageChangeListener(this.pageChangeListener);
        this.skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the same exit as Next on the last slide. The flag is written before
                // PrivacyPoliecy starts, and this activity finishes so it leaves the back stack.
                IntroSlides.this.prefs.putBoolean("isFirstTime", true);
                Intent intent = new Intent(IntroSlides.this, PrivacyPoliecy.class);
                IntroSlides.this.startActivity(intent);
                IntroSlides.this.finish();
            }
        });
        this.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the index of the page after the current one. On page 1 it is 2, below
                // the length 3, so the pager moves. On page 2 it is 3, which ends the slides.
                int currentItem = IntroSlides.this.viewPager.getCurrentItem() + 1;
                if (currentItem < IntroSlides.this.slideLayouts.length) {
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

    public final void updateDots(int currentPage) {
        this.dots = new TextView[this.slideLayouts.length];
        // Both color arrays are indexed by currentPage, so each must hold an entry for every page
        // index. All dots share the current page's color pair.
        int[] activeColors = getResources().getIntArray(R.array.array_dot_active);
        int[] inactiveColors = getResources().getIntArray(R.array.array_dot_inactive);
        // Clearing first keeps the layout at one dot per slide, instead of adding a new set on
        // every page change.
        this.dotsLayout.removeAllViews();
        for (int i = 0; i < this.dots.length; i++) {
            this.dots[i] = new TextView(this);
            this.dots[i].setText(Html.fromHtml("&#8226;"));
            this.dots[i].setTextSize(35.0f);
            // Example: on page 1, all three dots get inactiveColors[1], and then the dot at index
            // 1 is switched to activeColors[1] below.
            this.dots[i].setTextColor(inactiveColors[currentPage]);
            this.dotsLayout.addView(this.dots[i]);
        }
        // The guard covers an empty page list. Otherwise currentPage must be below the dot count.
        if (this.dots.length > 0) {
            this.dots[currentPage].setTextColor(activeColors[currentPage]);
        }
    }
}
