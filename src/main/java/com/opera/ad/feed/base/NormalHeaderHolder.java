/*
 * Holder base for layouts that include the shared news header. AdViewHolder has already run the
 * subclass's bindViews by the time this constructor looks up the header icon, title, domain, ad
 * label and containers in the same view tree. Any of these lookups is null when the layout lacks
 * the id, so each use here is null-checked, and the shown subclasses check them before use as
 * well.
 */
package com.opera.ad.feed.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.opera.app.newslite.R;

public abstract class NormalHeaderHolder extends AdViewHolder {

    public ImageView iconImage;
    public TextView titleView;
    public TextView domainView;
    public TextView adIconView;

    public RelativeLayout headerContainer;
    public LinearLayout titleContainer;

    public NormalHeaderHolder(RelativeLayout adContent) {
        super(adContent);

        // header views are looked up after the subclass has bound its content views
        iconImage = (ImageView) adContent.findViewById(R.id.adx_ad_normal_header_iconimage);
        titleView = (TextView) adContent.findViewById(R.id.adx_ad_normal_header_title);
        domainView = (TextView) adContent.findViewById(R.id.adx_ad_normal_header_domain);
        headerContainer =
                (RelativeLayout) adContent.findViewById(R.id.adx_ad_normal_header_container);
        titleContainer =
                (LinearLayout) adContent.findViewById(R.id.adx_ad_normal_header_title_container);
        adIconView = (TextView) adContent.findViewById(R.id.adx_ad_normal_header_adicon);
    }

    @Override
    public void recycle() {
        if (this.iconImage != null) {
            this.iconImage.setImageBitmap(null);
        }
    }

    public final void setHeaderVisible(boolean visible) {
        if (headerContainer == null) return;
        // GONE rather than INVISIBLE, so a hidden header takes no space in the layout.
        headerContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
