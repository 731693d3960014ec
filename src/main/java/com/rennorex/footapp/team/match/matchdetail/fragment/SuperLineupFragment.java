/*
 * Base fragment with the shared slot-editing logic for lineup screens. It moves players between an
 * EmbattlePlayerAdapter list and PositionButton slots. Each tap goes through onSlotClick, which
 * either fills the tapped slot with the adapter's selected player (fillSlot) or collects selected
 * slots and, once two are chosen, swaps their players (swapButtons). The caller owns the
 * selectedButtons list and must pass the same list on every call, because selection state lives
 * there and each fill or swap clears it. Changes from setUserVisibleHint drive the onVisible and
 * onHidden hooks.
 */
package com.rennorex.footapp.team.match.matchdetail.fragment;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.bean.EmbattlePlayer;
import com.rennorex.footapp.bean.MatchReplyResponse;
import com.rennorex.footapp.team.match.matchdetail.adapter.EmbattlePlayerAdapter;
import com.rennorex.footapp.team.match.matchdetail.view.PositionButton;
import com.rennorex.footapp.widget.common.CircleCropTransform;

import java.util.ArrayList;
import java.util.List;

public class SuperLineupFragment extends Fragment {

    protected boolean loaded = false;
    protected List<EmbattlePlayer> okPlayers = new ArrayList<>();
    protected List<EmbattlePlayer> extraPlayers = new ArrayList<>();
    protected List<PositionButton> positionButtons = new ArrayList<>();
    protected boolean visible;
    protected MatchReplyResponse matchReply;

    /**
     * The caller must ensure the list has at least two entries; trySwap checks this.
     */
    private void swapFirstTwo(List<PositionButton> data) {
        swapButtons(data, data.get(0), data.get(1));
    }

    protected void onDataChanged() {
    }

    public void setMatchReply(MatchReplyResponse matchReply) {
        this.matchReply = matchReply;
    }

    /**
     * Does nothing unless the adapter has a selected player. The slot takes that player's number
     * (blank when no is 0), name and avatar, with the default header icon when logo is empty. If
     * the slot already held a player, that former player goes back to the adapter through
     * replacePlayer; otherwise removePlayer takes the placed player out. Finally the slot is
     * deselected, the adapter selection is reset to -1 and selectedButtons is cleared.
     */
    public void fillSlot(PositionButton button, EmbattlePlayerAdapter playerAdapter, List<PositionButton> selectedButtons) {
        if (playerAdapter != null && playerAdapter.getSelectedPlayer() != null) {
            EmbattlePlayer ep = playerAdapter.getSelectedPlayer();
            EmbattlePlayer former = null;
            if (button.getEmbattlePlayer() != null) {
                former = button.getEmbattlePlayer();
            }
            button.setNumberText(ep.no == 0 ? "" : ep.no + "");
            button.setMemberName(ep.name);
            button.setEmbattlePlayer(ep);
            if (!TextUtils.isEmpty(ep.logo)) {
                Glide.with(getActivity())
                        .load(ep.logo)
                        .transform(new CircleCropTransform(getActivity()))
                        .into(button.headImage);
            } else {
                button.headImage.setImageResource(R.drawable.default_header_icon);
            }

            if (former != null) {
                playerAdapter.replacePlayer(former);
            } else {
                playerAdapter.removePlayer(ep);
            }

            button.animateDeselect();
            playerAdapter.setSelectedPosition(-1);
            selectedButtons.clear();
        }
    }

    /**
     * With no adapter selection, a tap toggles the slot, but an empty slot can be selected only
     * while another slot already is. Trace: tap filled slot A, and the list holds A; tap empty
     * slot B, and the list holds two, so A's player moves into B and A is emptied. Since every
     * second addition swaps and clears the list, it holds at most one button between taps, and
     * that button always holds a player. With an adapter selection, the tap fills the slot
     * instead.
     */
    public void onSlotClick(PositionButton button, List<PositionButton> selectedButtons, EmbattlePlayerAdapter playerAdapter) {
        if (playerAdapter == null || playerAdapter.getSelectedPlayer() == null) {
            if (button != null && button.getEmbattlePlayer() != null || selectedButtons.size() >= 1) {
                if (!button.selected) {
                    button.animateSelect();
                    selectedButtons.add(button);
                    if (selectedButtons != null && selectedButtons.size() >= 2)
                        trySwap(selectedButtons);
                } else {
                    button.animateDeselect();
                    selectedButtons.remove(button);
                }
            }
        } else {
            if (button != null)
                fillSlot(button, playerAdapter, selectedButtons);
        }
    }

    public void trySwap(List<PositionButton> selectedButtons) {
        if (selectedButtons != null && selectedButtons.size() >= 2) {
            swapFirstTwo(selectedButtons);
        }
    }

    public void fillFirst(List<PositionButton> selectedButtons, EmbattlePlayerAdapter playerAdapter) {
        if (selectedButtons != null && selectedButtons.size() >= 1) {
            fillSlot(selectedButtons.get(0), playerAdapter, selectedButtons);
        }
    }

    /**
     * Reads the first button's player, drawable, name and number before anything is overwritten,
     * so firstButton must hold a player. If the second button holds one too, the two exchange.
     * Otherwise the first is emptied and relabelled with its own memberTag, and the second takes
     * the first's player. Avatars move as the drawables already on screen, so nothing is reloaded.
     */
    public void swapButtons(List<PositionButton> selectedButtons, PositionButton firstButton, PositionButton secondButton) {
        Drawable firstPlayerDrawable = firstButton.headImage.getDrawable();
        EmbattlePlayer ep = firstButton.getEmbattlePlayer();
        String firstName = ep.name;
        String firstNumber = ep.no == 0 ? "" : ep.no + "";
        if (secondButton.getEmbattlePlayer() != null) {
            EmbattlePlayer sep = secondButton.getEmbattlePlayer();
            Drawable secondPlayerDrawable = secondButton.headImage.getDrawable();
            String secondhName = sep.name;
            String secondNumber = sep.no == 0 ? "" : sep.no + "";
            firstButton.setHeadImgDrawable(secondPlayerDrawable);
            firstButton.setMemberName(secondhName);
            firstButton.setNumberText(secondNumber);
            firstButton.setEmbattlePlayer(sep);
        } else {
            firstButton.setEmbattlePlayer(null);
            firstButton.setMemberTag(firstButton.memberTag);
        }

        secondButton.setHeadImgDrawable(firstPlayerDrawable);
        secondButton.setMemberName(firstName);
        secondButton.setNumberText(firstNumber);
        secondButton.setEmbattlePlayer(ep);
        firstButton.animateDeselect();
        secondButton.animateDeselect();
        selectedButtons.clear();
    }

    /**
     * Clears extraPlayers and reloads okPlayers from the reply's okarray. It does nothing until
     * setMatchReply has supplied a reply.
     */
    public void refreshPlayers() {
        try {
            if (matchReply != null) {
                extraPlayers.clear();
                okPlayers.clear();
                okPlayers.addAll(matchReply.matchreplylist.okarray);
            }
        } catch (Exception e) {
        }
    }

    protected void onHidden() {
    }

    /**
     * A subclass that overrides onDataChanged is refreshed every time the fragment becomes
     * visible.
     */
    protected void onVisible() {
        onDataChanged();
    }

    public List<PositionButton> getPositionButtons() {
        return positionButtons;
    }

    /**
     * Keeps visible in step with each hint change and calls onVisible or onHidden to match.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            visible = true;
            onVisible();
        } else {
            visible = false;
            onHidden();
        }
    }
}
