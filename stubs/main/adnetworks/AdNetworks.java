/*
 * Stand-in for the ad networks' SDKs (AdMob, Facebook, Vungle and the rest), which are not rebuilt
 * here. A banner or native ad is a plain placeholder naming its network and unit id; an
 * interstitial is a plain dialog with a Close button.
 */
package adnetworks;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public final class AdNetworks {
    /** The app key that each network was initialised with. */
    public static final Map<String, String> APP_KEYS = new HashMap<>();

    public static void initialize(Context context, String network, String appKey) {
        APP_KEYS.put(network, appKey);
    }

    /** Adds the placeholder ad to the container; without a unit id there is no ad. */
    public static void showBanner(ViewGroup container, String network, String unitId) {
        if (unitId.isEmpty()) return;
        TextView ad = new TextView(container.getContext());
        ad.setText(network + " ad " + unitId);
        ad.setTextColor(Color.BLACK);
        ad.setBackgroundColor(Color.LTGRAY);
        container.addView(ad);
    }

    /** Reports loaded and shows the ad, whose dismissal reports dismissed; without a unit id the load fails. */
    public static void showInterstitial(Context context, String network, String unitId,
                                        Runnable onLoaded, Runnable onLoadFail, Runnable onDismissed) {
        if (unitId.isEmpty()) {
            onLoadFail.run();
            return;
        }
        onLoaded.run();
        new AlertDialog.Builder(context)
                .setMessage(network + " interstitial " + unitId)
                .setNeutralButton("Close", null)
                .setOnDismissListener(dialog -> onDismissed.run())
                .show();
    }
}
