/*
 * Shows a full-screen translucent dialog with a dimming overlay and a content panel that slides up
 * from the bottom, listing pay options in a tabbed ViewPager. Each outer page belongs to one
 * PayActivity.PayOption and inflates its own tab strip and inner ViewPager. The inner
 * TabPageAdapter shows one title and one Glide-loaded image per TabData entry. The constructor
 * builds the views, setData fills the pager and then calls showWithAnimation, and dismiss plays
 * the exit animation before really closing.
 */
package com.elsatro.jlpt.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.modules.user.PayActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageUrlHelper;
import androidx.viewpager.widget.PagerAdapter;

public class PopDialog extends Dialog implements View.OnClickListener {

    public View contentView;

    public View overlayView;

    public TextView titleView;

    public ViewPager viewPager;

    public PopDialog(@NonNull Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        // Window features must be requested before setContentView adds content, so this step comes
        // first.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        setContentView(R.layout.dialog_pop_viewer);

        BaseActivity.applyWindowInsetPadding(getWindow());

        initViews();
    }

    public final void initViews() {
        overlayView = findViewById(R.id.overlayView);
        // Starts fully transparent; showWithAnimation fades it to full opacity over 400 ms, and
        // dismiss fades it back out.
        overlayView.setAlpha(0f);
        overlayView.setOnClickListener(this);

        TabLayout topTabs = findViewById(R.id.tabs);

        contentView = findViewById(R.id.contentView);
        // slide the content in from the bottom once it has been measured
        contentView.post(new Runnable() {
            @Override
            public void run() {
                // Posting waits for layout so the measured height is known. With a height of 800,
                // the panel is moved down by 800, made visible there, then animated by -800 back
                // to 0.
                contentView.setTranslationY(contentView.getMeasuredHeight());
                contentView.setVisibility(View.VISIBLE);
                contentView.animate().setDuration(400).translationYBy(-contentView.getTranslationY()).start();
            }
        });

        titleView = findViewById(R.id.titleView);

        findViewById(R.id.closeBtn).setOnClickListener(this);

        viewPager = findViewById(R.id.viewPager);

        // Page swipes move the selected tab, and the tab titles come from the adapter's
        // getPageTitle.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(topTabs));
        topTabs.setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the dimmed overlay and tapping the close button both take the same animated
        // dismiss path.
        if (id == R.id.overlayView) {
            dismiss();
        } else if (id == R.id.closeBtn) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Moves the panel from its current offset to its full height below its resting place; from
        // 0 with a height of 800 it moves by 800.
        contentView.animate()
                .setDuration(400)
                .translationYBy(contentView.getMeasuredHeight() - contentView.getTranslationY())
                .start();
        // super.dismiss runs only when the overlay fade ends, so both 400 ms animations play
        // before the window goes away.
        overlayView.animate().setDuration(400).alpha(0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        PopDialog.super.dismiss();
                    }
                })
                .start();
    }

    public final void showWithAnimation() {
        // The dialog is shown first and then the overlay fades in; the panel slide is driven
        // separately by the post in initViews.
        show();
        overlayView.animate().setDuration(400).alpha(1f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }
                })
                .start();
    }

    public void setData(List<PayActivity.PayOption> options, String title) {
        titleView.setText(title);

        // One outer page per option; the page count and the page titles come straight from the
        // options list.
        viewPager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return options.size();
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each page is inflated without attaching, added to the container by hand, and
                // returned as the page key. isViewFromObject compares that key by identity, and
                // destroyItem removes the view again.
                View view = LayoutInflater.from(container.getContext())
                        .inflate(R.layout.layout_pop_page_item, container, false);

                TabLayout tabs = view.findViewById(R.id.tabs);
                ViewPager vp = view.findViewById(R.id.viewPager);

                vp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));
                tabs.setupWithViewPager(vp);
                // Each outer page wires its own nested tab strip to its own inner pager, which is
                // fed with that option's getContent data.
                vp.setAdapter(new TabPageAdapter(options.get(position).getContent()));

                container.addView(view);

                return view;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return options.get(position).getTitle();
            }
        });

        // Setting the data also shows the dialog with its entry animation.
        showWithAnimation();
    }

    public static void show3(Activity activity, List<PayActivity.PayOption> options, String title) {
        // Constructs the dialog on the given activity; setData both fills and shows it, so no
        // separate show call follows.
        PopDialog dialog = new PopDialog(activity);
        dialog.setData(options, title);
    }

    /**
     * Pages for one pay option. The page count comes from labels, while titles and images are read
     * at the same position, so both lists must be at least as long as labels.
     */
    public static class TabPageAdapter extends PagerAdapter {

        public TabData tabData;

        public TabPageAdapter(TabData data) {
            tabData = data;
        }

        @Override
        public int getCount() {
            return tabData.getLabels().size();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.paging_item, container, false);

            TextView titleView = view.findViewById(R.id.title);
            ImageView imageView = view.findViewById(com.yalantis.ucrop.R.id.image);

            titleView.setText(tabData.getTitles().get(position));

            // The stored image string goes through ImageUrlHelper.resolve before Glide loads it
            // into the page's image view.
            Glide.with(container.getContext())
                    .load(ImageUrlHelper.resolve(tabData.getImages().get(position)))
                    .into(imageView);

            container.addView(view);
            return view;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabData.getLabels().get(position);
        }
    }

    /**
     * Three lists read by position; the constructor replaces the initial empty lists with the ones
     * passed in.
     */
    public static class TabData {

        public List<String> labels = new ArrayList<>();
        public List<String> titles = new ArrayList<>();
        public List<String> images = new ArrayList<>();

        public TabData(List<String> labels, List<String> titles, List<String> images) {
            this.labels = labels;
            this.titles = titles;
            this.images = images;
        }

        public List<String> getTitles() {
            return titles;
        }

        public List<String> getLabels() {
            return labels;
        }

        public List<String> getImages() {
            return images;
        }
    }
}
