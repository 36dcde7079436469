package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A banner ad slot: the container view it wraps gets a banner as wide as itself from AdHelper.
 * Screens make one around their banner container and load it; the home list holds one as a row.
 * The banner's code id is a setting (system property jlpt.ad.banner), empty where it isn't set.
 */
public class AdBanner extends RecyclerView.ViewHolder {
    public static final String BANNER_CODE_ID = System.getProperty("jlpt.ad.banner", "");

    public AdBanner(View container) {
        super(container);
    }

    public void load(Activity activity) {
        if (activity != null && itemView instanceof ViewGroup) {
            AdHelper.loadBannerAd(BANNER_CODE_ID, 1, (ViewGroup) itemView, activity);
        }
    }

    public void loadAd(Activity activity) {
        load(activity);
    }

    public void show(Activity activity) {
        load(activity);
    }

    public void attach(Activity activity) {
        load(activity);
    }

    public void attachTo(Activity activity) {
        load(activity);
    }

    /** As a row of a list: loads into the row for the activity that shows the list. */
    public void bind() {
        Context context = itemView.getContext();
        if (context instanceof Activity) {
            load((Activity) context);
        }
    }
}
