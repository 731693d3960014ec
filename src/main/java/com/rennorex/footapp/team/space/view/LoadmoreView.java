/*
 * Builds a footer row by inflating a layout into this LinearLayout and keeping handles to its
 * progress image, its text and a rotation animation loaded from resources. Both constructors run
 * the same setup in initView.
 */
package com.rennorex.footapp.team.space.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennorex.footapp.R;

public class LoadmoreView extends LinearLayout {
    private ImageView progressImage;
    private TextView loadingText;
    private Animation rotateAnimation;

    public LoadmoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public LoadmoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void initView(Context context) {
        // Full parent width, and height only as tall as the inflated content.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(lp);
        // With a null parent the inflated root's own layout attributes are not applied, so addView
        // gives it this layout's default params.
        View header = LayoutInflater.from(context).inflate(R.layout.space_ikicker_footer, null);
        addView(header);

        rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.pull_refresh_rotate);
        progressImage = (ImageView) header.findViewById(R.id.pull_to_refresh_progress);
        loadingText = (TextView) header.findViewById(R.id.pull_to_refresh_text);

    }
}
