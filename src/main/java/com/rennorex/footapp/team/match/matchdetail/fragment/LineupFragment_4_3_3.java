/*
 * Shows a 4-3-3 lineup over a pitch image, with eleven position buttons on the pitch and a grid
 * below for players who are not placed. `initViews` wires the buttons, scales the pitch bitmap and
 * sets `loaded`. `onDataChanged` rebuilds the lineup only once `loaded` and the inherited
 * `visible` flag are both true. `refreshLineup` clears the buttons and calls `refreshPlayers`. It
 * then walks `okPlayers`, placing each player whose `choiceposition` matches a slot tag and
 * removing them from that list, and shows the rest in the grid through a fresh adapter. Button
 * clicks and grid clicks pass the shared `selectedButtons` list and `adapter` to inherited
 * helpers.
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
 * Also acts as the click listener for all eleven position buttons, dispatching them in `onClick`
 * by view id.
 */
public class LineupFragment_4_3_3 extends SuperLineupFragment implements View.OnClickListener
{

    /**
     * Grid of the players left over after slot placement, fed from `extraPlayers` in
     * `refreshLineup`.
     */
    private NoScrollGridView gridView;

    //前锋
    private PositionButton fclButton;
    private PositionButton fcButton;
    private PositionButton fcrButton;
    //中场
    private PositionButton mclButton;
    private PositionButton mcrButton;
    private PositionButton mcButton;
    //后卫
    private PositionButton dlButton;
    private PositionButton dclButton;
    private PositionButton dcrButton;
    private PositionButton drButton;
    //门将
    private PositionButton gkButton;

    //现在选中的按钮，可能0个或1个或多个
    private List<PositionButton> selectedButtons = null;
    /**
     * Overlay holding the position buttons; it is resized to the background image's measured size
     * so the buttons line up with the pitch drawing.
     */
    private RelativeLayout containerLayout;
    /**
     * Shows the pitch bitmap, scaled in `initViews` to a fixed height of 400 dp.
     */
    private ImageView backgroundImage;
    /**
     * Stays null until the first `refreshLineup`, and is replaced by a new instance on each
     * refresh; `onClick` and the grid listener read whichever instance is current at click time.
     */
    private EmbattlePlayerAdapter adapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Passing false leaves attaching the inflated view to the container for the fragment
        // machinery to do.
        return inflater.inflate(R.layout.fragment_lineup_4_3_3, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // The views must be found here, after inflation; `initViews` also sets `loaded`, which
        // unblocks `onDataChanged`.
        initViews(view);
    }

    /**
     * Looks up every view, registers listeners, sets each slot's position label and prepares the
     * background. It ends by marking the fragment loaded and requesting the first refresh.
     */
    private void initViews(View view)
    {
        fcButton = (PositionButton) view.findViewById(R.id.FC);
        fclButton = (PositionButton) view.findViewById(R.id.FCL);
        fcrButton = (PositionButton) view.findViewById(R.id.FCR);
        mcrButton = (PositionButton) view.findViewById(R.id.MCR);
        mclButton = (PositionButton) view.findViewById(R.id.MCL);
        mcButton = (PositionButton) view.findViewById(R.id.MC);
        dlButton = (PositionButton) view.findViewById(R.id.DL);
        dclButton = (PositionButton) view.findViewById(R.id.DCL);
        dcrButton = (PositionButton) view.findViewById(R.id.DCR);
        drButton = (PositionButton) view.findViewById(R.id.DR);
        gkButton = (PositionButton) view.findViewById(R.id.GK);

        gridView = (NoScrollGridView) view.findViewById(R.id.lineup_gridview);

        containerLayout = (RelativeLayout) view.findViewById(R.id.layout_container);
        backgroundImage = (ImageView) view.findViewById(R.id.lineup_bg);

        // Each button shares this fragment as its listener, so `onClick` tells them apart only by
        // view id.
        fcButton.setOnClickListener(this);
        fclButton.setOnClickListener(this);
        fcrButton.setOnClickListener(this);
        mcrButton.setOnClickListener(this);
        mclButton.setOnClickListener(this);
        mcButton.setOnClickListener(this);
        dlButton.setOnClickListener(this);
        dclButton.setOnClickListener(this);
        dcrButton.setOnClickListener(this);
        drButton.setOnClickListener(this);
        gkButton.setOnClickListener(this);

        // The label stored here is later re-applied from `pb.memberTag` in `refreshLineup` to
        // reset an emptied slot.
        fclButton.setMemberTag(getString(R.string.position_fcl_desc));
        fcrButton.setMemberTag(getString(R.string.position_fcr_desc));
        fcButton.setMemberTag(getString(R.string.position_fc_desc));
        mcrButton.setMemberTag(getString(R.string.position_mcr_desc));
        mclButton.setMemberTag(getString(R.string.position_mcl_desc));
        mcButton.setMemberTag(getString(R.string.position_mc_desc));
        drButton.setMemberTag(getString(R.string.position_dr_desc));
        dcrButton.setMemberTag(getString(R.string.position_dcr_desc));
        dclButton.setMemberTag(getString(R.string.position_dcl_desc));
        dlButton.setMemberTag(getString(R.string.position_dl_desc));
        gkButton.setMemberTag(getString(R.string.position_gk_desc));


        // The pitch is decoded at full resolution and then rescaled below, rather than letting the
        // `ImageView` scale it on each draw.
        Bitmap source = BitmapFactory.decodeResource(getResources(), R.drawable.matchdetails_court_bg);
        int sourceHeight = source.getHeight();
        int viewHeight = DensityUtil.dpToPx(400.0F);
        // The float cast avoids integer division: for a 1000 px source and a `dpToPx(400)` result
        // of 1200, scale is 1.2 rather than 1.
        float scale = viewHeight / (float) sourceHeight;
        Matrix m = new Matrix();
        m.postScale(scale, scale);
        // The same factor is applied to both axes, so the aspect ratio is kept; the true flag
        // turns on bilinear filtering while scaling.
        Bitmap resultBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);


        //设置背景
        backgroundImage.setImageBitmap(resultBitmap);

        //监听背景高度变化
        backgroundImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                //移除监听避免多次回调
                backgroundImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                // These sizes are only valid after layout, which is why they are read in the
                // global-layout callback rather than in `initViews`.
                int h = backgroundImage.getHeight();
                int w = backgroundImage.getWidth();

                // The cast requires `containerLayout`'s parent to be a `FrameLayout`; any other
                // parent would throw a `ClassCastException` here.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
                params.height = h;
                params.width = w;
                containerLayout.setLayoutParams(params);
            }
        });

        // Set last, after every view field is assigned, because `refreshLineup` dereferences all
        // of them.
        loaded = true;
        onDataChanged();
    }

    /**
     * Rebuilds slots and bench from scratch on each call. The order is fixed: reset the slots,
     * call `refreshPlayers`, then match `okPlayers` to tags. A player who lands in a slot is taken
     * out of `okPlayers`, so what remains becomes `extraPlayers` and the grid.
     */
    private void refreshLineup()
    {
        // Any slot selection made before the refresh is dropped, since the slots it pointed at are
        // about to be emptied.
        selectedButtons = new ArrayList<PositionButton>();

        try
        {
            // The inherited `positionButtons` list is refilled in place, not reassigned, so
            // anything holding the same list sees all eleven buttons.
            positionButtons.clear();
            positionButtons.add(fcButton);
            positionButtons.add(fclButton);
            positionButtons.add(fcrButton);
            positionButtons.add(mcrButton);
            positionButtons.add(mclButton);
            positionButtons.add(mcButton);
            positionButtons.add(dlButton);
            positionButtons.add(dclButton);
            positionButtons.add(dcrButton);
            positionButtons.add(drButton);
            positionButtons.add(gkButton);

            for (PositionButton pb : positionButtons)
            {
                pb.setEmbattlePlayer(null);
                // Cancels any head-image load still in flight for this button, so an old request
                // cannot draw a previous player's picture after the reset.
                Glide.clear(pb.headImage);
                // Re-applying the button's own stored label restores the empty-slot text.
                pb.setMemberTag(pb.memberTag);
            }

            // Called after the slots are cleared and before `okPlayers` is read below.
            refreshPlayers();

            // Records which slots have already been given a player during this pass.
            Set<PositionButton> filled = new HashSet<>();
            Iterator<EmbattlePlayer> iterator = okPlayers.iterator();

            while (iterator.hasNext())
            {
                EmbattlePlayer embattlePlayer = iterator.next();

                // A null position becomes an empty string, so the `equals` calls below cannot
                // throw.
                String pos = embattlePlayer.choiceposition == null ? "" : embattlePlayer.choiceposition;

                // Because of `&&`, `filled.add` runs only when the tag matches, so a non-matching
                // check never claims the slot.
                if (pos.equals(getString(R.string.position_fc_tag)) && filled.add(fcButton))
                {
                    // A shirt number of 0 is shown as blank; for example, `no` = 9 shows "9".
                    fcButton.setNumberText(embattlePlayer.no == 0 ? "" : embattlePlayer.no + "");
                    fcButton.setMemberName(embattlePlayer.name);
                    fcButton.setEmbattlePlayer(embattlePlayer);
                    // With an empty or null logo no load starts, and the head image stays as the
                    // reset loop left it.
                    if (!TextUtils.isEmpty(embattlePlayer.logo)) {
                        Glide.with(getActivity()).load(embattlePlayer.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity())).into(fcButton.headImage);
                    }
                    // A placed player is removed from okPlayers so they are not also listed on the
                    // bench. If two players carry the same tag, the first keeps the slot and the
                    // later one stays for the bench.
                    iterator.remove();
                }
                if (pos.equals(getString(R.string.position_fcl_tag)) && filled.add(fclButton))
                {
                    fclButton.setNumberText(embattlePlayer.no == 0 ? "" : embattlePlayer.no + "");
                    fclButton.setMemberName(embattlePlayer.name);
                    fclButton.setEmbattlePlayer(embattlePlayer);
                    if (!TextUtils.isEmpty(embattlePlayer.logo)) {
                        Glide.with(getActivity()).load(embattlePlayer.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity())).into(fclButton.headImage);
                    }
                    iterator.remove();
                }
                if (pos.equals(getString(R.string.position_fcr_tag)) && filled.add(fcrButton))
                {
                    fcrButton.setNumberText(embattlePlayer.no == 0 ? "" : embattlePlayer.no + "");
                    fcrButton.setMemberName(embattlePlayer.name);
                    fcrButton.setEmbattlePlayer(embattlePlayer);
                    if (!TextUtils.isEmpty(embattlePlayer.logo)) {
                        Glide.with(getActivity()).load(embattlePlayer.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity())).into(fcrButton.headImage);
                    }
                    iterator.remove();
                }
                if (pos.equals(getString(R.string.position_mcr_tag)) && filled.add(mcrButton))
                {
                    mcrButton.setNumberText(embattlePlayer.no == 0 ? "" : embattlePlayer.no + "");
                    mcrButton.setMemberName(embattlePlayer.name);
                    mcrButton.setEmbattlePlayer(embattlePlayer);
                    if (!TextUtils.isEmpty(embattlePlayer.logo)) {
                        Glide.with(getActivity()).load(embattlePlayer.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity())).into(mcrButton.headImage);
                    }
                    iterator.remove();
                }
                if (pos.equals(getString(R.string.position_mcl_tag)) && filled.add(mclButton))
                {
                    mclButton.setNumberText(embattlePlayer.no == 0 ? "" : embattlePlayer.no + "");
                    mclButton.setMemberName(embattlePlayer.name);
                    mclButton.setEmbattlePlayer(embattlePlayer);
                    if (!TextUtils.isEmpty(embattlePlayer.logo)) {
                        Glide.with(getActivity()).load(embattlePlayer.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity())).into(mclButton.headImage);
                    }
                    iterator.remove();
                }
                if (pos.equals(getString(R.string.position_mc_tag)) && filled.add(mcButton))
                {
                    mcButton.setNumberText(embattlePlayer.no == 0 ? "" : embattlePlayer.no + "");
                    mcButton.setMemberName(embattlePlayer.name);
                    mcButton.setEmbattlePlayer(embattlePlayer);
                    if (!TextUtils.isEmpty(embattlePlayer.logo)) {
                        Glide.with(getActivity()).load(embattlePlayer.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity())).into(mcButton.headImage);
                    }
                    iterator.remove();
                }
                if (pos.equals(getString(R.string.position_dl_tag)) && filled.add(dlButton))
                {
                    dlButton.setNumberText(embattlePlayer.no == 0 ? "" : embattlePlayer.no + "");
                    dlButton.setMemberName(embattlePlayer.name);
                    dlButton.setEmbattlePlayer(embattlePlayer);
                    if (!TextUtils.isEmpty(embattlePlayer.logo)) {
                        Glide.with(getActivity()).load(embattlePlayer.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity())).into(dlButton.headImage);
                    }
                    iterator.remove();
                }
                if (pos.equals(getString(R.string.position_dcl_tag)) && filled.add(dclButton))
                {
                    dclButton.setNumberText(embattlePlayer.no == 0 ? "" : embattlePlayer.no + "");
                    dclButton.setMemberName(embattlePlayer.name);
                    dclButton.setEmbattlePlayer(embattlePlayer);
                    if (!TextUtils.isEmpty(embattlePlayer.logo)) {
                        Glide.with(getActivity()).load(embattlePlayer.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity())).into(dclButton.headImage);
                    }
                    iterator.remove();
                }
                if (pos.equals(getString(R.string.position_dcr_tag)) && filled.add(dcrButton))
                {
                    dcrButton.setNumberText(embattlePlayer.no == 0 ? "" : embattlePlayer.no + "");
                    dcrButton.setMemberName(embattlePlayer.name);
                    dcrButton.setEmbattlePlayer(embattlePlayer);
                    if (!TextUtils.isEmpty(embattlePlayer.logo)) {
                        Glide.with(getActivity()).load(embattlePlayer.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity())).into(dcrButton.headImage);
                    }
                    iterator.remove();
                }
                else if (pos.equals(getString(R.string.position_dr_tag)) && filled.add(drButton))
                {
                    drButton.setNumberText(embattlePlayer.no == 0 ? "" : embattlePlayer.no + "");
                    drButton.setMemberName(embattlePlayer.name);
                    drButton.setEmbattlePlayer(embattlePlayer);
                    if (!TextUtils.isEmpty(embattlePlayer.logo)) {
                        Glide.with(getActivity()).load(embattlePlayer.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity())).into(drButton.headImage);
                    }
                    iterator.remove();
                }
                if (pos.equals(getString(R.string.position_gk_tag)) && filled.add(gkButton))
                {
                    gkButton.setNumberText(embattlePlayer.no == 0 ? "" : embattlePlayer.no + "");
                    gkButton.setMemberName(embattlePlayer.name);
                    gkButton.setEmbattlePlayer(embattlePlayer);
                    if (!TextUtils.isEmpty(embattlePlayer.logo)) {
                        Glide.with(getActivity()).load(embattlePlayer.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity())).into(gkButton.headImage);
                    }
                    iterator.remove();
                }
            }
            // Whatever is still in `okPlayers` here matched no free slot, and becomes the bench
            // list.
            extraPlayers.clear();
            extraPlayers.addAll(okPlayers);

        } catch (Exception e)
        {
            // Players placed before the failure were already removed from `okPlayers`, so the
            // bench built here does not list them twice.
            e.printStackTrace();
            extraPlayers.clear();
            extraPlayers.addAll(okPlayers);
        }


        // A new adapter is built on every refresh, so an empty bench replaces the grid's old
        // items.
        if (extraPlayers != null)
        {
            adapter = new EmbattlePlayerAdapter(getActivity());
            adapter.setPlayers(extraPlayers);
            gridView.setAdapter(adapter);
        }

        if (adapter != null)
        {
            // The listener is set again on each refresh, but it reads the `adapter` and
            // `selectedButtons` fields at click time, so it always uses the current ones.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
                {
                    //如果还没有选中的button，就直接设置adapter中选中的位置
                    if (selectedButtons == null || selectedButtons.size() < 1)
                    {
                        // With no slot selected, a grid tap only marks the row in the adapter.
                        adapter.setSelectedPosition(i);
                    } else
                    {
                        // Index `i` maps straight into `extraPlayers` because that same list was
                        // handed to the adapter.
                        adapter.setSelectedPlayer(extraPlayers.get(i));
                        adapter.setSelectedPosition(i);
                        // With one or more slots already selected, the tapped player and the
                        // selection are both handed to the inherited `fillFirst`.
                        fillFirst(selectedButtons, adapter);
                    }
                }
            });
        }
    }

    @Override
    protected void onDataChanged()
    {
        // Skipping the refresh until `loaded` is set keeps it from touching the buttons before
        // `initViews` has assigned them. Checking `visible` defers the work while the fragment is
        // not shown.
        if (loaded && visible)
        {
            refreshLineup();
        }
    }

    @Override
    public void onClick(View view)
    {
        // An id not listed here falls through and the click is ignored.
        switch (view.getId())
        {
            case R.id.FC:
                // Before the first refresh, `selectedButtons` and `adapter` are still null, and
                // those nulls are what `onSlotClick` receives.
                onSlotClick(fcButton, selectedButtons, adapter);
                break;
            case R.id.MC:
                onSlotClick(mcButton, selectedButtons, adapter);
                break;
            case R.id.DCL:
                onSlotClick(dclButton, selectedButtons, adapter);
                break;
            case R.id.DCR:
                onSlotClick(dcrButton, selectedButtons, adapter);
                break;
            case R.id.GK:
                onSlotClick(gkButton, selectedButtons, adapter);
                break;
            case R.id.MCL:
                onSlotClick(mclButton, selectedButtons, adapter);
                break;
            case R.id.MCR:
                onSlotClick(mcrButton, selectedButtons, adapter);
                break;
            case R.id.FCL:
                onSlotClick(fclButton, selectedButtons, adapter);
                break;
            case R.id.FCR:
                onSlotClick(fcrButton, selectedButtons, adapter);
                break;
            case R.id.DL:
                onSlotClick(dlButton, selectedButtons, adapter);
                break;
            case R.id.DR:
                onSlotClick(drButton, selectedButtons, adapter);
                break;
        }
    }
}
