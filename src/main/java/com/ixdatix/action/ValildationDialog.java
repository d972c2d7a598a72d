/*
 * Builds a title-less Dialog from the dialog_design layout, sets the title and message, and hides
 * the cancel button. The OK text and the close icon both dismiss it. Each call creates and shows a
 * new dialog.
 */
package com.ixdatix.action;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdatix.spucommunicator.R;

/**
 * Message dialog with a title, a message and an OK button.
 */
public class ValildationDialog {
    private Context context;

    public ValildationDialog(Context context) {
        this.context = context;
    }

    public void OpenValidationDialog(String title, String message) {
        final Dialog dialog = new Dialog(context);
        // requestWindowFeature must come before setContentView. It removes the window's own title,
        // so the layout's title is the only one shown.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // There is no parent yet, so the layout root's own layout parameters are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_design, null);
        TextView tvDialogTitle = (TextView) view.findViewById(R.id.tvDialogTitle);
        TextView tvDialogMessage = (TextView) view.findViewById(R.id.tvDialogMessage);
        ImageView ivDialogClose = (ImageView) view.findViewById(R.id.ivDialogClose);
        TextView tvDialogok = (TextView) view.findViewById(R.id.tvDialogok);
        TextView tvDialogCancel = (TextView) view.findViewById(R.id.tvDialogCancel);

        tvDialogTitle.setText(title);
        tvDialogMessage.setText(message);
        // Only the OK action stays, which suits a message that needs acknowledging only.
        tvDialogCancel.setVisibility(View.GONE);
        // One listener serves both the OK text and the close icon, so either one closes the dialog
        // the same way.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        tvDialogok.setOnClickListener(close);
        ivDialogClose.setOnClickListener(close);

        dialog.setContentView(view);
        dialog.show();
    }
}
