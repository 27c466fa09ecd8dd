/*
 * Settings screen for the news notification bar. It shows a switch bound to NewsBarManager's
 * enabled state and a static preview of the bar notification. onViewCreated first sets up the
 * switch and its listener, which writes each toggle back through NewsBarManager. It then inflates
 * the notification layout into the preview container. A ViewTextUpdater shows or hides parts of
 * that preview, using a grey 1x1 bitmap as the icon and a grayscale filter on the refresh button.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.opera.app.newslite.R;
import com.opera.app.settings.SwitchButton;

public class NewsBarSettingsFragment extends LayoutFragment {

    public static final int DEFAULT_INDEX = 0;

    public SwitchButton notificationSwitch;

    public NewsBarSettingsFragment() {
        super(R.layout.newsbar_settings);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final TextView title = (TextView) view.findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.news_notification_bar_title);

        notificationSwitch = (SwitchButton) view.findViewById(R.id.notification_bar_enable);
        notificationSwitch.setStatus(R.string.news_notification_bar_settings_option_description);
        // The stored state is applied before the listener is attached below, so loading it does
        // not write it back.
        notificationSwitch.setCheckedNoCallback(NewsBarManager.getInstance().isNotificationBarEnabled());
        // The switch stays disabled while the news bar itself is off, but it still shows the
        // stored state.
        notificationSwitch.setEnabled(NewsBarSettings.isNewsBarEnabled());
        notificationSwitch.setCaption(R.string.news_notification_bar_title);
        // requireContext runs when the switch changes, so the fragment must still be attached at
        // that moment.
        notificationSwitch.setListener(input -> NewsBarManager.getInstance().setNotificationBarEnabled(requireContext(), ((SwitchButton) input).isChecked()));

        // grayscale filter for the preview
        ColorMatrix IconFilter = new ColorMatrix();
        // Saturation 0 turns every colour into a shade of grey; the refresh button below uses this
        // same filter.
        IconFilter.setSaturation(0.0F);
        ColorMatrixColorFilter BlueFilter = new ColorMatrixColorFilter(IconFilter);
        // This single pixel, filled with grey300, becomes a 1x1 RGB_565 bitmap that serves as the
        // preview icon.
        int[] pixels = new int[1];

        final ViewGroup preview = (ViewGroup) view.findViewById(R.id.notification_bar_preview);
        LayoutInflater.from(preview.getContext()).inflate(R.layout.news_bar_notification, preview);
        Handler mainHandler = MainThread2.handler;
        pixels[0] = ContextColors.getColor(preview.getContext(), R.color.grey300);
        Bitmap.Config config = Bitmap.Config.RGB_565;
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(pixels, 1, 1, config);
        } catch (OutOfMemoryError e) {
            // without a bitmap the preview shows the default icon
        }
        ViewTextUpdater updater = new ViewTextUpdater(preview, bitmap, BlueFilter);
        preview.getContext();
        updater.setViewVisibility(R.id.normal_push_content, View.VISIBLE);

        // showCustomFavicon is true exactly when bitmap creation succeeded, and it decides between
        // icon and small_icon on one side and default_icon on the other.
        final boolean showCustomFavicon = bitmap != null;
        ((ImageView) preview.findViewById(R.id.icon)).setImageBitmap(bitmap);
        updater.setViewVisibility(R.id.icon, showCustomFavicon ? View.VISIBLE : View.GONE);
        updater.setViewVisibility(R.id.small_icon, showCustomFavicon ? View.VISIBLE : View.GONE);
        updater.setViewVisibility(R.id.default_icon, showCustomFavicon ? View.GONE : View.VISIBLE);

        final String tag = "";
        updater.setLabelText(R.id.title, tag);

        final String content = " ";
        // content is a single space, which TextUtils.isEmpty treats as non-empty, so the text view
        // is filled rather than hidden.
        if (TextUtils.isEmpty(content)) {
            updater.setViewVisibility(R.id.text, View.GONE);
        } else {
            updater.setLabelText(R.id.text, content);
        }
        updater.setViewVisibility(R.id.button_refresh, View.VISIBLE);
        ImageView refreshButton = (ImageView) preview.findViewById(R.id.button_refresh);
        refreshButton.setColorFilter(BlueFilter);
        // Alpha 0.38 dims the grey refresh button.
        refreshButton.setAlpha(0.38f);
        refreshButton.setImageResource(R.drawable.news_feed_notification_refresh);

        // This hides small_icon again, overriding the visibility set earlier from
        // showCustomFavicon.
        updater.setViewVisibility(R.id.small_icon, View.GONE);
        // The icon group's width is set to the collapsed notification height.
        int collapsedHeight = preview.getContext()
         .getResources()
         .getDimensionPixelSize(R.dimen.notification_height_collapsed);
        View iconGroupView = preview.findViewById(R.id.icon_group);
        iconGroupView.getLayoutParams().width = collapsedHeight;
        // Changing LayoutParams.width alone does not re-measure the view, so a layout pass is
        // requested.
        iconGroupView.requestLayout();
    }
}
