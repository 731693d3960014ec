/*
 * Shows a seven-slot lineup over a football-court image, placing each player whose chosen position
 * matches a slot's tag on that slot and listing the rest in a bench grid. initViews binds the
 * slots, scales the court image, sizes the slot container to match and marks the view loaded.
 * refreshLineup runs only while the inherited loaded and visible flags are both set: it resets all
 * slots, rebuilds okPlayers through refreshPlayers, fills slots and gives the leftovers to the
 * bench adapter. Slot and bench clicks share selectedButtons and benchAdapter with the inherited
 * onSlotClick and fillFirst.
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

public class LineupFragment_2_3_1 extends SuperLineupFragment implements View.OnClickListener {

    /**
     * The seven lineup slots; each gets a description tag and this fragment as its click listener
     * in initViews.
     */
    private PositionButton fcButton, mcButton, mlButton, mrButton, dclButton, dcrButton, gkButton;

    private NoScrollGridView benchGrid;
    private RelativeLayout containerLayout;
    private ImageView courtBackground;

    /**
     * Slots picked but not yet filled; it is null before the first refresh and becomes a new empty
     * list on each refresh, discarding any pending pick.
     */
    private List<PositionButton> selectedButtons = null;
    /**
     * Adapter over extraPlayers for the bench grid; it is null whenever the latest refresh left no
     * bench players.
     */
    private EmbattlePlayerAdapter benchAdapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lineup_2_3_1, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Runs after inflation and sets loaded last, so refreshLineup never sees unassigned view
     * fields.
     */
    private void initViews(View contentView) {
        // 各位置按钮
        fcButton = (PositionButton) contentView.findViewById(R.id.FC);
        mcButton = (PositionButton) contentView.findViewById(R.id.MC);
        mrButton = (PositionButton) contentView.findViewById(R.id.MR);
        mlButton = (PositionButton) contentView.findViewById(R.id.ML);
        dclButton = (PositionButton) contentView.findViewById(R.id.DCL);
        dcrButton = (PositionButton) contentView.findViewById(R.id.DCR);
        gkButton = (PositionButton) contentView.findViewById(R.id.GK);

        // 剩余队员 GridView
        benchGrid = (NoScrollGridView) contentView.findViewById(R.id.lineup_gridview);
        containerLayout = (RelativeLayout) contentView.findViewById(R.id.layout_container);
        // 足球场背景图片对象
        courtBackground = (ImageView) contentView.findViewById(R.id.lineup_bg);

        // 设置各个位置按钮的点击事件
        fcButton.setOnClickListener(this);
        mcButton.setOnClickListener(this);
        mrButton.setOnClickListener(this);
        mlButton.setOnClickListener(this);
        dclButton.setOnClickListener(this);
        dcrButton.setOnClickListener(this);
        gkButton.setOnClickListener(this);

        // 设置各个位置按钮的Tag
        fcButton.setMemberTag(getString(R.string.position_fc_desc));
        mcButton.setMemberTag(getString(R.string.position_mc_desc));
        mrButton.setMemberTag(getString(R.string.position_mr_desc));
        mlButton.setMemberTag(getString(R.string.position_ml_desc));
        dclButton.setMemberTag(getString(R.string.position_dcl_desc));
        dcrButton.setMemberTag(getString(R.string.position_dcr_desc));
        gkButton.setMemberTag(getString(R.string.position_gk_desc));

        // 设置背景图片缩放
        Bitmap bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.matchdetails_court_bg);
        int originalHeight = bgBitmap.getHeight();
        // The target height is the pixel size DensityUtil returns for 400 dp; the width follows at
        // the same ratio.
        int targetHeight = DensityUtil.dpToPx(400.0F);

        // Example: a bitmap 500 wide and 1000 high with a target of 800 px gives a ratio of 0.8
        // and a 400 by 800 result; without the float cast the division would truncate to 0.
        float ratio = (float) targetHeight / originalHeight;

        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);

        // The scaled, filtered copy is the bitmap that is displayed.
        bgBitmap = Bitmap.createBitmap(bgBitmap, 0, 0,
                bgBitmap.getWidth(), bgBitmap.getHeight(), matrix, true);
        courtBackground.setImageBitmap(bgBitmap);

        // 调整 container 的尺寸为背景尺寸
        courtBackground.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so the container is resized once; left attached, the
                // layout change below would trigger it again.
                courtBackground.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                // 获取背景尺寸
                int height = courtBackground.getHeight();
                int width = courtBackground.getWidth();

                // The container's parent must be a FrameLayout, or this cast throws a
                // ClassCastException.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
                params.height = height;
                params.width = width;

                // The container gets the court's exact size, so the slot buttons laid out inside
                // it line up with the court image.
                containerLayout.setLayoutParams(params);
            }
        });

        // When visible is still false, the call below draws nothing and the lineup waits for a
        // later onDataChanged.
        loaded = true;
        onDataChanged();
    }

    @Override
    protected void onDataChanged() {
        // Both flags are required: loaded ensures the views exist and visible limits work to when
        // the fragment is shown.
        if (loaded && visible) {
            refreshLineup();
        }
    }

    private void refreshLineup() {
        selectedButtons = new ArrayList<>();
        try {
            // The shared list is rebuilt with this formation's seven slots, starting with the
            // midfield centre slot.
            positionButtons.clear();
            positionButtons.add(mcButton);
            positionButtons.add(fcButton);
            positionButtons.add(mrButton);
            positionButtons.add(mlButton);
            positionButtons.add(dclButton);
            positionButtons.add(dcrButton);
            positionButtons.add(gkButton);

            // Every slot is emptied, its Glide head image is cancelled and cleared, and its own
            // memberTag is passed back to setMemberTag before any refill.
            for (PositionButton button : positionButtons) {
                button.setEmbattlePlayer(null);
                Glide.clear(button.headImage);
                button.setMemberTag(button.memberTag);
            }

            // okPlayers is read by the loop below, so this call must come first.
            refreshPlayers();

            // A slot can be filled only once per refresh, because filled.add returns false for a
            // slot already added; e.g. a second player with the goalkeeper tag stays in okPlayers
            // and goes to the bench.
            Set<PositionButton> filled = new HashSet<>();
            for (Iterator<EmbattlePlayer> iterator = okPlayers.iterator(); iterator.hasNext(); ) {
                EmbattlePlayer player = iterator.next();

                // A null position becomes an empty string so the comparisons below can't throw.
                String position = player.choiceposition == null ? "" : player.choiceposition;

                if (position.equals(getString(R.string.position_fc_tag)) && filled.add(fcButton)) {
                    // A shirt number of 0 is shown blank, and any other value as its decimal text.
                    fcButton.setNumberText(player.no == 0 ? "" : player.no + "");
                    fcButton.setMemberName(player.name);
                    fcButton.setEmbattlePlayer(player);
                    if (!TextUtils.isEmpty(player.logo)) {
                        // A fixed resize query is appended to the logo URL and the image is
                        // cropped to a circle; with no logo the slot keeps the cleared image.
                        Glide.with(getActivity()).load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity())).into(fcButton.headImage);
                    }
                    // Iterator removal keeps the loop free of ConcurrentModificationException and
                    // leaves only unplaced players in okPlayers.
                    iterator.remove();
                }
                if (position.equals(getString(R.string.position_mc_tag)) && filled.add(mcButton)) {
                    mcButton.setNumberText(player.no == 0 ? "" : player.no + "");
                    mcButton.setMemberName(player.name);
                    mcButton.setEmbattlePlayer(player);
                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity()).load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity())).into(mcButton.headImage);
                    }
                    iterator.remove();
                }
                if (position.equals(getString(R.string.position_mr_tag)) && filled.add(mrButton)) {
                    mrButton.setNumberText(player.no == 0 ? "" : player.no + "");
                    mrButton.setMemberName(player.name);
                    mrButton.setEmbattlePlayer(player);
                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity()).load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity())).into(mrButton.headImage);
                    }
                    iterator.remove();
                }
                if (position.equals(getString(R.string.position_ml_tag)) && filled.add(mlButton)) {
                    mlButton.setNumberText(player.no == 0 ? "" : player.no + "");
                    mlButton.setMemberName(player.name);
                    mlButton.setEmbattlePlayer(player);
                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity()).load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity())).into(mlButton.headImage);
                    }
                    iterator.remove();
                }
                if (position.equals(getString(R.string.position_dcl_tag)) && filled.add(dclButton)) {
                    dclButton.setNumberText(player.no == 0 ? "" : player.no + "");
                    dclButton.setMemberName(player.name);
                    dclButton.setEmbattlePlayer(player);
                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity()).load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity())).into(dclButton.headImage);
                    }
                    iterator.remove();
                }
                if (position.equals(getString(R.string.position_dcr_tag)) && filled.add(dcrButton)) {
                    dcrButton.setNumberText(player.no == 0 ? "" : player.no + "");
                    dcrButton.setMemberName(player.name);
                    dcrButton.setEmbattlePlayer(player);
                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity()).load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity())).into(dcrButton.headImage);
                    }
                    iterator.remove();
                }
                if (position.equals(getString(R.string.position_gk_tag)) && filled.add(gkButton)) {
                    gkButton.setNumberText(player.no == 0 ? "" : player.no + "");
                    gkButton.setMemberName(player.name);
                    gkButton.setEmbattlePlayer(player);
                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity()).load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity())).into(gkButton.headImage);
                    }
                    iterator.remove();
                }
            }

            // Whatever okPlayers still holds becomes the bench; e.g. eight players with seven
            // matching distinct slots leave one on the bench.
            extraPlayers.clear();
            extraPlayers.addAll(okPlayers); // 剩余队员
        } catch (Exception e) {
            e.printStackTrace();

            // After a failure the bench still gets the players not yet placed, and slots already
            // filled keep their players.
            extraPlayers.clear();
            extraPlayers.addAll(okPlayers);
        }

        // An empty bench creates no adapter and clears any from an earlier refresh, so
        // benchAdapter is null.
        if (extraPlayers != null && extraPlayers.size() > 0) {
            // 替补阵容，移至GridView
            benchAdapter = new EmbattlePlayerAdapter(getActivity());
            // The adapter is rebuilt on every refresh with the same extraPlayers list, which drops
            // any earlier bench selection.
            benchAdapter.setPlayers(extraPlayers);

            benchGrid.setAdapter(benchAdapter);
        } else {
            benchAdapter = null;
            // The bench grid shows nothing; an item listener from an earlier refresh stays
            // attached, but with no adapter there are no items to tap.
            benchGrid.setAdapter(null);
        }

        if (benchAdapter != null) {
            // The listener reads the benchAdapter and selectedButtons fields at click time, not
            // when it is created here.
            benchGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapter, View view, int position, long itemId) {
                    // With no slot picked, a tap only highlights the tapped bench player.
                    if (selectedButtons == null || selectedButtons.size() < 1) {
                        benchAdapter.setSelectedPosition(position);
                        return;
                    }

                    // The grid position indexes extraPlayers directly because the adapter was
                    // built from that list.
                    benchAdapter.setSelectedPlayer(extraPlayers.get(position));
                    benchAdapter.setSelectedPosition(position);

                    // fillFirst receives both the picked slots and the adapter holding the chosen
                    // player.
                    fillFirst(selectedButtons, benchAdapter);
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // Each slot id maps to its button; a click from any other view is ignored.
        switch (view.getId()) {
            case R.id.FC:
                onSlotClick(fcButton, selectedButtons, benchAdapter);
                break;
            case R.id.MC:
                onSlotClick(mcButton, selectedButtons, benchAdapter);
                break;
            case R.id.MR:
                onSlotClick(mrButton, selectedButtons, benchAdapter);
                break;
            case R.id.ML:
                onSlotClick(mlButton, selectedButtons, benchAdapter);
                break;
            case R.id.DCL:
                onSlotClick(dclButton, selectedButtons, benchAdapter);
                break;
            case R.id.DCR:
                onSlotClick(dcrButton, selectedButtons, benchAdapter);
                break;
            case R.id.GK:
                onSlotClick(gkButton, selectedButtons, benchAdapter);
                break;
        }
    }

}
