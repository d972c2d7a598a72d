// Stand-in for the LikeButton library's com.like.LikeButton: a small toggle; a tap flips it and tells the OnLikeListener.
// Drawn as a solid circle: red when liked, light grey when not.
package com.like;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Unlike the library's button, which shows liked and unliked icons with an animation, this stub
 * fills a fixed 24dp circle in one of two colours and switches between them with no animation.
 */
public class LikeButton extends ImageView implements View.OnClickListener {

    private static final int LIKED_COLOR = Color.rgb(229, 57, 53);
    private static final int UNLIKED_COLOR = Color.rgb(189, 189, 189);

    private final GradientDrawable shape = new GradientDrawable();
    private boolean liked;
    private OnLikeListener onLikeListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int size = Math.round(24 * context.getResources().getDisplayMetrics().density);
        shape.setShape(GradientDrawable.OVAL);
        shape.setSize(size, size);
        setScaleType(ScaleType.CENTER_INSIDE);
        setImageDrawable(shape);
        updateShape();
        super.setOnClickListener(this);
    }

    public void setLiked(Boolean liked) {
        this.liked = liked != null && liked;
        updateShape();
    }

    public boolean isLiked() {
        return liked;
    }

    public void setOnLikeListener(OnLikeListener onLikeListener) {
        this.onLikeListener = onLikeListener;
    }

    @Override
    public void onClick(View v) {
        if (!isEnabled()) return;
        setLiked(!liked);
        if (onLikeListener != null) {
            if (liked) onLikeListener.liked(this);
            else onLikeListener.unLiked(this);
        }
    }

    private void updateShape() {
        shape.setColor(liked ? LIKED_COLOR : UNLIKED_COLOR);
        setContentDescription(liked ? "Liked" : "Not liked");
        invalidate();
    }
}
