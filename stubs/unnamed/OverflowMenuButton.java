// Stand-in for appcompat's ActionMenuPresenter.OverflowMenuButton: the "more" button that opens the overflow popup.
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class OverflowMenuButton extends ImageView implements View.OnClickListener {
    public final ActionMenuPresenter presenter;

    public OverflowMenuButton(ActionMenuPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
        setImageResource(com.opera.app.newslite.R.drawable.overflow_menu_icon);
        setContentDescription(context.getString(com.opera.app.newslite.R.string.overflow_menu_description));
        setClickable(true);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Appcompat's button only shows the menu; here a failed show hides it.
        if (!presenter.showOverflowMenu()) {
            presenter.hideOverflowMenu();
        }
    }
}
