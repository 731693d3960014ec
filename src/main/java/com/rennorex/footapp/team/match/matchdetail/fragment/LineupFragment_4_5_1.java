/*
 * Shows a match lineup as eleven position buttons laid out on a pitch image in a 4-5-1 shape, with
 * a grid below for the players who were not placed. Once the view exists, initViews binds the
 * buttons, scales the pitch image and marks the fragment loaded. onDataChanged rebuilds the lineup
 * only when the view is loaded and the fragment is visible. refreshLineup works on the
 * positionButtons, okPlayers and extraPlayers collections inherited from SuperLineupFragment. Each
 * player whose choiceposition matches a slot's tag goes onto that button and leaves okPlayers, and
 * the players left over fill the grid. Slot taps go to onSlotClick and grid taps go to fillFirst,
 * and both receive the shared selectedButtons list and the current adapter.
 */
package com.rennorex.footapp.team.match.matchdetail.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.bean.EmbattlePlayer;
import com.rennorex.footapp.team.match.matchdetail.adapter.EmbattlePlayerAdapter;
import com.rennorex.footapp.team.match.matchdetail.view.PositionButton;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.widget.common.CircleCropTransform;
import com.rennorex.footapp.widget.common.NoScrollGridView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 球员阵容页面(4 5 1阵型)
 */
public class LineupFragment_4_5_1 extends SuperLineupFragment
        implements View.OnClickListener {

    // 球员位置按钮
    private PositionButton fcButton, amcButton, mlButton, mcrButton, mclButton, mrButton, dlButton, dclButton, dcrButton, drButton, gkButton;
    /**
     * Pending slot selection passed to onSlotClick and fillFirst. It stays null until the first
     * refresh, which is why onItemClick checks for null. Each refresh replaces it with a new empty
     * list, so a selection made before a refresh is dropped.
     */
    private List<PositionButton> selectedButtons = null;
    // 预备队员列表和适配器
    private EmbattlePlayerAdapter lineupAdapter = null;
    /**
     * Grid of players not on the pitch. Each refresh gives it a new adapter, or none when no such
     * players remain.
     */
    private NoScrollGridView lineupGridView;
    /**
     * Overlay that holds the eleven position buttons. After the first layout it is resized to the
     * pitch image's measured size.
     */
    private RelativeLayout containerLayout;
    /**
     * Pitch background whose measured width and height are copied onto containerLayout.
     */
    private ImageView backgroundImage;

    /**
     * 初始化视图
     */
    private void initViews(View view) {

        // 获取球场上的11名球员
        fcButton = (PositionButton) view.findViewById(R.id.FC);
        amcButton = (PositionButton) view.findViewById(R.id.AMC);
        mlButton = (PositionButton) view.findViewById(R.id.ML);
        mcrButton = (PositionButton) view.findViewById(R.id.MCR);
        mclButton = (PositionButton) view.findViewById(R.id.MCL);
        mrButton = (PositionButton) view.findViewById(R.id.MR);
        dlButton = (PositionButton) view.findViewById(R.id.DL);
        dclButton = (PositionButton) view.findViewById(R.id.DCL);
        dcrButton = (PositionButton) view.findViewById(R.id.DCR);
        drButton = (PositionButton) view.findViewById(R.id.DR);
        gkButton = (PositionButton) view.findViewById(R.id.GK);
        // 预备队元列表
        lineupGridView = (NoScrollGridView) view.findViewById(R.id.lineup_gridview);
        // Its layout params are later cast to FrameLayout.LayoutParams, so in the layout file its
        // parent must stay a FrameLayout.
        containerLayout = (RelativeLayout) view.findViewById(R.id.layout_container);
        backgroundImage = (ImageView) view.findViewById(R.id.lineup_bg);

        // 设置点击监听器
        fcButton.setOnClickListener(this);
        // All eleven buttons share this fragment as their click listener, and onClick tells them
        // apart by view id.
        amcButton.setOnClickListener(this);
        mlButton.setOnClickListener(this);
        mcrButton.setOnClickListener(this);
        mclButton.setOnClickListener(this);
        mrButton.setOnClickListener(this);
        dlButton.setOnClickListener(this);
        dclButton.setOnClickListener(this);
        dcrButton.setOnClickListener(this);
        drButton.setOnClickListener(this);
        gkButton.setOnClickListener(this);

        // 设置视图标签
        fcButton.setMemberTag(getString(R.string.position_fc_desc));
        // The tag stored here is read back as pb.memberTag in refreshLineup and re-applied
        // whenever a slot is cleared.
        amcButton.setMemberTag(getString(R.string.position_amc_desc));
        mrButton.setMemberTag(getString(R.string.position_mr_desc));
        mcrButton.setMemberTag(getString(R.string.position_mcr_desc));
        mclButton.setMemberTag(getString(R.string.position_mcl_desc));
        mlButton.setMemberTag(getString(R.string.position_ml_desc));
        drButton.setMemberTag(getString(R.string.position_dr_desc));
        dcrButton.setMemberTag(getString(R.string.position_dcr_desc));
        dclButton.setMemberTag(getString(R.string.position_dcl_desc));
        dlButton.setMemberTag(getString(R.string.position_dl_desc));
        gkButton.setMemberTag(getString(R.string.position_gk_desc));

        // 更改图片尺寸
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.matchdetails_court_bg);
        // 得到Bitmap对象宽高
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 像素压缩比例
        float scaleHeight = (float) DensityUtil.dpToPx(400.0F) / height;
        // Width uses the same factor as height, so only the height is pinned to 400 dp and the
        // image keeps its aspect ratio.
        float scaleWidth = scaleHeight;
        // 求出缩放比例
        Matrix matrix = new Matrix();
        // Example: with a 600x800 source and dpToPx(400) returning 1200, the factor is 1200 / 800
        // = 1.5, so the result is 900x1200.
        matrix.postScale(scaleWidth, scaleHeight);
        // createBitmap with a matrix and filtering returns a new scaled bitmap, and only that
        // scaled copy is shown.
        Bitmap rBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        backgroundImage.setImageBitmap(rBitmap);
        // 监听视图树，改变球员位置布局宽高
        backgroundImage.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    // Runs after a layout pass, when the image's real size is known. The listener
                    // removes itself first, so the container is sized from the first pass only.
                    @Override
                    public void onGlobalLayout() {
                        // 移除监听器
                        backgroundImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        int h = backgroundImage.getHeight();
                        int w = backgroundImage.getWidth();
                        // Giving the container the same size as the image keeps the buttons inside
                        // the pitch's area.
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
                        layoutParams.height = h;
                        layoutParams.width = w;
                        containerLayout.setLayoutParams(layoutParams);
                    }
                });
        // loaded turns true only after every view is bound, so refreshLineup never runs against
        // unbound buttons. The direct onDataChanged call refreshes at once if the fragment is
        // already visible.
        loaded = true;
        onDataChanged();
    }

    /**
     * 刷新阵容
     */
    private void refreshLineup() {
        // 初始化球员位置按钮集合
        positionButtons.clear();
        // The list is cleared and refilled on every refresh, so it never holds a button twice.
        positionButtons.add(fcButton);
        positionButtons.add(amcButton);
        positionButtons.add(mlButton);
        positionButtons.add(mcrButton);
        positionButtons.add(mclButton);
        positionButtons.add(mrButton);
        positionButtons.add(dlButton);
        positionButtons.add(dclButton);
        positionButtons.add(dcrButton);
        positionButtons.add(drButton);
        positionButtons.add(gkButton);
        // A fresh empty list means no slot is pending after a refresh.
        selectedButtons = new ArrayList<PositionButton>();

        // 1.首发情况
        try {
            // 清空球员位置按钮数据
            for (PositionButton pb : positionButtons) {
                // Every slot is reset before matching, so a player who is no longer in the data
                // does not stay on the pitch.
                pb.setEmbattlePlayer(null);
                // Cancels any avatar load still running for this view and clears its image.
                // Without this, a late load from an earlier refresh could land on a slot that is
                // now empty or belongs to someone else.
                Glide.clear(pb.headImage);
                // Re-applies the position description stored in initViews now that the player data
                // is gone.
                pb.setMemberTag(pb.memberTag);
            }
            // 刷新球员列表
            refreshPlayers();
            // 循环填充
            Set<PositionButton> filled = new HashSet<>();
            // An explicit Iterator is needed because matched players are removed with i.remove()
            // during the loop. Order matters too: okPlayers' order decides which of two players
            // with the same tag gets the slot.
            for (Iterator<EmbattlePlayer> i = okPlayers.iterator(); i.hasNext(); ) {
                EmbattlePlayer player = i.next();
                // A null choiceposition is replaced so the equals calls below cannot throw. Each
                // slot check also calls filled.add, which returns false for a button already taken
                // in this pass.
                String position = player.choiceposition == null ? "" : player.choiceposition;
                // If two players carry the same tag, the first ends up on the button and the
                // later one stays in okPlayers.
                if (position.equals(getString(R.string.position_fc_tag)) && filled.add(fcButton)) {
                    // A shirt number of 0 is shown as blank. For example, no = 7 shows "7" and no
                    // = 0 shows "".
                    fcButton.setNumberText(player.no == 0 ? "" : "" + player.no);
                    fcButton.setMemberName(player.name);
                    fcButton.setEmbattlePlayer(player);
                    // 加载头像
                    if (!TextUtils.isEmpty(player.logo)) {
                        // The avatar is loaded only when a logo is present, with a fixed query
                        // suffix on the URL and a circle crop. Otherwise headImage stays cleared
                        // from the reset above.
                        Glide.with(getActivity())
                                .load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity()))
                                .into(fcButton.headImage);
                    }
                    // Removing the player leaves okPlayers holding only unplaced players, which is
                    // exactly what is later copied into extraPlayers.
                    i.remove();
                }
                // The remaining ten blocks repeat the FC steps with their own tag and button. Any
                // change to how a slot is filled must be made in all eleven.
                if (position.equals(getString(R.string.position_amc_tag)) && filled.add(amcButton)) {
                    amcButton.setNumberText(player.no == 0 ? "" : "" + player.no);
                    amcButton.setMemberName(player.name);
                    amcButton.setEmbattlePlayer(player);
                    // 加载头像
                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity())
                                .load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity()))
                                .into(amcButton.headImage);
                    }
                    i.remove();
                }
                if (position.equals(getString(R.string.position_ml_tag)) && filled.add(mlButton)) {
                    mlButton.setNumberText(player.no == 0 ? "" : "" + player.no);
                    mlButton.setMemberName(player.name);
                    mlButton.setEmbattlePlayer(player);
                    // 加载头像
                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity())
                                .load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity()))
                                .into(mlButton.headImage);
                    }
                    i.remove();
                }
                if (position.equals(getString(R.string.position_mcr_tag)) && filled.add(mcrButton)) {
                    mcrButton.setNumberText(player.no == 0 ? "" : "" + player.no);
                    mcrButton.setMemberName(player.name);
                    mcrButton.setEmbattlePlayer(player);
                    // 加载头像
                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity())
                                .load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity()))
                                .into(mcrButton.headImage);
                    }
                    i.remove();
                }
                if (position.equals(getString(R.string.position_mcl_tag)) && filled.add(mclButton)) {
                    mclButton.setNumberText(player.no == 0 ? "" : "" + player.no);
                    mclButton.setMemberName(player.name);
                    mclButton.setEmbattlePlayer(player);
                    // 加载头像
                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity())
                                .load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity()))
                                .into(mclButton.headImage);
                    }
                    i.remove();
                }
                if (position.equals(getString(R.string.position_mr_tag)) && filled.add(mrButton)) {
                    mrButton.setNumberText(player.no == 0 ? "" : "" + player.no);
                    mrButton.setMemberName(player.name);
                    mrButton.setEmbattlePlayer(player);
                    // 加载头像
                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity())
                                .load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity()))
                                .into(mrButton.headImage);
                    }
                    i.remove();
                }
                if (position.equals(getString(R.string.position_dl_tag)) && filled.add(dlButton)) {
                    dlButton.setNumberText(player.no == 0 ? "" : "" + player.no);
                    dlButton.setMemberName(player.name);
                    dlButton.setEmbattlePlayer(player);
                    // 加载头像
                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity())
                                .load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity()))
                                .into(dlButton.headImage);
                    }
                    i.remove();
                }
                if (position.equals(getString(R.string.position_dcl_tag)) && filled.add(dclButton)) {
                    dclButton.setNumberText(player.no == 0 ? "" : "" + player.no);
                    dclButton.setMemberName(player.name);
                    dclButton.setEmbattlePlayer(player);
                    // 加载头像
                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity())
                                .load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity()))
                                .into(dclButton.headImage);
                    }
                    i.remove();
                }
                if (position.equals(getString(R.string.position_dcr_tag)) && filled.add(dcrButton)) {
                    dcrButton.setNumberText(player.no == 0 ? "" : "" + player.no);
                    dcrButton.setMemberName(player.name);
                    dcrButton.setEmbattlePlayer(player);
                    // 加载头像
                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity())
                                .load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity()))
                                .into(dcrButton.headImage);
                    }
                    i.remove();
                }
                if (position.equals(getString(R.string.position_dr_tag)) && filled.add(drButton)) {
                    drButton.setNumberText(player.no == 0 ? "" : "" + player.no);
                    drButton.setMemberName(player.name);
                    drButton.setEmbattlePlayer(player);
                    // 加载头像
                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity())
                                .load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity()))
                                .into(drButton.headImage);
                    }
                    i.remove();
                }
                // The goalkeeper slot is checked last, like any other. A GK player earlier in
                // okPlayers still wins over a later one with the same tag.
                if (position.equals(getString(R.string.position_gk_tag)) && filled.add(gkButton)) {
                    gkButton.setNumberText(player.no == 0 ? "" : "" + player.no);
                    gkButton.setMemberName(player.name);
                    gkButton.setEmbattlePlayer(player);
                    // 加载头像
                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity())
                                .load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity()))
                                .into(gkButton.headImage);
                    }
                    i.remove();
                }
            }

            // 添加除已被选为首发的队员
            extraPlayers.clear();
            // Copies what is left after matching. That includes players with no matching tag and
            // players whose slot was already taken.
            extraPlayers.addAll(okPlayers);
        } catch (Exception e) {
            // On any exception partway through, players already placed stay on their buttons.
            // Whatever okPlayers still holds still reaches the grid.
            e.printStackTrace();
            // 仍旧添加
            extraPlayers.clear();
            extraPlayers.addAll(okPlayers);
        }

        // 2.预备队情况
        if (extraPlayers != null && extraPlayers.size() > 0) {
            // 实例化预备队员适配器
            lineupAdapter = new EmbattlePlayerAdapter(getActivity());
            // 添加数据
            lineupAdapter.setPlayers(extraPlayers);
            // 为预备队员列表添加适配器
            lineupGridView.setAdapter(lineupAdapter);
        } else {
            // With nothing to list, the adapter field is nulled. Slot clicks then get a null
            // adapter, and no item listener stays attached to the grid.
            lineupAdapter = null;
            lineupGridView.setAdapter(null);
            lineupGridView.setOnItemClickListener(null);
        }

        // 预备队员列表状态为可点击
        if (lineupAdapter != null) {
            // 为预备队员添加点击监听器
            lineupGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // The listener is attached only when an adapter exists. When there are no
                // substitutes, the grid is left without an adapter or listener.
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A non-empty selectedButtons means a slot is waiting, and the tapped player
                    // is placed into it. Otherwise the tap only marks the selection.
                    if (selectedButtons != null && selectedButtons.size() >= 1) {
                        // 设置选择球员自动填充
                        lineupAdapter.setSelectedPlayer(extraPlayers.get(position));
                        // The tapped position doubles as an index into extraPlayers because the
                        // adapter was given that same list.
                        lineupAdapter.setSelectedPosition(position);
                        // 填充到首发
                        fillFirst(selectedButtons, lineupAdapter);
                    } else {
                        // With no slot pending, the tap only records the selection in the adapter.
                        lineupAdapter.setSelectedPosition(position);
                    }
                }
            });
        }
    }

    /**
     * Skipped until initViews has bound the views and while the fragment is hidden, because
     * refreshLineup touches every button and the grid.
     */
    @Override
    protected void onDataChanged() {
        // 视图已初始化并且处于显示状态时刷新
        if (loaded && visible) {
            refreshLineup();
        }
    }

    @Override
    public void onClick(View v) {
        // Maps each slot's view id to its button. Ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.FC:
                onSlotClick(fcButton, selectedButtons, lineupAdapter);
                break;
            case R.id.DCL:
                onSlotClick(dclButton, selectedButtons, lineupAdapter);
                break;
            case R.id.DCR:
                onSlotClick(dcrButton, selectedButtons, lineupAdapter);
                break;
            case R.id.GK:
                onSlotClick(gkButton, selectedButtons, lineupAdapter);
                break;
            case R.id.MCL:
                onSlotClick(mclButton, selectedButtons, lineupAdapter);
                break;
            case R.id.MCR:
                onSlotClick(mcrButton, selectedButtons, lineupAdapter);
                break;
            case R.id.ML:
                onSlotClick(mlButton, selectedButtons, lineupAdapter);
                break;
            case R.id.MR:
                onSlotClick(mrButton, selectedButtons, lineupAdapter);
                break;
            case R.id.DL:
                onSlotClick(dlButton, selectedButtons, lineupAdapter);
                break;
            case R.id.DR:
                onSlotClick(drButton, selectedButtons, lineupAdapter);
                break;
            case R.id.AMC:
                onSlotClick(amcButton, selectedButtons, lineupAdapter);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_lineup_4_5_1, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews needs the inflated view, so it runs here, after onCreateView has returned it.
        initViews(view);
    }
}
