/*
 * Shows a two-stage feedback dialog. It opens on a rating view, and after a tap on btnLeft it
 * switches to a free-text input whose trimmed contents go to a confirm listener. Builder holds the
 * texts, the star tint colour and the callbacks. build passes that same Builder into the dialog,
 * which reads it through the static getters once, inside onCreate. The view fields exist only
 * after onCreate, so showInputMode and any use of those fields must wait until the dialog has been
 * created. No click path dismisses the dialog, so each listener receives the dialog and must close
 * it itself.
 */
package app.gallery;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.melmevan.screenrecorder.R;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

public class FeedbackDialog extends AppCompatDialog implements View.OnClickListener {

    /**
     * View references stay null until onCreate looks them up in the dialog_feedback layout.
     */
    public TextView titleView;
    public TextView positiveButton;
    public TextView negativeButton;
    public TextView messageView;
    public TextView neutralButton;
    public TextView cancelButton;
    public RatingBar ratingBar;
    public EditText inputEdit;

    public LinearLayout ratingLayout;
    public LinearLayout inputLayout;
    public Context context;
    /**
     * Shared with the Builder that built this dialog. Changes to its public fields after onCreate
     * has run are not reflected in the views.
     */
    public Builder builder;


    public FeedbackDialog(Context context, Builder builder) {
        super(context);
        this.context = context;
        this.builder = builder;
    }

    private void setupViews() {
        // Texts cross over by name. The field negativeButton (id btnRight) shows the yes text, and
        // positiveButton (id btnLeft) shows the no text. What each button does is decided by view
        // id in onClick.
        titleView.setText(Builder.getTitle(builder));
        negativeButton.setText(Builder.getYesText(builder));
        positiveButton.setText(Builder.getNoText(builder));
        messageView.setText(Builder.getMessage(builder));
        neutralButton.setText(Builder.getNeutralText(builder));
        cancelButton.setText(Builder.getCancelText(builder));
        inputEdit.setHint(Builder.getHint(builder));
        // A colour of 0 is the Builder's unset default and leaves the stars untinted, so 0 itself
        // can never be applied as a tint.
        if (Builder.getColor(builder) != 0) {
            // The cast requires the rating bar's progress drawable to be a LayerDrawable. For a
            // RatingBar the layers are background (0), secondary progress (1) and progress (2).
            // Both filled layers take the chosen colour and the empty layer takes
            // rating_star_background.
            LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
            stars.getDrawable(2).setColorFilter(Builder.getColor(builder), PorterDuff.Mode.SRC_ATOP);
            stars.getDrawable(1).setColorFilter(Builder.getColor(builder), PorterDuff.Mode.SRC_ATOP);
            stars.getDrawable(0).setColorFilter(ContextCompat.getColor(context, R.color.rating_star_background), PorterDuff.Mode.SRC_ATOP);
        }
        // All four buttons share this dialog as their listener, and onClick tells them apart by
        // view id.
        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
        neutralButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    public void onBackPressed() {
        Builder.getDismissListener(builder);
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // btnLeft switches the dialog to the text input stage instead of calling a listener.
        if (view.getId() == R.id.btnLeft) {
            showInputMode();
        } else if (view.getId() == R.id.btnRight) {
            // A null listener is allowed and turns the tap into a no-op; the same holds for the
            // confirm and second listeners.
            if (Builder.getFirstListener(builder) != null) {
                Builder.getFirstListener(builder).onAction(this);
            }
        } else if (view.getId() == R.id.btnNeutral) {
            // Whitespace-only input counts as empty. For "   " the trimmed string has length 0, so
            // the field shakes and the confirm listener is not called.
            String feedback = inputEdit.getText().toString().trim();
            if (TextUtils.isEmpty(feedback)) {
                Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
                inputEdit.startAnimation(shake);
            } else {
                if (Builder.getConfirmListener(builder) != null) {
                    Builder.getConfirmListener(builder).onConfirm(this, feedback);
                }
            }
        } else if (view.getId() == R.id.btnCancel) {
            if (Builder.getSecondListener(builder) != null) {
                Builder.getSecondListener(builder).onAction(this);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because a window feature cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background means only the layout's own background is visible around
        // the content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_feedback);
        // Outside taps do not close the dialog, but a back press still goes through onBackPressed.
        setCanceledOnTouchOutside(false);
        titleView = findViewById(R.id.tvTitle);
        positiveButton = findViewById(R.id.btnLeft);
        negativeButton = findViewById(R.id.btnRight);
        messageView = findViewById(R.id.content2);
        neutralButton = findViewById(R.id.btnNeutral);
        cancelButton = findViewById(R.id.btnCancel);
        ratingBar = findViewById(R.id.ratingBar);
        inputEdit = findViewById(R.id.edReview);
        ratingLayout = findViewById(R.id.ratingView);
        inputLayout = findViewById(R.id.layoutInput);
        // Runs last because it dereferences every view looked up above.
        setupViews();
    }

    /**
     * Only changes visibility. The title and rating widgets are hidden and the message and text
     * input are shown, so the rating value itself is kept. Calling this before onCreate fails on
     * the null view fields.
     */
    public final void showInputMode() {
        messageView.setVisibility(View.VISIBLE);
        inputEdit.setVisibility(View.VISIBLE);
        inputLayout.setVisibility(View.VISIBLE);
        ratingLayout.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        ratingBar.setVisibility(View.GONE);


    }

    /**
     * Collects texts, star colour and callbacks. Every field is public, so texts without a setter
     * can be assigned directly before build.
     */
    public static class Builder {
        public final Context context;
        public int color;
        public String title;
        public String message;
        public String hint;
        public String yesText;
        public String noText;
        public String neutralText;
        public String cancelText;
        public OnFirstActionListener firstListener;
        public OnSecondActionListener secondListener;
        public OnConfirmListener confirmListener;


        public Builder(Context context) {
            this.context = context;
            // Every text field is filled from string resources here, so none is null unless it is
            // later assigned null.
            loadDefaultTexts();
        }

        /**
         * Static accessors take the builder explicitly, and the dialog reads its settings through
         * them.
         */
        public static String getCancelText(Builder builder) {
            return builder.cancelText;
        }

        public static String getHint(Builder builder) {
            return builder.hint;
        }

        public static String getMessage(Builder builder) {
            return builder.message;
        }

        public static String getYesText(Builder builder) {
            return builder.yesText;
        }

        public static String getNoText(Builder builder) {
            return builder.noText;
        }

        public static int getColor(Builder builder) {
            return builder.color;
        }

        public static OnSecondActionListener getSecondListener(Builder builder) {
            return builder.secondListener;
        }

        public static OnFirstActionListener getFirstListener(Builder builder) {
            return builder.firstListener;
        }


        public static DismissListener getDismissListener(Builder builder) {
            return null;
        }

        public static OnConfirmListener getConfirmListener(Builder builder) {
            return builder.confirmListener;
        }

        public static String getNeutralText(Builder builder) {
            return builder.neutralText;
        }

        public static String getTitle(Builder builder) {
            return builder.title;
        }

        /**
         * Each call creates a new dialog that shares this same Builder instance.
         */
        public FeedbackDialog build() {
            return new FeedbackDialog(context, this);
        }

        public final void loadDefaultTexts() {
            title = context.getString(R.string.feedback_title);
            message = context.getString(R.string.feedback_message);
            hint = context.getString(R.string.feedback_hint);
            // Yes, no and cancel come from the platform's own android.R strings rather than app
            // resources.
            yesText = context.getString(android.R.string.yes);
            noText = context.getString(android.R.string.no);
            cancelText = context.getString(android.R.string.cancel);
            neutralText = context.getString(R.string.feedback_submit);

        }

        public Builder setFirstListener(OnFirstActionListener listener) {
            this.firstListener = listener;
            return this;
        }


        public Builder setSecondListener(OnSecondActionListener secondListener) {
            this.secondListener = secondListener;

            return this;
        }

        public Builder setConfirmListener(OnConfirmListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        /**
         * Receives the trimmed, non-empty text when btnNeutral is tapped.
         */
        public interface OnConfirmListener {
            void onConfirm(FeedbackDialog dialog, String feedback);
        }

        public interface DismissListener {

        }

        /**
         * Called when btnRight is tapped.
         */
        public interface OnFirstActionListener {
            void onAction(FeedbackDialog dialog);
        }


        /**
         * Called when btnCancel is tapped.
         */
        public interface OnSecondActionListener {
            void onAction(FeedbackDialog dialog);
        }

    }
}
