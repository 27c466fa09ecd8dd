/*
 * Two unrelated roles share one set of Object fields, chosen by mode. In mode 0 it manages a
 * View's background tint: loadFromAttributes reads background, tint list and tint mode attributes,
 * onSetBackground* and the setters record tint data in TintState objects, and each change ends in
 * applySupportBackgroundTint, which tints the current background drawable. In mode 1 the fields
 * hold a font request's authority, package, query and certificate lists plus an id string built
 * from them, and toString prints them. Tint methods must only run in mode 0, since they cast the
 * fields to View, TintManager2 and TintState.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;

import java.util.List;
import java.util.WeakHashMap;

public final class ViewBackgroundTintHelper {
    /**
     * Mode 0: TintState set through the public setters, which outranks the internal tint; mode 1:
     * the list of certificate sets.
     */
    public Object backgroundTint;
    /**
     * Mode 0: the TintManager2 used for resource tint lookups; mode 1: the provider package
     * string.
     */
    public final Object drawableManager;
    /**
     * Mode 0: background resource id, -1 when the background came from a plain drawable; mode 1:
     * printed as the certificates array id, 0 here.
     */
    public int backgroundResId;
    /**
     * Mode 0: TintState derived from the background resource; mode 1: the query string.
     */
    public Object internalBackgroundTint;
    /**
     * Mode 0: scratch TintState reused by applySupportBackgroundTint, created on first need; mode
     * 1: the joined id string.
     */
    public Object tempTintInfo;
    /**
     * Mode 0: the host View; mode 1: the provider authority string.
     */
    public final Object view;
    // 0 for a view's background tint, 1 when the fields hold a font request's data.
    public final int mode;

    public ViewBackgroundTintHelper(View view) {
        super();
        this.mode = 0;
        this.backgroundResId = -1;
        this.view = view;
        this.drawableManager = TintManager2.getInstance();
    }

    /**
     * Authority, package and certificates are null-checked through getClass(), which throws
     * NullPointerException on null; the query is not checked.
     */
    public ViewBackgroundTintHelper(String providerAuthority, String providerPackage, String query, List certificates) {
        super();
        this.mode = 1;
        this.backgroundResId = 0;
        providerAuthority.getClass();
        this.view = providerAuthority;
        providerPackage.getClass();
        this.drawableManager = providerPackage;
        this.internalBackgroundTint = query;
        certificates.getClass();
        this.backgroundTint = ((List) certificates);
        // The id string joins the three strings with hyphens, for example authority a, package b
        // and query c give a-b-c.
        this.tempTintInfo = new StringBuilder(((String) this.view)).append("-").append(((String) this.drawableManager)).append("-").append(((String) this.internalBackgroundTint)).toString();
    }

    public final void applySupportBackgroundTint() {
        View hostView = (View) this.view;
        Drawable background = hostView.getBackground();
        if(background != null) {
            boolean useTempTint;
            // From API 22 up, the view's own compat tint is consulted only when a resource-derived
            // tint exists; on API 21 it is always consulted.
            if(Build.VERSION.SDK_INT > 21) {
                useTempTint = ((TintState) this.internalBackgroundTint) != null;
            }
            else {
                useTempTint = Build.VERSION.SDK_INT == 21;
            }

            if(useTempTint) {
                if(this.tempTintInfo == null) {
                    this.tempTintInfo = new TintState(0);
                }

                // Fields are cleared first because the scratch state is reused and must reflect
                // only this call's compat tint.
                TintState tintState = (TintState) this.tempTintInfo;
                tintState.tintList = null;
                tintState.hasTintList = false;
                tintState.tintMode = null;
                tintState.hasTintMode = false;
                WeakHashMap viewMap = ViewStyleCompat.viewMap;
                ColorStateList tintList = BackgroundTintCompat.getBackgroundTintList(hostView);
                if(tintList != null) {
                    tintState.hasTintList = true;
                    tintState.tintList = tintList;
                }

                PorterDuff.Mode tintMode = BackgroundTintCompat.getBackgroundTintMode(hostView);
                if(tintMode != null) {
                    tintState.hasTintMode = true;
                    tintState.tintMode = tintMode;
                }

                boolean applied;
                // Nothing is set on the view itself, so control falls through to this helper's
                // stored tints.
                if(!tintState.hasTintList && !tintState.hasTintMode) {
                    applied = false;
                }
                else {
                    TintManager2.applyTint(background, tintState, hostView.getDrawableState());
                    applied = true;
                }

                // A compat tint on the view wins and stops here, so the stored tints below are
                // skipped.
                if(applied) {
                    return;
                }
            }

            // The user-set tint outranks the resource-derived one; with neither, the background is
            // left untouched.
            TintState backgroundTintState = (TintState) this.backgroundTint;
            if(backgroundTintState != null) {
                TintManager2.applyTint(background, backgroundTintState, hostView.getDrawableState());
            }
            else {
                TintState internalTintState = (TintState) this.internalBackgroundTint;
                if(internalTintState != null) {
                    TintManager2.applyTint(background, internalTintState, hostView.getDrawableState());
                }
            }
        }
    }

    /**
     * Reads only the user-set tint, never the resource-derived one, so this is null until
     * setBackgroundTintList or setBackgroundTintMode has run.
     */
    public final ColorStateList getSupportBackgroundTintList() {
        TintState tintState = (TintState) this.backgroundTint;
        return tintState != null ? ((ColorStateList) tintState.tintList) : null;
    }

    public final PorterDuff.Mode getSupportBackgroundTintMode() {
        TintState tintState = (TintState) this.backgroundTint;
        return tintState != null ? ((PorterDuff.Mode) tintState.tintMode) : null;
    }

    /**
     * Attribute indices as used here: 0 is the background resource, 1 a tint list, 2 a tint mode.
     */
    public final void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        View hostView = (View) this.view;
        Context context = hostView.getContext();
        int[] styleable = ViewStyleables.VIEW_BACKGROUND;
        CategoryMeta attributes = CategoryMeta.obtainStyledAttributes(context, attrs, styleable, defStyleAttr);
        ViewStyleCompat.saveAttributeDataForStyleable(hostView, hostView.getContext(), styleable, attrs, (TypedArray) attributes.typedArray, defStyleAttr);
        try {
            if(attributes.hasValue(0)) {
                this.backgroundResId = attributes.getResourceId(0, -1);
                TintManager2 manager = (TintManager2) this.drawableManager;
                Context viewContext = hostView.getContext();
                int resId = this.backgroundResId;
                ColorStateList tintList;
                // The manager's tint lookup runs while holding the manager's lock, as in
                // onSetBackgroundResource.
                synchronized(manager) {
                    tintList = manager.resourceManager.getTintList(viewContext, resId);
                }

                if(tintList != null) {
                    this.setInternalBackgroundTint(tintList);
                }
            }

            if(attributes.hasValue(1)) {
                ColorStateList colorStates = attributes.getColorStateList(1);
                int sdkInt = Build.VERSION.SDK_INT;
                BackgroundTintCompat.setBackgroundTintList(hostView, colorStates);
                // On API 21 only, when the view now reports a tint list or mode, its drawable
                // state is reapplied and the same background is set again.
                if(sdkInt == 21) {
                    Drawable background = hostView.getBackground();
                    boolean hasTint = BackgroundTintCompat.getBackgroundTintList(hostView) != null || BackgroundTintCompat.getBackgroundTintMode(hostView) != null;
                    if(background != null && hasTint) {
                        if(background.isStateful()) {
                            background.setState(hostView.getDrawableState());
                        }

                        BackgroundCompat.setBackground(hostView, background);
                    }
                }
            }

            if(attributes.hasValue(2)) {
                PorterDuff.Mode tintMode = ResourceIds.toPorterDuffMode(attributes.getInt(2, -1), null);
                int sdkInt = Build.VERSION.SDK_INT;
                BackgroundTintCompat.setBackgroundTintMode(hostView, tintMode);
                // Same API 21 step as for the tint list, run again after the mode changes.
                if(sdkInt == 21) {
                    Drawable background = hostView.getBackground();
                    boolean hasTint = BackgroundTintCompat.getBackgroundTintList(hostView) != null || BackgroundTintCompat.getBackgroundTintMode(hostView) != null;
                    if(background != null && hasTint) {
                        if(background.isStateful()) {
                            background.setState(hostView.getDrawableState());
                        }

                        BackgroundCompat.setBackground(hostView, background);
                    }
                }
            }
        }
        finally {
            // Recycled in finally, so the attributes are released even if a lookup or tint call
            // throws.
            attributes.recycle();
        }
    }

    /**
     * A plain drawable has no resource id, so -1 is stored and any resource-derived tint is
     * dropped before the tint is reapplied.
     */
    public final void onSetBackgroundDrawable() {
        this.backgroundResId = -1;
        this.setInternalBackgroundTint(null);
        this.applySupportBackgroundTint();
    }

    /**
     * Looks up a tint list for the new resource id under the manager's lock; a null lookup result,
     * or no manager, clears the internal tint.
     */
    public final void onSetBackgroundResource(int resId) {
        this.backgroundResId = resId;
        TintManager2 manager = (TintManager2) this.drawableManager;
        ColorStateList tintList = null;
        if(manager != null) {
            Context context = ((View) this.view).getContext();
            synchronized(manager) {
                tintList = manager.resourceManager.getTintList(context, resId);
            }
        }

        this.setInternalBackgroundTint(tintList);
        this.applySupportBackgroundTint();
    }

    /**
     * Creates the internal TintState on first use and reuses it afterwards; null discards it
     * entirely, which also turns off the compat-tint path in applySupportBackgroundTint on API 22
     * and up.
     */
    public final void setInternalBackgroundTint(ColorStateList tintList) {
        if(tintList != null) {
            if(this.internalBackgroundTint == null) {
                this.internalBackgroundTint = new TintState(0);
            }

            TintState tintState = (TintState) this.internalBackgroundTint;
            tintState.tintList = tintList;
            tintState.hasTintList = true;
        }
        else {
            this.internalBackgroundTint = null;
        }

        this.applySupportBackgroundTint();
    }

    /**
     * hasTintList is set even for a null list, so an explicit null still counts as a user choice,
     * and the existing user TintState keeps priority over the internal tint.
     */
    public final void setBackgroundTintList(ColorStateList tintList) {
        if(this.backgroundTint == null) {
            this.backgroundTint = new TintState(0);
        }

        TintState tintState = (TintState) this.backgroundTint;
        tintState.tintList = tintList;
        tintState.hasTintList = true;
        this.applySupportBackgroundTint();
    }

    /**
     * Shares the user TintState with setBackgroundTintList, so a list and a mode set separately
     * combine in one state.
     */
    public final void setBackgroundTintMode(PorterDuff.Mode tintMode) {
        if(this.backgroundTint == null) {
            this.backgroundTint = new TintState(0);
        }

        TintState tintState = (TintState) this.backgroundTint;
        tintState.tintMode = tintMode;
        tintState.hasTintMode = true;
        this.applySupportBackgroundTint();
    }

    @Override
    public final String toString() {
        // Mode 1 prints the font request; mode 0 falls back to Object's default text.
        switch(this.mode) {
            case 1: {
                StringBuilder builder = new StringBuilder();
                builder.append(("FontRequest {mProviderAuthority: " + (((String) this.view) + ", mProviderPackage: " + ((String) this.drawableManager) + ", mQuery: " + ((String) this.internalBackgroundTint) + ", mCertificates:")));
                int setIndex;
                // Each certificate set becomes a bracketed group of Base64 strings, for example
                // one set of two arrays prints [ "x" "y" ] with the two encodings in place of x
                // and y.
                for(setIndex = 0; setIndex < ((List) this.backgroundTint).size(); ++setIndex) {
                    builder.append(" [");
                    List certificateSet = (List) ((List) this.backgroundTint).get(setIndex);
                    int certIndex;
                    for(certIndex = 0; certIndex < certificateSet.size(); ++certIndex) {
                        builder.append(" \"");
                        builder.append(Base64.encodeToString(((byte[]) certificateSet.get(certIndex)), 0));
                        builder.append("\"");
                    }

                    builder.append(" ]");
                }

                builder.append("}");
                // Appended right after the closing brace with no separator, so the text ends like
                // }mCertificatesArray: 0.
                builder.append(("mCertificatesArray: " + this.backgroundResId));
                return builder.toString();
            }
        }

        return super.toString();
    }
}
