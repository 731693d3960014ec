/*
 * A lineup slot that inflates its own layout and shows a player's head image with a name, a tag or
 * a shirt number. The setters toggle child visibility: showing a name hides the tag, and showing a
 * tag hides the name and the number. The select and deselect methods scale the whole slot between
 * 1 and 1.13 over 250 ms and record the state in selected. The bound EmbattlePlayer is only stored
 * and returned.
 */
package com.rennorex.footapp.team.match.matchdetail.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.bean.EmbattlePlayer;

public class PositionButton extends RelativeLayout {

    public TextView nameText;
    public TextView numberText;
    public ImageView headImage;
    public TextView tagText;
    public RelativeLayout memberLayout;
    public EmbattlePlayer embattlePlayer;

    public boolean selected = false;
    /**
     * Keeps the last non-empty tag. An empty tag hides the label but leaves this value unchanged.
     */
    public String memberTag = "";

    public PositionButton(Context context) {
        super(context, null);
        initView(context);
    }

    public PositionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.lineup_personitem, this, true);
        memberLayout = (RelativeLayout) findViewById(R.id.lineup_member_layout);
        headImage = (ImageView) findViewById(R.id.member_head_img);
        nameText = (TextView) findViewById(R.id.member_name);
        tagText = (TextView) findViewById(R.id.member_tag);
        numberText = (TextView) findViewById(R.id.member_no_text);
        // Number and tag start hidden; only setNumberText and setMemberTag reveal them.
        numberText.setVisibility(View.GONE);
        tagText.setVisibility(View.GONE);
        setClickable(true);
        setFocusable(true);
    }

    public void animateDeselect() {
        selected = false;

        AnimatorSet animatorSet = new AnimatorSet();
        // Starts from 1.13 whatever the current scale, so it expects an earlier animateSelect.
        // Otherwise the slot jumps up before shrinking.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(this, "scaleX", 1.13f, 1f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(this, "scaleY", 1.13f, 1f);
        animatorSet.setDuration(250);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(animatorX).with(animatorY);
        animatorSet.start();
    }

    public void animateSelect() {
        selected = true;
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(this, "scaleX", 1f, 1.13f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(this, "scaleY", 1f, 1.13f);
        animatorSet.setDuration(250);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(animatorX).with(animatorY);
        animatorSet.start();
    }

    public EmbattlePlayer getEmbattlePlayer() {
        return embattlePlayer;
    }

    public void setEmbattlePlayer(EmbattlePlayer embattlePlayer) {
        this.embattlePlayer = embattlePlayer;
    }

    public void setHeadImgDrawable(Drawable drawable) {
        // A null drawable is ignored, so the current image and tag state stay as they are.
        if(drawable != null){
            tagText.setVisibility(View.GONE);
            headImage.setImageDrawable(drawable);
        }
    }

    public void setMemberName(String name) {
        if (!TextUtils.isEmpty(name)) {
            tagText.setVisibility(View.GONE);
            nameText.setVisibility(View.VISIBLE);
            nameText.setText(name);
        } else {
            // An empty name clears the text but leaves visibility alone, so a slot that is showing
            // a tag keeps it.
            nameText.setText("");
        }
    }

    public void setMemberTag(String name) {
        if (!TextUtils.isEmpty(name)) {
            memberTag = name;
            // The tag replaces the head image with a plain circle drawable. The name becomes
            // INVISIBLE rather than GONE, so it still takes its space in the layout.
            headImage.setImageDrawable(getResources().getDrawable(R.drawable.cffffff_circle_20));
            nameText.setVisibility(View.INVISIBLE);
            numberText.setVisibility(GONE);
            tagText.setVisibility(View.VISIBLE);
            tagText.setText(name);
        } else {
            tagText.setVisibility(View.GONE);
        }
    }

    public void setNumberText(String number) {
        // Call order matters: setNumberText after setMemberTag shows the number again, while
        // setMemberTag called afterwards hides it.
        if (!TextUtils.isEmpty(number)) {
            numberText.setVisibility(View.VISIBLE);
            numberText.setText(number);
        } else {
            numberText.setVisibility(View.GONE);
        }
    }
}
