// Stand-in for the rarepebble colour picker's ColorPickerView: a preview swatch over hue, saturation and value
// SeekBars; dragging them changes the colour, alpha is kept from setColor.
package com.rarepebble.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Unlike the library's view, which draws its own hue and saturation-value panels and can show an
 * alpha slider, this stub uses three plain SeekBars and gives no way to change alpha.
 */
public class ColorPickerView extends LinearLayout {

    private final View preview;
    private final SeekBar hue;
    private final SeekBar saturation;
    private final SeekBar value;
    private int color = Color.RED;
    private boolean updating;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        preview = new View(context);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, Math.round(48 * density)));
        hue = addBar(context, "Hue", 359);
        saturation = addBar(context, "Saturation", 100);
        value = addBar(context, "Value", 100);
        setColor(color);
    }

    private SeekBar addBar(Context context, String name, int max) {
        SeekBar bar = new SeekBar(context);
        bar.setMax(max);
        bar.setContentDescription(name);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (updating) return;
                float[] hsv = {hue.getProgress(), saturation.getProgress() / 100f, value.getProgress() / 100f};
                color = Color.HSVToColor(Color.alpha(color), hsv);
                preview.setBackgroundColor(color);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return bar;
    }

    public void setColor(int color) {
        this.color = color;
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        updating = true;
        hue.setProgress(Math.round(hsv[0]) % 360);
        saturation.setProgress(Math.round(hsv[1] * 100));
        value.setProgress(Math.round(hsv[2] * 100));
        updating = false;
        preview.setBackgroundColor(color);
    }

    public int getColor() {
        return color;
    }
}
