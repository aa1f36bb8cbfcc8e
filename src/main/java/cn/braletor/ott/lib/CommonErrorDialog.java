/*
 * Builds an error dialog in code, without a layout resource: Builder.create lays out a vertical
 * column of title, message and a row of three buttons, and routes every button and the back key to
 * the CommonDialogListener along with the dialog itself. The dialog comes back unshown; the caller
 * shows it, and the listener decides whether to dismiss it.
 */
package cn.braletor.ott.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The error dialog: a title, a message and the buttons try, back and exit. */
public class CommonErrorDialog extends Dialog {

    /** What each button does; the back key counts as back. */
    public interface CommonDialogListener {

        void onTry(CommonErrorDialog dialog);

        void onBack(CommonErrorDialog dialog);

        void onExit(CommonErrorDialog dialog);
    }

    /**
     * Private, so dialogs are made only through Builder.create.
     */
    private CommonErrorDialog(Activity activity) {
        super(activity);
    }

    public static class Builder {

        /**
         * The activity is the context of every view and of the dialog; listener must not be null,
         * since every button calls it.
         */
        private final Activity activity;
        private final String title;
        private final String message;
        private final CommonDialogListener listener;

        public Builder(Activity activity, String title, String message, CommonDialogListener listener) {
            this.activity = activity;
            this.title = title;
            this.message = message;
            this.listener = listener;
        }

        public CommonErrorDialog create() {
            // The dialog is made first so the click listeners below can hand it to the listener.
            final CommonErrorDialog dialog = new CommonErrorDialog(activity);
            LinearLayout content = new LinearLayout(activity);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER_HORIZONTAL);
            content.setBackgroundColor(Color.rgb(0x26, 0x32, 0x38));
            // 40 HD px scaled to the screen: 27 px on a 1280 px wide screen.
            int padding = DisplayUtils.getPxOnHDpi(40);
            content.setPadding(padding, padding, padding, padding);
            content.addView(text(title, 40));
            content.addView(text(message, 30));
            LinearLayout buttons = new LinearLayout(activity);
            // Added in the order try, back, exit, in one horizontal row; no button dismisses the
            // dialog by itself.
            buttons.addView(button("重试", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTry(dialog);
                }
            }));
            buttons.addView(button("返回", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onBack(dialog);
                }
            }));
            buttons.addView(button("退出", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onExit(dialog);
                }
            }));
            content.addView(buttons);
            dialog.setContentView(content);
            // Cancelable, so the back key closes the dialog and then reports onBack as the back
            // button does.
            dialog.setCancelable(true);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    listener.onBack(dialog);
                }
            });
            return dialog;
        }

        private TextView text(String value, int hdSize) {
            TextView view = new TextView(activity);
            view.setText(value);
            view.setTextColor(Color.WHITE);
            // Unit 0 is pixels, so the size is passed already converted to this screen.
            view.setTextSize(0, DisplayUtils.getPxOnHDpi(hdSize));
            view.setGravity(Gravity.CENTER);
            return view;
        }

        private Button button(String label, View.OnClickListener onClick) {
            Button button = new Button(activity);
            button.setText(label);
            button.setOnClickListener(onClick);
            return button;
        }
    }
}
