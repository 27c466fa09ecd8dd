/*
 * Shows a pushed news article in a small popup window built from the launching intent's extras,
 * and lets the user cancel, open the article or load another one in place. onCreate checks the
 * extras first and finishes at once if the image URL, the title, the action data or its bundle is
 * missing, or if the decoded action is not a news action. It then picks theme, layout and window
 * gravity, loads the image, sets the title and attaches one click listener to each button the
 * layout has. eventListener stays registered with EventDispatcher from the end of onCreate until
 * onDestroy, which also cancels the image load and ends the animations. showNext swaps the title
 * and click action for a fetched article.
 */
package com.opera.app.notification;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.opera.app.newslite.R;

import unnamed.AndroidUtils;
import unnamed.AppServices;
import unnamed.ArticleEntry;
import unnamed.FeedbackTracker;
import unnamed.EventDispatcher;
import unnamed.EventType;
import unnamed.ImageRequest;
import unnamed.NetworkRunner;
import unnamed.NewsArticleShowAction;
import unnamed.NewsNotificationAction;
import unnamed.NotificationType;
import unnamed.PendingNotificationStore;
import unnamed.PopupAnimationListener;
import unnamed.PopupClickListener;
import unnamed.PopupPosition;
import unnamed.PushOrigin;
import unnamed.PushPopupHandler;
import unnamed.PushRetryTask;
import unnamed.ScheduledRetry;
import unnamed.ServiceFactory;
import unnamed.StreamUtil;
import unnamed.TaskDispatcher;

public class PushPopupActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Zero, used both as the default origin extra and as the start and default end of the bold
     * title span.
     */
    public static final int NO_FLAGS = 0;
    public AnimatorSet animatorSet;
    public ViewGroup foldedViewContainer;
    /**
     * Registered only at the very end of onCreate, so every early finish leaves it unregistered.
     */
    public final PushPopupHandler eventListener = new PushPopupHandler(this);
    /**
     * Spinner on the next button; while it is non-null, onClick ignores further next taps.
     */
    public ObjectAnimator iconRotationAnimator;
    public ImageView newsImageView;
    public String newsImageUrl;
    public String newsTitle;
    public String notificationTag;
    public int notificationId;
    /**
     * Action run by the default click path; it starts as the action decoded from the intent and is
     * replaced by showNext.
     */
    public StreamUtil popupAction;
    public String pushRuleId;
    public boolean refreshable;
    public NotificationType pushType;
    public PushOrigin origin;
    public TextView titleView;
    public String pushTitle;
    public ImageView buttonIcon;
    public TextView buttonLabel;
    public TextView nextTitleView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        AppServices.init(this);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // An absent notification id becomes -1, and that value is later passed with the tag to
        // NotificationManager.cancel.
        this.pushType = NotificationType.fromValue(intent.getIntExtra("popup_push_notification_type", -1));
        this.notificationTag = intent.getStringExtra("popup_notification_tag");
        this.notificationId = intent.getIntExtra("popup_notification_id", -1);
        this.pushRuleId = intent.getStringExtra("popup_push_rule_id");
        intent.getStringExtra("article_id");
        this.newsImageUrl = intent.getStringExtra("popup_news_image_url");
        this.newsTitle = intent.getStringExtra("popup_news_title");
        if (TextUtils.isEmpty(this.newsImageUrl)
                || TextUtils.isEmpty(this.newsTitle)) {
            finish();
            return;
        }
        String strActionData = intent.getStringExtra("popup_action");
        Bundle bundle = intent.getBundleExtra("popup_action_bundle");
        if (TextUtils.isEmpty(strActionData) || bundle == null) {
            finish();
            return;
        }
        // The action is rebuilt from the bundle plus its string form; only article-show and
        // news-notification actions pass, and any other kind closes the popup.
        this.popupAction = PendingNotificationStore.fromBundle(bundle, strActionData);
        if (!(this.popupAction instanceof NewsArticleShowAction)
                && !(this.popupAction instanceof NewsNotificationAction)) {
            finish();
            return;
        }
        int positionValue = intent.getIntExtra("popup_position", 0);
        PopupPosition position = PopupPosition.CENTER;
        // The first position whose value equals the extra wins; with no match the popup stays at
        // CENTER.
        for (PopupPosition candidate : PopupPosition.values()) {
            if (candidate.value == positionValue) {
                position = candidate;
                break;
            }
        }
        boolean closeOnTouchOutside = intent.getBooleanExtra("close_on_touch_outside", false);
        // The theme is applied before setContentView so the inflated layout uses it; the second
        // theme is chosen when touching outside should close the popup.
        setTheme(closeOnTouchOutside ? R.style.PushPopupActivityTheme2 : R.style.PushPopupActivityTheme);
        this.refreshable = intent.getBooleanExtra("refreshable", false);
        this.origin = PushOrigin.fromValue(intent.getIntExtra("origin", NO_FLAGS));
        setContentView(this.refreshable ? R.layout.refreshable_push_popup_activity : R.layout.normal_push_popup_activity_center);

        try {
            // If the request is refused, only the lock is lost and the popup still shows.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
        }
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Any other ordinal keeps the window default.
        switch (position.ordinal()) {
            // Gravity is chosen by declaration order, so reordering the PopupPosition constants
            // changes where each popup appears.
            case 0:
                window.setGravity(Gravity.CENTER);
                break;
            case 1:
                window.setGravity(Gravity.TOP);
                break;
            case 2:
                window.setGravity(Gravity.BOTTOM);
                break;
        }
        this.newsImageView = (ImageView) findViewById(R.id.image);
        // The layout may have no image view, and then nothing is loaded; otherwise the image is
        // requested square at the news icon size.
        if (this.newsImageView != null) {
            int size = getResources().getDimensionPixelSize(R.dimen.normal_push_popup_news_icon_size);
            ImageRequest request = AppServices.getSession().load(this.newsImageUrl);
            request.options.resize(size, size);
            request.into(this.newsImageView, null);
        }
        this.pushTitle = intent.getStringExtra("popup_push_title");
        String title = this.newsTitle;
        boolean hasPushTitle;
        if (TextUtils.isEmpty(this.pushTitle)) {
            hasPushTitle = false;
        } else {
            // With push title "Sports" and news title "Goal", the shown text becomes "Sports:
            // Goal".
            title = this.pushTitle + ": " + title;
            hasPushTitle = true;
        }
        View rootView = findViewById(R.id.root_view);
        if (rootView == null) {
            // Theme, layout and image request have already been set up here; onDestroy still
            // cancels that image request.
            finish();
            return;
        }
        this.titleView = (TextView) rootView.findViewById(R.id.title);
        // The added 2 covers the ": " separator, so for "Sports" the offset is 8 and "Sports: " is
        // bold; with no push title the offset is 0 and the span is empty.
        int titleStartOffset = (hasPushTitle ? this.pushTitle.length() + 2 : NO_FLAGS);
        TextView textView = this.titleView;
        SpannableString spannable = new SpannableString(title);
        try {
            spannable.setSpan(new StyleSpan(Typeface.BOLD), NO_FLAGS, titleStartOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (ClassCastException e2) {
        }
        textView.setText(spannable);
        // One listener serves every clickable view; each lookup may return null and is then
        // skipped, so a layout can leave out any button.
        PopupClickListener pushClickListener = new PopupClickListener(this);
        View button = findViewById(R.id.cancel_button);
        if (button != null) {
            button.setOnClickListener(pushClickListener);
        }
        button = findViewById(R.id.top_cancel_button);
        if (button != null) {
            button.setOnClickListener(pushClickListener);
        }
        button = findViewById(R.id.view_button);
        if (button != null) {
            button.setOnClickListener(pushClickListener);
        }
        button = findViewById(R.id.next_button);
        if (button != null) {
            button.setOnClickListener(pushClickListener);
        }
        this.nextTitleView = (TextView) findViewById(R.id.next_title);
        this.buttonIcon = (ImageView) findViewById(R.id.button_icon);
        this.buttonLabel = (TextView) findViewById(R.id.button_label);
        this.foldedViewContainer = (ViewGroup) findViewById(R.id.folded_view_container);
        if (this.foldedViewContainer != null) {
            this.foldedViewContainer.findViewById(R.id.folded_content_view).setOnClickListener(pushClickListener);
        }
        // The root is fetched again from the decor view, so the preparation covers the whole
        // window and not only the content view found earlier.
        rootView = getWindow().getDecorView().getRootView();
        if (rootView != null) {
            AndroidUtils.prepareRootView(rootView);
        }
        EventDispatcher.register(this.eventListener);
    }

    @Override
    public final void onDestroy() {
        EventDispatcher.unregister(this.eventListener);
        // The image load is cancelled and both animators are ended, so neither keeps touching
        // these views after the activity is gone.
        if (this.newsImageView != null) {
            AppServices.getSession().cancelRequest(this.newsImageView);
            this.newsImageView = null;
        }
        if (this.iconRotationAnimator != null) {
            this.iconRotationAnimator.end();
            this.iconRotationAnimator = null;
        }
        if (this.animatorSet != null) {
            this.animatorSet.end();
            this.animatorSet = null;
        }
        super.onDestroy();
    }

    /**
     * The "next" fetch finished: the spinner stops, and a fetched article (ArticleEntry) becomes
     * the popup's title and click action, its title fading in over the old one.
     */
    public final void showNext(Object result) {
        // The spinner is stopped even when the result turns out unusable, so a failed fetch still
        // ends the animation.
        if (this.iconRotationAnimator != null) {
            this.iconRotationAnimator.end();
        }
        if (!(result instanceof ArticleEntry) || this.titleView == null || this.nextTitleView == null) {
            return;
        }
        ArticleEntry entry = (ArticleEntry) result;
        // If the entry's action data is rejected with IllegalArgumentException, the current title
        // and action stay unchanged.
        try {
            this.popupAction = new NewsArticleShowAction(this, entry.getActionData());
        } catch (IllegalArgumentException e) {
            return;
        }
        this.newsTitle = entry.article.title;
        this.nextTitleView.setText(this.newsTitle);
        // The new title starts fully transparent; over 300 ms it fades in while the old title
        // fades out, and a PopupAnimationListener is attached for the end of that fade.
        this.nextTitleView.setAlpha(0.0f);
        this.nextTitleView.setVisibility(View.VISIBLE);
        this.animatorSet = new AnimatorSet();
        this.animatorSet.playTogether(ObjectAnimator.ofFloat(this.titleView, "alpha", 1.0f, 0.0f),
                ObjectAnimator.ofFloat(this.nextTitleView, "alpha", 0.0f, 1.0f));
        this.animatorSet.setDuration(300);
        this.animatorSet.addListener(new PopupAnimationListener(this, 1));
        this.animatorSet.start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_button:
            case R.id.top_cancel_button:
                // Both cancel buttons log POPUP_PUSH_CANCEL_BUTTON and close the popup without
                // opening anything.
                AppServices.getScheduler().trackEvent(EventType.POPUP_PUSH_CANCEL_BUTTON, "article");
                finish();
                return;
            case R.id.next_button:
                ImageView buttonIcon = this.buttonIcon;
                TextView buttonLabel = this.buttonLabel;
                // A next tap does anything only when both button views exist and no spinner is
                // running yet.
                if (buttonIcon != null && buttonLabel != null && this.iconRotationAnimator == null) {
                    FeedbackTracker tracker = AppServices.getScheduler();
                    tracker.trackEvent(EventType.POPUP_PUSH_NEXT, "article");
                    // The tap is logged before the session info is reset, so the POPUP_PUSH_NEXT
                    // event is recorded ahead of the reset.
                    tracker.resetSessionInfo();
                    buttonLabel.setText(R.string.next_article);
                    this.iconRotationAnimator = ObjectAnimator.ofFloat(buttonIcon, "rotation", new float[]{0.0f, 360.0f});
                    // The icon turns once every 500 ms until the animator is ended.
                    this.iconRotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                    this.iconRotationAnimator.setInterpolator(new LinearInterpolator());
                    this.iconRotationAnimator.setDuration(500);
                    this.iconRotationAnimator.addListener(new PopupAnimationListener(this, 0));
                    this.iconRotationAnimator.start();
                    // The next-article request starts only after the spinner is running, and it
                    // carries this activity with it.
                    NetworkRunner.execute(new ServiceFactory(21), new TaskDispatcher(28, new ScheduledRetry(this, new PushRetryTask(1, this), 1)));
                    return;
                }
                return;
            default:
                ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(this.notificationTag, this.notificationId);
                startActivity(this.popupAction.createIntent(this));
                finish();
                return;
        }
    }
}
