/*
 * Sets a TextView's text and paints it with a gradient shader from colorPrimary to colorAccent.
 */
package com.ixdatix.action;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.widget.TextView;

import com.ixdatix.spucommunicator.R;

/**
 * Section titles drawn with a left-to-right colour gradient.
 */
public class GradientFont {

    public static void setGradientFont(TextView textView, String text) {
        textView.setText(text);
        float width = textView.getPaint().measureText(text);
        // The gradient ends at the measured text width and the text size, so it spans the drawn
        // string. CLAMP keeps the end colours beyond that span.
        Shader shader = new LinearGradient(0, 0, width, textView.getTextSize(),
                new int[]{textView.getResources().getColor(R.color.colorPrimary), textView.getResources().getColor(R.color.colorAccent)},
                null, Shader.TileMode.CLAMP);
        textView.getPaint().setShader(shader);
    }
}
