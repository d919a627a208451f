/*
 * Builds a dialog pinned to the bottom of the screen from values held in a Builder, then shows it.
 * The constructor inflates a layout at once and fills in the icon, title, content, custom view and
 * two buttons, using only the builder fields that are set. It stores the resulting Dialog back in
 * the builder, and show() displays that stored Dialog. The builder is shared by both objects, and
 * the button click handlers read builder.autoDismiss when clicked rather than when built.
 */
package bottomdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class BottomDialog {
    protected final Builder builder;

    protected BottomDialog(Builder builder) {
        this.builder = builder;
        // The Dialog is built once, here, and the same instance is reused by every later show()
        // call on this object.
        this.builder.dialog = this.createDialog(builder);
    }

    private Dialog createDialog(final Builder builder) {
        final Dialog dialog = new Dialog(builder.context, StyleRes.BottomDialogs);
        // Inflating with a null parent drops the root view's own layout params, which is why the
        // window size is set explicitly further down.
        View rootView = builder.activity.getLayoutInflater().inflate(LayoutRes.library_bottom_dialog, null);
        ImageView iconImage = (ImageView) rootView.findViewById(IdRes.bottomDialog_icon);
        TextView titleText = (TextView) rootView.findViewById(IdRes.bottomDialog_title);
        TextView contentText = (TextView) rootView.findViewById(IdRes.bottomDialog_content);
        FrameLayout custom_view = (FrameLayout) rootView.findViewById(IdRes.bottomDialog_custom_view);
        Button cancelButton = (Button) rootView.findViewById(IdRes.bottomDialog_cancel);
        Button okButton = (Button) rootView.findViewById(IdRes.bottomDialog_ok);
        // Views left untouched keep the visibility the layout gives them; the icon and both
        // buttons are made visible only when their builder field is non-null.
        if (builder.icon != null) {
            iconImage.setVisibility(View.VISIBLE);
            iconImage.setImageDrawable(builder.icon);
        }

        if (builder.title != null) {
            titleText.setText(builder.title);
        }

        if (builder.content != null) {
            contentText.setText(builder.content);
        }

        if (builder.customView != null) {
            if (builder.customView.getParent() != null) {
                ((ViewGroup) builder.customView.getParent()).removeAllViews();
            }
            custom_view.addView(builder.customView);
            // The four paddings default to 0, so the custom view fills its container unless the
            // builder set them.
            custom_view.setPadding(builder.paddingLeft, builder.paddingTop, builder.paddingRight, builder.paddingBottom);
        }

        if (builder.okText != null) {
            okButton.setVisibility(View.VISIBLE);
            okButton.setText(builder.okText);
            okButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // autoDismiss is read when the button is clicked; when it is false, the click
                    // does nothing, since no other action is attached here.
                    if (builder.autoDismiss) {
                        dialog.dismiss();
                    }

                }
            });
            // 0 is taken to mean no colour was set, so the button keeps the layout's text colour;
            // fully transparent black, whose int is 0, cannot be chosen this way.
            if (builder.okTextColor != 0) {
                okButton.setTextColor(builder.okTextColor);
            }

            // With no primary colour supplied, the theme's colorPrimary attribute is tried first,
            // and the library colour resource is the fallback. The result is written back into the
            // builder, so a later dialog from the same builder skips this lookup.
            if (builder.primaryColor == 0) {
                TypedValue colorPrimary = new TypedValue();
                if (builder.context.getTheme().resolveAttribute(AttrRes.colorPrimary, colorPrimary, true)) {
                    builder.primaryColor = colorPrimary.data;
                } else {
                    builder.primaryColor = ContextCompat.getColor(builder.context, ColorRes.colorPrimary);
                }
            }

            // Gives the ok button a ripple over a 2dp rounded rectangle filled with primaryColor;
            // the cancel button keeps its layout background.
            okButton.setBackground(RippleUtils.createRippleBackground(builder.activity, builder.primaryColor));
        }

        if (builder.cancelText != null) {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(builder.cancelText);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (builder.autoDismiss) {
                        dialog.dismiss();
                    }

                }
            });
            if (builder.cancelTextColor != 0) {
                cancelButton.setTextColor(builder.cancelTextColor);
            }
        }

        dialog.setContentView(rootView);
        // With cancelable false, the back key and touches outside no longer close the dialog, but
        // the buttons still dismiss it while autoDismiss is true.
        dialog.setCancelable(builder.cancelable);

        // Full width and only as tall as its content; together with BOTTOM gravity this places the
        // dialog along the bottom edge.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.getWindow().setGravity(Gravity.BOTTOM);

        return dialog;
    }

    public void show() {
        // Each call shows the Dialog built in the constructor, so views and listeners are not
        // rebuilt.
        if (this.builder != null && this.builder.dialog != null) {
            this.builder.dialog.show();
        }
    }

    /**
     * Holds every setting createDialog reads, plus the Dialog it produces. Apart from content,
     * which setContent sets, the fields are protected and keep their defaults unless code in this
     * package or a subclass assigns them.
     */
    public static class Builder {
        protected Activity activity;
        protected Context context;
        protected Dialog dialog;
        protected Drawable icon;
        protected CharSequence title;
        protected CharSequence content;
        protected View customView;
        /**
         * Both default to true, so by default the dialog can be cancelled and either button closes
         * it.
         */
        protected boolean cancelable = true;
        protected boolean autoDismiss = true;
        protected CharSequence okText;
        protected CharSequence cancelText;
        protected int paddingBottom = 0;
        protected int paddingLeft = 0;
        protected int paddingTop = 0;
        protected int paddingRight = 0;
        /**
         * 0 means unset; the first dialog built with an ok button resolves a theme colour and
         * stores it here.
         */
        protected int primaryColor;
        protected int okTextColor;

        protected int cancelTextColor;

        public Builder(Context context) {
            // The cast throws ClassCastException unless the context is an Activity, whose
            // LayoutInflater builds the view and which also serves as the ripple context.
            this.activity = (Activity) context;
            this.context = context;
        }

        public BottomDialog create() {
            return new BottomDialog(this);
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        /**
         * Each call builds a new BottomDialog and a new Dialog, overwriting builder.dialog, before
         * showing it.
         */
        public BottomDialog show() {
            BottomDialog dialog = this.create();
            dialog.show();
            return dialog;
        }
    }
}
